/*
 * Saves and reads one job's payment entries in a single SQLite table through SQLiteOpenHelper.
 * Each method opens its own database handle and closes it before returning. addPaymentState always
 * inserts, so adding twice for one job leaves two rows. checkPaymentState tells whether any row
 * exists for a job number, updatePaymentState rewrites every row with that number, and
 * getPaymentState reads one of them back into a PaymentState. Every value, amounts included, is
 * stored as text.
 */
package com.calnetia.database.payment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calnetia.database.payment.model.PaymentState;

/**
 * Keeps one PaymentState row per job in payment_state.db, so a payment screen can show what was
 * entered before.
 */
public class PaymentStateDBHelper extends SQLiteOpenHelper {

    /**
     * Holds only the handle of the current call: each public method reassigns it and closes it
     * before returning.
     */
    private SQLiteDatabase sqLiteDatabase;

    public PaymentStateDBHelper(Context context) {
        super(context, PaymentState.DATABASE_NAME, null, PaymentState.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is only an autoincrement key. JobNo is plain text with no unique constraint, so
        // lookups by JobNo can match more than one row. Amount and Change are TEXT, so they come
        // back exactly as the strings that were stored.
        db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY  AUTOINCREMENT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT)",
                PaymentState.TABLE,
                PaymentState.Column.ID,
                PaymentState.Column.JobNo,
                PaymentState.Column.Amount,
                PaymentState.Column.Ref1,
                PaymentState.Column.Ref2,
                PaymentState.Column.Ref3,
                PaymentState.Column.Status,
                PaymentState.Column.Change));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, and every saved payment state with it, before
        // onCreate builds the empty schema again.
        db.execSQL("DROP TABLE IF EXISTS " + PaymentState.TABLE);
        onCreate(db);
    }

    /**
     * Inserts a new row, Change included, without looking for an existing row of the same job
     * number.
     */
    public void addPaymentState(PaymentState payment) {
        sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PaymentState.Column.JobNo, payment.getJobNo());
        values.put(PaymentState.Column.Amount, payment.getAmount());
        values.put(PaymentState.Column.Ref1, payment.getRef1());
        values.put(PaymentState.Column.Ref2, payment.getRef2());
        values.put(PaymentState.Column.Ref3, payment.getRef3());
        values.put(PaymentState.Column.Status, payment.getStatus());
        values.put(PaymentState.Column.Change, payment.getChange());
        sqLiteDatabase.insert(PaymentState.TABLE, null, values);
        sqLiteDatabase.close();
    }

    /**
     * Rewrites the job's amount, references and status; the change stays as it was added.
     */
    public void updatePaymentState(PaymentState payment) {
        sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PaymentState.Column.Amount, payment.getAmount());
        values.put(PaymentState.Column.Ref1, payment.getRef1());
        values.put(PaymentState.Column.Ref2, payment.getRef2());
        values.put(PaymentState.Column.Ref3, payment.getRef3());
        values.put(PaymentState.Column.Status, payment.getStatus());
        // Matches on JobNo. With no such row, nothing is written and no row is added, and the
        // returned count is not checked.
        sqLiteDatabase.update(PaymentState.TABLE, values, PaymentState.Column.JobNo + " = ?",
                new String[]{payment.getJobNo()});
        sqLiteDatabase.close();
    }

    /**
     * The job's saved state; with none saved, a PaymentState whose fields are all null.
     */
    public PaymentState getPaymentState(String jobNo) {
        sqLiteDatabase = this.getReadableDatabase();
        PaymentState payment = new PaymentState();
        Cursor cursor = sqLiteDatabase.query(PaymentState.TABLE, null, PaymentState.Column.JobNo + " = ?",
                new String[]{jobNo}, null, null, null);
        // Reads only the first matching row. With no ORDER BY, which duplicate comes first is up
        // to SQLite.
        if (cursor.moveToFirst()) {
            payment.setJobNo(cursor.getString(cursor.getColumnIndex(PaymentState.Column.JobNo)));
            payment.setAmount(cursor.getString(cursor.getColumnIndex(PaymentState.Column.Amount)));
            payment.setRef1(cursor.getString(cursor.getColumnIndex(PaymentState.Column.Ref1)));
            payment.setRef2(cursor.getString(cursor.getColumnIndex(PaymentState.Column.Ref2)));
            payment.setRef3(cursor.getString(cursor.getColumnIndex(PaymentState.Column.Ref3)));
            payment.setStatus(cursor.getString(cursor.getColumnIndex(PaymentState.Column.Status)));
            payment.setChange(cursor.getString(cursor.getColumnIndex(PaymentState.Column.Change)));
        }
        cursor.close();
        sqLiteDatabase.close();
        return payment;
    }

    public boolean checkPaymentState(String jobNo) {
        sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(PaymentState.TABLE, null, PaymentState.Column.JobNo + " = ?",
                new String[]{jobNo}, null, null, null);
        // Any count above zero counts as existing, including duplicates left by repeated adds.
        boolean exists = cursor.getCount() != 0;
        cursor.close();
        sqLiteDatabase.close();
        return exists;
    }

    public void deleteAll() {
        sqLiteDatabase = this.getWritableDatabase();
        // A null where clause removes every row but keeps the table, so later adds need no
        // onCreate.
        sqLiteDatabase.delete(PaymentState.TABLE, null, null);
        sqLiteDatabase.close();
    }
}
