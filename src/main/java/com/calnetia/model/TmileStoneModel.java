/*
 * Reads milestone rows for a set of job ids from the provider's milestone table and copies each
 * row's columns into a new instance with public string fields. getListMilestoneStamp builds the
 * WHERE clause with getJobHSelection, runs the query, and closes the cursor after reading.
 */
package com.calnetia.model;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.calnetia.database.SkyFrogProvider;

import java.util.ArrayList;

public class TmileStoneModel {
	public String U_HHID;
	public String U_JOBID;
	public String U_MilestoneID;
	public String U_JobStatus;
	public String U_Lat;
	public String U_Lng;
	public String U_RefCode;
	public String U_commit;
	public String U_CreateDate;

	/**
	 * Returns an empty list, never null, when the cursor is null or has no rows. The given ids are
	 * matched against U_JOBID.
	 */
	public ArrayList<TmileStoneModel> getListMilestoneStamp(Context context,ArrayList<String> listhhid) {
		String selection = getJobHSelection(listhhid);
		
		Uri uri = SkyFrogProvider.TMILESTONE_CONTENT_URI;
		Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
		ArrayList<TmileStoneModel> array = new ArrayList<TmileStoneModel>();
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			do {
				TmileStoneModel tmileStone = new TmileStoneModel();
				tmileStone.U_HHID = cursor.getString(cursor.getColumnIndex("U_HHID"));
				tmileStone.U_JOBID = cursor.getString(cursor.getColumnIndex("U_JOBID"));
				tmileStone.U_MilestoneID = cursor.getString(cursor.getColumnIndex("U_MilestoneID"));
				tmileStone.U_JobStatus = cursor.getString(cursor.getColumnIndex("U_JobStatus"));
				tmileStone.U_Lat = cursor.getString(cursor.getColumnIndex("U_Lat"));
				tmileStone.U_Lng = cursor.getString(cursor.getColumnIndex("U_Lng"));
				tmileStone.U_RefCode = cursor.getString(cursor.getColumnIndex("U_RefCode"));
				tmileStone.U_commit = cursor.getString(cursor.getColumnIndex("U_commit"));
				tmileStone.U_CreateDate = cursor.getString(cursor.getColumnIndex("U_CreateDate"));
				array.add(tmileStone);
			} while (cursor.moveToNext());
		}
		if (cursor != null) cursor.close();
		return array;
	}
	/**
	 * Builds an IN clause with each id quoted and escaped by sqlEscapeString, e.g. ["J1","J2"]
	 * gives U_JOBID in('J1','J2'). An empty list returns an empty string.
	 */
	public String getJobHSelection(ArrayList<String> listhhid) {
		String result = "";
		for(int i =0;i < listhhid.size(); i++)
		{
			if(i == 0){
				result = result +"U_JOBID in(";	
				result = result + DatabaseUtils.sqlEscapeString(listhhid.get(i));
			}
			else{
				
				result = result + ","  + DatabaseUtils.sqlEscapeString(listhhid.get(i));
			}
			
			// The closing parenthesis is added on the last pass, so a one-item list gives U_JOBID
			// in('J1').
			if( i == (listhhid.size() - 1))
			{
				result = result + ")" ;	
			}
		}
		return result;
	}
}
