/*
 * Target for ApiRequest.bind: the answer's data object fills Data field by field from matching
 * JSON keys.
 */
package com.evretro.official.dto;

/**
 * Answer of Constant.Api.INIT.
 */
public class InitializeResponse {
    public Data data;

    public static class Data {
        public String accessToken;
        public String ttAppId;
        public String ttAppName;
        public int ttOpen;
        public int ttType;
    }
}
