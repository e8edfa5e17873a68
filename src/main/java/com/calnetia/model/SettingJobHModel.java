/*
 * Loads one row of job-header display flags from the provider's setting-job table into string
 * fields that each start as "Y". The constructor runs the load at once, and
 * notifySettingJobHDataChange can be called again to refresh the same instance. The twelve ref
 * flags fall back to "N" when their column is null. The job-type flag is always "Y". Getters
 * return only the cached values and never query the provider.
 */
package com.calnetia.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.utils.LOG;

public class SettingJobHModel {
	/**
	 * A field keeps its default "Y" when the load fails before reaching it, for example when the
	 * table has no rows.
	 */
	String S_jobNO = "Y";
	String S_customer = "Y";
	String S_jobType = "Y";
	String S_point = "Y";
	String S_ref1 = "Y";
	String S_ref2 = "Y";
	String S_ref3 = "Y";
	String S_ref4 = "Y";
	String S_ref5 = "Y";
	String S_ref6 = "Y";
	String S_ref7 = "Y";
	String S_ref8 = "Y";
	String S_ref9 = "Y";
	String S_ref10 = "Y";
	String S_ref11 = "Y";
	String S_ref12 = "Y";
	String S_dueDate = "Y";
	String S_remark = "Y";

	private Context context;

	/**
	 * The context is stored first because the query needs it, and the query then runs
	 * synchronously inside the constructor.
	 */
	public SettingJobHModel(Context context) {
		this.context = context;
		notifySettingJobHDataChange();
	}

	public String getS_jobNO() {
		return S_jobNO;
	}

	public String getS_customer() {
		return S_customer;
	}

	public String getS_point() {
		return S_point;
	}

	public String getS_ref1() {
		return S_ref1;
	}

	public String getS_ref2() {
		return S_ref2;
	}

	public String getS_ref3() {
		return S_ref3;
	}

	public String getS_ref4() {
		return S_ref4;
	}

	public String getS_ref5() {
		return S_ref5;
	}

	public String getS_ref6() {
		return S_ref6;
	}

	public String getS_ref7() {
		return S_ref7;
	}

	public String getS_ref8() {
		return S_ref8;
	}

	public String getS_ref9() {
		return S_ref9;
	}

	public String getS_ref10() {
		return S_ref10;
	}

	public String getS_ref11() {
		return S_ref11;
	}

	public String getS_ref12() {
		return S_ref12;
	}

	public String getS_dueDate() {
		return S_dueDate;
	}

	public String getS_remark() {
		return S_remark;
	}

	/**
	 * Returns the literal "Y" rather than the field, so the result depends neither on the table
	 * nor on S_jobType.
	 */
	public String getS_jobType() {
		return "Y";
	}

	public void notifySettingJobHDataChange() {
		Uri uri = SkyFrogProvider.SETTING_JOB_CONTENT_URI;

		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, null);

		// On an empty table, moveToFirst returns false and the first getString throws. The catch
		// below logs this, and every field keeps its earlier value.
		cursor.moveToFirst();

		try {  
			S_jobNO = cursor.getString(cursor.getColumnIndex("U_JOBNO"));
			S_customer = cursor.getString(cursor.getColumnIndex("U_Customer"));
			S_point = cursor.getString(cursor.getColumnIndex("U_Point"));
			S_ref1 = cursor.getString(cursor.getColumnIndex("U_Ref1"));
			S_ref2 = cursor.getString(cursor.getColumnIndex("U_Ref2"));
			S_ref3 = cursor.getString(cursor.getColumnIndex("U_Ref3"));
			S_ref4 = cursor.getString(cursor.getColumnIndex("U_Ref4"));
			S_ref5 = cursor.getString(cursor.getColumnIndex("U_Ref5"));
			S_ref6 = cursor.getString(cursor.getColumnIndex("U_Ref6"));
			S_ref7 = cursor.getString(cursor.getColumnIndex("U_Ref7"));
			S_ref8 = cursor.getString(cursor.getColumnIndex("U_Ref8"));
			S_ref9 = cursor.getString(cursor.getColumnIndex("U_Ref9"));
			S_ref10 = cursor.getString(cursor.getColumnIndex("U_Ref10"));
			S_ref11 = cursor.getString(cursor.getColumnIndex("U_Ref11"));
			S_ref12 = cursor.getString(cursor.getColumnIndex("U_Ref12"));
			S_dueDate = cursor.getString(cursor.getColumnIndex("U_DueDate"));
			S_remark = cursor.getString(cursor.getColumnIndex("U_Remark"));
			S_jobType = "Y";

			// Only the ref columns get a null fallback. A null job number, customer, point, due
			// date or remark stays null and is returned as is.
			if(S_ref1 == null){
				S_ref1 = "N";
			}
			if(S_ref2 == null){
				S_ref2 = "N";
			}
			if(S_ref3 == null){
				S_ref3 = "N";
			}
			if(S_ref4 == null){
				S_ref4 = "N";
			}
			if(S_ref5 == null){
				S_ref5 = "N";
			}
			if(S_ref6 == null){
				S_ref6 = "N";
			}
			if(S_ref7 == null){
				S_ref7 = "N";
			}
			if(S_ref8 == null){
				S_ref8 = "N";
			}
			if(S_ref9 == null){
				S_ref9 = "N";
			}
			if(S_ref10 == null){
				S_ref10 = "N";
			}
			if(S_ref11 == null){
				S_ref11 = "N";
			}
			if(S_ref12 == null){
				S_ref12 = "N";
			}

		} catch (Exception e) {
			new LOG(e.toString(), this.getClass().getSimpleName().toString(),context).WriteLog();
			e.printStackTrace();
		}
		cursor.close();

	}

}
