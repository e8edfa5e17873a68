/*
 * Fills the fuel history screen. On construction it loads fuel records through FuelModel sorted by
 * U_CDate newest first, sets the localized no-data text as the list's empty view, and binds the
 * records to the screen's list adapter.
 */
package com.calnetia.controller;

import android.content.Context;

import com.calnetia.language.Option_Intent_Language;
import com.calnetia.model.FuelModel;
import com.calnetia.skyfrog.ListFuelHistory;

import java.util.ArrayList;

public class HistoryFuelController {
	private MainApplication controller;
	private ListFuelHistory mListFuelHistory;
	private Context mContext;
	private Option_Intent_Language.FuelLanguage fuelLanguage;
	private FuelModel mFuelModel;
	private String order = "U_CDate DESC";
	
	public HistoryFuelController(ListFuelHistory mListFuelHistory) {
		this.controller = (MainApplication) mListFuelHistory.getApplicationContext();
		this.mListFuelHistory = mListFuelHistory;
		this.mContext = mListFuelHistory.getApplicationContext();
		this.fuelLanguage = new Option_Intent_Language.FuelLanguage(mContext);
		
		setController();
	}
	
	/**
	 * The no-data label is the list's empty view, so it shows whenever getFuel returns no records.
	 */
	private void setController(){
		ArrayList<FuelModel> ListFuel = new ArrayList<FuelModel>();
		
		mFuelModel = new FuelModel(mContext);
		ListFuel = mFuelModel.getFuel(null, "" ,null, order);
		
		mListFuelHistory.getTv_nodata().setText(fuelLanguage.getU_Nodata());
		mListFuelHistory.getListView().setEmptyView(mListFuelHistory.getTv_nodata());
		
		mListFuelHistory.setListFuelAdapter(mListFuelHistory, ListFuel);
		mListFuelHistory.getListView().setAdapter(mListFuelHistory.getListFuelAdapter());
	}
}
