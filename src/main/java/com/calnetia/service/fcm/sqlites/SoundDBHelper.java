/*
 * Opens sound_checkin.db through SQLiteOpenHelper and keeps three tables: sounds, whose five
 * seeded status rows are read and updated by id, and the auto_id and counts_id tables, each
 * holding one value per row. Each data method fetches the database into the shared sqLiteDatabase
 * field and runs one query, insert, update or delete. Every such method but getCounts closes the
 * database before returning. Readers turn cursor rows into SonndModel or CountsModel objects, or
 * into strings of the form id, space, value, space.
 */
package com.calnetia.service.fcm.sqlites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SoundDBHelper extends SQLiteOpenHelper {

    private final String TAG = getClass().getSimpleName();

    /**
     * Reassigned by each call, so it only ever refers to the database the latest call opened.
     */
    private SQLiteDatabase sqLiteDatabase;

    public SoundDBHelper(Context context) {
        super(context, SonndModel.DATABASE_NAME, null, SonndModel.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // AUTOINCREMENT keeps ids rising and never reuses the id of a deleted row.
        String CREATE_TABLE = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY  AUTOINCREMENT, %s TEXT)",
                SonndModel.TABLE, SonndModel.Column.ID, SonndModel.Column.Status_NAME);

        String CREATE_TABLE1 = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY  AUTOINCREMENT, %s TEXT)",
                "auto_id", "_id", "auto_id");

        String CREATE_TABLE2 = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY  AUTOINCREMENT, %s INTEGER)",
                "counts_id", "_id", "count_id");


        // Only the sounds schema is logged.
        Log.i(TAG, CREATE_TABLE);

        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE1);
        db.execSQL(CREATE_TABLE2);

        // The rows that getSound and updateSound work on: 1 to 3 the check-in, receive and remove
        // sounds ("0" while due), 4 "0" while the sound loops may play, 5 "1" while notices are shown.
        for (String status : new String[]{"1", "1", "1", "0", "1"}) {
            ContentValues values = new ContentValues();
            values.put(SonndModel.Column.Status_NAME, status);
            // On a fresh table these inserts get _id 1 to 5 in array order.
            db.insert(SonndModel.TABLE, null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops all three tables and recreates them as onCreate does, so raising
        // DATABASE_VERSION discards every stored row.
        db.execSQL("DROP TABLE IF EXISTS " + SonndModel.TABLE);
        db.execSQL("DROP TABLE IF EXISTS auto_id");
        db.execSQL("DROP TABLE IF EXISTS counts_id");
        Log.i(TAG, "Upgrade Database from " + oldVersion + " to " + newVersion);
        onCreate(db);
    }

    /**
     * Only the status is stored; the model's id is ignored and SQLite assigns the next one.
     */
    public void addSound(SonndModel sonndModel) {
        sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SonndModel.Column.Status_NAME, sonndModel.getStatus());

        sqLiteDatabase.insert(SonndModel.TABLE, null, values);
        sqLiteDatabase.close();
    }

    /**
     * Stores only the auto_id value; _id is assigned by SQLite.
     */
    public void addAutoID(AutoIdModel autoIdModel){
        sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("auto_id", autoIdModel.getAuto_id());

        sqLiteDatabase.insert("auto_id", null, values);
        sqLiteDatabase.close();
    }

    public void addCounts(CountsModel countsModel) {
        sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("count_id", countsModel.getCount_id());

        sqLiteDatabase.insert("counts_id", null, values);
        sqLiteDatabase.close();
    }

    /**
     * A query with null columns returns all columns in table order, so index 0 is _id and 1 is
     * Status. If no row has this id, moveToFirst fails and the read from column 0 throws, though
     * the finally block still closes the database and cursor.
     */
    public SonndModel getSound(String id) {
        Cursor cursor = null;
        SonndModel sonndModel = new SonndModel();

        try {
            sqLiteDatabase = this.getReadableDatabase();

            cursor = sqLiteDatabase.query(SonndModel.TABLE, null, SonndModel.Column.ID + " = ? "
                    , new String[]{id}, null, null, null, null);

            if (cursor != null){
                cursor.moveToFirst();
            }


            sonndModel.setId(((int) cursor.getLong(0)));
            sonndModel.setStatus(cursor.getString(1));



        } finally {
            sqLiteDatabase.close();
            if (cursor != null) {
                cursor.close();
            }
        }

        return sonndModel;
    }

    /**
     * Same lookup as getSound but on counts_id, where column 1 is the integer count_id; a missing
     * id makes the column 0 read throw.
     */
    public CountsModel getCounts(String id) {
        sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = null;

        cursor = sqLiteDatabase.query("counts_id", null, "_id = ? "
                , new String[]{id}, null, null, null, null);

        if (cursor != null){
            cursor.moveToFirst();
        }

        CountsModel countsModel = new CountsModel();
        countsModel.setId(((int) cursor.getLong(0)));
        countsModel.setCount_id(cursor.getInt(1));

        return countsModel;
    }

    /**
     * Returns one string per row, e.g. _id 2 with count_id 7 gives "2 7 ". On an empty table
     * moveToFirst leaves the cursor after the last row, so the list comes back empty.
     */
    public List<String> getCountList() {
        List<String> logsList = new ArrayList<>();

        sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("counts_id", null, null,null, null
                , null, null);

        if(cursor != null){
            cursor.moveToFirst();
        }

        while (!cursor.isAfterLast()){
            logsList.add(cursor.getLong(0) + " "
                    + cursor.getString(1) + " ");

            cursor.moveToNext();
        }
        sqLiteDatabase.close();

        return logsList;
    }

    /**
     * Formats rows like getCountList, e.g. the first seeded row gives "1 1 ", and also closes its
     * cursor.
     */
    public List<String> getSoundList() {
        List<String> logsList = new ArrayList<>();

        sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query(SonndModel.TABLE, null, null,null, null
                , null, null);

        if(cursor != null){
            cursor.moveToFirst();
        }

        while (!cursor.isAfterLast()){
            logsList.add(cursor.getLong(0) + " "
                    + cursor.getString(1) + " ");

            cursor.moveToNext();
        }
        cursor.close();
        sqLiteDatabase.close();

        return logsList;
    }

    /**
     * Formats auto_id rows the same way; the stored text comes back as is.
     */
    public List<String> getAutoIDList() {
        List<String> logsList = new ArrayList<>();

        sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("auto_id", null, null,null, null
                , null, null);

        if(cursor != null){
            cursor.moveToFirst();
        }

        while (!cursor.isAfterLast()){
            logsList.add(cursor.getLong(0) + " "
                    + cursor.getString(1) + " ");

            cursor.moveToNext();
        }
        sqLiteDatabase.close();

        return logsList;
    }

    /**
     * Builds one SonndModel per sounds row; an empty table gives an empty list.
     */
    public List<SonndModel> getAllSound() {
        List<SonndModel> sonndModels = new ArrayList<>();

        sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + SonndModel.TABLE , null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            SonndModel sonndModel = new SonndModel();

            sonndModel.setId(((int) cursor.getLong(0)));
            sonndModel.setStatus(cursor.getString(1));


            sonndModels.add(sonndModel);
            cursor.moveToNext();
        }
        sqLiteDatabase.close();

        return sonndModels;
    }

    /**
     * Overwrites Status on the row whose _id matches the model's id; _id is written with that same
     * value, so the key does not change. The logged count is the number of rows changed. It is 0
     * when no row has that id, and nothing is inserted then.
     */
    public void updateSound(SonndModel sonndModel) {
        sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SonndModel.Column.ID, sonndModel.getId());
        values.put(SonndModel.Column.Status_NAME, sonndModel.getStatus());

        int count = sqLiteDatabase.update(SonndModel.TABLE, values, SonndModel.Column.ID + " = ? "
                , new String[]{String.valueOf(sonndModel.getId())});

        Log.e("hhhhhhhh",count+ "");

        sqLiteDatabase.close();
    }

    /**
     * Same update pattern as updateSound, applied to the auto_id value of the row with the model's
     * id.
     */
    public void updateAutoID(AutoIdModel autoIdModel) {
        sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("_id", autoIdModel.getId());
        values.put("auto_id", autoIdModel.getAuto_id());

        int count = sqLiteDatabase.update("auto_id", values, "_id = ? "
                , new String[]{String.valueOf(autoIdModel.getId())});

        Log.e("hhhhhhhh",count+ "");

        sqLiteDatabase.close();
    }

    /**
     * Logs the new value first, then updates count_id the same way updateSound does on sounds.
     */
    public void updateCounts(CountsModel countsModel) {
        Log.e("ggggggg",countsModel.getCount_id()+"");
        sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("_id", countsModel.getId());
        values.put("count_id", countsModel.getCount_id());

        int count = sqLiteDatabase.update("counts_id", values, "_id = ? "
                , new String[]{String.valueOf(countsModel.getId())});

        Log.e("hhhhhhhh",count+ "");

        sqLiteDatabase.close();
    }

    /**
     * Since ids are never reissued, a seeded row removed here cannot be brought back under its id
     * by addSound, and getSound on that id then throws.
     */
    public void deleteSound(String soundID) {
        sqLiteDatabase = this.getWritableDatabase();

        // bound as an argument so the id cannot alter the statement
        sqLiteDatabase.delete(SonndModel.TABLE, SonndModel.Column.ID + " = ?"
                , new String[]{String.valueOf(soundID)});
        sqLiteDatabase.close();
    }

    /**
     * Empties sounds, seeded rows included; rows added later get ids above the highest one used
     * before.
     */
    public void deleteAllSound() {
        sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.delete(SonndModel.TABLE, null
                , null);
        sqLiteDatabase.close();
    }

    /**
     * Clears every row of the auto_id table.
     */
    public void deleteAutoID() {
        sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.delete("auto_id", null
                , null);
        sqLiteDatabase.close();
    }
}
