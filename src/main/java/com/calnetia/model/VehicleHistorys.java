/*
 * Records vehicle history rows through a content provider. setHistory makes a new ID and returns
 * it at once. A background thread then gathers coordinates and an address, stamps the row with
 * server time or device time, and inserts it flagged iCommit 'N'. It then calls setHistoryDetail
 * to add job-count and GPS-status rows under the same ID. getVehicleHistorysestoCommit reads back
 * every row still flagged 'N'. The VHID field is written by both the calling thread and the worker
 * thread.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.piechart.PieModel;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each instance serves both as a holder for one row, through its public fields, and as the entry
 * point for reading and writing rows.
 */
public class VehicleHistorys {
	
	/**
	 * Holds the cursor position as text, so the first row read gets "0".
	 */
	public String No;
	public String VehicleHistoryID;
	public String HHID;
    public String UUID;
	public String RowType;
	public String Latitude;
	public String Longitude;
	public String Address;
	public String CreateDate;

	/**
	 * The ID most recently produced by setHistory on this instance.
	 */
	private String VHID = "";

	/**
	 * Collects every row whose iCommit is 'N' and returns an empty list when there are none. Any
	 * exception is printed, and the rows gathered up to that point are returned.
	 */
	public List<VehicleHistorys> getVehicleHistorysestoCommit(Context context) {

		List<VehicleHistorys> vehiclehistorys = new ArrayList<VehicleHistorys>();
		Cursor dbCursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			String selection = "iCommit = 'N'";
			dbCursor = cr.query(SkyFrogProvider.VEHICLEHISTORYS_CONTENT_URI, null, selection, null, null);
			// The count check stops the do-while from reading a row of an empty cursor.
			if (dbCursor.getCount() > 0) {
				dbCursor.moveToFirst();
				do {
					VehicleHistorys vehicle = new VehicleHistorys();
					vehicle.No = String.valueOf(dbCursor.getPosition());
					vehicle.VehicleHistoryID = dbCursor.getString(dbCursor
							.getColumnIndex("VehicleHistoryID"));
					vehicle.HHID = dbCursor.getString(dbCursor
							.getColumnIndex("HHID"));
                    vehicle.UUID = dbCursor.getString(dbCursor
                            .getColumnIndex("UUID"));
					vehicle.RowType = dbCursor.getString(dbCursor
							.getColumnIndex("RowType"));
					vehicle.Latitude = dbCursor.getString(dbCursor
							.getColumnIndex("Latitude"));
					vehicle.Longitude = dbCursor.getString(dbCursor
							.getColumnIndex("Longitude"));
					vehicle.Address = dbCursor.getString(dbCursor
							.getColumnIndex("Address"));
					vehicle.CreateDate = dbCursor.getString(dbCursor
							.getColumnIndex("CreateDate"));
					vehiclehistorys.add(vehicle);

				} while (dbCursor.moveToNext());

			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Closing in finally releases the cursor even when a column read throws.
			if (dbCursor != null)
				dbCursor.close();
		}
		return vehiclehistorys;
	}

	/**
	 * The ID is "VH" followed by a code from the tracked HHID and a code from nanoTime.
	 * Long.parseLong throws before any thread starts if HHID is not numeric. The method returns
	 * before the row is inserted.
	 */
	public String setHistory(final Context context, final String RowType) {
		final String newVHID = "VH"
				+ Utils.generateAuthCodeNumber(Long.parseLong(new CTranModel(context)
						.getTrackingModel().getU_HHID()))
				+ Utils.generateAuthCodeNumber(System.nanoTime());
		// VHID is set before the thread starts, so the value returned is this new ID however late
		// the worker runs.
		VHID = newVHID;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				CTranModel ct = new CTranModel(context);
				TrackingModel tracModel = ct.getTrackingModel();
				// These defaults remain only if an exception occurs before a value is assigned.
				String Latitude = "0.00";
				String Longitude = "0.00";
				String Address = null;
				Geocoder gcd;
				List<Address> addresses;
				try {
					// This text remains unless at least one address comes back.
					Address = "Can not find address.";
					GPSTracker gpsTracker = new GPSTracker(context);
					if (gpsTracker.getLocation() != null) {
						// Keeps the first ten characters, so "12.345678912" becomes "12.3456789".
						// A shorter string throws, the outer catch handles it, and the defaults
						// remain.
						Latitude = String.valueOf(gpsTracker.getLatitude()).substring(0, 10);
						Longitude = String.valueOf(gpsTracker.getLongitude()).substring(0, 10);
						addresses = gpsTracker.getAddress();
						// Joins address lines of the first Address with no separator, taking as
						// many lines as the list has entries. The first pass clears the
						// placeholder text.
						for (int i = 0; i < addresses.size(); i++) {
							if (i == 0) {
								Address = "";
							}
							Address = Address + addresses.get(0).getAddressLine(i);
						}
					} else {
						// Without a live fix, the last tracked coordinates are used and
						// reverse-geocoded for at most one result.
						Latitude = String.valueOf(tracModel.getU_lat());
						Longitude = String.valueOf(tracModel.getU_lng());
						addresses = new ArrayList<>();
						gcd = new Geocoder(context, Locale.getDefault());
						try {
							// If the lookup fails, the list stays empty and the placeholder
							// address is kept.
							addresses = gcd.getFromLocation(Double.parseDouble(Latitude), Double.parseDouble(Longitude), 1);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.toString();
						}
						for (int i = 0; i < addresses.size(); i++) {
							if (i == 0) {
								Address = "";
							}
							Address = Address + addresses.get(0).getAddressLine(i);
						}
					}
				} catch (Exception e) {
					e.toString();
				}
				// A new ContentValues is empty, so the ID is put here every time, and VHID is then
				// read back from it.
				ContentValues vehicle = new ContentValues();
				if (vehicle.size() == 0) {
					vehicle.put("VehicleHistoryID", newVHID);
				}
				VHID = vehicle.getAsString("VehicleHistoryID");
				vehicle.put("HHID", tracModel.getU_HHID());
                vehicle.put("UUID", DeviceUtils.getInstance().getUUID());
				vehicle.put("RowType", RowType);
				vehicle.put("Latitude", Latitude);
				vehicle.put("Longitude", Longitude);
				vehicle.put("Address", Address);
				// Device time is the fallback, and it is replaced when the server calendar call
				// succeeds.
				String CreateDate = (String) android.text.format.DateFormat
						.format("yyyy-MM-dd HH:mm:ss", new Date());
				try {
					CalnetiaWS ws = new CalnetiaWS();
					Calendar calendar = ws.getCalendarFromServer(context);

					CreateDate = (String) android.text.format.DateFormat
							.format("yyyy-MM-dd HH:mm:ss", calendar.getTime());
				} catch (Exception e) {
					e.toString();
				}
				vehicle.put("CreateDate", CreateDate);
				// 'N' marks the row as uncommitted, which is the flag getVehicleHistorysestoCommit
				// selects on.
				vehicle.put("iCommit", "N");
				ContentResolver cr = context.getContentResolver();
				cr.insert(SkyFrogProvider.VEHICLEHISTORYS_CONTENT_URI, vehicle);

				// History detail
				setHistoryDetail(context, vehicle);
			}
		});
		thread.start();
		return VHID;
	}

	/**
	 * Inserts four Job rows, Open, Receive, Send and Reject, with values taken from PieModel.
	 * Afterwards it adds a GPS STATUS row with value "0" only when both GPS and network are
	 * disabled. A GPSTracker failure is swallowed, and the job rows already inserted remain.
	 */
	public void setHistoryDetail(Context context, ContentValues vehicle) {
		ContentResolver cr = context.getContentResolver();
		PieModel chm = new PieModel(context);
		// Called before any of the count getters below are read.
		chm.notifyDataSetChanged();
		ContentValues vdetail = new ContentValues();
		vdetail.put("VehicleHistoryID",
				vehicle.getAsString("VehicleHistoryID"));
		vdetail.put("RowType", "Job");
		vdetail.put("KeyType", "Open");
		vdetail.put("Value", chm.getOpen());
		cr.insert(SkyFrogProvider.VEHICLEHISTORYDETAILS_CONTENT_URI, vdetail);

		vdetail = new ContentValues();
		vdetail.put("VehicleHistoryID",
				vehicle.getAsString("VehicleHistoryID"));
		vdetail.put("RowType", "Job");
		vdetail.put("KeyType", "Receive");
		vdetail.put("Value", chm.getReceived());
		cr.insert(SkyFrogProvider.VEHICLEHISTORYDETAILS_CONTENT_URI, vdetail);

		vdetail = new ContentValues();
		vdetail.put("VehicleHistoryID",
				vehicle.getAsString("VehicleHistoryID"));
		vdetail.put("RowType", "Job");
		vdetail.put("KeyType", "Send");
		vdetail.put("Value", chm.getSent());
		cr.insert(SkyFrogProvider.VEHICLEHISTORYDETAILS_CONTENT_URI, vdetail);

		vdetail = new ContentValues();
		vdetail.put("VehicleHistoryID",
				vehicle.getAsString("VehicleHistoryID"));
		vdetail.put("RowType", "Job");
		vdetail.put("KeyType", "Reject");
		vdetail.put("Value", chm.getReject());
		cr.insert(SkyFrogProvider.VEHICLEHISTORYDETAILS_CONTENT_URI, vdetail);

		try {
			GPSTracker gpsTracker = new GPSTracker(context);
			// Requires both providers to be off. If either one is on, no GPS row is written.
			if (!gpsTracker.isGPSEnabled && !gpsTracker.isNetworkEnabled) {
				vdetail = new ContentValues();
				vdetail.put("VehicleHistoryID",
						vehicle.getAsString("VehicleHistoryID"));
				vdetail.put("RowType", "GPS");
				vdetail.put("KeyType", "STATUS");
				vdetail.put("Value", "0");
				cr.insert(SkyFrogProvider.VEHICLEHISTORYDETAILS_CONTENT_URI, vdetail);
			}
		} catch (Exception e) {
			e.toString();
		}

	}
}
