/*
 * Loads job header rows for a list of job IDs from the content provider into JobH objects, once at
 * construction. The list is kept and can be read or replaced through getJobhs and setJobhs. Each
 * ID is queried separately, and only its first matching row is used. IDs with no row are skipped,
 * so the result keeps input order but can be shorter than the input.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;

import java.util.ArrayList;

public class signCameraModel {

	/**
	 * Replaced by a fresh list each time getJobHs runs.
	 */
	ArrayList<JobH> jobhs;

	public signCameraModel(Context context, ArrayList<String> JobIds) {
		jobhs = getJobHs(context, JobIds);

	}

	/**
	 * Resets the field first and then fills it, so the value returned and the field refer to the
	 * same list. Duplicate IDs produce duplicate entries, and a null list throws.
	 */
	public ArrayList<JobH> getJobHs(Context context, ArrayList<String> JobIds) {
		jobhs = new ArrayList<JobH>();
		for (int i = 0; i < JobIds.size(); i++) {
			String selection = "U_JOBID = ?";
			ContentResolver cr = context.getContentResolver();
			Cursor dbCursor = null;
			// Each ID is bound as a selection argument in its own query.
			dbCursor = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection,
					new String[] { JobIds.get(i).toString() }, null);
			// A null or empty cursor adds nothing. When several rows match, only the first one is
			// read.
			if (dbCursor != null && dbCursor.getCount() != 0) {
				dbCursor.moveToFirst();
				JobH jobh = new JobH();
				jobh.U_JOBID = dbCursor.getString(dbCursor
						.getColumnIndex("U_JOBID"));
				jobh.U_BPNAME = dbCursor.getString(dbCursor
						.getColumnIndex("U_BPNAME"));
				jobh.U_Status = dbCursor.getString(dbCursor
						.getColumnIndex("U_Status"));
				jobh.U_AddSource = dbCursor.getString(dbCursor
						.getColumnIndex("U_AddSource"));
				jobh.U_AddDesctination = dbCursor.getString(dbCursor
						.getColumnIndex("U_AddDesctination"));
				jobh.U_AttachName = dbCursor.getString(dbCursor
						.getColumnIndex("U_AttachName"));
				jobh.U_DetailSource = dbCursor.getString(dbCursor
						.getColumnIndex("U_DetailSource"));
				jobh.U_DetailDesctination = dbCursor.getString(dbCursor
						.getColumnIndex("U_DetailDesctination"));
				jobh.U_DManimg = dbCursor.getString(dbCursor
						.getColumnIndex("U_DManimg"));
				jobh.U_DManimg2 = dbCursor.getString(dbCursor
						.getColumnIndex("U_DManimg2"));
				jobh.U_DManimg3 = dbCursor.getString(dbCursor
						.getColumnIndex("U_DManimg3"));
				jobh.U_DManimg4 = dbCursor.getString(dbCursor
						.getColumnIndex("U_DManimg4"));
				jobh.U_DManimg5 = dbCursor.getString(dbCursor
						.getColumnIndex("U_DManimg5"));
				jobh.U_RManimg = dbCursor.getString(dbCursor
						.getColumnIndex("U_RManimg"));
				jobh.U_Ref1 = dbCursor.getString(dbCursor
						.getColumnIndex("U_Ref1"));
				jobh.U_Ref2 = dbCursor.getString(dbCursor
						.getColumnIndex("U_Ref2"));
				jobh.U_Ref3 = dbCursor.getString(dbCursor
						.getColumnIndex("U_Ref3"));
				jobh.U_Ref4 = dbCursor.getString(dbCursor
						.getColumnIndex("U_Ref4"));
				jobh.U_Ref5 = dbCursor.getString(dbCursor
						.getColumnIndex("U_Ref5"));
				jobh.U_Ref6 = dbCursor.getString(dbCursor
						.getColumnIndex("U_Ref6"));
				jobh.U_Ref7 = dbCursor.getString(dbCursor
						.getColumnIndex("U_Ref7"));
				jobh.U_Ref8 = dbCursor.getString(dbCursor
						.getColumnIndex("U_Ref8"));
				jobh.U_Ref9 = dbCursor.getString(dbCursor
						.getColumnIndex("U_Ref9"));
				jobh.U_Ref10 = dbCursor.getString(dbCursor
						.getColumnIndex("U_Ref10"));
				jobh.U_Ref11 = dbCursor.getString(dbCursor
						.getColumnIndex("U_Ref11"));
				jobh.U_Ref12 = dbCursor.getString(dbCursor
						.getColumnIndex("U_Ref12"));
				jobh.U_Remark = dbCursor.getString(dbCursor
						.getColumnIndex("U_Remark"));
				jobh.U_RDUEDATE = dbCursor.getString(dbCursor
						.getColumnIndex("U_RDUEDATE"));
				jobh.U_DDUEDATE = dbCursor.getString(dbCursor
						.getColumnIndex("U_DDUEDATE"));
				jobh.U_RDate = dbCursor.getString(dbCursor
						.getColumnIndex("U_RDate"));
				jobh.U_DDate = dbCursor.getString(dbCursor
						.getColumnIndex("U_DDate"));
				jobh.U_LoadID = dbCursor.getString(dbCursor
						.getColumnIndex("U_LoadID"));
				jobh.U_RPOI = dbCursor.getString(dbCursor
						.getColumnIndex("U_RPOI"));
				jobh.U_DPOI = dbCursor.getString(dbCursor
						.getColumnIndex("U_DPOI"));
				jobh.U_Priority = dbCursor.getString(dbCursor
						.getColumnIndex("U_Priority"));
				jobh.U_Commit_R = dbCursor.getString(dbCursor
						.getColumnIndex("U_Commit_R"));
				jobh.U_Commit_S = dbCursor.getString(dbCursor
						.getColumnIndex("U_Commit_S"));
				jobh.U_Amount = dbCursor.getString(dbCursor
						.getColumnIndex("U_Amount"));
				jobh.U_ACK = dbCursor.getString(dbCursor
						.getColumnIndex("U_ACK"));
				jobh.U_RejectCode = dbCursor.getString(dbCursor
						.getColumnIndex("U_RejectCode"));
                // A null reject code becomes "", while the other fields may stay null.
                if (jobh.U_RejectCode == null) {
                    jobh.U_RejectCode = "";
                }
				jobhs.add(jobh);
			}
			// Each cursor is closed inside the loop, before the next ID is queried.
			if (dbCursor != null) {
				dbCursor.close();
			}
		}
		return jobhs;
	}

	/**
	 * Returns the held list itself, so a change made by the caller changes this model's list.
	 */
	public ArrayList<JobH> getJobhs() {
		return jobhs;
	}

	public void setJobhs(ArrayList<JobH> jobhs) {
		this.jobhs = jobhs;
	}

}
