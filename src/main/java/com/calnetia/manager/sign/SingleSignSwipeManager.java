/*
 * Records a signed pickup or delivery for one job in local content-provider tables, and separately
 * sends a payment record to a remote service. A caller first sets the job, listeners, coordinates,
 * reject flag and contact. It then calls initial() to learn which phase the job status calls for,
 * and Save() to write that phase. Status "B" writes receipt rows, "R" writes milestone and
 * delivery rows, and "E" writes both in that order, every write keyed on the job number through
 * U_JOBID. Payments go through checkInternetConnect, which reports each outcome to the home
 * listener.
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

public class SingleSignSwipeManager {
    private SignatureView signView;
    private onStatus onStatusListener;
    private JobModel jobModel = new JobModel();
    private GPSModel gpsModel = new GPSModel();
    private String encodeSign;
    /**
     * Taken from the Contextor singleton when the object is built; every content resolver in this
     * class comes from it.
     */
    private Context mContext = Contextor.getInstance().getContext();
    /**
     * When true, the job is written as rejected: received and delivered quantities become "0",
     * lines are marked REJ, and the header status becomes "E".
     */
    private boolean isChecked;
    private String CurrentDate;
    /**
     * Starts as a single space; clear() resolves this name under ConstanstURL.pathIMG, so the name
     * must be set before clear() can delete a real file.
     */
    private String signImageName=" ";
    private onSaveJobState onSaveStateListener;
    /**
     * Both coordinates stay 0.0 unless their setters run; they are copied into the milestone,
     * receipt and delivery rows.
     */
    private double longitude;
    private double latitude;
    private String ContactID;
    private LinearLayout linearSignature;
    private boolean isAllowSatisfaction;

    /**
     * Set through setPaymentDao and sent by checkInternetConnect; a null value is reported as a
     * problem instead of being sent.
     */
    private PaymentDao paymentDao;

    /**
     * initial() calls exactly one of these, chosen from the job status.
     */
    public interface onStatus{
        void onReceived();
        void onDelivery();
        void onOtherStatus();
    }

    /**
     * Save() reports through this; the failure text is the exception's toString().
     */
    public interface onSaveJobState{
        void onSaveJobSuccess();
        void onSaveJobFail(String message);
    }

    /**
     * The comparisons here are case-sensitive, while manageJobData ignores case, so a status of
     * "b" reaches onOtherStatus here but is still saved as received.
     */
    public void initial(){
        if(jobModel.getJobStatus().equals("B")){
            if(onStatusListener!=null){
                onStatusListener.onReceived();
            }
        }else if(jobModel.getJobStatus().equals("R")){
            if(onStatusListener!=null){
                onStatusListener.onDelivery();
            }
        }else {
            if(onStatusListener!=null){
                onStatusListener.onOtherStatus();
            }
        }
    }



    /**
     * Deletes the stored signature image, then repaints the view white; signView.clear() sits
     * outside the try, so it runs even if the file step throws, and signView must already be set.
     */
    public void clear(){
        try {
            String filepath = ConstanstURL.pathIMG;
            File file = new File(filepath ,signImageName);
            if (file.exists()) {
                file.delete();
            }
            signView.setBackgroundColor(Color.WHITE);
            signView.setDrawingCacheBackgroundColor(Color.WHITE);
            signView.invalidate();
            signView.destroyDrawingCache();
        }catch (Exception e){
            e.printStackTrace();
        }
        signView.clear();

    }

    /**
     * The time is read once here, so every row written during this save carries the same date.
     * There is no transaction: if a later step throws, rows written by earlier steps stay changed
     * and only onSaveJobFail is called.
     */
    public void Save() {
        CurrentDate = DateTime.getInstance().gettimesync();
        try {
            manageJobData();
            if(onSaveStateListener!=null) {
                onSaveStateListener.onSaveJobSuccess();
                Log.e("OnSaveON","OnSaveON");
            }else{
                Log.e("OnSaveF","OnSaveF");
            }
        } catch (Exception e) {
            if(onSaveStateListener!=null) {
                onSaveStateListener.onSaveJobFail(e.toString());
            }
        }
    }

    /**
     * Order matters for "E": the receipt steps fill U_RQty and U_STATUSRECEIVE, which
     * saveItemDelivery then reads. Any status other than B, R or E writes nothing, yet Save still
     * reports success.
     */
    private void manageJobData() throws Exception {
        if (jobModel.getJobStatus().equalsIgnoreCase("B")) {
            Log.e("BB","BB");
            saveJobReceived();
            saveItemReceived();
        } else if (jobModel.getJobStatus().equalsIgnoreCase("R")) {
            Log.e("RR","RR");
            updateMileStone();
            saveItemDelivery();
            saveJobDelivery();
        } else if (jobModel.getJobStatus().equalsIgnoreCase("E")) {
            saveJobReceived();
            saveItemReceived();
            updateMileStone();
            saveItemDelivery();
            saveJobDelivery();
        }

    }

    /**
     * Inserts a milestone row with ID M50000 and status "S" for the current coordinates, then sets
     * the job's state row to "S".
     */
    private void updateMileStone(){
        String hhid = Utils.getHHID(mContext);
        ContentValues values=new ContentValues();
        String where = "U_JOBID = ?";
        ContentResolver cr = mContext.getContentResolver();
        // The reference code joins a code from the current nanoTime with a code from the handheld
        // ID; a non-numeric ID makes Long.parseLong throw, which Save turns into onSaveJobFail.
        String auth = Utils.generateAuthCode(System.nanoTime());
        auth += Utils.generateAuthCode(Long.parseLong(hhid));
            ContentValues values_t = new ContentValues();
            values_t.put("U_JOBID", jobModel.getJobNo());
            values_t.put("U_HHID", hhid);
            values_t.put("U_MilestoneID", "M50000");
            values_t.put("U_JobStatus", "S");

                values_t.put("U_Lat", latitude);
                values_t.put("U_Lng", longitude);

            values_t.put("U_RefCode", auth);
            values_t.put("U_commit", "N");
            values_t.put("U_CreateDate", CurrentDate);
            // A failed milestone insert is only printed, so the state update below still runs.
            try {
                cr.insert(SkyFrogProvider.TMILESTONE_CONTENT_URI, values_t);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isChecked) {
                values.put("U_Status", "S");
            } else {
                values.put("U_Status", "S");
            }
        cr.update(SkyFrogProvider.TSTATE_CONTENT_URI, values, where, jobIdArgs());
    }

    /**
     * Builds the single argument for every "U_JOBID = ?" selection in this class.
     */
    private String[] jobIdArgs() {
        return new String[]{String.valueOf(jobModel.getJobNo())};
    }

    /**
     * Fills gpsModel from the first row of the tracking transaction table. With no row, status,
     * speed and direction are set to empty strings. Query errors are printed and swallowed, so
     * they do not stop a save.
     */
    private void getGPSDetail() throws Exception{
        ContentResolver cr=mContext.getContentResolver();
        String status="";
        String speed="";
        String direction="";
        try {
            Cursor cursor=cr.query(TrackingProvider.MTRANS_CONTENT_URI,null,null,null,null);
            if(cursor!=null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    status = cursor.getString(cursor.getColumnIndex("gstatus"));
                    speed = cursor.getString(cursor.getColumnIndex("speed"));
                    direction = cursor.getString(cursor.getColumnIndex("direction"));
                }
            }
            if(cursor!=null){cursor.close();}
            gpsModel.setDirection(direction);
            gpsModel.setGststus(status);
            gpsModel.setSpeed(speed);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * The selection is null, so every row in the tracking table gets this delivery point and
     * U_ajobStatus "Y".
     */
    private void updateTrackingTable() throws Exception{
        ContentResolver cr=mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("U_dlat",jobModel.getDeliveryPoint().getLat());
        values.put("U_dlng",jobModel.getDeliveryPoint().getLng());
        values.put("U_jobID",jobModel.getJobNo());
        values.put("U_radius",jobModel.getDeliveryPoint().getRadius());
        values.put("U_ajobStatus","Y");
        values.put("U_DestinationName",jobModel.getDeliveryPoint().getName());
        values.put("U_radius",jobModel.getDeliveryPoint().getRadius());
        cr.update(TrackingProvider.TRACKING_CONTENT_URI,values,null,null);
    }

    /**
     * Marks the job's state row "R", updates tracking, refreshes GPS data, then writes the receipt
     * details into the header row, with blank image columns and U_Commit_R "N".
     */
    private void saveJobReceived() throws Exception {
        ContentValues values_r = new ContentValues();
        String where = "U_JOBID = ?";
        ContentResolver cr = mContext.getContentResolver();

            values_r.put("U_Status", "R");
        cr.update(SkyFrogProvider.TSTATE_CONTENT_URI, values_r, where, jobIdArgs());
        updateTrackingTable();
        // Must run before values_h is built, because the GPS fields below read gpsModel.
        getGPSDetail();

        ContentValues values_h = new ContentValues();
        values_h.put("U_JOBID", jobModel.getJobNo());
        values_h.put("U_Status", "R");
        values_h.put("U_RDate", CurrentDate);
        values_h.put("U_RSignimg", "");
        values_h.put("U_BackUpRImg", "");
        values_h.put("U_Lat", latitude);
        values_h.put("U_Lng", longitude);
        values_h.put("U_GSTATUS", gpsModel.getGststus());
        values_h.put("U_SPEED", gpsModel.getSpeed());
        values_h.put("U_DIRECTION", gpsModel.getDirection());
        values_h.put("U_Commit_R", "N");
        values_h.put("U_ACKDATE",CurrentDate);

        cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values_h, where, jobIdArgs());
    }

    /**
     * For each job line not flagged U_isEdit "Y", it sets the received quantity and status. If
     * isChecked is false, the line gets its ordered U_Qty and "FUL"; if true, it gets "0" and
     * "REJ". For example, a line with U_Qty "5" gets U_RQty "5", or "0" when rejected.
     */
    private void saveItemReceived() throws Exception {
        String where = "U_JOBID = ?";
        Log.e("OnSaveON",where);
        ContentResolver cr = mContext.getContentResolver();
        Cursor cjobd = cr.query(SkyFrogProvider.JOBD_CONTENT_URI, null, where, jobIdArgs(), null);
        if(cjobd!=null&&cjobd.getCount()!=0){
            cjobd.moveToFirst();
            do{
                String isEdit = cjobd.getString(cjobd.getColumnIndex("U_isEdit"));
                // A missing flag counts as "N", so lines that were never edited are overwritten.
                if (isEdit == null) {
                    isEdit = "N";
                }
                if(!isEdit.equalsIgnoreCase("Y")){
                    String line = cjobd.getString(cjobd.getColumnIndex("U_Line"));
                    String qty = cjobd.getString(cjobd.getColumnIndex("U_Qty"));
                    ContentValues v = new ContentValues();
                    ContentResolver cr2 = mContext.getContentResolver();
                    if(isChecked){
                        v.put("U_RQty","0");
                        v.put("U_STATUSRECEIVE","REJ");
                    }else{
                        v.put("U_RQty",qty);
                        v.put("U_STATUSRECEIVE","FUL");
                    }
                    String where2 = "U_JOBID = ? AND U_Line = ?";
                    String[] where2Args = new String[]{String.valueOf(jobModel.getJobNo()), String.valueOf(line)};
                    cr2.update(SkyFrogProvider.JOBD_CONTENT_URI, v, where2, where2Args);
                    v.clear();
                }
            }while ( cjobd.moveToNext());
        }
        if(cjobd!=null){cjobd.close();}

                ContentValues values = new ContentValues();

                values.put("U_Status", "R");

                values.put("U_Commit", "N");
                values.put("U_isEdit", "N");

                // Runs after the loop on purpose: it resets U_isEdit to "N" on every line, so
                // doing it first would make the loop overwrite lines the user had edited.
                cr.update(SkyFrogProvider.JOBD_CONTENT_URI, values, "U_JOBID = ?", jobIdArgs());
    }

    /**
     * Writes the delivery details into the header row, including the verifying contact and fresh
     * GPS data.
     */
    private void saveJobDelivery() throws Exception {
        Log.e("saveJobDelivery",CurrentDate);
        ContentResolver cr = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        String where = "U_JOBID = ?";
        getGPSDetail();
        values.put("U_JOBID", jobModel.getJobNo());
        values.put("U_DDate", CurrentDate);
        values.put("U_DSignimg", "");
        values.put("U_ACK", "N");
        values.put("U_DLat", latitude);
        values.put("U_DLng", longitude);
        values.put("VerifyByContact", ContactID);
        values.put("U_GSTATUS", gpsModel.getGststus());
        values.put("U_SPEED", gpsModel.getSpeed());
        values.put("U_DIRECTION", gpsModel.getDirection());
        values.put("U_ACKDATE",CurrentDate);
        values.put("U_BackUpDImg", "");

        if (isChecked) {
            values.put("U_Status", "E");
            // The in-memory status changes as well, so a later initial() on this manager reports
            // onOtherStatus.
            jobModel.setJobStatus("E");
            values.put("U_Commit_S", "N");
        } else {
            values.put("U_Status", "S");
            jobModel.setJobStatus("S");
        }
        if(!isAllowSatisfaction){
            values.put("U_Commit_S","N");
        }
        values.put("U_Commit_S", "N");
        cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values, where, jobIdArgs());
    }

    /**
     * For each unedited line, it copies the received quantity into U_DQty, or "0" when isChecked
     * is true, and marks the line "FUL". A line whose receive status is "REJ" also has its receive
     * reason copied into U_DREASON.
     */
    private void saveItemDelivery() throws Exception {
        String where = "U_JOBID = ?";
        ContentResolver cr = mContext.getContentResolver();
        Cursor cjobd = cr.query(SkyFrogProvider.JOBD_CONTENT_URI, null, where, jobIdArgs(), null);
        if(cjobd!=null&&cjobd.getCount()!=0){
            cjobd.moveToFirst();
            do{
                String status = cjobd.getString(cjobd.getColumnIndex("U_STATUSRECEIVE"));
                String isEdit = cjobd.getString(cjobd.getColumnIndex("U_isEdit"));
                if (isEdit == null) {
                    isEdit = "N";
                }
                if(!isEdit.equalsIgnoreCase("Y")){
                    String line = cjobd.getString(cjobd.getColumnIndex("U_Line"));
                    String qty = cjobd.getString(cjobd.getColumnIndex("U_RQty"));
                    ContentValues v = new ContentValues();
                    ContentResolver cr2 = mContext.getContentResolver();
                    String where2 = "U_JOBID = ? AND U_Line = ?";
                    String[] where2Args = new String[]{String.valueOf(jobModel.getJobNo()), String.valueOf(line)};
                    if(isChecked){
                        v.put("U_DQty","0");
                    }else{
                        v.put("U_DQty",qty);
                    }

                    v.put("U_STATUSDELIVERY","FUL");
                    // A line with no U_STATUSRECEIVE throws here, which Save reports as a failure;
                    // on the "R" path that column must already be set by an earlier receipt.
                    if(status.equals("REJ")){
                        String rReason = cjobd.getString(cjobd.getColumnIndex("U_RREASON"));
                        v.put("U_DREASON",rReason);
                    }
                    cr2.update(SkyFrogProvider.JOBD_CONTENT_URI, v, where2, where2Args);
                    v.clear();
                }
            }while ( cjobd.moveToNext());
        }
        if(cjobd!=null){cjobd.close();}

        ContentValues values = new ContentValues();
        // When rejected, this bulk update sets every line of the job, edited ones included, to
        // U_DQty "0" and "REJ", replacing the "FUL" written in the loop.
        if (isChecked) {
            values.put("U_DQty", "0");
            values.put("U_Status", "E");
            values.put("U_STATUSDELIVERY","REJ");
        } else {
            values.put("U_Status", "S");
        }

        values.put("U_Commit", "N");
        values.put("U_isEdit", "N");

        cr.update(SkyFrogProvider.JOBD_CONTENT_URI, values, where, jobIdArgs());

        ContentValues values_t=new ContentValues();
        values_t.put("U_ajobStatus","N");
    }

    /**
     * Blanks the manual signature image column for the current phase: U_RManimg for "B" and
     * U_DManimg for "R". Other statuses put no columns into the values.
     */
    public void discardSign(){
        ContentValues values = new ContentValues();
        if (jobModel.getJobStatus().equalsIgnoreCase("B")) {
            values.put("U_RManimg", "");
        } else if (jobModel.getJobStatus().equalsIgnoreCase("R")) {
            values.put("U_DManimg", "");
        }
        ContentResolver cr= mContext.getContentResolver();
        String where = "U_JOBID = ?";
        cr.update(SkyFrogProvider.JOBH_CONTENT_URI,values,where,jobIdArgs());
    }

    /**
     * Inserts a rating row with State "N" and sets the header's U_Commit_S to "N"; any error is
     * only printed.
     */
    public void setFeedbackResult(int Point,String ReasonID,String remark){
        try {
            ContentValues values = new ContentValues();
            ContentResolver cr = mContext.getContentResolver();
            values.put("JobNo", jobModel.getJobNo());
            values.put("Point", Point);
            values.put("ReasonID", ReasonID);
            values.put("Remark", remark);
            values.put("State", "N");
            cr.insert(SkyFrogProvider.RATING_CONTENT_URI, values);

            //set commit satisfaction
            String where = "U_JOBID = ?";
            ContentValues values_h = new ContentValues();
            values_h.put("U_Commit_S", "N");
            cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values_h, where, jobIdArgs());
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Clears the reject code on the job's header row.
     */
    public void updateReject(){
        ContentValues values=new ContentValues();
        values.put("U_RejectCode","");
        mContext.getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI,values,"U_JOBID = ?",jobIdArgs());
    }

    public void setOnStatusListener(onStatus listener){
        this.onStatusListener = listener;
    }

    public void setSignView(SignatureView signView){
        this.signView = signView;
    }

    /**
     * Slashes are stripped so the name resolves directly under pathIMG; for example, "a/b.png"
     * becomes "ab.png". A null name throws.
     */
    public void setSignImageName(String name){
        this.signImageName = name.replace("/","");
    }

    public void setContactID(String contactID){
        this.ContactID = contactID;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOnSaveStateListener(onSaveJobState listener){
        this.onSaveStateListener = listener;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    /**
     * Reads reason master rows whose U_TYPE is "S" or empty and maps U_ITEMNAME, U_ITEMNO and
     * U_TYPE to name, code and description. If reading throws partway, the rows collected so far
     * are returned.
     */
    public List<MasterModel> getReasonItem(){
        List<MasterModel> list = new ArrayList<>();
        ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();
        String query;
        query = "U_TYPE = 'S' OR U_TYPE = ''";


        Cursor cursor = cr.query(SkyFrogProvider.RES_CONTENT_URI,null,query,null,null);
        try{
            // A null cursor throws here and is caught, so the result is an empty list.
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                do{
                    MasterModel model = new MasterModel();
                    model.setName(cursor.getString(cursor.getColumnIndex("U_ITEMNAME")));
                    model.setCode(cursor.getString(cursor.getColumnIndex("U_ITEMNO")));
                    model.setDescription(cursor.getString(cursor.getColumnIndex("U_TYPE")));
                    list.add(model);
                }while (cursor.moveToNext());
            }
        }catch (Exception e)
        {
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }

        return list;
    }
    /**
     * Stamps the create and payment dates with the current date, logs the JSON body, and sends it
     * asynchronously through Retrofit; the outcome arrives in the callback below.
     */
    private void sendPayment(PaymentDao dao){
        dao.setCreateDate(DateTime.getInstance().getDate());
        dao.setPaymentDate(DateTime.getInstance().getDate());
        String text=new GsonBuilder().create().toJson(dao);
        Log.e("HttpManagerLog555",text);

        Http2Manager.getInstance().getService().Payment(dao).enqueue(new Callback<ResultPayment>() {
            @Override
            public void onResponse(Call<ResultPayment> call, Response<ResultPayment> response) {
                if(response.isSuccessful()){
                    String text = new GsonBuilder().create().toJson(response.body());
                    Log.d("HttpManagerLog",text);
                    ResultPayment result = response.body();
                    // A successful HTTP reply can still carry a business failure; its message is
                    // prefixed with "", so a null message is passed on as "null".
                    if(result.isSuccess()){
                        sendSuccess();
                    }else {
                        sendProblem(""+result.getMessage());
                    }
                }else {
                    // Non-2xx replies report the HTTP status message.
                    sendProblem(response.message());
                }
            }
            @Override
            public void onFailure(Call<ResultPayment> call, Throwable t) {
                Log.d("HttpManagerLog",t.toString());
                sendFailure();
            }
        });
    }

    /**
     * Calls the listener on whatever thread runs the callback, whereas sendFailure and sendProblem
     * post to the main looper.
     */
    private void sendSuccess(){
        // The field is read once into a local, so the null check and the call see the same
        // listener.
        PaymentDetailInteractor.PaymentCreditHome homelistener=homeListener;
        if(homelistener!=null){
            homelistener.onSendSuccess();
        }
    }

    /**
     * Posts to the main looper so the listener runs on the UI thread.
     */
    private void sendFailure(){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                PaymentDetailInteractor.PaymentCreditHome homelistener=homeListener;
                if(homelistener!=null){
                    homelistener.onSendFailed();
                }
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Same as sendFailure, but carries the message to onSendProblem.
     */
    private void sendProblem(final String msg){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                PaymentDetailInteractor.PaymentCreditHome homelistener=homeListener;
                if(homelistener!=null){
                    homelistener.onSendProblem(msg);
                }
            }
        };
        mainHandler.post(myRunnable);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLinearSignature(LinearLayout layoutSignature){
        this.linearSignature = layoutSignature;
    }

    public JobModel getJobModel() {
        return jobModel;
    }

    public void setJobModel(JobModel jobModel) {
        // Replaces the empty default JobModel; it must be set before initial() or Save(), because
        // every write depends on its number and status.
        this.jobModel = jobModel;
    }

    public boolean isAllowSatisfaction() {
        return isAllowSatisfaction;
    }

    public void setAllowSatisfaction(boolean allowSatisfaction) {
        isAllowSatisfaction = allowSatisfaction;
    }

    /**
     * Receives the payment outcome and the connectivity result.
     */
    private PaymentDetailInteractor.PaymentCreditHome homeListener;

    public void setHomeListener(PaymentDetailInteractor.PaymentCreditHome homeListener) {
        this.homeListener = homeListener;
    }

    /**
     * Entry point for payments. Offline, it calls onNotConnect. Online with no DAO set, it reports
     * "Receipt is null" at once on the caller's thread. Otherwise it starts sendPayment.
     */
    public void checkInternetConnect(){
        if(Connectivity.isConnected()){
            if(paymentDao!=null){
                sendPayment(paymentDao);
            }else {
                Log.d("HttpManagerLog","Receipt is null");
                if(homeListener!=null){
                    homeListener.onSendProblem("Receipt is null");
                }
            }
        }else{
            if(homeListener!=null){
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
