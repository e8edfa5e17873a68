/*
 * Reads a tracking record from a content provider into a plain object whose public string fields
 * mirror the provider's columns. A caller builds it with a Context, then calls getTracking, which
 * queries the tracks URI and returns a fresh, context-less instance filled from the result. The
 * getters then hand out those fields, swapping any null for an empty string and storing it. The
 * context is the only state getTracking needs; an instance made with the no-argument constructor
 * holds data only.
 */
package com.calnetia.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class TrackingProvider {
    /**
     * Content URI that getTracking queries; the provider behind it must expose every column name
     * read there.
     */
    public static final Uri TRACKING_CONTENT_URI = Uri.parse("content://com.calnetia.trackingprovider/tracks");
    /**
     * Second URI of the same authority; nothing in this class queries it.
     */
    public static final Uri MTRANS_CONTENT_URI = Uri.parse("content://com.calnetia.trackingprovider/mtrans");

    /**
     * Filled one-to-one from same-named provider columns; each field stays null until getTracking
     * or its getter sets it.
     */
    public String U_compID;
    public String U_HHID;
    public String U_success;
    public String U_message;
    public String U_lat;
    public String U_lng;
    public String U_dlat;
    public String U_dlng;
    public String U_radius;
    public String U_battery;
    public String U_distance;
    public String U_poiID;
    public String U_jobID;
    public String U_checkInStatus;
    public String U_StatusID;
    public String U_StatusName;
    public String U_NaviOpen;
    public String U_NaviIsOpen;
    public String U_DestinationName;
    public String U_clat;
    public String U_clng;
    public String U_cjobID;
    public String U_cjobStatus;
    public  String U_ajobStatus;

    /**
     * Used only by getTracking to reach the ContentResolver; null when the no-argument constructor
     * was used.
     */
    private Context context;

    public TrackingProvider(Context context)
    {
        this.context = context;

    }

    /**
     * getTracking uses this for the object it returns; calling getTracking on such an instance
     * fails because context is null.
     */
    public TrackingProvider() {

    }

    /**
     * Returns a new object rather than filling this one, so the caller must use the return value.
     * With no rows, or a null cursor, every field of the result stays null. Declared to throw
     * Exception, so callers must catch or pass it on.
     */
    public TrackingProvider getTracking() throws Exception
    {
        TrackingProvider trackingProvider = new TrackingProvider();

        // Null projection, selection and sort order: all columns of all rows, in the provider's
        // own order.
        Cursor cursor = context.getContentResolver().query(TRACKING_CONTENT_URI,null,null,null,null);
        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            // Each row overwrites the same object, so with three rows the result holds only the
            // third row's values.
            do
            {
                // getColumnIndex returns -1 for a name not in the cursor, and reading that index
                // fails, so the provider must supply each of these columns.
                trackingProvider.U_compID = cursor.getString(cursor.getColumnIndex("U_compID"));
                trackingProvider.U_HHID = cursor.getString(cursor.getColumnIndex("U_HHID"));
                trackingProvider.U_success = cursor.getString(cursor.getColumnIndex("U_success"));
                trackingProvider.U_message = cursor.getString(cursor.getColumnIndex("U_message"));
                trackingProvider.U_lat = cursor.getString(cursor.getColumnIndex("U_lat"));
                trackingProvider.U_lng = cursor.getString(cursor.getColumnIndex("U_lng"));
                trackingProvider.U_dlat = cursor.getString(cursor.getColumnIndex("U_dlat"));
                trackingProvider.U_dlng = cursor.getString(cursor.getColumnIndex("U_dlng"));
                trackingProvider.U_radius = cursor.getString(cursor.getColumnIndex("U_radius"));
                trackingProvider.U_battery = cursor.getString(cursor.getColumnIndex("U_battery"));
                trackingProvider.U_distance = cursor.getString(cursor.getColumnIndex("U_distance"));
                trackingProvider.U_poiID = cursor.getString(cursor.getColumnIndex("U_poiID"));
                trackingProvider.U_jobID = cursor.getString(cursor.getColumnIndex("U_jobID"));
                trackingProvider.U_checkInStatus = cursor.getString(cursor.getColumnIndex("U_checkInStatus"));
                trackingProvider.U_StatusID = cursor.getString(cursor.getColumnIndex("U_StatusID"));
                trackingProvider.U_StatusName = cursor.getString(cursor.getColumnIndex("U_StatusName"));
                trackingProvider.U_NaviOpen = cursor.getString(cursor.getColumnIndex("U_NaviOpen"));
                trackingProvider.U_NaviIsOpen = cursor.getString(cursor.getColumnIndex("U_NaviIsOpen"));
                trackingProvider.U_DestinationName = cursor.getString(cursor.getColumnIndex("U_DestinationName"));
                trackingProvider.U_clat = cursor.getString(cursor.getColumnIndex("U_clat"));
                trackingProvider.U_clng = cursor.getString(cursor.getColumnIndex("U_clng"));
                trackingProvider.U_cjobID = cursor.getString(cursor.getColumnIndex("U_cjobID"));
                trackingProvider.U_cjobStatus = cursor.getString(cursor.getColumnIndex("U_cjobStatus"));
                trackingProvider.U_ajobStatus = cursor.getString(cursor.getColumnIndex("U_ajobStatus"));
            } while (cursor.moveToNext());
        }
        // Closed whether or not rows were found; the values were already copied into plain
        // strings.
        if (cursor != null)
        {
            cursor.close();
        }
        return trackingProvider;
    }

    /**
     * Every getter follows this pattern: a null field is replaced by an empty string and kept, so
     * after the first call the field itself is no longer null and callers cannot tell a missing
     * value from an empty one.
     */
    public String getU_compID() {
        if(U_compID == null)
        {
            U_compID = "";
        }
        return U_compID;
    }

    public String getU_HHID() {
        if(U_HHID == null)
        {
            U_HHID = "";
        }
        return U_HHID;
    }

    public String getU_success() {
        if(U_success == null)
        {
            U_success = "";
        }
        return U_success;
    }

    public String getU_message() {
        if(U_message == null)
        {
            U_message = "";
        }
        return U_message;
    }

    /**
     * The value is text; a caller parsing it as a number must handle the empty string returned for
     * a missing value.
     */
    public String getU_lat() {
        if(U_lat == null)
        {
            U_lat = "";
        }
        return U_lat;
    }

    public String getU_lng() {
        if(U_lng == null)
        {
            U_lng = "";
        }
        return U_lng;
    }

    public String getU_dlat() {
        if(U_dlat == null)
        {
            U_dlat = "";
        }
        return U_dlat;
    }

    public String getU_dlng() {
        if(U_dlng == null)
        {
            U_dlng = "";
        }
        return U_dlng;
    }

    public String getU_radius() {
        if(U_radius == null)
        {
            U_radius = "";
        }
        return U_radius;
    }

    public String getU_battery() {
        if(U_battery == null)
        {
            U_battery = "";
        }
        return U_battery;
    }

    public String getU_distance() {
        if(U_distance == null)
        {
            U_distance = "";
        }
        return U_distance;
    }

    public String getU_poiID() {
        if(U_poiID == null)
        {
            U_poiID = "";
        }
        return U_poiID;
    }

    public String getU_jobID() {
        if(U_jobID == null)
        {
            U_jobID = "";
        }
        return U_jobID;
    }

    public String getU_checkInStatus() {
        if(U_checkInStatus == null)
        {
            U_checkInStatus = "";
        }
        return U_checkInStatus;
    }

    public String getU_StatusID() {
        if(U_StatusID == null)
        {
            U_StatusID = "";
        }
        return U_StatusID;
    }

    public String getU_StatusName() {
        if(U_StatusName == null)
        {
            U_StatusName = "";
        }
        return U_StatusName;
    }

    public String getU_NaviOpen() {
        if(U_NaviOpen == null)
        {
            U_NaviOpen = "";
        }
        return U_NaviOpen;
    }

    public String getU_NaviIsOpen() {
        if(U_NaviIsOpen == null)
        {
            U_NaviIsOpen = "";
        }
        return U_NaviIsOpen;
    }

    public String getU_DestinationName() {
        if(U_DestinationName == null)
        {
            U_DestinationName = "";
        }
        return U_DestinationName;
    }

    public String getU_clat() {
        if(U_clat == null)
        {
            U_clat = "";
        }
        return U_clat;
    }

    public String getU_clng() {
        if(U_clng == null)
        {
            U_clng = "";
        }
        return U_clng;
    }

    public String getU_cjobID() {
        if(U_cjobID == null)
        {
            U_cjobID = "";
        }
        return U_cjobID;
    }

    public String getU_cjobStatus() {
        if(U_cjobStatus == null)
        {
            U_cjobStatus = "";
        }
        return U_cjobStatus;
    }

    /**
     * Last of the getters; like the rest it writes back the empty string, so calling it changes
     * the object's state.
     */
    public String getU_ajobStatus() {
        if(U_ajobStatus == null)
        {
            U_ajobStatus = "";
        }
        return U_ajobStatus;
    }
}
