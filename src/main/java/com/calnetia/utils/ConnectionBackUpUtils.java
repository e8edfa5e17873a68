package com.calnetia.utils;

/**
 * A second ConnectionUtils, so re-sending backed-up jobs does not share the state of the calls
 * that ConnectionUtils makes at the same time.
 */
public class ConnectionBackUpUtils extends ConnectionUtils {

    private static ConnectionBackUpUtils instance;

    /**
     * Built through the protected constructor, so it has the same 30-second timeouts but its own
     * client, address, method and query.
     */
    public static ConnectionBackUpUtils getInstance() {
        if (instance == null) {
            instance = new ConnectionBackUpUtils();
        }
        return instance;
    }
}
