/*
 * Checks job payment state by querying the payment and job header tables through the content
 * provider. isPay compares the number of paid payment rows with the number of job IDs.
 * checkJonAmount adds a job's U_Amount into the running sumAmount and records the outcome in
 * checkStatusPayment, which returnStatusPayment returns. Selections are built as SQL IN lists with
 * each ID escaped by quote. The public string fields are not used by any method here.
 */
package com.calnetia.model;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.calnetia.database.SkyFrogProvider;

import java.util.ArrayList;

public class Payments {

    /**
     * Accumulates over every checkJonAmount call on the same instance, so each result depends on
     * the calls made before it.
     */
    public float sumAmount = 0;
    public boolean checkStatusPayment = false;
    public String PaidType;
    public String Jobid;
    public String Reference;
    public String date;
    public String Amount;
    public String Vat;
    public String NetAmount;
    public String PaidDate;
    public String RefCode;
    public String InvoiceNo;
    public String total;
    public String PaidStatus;
    public String UserID;
    public String CreateDate;

    // Quotes a value as an SQL string literal, escaping embedded quotes
    private static String quote(String value) {
        // A null value becomes the string literal 'null', not SQL NULL.
        return value == null ? "'null'" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Returns true only when fewer paid rows exist than IDs: 3 IDs with 2 rows where U_PaidStatus
     * is 'True' gives true. An empty list or a query exception gives false, and extra paid rows
     * for one job count toward the total.
     */
    public boolean isPay(Context context, ArrayList<String> mJobid){
        if(mJobid.size() > 0){
            try {
                Cursor cr = context.getContentResolver().query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null,
                        getJobHSelection(mJobid) + " AND U_PaidStatus = 'True'", null, null);

                if(cr.getCount() >= mJobid.size()){
                    cr.close();
                    return false;
                }
                cr.close();
            }catch (Exception ex){
                ex.toString();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Only the first job ID is checked, because the loop returns on its first pass; an empty list
     * gives false.
     */
    public boolean isPay2(Context context, ArrayList<String> mJobid){
        for(String jobid : mJobid) {
            return  checkJonAmount(context, jobid);
        }
        return false;
    }

    public boolean checkJonAmount(Context context, String Jobid) {
        Float tempAmount = 0.00f;
        Log.e("U_Amount", (Jobid));

        String JobHSelectiongroup = "U_JOBID = " + quote(Jobid);
        Cursor jobH = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI,
                null, JobHSelectiongroup, null, null);
        if(jobH!=null && jobH.getCount()!=0){
            jobH.moveToFirst();
            String  u_amount = jobH.getString(jobH.getColumnIndex("U_Amount"));
            jobH.close();
            Log.e("U_Amount", (u_amount));
            // Float.parseFloat throws on a null or non-numeric U_Amount, and nothing here catches
            // it.
            tempAmount = Float.parseFloat(u_amount);
            sumAmount += tempAmount;

            // The test uses the running sum, so a job with amount 0 still returns true if an
            // earlier call added 50.
            if(sumAmount > 0)
            {
                checkStatusPayment = true;
                return  true;
            }else
            {
                checkStatusPayment = false;
                return false;
            }
        }
        if(jobH!=null) jobH.close();
        return  false;
    }

    public boolean returnStatusPayment()
    {
        return checkStatusPayment;
    }


    /**
     * For ["A","B"] this builds "U_JOBID in('A','B')"; an empty list gives "", which isPay avoids
     * by checking the size first.
     */
    public String getJobHSelection(ArrayList<String> mJobid) {
        String selection = "";
        for (int i = 0; i < mJobid.size(); i++) {
            if (i == 0) {
                selection += "U_JOBID in(";
                selection += quote(mJobid.get(i));
            } else {
                selection += "," + quote(mJobid.get(i));
            }
            if (i == mJobid.size() - 1) {
                selection += ")";
            }
        }
        return selection;
    }

    /**
     * Builds the same string as getJobHSelection.
     */
    public String getJobHSelectionPayment(ArrayList<String> mJobid) {
        String selection = "";
        for (int i = 0; i < mJobid.size(); i++) {
            if (i == 0) {
                selection += "U_JOBID in(";
                selection += quote(mJobid.get(i));
            } else {
                selection += "," + quote(mJobid.get(i));
            }
            if (i == mJobid.size() - 1) {
                selection += ")";
            }
        }
        return selection;
    }
}
