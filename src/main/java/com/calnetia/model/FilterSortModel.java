/*
 * Builds the job-type entries for filtering and sorting. GetJobtype reads job headers through JobH
 * and joins their U_Type values into an IN clause. It queries the find-job-type provider with that
 * clause and wraps each row in a new FilterSortModel marked as checked. getListJobhType then turns
 * such a list into its job numbers.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;

import java.util.ArrayList;

public class FilterSortModel {

	
	public FilterSortModel() {
	}
	
	public FilterSortModel(Context context) {
		this._Context = context;
	}
	
	private String JobType;
	
	private String JobNumber;
	
	private Context _Context;
	
	private boolean Checkis =false;
	
	/**
	 * getJobType and getJobNumber replace a null field with "" and keep it, so they never return
	 * null.
	 */
	public String getJobType() {
		if(JobType == null){
			JobType = "";
		}
		return JobType;
	}
	public void setJobType(String jobType) {
		JobType = jobType;
	}
	public String getJobNumber() {
		if(JobNumber == null){
			JobNumber = "";
		}
		return JobNumber;
	}
	public void setJobNumber(String jobNumber) {
		JobNumber = jobNumber;
	}
	
	public boolean isCheckis() {
		return Checkis;
	}

	public void setCheckis(boolean checkis) {
		Checkis = checkis;
	}
	
	/**
	 * Needs an instance made with the Context constructor, because it reads _Context both for JobH
	 * and for the content resolver. Every returned entry starts with Checkis set to true.
	 */
	public ArrayList<FilterSortModel> GetJobtype(){
		ArrayList<JobH> _arrListJobH = new ArrayList<JobH>();
		JobH jobH = new JobH(_Context);
		_arrListJobH = jobH.getJobHs("", null, "U_JobTypeNo", null, null);
		ArrayList<FilterSortModel> _ArrListJobType = new ArrayList<FilterSortModel>();

		ContentResolver CRJobH = _Context.getContentResolver();
		Cursor CursorJobH = null;
		FilterSortModel filterSortJobH;
		String _JoinJobTypeJobH ="";
		
		// Build a comma separated list of the job types used by the job headers
		for(int i = 0; i < _arrListJobH.size(); i ++){
			// For headers with U_Type 1, 3 and 3 this yields "1, 3, 3"; duplicates are kept, and
			// the IN test matches each number once either way.
			_JoinJobTypeJobH += (_JoinJobTypeJobH.isEmpty()?"":", ") + _arrListJobH.get(i).U_Type;
		}
		
		
		// The joined values go into the selection text unquoted, and no selection arguments are
		// passed.
		CursorJobH = CRJobH.query(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, null,
				"U_JobtypeNumber in (" + _JoinJobTypeJobH+")", null, null);

		if (CursorJobH != null && CursorJobH.getCount() > 0) {
			CursorJobH.moveToFirst();
			do {
				filterSortJobH = new FilterSortModel(_Context);
				filterSortJobH.JobType = CursorJobH.getString(CursorJobH.getColumnIndex("U_Jobtype"));
				filterSortJobH.JobNumber = CursorJobH.getString(CursorJobH.getColumnIndex("U_JobtypeNumber"));
				filterSortJobH.setCheckis(true);
				_ArrListJobType.add(filterSortJobH);
			} while (CursorJobH.moveToNext());
		}
		// The cursor is closed whether or not it held rows; there is no catch here, so an
		// exception from the query or the loop reaches the caller.
		if (CursorJobH != null) {
			CursorJobH.close();
		}
		return  _ArrListJobType ;
	}
	
	/**
	 * Keeps the input order, giving one job number per entry, and "" where that number was null.
	 */
	public ArrayList<String> getListJobhType(ArrayList<FilterSortModel> ListObjJobType){
		ArrayList<String> listJobType = new ArrayList<String>();
		for(int i = 0; i < ListObjJobType.size(); i ++){
			listJobType.add(ListObjJobType.get(i).getJobNumber());
		}
		return listJobType;
	}
}
