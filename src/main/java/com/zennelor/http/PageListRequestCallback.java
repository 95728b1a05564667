package com.zennelor.http;

/**
 * Answer of a list request: the whole {"total":"N","rows":[...]} text.
 */
public interface PageListRequestCallback {

    void onSuccess(String json);

    void onFailure(Throwable error);
}
