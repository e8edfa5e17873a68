/*
 * Shows a dialog where the user picks a reject reason for several jobs at once. The reasons are
 * loaded from the provider and put behind a placeholder entry coded "not". Choosing a real reason
 * writes its code into U_RejectCode on each job header row listed in the "joblist" extra straight
 * away. OK returns that code with REASON_REJECT_CODE. Cancel blanks the column for the same jobs
 * and returns "cancel". The activity window is resized to its content after layout, and a touch
 * outside it finishes the activity.
 */
package com.calnetia.skyfrog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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

public class RejectReasonDropID extends Activity {
	/**
	 * Static, so every instance shares it; onCreate clears whatever list it last held and then
	 * points it at the current intent's "joblist" extra.
	 */
	static ArrayList<String> joblist = new ArrayList<String>();
	/**
	 * Used as the result code for both OK and Cancel instead of RESULT_OK, so the caller tells the
	 * two outcomes apart only by the "data" extra.
	 */
	public static int REASON_REJECT_CODE = 1700;
	/**
	 * Spinner backing list: index 0 is the placeholder and indexes 1 to n are the reason rows in
	 * name order, so a spinner position indexes this list directly.
	 */
	ArrayList<MasterModel> masterModels = new ArrayList<MasterModel>();
	Spinner spinner;
	String spinnerString=null;
	Transaction_Language transaction;
	/**
	 * Last real reason code chosen; OK sends it back as the "data" extra.
	 */
	protected String SpinnerSelect;
	String jobid;

	@Override
	protected void  onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.reject_reason);

		transaction = new Transaction_Language(getApplicationContext());

		joblist.clear();
		String tvTitle;
		String skip;
		String skip_cancel;
		joblist = getIntent().getStringArrayListExtra("joblist");
		String MobileLanguage_ = getSharedPreferences("SKYFROG", Context.MODE_PRIVATE).getString("LANGUAGE", "English");
		// Only the button labels differ between these branches; the title string is the same in
		// both.
		if (MobileLanguage_.equalsIgnoreCase("Local")) {
			tvTitle = "กรุณาเลือกเหตุผล";
			skip = "ตกลง";
			skip_cancel = "ยกเลิก";
		} else {
			tvTitle = "กรุณาเลือกเหตุผล";
			skip = "OK";
			skip_cancel = "Cancel";
		}

		SettingMain_Language languageSetting = new SettingMain_Language(
				getApplicationContext());
		// Checked after the LANGUAGE preference, so a Vietnamese setting overrides both earlier
		// label sets.
		if (languageSetting.IsVietnameseLanguage()) {
			tvTitle = "Vui lòng chọn lý do từ chối";
			skip = "OK";
			skip_cancel = "Hủy bỏ";
		}


		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.reject_reason_new);

		// Back presses and outside touches cannot dismiss the dialog, so it closes only through
		// its OK or Cancel button.
		dialog.setCancelable(false);

		dialog.getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDark);

		dialog.setTitle(tvTitle);
		final Spinner spinner = (Spinner) dialog.findViewById(R.id.reasonSpinner);
		final Button skipButton = (Button) dialog.findViewById(R.id.skip);
		final Button skipButton_cancel = (Button) dialog.findViewById(R.id.skip_cancel);

		skipButton.setText(skip);
		skipButton_cancel.setText(skip_cancel);

		ContentResolver mCR = getContentResolver();

		// First entry is a placeholder prompting the user to pick a reason
		masterModels.add(new MasterModel(0,"not", transaction.getTitleReason(),transaction.getTitleReason(),""));
		// Takes reasons whose U_TYPE is 'J' or empty, sorted by U_ITEMNAME; with no such rows the
		// spinner holds only the placeholder.
		Cursor c = mCR.query(SkyFrogProvider.RES_CONTENT_URI, null, "U_TYPE = 'J' OR U_TYPE = '' ", null, "U_ITEMNAME ASC");

		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				MasterModel model = new MasterModel();
				model.setName(c.getString(c.getColumnIndex("U_ITEMNAME")));
				model.setCode(c.getString(c.getColumnIndex("U_ITEMNO")));
				model.setDescription(c.getString(c.getColumnIndex("U_TYPE")));
				masterModels.add(model);
			} while (c.moveToNext());
		}


		spinner.setAdapter(new SpinnerAdapter(RejectReasonDropID.this, masterModels));


		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
									   long arg3) {
				// The spinner also reports its initial position 0, which sets spinnerString to
				// "not" before the user touches anything.
				spinnerString = masterModels.get(arg2).getCode();
				spinnerString = masterModels.get(arg2).getCode();
				// A real choice is saved at once, before OK. Picking another reason overwrites it,
				// and Cancel blanks it again.
				if(!spinnerString.equals("not")){

					ContentValues val = new ContentValues();
					spinnerString = masterModels.get(arg2).getCode();
					// A null code leaves val empty and SpinnerSelect at its previous value.
					if(spinnerString!=null){
						SpinnerSelect = spinnerString;
						val.put("U_RejectCode", spinnerString);
					}

					ContentResolver mCR = getContentResolver();
					// One update per job id, with the id bound to the "?" placeholder; a repeated
					// id just writes the same value again.
					for(int i=0;i<joblist.size();i++){

						mCR.update(SkyFrogProvider.JOBH_CONTENT_URI, val, "U_JOBID = ?",
								new String[] { joblist.get(i) });

					}
				}else{
					spinnerString = "not";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});


		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// While the placeholder is selected, OK shows the prompt as a toast and keeps the
				// dialog open. For example, picking a row with U_ITEMNO "R01" stores "R01" and OK
				// returns data "R01".
				if(spinnerString.equals("not")){
					Toast.makeText(getApplicationContext(), transaction.getTitleReason(), Toast.LENGTH_SHORT).show();
				}else{

					setResult(REASON_REJECT_CODE,(new Intent()).putExtra("data", SpinnerSelect));
					finish();
				}


			}
		});

		skipButton_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Blanks U_RejectCode for every listed job, undoing writes made on selection; this
				// also runs when no reason was ever chosen.
				ContentValues val = new ContentValues();
				val.put("U_RejectCode", "");
				ContentResolver mCR = getContentResolver();

				for(int i=0;i<joblist.size();i++){
					mCR.update(SkyFrogProvider.JOBH_CONTENT_URI, val, "U_JOBID = ?",
							new String[] { joblist.get(i) });
				}

				dialog.dismiss();
				setResult(REASON_REJECT_CODE,(new Intent()).putExtra("data", "cancel"));
				finish();


			}
		});

		dialog.show();


	}

	/**
	 * Returns the height when value equals "height" ignoring case; any other string returns the
	 * width.
	 */
	public static int getViewDimensions(View v,String value){
		int temp = 0;
		if(value.equalsIgnoreCase("height")){
			temp =  v.getHeight();
		}else{
			temp =  v.getWidth();
		}
		return temp;

	}
	@Override
	public void onAttachedToWindow() {

		final	View view = getWindow().getDecorView();
		final View wrap = findViewById(R.id.warp_dialog_box);
		// Posting to the wrapper view runs after layout, so its measured size is available.
		wrap.post(new Runnable() {
			@Override
			public void run() {
				Log.d("skyfrog","Height = "+wrap.getHeight());
				int width;
				int height;
				WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
				params.gravity = Gravity.CENTER;
				width = wrap.getWidth();
				// The width snaps to one of two sizes. A wrapper 600 wide and 300 tall gives a 700
				// by 315 window, and one 400 wide gives 480.
				if(width>480){
					width = 700;
				}else{
					width = 480;
				}
				params.width = width;
				height = 15 + wrap.getHeight() ;
				params.height = height;
				getWindowManager().updateViewLayout(view, params);
			}
		});

		super.onAttachedToWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Rect dialogBounds = new Rect();
		// The decor view's hit rectangle is the window's own area; the event is still passed to
		// super after finishing.
		getWindow().getDecorView().getHitRect(dialogBounds);
		if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
			// A touch outside the dialog bounds closes it.
			finish();
			overridePendingTransition(R.anim.grow_from_bottomleft_to_topright, 0);
		}
		return super.dispatchTouchEvent(ev);
	}
}
