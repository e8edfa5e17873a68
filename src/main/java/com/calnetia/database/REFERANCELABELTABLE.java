/*
 * Key-value label rows as static column names; the class name's spelling REFERANCE must stay as
 * written wherever it is imported.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class REFERANCELABELTABLE  implements BaseColumns {
    public static final String id="_id";
    public static final String keyname="keyname";
    public static final String keyvalue="keyvalue";//labelname depend by xtype--xtype=b,p=image
    public static final String xtype="xtype";//no_ref=horization ,rno=multi,pno=portrait
}
