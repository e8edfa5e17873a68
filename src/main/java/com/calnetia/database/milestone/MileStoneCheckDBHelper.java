/*
 * Keeps a local SQLite table of milestone check rows keyed by job number and milestone id.
 * Inserted values come from the static state of MileStoneCheckModel, so a caller sets that state
 * before addMileStoneCheck. Other methods mark a row online, read rows for a set of jobs and one
 * job status, or delete rows by different column pairs. Each method opens the writable database
 * into a shared field.
 */
package com.calnetia.database.milestone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calnetia.model.DataDbMileStone;

import java.util.ArrayList;

public class MileStoneCheckDBHelper extends SQLiteOpenHelper {

    private final String TAG = getClass().getSimpleName();
    /**
     * Reassigned by every method through getWritableDatabase, so it holds whichever handle was
     * opened last.
     */
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Name and version come from MileStoneCheckModel; raising DATABASE_VERSION there triggers
     * onUpgrade on the next open.
     */
    public MileStoneCheckDBHelper(Context context) {
        super(context, MileStoneCheckModel.DATABASE_NAME, null, MileStoneCheckModel.DATABASE_VERSION);

    }

    /**
     * Columns are created in this order, and getIsCheckMileStone reads them by position: 0 _id, 1
     * JobNo, 2 MileStoneId, 3 Timestamp, 4 StatusCheck, 5 StatusNet, 6 HHID, 7 JobStatus, 8 Lat, 9
     * Lng, 10 RefCode, 11 StatusSing.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String CREATE_MileCheck_TABLE = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY  AUTOINCREMENT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT)",
                MileStoneCheckModel.TABLE,
                MileStoneCheckModel.Column.ID,
                MileStoneCheckModel.Column.JobNo,
                MileStoneCheckModel.Column.MileStoneID,
                MileStoneCheckModel.Column.Timestamp,
                MileStoneCheckModel.Column.StatusCheck,
                MileStoneCheckModel.Column.StatusNet,
                MileStoneCheckModel.Column.HHID,
                MileStoneCheckModel.Column.JobStatus,
                MileStoneCheckModel.Column.Lat,
                MileStoneCheckModel.Column.Lng,
                MileStoneCheckModel.Column.RefCode,
                MileStoneCheckModel.Column.StatusSing);

        Log.i(TAG, CREATE_MileCheck_TABLE + "CREATE_MileCheck_TABLE");
        sqLiteDatabase.execSQL(CREATE_MileCheck_TABLE);
    }

    /**
     * Any version change drops the table with all its rows and rebuilds it empty; no data is
     * carried over.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String DROP_TABLE = String.format("DROP TABLE IF EXISTS %s", MileStoneCheckModel.TABLE);
        sqLiteDatabase.execSQL(DROP_TABLE);
        Log.i(TAG, "Upgrade Database from " + oldVersion + " to " + newVersion);
        onCreate(sqLiteDatabase);

    }

    /**
     * Inserts only when no row has the same job number and milestone id, so a repeated call does
     * nothing. SQLite matches column names without regard to case, so jobNo here finds JobNo.
     */
    public void addMileStoneCheck(MileStoneCheckModel milscheck) {
        sqLiteDatabase = this.getWritableDatabase();
        String selection = "jobNo = ? and MileStoneId = ? ";
        String[] selectionArgs = {milscheck.getJobNo(), milscheck.getMileStoneID()};
        Cursor cursorSearch = sqLiteDatabase.query(MileStoneCheckModel.TABLE, null, selection, selectionArgs, null, null, null, null);
        int mCount = cursorSearch.getCount();
        if (mCount == 0) {
            ContentValues values = new ContentValues();
            values.put(MileStoneCheckModel.Column.JobNo, milscheck.getJobNo());
            values.put(MileStoneCheckModel.Column.MileStoneID, milscheck.getMileStoneID());
            values.put(MileStoneCheckModel.Column.Timestamp, milscheck.getTimestamp());
            // From here on the values come from static getters; since all model fields are static,
            // every value, including the three above, is the class-wide state last set on any
            // instance.
            values.put(MileStoneCheckModel.Column.StatusCheck, MileStoneCheckModel.getStatusCheck());
            values.put(MileStoneCheckModel.Column.StatusNet, MileStoneCheckModel.getStatusNet());
            values.put(MileStoneCheckModel.Column.HHID, MileStoneCheckModel.getHHID());
            values.put(MileStoneCheckModel.Column.JobStatus, MileStoneCheckModel.getJobStatus());
            values.put(MileStoneCheckModel.Column.Lat, MileStoneCheckModel.getLat());
            values.put(MileStoneCheckModel.Column.Lng, MileStoneCheckModel.getLng());
            values.put(MileStoneCheckModel.Column.RefCode, MileStoneCheckModel.getRefCode());
            values.put(MileStoneCheckModel.Column.StatusSing, MileStoneCheckModel.getStatusSing());

            sqLiteDatabase.insert(MileStoneCheckModel.TABLE, null, values);
            sqLiteDatabase.close();
        }

    }

    /**
     * Sets StatusNet to the fixed text Online on every row matching both values; with no match
     * nothing changes.
     */
    public void updateStatusNet(String jobNo,  String mileStoneId) {
        sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MileStoneCheckModel.Column.StatusNet, "Online");
        String selection = "JobNo = ? and MileStoneId = ? ";
        String[] selectionArgs = {jobNo, mileStoneId};
        sqLiteDatabase.update(MileStoneCheckModel.TABLE, values,selection,selectionArgs);
        sqLiteDatabase.close();

    }
    /**
     * jobNos must hold at least one entry, because getJobNoArr returns an empty string for an
     * empty list and the selection would then begin with and. The status is inlined with its
     * quotes doubled rather than bound.
     */
    public ArrayList<DataDbMileStone> getIsCheckMileStone(ArrayList<String> jobNos,String JobStatus) {
        sqLiteDatabase = this.getWritableDatabase();
        String selection = getJobNoArr(jobNos);
        selection += " and JobStatus = '"+escapeSql(JobStatus)+"'";
        Cursor cursor = sqLiteDatabase.query(MileStoneCheckModel.TABLE, null, selection, null, null, null, null, null);


        ArrayList<DataDbMileStone> list = new ArrayList<>();


        if ((cursor != null) && (cursor.getCount() != 0)) {
            cursor.moveToFirst();
            do {
                // Reads columns 2, 3 and 5 through 10, then JobNo from column 1, leaving out _id,
                // StatusCheck and StatusSing. getString gives null for a NULL cell and toString on
                // it throws, so these columns need values.
                list.add(new DataDbMileStone(
                        cursor.getString(2).toString(),
                        cursor.getString(3).toString(),
                        cursor.getString(5).toString(),
                        cursor.getString(6).toString(),
                        cursor.getString(7).toString(),
                        cursor.getString(8).toString(),
                        cursor.getString(9).toString(),
                        cursor.getString(10).toString(),
                        cursor.getString(1).toString()
                        )


                );
            } while (cursor.moveToNext());

        }
        cursor.close();
        return list;

    }
    /**
     * Removes every row; the table stays, and with AUTOINCREMENT new _id values keep rising past
     * the old ones.
     */
    public void deleteAllMileStoneCheck() {
        sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(MileStoneCheckModel.TABLE, null, null);
        sqLiteDatabase.close();
    }
    public void deleteMstByJob(String jobNo, String mileStoneId) {
        sqLiteDatabase = this.getWritableDatabase();
        String selection = "JobNo = ? and MileStoneId = ? ";
        String[] selectionArgs = {jobNo, mileStoneId};
        sqLiteDatabase.delete(MileStoneCheckModel.TABLE, selection, selectionArgs);
        sqLiteDatabase.close();
    }
    /**
     * Despite its name, the second argument is matched against JobStatus, not MileStoneId, and all
     * rows of that job with that status are removed.
     */
    public void deleteMstByJobSingel(String jobNo, String milestone) {
        Log.e("ooooooo",jobNo+" : "+milestone);
        sqLiteDatabase = this.getWritableDatabase();
        String selection = "JobNo = ? and JobStatus = ?";
        String[] selectionArgs = {jobNo, milestone};
        sqLiteDatabase.delete(MileStoneCheckModel.TABLE, selection, selectionArgs);
        sqLiteDatabase.close();
    }

    /**
     * Counts rows with this job number and StatusSing value first and deletes them only when at
     * least one exists.
     */
    public void deleteJobGroup(String jobNo, String statusSing) {
        sqLiteDatabase = this.getWritableDatabase();
        String selection = "JobNo = ? and StatusSing = ? ";
        String[] selectionArgs = {jobNo,statusSing};
        Cursor cursorSearch = sqLiteDatabase.query(MileStoneCheckModel.TABLE, null, selection, selectionArgs, null, null, null, null);
        int mCount = cursorSearch.getCount();
        if (mCount != 0) {

            sqLiteDatabase.delete(MileStoneCheckModel.TABLE, selection, selectionArgs);
            sqLiteDatabase.close();
        }

    }

    /**
     * Builds an IN clause with each value quoted and its quotes doubled: for J1 and O'K it returns
     * JobNo in('J1','O''K'); one value gives JobNo in('J1'), and an empty list gives the empty
     * string.
     */
    public String getJobNoArr(ArrayList<String> jobNos) {
        String str = "";
        for (int i = 0; i < jobNos.size(); i++) {
            if (i == 0) {
                str += "JobNo in(";
                str += "'" + escapeSql(jobNos.get(i)) + "'";
            } else {
                str += ",'" + escapeSql(jobNos.get(i)) + "'";
            }

            if (i == jobNos.size() - 1) {
                str += ")";
            }
        }

        return str;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // String.valueOf turns a null value into the text null, so a null job number matches the
        // literal 'null'.
        return String.valueOf(value).replace("'", "''");
    }

}
