/*
 * Holds one job header row as a set of public text fields and loads such rows from the job header
 * table into new instances. The three getJobHs overloads query through the Context given to the
 * constructor, while getJobH and checkHasScheduleInSelection take a Context argument. Objects
 * loaded from the table are built with the no-argument constructor, so they carry no Context of
 * their own. The four loaders differ in path and columns: a provider query per id, a provider
 * query with caller-supplied clauses, a direct query on jobh_table, and a lookup of one id. The
 * selection builders produce IN and NOT IN clauses for those queries, and most getters replace a
 * null field with a default and store that default back.
 */
package com.calnetia.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.calnetia.database.SkyFrogProvider;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Public fields and getters exist side by side. A direct field read can see null where the getter
 * would return a default, so code that mixes the two can get different answers until a getter has
 * run once on that field.
 */
public class JobH implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1455288372512848772L;
    /**
     * The column-named fields that follow are plain text even for coordinates, amounts and dates,
     * so callers parse them. Any field a loader does not name stays null after that load.
     */
    public String U_SEQ;
    public String U_HHID;
    public String U_JOBID;
    public String U_Status;
    public String U_BPCODE;
    public String U_BPNAME;
    public String U_ContactSource;
    public String U_ContactDesctination;
    public String U_AddSource;
    public String U_LatSource;
    public String U_LngSource;
    public String U_AddDesctination;
    public String U_LatDesctination;
    public String U_LngDesctination;
    public String U_Priority;
    public String U_AttachName;
    public String U_DetailSource;
    public String U_DetailDesctination;
    public String U_RPOI;
    public String U_DPOI;
    public String U_RRadius;
    public String U_DRadius;
    public String U_Ref1;
    public String U_Ref2;
    public String U_Ref3;
    public String U_Ref4;
    public String U_Ref5;
    public String U_Ref6;
    public String U_Ref7;
    public String U_Ref8;
    public String U_Ref9;
    public String U_Ref10;
    public String U_Ref11;
    public String U_Ref12;
    public String U_Remark;
    public String U_RDUEDATE;
    public String U_DDUEDATE;
    public String U_RSignimg;
    public String U_DSignimg;
    public String U_DManimg2;
    public String U_DManimg3;
    public String U_DManimg4;
    public String U_DManimg5;
    public String U_RManimg;
    public String U_DManimg;
    public String U_RQR;
    public String U_DQR;
    public String U_DDate;
    public String U_RDate;
    public String U_BackUpRImg;
    public String U_BackUpDImg;
    public String U_BackUpCRImg;
    public String U_BackUpCDImg;
    public String U_Lat;
    public String U_Lng;
    public String U_DLat;
    public String U_DLng;
    public String U_Battery;
    public String U_ActionApp;
    public String U_Commit_R;
    public String U_Commit_S;
    public String U_Amount;
    public String U_ACK;
    public String U_ACKDATE;
    public String U_RCHKINDATE;
    public String U_RCHKOUTDATE;
    public String U_RCHKINLAT;
    public String U_RCHKINLNG;
    public String U_RCHKOUTLAT;
    public String U_RCHKOUTLNG;
    public String U_DCHKINDATE;
    public String U_DCHKOUTDATE;
    public String U_DCHKINLAT;
    public String U_DCHKINLNG;
    public String U_DCHKOUTLAT;
    public String U_DCHKOUTLNG;
    public String U_LASTSYNC;
    public String U_IsSignJob;
    public String U_RejectCode;
    public String U_DateReceive;
    public String U_recognize;
    public String U_LoadID;
    public String U_LoadOrder;
    public String U_ContactD;
    public String U_ContactR;
    public String U_SEQUECT;
    public String U_CDATE;
    /**
     * The Uri-based and direct-database loaders fill this from the U_JobTypeNo column, not from a
     * column named U_Type; the per-id loader and getJobH leave it null.
     */
    public String U_Type;
    public String U_MESSAGE;
    /**
     * Every loader fills this from the column spelled UNGENT_ID, and U_URGENT_NAME from
     * UNGENT_NAME.
     */
    public String U_URGENT_ID;
    public String U_URGENT_NAME;
    /**
     * Every loader gives the next four fields a fallback when their column is null: "N" for
     * MapCheckInStatus and "0" as text for the two radius values and DeliveryPlan.
     */
    public String MapCheckInStatus;
    public String ReceiveRadius;
    public String DeliveryRadius;
    public String DeliveryPlan;
    /**
     * These four status fields have setters but no getters here, and this class never reads them
     * from the database or writes them to it.
     */
    public String R_CHKIN_STATUS;
    public String R_CHKOUT_STATUS;
    public String D_CHKIN_STATUS;
    public String D_CHKOUT_STATUS;
    /**
     * Read from the Booking column as it is, so it may be null; getBooking supplies no default.
     */
    public String booking;
    /**
     * Package-private and set only by the Context constructor. The three getJobHs overloads query
     * through it, so calling them on an instance built without a Context throws
     * NullPointerException.
     */
    Context context;

    /**
     * In-memory flags only: no method here loads them from a row or stores them, and every loaded
     * object starts with both false.
     */
    private boolean selected;
    private boolean isNewjob;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * PAYMENT_STATUS is copied raw and may be null, while every loader falls back to "N" for
     * QR_PAYMENT when its column is null.
     */
    public String PAYMENT_STATUS;
    public String QR_PAYMENT;

    /**
     * Has three states: true when IsHasSchedule is exactly "Y", false for any other non-null text,
     * and null when the column is null. Unboxing it without a null check can therefore throw.
     */
    public Boolean isHasSchedule;

    /**
     * Loaders first set EmptyToner to false and EmptyTonerQty to 0, then overwrite each only from
     * a non-null column. EmptyToner becomes true only for the exact text "Y", so "y" or "Yes" read
     * as false.
     */
    public boolean EmptyToner;
    public Integer EmptyTonerQty;
    public String SkipPictureToner;
    /**
     * Only getJobH fills FivePicture and TakeFivePicture, using "N" when the column is null; the
     * list loaders leave both null.
     */
    public String FivePicture;
    public String TakeFivePicture;

    /**
     * Every loader fills these from Mileage, MileImgData, R_Mileage, R_MileImgData, D_Mileage,
     * D_MileImgData and LastMileage. The per-id loader assigns the fields directly and the others
     * use the setters, with the same effect.
     */
    public double mileage;
    public String mileimgData;
    public double rmileage;
    public String rmileimgData;
    public double dmileage;
    public String dmileimgData;
    public double lastmileage;

    /**
     * Use this constructor for an instance that will run the getJobHs queries. Setting selected to
     * false only restates the field's default.
     */
    public JobH(Context context) {
        this.context = context;
        selected = false;
    }
    /**
     * Leaves context null. The loaders build their row objects with this constructor, so those
     * objects hold data only.
     */
    public JobH() {
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // String.valueOf turns a null value into the four letters null, so a null id matches the
        // text 'null' rather than SQL NULL. For example, a'b becomes a''b, and the literal reads
        // 'a''b'.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns a new array on each call, so a caller may change it freely. It does not name the
     * mileage columns that the Uri-based getJobHs reads by name, so passing it there as the
     * projection needs those columns added.
     */
    public String[] getJobHColumn(){
        // One element packs six names separated by commas. When the array is joined into a SELECT
        // list, as SQLiteDatabase.query does, SQLite sees six separate columns, so the array
        // length is not the column count.
        String[] projection = {
                "_id"
                , "U_SEQ"
                , "U_HHID"
                , "U_JOBID"
                , "U_Status"
                , "U_BPCODE"
                , "U_ContactSource"
                , "U_ContactDesctination"
                , "U_AddSource"
                , "U_LatSource"
                , "U_LngSource"
                , "U_AddDesctination"
                , "U_LatDesctination"
                , "U_LngDesctination"
                , "U_Priority"
                , "U_AttachName"
                , "U_DetailSource"
                , "U_DetailDesctination"
                , "U_RPOI"
                , "U_DPOI"
                , "U_RRadius"
                , "U_DRadius"
                , "U_Ref1"
                , "U_Ref2"
                , "U_Ref3"
                , "U_Ref4"
                , "U_Ref5"
                , "U_Ref6"
                , "U_Ref7"
                , "U_Ref8"
                , "U_Ref9"
                , "U_Ref10"
                , "U_Ref11"
                , "U_Ref12"
                , "U_Remark"
                , "U_RDUEDATE"
                , "U_DDUEDATE"
                , "U_BPNAME"
                , "U_RSignimg"
                , "U_DSignimg"
                , "U_RManimg"
                , "U_DManimg"
                , "U_RQR"
                , "U_DQR"
                , "U_DDate"
                , "U_RDate"
                , "U_BackUpRImg"
                , "U_BackUpDImg"
                , "U_BackUpCRImg"
                , "U_BackUpCDImg"
                , "U_Lat"
                , "U_Lng"
                , "U_DLat"
                , "U_DLng"
                , "U_Battery"
                , "U_ActionApp"
                , "U_Commit_R"
                , "U_Commit_S"
                , "U_ACK"
                , "U_ACKDATE"
                , "U_RCHKINDATE"
                , "U_RCHKOUTDATE"
                , "U_RCHKINLAT"
                , "U_RCHKINLNG"
                , "U_RCHKOUTLAT"
                , "U_RCHKOUTLNG"
                , "U_DCHKINDATE"
                , "U_DCHKOUTDATE"
                , "U_DCHKINLAT"
                , "U_DCHKINLNG"
                , "U_DCHKOUTLAT"
                , "U_DCHKOUTLNG"
                , "U_LASTSYNC"
                , "U_IsSignJob"
                , "U_RejectCode"
                , "U_DateReceive"
                , "U_recognize"
                , "U_LoadID"
                , "U_LoadOrder"
                , "U_Amount"
                , "U_ContactD"
                , "U_ContactR"
                , "U_JobTypeNo, U_SEQUENCE, U_CDATE, U_MESSAGE,UNGENT_ID,UNGENT_NAME"
                , "PAYMENT_STATUS"
                , "QR_PAYMENT"
                , "MapCheckInStatus"
                , "ReceiveRadius"
                , "DeliveryRadius"
                , "DeliveryPlan"
                , "EmptyToner"
                , "EmptyTonerQty"
                , "SkipPictureToner"
                , "Booking"
                , "IsHasSchedule"
        };

        return projection;
    }

    /**
     * Runs one provider query per id with a null projection, so every table column is available,
     * and keeps only the first matching row for each id. Ids with no row are skipped, so the
     * result can be shorter than the input. It follows input order, and a repeated id gives a
     * repeated entry: for ["J1","J9","J1"] with only J1 stored, the result holds two copies of
     * J1's data.
     */
    public ArrayList<JobH> getJobHs(ArrayList<String> ListJockID){
        ArrayList<JobH> listJobH = new ArrayList<JobH>();

        Uri jobhUri = SkyFrogProvider.JOBH_CONTENT_URI;
        // A null list throws NullPointerException here; an empty list runs no query and returns an
        // empty list.
        for (int i = 0; i< ListJockID.size(); i++){
            // Calling toString on a String returns the same object, so this is the same as
            // escaping the element directly. A null element throws NullPointerException at
            // toString before escapeSql is reached.
            String selection = "U_JOBID = '" + escapeSql(ListJockID.get(i).toString()) + "'";

            // The null check below covers a provider that returns no cursor, and the cursor is
            // closed on both paths before the next id.
            Cursor c1 = context.getContentResolver().query(jobhUri, null, selection, null, null);
            // A count of zero means the id is not stored; the cursor is still closed below.
            if (c1 != null && c1.getCount() > 0) {
                c1.moveToFirst();

                // Each row gets a fresh object from the no-argument constructor, so the loaded
                // object has no Context.
                JobH data = new JobH();
                // Every column is looked up by name on each row, and getColumnIndex returns -1 for
                // a name the cursor does not contain.
                data.U_JOBID = c1.getString(c1.getColumnIndex("U_JOBID"));
                data.U_BPNAME = c1.getString(c1.getColumnIndex("U_BPNAME"));
                data.U_Status = c1.getString(c1.getColumnIndex("U_Status"));
                data.U_AddSource = c1.getString(c1.getColumnIndex("U_AddSource"));
                data.U_AddDesctination = c1.getString(c1.getColumnIndex("U_AddDesctination"));
                data.U_AttachName = c1.getString(c1.getColumnIndex("U_AttachName"));
                data.U_DetailSource = c1.getString(c1.getColumnIndex("U_DetailSource"));
                data.U_DetailDesctination = c1.getString(c1.getColumnIndex("U_DetailDesctination"));
                data.U_Ref1 = c1.getString(c1.getColumnIndex("U_Ref1"));
                data.U_Ref2 = c1.getString(c1.getColumnIndex("U_Ref2"));
                data.U_Ref3 = c1.getString(c1.getColumnIndex("U_Ref3"));
                data.U_Ref4 = c1.getString(c1.getColumnIndex("U_Ref4"));
                data.U_Ref5 = c1.getString(c1.getColumnIndex("U_Ref5"));
                data.U_Ref6 = c1.getString(c1.getColumnIndex("U_Ref6"));
                data.U_Ref7 = c1.getString(c1.getColumnIndex("U_Ref7"));
                data.U_Ref8 = c1.getString(c1.getColumnIndex("U_Ref8"));
                data.U_Ref9 = c1.getString(c1.getColumnIndex("U_Ref9"));
                data.U_Ref10 = c1.getString(c1.getColumnIndex("U_Ref10"));
                data.U_Ref11 = c1.getString(c1.getColumnIndex("U_Ref11"));
                data.U_Ref12 = c1.getString(c1.getColumnIndex("U_Ref12"));
                data.U_Remark = c1.getString(c1.getColumnIndex("U_Remark"));
                data.U_RDUEDATE = c1.getString(c1.getColumnIndex("U_RDUEDATE"));
                data.U_DDUEDATE = c1.getString(c1.getColumnIndex("U_DDUEDATE"));
                data.U_RDate = c1.getString(c1.getColumnIndex("U_RDate"));
                data.U_DDate = c1.getString(c1.getColumnIndex("U_DDate"));
                data.U_LoadID = c1.getString(c1.getColumnIndex("U_LoadID"));
                data.U_RPOI = c1.getString(c1.getColumnIndex("U_RPOI"));
                data.U_DPOI = c1.getString(c1.getColumnIndex("U_DPOI"));
                data.U_Priority= c1.getString(c1.getColumnIndex("U_Priority"));
                data.U_Commit_R = c1.getString(c1.getColumnIndex("U_Commit_R"));
                data.U_Commit_S = c1.getString(c1.getColumnIndex("U_Commit_S"));
                data.U_Amount= c1.getString(c1.getColumnIndex("U_Amount"));
                data.U_ACK = c1.getString(c1.getColumnIndex("U_ACK"));
                data.U_RManimg = c1.getString(c1.getColumnIndex("U_RManimg"));
                data.U_DManimg = c1.getString(c1.getColumnIndex("U_DManimg"));
                data.U_RejectCode = c1.getString(c1.getColumnIndex("U_RejectCode"));
                data.U_URGENT_ID = c1.getString(c1.getColumnIndex("UNGENT_ID"));
                data.U_URGENT_NAME = c1.getString(c1.getColumnIndex("UNGENT_NAME"));
                // Only this loader and getJobH turn a null reject code into an empty string here;
                // for the other loaders, getU_RejectCode applies the same rule later.
                if(data.U_RejectCode == null) data.U_RejectCode="";

                data.U_LatDesctination = c1.getString(c1.getColumnIndex("U_LatDesctination"));
                data.U_LngDesctination = c1.getString(c1.getColumnIndex("U_LngDesctination"));

                data.PAYMENT_STATUS = c1.getString(c1.getColumnIndex("PAYMENT_STATUS"));
                // Each fallback block reads the column twice, once to test for null and once to
                // copy it; a null column gets the fixed default instead.
                if(c1.getString(c1.getColumnIndex("QR_PAYMENT")) != null){
                    data.QR_PAYMENT = c1.getString(c1.getColumnIndex("QR_PAYMENT"));
                }else{
                    data.QR_PAYMENT = "N";
                }
                if(c1.getString(c1.getColumnIndex("MapCheckInStatus")) != null){
                    data.MapCheckInStatus = c1.getString(c1.getColumnIndex("MapCheckInStatus"));
                }else{
                    data.MapCheckInStatus = "N";
                }
                if(c1.getString(c1.getColumnIndex("ReceiveRadius")) != null){
                    data.ReceiveRadius = c1.getString(c1.getColumnIndex("ReceiveRadius"));
                }else{
                    data.ReceiveRadius = "0";
                }
                if(c1.getString(c1.getColumnIndex("DeliveryRadius")) != null){
                    data.DeliveryRadius = c1.getString(c1.getColumnIndex("DeliveryRadius"));
                }else{
                    data.DeliveryRadius = "0";
                }
                if(c1.getString(c1.getColumnIndex("DeliveryPlan")) != null){
                    data.DeliveryPlan = c1.getString(c1.getColumnIndex("DeliveryPlan"));
                }else{
                    data.DeliveryPlan = "0";
                }
                data.EmptyToner = false;
                data.EmptyTonerQty = 0;
                if(c1.getString(c1.getColumnIndex("EmptyToner")) != null){
                    data.EmptyToner= c1.getString(c1.getColumnIndex("EmptyToner")).equals("Y");
                }
                if(c1.getString(c1.getColumnIndex("EmptyTonerQty")) != null){
                    // The null test keeps a missing quantity at 0 instead of storing whatever
                    // getInt returns for NULL.
                    data.EmptyTonerQty = c1.getInt(c1.getColumnIndex("EmptyTonerQty"));
                }
                // "U" is kept only when SkipPictureToner is null; any stored text, even an empty
                // string, replaces it.
                data.SkipPictureToner ="U";
                if(c1.getString(c1.getColumnIndex("SkipPictureToner")) != null){
                    data.SkipPictureToner = c1.getString(c1.getColumnIndex("SkipPictureToner"));
                }
                data.booking = c1.getString(c1.getColumnIndex("Booking"));
                // When IsHasSchedule is null the field is not assigned and keeps its initial null.
                if(c1.getString(c1.getColumnIndex("IsHasSchedule")) != null){
                    data.isHasSchedule= c1.getString(c1.getColumnIndex("IsHasSchedule")).equals("Y");
                }
                // Mileage values are copied with no null test, unlike the text fallbacks above.
                data.mileage=c1.getDouble(c1.getColumnIndex("Mileage"));
                data.mileimgData =c1.getString(c1.getColumnIndex("MileImgData"));
                data.rmileage=c1.getDouble(c1.getColumnIndex("R_Mileage"));
                data.rmileimgData =c1.getString(c1.getColumnIndex("R_MileImgData"));
                data.dmileage=c1.getDouble(c1.getColumnIndex("D_Mileage"));
                data.dmileimgData =c1.getString(c1.getColumnIndex("D_MileImgData"));
                data.lastmileage=c1.getDouble(c1.getColumnIndex("LastMileage"));
                listJobH.add(data);
            }
            // Closing here covers both an empty cursor and a filled one before the next id is
            // queried.
            if (c1!=null){
                c1.close();
            }
        }

        return listJobH;
    }

    /**
     * Reads every row the selection matches, in sortOrder, into a list; selectionArgs fill the ?
     * placeholders, so no manual quoting is needed. A projection other than null must include
     * every column read below, including U_JobTypeNo and the mileage columns, because each one is
     * looked up by name.
     */
    public ArrayList<JobH> getJobHs(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri argument is ignored; the job header content uri is always queried
        Uri jobhUri = SkyFrogProvider.JOBH_CONTENT_URI;
        Cursor c1 = context.getContentResolver().query(jobhUri, projection, selection, selectionArgs, sortOrder);

        ArrayList<JobH> listJobH = new ArrayList<JobH>();
        // With zero rows the list stays empty. moveToFirst followed by the do-while visits each
        // row exactly once.
        if (c1 != null && c1.getCount() > 0) {
            c1.moveToFirst();
            do {
                JobH data = new JobH();
                data.U_JOBID = c1.getString(c1.getColumnIndex("U_JOBID"));
                data.U_BPNAME = c1.getString(c1.getColumnIndex("U_BPNAME"));
                data.U_Status = c1.getString(c1.getColumnIndex("U_Status"));
                data.U_AddSource = c1.getString(c1.getColumnIndex("U_AddSource"));
                data.U_AddDesctination = c1.getString(c1.getColumnIndex("U_AddDesctination"));
                data.U_AttachName = c1.getString(c1.getColumnIndex("U_AttachName"));
                data.U_DetailSource = c1.getString(c1.getColumnIndex("U_DetailSource"));
                data.U_DetailDesctination = c1.getString(c1.getColumnIndex("U_DetailDesctination"));
                data.U_Ref1 = c1.getString(c1.getColumnIndex("U_Ref1"));
                data.U_Ref2 = c1.getString(c1.getColumnIndex("U_Ref2"));
                data.U_Ref3 = c1.getString(c1.getColumnIndex("U_Ref3"));
                data.U_Ref4 = c1.getString(c1.getColumnIndex("U_Ref4"));
                data.U_Ref5 = c1.getString(c1.getColumnIndex("U_Ref5"));
                data.U_Ref6 = c1.getString(c1.getColumnIndex("U_Ref6"));
                data.U_Ref7 = c1.getString(c1.getColumnIndex("U_Ref7"));
                data.U_Ref8 = c1.getString(c1.getColumnIndex("U_Ref8"));
                data.U_Ref9 = c1.getString(c1.getColumnIndex("U_Ref9"));
                data.U_Ref10 = c1.getString(c1.getColumnIndex("U_Ref10"));
                data.U_Ref11 = c1.getString(c1.getColumnIndex("U_Ref11"));
                data.U_Ref12 = c1.getString(c1.getColumnIndex("U_Ref12"));
                data.U_Remark = c1.getString(c1.getColumnIndex("U_Remark"));
                data.U_RDUEDATE = c1.getString(c1.getColumnIndex("U_RDUEDATE"));
                data.U_DDUEDATE = c1.getString(c1.getColumnIndex("U_DDUEDATE"));
                data.U_RDate = c1.getString(c1.getColumnIndex("U_RDate"));
                data.U_DDate = c1.getString(c1.getColumnIndex("U_DDate"));
                data.U_LoadID = c1.getString(c1.getColumnIndex("U_LoadID"));
                data.U_RPOI = c1.getString(c1.getColumnIndex("U_RPOI"));
                data.U_DPOI = c1.getString(c1.getColumnIndex("U_DPOI"));
                data.U_Priority= c1.getString(c1.getColumnIndex("U_Priority"));
                data.U_Commit_R = c1.getString(c1.getColumnIndex("U_Commit_R"));
                data.U_Commit_S = c1.getString(c1.getColumnIndex("U_Commit_S"));

                data.U_Amount= c1.getString(c1.getColumnIndex("U_Amount"));
                data.U_ACK = c1.getString(c1.getColumnIndex("U_ACK"));

                // Here U_Type comes from U_JobTypeNo. This loader does not fill U_RManimg,
                // U_DManimg, U_RejectCode or the destination coordinates, so those stay null.
                data.U_Type =  c1.getString(c1.getColumnIndex("U_JobTypeNo"));
                data.U_URGENT_ID =  c1.getString(c1.getColumnIndex("UNGENT_ID"));
                data.U_URGENT_NAME =  c1.getString(c1.getColumnIndex("UNGENT_NAME"));

                data.PAYMENT_STATUS = c1.getString(c1.getColumnIndex("PAYMENT_STATUS"));
                if(c1.getString(c1.getColumnIndex("QR_PAYMENT")) != null){
                    data.QR_PAYMENT = c1.getString(c1.getColumnIndex("QR_PAYMENT"));
                }else{
                    data.QR_PAYMENT = "N";
                }
                if(c1.getString(c1.getColumnIndex("MapCheckInStatus")) != null){
                    data.MapCheckInStatus = c1.getString(c1.getColumnIndex("MapCheckInStatus"));
                }else{
                    data.MapCheckInStatus = "N";
                }
                if(c1.getString(c1.getColumnIndex("ReceiveRadius")) != null){
                    data.ReceiveRadius = c1.getString(c1.getColumnIndex("ReceiveRadius"));
                }else{
                    data.ReceiveRadius = "0";
                }
                if(c1.getString(c1.getColumnIndex("DeliveryRadius")) != null){
                    data.DeliveryRadius = c1.getString(c1.getColumnIndex("DeliveryRadius"));
                }else{
                    data.DeliveryRadius = "0";
                }
                if(c1.getString(c1.getColumnIndex("DeliveryPlan")) != null){
                    data.DeliveryPlan = c1.getString(c1.getColumnIndex("DeliveryPlan"));
                }else{
                    data.DeliveryPlan = "0";
                }
                Log.e("hhhhhhh", String.valueOf(c1.getString(c1.getColumnIndex("UNGENT_ID"))));
                Log.e("hhhhhhh", "11111" );
                data.EmptyToner = false;
                data.EmptyTonerQty = 0;
                if(c1.getString(c1.getColumnIndex("EmptyToner")) != null){
                    data.EmptyToner= c1.getString(c1.getColumnIndex("EmptyToner")).equals("Y");
                }
                if(c1.getString(c1.getColumnIndex("EmptyTonerQty")) != null){
                    data.EmptyTonerQty= c1.getInt(c1.getColumnIndex("EmptyTonerQty"));
                }
                data.SkipPictureToner ="U";
                if(c1.getString(c1.getColumnIndex("SkipPictureToner")) != null){
                    data.SkipPictureToner = c1.getString(c1.getColumnIndex("SkipPictureToner"));
                }
                data.booking = c1.getString(c1.getColumnIndex("Booking"));
                if(c1.getString(c1.getColumnIndex("IsHasSchedule")) != null){
                    data.isHasSchedule= c1.getString(c1.getColumnIndex("IsHasSchedule")).equals("Y");
                }
                // The setters only assign, so this matches the direct field writes in the per-id
                // loader.
                data.setMileage(c1.getDouble(c1.getColumnIndex("Mileage")));
                data.setMileimgData(c1.getString(c1.getColumnIndex("MileImgData")));
                data.setRmileage(c1.getDouble(c1.getColumnIndex("R_Mileage")));
                data.setRmileimgData(c1.getString(c1.getColumnIndex("R_MileImgData")));
                data.setDmileage(c1.getDouble(c1.getColumnIndex("D_Mileage")));
                data.setDmileimgData(c1.getString(c1.getColumnIndex("D_MileImgData")));
                data.setLastmileage(c1.getDouble(c1.getColumnIndex("LastMileage")));
                listJobH.add(data);
            } while (c1.moveToNext());
        }

        // Strings and numbers were already copied out of the cursor, so closing it leaves the
        // returned objects intact.
        c1.close();

        return listJobH;
    }

    /**
     * Queries jobh_table directly through a new database helper instead of the content provider,
     * which also allows groupBy and having. Its fixed projection names every column the loop
     * reads, so the caller controls only filtering, grouping and order. For example, selection
     * "U_Status = ?" with args {"3"} and sortOrder "U_LoadOrder" returns every row with that
     * status, ordered by U_LoadOrder.
     */
    public ArrayList<JobH> getJobHs(String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
        // The element "U_MESSAGE,UNGENT_ID,UNGENT_NAME" joins into the SELECT list as three
        // columns, which is why getColumnIndex finds each of those names below.
        String [] projection = new String []{
                "_id"
                , "U_SEQ"
                , "U_HHID"
                , "U_JOBID"
                , "U_Status"
                , "U_BPCODE"
                , "U_ContactSource"
                , "U_ContactDesctination"
                , "U_AddSource"
                , "U_LatSource"
                , "U_LngSource"
                , "U_AddDesctination"
                , "U_LatDesctination"
                , "U_LngDesctination"
                , "U_Priority"
                , "U_AttachName"
                , "U_DetailSource"
                , "U_DetailDesctination"
                , "U_RPOI"
                , "U_DPOI"
                , "U_RRadius"
                , "U_DRadius"
                , "U_Ref1"
                , "U_Ref2"
                , "U_Ref3"
                , "U_Ref4"
                , "U_Ref5"
                , "U_Ref6"
                , "U_Ref7"
                , "U_Ref8"
                , "U_Ref9"
                , "U_Ref10"
                , "U_Ref11"
                , "U_Ref12"
                , "U_Remark"
                , "U_RDUEDATE"
                , "U_DDUEDATE"
                , "U_BPNAME"
                , "U_RSignimg"
                , "U_DSignimg"
                , "U_RManimg"
                , "U_DManimg"
                , "U_RQR"
                , "U_DQR"
                , "U_DDate"
                , "U_RDate"
                , "U_BackUpRImg"
                , "U_BackUpDImg"
                , "U_BackUpCRImg"
                , "U_BackUpCDImg"
                , "U_Lat"
                , "U_Lng"
                , "U_DLat"
                , "U_DLng"
                , "U_Battery"
                , "U_ActionApp"
                , "U_Commit_R"
                , "U_Commit_S"
                , "U_ACK"
                , "U_ACKDATE"
                , "U_RCHKINDATE"
                , "U_RCHKOUTDATE"
                , "U_RCHKINLAT"
                , "U_RCHKINLNG"
                , "U_RCHKOUTLAT"
                , "U_RCHKOUTLNG"
                , "U_DCHKINDATE"
                , "U_DCHKOUTDATE"
                , "U_DCHKINLAT"
                , "U_DCHKINLNG"
                , "U_DCHKOUTLAT"
                , "U_DCHKOUTLNG"
                , "U_LASTSYNC"
                , "U_IsSignJob"
                , "U_RejectCode"
                , "U_DateReceive"
                , "U_recognize"
                , "U_LoadID"
                , "U_LoadOrder"
                , "U_Amount"
                , "U_ContactD"
                , "U_ContactR"
                , "U_JobTypeNo"
                , "U_MESSAGE,UNGENT_ID,UNGENT_NAME"
                , "PAYMENT_STATUS"
                , "QR_PAYMENT"
                , "MapCheckInStatus"
                , "ReceiveRadius"
                , "DeliveryRadius"
                , "DeliveryPlan"
                , "EmptyToner"
                , "EmptyTonerQty"
                , "SkipPictureToner"
                , "Booking"
                , "IsHasSchedule"
                , "LastMileage"
                , "Mileage"
                , "MileImgData"
                , "R_Mileage"
                , "R_MileImgData"
                , "D_Mileage"
                , "D_MileImgData"
        };
        ArrayList<JobH> listJobH = new ArrayList<JobH>();
        // Each call creates a new helper and closes it at the end, after the cursor.
        SkyFrogProvider.SkyFrogDatabaseHelper mDatabaseHelper = new SkyFrogProvider.SkyFrogDatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        // A null selection, groupBy, having or sortOrder leaves that clause out, so passing all
        // nulls returns every row, in no guaranteed order.
        Cursor c1 = db.query("jobh_table", projection, selection, selectionArgs, groupBy, having, sortOrder);

        // There is no null check here because SQLiteDatabase.query returns a cursor even when no
        // row matches; an empty result skips the loop.
        if (c1.getCount() > 0) {
            c1.moveToFirst();
            do {
                JobH data = new JobH();
                data.U_JOBID = c1.getString(c1.getColumnIndex("U_JOBID"));
                data.U_BPNAME = c1.getString(c1.getColumnIndex("U_BPNAME"));
                data.U_Status = c1.getString(c1.getColumnIndex("U_Status"));
                data.U_AddSource = c1.getString(c1.getColumnIndex("U_AddSource"));
                data.U_AddDesctination = c1.getString(c1.getColumnIndex("U_AddDesctination"));
                data.U_AttachName = c1.getString(c1.getColumnIndex("U_AttachName"));
                data.U_DetailSource = c1.getString(c1.getColumnIndex("U_DetailSource"));
                data.U_DetailDesctination = c1.getString(c1.getColumnIndex("U_DetailDesctination"));
                data.U_Ref1 = c1.getString(c1.getColumnIndex("U_Ref1"));
                data.U_Ref2 = c1.getString(c1.getColumnIndex("U_Ref2"));
                data.U_Ref3 = c1.getString(c1.getColumnIndex("U_Ref3"));
                data.U_Ref4 = c1.getString(c1.getColumnIndex("U_Ref4"));
                data.U_Ref5 = c1.getString(c1.getColumnIndex("U_Ref5"));
                data.U_Ref6 = c1.getString(c1.getColumnIndex("U_Ref6"));
                data.U_Ref7 = c1.getString(c1.getColumnIndex("U_Ref7"));
                data.U_Ref8 = c1.getString(c1.getColumnIndex("U_Ref8"));
                data.U_Ref9 = c1.getString(c1.getColumnIndex("U_Ref9"));
                data.U_Ref10 = c1.getString(c1.getColumnIndex("U_Ref10"));
                data.U_Ref11 = c1.getString(c1.getColumnIndex("U_Ref11"));
                data.U_Ref12 = c1.getString(c1.getColumnIndex("U_Ref12"));
                data.U_Remark = c1.getString(c1.getColumnIndex("U_Remark"));
                data.U_RDUEDATE = c1.getString(c1.getColumnIndex("U_RDUEDATE"));
                data.U_DDUEDATE = c1.getString(c1.getColumnIndex("U_DDUEDATE"));
                data.U_RDate = c1.getString(c1.getColumnIndex("U_RDate"));
                data.U_DDate = c1.getString(c1.getColumnIndex("U_DDate"));
                data.U_LoadID = c1.getString(c1.getColumnIndex("U_LoadID"));
                data.U_RPOI = c1.getString(c1.getColumnIndex("U_RPOI"));
                data.U_DPOI = c1.getString(c1.getColumnIndex("U_DPOI"));
                data.U_Priority= c1.getString(c1.getColumnIndex("U_Priority"));
                data.U_Commit_R = c1.getString(c1.getColumnIndex("U_Commit_R"));
                data.U_Commit_S = c1.getString(c1.getColumnIndex("U_Commit_S"));

                data.U_Amount= c1.getString(c1.getColumnIndex("U_Amount"));
                data.U_ACK = c1.getString(c1.getColumnIndex("U_ACK"));

                data.U_Type =  c1.getString(c1.getColumnIndex("U_JobTypeNo"));
                // Only this loader and getJobH fill U_MESSAGE.
                data.U_MESSAGE =  c1.getString(c1.getColumnIndex("U_MESSAGE"));
                data.U_URGENT_ID =  c1.getString(c1.getColumnIndex("UNGENT_ID"));
                data.U_URGENT_NAME =  c1.getString(c1.getColumnIndex("UNGENT_NAME"));

                data.PAYMENT_STATUS = c1.getString(c1.getColumnIndex("PAYMENT_STATUS"));
                if(c1.getString(c1.getColumnIndex("QR_PAYMENT")) != null){
                    data.QR_PAYMENT = c1.getString(c1.getColumnIndex("QR_PAYMENT"));
                }else{
                    data.QR_PAYMENT = "N";
                }

                if(c1.getString(c1.getColumnIndex("MapCheckInStatus")) != null){
                    data.MapCheckInStatus = c1.getString(c1.getColumnIndex("MapCheckInStatus"));
                }else{
                    data.MapCheckInStatus = "N";
                }
                if(c1.getString(c1.getColumnIndex("ReceiveRadius")) != null){
                    data.ReceiveRadius = c1.getString(c1.getColumnIndex("ReceiveRadius"));
                }else{
                    data.ReceiveRadius = "0";
                }
                if(c1.getString(c1.getColumnIndex("DeliveryRadius")) != null){
                    data.DeliveryRadius = c1.getString(c1.getColumnIndex("DeliveryRadius"));
                }else{
                    data.DeliveryRadius = "0";
                }
                if(c1.getString(c1.getColumnIndex("DeliveryPlan")) != null){
                    data.DeliveryPlan = c1.getString(c1.getColumnIndex("DeliveryPlan"));
                }else{
                    data.DeliveryPlan = "0";
                }
                data.EmptyToner = false;
                data.EmptyTonerQty = 0;
                if(c1.getString(c1.getColumnIndex("EmptyToner")) != null){
                    data.EmptyToner= c1.getString(c1.getColumnIndex("EmptyToner")).equals("Y");
                }
                if(c1.getString(c1.getColumnIndex("EmptyTonerQty")) != null){
                    data.EmptyTonerQty= c1.getInt(c1.getColumnIndex("EmptyTonerQty"));
                }
                data.SkipPictureToner ="U";
                if(c1.getString(c1.getColumnIndex("SkipPictureToner")) != null){
                    data.SkipPictureToner = c1.getString(c1.getColumnIndex("SkipPictureToner"));
                }
                data.booking = c1.getString(c1.getColumnIndex("Booking"));
                if(c1.getString(c1.getColumnIndex("IsHasSchedule")) != null){
                    data.isHasSchedule= c1.getString(c1.getColumnIndex("IsHasSchedule")).equals("Y");
                }
                data.setMileage(c1.getDouble(c1.getColumnIndex("Mileage")));
                data.setMileimgData(c1.getString(c1.getColumnIndex("MileImgData")));
                data.setRmileage(c1.getDouble(c1.getColumnIndex("R_Mileage")));
                data.setRmileimgData(c1.getString(c1.getColumnIndex("R_MileImgData")));
                data.setDmileage(c1.getDouble(c1.getColumnIndex("D_Mileage")));
                data.setDmileimgData(c1.getString(c1.getColumnIndex("D_MileImgData")));
                data.setLastmileage(c1.getDouble(c1.getColumnIndex("LastMileage")));
                listJobH.add(data);
            } while (c1.moveToNext());
        }
        // The cursor is closed before the helper, so no open cursor outlives its database.
        c1.close();
        mDatabaseHelper.close();
        return listJobH;
    }

    /**
     * Looks up one job through the Context argument rather than the field, so it works on any
     * instance, including one built without a Context. It always returns an object: when no row
     * matches, its text fields stay null, so getU_JOBID().isEmpty() or U_JOBID == null shows a
     * miss. If the id is stored more than once, only the first matching row is used.
     */
    public JobH getJobH(Context context, String jobId) {
        JobH data = new JobH();
        Uri jobhUri = SkyFrogProvider.JOBH_CONTENT_URI;
        // A null jobId becomes the literal 'null' through escapeSql, which matches only a row
        // whose id is that text.
        String selection = "U_JOBID = '" + escapeSql(jobId) + "'";

        // The null projection returns all columns, which this method needs because it also reads
        // FivePicture and TakeFivePicture.
        Cursor c1 = context.getContentResolver().query(jobhUri, null, selection, null, null);
        if (c1 != null && c1.getCount() > 0) {
            c1.moveToFirst();

            data.U_JOBID = c1.getString(c1.getColumnIndex("U_JOBID"));
            // Only this loader fills U_BPCODE.
            data.U_BPCODE = c1.getString(c1.getColumnIndex("U_BPCODE"));
            data.U_BPNAME = c1.getString(c1.getColumnIndex("U_BPNAME"));
            data.U_Status = c1.getString(c1.getColumnIndex("U_Status"));
            data.U_AddSource = c1.getString(c1.getColumnIndex("U_AddSource"));
            data.U_AddDesctination = c1.getString(c1.getColumnIndex("U_AddDesctination"));
            data.U_AttachName = c1.getString(c1.getColumnIndex("U_AttachName"));
            data.U_DetailSource = c1.getString(c1.getColumnIndex("U_DetailSource"));
            data.U_DetailDesctination = c1.getString(c1.getColumnIndex("U_DetailDesctination"));

            data.U_Ref1 = c1.getString(c1.getColumnIndex("U_Ref1"));
            data.U_Ref2 = c1.getString(c1.getColumnIndex("U_Ref2"));
            data.U_Ref3 = c1.getString(c1.getColumnIndex("U_Ref3"));
            data.U_Ref4 = c1.getString(c1.getColumnIndex("U_Ref4"));
            data.U_Ref5 = c1.getString(c1.getColumnIndex("U_Ref5"));
            data.U_Ref6 = c1.getString(c1.getColumnIndex("U_Ref6"));
            data.U_Ref7 = c1.getString(c1.getColumnIndex("U_Ref7"));
            data.U_Ref8 = c1.getString(c1.getColumnIndex("U_Ref8"));
            data.U_Ref9 = c1.getString(c1.getColumnIndex("U_Ref9"));
            data.U_Ref10 = c1.getString(c1.getColumnIndex("U_Ref10"));
            data.U_Ref11 = c1.getString(c1.getColumnIndex("U_Ref11"));
            data.U_Ref12 = c1.getString(c1.getColumnIndex("U_Ref12"));
            data.U_Remark = c1.getString(c1.getColumnIndex("U_Remark"));
            data.U_RDUEDATE = c1.getString(c1.getColumnIndex("U_RDUEDATE"));
            data.U_DDUEDATE = c1.getString(c1.getColumnIndex("U_DDUEDATE"));
            data.U_RDate = c1.getString(c1.getColumnIndex("U_RDate"));
            data.U_DDate = c1.getString(c1.getColumnIndex("U_DDate"));
            data.U_LoadID = c1.getString(c1.getColumnIndex("U_LoadID"));

            data.U_RPOI = c1.getString(c1.getColumnIndex("U_RPOI"));
            data.U_DPOI = c1.getString(c1.getColumnIndex("U_DPOI"));
            data.U_Priority= c1.getString(c1.getColumnIndex("U_Priority"));
            data.U_Commit_R = c1.getString(c1.getColumnIndex("U_Commit_R"));
            data.U_Commit_S = c1.getString(c1.getColumnIndex("U_Commit_S"));
            data.U_Amount= c1.getString(c1.getColumnIndex("U_Amount"));
            data.U_ACK = c1.getString(c1.getColumnIndex("U_ACK"));

            data.U_RManimg = c1.getString(c1.getColumnIndex("U_RManimg"));
            data.U_DManimg = c1.getString(c1.getColumnIndex("U_DManimg"));
            data.U_RejectCode = c1.getString(c1.getColumnIndex("U_RejectCode"));
            data.U_MESSAGE = c1.getString(c1.getColumnIndex("U_MESSAGE"));

            data.U_LatDesctination = c1.getString(c1.getColumnIndex("U_LatDesctination"));
            data.U_LngDesctination = c1.getString(c1.getColumnIndex("U_LngDesctination"));
            data.U_URGENT_ID = c1.getString(c1.getColumnIndex("UNGENT_ID"));
            data.U_URGENT_NAME = c1.getString(c1.getColumnIndex("UNGENT_NAME"));

            data.PAYMENT_STATUS = c1.getString(c1.getColumnIndex("PAYMENT_STATUS"));
            if(c1.getString(c1.getColumnIndex("QR_PAYMENT")) != null){
                data.QR_PAYMENT = c1.getString(c1.getColumnIndex("QR_PAYMENT"));
            }else{
                data.QR_PAYMENT = "N";
            }
            if(c1.getString(c1.getColumnIndex("MapCheckInStatus")) != null){
                data.MapCheckInStatus = c1.getString(c1.getColumnIndex("MapCheckInStatus"));
            }else{
                data.MapCheckInStatus = "N";
            }
            if(c1.getString(c1.getColumnIndex("ReceiveRadius")) != null){
                data.ReceiveRadius = c1.getString(c1.getColumnIndex("ReceiveRadius"));
            }else{
                data.ReceiveRadius = "0";
            }
            if(c1.getString(c1.getColumnIndex("DeliveryRadius")) != null){
                data.DeliveryRadius = c1.getString(c1.getColumnIndex("DeliveryRadius"));
            }else{
                data.DeliveryRadius = "0";
            }
            if(c1.getString(c1.getColumnIndex("DeliveryPlan")) != null){
                data.DeliveryPlan = c1.getString(c1.getColumnIndex("DeliveryPlan"));
            }else{
                data.DeliveryPlan = "0";
            }
            // An empty reject code lets callers compare it with equals without a null check.
            if(data.U_RejectCode == null) data.U_RejectCode="";
            // Any non-null text is kept as it is; only null becomes "N".
            if(c1.getString(c1.getColumnIndex("FivePicture")) != null){
                data.FivePicture = c1.getString(c1.getColumnIndex("FivePicture"));
            }else{
                data.FivePicture = "N";
            }
            if(c1.getString(c1.getColumnIndex("TakeFivePicture")) != null){
                data.TakeFivePicture = c1.getString(c1.getColumnIndex("TakeFivePicture"));
            }else{
                data.TakeFivePicture = "N";
            }
            data.EmptyToner = false;
            data.EmptyTonerQty = 0;
            if(c1.getString(c1.getColumnIndex("EmptyToner")) != null){
                data.EmptyToner= c1.getString(c1.getColumnIndex("EmptyToner")).equals("Y");
            }
            if(c1.getString(c1.getColumnIndex("EmptyTonerQty")) != null){
                data.EmptyTonerQty= c1.getInt(c1.getColumnIndex("EmptyTonerQty"));
            }
            data.SkipPictureToner ="U";
            if(c1.getString(c1.getColumnIndex("SkipPictureToner")) != null){
                data.SkipPictureToner = c1.getString(c1.getColumnIndex("SkipPictureToner"));
            }
            data.booking = c1.getString(c1.getColumnIndex("Booking"));
            if(c1.getString(c1.getColumnIndex("IsHasSchedule")) != null){
                data.isHasSchedule= c1.getString(c1.getColumnIndex("IsHasSchedule")).equals("Y");
            }
            data.setMileage(c1.getDouble(c1.getColumnIndex("Mileage")));
            data.setMileimgData(c1.getString(c1.getColumnIndex("MileImgData")));
            data.setRmileage(c1.getDouble(c1.getColumnIndex("R_Mileage")));
            data.setRmileimgData(c1.getString(c1.getColumnIndex("R_MileImgData")));
            data.setDmileage(c1.getDouble(c1.getColumnIndex("D_Mileage")));
            data.setDmileimgData(c1.getString(c1.getColumnIndex("D_MileImgData")));
            data.setLastmileage(c1.getDouble(c1.getColumnIndex("LastMileage")));
        }
        c1.close();
        return data;
    }


    /**
     * Builds a U_JOBID IN clause from the ids, quoting each one through escapeSql. For
     * ["A","B","C"] the loop gives U_JOBID in('A','B','C'). For one id, both the i == 0 branch and
     * the last-index branch run, giving U_JOBID in('A'). An empty list returns an empty string
     * rather than in().
     */
    public String getJobHSelection(ArrayList<String> ListJockID) {
        String selection = "";
        for (int i = 0; i< ListJockID.size(); i++) {
            if (i ==0) {
                selection += "U_JOBID in(";
                selection += "'" + escapeSql(ListJockID.get(i)) + "'";
            } else {
                selection += ",'" + escapeSql(ListJockID.get(i)) + "'";
            }
            // The closing bracket is added at the last index rather than after the loop, so an
            // empty list never produces a lone bracket.
            if (i == ListJockID.size() -1){
                selection += ")";
            }
        }
        return selection;
    }

    /**
     * Built the same way as getJobHSelection but with NOT IN, so it selects jobs whose id is not
     * in the list; for ["A"] it returns U_JOBID not in('A'). In SQL, NOT IN never matches a row
     * whose U_JOBID is NULL.
     */
    public String getJobHUnSelection(ArrayList<String> ListJockID) {
        String selection = "";
        for (int i = 0; i< ListJockID.size(); i++) {
            if (i ==0) {
                selection += "U_JOBID not in(";
                selection += "'" + escapeSql(ListJockID.get(i)) + "'";
            } else {
                selection += ",'" + escapeSql(ListJockID.get(i)) + "'";
            }
            if (i == ListJockID.size() -1){
                selection += ")";
            }
        }
        return selection;
    }
    /**
     * Builds the same kind of IN clause on U_JobTypeNo, the column that the Uri-based and direct
     * loaders copy into U_Type. For ["1","2"] it gives U_JobTypeNo in('1','2'); the values are
     * compared as quoted text literals.
     */
    public String getJobTypeNoSelection(ArrayList<String> ListJockID) {
        String selection = "";
        for (int i = 0; i< ListJockID.size(); i++) {
            if (i ==0) {
                selection += "U_JobTypeNo in(";
                selection += "'" + escapeSql(ListJockID.get(i)) + "'";
            } else {
                selection += ",'" + escapeSql(ListJockID.get(i)) + "'";
            }
            if (i == ListJockID.size() -1){
                selection += ")";
            }
        }
        return selection;
    }

    /**
     * NOT IN over job types: for ["1"] it gives U_JobTypeNo not in('1'), and an empty list gives
     * an empty string.
     */
    public String getJobTypeNoUnSelection(ArrayList<String> ListJockID) {
        String selection = "";
        for (int i = 0; i< ListJockID.size(); i++) {
            if (i ==0) {
                selection += "U_JobTypeNo not in(";
                selection += "'" + escapeSql(ListJockID.get(i)) + "'";
            } else {
                selection += ",'" + escapeSql(ListJockID.get(i)) + "'";
            }
            if (i == ListJockID.size() -1){
                selection += ")";
            }
        }
        return selection;
    }

    /**
     * Queries one id at a time and returns true as soon as any listed id has IsHasSchedule equal
     * to "Y". An id with no row, a null value or any other text counts as no schedule. For
     * ["J1","J2"] where only J2 is marked, two queries run and the result is true; an empty list
     * returns false without any query.
     */
    public Boolean checkHasScheduleInSelection(Context context, ArrayList<String> ListJockID) {
        Uri jobhUri = SkyFrogProvider.JOBH_CONTENT_URI;
        for (int i = 0; i< ListJockID.size(); i++){
            String selection = "U_JOBID = '" + escapeSql(ListJockID.get(i).toString()) + "'";

            Cursor c1 = context.getContentResolver().query(jobhUri, null, selection, null, null);
            if (c1 != null && c1.getCount() > 0) {
                c1.moveToFirst();
                // Putting the literal first means a null column value gives false instead of
                // throwing. The cursor is closed before the early return because that return skips
                // the close below.
                if("Y".equals(c1.getString(c1.getColumnIndex("IsHasSchedule")))){
                    c1.close();
                    return true;
                }
            }
            if (c1 != null) {
                c1.close();
            }
        }
        return false;
    }

    /**
     * Accepts the closed range -90 to 90, so 90 passes and 90.5 fails. The argument is unboxed, so
     * a null Double throws NullPointerException.
     */
    public boolean ValidateLat(Double newval){
        if( newval < -90  || newval > 90){ return false; }
        return true;
    }
    /**
     * Accepts the closed range -180 to 180, so -180 passes and 180.01 fails; as in ValidateLat, a
     * null argument throws on unboxing.
     */
    public boolean ValidateLng(Double newval){
        if( newval < -180  || newval > 180){ return false; }
        return true;
    }

    /**
     * Only setNewjob changes this flag, and every loaded object starts with it false.
     */
    public boolean isNewjob() {
        return isNewjob;
    }

    public void setNewjob(boolean newjob) {
        isNewjob = newjob;
    }

    /**
     * Replaces a null with an empty string and stores that back, so after the first call a direct
     * read of U_SEQ also sees the empty string and a null test on the field returns false. No
     * loader here fills U_SEQ.
     */
    public String getU_SEQ() {
        if (U_SEQ == null) {
            U_SEQ = "";
        }
        return U_SEQ;
    }

    /**
     * Setters store the value as given, null included; the next getter call then turns a null back
     * into its default.
     */
    public void setU_SEQ(String u_SEQ) {
        U_SEQ = u_SEQ;
    }

    /**
     * No loader here fills U_HHID, so on a loaded object this returns an empty string and leaves
     * the field holding it.
     */
    public String getU_HHID() {
        if (U_HHID == null) {
            U_HHID = "";
        }
        return U_HHID;
    }

    public void setU_HHID(String u_HHID) {
        U_HHID = u_HHID;
    }

    /**
     * Every loader fills this field. For an object from getJobH, an empty result means no row had
     * that id, unless the stored id was itself an empty string.
     */
    public String getU_JOBID() {
        if (U_JOBID == null) {
            U_JOBID = "";
        }
        return U_JOBID;
    }

    public void setU_JOBID(String u_JOBID) {
        U_JOBID = u_JOBID;
    }

    /**
     * Returns an empty string for a null status, which differs from every non-empty status text.
     */
    public String getU_Status() {
        if (U_Status == null) {
            U_Status = "";
        }
        return U_Status;
    }

    public void setU_Status(String u_Status) {
        U_Status = u_Status;
    }

    /**
     * Only getJobH reads U_BPCODE from the table, so for objects from the list loaders this getter
     * turns the null into an empty string.
     */
    public String getU_BPCODE() {
        if (U_BPCODE == null) {
            U_BPCODE = "";
        }
        return U_BPCODE;
    }

    public void setU_BPCODE(String u_BPCODE) {
        U_BPCODE = u_BPCODE;
    }

    /**
     * No loader reads U_ContactSource or U_ContactDesctination, so their getters return an empty
     * string until a setter or a direct assignment supplies a value.
     */
    public String getU_ContactSource() {
        if (U_ContactSource == null) {
            U_ContactSource = "";
        }
        return U_ContactSource;
    }

    public void setU_ContactSource(String u_ContactSource) {
        U_ContactSource = u_ContactSource;
    }

    public String getU_ContactDesctination() {
        if (U_ContactDesctination == null) {
            U_ContactDesctination= "";
        }
        return U_ContactDesctination;
    }

    public void setU_ContactDesctination(String u_ContactDesctination) {
        U_ContactDesctination = u_ContactDesctination;
    }

    /**
     * Every loader fills this field. Because null becomes an empty string and is stored back, a
     * check such as isEmpty needs no separate null test.
     */
    public String getU_AddSource() {
        if (U_AddSource == null) {
            U_AddSource = "";
        }
        return U_AddSource;
    }

    public void setU_AddSource(String u_AddSource) {
        U_AddSource = u_AddSource;
    }

    /**
     * Coordinates are kept as text, so a null becomes an empty string, which Double.parseDouble
     * rejects with NumberFormatException; callers that parse it must handle the empty case. No
     * loader fills this field.
     */
    public String getU_LatSource() {
        if (U_LatSource == null) {
            U_LatSource = "";
        }
        return U_LatSource;
    }

    public void setU_LatSource(String u_LatSource) {
        U_LatSource = u_LatSource;
    }

    public String getU_LngSource() {
        if (U_LngSource == null) {
            U_LngSource = "";
        }
        return U_LngSource;
    }

    public void setU_LngSource(String u_LngSource) {
        U_LngSource = u_LngSource;
    }

    public String getU_AddDesctination() {
        if (U_AddDesctination == null) {
            U_AddDesctination = "";
        }
        return U_AddDesctination;
    }

    public void setU_AddDesctination(String u_AddDesctination) {
        U_AddDesctination = u_AddDesctination;
    }

    /**
     * Only the per-id loader and getJobH fill this field; for objects from the other loaders it
     * stays null and this returns an empty string.
     */
    public String getU_LatDesctination() {
        if (U_LatDesctination == null) {
            U_LatDesctination = "";
        }
        return U_LatDesctination;
    }

    public void setU_LatDesctination(String u_LatDesctination) {
        U_LatDesctination = u_LatDesctination;
    }

    public String getU_LngDesctination() {
        if (U_LngDesctination == null) {
            U_LngDesctination = "";
        }
        return U_LngDesctination;
    }

    public void setU_LngDesctination(String u_LngDesctination) {
        U_LngDesctination = u_LngDesctination;
    }

    /**
     * Priority is text, so a null becomes an empty string, not a number such as 0.
     */
    public String getU_Priority() {
        if (U_Priority == null) {
            U_Priority = "";
        }
        return U_Priority;
    }

    public void setU_Priority(String u_Priority) {
        U_Priority = u_Priority;
    }

    public String getU_AttachName() {
        if (U_AttachName == null) {
            U_AttachName = "";
        }
        return U_AttachName;
    }

    public void setU_AttachName(String u_AttachName) {
        U_AttachName = u_AttachName;
    }

    public String getU_DetailSource() {
        if (U_DetailSource == null) {
            U_DetailSource = "";
        }
        return U_DetailSource;
    }

    public void setU_DetailSource(String u_DetailSource) {
        U_DetailSource = u_DetailSource;
    }

    public String getU_DetailDesctination() {
        if (U_DetailDesctination == null) {
            U_DetailDesctination = "";
        }
        return U_DetailDesctination;
    }

    public void setU_DetailDesctination(String u_DetailDesctination) {
        U_DetailDesctination = u_DetailDesctination;
    }

    public String getU_RPOI() {
        if (U_RPOI == null) {
            U_RPOI = "";
        }
        return U_RPOI;
    }

    public void setU_RPOI(String u_RPOI) {
        U_RPOI = u_RPOI;
    }

    /**
     * Every loader fills U_RPOI and U_DPOI; their getters return an empty string when the column
     * was null.
     */
    public String getU_DPOI() {
        if (U_DPOI == null) {
            U_DPOI = "";
        }
        return U_DPOI;
    }

    public void setU_DPOI(String u_DPOI) {
        U_DPOI = u_DPOI;
    }

    /**
     * No loader reads U_RRadius or U_DRadius. The loaders fill ReceiveRadius and DeliveryRadius
     * instead, with a "0" fallback, while this getter falls back to an empty string.
     */
    public String getU_RRadius() {
        if (U_RRadius == null) {
            U_RRadius = "";
        }
        return U_RRadius;
    }

    public void setU_RRadius(String u_RRadius) {
        U_RRadius = u_RRadius;
    }

    public String getU_DRadius() {
        if (U_DRadius == null) {
            U_DRadius = "";
        }
        return U_DRadius;
    }

    public void setU_DRadius(String u_DRadius) {
        U_DRadius = u_DRadius;
    }

    /**
     * The twelve reference getters, U_Ref1 to U_Ref12, share this rule: a null becomes an empty
     * string and stays in the field. Every loader fills all twelve.
     */
    public String getU_Ref1() {
        if (U_Ref1 == null) {
            U_Ref1 = "";
        }
        return U_Ref1;
    }

    public void setU_Ref1(String u_Ref1) {
        U_Ref1 = u_Ref1;
    }

    public String getU_Ref2() {
        if (U_Ref2 == null) {
            U_Ref2 = "";
        }
        return U_Ref2;
    }

    public void setU_Ref2(String u_Ref2) {
        U_Ref2 = u_Ref2;
    }

    public String getU_Ref3() {
        if (U_Ref3 == null) {
            U_Ref3 = "";
        }
        return U_Ref3;
    }

    public void setU_Ref3(String u_Ref3) {
        U_Ref3 = u_Ref3;
    }

    public String getU_Ref4() {
        if (U_Ref4 == null) {
            U_Ref4 = "";
        }
        return U_Ref4;
    }

    public void setU_Ref4(String u_Ref4) {
        U_Ref4 = u_Ref4;
    }

    public String getU_Ref5() {
        if (U_Ref5 == null) {
            U_Ref5 = "";
        }
        return U_Ref5;
    }

    public void setU_Ref5(String u_Ref5) {
        U_Ref5 = u_Ref5;
    }

    public String getU_Ref6() {
        if (U_Ref6 == null) {
            U_Ref6 = "";
        }
        return U_Ref6;
    }

    public void setU_Ref6(String u_Ref6) {
        U_Ref6 = u_Ref6;
    }

    public String getU_Ref7() {
        if (U_Ref7 == null) {
            U_Ref7 = "";
        }
        return U_Ref7;
    }

    public void setU_Ref7(String u_Ref7) {
        U_Ref7 = u_Ref7;
    }

    public String getU_Ref8() {
        if (U_Ref8 == null) {
            U_Ref8 = "";
        }
        return U_Ref8;
    }

    public void setU_Ref8(String u_Ref8) {
        U_Ref8 = u_Ref8;
    }

    public String getU_Ref9() {
        if (U_Ref9 == null) {
            U_Ref9 = "";
        }
        return U_Ref9;
    }

    public void setU_Ref9(String u_Ref9) {
        U_Ref9 = u_Ref9;
    }

    public String getU_Ref10() {
        if (U_Ref10 == null) {
            U_Ref10 = "";
        }
        return U_Ref10;
    }

    public void setU_Ref10(String u_Ref10) {
        U_Ref10 = u_Ref10;
    }

    public String getU_Ref11() {
        if (U_Ref11 == null) {
            U_Ref11 = "";
        }
        return U_Ref11;
    }

    public void setU_Ref11(String u_Ref11) {
        U_Ref11 = u_Ref11;
    }

    public String getU_Ref12() {
        if (U_Ref12 == null) {
            U_Ref12 = "";
        }
        return U_Ref12;
    }

    public void setU_Ref12(String u_Ref12) {
        U_Ref12 = u_Ref12;
    }

    public String getU_Remark() {
        if (U_Remark == null) {
            U_Remark = "";
        }
        return U_Remark;
    }

    public void setU_Remark(String u_Remark) {
        U_Remark = u_Remark;
    }

    /**
     * Due dates are text in whatever form the table holds. The empty default cannot be parsed as a
     * date, so callers must test for it first.
     */
    public String getU_RDUEDATE() {
        if (U_RDUEDATE == null) {
            U_RDUEDATE = "";
        }
        return U_RDUEDATE;
    }

    public void setU_RDUEDATE(String u_RDUEDATE) {
        U_RDUEDATE = u_RDUEDATE;
    }

    public String getU_DDUEDATE() {
        if (U_DDUEDATE == null) {
            U_DDUEDATE = "";
        }
        return U_DDUEDATE;
    }

    public void setU_DDUEDATE(String u_DDUEDATE) {
        U_DDUEDATE = u_DDUEDATE;
    }

    public String getU_BPNAME() {
        if (U_BPNAME == null) {
            U_BPNAME = "";
        }
        return U_BPNAME;
    }

    public void setU_BPNAME(String u_BPNAME) {
        U_BPNAME = u_BPNAME;
    }

    /**
     * No loader reads the signature image fields, so this returns an empty string unless a caller
     * has set a value.
     */
    public String getU_RSignimg() {
        if (U_RSignimg == null) {
            U_RSignimg = "";
        }
        return U_RSignimg;
    }

    public void setU_RSignimg(String u_RSignimg) {
        U_RSignimg = u_RSignimg;
    }

    public String getU_DSignimg() {
        if (U_DSignimg == null) {
            U_DSignimg = "";
        }
        return U_DSignimg;
    }

    public void setU_DSignimg(String u_DSignimg) {
        U_DSignimg = u_DSignimg;
    }

    /**
     * U_DManimg2 to U_DManimg5 return the field unchanged, so a null comes back as null. No loader
     * fills them, and none of the projections names them.
     */
    public String getU_DManimg2() {
        return U_DManimg2;
    }

    public void setU_DManimg2(String u_DManimg2) {
        U_DManimg2 = u_DManimg2;
    }

    public String getU_DManimg3() {
        return U_DManimg3;
    }

    public void setU_DManimg3(String u_DManimg3) {
        U_DManimg3 = u_DManimg3;
    }

    public String getU_DManimg4() {
        return U_DManimg4;
    }

    public void setU_DManimg4(String u_DManimg4) {
        U_DManimg4 = u_DManimg4;
    }

    public String getU_DManimg5() {
        return U_DManimg5;
    }

    public void setU_DManimg5(String u_DManimg5) {
        U_DManimg5 = u_DManimg5;
    }


    /**
     * Only the per-id loader and getJobH fill this field; for objects from the other loaders it
     * stays null and this returns an empty string.
     */
    public String getU_RManimg() {
        if (U_RManimg == null) {
            U_RManimg = "";
        }
        return U_RManimg;
    }

    public void setU_RManimg(String u_RManimg) {
        U_RManimg = u_RManimg;
    }

    public String getU_DManimg() {
        if (U_DManimg == null) {
            U_DManimg = "";
        }
        return U_DManimg;
    }

    public void setU_DManimg(String u_DManimg) {
        U_DManimg = u_DManimg;
    }

    public String getU_RQR() {
        if (U_RQR == null) {
            U_RQR = "";
        }
        return U_RQR;
    }

    public void setU_RQR(String u_RQR) {
        U_RQR = u_RQR;
    }

    /**
     * Like getU_RQR, returns an empty string when the field is null; no loader fills either QR
     * field.
     */
    public String getU_DQR() {
        if (U_DQR == null) {
            U_DQR = "";
        }
        return U_DQR;
    }

    public void setU_DQR(String u_DQR) {
        U_DQR = u_DQR;
    }

    public String getU_DDate() {
        if (U_DDate == null) {
            U_DDate = "";
        }
        return U_DDate;
    }

    public void setU_DDate(String u_DDate) {
        U_DDate = u_DDate;
    }

    public String getU_RDate() {
        if (U_RDate == null) {
            U_RDate = "";
        }
        return U_RDate;
    }

    public void setU_RDate(String u_RDate) {
        U_RDate = u_RDate;
    }

    /**
     * The four backup image getters follow the same write-back rule. No loader reads these
     * columns, although getJobHColumn and the direct loader's projection list them.
     */
    public String getU_BackUpRImg() {
        if (U_BackUpRImg == null) {
            U_BackUpRImg = "";
        }
        return U_BackUpRImg;
    }

    public void setU_BackUpRImg(String u_BackUpRImg) {
        U_BackUpRImg = u_BackUpRImg;
    }

    public String getU_BackUpDImg() {
        if (U_BackUpDImg == null) {
            U_BackUpDImg = "";
        }
        return U_BackUpDImg;
    }

    public void setU_BackUpDImg(String u_BackUpDImg) {
        U_BackUpDImg = u_BackUpDImg;
    }

    public String getU_BackUpCRImg() {
        if (U_BackUpCRImg == null) {
            U_BackUpCRImg = "";
        }
        return U_BackUpCRImg;
    }

    public void setU_BackUpCRImg(String u_BackUpCRImg) {
        U_BackUpCRImg = u_BackUpCRImg;
    }

    public String getU_BackUpCDImg() {
        if (U_BackUpCDImg == null) {
            U_BackUpCDImg = "";
        }
        return U_BackUpCDImg;
    }

    public void setU_BackUpCDImg(String u_BackUpCDImg) {
        U_BackUpCDImg = u_BackUpCDImg;
    }

    /**
     * Holds a coordinate as text. ValidateLat takes a Double, so a caller must parse a non-empty
     * value first; for example, "13.75" parses to 13.75 and passes.
     */
    public String getU_Lat() {
        if (U_Lat == null) {
            U_Lat = "";
        }
        return U_Lat;
    }

    public void setU_Lat(String u_Lat) {
        U_Lat = u_Lat;
    }

    public String getU_Lng() {
        if (U_Lng == null) {
            U_Lng = "";
        }
        return U_Lng;
    }

    public void setU_Lng(String u_Lng) {
        U_Lng = u_Lng;
    }

    public String getU_DLat() {
        if (U_DLat == null) {
            U_DLat = "";
        }
        return U_DLat;
    }

    public void setU_DLat(String u_DLat) {
        U_DLat = u_DLat;
    }

    public String getU_DLng() {
        if (U_DLng == null) {
            U_DLng = "";
        }
        return U_DLng;
    }

    public void setU_DLng(String u_DLng) {
        U_DLng = u_DLng;
    }

    /**
     * Battery is kept as text, and the empty default is not a number.
     */
    public String getU_Battery() {
        if (U_Battery == null) {
            U_Battery = "";
        }
        return U_Battery;
    }

    public void setU_Battery(String u_Battery) {
        U_Battery = u_Battery;
    }

    /**
     * No loader fills U_ActionApp; it becomes an empty string on its first read through this
     * getter.
     */
    public String getU_ActionApp() {
        if (U_ActionApp == null) {
            U_ActionApp = "";
        }
        return U_ActionApp;
    }

    public void setU_ActionApp(String u_ActionApp) {
        U_ActionApp = u_ActionApp;
    }

    /**
     * Falls back to "N" rather than an empty string, so an object whose ACK column was null
     * reports N and keeps N in the field from then on.
     */
    public String getU_ACK() {
        if (U_ACK == null) {
            U_ACK = "N";
        }
        return U_ACK;
    }

    public void setU_ACK(String u_ACK) {
        U_ACK = u_ACK;
    }

    public String getU_ACKDATE() {
        if (U_ACKDATE == null) {
            U_ACKDATE = "";
        }
        return U_ACKDATE;
    }

    public void setU_ACKDATE(String u_ACKDATE) {
        U_ACKDATE = u_ACKDATE;
    }

    /**
     * The check-in and check-out date and coordinate getters from here to getU_DCHKOUTLNG all turn
     * null into an empty string; no loader fills any of them.
     */
    public String getU_RCHKINDATE() {
        if (U_RCHKINDATE == null) {
            U_RCHKINDATE = "";
        }
        return U_RCHKINDATE;
    }

    public void setU_RCHKINDATE(String u_RCHKINDATE) {
        U_RCHKINDATE = u_RCHKINDATE;
    }

    public String getU_RCHKOUTDATE() {
        if (U_RCHKOUTDATE == null) {
            U_RCHKOUTDATE = "";
        }
        return U_RCHKOUTDATE;
    }

    public void setU_RCHKOUTDATE(String u_RCHKOUTDATE) {
        U_RCHKOUTDATE = u_RCHKOUTDATE;
    }

    public String getU_RCHKINLAT() {
        if (U_RCHKINLAT == null) {
            U_RCHKINLAT = "";
        }
        return U_RCHKINLAT;
    }

    public void setU_RCHKINLAT(String u_RCHKINLAT){
        U_RCHKINLAT  = u_RCHKINLAT;
    }

    public String getU_RCHKINLNG() {
        if (U_RCHKINLNG == null) {
            U_RCHKINLNG = "";
        }
        return U_RCHKINLNG;
    }

    public void setU_RCHKINLNG(String u_RCHKINLNG) {
        U_RCHKINLNG = u_RCHKINLNG;
    }

    public String getU_RCHKOUTLAT() {
        if (U_RCHKOUTLAT == null) {
            U_RCHKOUTLAT = "";
        }
        return U_RCHKOUTLAT;
    }

    public void setU_RCHKOUTLAT(String u_RCHKOUTLAT) {
        U_RCHKOUTLAT = u_RCHKOUTLAT;
    }

    public String getU_RCHKOUTLNG() {
        if (U_RCHKOUTLNG == null) {
            U_RCHKOUTLNG = "";
        }
        return U_RCHKOUTLNG;
    }

    public void setU_RCHKOUTLNG(String u_RCHKOUTLNG) {
        U_RCHKOUTLNG = u_RCHKOUTLNG;
    }

    public String getU_DCHKINDATE() {
        if (U_DCHKINDATE == null) {
            U_DCHKINDATE = "";
        }
        return U_DCHKINDATE;
    }

    public void setU_DCHKINDATE(String u_DCHKINDATE) {
        U_DCHKINDATE = u_DCHKINDATE;
    }

    public String getU_DCHKOUTDATE() {
        if (U_DCHKOUTDATE == null) {
            U_DCHKOUTDATE = "";
        }
        return U_DCHKOUTDATE;
    }

    public void setU_DCHKOUTDATE(String u_DCHKOUTDATE) {
        U_DCHKOUTDATE = u_DCHKOUTDATE;
    }

    public String getU_DCHKINLAT() {
        if (U_DCHKINLAT == null) {
            U_DCHKINLAT = "";
        }
        return U_DCHKINLAT;
    }

    public void setU_DCHKINLAT(String u_DCHKINLAT) {
        U_DCHKINLAT = u_DCHKINLAT;
    }

    public String getU_DCHKINLNG() {
        if (U_DCHKINLNG == null) {
            U_DCHKINLNG = "";
        }
        return U_DCHKINLNG;
    }

    public void setU_DCHKINLNG(String u_DCHKINLNG) {
        U_DCHKINLNG = u_DCHKINLNG;
    }

    public String getU_DCHKOUTLAT() {
        if (U_DCHKOUTLAT == null) {
            U_DCHKOUTLAT = "";
        }
        return U_DCHKOUTLAT;
    }

    public void setU_DCHKOUTLAT(String u_DCHKOUTLAT) {
        U_DCHKOUTLAT = u_DCHKOUTLAT;
    }

    public String getU_DCHKOUTLNG() {
        if (U_DCHKOUTLNG == null) {
            U_DCHKOUTLNG = "";
        }
        return U_DCHKOUTLNG;
    }

    public void setU_DCHKOUTLNG(String u_DCHKOUTLNG) {
        U_DCHKOUTLNG = u_DCHKOUTLNG;
    }

    public String getU_LASTSYNC() {
        if (U_LASTSYNC == null) {
            U_LASTSYNC = "";
        }
        return U_LASTSYNC;
    }

    public void setU_LASTSYNC(String u_LASTSYNC) {
        U_LASTSYNC = u_LASTSYNC;
    }

    /**
     * A text flag with an empty-string default, unlike isHasSchedule, which is a Boolean set from
     * the text "Y".
     */
    public String getU_IsSignJob() {
        if (U_IsSignJob == null) {
            U_IsSignJob = "";
        }
        return U_IsSignJob;
    }

    public void setU_IsSignJob(String u_IsSignJob) {
        U_IsSignJob = u_IsSignJob;
    }

    /**
     * The per-id loader and getJobH already turn a null reject code into an empty string; for
     * objects from the other two loaders, this getter is where that happens.
     */
    public String getU_RejectCode() {
        if (U_RejectCode == null) {
            U_RejectCode = "";
        }
        return U_RejectCode;
    }

    public void setU_RejectCode(String u_RejectCode) {
        U_RejectCode = u_RejectCode;
    }

    public String getU_DateReceive() {
        if (U_DateReceive == null) {
            U_DateReceive = "";
        }
        return U_DateReceive;
    }

    public void setU_DateReceive(String u_DateReceive) {
        U_DateReceive = u_DateReceive;
    }

    public String getU_recognize() {
        if (U_recognize == null) {
            U_recognize = "";
        }
        return U_recognize;
    }

    public void setU_recognize(String u_recognize) {
        U_recognize = u_recognize;
    }

    /**
     * Every loader fills U_LoadID, while no loader fills U_LoadOrder, which the next getter reads.
     */
    public String getU_LoadID() {
        if (U_LoadID == null) {
            U_LoadID = "";
        }
        return U_LoadID;
    }

    public void setU_LoadID(String u_LoadID) {
        U_LoadID = u_LoadID;
    }

    public String getU_LoadOrder() {
        if (U_LoadOrder == null) {
            U_LoadOrder = "";
        }
        return U_LoadOrder;
    }

    public void setU_LoadOrder(String u_LoadOrder) {
        U_LoadOrder = u_LoadOrder;
    }

    /**
     * Falls back to "0", so Double.parseDouble on the result gives 0.0 for a null amount instead
     * of failing on an empty string as it would for the other text fields.
     */
    public String getU_Amount() {
        if (U_Amount == null) {
            U_Amount = "0";
        }
        return U_Amount;
    }

    public void setU_Amount(String u_Amount) {
        U_Amount = u_Amount;
    }

    /**
     * U_ContactD and U_ContactR are named in both projections, but no loader copies them, so they
     * read as empty until set.
     */
    public String getU_ContactD() {
        if (U_ContactD == null) {
            U_ContactD = "";
        }
        return U_ContactD;
    }

    public void setU_ContactD(String u_ContactD) {
        U_ContactD = u_ContactD;
    }

    public String getU_ContactR() {
        if (U_ContactR == null) {
            U_ContactR = "";
        }
        return U_ContactR;
    }

    public void setU_ContactR(String u_ContactR) {
        U_ContactR = u_ContactR;
    }

    /**
     * Falls back to "Y" when null, as getU_Commit_S does, so an unset commit flag reads as Y and
     * is stored back as Y.
     */
    public String getU_Commit_R() {
        if (U_Commit_R == null) {
            U_Commit_R = "Y";
        }
        return U_Commit_R;
    }

    public void setU_Commit_R(String u_Commit_R) {
        U_Commit_R = u_Commit_R;
    }

    public String getU_Commit_S() {
        if (U_Commit_S == null) {
            U_Commit_S = "Y";
        }
        return U_Commit_S;
    }

    public void setU_Commit_S(String u_Commit_S) {
        U_Commit_S = u_Commit_S;
    }

    /**
     * Returns an empty string for objects from the per-id loader and getJobH, because neither
     * reads U_JobTypeNo.
     */
    public String getU_Type() {
        if (U_Type == null) {
            U_Type= "";
        }
        return U_Type;
    }

    public void setU_Type(String u_Type) {
        U_Type = u_Type;
    }

    /**
     * Returns the raw field, which may be null; no loader fills it.
     */
    public String getU_SEQUECT() {
        return U_SEQUECT;
    }

    /**
     * Also returns null until a value is set; the loaders here do not copy U_CDATE.
     */
    public String getU_CDATE() {
        return U_CDATE;
    }

    public void setU_CDATE(String u_CDATE) {
        U_CDATE = u_CDATE;
    }

    public void setU_SEQUECT(String u_SEQUECT) {
        U_SEQUECT = u_SEQUECT;
    }

    /**
     * Only the direct-database loader and getJobH fill the message, so objects from the two
     * provider list loaders return an empty string here.
     */
    public String getU_MESSAGE() {
        if (U_MESSAGE == null) {
            U_MESSAGE = "";
        }
        return U_MESSAGE;
    }

    public void setU_MESSAGE(String u_MESSAGE) {
        U_MESSAGE = u_MESSAGE;
    }

    /**
     * Returns the raw value, so null means either the UNGENT_ID column was null or no loader
     * filled the object.
     */
    public String getU_URGENT_ID() {
        return U_URGENT_ID;
    }

    public void setU_URGENT_ID(String u_URGENT_ID) {
        U_URGENT_ID = u_URGENT_ID;
    }

    public String getU_URGENT_NAME() {
        return U_URGENT_NAME;
    }

    public void setU_URGENT_NAME(String u_URGENT_NAME) {
        U_URGENT_NAME = u_URGENT_NAME;
    }

    /**
     * Has no default: a null Booking column comes back as null.
     */
    public String getBooking() {
        return booking;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }

    public void setR_CHKIN_STATUS(String r_CHKIN_STATUS) {
        R_CHKIN_STATUS = r_CHKIN_STATUS;
    }

    public void setR_CHKOUT_STATUS(String r_CHKOUT_STATUS) {
        R_CHKOUT_STATUS = r_CHKOUT_STATUS;
    }

    public void setD_CHKIN_STATUS(String d_CHKIN_STATUS) {
        D_CHKIN_STATUS = d_CHKIN_STATUS;
    }

    public void setD_CHKOUT_STATUS(String d_CHKOUT_STATUS) {
        D_CHKOUT_STATUS = d_CHKOUT_STATUS;
    }

    /**
     * Returns the three-state Boolean unchanged. Calling Boolean.TRUE.equals on the result treats
     * null as false without unboxing.
     */
    public Boolean getHasSchedule() {
        return isHasSchedule;
    }

    public void setHasSchedule(Boolean hasSchedule) {
        isHasSchedule = hasSchedule;
    }

    /**
     * Plain accessors over the mileage fields; the loaders fill them from the mileage columns, and
     * no getter substitutes a default.
     */
    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getMileimgData() {
        return mileimgData;
    }

    public void setMileimgData(String mileimgData) {
        this.mileimgData = mileimgData;
    }

    public double getRmileage() {
        return rmileage;
    }

    public void setRmileage(double rmileage) {
        this.rmileage = rmileage;
    }

    public String getRmileimgData() {
        return rmileimgData;
    }

    public void setRmileimgData(String rmileimgData) {
        this.rmileimgData = rmileimgData;
    }

    public double getDmileage() {
        return dmileage;
    }

    public void setDmileage(double dmileage) {
        this.dmileage = dmileage;
    }

    public String getDmileimgData() {
        return dmileimgData;
    }

    public void setDmileimgData(String dmileimgData) {
        this.dmileimgData = dmileimgData;
    }

    /**
     * Every loader reads the LastMileage column into this field; a newly constructed object starts
     * at 0.0.
     */
    public double getLastmileage() {
        return lastmileage;
    }

    public void setLastmileage(double lastmileage) {
        this.lastmileage = lastmileage;
    }
}
