/*
 * Turns a signed job step into writes to the local content-provider tables, and can also post a
 * payment to a server. Callers first set up the state with setters: job model, job-number list,
 * the checked flag, coordinates, contact and listeners. initial() then routes the screen by job
 * status, and Save() stamps one sync time and dispatches on status. Status "B" writes received
 * header and item rows; "R" adds a milestone and then delivery rows for each listed job; "E"
 * writes delivery rows only. Payment runs separately through checkInternetConnect, which reports
 * results through homeListener.
 */
package com.calnetia.manager.sign;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.gson.GsonBuilder;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.interacter.PaymentDetailInteractor;
import com.calnetia.manager.http.Http2Manager;
import com.calnetia.model.DateTime;
import com.calnetia.model.GPSModel;
import com.calnetia.model.collection.ResultPayment;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.master.MasterModel;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.Utils;
import com.calnetia.view.SignatureView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleSignSwipeManager2 {

    /**
     * Receives the branch chosen by initial(); while it is null, initial() has no visible effect.
     */
    private onStatus onStatusListener;

    /**
     * Told whether Save() finished; exceptions thrown by the private save steps reach it as
     * onSaveJobFail with the exception text.
     */
    private onSaveJobState onSaveStateListener;

    /**
     * Chooses between the two outcomes: when true, received lines get quantity "0" and "REJ", and
     * delivered jobs become status "E" with zero delivered quantities; when false, quantities are
     * copied through and jobs become "S".
     */
    private boolean isChecked;

    /**
     * Taken from the Contextor singleton when the object is built; every resolver call except
     * getReasonItem goes through it.
     */
    private Context mContext = Contextor.getInstance().getContext();

    /**
     * Written to VerifyByContact on every delivered job header.
     */
    private String ContactID;

    private SignatureView signView;

    /**
     * Its status drives initial(), manageJobData() and discardSign(); saveJobDelivery overwrites
     * that status with "E" or "S", so later calls see the new value.
     */
    private JobModel jobModel = new JobModel();

    /**
     * Filled by getGPSDetail from the first tracking row and copied into each header written
     * afterwards.
     */
    private GPSModel gpsModel = new GPSModel();

    /**
     * Delivery steps loop over this list, not over jobModel's own job number, so it must be set
     * before saving status "R" or "E"; if it is null, the for-each throws and Save reports
     * failure.
     */
    private List<String> jobNoList;

    /**
     * Set once at the start of each Save, so every row written by one save carries the same
     * timestamp.
     */
    private String CurrentDate;

    private String encodeSign;

    /**
     * File name under ConstanstURL.pathIMG that clear() deletes; the setter strips slashes from
     * it.
     */
    private String signImageName = " ";

    /**
     * Supplied by the caller through the setters and written unchanged into the milestone, receive
     * and delivery rows.
     */
    private double longitude, latitude;

    private LinearLayout linearSignature;

    private boolean isAllowSatisfaction;

    /**
     * Payload that checkInternetConnect sends; when it is null, the listener gets the problem
     * "Receipt is null" and nothing is sent.
     */
    private PaymentDao paymentDao;

    /**
     * Receives the payment outcome: success, problem message, failure or no connection.
     */
    private PaymentDetailInteractor.PaymentCreditHome homeListener;

    /**
     * Compares the status with case-sensitive equals, unlike manageJobData: "B" gives onReceived,
     * "R" gives onDelivery, and anything else, including lowercase "b", gives onOtherStatus.
     */
    public void initial() {
        if (jobModel.getJobStatus().equals("B")) {
            if (onStatusListener != null) {
                onStatusListener.onReceived();
            }
        } else if (jobModel.getJobStatus().equals("R")) {
            if (onStatusListener != null) {
                onStatusListener.onDelivery();
            }
        } else {
            if (onStatusListener != null) {
                onStatusListener.onOtherStatus();
            }
        }
    }

    public void setJobNoList(List<String> jobNoList) {
        this.jobNoList = jobNoList;
    }

    /**
     * Deletes the stored signature image, resets the pad to a white background and drops its
     * drawing cache; errors there are only logged.
     */
    public void clear() {
        try {
            String pathIMG = ConstanstURL.pathIMG;
            File direct = new File(pathIMG);
            File fldelete = new File(direct, signImageName);
            if (fldelete.exists()) {
                fldelete.delete();
            }
            signView.setBackgroundColor(Color.WHITE);
            signView.setDrawingCacheBackgroundColor(Color.WHITE);
            signView.invalidate();
            signView.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits after the try, so the pad is still cleared when the file or view reset throws.
        signView.clear();
    }

    /**
     * The time is fetched before the writes so all rows match. The success callback fires only
     * when manageJobData returns normally, and any exception it throws is turned into
     * onSaveJobFail.
     */
    public void Save() {
        CurrentDate = DateTime.getInstance().gettimesync();
        try {
            manageJobData();
            if (onSaveStateListener != null) {
                onSaveStateListener.onSaveJobSuccess();
                Log.e("OnSaveON", "OnSaveON");
            } else {
                Log.e("OnSaveF", "OnSaveF");
            }
        } catch (Exception e) {
            if (onSaveStateListener != null) {
                onSaveStateListener.onSaveJobFail(e.toString());
            }
        }
    }

    /**
     * Status is matched ignoring case. For example, "r" runs updateMileStone, then
     * saveItemDelivery, then saveJobDelivery. A status outside B, R and E writes nothing, yet Save
     * still reports success.
     */
    private void manageJobData() throws Exception {
        if (jobModel.getJobStatus().equalsIgnoreCase("B")) {
            Log.e("BB", "BB");
            saveJobReceived();
            saveItemReceived();
        } else if (jobModel.getJobStatus().equalsIgnoreCase("R")) {
            Log.e("RR", "RR");
            updateMileStone();
            saveItemDelivery();
            saveJobDelivery();
        } else if (jobModel.getJobStatus().equalsIgnoreCase("E")) {
            saveItemDelivery();
            saveJobDelivery();
        }
    }

    /**
     * Works on jobModel's own job number only, not on jobNoList. It inserts one milestone row with
     * ID "M50000", status "S" and commit flag "N", then sets the job's state row to "S".
     */
    private void updateMileStone() {
        String HHID = Utils.getHHID(mContext);

        ContentResolver contentResolver = mContext.getContentResolver();

        String where = "U_JOBID = ?";
        String[] whereArgs = new String[]{jobModel.getJobNo()};

        ContentValues values = new ContentValues();

        // The reference code joins generateAuthCode of the current nanoTime with that of the
        // handheld ID parsed as a long. A non-numeric ID throws outside the try below, so Save
        // reports failure.
        String hashID = Utils.generateAuthCode(System.nanoTime()) + Utils.generateAuthCode(Long.parseLong(HHID));

        ContentValues insert = new ContentValues();
        insert.put("U_JOBID", jobModel.getJobNo());
        insert.put("U_HHID", HHID);
        insert.put("U_MilestoneID", "M50000");
        insert.put("U_JobStatus", "S");
        insert.put("U_Lat", latitude);
        insert.put("U_Lng", longitude);
        insert.put("U_RefCode", hashID);
        insert.put("U_commit", "N");
        insert.put("U_CreateDate", CurrentDate);

        try {
            // A failed insert is only logged, and the state update below still runs.
            contentResolver.insert(SkyFrogProvider.TMILESTONE_CONTENT_URI, insert);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isChecked) {
            values.put("U_Status", "S");
        } else {
            values.put("U_Status", "S");
        }

        contentResolver.update(SkyFrogProvider.TSTATE_CONTENT_URI, values, where, whereArgs);
    }

    /**
     * Reads only the first row of the tracking table. An empty table or null cursor leaves all
     * three values as empty strings. If the read throws, the exception is logged and gpsModel
     * keeps whatever it held before.
     */
    private void getGPSDetail() throws Exception {
        ContentResolver contentResolver = mContext.getContentResolver();
        try {
            Cursor cursor = contentResolver.query(
                    TrackingProvider.MTRANS_CONTENT_URI, null, null, null, null);
            String gstatus = "", speed = "", direction = "";
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                gstatus = cursor.getString(cursor.getColumnIndex("gstatus"));
                speed = cursor.getString(cursor.getColumnIndex("speed"));
                direction = cursor.getString(cursor
                        .getColumnIndex("direction"));
            }
            if (cursor != null) {
                cursor.close();
            }
            gpsModel.setDirection(direction);
            gpsModel.setGststus(gstatus);
            gpsModel.setSpeed(speed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies jobModel's delivery point (coordinates, radius, name) into the tracking table and
     * sets U_ajobStatus to "Y". No selection is passed, and a missing delivery point throws up to
     * Save.
     */
    private void updateTrackingTable() throws Exception {
        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("U_dlat", jobModel.getDeliveryPoint().getLat());
        values.put("U_dlng", jobModel.getDeliveryPoint().getLng());
        values.put("U_jobID", jobModel.getJobNo());
        values.put("U_radius", jobModel.getDeliveryPoint().getRadius());
        values.put("U_ajobStatus", "Y");
        values.put("U_DestinationName", jobModel.getDeliveryPoint().getName());
        values.put("U_radius", jobModel.getDeliveryPoint().getRadius());
        contentResolver.update(TrackingProvider.TRACKING_CONTENT_URI,
                values, null, null);
    }

    /**
     * Order matters here: state "R", then tracking, then the GPS read, then the header. The header
     * copies gpsModel, so the GPS read must come first or the header would take stale values.
     */
    private void saveJobReceived() throws Exception {
        ContentResolver contentResolver = mContext.getContentResolver();

        ContentValues values = new ContentValues();

        String where = "U_JOBID = ?";
        String[] whereArgs = new String[]{jobModel.getJobNo()};
        values.put("U_Status", "R");
        contentResolver.update(SkyFrogProvider.TSTATE_CONTENT_URI, values, where, whereArgs);

        updateTrackingTable();
        getGPSDetail();

        ContentValues jobH = new ContentValues();
        jobH.put("U_JOBID", jobModel.getJobNo());
        jobH.put("U_Status", "R");
        jobH.put("U_RDate", CurrentDate);
        // The received signature and backup image columns are blanked here.
        jobH.put("U_RSignimg", "");
        jobH.put("U_BackUpRImg", "");
        jobH.put("U_Lat", latitude);
        jobH.put("U_Lng", longitude);
        jobH.put("U_GSTATUS", gpsModel.getGststus());
        jobH.put("U_SPEED", gpsModel.getSpeed());
        jobH.put("U_DIRECTION", gpsModel.getDirection());
        jobH.put("U_Commit_R", "N");
        jobH.put("U_ACKDATE", CurrentDate);
        contentResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, jobH, where, whereArgs);

    }

    private void saveItemReceived() throws Exception {
        String where = "U_JOBID = ?";
        String[] whereArgs = new String[]{jobModel.getJobNo()};
        Log.e("OnSaveON", where);
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor = contentResolver.query(SkyFrogProvider.JOBD_CONTENT_URI, null, where, whereArgs, null);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                String IsEdit = cursor.getString(cursor.getColumnIndex("U_isEdit"));
                // A null edit flag is treated as "N", so the line is updated.
                if (IsEdit == null) {
                    IsEdit = "N";
                }
                if (!IsEdit.equalsIgnoreCase("Y")) {
                    String line = cursor.getString(cursor.getColumnIndex("U_Line"));
                    String qty = cursor.getString(cursor.getColumnIndex("U_Qty"));
                    ContentValues jobD = new ContentValues();
                    if (isChecked) {
                        jobD.put("U_RQty", "0");
                        jobD.put("U_STATUSRECEIVE", "REJ");
                    } else {
                        jobD.put("U_RQty", qty);
                        jobD.put("U_STATUSRECEIVE", "FUL");
                    }
                    String w = "U_JOBID = ? AND U_Line = ?";
                    contentResolver.update(SkyFrogProvider.JOBD_CONTENT_URI, jobD, w,
                            new String[]{jobModel.getJobNo(), line});
                    jobD.clear();
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        // Runs after the loop, so the edit flags are read before being reset; every line of the
        // job then ends with status "R", commit "N" and isEdit "N".
        ContentValues jobd = new ContentValues();
        jobd.put("U_Status", "R");
        jobd.put("U_Commit", "N");
        jobd.put("U_isEdit", "N");
        contentResolver.update(SkyFrogProvider.JOBD_CONTENT_URI, jobd, where, whereArgs);
    }

    /**
     * Writes one delivery header per listed job number, rereading the GPS row for each job. Commit
     * flag U_Commit_S always ends as "N".
     */
    private void saveJobDelivery() throws Exception {
        for (String jobNo : jobNoList) {
            Log.e("saveJobDelivery", CurrentDate);
            ContentResolver contentResolver = mContext.getContentResolver();
            ContentValues jobH = new ContentValues();
            String where = "U_JOBID = ?";
            String[] whereArgs = new String[]{jobNo};

            getGPSDetail();

            jobH.put("U_JOBID", jobNo);
            jobH.put("U_DDate", CurrentDate);
            jobH.put("U_DSignimg", "");
            jobH.put("U_ACK", "N");
            jobH.put("U_DLat", latitude);
            jobH.put("U_DLng", longitude);
            jobH.put("VerifyByContact", ContactID);
            jobH.put("U_GSTATUS", gpsModel.getGststus());
            jobH.put("U_SPEED", gpsModel.getSpeed());
            jobH.put("U_DIRECTION", gpsModel.getDirection());
            jobH.put("U_ACKDATE", CurrentDate);
            jobH.put("U_BackUpDImg", "");

            // Also sets jobModel's status, so after the loop it holds "E" when checked or "S" when
            // not, whichever job came last.
            if (isChecked) {
                jobH.put("U_Status", "E");
                jobModel.setJobStatus("E");
                jobH.put("U_Commit_S", "N");
            } else {
                jobH.put("U_Status", "S");
                jobModel.setJobStatus("S");

            }

            if (!isAllowSatisfaction) {
                jobH.put("U_Commit_S", "N");
            }
            jobH.put("U_Commit_S", "N");

            contentResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, jobH, where, whereArgs);
        }
    }

    /**
     * For each listed job, unedited lines get a delivered quantity equal to their received U_RQty,
     * or "0" when checked, and are marked "FUL". Lines received as "REJ" copy the receive reason
     * into the delivery reason.
     */
    private void saveItemDelivery() throws Exception {

        for (String jobNo : jobNoList) {
            String where = "U_JOBID = ?";
            String[] whereArgs = new String[]{jobNo};

            ContentResolver contentResolver = mContext.getContentResolver();

            Cursor cursor = contentResolver.query(SkyFrogProvider.JOBD_CONTENT_URI, null, where, whereArgs, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    String rstat = cursor.getString(cursor.getColumnIndex("U_STATUSRECEIVE"));
                    String isEdit = cursor.getString(cursor.getColumnIndex("U_isEdit"));
                    if (isEdit == null) {
                        isEdit = "N";
                    }
                    if (!isEdit.equalsIgnoreCase("Y")) {
                        String line = cursor.getString(cursor.getColumnIndex("U_Line"));
                        String dqty = cursor.getString(cursor.getColumnIndex("U_RQty"));
                        ContentValues values = new ContentValues();
                        if (isChecked) {
                            values.put("U_DQty", "0");
                        } else {
                            values.put("U_DQty", dqty);
                        }
                        values.put("U_STATUSDELIVERY", "FUL");
                        if (rstat.equals("REJ")) {
                            String reason = cursor.getString(cursor.getColumnIndex("U_RREASON"));
                            values.put("U_DREASON", reason);
                        }
                        String whereD = "U_JOBID = ? AND U_Line = ?";
                        contentResolver.update(SkyFrogProvider.JOBD_CONTENT_URI, values, whereD,
                                new String[]{jobNo, line});
                        values.clear();
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            // Applies to all lines of the job after the per-line pass. When checked, it overrides
            // the per-line "FUL" with "REJ", status "E" and quantity "0". For example, a line with
            // RQty 3 first gets "0"/"FUL" and then "REJ"/"E". When unchecked, the line keeps 3 and
            // "FUL" and gets status "S".
            ContentValues jobd = new ContentValues();
            if (isChecked) {
                jobd.put("U_DQty", "0");
                jobd.put("U_Status", "E");
                jobd.put("U_STATUSDELIVERY", "REJ");
            } else {
                jobd.put("U_Status", "S");
            }

            jobd.put("U_Commit", "N");
            jobd.put("U_isEdit", "N");
            contentResolver.update(SkyFrogProvider.JOBD_CONTENT_URI, jobd, where, whereArgs);

            ContentValues tracking = new ContentValues();
            tracking.put("U_ajobStatus", "N");
        }
    }

    /**
     * Blanks the manual image column that matches the status: U_RManimg for "B" and U_DManimg for
     * "R". For any other status no column is set.
     */
    public void discardSign() {
        ContentValues values = new ContentValues();
        if (jobModel.getJobStatus().equalsIgnoreCase("B")) {
            values.put("U_RManimg", "");
        } else if (jobModel.getJobStatus().equalsIgnoreCase("R")) {
            values.put("U_DManimg", "");
        }

        ContentResolver contentResolver = mContext.getContentResolver();
        String where = "U_JOBID = ?";
        contentResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, values, where,
                new String[]{jobModel.getJobNo()});
    }

    /**
     * Inserts one rating row with state "N" for jobModel's job, then sets the header's U_Commit_S
     * to "N". Errors are only logged, so the caller gets no failure signal.
     */
    public void setFeedbackResult(int status, String reason, String remark) {
        try {
            ContentValues values = new ContentValues();
            ContentResolver cr = mContext.getContentResolver();

            values.put("JobNo", jobModel.getJobNo());
            values.put("Point", status);
            values.put("ReasonID", reason);
            values.put("Remark", remark);
            values.put("State", "N");
            cr.insert(SkyFrogProvider.RATING_CONTENT_URI, values);

            String w = "U_JOBID = ?";
            ContentValues jobH = new ContentValues();
            jobH.put("U_Commit_S", "N");
            cr.update(SkyFrogProvider.JOBH_CONTENT_URI, jobH, w, new String[]{jobModel.getJobNo()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blanks the reject code on the header of jobModel's job.
     */
    public void updateReject() {
        ContentValues updateH = new ContentValues();
        updateH.put("U_RejectCode", "");
        mContext.getContentResolver()
                .update(SkyFrogProvider.JOBH_CONTENT_URI, updateH, "U_JOBID = ?", new String[]{jobModel.getJobNo()});
    }

    public void setOnStatusListener(onStatus listener) {
        onStatusListener = listener;
    }

    public void setSignView(SignatureView signView) {
        this.signView = signView;
    }

    /**
     * Removes every "/" so the name stays inside the image directory in clear(); for example,
     * "a/b.png" becomes "ab.png".
     */
    public void setSignImageName(String signImageName) {
        this.signImageName = signImageName.replace("/", "");
    }

    public void setContactID(String contactID) {
        ContactID = contactID;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOnSaveStateListener(onSaveJobState listener) {
        this.onSaveStateListener = listener;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Lists reason rows whose U_TYPE is "S" or empty. It maps U_ITEMNAME to name, U_ITEMNO to code
     * and U_TYPE to description. An empty table gives an empty list. The cursor is closed in
     * finally, and a read error returns the rows gathered so far.
     */
    public List<MasterModel> getReasonItem() {
        List<MasterModel> masterModels = new ArrayList<>();
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        Cursor cr = contentResolver.query(SkyFrogProvider.RES_CONTENT_URI, null, "U_TYPE = 'S' OR U_TYPE = ''", null, null);
        try {
            if (cr.getCount() > 0) {
                cr.moveToFirst();
                do {
                    MasterModel masterModel = new MasterModel();
                    masterModel.setName(cr.getString(cr.getColumnIndex("U_ITEMNAME")));
                    masterModel.setCode(cr.getString(cr.getColumnIndex("U_ITEMNO")));
                    masterModel.setDescription(cr.getString(cr.getColumnIndex("U_TYPE")));
                    masterModels.add(masterModel);
                } while (cr.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cr.close();
        }
        return masterModels;
    }

    /**
     * Stamps both the create and payment dates with today, then sends asynchronously. If the body
     * reports success it calls sendSuccess. A body flagged unsuccessful passes its message on,
     * with "" appended so a null message becomes the text "null". An HTTP error passes the status
     * message, and a network failure calls sendFailure.
     */
    private void sendPayment(PaymentDao payment) {
        payment.setCreateDate(DateTime.getInstance().getDate());
        payment.setPaymentDate(DateTime.getInstance().getDate());
        Call<ResultPayment> request = Http2Manager.getInstance().getService().Payment(payment);
        Log.e("HttpManagerLog555", new GsonBuilder().create().toJson(payment));
        request.enqueue(new Callback<ResultPayment>() {
            @Override
            public void onResponse(Call<ResultPayment> call, Response<ResultPayment> response) {
                if (response.isSuccessful()) {
                    Log.d("HttpManagerLog", new GsonBuilder().create().toJson(response.body()));
                    ResultPayment receiptResponse = response.body();
                    if (receiptResponse.isSuccess()) {
                        sendSuccess();
                    } else {
                        sendProblem(receiptResponse.getMessage() + "");
                    }
                } else {
                    sendProblem(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultPayment> call, Throwable t) {
                Log.d("HttpManagerLog", t.toString());
                sendFailure();
            }
        });
    }

    /**
     * Calls the listener directly on the callback's thread, whereas problem and failure are posted
     * to the main looper.
     */
    private void sendSuccess() {
        if (homeListener != null) {
            homeListener.onSendSuccess();
        }
    }

    /**
     * Posted to the main looper so the listener runs on the UI thread whatever thread reported the
     * failure.
     */
    private void sendFailure() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (homeListener != null) {
                    homeListener.onSendFailed();
                }
            }
        });

    }

    private void sendProblem(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (homeListener != null) {
                    homeListener.onSendProblem(message);
                }
            }
        });

    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLinearSignature(LinearLayout linearSignature) {
        this.linearSignature = linearSignature;
    }


    /**
     * Targets for initial(): one for status "B", one for "R", one for every other status.
     */
    public interface onStatus {
        void onReceived();

        void onDelivery();

        void onOtherStatus();
    }

    /**
     * Outcome of Save(); the failure carries the exception's toString text.
     */
    public interface onSaveJobState {
        void onSaveJobSuccess();

        void onSaveJobFail(String errorMessage);
    }

    public JobModel getJobModel() {
        return jobModel;
    }

    /**
     * Replaces the default empty model; set it before initial(), Save() or discardSign(), since
     * all of them read its status and job number.
     */
    public void setJobModel(JobModel jobModel) {
        this.jobModel = jobModel;
    }

    public boolean isAllowSatisfaction() {
        return isAllowSatisfaction;
    }

    public void setAllowSatisfaction(boolean allowSatisfaction) {
        isAllowSatisfaction = allowSatisfaction;
    }

    public void setHomeListener(PaymentDetailInteractor.PaymentCreditHome homeListener) {
        this.homeListener = homeListener;
    }

    /**
     * Entry point for sending the payment. Connectivity is checked first, so with no connection
     * the listener gets onNotConnect even when no payment is set; only when connected is a null
     * payload reported.
     */
    public void checkInternetConnect() {
        if (Connectivity.isConnected()) {
            if (paymentDao != null) {
                sendPayment(paymentDao);
            } else {
                Log.d("HttpManagerLog", "Receipt is null");
                if (homeListener != null) {
                    homeListener.onSendProblem("Receipt is null");
                }
            }
        } else {
            if (homeListener != null) {
                homeListener.onNotConnect();
            }
        }
    }

    public PaymentDao getPaymentDao() {
        return paymentDao;
    }

    public void setPaymentDao(PaymentDao paymentDao) {
        this.paymentDao = paymentDao;
    }
}
