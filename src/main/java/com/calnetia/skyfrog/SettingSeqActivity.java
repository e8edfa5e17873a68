/*
 * Shows a screen for choosing ascending or descending order by distance, with captions in English
 * or a local language picked by the SKYFROG LANGUAGE preference. onCreate builds the labels,
 * restores the last stored order label into the spinner from the "sort" preferences and writes new
 * sort values there. It then sets the DROP_SEQ "dropshow" flag and calls finish, so the screen
 * closes right after it is created. The spinner listener keeps the chosen order in the order and
 * position2 fields.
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

public class SettingSeqActivity extends Activity{

private Button btn_sort;
private Button btn_cancle;
private Spinner sp1,sp2;
private FilterAdapter faAdapter;
private String position,position2;
private ArrayList<String>label1,label2;
private String sortby="",order="";
private MainApplication controller;
private SharedPreferences pref;
private SharedPreferences.Editor editor;
private String str_jobno,str_customer,str_pickuppoint,str_droppoint,str_createdate;
private String str_ok,str_can,str_sortby,str_orderby,str_Descending,str_Ascending,str_title;
private TextView txt_orderby;

@SuppressWarnings({ "unchecked", "rawtypes" })
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.sort_layout_map);
	
	InitWidget();
	// Must run before SetLabel, which copies these strings into the views and lists.
	SettingLANGUAGE();
	FilterSortModel fs= new FilterSortModel(getApplicationContext());
	SetLabel();
	
	this.setTitle(str_title);
	
	pref = getSharedPreferences("sort",
			MODE_PRIVATE);
	editor = pref.edit();
	
	// Read before the editor below overwrites value2, so the spinner can reselect the stored
	// label; an empty or unknown label gives position -1.
	String addres = pref.getString("value2", "");
	
	// At this point sortby is still "" and position2 has not been set by the listener.
	editor.putString("Job", sortby);
	editor.putString("Sort", "ASC");
	editor.putString("value2", position2);
	editor.putBoolean("CheckSequence", true);
	editor.putBoolean("CheckMap", false);
	// commit writes synchronously, so the values are stored before the adapter is built.
	editor.commit();


	
	ArrayAdapter<CharSequence> adapter_type1 = new ArrayAdapter(getApplicationContext(), R.layout.txt_spiner_item,label2);
    sp2.setAdapter(adapter_type1);
    sp2.setSelection(adapter_type1.getPosition(addres));
	sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

	 
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			
				// Positions follow label2's order: 0 is Ascending, 1 is Descending; any other
				// position leaves order unchanged.
				switch(position){
				case 0:
					order="ASC";
					break;
				case 1:
				    order="DESC";
				    break;
				}
                // Keeps the label text, the same form value2 is matched against when restoring the
                // selection.
                position2 = label2.get(position);
			
					
			}
	
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		
			
		});
	
        
	btn_sort.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
		
		
			
			
		}
		
	});
	
	btn_cancle.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			finish();
		}
		
	});

    SharedPreferences sh=getSharedPreferences("DROP_SEQ",MODE_PRIVATE);
    SharedPreferences.Editor editor1 = sh.edit();
    editor1.putBoolean("dropshow",true);
    // apply stores the flag asynchronously, unlike the commit above.
    editor1.apply();
	// finish only marks the activity to close; the lines below still run.
	finish();


ArrayList<FilterSortModel>fs2=new ArrayList<FilterSortModel>();
fs2=fs.GetJobtype();

faAdapter=new FilterAdapter(getApplicationContext(),R.layout.row_filter,fs2);

	
}
	
    @Override
	public void onBackPressed() {
		super.onBackPressed();
	      finish();
	}

	/**
	 * label1 always gets nine entries plus one per non-empty Reference5–Reference12 config value,
	 * so 9 to 17; label2 holds the two order captions the listener maps to ASC and DESC.
	 */
	private void SetLabel(){
		 GetConfigValue mode=new GetConfigValue(getApplicationContext());
			mode.GetValueConfig();
			
		SettingJob_Language lang=new SettingJob_Language(this);
		label1= new ArrayList<String>();
		label1.add(str_jobno);
		label1.add(str_customer);
		label1.add(str_createdate);
		label1.add(str_pickuppoint);
		label1.add(str_droppoint);
		label1.add(lang.getU_Ref1());
		label1.add(lang.getU_Ref2());
		label1.add(lang.getU_Ref3());
		label1.add(lang.getU_Ref4());
		if(!"".equals(mode.Reference5)){
			label1.add(lang.getU_Ref5());
		}
		if(!"".equals(mode.Reference6)){
			label1.add(lang.getU_Ref6());
		}
		if(!"".equals(mode.Reference7)){
			label1.add(lang.getU_Ref7());
		}
		if(!"".equals(mode.Reference8)){
			label1.add(lang.getU_Ref8());
		}
		if(!"".equals(mode.Reference9)){
			label1.add(lang.getU_Ref9());
		}
		if(!"".equals(mode.Reference10)){
			label1.add(lang.getU_Ref10());
		}
		if(!"".equals(mode.Reference11)){
			label1.add(lang.getU_Ref11());
		}
		if(!"".equals(mode.Reference12)){
			label1.add(lang.getU_Ref12());
		}
		label2= new ArrayList<String>();
		label2.add(str_Ascending);
		label2.add(str_Descending);
		
		
		txt_orderby.setText(str_orderby);
		btn_sort.setText(str_ok);
		btn_cancle.setText(str_can);
	}
	
	
	
	/**
	 * English is the default; only the stored value "Local", in any case, switches to the
	 * local-language captions.
	 */
	private void SettingLANGUAGE() {
		SharedPreferences log = getSharedPreferences("SKYFROG", MODE_PRIVATE);
		String language=log.getString("LANGUAGE", "English");
		str_can="Cancel";
		str_ok="OK";
		str_orderby="Distance";
		str_Ascending="Ascending";
		str_Descending="Descending";
	
		if(language.equalsIgnoreCase("Local")){
			str_can="ยกเลิก";
			str_ok="ตกลง";
			str_orderby="ระยะทาง";
			str_Ascending="จากใกล้ไปไกล";
			str_Descending="จากไกลไปใกล้";
			
		}
		
	}

	private void InitWidget() {
	sp2=(Spinner)findViewById(R.id.SPORDERBY);
	btn_sort=(Button)findViewById(R.id.BTN_OK_SORT);
	btn_cancle=(Button)findViewById(R.id.BTN_CAN_SORT);
	txt_orderby=(TextView)findViewById(R.id.txt_orderby);
	
	// The application object, cast to MainApplication.
	controller=(MainApplication)getApplication();
	}

	
	
}
