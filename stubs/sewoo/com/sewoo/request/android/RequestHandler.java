/*
 * Stand-in for com.sewoo.request.android.RequestHandler of the Sewoo printer SDK (a device SDK, not
 * served by any Maven registry): the thread body that passes queued requests to the port. The
 * stand-in port takes what is sent at once, so there is nothing queued and the handler ends.
 */
package com.sewoo.request.android;

public class RequestHandler implements Runnable {
    public RequestHandler() {
    }

    @Override
    public void run() {
    }
}
