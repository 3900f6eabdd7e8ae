// Plain stand-in for the Pangle ad SDK's TTAdConfig (com.bytedance.sdk.openadsdk): a settings
// object that nothing reads, since no ad service runs.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        /**
         * The settings above are all dropped and an empty config comes back, unlike the SDK, whose
         * config carries them into its start-up.
         */
        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
