/*
 * Reads a job's head row, its detail items and each item's QA rows through the app's content
 * provider, and turns them into JobModel and ItemModel objects with Base64 image text attached for
 * signatures, photos and item pictures. getJobModel and getJobModelWithItem fill a model for use
 * on the device and mark it committed "Y". getJobModelSend fills only the receive side or the
 * delivery side, chosen by job status, and marks the model "N". An instance reads its context,
 * image quality settings and login values once, when it is built, so Contextor must already hold a
 * context; getJobModelSend also writes the two signature-data fields. Helper methods encode a
 * stored JPEG with downsampling, shrink Base64 images, reformat timestamps, and look up the
 * highest item line and a container's quantity.
 */
package com.calnetia.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LoginModel;
import com.calnetia.model.QualityImage;
import com.calnetia.model.checkin.MapCheckInModel;
import com.calnetia.model.jobdata.DeliveryPointModel;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.jobdata.ReceivePointModel;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.LOG;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each query method opens its own cursors and builds fresh models. The only per-job values kept on
 * the instance are the two signature strings that getJobModelSend writes.
 */
public class JobController {
    /**
     * Field initializers run in declaration order, so this context must be set before qImage and
     * the two LoginModel reads below, which all depend on it. It is taken from the Contextor
     * singleton when the instance is constructed.
     */
    private Context mContext = Contextor.getInstance().getContext();
    /**
     * Supplies getJobQuality for head-level images and getItemQuality for item images. getJobModel
     * and getJobModelWithItem build their own local QualityImage instead; the other methods use
     * this one.
     */
    private QualityImage qImage = new QualityImage(mContext);
    /**
     * Receive-signature Base64 text written by getJobModelSend for receive-side statuses. Each
     * such call resets it to null before filling it from U_BackUpRImg.
     */
    String RSignData;
    /**
     * Delivery-signature Base64 text, written by getJobModelSend only when U_BackUpDImg is
     * present. The model's delivery signature data is then set again straight from the row.
     */
    String DSignData;
    /**
     * Handheld login name, read once at construction. getJobModelSend copies it into Ref8 for the
     * two company codes it checks.
     */
    private String userNameHandheld = new LoginModel(mContext).getUsernameHandheld();

    /**
     * Company code, read once at construction. getJobModelSend compares it with two fixed codes to
     * decide whether Ref8 is filled.
     */
    private String companyCode =  new LoginModel(mContext).getCompanyCode();

    public JobController(Context mContext){

    }

    /**
     * Loads a job head by U_JOBID together with all its items and their QA names. Images are
     * encoded through CalnetiaWS. When no row matches, an empty JobModel is returned.
     */
    public JobModel getJobModel(String job_id){
        // This local instance shadows the field: head images here use its job quality, and item
        // images use its item quality.
        QualityImage qImage = new QualityImage(mContext);
        JobModel  mJobModel = new JobModel();

        // Query Jobhead
        String selectJob = "U_JOBID = ?";
        // String.valueOf turns a null job id into the text "null", so the selection then looks for
        // that literal text.
        String[] selectJobArgs = new String[]{String.valueOf(job_id)};
        ContentResolver CR = mContext.getContentResolver();
        Uri uriJob = SkyFrogProvider.JOBH_CONTENT_URI;
        String sortOrderJob = null;
        // Only the first matching head row is read, even if several rows share the id.
        Cursor c = CR.query(uriJob, null, selectJob, selectJobArgs, sortOrderJob);
        if(c.getCount() != 0){
            c.moveToFirst();
            DBHelper i = new DBHelper(c);
            List<ItemModel> listItem = new ArrayList<>();
            List<ItemModel.ItemQAEntity> listItemQA = new ArrayList<>();

            // Kept in a local variable because ActionApp further down is chosen from this status.
            String jobStatus = i.getString("U_Status");

            mJobModel.setJobNo(i.getString("U_JOBID"));
            mJobModel.setHHID(i.getString("U_HHID"));
            mJobModel.setSEQ(i.getInt("U_SEQ"));
            mJobModel.setJobStatus(i.getString("U_Status"));
            mJobModel.setRSignimg(i.getString("U_RSignimg"));
            mJobModel.setDSignimg(i.getString("U_DSignimg"));
            // Starts at 0, so a null column or a failed read leaves zero. The second try further
            // down reads the same column again, this time as text.
            mJobModel.setEmptyTonerQTY(0);
            try {
                // getInt is tried only when the column is not null. Any exception during the read
                // is logged, and the 0 set above is kept.
                if(i.getString("EmptyTonerQty") != null)
                    mJobModel.setEmptyTonerQTY(i.getInt("EmptyTonerQty"));
            }catch (Exception e){
                Log.e("Empty toner", "Parsing empty toner failed! Please check database version!");
            }
            // Point ids, contact names and phone numbers are copied as stored. The two point
            // models below take address, contact name and coordinates from the destination and
            // source columns.
            mJobModel.setDPointID(i.getString("U_DPOI"));

            JobModel.DeliveryContact mDeliveryContact = new JobModel.DeliveryContact();
            mDeliveryContact.setName(i.getString("U_ID_NAME_D"));
            mDeliveryContact.setTel(i.getString("U_TEL_CONTACT_D"));
            mJobModel.setDeliveryContact(mDeliveryContact);

            mJobModel.setRPointID(i.getString("U_RPOI"));

            JobModel.ReceiveContact mReceiveContact = new JobModel.ReceiveContact();
            mReceiveContact.setName(i.getString("U_ID_NAME_R"));
            mReceiveContact.setTel(i.getString("U_TEL_CONTACT_R"));
            mJobModel.setReceiveContact(mReceiveContact);

            DeliveryPointModel mDeliveryPointModel = new DeliveryPointModel();

            mDeliveryPointModel.setAddress(i.getString("U_AddDesctination"));
            mDeliveryPointModel.setName(i.getString("U_ContactDesctination"));
            mDeliveryPointModel.setLat(i.getDouble("U_LatDesctination"));
            mDeliveryPointModel.setLng(i.getDouble("U_LngDesctination"));
            mJobModel.setDeliveryPoint(mDeliveryPointModel);

            ReceivePointModel mReceivePointModel = new ReceivePointModel();
            mReceivePointModel.setAddress(i.getString("U_AddSource"));
            mReceivePointModel.setName(i.getString("U_ContactSource"));
            mReceivePointModel.setLat(i.getDouble("U_LatSource"));
            mReceivePointModel.setLng(i.getDouble("U_LngSource"));
            mJobModel.setReceivePoint(mReceivePointModel);

            // Repeats the toner read using Integer.parseInt. A stored "4" sets 4, while text such
            // as "4.5" throws NumberFormatException; that is logged, and the value from the first
            // read stays.
            try {
                if(i.getString("EmptyTonerQty") != null)
                    mJobModel.setEmptyTonerQTY(Integer.parseInt(i.getString("EmptyTonerQty")));
            }catch (NumberFormatException e){
                Log.e("Empty toner", "Parsing empty toner failed! Please check database version!");
            }

            // Check-in is off and both radii are 0 when their columns are null. A radius that is
            // present but not integer text, such as "50.0", throws NumberFormatException out of
            // this method, because no try surrounds these reads.
            MapCheckInModel mapCheckInModel  = new MapCheckInModel();
            if(i.getString("MapCheckInStatus") != null) {
                mapCheckInModel.setMapCheckInStatus(i.getString("MapCheckInStatus").equals("Y"));
            }
            else{
                mapCheckInModel.setMapCheckInStatus(false);
            }
            if (i.getString("ReceiveRadius") != null) {
                mapCheckInModel.setReceiveRadius(Integer.parseInt(i.getString("ReceiveRadius")));
            }
            else{
                mapCheckInModel.setReceiveRadius(0);
            }
            if (i.getString("DeliveryRadius") != null) {
                mapCheckInModel.setDeliveryRadius(Integer.parseInt(i.getString("DeliveryRadius")));
            }
            else{
                mapCheckInModel.setDeliveryRadius(0);
            }
            mJobModel.setMapCheckIn(mapCheckInModel);

            boolean FivePicture = false;
            // Only an exact, case-sensitive "Y" turns the five-picture flag on; "y" counts as off.
            FivePicture = i.getString("FivePicture").equals("Y");

            mJobModel.setFivePicture(FivePicture);

            // Set only when present, so a null column leaves the ItemModel default in place.
            if (i.getString("SkipPictureToner") != null) {
                mJobModel.setSkipPictureToner(i.getString("SkipPictureToner"));
            }

            // A missing DeliveryPlan falls back to plan 1, not 0.
            if (i.getString("DeliveryPlan") != null) {
                mJobModel.setDeliveryPlan(Integer.parseInt(i.getString("DeliveryPlan")));
            }
            else{
                mJobModel.setDeliveryPlan(1);
            }

            // Parsed from text, unlike the point coordinates above, which come from getDouble. The
            // column must hold a number: "13.75" gives 13.75.
            mJobModel.setDestinationLat(Double.parseDouble(i.getString("U_LatDesctination")));
            mJobModel.setDestinationLng(Double.parseDouble(i.getString("U_LngDesctination")));

            // QR values and dates are copied as text, with no parsing or reformatting.
            mJobModel.setRQR(i.getString("U_RQR"));
            mJobModel.setDQR(i.getString("U_DQR"));
            mJobModel.setDDate(i.getString("U_DDate"));
            mJobModel.setRDate(i.getString("U_RDate"));

            //AMOUNT
            mJobModel.setAmount(i.getDouble("U_Amount"));

            // Signatures are stored on the row as Base64 text. Newlines are stripped so each value
            // is one line, and a null column stays null.
            mJobModel.setRSignimgData(i.getString("U_BackUpRImg") != null ? i.getString("U_BackUpRImg").replace("\n","") : null);
            mJobModel.setDSignimgData(i.getString("U_BackUpDImg") != null ? i.getString("U_BackUpDImg").replace("\n","") : null);

            // Job type is read as an integer column.
            mJobModel.setJobType(i.getInt("U_JobTypeNo"));

            try {
                 // Both encodings run before the file names are set. If either one throws, the
                 // RManimg and DManimg names stay unset and the failure is only logged. Each call
                 // passes the stored file name and the job-level quality.
                 mJobModel.setRManimgData(new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(),i.getString("U_RManimg"),mContext,qImage.getJobQuality()).replace("\n", ""));
                 mJobModel.setDManimgData(new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(),i.getString("U_DManimg"),mContext,qImage.getJobQuality()).replace("\n", ""));
                 mJobModel.setRManimg(i.getString("U_RManimg"));
                 mJobModel.setDManimg(i.getString("U_DManimg"));

            } catch (Exception e) {
                new LOG(this.getClass().getName(),"getmJobModel",e.getMessage(),mContext).WriteLog(Utils.getHHID(mContext));
                e.printStackTrace();
            }

            // The positions actually recorded at receive and delivery come from U_Lat/U_Lng and
            // U_DLat/U_DLng, separately from the planned source and destination coordinates above.
            mJobModel.setRLat(i.getDouble("U_Lat"));
            mJobModel.setRLng(i.getDouble("U_Lng"));

            mJobModel.setDLat(i.getDouble("U_DLat"));
            mJobModel.setDLng(i.getDouble("U_DLng"));

            //Get G-Sensor
            String GSTATUS = i.getString("U_GSTATUS");
            String SPEED = i.getString("U_SPEED");
            String DIRECTION = i.getString("U_DIRECTION");
            mJobModel.setVerifyByContact(i.getString("U_ContactD")); // ชื่อคนรับสินค้าfrom job head.

            // Missing or empty sensor values get defaults: status "3", speed "0" and direction
            // "0".
            if(GSTATUS == null || GSTATUS.isEmpty()){ GSTATUS = "3"; }
            if(SPEED == null || SPEED.isEmpty()){ SPEED = "0"; }
            if(DIRECTION == null || DIRECTION.isEmpty()){ DIRECTION = "0"; }

            mJobModel.setGStatus(GSTATUS);
            mJobModel.setDirection(SPEED);
            mJobModel.setSpeed(DIRECTION);

            //Get Battery
            Uri CONTENT_URI = Uri.parse("content://com.calnetia.trackingprovider/tracks");
            // Battery level comes from the first row of a separate tracking provider, not from the
            // job row. With a null cursor or no rows it stays "0".
            Cursor cursor = CR.query(CONTENT_URI, null, null, null, null);
            String Battery = "0";
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    int iBattery = cursor.getColumnIndex("U_battery");
                    Battery = cursor.getString(iBattery);
                }
                cursor.close();
            }
            mJobModel.setBattery(Battery);

            // A null acknowledgement flag becomes "N".
            String ack = i.getString("U_ACK");
            if(ack == null){ ack = "N"; }
            String loadID = i.getString("U_LoadID");
            // An empty load id is passed on as null, and a null one stays null.
            mJobModel.setLoadID("".equals(loadID)? null : loadID);

            // Replaces the U_ContactD value set earlier, so the model ends up with the
            // VerifyByContact column.
            mJobModel.setVerifyByContact(i.getString("VerifyByContact")); // ชื่อคนรับสินค้าfrom job head.
            mJobModel.setACK(ack);
            mJobModel.setACKDATE(i.getString("U_ACKDATE"));

            mJobModel.setRCHKINDATE(i.getString("U_RCHKINDATE"));
            mJobModel.setRCHKOUTDATE(i.getString("U_RCHKOUTDATE"));
            // When a check-in value holds "lat,lng" in one string, the latitude takes the part
            // before the comma and the longitude the part after it. For example, "13.7,100.5"
            // yields "13.7" and "100.5". A value without a comma is used whole.
            String RCHKINLAT = i.getString("U_RCHKINLAT").contains(",") ? i.getString("U_RCHKINLAT").split(",")[0] : i.getString("U_RCHKINLAT");
            String RCHKINLNG = i.getString("U_RCHKINLNG").contains(",") ? i.getString("U_RCHKINLNG").split(",")[1] : i.getString("U_RCHKINLNG");
            String RCHKOUTLAT = i.getString("U_RCHKOUTLAT").contains(",") ? i.getString("U_RCHKOUTLAT").split(",")[0] : i.getString("U_RCHKOUTLAT");
            String RCHKOUTLNG = i.getString("U_RCHKOUTLNG").contains(",") ? i.getString("U_RCHKOUTLNG").split(",")[1] : i.getString("U_RCHKOUTLNG");
            mJobModel.setRCHKINLAT(RCHKINLAT);
            mJobModel.setRCHKINLNG(RCHKINLNG);
            mJobModel.setRCHKOUTLAT(RCHKOUTLAT);
            mJobModel.setRCHKOUTLNG(RCHKOUTLNG);

            mJobModel.setDCHKINDATE(i.getString("U_DCHKINDATE"));
            mJobModel.setDCHKOUTDATE(i.getString("U_DCHKOUTDATE"));
            // The same split rule applies to the delivery check-in and check-out coordinates.
            String DCHKINLAT = i.getString("U_DCHKINLAT").contains(",") ? i.getString("U_DCHKINLAT").split(",")[0] : i.getString("U_DCHKINLAT");
            String DCHKINLNG = i.getString("U_DCHKINLNG").contains(",") ? i.getString("U_DCHKINLNG").split(",")[1] : i.getString("U_DCHKINLNG");
            String DCHKOUTLAT = i.getString("U_DCHKOUTLAT").contains(",") ? i.getString("U_DCHKOUTLAT").split(",")[0] : i.getString("U_DCHKOUTLAT");
            String DCHKOUTLNG = i.getString("U_DCHKOUTLNG").contains(",") ? i.getString("U_DCHKOUTLNG").split(",")[1] : i.getString("U_DCHKOUTLNG");
            mJobModel.setDCHKINLAT(DCHKINLAT);
            mJobModel.setDCHKINLNG(DCHKINLNG);
            mJobModel.setDCHKOUTLAT(DCHKOUTLAT);
            mJobModel.setDCHKOUTLNG(DCHKOUTLNG);

            mJobModel.setRejectCode(i.getString("U_RejectCode"));

            // The head loaded for the device is marked committed "Y", while every item below is
            // marked "N".
            mJobModel.setCommit("Y");

            String IsSignJob = i.getString("U_IsSignJob");
            if(IsSignJob == null){
                IsSignJob = "N";
            }
            // Both branches choose the same way: status "R" in any letter case gives ActionApp
            // "3", and any other status gives "4", whatever U_IsSignJob holds.
            if(IsSignJob.equalsIgnoreCase("Y")) {
                if (jobStatus.equalsIgnoreCase("R"))
                    mJobModel.setActionApp("3");
                else
                    mJobModel.setActionApp("4");
            }
            else{
                if(jobStatus.equalsIgnoreCase("R"))
                    mJobModel.setActionApp("3");
                else
                    mJobModel.setActionApp("4");
            }

            // Query Jobdetails
            String selectItem = "U_JOBID = ?";
            // Items are looked up by the job number read from the head row, not by the raw
            // argument, so items load only when a head row exists.
            String[] selectItemArgs = new String[]{String.valueOf(mJobModel.getJobNo())};
            ContentResolver item_CR = mContext.getContentResolver();
            Uri item_uri = SkyFrogProvider.JOBD_CONTENT_URI;
            Cursor item_cursor = item_CR.query(item_uri, null, selectItem, selectItemArgs, null);

            if(item_cursor.getCount() != 0) {
                item_cursor.moveToFirst();

                do {
                    DBHelper item_iDbHelper = new DBHelper(item_cursor);
                    ItemModel mItemModel = new ItemModel();

                    mItemModel.setItemName(item_iDbHelper.getString("U_Itemname"));
                    mItemModel.setQty(item_iDbHelper.getDouble("U_Qty"));
                    mItemModel.setWidth(item_iDbHelper.getDouble("U_Width"));
                    mItemModel.setLenght(item_iDbHelper.getDouble("U_Lenght"));
                    mItemModel.setHeight(item_iDbHelper.getDouble("U_Height"));
                    mItemModel.setWeight(item_iDbHelper.getDouble("U_Weight"));
                    mItemModel.setCommit("N");
                    mItemModel.setIsQA(item_iDbHelper.getString("U_IsQA"));
                    mItemModel.setRef(item_iDbHelper.getString("U_Ref"));
                    mItemModel.setItemNo(item_iDbHelper.getString("U_Line"));
                    mItemModel.setContainerNo(item_iDbHelper.getString("U_ContainerNo"));
                    mItemModel.setSealNo(item_iDbHelper.getString("U_SealNo"));
                    mItemModel.setRQty(item_iDbHelper.getDouble("U_RQty"));
                    mItemModel.setDQty(item_iDbHelper.getDouble("U_DQty"));
                    mItemModel.setPqty(item_iDbHelper.getDouble("U_PQTY"));
                    mItemModel.setRpqty(item_iDbHelper.getDouble("U_RPQTY"));
                    mItemModel.setDpqty(item_iDbHelper.getDouble("U_DPQTY"));
                    mItemModel.setDStatus(item_iDbHelper.getString("U_STATUSDELIVERY"));
                    mItemModel.setRStatus(item_iDbHelper.getString("U_STATUSRECEIVE"));

                    String rImgName = item_iDbHelper.getString("U_ITEMRIMGNAME");
                    String dImgName = item_iDbHelper.getString("U_ITEMDIMGNAME");
                    mItemModel.setRImage(rImgName);
                    mItemModel.setDImage(dImgName);

                    // If encoding the receive image throws, the delivery image is skipped as well.
                    // The failure is only logged, and the item keeps its image names but no image
                    // data.
                    try {
                        mItemModel.setRImageData(new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(), rImgName, mContext,qImage.getItemQuality()).replace("\n", ""));
                        mItemModel.setDImageData(new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(), dImgName, mContext,qImage.getItemQuality()).replace("\n", ""));
                    } catch (Exception e) {
                        new LOG(this.getClass().getName(),"Getjob => EncodeImg", e.getMessage(), mContext).WriteLog(mJobModel.getHHID());
                    }

                    mItemModel.setRREASON(item_iDbHelper.getString("U_RREASON"));
                    mItemModel.setDREASON(item_iDbHelper.getString("U_DREASON"));
                    mItemModel.setIsEdit(item_iDbHelper.getString("U_isEdit"));
                    // A fresh QA list for each item keeps one item's QA names out of the next
                    // item's list.
                    listItemQA = new ArrayList<>();

                    String selectitemQA = "U_JOBID = ? AND U_ITEMLINE = ?";
                    String[] selectitemQAArgs = new String[]{String.valueOf(mJobModel.getJobNo()), String.valueOf(mItemModel.getItemNo())};
                    Uri uriItemQA =  SkyFrogProvider.QAS_CONTENT_URI;
                    // QA rows are matched on job number and the item's U_Line value; only U_QANAME
                    // is copied here.
                    Cursor cursorQA = item_CR.query(uriItemQA, null, selectitemQA, selectitemQAArgs, null);
                    if(cursorQA.getCount() != 0) {
                        cursorQA.moveToFirst();
                        do {
                            DBHelper itemqa_iDbHelper = new DBHelper(cursorQA);
                            ItemModel.ItemQAEntity mItemModelQA = new ItemModel.ItemQAEntity();
                            mItemModelQA.setName(itemqa_iDbHelper.getString("U_QANAME"));
                            listItemQA.add(mItemModelQA);
                            // setItemQA is called only when at least one QA row exists, so an item
                            // without QA rows keeps the ItemModel default.
                            mItemModel.setItemQA(listItemQA);

                        } while (cursorQA.moveToNext()) ;
                    }

                    cursorQA.close();

                    listItem.add(mItemModel);
                    // The same list is set again after every item, so the model always holds the
                    // growing list. With no detail rows, setItem is never called.
                    mJobModel.setItem(listItem);

                } while (item_cursor.moveToNext());
            }
            item_cursor.close();

        }
        // The head cursor is closed here whether or not a row was found.
        c.close();
        return mJobModel;
    }

    /**
     * Builds a job model like getJobModel, but loads only the detail item whose U_Line equals
     * ItemNo. It leaves out the contacts, point models, delivery plan, amount and manual image
     * names. Returns an empty JobModel when the job id matches no head row.
     */
    public JobModel getJobModelWithItem(String job_id,String ItemNo){
        QualityImage qImage = new QualityImage(mContext);
        JobModel  mJobModel = new JobModel();

        // Query Jobhead
        String selectJob = "U_JOBID = ?";
        String[] selectJobArgs = new String[]{String.valueOf(job_id)};
        ContentResolver CR = mContext.getContentResolver();
        Uri uriJob = SkyFrogProvider.JOBH_CONTENT_URI;
        String sortOrderJob = null;
        Cursor c = CR.query(uriJob, null, selectJob, selectJobArgs, sortOrderJob);
        // Only the first matching head row is read. With no match, the method closes the cursor
        // and returns the new, empty model.
        if(c.getCount() != 0){
            c.moveToFirst();
            DBHelper i = new DBHelper(c);
            List<ItemModel> listItem = new ArrayList<>();
            List<ItemModel.ItemQAEntity> listItemQA = new ArrayList<>();

            String jobStatus = i.getString("U_Status");

            mJobModel.setJobNo(i.getString("U_JOBID"));
            mJobModel.setHHID(i.getString("U_HHID"));
            mJobModel.setSEQ(i.getInt("U_SEQ"));
            mJobModel.setJobStatus(i.getString("U_Status"));
            mJobModel.setRSignimg(i.getString("U_RSignimg"));
            mJobModel.setDSignimg(i.getString("U_DSignimg"));

            MapCheckInModel mapCheckInModel  = new MapCheckInModel();
            // Same check-in defaults as getJobModel: off and 0 when null. A non-integer radius
            // throws out of the method.
            if(i.getString("MapCheckInStatus") != null) {
                mapCheckInModel.setMapCheckInStatus(i.getString("MapCheckInStatus").equals("Y"));
            }
            else{
                mapCheckInModel.setMapCheckInStatus(false);
            }
            if (i.getString("ReceiveRadius") != null) {
                mapCheckInModel.setReceiveRadius(Integer.parseInt(i.getString("ReceiveRadius")));
            }
            else{
                mapCheckInModel.setReceiveRadius(0);
            }
            if (i.getString("DeliveryRadius") != null) {
                mapCheckInModel.setDeliveryRadius(Integer.parseInt(i.getString("DeliveryRadius")));
            }
            else{
                mapCheckInModel.setDeliveryRadius(0);
            }

            // There is no try here, unlike getJobModel, so non-integer toner text throws
            // NumberFormatException to the caller, and a null column leaves the model's default.
            if(i.getString("EmptyTonerQty") != null)
                mJobModel.setEmptyTonerQTY(Integer.parseInt(i.getString("EmptyTonerQty")));

            mJobModel.setMapCheckIn(mapCheckInModel);

            boolean FivePicture = false;
            FivePicture = i.getString("FivePicture").equals("Y");

            mJobModel.setFivePicture(FivePicture);

            if (i.getString("SkipPictureToner") != null) {
                mJobModel.setSkipPictureToner(i.getString("SkipPictureToner"));
            }

            // Both destination values must parse as numbers. The text is parsed rather than read
            // with getDouble.
            mJobModel.setDestinationLat(Double.parseDouble(i.getString("U_LatDesctination")));
            mJobModel.setDestinationLng(Double.parseDouble(i.getString("U_LngDesctination")));

            mJobModel.setRQR(i.getString("U_RQR"));
            mJobModel.setDQR(i.getString("U_DQR"));
            mJobModel.setDDate(i.getString("U_DDate"));
            mJobModel.setRDate(i.getString("U_RDate"));

            mJobModel.setRSignimgData(i.getString("U_BackUpRImg") != null ? i.getString("U_BackUpRImg").replace("\n","") : null);
            mJobModel.setDSignimgData(i.getString("U_BackUpDImg") != null ? i.getString("U_BackUpDImg").replace("\n","") : null);

            // Only the Base64 data is filled; this method does not copy the manual image file
            // names into the model.
            try {

                mJobModel.setRManimgData(new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(),i.getString("U_RManimg"),mContext,qImage.getJobQuality()).replace("\n", ""));
                mJobModel.setDManimgData(new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(),i.getString("U_DManimg"),mContext,qImage.getJobQuality()).replace("\n", ""));

            } catch (Exception e) {
                new LOG(this.getClass().getName(),"getmJobModel",e.getMessage(),mContext).WriteLog(Utils.getHHID(mContext));
                e.printStackTrace();
            }

            mJobModel.setRLat(i.getDouble("U_Lat"));
            mJobModel.setRLng(i.getDouble("U_Lng"));

            mJobModel.setDLat(i.getDouble("U_DLat"));
            mJobModel.setDLng(i.getDouble("U_DLng"));

            //Get G-Sensor
            String GSTATUS = i.getString("U_GSTATUS");
            String SPEED = i.getString("U_SPEED");
            String DIRECTION = i.getString("U_DIRECTION");

            // Same sensor defaults as the other builders: status "3", speed "0", direction "0".
            if(GSTATUS == null || GSTATUS.isEmpty()){ GSTATUS = "3"; }
            if(SPEED == null || SPEED.isEmpty()){ SPEED = "0"; }
            if(DIRECTION == null || DIRECTION.isEmpty()){ DIRECTION = "0"; }

            mJobModel.setGStatus(GSTATUS);
            mJobModel.setDirection(SPEED);
            mJobModel.setSpeed(DIRECTION);

            //Get Battery
            Uri CONTENT_URI = Uri.parse("content://com.calnetia.trackingprovider/tracks");
            // Battery level comes from the first tracking row, or stays "0" when there is no
            // cursor or no rows.
            Cursor cursor = CR.query(CONTENT_URI, null, null, null, null);
            String Battery = "0";
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    int iBattery = cursor.getColumnIndex("U_battery");
                    Battery = cursor.getString(iBattery);
                }
                cursor.close();
            }
            mJobModel.setBattery(Battery);

            // A null acknowledgement flag becomes "N", and an empty load id becomes null.
            String ack = i.getString("U_ACK");
            if(ack == null){ ack = "N"; }
            String loadID = i.getString("U_LoadID");
            mJobModel.setLoadID("".equals(loadID)? null : loadID);


            mJobModel.setVerifyByContact(i.getString("VerifyByContact")); // ชื่อคนรับสินค้าfrom job head.
            mJobModel.setACK(ack);
            mJobModel.setACKDATE(i.getString("U_ACKDATE"));

            mJobModel.setRCHKINDATE(i.getString("U_RCHKINDATE"));
            mJobModel.setRCHKOUTDATE(i.getString("U_RCHKOUTDATE"));
            // Check-in and check-out values in "lat,lng" form are split: latitude before the
            // comma, longitude after it.
            String RCHKINLAT = i.getString("U_RCHKINLAT").contains(",") ? i.getString("U_RCHKINLAT").split(",")[0] : i.getString("U_RCHKINLAT");
            String RCHKINLNG = i.getString("U_RCHKINLNG").contains(",") ? i.getString("U_RCHKINLNG").split(",")[1] : i.getString("U_RCHKINLNG");
            String RCHKOUTLAT = i.getString("U_RCHKOUTLAT").contains(",") ? i.getString("U_RCHKOUTLAT").split(",")[0] : i.getString("U_RCHKOUTLAT");
            String RCHKOUTLNG = i.getString("U_RCHKOUTLNG").contains(",") ? i.getString("U_RCHKOUTLNG").split(",")[1] : i.getString("U_RCHKOUTLNG");
            mJobModel.setRCHKINLAT(RCHKINLAT);
            mJobModel.setRCHKINLNG(RCHKINLNG);
            mJobModel.setRCHKOUTLAT(RCHKOUTLAT);
            mJobModel.setRCHKOUTLNG(RCHKOUTLNG);

            mJobModel.setDCHKINDATE(i.getString("U_DCHKINDATE"));
            mJobModel.setDCHKOUTDATE(i.getString("U_DCHKOUTDATE"));
            String DCHKINLAT = i.getString("U_DCHKINLAT").contains(",") ? i.getString("U_DCHKINLAT").split(",")[0] : i.getString("U_DCHKINLAT");
            String DCHKINLNG = i.getString("U_DCHKINLNG").contains(",") ? i.getString("U_DCHKINLNG").split(",")[1] : i.getString("U_DCHKINLNG");
            String DCHKOUTLAT = i.getString("U_DCHKOUTLAT").contains(",") ? i.getString("U_DCHKOUTLAT").split(",")[0] : i.getString("U_DCHKOUTLAT");
            String DCHKOUTLNG = i.getString("U_DCHKOUTLNG").contains(",") ? i.getString("U_DCHKOUTLNG").split(",")[1] : i.getString("U_DCHKOUTLNG");
            mJobModel.setDCHKINLAT(DCHKINLAT);
            mJobModel.setDCHKINLNG(DCHKINLNG);
            mJobModel.setDCHKOUTLAT(DCHKOUTLAT);
            mJobModel.setDCHKOUTLNG(DCHKOUTLNG);

            mJobModel.setRejectCode(i.getString("U_RejectCode"));
            // Marked committed "Y", the same as getJobModel.
            mJobModel.setCommit("Y");

            String IsSignJob = i.getString("U_IsSignJob");
            if(IsSignJob == null){
                IsSignJob = "N";
            }
            // For a sign job, ActionApp is "3" when status is "R". For any other job it is "3"
            // when status is "B". Everything else gets "4".
            if(IsSignJob.equalsIgnoreCase("Y")) {
                if (jobStatus.equalsIgnoreCase("R"))
                    mJobModel.setActionApp("3");
                else
                    mJobModel.setActionApp("4");
            }
            else{
                if(jobStatus.equalsIgnoreCase("B"))
                    mJobModel.setActionApp("3");
                else
                    mJobModel.setActionApp("4");
            }

            // Query Jobdetails
            String selectItem = "U_JOBID = ? AND U_Line = ?";
            // Restricts the detail query to rows whose U_Line matches ItemNo, as well as the job
            // number.
            String[] selectItemArgs = new String[]{String.valueOf(mJobModel.getJobNo()), String.valueOf(ItemNo)};
            ContentResolver item_CR = mContext.getContentResolver();
            Uri item_uri = SkyFrogProvider.JOBD_CONTENT_URI;
            Cursor item_cursor = item_CR.query(item_uri, null, selectItem, selectItemArgs, null);

            if(item_cursor.getCount() != 0) {
                item_cursor.moveToFirst();

                do {
                    DBHelper item_iDbHelper = new DBHelper(item_cursor);
                    ItemModel mItemModel = new ItemModel();

                    mItemModel.setItemName(item_iDbHelper.getString("U_Itemname"));
                    mItemModel.setQty(item_iDbHelper.getDouble("U_Qty"));
                    mItemModel.setWidth(item_iDbHelper.getDouble("U_Width"));
                    mItemModel.setLenght(item_iDbHelper.getDouble("U_Lenght"));
                    mItemModel.setHeight(item_iDbHelper.getDouble("U_Height"));
                    mItemModel.setWeight(item_iDbHelper.getDouble("U_Weight"));
                    mItemModel.setCommit("N");
                    mItemModel.setIsQA(item_iDbHelper.getString("U_IsQA"));
                    mItemModel.setRef(item_iDbHelper.getString("U_Ref"));
                    mItemModel.setItemNo(item_iDbHelper.getString("U_Line"));
                    mItemModel.setContainerNo(item_iDbHelper.getString("U_ContainerNo"));
                    mItemModel.setSealNo(item_iDbHelper.getString("U_SealNo"));
                    mItemModel.setRQty(item_iDbHelper.getDouble("U_RQty"));
                    mItemModel.setDQty(item_iDbHelper.getDouble("U_DQty"));
                    mItemModel.setPqty(item_iDbHelper.getDouble("U_PQTY"));
                    mItemModel.setRpqty(item_iDbHelper.getDouble("U_RPQTY"));
                    mItemModel.setDpqty(item_iDbHelper.getDouble("U_DPQTY"));
                    mItemModel.setDStatus(item_iDbHelper.getString("U_STATUSDELIVERY"));
                    mItemModel.setRStatus(item_iDbHelper.getString("U_STATUSRECEIVE"));

                    String rImgName = item_iDbHelper.getString("U_ITEMRIMGNAME");
                    String dImgName = item_iDbHelper.getString("U_ITEMDIMGNAME");
                    mItemModel.setRImage(rImgName);
                    mItemModel.setDImage(dImgName);

                    try {
                        mItemModel.setRImageData(new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(), rImgName, mContext,qImage.getItemQuality()).replace("\n", ""));
                        mItemModel.setDImageData(new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(), dImgName, mContext,qImage.getItemQuality()).replace("\n", ""));
                    } catch (Exception e) {
                        // If either item image fails to encode, the data fields stay unset and the
                        // error is logged with the job's HHID.
                        new LOG(this.getClass().getName(),"Getjob => EncodeImg", e.getMessage(), mContext).WriteLog(mJobModel.getHHID());
                    }

                    mItemModel.setRREASON(item_iDbHelper.getString("U_RREASON"));
                    mItemModel.setDREASON(item_iDbHelper.getString("U_DREASON"));

                    String selectitemQA = "U_JOBID = ? AND U_ITEMLINE = ?";
                    String[] selectitemQAArgs = new String[]{String.valueOf(mJobModel.getJobNo()), String.valueOf(mItemModel.getItemNo())};
                    Uri uriItemQA =  SkyFrogProvider.QAS_CONTENT_URI;
                    // Only QA names are copied for the selected item.
                    Cursor cursorQA = item_CR.query(uriItemQA, null, selectitemQA, selectitemQAArgs, null);
                    if(cursorQA.getCount() != 0) {
                        cursorQA.moveToFirst();
                        do {
                            DBHelper itemqa_iDbHelper = new DBHelper(cursorQA);
                            ItemModel.ItemQAEntity mItemModelQA = new ItemModel.ItemQAEntity();
                            mItemModelQA.setName(itemqa_iDbHelper.getString("U_QANAME"));
                            listItemQA.add(mItemModelQA);
                            mItemModel.setItemQA(listItemQA);

                        } while (cursorQA.moveToNext()) ;
                    }
                    cursorQA.close();

                    listItem.add(mItemModel);
                    mJobModel.setItem(listItem);

                } while (item_cursor.moveToNext());
            }
            item_cursor.close();

        }
        // The head cursor is closed whether or not a row was found.
        c.close();

        return mJobModel;
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" text into "dd/MM/yyyy HH:mm:ss" and keeps the time part. Both
     * formats use Locale.US, so the result does not depend on the device locale. Returns null,
     * after printing the stack trace, when the input does not parse.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd/MM/yyyy HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.US);

        Date date = null;
        String str = null;

        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over instead of failing. Only text that does not fit the layout reaches the catch.
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Reads an image file from ConstanstURL.pathIMG, re-encodes it as JPEG at the given quality (0
     * to 100) and returns Base64 text. Callers strip the newlines that Base64.DEFAULT inserts. Any
     * failure, including a missing file, reaches the caller as an exception.
     */
    public String getEncodeImage(String filename,int quality) throws Exception {

        // ".jpg" is appended only when the name does not already contain ".jpg" somewhere. For
        // example, "sig01" becomes "sig01.jpg", and "sig01.jpg" is unchanged. A null name throws
        // here.
        String tempFileName = filename.indexOf(".jpg") < 0 ? filename+".jpg" : filename;
        // decodeFile returns null when the file cannot be opened; calling compress on that null
        // then throws, and the callers catch it.
        Bitmap mBitmap = decodeFile(new File(ConstanstURL.pathIMG,tempFileName));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        // Base64.DEFAULT wraps its output into lines, which is why callers remove "\n" afterwards.
        String encodedImage = Base64.encodeToString(stream.toByteArray(),Base64.DEFAULT);
        stream.flush();
        stream.close();
        return encodedImage;
    }

    /**
     * Decodes a file in two passes: first only the bounds, then the pixels, with a sample size
     * that brings the larger side down towards 1024. Returns null when an IOException, such as a
     * missing file, occurs; other errors propagate to the caller.
     */
    public static Bitmap decodeFile(File f) throws Exception {
        Bitmap b = null;

        try {
            BitmapFactory.Options op = new BitmapFactory.Options();
            int scale = 1;
            // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
            // allocates no pixels.
            op.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(fis, null, op);
            } finally {
                fis.close();
            }
            // For an image that cannot be decoded, outWidth and outHeight are -1, so the loop
            // below does not run and the sample size stays 1.
            scale = Math.max(op.outHeight, op.outWidth);
            int scale_f = 1;
            // Shift binds more loosely than minus, so this tests (scale >> (scale_f - 1)) > 1024.
            // For a 4000-pixel side: 4000 > 1024 gives 2; 4000>>1 = 2000 > 1024 gives 3; 4000>>2 =
            // 1000 stops the loop, so inSampleSize is 3. A side of 1024 or less keeps 1.
            while(scale >> scale_f-1 > 1024)
                scale_f++;

            BitmapFactory.Options op2 = new BitmapFactory.Options();
            // The second decode uses fresh options, so inJustDecodeBounds is off and full pixels
            // are produced at the chosen sample size. The stream is reopened because the first one
            // was closed.
            op2.inSampleSize = scale_f;
            fis = new FileInputStream(f);
            try {
                b = BitmapFactory.decodeStream(fis, null, op2);
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Returns the input unchanged when the image fits within 400 by 400. Otherwise it returns a
     * new JPEG, Base64-encoded without line breaks. Input that BitmapFactory cannot decode leaves
     * image null, and the size check then throws NullPointerException.
     */
    public String resizeBase64Image(String base64image){
        byte [] encodeByte = Base64.decode(base64image.getBytes(),0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        Bitmap image = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, options);


        // Both sides must be at most 400: a 400x400 image passes through unchanged, while 401x200
        // is rescaled.
        if(image.getHeight() <= 400 && image.getWidth() <= 400){
            return base64image;
        }
        // Scales to exactly 300 by 300 whatever the aspect ratio, so an 800x600 image is stretched
        // into a square. With filter false, nearest-neighbour sampling is used.
        image = Bitmap.createScaledBitmap(image, 300, 300, false);

        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        // Quality 100 keeps the most detail the JPEG encoder allows for the smaller bitmap.
        image.compress(Bitmap.CompressFormat.JPEG,100, baos);

        byte [] b=baos.toByteArray();
        System.gc();
        // NO_WRAP produces a single line, so unlike getEncodeImage the result needs no newline
        // stripping.
        return Base64.encodeToString(b, Base64.NO_WRAP);

    }

    /**
     * Builds the job model to be sent. The head row's status decides whether receive fields ("R"
     * or "B") or delivery fields ("S" or "E") are filled, and only the matching item fields are
     * copied. With IsBackup set, any status other than "B" is treated as "R". Returns an empty
     * JobModel when the provider returns no cursor or no matching head row.
     */
    public JobModel getJobModelSend(String job_id,boolean IsBackup){
        JobModel mJobModel = new JobModel();

        // Query Jobhead
        String selectJob = "U_JOBID = ?";
        String[] selectJobArgs = new String[]{String.valueOf(job_id)};
        Context context = Contextor.getInstance().getContext();
        ContentResolver CR = context.getContentResolver();
        Uri uriJob = SkyFrogProvider.JOBH_CONTENT_URI;
        String sortOrderJob = null;
        Cursor c = CR.query(uriJob, null, selectJob, selectJobArgs, sortOrderJob);
        // Unlike getJobModel, a null cursor is tolerated here, and also at the item and QA
        // queries.
        if(c != null) {if(c.getCount() != 0){
            c.moveToFirst();
            DBHelper i = new DBHelper(c);
            List<ItemModel> listItem = new ArrayList<>();
            String jobStatus = i.getString("U_Status");
            // Example: a backed-up job in status "E" is reported and processed as "R", so its
            // receive side is sent, while a "B" job keeps "B".
            if(IsBackup){
                if(jobStatus.equalsIgnoreCase("B"))
                {
                    mJobModel.setJobStatus("B");
                }
                else{
                    mJobModel.setJobStatus("R");
                    jobStatus = mJobModel.getJobStatus();
                }
            }
            else {
                mJobModel.setJobStatus(jobStatus);
            }

            mJobModel.setBPNAME(i.getString("U_BPNAME"));
            mJobModel.setJobNo(i.getString("U_JOBID"));
            mJobModel.setHHID(i.getString("U_HHID"));
            mJobModel.setSEQ(i.getInt("U_SEQ"));
            mJobModel.setBPCode(i.getString("U_BPCODE"));
            // Mileage readings for the job, receive and delivery sides are copied with their image
            // data as stored, without re-encoding.
            mJobModel.setMileage(i.getDouble("Mileage"));
            mJobModel.setMileimgData(i.getString("MileImgData"));

            mJobModel.setRmileage(i.getDouble("R_Mileage"));
            mJobModel.setRmileimgData(i.getString("R_MileImgData"));

            mJobModel.setDmileage(i.getDouble("D_Mileage"));
            mJobModel.setDmileimgData(i.getString("D_MileImgData"));

            mJobModel.setEmptyTonerQTY(0);
            try {
                if(i.getString("EmptyTonerQty") != null)
                    mJobModel.setEmptyTonerQTY(i.getInt("EmptyTonerQty"));
            }catch (Exception e){
                Log.e("Empty toner", "Parsing empty toner failed! Please check database version!");
            }

            MapCheckInModel mapCheckInModel  = new MapCheckInModel();
            if(i.getString("MapCheckInStatus") != null) {
                mapCheckInModel.setMapCheckInStatus(i.getString("MapCheckInStatus").equals("Y"));
            }
            else{
                mapCheckInModel.setMapCheckInStatus(false);
            }
            if (i.getString("ReceiveRadius") != null) {
                mapCheckInModel.setReceiveRadius(Integer.parseInt(i.getString("ReceiveRadius")));
            }
            else{
                mapCheckInModel.setReceiveRadius(0);
            }
            if (i.getString("DeliveryRadius") != null) {
                mapCheckInModel.setDeliveryRadius(Integer.parseInt(i.getString("DeliveryRadius")));
            }
            else{
                mapCheckInModel.setDeliveryRadius(0);
            }

            mJobModel.setMapCheckIn(mapCheckInModel);

            boolean FivePicture = false;
            FivePicture = i.getString("FivePicture").equals("Y");

            mJobModel.setFivePicture(FivePicture);

            if (i.getString("SkipPictureToner") != null) {
                mJobModel.setSkipPictureToner(i.getString("SkipPictureToner"));
            }

            mJobModel.setDestinationLat(Double.parseDouble(i.getString("U_LatDesctination")));
            mJobModel.setDestinationLng(Double.parseDouble(i.getString("U_LngDesctination")));

            if(i.getString("DeliveryPlan") != null){
                mJobModel.setDeliveryPlan(Integer.parseInt(i.getString("DeliveryPlan")));
            }
            else{
                mJobModel.setDeliveryPlan(1);
            }

            //Get G-Sensor
            String GSTATUS = i.getString("U_GSTATUS");
            String SPEED = i.getString("U_SPEED");
            String DIRECTION = i.getString("U_DIRECTION");

            // Re-applies jobStatus, which now holds the value the switches below use. For a backup
            // job that is "R", unless the row's status matched "B" ignoring case, in which case
            // the row's own text is kept.
            mJobModel.setJobStatus(jobStatus);
            // ACK
            String ack = i.getString("U_ACK");
            String date = "";
            // Current device time in "yyyy-MM-dd HH:mm:ss" form. It becomes the receive or
            // delivery date when the row has none.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date currentDate = new Date();
            date = sdf.format(currentDate);

            if(ack == null){ ack = "N"; }
            String loadID = i.getString("U_LoadID");
            mJobModel.setLoadID("".equals(loadID)? null : loadID);

            // Matching is case-sensitive. Statuses other than "R", "B", "S" and "E" fill neither
            // side, leaving dates, coordinates, signatures and manual images unset, and their
            // items get only their QA rows.
            switch (jobStatus) {
                case "R":
                case "B":
                    double Rlat = i.getDouble("U_Lat");
                    double Rlnt = i.getDouble("U_Lng");
                    mJobModel.setRQR(i.getString("U_RQR"));
                    String rDate = i.getString("U_RDate");

                    // A null or empty U_RDate is replaced by the current time computed above.
                    if(rDate != null && !rDate.isEmpty())
                        mJobModel.setRDate(rDate);
                    else
                        mJobModel.setRDate(date);

                    mJobModel.setRLat(Rlat);
                    mJobModel.setRLng(Rlnt);

                    mJobModel.setRCHKINDATE(i.getString("U_RCHKINDATE"));
                    mJobModel.setRCHKOUTDATE(i.getString("U_RCHKOUTDATE"));
                    // Same "lat,lng" split as in getJobModel: the part before the comma is the
                    // latitude, and the part after it the longitude.
                    String RCHKINLAT = i.getString("U_RCHKINLAT").contains(",") ? i.getString("U_RCHKINLAT").split(",")[0] : i.getString("U_RCHKINLAT");
                    String RCHKINLNG = i.getString("U_RCHKINLNG").contains(",") ? i.getString("U_RCHKINLNG").split(",")[1] : i.getString("U_RCHKINLNG");
                    String RCHKOUTLAT = i.getString("U_RCHKOUTLAT").contains(",") ? i.getString("U_RCHKOUTLAT").split(",")[0] : i.getString("U_RCHKOUTLAT");
                    String RCHKOUTLNG = i.getString("U_RCHKOUTLNG").contains(",") ? i.getString("U_RCHKOUTLNG").split(",")[1] : i.getString("U_RCHKOUTLNG");
                    mJobModel.setRCHKINLAT(RCHKINLAT);
                    mJobModel.setRCHKINLNG(RCHKINLNG);
                    mJobModel.setRCHKOUTLAT(RCHKOUTLAT);
                    mJobModel.setRCHKOUTLNG(RCHKOUTLNG);
                    // Ref8 carries the handheld login name only for these two company codes; for
                    // any other code it is not set.
                    if (companyCode.equals("C170069") || companyCode.equals("C190002")) {
                        mJobModel.setRef8(userNameHandheld);
                    }

                    String RSignimg = i.getString("U_RSignimg");
                    // Reset first, so a row without U_BackUpRImg sends null rather than data left
                    // on this instance by an earlier call.
                    RSignData = null;
                    if(i.getString("U_BackUpRImg") != null)
                    {
                        RSignData = i.getString("U_BackUpRImg").replace("\n", "");
                    }

                    mJobModel.setRSignimg(RSignimg);
                    mJobModel.setRSignimgData(RSignData);

                    try {
                        String uRManimg = i.getString("U_RManimg");
                        // A new JobController is built for the encoding, which reads the context
                        // and login values again. On any failure, both the image name and its data
                        // are set to null, so the sent model carries neither.
                        String img = new JobController(Contextor.getInstance().getContext()).getEncodeImage(uRManimg, qImage.getJobQuality());
                        mJobModel.setRManimg(uRManimg);
                        mJobModel.setRManimgData(img.replace("\n", ""));
                        Log.e("RManimg",uRManimg);
                    } catch (Exception e) {
                        mJobModel.setRManimg(null);
                        mJobModel.setRManimgData(null);
                        new LOG(this.getClass().getName(),"Getjob => EncodeImg", e.getMessage(), Contextor.getInstance().getContext()).WriteLog(mJobModel.getHHID());
                    }
                    break;
                // Delivery statuses also send the receive check-in date, but not the receive
                // coordinates or the receive signature.
                case "S":
                case "E":
                    double Dlat = i.getDouble("U_DLat");
                    double Dlnt = i.getDouble("U_DLng");
                    mJobModel.setDQR(i.getString("U_DQR"));
                    String dDate = i.getString("U_DDate");


                    // A null or empty U_DDate is replaced by the current time.
                    if(dDate != null && !dDate.isEmpty())
                        mJobModel.setDDate(dDate);

                    else
                        mJobModel.setDDate(date);

                    mJobModel.setDLat(Dlat);
                    mJobModel.setDLng(Dlnt);

                    if (companyCode.equals("C170069") || companyCode.equals("C190002")) {
                        mJobModel.setRef8(userNameHandheld);
                    }

                    mJobModel.setRCHKINDATE(i.getString("U_RCHKINDATE"));

                    mJobModel.setDCHKINDATE(i.getString("U_DCHKINDATE"));
                    mJobModel.setDCHKOUTDATE(i.getString("U_DCHKOUTDATE"));
                    String DCHKINLAT = i.getString("U_DCHKINLAT").contains(",") ? i.getString("U_DCHKINLAT").split(",")[0] : i.getString("U_DCHKINLAT");
                    String DCHKINLNG = i.getString("U_DCHKINLNG").contains(",") ? i.getString("U_DCHKINLNG").split(",")[1] : i.getString("U_DCHKINLNG");
                    String DCHKOUTLAT = i.getString("U_DCHKOUTLAT").contains(",") ? i.getString("U_DCHKOUTLAT").split(",")[0] : i.getString("U_DCHKOUTLAT");
                    String DCHKOUTLNG = i.getString("U_DCHKOUTLNG").contains(",") ? i.getString("U_DCHKOUTLNG").split(",")[1] : i.getString("U_DCHKOUTLNG");
                    mJobModel.setDCHKINLAT(DCHKINLAT);
                    mJobModel.setDCHKINLNG(DCHKINLNG);
                    mJobModel.setDCHKOUTLAT(DCHKOUTLAT);
                    mJobModel.setDCHKOUTLNG(DCHKOUTLNG);
                    mJobModel.setVerifyByContact(i.getString("VerifyByContact"));

                    // DSignData keeps its previous value when U_BackUpDImg is null. The two
                    // setters that follow overwrite both fields straight from the row, so the
                    // model ends up with the row's values.
                    String DSignimg = i.getString("U_DSignimg");
                    if(i.getString("U_BackUpDImg") != null)
                    {
                        DSignData = i.getString("U_BackUpDImg").replace("\n", "");
                    }
                    mJobModel.setDSignimg(DSignimg);
                    mJobModel.setDSignimgData(DSignData);

                    mJobModel.setDSignimg(i.getString("U_DSignimg"));
                    mJobModel.setDSignimgData(i.getString("U_BackUpDImg") != null ? i.getString("U_BackUpDImg").replace("\n","") : null);

                    // On encoding failure, the delivery image name and data are both set to null,
                    // and the error is logged with the job's HHID.
                    String uDManimg = i.getString("U_DManimg");
                    try {
                        String img = new JobController(Contextor.getInstance().getContext()).getEncodeImage(uDManimg, qImage.getJobQuality());
                        mJobModel.setDManimg(uDManimg);
                        mJobModel.setDManimgData(img.replace("\n", ""));
                    } catch (Exception e) {
                        mJobModel.setDManimg(null);
                        mJobModel.setDManimgData(null);
                        new LOG(this.getClass().getName(),"Getjob => EncodeImg", e.getMessage(), Contextor.getInstance().getContext()).WriteLog(mJobModel.getHHID());
                    }
                    break;
            }

            //Get Battery
            Uri CONTENT_URI = Uri.parse("content://com.calnetia.trackingprovider/tracks");
            // Battery level comes from the tracking provider's first row, or stays "0" when there
            // is no cursor or no rows.
            Cursor cursor = CR.query(CONTENT_URI, null, null, null, null);
            String Battery = "0";
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    int iBattery = cursor.getColumnIndex("U_battery");
                    Battery = cursor.getString(iBattery);
                }
                cursor.close();
            }
            mJobModel.setBattery(Battery);

            // Both branches give ActionApp "3" for status "R" in any case and "4" otherwise. A
            // backup job whose status is not "B" therefore gets "3".
            String IsSignJob = i.getString("U_IsSignJob");
            if(IsSignJob == null){
                IsSignJob = "N";
            }
            if(IsSignJob.equalsIgnoreCase("Y")) {
                if (jobStatus.equalsIgnoreCase("R"))
                    mJobModel.setActionApp("3");
                else
                    mJobModel.setActionApp("4");
            }
            else{
                if(jobStatus.equalsIgnoreCase("R"))
                    mJobModel.setActionApp("3");
                else
                    mJobModel.setActionApp("4");
            }


            mJobModel.setACK(ack);
            mJobModel.setACKDATE(i.getString("U_ACKDATE"));
            mJobModel.setRejectCode(i.getString("U_RejectCode"));
            // The outgoing model is marked uncommitted "N", whereas getJobModel marks it "Y".
            mJobModel.setCommit("N");

            // Sensor defaults are applied only now, after the status switch: status "3", speed "0"
            // and direction "0".
            if(GSTATUS == null || GSTATUS.isEmpty()){ GSTATUS = "3"; }
            if(SPEED == null || SPEED.isEmpty()){ SPEED = "0"; }
            if(DIRECTION == null || DIRECTION.isEmpty()){ DIRECTION = "0"; }

            mJobModel.setGStatus(GSTATUS);
            mJobModel.setDirection(SPEED);
            mJobModel.setSpeed(DIRECTION);

            // Query Jobdetails
            String selectItem = "U_JOBID = ?";
            String[] selectItemArgs = new String[]{String.valueOf(mJobModel.getJobNo())};
            ContentResolver item_CR = Contextor.getInstance().getContext().getContentResolver();
            Uri item_uri = SkyFrogProvider.JOBD_CONTENT_URI;
            // Items are matched by the job number read from the head row.
            Cursor item_cursor = item_CR.query(item_uri, null, selectItem, selectItemArgs, null);

            if(item_cursor != null) {if(item_cursor.getCount() != 0) {
                item_cursor.moveToFirst();
                do {
                    DBHelper item_iDbHelper = new DBHelper(item_cursor);
                    ItemModel mItemModel = new ItemModel();
                    // Created for each item, so every item carries only its own QA rows.
                    List<ItemModel.ItemQAEntity> listItemQA = new ArrayList<>();

                    // Uses the same case-sensitive status as the head switch. Receive statuses
                    // copy the received quantity, receive status, receive reason and receive
                    // image; delivery statuses copy the delivery counterparts instead.
                    switch (jobStatus) {
                        case "R":
                        case "B":
                            mItemModel.setItemName(item_iDbHelper.getString("U_Itemname"));
                            mItemModel.setQty(item_iDbHelper.getDouble("U_Qty"));
                            mItemModel.setCommit("N");
                            mItemModel.setIsQA(item_iDbHelper.getString("U_IsQA"));
                            mItemModel.setRef(item_iDbHelper.getString("U_Ref"));
                            mItemModel.setItemNo(item_iDbHelper.getString("U_Line"));
                            mItemModel.setContainerNo(item_iDbHelper.getString("U_ContainerNo"));
                            mItemModel.setSealNo(item_iDbHelper.getString("U_SealNo"));
                            mItemModel.setWidth(item_iDbHelper.getDouble("U_Width"));
                            mItemModel.setLenght(item_iDbHelper.getDouble("U_Lenght"));
                            mItemModel.setHeight(item_iDbHelper.getDouble("U_Height"));
                            mItemModel.setWeight(item_iDbHelper.getDouble("U_Weight"));
                            mItemModel.setRQty(item_iDbHelper.getDouble("U_RQty"));
                            mItemModel.setRStatus(item_iDbHelper.getString("U_STATUSRECEIVE"));
                            mItemModel.setPqty(item_iDbHelper.getDouble("U_PQTY"));
                            mItemModel.setRpqty(item_iDbHelper.getDouble("U_RPQTY"));

                            try {
                                String rImgName = item_iDbHelper.getString("U_ITEMRIMGNAME");
                                // A null name throws inside the try and lands in the catch, which
                                // sets image and data to null. An empty name skips encoding and
                                // leaves both unset.
                                if (!rImgName.isEmpty()) {
                                    String rImgData = new JobController(Contextor.getInstance().getContext()).getEncodeImage(rImgName, qImage.getItemQuality());
                                    mItemModel.setRImage(rImgName);
                                    mItemModel.setRImageData(rImgData.replace("\n", ""));
                                }
                            } catch (Exception e) {
                                mItemModel.setRImage(null);
                                mItemModel.setRImageData(null);
                                new LOG(this.getClass().getName(), "Getjob => EncodeImg", e.getMessage(), Contextor.getInstance().getContext()).WriteLog(mJobModel.getHHID());
                            }
                            mItemModel.setRREASON(item_iDbHelper.getString("U_RREASON"));

                            break;
                        case "S":
                        case "E":
                            mItemModel.setItemName(item_iDbHelper.getString("U_Itemname"));
                            mItemModel.setQty(item_iDbHelper.getDouble("U_Qty"));
                            mItemModel.setCommit("N");
                            mItemModel.setIsQA(item_iDbHelper.getString("U_IsQA"));
                            mItemModel.setRef(item_iDbHelper.getString("U_Ref"));
                            mItemModel.setItemNo(item_iDbHelper.getString("U_Line"));
                            mItemModel.setContainerNo(item_iDbHelper.getString("U_ContainerNo"));
                            mItemModel.setSealNo(item_iDbHelper.getString("U_SealNo"));
                            mItemModel.setWidth(item_iDbHelper.getDouble("U_Width"));
                            mItemModel.setLenght(item_iDbHelper.getDouble("U_Lenght"));
                            mItemModel.setHeight(item_iDbHelper.getDouble("U_Height"));
                            mItemModel.setWeight(item_iDbHelper.getDouble("U_Weight"));
                            mItemModel.setDQty(item_iDbHelper.getDouble("U_DQty"));
                            mItemModel.setDStatus(item_iDbHelper.getString("U_STATUSDELIVERY"));
                            mItemModel.setDREASON(item_iDbHelper.getString("U_DREASON"));
                            mItemModel.setPqty(item_iDbHelper.getDouble("U_PQTY"));
                            mItemModel.setRpqty(item_iDbHelper.getDouble("U_RPQTY"));
                            mItemModel.setDpqty(item_iDbHelper.getDouble("U_DPQTY"));

                            String dImgName = item_iDbHelper.getString("U_ITEMDIMGNAME");
                            if (dImgName != "") {
                                try {
                                    // "no_image" and empty names send empty strings, not null, for
                                    // both image and data.
                                    if (dImgName.equals("no_image") || dImgName.equals("")) {
                                        mItemModel.setDImage("");
                                        mItemModel.setDImageData("");
                                    }
                                    else {
                                        Log.e("hhhhhh","eeeeee1");
                                        // Any other name is encoded at item quality. Any failure
                                        // sets both fields to null and is logged.
                                        String dImgData = new JobController(Contextor.getInstance().getContext()).getEncodeImage(dImgName, qImage.getItemQuality());
                                        mItemModel.setDImage(dImgName);
                                        mItemModel.setDImageData(dImgData.replace("\n", ""));
                                    }
                                } catch (Exception e) {
                                    Log.e("DimageName",e.getMessage());
                                    mItemModel.setDImage(null);
                                    mItemModel.setDImageData(null);
                                    new LOG(this.getClass().getName(), "Getjob => EncodeImg", e.getMessage(), Contextor.getInstance().getContext()).WriteLog(mJobModel.getHHID());
                                }
                            }
                            break;
                    }

                    String selectitemQA = "U_JOBID = ? AND U_ITEMLINE = ?";
                    String[] selectitemQAArgs = new String[]{String.valueOf(mJobModel.getJobNo()), String.valueOf(mItemModel.getItemNo())};
                    Uri uriItemQA = SkyFrogProvider.QAS_CONTENT_URI;
                    // QA rows are matched on job number and item line. The QA line, item line and
                    // pass flag are copied as well as the name.
                    Cursor cursorQA = item_CR.query(uriItemQA, null, selectitemQA, selectitemQAArgs, null);
                    if (cursorQA != null) {
                        if (cursorQA.getCount() != 0) {
                            cursorQA.moveToFirst();
                            do {
                                DBHelper itemqa_iDbHelper = new DBHelper(cursorQA);
                                ItemModel.ItemQAEntity mItemModelQA = new ItemModel.ItemQAEntity();
                                mItemModelQA.setName(itemqa_iDbHelper.getString("U_QANAME"));
                                mItemModelQA.setItemNo(itemqa_iDbHelper.getInt("U_ITEMLINE"));
                                // Boolean.parseBoolean is true only for "true" in any letter case,
                                // so values such as "Y" or "1" give false.
                                mItemModelQA.setIsok(Boolean.parseBoolean(itemqa_iDbHelper.getString("U_QA")));
                                mItemModelQA.setQaid(itemqa_iDbHelper.getInt("U_QALINE"));
                                listItemQA.add(mItemModelQA);
                                // setItemQA runs only when QA rows exist; an item without them
                                // keeps the ItemModel default.
                                mItemModel.setItemQA(listItemQA);

                            } while (cursorQA.moveToNext());
                        }
                    }
                    if (cursorQA != null) {
                        cursorQA.close();
                    }
                    listItem.add(mItemModel);
                    mJobModel.setItem(listItem);

                } while (item_cursor.moveToNext());
            }}
            if (item_cursor != null) {
                item_cursor.close();
            }

        }}
        // The head cursor is closed whether or not a row was found; a null cursor is skipped.
        if (c != null) {
            c.close();
        }
        return mJobModel;
    }

    /**
     * Returns the job's items with encoded image data and edit flags, or null rather than an empty
     * list when the job has no detail rows.
     */
    public List<ItemModel> getJobItemModel(String job_id){
        JobModel mJobModel = new JobModel();
        List<ItemModel> listItem = null;
        List<ItemModel.ItemQAEntity> listItemQA = null;

        // Query Jobhead
        String selectJob = "U_JOBID = ?";
        String[] selectJobArgs = new String[]{String.valueOf(job_id)};
        ContentResolver CR = mContext.getContentResolver();
        Uri uriJob = SkyFrogProvider.JOBH_CONTENT_URI;
        String sortOrderJob = null;
        Cursor c = CR.query(uriJob, null, selectJob, selectJobArgs, sortOrderJob);

        // Query Jobdetails
        String selectItem = "U_JOBID = ?";
        String[] selectItemArgs = new String[]{String.valueOf(job_id)};
        ContentResolver item_CR = mContext.getContentResolver();
        Uri item_uri = SkyFrogProvider.JOBD_CONTENT_URI;
        Cursor item_cursor = item_CR.query(item_uri, null, selectItem, selectItemArgs, null);

        // listItem stays null when there are no rows, so callers must check for null.
        if(item_cursor.getCount() != 0) {
            listItem = new ArrayList<>();
            listItemQA = new ArrayList<>();
            item_cursor.moveToFirst();

            do {
                DBHelper item_iDbHelper = new DBHelper(item_cursor);
                ItemModel mItemModel = new ItemModel();

                mItemModel.setItemName(item_iDbHelper.getString("U_Itemname"));
                mItemModel.setQty(item_iDbHelper.getDouble("U_Qty"));
                mItemModel.setWidth(item_iDbHelper.getDouble("U_Width"));
                mItemModel.setLenght(item_iDbHelper.getDouble("U_Lenght"));
                mItemModel.setHeight(item_iDbHelper.getDouble("U_Height"));
                mItemModel.setWeight(item_iDbHelper.getDouble("U_Weight"));
                mItemModel.setCommit("N");
                mItemModel.setIsQA(item_iDbHelper.getString("U_IsQA"));
                mItemModel.setRef(item_iDbHelper.getString("U_Ref"));
                mItemModel.setItemNo(item_iDbHelper.getString("U_Line"));
                mItemModel.setContainerNo(item_iDbHelper.getString("U_ContainerNo"));
                mItemModel.setSealNo(item_iDbHelper.getString("U_SealNo"));
                mItemModel.setRQty(item_iDbHelper.getDouble("U_RQty"));
                mItemModel.setDQty(item_iDbHelper.getDouble("U_DQty"));
                mItemModel.setPqty(item_iDbHelper.getDouble("U_PQTY"));
                mItemModel.setRpqty(item_iDbHelper.getDouble("U_RPQTY"));
                mItemModel.setDpqty(item_iDbHelper.getDouble("U_DPQTY"));
                mItemModel.setDStatus(item_iDbHelper.getString("U_STATUSDELIVERY"));
                mItemModel.setRStatus(item_iDbHelper.getString("U_STATUSRECEIVE"));

                String rImgName = item_iDbHelper.getString("U_ITEMRIMGNAME");
                String dImgName = item_iDbHelper.getString("U_ITEMDIMGNAME");
                mItemModel.setRImage(rImgName);
                mItemModel.setDImage(dImgName);

                // If encoding the receive image throws, the delivery image data is not set either;
                // the error is only logged.
                try {

                    mItemModel.setRImageData(new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(), rImgName, mContext,qImage.getItemQuality()).replace("\n", ""));
                    mItemModel.setDImageData(new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(), dImgName, mContext,qImage.getItemQuality()).replace("\n", ""));

                } catch (Exception e) {
                    new LOG(this.getClass().getName(),"Getjob => EncodeImg", e.getMessage(), mContext).WriteLog(mJobModel.getHHID());
                }

                mItemModel.setRREASON(item_iDbHelper.getString("U_RREASON"));
                mItemModel.setDREASON(item_iDbHelper.getString("U_DREASON"));
                mItemModel.setIsEdit(item_iDbHelper.getString("U_isEdit"));

                String selectitemQA = "U_JOBID = ? AND U_ITEMLINE = ?";
                String[] selectitemQAArgs = new String[]{String.valueOf(job_id), String.valueOf(mItemModel.getItemNo())};
                Uri uriItemQA =  SkyFrogProvider.QAS_CONTENT_URI;
                Cursor cursorQA = item_CR.query(uriItemQA, null, selectitemQA, selectitemQAArgs, null);
                if(cursorQA.getCount() != 0) {
                    cursorQA.moveToFirst();
                    do {
                        DBHelper itemqa_iDbHelper = new DBHelper(cursorQA);
                        ItemModel.ItemQAEntity mItemModelQA = new ItemModel.ItemQAEntity();
                        mItemModelQA.setName(itemqa_iDbHelper.getString("U_QANAME"));
                        listItemQA.add(mItemModelQA);

                    } while (cursorQA.moveToNext()) ;
                }

                cursorQA.close();

                listItem.add(mItemModel);
                mJobModel.setItem(listItem);

            } while (item_cursor.moveToNext());
        }
        item_cursor.close();
        // The item cursor is closed before returning. Callers get either null or a list with at
        // least one item.
        return listItem;
    }

    /**
     * Returns only the first item in the job whose container number matches, or null when none
     * does. Its images are encoded through CalnetiaWS.
     */
    public ItemModel getJobItemModel(String job_id,String contNo){
        ContentResolver CR = mContext.getContentResolver();

        String selectItem = "U_JOBID = ? AND U_ContainerNo = ?";
        String[] selectItemArgs = new String[]{String.valueOf(job_id), String.valueOf(contNo)};
        Uri item_uri = SkyFrogProvider.JOBD_CONTENT_URI;
        Cursor item_cursor = CR.query(item_uri, null, selectItem, selectItemArgs, null);

        // moveToFirst is checked as well as the count; only the first row is ever read.
        if(item_cursor.getCount() != 0) {
            if (item_cursor.moveToFirst()) {
                do {
                    DBHelper item_iDbHelper = new DBHelper(item_cursor);
                    ItemModel mItemModel = new ItemModel();

                    // Of the lookups here, only this one records the job id on the item.
                    mItemModel.setJobId(job_id);
                    mItemModel.setItemName(item_iDbHelper.getString("U_Itemname"));
                    mItemModel.setQty(item_iDbHelper.getDouble("U_Qty"));
                    mItemModel.setWidth(item_iDbHelper.getDouble("U_Width"));
                    mItemModel.setLenght(item_iDbHelper.getDouble("U_Lenght"));
                    mItemModel.setHeight(item_iDbHelper.getDouble("U_Height"));
                    mItemModel.setWeight(item_iDbHelper.getDouble("U_Weight"));
                    mItemModel.setCommit("N");
                    mItemModel.setIsQA(item_iDbHelper.getString("U_IsQA"));
                    mItemModel.setRef(item_iDbHelper.getString("U_Ref"));
                    mItemModel.setItemNo(item_iDbHelper.getString("U_Line"));
                    mItemModel.setContainerNo(item_iDbHelper.getString("U_ContainerNo"));
                    mItemModel.setSealNo(item_iDbHelper.getString("U_SealNo"));
                    mItemModel.setRQty(item_iDbHelper.getDouble("U_RQty"));
                    mItemModel.setDQty(item_iDbHelper.getDouble("U_DQty"));
                    mItemModel.setPqty(item_iDbHelper.getDouble("U_PQTY"));
                    mItemModel.setRpqty(item_iDbHelper.getDouble("U_RPQTY"));
                    mItemModel.setDpqty(item_iDbHelper.getDouble("U_DPQTY"));
                    mItemModel.setDStatus(item_iDbHelper.getString("U_STATUSDELIVERY"));
                    mItemModel.setRStatus(item_iDbHelper.getString("U_STATUSRECEIVE"));

                    String rImgName = item_iDbHelper.getString("U_ITEMRIMGNAME");
                    String dImgName = item_iDbHelper.getString("U_ITEMDIMGNAME");
                    mItemModel.setRImage(rImgName);
                    mItemModel.setDImage(dImgName);

                    // If either encoding throws, the remaining image data stays unset and the item
                    // is still returned.
                    try {
                        mItemModel.setRImageData(new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(), rImgName, mContext, qImage.getItemQuality()).replace("\n", ""));
                        mItemModel.setDImageData(new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(), dImgName, mContext, qImage.getItemQuality()).replace("\n", ""));
                    } catch (Exception e) {
                        new LOG(this.getClass().getName(), "Getjob => EncodeImg", e.getMessage(), mContext);
                    }

                    mItemModel.setRREASON(item_iDbHelper.getString("U_RREASON"));
                    mItemModel.setDREASON(item_iDbHelper.getString("U_DREASON"));
                    mItemModel.setIsEdit(item_iDbHelper.getString("U_isEdit"));

                    // Closed here because the return below leaves the loop on its first pass.
                    item_cursor.close();

                    return mItemModel;
                } while (item_cursor.moveToNext());
            }
        }
        item_cursor.close();
        return null;
    }

    /**
     * Returns the U_Line of the job's first row in descending U_Line order, as an int. Returns 0
     * when the job has no items or anything fails. For example, lines "1", "2" and "3" give 3.
     */
    public int getlatestNo(String job_id){
        int ItemNo = 0;
        try{
            ContentResolver CR = mContext.getContentResolver();
            String selectItem = "U_JOBID = ?";
            String[] selectItemArgs = new String[]{String.valueOf(job_id)};
            Uri uri = SkyFrogProvider.JOBD_CONTENT_URI;
            String sortOrder = "U_Line DESC";
            Cursor c = CR.query(uri, null, selectItem, selectItemArgs, sortOrder);
            if (c.getCount() != 0) {
                c.moveToFirst();
                DBHelper i = new DBHelper (c);
                // Integer.parseInt needs plain integer text: "3" gives 3, while "3.0" throws, is
                // caught below, and the method returns 0.
                ItemNo = Integer.parseInt(i.getString("U_Line"));
            }
            c.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return ItemNo;
    }

    /**
     * Returns the U_Qty of the highest-line row for the given container in the job, as an int.
     * Returns 0 when no row matches or parsing fails.
     */
    public int getCurrentQty(String job_id,String container){
        int ItemQty = 0;
        try{
            ContentResolver CR = mContext.getContentResolver();
            String selectItem = "U_JOBID = ? AND U_ContainerNo = ?";
            String[] selectItemArgs = new String[]{String.valueOf(job_id), String.valueOf(container)};
            Uri uri = SkyFrogProvider.JOBD_CONTENT_URI;
            String sortOrder = "U_Line DESC";
            Cursor c = CR.query(uri, null, selectItem, selectItemArgs, sortOrder);
            if (c.getCount() != 0) {
                c.moveToFirst();
                DBHelper i = new DBHelper (c);
                // A quantity stored with a decimal part, such as "5.0", fails Integer.parseInt,
                // and the catch then leaves the result at 0 instead of 5.
                ItemQty = Integer.parseInt(i.getString("U_Qty"));
            }
            c.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return ItemQty;
    }
}
