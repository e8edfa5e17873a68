package com.calnetia.utils;

import android.content.Context;

/**
 * Holds the application context for the classes that have none of their own. MainApplication
 * calls init first, so getContext() is the MainApplication object.
 */
public class Contextor {

    private static Contextor instance;

    private Context mContext;

    public static Contextor getInstance() {
        if (instance == null)
            instance = new Contextor();
        return instance;
    }

    private Contextor() {

    }

    public void init(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by the static
        // instance.
        mContext = context.getApplicationContext();
    }

    /**
     * This is null until init has been called.
     */
    public Context getContext() {
        return mContext;
    }
}
