package com.calnetia.manager.http;

import com.google.gson.annotations.SerializedName;

/**
 * The back-end's reply envelope: success, message and refcode, with the payload in datas. Same
 * keys as CollectionRootDao; getMessage never returns null.
 */
public class Response<T> {
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("refcode")
    private String refcode;
    @SerializedName("datas")
    private T datas;

    /**
     * False when the reply has no success key, because a boolean field defaults to false.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * A missing or null message becomes "", so callers can show or compare it without a null
     * check.
     */
    public String getMessage() {
        if (message == null)
            return "";

        return message;
    }

    /**
     * Null when the reply has no datas key.
     */
    public T getDatas() {
        return datas;
    }
}
