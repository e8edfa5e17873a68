/*
 * Finds email recipients for a job among contacts flagged NotifyArrival, sends the mail through
 * LoadDataController on a background thread, and checks a job's status in the local job header
 * table. getContactEmail looks up the job's business partner code and name, keeping the name in
 * BPName for the caller. It then selects that partner's contacts that have an email and
 * NotifyArrival set to 'true'. sendEmail reports the result with a toast on the main looper and,
 * on success, stops MailService and the service described by the intent field.
 */
package com.calnetia.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.calnetia.controller.LoadDataController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.NearMarkerModel;
import com.calnetia.service.MailService;
import com.calnetia.utils.Contextor;

import java.util.ArrayList;

public class MailManager {

    /**
     * Set by the caller through setIntent; the success path of sendEmail passes it to stopService.
     */
    private Intent intent;
    /**
     * Used for the toasts and for stopping MailService.
     */
    private Context mContext;
    /**
     * Filled as a side effect of getContactEmail, and it keeps any earlier value when the job is
     * not found.
     */
    private String BPName;

    public MailManager(Context context) {
        this.mContext = context ;
    }

    public String getBPName() {
        return BPName;
    }

    public void setBPName(String BPName) {
        this.BPName = BPName;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Runs two queries in order: the job header gives the partner code, then contacts with that
     * code, a non-empty email and NotifyArrival 'true' give the addresses. Only the first job
     * header row is read, and when nothing matches the result is an empty list, never null.
     */
    public ArrayList<String> getContactEmail(String JobID){
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        String condition = "U_JOBID = ?";
        Cursor cursor = contentResolver.query(SkyFrogProvider.JOBH_CONTENT_URI,
                null, condition, new String[]{String.valueOf(JobID)}, null);
        String BPCode = "";
        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                BPCode = cursor.getString(cursor.getColumnIndex("U_BPCODE"));
                setBPName(cursor.getString(cursor.getColumnIndex("U_BPNAME")));
            } catch (Exception ex) {
                ex.printStackTrace();
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // The partner code is passed as a selection argument, while the email and NotifyArrival
        // filters are fixed text in the condition.
        cursor = contentResolver.query(SkyFrogProvider.CONTACT_CONTENT_URI,null,"U_BPCode = ? " +
                "AND U_email IS NOT NULL AND U_email != ''  AND NotifyArrival = 'true'",new String[]{String.valueOf(BPCode)},null);

        ArrayList<String> array = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            try{
                cursor.moveToFirst();
                do{
                    array.add(cursor.getString(cursor.getColumnIndex("U_email")));
                }
                while (cursor.moveToNext());
            }
            catch (Exception ex){
                ex.printStackTrace();
                cursor.close();
            }
            cursor.close();
        }
        return array;
    }

    /**
     * Runs SendMail on a new thread. On success a toast is posted to the main looper and
     * MailService is stopped there, while the stop for the intent field runs on whatever thread
     * calls onSuccess. On failure only a toast appears and no service is stopped.
     */
    public void sendEmail(final NearMarkerModel nearMarkerModel){
        Thread mailAction = new Thread(new Runnable() {
            @Override
            public void run() {
                LoadDataController.getInstance().SendMail(nearMarkerModel, new HttpResult() {
                    @Override
                    public void onSuccess() {
                        Log.e("mailerror","success ");
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "Send Mail Success", Toast.LENGTH_LONG).show();
                                mContext.stopService(new Intent(mContext,MailService.class));
                            }
                        });

                        Contextor.getInstance().getContext().stopService(intent);
                    }

                    @Override
                    public void onFailed(final String msg) {
                        Log.e("mailerror","Not success " + msg);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "Send Mail  Not Success ", Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                });
            }
        });
        mailAction.start();
    }

    /**
     * Returns true only when the job header exists and its U_Status is not "B" in any letter case:
     * "D" gives true and "b" gives false. A missing row, a null status or any exception gives
     * false.
     */
    public boolean isDelivery(String jobID) {
        boolean isDelivery = false;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
            String condition = "U_JOBID = ?";
            cursor = contentResolver.query(
                    SkyFrogProvider.JOBH_CONTENT_URI,
                    null, condition, new String[]{String.valueOf(jobID)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String status = cursor.getString(cursor.getColumnIndex("U_Status"));
                if (!status.equalsIgnoreCase("B")) {
                    isDelivery = true;
                }
            }

            if (cursor != null) cursor.close();
        }catch (Exception ex){
            if (cursor != null) cursor.close();
        }

        return isDelivery;
    }



}
