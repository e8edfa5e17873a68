/*
 * Acknowledges one job: the constructor marks the selected job row acknowledged, builds a JSON
 * payload describing this job and the previously acknowledged job, and then notifies the
 * application listener. Building the payload moves the acknowledged mark: the first row already
 * marked U_ACK 'Y' is reported and reset to 'N', and only then is the selected job set to 'Y'. A
 * background thread then sends the payload through CalnetiaWS. That thread also copies the job's
 * source or destination target, chosen by job status, into the tracking table.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.utils.CalnetiaWS;

import org.json.JSONException;
import org.json.JSONObject;

public class AcknowledgeJobh {
    private MainApplication controller;
    /**
     * Job whose U_JOBID row is acknowledged; the background thread still reads it after the
     * constructor returns.
     */
    private String selectJobID = "";
    private Context context;
    public AcknowledgeJobh(String selectJobID,Context context)
    {
        this.selectJobID = selectJobID;
        this.context = context;
        // The cast runs before the try, so an application object of another class fails
        // construction instead of being caught below.
        controller = (MainApplication)context.getApplicationContext();
        try{
            // The listener fires only if refreshData completes; any exception skips the
            // notification and is printed and swallowed here.
            refreshData();
            if(controller!=null){
                controller.getListener().JobhDatachangeListener();
            }

        }catch(JSONException e){
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Order is needed: getjobUnacknowledge runs before the selected job is marked 'Y', so it picks
     * up the earlier acknowledged job; marking first could let it pick this job and reset it to
     * 'N'.
     */
    public void refreshData() throws Exception
    {
        JSONObject jsonObject = new JSONObject();
        CTranModel cTranModel = new CTranModel(context);
        try {
            // DeviceNo comes from the tracking row loaded by CTranModel, or from its preference
            // copy when that read fails.
            jsonObject.put("DeviceNo",cTranModel.getTrackingModel().getU_HHID());
            jsonObject.put("Acknowledge",getjobAcknowledge());
            // Example: job A was acknowledged earlier and job B is selected now; Acknowledge
            // carries B with the current sync time and B's status, UnAcknowledge carries A's
            // number, load, stored ack date and status, and A is set back to 'N'.
            jsonObject.put("UnAcknowledge",getjobUnacknowledge());
        } catch (JSONException e) {
            jsonObject.put("UnAcknowledge",getjobAcknowledge());
            e.printStackTrace();
        }

        ContentResolver resolver = context.getContentResolver();
        String w1 = "U_JOBID = ?";
        Log.e("w1",w1);
        ContentValues value = new ContentValues();
        // Only rows whose U_JOBID equals the selected job change; the sync time becomes their
        // acknowledge date.
        value.put("U_ACK", "Y");
        value.put("U_ACKDATE", DateTime.getInstance().gettimesync());
        resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, value, w1, new String[]{selectJobID});
        // The same selection string is passed so the thread can reread this job's row.
        setAcknowledge(jsonObject.toString(), jsonObject.toString(), w1);
    }
    /**
     * Runs on a new thread, so the constructor returns and the listener fires before the network
     * call and tracking writes finish.
     */
    private void setAcknowledge(final String jsobj, String jsonCopy, final String selec){
        new Thread(new Runnable() {
            public void run() {
                CalnetiaWS calnetiaWS = new CalnetiaWS();
                // The payload is sent first; the tracking update below starts only after this call
                // returns.
                calnetiaWS.AcknowLedged(context.getApplicationContext(), jsobj);
                ContentResolver resolver = context.getContentResolver();


                Cursor cs = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, selec, new String[]{selectJobID}, null);
                String latSource = "";
                String lngSource = "";
                // Defaults used when no job row matches or its status is neither B nor R: empty
                // coordinates and name, radius and POI "0".
                String radius = "0";
                String poiID = "0";
                String U_DestinationName = "";
                if (cs.getCount() != 0){
                    cs.moveToFirst();
                    String U_Status = cs.getString(cs.getColumnIndex("U_Status"));
                    // Status B, in any case, takes the source columns; R takes the destination
                    // columns.
                    if(U_Status.equalsIgnoreCase("B")==true){
                        latSource = cs.getString(cs.getColumnIndex("U_LatSource"));
                        lngSource = cs.getString(cs.getColumnIndex("U_LngSource"));
                        radius = cs.getString(cs.getColumnIndex("U_RRadius"));
                        poiID = cs.getString(cs.getColumnIndex("U_RPOI"));
                        U_DestinationName = cs.getString(cs.getColumnIndex("U_AddSource"));

                    }else if(U_Status.equalsIgnoreCase("R")==true){
                        latSource = cs.getString(cs.getColumnIndex("U_LatDesctination"));
                        lngSource = cs.getString(cs.getColumnIndex("U_LngDesctination"));
                        radius = cs.getString(cs.getColumnIndex("U_DRadius"));
                        poiID = cs.getString(cs.getColumnIndex("U_DPOI"));
                        U_DestinationName = cs.getString(cs.getColumnIndex("U_AddDesctination"));



                    }
                }
                cs.close();

                // Queried to count rows and check columns: the tracking table is kept as one
                // record, inserted when empty and otherwise updated with no selection, which
                // rewrites every row.
                Cursor cursor = resolver.query(TrackingProvider.TRACKING_CONTENT_URI, null, null, null,null);
                ContentValues value = new ContentValues();
                value.put("U_dlat", latSource);
                value.put("U_dlng", lngSource);
                value.put("U_jobID", selectJobID);
                value.put("U_radius", radius);
                value.put("U_poiID", poiID);
                value.put("U_ajobStatus", "Y");
                // The destination name is written only when the tracking table exposes that
                // column.
                if(cursor.getColumnIndex("U_DestinationName")>-1){
                    value.put("U_DestinationName", U_DestinationName);
                }

                if(cursor.getCount()==0) {
                    resolver.insert(TrackingProvider.TRACKING_CONTENT_URI, value);
                }else{
                    resolver.update(TrackingProvider.TRACKING_CONTENT_URI, value, null, null);
                }
                cursor.close();
            }
        }).start();

    }
    /**
     * Returns JobNo, the current sync time and U_Status from the first row matching the selected
     * job, or an empty object when none matches.
     */
    private JSONObject getjobAcknowledge(){
        ContentResolver resolver = context.getContentResolver();

        JSONObject jsonObject = new JSONObject();
        String w1 = "U_JOBID = ?";
        Cursor cs = resolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, w1, new String[]{selectJobID}, null);
        String currentDateandTime = DateTime.getInstance().gettimesync();
        if (cs.getCount() > 0)
        {
            cs.moveToFirst();

            String activity = cs.getString(cs.getColumnIndex("U_Status"));

            try {
                jsonObject.put("JobNo", selectJobID);
                jsonObject.put("AckDate", currentDateandTime);
                jsonObject.put("JobStatus", activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cs.close();


        return jsonObject;
    }
    /**
     * Reads only the first row already marked U_ACK 'Y', reports its job number, load ID, stored
     * ack date and status, and resets that one job to 'N'; returns an empty object when no row is
     * marked.
     */
    private JSONObject getjobUnacknowledge()
    {
        ContentResolver resolver = context.getContentResolver();

        JSONObject jsonObject = new JSONObject();

        Cursor cs = resolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y' ", null, null);

        if (cs.getCount() > 0)
        {

            cs.moveToFirst();

            String U_JOBID = cs.getString(cs.getColumnIndex("U_JOBID"));
            String U_LoadID = cs.getString(cs.getColumnIndex("U_LoadID"));
            String U_Status = cs.getString(cs.getColumnIndex("U_Status"));
            String U_ACKDATE = cs.getString(cs.getColumnIndex("U_ACKDATE"));

            try {
                jsonObject.put("JobNo", U_JOBID);
                jsonObject.put("LoadID", U_LoadID);
                jsonObject.put("AckDate", U_ACKDATE);
                jsonObject.put("JobStatus", U_Status);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String w1 = "U_JOBID = ?";

            ContentValues value = new ContentValues();
            value.put("U_ACK", "N");

            // The reset is keyed by the found row's own job ID, not by the selected job.
            context.getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI, value, w1, new String[]{U_JOBID});

        }

        cs.close();

        return jsonObject;
    }
}
