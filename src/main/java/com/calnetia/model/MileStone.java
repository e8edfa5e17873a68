/*
 * A milestone record, plus two readers that build a list of records from a content provider query.
 * Each reader walks the cursor from the first row to the last, fills a new MileStone from the
 * named columns and returns the list. The list is empty when the cursor is null or has no rows,
 * and the cursor is closed in both cases. The readers differ in one way: one takes the URI,
 * projection and sort order from the caller and leaves U_Status unread. The other queries
 * SkyFrogProvider.MMT_CONTENT_URI with all columns, sorts by U_MilestoneID ascending and also
 * reads U_Status.
 */
package com.calnetia.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.calnetia.database.SkyFrogProvider;

import java.util.ArrayList;

public class MileStone {
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Neither reader sets this, so every record comes back with it false.
     */
    private boolean isSelected;

    public String
            U_MilestoneID,
            U_Name,
            U_IsActive,
            MileStoneType,
            JobType,
            U_Status,
            U_Date;

    /**
     * The projection must include U_MilestoneID, U_Name, U_IsActive, MileStoneType, JobType and
     * U_Date, because each of these is read by name. U_Status stays null in the results.
     */
    public ArrayList<MileStone> getMileStones(Context context, Uri uri, String[] projection, String selection
            , String[] selectionArg, String sortOrder){
        Cursor cursor = context.getContentResolver()
                .query(uri, projection, selection, selectionArg, sortOrder);

        ArrayList<MileStone> list = new ArrayList<>();
        if(cursor != null && cursor.getCount() != 0){
            cursor.moveToFirst();
            do {
                MileStone mileStone = new MileStone();
                mileStone.U_MilestoneID = cursor.getString(cursor.getColumnIndex("U_MilestoneID"));
                mileStone.U_Name = cursor.getString(cursor.getColumnIndex("U_Name"));
                mileStone.U_IsActive = cursor.getString(cursor.getColumnIndex("U_IsActive"));
                mileStone.MileStoneType = cursor.getString(cursor.getColumnIndex("MileStoneType"));
                mileStone.JobType = cursor.getString(cursor.getColumnIndex("JobType"));
                mileStone.U_Date = cursor.getString(cursor.getColumnIndex("U_Date"));

                list.add(mileStone);

            } while (cursor.moveToNext());

        }
        if (cursor != null) cursor.close();
        return list;
    }

    /**
     * mSelection is passed with no selection arguments, so any values it needs must be written
     * into the string itself.
     */
    public ArrayList<MileStone> getMileStones(Context context, String mSelection){
        Cursor cursor = context.getContentResolver()
                .query(SkyFrogProvider.MMT_CONTENT_URI, null, mSelection, null
                        , "U_MilestoneID ASC");

        ArrayList<MileStone> list = new ArrayList<>();
        if(cursor != null && cursor.getCount() != 0){
            cursor.moveToFirst();
            do {
                MileStone mileStone = new MileStone();
                mileStone.U_MilestoneID = cursor.getString(cursor.getColumnIndex("U_MilestoneID"));
                mileStone.U_Name = cursor.getString(cursor.getColumnIndex("U_Name"));
                mileStone.U_IsActive = cursor.getString(cursor.getColumnIndex("U_IsActive"));
                mileStone.MileStoneType = cursor.getString(cursor.getColumnIndex("MileStoneType"));
                mileStone.JobType = cursor.getString(cursor.getColumnIndex("JobType"));
                mileStone.U_Status = cursor.getString(cursor.getColumnIndex("U_Status"));
                mileStone.U_Date = cursor.getString(cursor.getColumnIndex("U_Date"));

                list.add(mileStone);

            } while (cursor.moveToNext());

        }
        if (cursor != null) cursor.close();
        return list;
    }
}
