/*
 * Marks one job as unacknowledged. It records U_ACK "N" and an acknowledge date on that job, then
 * sends DeviceNo plus the job's number, date and status to the server through AcknowLedged. After
 * that it sets U_ACK "N" on every other job row. Requests run one at a time on the IntentService
 * worker thread. The application's JobH listener is told when the work finishes without an
 * exception.
 */
package com.calnetia.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.DateTime;
import com.calnetia.utils.LOG;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UNAcknowledgeUpdateService extends IntentService {

    private MainApplication controller;
    String selectJobID;
    public UNAcknowledgeUpdateService()
    {
        super("UNAcknowledgeUpdateService");
    }

    public UNAcknowledgeUpdateService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        controller = (MainApplication) getApplication();
        // A missing JOBID extra leaves this null; String.valueOf in getjobUnacknowledge then turns
        // it into the text "null".
        selectJobID = intent.getStringExtra("JOBID");

            try {

                refreshData();
                if(controller != null)
                {
                    // Listeners are notified only after refreshData returns normally.
                    controller.getListener().JobhDatachangeListener();
                }

            } catch (JSONException e) {
                e.printStackTrace();

            } catch (Exception ex) {
                // Any other failure, such as a null cursor, is logged and printed, and the
                // listener is not notified.
                new LOG(ex.toString(), getClass().getSimpleName().toString(), getApplication())
                        .WriteLog();
                ex.printStackTrace();
            }


    }
    /**
     * The selected job's row is updated and its JSON built, then the request is sent, then the
     * other rows are reset. JSON errors while building are printed, and the request is still sent
     * with whatever was added.
     */
    private void refreshData() throws Exception {

        JSONObject jUnacknowledge = new JSONObject();
        try {

            jUnacknowledge.put("DeviceNo", Utils.getHHID(getApplicationContext()));

            JSONObject unackJob = getjobUnacknowledge();

            jUnacknowledge.put("UnAcknowledge", unackJob);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        CalnetiaWS ws9 = new CalnetiaWS();
        ws9.AcknowLedged(getApplicationContext(), jUnacknowledge.toString());


        ContentResolver contentResolver = getContentResolver();
        Cursor cur = contentResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, null, null, null);

        // Every row except the selected job, compared ignoring case, gets U_ACK "N"; rows with
        // status "B" also get an empty U_ACKDATE, while others keep their date.
        cur.moveToFirst();
        if (cur.getCount() != 0) {
            do {

                ContentValues values = new ContentValues();
                values.put("U_ACK", "N");
                String jobID = cur.getString(cur.getColumnIndex("U_JOBID"));
                String JobStatus = cur.getString(cur.getColumnIndex("U_Status"));

                if(!jobID.equalsIgnoreCase(selectJobID)){
                    String whereCause = "U_JOBID = ?";
                    if(JobStatus.equalsIgnoreCase("B"))
                    {
                        values.put("U_ACKDATE", "");
                    }
                    contentResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, values, whereCause, new String[]{jobID});
                }


            } while (cur.moveToNext());
            cur.close();
        }

    }

    /**
     * Looks up the selected job, builds JobNo, AckDate and JobStatus with the synced time, and
     * updates that row: status "B" stores an empty U_ACKDATE, and any other status stores the send
     * time. If no row matches, an empty object is returned and nothing is updated.
     */
    private JSONObject getjobUnacknowledge() {


        ContentResolver contentResolver = getContentResolver();
        JSONObject unackJob = new JSONObject();

        String whereCause = "U_JOBID = ?";
        String[] whereArgs = new String[]{String.valueOf(selectJobID)};
        String dateSend = DateTime.getInstance().gettimesync();

        Cursor cursor = contentResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, whereCause, whereArgs, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            String jobStatus = cursor.getString(cursor.getColumnIndex("U_Status"));

            try {
                unackJob.put("JobNo", selectJobID);
                unackJob.put("AckDate", dateSend);
                unackJob.put("JobStatus", jobStatus);

                ContentValues values = new ContentValues();
                values.put("U_ACK", "N");
                if(jobStatus.equalsIgnoreCase("B"))
                {
                    values.put("U_ACKDATE", "");
                }
                else
                {
                    values.put("U_ACKDATE", dateSend);
                }
                contentResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, values, whereCause, whereArgs);
            } catch (Exception ex) {
                // A failure after some puts leaves a partly filled object, which is still returned
                // and sent.
                new LOG(ex.toString(), getClass().getSimpleName().toString(), getApplication())
                        .WriteLog();
                ex.printStackTrace();
            }

        }

        cursor.close();
        return unackJob;

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
