/*
 * Lists the statuses from the HST provider table as radio buttons and pre-checks the one whose ID
 * matches the status stored in the tracking table. Tapping a button re-reads that status row,
 * writes its ID and name into the tracking table, sends a broadcast limited to this app's package,
 * and closes the screen. The activity also finishes itself whenever it is paused, so it never
 * comes back with old radio state.
 */
package com.calnetia.skyfrog;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.language.Dialog_Language;
import com.calnetia.utils.LOG;

public class SetStatusActivity extends Activity implements ActionBar.OnNavigationListener
{
	private TextView textView1;
	private ListView lv;
	private RadioGroup rg;

	@Override
	protected void onPause()
	{
		super.onPause();
		// Finishing here means leaving the foreground always closes the screen, so the list is
		// rebuilt from the tables each time it opens.
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_status2);

		textView1 = (TextView) findViewById(R.id.textView1);
		Dialog_Language lang = new Dialog_Language(this);
		textView1.setText(lang.Setstatus);
		String statusSelected="";
		ContentResolver cr = this.getContentResolver();
		
		//get chosen status
		try
		{
			// Only the first tracking row's U_StatusID is read; if the query or column lookup
			// throws, the error is logged and statusSelected keeps its initial value.
			Cursor cr_statusChoose = cr.query(TrackingProvider.TRACKING_CONTENT_URI, null, null, null,null);
			
			if(null!=cr_statusChoose)
			{
				cr_statusChoose.moveToFirst();
				statusSelected = cr_statusChoose.getString(cr_statusChoose.getColumnIndex("U_StatusID"));
			}
			cr_statusChoose.close();
			
		}
		catch(Exception ex)
		{
			LOG logs = new LOG(ex.toString(), getClass().getSimpleName().toString(), getApplicationContext());
			logs.WriteLog();
			
			ex.printStackTrace();
		}

		rg = (RadioGroup)findViewById(R.id.radioGroup1);

		Cursor cr_stCur = cr.query(SkyFrogProvider.HST_CONTENT_URI, null, null, null,null);
		
		if (cr_stCur.getCount() == 0)
		{
			//do nothing
		}
		else
		{
			cr_stCur.moveToFirst();

			do
			{
				final RadioButton rb = new RadioButton(this);
				// The button id is the cursor row position (first row 0, third row 2), which the
				// click handler uses to move to the same row in a fresh query, so it relies on the
				// HST table returning rows in the same order.
				rb.setId(cr_stCur.getPosition());
				rb.setText(cr_stCur.getString(cr_stCur.getColumnIndex("U_StatusName")));
				Log.e("statusID", statusSelected);
				// An exact string match against the stored tracking status decides which button
				// starts checked.
				if (cr_stCur.getString(cr_stCur.getColumnIndex("U_StatusID")).equals(statusSelected)) 
				{
					rb.setChecked(true);
				}
				else
				{
					rb.setChecked(false);
				}

				rb.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ContentResolver cr = getContentResolver();
						// A new cursor is needed because cr_stCur is closed at the end of
						// onCreate, before any click can arrive.
						Cursor cr_Group = cr.query(SkyFrogProvider.HST_CONTENT_URI, null, null, null,null);
						cr_Group.moveToPosition(rb.getId());

						String statuscode	= cr_Group.getString(cr_Group.getColumnIndex("U_StatusID"));
						String statusname 	= cr_Group.getString(cr_Group.getColumnIndex("U_StatusName"));
						try
						{
							Cursor cr_Temp = cr.query(TrackingProvider.TRACKING_CONTENT_URI, null, null, null,null); 
							ContentValues cv = new ContentValues();
							cv.put("U_StatusID", statuscode);
							cv.put("U_StatusName", statusname);
							
							// The tracking table is kept as one status record: insert when it is
							// empty, otherwise update every row, since the selection is null.
							if(0==cr_Temp.getCount())
							{
								cr.insert(TrackingProvider.TRACKING_CONTENT_URI, cv);
							}
							else
							{
								cr.update(TrackingProvider.TRACKING_CONTENT_URI, cv, null, null);
							}
							cr_Temp.close();

						}
						
						catch(Exception ex)
						{
							LOG logs = new LOG(ex.toString(), getClass().getSimpleName().toString(), getApplicationContext());
							logs.WriteLog();
							ex.printStackTrace();
						}

						Intent intent = new Intent("com.calnetia.SKYFROG_GRAPH");
						// setPackage limits delivery to receivers inside this app.
						intent.setPackage(getPackageName());
						sendBroadcast(intent);

						finish();	
					}							
				});
				rg.addView(rb);
			}while(cr_stCur.moveToNext());
		}
		cr_stCur.close();

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
			}
		});

		rg.invalidate();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId)
	{
		return false;
	}

}
