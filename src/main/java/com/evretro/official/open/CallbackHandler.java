/*
 * Holds one static listener for each kind of event (init, user, pay and API) and forwards each on*
 * call to it. A setter replaces the previous listener, and an event with no listener set is
 * dropped without error. Api registers the OnApiListener that starts and stops the play-time
 * timer, and it stores the listeners the game passes to xwInit, xwLogin and xwPay.
 */
package com.evretro.official.open;

public class CallbackHandler {
    private static OnUserListener onUserListener;
    private static OnPayListener onPayListener;
    private static OnInitListener onInitListener;
    private static OnApiListener onApiListener;

    /**
     * Returns the same field as getOnInitListener.
     */
    public static OnInitListener getOnInitLister() {
        return onInitListener;
    }

    public static OnUserListener getOnUserListener() {
        return onUserListener;
    }

    public static OnPayListener getOnPayListener() {
        return onPayListener;
    }

    public static void setOnPayListener(OnPayListener onPayListener) {
        CallbackHandler.onPayListener = onPayListener;
    }

    public static void setOnUserListener(OnUserListener onUserListener) {
        CallbackHandler.onUserListener = onUserListener;
    }

    public static OnInitListener getOnInitListener() {
        return onInitListener;
    }

    public static void setOnInitListener(OnInitListener onInitListener) {
        CallbackHandler.onInitListener = onInitListener;
    }

    public static void setOnApiListener(OnApiListener onApiListener) {
        CallbackHandler.onApiListener = onApiListener;
    }

    /**
     * Hands on the account, then the user id, then the token, as OnUserListener.onLoginSuccess
     * takes them.
     */
    public static void onLoginSuccess(String loginName, String loginToken, String userId) {
        if (onUserListener != null) {
            onUserListener.onLoginSuccess(loginName, userId, loginToken);
        }
    }

    /**
     * The registration type string is passed unchanged to onRegister.
     */
    public static void onRegisterSuccess(String type) {
        if (onUserListener != null) {
            onUserListener.onRegister(type);
        }
    }

    /**
     * realNameType, ageType and onlineTime reach the user listener in the same order.
     */
    public static void onCertification(String realNameType, int ageType, int onlineTime) {
        if (onUserListener != null) {
            onUserListener.onCertification(realNameType,ageType, onlineTime);
        }
    }

    public static void onLoginFailure(int errCode, String errMsg) {
        if (onUserListener != null) {
            onUserListener.onLoginFailure(errCode, errMsg);
        }
    }

    public static void onLogoutSuccess() {
        if (onUserListener != null) {
            onUserListener.onLogout();
        }
    }

    public static void onInitSuccess() {
        if (onInitListener != null) {
            onInitListener.onSuccess();
        }
    }

    public static void onInitFailure(int errCode, String errMsg) {
        if (onInitListener != null) {
            onInitListener.onFailure(errCode, errMsg);
        }
    }

    public static void onPaySuccess() {
        if (onPayListener != null) {
            onPayListener.onPaySuccess();
        }
    }

    public static void onPayFailure(int errCode, String errMsg) {
        if (onPayListener != null) {
            onPayListener.onPayFailure(errCode, errMsg);
        }
    }

    public static void onPayCancle() {
        if (onPayListener != null) {
            onPayListener.onPayCancle();
        }
    }

    /**
     * Maps a login event onto OnApiListener.onLogin. In Api, a true openAntiAddiction with a
     * nonzero openRealName starts a new timer, and any other values only stop the old one.
     */
    public static void onCallApiStart(boolean openAntiAddiction,int ageType,int openRealName){
        if(onApiListener!=null){
            onApiListener.onLogin(openAntiAddiction,ageType,openRealName);
        }
    }

    /**
     * Maps a logout event onto OnApiListener.onLogout, which stops the current timer in Api.
     */
    public static void onCallApiStop(){
        if(onApiListener!=null){
            onApiListener.onLogout();
        }
    }

    /**
     * Receives account events. Note that onLoginSuccess gets the account first, then the user id,
     * then the token.
     */
    public interface OnUserListener {
        public void onRegister(String regType);

        public void onLoginSuccess(String account, String userId, String loginToken);

        public void onCertification(String realNameType, int ageType, int onlineTime);

        public void onLogout();

        public void onLoginFailure(int errCode, String errMsg);
    }

    public interface OnPayListener {
        public void onPaySuccess();

        public void onPayCancle();

        public void onPayFailure(int errCode, String errMsg);
    }

    /**
     * Receives the outcome of xwInit or of the init run by xwLogin. onFailure carries -1 when
     * channel.properties is missing, or otherwise the ApiError code.
     */
    public interface OnInitListener {
        public void onSuccess();

        public void onFailure(int errCode, String errMsg);
    }

    public interface OnApiListener{
        public void onLogin(boolean openAntiAddiction,int ageType,int openRealName);
        public void onLogout();

    }

}
