package com.calnetia.event;

import com.squareup.otto.Bus;

/**
 * The app's one event bus. Register, unregister and post on the main thread.
 */
public class TimeBus extends Bus {

    private static TimeBus instance;

    public static TimeBus getInstance() {
        if (instance == null)
            instance = new TimeBus();
        return instance;
    }

    private TimeBus() {
    }
}
