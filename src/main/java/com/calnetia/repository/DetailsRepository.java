/*
 * Keeps job expense items in a local table reached through the content provider, keyed by job id
 * and sequence number. addExpenseData inserts or overwrites an item. DeletePhoto blanks its image
 * fields and DeleteCost or clearExpense remove one item or all of a job's items.
 * checkExpenseUnSave reports whether the job has rows still marked U_COMMIT 'N', and GetCost
 * rebuilds Expense objects from the rows, mapping the IS_UPDATE text back to a boolean.
 */
package com.calnetia.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.Expense;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DetailsRepository {
    /**
     * Used by every method except addExpenseData, which resolves through the context passed to it
     * instead.
     */
    private final Context _context;

    public DetailsRepository(Context context) {
        _context = context;
    }

    /**
     * Upserts one item keyed by job id and sequence: inserts when no row matches, otherwise
     * overwrites all the columns listed below. A null _data does nothing. U_CreateDate is reset to
     * the current time on every call, so after an update it records the last save, not the first.
     */
    public void addExpenseData(Expense _data, Context _context) {
        if (_data != null) {
            String expense = _data.getItemName();
            Log.e("listadapter", "" + expense);
            String createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    .format(new Date());

            ContentResolver cr = _context.getContentResolver();
            String where = "U_JOBID = ? AND U_SEQUENT = ?";
            String[] whereArgs = new String[]{String.valueOf(_data.getJobNo()), String.valueOf(_data.getSequent())};
            Cursor cur = cr.query(SkyFrogProvider.EXPS_CONTENT_URI, null, where, whereArgs, null);

            ContentValues cv = new ContentValues();
            cv.put("U_JOBID", _data.getJobNo());
            cv.put("U_SEQUENT", _data.getSequent());
            cv.put("U_ITEMNAME", _data.getItemName());
            cv.put("U_AMOUNT", _data.getAmount());
            cv.put("U_ITEMNO", _data.getItemNo());
            cv.put("U_IMAGE", _data.getImage());
            cv.put("U_COMMIT", _data.getCommit());
            cv.put("U_EXPENSE_TYPE", _data.getExpenseType());
            cv.put("U_PHOTO", _data.getPhoto());
            cv.put("U_PHOTONAME", _data.getPhotoName());
            cv.put("U_CreateDate", createDate);
            cv.put("U_COST", _data.getCost());

            // Boolean.TRUE.equals treats a null isUpdate as false, so the column always holds "Y"
            // or "N", which GetCost turns back into a boolean.
            if (Boolean.TRUE.equals(_data.isUpdate())) {
                cv.put("IS_UPDATE", "Y");
            } else {
                cv.put("IS_UPDATE", "N");
            }

            // Insert and update errors are printed and swallowed; the cursor is still closed
            // afterwards.
            if (cur.getCount() == 0) {
                try {
                    cr.insert(SkyFrogProvider.EXPS_CONTENT_URI, cv);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    cr.update(SkyFrogProvider.EXPS_CONTENT_URI, cv, where, whereArgs);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            cv.clear();
            cur.close();
        }
    }

    /**
     * Clears the four image-related columns to empty strings on the matching row, keeping the item
     * and its amounts.
     */
    public void DeletePhoto(Expense _data) {
        try {
            ContentResolver cr = _context.getContentResolver();
            String where = "U_JOBID = ? AND U_SEQUENT = ?";
            String[] whereArgs = new String[]{String.valueOf(_data.getJobNo()), String.valueOf(_data.getSequent())};
            ContentValues cv = new ContentValues();
            cv.put("U_IMAGE", "");
            cv.put("U_STRIMG", "");
            cv.put("U_PHOTO", "");
            cv.put("U_PHOTONAME", "");
            try {
                cr.update(SkyFrogProvider.EXPS_CONTENT_URI, cv,
                        where, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            Log.e("UpdatePhoto", ex.getLocalizedMessage());
        }
    }

    public void DeleteCost(Expense _data) {
        try {
            String where = "U_JOBID = ? AND U_SEQUENT = ?";
            String[] whereArgs = new String[]{String.valueOf(_data.getJobNo()), String.valueOf(_data.getSequent())};
            ContentResolver cr = _context.getContentResolver();
            try {
                cr.delete(SkyFrogProvider.EXPS_CONTENT_URI, where, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            Log.e("DeleteCost", ex.getLocalizedMessage());
        }
    }

    /**
     * Returns true when the job has at least one row whose U_COMMIT is 'N'. A null cursor or any
     * exception gives false, so a failed query reads the same as no unsaved items.
     */
    public boolean checkExpenseUnSave(String jobNo) {
        try {
            ContentResolver cr = _context.getContentResolver();
            String where = "U_JOBID = ? AND U_COMMIT = 'N'";
            String[] whereArgs = new String[]{jobNo};
            Cursor cur = cr.query(SkyFrogProvider.EXPS_CONTENT_URI, null, where, whereArgs, null);
            if (cur != null) {
                try {
                    if (cur.getCount() != 0) {
                        return true;
                    } else {
                        return false;
                    }
                } finally {
                    cur.close();
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Deletes every expense item of the job, whatever its sequence or commit state.
     */
    public void clearExpense(String jobNo) {
        try {
            String where = "U_JOBID = ?";
            String[] whereArgs = new String[]{jobNo};
            ContentResolver cr = _context.getContentResolver();
            try {
                cr.delete(SkyFrogProvider.EXPS_CONTENT_URI, where, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            Log.e("DeleteCost", ex.getLocalizedMessage());
        }
    }

    /**
     * Returns the job's items ordered by U_EXPENSE_TYPE descending. U_STRIMG is read here although
     * addExpenseData never sets it. A null IS_UPDATE makes equals throw, which ends the loop and
     * returns the items read so far, as does any other exception.
     */
    public List<Expense> GetCost(String jobNo) {
        List<Expense> costList = new ArrayList<>();
        Cursor cur = null;
        try {
            String where = "U_JOBID = ?";
            String[] whereArgs = new String[]{jobNo};
            ContentResolver cr = _context.getContentResolver();
            cur = cr.query(SkyFrogProvider.EXPS_CONTENT_URI, null, where,
                    whereArgs, " U_EXPENSE_TYPE DESC");
            if (cur != null) {
                if (cur.getCount() != 0) {
                    if (cur.moveToFirst()) {
                        do {
                            // Read Data with Column Names as follows
                            DBHelper expenses = new DBHelper(cur);
                            Expense costDetails = new Expense(
                                    expenses.getString(("U_JOBID")),
                                    expenses.getString(("U_CreateDate")),
                                    expenses.getInt("U_SEQUENT"),
                                    expenses.getInt("U_ITEMNO"),
                                    expenses.getString(("U_ITEMNAME")),
                                    expenses.getDouble("U_AMOUNT"),
                                    expenses.getString("U_IMAGE"),
                                    expenses.getString("U_STRIMG"),
                                    expenses.getString("U_EXPENSE_TYPE"),
                                    expenses.getString("IS_UPDATE").equals("Y"),
                                    expenses.getString("U_PHOTO"),
                                    expenses.getString("U_PHOTONAME"),
                                    expenses.getString(("U_COMMIT")),
                                    expenses.getDouble("U_COST")
                            );
                            costList.add(costDetails);
                        } while (cur.moveToNext());
                    }
                }
            }
            cur.close();
        } catch (Exception ex) {
            Log.e("GetCost", ex.getLocalizedMessage());
        }
        return costList;
    }
}
