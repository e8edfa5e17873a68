/*
 * Wires the dashboard fragment's buttons and status panels to one click handler. For a logged-in
 * user, that handler either switches the main navigation to a numbered fragment or starts the
 * gallery or fuel history activity. The constructor only collects views from the fragment;
 * controller() must then be called to register the listeners, with a graph update before and a
 * view update after.
 */
package com.calnetia.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.fragment.DashboardFragment;
import com.calnetia.model.LoginAutherize;
import com.calnetia.piechart.PieModel;
import com.calnetia.skyfrog.ListFuelHistory;
import com.calnetia.skyfrog.MainGalleryActivity;

public class HomeFragmentController implements View.OnClickListener {

	private DashboardFragment homeFragment;
	private Context mContext;
	private ImageView btn_enday;
	private Button btn_gallery;
	private Button btn_fuel;
	
	private TextView tv_hhid;
	private TextView tv_shortname;
	private TextView tv_time;
	private Handler setTime = new Handler();

	private PieModel pieModel;
	private MainApplication controller;

	/**
	 * The fragment must already be attached to an activity, since getActivity() is dereferenced
	 * for both the application object and the context.
	 */
	public HomeFragmentController(DashboardFragment homeFragment,PieModel pieModel) {

		this.pieModel = pieModel;
		this.homeFragment = homeFragment;
		this.controller = (MainApplication) homeFragment.getActivity()
				.getApplicationContext();
		
		btn_enday = homeFragment.getBtn_enday();
		btn_gallery = homeFragment.getBtn_gallery();
		btn_fuel = homeFragment.getBtn_fuel();
		tv_hhid = homeFragment.getTv_hhid();
		tv_shortname = homeFragment.getTv_shortname();
		tv_time = homeFragment.getTv_time();

		mContext = homeFragment.getActivity().getApplicationContext();
	}

	/**
	 * Registers this object as the click listener on every dashboard view. Calling it again only
	 * replaces each listener with the same object.
	 */
	public void controller() {
		
		homeFragment.UpdateGraph(false);
		homeFragment.getBtn_pickup().setOnClickListener(this);
		btn_enday.setOnClickListener(this);
		homeFragment.getBtn_drop().setOnClickListener(this);
		homeFragment.getBtn_send_job().setOnClickListener(this);
		btn_gallery.setOnClickListener(this);
		btn_fuel.setOnClickListener(this);
		homeFragment.getBtn_load().setOnClickListener(this);
		homeFragment.getLayoutpieView().setOnClickListener(this);
		homeFragment.getLinear_open().setOnClickListener(this);
		homeFragment.getLinear_receive().setOnClickListener(this);
		homeFragment.getLinear_reject().setOnClickListener(this);
		homeFragment.getLinear_sent().setOnClickListener(this);
		
		homeFragment.UpdateView();
	}

	@Override
	public void onClick(View view) {

		// Clicks are ignored entirely when no user is logged in.
		if(!new LoginAutherize().isLogin())return;

		try {
			// Button and panel ids map to fixed fragment numbers in setFragmentList, e.g. the pie
			// chart layout to 5 and the open, receive, reject and sent panels to 6 through 9. The
			// second argument is always true here.
			switch (view.getId()) {
			
			case R.id.btn_send_job_menu:
				homeFragment.getNavigationMain().setFragmentList(25, true);
				break;
			case R.id.btn_gallery_menu:
				// The gallery and fuel history screens are separate activities, started from the
				// fragment with the application context.
				Intent intent = new Intent(mContext,MainGalleryActivity.class);
				homeFragment.startActivity(intent);
				
				break;
			case R.id.btn_Enday_menu:
				homeFragment.getNavigationMain().setFragmentList(23, true);
				break;
			case R.id.btn_Setting_menu:
				homeFragment.getNavigationMain().setFragmentList(14, true);
				break;
			case R.id.btn_fuel_menu:
				Intent in = new Intent(mContext,ListFuelHistory.class);
				homeFragment.startActivity(in);
				break;
			case R.id.layoutpieView:
				homeFragment.getNavigationMain().setFragmentList(5, true);
				break;
			case R.id.btn_Loadid:
				
				homeFragment.getNavigationMain().setFragmentList(12, true);
				break;
			case R.id.btn_Tracking_menu:
				homeFragment.getNavigationMain().setFragmentList(13, true);
				break;

			case R.id.Linear_open:
				homeFragment.getNavigationMain().setFragmentList(6,true);
				break;
			case R.id.Linear_Receive:
				homeFragment.getNavigationMain().setFragmentList(7,true);
				break;
			case R.id.Linear_Reject:
				homeFragment.getNavigationMain().setFragmentList(8,true);
				break;
			case R.id.Linear_Sent:
				homeFragment.getNavigationMain().setFragmentList(9,true);
				break;
			}
		} catch (Exception e) {
			// Any exception from navigation or an activity start is swallowed, so a failed click
			// has no visible effect.
			e.toString();
		}

	}
}
