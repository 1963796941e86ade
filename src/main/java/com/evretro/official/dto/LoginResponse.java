/*
 * Target for ApiRequest.bind: the root's data object goes into Data. Each public field takes the
 * JSON value of the same name, and absent or null keys leave Java defaults.
 */
package com.evretro.official.dto;

/**
 * Answer of the login, register and auto-login requests. Times are seconds, as digit strings.
 */
public class LoginResponse {
    public Data data;

    public static class Data {
        public String userId;
        public String userName;
        /**
         * isRealName and isBinding arrive as strings, while the open flags are booleans; bind
         * reads each with the getter for its field type.
         */
        public String isRealName;
        public String accountType;
        public String loginToken;
        public String isBinding;
        public boolean openRealName;
        public String birthday;
        public int age;
        public int ageType;
        public boolean openAntiAddiction;
        public boolean openBeatReport;
        public int onlineTime;
        public String serverTime;
        public String validBeginTime;
        public String validEndTime;
        public int beatReportGap;
        public int limitLoginTime;
    }
}
