/*
 * Column names linking a contact, a point and a customer, plus the U_isDefault column, kept as
 * static constants.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class POINTAPPROVALSTABLE implements BaseColumns {
    public static final String id="_id";
    public static final String U_ContactID="U_ContactID";
    public static final String U_PointID="U_PointID";
    public static final String U_CustomerID="U_CustomerID";
    public static final String U_isDefault="U_isDefault";
}
