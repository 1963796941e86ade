/*
 * ApiRequest calls onStart before sending, then either onComplete or onError.
 */
package com.evretro.official.http;

import com.evretro.official.error.ApiError;

public interface HttpCallback<T> {
    void onStart();

    void onComplete(T response);

    void onError(ApiError error);
}
