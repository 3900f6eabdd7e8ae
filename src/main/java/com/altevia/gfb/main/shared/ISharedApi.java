package com.altevia.gfb.main.shared;

/**
 * 第三方分享API
 */
public interface ISharedApi {
}
