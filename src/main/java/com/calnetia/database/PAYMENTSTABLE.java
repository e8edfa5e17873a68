/*
 * Lists the payment table's column names as static constants, from the job link and invoice fields
 * to amount, VAT, net, dates, status, commit and change.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class PAYMENTSTABLE implements BaseColumns {
    public static final String id="_id";
    public static final String U_JOBID="U_JOBID";
    public static final String U_PaidStatus="U_PaidStatus";
    public static final String U_refcodes="U_refcodes";
    public static final String U_InvoiceNo="U_InvoiceNo";
    public static final String U_PaidType="U_PaidType";
    public static final String U_Amount="U_Amount";
    public static final String U_Vat="U_Vat";
    public static final String U_NetAmount="U_NetAmount";
    public static final String U_PaidDate="U_PaidDate";
    public static final String U_CreateDate="U_CreateDate";
    public static final String U_UserID="U_UserID";
    /**
     * The Java name lacks the U_ prefix, but the literal is U_Status, the same name that
     * JobHTable.STATUS uses.
     */
    public static final String STATUS="U_Status";
    public static final String U_Commit="U_Commit";
    public static final String U_Change="U_Change";
}
