package com.calnetia.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * Asks the location service for one fix and hands it to the listener. Callable from any thread:
 * the fix is delivered on the main thread.
 */
public class LocationTracker {

    private static LocationTracker instance;

    private final Context mContext;
    private final LocationManager locationManager;

    public interface myListener {
        void onUpdate(double latitude, double longitude);
    }

    public LocationTracker(Context context) {
        // Only the application context is kept, so the static instance holds no activity.
        mContext = context.getApplicationContext();
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationTracker getInstance(Context context) {
        // Rebuilt only when the application context differs from the one kept; otherwise the
        // instance is reused.
        if (instance == null || instance.mContext != context.getApplicationContext())
            instance = new LocationTracker(context);
        return instance;
    }

    /**
     * Uses GPS when it is on, else the network provider. Nothing is reported when both are off or
     * the location permission is missing.
     */
    public void connectToLocation(final myListener listener) {
        String provider;
        // GPS wins whenever it is on; network is used only when GPS is off.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            // Both providers are off, so the listener is never called.
            return;
        }
        try {
            // One fix only, after which the listener is dropped. It is delivered on the main
            // looper whatever thread calls this.
            locationManager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onUpdate(location.getLatitude(), location.getLongitude());
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Thrown when the location permission is missing; it is only logged, and the listener
            // is never called.
            Log.e("LocationTracker", e.toString());
        }
    }
}
