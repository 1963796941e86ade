/*
 * A plain bean of the game's identifiers and channel values, filled through setters and read by
 * the init request.
 */
package com.evretro.official.vo;

/**
 * Game and channel settings that the game gives at init and that channel.properties completes.
 */
public class AppInfo {
    /**
     * Copied to SdkGlobals.appId by InitRequester and also sent as the appId parameter.
     */
    private String appId;
    /**
     * Not among the init request's parameters.
     */
    private String appKey;
    private String gameId;
    /**
     * Sent as sdkVersion with the init request.
     */
    private String sdkVersion;
    /**
     * Sent with init and also passed to ReportHelper.reportInit once init succeeds.
     */
    private String channel;
    private String subChannel;
    private String adverts;
    /**
     * Sent as the last init parameter, cps.
     */
    private String cps;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public String getAdverts() {
        return adverts;
    }

    public void setAdverts(String adverts) {
        this.adverts = adverts;
    }

    public String getCps() {
        return cps;
    }

    public void setCps(String cps) {
        this.cps = cps;
    }
}
