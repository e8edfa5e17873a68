package com.calnetia.service.fcm;

import android.content.Context;

/**
 * Kept by MakeMyCheckin and LoadDataController; it holds the context it was made with.
 */
public class TimerForService {

    private final Context mContext;

    /**
     * The context is stored as given, without taking its application context.
     */
    public TimerForService(Context context) {
        mContext = context;
    }
}
