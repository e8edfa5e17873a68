/*
 * Opens the local skyfrog.db through SQLiteOpenHelper and sets flags on job rows in jobh_table.
 * Each update method opens a writable handle into the shared sqLiteDatabase field, fills
 * ContentValues and updates the rows whose U_JOBID equals the given id. It then closes that
 * handle, so no connection stays open between calls.
 */
package com.calnetia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JobHDBHelper extends SQLiteOpenHelper {
    private final String TAG = getClass().getSimpleName();
    private SQLiteDatabase sqLiteDatabase;

    public JobHDBHelper(Context context) {
        // Version 54 is compared with the stored version on open, and a database holding a lower
        // version is sent through onUpgrade.
        super(context, "skyfrog.db", null, 54);
    }

    public void UpdatePaymentStatus(String JobId){
        sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(JobHTable.Payment_Status,"Y");

        // The id is bound as a whereArgs value; if no row matches, nothing changes, and the
        // ignored return count would be 0.
        sqLiteDatabase.update(JobHTable.JOBH_TABLE,values,JobHTable.JOBHID +" = ? ",new String[]{JobId});
        sqLiteDatabase.close();
    }

    public void UpdateFivePictureStatus(String JobId){
        sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(JobHTable.TakeFivePicture,"Y");

        sqLiteDatabase.update(JobHTable.JOBH_TABLE,values,JobHTable.JOBHID +" = ? ",new String[]{JobId});
        sqLiteDatabase.close();
    }

    public void UpdateEmptyToner(String JobId,boolean checked,int emptytoner){
        sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Both columns take text: checked true with 3 stores Y and 3, while false with 0 stores N
        // and 0.
        values.put(JobHTable.EmptyToner,(checked == true ? "Y" : "N"));
        values.put(JobHTable.EmptyTonerQty,String.valueOf(emptytoner));

        sqLiteDatabase.update(JobHTable.JOBH_TABLE,values,JobHTable.JOBHID +" = ? ",new String[]{JobId});
        sqLiteDatabase.close();
    }

    public void UpdateSkipPictureToner(String JobId,String skipTonerPicture){
        sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(JobHTable.SkipPictureToner,skipTonerPicture);

        sqLiteDatabase.update(JobHTable.JOBH_TABLE,values,JobHTable.JOBHID +" = ? ",new String[]{JobId});
        sqLiteDatabase.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
