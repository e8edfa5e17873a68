/*
 * Lets the user choose which job fields are turned on, stored as Y/N flags in the job-settings
 * table of the content provider. onCreate first binds and labels the views through InitID, then
 * reads the first settings row to tick the boxes. OK writes every box back through SaveSetting.
 * Reset loads default flags from the HCJ table in ResetSetting, ticks the boxes from them and
 * saves at once. The checkboxes are the shared state both save paths read, so InitID must run
 * before anything touches them, since the fields are null until then.
 */
package com.calnetia.skyfrog;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.model.GetConfigValue;
import com.calnetia.utils.LOG;

/**
 * Stored values are compared with "Y" exactly when loading, so "y" loads as unticked here, while
 * ResetSetting compares ignoring case.
 */
public class SettingJobActivity extends AppCompatActivity {

Button btnOK;
Button btnReset;
/**
 * One checkbox per settings column; each save path maps them to the U_ columns by hand.
 */
private CheckBox jobnoChk,customerChk,pointChk,remarkChk,duedateChk;
private CheckBox ref1Chk,ref2Chk,ref3Chk,ref4Chk,ref5Chk,ref6Chk,ref7Chk,ref8Chk,ref9Chk,ref10Chk,ref11Chk,ref12Chk;
private CheckBox checkBoxJobType;
/**
 * Containers for the Ref5–Ref12 boxes; InitID hides each one unless its config flag says "true",
 * but a hidden box keeps its checked state and is still saved.
 */
private LinearLayout linch5,linch6,linch7,linch8,linch9,linch10,linch11,linch12;
private TextView txt_settingjob,txt_settingref;
private Toolbar toolbar;



@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setup_menu_job);
		InitID();
		
		// No selection or sort order, and only the first row is read, so the table is handled as
		// one settings record.
		Cursor cursor=getContentResolver().query(SkyFrogProvider.SETTING_JOB_CONTENT_URI, null, null, null, null);
		// On an empty table moveToFirst returns false and the first getString throws; the catch
		// swallows it, leaving every box at its layout default.
		cursor.moveToFirst();
		
		try{
			String job=cursor.getString(cursor.getColumnIndex("U_JOBNO"));
			String customer=cursor.getString(cursor.getColumnIndex("U_Customer"));
			String point =cursor.getString(cursor.getColumnIndex("U_Point"));
			String ref1=cursor.getString(cursor.getColumnIndex("U_Ref1"));
			String ref2=cursor.getString(cursor.getColumnIndex("U_Ref2"));
			String ref3=cursor.getString(cursor.getColumnIndex("U_Ref3"));
			String ref4=cursor.getString(cursor.getColumnIndex("U_Ref4"));
			String ref5=cursor.getString(cursor.getColumnIndex("U_Ref5"));
			String ref6=cursor.getString(cursor.getColumnIndex("U_Ref6"));
			String ref7=cursor.getString(cursor.getColumnIndex("U_Ref7"));
			String ref8=cursor.getString(cursor.getColumnIndex("U_Ref8"));
			String ref9=cursor.getString(cursor.getColumnIndex("U_Ref9"));
			String ref10=cursor.getString(cursor.getColumnIndex("U_Ref10"));
			String ref11=cursor.getString(cursor.getColumnIndex("U_Ref11"));
			String ref12=cursor.getString(cursor.getColumnIndex("U_Ref12"));
			String duedate=cursor.getString(cursor.getColumnIndex("U_DueDate"));
			String remark=cursor.getString(cursor.getColumnIndex("U_Remark"));
		    // Case-sensitive match: "Y" ticks, "y" or "N" clears; a null column throws and skips
		    // the remaining lines, which the catch absorbs.
		    jobnoChk.setChecked(job.equals("Y")?true:false);
		    customerChk.setChecked(customer.equals("Y")?true:false);
		    pointChk.setChecked(point.equals("Y")?true:false);
		    ref1Chk.setChecked(ref1.equals("Y")?true:false);
		    ref2Chk.setChecked(ref2.equals("Y")?true:false);
		    ref3Chk.setChecked(ref3.equals("Y")?true:false);
		    ref4Chk.setChecked(ref4.equals("Y")?true:false);
		    ref5Chk.setChecked(ref5.equals("Y")?true:false);
		    ref6Chk.setChecked(ref6.equals("Y")?true:false);
		    ref7Chk.setChecked(ref7.equals("Y")?true:false);
		    ref8Chk.setChecked(ref8.equals("Y")?true:false);
		    ref9Chk.setChecked(ref9.equals("Y")?true:false);
		    ref10Chk.setChecked(ref10.equals("Y")?true:false);
		    ref11Chk.setChecked(ref11.equals("Y")?true:false);
		    ref12Chk.setChecked(ref12.equals("Y")?true:false);
		    duedateChk.setChecked(duedate.equals("Y")?true:false);
		    remarkChk.setChecked(remark.equals("Y")?true:false);
		    // Forced on whatever the stored value, in step with both save paths that always write
		    // Y for the job type.
		    checkBoxJobType.setChecked(true);
			Log.e("jobType","" + checkBoxJobType);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Closed after the try, so the cursor is released even when reading a column throws.
		cursor.close();
		
		// OK persists the boxes as they are; Reset replaces them with HCJ defaults and persists
		// those too.
		btnOK.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				SaveSetting();
			}
			
		});
		
		btnReset.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ResetSetting();
			}
			
		});
	
	}
	
	/**
	 * HCJ rows pair a column name (U_ColName) with a flag (U_Boolean); each known name fills one
	 * slot of colhc, and the slots then drive the boxes and the saved values.
	 */
	protected void ResetSetting() {
		// Slot order: 0 job number, 1 point, 2-13 Ref1-Ref12, 14 remark, 15 job type, 16 the
		// job_col_bpcode row, which drives the customer box, 17 the due date.
		final String[] colhc = new String[18];
		 // Names matching no branch are ignored; if a name appears twice, the later row overwrites
		 // the slot.
		 Cursor cursor=getContentResolver().query(SkyFrogProvider.HCJ_CONTENT_URI, null, null, null, null);
		 // With no rows every slot stays null, so the first equalsIgnoreCase below throws and
		 // nothing is saved.
		 if(cursor.getCount()!=0){
        	 cursor.moveToFirst();
        		 do{ 
        			 String col_name = cursor.getString(cursor.getColumnIndex("U_ColName"));
        			 String value_bool = cursor.getString(cursor.getColumnIndex("U_Boolean"));
					 // Debug output for every row, true only for the job_col_ref5 row.
					 Log.e("job_col_ref5","" + col_name.equals("job_col_ref5"));
                    if(col_name.equals("job_col_jobno")) {
                       colhc[0] = value_bool;
                    }else if(col_name.equals("job_col_point")){
                      colhc[1]= value_bool;
                    }else if(col_name.equals("job_col_ref1")){
                      colhc[2]= value_bool;
                    }else if(col_name.equals("job_col_ref2")){
                     colhc[3]= value_bool;
                    }else if(col_name.equals("job_col_ref3")){
                     colhc[4]= value_bool;
                    }else if(col_name.equals("job_col_ref4")){
                     colhc[5]= value_bool;
                    }else if(col_name.equals("job_col_ref5")){
                     colhc[6]= value_bool;
                    }else if(col_name.equals("job_col_ref6")){
                     colhc[7]= value_bool;
                    }else if(col_name.equals("job_col_ref7")){
                     colhc[8]= value_bool;
                    }else if(col_name.equals("job_col_ref8")){
                     colhc[9]= value_bool;
                    }else if(col_name.equals("job_col_ref9")){
                     colhc[10]= value_bool;
                    }else if(col_name.equals("job_col_ref10")){
                     colhc[11]= value_bool;
                    }else if(col_name.equals("job_col_ref11")){
                     colhc[12]= value_bool;
                    }else if(col_name.equals("job_col_ref12")){
                     colhc[13]= value_bool;
                    }else if(col_name.equals("job_col_remark")){
                     colhc[14]= value_bool;
                    }else if(col_name.equals("job_type")){
                     colhc[15]= value_bool;
                    }else if(col_name.equals("job_col_bpcode")){
                     colhc[16]= value_bool;
                    }else if(col_name.equals("job_col_duedate")){
                     colhc[17]= value_bool;
                    }

        		 }while(cursor.moveToNext());
        	 }
		cursor.close();
		
		try{
		
			 // Any slot left null by a missing HCJ row throws here; the catch logs it, boxes
			 // already set stay changed, and the update below is skipped.
			 jobnoChk.setChecked(colhc[0].equalsIgnoreCase("Y")?true:false);
		    pointChk.setChecked(colhc[1].equalsIgnoreCase("Y")?true:false);
		    ref1Chk.setChecked(colhc[2].equalsIgnoreCase("Y")?true:false);
		    ref2Chk.setChecked(colhc[3].equalsIgnoreCase("Y")?true:false);
		    ref3Chk.setChecked(colhc[4].equalsIgnoreCase("Y")?true:false);
		    ref4Chk.setChecked(colhc[5].equalsIgnoreCase("Y")?true:false);
		    ref5Chk.setChecked(colhc[6].equalsIgnoreCase("Y")?true:false);
		    ref6Chk.setChecked(colhc[7].equalsIgnoreCase("Y")?true:false);
		    ref7Chk.setChecked(colhc[8].equalsIgnoreCase("Y")?true:false);
		    ref8Chk.setChecked(colhc[9].equalsIgnoreCase("Y")?true:false);
		    ref9Chk.setChecked(colhc[10].equalsIgnoreCase("Y")?true:false);
		    ref10Chk.setChecked(colhc[11].equalsIgnoreCase("Y")?true:false);
		    ref11Chk.setChecked(colhc[12].equalsIgnoreCase("Y")?true:false);
		    ref12Chk.setChecked(colhc[13].equalsIgnoreCase("Y")?true:false);
		    remarkChk.setChecked(colhc[14].equalsIgnoreCase("Y")?true:false);
		    // Slot 15 (job_type) is read from HCJ but not used; the box is always ticked.
		    checkBoxJobType.setChecked(true);
		      customerChk.setChecked(colhc[16].equalsIgnoreCase("Y")?true:false);
		      duedateChk.setChecked(colhc[17].equalsIgnoreCase("Y")?true:false);
		    
		    
		    // Same column set as SaveSetting; keep the two in step so reset and save write
		    // identical columns.
		    ContentValues values = new ContentValues();
			   values.put("U_JOBNO", jobnoChk.isChecked()?"Y":"N");	  
			   values.put("U_Customer", customerChk.isChecked()?"Y":"N");
            	values.put("U_Point", pointChk.isChecked()?"Y":"N");
            	values.put("U_Ref1", ref1Chk.isChecked()?"Y":"N");
            	values.put("U_Ref2", ref2Chk.isChecked()?"Y":"N");
            	values.put("U_Ref3", ref3Chk.isChecked()?"Y":"N");
            	values.put("U_Ref4", ref4Chk.isChecked()?"Y":"N");
            	values.put("U_Ref5", ref5Chk.isChecked()?"Y":"N");
            	values.put("U_Ref6", ref6Chk.isChecked()?"Y":"N");
            	values.put("U_Ref7", ref7Chk.isChecked()?"Y":"N");
            	values.put("U_Ref8", ref8Chk.isChecked()?"Y":"N");
            	values.put("U_Ref9", ref9Chk.isChecked()?"Y":"N");
            	values.put("U_Ref10", ref10Chk.isChecked()?"Y":"N");
            	values.put("U_Ref11", ref11Chk.isChecked()?"Y":"N");
            	values.put("U_Ref12", ref12Chk.isChecked()?"Y":"N");
            	values.put("U_DueDate", duedateChk.isChecked()?"Y":"N");
            	values.put("U_Remark", remarkChk.isChecked()?"Y":"N");
            	// Both branches give "Y", so U_jobType is stored as Y whatever the box shows.
            	values.put("U_jobType", checkBoxJobType.isChecked()?"Y":"Y");
            	// No selection arguments, so every row in the settings table receives these
            	// values.
            	getContentResolver().update(SkyFrogProvider.SETTING_JOB_CONTENT_URI, values, null, null);
            	// The button's own localized caption doubles as the confirmation message.
            	Toast.makeText(getApplicationContext(), btnReset.getText().toString(),Toast.LENGTH_LONG).show();
		    
		}catch(Exception ex){
			// Written through the app's LOG helper with this class name as the source tag.
			new LOG(ex.toString(), this.getClass().getSimpleName().toString(),getApplicationContext()).WriteLog();
			ex.printStackTrace();
		}
	}
	
	/**
	 * Copies the current state of every box, hidden or not, into all rows of the settings table;
	 * the activity stays open afterwards.
	 */
	protected void SaveSetting() {
				   ContentValues values = new ContentValues();
				   values.put("U_JOBNO", jobnoChk.isChecked()?"Y":"N");	  
				   values.put("U_Customer", customerChk.isChecked()?"Y":"N");
	            	values.put("U_Point", pointChk.isChecked()?"Y":"N");
	            	values.put("U_Ref1", ref1Chk.isChecked()?"Y":"N");
	            	values.put("U_Ref2", ref2Chk.isChecked()?"Y":"N");
	            	values.put("U_Ref3", ref3Chk.isChecked()?"Y":"N");
	            	values.put("U_Ref4", ref4Chk.isChecked()?"Y":"N");
	            	values.put("U_Ref5", ref5Chk.isChecked()?"Y":"N");
	            	values.put("U_Ref6", ref6Chk.isChecked()?"Y":"N");
	            	values.put("U_Ref7", ref7Chk.isChecked()?"Y":"N");
	            	values.put("U_Ref8", ref8Chk.isChecked()?"Y":"N");
	            	values.put("U_Ref9", ref9Chk.isChecked()?"Y":"N");
	            	values.put("U_Ref10", ref10Chk.isChecked()?"Y":"N");
	            	values.put("U_Ref11", ref11Chk.isChecked()?"Y":"N");
	            	values.put("U_Ref12", ref12Chk.isChecked()?"Y":"N");
	            	values.put("U_DueDate", duedateChk.isChecked()?"Y":"N");
	            	values.put("U_Remark", remarkChk.isChecked()?"Y":"N");
	            	// Always "Y", as in ResetSetting.
	            	values.put("U_jobType", checkBoxJobType.isChecked()?"Y":"Y");
	            	getContentResolver().update(SkyFrogProvider.SETTING_JOB_CONTENT_URI, values, null, null);
	            	Toast.makeText(getApplicationContext(), btnOK.getText().toString(),Toast.LENGTH_LONG).show();
				
			}
	
	/**
	 * Binds every view, sets up the toolbar, hides optional reference rows and applies the
	 * localized captions; onCreate relies on all of this before it reads the cursor.
	 */
	private void InitID() {
		txt_settingjob=(TextView)	findViewById(R.id.textView1);
		txt_settingref=(TextView)	findViewById(R.id.textView2);
		jobnoChk=(CheckBox)	findViewById(R.id.checkBox1);
		customerChk=(CheckBox)	findViewById(R.id.checkBox2);
		pointChk=(CheckBox)	findViewById(R.id.checkBox3);
		duedateChk=(CheckBox)	findViewById(R.id.checkBox8);
		remarkChk=(CheckBox)	findViewById(R.id.checkBox9);
		checkBoxJobType=(CheckBox)	findViewById(R.id.checkBoxJobType);
		
		ref1Chk=(CheckBox)	findViewById(R.id.checkBox_REF1);
		ref2Chk=(CheckBox)	findViewById(R.id.checkBox_REF2);
		ref3Chk=(CheckBox)	findViewById(R.id.checkBox_REF3);
		ref4Chk=(CheckBox)	findViewById(R.id.checkBox_REF4);
		ref5Chk=(CheckBox)	findViewById(R.id.checkBox_REF5);
		ref6Chk=(CheckBox)	findViewById(R.id.checkBox_REF6);
		ref7Chk=(CheckBox)	findViewById(R.id.checkBox_REF7);
		ref8Chk=(CheckBox)	findViewById(R.id.checkBox_REF8);
		ref9Chk=(CheckBox)	findViewById(R.id.checkBox_REF9);
		ref10Chk=(CheckBox)	findViewById(R.id.checkBox_REF10);
		ref11Chk=(CheckBox)	findViewById(R.id.checkBox_REF11);
		ref12Chk=(CheckBox)	findViewById(R.id.checkBox_REF12);
		linch5 =(LinearLayout)findViewById(R.id.lin_ch5);
		linch6 =(LinearLayout)findViewById(R.id.lin_ch6);
		linch7 =(LinearLayout)findViewById(R.id.lin_ch7);
		linch8 =(LinearLayout)findViewById(R.id.lin_ch8);
		linch9 =(LinearLayout)findViewById(R.id.lin_ch9);
		linch10 =(LinearLayout)findViewById(R.id.lin_ch10);
		linch11 =(LinearLayout)findViewById(R.id.lin_ch11);
		linch12 =(LinearLayout)findViewById(R.id.lin_ch12);
		SettingMain_Language lang=new SettingMain_Language(getApplicationContext());
		toolbar = (Toolbar)findViewById(R.id.app_bar);
		// Must come before getSupportActionBar, so the next two calls act on this toolbar.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(lang.getJob());
		
		GetConfigValue mode=new GetConfigValue(this);
		// Loaded before the CheckMode fields are read below.
		mode.GetValueConfig();
		
		// Only the text "true" in any case shows a row: "TRUE" shows it, "1" or "yes" hides it
		// with GONE, so no space is kept.
		linch5.setVisibility(mode.CheckMode5.equalsIgnoreCase("true")?View.VISIBLE:View.GONE);
		linch6.setVisibility(mode.CheckMode6.equalsIgnoreCase("true")?View.VISIBLE:View.GONE);
		linch7.setVisibility(mode.CheckMode7.equalsIgnoreCase("true")?View.VISIBLE:View.GONE);
		linch8.setVisibility(mode.CheckMode8.equalsIgnoreCase("true")?View.VISIBLE:View.GONE);
		linch9.setVisibility(mode.CheckMode9.equalsIgnoreCase("true")?View.VISIBLE:View.GONE);
		linch10.setVisibility(mode.CheckMode10.equalsIgnoreCase("true")?View.VISIBLE:View.GONE);
		linch11.setVisibility(mode.CheckMode11.equalsIgnoreCase("true")?View.VISIBLE:View.GONE);
		linch12.setVisibility(mode.CheckMode12.equalsIgnoreCase("true")?View.VISIBLE:View.GONE);
		
		
		
		// The buttons are bound here, which is why onCreate attaches their listeners only after
		// InitID.
		btnOK=(Button)findViewById(R.id.btnOK);
		btnReset=(Button)findViewById(R.id.btnCancel);
		
		SettingJob_Language lan=new SettingJob_Language(getApplicationContext());
		
		// Called before any caption getter is read below.
		lan.notificationDataChangeJob();
		txt_settingjob.setText(lan.getTxt_settingjob());
		txt_settingref.setText(lan.getTxt_settingref());
		jobnoChk.setText(lan.getU_JobNo());
		customerChk.setText(lan.getU_Customer());
		// One box covers both pickup and delivery point, so its caption joins the two labels with
		// a slash.
		pointChk.setText(lan.getU_PickupPoint()+"/"+lan.getU_DeliveryPoint());
		
		// Likewise one box for both pickup and delivery due dates.
		duedateChk.setText(lan.getU_PickupDueDate()+"/"+lan.getU_DeliveryDueDate());
		remarkChk.setText(lan.getU_Remark());
		checkBoxJobType.setText(lan.getU_JobType());
		ref1Chk.setText(lan.getU_Ref1());
		ref2Chk.setText(lan.getU_Ref2());
		ref3Chk.setText(lan.getU_Ref3());
		ref4Chk.setText(lan.getU_Ref4());
		ref5Chk.setText(lan.getU_Ref5());
		ref6Chk.setText(lan.getU_Ref6());
		ref7Chk.setText(lan.getU_Ref7());
		ref8Chk.setText(lan.getU_Ref8());
		ref9Chk.setText(lan.getU_Ref9());
		ref10Chk.setText(lan.getU_Ref10());
		ref11Chk.setText(lan.getU_Ref11());
		ref12Chk.setText(lan.getU_Ref12());
		
		btnOK.setText(lan. getU_Save());
		btnReset.setText(lan.getU_Reset());
		
	}

}
