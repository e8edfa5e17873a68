package com.calnetia.utils;

import android.content.Context;
import android.location.LocationManager;

public class DeviceSetting {

    /**
     * True when the GPS location provider is switched on.
     */
    public static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) Contextor.getInstance().getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Only GPS counts; network location being on still gives false.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
