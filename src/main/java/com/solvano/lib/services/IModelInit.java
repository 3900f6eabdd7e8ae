package com.solvano.lib.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**初始化各个默认配置model*/
public interface IModelInit extends IProvider {

}
