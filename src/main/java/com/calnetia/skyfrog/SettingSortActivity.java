/*
 * Lets the user choose a job-list sort column and direction, and tick job types to filter by.
 * onCreate must run InitWidget and SettingLANGUAGE before SetLabel, because SetLabel writes the
 * localized strings into the widgets and builds the spinner lists from them. The last choices are
 * read back from the "sort" preferences to preselect both spinners. The spinner listeners keep the
 * chosen column code, direction and label text in fields. The OK button saves those fields to
 * "sort", saves the ticked job numbers as the "FilterJobType" set in the default preferences, and
 * closes the screen.
 */
package com.calnetia.skyfrog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.adapter.FilterAdapter;
import com.calnetia.controller.MainApplication;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.model.FilterSortModel;
import com.calnetia.model.GetConfigValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("deprecation")
public class SettingSortActivity extends Activity {


	private MainApplication controller;

	private Spinner sp1 , sp2;
	private Button btn_sort ,btn_cancle;
	private String str_can,str_ok,str_sortby,str_orderby,str_title,str_jobno,
					str_customer,str_createdate,str_pickuppoint,str_droppoint,str_Ascending,str_Descending
					,str_date_due_recive,str_date_due_sent;
	private TextView txt_sortby,txt_orderby;
	/**
	 * Label texts of the current spinner selections, saved as "value" and "value2" so the next
	 * visit can find them again by text.
	 */
	private String position,position2;
	/**
	 * Column code and SQL-style direction; both stay empty until a spinner listener assigns them.
	 */
	private String sortby = "" , order = "";
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	/**
	 * Spinner entries built by SetLabel: label1 lists sort fields, label2 lists the two
	 * directions.
	 */
	private ArrayList<String> label1= null, label2= null;
	private ListView lv ;

	private FilterAdapter faAdapter ;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_layout);
		
		InitWidget();
		SettingLANGUAGE();
		
		// Kept only to load the job-type rows for the filter list near the end of onCreate.
		FilterSortModel fSortModel = new FilterSortModel(getApplicationContext());
		SetLabel();
		setTitle(str_title);

		// The "sort" file holds the last choice; "value" and "value2" hold label text, not
		// indexes.
		pref = getSharedPreferences("sort", MODE_PRIVATE);
		editor = pref.edit();
		
		String value = pref.getString("value", "");
		String value2 = pref.getString("value2", "");
	
		ArrayAdapter<String> data ;
	
		data= new ArrayAdapter<String>(getApplicationContext(), R.layout.txt_spiner_item,label1);
		data.setDropDownViewResource(R.layout.txt_spiner_item);
		
		sp1.setAdapter(data);
		// The match is by text, so a saved label only matches in the language it was saved in; for
		// example "Customer" saved in English has no match once the Thai labels are active.
		sp1.setSelection(data.getPosition(value));
		
		data= new ArrayAdapter<String>(getApplicationContext(), R.layout.txt_spiner_item,label2);
		data.setDropDownViewResource(R.layout.txt_spiner_item);
		
		sp2.setAdapter(data);
		sp2.setSelection(data.getPosition(value2));
		
		
		// sort field
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// The index maps straight to a column only for the fixed entries 0 to 8. From
				// index 9 on, the mapping assumes every optional reference is present, so the
				// checks below correct it. For example, if only Ref5 and Ref6 are configured,
				// index 11 is the ReciveDue label; the switch picks U_Ref7, and the due-date check
				// then resets it to U_RDUEDATE.
				switch (arg2) {
				case 0:		sortby  = "U_JOBID";		break;
				case 1:	 	sortby  = "U_BPNAME";	    break;   
				case 2:	 	sortby  = "U_CDATE";		break;
				case 3:		sortby  = "U_AddDesctination";	break;
				case 4:	 	sortby  = "U_DetailDesctination";		break;
				
				case 5:		sortby  = "U_Ref1";	    break;   
				case 6:	 	sortby  = "U_Ref2";			break;
				case 7:		sortby  = "U_Ref3";		    break;
				case 8:	 	sortby  = "U_Ref4";			break;
				
				case 9:		sortby  = "U_Ref5";	    break;   
				case 10:	sortby  = "U_Ref6";			break;
				case 11:	sortby  = "U_Ref7";		    break;
				case 12:	sortby  = "U_Ref8";			break;
				case 13:	sortby  = "U_Ref9";			break;
				case 14:	sortby  = "U_Ref10";	    break;   
				case 15:	sortby  = "U_Ref11";		break;
				case 16:	sortby  = "U_Ref12";	    break;   
				case 17:	sortby  = "U_RDUEDATE";			break;
				case 18:	sortby  = "U_DDUEDATE";		break;
			}
				
				position = label1.get(arg2);
				// Ref5..12 are in label1 only when configured, so they and the due dates may stand
				// earlier; their columns are found by label text.
				if (arg2 >= 9) {
					// Label texts are compared with equals, so if two configured references share
					// a label, the first match in this chain wins.
					SettingJob_Language refLang = new SettingJob_Language(SettingSortActivity.this);
					if (position.equals(refLang.getU_Ref5())) sortby = "U_Ref5";
					else if (position.equals(refLang.getU_Ref6())) sortby = "U_Ref6";
					else if (position.equals(refLang.getU_Ref7())) sortby = "U_Ref7";
					else if (position.equals(refLang.getU_Ref8())) sortby = "U_Ref8";
					else if (position.equals(refLang.getU_Ref9())) sortby = "U_Ref9";
					else if (position.equals(refLang.getU_Ref10())) sortby = "U_Ref10";
					else if (position.equals(refLang.getU_Ref11())) sortby = "U_Ref11";
					else if (position.equals(refLang.getU_Ref12())) sortby = "U_Ref12";
				}
				// These checks run for every index and after the reference checks, so a due-date
				// label always decides the column.
				if (position.equals(str_date_due_recive)) sortby = "U_RDUEDATE";
				if (position.equals(str_date_due_sent)) sortby = "U_DDUEDATE";
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// sort order
		sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				switch (arg2) {
				// Index order follows label2: Ascending first, then Descending.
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
				
				// "Job" and "Sort" carry the values the job list sorts on, while "value" and
				// "value2" carry only the labels used for preselection.
				editor.putString("Job", sortby);
				editor.putString("Sort", order);
				editor.putString("value", position);
				editor.putString("value2", position2);
				// false marks a column sort; the distance screen writes true under the same key.
				editor.putBoolean("CheckMap", false);
				editor.commit();
				
				ArrayList<FilterSortModel> stateList = faAdapter.get_fAdapters();
				Set<String> setJT = new HashSet<String>();
				for (int i = 0; i < stateList.size(); i++) {
					Log.e("stateList",stateList.get(i).getJobNumber());
					FilterSortModel state = stateList.get(i);
					
					// Only ticked rows are collected; the HashSet drops repeated job numbers, and
					// if nothing is ticked an empty set is stored.
					if (state.isCheckis() == true) {//ใส่เช็คที่checkเลือกเท่านั้น
						setJT.add(state.getJobNumber());
					}
				}
				
				// The job-type filter goes to the default preferences, a different file from
				// "sort".
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editorJT = prefs.edit();
				editorJT.putStringSet("FilterJobType", setJT).commit();
				
				finish();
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
		
		
/*----------------------LISTVIEW ARRAYSTATUS--------------------------------------------------------*/
		
		
		ArrayList<FilterSortModel> customers = new ArrayList<FilterSortModel>();
		// The empty list is replaced by the job types from FilterSortModel, one row per type.
		customers = fSortModel.GetJobtype();
		ListView lv1 = (ListView)findViewById(R.id.listview_Filter_);
		// The OK listener reads faAdapter only when clicked, so assigning it here, after the
		// listener is set, is early enough.
		this.faAdapter = new FilterAdapter(getApplicationContext(), R.layout.row_filter,customers);
		lv1.setAdapter(this.faAdapter);
		
/*----------------------LISTVIEW--END---------------------------------------------------------------*/

		
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	
	
	/**
	 * Builds label1 from nine fixed entries, then any configured references 5 to 12, then the two
	 * due dates, giving 11 to 19 entries. It also writes the localized texts onto the labels and
	 * buttons.
	 */
	private void SetLabel(){
		
		GetConfigValue GetValueConfig = new GetConfigValue(getApplicationContext());
		// Loads the config reference fields that the checks below read.
		GetValueConfig.GetValueConfig();
		
		
		SettingJob_Language SetU_Language = new SettingJob_Language(SettingSortActivity.this);
		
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
		
		// Each optional reference is added only when its config field passes the check. Leaving
		// one out shifts every later entry down, which the index handling in the sort-field
		// listener has to absorb.
		if(GetValueConfig.Reference5 != "") {label1.add(SetU_Language.getU_Ref5());  }
		if(GetValueConfig.Reference6 != "") 	label1.add(SetU_Language.getU_Ref6());
		if(GetValueConfig.Reference7 != "") 	label1.add(SetU_Language.getU_Ref7());
		if(GetValueConfig.Reference8 != "") 	label1.add(SetU_Language.getU_Ref8());
		
		if(GetValueConfig.Reference9 != "") 	label1.add(SetU_Language.getU_Ref9());
		if(GetValueConfig.Reference10 != "") 	label1.add(SetU_Language.getU_Ref10());
		if(GetValueConfig.Reference11 != "") 	label1.add(SetU_Language.getU_Ref11());
		if(GetValueConfig.Reference12 != "") 	label1.add(SetU_Language.getU_Ref12());
		
		label1.add(str_date_due_recive);
		label1.add(str_date_due_sent);
		
		
		label2 = new ArrayList<String>();
		label2.add(str_Ascending);
		label2.add(str_Descending);
		
		txt_sortby.setText(str_sortby);
		txt_orderby.setText(str_orderby);
		
		btn_sort.setText(str_ok);
		btn_cancle.setText(str_can);
}
	
	
/**
 * Sets English texts first and overwrites them with Thai when the stored "LANGUAGE" value is
 * "Local", ignoring case. A missing value reads as "English". The Vietnamese check runs last, so
 * it wins over Local.
 */
private void SettingLANGUAGE(){
		
		String str = getSharedPreferences("SKYFROG", MODE_PRIVATE).getString("LANGUAGE", "English");
		
		
		str_can=  "Cancel" ;
		str_ok = "OK";
		str_sortby = "Sort by";
		str_orderby = "Order by";
		str_title =  " Sort Job";
		
		//เบื้องต้น
		str_jobno =   "Job No";
		str_customer = "Customer";
		str_createdate = "Create Date";
		str_pickuppoint = "Pick up Point";
		str_droppoint = "Drop Point";
		str_Ascending = "Ascending";
		str_Descending = "Descending";
		
		str_date_due_recive =  "ReciveDue";
		str_date_due_sent =   "SentDue";
		
		if(str.equalsIgnoreCase("Local")){
			str_can ="ยกเลิก";
			str_ok = "ตกลง";
			str_sortby = "เรียงข้อมูล";
			str_orderby = "เรียงลำดับจาก";
			str_title = " เรียงข้อมูลใบงาน";
			
			str_jobno = "หมายเลขงาน";
			str_customer = "ลูกค้า";
			str_createdate = "วันที่สร้าง";
			str_pickuppoint = "จุดรับงาน";
			str_droppoint = "จุดส่งงาน";
			str_Ascending = "จากน้อยไปมาก";
			str_Descending = "จากมากไปน้อย";
			
			str_date_due_recive =  "วันที่กำหนดรับ";
			str_date_due_sent =   "วันที่กำหนดส่ง";
		}
		
		// vietnamese
		Boolean IsVietnamese = new SettingMain_Language(getApplicationContext()).IsVietnameseLanguage();
		if (IsVietnamese) {
			str_can = "Hủy bỏ";
			str_ok = "OK";
			str_sortby = "Sắp xếp theo";
			str_orderby = "Đặt bởi";
			str_title = "Sắp xếp công việc";

			// เบื้องต้น
			str_jobno = "Công việc thứ";
			str_customer = "Khách hàng";
			str_createdate = "Tạo ngày";
			str_pickuppoint = "Điểm nhận";
			str_droppoint = "Điểm thả";
			str_Ascending = "Tăng dần";
			str_Descending = "Giảm dần";

			str_date_due_recive = "Hạn nhận";
			str_date_due_sent = "Hạn gửi";
		}
	}
	
	
	
	/**
	 * listview_Filter_ is the same view that onCreate looks up again to attach faAdapter.
	 */
	private void InitWidget(){
		sp1 = (Spinner) findViewById(R.id.SP_SORTBY);
		sp2 = (Spinner) findViewById(R.id.SPORDERBY);
		btn_sort = (Button) findViewById(R.id.BTN_OK_SORT);
		btn_cancle = (Button) findViewById(R.id.BTN_CAN_SORT);
		txt_sortby = (TextView) findViewById(R.id.txt_sortby);
		txt_orderby = (TextView) findViewById(R.id.txt_orderby);
		lv = (ListView) findViewById(R.id.listview_Filter_);
		
		controller = (MainApplication) getApplication();
	}
	
}
