package com.calnetia.model;

/**
 * Reply to postExpense: the envelope's success flag and message.
 */
public class ResponseExpense {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        // Null when the reply has no message key.
        return message;
    }
}
