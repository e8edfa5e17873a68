package com.calnetia.model;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's position from the location service. Each getLocation() takes the last known fix of
 * the providers that are on (GPS first) and asks for one fresh fix, which the next call then finds.
 * Usable from any thread; fixes arrive on the main thread.
 */
public class GPSTracker implements LocationListener {

    /**
     * The application context is kept, so the tracker does not hold on to an activity.
     */
    private final Context mContext;
    private final LocationManager locationManager;

    /**
     * Refreshed on every getLocation call.
     */
    public boolean isGPSEnabled = false;
    public boolean isNetworkEnabled = false;

    private Location location;
    /**
     * Latitude and longitude stay 0 until the first fix arrives.
     */
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        mContext = context.getApplicationContext();
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Asks for the first fresh fix at construction. A later getLocation can then find it.
        getLocation();
    }

    /**
     * Null when no provider is on, the permission is missing or no fix is known yet.
     */
    public Location getLocation() {
        try {
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Location found = null;
            if (isGPSEnabled) {
                // The fresh fix is asked for before the last known fix is read. It comes later
                // through onLocationChanged and updates the fields then.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());
                found = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (isNetworkEnabled) {
                // The network fix is used only when GPS gave none.
                if (found == null) {
                    found = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                // A network update is asked for only when GPS is off, so each call starts at most
                // one request.
                if (!isGPSEnabled) {
                    locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
                }
            }
            // When nothing is found, the fix kept earlier stays, so the value returned may be old.
            if (found != null) {
                setLocation(found);
            }
        } catch (SecurityException e) {
            // A missing location permission lands here. The call then returns whatever fix was
            // kept before.
            Log.e("GPSTracker", e.toString());
        }
        return location;
    }

    private void setLocation(Location found) {
        location = found;
        latitude = found.getLatitude();
        longitude = found.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The address at the current position; empty when none is found.
     */
    public List<Address> getAddress() {
        try {
            // Uses the stored coordinates even before any fix, that is, 0 and 0. At most one
            // result is asked for.
            List<Address> addresses = new Geocoder(mContext, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null) {
                return addresses;
            }
        } catch (Exception e) {
            // Geocoder failures, such as having no network or no geocoding service, end here as an
            // empty list.
            Log.e("GPSTracker", e.toString());
        }
        return new ArrayList<>();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Called on the main thread for the requests made above. The fresh fix replaces the kept
        // one, whichever provider sent it.
        setLocation(location);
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
}
