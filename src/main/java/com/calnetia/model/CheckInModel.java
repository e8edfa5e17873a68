/*
 * Checks a batch of jobs in against the local job table and the device position, then passes the
 * result to the auto-checkout service and the web service. The main constructor does the whole
 * run: it resets stale check-ins, reads pending checkouts and existing check-ins, runs CheckIn or
 * ForceCheckin for each job, shows a toast, and calls SendCheckinToserver. CheckIn and
 * ForceCheckin share state through fields: each appends to listjob_checkin, sets Issucess, and
 * overwrites radius and location_dest with the job it just handled. The service therefore receives
 * the values of the last job processed. The other public methods are standalone queries that
 * report whether every job in a list carries a given check-in flag.
 */
package com.calnetia.model;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.language.Dialog_Language;
import com.calnetia.model.jobdetail.JobGetLatLag;
import com.calnetia.service.ServiceAutoCheckOut;
import com.calnetia.utils.LOG;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.StatusUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CheckInModel  {
	private Context context;
	private GPSTracker gpsTracker;
	/**
	 * One timestamp taken when the constructor starts, formatted as yyyy-MM-dd HH:mm:ss. Every job
	 * in the batch, including jobs forced later from the dialog, is stamped with this value, and
	 * it is also the time sent to the server.
	 */
	private String CreateDate;
	/**
	 * Batch status passed in by the caller. "B" sends the check-in writes to the R_ columns and
	 * "R" sends them to the D_ columns, whatever each row's own U_Status is; U_Status only picks
	 * the target coordinates.
	 */
	private String status;
	private ArrayList<String> listjobs;
	/**
	 * Becomes true as soon as any job is checked in and is never reset, so ShowMessage reports
	 * success if at least one job in the batch passed.
	 */
	private boolean Issucess = false;
	/**
	 * Kept so showForceCheckin can skip opening a second dialog while one is still on screen.
	 */
	public  AlertDialog myAlertDialog;
	/**
	 * Radius of the last job handled, as text. SendCheckinToserver reads it back with
	 * Float.parseFloat; it stays "0" until a job row supplies a value.
	 */
	private String radius = "0";
	/**
	 * Target point of the last job handled: pickup for status B, drop for R, or 0,0 when the row
	 * gave none. It is passed to the service as LatLntDest.
	 */
	private Location location_dest;
	/**
	 * Ids checked in during this run. SendCheckinToserver posts each one and does nothing when
	 * this list is empty.
	 */
	private ArrayList<String> listjob_checkin = new ArrayList<String>();
	/**
	 * Jobs already flagged as checked in on either leg, keyed by U_JOBID and loaded after the
	 * stale rows were reset. CheckIn uses membership here to choose its branch.
	 */
	private HashMap<String,JobH> list_checkin;
	/**
	 * Ids handed to the service as JobIds. The constructor seeds it with listjobs, and
	 * SendCheckinToserver appends listjobs again.
	 */
	private  ArrayList<String> listAll = new ArrayList<String>();
	/**
	 * Lightweight constructor for the query methods. Only context is set, so status, listjobs,
	 * gpsTracker and the other fields keep their null or default values.
	 */
	public CheckInModel(Context context) {
		this.context = context;
	}

	/**
	 * Runs the whole check-in for listjobs. When force_checkin is true, every job is accepted
	 * without a distance test.
	 */
	public CheckInModel(Context context, ArrayList<String> listjobs, String status, boolean force_checkin) {
		this.context = context;
		MainApplication app = (MainApplication)context.getApplicationContext();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		CreateDate = sdfDate.format(new Date());
		gpsTracker = new GPSTracker(context);
		this.listjobs = listjobs;
		this.status = status;
		this.context = context;
		//clear jobh
		ClearJobhRCheckin();
		// Both resets run before the reads below, so the pending-checkout lists and list_checkin
		// no longer contain the rows just reset.
		ClearJobhDCheckin();
		// Captured before any job in this batch is checked in, so these lists hold only jobs that
		// were already awaiting checkout.
		ArrayList<String> listRCheckout = getRCheckOut();
		ArrayList<String> listDCheckout = getDCheckOut();
		list_checkin = getJobhCheckin();
		Log.d("status",status);
		
		listAll.addAll(listjobs);
		
		
		// ForceCheckin skips the distance test and CheckIn applies it. Both append accepted ids to
		// listjob_checkin and overwrite radius and location_dest.
		for (int j = 0; j < listjobs.size() ; j++) {
			if(force_checkin)
			{
				ForceCheckin(listjobs.get(j));
			}
			else
			{
				CheckIn(listjobs.get(j));
			}
		}
		// Shown once after the loop, so a single toast covers the batch. An out-of-range job that
		// opened the force dialog still produces the not-in-range toast unless another job in the
		// batch succeeded.
		ShowMessage();
		// Publishes the pending lists to the service's static fields on a background thread. Each
		// loop pass assigns the whole list, so the result equals one assignment, and an empty list
		// leaves the fields as they were.
		new Thread(new Runnable() {
			@Override
			public void run() {	
				try {		
					if(listRCheckout.size() > 0){
						for (int i = 0; i < listRCheckout.size(); i++) {
							ServiceAutoCheckOut.JobIdR = listRCheckout;
						}}
					
					if(listDCheckout.size() > 0){
						for (int i = 0; i < listDCheckout.size(); i++) {
							ServiceAutoCheckOut.JobIdD = listDCheckout;
						}}
						
					
				} catch (Exception e) {
					e.toString();
				}
			}
		}).start();

		// Called last so listjob_checkin, radius and location_dest already reflect every job in
		// the batch.
		SendCheckinToserver();
	
	}

	/**
	 * Posts the checked-in ids and refreshes the auto-checkout service's static state, skipping
	 * everything when no job was checked in. It is also called from the force-check-in dialog
	 * after more ids have been queued.
	 */
	private void SendCheckinToserver(){
		if(listjob_checkin.size()>0) {
			// The upload runs on its own thread, so the service setup below does not wait for
			// network calls. Each call holds a lock on context, so uploads from runs sharing the
			// same Context go one at a time.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						for (int i = 0; i < listjob_checkin.size(); i++) {
							synchronized (context) {
								// A new web-service client is built for each id and sent the
								// shared CreateDate, so every job in the batch reports the same
								// check-in time.
								CalnetiaWS calnetiaServices = new CalnetiaWS();
								calnetiaServices.CheckIn(context, listjob_checkin.get(i), CreateDate);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			t.start();

			// listAll already holds listjobs from the constructor; this call appends them again
			// before the list is handed to the service.
			listAll.addAll(listjobs);
			// Pending lists are queried again instead of reusing the constructor's copies, so they
			// now include the jobs this run just set to checkout status N.
			ServiceAutoCheckOut.JobIdR = getRCheckOut();
			ServiceAutoCheckOut.JobIdD = getDCheckOut();
			ServiceAutoCheckOut.receiveJobsToCheckOut = loadReceiveCheckOutJobs();
			ServiceAutoCheckOut.deliverJobsToCheckOut = loadDeliverCheckOutJobs();
			// The loop and sound flags are cleared so the service's next pass starts from a fresh
			// state.
			ServiceAutoCheckOut.isLoopingROut = false;
			ServiceAutoCheckOut.isLoopingDOut = false;
			ServiceAutoCheckOut.isCheckR1 = false;
			ServiceAutoCheckOut.isCheckD1 = false;
			ServiceAutoCheckOut.isChecSound = false;
			ServiceAutoCheckOut.JobIds = listAll;
			ServiceAutoCheckOut.JobStatus = status;
			// These come from the last job CheckIn or ForceCheckin handled. In a batch whose jobs
			// are at different places, only that last job's radius and target reach the service.
			ServiceAutoCheckOut.Radius = Float.parseFloat(radius);
			ServiceAutoCheckOut.LatLntDest = location_dest;
			// Starts the service when it is not running. Otherwise it raises haveNewTask and calls
			// Stop on the running instance.
			if(!ServiceAutoCheckOut.isRunning) {
				Intent myIntent = new Intent(context, ServiceAutoCheckOut.class);
				context.startService(myIntent);
			}else{
				ServiceAutoCheckOut.haveNewTask = true;
				ServiceAutoCheckOut.Stop();
			}
		}
	}

	/**
	 * Returns the U_JOBID of each row whose receive checkout is pending (R_CHKOUT_STATUS N). With
	 * no rows it returns an empty list; after an exception, including a null cursor reaching
	 * close, it returns whatever was collected.
	 */
	private ArrayList<String> getRCheckOut(){
		ArrayList<String> list = new ArrayList<String>();
		try {
			Cursor cursor = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "R_CHKOUT_STATUS = 'N'", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				// moveToFirst must come before the do-while because the body reads the current row
				// before advancing; the count check above keeps an empty cursor out of this loop.
				cursor.moveToFirst();
				do {
						JobH jobH = new JobH();
						jobH.setU_JOBID(cursor.getString(cursor.getColumnIndex("U_JOBID")));
						list.add(jobH.getU_JOBID());
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.toString();
		}
		return list;
	}

	/**
	 * Reads the same rows as getRCheckOut, but turns each into a JobGetLatLag carrying the pickup
	 * coordinates and U_RRadius, so the service can test distance per job.
	 */
	private ArrayList<JobGetLatLag> loadReceiveCheckOutJobs(){
		ArrayList<JobGetLatLag> list = new ArrayList<JobGetLatLag>();
		try {
			Cursor cursor = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "R_CHKOUT_STATUS = 'N'", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					JobH jobH = new JobH();
					jobH.setU_JOBID(cursor.getString(cursor.getColumnIndex("U_JOBID")));
					jobH.setU_LatSource(cursor.getString(cursor.getColumnIndex("U_LatSource")));
					jobH.setU_LngSource(cursor.getString(cursor.getColumnIndex("U_LngSource")));
					jobH.setU_RRadius(cursor.getString(cursor.getColumnIndex("U_RRadius")));
					JobGetLatLag job = new JobGetLatLag();
					job.setLat(cursor.getString(cursor.getColumnIndex("U_LatSource")));
					job.setLag(cursor.getString(cursor.getColumnIndex("U_LngSource")));
					job.setRadius(jobH.getU_RRadius());
					job.setJobNo(jobH.getU_JOBID());
					// This is the batch status from the constructor, not the row's U_Status, so
					// every entry gets the same value.
					job.setStatus(status);
					list.add(job);
					Log.d("CheckinModel_r",cursor.getString(cursor.getColumnIndex("U_JOBID")));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.toString();
		}
		return list;
	}
	
	/**
	 * Delivery counterpart of loadReceiveCheckOutJobs: rows with D_CHKOUT_STATUS N, carrying the
	 * drop coordinates and U_DRadius. Built through the one-argument constructor, status is null
	 * and each entry gets null.
	 */
	public ArrayList<JobGetLatLag> loadDeliverCheckOutJobs(){
		ArrayList<JobGetLatLag> list = new ArrayList<JobGetLatLag>();
		try {
			Cursor cursor = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "D_CHKOUT_STATUS = 'N'", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					JobH jobH = new JobH();
					jobH.setU_JOBID(cursor.getString(cursor.getColumnIndex("U_JOBID")));
					JobGetLatLag job = new JobGetLatLag();
					
					job.setLat(cursor.getString(cursor.getColumnIndex("U_LatDesctination")));
					job.setLag(cursor.getString(cursor.getColumnIndex("U_LngDesctination")));
					job.setRadius(cursor.getString(cursor.getColumnIndex("U_DRadius")));
					job.setJobNo(jobH.getU_JOBID());
					job.setStatus(status);
					list.add(job);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.toString();
		}
		return list;
	}
	
	/**
	 * Returns the U_JOBID of each row whose delivery checkout is pending, with the same empty and
	 * exception behaviour as getRCheckOut.
	 */
	public ArrayList<String> getDCheckOut(){
		ArrayList<String> list = new ArrayList<String>();
		try {
			Cursor cursor = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "D_CHKOUT_STATUS = 'N'", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					JobH jobH = new JobH();
					jobH.setU_JOBID(cursor.getString(cursor.getColumnIndex("U_JOBID")));
					list.add(jobH.getU_JOBID());
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.toString();
		}
		return list;
	}

	/**
	 * Resets receive check-in on rows with U_Status B whose receive checkout is still pending. It
	 * blanks the dates and coordinates, sets R_CHKIN_STATUS to N and R_CHKOUT_STATUS to Y, which
	 * also drops those rows from getRCheckOut. It returns the reset ids, though the constructor
	 * ignores them.
	 */
	private ArrayList<String> ClearJobhRCheckin(){
		ArrayList<String> list = new ArrayList<String>();
		ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("U_RCHKINDATE", "");
		values.put("U_RCHKINLAT" , "");
		values.put("U_RCHKINLNG" , "");
		values.put("U_RCHKOUTDATE" , "");
		values.put("U_RCHKOUTLAT" , "");
		values.put("U_RCHKOUTLNG" , "");
		values.put("R_CHKIN_STATUS", "N");
		values.put("R_CHKOUT_STATUS", "Y");
		try {
			// Uses the same filter as the update, so the log lists exactly the rows about to be
			// reset. A null cursor throws here and skips the update.
			Cursor c = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_Status = 'B' AND R_CHKOUT_STATUS = 'N'", null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					String jobh = c.getString(c.getColumnIndex("U_JOBID"));
					String status = c.getString(c.getColumnIndex("U_Status"));
					list.add(jobh);
					Log.d("CheckinModel", "clear job :" + jobh + " status : " + status);
				} while (c.moveToNext());
			}
			// The update must come after the read: it sets R_CHKOUT_STATUS to Y, after which the
			// filter no longer matches those rows.
			c.close();
			
			//Clear status R checkin
			cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values, "U_Status = 'B' AND R_CHKOUT_STATUS = 'N'", null);

			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
		
	/**
	 * Delivery counterpart of ClearJobhRCheckin, for rows with U_Status R whose delivery checkout
	 * is pending. It blanks the D_ dates and coordinates and sets D_CHKIN_STATUS to N and
	 * D_CHKOUT_STATUS to Y.
	 */
	private ArrayList<String> ClearJobhDCheckin(){
		ArrayList<String> list = new ArrayList<String>();
		ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("U_DCHKINDATE", "");
		values.put("U_DCHKINLAT" , "");
		values.put("U_DCHKINLNG" , "");
		values.put("U_DCHKOUTDATE" , "");
		values.put("U_DCHKOUTLAT" , "");
		values.put("U_DCHKOUTLNG" , "");
		values.put("D_CHKIN_STATUS", "N");
		values.put("D_CHKOUT_STATUS", "Y");
		// One selection string serves both the read and the update, so both match the same rows.
		String selection = "U_Status = 'R' AND D_CHKOUT_STATUS = 'N'";
		try {
			Cursor c = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection, null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					String jobh = c.getString(c.getColumnIndex("U_JOBID"));
					String status = c.getString(c.getColumnIndex("U_Status"));
					list.add(jobh);
					Log.d("CheckinModel", "clear job :" + jobh + " status : " + status);
				} while (c.moveToNext());
			}
			c.close();
			//Clear status D
			cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values, selection, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * The LANGUAGE preference defaults to English, and only the value Local (case ignored)
	 * switches both messages to the localized text. Exceptions are swallowed, so a toast failure
	 * does not stop the constructor before SendCheckinToserver.
	 */
	private void ShowMessage()
	{
		try {
			SharedPreferences sharePreferences = context.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
			String language = sharePreferences.getString("LANGUAGE", "English");
			String warning = "User Check in Success";
			String CheckNotInRange = "Not in check in range !";
			
			if(language.equalsIgnoreCase("Local"))
			{
				warning =  "เช็คอินสำเร็จ";
				CheckNotInRange =  "ไม่ได้อยู่ในรัศมีการเช็คอิน !";
			}
			if(Issucess){
				Toast.makeText(context, warning, Toast.LENGTH_SHORT).show();
			}else
			{
				Toast.makeText(context, CheckNotInRange, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Checks one job in only when the device is within the job's radius of its target. The
	 * position comes from the stored tracking row, then is overridden by a fresh GPSTracker and
	 * again by the shared gpsTracker when either has a location. Out of range, it may open the
	 * force-check-in dialog.
	 */
	private void CheckIn(String jobID) {
		ContentResolver cr = context.getContentResolver();
		String lat = "0";
		String lng = "0";
		String checkinStatus = "";
		try {
			TrackingProvider trackingProvider = new TrackingProvider(context);
			TrackingProvider trackingNow = trackingProvider.getTracking();
			lat = trackingNow.U_lat;
			lng = trackingNow.U_lng;
			// The tracking row's check-in flag selects between the two in-range branches below; a
			// null value becomes N further down.
			checkinStatus = trackingNow.U_checkInStatus;
			Log.d("checkinStatus", checkinStatus);
			GPSTracker gpsTr = new GPSTracker(context);
			if(gpsTr.getLocation() != null) {
				double ltd = gpsTr.getLatitude();
				double lgd = gpsTr.getLongitude();
				// coordinates are stored as their first 10 characters
				lat = String.valueOf(ltd).substring(0,10);
				lng = String.valueOf(lgd).substring(0,10);
			}

		}catch (Exception e){
			new LOG(e.toString(), getClass().getSimpleName().toString(),context).WriteLog();
			e.printStackTrace();
		}
		// These guards cover a tracking row without coordinates, so Double.parseDouble below
		// receives "0".
		if(lat == null)
		{
			lat = "0";
		}
		if(lng == null){
			lng = "0";
		}
		if(checkinStatus==null)
		{
			checkinStatus = "N";
		}

		try {
			// Second GPS read through the shared tracker. When it has a location it overrides the
			// values above; a failure leaves them unchanged.
			if (gpsTracker.getLocation() != null) {
				lat = String.valueOf(gpsTracker.getLatitude()).substring(0,10);
				lng = String.valueOf(gpsTracker.getLongitude()).substring(0,10);
			}
		} catch (Exception e) {
			e.toString();
		}
		// The job id is placed directly into the selection text, and the job-row updates below
		// reuse this same selection.
		String selection = "U_JOBID = '" + jobID + "'";
		Cursor c = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection, null, null);

		String status = "";
		String LatDest = "0";
		String LngDest = "0";
		String radius   = "0";
		String acdate   = "";
		String D_CHKIN_DATE = "";
		// When the job row is missing, status stays empty, the target stays 0,0 and the radius
		// stays "0".
		if (c.getCount() != 0) {
			c.moveToFirst();
			status = c.getString(c.getColumnIndex("U_Status"));
			LatDest = "0";
			LngDest = "0";
			radius   = "0";
			acdate   =  c.getString(c.getColumnIndex("U_ACKDATE"));
			D_CHKIN_DATE = "";
			// Status B uses the pickup point and receive radius, and R uses the drop point and
			// delivery radius. Any other status keeps radius "0", and since a distance is never
			// below 0, such a job falls to the out-of-range branch.
			if (status.equalsIgnoreCase("B")) {
				LatDest = c.getString(c
						.getColumnIndex("U_LatSource"));
				LngDest = c.getString(c
						.getColumnIndex("U_LngSource"));
				radius  = c.getString(c
						.getColumnIndex("U_RRadius"));
				D_CHKIN_DATE  = c.getString(c
						.getColumnIndex("U_RCHKINDATE"));
			} else if (status.equalsIgnoreCase("R")) {
				LatDest = c.getString(c
						.getColumnIndex("U_LatDesctination"));
				LngDest = c.getString(c
						.getColumnIndex("U_LngDesctination"));
				radius  = c.getString(c
						.getColumnIndex("U_DRadius"));
				D_CHKIN_DATE  = c.getString(c
						.getColumnIndex("U_DCHKINDATE"));
			}
			if(acdate==null){
				acdate =  "";
			}
			if(D_CHKIN_DATE==null){
				D_CHKIN_DATE =  "";
			}
		}
		c.close();

		Location a = new Location("point A");
		a.setLatitude(Double.parseDouble(lat));
		a.setLongitude(Double.parseDouble(lng));

		Location b = new Location("point B");
		b.setLatitude(Double.parseDouble(LatDest));
		b.setLongitude(Double.parseDouble(LngDest));
		// distanceTo gives metres. For example, d = 35.2 with radius "50" passes the in-range
		// test, while d = 80 with the same radius does not.
		float d = a.distanceTo(b);
		// Stored even when the job is out of range, so the last job processed decides what
		// SendCheckinToserver passes to the service.
		this.radius = radius;
		location_dest = b;
		// First branch: the tracking row is already marked checked in and the device is within
		// range.
		if (checkinStatus.equalsIgnoreCase("Y") && (d < Float.parseFloat(radius))) {
			String job_checkin = null;
			Log.d("D_<_F",(d + " < " + Float.parseFloat(radius))+"Loop 1");
			// Only the first tracking row is read, and its U_cjobStatus is compared with this
			// job's status below.
			Cursor cTracking = cr.query(TrackingProvider.TRACKING_CONTENT_URI,
					null, null, null, null);
			cTracking.moveToFirst();
			job_checkin = cTracking.getString(cTracking
					.getColumnIndex("U_cjobStatus"));
			// Three cases follow, by whether the job is in list_checkin and whether its status
			// equals the tracked one. All three write the same tracking and job values.
			if (list_checkin.containsKey(jobID) && !job_checkin.equalsIgnoreCase(status)) {
				// The tracking table is treated as a single row: inserted when empty, otherwise
				// updated with no selection, which rewrites every row.
				Cursor c1 = cr.query(TrackingProvider.TRACKING_CONTENT_URI,
						null, null, null, null);
				ContentValues values1 = new ContentValues();
				values1.put("U_cjobID", jobID);
				values1.put("U_cjobStatus", status);
				values1.put("U_clat", LatDest);
				values1.put("U_clng", LngDest);
				values1.put("U_checkInStatus", "Y");
				if (c1.getCount() == 0) {
					cr.insert(
							TrackingProvider.TRACKING_CONTENT_URI,
							values1);
				} else {
					cr.update(TrackingProvider.TRACKING_CONTENT_URI, values1, null,
							null);
				}
				c1.close();
				ContentValues values2 = new ContentValues();
				// The columns written depend on the batch status this.status, not the row's
				// U_Status. The checkout flag is set to N so the job shows up in the
				// pending-checkout queries.
				if(this.status.equalsIgnoreCase("B")){
					values2.put("U_RCHKINDATE", CreateDate);
					values2.put("U_RCHKINLAT", lat);
					values2.put("U_RCHKINLNG", lng);
					values2.put("R_CHKIN_STATUS", "Y");
					values2.put("R_CHKOUT_STATUS", "N");
				}else if(this.status.equalsIgnoreCase("R")){
					values2.put("U_DCHKINDATE", CreateDate);
					values2.put("U_DCHKINLAT", lat);
					values2.put("U_DCHKINLNG", lng);
					values2.put("D_CHKIN_STATUS", "Y");
					values2.put("D_CHKOUT_STATUS", "N");
				}
				try
				{
					cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values2, selection,null);
				}catch (Exception ex)
				{
					ex.printStackTrace();
				}
				Log.d("CheckinModel", "list checkin : " + jobID + " status : " + this.status);
				listjob_checkin.add(jobID);
			}
			else if(list_checkin.containsKey(jobID) && job_checkin.equalsIgnoreCase(status)){
				SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					// Both arms of this test perform identical writes; the acdate and D_CHKIN_DATE
					// test only decides which arm runs.
					if(!acdate.equalsIgnoreCase("") && !D_CHKIN_DATE.equalsIgnoreCase("")) {
						Cursor c1 = cr.query(TrackingProvider.TRACKING_CONTENT_URI,
								null, null, null, null);
						ContentValues values1 = new ContentValues();
						values1.put("U_cjobID", jobID);
						values1.put("U_cjobStatus", status);
						values1.put("U_clat", LatDest);
						values1.put("U_clng", LngDest);
						values1.put("U_checkInStatus", "Y");
						if (c1.getCount() == 0) {
							cr.insert(
									TrackingProvider.TRACKING_CONTENT_URI,
									values1);
						} else {
							cr.update(TrackingProvider.TRACKING_CONTENT_URI, values1, null,
									null);
						}
						c1.close();
						ContentValues values2 = new ContentValues();
						if (this.status.equalsIgnoreCase("B")) {
							values2.put("U_RCHKINDATE", CreateDate);
							values2.put("U_RCHKINLAT", lat);
							values2.put("U_RCHKINLNG", lng);
							values2.put("R_CHKIN_STATUS", "Y");
							values2.put("R_CHKOUT_STATUS", "N");
						} else if (this.status.equalsIgnoreCase("R")) {
							values2.put("U_DCHKINDATE", CreateDate);
							values2.put("U_DCHKINLAT", lat);
							values2.put("U_DCHKINLNG", lng);
							values2.put("D_CHKIN_STATUS", "Y");
							values2.put("D_CHKOUT_STATUS", "N");
						}
						try {
							cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values2, selection, null);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						Log.d("CheckinModel", "list checkin : " + jobID + " status : " + this.status);
						listjob_checkin.add(jobID);
					}else{
						Cursor c1 = cr.query(TrackingProvider.TRACKING_CONTENT_URI,
								null, null, null, null);
						ContentValues values1 = new ContentValues();
						values1.put("U_cjobID", jobID);
						values1.put("U_cjobStatus", status);
						values1.put("U_clat", LatDest);
						values1.put("U_clng", LngDest);
						values1.put("U_checkInStatus", "Y");
						if (c1.getCount() == 0) {
							cr.insert(
									TrackingProvider.TRACKING_CONTENT_URI,
									values1);
						} else {
							cr.update(TrackingProvider.TRACKING_CONTENT_URI, values1, null,
									null);
						}
						c1.close();
						ContentValues values2 = new ContentValues();
						if (this.status.equalsIgnoreCase("B")) {
							values2.put("U_RCHKINDATE", CreateDate);
							values2.put("U_RCHKINLAT", lat);
							values2.put("U_RCHKINLNG", lng);
							values2.put("R_CHKIN_STATUS", "Y");
							values2.put("R_CHKOUT_STATUS", "N");
						} else if (this.status.equalsIgnoreCase("R")) {
							values2.put("U_DCHKINDATE", CreateDate);
							values2.put("U_DCHKINLAT", lat);
							values2.put("U_DCHKINLNG", lng);
							values2.put("D_CHKIN_STATUS", "Y");
							values2.put("D_CHKOUT_STATUS", "N");
						}
						try {
							cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values2, selection, null);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						Log.d("CheckinModel", "list checkin : " + jobID + " status : " + this.status);
						listjob_checkin.add(jobID);
					}
				} catch (Exception ex) {
					new LOG(ex.toString(), getClass().getSimpleName().toString(),context).WriteLog();
					ex.printStackTrace();
				}
			}
			else if (!list_checkin.containsKey(jobID)) {
				Cursor cT = cr.query(TrackingProvider.TRACKING_CONTENT_URI,
						null, null, null, null);
				ContentValues values1 = new ContentValues();
				values1.put("U_cjobID", jobID);
				values1.put("U_cjobStatus", status);
				values1.put("U_clat", LatDest);
				values1.put("U_clng", LngDest);
				values1.put("U_checkInStatus", "Y");
				if (cT.getCount() == 0) {
					cr.insert(
							TrackingProvider.TRACKING_CONTENT_URI,
							values1);
				} else {
					cr.update(TrackingProvider.TRACKING_CONTENT_URI, values1, null,
							null);
				}
				cT.close();
				ContentValues values2 = new ContentValues();
				if(this.status.equalsIgnoreCase("B")){
					values2.put("U_RCHKINDATE", CreateDate);
					values2.put("U_RCHKINLAT", lat);
					values2.put("U_RCHKINLNG", lng);
					values2.put("R_CHKIN_STATUS", "Y");
					values2.put("R_CHKOUT_STATUS", "N");
				}else if(this.status.equalsIgnoreCase("R")){
					values2.put("U_DCHKINDATE", CreateDate);
					values2.put("U_DCHKINLAT", lat);
					values2.put("U_DCHKINLNG", lng);
					values2.put("D_CHKIN_STATUS", "Y");
					values2.put("D_CHKOUT_STATUS", "N");
				}
				try
				{
					cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values2, selection,null);
				}catch (Exception ex)
				{
					ex.printStackTrace();
				}
				Log.d("CheckinModel", "list checkin : " + jobID + " status : " + this.status);
				listjob_checkin.add(jobID);
			}
			// Set for any job that reaches this branch and never cleared.
			Issucess = true;
		} else if (d < Float.parseFloat(radius) && !checkinStatus.equalsIgnoreCase("Y")) {
			Log.d("D_<_F",(d + " < " + Float.parseFloat(radius))+"&&!checkinStatus.equalsIgnoreCase(Y))");
			Cursor cT = cr.query(TrackingProvider.TRACKING_CONTENT_URI,
					null, null, null, null);
			ContentValues values1 = new ContentValues();
			values1.put("U_cjobID", jobID);
			values1.put("U_cjobStatus", status);
			values1.put("U_clat", LatDest);
			values1.put("U_clng", LngDest);
			values1.put("U_checkInStatus", "Y");
			if (cT.getCount() == 0) {
				cr.insert(
						TrackingProvider.TRACKING_CONTENT_URI,
						values1);
			} else {
				cr.update(TrackingProvider.TRACKING_CONTENT_URI, values1, null,
						null);
			}
			cT.close();
			ContentValues values2 = new ContentValues();
			if(this.status.equalsIgnoreCase("B")){
				values2.put("U_RCHKINDATE", CreateDate);
				values2.put("U_RCHKINLAT", lat);
				values2.put("U_RCHKINLNG", lng);
				values2.put("R_CHKIN_STATUS", "Y");
				values2.put("R_CHKOUT_STATUS", "N");
			}else if(this.status.equalsIgnoreCase("R")){
				values2.put("U_DCHKINDATE", CreateDate);
				values2.put("U_DCHKINLAT", lat);
				values2.put("U_DCHKINLNG", lng);
				values2.put("D_CHKIN_STATUS", "Y");
				values2.put("D_CHKOUT_STATUS", "N");
			}
			try
			{
				cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values2, selection,null);
			}catch (Exception ex)
			{
				ex.printStackTrace();
			}

			Log.d("CheckinModel", "list checkin : " + jobID + " status : " + this.status);
			listjob_checkin.add(jobID);
			Issucess = true;
		}else {			
			LoginModel lModel= new LoginModel(context);
			boolean isChangeCheckin = lModel.getU_ForceCheckIn();
			if(isChangeCheckin)
			{
				showForceCheckin();
			}
		}
		
		
	}

	/**
	 * Asks for confirmation to check in regardless of position. It returns at once if this model's
	 * dialog is already showing, so a batch with several out-of-range jobs opens one dialog.
	 */
	public void showForceCheckin()
	{
		try
		{
			Dialog_Language language = new Dialog_Language(context);
			if (myAlertDialog != null && myAlertDialog.isShowing()) {
				return;
			}
			AlertDialog.Builder adb = new AlertDialog.Builder(context);
			adb.setTitle(language.Warning);
			adb.setMessage(language.Confirm_Lat_Lng);
			adb.setPositiveButton(language.Checkin,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
								// Confirming forces every job in listjobs, including ones CheckIn
								// already accepted, then sends again. The toast text is the fixed
								// localized message whatever the LANGUAGE preference.
								for (int j = 0; j < listjobs.size() ; j++) {
									ForceCheckin(listjobs.get(j));
								}
							SendCheckinToserver();
							dialog.dismiss();
							Toast.makeText(context, "เช็คอินสำเร็จ", Toast.LENGTH_SHORT).show();
						}
					});
			adb.setNegativeButton(language.Cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});

			myAlertDialog = adb.create();
			myAlertDialog.show();
		}catch (Exception ex)
		{
			new LOG(ex.toString(), getClass().getSimpleName().toString(),context).WriteLog();
			ex.printStackTrace();
		}
	}

	/**
	 * Uses the same position resolution and target lookup as CheckIn but applies no distance test.
	 * The tracking and job rows are always written and the id queued, and radius and location_dest
	 * are still updated for the service.
	 */
	private void ForceCheckin(String jobID) {
		ContentResolver cr = context.getContentResolver();
		String lat = "0";
		String lng = "0";
		String radius = "0";
		try {
			TrackingProvider trackingProvider = new TrackingProvider(context);
			TrackingProvider trackingNow = trackingProvider.getTracking();
			lat = trackingNow.U_lat;
			lng = trackingNow.U_lng;
			GPSTracker gpsTr = new GPSTracker(context);
			if(gpsTr.getLocation() != null) {
				double ltd = gpsTr.getLatitude();
				double lgd = gpsTr.getLongitude();
				lat = String.valueOf(ltd).substring(0,10);
				lng = String.valueOf(lgd).substring(0,10);
			}
		}catch (Exception e){
			new LOG(e.toString(), getClass().getSimpleName().toString(),context).WriteLog();
			e.printStackTrace();
		}
		if(lat == null)
		{
			lat = "0";
		}
		if(lng == null){
			lng = "0";
		}
		
		try {
			if (gpsTracker.getLocation() != null) {
				lat = String.valueOf(gpsTracker.getLatitude()).substring(0,10);
				lng = String.valueOf(gpsTracker.getLongitude()).substring(0,10);
			}
		} catch (Exception e) {
			e.toString();
		}
		String selection = "U_JOBID = '" + jobID + "'";
		Cursor c = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection, null, null);

		String status = "";
		String LatDest = "0";
		String LngDest = "0";
		String acdate   = "";
		String D_CHKIN_DATE = "";
		if (c.getCount() != 0) {
			c.moveToFirst();
			status = c.getString(c.getColumnIndex("U_Status"));
			LatDest = "0";
			LngDest = "0";
			radius = "0";
			acdate   =  c.getString(c.getColumnIndex("U_ACKDATE"));
			D_CHKIN_DATE = "";
			if (status.equalsIgnoreCase("B")) {
				LatDest = c.getString(c
						.getColumnIndex("U_LatSource"));
				LngDest = c.getString(c
						.getColumnIndex("U_LngSource"));
				radius  = c.getString(c
						.getColumnIndex("U_RRadius"));
				D_CHKIN_DATE  = c.getString(c
						.getColumnIndex("U_RCHKINDATE"));
			} else if (status.equalsIgnoreCase("R")) {
				LatDest = c.getString(c
						.getColumnIndex("U_LatDesctination"));
				LngDest = c.getString(c
						.getColumnIndex("U_LngDesctination"));
				radius  = c.getString(c
						.getColumnIndex("U_DRadius"));
				D_CHKIN_DATE  = c.getString(c
						.getColumnIndex("U_DCHKINDATE"));
			}
		}
		c.close();
		// The target Location is built only for the service; no distance is computed here.
		Location b = new Location("point A");
		b.setLatitude(Double.parseDouble(LatDest));
		b.setLongitude(Double.parseDouble(LngDest));
		this.radius = radius;
		location_dest = b;
		
		// Same single-row tracking write as in CheckIn: insert when the table is empty, otherwise
		// update every row.
		Cursor cT = cr.query(TrackingProvider.TRACKING_CONTENT_URI,
				null, null, null, null);
		ContentValues values1 = new ContentValues();
		values1.put("U_cjobID", jobID);
		values1.put("U_cjobStatus", status);
		values1.put("U_clat", LatDest);
		values1.put("U_clng", LngDest);
		values1.put("U_checkInStatus", "Y");
		if (cT.getCount() == 0) {
			cr.insert(
					TrackingProvider.TRACKING_CONTENT_URI,
					values1);
		} else {
			cr.update(TrackingProvider.TRACKING_CONTENT_URI, values1, null,
					null);
		}
		cT.close();
		ContentValues values2 = new ContentValues();
		if(this.status.equalsIgnoreCase("B")){
			values2.put("U_RCHKINDATE", CreateDate);
			values2.put("U_RCHKINLAT", lat);
			values2.put("U_RCHKINLNG", lng);
			values2.put("R_CHKIN_STATUS", "Y");
			values2.put("R_CHKOUT_STATUS", "N");
		}else if(this.status.equalsIgnoreCase("R")){
			values2.put("U_DCHKINDATE", CreateDate);
			values2.put("U_DCHKINLAT", lat);
			values2.put("U_DCHKINLNG", lng);
			values2.put("D_CHKIN_STATUS", "Y");
			values2.put("D_CHKOUT_STATUS", "N");
		}
		try
		{
			cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values2, selection,null);
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}

		Log.d("CheckinModel", "list checkin : " + jobID + " status : " + this.status);
		listjob_checkin.add(jobID);
		Issucess = true;
		
	}
	
	//checkin ค้าง
	private HashMap<String,JobH> getJobhCheckin(){
		// Collects jobs with a check-in flag of Y on either leg, keyed by U_JOBID, so a repeated
		// id keeps its last row. After a failure it returns what was collected so far.
		HashMap<String,JobH> list = new HashMap<String,JobH>();
		try {
			Cursor cursor = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "R_CHKIN_STATUS = 'Y' OR D_CHKIN_STATUS = 'Y' ", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
						JobH jobH = new JobH();
						jobH.setU_JOBID(cursor.getString(cursor.getColumnIndex("U_JOBID")));
						jobH.setU_BPNAME(cursor.getString(cursor.getColumnIndex("U_BPNAME")));
						jobH.setU_Status(cursor.getString(cursor.getColumnIndex("U_Status")));
						jobH.setR_CHKIN_STATUS(cursor.getString(cursor.getColumnIndex("R_CHKIN_STATUS")));
						jobH.setR_CHKOUT_STATUS(cursor.getString(cursor.getColumnIndex("R_CHKOUT_STATUS")));
						jobH.setD_CHKIN_STATUS(cursor.getString(cursor.getColumnIndex("D_CHKIN_STATUS")));
						jobH.setD_CHKOUT_STATUS(cursor.getString(cursor.getColumnIndex("D_CHKOUT_STATUS")));
						list.put(jobH.getU_JOBID(),jobH);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.toString();
		}
		return list;
	}
	
	/**
	 * Returns true only when the number of rows matching the job list, status and the leg's
	 * check-in flag equals joblist.size(); for example, three ids with two matching rows give
	 * false. status_open selects the receive flag and any other status the delivery flag.
	 */
	public boolean isCheckin(ArrayList<String> joblist,String status) {
		boolean isCheckin = false;
		int statusInt = StatusUtil.getStatus(status);
		String selection = "";
		if(statusInt == StatusUtil.status_open)
		{
			selection = new JobH().getJobHSelection(joblist) + " AND U_Status = '"+status+"' AND R_CHKIN_STATUS = 'Y'";
		}
		else {
			selection = new JobH().getJobHSelection(joblist) + " AND U_Status = '"+status+"' AND D_CHKIN_STATUS = 'Y'";
		}
		try {
			Cursor cursor = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection, null, null);
			// A null cursor skips this test, then close throws and the catch returns false.
			if (cursor != null && cursor.getCount() == joblist.size()) {
				isCheckin = true;
			}
			cursor.close();
		} catch (Exception e) {
			e.toString();
			return false;
		}
		return isCheckin;
	}

	/**
	 * Applies the same counting rule to MapCheckInStatus. Both branches build identical filters,
	 * so statusInt does not change the result.
	 */
	public boolean isMapCheckin(ArrayList<String> joblist, String status) {
		boolean isCheckin = false;
		int statusInt = StatusUtil.getStatus(status);
		String selection = "";
		if (statusInt == StatusUtil.status_open) {
			selection = new JobH().getJobHSelection(joblist) + " AND U_Status = '" + status + "' AND MapCheckInStatus = 'Y'";
		} else {
			selection = new JobH().getJobHSelection(joblist) + " AND U_Status = '" + status + "' AND MapCheckInStatus = 'Y'";
		}
		try {
			Cursor cursor = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection, null, null);
			if (cursor != null && cursor.getCount() == joblist.size()) {
				isCheckin = true;
			}
			cursor.close();
		} catch (Exception e) {
			e.toString();
			return false;
		}
		return isCheckin;
	}
}
