/*
 * Holds the logged-in user's account state together with the real-name, age and session-timing
 * settings returned at login. parseResponse fills it from a LoginResponse, turning "1" flags into
 * booleans and appending three zeros to three time values. toJsonString and parseJsonString
 * convert it to JSON text and back under the same keys, so a bean can be stored and restored.
 */
package com.evretro.official.vo;

import com.evretro.official.dto.LoginResponse;
import com.evretro.official.util.AndroidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBean {
    private String userId;
    private String userName;
    private String password;
    /**
     * Starts empty rather than null, so a bean made with new has an empty token until set;
     * parseJsonString and parseResponse can still store null here.
     */
    private String loginToken = "";
    private boolean isRealName;
    private boolean isBind;
    private int accountType;
    /**
     * Stays 0 until set; parseResponse fills it from AndroidUtil.getCurrentTime parsed as an int.
     */
    private int loginTime = 0;
    private boolean isLogout = false;

    public boolean getIsLogout() {
        return isLogout;
    }

    public void setIsLogout(boolean isLogout) {
        this.isLogout = isLogout;
    }

    public int getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(int loginTime) {
        this.loginTime = loginTime;
    }

    private boolean openRealName;
    private String birthday;
    private int age;
    private int ageType;
    private boolean openAntiAddiction;
    /**
     * When filled by parseResponse, serverTime, validBeginTime and validEndTime hold the response
     * values times 1000. toJsonString and parseJsonString carry them as longs unchanged.
     */
    private long serverTime;
    private boolean openBeatReport;
    private int onlineTime;
    private long validBeginTime;
    private long validEndTime;
    private int beatReportGap;
    private int limitLoginTime;

    /**
     * 登录id
     * @param uId 用户的USER ID
     */
    public void setUserId(String uId) {
        userId = uId;
    }

    public String getUserId() {
        return userId;
    }


    /**
     * 登录账号
     * @param uName 用户的USER NAME
     */
    public void setUserName(String uName) {
        userName = uName;
    }

    public String getUserName() {
        return userName;
    }


    /**
     * 登录密码
     * @param uPsd 用户的PASSWORD
     */
    public void setPassword(String uPsd) {
        password = uPsd;
    }

    public String getPassword() {
        return password;
    }


    /**
     * 登录凭证
     * @param uToken 用户的LOGIN TOKEN
     */
    public void setLoginToken(String uToken) {
        loginToken = uToken;
    }

    public String getLoginToken() {
        return loginToken;
    }


    /**
     * 实名状态
     * @param uRealName 用户的IS REAL NAME
     */
    public void setRealName(boolean uRealName) {
        isRealName = uRealName;
    }

    public boolean getIsRealName() {
        return isRealName;
    }


    /**
     * 绑定状态
     * @param uBind 用户的IS BIND
     */
    public void setBind(boolean uBind) {
        isBind = uBind;
    }

    /**
     * 账户类型
     */
    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int type) {
        accountType = type;
    }

    public boolean getIsBind() {
        return isBind;
    }

    public boolean isOpenRealName() {
        return openRealName;
    }

    public void setOpenRealName(boolean openRealName) {
        this.openRealName = openRealName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAgeType() {
        return ageType;
    }

    public void setAgeType(int ageType) {
        this.ageType = ageType;
    }

    public boolean isOpenAntiAddiction() {
        return openAntiAddiction;
    }

    public void setOpenAntiAddiction(boolean openAntiAddiction) {
        this.openAntiAddiction = openAntiAddiction;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public boolean isOpenBeatReport() {
        return openBeatReport;
    }

    public void setOpenBeatReport(boolean openBeatReport) {
        this.openBeatReport = openBeatReport;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public long getValidBeginTime() {
        return validBeginTime;
    }

    public void setValidBeginTime(long validBeginTime) {
        this.validBeginTime = validBeginTime;
    }

    public long getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(long validEndTime) {
        this.validEndTime = validEndTime;
    }

    public int getBeatReportGap() {
        return beatReportGap;
    }

    public void setBeatReportGap(int beatReportGap) {
        this.beatReportGap = beatReportGap;
    }

    public int getLimitLoginTime() {
        return limitLoginTime;
    }

    public void setLimitLoginTime(int limitLoginTime) {
        this.limitLoginTime = limitLoginTime;
    }

    /**
     * Writes all 21 fields under the key names parseJsonString reads, so renaming a key here needs
     * the same change there. A JSONException stops the puts, and the keys written before it are
     * still returned.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("password", password);
            json.put("loginToken", loginToken);
            json.put("isRealName", isRealName);
            json.put("isBind", isBind);
            json.put("accountType", accountType);
            json.put("loginTime", loginTime);
            json.put("isLogout", isLogout);
            json.put("openRealName", openRealName);
            json.put("birthday", birthday);
            json.put("age", age);
            json.put("ageType", ageType);
            json.put("openAntiAddiction", openAntiAddiction);
            json.put("openBeatReport", openBeatReport);
            json.put("onlineTime", onlineTime);
            json.put("serverTime", serverTime);
            json.put("validBeginTime", validBeginTime);
            json.put("validEndTime", validEndTime);
            json.put("beatReportGap", beatReportGap);
            json.put("limitLoginTime", limitLoginTime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns null only if str is not valid JSON. A String field that toJsonString left out for
     * being null reads back as null. Any other missing or mistyped key stops the reads at that key
     * and returns a partly filled bean, with later fields at their defaults.
     */
    public static UserBean parseJsonString(String str) {
        UserBean user = null;
        try {
            JSONObject root = new JSONObject(str);
            user = new UserBean();
            // userId is the one String read with getString, so it alone is required. Without it
            // the reads stop at once, and the bean keeps every default, including an empty
            // loginToken and loginTime 0.
            user.userId = root.getString("userId");
            user.userName = root.optString("userName", null);
            user.password = root.optString("password", null);
            user.loginToken = root.optString("loginToken", null);
            // org.json getBoolean also accepts the strings true and false, and getInt accepts
            // numeric strings; any other type stops the reads here.
            user.isRealName = root.getBoolean("isRealName");
            user.accountType = root.getInt("accountType");
            user.isBind = root.getBoolean("isBind");
            user.loginTime = root.getInt("loginTime");
            user.isLogout = root.getBoolean("isLogout");
            user.openRealName = root.getBoolean("openRealName");
            user.birthday = root.optString("birthday", null);
            user.age = root.getInt("age");
            user.ageType = root.getInt("ageType");
            user.openAntiAddiction = root.getBoolean("openAntiAddiction");
            user.openBeatReport = root.getBoolean("openBeatReport");
            user.onlineTime = root.getInt("onlineTime");
            user.serverTime = root.getLong("serverTime");
            user.validBeginTime = root.getLong("validBeginTime");
            user.validEndTime = root.getLong("validEndTime");
            user.beatReportGap = root.getInt("beatReportGap");
            user.limitLoginTime = root.getInt("limitLoginTime");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;
    }

    public static UserBean parseResponse(LoginResponse res) {
        UserBean user = new UserBean();
        user.userId = res.data.userId;
        user.userName = res.data.userName;
        // Only the exact string 1 counts as true, so 0 or true both give false; a null value
        // throws NullPointerException.
        user.isRealName = res.data.isRealName.equals("1") ? true : false;
        // accountType must be decimal integer text, or Integer.parseInt throws
        // NumberFormatException and no bean is returned.
        user.accountType = Integer.parseInt(res.data.accountType);
        // Taken as-is, so a null token from the response replaces the empty default.
        user.loginToken = res.data.loginToken;
        user.isBind = res.data.isBinding.equals("1") ? true : false;
        // The login time comes from the device at parse time, not from the response, and its text
        // must fit an int.
        user.loginTime = Integer.parseInt(AndroidUtil.getCurrentTime());
        // A freshly parsed login is always marked as not logged out.
        user.isLogout = false;
        user.openRealName = res.data.openRealName;
        user.birthday = res.data.birthday;
        user.age = res.data.age;
        user.ageType = res.data.ageType;
        user.openAntiAddiction = res.data.openAntiAddiction;
        user.openBeatReport = res.data.openBeatReport;
        user.onlineTime = res.data.onlineTime;
        // Appending 000 to the decimal text multiplies by 1000, so 1234 becomes 1234000 and 0
        // stays 0. Text that is not an integer, or a result too large for a long, makes parseLong
        // throw NumberFormatException.
        user.serverTime = Long.parseLong(res.data.serverTime+"000");
        user.validBeginTime = Long.parseLong(res.data.validBeginTime+"000");
        user.validEndTime = Long.parseLong(res.data.validEndTime+"000");
        user.beatReportGap = res.data.beatReportGap;
        user.limitLoginTime = res.data.limitLoginTime;
        return user;
    }
}
