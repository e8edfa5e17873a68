package com.calnetia.database.payment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calnetia.database.payment.model.BankState;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bank names that the server sends at login in bank.db, for the cheque screen's list.
 */
public class BankDBHelper extends SQLiteOpenHelper {

    private SQLiteDatabase sqLiteDatabase;

    public BankDBHelper(Context context) {
        super(context, BankState.DATABASE_NAME, null, BankState.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is AUTOINCREMENT, so ids only grow and getBankList can sort by them to get the order
        // of adding. Name has no UNIQUE constraint; only the check in addPaymentState keeps names
        // distinct.
        db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY  AUTOINCREMENT, %s TEXT)",
                BankState.TABLE, BankState.Column.ID, BankState.Column.Name));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any change of BankState.DATABASE_VERSION drops every kept bank.
        db.execSQL("DROP TABLE IF EXISTS " + BankState.TABLE);
        onCreate(db);
    }

    /**
     * Adds the bank unless a bank of that name is already kept, as every login sends the list
     * again.
     */
    public void addPaymentState(BankState bank) {
        sqLiteDatabase = this.getWritableDatabase();
        // SQLite's = compares exactly, so "Bank A" and "bank a" are kept as two rows.
        Cursor cursor = sqLiteDatabase.query(BankState.TABLE, null, BankState.Column.Name + " = ?",
                new String[]{bank.getName()}, null, null, null);
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put(BankState.Column.Name, bank.getName());
            sqLiteDatabase.insert(BankState.TABLE, null, values);
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    /**
     * The kept bank names, in the order they were added.
     */
    public List<String> getBankList() {
        List<String> banks = new ArrayList<>();
        sqLiteDatabase = this.getReadableDatabase();
        // Sorting by _id gives the order of adding.
        Cursor cursor = sqLiteDatabase.query(BankState.TABLE, null, null, null, null, null,
                BankState.Column.ID);
        while (cursor.moveToNext()) {
            banks.add(cursor.getString(cursor.getColumnIndex(BankState.Column.Name)));
        }
        cursor.close();
        sqLiteDatabase.close();
        return banks;
    }

    public void deleteAll() {
        sqLiteDatabase = this.getWritableDatabase();
        // AUTOINCREMENT does not restart after a delete, so banks added later still sort after any
        // earlier ones.
        sqLiteDatabase.delete(BankState.TABLE, null, null);
        sqLiteDatabase.close();
    }
}
