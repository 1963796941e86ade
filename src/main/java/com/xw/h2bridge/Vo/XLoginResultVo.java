/*
 * Builds the login result that the game receives, in the form {"userId":...,"sessionId":...}.
 */
package com.xw.h2bridge.Vo;

public class XLoginResultVo extends XBaseVo {
    public void setUserId(String userId) {
        insertValue("userId", userId);
    }

    public void setSessionId(String sessionId) {
        insertValue("sessionId", sessionId);
    }
}
