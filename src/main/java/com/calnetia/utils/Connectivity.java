package com.calnetia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isConnected() {
        // Relies on Contextor.init having run; before that, getContext() is null and this throws.
        ConnectivityManager cm = (ConnectivityManager) Contextor.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
