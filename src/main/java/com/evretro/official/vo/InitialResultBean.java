/*
 * Carries what the SDK keeps from an InitializeResponse: an access token plus an app id, an app
 * name and two int settings, ttOpen and ttType.
 */
package com.evretro.official.vo;

import com.evretro.official.dto.InitializeResponse;

public class InitialResultBean {

    private String ttAppId;
    private String ttAppName;
    private int ttOpen;
    private int ttType;

    private String accessToken;

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    public String getTtAppName() {
        return ttAppName;
    }

    public void setTtAppName(String ttAppName) {
        this.ttAppName = ttAppName;
    }

    public int getTtOpen() {
        return ttOpen;
    }

    public void setTtOpen(int ttOpen) {
        this.ttOpen = ttOpen;
    }

    public int getTtType() {
        return ttType;
    }

    public void setTtType(int ttType) {
        this.ttType = ttType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Copies the five fields straight from res.data with no checks. A null res or res.data throws
     * NullPointerException, and null strings stay null.
     */
    public static InitialResultBean parse(InitializeResponse res) {
        InitialResultBean bean = new InitialResultBean();
        bean.accessToken = res.data.accessToken;
        bean.ttAppId = res.data.ttAppId;
        bean.ttAppName = res.data.ttAppName;
        bean.ttOpen = res.data.ttOpen;
        bean.ttType = res.data.ttType;
        return bean;
    }
}
