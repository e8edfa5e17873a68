/*
 * Shows a non-cancelable dialog where the user picks a reject reason for the job named by the
 * JOBID extra. The spinner lists the reason rows whose U_TYPE is 'J' or empty, sorted by name,
 * after a placeholder entry whose code is "not". Each real selection writes its code straight into
 * that job's U_RejectCode. OK returns the chosen code in the "data" extra. Cancel clears
 * U_RejectCode and returns "cancel".
 */
package com.calnetia.skyfrog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.calnetia.R;
import com.calnetia.adapter.SpinnerAdapter;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.model.master.MasterModel;

import java.util.ArrayList;

public class RejectReasonActivity extends Activity {

	/**
	 * Both OK and Cancel return this same result code, so a caller can tell the outcomes apart
	 * only by the "data" extra.
	 */
	public static int REASON_REJECT_CODE = 1700;
	String jobid;
	Spinner spinner;
	/**
	 * Holds the last real reason code chosen, which OK returns, while spinnerString tracks the
	 * current selection and is "not" while the placeholder is shown.
	 */
	String SpinnerSelect;
	ArrayList<MasterModel> masterModels = new ArrayList<MasterModel>();
	String spinnerString = null;
	Transaction_Language transaction;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		transaction = new Transaction_Language(getApplicationContext());
		
		jobid = getIntent().getStringExtra("JOBID");
		
		SharedPreferences myPref_Language = getSharedPreferences("SKYFROG",Activity.MODE_PRIVATE);	
		// Local labels are used only when the stored LANGUAGE value equals "Local", ignoring case;
		// a missing preference counts as "English".
		boolean languageLocal = myPref_Language.getString("LANGUAGE", "English").equalsIgnoreCase("Local");
		
		String headBtn;
		String unHeadBtn;
		
		if (languageLocal) {
			headBtn = "ตกลง";
			unHeadBtn = "ยกเลิก";
		} else {
			headBtn = "OK";
			unHeadBtn = "Cancel";
		}
		

		SettingMain_Language lang = new SettingMain_Language(getApplicationContext());
		String head;
		// The Vietnamese check runs after the preference check and overrides both button labels;
		// in every other case the title is the local-language prompt, even when the English
		// buttons were chosen above.
		if (lang.IsVietnameseLanguage()) {
			headBtn = "OK";
			head = "Vui lòng chọn lý do từ chối";
			unHeadBtn = "Hủy bỏ";
		} else{
			head = "กรุณาเลือกเหตุผล";
		}
		

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.reject_reason_new);
		// With cancel disabled, back and outside touches cannot close the dialog, so only the two
		// buttons end the activity.
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDark);
		dialog.setTitle(head);
		
		spinner = (Spinner) dialog.findViewById(R.id.reasonSpinner);
		Button skip = (Button) dialog.findViewById(R.id.skip);
		Button skip_cancel = (Button) dialog.findViewById(R.id.skip_cancel);
		skip.setText(headBtn);
		skip_cancel.setText(unHeadBtn);
		

		ContentResolver c = getContentResolver();
		
		// The placeholder sits at index 0 so the spinner opens on it, and the selection and OK
		// handlers both test for its "not" code.
		masterModels.add(new MasterModel(0,"not", transaction.getTitleReason(),transaction.getTitleReason(),"")); 
		Cursor cCompare = c.query(SkyFrogProvider.RES_CONTENT_URI, null, "U_TYPE = 'J' OR U_TYPE = '' ", null,"U_ITEMNAME ASC");
		// With no matching rows the list holds only the placeholder, so OK can never pass its
		// check.
		if (cCompare.getCount() > 0) {
			cCompare.moveToFirst();
			do {
				MasterModel masterModel = new MasterModel();
				masterModel.setName(cCompare.getString(cCompare.getColumnIndex("U_ITEMNAME")));
				masterModel.setCode(cCompare.getString(cCompare.getColumnIndex("U_ITEMNO")));
				masterModel.setDescription(cCompare.getString(cCompare.getColumnIndex("U_TYPE")));
				masterModels.add(masterModel);
			} while (cCompare.moveToNext());
		}
		
		SpinnerAdapter adapter = new SpinnerAdapter(this, masterModels);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				spinnerString = masterModels.get(position).getCode();
				spinnerString = masterModels.get(position).getCode();
				if (!spinnerString.equals("not")) {
					ContentValues valueUpdate = new ContentValues();
					spinnerString = masterModels.get(position).getCode();
					if (spinnerString!=null) {
						SpinnerSelect = spinnerString;	
						valueUpdate.put("U_RejectCode", spinnerString);
					}
					// The job row is updated on every real selection, so the database already
					// holds the latest pick before OK is pressed.
					getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI,valueUpdate, "U_JOBID = ?", new String[]{String.valueOf(jobid)});
				} else {
					spinnerString = "not";
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pressing OK while the placeholder is selected only shows the prompt as a toast
				// and keeps the dialog open.
				if (spinnerString.equals("not")) {
					Toast.makeText(getApplicationContext(),transaction.getTitleReason() , Toast.LENGTH_SHORT).show();
				}else{
					setResult(REASON_REJECT_CODE, new Intent().putExtra("data",SpinnerSelect));
					RejectReasonActivity.this.finish();
				}
			}
		});
		skip_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContentValues valueUpdate = new ContentValues();
				// Writing an empty string undoes any reason code that earlier selections already
				// stored for this job.
				valueUpdate.put("U_RejectCode","");
				getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI,valueUpdate, "U_JOBID = ?", new String[]{String.valueOf(jobid)});
				dialog.dismiss();
				setResult(REASON_REJECT_CODE, new Intent().putExtra("data","cancel"));
				RejectReasonActivity.this.finish();
			}
		});
		
		dialog.show();
	}
}
