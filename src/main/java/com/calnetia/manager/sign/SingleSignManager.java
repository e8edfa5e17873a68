/*
 * Turns a signature and the current job state into local database changes for receiving or
 * delivering a job, or for rejecting it when isChecked is set. Callers set the job, the views, the
 * location and the listeners, then call initial() to name the signature image. Save() checks the
 * signature and reject reason, writes the image, and runs the receive or delivery update chain.
 * Those write steps share CurrentDate, encodeSign, signImageName, latitude, longitude and
 * gpsModel, which Save and createSignBitmap fill first. Payment sending reports its outcome
 * through homeListener.
 */
package com.calnetia.manager.sign;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import androidx.annotation.RequiresApi;

import com.google.gson.GsonBuilder;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.interacter.PaymentDetailInteractor;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.manager.ApprovalManager;
import com.calnetia.manager.ContactManager;
import com.calnetia.manager.http.ApiService;
import com.calnetia.manager.http.Http2PaymentManager;
import com.calnetia.manager.http.ServicePayment;
import com.calnetia.model.DateTime;
import com.calnetia.model.GPSModel;
import com.calnetia.model.JobH;
import com.calnetia.model.PointApprovalModel;
import com.calnetia.model.QualityImage;
import com.calnetia.model.collection.ResultPayment;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.master.MasterModel;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.StatusUtil;
import com.calnetia.utils.Utils;
import com.calnetia.view.SignatureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleSignManager {
    /**
     * Lazily created shared instance returned by getInstance(); the public constructor can still
     * make separate instances that share none of this state.
     */
    private static SingleSignManager instance;

    /**
     * Told which signing stage the job is in when initial() runs.
     */
    private onStatus onStatusListener;
    /**
     * Receives the outcome of Save(), including the localized prompts for a missing signature or
     * reject reason.
     */
    private onSaveJobState onSaveStateListener;
    private PaymentDetailInteractor.PaymentCreditHome homeListener;
    /**
     * Set by the caller before Save(); written into milestone, job header and delivery rows as the
     * signing position.
     */
    private double longitude,latitude;
    /**
     * CurrentDate is stamped by each Save() call and reused by every write step, so all rows from
     * one save share the same time unless updateMileStone replaces it offline.
     */
    private String CurrentDate,ContactID,jobStatus;
    private String signImageName;
    /**
     * Base64 text of the JPEG signature, filled by createSignBitmap before any job row that backs
     * up the image is written.
     */
    private String encodeSign;
    /**
     * Starts as an empty JobModel, so callers must call setJobModel before initial() or Save(),
     * whose status checks read its job status.
     */
    private JobModel jobModel;
    private GPSModel gpsModel;
    private SignatureView signView;
    private LinearLayout linearSignature;
    private Context mContext;
    private PaymentDao paymentDao;
    /**
     * isChecked selects the reject path in every save step; isAllowSatisfaction, when false,
     * forces the header's U_Commit_S flag to "N" on delivery.
     */
    private boolean isChecked,isAllowSatisfaction;
    ApiService api;

    int count1 = 0;

    /**
     * Callbacks fired by initial(): onReceived for status "B", onDelivery for "R", onOtherStatus
     * for anything else.
     */
    public interface onStatus {
        void onReceived();
        void onDelivery();
        void onOtherStatus();
    }

    /**
     * Result of Save(); onSaveJobFail carries either a localized prompt or the text of the
     * exception that stopped the save.
     */
    public interface onSaveJobState {
        void onSaveJobSuccess();
        void onSaveJobFail(String Reason);
    }

    public static SingleSignManager getInstance() {
        if (instance == null) {
            instance = new SingleSignManager();
        }
        return instance;
    }

    /**
     * The context comes from Contextor, so Contextor must already hold one before the first
     * instance is built.
     */
    public SingleSignManager() {
        jobModel = new JobModel();
        gpsModel = new GPSModel();
        mContext = Contextor.getInstance().getContext();
    }
    /**
     * Status "B" gives an image name with the "Sign-R-" prefix and status "R" one with "Sign-D-";
     * for job "J/01" in status "B" the stored name is "Sign-R-J01.jpg". Other statuses leave
     * signImageName unchanged. A null job status throws here.
     */
    public void initial() {
        if (jobModel.getJobStatus().equals("B")) {
            if (onStatusListener != null) {
                onStatusListener.onReceived();
            }
            setSignImageName("Sign-R-" + jobModel.getJobNo() + ".jpg");

        } else if (jobModel.getJobStatus().equals("R")) {
            if (onStatusListener != null) {
                onStatusListener.onDelivery();
            }
            setSignImageName("Sign-D-" + jobModel.getJobNo() + ".jpg");
        } else {
            if (onStatusListener != null) {
                onStatusListener.onOtherStatus();
            }
        }
    }

    /**
     * Deletes the saved image under ConstanstURL.pathIMG and resets the pad to white. signView
     * must be set: if it is null, the exception inside the try is swallowed but signView.clear()
     * below still throws to the caller.
     */
    public void clear() {
        try {
            // Delete image file
            final String file_path = ConstanstURL.pathIMG;
            File dir = new File(file_path);
            File file1 = new File(dir, signImageName);
            if (file1.exists()) {
                file1.delete();
            }
            signView.setBackgroundColor(Color.WHITE);
            signView.setDrawingCacheBackgroundColor(Color.WHITE);
            signView.invalidate();
            signView.destroyDrawingCache();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try so the drawn strokes are cleared even when deleting the file or
        // resetting the cache failed.
        signView.clear();
    }

    /**
     * Three outcomes: reject checked with no reject code stops with the reason prompt; no
     * signature and no reject stops with the sign prompt; otherwise the image and job rows are
     * written and onSaveJobSuccess fires.
     */
    @SuppressLint("SimpleDateFormat")
    public void Save() {
        // The one timestamp shared by every row this save writes.
        CurrentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

        // getRejectCode reads the stored header, so a reason must already be saved for the job
        // before a reject can go through; updateReject() blanks it and makes this branch stop the
        // save.
        if (getRejectCode().equalsIgnoreCase("") && isChecked) {
            checkSelectReason();
            return;
        } else if (!signView.isSign && !isChecked) {

            try {
                if (!signView.isSign) {
                    checkSignedAndSelectReason();
                }

            } catch (Exception e) {
                checkSignedAndSelectReason();
                e.printStackTrace();
            }
        } else {

            try {
                // With reject checked but no signature, the listener first gets the sign prompt,
                // the pad is cleared, and saving still goes on to onSaveJobSuccess, so a blank
                // white image is stored for the rejected job.
                if (!signView.isSign) {
                    try {
                        if (!signView.isSign) {
                            checkSignedAndSelectReason();
                        }

                    } catch (Exception e) {
                        checkSignedAndSelectReason();
                        e.printStackTrace();
                    }
                    signView.clear();
                }

                // The image must be encoded before manageJobData, because the header updates store
                // encodeSign and signImageName.
                createSignBitmap();
                manageJobData();
                if (onSaveStateListener != null) {
                    onSaveStateListener.onSaveJobSuccess();
                }
            } catch (Exception e) {
                checkSignedAndSelectReason();
                e.printStackTrace();
                if (onSaveStateListener != null) {
                    onSaveStateListener.onSaveJobFail(e.toString());
                }
            }
        }
    }

    /**
     * Renders linearSignature through its drawing cache, compresses it to JPEG at the quality from
     * QualityImage, keeps the Base64 text in encodeSign and in the "SIGN_IMG" preferences, then
     * writes the same bitmap to storage. A null drawing cache makes compress throw, which Save
     * reports as a failure.
     */
    public void createSignBitmap() throws IOException {
        linearSignature.setDrawingCacheEnabled(true);
        linearSignature.setBackgroundColor(Color.WHITE);
        linearSignature.setDrawingCacheBackgroundColor(Color.WHITE);
        linearSignature.buildDrawingCache();
        Bitmap bitmap = linearSignature.getDrawingCache();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        QualityImage mQualityImage = new QualityImage(mContext);
        bitmap.compress(Bitmap.CompressFormat.JPEG, mQualityImage.getItemQuality(), baos);
        encodeSign = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        SharedPreferences sharedPref = mContext.getSharedPreferences("SIGN_IMG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("filepath", encodeSign);
        // apply() writes the preference in the background; the Base64 value is already held in
        // encodeSign for the database steps.
        editor.apply();
        // From Android Q the image goes through MediaStore; on older versions it is written as a
        // file under ConstanstURL.pathIMG1, creating that folder if it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToGallery(bitmap, signImageName);
        } else {
            final String file_path = ConstanstURL.pathIMG1;
            File dir = new File(file_path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, signImageName);
            // Unlike the MediaStore path, an IOException here propagates to Save and turns the
            // save into a failure.
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, mQualityImage.getItemQuality(), fOut);
            fOut.flush();
            fOut.close();
        }
    }
    /**
     * Inserts a DCIM entry named imageName and streams the JPEG into it. Every exception,
     * including a null URI from insert, is logged and swallowed, so Save still succeeds without a
     * gallery copy.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void saveImageToGallery(Bitmap bitmap, String imageName) {
        try {
            ContentResolver resolver = mContext.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/SkyFrog");
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = resolver.openOutputStream(Objects.requireNonNull(imageUri));
            QualityImage mQualityImage = new QualityImage(mContext);
            bitmap.compress(Bitmap.CompressFormat.JPEG, mQualityImage.getItemQuality(), outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (Exception e) {
            Log.e("hhhhhh", e.getLocalizedMessage());
        }
    }

    /**
     * Status "B" writes the receive header and items; status "R" records a milestone, then item
     * and header delivery data. Other statuses write nothing, though Save still reports success.
     */
    @SuppressLint("Range")
    private void manageJobData() throws Exception {

        if (jobModel.getJobStatus().equalsIgnoreCase("B")) {
            saveJobReceived();
            saveItemReceived();

        } else if (jobModel.getJobStatus().equalsIgnoreCase("R")) {
            updateMileStone();
            saveItemDelivery();
            saveJobDelivery();

        }
    }
    /**
     * Adds an uncommitted milestone row with a reference code built from two auth codes, then sets
     * the state table to "E" for reject or "S" otherwise. A non-numeric HHID makes Long.parseLong
     * throw, which stops the save.
     */
    @SuppressLint("SimpleDateFormat")
    private void updateMileStone() {
        DeviceUtils mDeviceutil = DeviceUtils.getInstance();
        String HHID = mDeviceutil.getHHID();
        ContentValues values = new ContentValues();
        String wJob = "U_JOBID = '" + jobModel.getJobNo() + "'";
        ContentResolver resolver = mContext.getContentResolver();
        String randomNUM = Utils.generateAuthCode(System.nanoTime()) + Utils.generateAuthCode(Long.parseLong(HHID));
        String cDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // When connected, the CurrentDate stamped by Save is kept; offline it is replaced with the
        // time formatted just above, and later steps use the replaced value.
        if (Connectivity.isConnected()) {
            String currentDate = CurrentDate;
            if(currentDate != "" || currentDate != null){
                CurrentDate = currentDate;
            }
        } else {
            CurrentDate = cDate;
        }
        ContentValues milestone = new ContentValues();
        milestone.put("U_JOBID", jobModel.getJobNo());
        milestone.put("U_HHID", HHID);
        milestone.put("U_MilestoneID", "M50000");
        milestone.put("U_JobStatus", "S");
        milestone.put("U_Lat", latitude);
        milestone.put("U_Lng", longitude);
        milestone.put("U_RefCode", randomNUM);
        milestone.put("U_commit", "N");
        milestone.put("U_CreateDate", CurrentDate);
        // A failed milestone insert is only printed, so the state update below still runs.
        try {
            resolver.insert(SkyFrogProvider.TMILESTONE_CONTENT_URI, milestone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isChecked) {
            values.put("U_Status", "E");
        } else {
            values.put("U_Status", "S");
        }
        resolver.update(SkyFrogProvider.TSTATE_CONTENT_URI, values, wJob, null);
    }
    /**
     * Copies gstatus, speed and direction from the first tracking row into gpsModel. With no rows
     * all three become empty strings; a NULL column yields null, which the reject and delivery
     * writers replace with defaults.
     */
    @SuppressLint("Range")
    private void getGPSDetail() throws Exception {
        ContentResolver resolver = mContext.getContentResolver();
        try {
            Cursor cur = resolver.query(TrackingProvider.MTRANS_CONTENT_URI, null,
                    null, null, null);
            String gstatus = "";
            String speed = "";
            String direction = "";
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                gstatus = cur.getString(cur.getColumnIndex("gstatus"));
                speed = cur.getString(cur.getColumnIndex("speed"));
                direction = cur.getString(cur.getColumnIndex("direction"));
            }
            if (cur != null) {
                cur.close();
            }
            gpsModel.setDirection(direction);
            gpsModel.setGststus(gstatus);
            gpsModel.setSpeed(speed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes the job's delivery point and the "Y" flag into the tracking table. The null selection
     * makes the update apply to every row of that table, and a job without a delivery point throws
     * here.
     */
    @SuppressLint("NewApi")
    private void updateTrackingTable() throws Exception {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("U_dlat", jobModel.getDeliveryPoint().getLat());
        values.put("U_dlng", jobModel.getDeliveryPoint().getLng());
        values.put("U_jobID", jobModel.getJobNo());
        values.put("U_radius", jobModel.getDeliveryPoint().getRadius());
        values.put("U_ajobStatus", "Y");
        values.put("U_DestinationName", jobModel.getDeliveryPoint().getName());
        values.put("U_radius", jobModel.getDeliveryPoint().getRadius());
        resolver.update(TrackingProvider.TRACKING_CONTENT_URI, values, null, null);
    }

    /**
     * Reject path: milestone, reject header, item rows, and delivery-reject header, in that order.
     * Normal path: state and header set to "R" with signature, position, GPS data and CurrentDate.
     * Both paths set the "takephoto" flag to "N" with commit(), which writes synchronously.
     */
    private void saveJobReceived() throws Exception {
        ContentValues values = new ContentValues();
        String wJob = "U_JOBID = '" + jobModel.getJobNo() + "'";
        if (isChecked) {
            updateMileStone();
            saveJobReceivedReject();
            // manageJobData calls saveItemReceived again after this method returns, so on reject
            // the item rows are rewritten with the same values.
            saveItemReceived();
            saveJobDeliveryRReject();
            SharedPreferences sharedPref = mContext.getSharedPreferences("CAMERA_FORCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("takephoto", "N");
            editor.commit();
        } else {
            ContentResolver resolver = mContext.getContentResolver();
            values.put("U_Status", "R");
            resolver.update(SkyFrogProvider.TSTATE_CONTENT_URI, values, wJob, null);
            updateTrackingTable();
            getGPSDetail();
            ContentValues jobheader = new ContentValues();
            jobheader.put("U_JOBID", jobModel.getJobNo());
            jobheader.put("U_Status", "R");
            jobheader.put("U_RDate", CurrentDate);
            jobheader.put("U_RSignimg", signImageName);
            jobheader.put("U_BackUpRImg", encodeSign);
            jobheader.put("U_Lat", latitude);
            jobheader.put("U_Lng", longitude);
            Log.e("ContentValues", CurrentDate + ": " + latitude + ": " + longitude);
            jobheader.put("U_GSTATUS", gpsModel.getGststus());
            jobheader.put("U_SPEED", gpsModel.getSpeed());
            jobheader.put("U_DIRECTION", gpsModel.getDirection());
            jobheader.put("U_Commit_R", "N");
            jobheader.put("U_ACKDATE", CurrentDate);
            resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, jobheader, wJob, null);

            SharedPreferences sharedPref = mContext.getSharedPreferences("CAMERA_FORCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("takephoto", "N");
            editor.commit();
        }
    }

    /**
     * Same header update as the normal receive path but with status "E"; it also changes the
     * in-memory job status to "E", and null GPS fields become "", "0" and "".
     */
    private void saveJobReceivedReject() throws Exception {
        ContentValues values = new ContentValues();
        String wJob = "U_JOBID = '" + jobModel.getJobNo() + "'";
        ContentResolver resolver = mContext.getContentResolver();
        values.put("U_Status", "E");
        resolver.update(SkyFrogProvider.TSTATE_CONTENT_URI, values, wJob, null);
        updateTrackingTable();
        getGPSDetail();
        ContentValues jobheader = new ContentValues();
        jobheader.put("U_JOBID", jobModel.getJobNo());
        jobheader.put("U_Status", "E");
        jobModel.setJobStatus("E");
        jobheader.put("U_RDate", CurrentDate);
        jobheader.put("U_RSignimg", signImageName);
        jobheader.put("U_BackUpRImg", encodeSign);
        jobheader.put("U_Lat", latitude);
        jobheader.put("U_Lng", longitude);
        if (gpsModel.getGststus() == null) {
            jobheader.put("U_GSTATUS", "");
        } else {
            jobheader.put("U_GSTATUS", gpsModel.getGststus());
        }
        if (gpsModel.getSpeed() == null) {
            jobheader.put("U_SPEED", "0");
        } else {
            jobheader.put("U_SPEED", gpsModel.getSpeed());
        }
        if (gpsModel.getDirection() == null) {
            jobheader.put("U_DIRECTION", "");
        } else {
            jobheader.put("U_DIRECTION", gpsModel.getDirection());
        }
        jobheader.put("U_Commit_R", "N");
        jobheader.put("U_ACKDATE", CurrentDate);
        resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, jobheader, wJob, null);

    }

    /**
     * First, for each detail line whose U_isEdit is not "Y" (null counts as "N"), copies ordered
     * U_Qty and U_PQTY into the received columns and marks it "FUL". Then a job-wide update either
     * zeroes and rejects all lines or sets status "R" with commit and edit flags "N".
     */
    @SuppressLint("Range")
    private void saveItemReceived() throws Exception {
        String wJobD = "U_JOBID = '" + jobModel.getJobNo() + "'";
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cur = resolver.query(SkyFrogProvider.JOBD_CONTENT_URI, null, wJobD,
                null, null);
        if ((cur != null) && (cur.getCount() != 0)) {
            cur.moveToFirst();

            do {
                String isEdit = cur.getString(cur.getColumnIndex("U_isEdit"));
                if (isEdit == null) {
                    isEdit = "N";
                }
                // Lines marked "Y" keep the received quantities already entered for them.
                if (!isEdit.equalsIgnoreCase("Y")) {
                    String line = cur.getString(cur.getColumnIndex("U_Line"));
                    String RQTY = cur.getString(cur.getColumnIndex("U_Qty"));
                    String RPQTY = cur.getString(cur.getColumnIndex("U_PQTY"));
                    ContentValues values = new ContentValues();
                    values.put("U_RQty", RQTY);
                    values.put("U_RPQTY", RPQTY);
                    values.put("U_STATUSRECEIVE", "FUL");
                    String wJob = "U_JOBID = '" + jobModel.getJobNo() + "' AND U_Line = '" + line + "'";
                    resolver.update(SkyFrogProvider.JOBD_CONTENT_URI, values, wJob, null);
                    values.clear();
                }
            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }

        // This update runs after the per-line loop and covers every line of the job, so on reject
        // it overrides the copied U_RQty with "0".
        ContentValues values = new ContentValues();
        String wJob = "U_JOBID = '" + jobModel.getJobNo() + "'";
        if (isChecked) {
            values.put("U_RQty", "0");
            values.put("U_DQty", "0");
            values.put("U_Status", "E");
            values.put("U_STATUSRECEIVE", "REJ");
            values.put("U_STATUSDELIVERY", "REJ");
        } else {
            values.put("U_Status", "R");
            values.put("U_Commit", "N");
            values.put("U_isEdit", "N");
        }

        resolver.update(SkyFrogProvider.JOBD_CONTENT_URI, values, wJob, null);
    }

    /**
     * Writes delivery date, position, verifying contact, GPS data with defaults for nulls, and the
     * Base64 backup image to the header. Status becomes "E" on reject or "S" otherwise, both in
     * the row and in jobModel.
     */
    private void saveJobDelivery() throws Exception {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        String wJob = "U_JOBID = '" + jobModel.getJobNo() + "'";
        getGPSDetail();
        values.put("U_JOBID", jobModel.getJobNo());
        values.put("U_DDate", CurrentDate);
        values.put("U_ACK", "N");
        values.put("U_DLat", latitude);
        values.put("U_DLng", longitude);
        values.put("VerifyByContact", ContactID);
        if (gpsModel.getGststus() == null) {
            values.put("U_GSTATUS", "");
        } else {
            values.put("U_GSTATUS", gpsModel.getGststus());
        }
        if (gpsModel.getSpeed() == null) {
            values.put("U_SPEED", "0");
        } else {
            values.put("U_SPEED", gpsModel.getSpeed());
        }
        if (gpsModel.getDirection() == null) {
            values.put("U_DIRECTION", "");
        } else {
            values.put("U_DIRECTION", gpsModel.getDirection());
        }
        values.put("U_ACKDATE", CurrentDate);
        values.put("U_BackUpDImg", encodeSign);

        // encodeSign is set by createSignBitmap before this runs in Save.
        Log.e("encodeSign", encodeSign);
        if (isChecked) {
            values.put("U_DSignimg", signImageName);
            values.put("U_Status", "E");
            jobModel.setJobStatus("E");
            values.put("U_Commit_S", "N");
            SharedPreferences sharedPref = mContext.getSharedPreferences("CAMERA_FORCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("takephoto", "N");
            editor.commit();
        } else {
            values.put("U_DSignimg", signImageName);
            values.put("U_Status", "S");
            jobModel.setJobStatus("S");
            SharedPreferences sharedPref = mContext.getSharedPreferences("CAMERA_FORCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("takephoto", "N");
            editor.commit();
        }

        // Unless satisfaction feedback is allowed, the satisfaction commit flag is set to "N" in
        // the same update; on reject it is "N" either way.
        if (!isAllowSatisfaction) {
            values.put("U_Commit_S", "N");
        }
        Log.e("saveJobDelivery","saveJobDelivery");
        resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, values, wJob, null);


        // The "takephoto" flag ends as "N" on every path through this method.
        SharedPreferences sharedPref = mContext.getSharedPreferences("CAMERA_FORCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("takephoto", "N");
        editor.commit();

    }

    /**
     * Delivery-side header update used when a job is rejected at receipt. Its only caller runs it
     * with isChecked true, so the image name is stored empty and the status is "E"; GPS values are
     * written as read, nulls included.
     */
    private void saveJobDeliveryRReject() throws Exception {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        String wJob = "U_JOBID = '" + jobModel.getJobNo() + "'";
        getGPSDetail();
        values.put("U_JOBID", jobModel.getJobNo());
        values.put("U_DDate", CurrentDate);
        values.put("U_ACK", "N");
        values.put("U_DLat", latitude);
        values.put("U_DLng", longitude);
        values.put("VerifyByContact", ContactID);
        values.put("U_GSTATUS", gpsModel.getGststus());
        values.put("U_SPEED", gpsModel.getSpeed());
        values.put("U_DIRECTION", gpsModel.getDirection());
        values.put("U_ACKDATE", CurrentDate);
        values.put("U_BackUpDImg", encodeSign);
        Log.e("encodeSign", encodeSign);
        if (isChecked) {
            values.put("U_DSignimg", "");
            values.put("U_Status", "E");
            jobModel.setJobStatus("E");
            values.put("U_Commit_S", "N");
        } else {
            values.put("U_DSignimg", signImageName);
            values.put("U_Status", "S");
            jobModel.setJobStatus("S");
        }

        if (!isAllowSatisfaction) {
            values.put("U_Commit_S", "N");
        }
        resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, values, wJob, null);
    }

    /**
     * For each line not marked edited, copies received quantities into the delivered ones, or only
     * sets U_DQty to "0" on reject, and marks it "FUL". Lines whose receive status is "REJ" also
     * get their receive reason copied as the delivery reason.
     */
    @SuppressLint("Range")
    private void saveItemDelivery() throws Exception {

        String wJobD = "U_JOBID = '" + jobModel.getJobNo() + "'";
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cur = resolver.query(SkyFrogProvider.JOBD_CONTENT_URI, null, wJobD,
                null, null);
        if ((cur != null) && (cur.getCount() != 0)) {
            cur.moveToFirst();

            do {
                String status = cur.getString(cur.getColumnIndex("U_STATUSRECEIVE"));
                String isEdit = cur.getString(cur.getColumnIndex("U_isEdit"));
                if (isEdit == null) {
                    isEdit = "N";
                }
                if (!isEdit.equalsIgnoreCase("Y")) {

                    String line = cur.getString(cur.getColumnIndex("U_Line"));
                    String RQTY = cur.getString(cur.getColumnIndex("U_RQty"));
                    String RPQTY = cur.getString(cur.getColumnIndex("U_RPQTY"));

                    ContentValues values = new ContentValues();
                    if (isChecked) {
                        values.put("U_DQty", "0");
                    } else {
                        values.put("U_DQty", RQTY);
                        values.put("U_DPQTY", RPQTY);
                    }
                    values.put("U_STATUSDELIVERY", "FUL");

                    // A NULL U_STATUSRECEIVE makes this call throw, which Save reports through
                    // onSaveJobFail after earlier rows were already updated.
                    if (status.equals("REJ")) {
                        String reason = cur.getString(cur.getColumnIndex("U_RREASON"));
                        values.put("U_DREASON", reason);
                    }
                    String wJob = "U_JOBID = '" + jobModel.getJobNo() + "' AND U_Line = '" + line + "'";
                    resolver.update(SkyFrogProvider.JOBD_CONTENT_URI, values, wJob, null);
                    values.clear();
                }
            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }

        // Job-wide pass after the loop: on reject every line gets U_DQty "0", status "E" and
        // delivery status "REJ", overriding "FUL" from the loop; otherwise status "S". Commit and
        // edit flags become "N" in both cases.
        ContentValues values = new ContentValues();
        String wJob = "U_JOBID = '" + jobModel.getJobNo() + "'";
        if (isChecked) {
            values.put("U_DQty", "0");
            values.put("U_Status", "E");
            values.put("U_STATUSDELIVERY", "REJ");
        } else {
            values.put("U_Status", "S");
        }
        values.put("U_Commit", "N");
        values.put("U_isEdit", "N");
        resolver.update(SkyFrogProvider.JOBD_CONTENT_URI, values, wJob, null);

        ContentValues itemupdate = new ContentValues();
        itemupdate.put("U_ajobStatus", "N");
    }

    private void SaveAndEncodeSignBitmap() throws IOException {
        String path = Environment.DIRECTORY_DCIM + File.separator + "Signature/" + signImageName;
        Bitmap decodedByte = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        QualityImage mQualityImage = new QualityImage(mContext);
        decodedByte.compress(Bitmap.CompressFormat.JPEG, mQualityImage.getItemQuality(), baos);
        encodeSign = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        SharedPreferences sharedPref = mContext.getSharedPreferences("SIGN_IMG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("filepath", encodeSign);
        editor.apply();
        Log.e("uuuuuu", encodeSign);
        baos.flush();
        baos.close();
    }

    /**
     * Chooses the "Please sign name" prompt, the "Local" language text, or the Vietnamese text;
     * the Vietnamese setting is checked last and wins over the language preference.
     */
    private void checkSignedAndSelectReason() {

        String alertMsg1 = "Please sign name";
        SharedPreferences mPrefs = mContext.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
        String mLang = mPrefs.getString("LANGUAGE", "English");

        if (mLang.equalsIgnoreCase("Local")) {
            alertMsg1 = "คุณยังไม่ได้เซ็นต์ชื่อ";
        }

        SettingMain_Language mSetting = new SettingMain_Language(mContext);
        if (mSetting.IsVietnameseLanguage()) {
            alertMsg1 = "Vui lòng ký tên";
        }
        if (onSaveStateListener != null) {
            onSaveStateListener.onSaveJobFail(alertMsg1);
        }

    }

    /**
     * Reason prompt with only English and "Local" variants, sent as a save failure.
     */
    private void checkSelectReason() {
        String alertMsg = "Please select reject reason !";
        SharedPreferences mPrefs = mContext.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
        String mLang = mPrefs.getString("LANGUAGE", "English");

        if (mLang.equalsIgnoreCase("Local")) {
            alertMsg = "คุณยังไม่ได้เลือกเหตุผล";
        }
        if (onSaveStateListener != null) {
            onSaveStateListener.onSaveJobFail(alertMsg);
        }

    }

    /**
     * Returns the display name of the approval-point contact whose ID equals ContactID. If that
     * contact is not a default and some other entry is, the status is appended: with entries
     * A(default) and B, and ContactID B, the result is B's name followed by spaces and "(status)".
     * It returns "" when no entry matches, and the last matching entry wins.
     */
    public String getApproval(String status) {
        JobH mJobHead = new JobH(mContext);
        // get(0) below needs a header row for the job; with none it throws.
        ArrayList<JobH> jobHead = mJobHead.getJobHs(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_JOBID = '" + jobModel.getJobNo() + "'", null, null);
        ApprovalManager mApprovalManager = new ApprovalManager();
        String nameSign = "";
        String isDefault = "";
        ArrayList<PointApprovalModel> mApprovallist = mApprovalManager.getPointApproval(jobHead.get(0).U_DPOI);
        // isDefault gathers "true" once per default entry, so it is non-empty exactly when at
        // least one default exists.
        for (int i = 0; i < mApprovallist.size(); i++) {
            if (mApprovallist.get(i).isDefault()) {
                isDefault = isDefault + mApprovallist.get(i).isDefault();
            }
        }
        for (int i = 0; i < mApprovallist.size(); i++) {
            if (mApprovallist.get(i).getContactID() == Integer.valueOf(ContactID)) {
                ContactManager mContactManager = new ContactManager();
                nameSign = mContactManager.getContact(String.valueOf(mApprovallist.get(i).getContactID())).getName();
                if (!mApprovallist.get(i).isDefault() && !isDefault.isEmpty()) {
                    nameSign = nameSign + "         (" + status + ")";
                }
            }
        }
        return nameSign;
    }

    /**
     * Builds and shows a two-button alert with the given context, which must be able to show
     * dialogs; the buttons run the passed listeners.
     */
    public void DialogManager(final Context mContext, final String title, final String mesage, final String titleOk, final String titleCancel, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative, final boolean iscancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(mesage);
        builder.setCancelable(iscancelable);
        builder.setPositiveButton(titleOk, positive);
        builder.setNegativeButton(titleCancel, negative);
        builder.show();
    }

    /**
     * For status "B" deletes the receive image file named in jobModel and blanks U_RManimg; for
     * "R" does the same for the delivery image. For any other status no column is set before the
     * update.
     */
    public void discardSign() {
        ContentValues values = new ContentValues();
        if (jobModel.getJobStatus().equalsIgnoreCase("B")) {
            String sign = jobModel.getRManimg();
            deleteFile(sign);
            values.put("U_RManimg", "");
        } else if (jobModel.getJobStatus().equalsIgnoreCase("R")) {
            String sign = jobModel.getDManimg();
            deleteFile(sign);
            values.put("U_DManimg", "");
        }
        ContentResolver resolver = mContext.getContentResolver();
        String wJob = "U_JOBID = '" + jobModel.getJobNo() + "'";
        resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, values, wJob, null);
    }

    /**
     * Replaces any earlier file of the same name under ConstanstURL.pathIMG with a JPEG from
     * signView, then resets the pad to white. Errors are only printed.
     */
    public void createRejectSignImage() {
        try {
            final String file_path = ConstanstURL.pathIMG;
            File dir = new File(file_path);

            File file1 = new File(dir, signImageName);
            if (file1.exists()) {
                file1.delete();
            }
            signView.destroyDrawingCache();
            signView.convertToJPEGFile(signImageName);
            setupSignView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Blanks the stored reject code, so a later Save() with reject checked stops at the reason
     * prompt until a code is written again.
     */
    public void updateReject() {
        ContentValues values = new ContentValues();
        values.put("U_RejectCode", "");
        ContentResolver resolver = mContext.getContentResolver();
        String wJob = "U_JOBID = '" + jobModel.getJobNo() + "'";
        resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, values, wJob, null);
    }

    public void setOnStatusListener(SingleSignManager.onStatus onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    private String NameSignatureImage() {
        String Signimg = "";
        if (StatusUtil.getStatus(jobStatus) == StatusUtil.status_open) {
            Signimg = "Sign-R-_" + jobModel.getJobNo() + "_" + DateTime.getInstance().getShotDateNew() + ".jpg";
        } else if (StatusUtil.getStatus(jobStatus) == StatusUtil.status_receive) {
            Signimg = "Sign-D-" + jobModel.getJobNo() + "_" + DateTime.getInstance().getShotDateNew() + ".jpg";
        }
        return Signimg;
    }

    public void setSignView(SignatureView signView) {
        this.signView = signView;
    }

    /**
     * Removes every "/" so the job number cannot add folder levels to the image path; "A/B/1"
     * gives "AB1". A null name throws.
     */
    public void setSignImageName(String signImageName) {
        this.signImageName = signImageName.replace("/", "");
    }

    public void setContactID(String contactID) {
        ContactID = contactID;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOnSaveStateListener(SingleSignManager.onSaveJobState onSaveStateListener) {
        this.onSaveStateListener = onSaveStateListener;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Reads U_RejectCode from the job's first header row, mapping NULL to "". Returns "" when the
     * job has no header row.
     */
    @SuppressLint("Range")
    private String getRejectCode() {
        String wJob = "U_JOBID = '" + jobModel.getJobNo() + "'";
        Cursor cur = mContext.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null,
                wJob, null, null);
        String wReject = "";
        if ((cur != null) && (cur.getCount() != 0)) {
            cur.moveToFirst();
            wReject = cur.getString(cur.getColumnIndex("U_RejectCode"));
            cur.close();
            if (wReject == null) {
                wReject = "";
            }
            Log.e("wReject", wReject);
        }
        return wReject;
    }

    /**
     * Removes the named file from ConstanstURL.pathIMG if it exists; a missing file is left alone.
     */
    private void deleteFile(String fileName) {
        final String file_path = ConstanstURL.pathIMG;
        File dir = new File(file_path);
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * No-op when no signature view has been set.
     */
    private void setupSignView() {
        if (signView != null) {
            signView.destroyDrawingCache();
            signView.setBackgroundColor(Color.WHITE);
            signView.setDrawingCacheBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Loads reasons whose type is "S" or empty into MasterModel items holding name, code and type.
     * Read errors are printed and leave the items gathered so far; the cursor is closed in
     * finally.
     */
    public List<MasterModel> getReasonItem() {
        List<MasterModel> mlist = new ArrayList<>();
        Cursor	 mCursor = Contextor.getInstance().getContext().getContentResolver().query(SkyFrogProvider.RES_CONTENT_URI,
                null,"U_TYPE = 'S' OR U_TYPE = ''", null, null);
        try {
            if(mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    MasterModel mMaster = new MasterModel();
                    mMaster.setName(mCursor.getString(mCursor.getColumnIndex("U_ITEMNAME")));
                    mMaster.setCode(mCursor.getString(mCursor.getColumnIndex("U_ITEMNO")));
                    mMaster.setDescription(mCursor.getString(mCursor.getColumnIndex("U_TYPE")));
                    mlist.add(mMaster);

                } while (mCursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            mCursor.close();
        }
        return  mlist;
    }
    /**
     * Stores a rating row marked "N" for the job, then sets the header's satisfaction commit flag
     * to "N" so the feedback is picked up. Failures are only printed.
     */
    public void setFeedbackResult(int mRate,String mReeasonID,String mRemark){
        try {
            ContentValues values = new ContentValues();
            ContentResolver resolver = mContext.getContentResolver();
            values.put("JobNo", jobModel.getJobNo());
            values.put("Point", mRate);
            values.put("ReasonID", mReeasonID);
            values.put("Remark", mRemark);
            values.put("State", "N");
            resolver.insert(SkyFrogProvider.RATING_CONTENT_URI, values);
            String wJob = "U_JOBID = '" + jobModel.getJobNo() + "'";
            ContentValues jobheader = new ContentValues();
            jobheader.put("U_Commit_S", "N");
            resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, jobheader, wJob, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stamps create and payment dates with the same sync time, then posts the payment
     * asynchronously. A successful body with isSuccess goes to sendSuccess; a false flag or
     * non-2xx reply goes to sendProblem; a network error goes to sendFailure.
     */
    private void sendPayment(PaymentDao mPayment){
        mPayment.setCreateDate(DateTime.getInstance().gettimesync());
        mPayment.setPaymentDate(DateTime.getInstance().gettimesync());
        Log.e("HttpManagerLog1", new GsonBuilder().create().toJson(mPayment));
        Http2PaymentManager.getInstance().getService().Payment(mPayment).enqueue(new Callback<ResultPayment>() {
            @Override
            public void onResponse(Call<ResultPayment> call, Response<ResultPayment> response) {
                if (response.isSuccessful()) {
                    Log.e("HttpManagerLog", new GsonBuilder().create().toJson(response.body()));
                    ResultPayment mPayment = response.body();
                    if (mPayment.isSuccess()) {
                        sendSuccess();
                    } else {
                        // Appending "" turns a null message into the text "null" rather than
                        // passing null on.
                        sendProblem(mPayment.getMessage()+"");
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
     * Builds the payment call against the base node API URL from DeviceUtils without running it;
     * the caller must execute or enqueue it.
     */
    public Call<ResultPayment> postPayment(PaymentDao mPayment) {
        return ServicePayment.newInstance(DeviceUtils.getInstance().getKEY_BASE_NODE_API()).getApi(api).Payment(mPayment);
    }

    /**
     * Calls the listener directly, while the problem and failure paths post to the main thread.
     */
    private void sendSuccess() {
        if (homeListener != null) {
            homeListener.onSendSuccess();
        }
    }

    /**
     * Posts to the main looper so the listener runs on the UI thread, whichever thread delivered
     * the failure.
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

    public JobModel getJobModel() {
        return jobModel;
    }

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
     * Sends the stored payment only when connected; a missing payment is reported as "Receipt is
     * null", and no connection as onNotConnect. Nothing is queued for later.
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
