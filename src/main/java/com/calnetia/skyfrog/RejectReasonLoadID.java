/*
 * Shows a reject-reason picker in the activity's own layout, with the spinner bound directly to a
 * cursor of reason rows. Labels come from language.json under "job_can_not_signature_reason".
 * English labels replace them when LANGUAGE is not "Local", and Vietnamese labels replace both.
 * Every selection, including the spinner's initial one, writes the chosen U_ITEMNO into
 * U_RejectCode on each job listed in the "joblist" extra. The OK button only finishes. Window
 * sizing and outside-touch closing work as in the multi-job dialog.
 */
package com.calnetia.skyfrog;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.utils.ConstanstURL;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RejectReasonLoadID extends Activity implements View.OnClickListener{

	Spinner spinner;
	ArrayList<String> joblist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.reject_reason);

		// These defaults stay in place when the file is missing or the JSON cannot be parsed.
		String jsonString;
		StringBuilder buf = new StringBuilder();
		String tvTitle="กรุณาเลือกเหตุผล";
		String skip="ตกลง";
		File file = new File(ConstanstURL.pathLang,"language.json");
		BufferedReader json = null;
		try {
			json = new BufferedReader(new FileReader(file));
			String str;
			while ((str = json.readLine()) != null) {
				buf.append(str);
			}
			// An IOException is swallowed and leaves buf as far as it was read; an empty buffer
			// then makes JSONObject throw and the defaults are kept.
			json.close();
		} catch (IOException e) {

		}
		jsonString = buf.toString();
		try {
			JSONObject object = new JSONObject(jsonString);
			JSONObject list = object.getJSONObject("job_can_not_signature_reason");
			// If "selectReason" is found but "btnOk" is missing, the title changes while skip
			// keeps its default.
			tvTitle= list.getString("selectReason");
			skip= list.getString("btnOk");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		String MobileLanguage_ = getSharedPreferences("SKYFROG", Context.MODE_PRIVATE).getString("LANGUAGE", "English");

		// Any language other than "Local" discards the JSON labels in favour of English ones.
		if(!MobileLanguage_.equalsIgnoreCase("Local")){
			tvTitle="Please select reject reason.";
			skip = "OK";
		}


		final TextView tv = (TextView) findViewById(R.id.widget_text);

		final SettingMain_Language languageSetting  = new SettingMain_Language(getApplicationContext());

		// Runs last, so Vietnamese wins over both the JSON and the English labels.
		if (languageSetting.IsVietnameseLanguage()) {
			tvTitle = "Vui lòng chọn lý do từ chối";
			skip = "OK";
		}
		tv.setText(tvTitle);


		joblist = getIntent().getStringArrayListExtra("joblist");

		final Button skipButton = (Button) findViewById(R.id.skip);

		skipButton.setText(skip);
		// Finishes without calling setResult, so the caller receives the activity's default
		// RESULT_CANCELED; the selection has already been written.
		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();


			}
		});

		ContentResolver mCR = getContentResolver();

		// Same reason filter as the dialog variants, but with no sort order and no placeholder
		// row, so the first reason is selected on open.
		Cursor mCursor = mCR.query(SkyFrogProvider.RES_CONTENT_URI, null, "U_TYPE = 'J' OR U_TYPE = ''", null, null);
		int num = mCursor.getCount();
		// Only U_ITEMNAME is shown, in text1 of spinner_item; the null projection also keeps
		// U_ITEMNO for the selection handler.
		final String[] from = new String[] { "U_ITEMNAME" };
		final int[] to = new int[] { android.R.id.text1 };

		// fill adapter
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.spinner_item, mCursor, from, to, num);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner = (Spinner) findViewById(R.id.reasonSpinner);
		spinner.setAdapter(adapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
									   long arg3) {


				// For a cursor adapter, the selected item is the shared cursor moved to the chosen
				// row, so U_ITEMNO is read from that row.
				Cursor rs = (Cursor) spinner.getSelectedItem();

				ContentValues val = new ContentValues();

				// When there is no cursor or no code, val stays empty and the updates below carry
				// no values.
				if(rs != null){
					String SpinnerSelect = rs.getString(rs
							.getColumnIndex("U_ITEMNO"));
					if(SpinnerSelect!=null){
						val.put("U_RejectCode", SpinnerSelect);
					}

				}

				ContentResolver mCR = getContentResolver();
				// Writes the code to each job id in the list, one update per id.
				for(int i=0;i<joblist.size();i++){
					mCR.update(SkyFrogProvider.JOBH_CONTENT_URI, val, "U_JOBID = ?",
							new String[] { joblist.get(i) });
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});


	}
	/**
	 * Empty body; the OK button uses its own anonymous listener.
	 */
	@Override
	public void onClick(View v) {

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
		super.onAttachedToWindow();
		final	View view = getWindow().getDecorView();
		final View wrap = findViewById(R.id.warp_dialog_box);
		// Posted so it runs after layout. The width snaps to 700 when the wrapper is wider than
		// 480 and to 480 otherwise, and the height is the wrapper's plus 15.
		wrap.post(new Runnable() {
			@Override
			public void run() {
				Log.d("skyfrog","Height = "+wrap.getHeight());
				int width;
				int height;
				WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
				params.gravity = Gravity.CENTER;
				width = wrap.getWidth();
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
	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Rect dialogBounds = new Rect();
		// The decor view's hit rectangle is the window's own area; a touch outside it finishes
		// with the grow animation, and the event still goes to super.
		getWindow().getDecorView().getHitRect(dialogBounds);
		if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
			// A touch outside the dialog bounds closes it.
			finish();
			overridePendingTransition(R.anim.grow_from_bottomleft_to_topright, 0);
		}
		return super.dispatchTouchEvent(ev);
	}

}
