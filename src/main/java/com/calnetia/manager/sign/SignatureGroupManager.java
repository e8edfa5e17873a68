/*
 * Records a driver's signature for a group of jobs and writes the receive or delivery outcome into
 * job header, job detail, milestone and rating tables through content providers. The caller fills
 * in the state with setters, then calls SaveData. SaveData validates the reject reason and the
 * signature and dispatches on the current job's status. "B" goes to ReceivedState and "R" goes to
 * DeliveryState, and both loop over jobNoList, rendering the signature layout to a Base64 JPEG and
 * a stored image file. Results reach the caller through onSaveState. Separately,
 * checkInternetConnect posts a stored PaymentDao over Retrofit and reports the outcome through a
 * PaymentCreditHome listener.
 */
package com.calnetia.manager.sign;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calnetia.controller.JobController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.fragment.ListviewLoadFragment;
import com.calnetia.fragment.ListviewPointFragment;
import com.calnetia.interacter.PaymentDetailInteractor;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.manager.http.ApiService;
import com.calnetia.manager.http.Http2PaymentManager;
import com.calnetia.manager.http.ServicePayment;
import com.calnetia.model.DateTime;
import com.calnetia.model.GPSModel;
import com.calnetia.model.JobH;
import com.calnetia.model.LoginModel;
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
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Setters fill in the state that the save path reads. jobModel, jobNoList, signView and
 * linearLayout must all be set before SaveData, because the save steps dereference each of them
 * without null checks.
 */
public class SignatureGroupManager {
    /**
     * Set by SaveData to the local time as "yyyy-MM-dd HH:mm:ss". It is reused for every date
     * column and milestone row written during that save, so all jobs in one group share a single
     * timestamp.
     */
    private String CurrentDate;
    /**
     * Separate from jobModel's status. It is read only by NameSignatureImage, through StatusUtil,
     * to choose the file-name prefix.
     */
    private String jobStatus;
    /**
     * latitude and longitude come from the caller and stay 0.0 until set. They are written into
     * header lat/lng columns and milestone rows.
     */
    private double latitude;
    private double longitude;
    private JobModel jobModel;
    /**
     * True when the user chose to reject. It makes SaveData demand a reject code, sends
     * ReceivedState through the reject writers, and zeroes delivered quantities.
     */
    private boolean isReasonCheck;
    /**
     * The layout that RenderSignatureImage draws into a bitmap; its drawing cache becomes the
     * stored signature image.
     */
    private LinearLayout linearLayout;
    /**
     * Job numbers signed together. Every state writer, the rating insert and UpdateNewJob loop
     * over this list.
     */
    private List<String> jobNoList;
    private SignatureView signView;
    private Context mContext;
    /**
     * getGPSDetail refills it from the tracking table before each header write, and its values go
     * into U_GSTATUS, U_SPEED and U_DIRECTION.
     */
    private GPSModel gpsModel;
    /**
     * Read only by the delivery writers, where false sets U_Commit_S to "N".
     */
    private boolean isAllowSatisfaction;
    private PaymentDetailInteractor.PaymentCreditHome homeListener;
    /**
     * Payload for checkInternetConnect. When it is null, that method reports "Receipt is null"
     * instead of sending.
     */
    private PaymentDao paymentDao;
    ApiService api;
    int count1 = 0;
    /**
     * Device id read once in the constructor. InitMileStone parses it with Long.parseLong, so it
     * must hold a decimal number or the save fails with that exception.
     */
    private String HandHeldID;
    /**
     * Written into VerifyByContact by the delivery writers. It stays null until setContactID is
     * called.
     */
    private String ContactID;

    /**
     * Takes the context from the Contextor singleton and the device id from DeviceUtils.
     * Everything else must be supplied through setters before use.
     */
    public SignatureGroupManager() {
        this.mContext = Contextor.getInstance().getContext();
        this.HandHeldID = DeviceUtils.getInstance().getHHID();
        this.gpsModel = new GPSModel();
    }


    /**
     * Sends only when Connectivity reports a connection and a PaymentDao is set. The "Receipt is
     * null" and not-connected reports call the listener directly on the calling thread, unlike
     * sendProblem and sendFailure, which post to the main looper.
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

    /**
     * Callbacks fired by initial() to tell the screen which signing step the current job's status
     * calls for.
     */
    public interface onStatus {
        void onDelivery();

        void onReceived();

        void onOtherStatus();
    }

    /**
     * Stamps the DAO, logs it as JSON and enqueues the call asynchronously. A 2xx response whose
     * result reports success calls sendSuccess. A 2xx response with a failed result calls
     * sendProblem with the server message. A non-2xx response calls sendProblem with the HTTP
     * reason phrase. A transport error calls sendFailure.
     */
    private void sendPayment(final PaymentDao paymentDao) {
        // Both create and payment dates get the same synced time, and the caller's DAO object
        // itself is modified.
        paymentDao.setCreateDate(DateTime.getInstance().gettimesync());
        paymentDao.setPaymentDate(DateTime.getInstance().gettimesync());
        Gson gson = new GsonBuilder().create();
        Log.d("HttpManagerLogGroup", gson.toJson(paymentDao));
        Http2PaymentManager.getInstance().getService().Payment(paymentDao).enqueue(new Callback<ResultPayment>() {
            @Override
            public void onResponse(Call<ResultPayment> call, Response<ResultPayment> response) {
                if (response.isSuccessful()) {
                    Gson gson = new GsonBuilder().create();
                    Log.d("HttpManagerLog", gson.toJson(response.body()));
                    ResultPayment result = response.body();
                    if (result.isSuccess()) {
                        sendSuccess();
                    } else {
                        // Appending "" turns a null server message into the text "null" rather
                        // than passing null on.
                        sendProblem(result.getMessage() + "");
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
     * Builds a call against the base node API URL from DeviceUtils but does not run it; the caller
     * must execute or enqueue the returned Call. This is a different client from the
     * Http2PaymentManager used by sendPayment.
     */
    public Call<ResultPayment> postPayment(PaymentDao paymentDao) {
        Log.e("Checkllll", DeviceUtils.getInstance().getKEY_BASE_NODE_API());
        return ServicePayment.newInstance(DeviceUtils.getInstance().getKEY_BASE_NODE_API()).getApi(api).Payment(paymentDao);
    }

    /**
     * Calls the listener on whatever thread delivers the Retrofit response, without posting to the
     * main looper as the failure paths do.
     */
    private void sendSuccess() {
        if (homeListener != null) {
            homeListener.onSendSuccess();
        }
    }

    private void sendFailure() {
        // Posting to the main looper lets the listener update UI no matter which thread the
        // failure arrived on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (homeListener != null) {
                    homeListener.onSendFailed();
                }
            }
        });
    }

    private void sendProblem(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (homeListener != null) {
                    homeListener.onSendProblem(msg);
                }
            }
        });
    }

    /**
     * Removes a file of the given name from ConstanstURL.pathIMG if it exists; the boolean result
     * of delete is ignored.
     */
    private void deleteFile(String fileName) {
        String path = "";

        path = ConstanstURL.pathIMG;


        File filename = new File(path, fileName);
        if (filename.exists()) {
            filename.delete();
        }
    }

    /**
     * Works on the current jobModel only, not the whole group. Status "B" deletes the file named
     * by getRManimg and blanks U_RManimg, and "R" does the same for the DMan image. For any other
     * status nothing is deleted and cv holds no columns.
     */
    public void discardSign() {
        ContentValues cv = new ContentValues();
        if (jobModel.getJobStatus().equalsIgnoreCase("B")) {
            deleteFile(jobModel.getRManimg());
            cv.put("U_RManimg", "");
        } else if (jobModel.getJobStatus().equalsIgnoreCase("R")) {
            deleteFile(jobModel.getDManimg());
            cv.put("U_DManimg", "");
        }
        ContentResolver resolver = mContext.getContentResolver();
        String whereClause = "U_JOBID = '" + jobModel.getJobNo() + "'";
        resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, cv, whereClause, null);
    }

    private onStatus onStatusListener;

    /**
     * Uses case-sensitive equals, unlike manageJobData's equalsIgnoreCase. For example, a status
     * of "b" fires onOtherStatus here but would still be saved as a receive. Each branch does
     * nothing when no listener is set.
     */
    public void initial() {
        if (jobModel.getJobStatus().equals("B")) {
            if (onStatusListener != null) onStatusListener.onReceived();
        } else if (jobModel.getJobStatus().equals("R")) {
            if (onStatusListener != null) onStatusListener.onDelivery();
        } else {
            if (onStatusListener != null) onStatusListener.onOtherStatus();
        }
    }

    public PaymentDao getPaymentDao() {
        return paymentDao;
    }

    public void setPaymentDao(PaymentDao paymentDao) {
        this.paymentDao = paymentDao;
    }

    /**
     * This value only controls which prefix NameSignatureImage uses.
     */
    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }


    /**
     * Sets isNewjob to "N" on every header in jobNoList with one update, using the selection JobH
     * builds from the list. Any exception, such as a null list, is printed and swallowed.
     */
    public void UpdateNewJob() {
        try {
            String[] jobStringArray = jobNoList.toArray(new String[jobNoList.size()]);
            ArrayList<String> jobNo = new ArrayList<>(Arrays.asList(jobStringArray));
            ContentValues cv = new ContentValues();
            cv.put("isNewjob", "N");
            ContentResolver resolver = mContext.getContentResolver();
            JobH jobh = new JobH();
            String whereClause = jobh.getJobHSelection(jobNo);
            resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, cv, whereClause, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins job numbers with ", ", so ["A1","A2"] gives "A1, A2" and an empty list gives "". The
     * separator test checks the text built so far, so a leading empty entry gets no separator:
     * ["", "X"] gives "X".
     */
    public String jobNoListText() {
        String jobNoString = "";
        for (int i = 0; i < jobNoList.size(); i++) {
            if (jobNoString.isEmpty()) {
                jobNoString += jobNoList.get(i);
            } else {
                jobNoString += ", " + jobNoList.get(i);
            }
        }
        return jobNoString;
    }

    /**
     * Builds "Sign-R-<job>_<short date>.jpg" when StatusUtil maps jobStatus to status_open and
     * "Sign-D-..." when it maps to status_receive; any other status yields "". The job number
     * comes from the single current jobModel, so every job in a group gets the same base name.
     */
    private String NameSignatureImage() {
        String ImageName = "";
        if (StatusUtil.getStatus(jobStatus) == StatusUtil.status_open) {
            //ReceivedState
            ImageName = "Sign-R-" + jobModel.getJobNo() + "_" + DateTime.getInstance().getShotDateNew() + ".jpg";
        } else if (StatusUtil.getStatus(jobStatus) == StatusUtil.status_receive) {
            //DeliveryState
            ImageName = "Sign-D-" + jobModel.getJobNo() + "_" + DateTime.getInstance().getShotDateNew() + ".jpg";
        }
        return ImageName;
    }

    public List<String> getJobNoList() {
        return jobNoList;
    }

    /**
     * Set before SaveData, UpdateNewJob or setFeedbackResult, since each of them iterates this
     * list directly.
     */
    public void setJobNoList(List<String> jobNoList) {
        this.jobNoList = jobNoList;
    }

    /**
     * Entry point for saving. A reject with no stored reject code fails with the select-reason
     * message. No signature without a reject fails with the please-sign message. Otherwise the
     * jobs are written and onSaveSuccess fires. For a reject with a code but no signature, the
     * view is cleared and onSaveFail(please sign) fires, yet the save still runs, so the listener
     * receives onSaveFail followed by onSaveSuccess.
     */
    public void SaveData() {
        Log.e("SaveData", "SaveData");
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date dateObj = new Date();
        String nDate = curFormater.format(dateObj);

        // Both branches store the same local time, so connectivity has no effect on the timestamp.
        if (Connectivity.isConnected()) {
            CurrentDate = nDate;
        } else {
            CurrentDate = nDate;
        }

        // getRejectCode reads only the current jobModel's header, so the group's other jobs are
        // not checked for a code.
        if (getRejectCode().equalsIgnoreCase("") && isReasonCheck) {
            Log.e("isReasonCheck", "isReasonCheck");
            checkSelectReason();
        } else {
            if (!signView.isSign && !isReasonCheck) {
                try {
                    checkSignedAndSelectReason();
                } catch (Exception e) {
                    checkSignedAndSelectReason();
                    e.printStackTrace();
                }
            } else {
                try {
                    if (!signView.isSign) {
                        signView.clear();
                        try {
                            checkSignedAndSelectReason();
                        } catch (Exception e) {
                            checkSignedAndSelectReason();
                            e.printStackTrace();
                        }
                    }
                    // manage data
                    manageJobData();
                    // callback
                    if (onSaveStateListener != null) onSaveStateListener.onSaveSuccess();
                } catch (Exception e) {
                    // On an exception from manageJobData, the listener first gets the please-sign
                    // message and then a second onSaveFail carrying the exception text.
                    checkSignedAndSelectReason();
                    // callback
                    if (onSaveStateListener != null) onSaveStateListener.onSaveFail(e.toString());
                }
            }
        }
    }

    /**
     * Dispatches on the current jobModel's status regardless of case. Statuses other than B and R
     * write nothing, but SaveData still reports success.
     */
    private void manageJobData() throws Exception {
        if (jobModel.getJobStatus().equalsIgnoreCase("B")) {
            ReceivedState();
        } else if (jobModel.getJobStatus().equalsIgnoreCase("R")) {
            DeliveryState();
        }
    }

    /**
     * Reads the empty-toner login setting afresh on each call, so several lookups happen per job.
     */
    private boolean EnabledEmptyToner() {
        LoginModel loginModel = new LoginModel(mContext);
        return loginModel.getEmptyToner();
    }

    /**
     * Renders and names the signature once for the whole group. Then, for each job, it updates the
     * detail lines, inserts a milestone, refreshes GPS and writes the header as delivered ("S") or
     * rejected ("E"). The local jobModel loaded per job shadows the field, while this.jobModel's
     * status is overwritten each pass, so after the loop it holds the last job's outcome.
     */
    private void DeliveryState() throws Exception {
        String BackupImageString = RenderSignatureImage();
        String Signimage = NameSignatureImage();
        for (String jobNo : jobNoList) {
            Log.e("Delivery_jobNo", jobNo);
            boolean isEmptyToner = false;
            ItemDeliveryState(jobNo);
            String whereClause = "U_JOBID = '" + jobNo + "'";
            // indexOf returns the first position, so a duplicated job number reuses the same index
            // in the milestone reference seed.
            InitMileStone(jobNoList.indexOf(jobNo), jobNo);
            ContentValues cv2 = new ContentValues();
            cv2.put("U_ajobStatus", "N");
            getGPSDetail();
            ContentValues cv = new ContentValues();
            cv.put("U_JOBID", jobNo);
            JobModel jobModel = new JobController(mContext).getJobModel(jobNo);

            // Empty-toner jobs need the setting turned on and either job type 999 or a number
            // ending in "_R". For example, with the setting on, "J55_R" is saved as "S" even when
            // isReasonCheck is true.
            if (EnabledEmptyToner() && (jobModel.getJobType() == 999 || jobModel.getJobNo().endsWith("_R"))) {
                isEmptyToner = true;
            } else {
                isEmptyToner = false;
            }
            if (isReasonCheck && !isEmptyToner) {
                cv.put("U_Status", "E");
                this.jobModel.setJobStatus("E");
                cv.put("U_Commit_S", "N");
                cv.put("U_DSignimg", Signimage);
                // takephoto is reset to "N" in both branches and again after the header update, so
                // it is "N" however the write ends.
                android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences("CAMERA_FORCE", 0).edit();
                editor.putString("takephoto", "N");
                editor.commit();
            } else {
                cv.put("U_Status", "S");
                cv.put("U_DSignimg", Signimage);
                this.jobModel.setJobStatus("S");
                cv.put("U_Commit_S", "N");
                android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences("CAMERA_FORCE", 0).edit();
                editor.putString("takephoto", "N");
                editor.commit();
            }

            cv.put("U_DDate", CurrentDate);
            cv.put("U_ACK", "N");
            cv.put("U_DLat", latitude);
            cv.put("U_DLng", longitude);
            cv.put("VerifyByContact", ContactID);
            cv.put("U_ACKDATE", CurrentDate);
            Log.e("isAllowSatisfaction", isAllowSatisfaction + "");
            if (!isAllowSatisfaction) {
                cv.put("U_Commit_S", "N");
                Log.e("isAllowSatisfaction", "111");
            }


            cv.put("U_GSTATUS", gpsModel.getGststus());
            cv.put("U_SPEED", gpsModel.getSpeed());
            cv.put("U_DIRECTION", gpsModel.getDirection());
            // Base64 JPEG of the whole signature layout. It is null if rendering threw.
            cv.put("U_BackUpDImg", BackupImageString);
            ContentResolver c = mContext.getContentResolver();
            c.update(SkyFrogProvider.JOBH_CONTENT_URI, cv, whereClause, null);
            android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences("CAMERA_FORCE", 0).edit();
            editor.putString("takephoto", "N");
            editor.commit();

            try {
                // These shared static fields on the two list fragments end up holding the last
                // job's header status.
                ListviewPointFragment.ConstantStatusJob = cv.get("U_Status").toString();
                ListviewLoadFragment.ConstantStatusJob = cv.get("U_Status").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Single-job delivery write used only from the reject path of ReceivedState. It re-renders and
     * re-saves the signature on each call. Unlike DeliveryState, it does not consult the
     * empty-toner rule for the header and inserts no milestone; its caller does that.
     */
    private void DeliveryStateReject(String jobNo) throws Exception {
        String BackupImageString = RenderSignatureImage();
        String Signimage = NameSignatureImage();
        ItemDeliveryState(jobNo);
        String whereClause = "U_JOBID = '" + jobNo + "'";
        ContentValues cv2 = new ContentValues();
        cv2.put("U_ajobStatus", "N");
        getGPSDetail();
        ContentValues cv = new ContentValues();
        cv.put("U_JOBID", jobNo);
        if (isReasonCheck) {
            cv.put("U_Status", "E");
            jobModel.setJobStatus("E");
            cv.put("U_Commit_S", "N");
            // On a reject, the delivery signature column is blanked instead of taking the rendered
            // image name.
            cv.put("U_DSignimg", "");
        } else {
            cv.put("U_Status", "S");
            cv.put("U_DSignimg", Signimage);
            jobModel.setJobStatus("S");
            cv.put("U_Commit_S", "N");
        }

        cv.put("U_DDate", CurrentDate);
        cv.put("U_ACK", "N");
        cv.put("U_DLat", latitude);
        cv.put("U_DLng", longitude);
        cv.put("VerifyByContact", ContactID);
        cv.put("U_ACKDATE", CurrentDate);

        if (!isAllowSatisfaction) {
            cv.put("U_Commit_S", "N");
        }
        cv.put("U_GSTATUS", gpsModel.getGststus());
        cv.put("U_SPEED", gpsModel.getSpeed());
        cv.put("U_DIRECTION", gpsModel.getDirection());
        cv.put("U_BackUpDImg", BackupImageString);
        ContentResolver c = mContext.getContentResolver();
        c.update(SkyFrogProvider.JOBH_CONTENT_URI, cv, whereClause, null);

        try {
            ListviewPointFragment.ConstantStatusJob = cv.get("U_Status").toString();
            ListviewLoadFragment.ConstantStatusJob = cv.get("U_Status").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For a receive, each job either goes through the reject writers or gets its lines and header
     * marked received. On a reject, the job is written as rejected on receive, then as rejected on
     * delivery, then gets a milestone, so a rejected pickup is closed straight through. Only the
     * reject branch inserts a milestone.
     */
    private void ReceivedState() throws Exception {
        String BackupImageString = RenderSignatureImage();
        String Signimage = NameSignatureImage();
        for (String jobNo : jobNoList) {
            Log.e("jobNoSig", jobNo.toString());
            if (isReasonCheck) {
                // This must run before DeliveryStateReject. ItemReceivedState sets U_STATUSRECEIVE
                // to "REJ" on every line of a non-empty-toner job, and ItemDeliveryState then sees
                // "REJ" and copies each line's U_RREASON into U_DREASON.
                saveJobReceivedReject(jobNo.toString());
                DeliveryStateReject(jobNo.toString());
                InitMileStone(jobNoList.indexOf(jobNo), jobNo);
                android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences("CAMERA_FORCE", 0).edit();
                editor.putString("takephoto", "N");
                editor.commit();


            } else {
                ItemReceivedState(jobNo);

                ContentResolver resolver = mContext.getContentResolver();
                String whereClause = "U_JOBID = '" + jobNo + "'";

                ContentValues cv = new ContentValues();
                getGPSDetail();
                ContentValues cn = new ContentValues();
                cn.put("U_dlat", jobModel.getDLat());
                cn.put("U_dlng", jobModel.getDLng());
                cn.put("U_jobID", jobNo);
                cn.put("U_radius", jobModel.getDeliveryPoint().getRadius());
                cn.put("U_poiID", jobModel.getDPointID());
                cn.put("U_ajobStatus", "Y");

                // Unlike the reject path, the header here takes status "R" with receive date,
                // image and coordinates only, and no delivery columns are touched.
                cv.put("U_Status", "R");
                cv.put("U_RDate", CurrentDate);
                cv.put("U_RSignimg", Signimage);
                cv.put("U_Lat", latitude);
                cv.put("U_Lng", longitude);

                cv.put("U_ACKDATE", CurrentDate);
                cv.put("U_Commit_R", "N");

                cv.put("U_GSTATUS", gpsModel.getGststus());
                cv.put("U_SPEED", gpsModel.getSpeed());
                cv.put("U_DIRECTION", gpsModel.getDirection());
                cv.put("U_BackUpRImg", BackupImageString);

                resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, cv, whereClause, null);
                android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences("CAMERA_FORCE", 0).edit();
                editor.putString("takephoto", "N");
                editor.commit();

                try {
                    ListviewPointFragment.ConstantStatusJob = cv.get("U_Status").toString();
                    ListviewLoadFragment.ConstantStatusJob = cv.get("U_Status").toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same receive-side header write as the normal branch of ReceivedState, but with status "E".
     * It renders and stores the signature again for this job.
     */
    private void saveJobReceivedReject(String jobNo) throws Exception {
        String BackupImageString = RenderSignatureImage();
        String Signimage = NameSignatureImage();
        Log.e("jobNoSig", jobNo.toString());
        ItemReceivedState(jobNo);

        ContentResolver resolver = mContext.getContentResolver();
        String whereClause = "U_JOBID = '" + jobNo + "'";

        ContentValues cv = new ContentValues();
        getGPSDetail();
        ContentValues cn = new ContentValues();
        cn.put("U_dlat", jobModel.getDLat());
        cn.put("U_dlng", jobModel.getDLng());
        cn.put("U_jobID", jobNo);
        cn.put("U_radius", jobModel.getDeliveryPoint().getRadius());
        cn.put("U_poiID", jobModel.getDPointID());
        cn.put("U_ajobStatus", "Y");

        cv.put("U_Status", "E");
        cv.put("U_RDate", CurrentDate);
        cv.put("U_RSignimg", Signimage);
        cv.put("U_Lat", latitude);
        cv.put("U_Lng", longitude);

        cv.put("U_ACKDATE", CurrentDate);
        cv.put("U_Commit_R", "N");

        cv.put("U_GSTATUS", gpsModel.getGststus());
        cv.put("U_SPEED", gpsModel.getSpeed());
        cv.put("U_DIRECTION", gpsModel.getDirection());
        cv.put("U_BackUpRImg", BackupImageString);

        resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, cv, whereClause, null);

        try {
            ListviewPointFragment.ConstantStatusJob = cv.get("U_Status").toString();
            ListviewLoadFragment.ConstantStatusJob = cv.get("U_Status").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes gstatus, speed and direction from the first tracking row, with no selection applied.
     * If the table is empty, all three become empty strings. If reading a column throws, the
     * setters are skipped and gpsModel keeps its earlier values. Errors are printed and not
     * rethrown despite the throws clause.
     */
    private void getGPSDetail() throws Exception {
        ContentResolver Ra = mContext.getContentResolver();
        String status = "";
        String speed = "";
        String direction = "";
        try {
            Cursor tracking = Ra.query(TrackingProvider.MTRANS_CONTENT_URI, null, null, null, null);
            if (tracking != null && tracking.getCount() > 0) {

                tracking.moveToFirst();

                status = tracking.getString(tracking.getColumnIndex("gstatus"));
                speed = tracking.getString(tracking.getColumnIndex("speed"));
                direction = tracking.getString(tracking.getColumnIndex("direction"));

            }
            if (tracking != null) {
                tracking.close();
            }
            gpsModel.setDirection(direction);
            gpsModel.setGststus(status);
            gpsModel.setSpeed(speed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First pass: on each detail line not flagged U_isEdit = "Y" (null counts as "N"), copy the
     * planned Qty and PQTY into the received columns and mark it "FUL". Then one update over every
     * line of the job sets the final state. The per-line pass must come first, because the final
     * update resets U_isEdit to "N" and would otherwise erase which lines the user had edited.
     */
    private void ItemReceivedState(String jobNo) {
        String whereClause = "U_JOBID = '" + jobNo + "'";
        Log.e("whereItemReceived", whereClause);
        ContentResolver r = mContext.getContentResolver();
        Cursor c = r.query(SkyFrogProvider.JOBD_CONTENT_URI, null, whereClause, null, null);

        JobModel jobModel = new JobController(mContext).getJobModel(jobNo);
        boolean isEmptyToner = false;
        // Same empty-toner rule as in DeliveryState, evaluated for this job number only.
        if (EnabledEmptyToner() && (jobModel.getJobType() == 999 || jobModel.getJobNo().endsWith("_R"))) {
            isEmptyToner = true;
        } else {
            isEmptyToner = false;
        }

        if (c != null && c.getCount() != 0) {
            c.moveToFirst();
            do {
                String isEdit = c.getString(c.getColumnIndex("U_isEdit"));
                isEdit = isEdit == null ? "N" : isEdit;
                if (!isEdit.equalsIgnoreCase("Y")) {
                    // update
                    String Line = c.getString(c.getColumnIndex("U_Line"));
                    String Qty = c.getString(c.getColumnIndex("U_Qty"));
                    String PQty = c.getString(c.getColumnIndex("U_PQTY"));
                    Log.e("Qty_S", Qty);
                    ContentValues cv = new ContentValues();
                    cv.put("U_RQty", Qty);
                    cv.put("U_RPQTY", PQty);
                    cv.put("U_STATUSRECEIVE", "FUL");
                    String whereClause2 = "U_JOBID = '" + jobNo + "' AND U_Line = '" + Line + "'";
                    r.update(SkyFrogProvider.JOBD_CONTENT_URI, cv, whereClause2, null);
                    cv.clear();
                }
            } while (c.moveToNext());
            c.close();
        }

        // update received job
        ContentValues cv = new ContentValues();
        // A reject on a non-empty-toner job zeroes received and delivered quantities on all lines,
        // including ones just copied above, and marks them "REJ". Any other case only sets status
        // "R".
        if (isReasonCheck && !isEmptyToner) {
            cv.put("U_Commit", "N");
            cv.put("U_isEdit", "N");
            cv.put("U_RQty", "0");
            cv.put("U_DQty", "0");
            cv.put("U_Status", "E");
            cv.put("U_STATUSRECEIVE", "REJ");
        } else {
            cv.put("U_Status", "R");
            cv.put("U_Commit", "N");
            cv.put("U_isEdit", "N");
        }

        r.update(SkyFrogProvider.JOBD_CONTENT_URI, cv, whereClause, null);
    }

    /**
     * For each line not user-edited, copies the received quantities into the delivered columns (or
     * "0" on a reject) and marks delivery "FUL". When that line's receive status is "REJ", its
     * receive reason is carried over as the delivery reason. The job-wide update runs only if the
     * job has detail rows.
     */
    private void ItemDeliveryState(String jobNo) {
        String statusReceive = "";
        JobModel jobModel = new JobController(mContext).getJobModel(jobNo);
        boolean isEmptyToner = false;
        if (EnabledEmptyToner() && (jobModel.getJobType() == 999 || jobModel.getJobNo().endsWith("_R"))) {
            isEmptyToner = true;
        } else {
            isEmptyToner = false;
        }
        String whereClause = "U_JOBID = '" + jobNo + "'";

        ContentResolver r = mContext.getContentResolver();
        Cursor c = r.query(SkyFrogProvider.JOBD_CONTENT_URI, null, whereClause, null, null);

        if (c != null && c.getCount() != 0) {
            c.moveToFirst();
            do {
                statusReceive = c.getString(c.getColumnIndex("U_STATUSRECEIVE"));
                String isEdit = c.getString(c.getColumnIndex("U_isEdit"));
                isEdit = isEdit == null ? "N" : isEdit;
                if (!isEdit.equalsIgnoreCase("Y")) {
                    // update
                    String Line = c.getString(c.getColumnIndex("U_Line"));
                    String RQty = c.getString(c.getColumnIndex("U_RQty"));
                    String PQty = c.getString(c.getColumnIndex("U_RPQTY"));
                    ContentValues cv = new ContentValues();
                    // The per-line zeroing checks only isReasonCheck, so an empty-toner job under
                    // reject gets DQty "0" on its lines while its final status below is "S".
                    if (isReasonCheck) {
                        cv.put("U_DQty", "0");
                    } else {
                        cv.put("U_DQty", RQty);
                        cv.put("U_DPQTY", PQty);
                    }

                    cv.put("U_STATUSDELIVERY", "FUL");

                    if (statusReceive.equals("REJ")) {
                        cv.put("U_DREASON", c.getString(c.getColumnIndex("U_RREASON")));
                    }

                    String whereClause2 = "U_JOBID = '" + jobNo + "' AND U_Line = '" + Line + "'";
                    r.update(SkyFrogProvider.JOBD_CONTENT_URI, cv, whereClause2, null);
                    cv.clear();
                }

            } while (c.moveToNext());
            c.close();

            // update receive job
            ContentValues cv = new ContentValues();
            // Empty-toner jobs have their receive status forced back to "FUL" on every line,
            // overriding the "REJ" that ItemReceivedState may have written.
            if (isEmptyToner) {
                cv.put("U_STATUSRECEIVE", "FUL");
            }
            if (isReasonCheck && !isEmptyToner) {
                cv.put("U_DQty", "0");
                cv.put("U_Status", "E");
                cv.put("U_STATUSDELIVERY", "REJ");
            } else {
                cv.put("U_Status", "S");
            }
            cv.put("U_Commit", "N");
            cv.put("U_isEdit", "N");
            r.update(SkyFrogProvider.JOBD_CONTENT_URI, cv, whereClause, null);

        }
    }

    /**
     * Only reports; it checks nothing. The message is English by default and the local text when
     * the LANGUAGE preference is "Local". The Vietnamese setting overrides both, and the result
     * goes to onSaveFail.
     */
    private void checkSignedAndSelectReason() {
        SharedPreferences pref = mContext.getSharedPreferences("SKYFROG", 0);
        String language = pref.getString("LANGUAGE", "English");
        String strMessage = "Please sign name";
        if (language.equalsIgnoreCase("Local"))
            strMessage = "คุณยังไม่ได้เซ็นต์ชื่อ";
        if (new SettingMain_Language(mContext).IsVietnameseLanguage()) {
            strMessage = "Vui lòng ký tên";
        }
        // callback
        if (onSaveStateListener != null) onSaveStateListener.onSaveFail(strMessage);
    }

    /**
     * Same language choice as the please-sign message, except there is no Vietnamese variant, so
     * those users get the English text or the local text.
     */
    private void checkSelectReason() {
        SharedPreferences pref = mContext.getSharedPreferences("SKYFROG", 0);
        String language = pref.getString("LANGUAGE", "English");
        String strMessage = "Please select reject reason !";
        if (language.equalsIgnoreCase("Local"))
            strMessage = "คุณยังไม่ได้เลือกเหตุผล";

        if (onSaveStateListener != null) onSaveStateListener.onSaveFail(strMessage);
    }


    /**
     * Inserts one milestone row with ID "M50000" and status "S", using the shared coordinates and
     * CurrentDate. Insert errors are logged and swallowed, but a parse failure of HandHeldID
     * happens outside the try and propagates to SaveData.
     */
    private void InitMileStone(int index, String JobID) {
        String uuid = "";
        // The reference concatenates two auth codes. The first is seeded from nanoTime plus the
        // job's list index, so jobs processed at nearly the same instant get different seeds
        // (nanoTime 1000 gives 1000 for index 0 and 1001 for index 1). The second is seeded from
        // the device id.
        uuid = Utils.generateAuthCode(System.nanoTime() + (index)) + Utils.generateAuthCode(Long.parseLong(HandHeldID));
        ContentValues cv = new ContentValues();
        cv.put("U_JOBID", JobID);
        cv.put("U_HHID", HandHeldID);
        cv.put("U_MilestoneID", "M50000");
        cv.put("U_JobStatus", "S");
        cv.put("U_Lat", latitude);
        cv.put("U_Lng", longitude);
        cv.put("U_RefCode", uuid);
        cv.put("U_commit", "N");
        cv.put("U_CreateDate", CurrentDate);
        try {
            mContext.getContentResolver().insert(SkyFrogProvider.TMILESTONE_CONTENT_URI, cv);
            Log.e("milestone", "job : " + JobID + " ref : " + uuid);
        } catch (Exception e) {
            Log.d("milestone", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Draws the layout on white through its drawing cache and compresses it to JPEG at the
     * configured quality. It returns that as Base64, where the DEFAULT flag inserts line breaks.
     * The same bitmap is also stored, through MediaStore on Android 10 and later or as a file
     * under pathIMG1 before that. Base64 is assigned before storing, so a storage failure still
     * returns the string; a null cache bitmap makes compress throw and the method returns null.
     */
    private String RenderSignatureImage() {
        String base = null;
        try {
            linearLayout.setDrawingCacheEnabled(true);
            linearLayout.setBackgroundColor(Color.WHITE);
            linearLayout.setDrawingCacheBackgroundColor(Color.WHITE);
            linearLayout.buildDrawingCache();

            Bitmap b = linearLayout.getDrawingCache();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            QualityImage qualityImage = new QualityImage(mContext);
            b.compress(Bitmap.CompressFormat.JPEG, qualityImage.getItemQuality(), stream);

            byte[] byteArray = stream.toByteArray();
            base = Base64.encodeToString(byteArray, Base64.DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveImageToGallery(b, NameSignatureImage());
            } else {
                String path = "";
                path = ConstanstURL.pathIMG1;

                File dirfile = new File(path);
                if (!dirfile.exists()) {
                    // mkdirs creates the whole folder chain on first use so that the
                    // FileOutputStream below can open the file.
                    dirfile.mkdirs();
                }
                String Filename = NameSignatureImage();
                File filename = new File(path, Filename);
                FileOutputStream os = new FileOutputStream(filename);
                b.compress(Bitmap.CompressFormat.JPEG, qualityImage.getItemQuality(), os);
                os.flush();
                os.close();
            }
        } catch (Exception e) {
            new LOG(e.toString(), this.getClass().getSimpleName(), mContext).WriteLog();
            e.printStackTrace();
        }
        return base;
    }


    /**
     * Creates a MediaStore image entry in a DCIM subfolder and writes the JPEG into it. If the
     * insert returns null, requireNonNull throws; that exception and any write error are swallowed
     * without logging.
     */
    private void saveImageToGallery(Bitmap bitmap, String fileName) {
        try {
            ContentResolver resolver = mContext.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/SkyFrog");
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
            QualityImage qualityImage = new QualityImage(mContext);
            bitmap.compress(Bitmap.CompressFormat.JPEG, qualityImage.getItemQuality(), fos);
            fos.flush();
            fos.close();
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
     * Returns true when at least one approval row matches the caller's selection. The cursor is
     * closed on both return paths.
     */
    public boolean isApprove(String whereClause) {
        Cursor cAppr = mContext.getContentResolver().query(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null, whereClause, null, null);
        int cursor = cAppr != null ? cAppr.getCount() : 0;
        if (cursor > 0) {
            if (cAppr != null) {
                cAppr.close();
            }
            return true;
        }
        if (cAppr != null) {
            cAppr.close();
        }
        return false;
    }

    public JobModel getJobModel() {
        return jobModel;
    }

    public void setJobModel(JobModel jobModel) {
        this.jobModel = jobModel;
    }

    /**
     * Must be set before SaveData, because every render of the signature draws this layout.
     */
    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    /**
     * Set before SaveData; it is read by the validation, the receive and delivery writers and the
     * detail-line updates.
     */
    public void setReasonCheck(boolean reasonCheck) {
        isReasonCheck = reasonCheck;
    }

    private onSaveState onSaveStateListener;

    /**
     * Lists reject reasons whose U_TYPE is 'S' or empty, mapping item name, item number and type
     * into each MasterModel. It returns an empty list when nothing matches.
     */
    public List<MasterModel> getReasonItem() {
        List<MasterModel> masterModelList = new ArrayList<>();
        Contextor contextor = Contextor.getInstance();

        ContentResolver resolver = contextor.getContext().getContentResolver();
        Cursor c = resolver.query(SkyFrogProvider.RES_CONTENT_URI, null, "U_TYPE = 'S' OR U_TYPE = ''", null, null);
        try {
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    MasterModel masterModel = new MasterModel();

                    masterModel.setName(c.getString(c.getColumnIndex("U_ITEMNAME")));
                    masterModel.setCode(c.getString(c.getColumnIndex("U_ITEMNO")));
                    masterModel.setDescription(c.getString(c.getColumnIndex("U_TYPE")));

                    masterModelList.add(masterModel);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return masterModelList;
    }

    /**
     * For each job, inserts a rating row with State "N" and resets the header's U_Commit_S to "N".
     * A failed insert is reported through saveState, not onSaveStateListener, and the header
     * update still runs for that job.
     */
    public void setFeedbackResult(int point, String reasonId, String remark) {
        if (jobNoList.size() > 0) {
            for (String jobNo : jobNoList) {
                ContentValues cv = new ContentValues();
                ContentResolver r = mContext.getContentResolver();
                cv.put("JobNo", jobNo);
                cv.put("Point", point);
                cv.put("ReasonID", reasonId);
                cv.put("Remark", remark);
                cv.put("State", "N");
                try {
                    r.insert(SkyFrogProvider.RATING_CONTENT_URI, cv);
                } catch (Exception e) {
                    saveState.onSaveFail(e.toString());
                }

                String whereClause = "U_JOBID = '" + jobNo + "'";
                ContentValues cvHeader = new ContentValues();
                cvHeader.put("U_Commit_S", "N");

                r.update(SkyFrogProvider.JOBH_CONTENT_URI, cvHeader, whereClause, null);
            }
        }
    }

    public void setSignView(SignatureView signView) {
        this.signView = signView;
    }

    /**
     * Deletes the file named by signView.signImageName from pathIMG and resets the view to white.
     * Errors there are printed, and clear() sits outside the try so the strokes are wiped even
     * when deletion fails.
     */
    public void ClearSignature() {
        try {
            String path = "";
            path = ConstanstURL.pathIMG;

            File file = new File(path);
            File filename = new File(file, signView.signImageName);
            if (filename.exists()) {
                filename.delete();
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

    public void setOnStatusListener(onStatus onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    /**
     * A second save listener, separate from onSaveStateListener; only setFeedbackResult reports
     * through it.
     */
    private onSaveState saveState;

    public void setSaveState(onSaveState saveState) {
        this.saveState = saveState;
    }

    /**
     * Builds and shows a two-button dialog. The context must be able to host a window, such as an
     * Activity, for show() to succeed.
     */
    public void DialogManager(Context context, String title, String message, String btnNameOK, String btnNameCancel, DialogInterface.OnClickListener onClickOk, DialogInterface.OnClickListener onClickCancel, boolean isCancelable) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(isCancelable);
        alertDialog.setPositiveButton(btnNameOK, onClickOk);

        alertDialog.setNegativeButton(btnNameCancel, onClickCancel);
        alertDialog.show();
    }

    /**
     * onSaveFail receives either a localized validation message or an exception's text.
     */
    public interface onSaveState {
        void onSaveSuccess();

        void onSaveFail(String message);
    }

    /**
     * Reads U_RejectCode from the current job's header row and returns "" when there is no row or
     * the column is null.
     */
    private String getRejectCode() {
        String rejectCode = "";
        String whereClause = "U_JOBID = '" + jobModel.getJobNo() + "'";
        ContentResolver r = mContext.getContentResolver();
        Cursor jobh = r.query(SkyFrogProvider.JOBH_CONTENT_URI, null, whereClause, null, null);
        if (jobh != null && jobh.getCount() != 0) {
            jobh.moveToFirst();
            rejectCode = jobh.getString(jobh.getColumnIndex("U_RejectCode"));
            jobh.close();
            Log.e("rejectCode", String.valueOf(rejectCode));
            rejectCode = (rejectCode == null) ? "" : rejectCode;
        }
        return rejectCode;
    }

    public void setOnSaveStateListener(SignatureGroupManager.onSaveState onSaveStateListener) {
        this.onSaveStateListener = onSaveStateListener;
    }

    public boolean isAllowSatisfaction() {
        return isAllowSatisfaction;
    }

    /**
     * Set before SaveData; only the delivery writers read it.
     */
    public void setAllowSatisfaction(boolean allowSatisfaction) {
        isAllowSatisfaction = allowSatisfaction;
    }

    public void setHomeListener(PaymentDetailInteractor.PaymentCreditHome homeListener) {
        this.homeListener = homeListener;
    }

    /**
     * Set before a delivery save so that VerifyByContact is not written as null.
     */
    public void setContactID(String contactID) {
        ContactID = contactID;
    }
}
