/*
 * Loads the device's tracking state: the constructor fills a TrackingModel from the first row of
 * the tracking provider and mirrors every column into the private "my_tracking" preferences. When
 * reading the provider throws, the model is filled from those preferences instead, so the last
 * fully read snapshot is used in place of the table. Other code reads the result through
 * getTrackingModel, as the acknowledgement flow does to get the device number.
 */
package com.calnetia.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.calnetia.database.TrackingProvider;

public class CTranModel {
    /**
     * Holds the model filled by NotifyTrackingModel; it changes only through setTrackingModel or
     * another NotifyTrackingModel call.
     */
    private TrackingModel  trackingModel;
    /**
     * Preference file name used by both the write path and the fallback path.
     */
    private static final String MY_Tracking = "my_tracking";
    SharedPreferences shared;

    public CTranModel(Context context){
        // Order matters: shared and trackingModel must exist before NotifyTrackingModel runs,
        // since it calls setters on the field and reads shared on failure. It returns that same
        // object, so the reassignment keeps it.
        shared = context.getSharedPreferences(MY_Tracking, Context.MODE_PRIVATE);
        trackingModel = new TrackingModel();
        trackingModel = NotifyTrackingModel(context);
    }


    public  TrackingModel getTrackingModel(){
        return this.trackingModel;
    }
    public void setTrackingModel(TrackingModel trackingModel ){this.trackingModel = trackingModel;}
    /**
     * Returns the field itself rather than a new object, so calling it again overwrites the same
     * instance that callers already hold.
     */
    public TrackingModel NotifyTrackingModel(Context context) {

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TrackingProvider.TRACKING_CONTENT_URI, null, null, null, null);
            // An empty table skips both the copy and the preference fallback, leaving the model's
            // fields as they were and the preferences unchanged.
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first row is read; the table is used as a single record.
                cursor.moveToFirst();
                trackingModel.setU_compID(cursor.getString(cursor.getColumnIndex("U_compID")));
                trackingModel.setU_HHID(cursor.getString(cursor.getColumnIndex("U_HHID")));
                trackingModel.setU_success(cursor.getString(cursor.getColumnIndex("U_success")));
                trackingModel.setU_message(cursor.getString(cursor.getColumnIndex("U_message")));
                trackingModel.setU_lat(cursor.getString(cursor.getColumnIndex("U_lat")));
                trackingModel.setU_lng(cursor.getString(cursor.getColumnIndex("U_lng")));
                trackingModel.setU_dlat(cursor.getString(cursor.getColumnIndex("U_dlat")));

                trackingModel.setU_dlng(cursor.getString(cursor.getColumnIndex("U_dlng")));
                trackingModel.setU_radius(cursor.getString(cursor.getColumnIndex("U_radius")));
                trackingModel.setU_battery(cursor.getString(cursor.getColumnIndex("U_battery")));

                trackingModel.setU_distance(cursor.getString(cursor.getColumnIndex("U_distance")));
                trackingModel.setU_poiID(cursor.getString(cursor.getColumnIndex("U_poiID")));
                trackingModel.setU_jobID(cursor.getString(cursor.getColumnIndex("U_jobID")));

                trackingModel.setU_checkInStatus(cursor.getString(cursor.getColumnIndex("U_checkInStatus")));
                trackingModel.setU_StatusID(cursor.getString(cursor.getColumnIndex("U_StatusID")));
                trackingModel.setU_StatusName(cursor.getString(cursor.getColumnIndex("U_StatusName")));
                trackingModel.setU_NaviOpen(cursor.getString(cursor.getColumnIndex("U_NaviOpen")));
                trackingModel.setU_NaviIsOpen(cursor.getString(cursor.getColumnIndex("U_NaviIsOpen")));
                trackingModel.setU_DestinationName(cursor.getString(cursor.getColumnIndex("U_DestinationName")));
                trackingModel.setU_clat(cursor.getString(cursor.getColumnIndex("U_clat")));
                trackingModel.setU_clng(cursor.getString(cursor.getColumnIndex("U_clng")));
                trackingModel.setU_cjobID(cursor.getString(cursor.getColumnIndex("U_cjobID")));
                trackingModel.setU_cjobStatus(cursor.getString(cursor.getColumnIndex("U_cjobStatus")));
                trackingModel.setU_ajobStatus(cursor.getString(cursor.getColumnIndex("U_ajobStatus")));

                /**put into shared */
                SharedPreferences.Editor editor = shared.edit();
                // The edits are committed only after every column read succeeds; an exception
                // partway drops them, so the preferences keep the previous complete snapshot.
                editor.putString("U_compID",cursor.getString(cursor.getColumnIndex("U_compID")));
                editor.putString("U_HHID", cursor.getString(cursor.getColumnIndex("U_HHID")));
                editor.putString("U_success", cursor.getString(cursor.getColumnIndex("U_success")));
                editor.putString("U_message", cursor.getString(cursor.getColumnIndex("U_message")));
                editor.putString("U_lat", cursor.getString(cursor.getColumnIndex("U_lat")));
                editor.putString("U_lng",cursor.getString(cursor.getColumnIndex("U_lng")));
                editor.putString("U_dlat", cursor.getString(cursor.getColumnIndex("U_dlat")));
                editor.putString("U_dlng",cursor.getString(cursor.getColumnIndex("U_dlng")));
                editor.putString("U_radius",cursor.getString(cursor.getColumnIndex("U_radius")));
                editor.putString("U_battery",cursor.getString(cursor.getColumnIndex("U_battery")));
                editor.putString("U_distance", cursor.getString(cursor.getColumnIndex("U_distance")));
                editor.putString("U_poiID",cursor.getString(cursor.getColumnIndex("U_poiID")));
                editor.putString("U_jobID", cursor.getString(cursor.getColumnIndex("U_jobID")));
                editor.putString("U_checkInStatus", cursor.getString ( cursor.getColumnIndex ( "U_checkInStatus" ) ) );
                editor.putString("U_StatusID", cursor.getString ( cursor.getColumnIndex ( "U_StatusID" ) ) );
                editor.putString("U_StatusName", cursor.getString ( cursor.getColumnIndex ( "U_StatusName" ) ) );
                editor.putString("U_NaviOpen", cursor.getString ( cursor.getColumnIndex ( "U_NaviOpen" ) ) );
                editor.putString("U_NaviIsOpen", cursor.getString ( cursor.getColumnIndex ( "U_NaviIsOpen" ) ) );
                editor.putString("U_DestinationName", cursor.getString ( cursor.getColumnIndex ( "U_DestinationName" ) ) );
                editor.putString("U_clat", cursor.getString ( cursor.getColumnIndex ( "U_clat" ) ) );
                editor.putString("U_clng", cursor.getString ( cursor.getColumnIndex ( "U_clng" ) ) );
                editor.putString("U_cjobID", cursor.getString ( cursor.getColumnIndex ( "U_cjobID" ) ) );
                editor.putString("U_cjobStatus", cursor.getString ( cursor.getColumnIndex ( "U_cjobStatus" ) ) );
                editor.putString("U_ajobStatus", cursor.getString ( cursor.getColumnIndex ( "U_ajobStatus" ) ) );
                editor.commit();
                editor.apply();

            }
            // a null cursor throws here and falls back to the shared values
            cursor.close();
        }catch(Exception e){
            // Any exception lands here, including one thrown partway through the copy. All 24
            // fields are then overwritten from preferences, so the model never mixes cursor and
            // preference values. Example: a failure after U_lat is set is fully replaced by the
            // stored values.
            e.toString();
            //Shared
            trackingModel.setU_compID(shared.getString("U_compID",""));
            trackingModel.setU_HHID( shared.getString("U_HHID","" ));
            trackingModel.setU_success(shared.getString("U_success",""));
            trackingModel.setU_message( shared.getString("U_message",""));
            trackingModel.setU_lat( shared.getString("U_lat",""));
            trackingModel.setU_lng(shared.getString("U_lng",""));
            trackingModel.setU_dlat( shared.getString("U_dlat",""));
            trackingModel.setU_dlng(shared.getString("U_dlng",""));
            trackingModel.setU_radius(shared.getString("U_radius",""));
            trackingModel.setU_battery(shared.getString("U_battery",""));
            trackingModel.setU_distance(shared.getString("U_distance",""));
            trackingModel.setU_poiID(shared.getString("U_poiID",""));
            trackingModel.setU_jobID( shared.getString("U_jobID",""));
            trackingModel.setU_checkInStatus( shared.getString("U_checkInStatus", ""));
            trackingModel.setU_StatusID( shared.getString("U_StatusID", ""));
            trackingModel.setU_StatusName( shared.getString("U_StatusName", ""));
            trackingModel.setU_NaviOpen( shared.getString("U_NaviOpen",""));
            trackingModel.setU_NaviIsOpen( shared.getString("U_NaviIsOpen", ""));
            trackingModel.setU_DestinationName( shared.getString("U_DestinationName",""));
            trackingModel.setU_clat( shared.getString("U_clat", ""));
            trackingModel.setU_clng( shared.getString("U_clng", "") );
            trackingModel.setU_cjobID( shared.getString("U_cjobID", "") );
            trackingModel.setU_cjobStatus( shared.getString("U_cjobStatus", "") );
            trackingModel.setU_ajobStatus( shared.getString("U_ajobStatus", "") );


        }finally{
            // Closes the cursor when the try stopped before reaching its own close.
            if (cursor!=null) {
                cursor.close();
            }
        }
        return  trackingModel;
    }
}
