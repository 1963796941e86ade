package com.ttshell.sdk.api.config;

/**
 * Stand-in for the ad service's settings (the ad service is not part of this project).
 */
public class TTObConfig {
    public String appId;

    public static class Builder {
        private final TTObConfig config = new TTObConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * This and the later setters ignore their argument, unlike the real builder, which keeps
         * each setting.
         */
        public Builder useTextureView(boolean use) {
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

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTObConfig build() {
            return config;
        }
    }
}
