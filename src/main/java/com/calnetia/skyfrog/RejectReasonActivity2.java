/*
 * Shows an activity laid out as a small dialog where the user picks a reject reason for one job at
 * a given list position. Prompt and button labels come from language.json under
 * ConstanstURL.pathLang, falling back to Transaction_Language texts. The reason list is read from
 * the content provider and headed by a "not" placeholder. Confirming a real reason writes
 * U_RejectCode for the JOBID row, then posts EventsReject.RjectData with the position and code on
 * TimeBus before finishing. The activity registers on TimeBus in onCreate and unregisters in
 * onStop and onDestroy. After layout the window is resized to its content, and a touch outside it
 * closes the activity.
 */
package com.calnetia.skyfrog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.adapter.SpinnerAdapter;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.event.EventsReject;
import com.calnetia.event.TimeBus;
import com.calnetia.language.Transaction_Language;
import com.calnetia.model.master.MasterModel;
import com.calnetia.utils.ConstanstURL;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RejectReasonActivity2 extends Activity implements View.OnClickListener{

	String jobid;
	Spinner spinner;
	String SpinnerSelect;
	ArrayList<MasterModel> masterModels;
	String spinnerString = null;
	Transaction_Language transaction;
	/**
	 * Taken from the "position" extra, defaulting to 0, and echoed back in the posted event so the
	 * receiver can tell which entry the reason belongs to.
	 */
	int position;
	
	boolean checkOnclick = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reject_reason_2);
		TimeBus.getInstance().register(this);
		File file = null;
		BufferedReader br = null;
		StringBuilder stringBuilder = new StringBuilder();
		transaction = new Transaction_Language(getApplicationContext());
		
		try{
			file = new File(ConstanstURL.pathLang, "language.json");
			br = new BufferedReader(new FileReader(file));
			String readLine = null;
			// Lines are joined with no separators; on an IOException the text keeps whatever was
			// read, which may be nothing.
			while ((readLine = br.readLine()) != null) {
				stringBuilder.append(readLine);
			}
			br.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		String head = stringBuilder.toString();
		String headBtn = transaction.getTitleReason();
		String unHeadBtn = transaction.getYes();
		// If the text is not valid JSON or lacks the expected keys, both labels keep their
		// Transaction_Language defaults.
		try{
			JSONObject objLanguage = new JSONObject(head);
			JSONObject object_2 = objLanguage.getJSONObject("job_can_not_signature_reason");
			headBtn = object_2.getString("selectReason");
			unHeadBtn = object_2.getString("btnOk");
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		SharedPreferences myPref_Language = getSharedPreferences("SKYFROG",MODE_PRIVATE);
		String headBtnNew =  transaction.getYes();
		// With "Local", the OK label becomes btnOk from the file (or its fallback) and the prompt
		// stays selectReason; otherwise OK uses getYes and the prompt is a fixed English sentence.
		if (myPref_Language.getString("LANGUAGE", "English").equalsIgnoreCase("Local")) {
			headBtnNew = unHeadBtn;
		} else {
			headBtnNew = transaction.getYes();
			headBtn = "Please select reject reason.";
		}
		
		
		TextView dialog_test = (TextView) findViewById(R.id.widget_text);
		dialog_test.setText(headBtn);
		
		Intent intent = getIntent();
		jobid = intent.getStringExtra("JOBID");
		position = intent.getIntExtra("position", 0);
		
		Button skip = (Button) findViewById(R.id.skip);
		Button skip_cancel = (Button) findViewById(R.id.skip_cancel);
		skip.setText(headBtnNew);
		skip_cancel.setText(transaction.getNo());
		
		skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A placeholder selection raises an alert with a single dismiss button and leaves
				// the activity open.
				if (spinnerString.equals("not")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(RejectReasonActivity2.this);
					builder.setMessage(transaction.getTitleReason()).setPositiveButton(transaction.getYes(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}else{
					// Here the reason code is stored only on confirmation, not on each spinner
					// change.
					ContentValues valueUpdate = new ContentValues();
					valueUpdate.put("U_RejectCode", spinnerString);
					getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI,valueUpdate, "U_JOBID = ?", new String[]{String.valueOf(jobid)});
					
					EventsReject.RjectData rjectData = new EventsReject.RjectData(position,spinnerString);
					TimeBus.getInstance().post(rjectData);
					finish();
				}
			}
		});
		skip_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel finishes without touching the database or posting an event.
				finish();
			}
		});
		spinner = (Spinner) findViewById(R.id.reasonSpinner);
		ContentResolver c = getContentResolver();
		
		masterModels = new ArrayList<MasterModel>();
		// Index 0 is the "not" placeholder, so the spinner starts on it and OK refuses until a
		// real reason is chosen.
		masterModels.add(new MasterModel(0,"not", transaction.getTitleReason(),transaction.getTitleReason(),"")); 
		Cursor cCompare = c.query(SkyFrogProvider.RES_CONTENT_URI, null, "U_TYPE = 'J' OR U_TYPE = '' ", null,"U_ITEMNAME ASC");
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
				// Selection only records the code; nothing is persisted until OK.
				if (!spinnerString.equals("not")) {
					if (spinnerString!=null) {
						SpinnerSelect = spinnerString;	
					}
				} else {
					spinnerString = "not";
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		View view = this.getWindow().getDecorView();
		final View warp_dialog_box = findViewById(R.id.warp_dialog_box);
		// Posting defers the resize until the box has been laid out and its measured size is
		// known.
		warp_dialog_box.post(new Runnable() {	
			@Override
			public void run() {
				Log.d("skyfrog", "Height = " + warp_dialog_box.getHeight());
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
				lp.gravity = Gravity.CENTER;
				// Boxes wider than 480 px get a 700 px window, others 480 px, and the height is
				// the box height plus 15; for a 520×300 box the window becomes 700×315.
				if (warp_dialog_box.getWidth() > 480) {
					lp.width = 700;
				}else {
					lp.width = 480;
				}
				lp.height = warp_dialog_box.getHeight() + 15;
			
				getWindowManager().updateViewLayout(view, lp);

			}
		});
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		Rect dialogBounds = new Rect();
		getWindow().getDecorView().getHitRect(dialogBounds);
		// The touch point, taken relative to the window, is checked against the decor view's hit
		// rectangle; a touch outside it finishes the activity with an animation, but the event is
		// still dispatched normally.
		if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
			finish();
			overridePendingTransition(R.anim.grow_from_bottomleft_to_topright, 0);
		}
		return super.dispatchTouchEvent(event)	;
	}

	@Override
	public void onClick(View v) {
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TimeBus.getInstance().unregister(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		TimeBus.getInstance().unregister(this);
	}
}
