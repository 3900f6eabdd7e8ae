package com.solvano.lib.domain;

import java.io.Serializable;

/**
 * One image of ImagesBean.imgs. Nothing reads its members yet.
 */
public class ImageInfoBean implements Serializable {
}
