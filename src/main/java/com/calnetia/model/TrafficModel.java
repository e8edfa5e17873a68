/*
 * Records the device's position and network traffic into the vehicle history tables.
 * setTrafficValue runs on a new thread: it resolves coordinates and an address, inserts a history
 * row with iCommit "N", then calls setTrafficValueDetail. That method compares byte counts kept in
 * default shared preferences before and after takeSnapshot refreshes them through emitLog. The
 * Unit field is shared state that ConvertKByte sets and that each detail row's label reads right
 * after.
 */
package com.calnetia.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class TrafficModel {
	/**
	 * Holds the two most recent snapshots. takeSnapshot shifts latest into previous before
	 * building a new one, so deltas compare consecutive calls on the same instance.
	 */
	TrafficSnapshot latest = null;
	TrafficSnapshot previous = null;
	private SharedPreferences sharedPreferences;
	private Context context;
	private String Unit = "byte";

	public TrafficModel(Context context){
		this.context = context;
	}

	public void takeSnapshot(View v) {
		try{
			previous = latest;
			latest = new TrafficSnapshot(context);
			ArrayList<String> list = new ArrayList<String>();

			// When a previous snapshot exists, only uids present in both snapshots are logged, so
			// apps installed between calls are skipped.
			HashSet<Integer> uids = new HashSet<Integer>(latest.apps.keySet());
			if (previous != null)
				uids.retainAll(previous.apps.keySet());

			for (Integer key : uids) {
				TrafficRecord app = latest.apps.get(key);
				TrafficRecord old = previous == null ? null
						: previous.apps.get(key);
				emitLog(app.tag, app, old, list);
			}

			Collections.sort(list);

			for (String s : list)
				Log.d("TrafficMonitor", s);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	private void emitLog(CharSequence tag, TrafficRecord app,
			TrafficRecord old, ArrayList<String> list) {

		// Only a record whose tag equals "com.calnetia" is logged and saved. Every other uid
		// produces nothing.
		if(tag.equals("com.calnetia")){			
			if (app.rx > -1 || app.tx > -1) {
				StringBuilder msg = new StringBuilder(tag);
				msg.append("=").append(String.valueOf(app.rx)).append(" received");
				if (old != null)
					msg.append(" (delta=")
					.append(String.valueOf(app.rx - old.rx))
					.append(")");
				msg.append(", ").append(String.valueOf(app.tx)).append(" sent");
				if (old != null)
					msg.append(" (delta=")
					.append(String.valueOf(app.tx - old.tx))
					.append(")");
	
				// The raw counters are stored, not deltas, so setTrafficValueDetail can read the
				// values from before and after a snapshot and subtract them.
				getSharedPreferences().edit().putLong("receivedbyte", app.rx).commit();
				getSharedPreferences().edit().putLong("sentbyte", app.tx).commit();
					
				list.add(msg.toString());
			}
		}
	}

	public void setTrafficValue(final String row_type){

		new Thread(new Runnable(){ 
			@Override
			public void run() {try{

				String addressOutput = "Can not find address.";
				GPSTracker gps = null;
				Location location = null;
				String u_lat = "0.00"; 
				String u_lng = "0.00";
				TrackingModel trackingModel = new CTranModel(context).getTrackingModel();
				String lat = "0.00";
				String lng = "0.00";
				try{
					gps = new GPSTracker(context);
					location = gps.getLocation();
					if(location != null){
						u_lat = String.valueOf(gps.getLatitude()).substring(0,10);
						u_lng = String.valueOf(gps.getLongitude()).substring(0,10);
						List<Address> addresss = gps.getAddress();
						// addressOutput keeps its default text unless at least one address comes
						// back. The first pass clears it before appending.
						for (int i = 0; i < addresss.size(); i++) {
							if (i == 0)
								addressOutput = "";
							addressOutput += addresss.get(0).getAddressLine(i);
						}
					}else{
						u_lat = String.valueOf(trackingModel.getU_lat());
						u_lng = String.valueOf(trackingModel.getU_lng());
						List<Address> addresses = new ArrayList<Address>();
						Geocoder geocoder = new Geocoder(context, Locale.getDefault());
						try {
							addresses = geocoder.getFromLocation(
									Double.parseDouble(u_lat), Double.parseDouble(u_lng),1);

						} catch (IOException e1) {
							e1.printStackTrace();
						}catch(Exception e){
							e.toString();
						}

						for (int i = 0; i < addresses.size(); i++) {
							if (i == 0)
								addressOutput = "";
							addressOutput += addresses.get(0).getAddressLine(i);
						}
					}
				}catch(Exception e){
					e.toString();
				}
				lat = u_lat;
				lng = u_lng;

				ContentValues values = new ContentValues();
				// HHID must parse as a long. If it doesn't, the outer catch ends the thread before
				// any row is inserted.
				values.put("VehicleHistoryID", "VH"
						+ Utils.generateAuthCodeNumber(Long.parseLong(trackingModel.getU_HHID()))
						+ Utils.generateAuthCodeNumber(System.nanoTime()));
				values.put("HHID", trackingModel.getU_HHID());
				values.put("UUID", DeviceUtils.getInstance().getUUID());
				values.put("RowType", row_type);
				values.put("Latitude", lat);
				values.put("Longitude", lng);
				values.put("Address", addressOutput);

				// Prefer the server time, fall back to the device time
				String createDate = (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date());
				try {
					CalnetiaWS webservice = new CalnetiaWS();
					createDate = (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", webservice.getCalendarFromServer(context).getTime());
				}catch(Exception e){
					e.toString();
				}
				values.put("CreateDate", createDate);
				values.put("iCommit", "N");

			context.getContentResolver().insert(SkyFrogProvider.VEHICLEHISTORYS_CONTENT_URI, values);
				
			setTrafficValueDetail(context,values);

			}catch(Exception e){
				e.toString();
			}
			}
		}).start();
	}

	private void setTrafficValueDetail(Context context,ContentValues values){

		long receivedbyte = getSharedPreferences().getLong("receivedbyte",0);
		long sentbyte = getSharedPreferences().getLong("sentbyte",0);

		// A zero for either stored counter means there is no baseline; this includes the first
		// run, when neither key exists. In that case no detail rows are written and the history
		// row is updated to iCommit "Y".
		if(receivedbyte == 0 || sentbyte == 0){
			values.put("iCommit", "Y");
			context.getContentResolver().update(SkyFrogProvider.VEHICLEHISTORYS_CONTENT_URI, values, "VehicleHistoryID = ?", new String[] { values.getAsString("VehicleHistoryID") });			
		}else{
			// Refreshes the stored counters, and the values read above become the baseline. For
			// example, 1,200,000 before and 3,700,000 after gives a received delta of 2,500,000.
			takeSnapshot(null);

			ContentValues valuesDetail = new ContentValues();
			valuesDetail.put("VehicleHistoryID", values.getAsString("VehicleHistoryID"));
			valuesDetail.put("RowType", "Traffic");
			valuesDetail.put("Value", ConvertKByte(getSharedPreferences().getLong("receivedbyte",0) - receivedbyte));
			// Unit here reflects the ConvertKByte call on the line above, so 2,500,000 bytes is
			// stored as Value 2 with KeyType "Receive (MB)".
			valuesDetail.put("KeyType", "Receive " + Unit);
			context.getContentResolver().insert(SkyFrogProvider.VEHICLEHISTORYDETAILS_CONTENT_URI, valuesDetail);

			ContentValues valuesDetail2 = new ContentValues();
			valuesDetail2.put("VehicleHistoryID", values.getAsString("VehicleHistoryID"));
			valuesDetail2.put("RowType", "Traffic");
			valuesDetail2.put("Value", ConvertKByte(getSharedPreferences().getLong("sentbyte",0) - sentbyte));
			valuesDetail2.put("KeyType", "Sent " + Unit);
			context.getContentResolver().insert(SkyFrogProvider.VEHICLEHISTORYDETAILS_CONTENT_URI, valuesDetail2);


		}


	}

	/**
	 * Scales by powers of 1000 using integer division and picks the largest unit whose quotient is
	 * above zero. For example, 2,500,000 gives 2 and sets Unit to (MB), and 999 gives 999 (byte).
	 * Remainders are dropped, so 1,999,999 gives 1. A negative input falls through to (byte)
	 * unchanged.
	 */
	public Long ConvertKByte(long Kbyte){
		Long result = (long) 0;
		
		long GByte = Kbyte/1000000000;
		if(GByte > 0){
			Unit = "(GB)";
			result = GByte;
		}else{
			long MByte = Kbyte/1000000;
			if(MByte > 0){
				Unit = "(MB)";
				result = MByte;
			}else{
				long kByte = Kbyte/1000;
				if(kByte > 0 ){
					Unit = "(kB)";
					result = kByte;
				}else{
					Unit = "(byte)";
					result = Kbyte;
				}
				
				
			}
		}
		return result;	
	}
	
	/**
	 * Fetches the default preferences on every call and overwrites the cached field, so a value
	 * given to setSharedPreferences is replaced by the next get.
	 */
	public SharedPreferences getSharedPreferences() {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences;
	}

	public void setSharedPreferences(SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
	}	
}
