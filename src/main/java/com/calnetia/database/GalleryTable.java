/*
 * Defines the gallery table's column names, from image id and path to location and commit columns,
 * as static constants on a never-instantiated abstract class.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class GalleryTable implements BaseColumns{
    public static final String id = "_id";
    public static final String U_IMG_ID = "U_IMG_ID";
    public static final String U_GalleryPath = "U_GalleryPath";
    public static final String U_GalleryName = "U_GalleryName";
    public static final String U_Key = "U_Key";//contactID of jobh
    public static final String U_Ref = "U_Ref";//jobid of jobh
    public static final String U_Encode = "U_Encode";// tel of contact ,customercode,or Jobtypeno or ect.
    public static final String U_GalleryComment = "U_GalleryComment";
    public static final String U_Date = "U_Date";
    public static final String U_Lat = "U_Lat";
    public static final String U_LNG = "U_LNG";
    public static final String U_IsProfile = "U_IsProfile";
    public static final String U_Commit = "U_Commit";
    /**
     * Its literal photoID lacks the U_ prefix that the other columns here carry, so build queries
     * from this constant rather than retyping a guessed name.
     */
    public static final String PHOTO_ID = "photoID";

}
