package com.altevia.gfb.main.shared;

import java.util.Map;

/**
 * 分享 - 回调
 */
public interface SharedSdkInitCallback {

    /**
     * 配置文件读取完毕
     *
     * @param apis 分享 - 网点集
     */
    void onConfigLoaded(Map<String, SharedItem> apis);
}
