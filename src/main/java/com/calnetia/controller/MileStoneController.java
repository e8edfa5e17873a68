/*
 * Reads and deletes milestone rows for jobs through the app's content provider, using the
 * milestone table URI. getMileStoneModel queries uncommitted rows for one job and turns each row
 * into a MileStoneModel through addMilestone. delateMileStoneMain deletes rows for a batch of job
 * IDs, building its IN clause with getJobNoPlaceholders so the IDs go in as bound arguments.
 * getJobNoArr builds the same IN clause with the IDs quoted straight into the SQL text instead.
 */
package com.calnetia.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.milestone.MileStoneCheckDBHelper;
import com.calnetia.model.MileStoneModel;

import java.util.ArrayList;
import java.util.List;

public class MileStoneController {

    MileStoneCheckDBHelper mileStDBHelper;
    private Context mContext;

    public MileStoneController(Context pContext) {
        this.mContext = pContext;
        mileStDBHelper = new MileStoneCheckDBHelper(mContext);
    }

    /**
     * isB picks the status filter: true returns only rows with U_JobStatus 'B', false returns
     * every other status. Both cases also require U_commit = 'N'. An empty list comes back when no
     * rows match.
     */
    public List<MileStoneModel> getMileStoneModel(String jobNo, boolean isB) {
        ContentResolver contentResolver = mContext.getContentResolver();
        List<MileStoneModel> milestoneModel = new ArrayList<>();
        String selection = "";
        String[] selectionArgs = new String[]{String.valueOf(jobNo)};

        if (isB) {
            selection = "U_commit = 'N' AND U_JOBID = ? AND U_JobStatus = 'B'";
            Cursor cursor = contentResolver.query(SkyFrogProvider.TMILESTONE_CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // A row that fails to convert, for example one whose U_Lat is not numeric, is
                    // logged and skipped, so the loop goes on to the next row.
                    try {
                        DBHelper dbHelper = new DBHelper(cursor);
                        addMilestone(milestoneModel, dbHelper);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } else {
            selection = "U_commit = 'N' AND U_JOBID = ? AND U_JobStatus <> 'B'";
            Cursor cursor = contentResolver.query(SkyFrogProvider.TMILESTONE_CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    try {
                        DBHelper dbHelper = new DBHelper(cursor);
                        addMilestone(milestoneModel, dbHelper);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        }
        return milestoneModel;
    }

    /**
     * Any action other than "R" is treated as "B". Status 'A' rows and 'M50000' milestones are
     * handled the same way for both actions: 'A' rows are always deleted, 'M50000' rows are always
     * kept. For example, IDs ["J1","J2"] with action "X" give "U_JOBID in(?,?) AND U_MilestoneID
     * != 'M50000' AND ( U_JobStatus ='B' OR U_JobStatus = 'A')".
     */
    public void delateMileStoneMain(ArrayList<String> array, String action) {
        // Returning early here matters, because getJobNoPlaceholders(0) returns "" and the
        // selection would then start with " AND".
        if (array.isEmpty()) return;

        if(!action.equals("R")) action="B";
        else action="R";

        String selection =getJobNoPlaceholders(array.size())+" AND  U_MilestoneID != 'M50000' AND ( U_JobStatus ='" + action  + "' OR U_JobStatus = 'A')";
        String[] selectionArgs = array.toArray(new String[0]);
        Log.e("delateMileStoneMain",selection);
        mContext.getContentResolver().delete(SkyFrogProvider.TMILESTONE_CONTENT_URI, selection, selectionArgs);

    }

    /**
     * Produces one "?" per job ID, so that selectionArgs lines up with it position by position. A
     * count of 3 gives "U_JOBID in(?,?,?)".
     */
    private String getJobNoPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "U_JOBID in(?" : ",?");
            if (i == count - 1) {
                sb.append(")");
            }
        }
        return sb.toString();
    }

    /**
     * Each single quote in an ID is doubled, so O'B becomes 'O''B'. ["A","O'B"] therefore yields
     * "U_JOBID in('A','O''B')", and an empty list yields "".
     */
    public String getJobNoArr(ArrayList<String> array){

        String sArr ="";
        for(int i = 0;i<array.size();i++){

            if(i == 0){
                sArr+="U_JOBID in(";
                sArr+="'"+array.get(i).replace("'", "''")+"'";

            }else
            {
                sArr+=",'"+array.get(i).replace("'", "''")+"'";
            }

            if(i==array.size()-1){
                sArr+=")";
            }
        }

        return sArr;
    }




    /**
     * Double.parseDouble throws on a null or non-numeric coordinate, and that exception reaches
     * the catch in getMileStoneModel.
     */
    private void addMilestone(List<MileStoneModel> milestoneModel, DBHelper dbHelper) {
        MileStoneModel m = new MileStoneModel();
        m.setJobNo(dbHelper.getString("U_JOBID"));
        m.setMilestoneID(dbHelper.getString("U_MilestoneID"));
        m.setCreateDate(dbHelper.getString("U_CreateDate"));
        m.setJobStatus(dbHelper.getString("U_JobStatus"));
        m.setLat(Double.parseDouble(dbHelper.getString("U_Lat")));
        m.setLng(Double.parseDouble(dbHelper.getString("U_Lng")));
        m.setRefCode(dbHelper.getString("U_RefCode"));
        milestoneModel.add(m);

        Log.d("checkallstatuss","Upload refcode : " + m.getRefCode());
    }

}
