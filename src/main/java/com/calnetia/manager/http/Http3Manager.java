package com.calnetia.manager.http;

/**
 * Singleton that EndDayManager only asks for; it holds nothing, every end-day call builds its own
 * Service.
 */
public class Http3Manager {

    private static Http3Manager instance;

    /**
     * Created on first call and kept. The private constructor leaves this as the only way to get
     * one.
     */
    public static Http3Manager getInstance() {
        if (instance == null) {
            instance = new Http3Manager();
        }
        return instance;
    }

    private Http3Manager() {
    }
}
