/*
 * Static column names U_JOBID, U_ITEMLINE, U_QALINE, U_QA and U_QANAME, with id equal to
 * BaseColumns._ID.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class QASTable implements BaseColumns {
    public static final String id="_id";

    public static final String U_JOBID="U_JOBID";
    public static final String U_ITEMLINE="U_ITEMLINE";
    public static final String U_QALINE="U_QALINE";
    public static final String U_QA="U_QA";
    public static final String U_QANAME="U_QANAME";

}
