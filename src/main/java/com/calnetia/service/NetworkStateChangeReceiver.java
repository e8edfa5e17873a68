/*
 * Turns each connectivity broadcast it receives into an in-process broadcast, so screens listen
 * only for NETWORK_AVAILABLE_ACTION through LocalBroadcastManager and read IS_NETWORK_AVAILABLE
 * instead of querying ConnectivityManager themselves.
 */
package com.calnetia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Registered for connectivity changes; tells the app's screens through the local broadcast
 * NETWORK_AVAILABLE_ACTION whether a network is now connected (extra IS_NETWORK_AVAILABLE).
 */
public class NetworkStateChangeReceiver extends BroadcastReceiver {

    public static final String NETWORK_AVAILABLE_ACTION = "com.calnetia.service.NetworkAvailable";
    public static final String IS_NETWORK_AVAILABLE = "isNetworkAvailable";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent networkStateIntent = new Intent(NETWORK_AVAILABLE_ACTION);
        // The state is read when the broadcast arrives, not taken from the incoming intent.
        networkStateIntent.putExtra(IS_NETWORK_AVAILABLE, isConnectedToInternet(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(networkStateIntent);
    }

    private boolean isConnectedToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network; a network that is
        // still connecting counts as unavailable.
        return info != null && info.isConnected();
    }
}
