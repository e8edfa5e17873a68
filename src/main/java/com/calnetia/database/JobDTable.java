/*
 * Lists the column names of item rows tied to a job by U_JOBID, as static constants covering
 * quantities, dimensions, container and seal numbers, and per-item status, reason, check and image
 * columns in R and D forms.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class JobDTable implements  BaseColumns{
    public static final String id="_id";
    public static final String U_JOBID="U_JOBID";
    public static final String U_Itemname="U_Itemname";
    public static final String U_Unit="U_Unit";
    public static final String U_Qty="U_Qty";
    /**
     * These Java names differ in case from their literals, as U_Dpqty holds U_DPQTY, and the
     * literal is what SQL sees.
     */
    public static final String U_Dpqty="U_DPQTY";
    public static final String U_Pqty="U_PQTY";
    public static final String U_DQty="U_DQty";
    public static final String U_RQty="U_RQty";
    public static final String U_Rpqty="U_RPQTY";
    public static final String U_Weight="U_Weight";
    public static final String U_Width="U_Width";
    public static final String U_Lenght="U_Lenght";
    public static final String U_Height="U_Height";
    public static final String U_Commit="U_Commit";
    public static final String U_IsQA="U_IsQA";
    public static final String U_ContainerNo="U_ContainerNo";
    public static final String U_SealNo="U_SealNo";
    /**
     * The columns from here on come in pairs that differ only by an R or D marker, so code
     * handling one side must pick the matching twin.
     */
    public static final String U_STATUSRECEIVE="U_STATUSRECEIVE";
    public static final String U_STATUSDELIVERY="U_STATUSDELIVERY";
    public static final String U_RREASON="U_RREASON";
    public static final String U_DREASON="U_DREASON";
    public static final String U_ISCHECK_ITEM_R="U_ISCHECK_ITEM_R";
    public static final String U_ISCHECK_ITEM_D="U_ISCHECK_ITEM_D";
    public static final String U_COMMITITEM_R_IMG="U_COMMITITEM_R_IMG";
    public static final String U_COMMITITEM_D_IMG="U_COMMITITEM_D_IMG";
    public static final String U_isEdit="U_isEdit";
    public static final String U_Status="U_Status";
    public static final String U_Ref="U_Ref";
    public static final String U_Line="U_Line";
    public static final String U_ITEMRIMGFILE="U_ITEMRIMGFILE";
    public static final String U_ITEMRIMGNAME="U_ITEMRIMGNAME";
    public static final String U_ITEMDIMGFILE="U_ITEMDIMGFILE";
    public static final String U_ITEMDIMGNAME="U_ITEMDIMGNAME";
    /**
     * The Java names U_ITEMDIMGNAME2 to 5 hold the literals U_ITEMDIMGNAME1 to 4, so map stored
     * columns by literal rather than by the digit in the Java name.
     */
    public static final String U_ITEMDIMGNAME2="U_ITEMDIMGNAME1";
    public static final String U_ITEMDIMGNAME3="U_ITEMDIMGNAME2";
    public static final String U_ITEMDIMGNAME4="U_ITEMDIMGNAME3";
    public static final String U_ITEMDIMGNAME5="U_ITEMDIMGNAME4";
}
