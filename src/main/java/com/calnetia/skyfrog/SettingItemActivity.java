/*
 * Lets the user choose which item columns are shown, stored as Y/N flags in a single settings row.
 * onCreate first seeds that row with all flags "Y" if the table is empty, then binds the views
 * through InitID and checks each box from the stored flags. Save writes the current box states
 * back; Reset loads per-column defaults from the HCI table into the boxes and then writes them the
 * same way. Both end with a toast showing the pressed button's label.
 */
package com.calnetia.skyfrog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.SettingItem_Language;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.utils.LOG;

public class SettingItemActivity extends AppCompatActivity
{
	private CheckBox itemCodeChk, itemDescChk, itemQtyChk, recdelQtyChk, sizeChk, itemRefChk;
	private Button reset, save;

	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setup_menu_item);

		ContentResolver cr = getContentResolver();	

		toolbar = (Toolbar) findViewById(R.id.app_bar);
		SettingMain_Language lang = new SettingMain_Language(getApplicationContext());

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(lang.getItem());

		// Seeding when empty means the later moveToFirst always lands on a row.
		Cursor c_ItemSetting =  cr.query(SkyFrogProvider.SETTING_ITEM_CONTENT_URI , null, null, null, null);
		
		if(c_ItemSetting.getCount() == 0)
		{
			ContentValues cv_ItemSetting = new ContentValues();
			cv_ItemSetting.put("U_ITEMCODE", "Y");
			cv_ItemSetting.put("U_ITEMDESC", "Y");
			cv_ItemSetting.put("U_ITEMQTY", "Y");
			cv_ItemSetting.put("U_RECDEL", "Y");
			cv_ItemSetting.put("U_SIZE", "Y");										
			// U_QA is written only here; no checkbox reads or changes it.
			cv_ItemSetting.put("U_QA", "Y");
			cv_ItemSetting.put("U_REF", "Y");
			cr.insert(SkyFrogProvider.SETTING_ITEM_CONTENT_URI, cv_ItemSetting);
		}

		c_ItemSetting.close();
		
		// InitID must run before the boxes are checked below, because the checkbox and button
		// fields are null until it binds them.
		InitID();

		String template_itemcode = "";
		String template_itemname = "";
		String template_itemqty = "";
		String template_itemrecqty = "";
		String template_size = "";
		String template_ref = "";

		c_ItemSetting =  cr.query(SkyFrogProvider.SETTING_ITEM_CONTENT_URI , null, null, null, null);
		c_ItemSetting.moveToFirst();

		// Values are read by column position 1 to 6, not by name, so the mapping depends on the
		// table's column order; for example, position 4 feeds the received/delivered box.
		template_itemcode = c_ItemSetting.getString(1);
		template_itemname = c_ItemSetting.getString(2);
		template_itemqty = c_ItemSetting.getString(3);
		template_itemrecqty = c_ItemSetting.getString(4);
		template_size = c_ItemSetting.getString(5);
		template_ref = c_ItemSetting.getString(6);
		c_ItemSetting.close();
		
		// Only an exact, case-sensitive "Y" checks a box here, while ResetSetting compares
		// ignoring case.
		itemCodeChk.setChecked((template_itemcode.equals("Y"))?true:false);
		itemDescChk.setChecked((template_itemname.equals("Y"))?true:false);
		itemQtyChk.setChecked((template_itemqty.equals("Y"))?true:false);
		recdelQtyChk.setChecked((template_itemrecqty.equals("Y"))?true:false);
		sizeChk.setChecked((template_size.equals("Y"))?true:false);
		itemRefChk.setChecked((template_ref.equals("Y"))?true:false);


		save.setOnClickListener
		(
			new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{		
					SaveSetting();
				}
			}
		);
		
		reset.setOnClickListener
		(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{					
					ResetSetting();
				}
			}
		);
	}
	
	protected void ResetSetting()
	{
		// The slots hold, in order, container number, item name, size, quantity,
		// received/delivered quantity and reference; a slot with no matching HCI row stays null.
		String[] hci_data = new String[6];
		
		ContentResolver cr = getContentResolver();
		
		Cursor cr_HCI = cr.query(SkyFrogProvider.HCI_CONTENT_URI, null, null, null, null);
		
		if(cr_HCI.getCount() == 0)
		{
			//Do nothing
		}
		else
		{
			cr_HCI.moveToFirst();

			do
			{			
				String U_ColName = cr_HCI.getString(cr_HCI.getColumnIndex("U_ColName"));
				String U_Boolean = cr_HCI.getString(cr_HCI.getColumnIndex("U_Boolean"));
				
				// The container-number default drives the item-code checkbox.
				if(U_ColName.equals("item_col_containerno"))
				{
					hci_data[0] = U_Boolean;
				}
				else if(U_ColName.equals("item_col_itemname"))
				{
					hci_data[1] = U_Boolean;
				}
				else if(U_ColName.equals("item_col_size"))
				{
					hci_data[2] = U_Boolean;
				}
				else if(U_ColName.equals("item_col_qty"))
				{
					hci_data[3] = U_Boolean;
				}
				else if(U_ColName.equals("item_col_rdqty"))
				{
					hci_data[4] = U_Boolean;
				}
				else if(U_ColName.equals("item_col_ref"))
				{
					hci_data[5] = U_Boolean;
				}
			} while (cr_HCI.moveToNext());
		}
		
		cr_HCI.close();
		
		try
		{
			// Slot 2 is size and slot 3 is quantity, so slot order differs from box order. If any
			// slot is null, the NullPointerException is caught below: it is logged, the update and
			// toast are skipped, and boxes set before the failure stay changed.
			itemCodeChk.setChecked((hci_data[0].equalsIgnoreCase("Y"))?true:false);
			itemDescChk.setChecked((hci_data[1].equalsIgnoreCase("Y"))?true:false);
			itemQtyChk.setChecked((hci_data[3].equalsIgnoreCase("Y"))?true:false);
			recdelQtyChk.setChecked((hci_data[4].equalsIgnoreCase("Y"))?true:false);
			sizeChk.setChecked((hci_data[2].equalsIgnoreCase("Y"))?true:false);
			itemRefChk.setChecked((hci_data[5].equalsIgnoreCase("Y"))?true:false);
			
			// The values are built from the boxes just set, so a reset is saved at once without
			// pressing save.
			ContentValues cv_ItemSetting = new ContentValues();
			cv_ItemSetting.put("U_ITEMCODE", (itemCodeChk.isChecked())?"Y":"N");
			cv_ItemSetting.put("U_ITEMDESC", (itemDescChk.isChecked())?"Y":"N");
			cv_ItemSetting.put("U_ITEMQTY", (itemQtyChk.isChecked())?"Y":"N");
			cv_ItemSetting.put("U_RECDEL", (recdelQtyChk.isChecked())?"Y":"N");
			cv_ItemSetting.put("U_SIZE", (sizeChk.isChecked())?"Y":"N");			
			cv_ItemSetting.put("U_REF", (itemRefChk.isChecked())?"Y":"N");			
			
			// A null selection updates every row; onCreate only inserts when the table is empty,
			// so this normally means the single seeded row.
			cr.update( SkyFrogProvider.SETTING_ITEM_CONTENT_URI ,cv_ItemSetting , null , null);
			
			// The toast text is the reset button's own label, which InitID set from the language
			// strings.
			Toast.makeText(getApplicationContext(), reset.getText().toString(), Toast.LENGTH_LONG).show();
					
		}
		
		catch(Exception ex)
		{
			LOG logs = new LOG(ex.toString(), getClass().getSimpleName().toString(), getApplicationContext());
			logs.WriteLog();
			
			ex.printStackTrace();
		}
		
		
	}

	protected void SaveSetting()
	{
		ContentValues cv_ItemSetting = new ContentValues();
		cv_ItemSetting.put("U_ITEMCODE", (itemCodeChk.isChecked())?"Y":"N");
		cv_ItemSetting.put("U_ITEMDESC", (itemDescChk.isChecked())?"Y":"N");
		cv_ItemSetting.put("U_ITEMQTY", (itemQtyChk.isChecked())?"Y":"N");
		cv_ItemSetting.put("U_RECDEL", (recdelQtyChk.isChecked())?"Y":"N");
		cv_ItemSetting.put("U_SIZE", (sizeChk.isChecked())?"Y":"N");											
		cv_ItemSetting.put("U_REF", (itemRefChk.isChecked())?"Y":"N");									
		
		// Save applies the same Y/N mapping and null selection as the reset update.
		getContentResolver().update( SkyFrogProvider.SETTING_ITEM_CONTENT_URI ,cv_ItemSetting , null , null);
		
		Toast.makeText(getApplicationContext(), save.getText().toString(), Toast.LENGTH_LONG).show();
	}

	private void InitID()
	{
		itemCodeChk 	= (CheckBox) findViewById(R.id.checkBox1);
		itemDescChk 	= (CheckBox) findViewById(R.id.checkBox2);
		itemQtyChk 		= (CheckBox) findViewById(R.id.checkBox3);
		recdelQtyChk 	= (CheckBox) findViewById(R.id.checkBox4);
		sizeChk			= (CheckBox) findViewById(R.id.checkBox5);
		itemRefChk		= (CheckBox) findViewById(R.id.checkBox6);
		
		reset			= (Button) findViewById(R.id.button2);
		// The save button is the view with id skip.
		save			= (Button) findViewById(R.id.skip);
		
		SettingItem_Language lang = new SettingItem_Language(getApplicationContext());
		// Called before any of the getters below are read for the labels.
		lang.notificationDataItemChange();

		itemCodeChk.setText(lang.getItemcodeStr());
		itemDescChk.setText(lang.getItemDesStr());
		itemQtyChk.setText(lang.getItemQtyStr());
		// The fourth box's label joins the received and delivered strings with a slash.
		recdelQtyChk.setText(lang.getItemRecStr() + "/" + lang.getItemDevStr());
		sizeChk.setText(lang.getItemSizeStr());
		itemRefChk.setText(lang.getItemRef());	
		save.setText(lang.getSaveStr());
		reset.setText(lang.getResetStr());
	}
}
