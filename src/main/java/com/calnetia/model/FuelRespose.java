package com.calnetia.model;

/**
 * Reply to Fuel: only the envelope's success flag is read.
 */
public class FuelRespose {
    private boolean success;

    /**
     * False when the reply has no success key, because a boolean field defaults to false.
     */
    public boolean isSuccess() {
        return success;
    }
}
