package com.zennelor.http;

/**
 * Answer of a plain request: onSuccess gets the message and the retobject as text.
 */
public interface RequestCallback {

    void onSuccess(String message, String retobject);

    void onSuccessFalse(String message);

    void onFailure(Throwable error);
}
