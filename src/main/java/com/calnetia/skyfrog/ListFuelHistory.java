package com.calnetia.skyfrog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.adapter.ListFuelAdapter;
import com.calnetia.controller.HistoryFuelController;
import com.calnetia.language.Navdraw_Language;
import com.calnetia.language.Option_Intent_Language;
import com.calnetia.model.FuelModel;
import com.calnetia.repository.CTIRepository;

import java.util.ArrayList;

/**
 * The fuel history: every fuel record, newest first, filled by HistoryFuelController. The add
 * button opens the fuel form (the CTI one when CTI is enabled), which comes back here when it is
 * saved or left.
 */
public class ListFuelHistory extends AppCompatActivity {

	private static final int MENU_ADD = 1;

	private ListView listView;
	private TextView tv_nodata;
	private ListFuelAdapter listFuelAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_fuel_history);
		Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(new Option_Intent_Language.FuelLanguage(getApplicationContext()).getTitleScreen());

		listView = (ListView) findViewById(R.id.list_fuel);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);

		new HistoryFuelController(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_ADD, Menu.NONE, new Navdraw_Language(this).getAdd_Fuel()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_ADD:
				if (new CTIRepository(this).EnabledCTI()) {
					startActivity(new Intent(this, AddFuelCTIActivity.class));
				} else {
					startActivity(new Intent(this, AddFuelActivity.class));
				}
				finish();
				return true;
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public TextView getTv_nodata() {
		return tv_nodata;
	}

	public ListView getListView() {
		return listView;
	}

	public void setListFuelAdapter(ListFuelHistory listFuelHistory, ArrayList<FuelModel> listFuel) {
		listFuelAdapter = new ListFuelAdapter(listFuelHistory, listFuelHistory, listFuel);
	}

	public ListFuelAdapter getListFuelAdapter() {
		return listFuelAdapter;
	}
}
