/*
 * Loads the rating row whose State is 'N' for one job number from the content provider into a
 * Satisfaction, returning an empty Satisfaction when there is no such row.
 */
package com.calnetia.manager;

import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.Satisfaction;
import com.calnetia.utils.Contextor;

public class SatisfactionManager {
    public Satisfaction getSatisfaction(String jobNo) {
        Satisfaction satisfaction = new Satisfaction();
        Cursor cursor = null;
        Context context = Contextor.getInstance().getContext();
        // The job number is a selection argument, while State 'N' is fixed in the condition text.
        String conditionTxt = "JobNo = ? AND State = 'N'";
        cursor = context.getContentResolver().query(
                SkyFrogProvider.RATING_CONTENT_URI,
                null,
                conditionTxt,
                new String[]{String.valueOf(jobNo)},
                null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            try{
                DBHelper dbHelper = new DBHelper(cursor);

                // Only the first matching row is read. All three values are read before any is
                // set, so if a read throws, no field is set and the exception is only printed.
                int Rate = dbHelper.getInt("Point");
                String reasonCode = dbHelper.getString("ReasonID");
                String remark = dbHelper.getString("Remark");

                satisfaction.setRate(Rate);
                satisfaction.setReasonCode(reasonCode);
                satisfaction.setRemark(remark);
            }catch (Exception ex){
                cursor.close();
                ex.printStackTrace();
            }

            cursor.close();
        }

        return satisfaction;
    }
}
