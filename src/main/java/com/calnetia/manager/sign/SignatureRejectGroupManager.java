/*
 * Records a signature step for a group of jobs in the local content provider, and can also submit
 * a payment record over HTTP. The caller first sets the job model, the job number list, the
 * location, the contact, the reason flag and the signature layout, then calls SaveData. The job
 * model's status selects a path: "B" leads to received-state writes and "R" to delivery-state
 * writes, each looping over the job numbers and updating detail lines (JOBD) before the header row
 * (JOBH). Before each header write, GPS extras are read from the tracking provider into a shared
 * GPSModel. Save outcomes go to the save listener, and payment outcomes go to homeListener.
 */
package com.calnetia.manager.sign;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.gson.GsonBuilder;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.fragment.ListviewLoadFragment;
import com.calnetia.fragment.ListviewPointFragment;
import com.calnetia.interacter.PaymentDetailInteractor;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.manager.http.ApiService;
import com.calnetia.manager.http.Http2PaymentManager;
import com.calnetia.model.DateTime;
import com.calnetia.model.GPSModel;
import com.calnetia.model.QualityImage;
import com.calnetia.model.collection.ResultPayment;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.master.MasterModel;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.LOG;
import com.calnetia.utils.StatusUtil;
import com.calnetia.utils.Utils;
import com.calnetia.view.SignatureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Per-screen state holder: nothing is loaded in the constructor beyond context and handheld ID, so
 * jobModel, jobNoList and the layout must be set before SaveData, otherwise the resulting
 * exception ends the save and is reported through onSaveFail.
 */
@Deprecated
public class SignatureRejectGroupManager {
    /**
     * Application context from Contextor, used for every content resolver call and preference
     * lookup here.
     */
    private Context mContext;
    private JobModel jobModel;
    /**
     * Only feeds NameSignatureImage; the save path itself is chosen from jobModel's status, not
     * from this field.
     */
    private String jobStatus;
    /**
     * Latitude and longitude come only from the setters and are written into header rows and
     * milestone rows.
     */
    private double latitude;
    private double longitude;
    /**
     * Stays null until SaveData stamps it with device-local time in "yyyy-MM-dd HH:mm:ss" form.
     */
    private String CurrentDate;
    /**
     * Written as VerifyByContact on delivery header rows.
     */
    private String ContactID;
    /**
     * Used only by ClearSignature.
     */
    private SignatureView signView;
    ApiService api;
    private PaymentDao paymentDao;
    /**
     * InitMileStone parses this with Long.parseLong, so it must be a plain decimal number;
     * otherwise the NumberFormatException propagates out of the save path.
     */
    private String HandHeldID;
    /**
     * When true, every save path writes reject values: status "E", "REJ" markers and zero
     * delivered quantities.
     */
    private boolean isReasonCheck;
    /**
     * Group of job numbers processed together; positions come from indexOf, so a duplicated entry
     * always resolves to its first position and is treated as index 0.
     */
    private List<String> jobNoList;
    /**
     * Shared across loop iterations; getGPSDetail overwrites it before each header update, and on
     * a read error the previous values remain.
     */
    private GPSModel gpsModel = new GPSModel();
    /**
     * Read by the delivery paths when writing U_Commit_S.
     */
    private boolean isAllowSatisfaction;
    /**
     * Receives the SaveData result and the validation messages built by the check methods.
     */
    private onSaveState onSaveStateListener;

    /**
     * Receives the outcome of the payment submission.
     */
    private PaymentDetailInteractor.PaymentCreditHome homeListener;

    /**
     * Sends only when a connection exists and a PaymentDao has been set; the not-connected and
     * missing-receipt reports run synchronously on the calling thread.
     */
    public void checkInternetConnect() {
        if (Connectivity.isConnected()) {
            PaymentDao pd = getPaymentDao();

            if (pd != null) sendPayment(pd);
            else {
                Log.d("HttpManagerLog", "Receipt is null");
                if (homeListener != null)
                    homeListener.onSendProblem("Receipt is null");
            }
        } else {
            if (homeListener != null) homeListener.onNotConnect();
        }
    }

    /**
     * Both dates come from separate gettimesync calls just before sending; enqueue returns at once
     * and the result arrives later through the callback.
     */
    private void sendPayment(PaymentDao pd) {
        pd.setCreateDate(DateTime.getInstance().gettimesync());
        pd.setPaymentDate(DateTime.getInstance().gettimesync());
        Log.d("HttpManagerLogGroup", new GsonBuilder().create().toJson(pd));
        Http2PaymentManager.getInstance().getService()
                .Payment(pd)
                .enqueue(new Callback<ResultPayment>() {
                    @Override
                    public void onResponse(Call<ResultPayment> call, Response<ResultPayment> response) {
                        // A non-2xx response reports the HTTP status message; a 2xx body whose
                        // isSuccess is false reports the server message, and the "" +
                        // concatenation turns a null message into the text "null".
                        if (response.isSuccessful()) {
                            Log.d("HttpManagerLog", new GsonBuilder().create().toJson(response.body()));
                            ResultPayment rp = response.body();

                            if (rp.isSuccess()) sendSuccess();
                            else sendProblem("" + rp.getMessage());

                        } else sendProblem(response.message());

                    }

                    @Override
                    public void onFailure(Call<ResultPayment> call, Throwable t) {
                        // Reached on network or conversion errors, where no response exists, so
                        // only a generic failure is reported.
                        Log.d("HttpManagerLog", t.toString());

                        sendFailure();
                    }
                });
    }

    /**
     * Calls the listener directly on the callback's thread, while failure and problem reports are
     * posted to the main looper.
     */
    private void sendSuccess() {
        if (homeListener != null) {
            homeListener.onSendSuccess();
        }
    }

    private void sendFailure() {
        // Posting to the main looper lets the listener touch views whatever thread the callback
        // ran on.
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (homeListener != null) {
                    homeListener.onSendFailed();
                }
            }
        });
    }

    private void sendProblem(final String message) {//not success
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (homeListener != null) {
                    homeListener.onSendProblem(message);
                }
            }
        });
    }

    /**
     * Reads the context and handheld ID once; all job data arrives later through setters.
     */
    public SignatureRejectGroupManager() {
        mContext = Contextor.getInstance().getContext();
        HandHeldID = DeviceUtils.getInstance().getHHID();
    }

    /**
     * Uses exact, case-sensitive matching, while manageJobData ignores case: a status of "b"
     * reaches onOtherStatus here yet still takes the received path in SaveData.
     */
    public void initial() {
        if (jobModel.getJobStatus().equals("B")) {
            if (onStatusListener != null)
                onStatusListener.onReceived();
        } else if (jobModel.getJobStatus().equals("R")) {
            if (onStatusListener != null)
                onStatusListener.onDelivery();
        } else {
            if (onStatusListener != null)
                onStatusListener.onOtherStatus();
        }
    }

    public PaymentDao getPaymentDao() {
        return paymentDao;
    }

    public void setPaymentDao(PaymentDao paymentDao) {
        this.paymentDao = paymentDao;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    /**
     * Builds the image name from jobStatus mapped through StatusUtil. Example: job "J1" whose
     * status maps to status_receive gives "Sign-D-J1_" followed by the short date and ".jpg". Any
     * status other than the two handled ones returns an empty string.
     */
    private String NameSignatureImage() {
        String filename = "";
        if (StatusUtil.getStatus(jobStatus) == StatusUtil.status_open) {
            filename = "Sign-R-_" + jobModel.getJobNo() + "_" + DateTime.getInstance().getShotDateNew() + ".jpg";
        } else if (StatusUtil.getStatus(jobStatus) == StatusUtil.status_receive) {
            filename = "Sign-D-" + jobModel.getJobNo() + "_" + DateTime.getInstance().getShotDateNew() + ".jpg";
        }
        return filename;
    }

    public void setJobNoList(List<String> jobNoList) {
        this.jobNoList = jobNoList;
    }

    /**
     * Errors from any path are caught here and passed as text to onSaveFail. Each row update is a
     * separate provider call, so jobs processed before the failure stay written. onSaveSuccess
     * also fires when the status is neither B nor R and nothing was written.
     */
    public void SaveData() {
        Log.e("SaveData", "SaveData");

        // Both connectivity branches store the same device-local time.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (Connectivity.isConnected()) {
            CurrentDate = currentTime;
        } else {
            CurrentDate = currentTime;
        }

        try {
            manageJobData();
            if (onSaveStateListener != null) onSaveStateListener.onSaveSuccess();
        } catch (Exception e) {
            if (onSaveStateListener != null) onSaveStateListener.onSaveFail(e.toString());
        }

    }

    /**
     * Matching ignores case; any status other than B or R writes nothing and is still reported as
     * a success by SaveData.
     */
    private void manageJobData() throws Exception {
        if (jobModel.getJobStatus().equalsIgnoreCase("B")) {
            ReceivedState();
        } else if (jobModel.getJobStatus().equalsIgnoreCase("R")) {
            DeliveryState();
        }

    }

    /**
     * Renders the signature once before the loop and shares it across jobs. For each job it
     * updates detail lines, inserts a milestone, refreshes GPS and updates the header row, in that
     * order.
     */
    private void DeliveryState() throws Exception {
        String SignBitmap = RenderSignatureImage();
        String mFilename = NameSignatureImage();
        for (String jobNo : jobNoList) {
            // jobModel's status is set to "E" and then to "S" on an accepted delivery, so after
            // the loop it holds the outcome of the last job.
            jobModel.setJobStatus("E");
            ItemDeliveryState(jobNo);
            String whereStatement = "U_JOBID = ?";
            String[] whereArgs = {jobNo};

            // The list position is passed as the row that seeds the milestone reference code.
            InitMileStone(jobNoList.indexOf(jobNo), jobNo);

            ContentResolver contentResolver = mContext.getContentResolver();
            ContentValues contentValues_DRR = new ContentValues();
            contentValues_DRR.put("U_ajobStatus", "N");

            // get GPS Info
            getGPSDetail();

            ContentValues contentValues = new ContentValues();
            contentValues.put("U_JOBID", jobNo);
            jobModel.setJobStatus("E");
            // A reject stores status "E" with no signature file name; an accepted delivery stores
            // "S" with the file name.
            if (isReasonCheck) {
                Log.e("Delivery_jobNo_reject", jobNo + " : " + isReasonCheck + jobModel.getJobStatus());
                contentValues.put("U_Status", "E");
                contentValues.put("U_Commit_S", "N");
                contentValues.put("U_DSignimg", "");
            } else {
                contentValues.put("U_Status", "S");
                contentValues.put("U_DSignimg", mFilename);
                jobModel.setJobStatus("S");
                contentValues.put("U_Commit_S", "N");
            }
            contentValues.put("U_DDate", CurrentDate);
            contentValues.put("U_ACK", "N");
            contentValues.put("U_DLat", latitude);
            contentValues.put("U_DLng", longitude);
            contentValues.put("VerifyByContact", ContactID);
            contentValues.put("U_ACKDATE", CurrentDate);
//            Show option isAllowSatisfaction
            Log.e("isAllowSatisfaction", "" + isAllowSatisfaction);
            if (!isAllowSatisfaction) {
                contentValues.put("U_Commit_S", "N");
                Log.e("isAllowSatisfaction", "111");
            }
            contentValues.put("U_GSTATUS", gpsModel.getGststus());
            contentValues.put("U_SPEED", gpsModel.getSpeed());
            contentValues.put("U_DIRECTION", gpsModel.getDirection());
            // the signature backup is stored only on the first job of the group
            if (jobNoList.indexOf(jobNo) == 0)
                contentValues.put("U_BackUpDImg", SignBitmap);

            // The update matches on U_JOBID only; when no header row matches, nothing is written
            // and no error is raised.
            contentResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, contentValues, whereStatement, whereArgs);

            // Both fragments share one static status, so after the loop it holds the status
            // written for the last job.
            try {
                //set ConstantStatusJob
                ListviewPointFragment.ConstantStatusJob = contentValues.get("U_Status").toString();
                ListviewLoadFragment.ConstantStatusJob = contentValues.get("U_Status").toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }


    /**
     * Single-job variant of the delivery header write. Its only caller is ReceivedState inside the
     * isReasonCheck branch, so in practice the "E" branch runs. It renders the signature again on
     * each call and leaves the milestone insert to the caller.
     */
    private void DeliveryStateReject(String jobNo) throws Exception {
        String SignBitmap = RenderSignatureImage();
        String mFilename = NameSignatureImage();
        ItemDeliveryState(jobNo);
        String whereStatement = "U_JOBID = ?";
        String[] whereArgs = {jobNo};
        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues contentValues_DRR = new ContentValues();
        contentValues_DRR.put("U_ajobStatus", "N");
        // get GPS Info
        getGPSDetail();

        jobModel.setJobStatus("E");
        ContentValues contentValues = new ContentValues();
        contentValues.put("U_JOBID", jobNo);
        // Both branches set U_Commit_S to "N"; they differ in status and signature file name.
        if (isReasonCheck) {
            contentValues.put("U_Status", "E");
            jobModel.setJobStatus("E");
            contentValues.put("U_Commit_S", "N");
            contentValues.put("U_DSignimg", "");
        } else {
            contentValues.put("U_Status", "S");
            contentValues.put("U_DSignimg", mFilename);
            jobModel.setJobStatus("S");
            contentValues.put("U_Commit_S", "N");
        }
        contentValues.put("U_DDate", CurrentDate);
        contentValues.put("U_ACK", "N");
        contentValues.put("U_DLat", latitude);
        contentValues.put("U_DLng", longitude);
        contentValues.put("VerifyByContact", ContactID);
        contentValues.put("U_ACKDATE", CurrentDate);
//            Show option isAllowSatisfaction
        if (!isAllowSatisfaction) {
            contentValues.put("U_Commit_S", "N");
        }
        contentValues.put("U_GSTATUS", gpsModel.getGststus());
        contentValues.put("U_SPEED", gpsModel.getSpeed());
        contentValues.put("U_DIRECTION", gpsModel.getDirection());
        // As in the group delivery, only the job at list position 0 carries the Base64 signature
        // backup.
        if (jobNoList.indexOf(jobNo) == 0)
            contentValues.put("U_BackUpDImg", SignBitmap);

        contentResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, contentValues, whereStatement, whereArgs);

        try {
            //set ConstantStatusJob
            ListviewPointFragment.ConstantStatusJob = contentValues.get("U_Status").toString();
            ListviewLoadFragment.ConstantStatusJob = contentValues.get("U_Status").toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The accepted path marks each job "R" with the receive signature. The reject path runs a
     * received-reject write, then a delivery-reject write and a milestone for the same job.
     * Example with ["A","B"] and a reason: A's header gets receive fields with "E", then delivery
     * fields with "E" and U_BackUpDImg; B gets the same without the backup image.
     */
    private void ReceivedState() throws Exception {

        String SignBitmap = RenderSignatureImage();
        String mFilename = NameSignatureImage();
        for (String jobNo : jobNoList) {
            Log.e("jobNoSig_1111", jobNo.toString());
            if (isReasonCheck) {
                saveJobReceivedReject(jobNo.toString());
                DeliveryStateReject(jobNo.toString());
                InitMileStone(jobNoList.indexOf(jobNo), jobNo);
            } else {
                ItemReceivedState(jobNo);
                ContentResolver contentResolver = mContext.getContentResolver();
                String whereStatement = "U_JOBID = ?";
                String[] whereArgs = {jobNo};

                ContentValues contentValues = new ContentValues();
                // get GPS Info
                getGPSDetail();

                ContentValues contentValues_DRR = new ContentValues();
                contentValues_DRR.put("U_dlat", jobModel.getDLat());
                contentValues_DRR.put("U_dlng", jobModel.getDLng());
                contentValues_DRR.put("U_jobID", jobNo);
                contentValues_DRR.put("U_radius", jobModel.getDeliveryPoint().getRadius());
                contentValues_DRR.put("U_poiID", jobModel.getDPointID());
                contentValues_DRR.put("U_ajobStatus", "Y");


                // Unlike the delivery paths, every job in the accepted received path gets
                // U_BackUpRImg, not only the first.
                contentValues.put("U_Status", "R");
                contentValues.put("U_RDate", CurrentDate);
                contentValues.put("U_RSignimg", mFilename);
                contentValues.put("U_Lat", latitude);
                contentValues.put("U_Lng", longitude);
                contentValues.put("U_ACKDATE", CurrentDate);
                contentValues.put("U_Commit_R", "N");
                contentValues.put("U_GSTATUS", gpsModel.getGststus());
                contentValues.put("U_SPEED", gpsModel.getSpeed());
                contentValues.put("U_DIRECTION", gpsModel.getDirection());
                contentValues.put("U_BackUpRImg", SignBitmap);
                contentResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, contentValues, whereStatement, whereArgs);
                try {
                    //set ConstantStatusJob
                    ListviewPointFragment.ConstantStatusJob = contentValues.get("U_Status").toString();
                    ListviewLoadFragment.ConstantStatusJob = contentValues.get("U_Status").toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches the accepted received header write except that U_Status is "E"; the receive
     * signature name and backup image are still stored.
     */
    private void saveJobReceivedReject(String jobNo) throws Exception {

        String SignBitmap = RenderSignatureImage();
        String mFilename = NameSignatureImage();
        Log.e("jobNoSig", jobNo.toString());
        ItemReceivedState(jobNo);
        ContentResolver contentResolver = mContext.getContentResolver();
        String whereStatement = "U_JOBID = ?";
        String[] whereArgs = {jobNo};
        ContentValues contentValues = new ContentValues();
        // get GPS Info
        getGPSDetail();

        ContentValues contentValues_DRR = new ContentValues();
        contentValues_DRR.put("U_dlat", jobModel.getDLat());
        contentValues_DRR.put("U_dlng", jobModel.getDLng());
        contentValues_DRR.put("U_jobID", jobNo);
        contentValues_DRR.put("U_radius", jobModel.getDeliveryPoint().getRadius());
        contentValues_DRR.put("U_poiID", jobModel.getDPointID());
        contentValues_DRR.put("U_ajobStatus", "Y");


        contentValues.put("U_Status", "E");
        contentValues.put("U_RDate", CurrentDate);
        contentValues.put("U_RSignimg", mFilename);
        contentValues.put("U_Lat", latitude);
        contentValues.put("U_Lng", longitude);
        contentValues.put("U_ACKDATE", CurrentDate);
        contentValues.put("U_Commit_R", "N");
        contentValues.put("U_GSTATUS", gpsModel.getGststus());
        contentValues.put("U_SPEED", gpsModel.getSpeed());
        contentValues.put("U_DIRECTION", gpsModel.getDirection());
        contentValues.put("U_BackUpRImg", SignBitmap);
        contentResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, contentValues, whereStatement, whereArgs);
        try {
            //set ConstantStatusJob
            ListviewPointFragment.ConstantStatusJob = contentValues.get("U_Status").toString();
            ListviewLoadFragment.ConstantStatusJob = contentValues.get("U_Status").toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Takes the first row of the tracking table in the provider's default order; an empty table
     * yields empty strings. An exception is swallowed before the setters run, so gpsModel keeps
     * its earlier values in that case.
     */
    private void getGPSDetail() throws Exception {
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor curDRR = null;
        try {

            curDRR = contentResolver.query(TrackingProvider.MTRANS_CONTENT_URI, null, null, null, null);
            String mGSstatus = "";
            String mSpeed = "";
            String mDirection = "";
            if (curDRR != null && curDRR.getCount() > 0) {
                curDRR.moveToFirst();
                mGSstatus = curDRR.getString(curDRR.getColumnIndex("gstatus"));
                mSpeed = curDRR.getString(curDRR.getColumnIndex("speed"));
                mDirection = curDRR.getString(curDRR.getColumnIndex("direction"));
            }

            if (curDRR != null)
                curDRR.close();
            gpsModel.setDirection(mDirection);
            gpsModel.setGststus(mGSstatus);
            gpsModel.setSpeed(mSpeed);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For each detail line not marked edited (null counts as "N"), copies U_Qty to U_RQty and
     * U_PQTY to U_RPQTY and marks the line "FUL". The bulk update that follows then applies to all
     * lines of the job.
     */
    private void ItemReceivedState(String jobNo) {
        String where = "U_JOBID = ?";
        String[] whereArgs = {jobNo};
        Log.e("whereItemReceived", where);
        String[] columns = null;
        String sortOrder = null;

        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor mCursor = contentResolver.query(SkyFrogProvider.JOBD_CONTENT_URI, columns, where, whereArgs, sortOrder);


        if (mCursor != null && mCursor.getCount() != 0) {

            mCursor.moveToFirst();
            do {
                String U_isEdit = mCursor.getString(mCursor.getColumnIndex("U_isEdit"));
                if (U_isEdit == null) {
                    U_isEdit = "N";
                }
                // Lines already edited keep their manually entered receive quantities.
                if (!U_isEdit.equalsIgnoreCase("Y")) {
                    String U_Line = mCursor.getString(mCursor.getColumnIndex("U_Line"));
                    String U_Qty = mCursor.getString(mCursor.getColumnIndex("U_Qty"));
                    String U_PQTY = mCursor.getString(mCursor.getColumnIndex("U_PQTY"));
                    Log.e("Qty_S", U_Qty);
                    ContentValues values = new ContentValues();
                    values.put("U_RQty", U_Qty);
                    values.put("U_RPQTY", U_PQTY);
                    values.put("U_STATUSRECEIVE", "FUL");
                    String where2 = "U_JOBID = ? AND U_Line = ?";
                    String[] selectionargs2 = {jobNo, String.valueOf(U_Line)};
                    contentResolver.update(SkyFrogProvider.JOBD_CONTENT_URI, values, where2, selectionargs2);
                    values.clear();
                }
            }
            while (mCursor.moveToNext());

            mCursor.close();
        }
        // This bulk update runs even when the job has no detail lines, in which case it matches
        // nothing.
        ContentValues contentValues = new ContentValues();
        // On reject, the bulk update overrides the per-line copy, setting quantities to "0" and
        // U_STATUSRECEIVE to "REJ" for every line, edited or not.
        if (isReasonCheck) {
            contentValues.put("U_Commit", "N");
            contentValues.put("U_isEdit", "N");
            contentValues.put("U_RQty", "0");
            contentValues.put("U_DQty", "0");
            contentValues.put("U_Status", "E");
            contentValues.put("U_STATUSRECEIVE", "REJ");
        } else {
            contentValues.put("U_Status", "R");
            contentValues.put("U_Commit", "N");
            contentValues.put("U_isEdit", "N");
        }

        contentResolver.update(SkyFrogProvider.JOBD_CONTENT_URI, contentValues, where, whereArgs);
    }

    /**
     * For each non-edited line, copies the received quantities into the delivered ones, or "0" on
     * reject, and marks the line "FUL". The job-wide bulk update runs only when lines exist,
     * unlike ItemReceivedState.
     */
    private void ItemDeliveryState(String jobNo) {
        String where = "U_JOBID = ?";
        String[] whereArgs = {jobNo};
        String[] columns = null;
        String sortOrder = null;

        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor mCursor = contentResolver.query(SkyFrogProvider.JOBD_CONTENT_URI, columns, where, whereArgs, sortOrder);

        if (mCursor != null && mCursor.getCount() != 0) {
            mCursor.moveToFirst();
            do {
                String U_STATUSRECEIVE = mCursor.getString(mCursor.getColumnIndex("U_STATUSRECEIVE"));
                String U_isEdit = mCursor.getString(mCursor.getColumnIndex("U_isEdit"));
                if (U_isEdit == null) {
                    U_isEdit = "N";
                }
                if (!U_isEdit.equalsIgnoreCase("Y")) {
                    String U_Line = mCursor.getString(mCursor.getColumnIndex("U_Line"));
                    String U_RQTY = mCursor.getString(mCursor.getColumnIndex("U_RQty"));
                    String U_PQTY = mCursor.getString(mCursor.getColumnIndex("U_RPQTY"));
                    ContentValues values = new ContentValues();
                    if (isReasonCheck) {
                        values.put("U_DQty", "0");
                    } else {
                        values.put("U_DQty", U_RQTY);
                        values.put("U_DPQTY", U_PQTY);
                    }
                    values.put("U_STATUSDELIVERY", "FUL");
                    // Lines rejected at receive carry their receive reason into U_DREASON;
                    // "REJ".equals also handles a null column.
                    if ("REJ".equals(U_STATUSRECEIVE)) {
                        String U_RREASON = mCursor.getString(mCursor.getColumnIndex("U_RREASON"));
                        values.put("U_DREASON", U_RREASON);
                    }
                    String where2 = "U_JOBID = ? AND U_Line = ?";
                    String[] selectionargs2 = {jobNo, String.valueOf(U_Line)};
                    contentResolver.update(SkyFrogProvider.JOBD_CONTENT_URI, values, where2, selectionargs2);
                    values.clear();
                }
            }
            while (mCursor.moveToNext());
            mCursor.close();

            ContentValues contentValues = new ContentValues();
            // On reject, every line of the job ends with U_DQty "0" and U_STATUSDELIVERY "REJ",
            // overriding the per-line values just written.
            if (isReasonCheck) {
                contentValues.put("U_DQty", "0");
                contentValues.put("U_Status", "E");
                contentValues.put("U_STATUSDELIVERY", "REJ");
            } else {
                contentValues.put("U_Status", "S");
            }

            contentValues.put("U_Commit", "N");
            contentValues.put("U_isEdit", "N");
            contentResolver.update(SkyFrogProvider.JOBD_CONTENT_URI, contentValues, where, whereArgs);
        }
    }

    /**
     * Starts from the English text, switches to the Thai text when the stored language is "Local",
     * and lets the Vietnamese setting override both; the message goes out through onSaveFail.
     */
    private void checkSignedAndSelectReason() {
        String message = "Please sign name";
        SharedPreferences sp = mContext.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
        String lang = sp.getString("LANGUAGE", "English");
        if (lang.equalsIgnoreCase("Local")) {
            message = "คุณยังไม่ได้เซ็นต์ชื่อ";
        }
        if (new SettingMain_Language(mContext).IsVietnameseLanguage()) {
            message = "Vui lòng ký tên";
        }

        if (onSaveStateListener != null) onSaveStateListener.onSaveFail(message);
    }

    /**
     * Same message selection without the Vietnamese case, so only English or the "Local" text is
     * produced.
     */
    private void checkSelectReason() {
        String message = "Please select reject reason !";
        SharedPreferences sp = mContext.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
        String lang = sp.getString("LANGUAGE", "English");
        if (lang.equalsIgnoreCase("Local"))
            message = "คุณยังไม่ได้เลือกเหตุผล";
        if (onSaveStateListener != null) onSaveStateListener.onSaveFail(message);
    }


    /**
     * RefCode joins an auth code seeded by nanoTime plus the row with one seeded by the numeric
     * handheld ID. Only the insert is guarded, so a parse failure propagates while an insert
     * failure is just logged.
     */
    private void InitMileStone(int row, String mJobNo) {
        String RefCode = Utils.generateAuthCode(System.nanoTime() + row) + Utils.generateAuthCode(Long.parseLong(HandHeldID));

        ContentValues value = new ContentValues();
        value.put("U_JOBID", mJobNo);
        value.put("U_HHID", HandHeldID);
        // Milestone ID and job status are fixed values here, whichever branch the caller took.
        value.put("U_MilestoneID", "M50000");
        value.put("U_JobStatus", "S");
        value.put("U_Lat", latitude);
        value.put("U_Lng", longitude);
        value.put("U_RefCode", RefCode);
        value.put("U_commit", "N");
        value.put("U_CreateDate", CurrentDate);
        try {
            mContext.getContentResolver().insert(SkyFrogProvider.TMILESTONE_CONTENT_URI, value);
            Log.e("milestone", "job : " + mJobNo + " ref : " + RefCode);
        } catch (Exception e) {
            Log.d("milestone", e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Renders the layout's drawing cache on white, saves it to the gallery, then compresses it to
     * JPEG at the configured quality and Base64-encodes it with DEFAULT flags, which wrap lines.
     * Any exception is logged and null is returned, and callers store that null as the backup
     * image.
     */
    private String RenderSignatureImage() {
        String signBitmap = null;
        try {
            linearLayout.setDrawingCacheEnabled(true);
            linearLayout.setBackgroundColor(Color.WHITE);
            linearLayout.setDrawingCacheBackgroundColor(Color.WHITE);
            linearLayout.buildDrawingCache();
            Bitmap mBitmap = linearLayout.getDrawingCache();
            // The gallery save swallows its own errors, so the encoding step still runs if it
            // fails.
            saveImageToGallery(mBitmap, NameSignatureImage());

            ByteArrayOutputStream signStrem = new ByteArrayOutputStream();
            QualityImage qulity = new QualityImage(mContext);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, qulity.getItemQuality(), signStrem);
            byte[] byteArray = signStrem.toByteArray();
            signBitmap = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            new LOG(e.toString(), getClass().getSimpleName(), mContext).WriteLog();
            e.printStackTrace();
        }
        return signBitmap;
    }

    /**
     * Writes only on API 29 and above, where MediaStore accepts RELATIVE_PATH, placing the file
     * under DCIM/Signature. Lower versions save nothing. A null insert URI fails in requireNonNull
     * and is swallowed like any other error.
     */
    private void saveImageToGallery(Bitmap mBitmap, final String photoName) {
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = mContext.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, photoName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                String relativeLocation = Environment.DIRECTORY_DCIM + File.separator + "Signature";
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
                final Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues);
                OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                QualityImage imgQuality = new QualityImage(mContext);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, imgQuality.getItemQuality(), fos);
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {

        }

    }

    public String getJobStatus() {
        return jobStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The selection is used as raw SQL with no arguments; returns true when at least one approval
     * row matches.
     */
    public boolean isApprove(String whereStatement) {
        ContentResolver r = mContext.getContentResolver();
        Cursor c = r.query(
                SkyFrogProvider.POINTAPPROVALS_CONTENT_URI,
                null, whereStatement, null, null);
        int count = (c != null) ? c.getCount() : 0;
        if (count > 0) {
            if (c != null) c.close();
            return true;
        } else {
            if (c != null) c.close();
            return false;
        }
    }

    public JobModel getJobModel() {
        return jobModel;
    }

    public void setJobModel(JobModel jobModel) {
        this.jobModel = jobModel;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    /**
     * The view captured by RenderSignatureImage; it must be laid out and drawn, otherwise the
     * drawing cache has nothing to hold.
     */
    private LinearLayout linearLayout;

    public void setReasonCheck(boolean reasonCheck) {
        isReasonCheck = reasonCheck;
    }

    /**
     * Collects reason rows whose U_TYPE is 'S' or empty, mapping item name, item number and type
     * into MasterModel; no matching rows gives an empty list.
     */
    public List<MasterModel> getReasonItem() {
        List<MasterModel> models = new ArrayList<>();
        String where = "U_TYPE = 'S' OR U_TYPE = ''";
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        Cursor c = contentResolver.query(SkyFrogProvider.RES_CONTENT_URI, null, where, null, null);
        try {
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    MasterModel model = new MasterModel();
                    model.setName(c.getString(c.getColumnIndex("U_ITEMNAME")));
                    model.setCode(c.getString(c.getColumnIndex("U_ITEMNO")));
                    model.setDescription(c.getString(c.getColumnIndex("U_TYPE")));
                    models.add(model);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return models;
    }

    /**
     * For every job inserts a rating row with State "N" and resets U_Commit_S to "N" on its
     * header. A failed insert is reported through saveState, not onSaveStateListener, and the
     * header update still runs. An empty list does nothing.
     */
    public void setFeedbackResult(int point, String reasonID, String remark) {
        if (jobNoList.size() > 0) {
            for (String jobNo : jobNoList) {
                ContentValues values = new ContentValues();
                ContentResolver contentResolver = mContext.getContentResolver();
                values.put("JobNo", jobNo);
                values.put("Point", point);
                values.put("ReasonID", reasonID);
                values.put("Remark", remark);
                values.put("State", "N");
                try {
                    contentResolver.insert(SkyFrogProvider.RATING_CONTENT_URI, values);
                } catch (Exception e) {
                    saveState.onSaveFail(e.toString());
                }

                String whereStatement = "U_JOBID = ?";
                String[] whereArgs = {jobNo};
                ContentValues values2 = new ContentValues();
                values2.put("U_Commit_S", "N");
                contentResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, values2, whereStatement, whereArgs);

            }
        }
    }

    public void setSignView(SignatureView signView) {
        this.signView = signView;
    }

    /**
     * Removes the stored image named by signView.signImageName under ConstanstURL.pathIMG if
     * present and resets the view background; clear() runs after the try, so the drawing is wiped
     * even when the file step fails.
     */
    public void ClearSignature() {
        try {
            String filepath = ConstanstURL.pathIMG;
            File folder = new File(filepath);
            File deletefile = new File(folder, signView.signImageName);
            if (deletefile.exists()) {
                deletefile.delete();
            }
            signView.setBackgroundColor(Color.WHITE);
            signView.setDrawingCacheBackgroundColor(Color.WHITE);
            signView.invalidate();
            signView.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        signView.clear();
    }

    /**
     * initial() uses onStatusListener; saveState is used only by setFeedbackResult and is set
     * separately from onSaveStateListener.
     */
    private onStatus onStatusListener;
    private onSaveState saveState;

    /**
     * Save result callback; onSaveFail receives either an exception's text or a localized
     * validation message.
     */
    public interface onSaveState {
        void onSaveFail(String message);
        void onSaveSuccess();
    }

    /**
     * One of these three fires per call to initial, chosen by the job model's status.
     */
    public interface onStatus {
        void onDelivery();
        void onOtherStatus();
        void onReceived();
    }

    public void setOnStatusListener(onStatus onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public void setSaveState(onSaveState saveState) {
        this.saveState = saveState;
    }

    /**
     * Builds and shows the dialog immediately, with btn0 as the positive button and btn1 as the
     * negative one; the context must be able to host a window, such as an Activity.
     */
    public void DialogManager(Context context,String title,String messege,String btn0,String btn1,DialogInterface.OnClickListener okInterface,DialogInterface.OnClickListener cancelInterface,boolean isCancelable){
        AlertDialog.Builder mb = new AlertDialog.Builder(context);
        mb.setTitle(title);
        mb.setMessage(messege);
        mb.setCancelable(isCancelable);
        mb.setPositiveButton(btn0, okInterface);
        mb.setNegativeButton(btn1, cancelInterface);
        mb.show();
    }

    /**
     * Reads U_RejectCode from the header row of jobModel's job; a missing row or a null column
     * yields an empty string.
     */
    private String getRejectCode() {
        String rejectCode = "";
        String whereStatement = "U_JOBID = ?";
        String[] whereArgs = {String.valueOf(jobModel.getJobNo())};
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor curJobH = contentResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, whereStatement, whereArgs, null);
        if (curJobH != null && curJobH.getCount() != 0) {
            curJobH.moveToFirst();
            String U_RejectCode = curJobH.getString(curJobH.getColumnIndex("U_RejectCode"));
            curJobH.close();
            Log.e("rejectCode", String.valueOf(U_RejectCode));
            if (U_RejectCode != null)
                rejectCode = U_RejectCode;
        }
        return rejectCode;
    }

    public void setOnSaveStateListener(onSaveState onSaveStateListener) {
        this.onSaveStateListener = onSaveStateListener;
    }

    public boolean isAllowSatisfaction() {
        return isAllowSatisfaction;
    }

    /**
     * Read by DeliveryState and DeliveryStateReject when they set U_Commit_S.
     */
    public void setAllowSatisfaction(boolean allowSatisfaction) {
        isAllowSatisfaction = allowSatisfaction;
    }

    public void setHomeListener(PaymentDetailInteractor.PaymentCreditHome homeListener) {
        this.homeListener = homeListener;
    }

    /**
     * Stored as VerifyByContact on each delivery header update.
     */
    public void setContactID(String contactID) {
        ContactID = contactID;
    }

}
