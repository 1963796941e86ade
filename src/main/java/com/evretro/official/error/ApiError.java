/*
 * An immutable code and message that ApiRequest hands to HttpCallback.onError. A non-200 HTTP
 * status is used as its code; local failures use -1 (connection), -2 (JSON) and -3 (binding).
 */
package com.evretro.official.error;

/**
 * A failed request: the server's code and message, or a local code with a Constant.Message text.
 */
public class ApiError {
    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
