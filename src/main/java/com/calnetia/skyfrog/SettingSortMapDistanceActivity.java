/*
 * Distance-order screen for the map that does its work inside onCreate. After building the labels,
 * it writes Job (still empty), Sort "ASC", value2, CheckMap true and CheckSequence false to the
 * "sort" preferences and commits them. It then requests finish(). The spinner, button and list
 * setup around that call still runs, because finish() does not end onCreate early.
 */
package com.calnetia.skyfrog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.adapter.FilterAdapter;
import com.calnetia.controller.MainApplication;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.model.FilterSortModel;
import com.calnetia.model.GetConfigValue;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class SettingSortMapDistanceActivity extends Activity {


	private MainApplication controller;

	private Spinner sp2;
	private Button btn_sort ,btn_cancle;
	private String str_can,str_ok,str_orderby,str_title,str_jobno,
					str_customer,str_createdate,str_pickuppoint,str_droppoint,str_Ascending,str_Descending;
	private TextView txt_orderby;
	private String position,position2;
	/**
	 * sortby is never assigned in this class, so "Job" is saved as an empty string.
	 */
	private String sortby = "" , order = "";
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private ArrayList<String> label1= null, label2= null;

	private FilterAdapter faAdapter ;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_layout_map);
		
		InitWidget();
		SettingLANGUAGE();
		
		FilterSortModel fSortModel = new FilterSortModel(getApplicationContext());
		SetLabel();
		setTitle(str_title);

		pref = getSharedPreferences("sort", MODE_PRIVATE);
		editor = pref.edit();
		
		// Read before the writes below, so the spinner preselects the previously saved label.
		String value2 = pref.getString("value2", "");

		// Saved immediately on creation rather than on OK, with Sort fixed to "ASC" whatever the
		// spinner shows.
		editor.putString("Job", sortby);
		editor.putString("Sort", "ASC");
		editor.putString("value2", position2);
		// true marks distance mode, while SettingSortActivity writes false under the same key.
		editor.putBoolean("CheckMap", true);
		editor.putBoolean("CheckSequence", false);
		editor.commit();
		
		ArrayAdapter<String> data ;

		data= new ArrayAdapter<String>(getApplicationContext(), R.layout.txt_spiner_item,label2);
		sp2.setAdapter(data);
		sp2.setSelection(data.getPosition(value2));
		
		
		// sort order
		sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// Index order follows label2: near-to-far, or Ascending, first.
				switch (arg2) {
				case 0:		order = "ASC";  break;
				case 1:	 	order = "DESC";	 break;   
				}
				
				position2 = label2.get(arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		
	/*---------------ปุ่มตกลง-----------------------------------------*/
		btn_sort.setOnClickListener(new View.OnClickListener() {
	
			public void onClick(View arg0) {
				
				
			}
		});
	/*------------------------------------------------------------------*/
		
		
	/*---------------ปุ่ม cancle-----------------------------------------*/
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				finish();			
			}
		});
	/*------------------------------------------------------------------*/
		
		finish();
		
		
/*----------------------LISTVIEW ARRAYSTATUS--------------------------------------------------------*/
		
		
		ArrayList<FilterSortModel> customers = new ArrayList<FilterSortModel>();
		// Runs after finish() has been requested, since finish() only schedules the close.
		customers = fSortModel.GetJobtype();
		this.faAdapter = new FilterAdapter(getApplicationContext(), R.layout.row_filter,customers);
		
/*----------------------LISTVIEW--END---------------------------------------------------------------*/

		
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	
	
	/**
	 * Builds the same nine fixed entries and configured references 5 to 12 as the column-sort
	 * screen, but without the due dates. Only label2 feeds a spinner here.
	 */
	private void SetLabel(){
		
		GetConfigValue GetValueConfig = new GetConfigValue(getApplicationContext());
		GetValueConfig.GetValueConfig();
		
		
		SettingJob_Language SetU_Language = new SettingJob_Language(SettingSortMapDistanceActivity.this);
		
		label1 = new ArrayList<String>();
		label1.add(str_jobno);
		label1.add(str_customer);
		label1.add(str_createdate);
		label1.add(str_pickuppoint);
		label1.add(str_droppoint);
		label1.add(SetU_Language.getU_Ref1());
		label1.add(SetU_Language.getU_Ref2());
		label1.add(SetU_Language.getU_Ref3());
		label1.add(SetU_Language.getU_Ref4());
		
		if(GetValueConfig.Reference5 != "") {label1.add(SetU_Language.getU_Ref5());  }
		if(GetValueConfig.Reference6 != "") 	label1.add(SetU_Language.getU_Ref6());
		if(GetValueConfig.Reference7 != "") 	label1.add(SetU_Language.getU_Ref7());
		if(GetValueConfig.Reference8 != "") 	label1.add(SetU_Language.getU_Ref8());
		
		if(GetValueConfig.Reference9 != "") 	label1.add(SetU_Language.getU_Ref9());
		if(GetValueConfig.Reference10 != "") 	label1.add(SetU_Language.getU_Ref10());
		if(GetValueConfig.Reference11 != "") 	label1.add(SetU_Language.getU_Ref11());
		if(GetValueConfig.Reference12 != "") 	label1.add(SetU_Language.getU_Ref12());
		
		
		label2 = new ArrayList<String>();
		label2.add(str_Ascending);
		label2.add(str_Descending);
		
		
		txt_orderby.setText(str_orderby);
		
		btn_sort.setText(str_ok);
		btn_cancle.setText(str_can);
}
	
	
/**
 * Only the direction and button texts are localized here: English by default, Thai when "LANGUAGE"
 * is "Local", with no Vietnamese branch.
 */
private void SettingLANGUAGE(){
		
		String str = getSharedPreferences("SKYFROG", MODE_PRIVATE).getString("LANGUAGE", "English");
		
		
		str_can=  "Cancel" ;
		str_ok = "OK";
		str_orderby = "Distance";
		
		//เบื้องต้น
		str_Ascending = "Ascending";
		str_Descending = "Descending";
		
		if(str.equalsIgnoreCase("Local")){
			str_can ="ยกเลิก";
			str_ok = "ตกลง";
			str_orderby = "ระยะทาง";
			str_Ascending = "จากใกล้ไปไกล";
			str_Descending = "จากไกลไปใกล้";
			
		}
		
	}
	
	
	
	private void InitWidget(){
		sp2 = (Spinner) findViewById(R.id.SPORDERBY);
		btn_sort = (Button) findViewById(R.id.BTN_OK_SORT);
		btn_cancle = (Button) findViewById(R.id.BTN_CAN_SORT);
		txt_orderby = (TextView) findViewById(R.id.txt_orderby);
		
		controller = (MainApplication) getApplication();
	}
	
}
