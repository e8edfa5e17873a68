/*
 * Serves the app's SQLite tables through a ContentProvider keyed by URI path. Each row of TABLES
 * pairs a path with a table name, and its index is both the UriMatcher code and the index used to
 * build the public content URIs. table() maps an incoming URI back to its table for query, insert,
 * update, delete and getType, all of which share one database helper. The nested helper creates
 * every table, seeds the job settings row and, on any version change, drops everything and builds
 * it again. Writes notify observers of the URI so cursors returned by query can refresh.
 */
package com.calnetia.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The app's local store: one content URI per table of "skyfrog.db". Every URI stands for a whole
 * table; selections, arguments and sort orders are handed to SQLite as they come.
 */
public class SkyFrogProvider extends ContentProvider {

    /**
     * Every content URI built below carries this authority, and UriMatcher only matches URIs that
     * carry it.
     */
    private static final String AUTHORITY = "com.calnetia.skyfrogprovider";

    /**
     * Names of the tables defined only in this class; the other tables take their names from their
     * own table classes.
     */
    private static final String JOBD_TABLE = "jobd_table";
    private static final String QAS_TABLE = "qas_table";
    private static final String EXP_TABLE = "exp_table";
    private static final String RES_TABLE = "res_table";
    private static final String TMILESTONE_TABLE = "tmilestone_table";
    private static final String MMT_TABLE = "mmt_table";
    private static final String PAYMENTS_TABLE = "payments_table";
    private static final String TSTATE_TABLE = "tstate_table";
    private static final String CONTACT_TABLE = "contact_table";
    private static final String POINTAPPROVALS_TABLE = "pointapprovals_table";
    private static final String POINTSERVICE_TABLE = "pointservice_table";
    private static final String REFERANCELABEL_TABLE = "referancelabel_table";
    private static final String FINDJOBTYPE_TABLE = "findjobtype_table";
    private static final String HST_TABLE = "hst_table";
    private static final String HCI_TABLE = "hci_table";
    private static final String HCJ_TABLE = "hcj_table";
    private static final String GALLERY_TABLE = "gallery_table";
    private static final String FUEL_TABLE = "fuel_table";
    private static final String SETTING_ITEM_TABLE = "setting_item_table";
    private static final String SETTING_JOB_TABLE = "setting_job_table";
    /**
     * The language and pref tables each hold a single TEXT column besides _id.
     */
    private static final String LANGUAGE_TABLE = "language_table";
    private static final String PREF_TABLE = "pref_table";

    /**
     * Path and table of each URI; the row index is the URI's match code.
     */
    private static final String[][] TABLES = {
            {"jobhs", JobHTable.JOBH_TABLE},
            {"jobds", JOBD_TABLE},
            {"qas", QAS_TABLE},
            {"exps", EXPSTable.EXPS_TABLE},
            {"exp", EXP_TABLE},
            {"res", RES_TABLE},
            {"tmilestones", TMILESTONE_TABLE},
            {"mmts", MMT_TABLE},
            {"payments", PAYMENTS_TABLE},
            {"tstates", TSTATE_TABLE},
            {"contacts", CONTACT_TABLE},
            {"pointapprovals", POINTAPPROVALS_TABLE},
            {"pointservices", POINTSERVICE_TABLE},
            {"referancelabels", REFERANCELABEL_TABLE},
            {"findjobtypes", FINDJOBTYPE_TABLE},
            {"hsts", HST_TABLE},
            {"hcis", HCI_TABLE},
            {"hcjs", HCJ_TABLE},
            {"gallerys", GALLERY_TABLE},
            {"fuels", FUEL_TABLE},
            {"settingitems", SETTING_ITEM_TABLE},
            {"settingjobs", SETTING_JOB_TABLE},
            {"itemmasters", ItemMasterTable.ITEM_MASTER_TABLE},
            {"scheduleexpenses", ScheduleExpenseTable.SCHEDULE_EXPENSE_TABLE},
            {RatingTable.ProvideName, RatingTable.TableName},
            {"languagelocals", LanguageLocalTable.LanguageLocal_Table},
            {VehicleHistorys_TABLE.filename, VehicleHistorys_TABLE.VehicleHistory_Table},
            {VehicleHistoryDetails_TABLE.filename, VehicleHistoryDetails_TABLE.VehicleHistoryDetails_TABLE},
            {"language", LANGUAGE_TABLE},
            {"pref", PREF_TABLE},
    };

    /**
     * Each index here must equal the row of its path in TABLES; inserting or moving a row there
     * shifts every URI after it. These fields can read TABLES because static fields initialize in
     * textual order and TABLES is declared first.
     */
    public static final Uri JOBH_CONTENT_URI = contentUri(0);
    public static final Uri JOBD_CONTENT_URI = contentUri(1);
    public static final Uri QAS_CONTENT_URI = contentUri(2);
    /**
     * Index 3 is the EXPSTable table under path "exps", index 4 the separate exp_table under path
     * "exp".
     */
    public static final Uri EXPS_CONTENT_URI = contentUri(3);
    public static final Uri EXP_CONTENT_URI = contentUri(4);
    public static final Uri RES_CONTENT_URI = contentUri(5);
    public static final Uri TMILESTONE_CONTENT_URI = contentUri(6);
    public static final Uri MMT_CONTENT_URI = contentUri(7);
    public static final Uri PAYMENTS_CONTENT_URI = contentUri(8);
    public static final Uri TSTATE_CONTENT_URI = contentUri(9);
    public static final Uri CONTACT_CONTENT_URI = contentUri(10);
    public static final Uri POINTAPPROVALS_CONTENT_URI = contentUri(11);
    public static final Uri POINTSERVICE_CONTENT_URI = contentUri(12);
    public static final Uri REFERANCELABEL_CONTENT_URI = contentUri(13);
    public static final Uri FINDJOBTYPE_CONTENT_URI = contentUri(14);
    public static final Uri HST_CONTENT_URI = contentUri(15);
    public static final Uri HCI_CONTENT_URI = contentUri(16);
    public static final Uri HCJ_CONTENT_URI = contentUri(17);
    public static final Uri GALLERY_CONTENT_URI = contentUri(18);
    public static final Uri FUEL_CONTENT_URI = contentUri(19);
    public static final Uri SETTING_ITEM_CONTENT_URI = contentUri(20);
    public static final Uri SETTING_JOB_CONTENT_URI = contentUri(21);
    public static final Uri ITEM_MASTER_CONTENT_URI = contentUri(22);
    public static final Uri SCHEDULE_EXPENSE_CONTENT_URI = contentUri(23);
    public static final Uri RATING_CONTENT_URI = contentUri(24);
    public static final Uri LANGUAGE_LOCAL_URL = contentUri(25);
    public static final Uri VEHICLEHISTORYS_CONTENT_URI = contentUri(26);
    public static final Uri VEHICLEHISTORYDETAILS_CONTENT_URI = contentUri(27);
    public static final Uri LANGUAGE_CONTENT_URI = contentUri(28);
    /**
     * Index 29 is the last row of TABLES; a new table goes after it with index 30.
     */
    public static final Uri PREF_CONTENT_URI = contentUri(29);

    /**
     * NO_MATCH comes back for any URI not registered below, including a table URI with a row id
     * appended.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Registers each path under its row index, so a match returns the TABLES row directly.
        for (int i = 0; i < TABLES.length; i++) {
            MATCHER.addURI(AUTHORITY, TABLES[i][0], i);
        }
    }

    /**
     * Created in onCreate and shared by every call; SQLiteOpenHelper opens the database file only
     * on the first getReadableDatabase or getWritableDatabase.
     */
    private SkyFrogDatabaseHelper mHelper;

    private static Uri contentUri(int table) {
        return Uri.parse("content://" + AUTHORITY + "/" + TABLES[table][0]);
    }

    /**
     * Only exact paths match, so a URI with an id appended, like the one insert returns, throws
     * IllegalArgumentException here.
     */
    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Column 1 of the row is the SQL table name; column 0 is the path.
        return TABLES[match][1];
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; the database itself is not opened until the
        // first query or write.
        mHelper = new SkyFrogDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // table(uri) runs first and throws for an unknown path, so such a call never reaches
        // SQLite; GROUP BY and HAVING are never passed.
        Cursor cursor = mHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        // Lets a CursorLoader on this URI reload when the table changes.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        // The caller owns the returned cursor and must close it.
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // For example the jobds URI gives
        // vnd.android.cursor.dir/vnd.com.calnetia.skyfrogprovider.jobd_table; every URI gets a
        // directory type since none addresses a single row.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 when the row cannot be written; then null is returned
        // and no change is notified.
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI is the table URI plus the new row id, for example .../jobds/7.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // A null selection updates every row of the table.
        int count = mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        // Observers are notified even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table; observers are notified whatever the
        // count.
        int count = mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Opens "skyfrog.db" at version 54, the file and version JobHDBHelper also opens. Code that
     * needs grouping or raw SQL opens this helper directly.
     */
    public static class SkyFrogDatabaseHelper extends SQLiteOpenHelper {

        public SkyFrogDatabaseHelper(Context context) {
            // Raising 54 makes SQLiteOpenHelper run onUpgrade on existing installs, which drops
            // all local data.
            super(context, "skyfrog.db", null, 54);
        }

        /**
         * Runs once for a new database file, and again from onUpgrade after every table has been
         * dropped.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // U_SEQUENCE is numeric: new jobs take MAX(U_SEQUENCE) + 1 among those below 9999.
            createTable(db, JobHTable.JOBH_TABLE, BaseColumns._ID,
                    JobHTable.SEQ, JobHTable.DDUEDATE, JobHTable.RDUEDATE, JobHTable.Payment_Status,
                    JobHTable.Booking, JobHTable.QR_Payment, JobHTable.EmptyTonerQty, JobHTable.EmptyToner,
                    JobHTable.FivePicture, JobHTable.TakeFivePicture, JobHTable.SkipPictureToner,
                    JobHTable.JOBHID, JobHTable.VERIFYBYCONTACT, JobHTable.DATERECEIVE, JobHTable.UNGENT_ID,
                    JobHTable.UNGENT_NAME, JobHTable.LOADID, JobHTable.LOADORDER, JobHTable.LATSOURCE,
                    JobHTable.LNGSOURCE, JobHTable.DETAILSOURCE, JobHTable.CONTACTSOURCE, JobHTable.ADDSOURCE,
                    JobHTable.LATDESCTINATION, JobHTable.LNGDESCTINATION, JobHTable.DETAILDESCTINATION,
                    JobHTable.CONTACTDESCTINATION, JobHTable.ADDDESCTINATION, JobHTable.REJECTCODE,
                    JobHTable.GSTATUS, JobHTable.STATUS, JobHTable.REF1, JobHTable.REF2, JobHTable.REF3,
                    JobHTable.REF4, JobHTable.REF5, JobHTable.REF6, JobHTable.REF7, JobHTable.REF8,
                    JobHTable.REF9, JobHTable.REF10, JobHTable.REF11, JobHTable.REF12, JobHTable.HHID,
                    JobHTable.ATTACHNAME, JobHTable.ACK, JobHTable.CDATE, JobHTable.LAT, JobHTable.LNG,
                    JobHTable.SPEED, JobHTable.REMARK, JobHTable.AMOUNT, JobHTable.MESSAGE, JobHTable.COMMIT_S,
                    JobHTable.COMMIT_R, JobHTable.RSIGNIMG, JobHTable.DSIGNIMG, JobHTable.RMANIMG,
                    JobHTable.DMANIMG, JobHTable.DMANIMG2, JobHTable.DMANIMG3, JobHTable.DMANIMG4,
                    JobHTable.DMANIMG5, JobHTable.ISSINGJOB, JobHTable.JOBTYPENO, JobHTable.COUNT,
                    JobHTable.COUNT_JOB, JobHTable.BPNAME, JobHTable.BPCODE, JobHTable.CONTACTR,
                    JobHTable.CONTACTD, JobHTable.IDCONTACT_R, JobHTable.IDCONTACT_D, JobHTable.NAMECONTACT_D,
                    JobHTable.NAMECONTACT_R, JobHTable.TELCONTACT_D, JobHTable.TELCONTACT_R,
                    JobHTable.PHONECONTACT_D, JobHTable.PHONECONTACT_R, JobHTable.DLAT, JobHTable.DLNG,
                    JobHTable.LASTSYNC, JobHTable.DDATE, JobHTable.RDATE, JobHTable.DRADIUS, JobHTable.RRADIUS,
                    JobHTable.BACKUPRIMG, JobHTable.BACKUPDIMG, JobHTable.COMMITRSIGNIMG,
                    JobHTable.COMMITDSIGNIMG, JobHTable.COMMITRMANIMG, JobHTable.COMMITDMANIMG,
                    JobHTable.BACKUPCRIMG, JobHTable.BACKUPCDIMG, JobHTable.RPOI, JobHTable.DPOI, JobHTable.RQR,
                    JobHTable.DQR, JobHTable.PRIORITY, JobHTable.SEQUENCE + " INTEGER", JobHTable.BATTERY,
                    JobHTable.RCHKINDATE, JobHTable.RCHKINLAT, JobHTable.RCHKINLNG, JobHTable.RCHKOUTDATE,
                    JobHTable.RCHKOUTLAT, JobHTable.RCHKOUTLNG, JobHTable.R_CHKIN_STATUS,
                    JobHTable.R_CHKOUT_STATUS, JobHTable.R_MileImgData, JobHTable.R_Mileage,
                    JobHTable.DCHKINDATE, JobHTable.DCHKINLAT, JobHTable.DCHKINLNG, JobHTable.DCHKOUTDATE,
                    JobHTable.DCHKOUTLAT, JobHTable.DCHKOUTLNG, JobHTable.D_CHKIN_STATUS,
                    JobHTable.D_CHKOUT_STATUS, JobHTable.D_MileImgData, JobHTable.D_Mileage,
                    JobHTable.IsHasSchedule, JobHTable.isNewjob, JobHTable.DIRECTION, JobHTable.ACKDATE,
                    JobHTable.RECOGNIZE, JobHTable.MileImgData, JobHTable.Mileage, JobHTable.LastMileage,
                    JobHTable.ReceiveRadius, JobHTable.DeliveryRadius, JobHTable.DeliveryPlan,
                    JobHTable.MapCheckInStatus, JobHTable.ACTIONAPP);
            // None of these columns has a type suffix, so all are TEXT and compare as text in SQL:
            // ORDER BY U_Qty puts "10" before "9".
            createTable(db, JOBD_TABLE, BaseColumns._ID,
                    JobDTable.U_JOBID, JobDTable.U_Itemname, JobDTable.U_Unit, JobDTable.U_Qty,
                    JobDTable.U_Dpqty, JobDTable.U_Pqty, JobDTable.U_DQty, JobDTable.U_RQty, JobDTable.U_Rpqty,
                    JobDTable.U_Weight, JobDTable.U_Width, JobDTable.U_Lenght, JobDTable.U_Height,
                    JobDTable.U_Commit, JobDTable.U_IsQA, JobDTable.U_ContainerNo, JobDTable.U_SealNo,
                    JobDTable.U_STATUSRECEIVE, JobDTable.U_STATUSDELIVERY, JobDTable.U_RREASON,
                    JobDTable.U_DREASON, JobDTable.U_ISCHECK_ITEM_R, JobDTable.U_ISCHECK_ITEM_D,
                    JobDTable.U_COMMITITEM_R_IMG, JobDTable.U_COMMITITEM_D_IMG, JobDTable.U_isEdit,
                    JobDTable.U_Status, JobDTable.U_Ref, JobDTable.U_Line, JobDTable.U_ITEMRIMGFILE,
                    JobDTable.U_ITEMRIMGNAME, JobDTable.U_ITEMDIMGFILE, JobDTable.U_ITEMDIMGNAME,
                    JobDTable.U_ITEMDIMGNAME2, JobDTable.U_ITEMDIMGNAME3, JobDTable.U_ITEMDIMGNAME4,
                    JobDTable.U_ITEMDIMGNAME5);
            // Every column is TEXT; the row key is the autoincrement _id.
            createTable(db, QAS_TABLE, BaseColumns._ID,
                    QASTable.U_JOBID, QASTable.U_ITEMLINE, QASTable.U_QALINE, QASTable.U_QA, QASTable.U_QANAME);
            // U_SEQUENT is numeric: a new expense takes MAX(U_SEQUENT) + 1.
            createTable(db, EXPSTable.EXPS_TABLE, BaseColumns._ID,
                    EXPSTable.U_ITEMNO, EXPSTable.U_JOBID, EXPSTable.U_EXPENSE_TYPE, EXPSTable.U_PHOTO,
                    EXPSTable.U_COST, EXPSTable.U_AMOUNT, EXPSTable.U_PHOTONAME, EXPSTable.U_SEQUENT + " INTEGER",
                    EXPSTable.U_CreateDate, EXPSTable.U_COMMIT, EXPSTable.IS_UPDATE,
                    EXPSTable.U_ITEMNAME, EXPSTable.U_IMAGE, EXPSTable.U_STRIMG);
            // Three TEXT columns plus the _id key; U_IsSync is stored as text as well.
            createTable(db, EXP_TABLE, BaseColumns._ID,
                    EXPTable.U_ITEMNO, EXPTable.U_ITEMNAME, EXPTable.U_IsSync);
            createTable(db, RES_TABLE, BaseColumns._ID,
                    ResTable.U_TYPE, ResTable.U_ITEMNAME, ResTable.U_ITEMNO);
            // Coordinates and U_CreateDate are stored as TEXT like every other column here.
            createTable(db, TMILESTONE_TABLE, BaseColumns._ID,
                    TMILESTONETABLE.U_JOBID, TMILESTONETABLE.U_HHID, TMILESTONETABLE.U_JobStatus,
                    TMILESTONETABLE.U_Lat, TMILESTONETABLE.U_Lng, TMILESTONETABLE.U_commit,
                    TMILESTONETABLE.U_RefCode, TMILESTONETABLE.U_MilestoneID, TMILESTONETABLE.U_CreateDate);
            createTable(db, MMT_TABLE, BaseColumns._ID,
                    MMTTABLE.U_MilestoneID, MMTTABLE.U_Name, MMTTABLE.U_IsActive, MMTTABLE.U_Date,
                    MMTTABLE.U_STATUS, MMTTABLE.JobType, MMTTABLE.MileStoneType);
            // U_Amount, U_Vat and U_NetAmount are TEXT, so ORDER BY on them compares strings
            // rather than numbers.
            createTable(db, PAYMENTS_TABLE, BaseColumns._ID,
                    PAYMENTSTABLE.U_JOBID, PAYMENTSTABLE.U_PaidStatus, PAYMENTSTABLE.U_refcodes,
                    PAYMENTSTABLE.U_InvoiceNo, PAYMENTSTABLE.U_PaidType, PAYMENTSTABLE.U_Amount,
                    PAYMENTSTABLE.U_Vat, PAYMENTSTABLE.U_NetAmount, PAYMENTSTABLE.U_PaidDate,
                    PAYMENTSTABLE.U_CreateDate, PAYMENTSTABLE.U_UserID, PAYMENTSTABLE.STATUS,
                    PAYMENTSTABLE.U_Commit, PAYMENTSTABLE.U_Change);
            // Reuses six of JobHTable's column names, so values for those columns carry the same
            // keys in both tables.
            createTable(db, TSTATE_TABLE, BaseColumns._ID,
                    JobHTable.JOBHID, JobHTable.STATUS, JobHTable.RCHKINDATE, JobHTable.RCHKOUTDATE,
                    JobHTable.DCHKINDATE, JobHTable.DCHKOUTDATE);
            // Ten TEXT columns besides _id, including U_ExprieDate and NotifyArrival, all stored
            // as text.
            createTable(db, CONTACT_TABLE, BaseColumns._ID,
                    CONTACTTABLE.U_ContactID, CONTACTTABLE.U_BPCode, CONTACTTABLE.U_Name,
                    CONTACTTABLE.U_FullName, CONTACTTABLE.U_tel, CONTACTTABLE.U_mobile, CONTACTTABLE.U_email,
                    CONTACTTABLE.U_Password, CONTACTTABLE.U_ExprieDate, CONTACTTABLE.NotifyArrival);
            createTable(db, POINTAPPROVALS_TABLE, BaseColumns._ID,
                    POINTAPPROVALSTABLE.U_ContactID, POINTAPPROVALSTABLE.U_PointID,
                    POINTAPPROVALSTABLE.U_CustomerID, POINTAPPROVALSTABLE.U_isDefault);
            // Lat, Lng and Radius are TEXT, so numeric comparison in SQL treats them as strings.
            createTable(db, POINTSERVICE_TABLE, BaseColumns._ID,
                    POINTSERVICETABLE.PointName, POINTSERVICETABLE.PointID, POINTSERVICETABLE.Lat,
                    POINTSERVICETABLE.Lng, POINTSERVICETABLE.Radius, POINTSERVICETABLE.IsVerify,
                    POINTSERVICETABLE.Address);
            createTable(db, REFERANCELABEL_TABLE, BaseColumns._ID,
                    REFERANCELABELTABLE.keyname, REFERANCELABELTABLE.keyvalue, REFERANCELABELTABLE.xtype);
            createTable(db, FINDJOBTYPE_TABLE, BaseColumns._ID,
                    FINDJOBTYPETable.U_Jobtype, FINDJOBTYPETable.U_JobtypeNumber);
            // Two TEXT columns besides _id.
            createTable(db, HST_TABLE, BaseColumns._ID,
                    HSTTable.U_StatusID, HSTTable.U_StatusName);
            createTable(db, HCI_TABLE, BaseColumns._ID,
                    HCITable.U_ColName, HCITable.U_ColValue, HCITable.U_Order, HCITable.U_Boolean);
            // Same four column names as the hci table, but kept in a separate table.
            createTable(db, HCJ_TABLE, BaseColumns._ID,
                    HCJTable.U_ColName, HCJTable.U_ColValue, HCJTable.U_Order, HCJTable.U_Boolean);
            // The photo list reads U_IMG_ID as the row id.
            createTable(db, GALLERY_TABLE, GalleryTable.U_IMG_ID,
                    GalleryTable.U_GalleryPath, GalleryTable.U_GalleryName, GalleryTable.U_Key,
                    GalleryTable.U_Ref, GalleryTable.U_Encode, GalleryTable.U_GalleryComment,
                    GalleryTable.U_Date, GalleryTable.U_Lat, GalleryTable.U_LNG, GalleryTable.U_IsProfile,
                    GalleryTable.U_Commit, GalleryTable.PHOTO_ID);
            // U_ImageByte and U_ImageByte2 are TEXT columns too, as is every other column in this
            // table.
            createTable(db, FUEL_TABLE, BaseColumns._ID,
                    FUELTable.U_JobNo, FUELTable.U_JobTypeFuelId, FUELTable.U_LateFuelId,
                    FUELTable.U_VehicleType, FUELTable.U_Battery, FUELTable.U_Lat, FUELTable.U_Lng,
                    FUELTable.U_Miles, FUELTable.U_Remark, FUELTable.U_Price, FUELTable.U_FuelLimit,
                    FUELTable.U_ImageName, FUELTable.U_ImageByte, FUELTable.U_ImageName2,
                    FUELTable.U_ImageByte2, FUELTable.U_Commit, FUELTable.U_CDate, FUELTable.U_Liter,
                    FUELTable.U_Sync);
            // Read by position 1 to 6 in this order (SettingItemActivity, JobDCursorAdapter).
            createTable(db, SETTING_ITEM_TABLE, BaseColumns._ID,
                    SettingItemTable.U_ITEMCODE, SettingItemTable.U_ITEMDESC, SettingItemTable.U_ITEMQTY,
                    SettingItemTable.U_RECDEL, SettingItemTable.U_SIZE, SettingItemTable.U_REF, "U_QA");
            // Eighteen TEXT columns besides _id, exactly the ones the seed loop below fills.
            createTable(db, SETTING_JOB_TABLE, BaseColumns._ID,
                    SettingJobTable.U_JOBNO, SettingJobTable.U_DueDate, SettingJobTable.U_Customer,
                    SettingJobTable.U_Point, SettingJobTable.U_Remark, SettingJobTable.U_jobType,
                    SettingJobTable.U_Ref1, SettingJobTable.U_Ref2, SettingJobTable.U_Ref3,
                    SettingJobTable.U_Ref4, SettingJobTable.U_Ref5, SettingJobTable.U_Ref6,
                    SettingJobTable.U_Ref7, SettingJobTable.U_Ref8, SettingJobTable.U_Ref9,
                    SettingJobTable.U_Ref10, SettingJobTable.U_Ref11, SettingJobTable.U_Ref12);
            // Length, Weight, Width and Height are TEXT, so any size arithmetic happens after
            // reading them back.
            createTable(db, ItemMasterTable.ITEM_MASTER_TABLE, BaseColumns._ID,
                    ItemMasterTable.CodeItem, ItemMasterTable.Description, ItemMasterTable.Length,
                    ItemMasterTable.Weight, ItemMasterTable.Width, ItemMasterTable.Height,
                    ItemMasterTable.Actived);
            // Amount and Actual are stored as TEXT like the other columns.
            createTable(db, ScheduleExpenseTable.SCHEDULE_EXPENSE_TABLE, BaseColumns._ID,
                    ScheduleExpenseTable.ScheduleId, ScheduleExpenseTable.ExpenseKey,
                    ScheduleExpenseTable.ExpenseType, ScheduleExpenseTable.JobNo,
                    ScheduleExpenseTable.Description, ScheduleExpenseTable.Code,
                    ScheduleExpenseTable.ActualDate, ScheduleExpenseTable.Amount, ScheduleExpenseTable.Actual,
                    ScheduleExpenseTable.ExpenseImageName, ScheduleExpenseTable.ExpenseImage);
            // RatingTable supplies both this table name and its URI path in TABLES.
            createTable(db, RatingTable.TableName, BaseColumns._ID,
                    RatingTable.JobNo, RatingTable.Point, RatingTable.State, RatingTable.ReasonID,
                    RatingTable.Remark);
            // A single TEXT column besides _id; the pref table below has the same shape.
            createTable(db, LANGUAGE_TABLE, BaseColumns._ID,
                    "U_Language");
            createTable(db, PREF_TABLE, BaseColumns._ID,
                    "U_IsSaving");
            // These three tables come from statements built in their own classes rather than
            // createTable, so their column types and keys are set there.
            db.execSQL(LanguageLocalTable.LanguageDatabasecreate);
            db.execSQL(VehicleHistorys_TABLE.onCreate());
            db.execSQL(VehicleHistoryDetails_TABLE.onCreate());

            // The job settings are only ever read and updated, so their one row exists from the
            // start, every field shown until the company's job_col_* configuration first comes
            // (AddDataController.addNewDataConfigJob).
            ContentValues settings = new ContentValues();
            // The loop names the same eighteen columns as the table, so the seeded row has no NULL
            // field.
            for (String column : new String[]{SettingJobTable.U_JOBNO, SettingJobTable.U_DueDate,
                    SettingJobTable.U_Customer, SettingJobTable.U_Point, SettingJobTable.U_Remark,
                    SettingJobTable.U_jobType, SettingJobTable.U_Ref1, SettingJobTable.U_Ref2,
                    SettingJobTable.U_Ref3, SettingJobTable.U_Ref4, SettingJobTable.U_Ref5,
                    SettingJobTable.U_Ref6, SettingJobTable.U_Ref7, SettingJobTable.U_Ref8,
                    SettingJobTable.U_Ref9, SettingJobTable.U_Ref10, SettingJobTable.U_Ref11,
                    SettingJobTable.U_Ref12}) {
                settings.put(column, "Y");
            }
            // SQLiteDatabase.insert returns -1 without throwing if this row cannot be written,
            // which leaves the table empty.
            db.insert(SETTING_JOB_TABLE, null, settings);
        }

        /**
         * Ignores oldVersion and newVersion: any upgrade drops every table named in TABLES and
         * rebuilds them empty, apart from the reseeded job settings row.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (String[] table : TABLES) {
                // IF EXISTS lets this run even for a table that was never created. A table made
                // with createTable also needs a row in TABLES, or it survives here and its CREATE
                // TABLE throws.
                db.execSQL("DROP TABLE IF EXISTS " + table[1]);
            }
            // Runs inside the transaction SQLiteOpenHelper opens for the upgrade, so a failure
            // rolls the drops back.
            onCreate(db);
        }

        /**
         * Creates a table keyed by an autoincrement column; a column given without a type is
         * TEXT.
         */
        private static void createTable(SQLiteDatabase db, String table, String key, String... columns) {
            // For example createTable(db, "t", "_id", "a", "b INTEGER") runs CREATE TABLE t (_id
            // INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT, b INTEGER). AUTOINCREMENT keeps SQLite
            // from reusing the id of a deleted row.
            StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (" + key
                    + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String column : columns) {
                // Any column string containing a space is taken as already typed, so SEQUENCE + "
                // INTEGER" gets no TEXT suffix.
                sql.append(", ").append(column).append(column.contains(" ") ? "" : " TEXT");
            }
            // There is no IF NOT EXISTS, so creating a table that already exists throws.
            db.execSQL(sql.append(")").toString());
        }
    }
}
