/*
 * Copies model objects received by the app into local content-provider tables, one upsert method
 * per table. Most methods follow the same steps: query the table's content URI with a key
 * selection, build a ContentValues from the model, insert when the cursor has no rows or else
 * update the matching rows with the same selection and arguments, then close the cursor.
 * addDataContactList instead bulk-inserts without a lookup, and CheckDeleteItem only deletes. The
 * only shared state is the Context taken from Contextor when the controller is built; it supplies
 * the content resolver, the "sort" preferences and a direct database helper. addNewDataJob carries
 * extra rules: it deletes local image files that the model no longer names, numbers new jobs when
 * jobs are sorted by U_SEQUENCE, and clears the tracking record on certain status changes.
 */
package com.calnetia.controller;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.model.ContactModel;
import com.calnetia.model.DateTime;
import com.calnetia.model.PointApprovalModel;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.master.ConfigModels;
import com.calnetia.model.master.MasterModel;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.StatusUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the context field. Each method opens and closes its own cursor, so the methods
 * can be called in any order and any number of times for the same key.
 */
public class AddDataController
{
    //--- FIELD ---//
    private Context mContext;

    //--- CONSTRUCTOR ---//
    public AddDataController()
    {
        // The context is read once here, so every later call on this instance uses whatever
        // Contextor held at construction time.
        mContext = Contextor.getInstance().getContext();
    }

    //############################################ Public Method ############################################//
    //--------------------
    //--Add data to JOBH
    //--------------------
    public void addNewDataJob(JobModel mJob, Boolean commit) throws Exception
    {
        // Upserts one JOBH row keyed by U_JOBID. The lookup cursor is opened before the values are
        // built and stays open to the end, because its row count picks insert or update and its
        // U_Status column gives the old status for the tracking check further down.
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;

        String selection = "U_JOBID = ?";
        // String.valueOf turns a null job number into the text "null", so the lookup never gets a
        // null argument.
        String[] selectionArgs = new String[]{String.valueOf(mJob.getJobNo())};
        cursor = resolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection, selectionArgs, null );
        values = new ContentValues();
        values.put("U_HHID", mJob.getHHID());
        values.put("U_JOBID",mJob.getJobNo());
        values.put("U_Status",mJob.getJobStatus());
        values.put("U_BPCODE",mJob.getBPCode());
        values.put("U_BPNAME",mJob.getBPNAME());
        // These are debug logs only. The urgency id is stored as its decimal text, so 3 becomes
        // "3".
        Log.e("ddddd", ""+mJob.getUrgentName());
        String Ung_ID = Integer.toString(mJob.getUrgentId());
        Log.e("ddddd", ""+Ung_ID);
        values.put("UNGENT_ID",Ung_ID);
        values.put("UNGENT_NAME",mJob.getUrgentName());
        // DeliveryPlan is written as "0" on every call, so an update puts it back to "0" as well.
        values.put("DeliveryPlan","0");
        // The contact-name and point columns are only added when the matching object exists, so a
        // missing contact or point leaves those columns out of the values instead of writing
        // nulls.
        if(mJob.getReceiveContact()!= null)
        {
            values.put("U_ContactSource",mJob.getReceiveContact().getName());
        }

        if(mJob.getDeliveryContact()!= null)
        {
            values.put("U_ContactDesctination",mJob.getDeliveryContact().getName());
        }

        if(mJob.getReceivePoint() != null)
        {
            values.put("U_RRadius",mJob.getReceivePoint().getRadius());
            values.put("U_DetailSource",mJob.getReceivePoint().getAddress());
            values.put("U_AddSource",mJob.getReceivePoint().getName());
            values.put("U_LatSource",mJob.getReceivePoint().getLat());
            values.put("U_LngSource",mJob.getReceivePoint().getLng());
        }

        if(mJob.getDeliveryPoint() != null)
        {
            values.put("U_DRadius",mJob.getDeliveryPoint().getRadius());
            values.put("U_DetailDesctination",mJob.getDeliveryPoint().getAddress());
            values.put("U_AddDesctination",mJob.getDeliveryPoint().getName());
            values.put("U_LatDesctination",mJob.getDeliveryPoint().getLat());
            values.put("U_LngDesctination",mJob.getDeliveryPoint().getLng());
        }

        // Boolean.parseBoolean gives true only for "true" in any letter case. So "TRUE" is stored
        // as "1", while "yes", "1" or null are stored as "0".
        values.put("U_Priority",Boolean.parseBoolean(mJob.getPriority())?"1":"0");
        values.put("U_AttachName", mJob.getAttachFile());
        values.put("U_RPOI", mJob.getRPointID());
        values.put("U_DPOI", mJob.getDPointID());
        values.put("Booking", mJob.getBooking());

        // A null schedule flag counts as no schedule, so the column is always either "Y" or "N".
        if(mJob.getHaveSchedule() != null)
        {
            values.put("IsHasSchedule", mJob.getHaveSchedule() ? "Y" : "N");
        }else
        {
            values.put("IsHasSchedule", "N");
        }

        values.put("Mileage",mJob.getMileage());
        values.put("MileImgData",mJob.getMileimgData());
        values.put("R_Mileage",mJob.getRmileage());
        values.put("R_MileImgData",mJob.getRmileimgData());
        values.put("D_Mileage",mJob.getDmileage());
        values.put("D_MileImgData",mJob.getDmileimgData());
        values.put("LastMileage",mJob.getLastmileage());
        values.put("U_Ref1", mJob.getRef1());
        values.put("U_Ref2",mJob.getRef2());
        values.put("U_Ref3",mJob.getRef3());
        values.put("U_Ref4",mJob.getRef4());
        values.put("U_Ref5",mJob.getRef5());
        values.put("U_Ref6",mJob.getRef6());
        values.put("U_Ref7",mJob.getRef7());
        values.put("U_Ref8",mJob.getRef8());
        values.put("U_Ref9",mJob.getRef9());
        values.put("U_Ref10",mJob.getRef10());
        values.put("U_Ref11",mJob.getRef11());
        values.put("U_Ref12",mJob.getRef12());
        values.put("U_Remark", mJob.getRemark());
        values.put("U_RDUEDATE", mJob.getRDUEDATE());
        values.put("U_DDUEDATE",mJob.getDDUEDATE());
        values.put("U_BPNAME",mJob.getBPNAME());
        values.put("U_RSignimg", mJob.getRSignimg());
        values.put("U_DSignimg", mJob.getDSignimg());

        // The receive date comes from the shared DateTime instance at the moment of the call.
        // Because it is put unconditionally, an update overwrites the earlier value too.
        DateTime date = DateTime.getInstance();
        String recevieDateText = date.gettimesync();

        values.put("U_recognize",String.valueOf(mJob.getRecognize()));
        values.put("U_DateReceive",recevieDateText);
        values.put("U_LoadID",mJob.getLoadID());
        values.put("U_LoadOrder",mJob.getLoadOrder());
        values.put("U_JobTypeNo",mJob.getJobType());

        // When the model names no receive signature image, any local copy named Sign-R-<jobNo>.jpg
        // under ConstanstURL.pathIMG is removed. For job "J1" that is Sign-R-J1.jpg. File.delete
        // simply returns false when the file does not exist.
        if(mJob.getRSignimg() == null){
            File file = new File(ConstanstURL.pathIMG,"Sign-R-"+mJob.getJobNo()+".jpg");
            file.delete();
        }

        // The same cleanup is done for the delivery signature file, Sign-D-<jobNo>.jpg.
        if(mJob.getDSignimg() == null){
            File file = new File(ConstanstURL.pathIMG,"Sign-D-"+mJob.getJobNo()+".jpg");
            file.delete();
        }

        values.put("U_RManimg",mJob.getRManimg());
        values.put("U_DManimg", mJob.getDManimg());
        values.put("U_DManimg2", mJob.getDManimg2());
        values.put("U_DManimg3", mJob.getDManimg3());
        values.put("U_DManimg4", mJob.getDManimg4());
        values.put("U_DManimg5", mJob.getDManimg5());

        // The CR- and CD- files follow the first receive and delivery image columns only. The
        // extra delivery image columns 2 to 5 are stored but no file is deleted for them.
        if(mJob.getRManimg() == null)
        {
            File file = new File(ConstanstURL.pathIMG,"CR-"+mJob.getJobNo()+".jpg");
            file.delete();
        }

        if(mJob.getDManimg() == null){
            File file = new File(ConstanstURL.pathIMG,"CD-"+mJob.getJobNo()+".jpg");
            file.delete();
        }

        // The toner quantity is left out entirely when null rather than being stored as null.
        if(mJob.getEmptyTonerQTY() != null){
            values.put("EmptyTonerQty",mJob.getEmptyTonerQTY());
        }

        values.put("U_Lat",mJob.getRLat());
        values.put("U_Lng",mJob.getRLng());
        values.put("U_DLat",mJob.getDLat());
        values.put("U_DLng",mJob.getDLng());
        values.put("U_Lng",mJob.getRLng());

        values.put("U_RQR",mJob.getRQR());
        values.put("U_DQR",mJob.getDQR());
        values.put("U_DDate",mJob.getDDate());
        values.put("U_RDate",mJob.getRDate());

        //--- save back up data ---//
        values.put("U_BackUpRImg",mJob.getRSignimgData());
        // The image data values are kept in separate backup columns next to the image names put
        // above.
        values.put("U_BackUpDImg", mJob.getDSignimgData());
        values.put("U_BackUpCRImg", mJob.getRManimgData());
        values.put("U_BackUpCDImg", mJob.getDManimgData());

        values.put("U_Battery", mJob.getBattery());
        values.put("U_RejectCode",mJob.getRejectCode());
        values.put("U_RCHKINDATE",mJob.getRCHKINDATE());

        // An empty receive check-in date forces the check-out date to empty, so a check-out is
        // never stored without a check-in. equals is called on the returned value, so the check-in
        // date must not be null.
        if(mJob.getRCHKINDATE().equals("")){
            values.put("U_RCHKOUTDATE","");
        }else{
            values.put("U_RCHKOUTDATE",mJob.getRCHKOUTDATE());
        }

        values.put("U_RCHKINLAT",mJob.getRCHKINLAT());
        values.put("U_RCHKINLNG",mJob.getRCHKINLNG());
        values.put("U_RCHKOUTLAT",mJob.getRCHKOUTLAT());
        values.put("U_RCHKOUTLNG",mJob.getRCHKOUTLNG());

        values.put("U_DCHKINDATE",mJob.getDCHKINDATE());

        // The same pairing rule applies to the delivery check-in and check-out dates.
        if(mJob.getDCHKINDATE().equals("")){
            values.put("U_DCHKOUTDATE","");
        }else{
            values.put("U_DCHKOUTDATE",mJob.getDCHKOUTDATE());
        }

        values.put("U_DCHKINLAT",mJob.getDCHKINLAT());
        values.put("U_DCHKINLNG",mJob.getDCHKINLNG());
        values.put("U_DCHKOUTLAT",mJob.getDCHKOUTLAT());
        values.put("U_DCHKOUTLNG",mJob.getDCHKOUTLNG());
        values.put("U_Amount",mJob.getAmount());
        values.put("U_ContactD",mJob.getDContactID());
        values.put("U_ContactR",mJob.getRContactID());

        // These lines dereference the receive contact, and the block below the delivery contact,
        // without a null check, so both must be present by this point.
        values.put("U_ID_CONTACT_R",mJob.getReceiveContact().getID());
        values.put("U_ID_NAME_R",mJob.getReceiveContact().getName());
        values.put("U_PHONE_CONTACT_R",mJob.getReceiveContact().getPhone());
        values.put("U_TEL_CONTACT_R",mJob.getReceiveContact().getTel());


        values.put("U_ID_CONTACT_D",mJob.getDeliveryContact().getID());
        values.put("U_ID_NAME_D",mJob.getDeliveryContact().getName());
        values.put("U_PHONE_CONTACT_D",mJob.getDeliveryContact().getPhone());
        values.put("U_TEL_CONTACT_D",mJob.getDeliveryContact().getTel());

        values.put("U_ACK", mJob.getACK());
        values.put("U_IsSignJob", "N");
        // Each payment flag is "Y" only when a payments object exists and its flag is true; in
        // every other case it is "N".
        values.put("PAYMENT_STATUS", (mJob.getPayments() != null && mJob.getPayments().isPaymentStatus())?"Y":"N");
        values.put("QR_PAYMENT", (mJob.getPayments() != null && mJob.getPayments().isQrPayment())?"Y":"N");
        values.put("SkipPictureToner", "U");

        // Without map check-in data, the status is written as "N" and both radii as "0", so these
        // three columns are filled on every call.
        if(mJob.getMapCheckIn() == null)
        {
            values.put("MapCheckInStatus", "N");
            values.put("ReceiveRadius", "0");
            values.put("DeliveryRadius", "0");
        }else
        {
            values.put("MapCheckInStatus", mJob.getMapCheckIn().isMapCheckInStatus() ? "Y" : "N");
            values.put("ReceiveRadius", mJob.getMapCheckIn().getReceiveRadius());
            values.put("DeliveryRadius", mJob.getMapCheckIn().getDeliveryRadius());
        }

        values.put("FivePicture", mJob.isFivePicture() ? "Y": "N");
        values.put("U_CDATE", mJob.getCreateDate());

        // Jobs in reject or sent status are marked isNewjob "N" here. If the row is being
        // inserted, the put further down replaces this with "Y", because ContentValues keeps only
        // the last value for a key.
        int status = StatusUtil.getStatus(mJob.getJobStatus());
        if(status == StatusUtil.status_reject || status == StatusUtil.status_sent){
            values.put("isNewjob", "N");
        }

        // Commit flags are only ever set to "Y". With commit false they are simply not put, so an
        // update keeps the stored flags. The Boolean is unboxed here, so it must not be null.
        if(commit){
            values.put("U_Commit_R","Y");
            values.put("U_Commit_S","Y");
        }

        // The job sort preference decides which numbering path runs. Any value other than
        // "U_SEQUENCE" (case ignored), including the empty default, takes the SEQ branch.
        SharedPreferences prefs  = mContext.getSharedPreferences("sort", Context.MODE_PRIVATE);
        String sort = prefs.getString("Job", "");

        boolean isEqualQuery = sort.equalsIgnoreCase("U_SEQUENCE");
        if(!isEqualQuery)
        {
            //=== Assign by SEQ ===//
            try
            {
                // In the SEQ branch the model's SEQ is stored and U_SEQUENCE is blanked on every
                // insert and update. A failure is only printed, and the write below still happens.
                values.put("U_SEQ", mJob.getSEQ());
                values.put("U_SEQUENCE", "");
                Log.e("SEQUENCE", mJob.getSEQ() + "");
            }catch(Exception e)
            {
                e.printStackTrace();
            }

        } else
        {
            //=== New job: next SEQUENCE after the highest one below 9999 ===//
            SQLiteDatabase db = new SkyFrogProvider.SkyFrogDatabaseHelper(mContext).getReadableDatabase();
            // Existence is checked again, this time straight through the database helper rather
            // than the resolver. It decides whether this job needs a new sequence number.
            String query = "U_JOBID = ?";
            Cursor cursor1 = db.query("jobh_table", null, query, selectionArgs, null, null, null);

            Log.d("QueryA", query + " = " + cursor1.getCount());
            // Only a job not yet in the table gets a sequence. For an existing job neither U_SEQ
            // nor U_SEQUENCE is put, so its position is not written by this call.
            if(cursor1.getCount() == 0)
            {
                String query4 = "U_SEQUENCE < 9999";

                // An aggregate query returns one row even when nothing matches, with both columns
                // null. SQLite fills the bare U_SEQUENCE column from the row that holds the
                // maximum. For example, with stored sequences 3, 7 and 12000, the filter keeps 3
                // and 7, seq becomes "7" and the new job gets 8.
                Cursor cursor2 = db.query("jobh_table", new String[]{"MAX(U_SEQUENCE), U_SEQUENCE"}, query4, null, null, null, null);
                if(cursor2.getCount() > 0) {
                    cursor2.moveToFirst();
                    // getColumnIndex matches the plain "U_SEQUENCE" column, not the one named
                    // "MAX(U_SEQUENCE)".
                    String seq = cursor2.getString(cursor2.getColumnIndex("U_SEQUENCE"));

                    // When no sequence below 9999 exists, seq starts from "9998", so the first
                    // numbered job receives 9999.
                    if(seq == null){
                        seq = "9998";
                    }

                    values.put("U_SEQ", mJob.getSEQ());
                    values.put("U_SEQUENCE", Integer.parseInt(seq) + 1 );

                    Log.e("SEQUENCE", ( mJob.getSEQ() + ": wwww"));
                }
                cursor2.close();
            }
            cursor1.close();
        }

        // A job not yet stored is inserted with U_ACK forced to "N" and isNewjob to "Y", replacing
        // any values put above. An insert failure is only printed.
        if(cursor != null)
        {
            if(cursor.getCount() == 0)
            {
                 values.put("U_ACK", "N");
                 values.put("isNewjob", "Y");
                try
                {
                    resolver.insert(SkyFrogProvider.JOBH_CONTENT_URI, values);

                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                cursor.moveToFirst();
                // The stored status is read from the first matching row of the lookup cursor
                // opened at the start of the method.
                String oldStatus = cursor.getString(cursor.getColumnIndex("U_Status"));
                String newStatus = mJob.getJobStatus();

                if(!oldStatus.equalsIgnoreCase(newStatus)) 		//newStatus != oldStatus
                {
                    boolean oldStatusIsS = oldStatus.equalsIgnoreCase("S");
                    boolean newStatusIsR = newStatus.equalsIgnoreCase("R");

                    boolean oldStatusIsE = oldStatus.equalsIgnoreCase("E");
                    boolean oldStatusIsR = oldStatus.equalsIgnoreCase("R");
                    boolean newStatusIsB = newStatus.equalsIgnoreCase("B");
                    // Three changes, S to R, E to R and R to B (case ignored), reset the tracking
                    // record. Any other change, or no change, skips this block.
                    if((oldStatusIsS && newStatusIsR) || (oldStatusIsE && newStatusIsR) || (oldStatusIsR && newStatusIsB))
                    {
                        // Only the first tracking row is read. Its U_cjobID is compared to this
                        // job's number, ignoring case, so the reset only happens when tracking
                        // currently points at this job.
                        Cursor trackCursor = resolver.query(Uri.parse("content://com.calnetia.trackingprovider/tracks"), null, null, null, null);

                        if(trackCursor != null)
                        {
                            if(trackCursor.getCount() != 0)
                            {
                                trackCursor.moveToFirst();
                                String trackdataStatus = trackCursor.getString(trackCursor.getColumnIndex("U_cjobID"));
                                if(mJob.getJobNo().equalsIgnoreCase(trackdataStatus))
                                {
                                    // The current job, status and position are blanked and
                                    // check-in is set to "N". The update passes no selection, so
                                    // it is not limited to a single tracking row.
                                    ContentValues trackingValues = new ContentValues();

                                    trackingValues.put("U_cjobID", "");
                                    trackingValues.put("U_cjobStatus", "");
                                    trackingValues.put("U_clat", "");
                                    trackingValues.put("U_clng", "");
                                    trackingValues.put("U_checkInStatus","N");

                                    try
                                    {
                                        resolver.update(TrackingProvider.TRACKING_CONTENT_URI, trackingValues, null, null);
                                    } catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            trackCursor.close();
                        }
                    }
                }

                try
                {
                    // The job row is updated whether or not the status changed; only the tracking
                    // reset depends on the transition.
                    resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, values, selection,selectionArgs);
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        // The lookup cursor is closed on both the insert and the update paths, since insert and
        // update failures are caught above.
        if(cursor != null)
        {
            cursor.close();
        }
    }

    //--------------------
    //--Add data to JOBI
    //--------------------
    public void addNewDataItem(ItemModel mItem, String jobno, String status) throws Exception
    {
        // Upserts one JOBD row keyed by the pair job id and U_Line. The same U_Line under two
        // different jobs gives two separate rows.
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;
        Log.e("getU_CompanyGroup",""+mItem.getPqty());
        String selection = "U_JOBID = ? AND U_Line = ?";
        String[] selectionArgs = new String[]{String.valueOf(jobno), String.valueOf(mItem.getItemNo())};
        cursor = resolver.query(SkyFrogProvider.JOBD_CONTENT_URI, null, selection, selectionArgs, null );

        values = new ContentValues();
        values.put("U_JOBID", jobno);
        // The status column takes the status passed in by the caller, not a value from the item
        // model.
        values.put("U_Status", status);
        values.put("U_Itemname",mItem.getItemName());
        values.put("U_Qty", mItem.getQty());
        values.put("U_Width", mItem.getWidth());
        values.put("U_Lenght", mItem.getLenght());
        values.put("U_Height", mItem.getHeight());
        values.put("U_Weight", mItem.getWeight());
        values.put("U_IsQA", mItem.getIsQA());
        values.put("U_Ref",mItem.getRef());
        values.put("U_Line",mItem.getItemNo());
        values.put("U_ContainerNo",mItem.getContainerNo());
        values.put("U_SealNo",mItem.getSealNo());
        values.put("U_RQty" ,mItem.getRQty());
        values.put("U_DQty" ,mItem.getDQty());
        values.put("U_Unit" ,mItem.getUnit());
        values.put("U_STATUSDELIVERY" ,mItem.getDStatus());
        values.put("U_STATUSRECEIVE" ,mItem.getRStatus());
        values.put("U_DREASON" ,mItem.getDREASON());
        values.put("U_RREASON" ,mItem.getRREASON());
        // U_isEdit is put back to "N" on every write, on insert and on update.
        values.put("U_isEdit","N");
        values.put("U_PQTY", mItem.getPqty());
        values.put("U_RPQTY", mItem.getRpqty());
        values.put("U_DPQTY", mItem.getDpqty());

        // A failure while reading the image names is only printed. The row is still written, with
        // whichever image columns were put before the failure.
        try
        {
            values.put("U_ITEMRIMGNAME" ,mItem.getRImage());
            values.put("U_ITEMDIMGNAME" ,mItem.getDImage());
            values.put("U_ITEMDIMGNAME1" ,mItem.getDImage2());
            values.put("U_ITEMDIMGNAME2" ,mItem.getDImage3());
            values.put("U_ITEMDIMGNAME3" ,mItem.getDImage4());
            values.put("U_ITEMDIMGNAME4" ,mItem.getDImage5());
        } catch(Exception e){
            e.printStackTrace();
        }



        // Inserts when no row matches the job id and line, otherwise updates every matching row
        // with the same values.
        if(cursor != null)
        {
            if(cursor.getCount() == 0)
            {
                try
                {
                    resolver.insert(SkyFrogProvider.JOBD_CONTENT_URI, values);
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                try
                {
                    resolver.update(SkyFrogProvider.JOBD_CONTENT_URI, values, selection, selectionArgs);
                } catch(Exception e)
                {
                    Log.e("eeee", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        if(cursor != null)
        {
            cursor.close();
        }
    }

    //--------------------
    //--Add data to QA
    //--------------------
    public void addNewDataQA(ItemModel.ItemQAEntity mItem_QA,String jobno, String itemno) throws Exception
    {
        // Upserts one QA row keyed by three values: QA line, job id and item line. The lookup uses
        // the itemno parameter, while the stored U_ITEMLINE comes from the entity.
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;
        String selection = "U_QALINE = ? AND U_JOBID = ? AND U_ITEMLINE = ?";
        String[] selectionArgs = new String[]{String.valueOf(mItem_QA.getQaid()), String.valueOf(jobno), String.valueOf(itemno)};
        cursor = resolver.query(SkyFrogProvider.QAS_CONTENT_URI, null, selection, selectionArgs, null );

        values = new ContentValues();
        values.put("U_QALINE" ,mItem_QA.getQaid());
        values.put("U_QANAME" ,mItem_QA.getName());
        values.put("U_QA",mItem_QA.getIsok());
        values.put("U_ITEMLINE" ,mItem_QA.getItemNo());
        values.put("U_JOBID",jobno);

        // Insert and update failures are only printed, so the method returns normally and the
        // cursor still gets closed.
        if(cursor != null)
        {
            if(cursor.getCount() == 0)
            {
                try
                {
                    resolver.insert(SkyFrogProvider.QAS_CONTENT_URI, values);
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                try
                {
                    resolver.update(SkyFrogProvider.QAS_CONTENT_URI, values, selection, selectionArgs);
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        if(cursor != null)
        {
            cursor.close();
        }
    }

    //--------------------
    //--Add data to REASON
    //---------------------
    public void addNewDataReason(MasterModel mReason) throws Exception
    {
        // The key is code and description together. So a new description for an existing code
        // inserts a second row: with code "R1" stored as "A", a call with "R1" and "B" adds a row
        // instead of renaming the first one.
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;
        String selection = "U_ITEMNO = ? AND U_ITEMNAME = ?";
        String[] selectionArgs = new String[]{String.valueOf(mReason.getCode()), String.valueOf(mReason.getDescription())};
        cursor = resolver.query(SkyFrogProvider.RES_CONTENT_URI, null, selection, selectionArgs, null );

        values = new ContentValues();
        values.put("U_ITEMNO" ,mReason.getCode());
        values.put("U_ITEMNAME" ,mReason.getDescription());
        values.put("U_TYPE" ,mReason.getType());

        if(cursor != null)
        {
            if(cursor.getCount() == 0)
            {
                try
                {
                    resolver.insert(SkyFrogProvider.RES_CONTENT_URI, values);
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                try
                {
                    resolver.update(SkyFrogProvider.RES_CONTENT_URI, values, selection, selectionArgs);
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        if(cursor != null)
        {
            cursor.close();
        }
    }

    //--------------EXPENSES--------------------------------
    public void addNewDataExpenses(MasterModel mExpensmaster) throws Exception
    {
        // Upserts an expense master row keyed only by its number, so a later call with a new name
        // renames the existing row.
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;
        String selection = "U_ITEMNO = ?";
        String[] selectionArgs = new String[]{String.valueOf(mExpensmaster.getNo())};
        cursor = resolver.query(SkyFrogProvider.EXP_CONTENT_URI, null, selection, selectionArgs, null );

        values = new ContentValues();
        values.put("U_ITEMNO" ,mExpensmaster.getNo());
        values.put("U_ITEMNAME" ,mExpensmaster.getName());

        if(cursor != null)
        {
            if(cursor.getCount() == 0)
            {
                try
                {
                    resolver.insert(SkyFrogProvider.EXP_CONTENT_URI, values);
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                try
                {
                    resolver.update(SkyFrogProvider.EXP_CONTENT_URI, values, selection, selectionArgs);
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        if(cursor != null)
        {
            cursor.close();
        }
    }

    //--------------- HHS -----------------//
    public void addNewDataHHStatus(MasterModel mHHSstatus)throws Exception{
        // Upserts a status master row keyed by U_StatusID; the name is replaced on update.
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;
        String selection = "U_StatusID = ?";
        String[] selectionArgs = new String[]{String.valueOf(mHHSstatus.getCode())};
        cursor = resolver.query(SkyFrogProvider.HST_CONTENT_URI, null, selection, selectionArgs, null );

        values = new ContentValues();
        values.put("U_StatusID" ,mHHSstatus.getCode());
        values.put("U_StatusName" ,mHHSstatus.getName());

        if(cursor != null)
        {
            if(cursor.getCount() == 0)
            {
                try
                {
                    resolver.insert(SkyFrogProvider.HST_CONTENT_URI, values);
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                try
                {
                    resolver.update(SkyFrogProvider.HST_CONTENT_URI, values, selection, selectionArgs);
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        if(cursor != null)
        {
            cursor.close();
        }
    }

    // Job Status ----------------//
    public void addNewDataTState(JobModel mJob)throws Exception {
        // On first sight of a job the row is inserted. After that, only certain status changes
        // rewrite it, and any other change leaves the stored row as it is.
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;

        String selection = "U_JOBID = ?";
        String[] selectionArgs = new String[]{String.valueOf(mJob.getJobNo())};
        cursor = resolver.query(SkyFrogProvider.TSTATE_CONTENT_URI, null, selection, selectionArgs, null );
        values = new ContentValues();

        if(cursor != null)
        {
            if(cursor.getCount()==0)
            {
                // The job status must not be null, because equalsIgnoreCase is called on it.
                String nstatus = mJob.getJobStatus();
                Log.d("skyfrog", "<<======================");
                Log.d("skyfrog", ":TSTATE INITIAL JOB ");
                Log.d("skyfrog", "JOBID" + "  : " + mJob.getJobNo());
                Log.d("skyfrog", "STATUS" + " : " + mJob.getJobStatus());
                Log.d("skyfrog", ">>======================");
                // A job first seen in status "B" is stored with all four check-in and check-out
                // dates blank. In any other status, the model's dates are stored as they are.
                if (nstatus.equalsIgnoreCase("B")) {
                    values.put("U_JOBID", mJob.getJobNo());
                    values.put("U_Status", mJob.getJobStatus());
                    values.put("U_RCHKINDATE", "");
                    values.put("U_RCHKOUTDATE", "");
                    values.put("U_DCHKINDATE", "");
                    values.put("U_DCHKOUTDATE", "");
                    Log.d("skyfrog", "<<======================");
                    Log.d("skyfrog", ":TSTATE INITIAL JOB ");
                    Log.d("skyfrog", ":CLEAR DATA");
                    Log.d("skyfrog", "U_JOBID       = " + mJob.getJobStatus());
                    Log.d("skyfrog", "U_RCHKINDATE  = '' ");
                    Log.d("skyfrog", "U_RCHKOUTDATE = '' ");
                    Log.d("skyfrog", "U_DCHKINDATE  = '' ");
                    Log.d("skyfrog", "U_DCHKOUTDATE = '' ");
                    Log.d("skyfrog", ">>======================");

                } else {
                    values.put("U_JOBID", mJob.getJobNo());
                    values.put("U_Status", mJob.getJobStatus());
                    values.put("U_RCHKINDATE", mJob.getRCHKINDATE());
                    values.put("U_RCHKOUTDATE", mJob.getRCHKOUTDATE());
                    values.put("U_DCHKINDATE", mJob.getDCHKINDATE());
                    values.put("U_DCHKOUTDATE", mJob.getDCHKOUTDATE());
                }

                try {
                    resolver.insert(SkyFrogProvider.TSTATE_CONTENT_URI, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else
            {
                cursor.moveToFirst();
                // The stored status is read from the first matching row, to compare it with the
                // incoming one.
                String ostatus = cursor.getString(cursor.getColumnIndex("U_Status"));
                String nstatus = mJob.getJobStatus();

                Log.d("skyfrog", "<<======================");
                Log.d("skyfrog", ":TSTATE NEW DATA ");
                Log.d("skyfrog", "JOBID" +"  : "+ mJob.getJobNo());
                Log.d("skyfrog", "CSTATUS"+": "+ostatus);
                Log.d("skyfrog", "NSTATUS"+": "+nstatus);
                Log.d("skyfrog", ">>======================");

                boolean isUpdate = false;

                // Moving from S, E or R to B (case ignored) blanks all four dates. For example,
                // stored "R" and new "B" clear both the receive and the delivery times.
                if((ostatus.equalsIgnoreCase("S") && nstatus.equalsIgnoreCase("B")) ||
                        (ostatus.equalsIgnoreCase("E") && nstatus.equalsIgnoreCase("B")) ||
                        (ostatus.equalsIgnoreCase("R") && nstatus.equalsIgnoreCase("B"))){

                    values.put("U_JOBID", mJob.getJobNo());
                    values.put("U_Status", mJob.getJobStatus());
                    values.put("U_RCHKINDATE", "");
                    values.put("U_RCHKOUTDATE", "");
                    values.put("U_DCHKINDATE", "");
                    values.put("U_DCHKOUTDATE", "");
                    Log.d("skyfrog", "<<======================");
                    Log.d("skyfrog", ":CLEAR DATA");
                    Log.d("skyfrog", "JOBID" +"  : "+ mJob.getJobNo());
                    Log.d("skyfrog", "U_RCHKINDATE  = '' ");
                    Log.d("skyfrog", "U_RCHKOUTDATE = '' ");
                    Log.d("skyfrog", "U_DCHKINDATE  = '' ");
                    Log.d("skyfrog", "U_DCHKOUTDATE = '' ");
                    Log.d("skyfrog", ">>======================");
                    isUpdate = true;
                }


                // Moving from S or E to R keeps the receive check-in and check-out dates from the
                // model and blanks only the delivery pair. The two transition sets do not overlap,
                // so at most one block fills the values.
                if((ostatus.equalsIgnoreCase("S") && nstatus.equalsIgnoreCase("R"))||
                        (ostatus.equalsIgnoreCase("E") && nstatus.equalsIgnoreCase("R")))
                {
                    values.put("U_JOBID", mJob.getJobNo());
                    values.put("U_Status", mJob.getJobStatus());
                    values.put("U_RCHKINDATE", mJob.getRCHKINDATE());
                    values.put("U_RCHKOUTDATE", mJob.getRCHKOUTDATE());
                    values.put("U_DCHKINDATE", "");
                    values.put("U_DCHKOUTDATE", "");
                    isUpdate = true;

                    Log.d("skyfrog", "<<======================");
                    Log.d("skyfrog", ":CLEAR DATA");
                    Log.d("skyfrog", "JOBID" +"  : "+ mJob.getJobNo());
                    Log.d("skyfrog", "U_DCHKINDATE  = '' ");
                    Log.d("skyfrog", "U_DCHKOUTDATE = '' ");
                    Log.d("skyfrog", ">>======================");
                }

                // isUpdate stays false for any other pair, including the same status twice or B to
                // R. In that case nothing is written and the empty values are dropped.
                if(isUpdate) {
                    try {
                        resolver.update(SkyFrogProvider.TSTATE_CONTENT_URI, values, selection, selectionArgs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if(cursor != null)
        {
            cursor.close();
        }
    }

    // JOB TYPE-------------------//
    public void addNewDataFindJobtype(MasterModel mJobtype)throws Exception {
        // Upserts a job type row keyed by its number. One try block covers both branches, so a
        // failed insert or update is only printed.
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;

        String selection = "U_JobtypeNumber = ?";
        String[] selectionArgs = new String[]{String.valueOf(mJobtype.getCode())};
        cursor = resolver.query(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, null, selection, selectionArgs, null);
        values = new ContentValues();

        values.put("U_JobtypeNumber", mJobtype.getCode());
        values.put("U_Jobtype", mJobtype.getName());

        if(cursor != null){
            try {
                if (cursor.getCount() == 0) {
                    resolver.insert(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, values);
                } else {
                    resolver.update(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, values, selection, selectionArgs);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if(cursor != null){
            cursor.close();
        }
    }
    // CONFIG JOBH
    public void addNewDataConfigJob(ConfigModels mCJob) throws Exception {
        // Upserts one job column setting keyed by column name. The value is stored in both
        // U_ColValue and U_Boolean, and U_Order is written blank on every call.
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;


        String selection = "U_ColName = ?";
        String[] selectionArgs = new String[]{String.valueOf(mCJob.getName())};
        cursor = resolver.query(SkyFrogProvider.HCJ_CONTENT_URI, null, selection, selectionArgs, null);
        values = new ContentValues();

        values.put("U_Order" , "");
        values.put("U_ColName" , mCJob.getName());
        values.put("U_ColValue" , mCJob.getValue());
        values.put("U_Boolean" , mCJob.getValue());

        if(cursor != null){
            if (cursor.getCount() == 0) {
                try {
                    resolver.insert(SkyFrogProvider.HCJ_CONTENT_URI, values);
                    // A job column the phone learns of for the first time starts in the job
                    // settings as Reset sets it. Its settings column is the name's tail (SQLite
                    // names ignore case), except job_col_bpcode, the customer's.
                    if (mCJob.getName().startsWith("job_col_")) {
                        ContentValues setting = new ContentValues();
                        // For example, "job_col_ref1" loses its first 8 characters ("job_col_")
                        // and becomes column U_ref1, while "job_col_bpcode" maps to U_Customer. A
                        // value of "y" or "Y" gives "Y"; any other value gives "N".
                        setting.put(mCJob.getName().equals("job_col_bpcode") ? "U_Customer" : "U_" + mCJob.getName().substring(8),
                                mCJob.getValue().equalsIgnoreCase("Y") ? "Y" : "N");
                        // The settings update has no selection, so it is not limited to one
                        // settings row. It runs only after the first insert of a column name,
                        // never on later updates, and a failed insert skips it.
                        resolver.update(SkyFrogProvider.SETTING_JOB_CONTENT_URI, setting, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    resolver.update(SkyFrogProvider.HCJ_CONTENT_URI, values, selection, selectionArgs);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        if(cursor != null){
            cursor.close();
        }
    }
    // CONFIG ITEM
    public void addNewDataConfigItem(ConfigModels mCIJob) throws Exception {
        // Same upsert as the job column settings, but for the item table and without any settings
        // update.
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;


        String selection = "U_ColName = ?";
        String[] selectionArgs = new String[]{String.valueOf(mCIJob.getName())};
        cursor = resolver.query(SkyFrogProvider.HCI_CONTENT_URI, null, selection, selectionArgs, null);
        values = new ContentValues();

        values.put("U_Order" , "");
        values.put("U_ColName" , mCIJob.getName());
        values.put("U_ColValue" , mCIJob.getValue());
        values.put("U_Boolean" , mCIJob.getValue());

        if(cursor != null){
            if (cursor.getCount() == 0) {
                try {
                    resolver.insert(SkyFrogProvider.HCI_CONTENT_URI, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    resolver.update(SkyFrogProvider.HCI_CONTENT_URI, values, selection, selectionArgs);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        if(cursor != null){
            cursor.close();
        }
    }

    /**
     * Upserts a reference label keyed by keyname. xtype is written blank on every call.
     */
    public void addNewDataReferance(ConfigModels mRef)throws Exception{
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;

        String selection = "keyname = ?";
        String[] selectionArgs = new String[]{String.valueOf(mRef.getName())};
        cursor = resolver.query(SkyFrogProvider.REFERANCELABEL_CONTENT_URI, null, selection, selectionArgs, null );
        values = new ContentValues();
        values.put("keyname",mRef.getName());
        values.put("keyvalue",mRef.getValue());
        values.put("xtype" , "");

        if(cursor != null){
            try {
                if (cursor.getCount() == 0) {
                    resolver.insert(SkyFrogProvider.REFERANCELABEL_CONTENT_URI,values);
                } else {
                    resolver.update(SkyFrogProvider.REFERANCELABEL_CONTENT_URI,values,selection,selectionArgs);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        if(cursor != null){
            cursor.close();
        }
    }

    /**
     * Upserts a milestone row keyed by U_MilestoneID, always with U_Status "Y" and blank
     * U_IsActive and MileStoneType. Unlike the other upserts, it declares no exception: the outer
     * catch is empty, so any failure, even in the lookup, ends the call silently.
     */
    public void addDataMMT(MasterModel mMile) {
        try {
            ContentResolver resolver = mContext.getContentResolver();
            ContentValues values = null;
            Cursor cursor = null;

            String selection = "U_MilestoneID = ?";
            String[] selectionArgs = new String[]{String.valueOf(mMile.getCode())};
            cursor = resolver.query(SkyFrogProvider.MMT_CONTENT_URI, null, selection, selectionArgs, null);
            values = new ContentValues();
            values.put("U_Name", mMile.getName());
            values.put("U_IsActive", "");
            values.put("U_MilestoneID", mMile.getCode());
            values.put("MileStoneType", "");
            values.put("JobType", mMile.getType());
            values.put("U_Status", "Y");
            if (cursor != null) {
                try {
                    if (cursor.getCount() == 0) {
                        resolver.insert(SkyFrogProvider.MMT_CONTENT_URI, values);
                    } else {
                        resolver.update(SkyFrogProvider.MMT_CONTENT_URI, values, selection, selectionArgs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        }catch (Exception e){

        }
    }


    /**
     * Deletes the JOBD rows of one job whose U_Line is not in the given list. Each list entry adds
     * one "?" placeholder and one argument after the job id.
     */
    public void CheckDeleteItem(String job_id, List<String> hasIDnoList){
        ContentResolver resolver = mContext.getContentResolver();
        String query = "";
        List<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(String.valueOf(job_id));
        // For the list ["1","3"], the loop builds "U_Line not in(?,?)". The selection becomes
        // "U_JOBID = ? AND U_Line not in(?,?)" with the arguments [job_id, "1", "3"].
        for (int i = 0; i < hasIDnoList.size(); i++)
        {
            if (i == 0)
            {
                query = query + "U_Line not in(";
                query = query + "?";
            } else
            {
                query = query + ",?";
            }
            selectionArgs.add(String.valueOf(hasIDnoList.get(i)));

            if (i == hasIDnoList.size() - 1)
            {
                query = query + ")";
            }
        }

        String selection = "U_JOBID = ? AND "+ query;
        resolver.delete(SkyFrogProvider.JOBD_CONTENT_URI, selection, selectionArgs.toArray(new String[selectionArgs.size()]));
    }

    /**
     * Bulk-inserts every contact with no existence lookup, so rows are added even for contacts
     * already stored. NotifyArrival is stored as the text "true" or "false".
     */
    public void addDataContactList(List<ContactModel> listcontact){
        ContentResolver resolver = mContext.getContentResolver();
        List<ContentValues> values = new ArrayList<ContentValues>();

        for(ContactModel model : listcontact)
        {
            ContentValues values1 = new ContentValues();

            values1.put("U_ContactID", model.getContactID());
            values1.put("U_Name", model.getName());
            values1.put("U_FullName", model.getFullName());
            values1.put("U_Password", model.getPassword());
            values1.put("U_ExprieDate", model.getExprieDate());
            values1.put("U_BPCode", model.getBPCode());
            values1.put("U_mobile", model.getMobile());
            values1.put("U_tel", model.getTel());
            values1.put("U_email", model.getEmail());
            values1.put("NotifyArrival", String.valueOf(model.isNotifyArrival()));

            values.add(values1);
        }

        // An empty list skips bulkInsert altogether.
        if(values.size()> 0){
            ContentValues[] contentValues = values.toArray(new ContentValues[values.size()]);
            resolver.bulkInsert(SkyFrogProvider.CONTACT_CONTENT_URI, contentValues);
        }
    }

    /**
     * Single-contact upsert keyed by U_ContactID. It writes the same columns as addDataContactList
     * but updates the row instead of adding a duplicate.
     */
    public void addDataContact(ContactModel mContact) throws Exception
    {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;
        String selection = "U_ContactID = ?";
        String[] selectionArgs = new String[]{String.valueOf(mContact.getContactID())};

        cursor = resolver.query(SkyFrogProvider.CONTACT_CONTENT_URI, null, selection, selectionArgs, null);
        values = new ContentValues();
        values.put("U_ContactID", mContact.getContactID());
        values.put("U_Name", mContact.getName());
        values.put("U_FullName", mContact.getFullName());
        values.put("U_Password", mContact.getPassword());
        values.put("U_ExprieDate", mContact.getExprieDate());
        values.put("U_BPCode", mContact.getBPCode());
        values.put("U_mobile", mContact.getMobile());
        values.put("U_tel", mContact.getTel());
        values.put("U_email", mContact.getEmail());
        values.put("NotifyArrival", String.valueOf(mContact.isNotifyArrival()));

        if(cursor != null)
        {
            try
            {
                if(cursor.getCount() == 0)
                {
                    resolver.insert(SkyFrogProvider.CONTACT_CONTENT_URI, values);
                } else
                {
                    resolver.update(SkyFrogProvider.CONTACT_CONTENT_URI, values, selection, selectionArgs);
                }
            } catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        if(cursor != null)
        {
            cursor.close();
        }
    }

    /**
     * Upserts one point approval keyed by contact, customer and point together. U_isDefault is
     * stored from the model's flag on insert and on update.
     */
    public void addPointApprovals(PointApprovalModel mPointApp) throws Exception{
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = null;
        Cursor cursor = null;
        String selection = "U_ContactID= ? AND "+
                "U_CustomerID= ? AND "+
                "U_PointID= ?";
        String[] selectionArgs = new String[]{String.valueOf(mPointApp.getContactID()),
                String.valueOf(mPointApp.getCustomerID()),
                String.valueOf(mPointApp.getPointID())};
        cursor = resolver.query(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null, selection, selectionArgs, null);
        values = new ContentValues();
        values.put("U_CustomerID" , mPointApp.getCustomerID());
        values.put("U_PointID" , mPointApp.getPointID());
        values.put("U_ContactID" , mPointApp.getContactID());
        values.put("U_isDefault" , mPointApp.isDefault());
        // Both branches share one try block, so a failed insert or update is only printed and the
        // cursor is still closed below.
        if(cursor != null){
            try{
                if(cursor.getCount() == 0){
                    resolver.insert(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI,values);
                }else{
                    resolver.update(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI,values,selection,selectionArgs);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(cursor != null){
            cursor.close();
        }
    }
}
