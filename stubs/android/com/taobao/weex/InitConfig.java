// Plain stand-in for the Weex SDK's InitConfig (com.taobao.weex): the adapters handed to
// WXSDKEngine.initialize. The stand-in engine loads no images and makes no requests with them.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class InitConfig {

    private final IWXImgLoaderAdapter imgAdapter;
    private final IWXHttpAdapter httpAdapter;

    private InitConfig(IWXImgLoaderAdapter imgAdapter, IWXHttpAdapter httpAdapter) {
        this.imgAdapter = imgAdapter;
        this.httpAdapter = httpAdapter;
    }

    public static class Builder {
        private IWXImgLoaderAdapter imgAdapter;
        private IWXHttpAdapter httpAdapter;

        public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
            this.imgAdapter = imgAdapter;
            return this;
        }

        public Builder setHttpAdapter(IWXHttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(imgAdapter, httpAdapter);
        }
    }
}
