package com.bytedance.applog;

/**
 * Stand-in for the analytics SDK's settings (the SDK is not served here).
 */
public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * Empty in this stub, whereas the SDK's InitConfig keeps the setting for init.
     */
    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }
}
