/*
 * Keeps expense rows for each job schedule, and the mileage readings with their photos for each
 * job, in local tables reached through the app's content provider. Expense rows are keyed by job
 * number, schedule id and expense code. UpsertCost adds a row or merges it, UpdateActual and
 * UpdatePhoto change single fields, and GetCost and GetCostKt read the rows back, parsing the
 * text-stored numbers. The mileage methods read a reading and an image file name from the
 * "CAMERA_FORCE_CTI" preferences and write them into the job-header row. Two flag methods pass
 * settings through from LoginModel.
 */
package com.calnetia.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;

import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.JobH;
import com.calnetia.model.LoginModel;
import com.calnetia.model.QualityImage;
import com.calnetia.model.cti.CTIScheduleExpenseModel;
import com.calnetia.model.cti.CTIScheduleExpenseModelKt;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.DateTimeUtils;
import com.calnetia.utils.CalnetiaWS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CTIRepository {
    /**
     * Used only to reach the content resolver, shared preferences and LoginModel; nothing else is
     * cached between calls.
     */
    private Context _context;

    public CTIRepository(Context context) {
        _context = context;
    }

    /**
     * Builds a new LoginModel on every call, so the flag is read fresh each time rather than held
     * by this repository.
     */
    public boolean EnabledCTI() {
        LoginModel _login = new LoginModel(_context);
        return _login.getCTI();
    }

    /**
     * Like EnabledCTI, this reads the mileage-photo flag from a new LoginModel each call.
     */
    public boolean forceUploadMileageImage() {
        LoginModel _login = new LoginModel(_context);
        return _login.getForceUploadMileageImage();
    }

    /**
     * Inserts the expense row when no row matches, otherwise merges into it. On a merge only
     * Actual and ActualDate can change, under the rules below; code, amount, description and image
     * from costModel are not written again. Errors in the insert or update are printed and
     * swallowed, so callers get no failure signal.
     */
    public void UpsertCost(String jobNo, String scheduleId, CTIScheduleExpenseModel costModel, String costType) {
        Cursor cur = null;
        try {
            // costType is an extra selection fragment; without one the row is matched by its code
            String codeFilter = " AND Code = ?";
            String[] whereArgs;
            // Example: for a null or empty costType, the selection becomes "JobNo = ? AND
            // ScheduleId = ? AND Code = ?", with the model's code as the third argument.
            if (costType == null || costType.equals("")) {
                costType = codeFilter;
                whereArgs = new String[]{jobNo, scheduleId, String.valueOf(costModel.getCode())};
            } else {
                whereArgs = new String[]{jobNo, scheduleId};
            }
            ContentResolver cr = _context.getContentResolver();
            String where = "JobNo = ? AND ScheduleId = ?" + costType;
            cur = cr.query(SkyFrogProvider.SCHEDULE_EXPENSE_CONTENT_URI, null, where, whereArgs,
                    null);
            ContentValues cv = new ContentValues();
            // A null cursor skips both branches, so nothing is inserted or updated.
            if (cur != null) {
                if (cur.getCount() == 0) {
                    try {
                        cv.put("JobNo", jobNo);
                        cv.put("ScheduleId", scheduleId);
                        cv.put("Code", costModel.getCode());
                        cv.put("ExpenseKey", costModel.getExpenseKey());
                        cv.put("Description", costModel.getDescription_th());
                        cv.put("ExpenseType", costModel.getExpense_type());
                        // Amount and Actual are stored as text from String.valueOf, e.g. 150.0
                        // becomes "150.0", and are parsed back with Double.parseDouble when read.
                        cv.put("Amount", String.valueOf(costModel.getAmount()));
                        cv.put("Actual", String.valueOf(costModel.getActual()));
                        cv.put("ActualDate", costModel.getActualdate());
                        cv.put("ExpenseImage", costModel.getPhoto());
                        cr.insert(SkyFrogProvider.SCHEDULE_EXPENSE_CONTENT_URI, cv);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        // These defaults apply if moveToFirst fails: a stored Actual of 0 lets the
                        // incoming values through unconditionally.
                        double actual = 0;
                        String actualDate = "";
                        if (cur.moveToFirst()) {
                            // Read Data with Column Names as follows
                            DBHelper d = new DBHelper(cur);
                            // A stored Actual that isn't numeric throws here, and the catch below
                            // skips the update entirely.
                            actual = Double.parseDouble(d.getString(("Actual")));
                            actualDate = d.getString(("ActualDate"));
                        }
                        // A zero Actual counts as not yet recorded, so the incoming actual and
                        // date always replace it.
                        if (actual == 0) {
                             cv.put("Actual", String.valueOf(costModel.getActual()));
                             cv.put("ActualDate", costModel.getActualdate());
                        }else{
                            // With a non-zero stored Actual, a stored date is replaced only by a
                            // strictly later incoming date. Example: stored 10:00:00, incoming
                            // 11:30:00 on the same day, and the values are replaced; an equal or
                            // earlier time leaves cv empty.
                            if (actualDate != null) {
                                if (costModel.getActualdate() != null && !costModel.getActualdate().equals("")) {
                                    Date actualDateNew = new DateTimeUtils().getDateTime(costModel.getActualdate(), "yyyy-MM-dd HH:mm:ss");
                                    Date actualOldDate = new DateTimeUtils().getDateTime(actualDate, "yyyy-MM-dd HH:mm:ss");
                                    if (actualDateNew.after(actualOldDate)) {
                                        cv.put("Actual", String.valueOf(costModel.getActual()));
                                        cv.put("ActualDate", costModel.getActualdate());
                                    }
                                }
                            } else {
                                // A non-zero Actual with no stored date takes the incoming values,
                                // whatever their date.
                                cv.put("Actual", String.valueOf(costModel.getActual()));
                                cv.put("ActualDate", costModel.getActualdate());
                            }
                        }
                        // The update reuses the same selection and arguments as the query, so it
                        // touches exactly the rows found above.
                        cr.update(SkyFrogProvider.SCHEDULE_EXPENSE_CONTENT_URI, cv,
                                where, whereArgs);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            if (cur != null)
                cur.close();
        } catch (Exception ex) {
            Log.e("CTIUpsertCost", ex.getLocalizedMessage());
        }
    }
    /**
     * Sets a new actual value and stamps ActualDate with the current local time. The stamp uses
     * the same "yyyy-MM-dd HH:mm:ss" pattern that UpsertCost parses when it compares dates, so a
     * later merge can tell which value is newer.
     */
    public void UpdateActual(String jobNo, String scheduleId, String code, String value) {
        try {
            String where = "JobNo = ? AND ScheduleId = ? AND Code = ?";
            String[] whereArgs = new String[]{jobNo, scheduleId, code};
            ContentResolver cr = _context.getContentResolver();
            String _date = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()).toString();
            ContentValues cv = new ContentValues();
            cv.put("Actual",value);
            cv.put("ActualDate",_date);
            try {
                cr.update(SkyFrogProvider.SCHEDULE_EXPENSE_CONTENT_URI, cv,
                        where, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            Log.e("CTIUpdateActual", ex.getLocalizedMessage());
        }
    }
    /**
     * Replaces the stored image data and image name on the row matching job, schedule and code;
     * the actual amount and date are left as they are.
     */
    public void UpdatePhoto(String jobNo, String scheduleId, String code, String val, String valName) {
        try {
            String where = "JobNo = ? AND ScheduleId = ? AND Code = ?";
            String[] whereArgs = new String[]{jobNo, scheduleId, code};
            ContentResolver cr = _context.getContentResolver();
            ContentValues cv = new ContentValues();
            cv.put("ExpenseImage",val);
            cv.put("ExpenseImageName",valName);
            try {
                cr.update(SkyFrogProvider.SCHEDULE_EXPENSE_CONTENT_URI, cv,
                        where, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            Log.e("CTIUpdatePhoto", ex.getLocalizedMessage());
        }
    }
    /**
     * Deletes every expense row for the schedule regardless of code, whereas DeleteCost below
     * removes a single code.
     */
    public void clearExpense(String jobNo, String scheduleId) {
        try {
            String where = "JobNo = ? AND ScheduleId = ?";
            String[] whereArgs = new String[]{jobNo, scheduleId};
            ContentResolver cr = _context.getContentResolver();
            try {
                cr.delete(SkyFrogProvider.SCHEDULE_EXPENSE_CONTENT_URI, where, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            Log.e("CTIDeleteCost", ex.getLocalizedMessage());
        }
    }
    public void DeleteCost(String jobNo, String ScheduleId, String code) {
        try {
            String where = "JobNo = ? AND ScheduleId = ? AND Code = ?";
            String[] whereArgs = new String[]{jobNo, ScheduleId, code};
            ContentResolver cr = _context.getContentResolver();
            try {
                cr.delete(SkyFrogProvider.SCHEDULE_EXPENSE_CONTENT_URI, where, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            Log.e("CTIDeleteCost", ex.getLocalizedMessage());
        }
    }
    /**
     * Returns the schedule's expense rows ordered by ExpenseType descending, converting
     * ExpenseKey, Amount and Actual from stored text. If a row fails to parse, the exception
     * leaves the loop and the rows read so far are returned; an empty list means no rows or an
     * early failure.
     */
    public List<CTIScheduleExpenseModel> GetCost(String jobNo, String scheduleId) {
        List<CTIScheduleExpenseModel> costList = new ArrayList<>();
        Cursor cur = null;
        try {
            String where = "JobNo = ? AND ScheduleId = ?";
            String[] whereArgs = new String[]{jobNo, scheduleId};
            ContentResolver cr = _context.getContentResolver();
            cur = cr.query(SkyFrogProvider.SCHEDULE_EXPENSE_CONTENT_URI, null, where,
                    whereArgs, " ExpenseType DESC");
            // An empty result skips the loop and returns the empty list.
            if (cur.getCount() != 0) {
                if (cur.moveToFirst()) {
                    do {
                        // Read Data with Column Names as follows
                        DBHelper cti = new DBHelper(cur);
                        CTIScheduleExpenseModel costDetails = new CTIScheduleExpenseModel(cti.getString("Code"),
                                Integer.parseInt(cti.getString("ExpenseKey")),
                                cti.getString("Description"),
                                Double.parseDouble(cti.getString("Amount")),
                                Double.parseDouble(cti.getString("Actual")),
                                cti.getString("ActualDate"),
                                cti.getString("ExpenseType"),
                                cti.getString("ExpenseImage"),
                                cti.getString("ExpenseImageName"));
                        costList.add(costDetails);
                    }while (cur.moveToNext());
                }
            }
            if (cur != null)
                cur.close();
        } catch (Exception ex) {
            Log.e("CTIGetCost", ex.getLocalizedMessage());
        }
        return costList;
    }
    /**
     * Same query, ordering and parsing as GetCost, but the model built here takes no
     * ExpenseImageName.
     */
    public List<CTIScheduleExpenseModelKt> GetCostKt(String jobNo, String scheduleId) {
        List<com.calnetia.model.cti.CTIScheduleExpenseModelKt> costList = new ArrayList<>();
        Cursor cur = null;
        try {
            String where = "JobNo = ? AND ScheduleId = ?";
            String[] whereArgs = new String[]{jobNo, scheduleId};
            ContentResolver cr = _context.getContentResolver();
            cur = cr.query(SkyFrogProvider.SCHEDULE_EXPENSE_CONTENT_URI, null, where,
                    whereArgs, " ExpenseType DESC");
            if (cur.getCount() != 0) {
                if (cur.moveToFirst()) {
                    do {
                        // Read Data with Column Names as follows
                        DBHelper cti = new DBHelper(cur);
                        com.calnetia.model.cti.CTIScheduleExpenseModelKt costDetails = new com.calnetia.model.cti.CTIScheduleExpenseModelKt(cti.getString("Code"),
                                Integer.parseInt(cti.getString("ExpenseKey")),
                                cti.getString("Description"),
                                Double.parseDouble(cti.getString("Amount")),
                                Double.parseDouble(cti.getString("Actual")),
                                cti.getString("ActualDate"),
                                cti.getString("ExpenseType"),
                                cti.getString("ExpenseImage"));
                        costList.add(costDetails);
                    }while (cur.moveToNext());
                }
            }
            if (cur != null)
                cur.close();
        } catch (Exception ex) {
            Log.e("CTIGetCost", ex.getLocalizedMessage());
        }
        return costList;
    }
    /**
     * Copies the stored mileage and the photo named in the "CAMERA_FORCE_CTI" preferences into the
     * job-header row. It always sets Mileage and MileImgData, and additionally fills the R_ or D_
     * pair depending on the job status. Any exception along the way is caught and ignored, so
     * nothing is written in that case.
     */
    public void updateMileAndMileImg(String jobId){
        try {
            JobH _jobH = new JobH().getJobH(_context, jobId);
            ContentResolver cr = _context.getContentResolver();
            String where = "U_JOBID = ?";
            String[] whereArgs = new String[]{jobId};
            Cursor mCursorContent = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, where,whereArgs, null);
            ContentValues cv = new ContentValues();
            SharedPreferences _loginPreferences = _context.getSharedPreferences("CAMERA_FORCE_CTI", Context.MODE_PRIVATE);
            // The reading is kept as a float in preferences and widens to double here; 0 is used
            // when none was saved.
            double mile = _loginPreferences.getFloat("mile", 0);
            File imgFile = new  File(ConstanstURL.pathIMG, "/" +  _loginPreferences.getString("filename", "-"));
            Bitmap myBitmap = CalnetiaWS.decodeFile(imgFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            QualityImage qualityImage = new QualityImage(_context);
            // The JPEG quality comes from QualityImage; the same bytes are Base64-encoded into
            // every image column set below.
            myBitmap.compress( Bitmap.CompressFormat.JPEG, qualityImage.getItemQuality(), baos);
            cv.put("Mileage",mile);
            cv.put("MileImgData", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            // Status "B" fills the R_ columns; statuses "R", "S" and "E" fill the D_ columns. Any
            // other status writes only the generic Mileage and MileImgData pair.
            if (_jobH.getU_Status().equals("B")) {
                cv.put("R_Mileage", mile);
                cv.put("R_MileImgData", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            } else if (_jobH.getU_Status().equals("R") || _jobH.getU_Status().equals("S") || _jobH.getU_Status().equals("E")) {
                cv.put("D_Mileage", mile);
                cv.put("D_MileImgData", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            }
            // The update runs only when the job-header row exists; no row is inserted for an
            // unknown job.
            if ((mCursorContent != null) && (mCursorContent.getCount() > 0)) {
                cr.update(SkyFrogProvider.JOBH_CONTENT_URI, cv, where, whereArgs);
                mCursorContent.close();
            }
        }catch (Exception ex){

        }
    }
    /**
     * Passes no selection, so the provider is asked to set LastMileage on every row it exposes at
     * the job-header URI, not on a single job.
     */
    public void updateLastMileage(double value){
        ContentResolver cr = _context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("LastMileage",value);
        cr.update(SkyFrogProvider.JOBH_CONTENT_URI, cv,null, null);
    }
    /**
     * Returns the LastMileage of the job's header row, or 0 when the cursor is null or the job has
     * no row.
     */
    public double getLastMileage(String jobId){
        Cursor mCursorContent;
        ContentResolver cr = _context.getContentResolver();
        String where = "U_JOBID = ?";
        String[] whereArgs = new String[]{jobId};
        double lastMile = 0;
        mCursorContent = cr.query(
                SkyFrogProvider.JOBH_CONTENT_URI, null, where, whereArgs,
                null);
        if (mCursorContent != null) {
            if (mCursorContent.getCount() > 0) {
                // Retrive the values from the first row of the result set
                mCursorContent.moveToFirst();
                DBHelper jobh = new DBHelper(mCursorContent);
                lastMile = jobh.getDouble("LastMileage");
                mCursorContent.close();
            }
        }
        return lastMile;
    }
}
