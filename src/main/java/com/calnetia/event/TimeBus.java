package com.calnetia.event;

import android.content.Context;

import com.calnetia.utils.Contextor;
import com.squareup.otto.Bus;

/**
 * The app's one event bus. Register, unregister and post on the main thread. A new application
 * (a new process) gets a new bus, so no subscriber outlives its application.
 */
public class TimeBus extends Bus {

    private static TimeBus instance;

    /**
     * The context this bus was made for; getInstance compares it by identity.
     */
    private final Context mContext;

    public static TimeBus getInstance() {
        // Not synchronized, which relies on main-thread use. A different context from Contextor
        // means a new bus, and registrations on the old bus are not carried over.
        if (instance == null || instance.mContext != Contextor.getInstance().getContext())
            instance = new TimeBus();
        return instance;
    }

    private TimeBus() {
        mContext = Contextor.getInstance().getContext();
    }
}
