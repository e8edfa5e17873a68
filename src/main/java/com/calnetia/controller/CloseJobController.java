/*
 * Closes the day's jobs by reading job header rows from the content provider, keeping those whose
 * status counts as sent or rejected, and pushing them to the server in batches through the shared
 * LoadDataController. isClose blocks until every collected job number has been sent, sleeping
 * between retries and while offline. DeleteImageAfterClose removes the header and item image files
 * stored for one job. refreshData and getJobUnAcknowledge build and send an acknowledgement
 * payload for the job in selectJobID and reset the acknowledgement columns of header rows. All
 * data access goes through the application context's ContentResolver.
 */
package com.calnetia.controller;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.DateTime;
import com.calnetia.skyfrog.EnddayActivity;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.LOG;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.StatusUtil;
import com.calnetia.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseJobController {
	private Context mContext;
	private EnddayActivity mEnddayActivity;
	private LoadDataController controller;
	/**
	 * Job number that getJobUnAcknowledge reports on and that refreshData leaves out of its bulk
	 * reset.
	 */
	private String selectJobID;
	
	/**
	 * Keeps the application context for provider queries, logging and toasts, and the activity so
	 * the offline toast can be posted with runOnUiThread.
	 */
	public CloseJobController (EnddayActivity mEnddayActivity) {
		mContext = mEnddayActivity.getApplicationContext();
		this.mEnddayActivity = mEnddayActivity;
		controller = LoadDataController.getInstance();
	}
	
	/**
	 * Always reports false; no state is checked.
	 */
	public boolean isUpdate(){
		
		return false;
	}
	
	/**
	 * Returns true once every collected job number has been sent, and true at once when there are
	 * no sent or rejected jobs. Returns false if an exception escapes the batch-send handling,
	 * such as an interruption during sleep; that exception is logged with the device id. Because
	 * it loops and sleeps until done, it blocks the calling thread, so it belongs off the UI
	 * thread.
	 */
	public boolean isClose(){
		// j counts jobs added since the last send, and i indexes JArray.
		int j = 0;
		try{

			List<SendJobCloseModel> JArray;
			List<SendJobCloseModel> JArraySend = new ArrayList<SendJobCloseModel>();
			// mSet holds the job numbers still to send. The loop below runs until it is empty, and
			// only a successful send removes numbers from it.
			List<String> mSet = new ArrayList<String>();
			JArray = getCloseJobAPI();
			
			for(SendJobCloseModel model : JArray) {
				mSet.add(model.getJobNo());
			}
			int i = 0;
			// Sends the closed jobs in batches; a failed batch is retried after a pause,
			// and while offline the loop waits for the connection to come back
			while (mSet.size() != 0) {

				if (Connectivity.isConnected()) {
					JArraySend.add(JArray.get(i));
					// A batch goes out when j reaches 50 or the last job has been added. Because j
					// starts at 0 and is reset to 0 before its increment, the first batch holds
					// jobs 0 to 50 (51 jobs) and later ones 50 jobs each, e.g. jobs 51 to 100.
					if(j == 50 || i == JArray.size() - 1) {
						boolean sent = false;
						try{
							List<String> mjobNo = new ArrayList<String>();
							for (int k = 0; k < JArraySend.size(); k++) {
								mjobNo.add(JArraySend.get(k).getJobNo());
							}
							Log.d("TimeStamp" , "Total:"+ JArraySend.size()+" ["+ mjobNo +"]");
							// Any exception from the server call is swallowed by the catch below
							// and leaves sent false, so the retry branch runs. The removals are
							// skipped, so mSet still holds those numbers.
							controller.ConnectEnday(JArraySend);
							for(SendJobCloseModel mJArraySend : JArraySend ) {
								Log.d("TimeStamp" , "Remove: "+mJArraySend.getJobNo());
								mSet.remove(mJArraySend.getJobNo());
							}
							try{
								JArraySend.clear();
								// sent becomes true only if ConnectEnday and the clear both
								// finished without throwing.
								sent = true;
							}catch(Exception e){
								j = 0;
							}
						}catch(Exception e){
							
						}
						// On failure, i is moved back before the i++ below and the loop pauses 5
						// seconds. For a full first batch at i = 50, j = 50, i becomes 50 - 51 =
						// -1 and then 0, so the batch is rebuilt from the first job. After a
						// failed final batch, i becomes -1 and then 0, so batches are rebuilt from
						// the start of JArray.
						if (!sent) {
							if(j == 50) {
								i = i - j - 1;
								Thread.sleep(5000);
								Log.d("TimeStamp" , "J == 50 => I  : "+i);
							}
							else if(i == JArray.size() - 1){
								i = i - (JArray.size() - 1)  - 1;
								Thread.sleep(5000);
								Log.d("TimeStamp" , "I = JArray => I : "+i);
							}
							else{
								i = i - (JArray.size() - 1)  - 1;
								Thread.sleep(5000);
								Log.d("TimeStamp" , "Other  I : "+i);
							}
							JArraySend.clear();
						}
						// j is reset here and incremented just below, so the next batch's count
						// starts at 1.
						j = 0;
					}
					i++;
					j++;
				} else {
					Thread.sleep(5000);
					mEnddayActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(mContext, "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15", Toast.LENGTH_SHORT).show();
						}
					});
					Log.d("TimeStamp" , "DisConnect");
				}
			}
		} catch (Exception e) {
			new LOG(this.getClass().getName(), "isClose", e.getMessage(), mContext).WriteLog(Utils.getHHID(mContext));
			Log.d("TimeStamp" , String.valueOf(e.getMessage()));
			return false;
		}
	
		return true;
	}

	/**
	 * Reads every JOBH row and keeps only those whose U_Status maps to StatusUtil.status_sent or
	 * status_reject, copying the job id, ack date and status. With no rows it returns an empty
	 * list, and the cursor is closed before returning.
	 */
	private List<SendJobCloseModel> getCloseJobAPI(){
		ContentResolver mCResolver = mContext.getContentResolver();
		List<SendJobCloseModel> model_array = new ArrayList<CloseJobController.SendJobCloseModel>();
		Cursor JobHCursor = mCResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, null, null, null);

		if (JobHCursor.getCount() != 0) {
			JobHCursor.moveToFirst();
			do {
				SendJobCloseModel model = new SendJobCloseModel();
				DBHelper db = new DBHelper(JobHCursor) ;
				String U_Status = db.getString("U_Status");
				int Status = StatusUtil.getStatus(U_Status);
				if(Status == StatusUtil.status_sent || Status == StatusUtil.status_reject){
					model.setJobNo(db.getString("U_JOBID"));
					model.setAckDate(db.getString("U_ACKDATE"));
					model.setJobStatus(db.getString("U_Status"));
					model_array.add(model);
				}
			} while (JobHCursor.moveToNext());
		}
		JobHCursor.close();
		return model_array;
	}
	
	/**
	 * Per-job record passed in lists to LoadDataController.ConnectEnday. setJobNo trims
	 * surrounding whitespace from the id, and the other setters store values as given.
	 */
	static class SendJobCloseModel{
		private String JobNo;
		private String AckDate;
		private String JobStatus;
		
		public void setJobNo(String JobNo){
			this.JobNo = JobNo.trim();
		}
		
		public void setJobStatus(String JobStatus){
			this.JobStatus = JobStatus;
		}
		
		public void setAckDate(String AckDate){
			this.AckDate = AckDate;
		}
		
		public String getJobNo(){
			return this.JobNo;
		}
		
		public String getJobStatus(){
			return this.JobStatus;
		}
		
		public String getAckDate(){
			return this.AckDate;
		}
	}
	
	/**
	 * Deletes the image files named in the job's header row (U_RManimg, U_DManimg, U_RSignimg,
	 * U_DSignimg) and in each of its JOBD rows (U_ITEMRIMGNAME, U_ITEMDIMGNAME), all resolved
	 * under ConstanstURL.pathIMG. If no header row matches JobID, nothing is deleted and JOBD is
	 * not queried.
	 */
	public void DeleteImageAfterClose(String JobID) {
		String JOBH_ST_JOB_WHERE = "U_JOBID = ?";
		String[] JOBH_ST_JOB_ARGS = new String[]{String.valueOf(JobID)};

		ContentResolver mCResolver = mContext.getContentResolver();
		final Cursor JobHCursor = mCResolver
				.query(SkyFrogProvider.JOBH_CONTENT_URI, null, JOBH_ST_JOB_WHERE, JOBH_ST_JOB_ARGS, null);

		if (JobHCursor.getCount() != 0) {
			JobHCursor.moveToFirst();
			DBHelper db = new DBHelper(JobHCursor) ;
			
			// The isFile check skips names that are missing or are directories. An exception here
			// is logged and skips the remaining header images, but item images are still
			// processed.
			try {
				File deleteR_Mans = new File(ConstanstURL.pathIMG,db.getString("U_RManimg") );	
	  			if (deleteR_Mans.isFile()&&deleteR_Mans.exists()) {
	  				deleteR_Mans.delete();
				}   	
	  			File deleteD_Mans = new File(ConstanstURL.pathIMG,db.getString("U_DManimg") );	
	  			if (deleteD_Mans.isFile()&&deleteD_Mans.exists()) {
	  				deleteD_Mans.delete();
				}
	  			File deleteR_Signs = new File(ConstanstURL.pathIMG,db.getString("U_RSignimg") );	
	  			if (deleteR_Signs.isFile()&&deleteR_Signs.exists()) {
	  				deleteR_Signs.delete();
				}
	  			File deleteD_Signs = new File(ConstanstURL.pathIMG,db.getString("U_DSignimg") );	
	  			if (deleteD_Signs.isFile()&&deleteD_Signs.exists()) {
	  				deleteD_Signs.delete();
				}	  			
			} catch(Exception e) {
				new LOG(this.getClass().getName(), "DeleteImageAfterClose", e.getMessage(), mContext).WriteLog(Utils.getHHID(mContext));
			}

			String JOBD_ST_JOB_WHERE = "U_JOBID = ?";
			
			Cursor JobDCursor = mCResolver.query(
					SkyFrogProvider.JOBD_CONTENT_URI, null, JOBD_ST_JOB_WHERE,
					new String[]{String.valueOf(JobID)}, null);

			if (JobDCursor.getCount() != 0) {
				JobDCursor.moveToFirst();
				do {
					DBHelper db1 = new DBHelper(JobDCursor) ;
					String Flag_ItemRIMG = db1.getString("U_ITEMRIMGNAME");
					String Flag_ItemDIMG = db1.getString("U_ITEMDIMGNAME");
					
					// Each item row has its own try, so a failure on one row is logged and the
					// next row is still handled.
					try {
						File deleteItemR = new File(ConstanstURL.pathIMG,Flag_ItemRIMG );	
			  			if (deleteItemR.isFile()&&deleteItemR.exists()) {
			  				deleteItemR.delete();
						}
			  			File deleteItemD = new File(ConstanstURL.pathIMG,Flag_ItemDIMG );	
			  			if (deleteItemD.isFile()&&deleteItemD.exists()) {
			  				deleteItemD.delete();
						}		
					} catch(Exception e) {
						new LOG(this.getClass().getName(), "DeleteImageAfterClose", e.getMessage(), mContext).WriteLog(Utils.getHHID(mContext));
					}					
				} while (JobDCursor.moveToNext());
			}
			JobDCursor.close();
		}
		JobHCursor.close();
	}
//	**************************************** Refresh ****************************************
	
	private void refreshData() throws Exception{
		
		// Sends the device id plus the selected job's acknowledgement object to the web service. A
		// JSONException is only printed, so the payload can go out without those fields.
		JSONObject ObjData = new JSONObject();
		try {
			ObjData.put("DeviceNo", Utils.getHHID(mContext));
			ObjData.put("UnAcknowledge", getJobUnAcknowledge());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		new CalnetiaWS().AcknowLedged(mContext.getApplicationContext() , ObjData.toString());

		ContentResolver mCResolver = mContext.getContentResolver();
		final Cursor JobHCursor = mCResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, null, null, null);
		JobHCursor.moveToFirst(); 
		if (JobHCursor.getCount() != 0) {
			do {				
				ContentValues values = new ContentValues();	
				values.put("U_ACK", "N") ;
				String JobID = JobHCursor.getString(JobHCursor.getColumnIndex("U_JOBID"));
				String U_Status = JobHCursor.getString(JobHCursor.getColumnIndex("U_Status"));
				
				String JOBH_ST_JOB_WHERE_S = "U_JOBID = ?";

				// getJobUnAcknowledge has already written the selected job's row with its own
				// U_ACKDATE, so that row is skipped here. Every other header row gets U_ACK = "N",
				// and those with status "B" also get an empty U_ACKDATE.
				if(!JobID.equalsIgnoreCase(selectJobID)){
					
					if(U_Status.equalsIgnoreCase("B")) {
						values.put("U_ACKDATE", ""); 
					}
					
					mCResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, values,
							JOBH_ST_JOB_WHERE_S, new String[]{JobID});
				}
								
			} while (JobHCursor.moveToNext());
			
			JobHCursor.close();
		}
	}
	
	/**
	 * Looks up the header row for selectJobID and returns {JobNo, AckDate, JobStatus}, where
	 * AckDate is the current sync time from DateTime. It also writes U_ACK = "N" and U_ACKDATE to
	 * that row, empty for status "B" and otherwise that time. With no matching row it returns an
	 * empty JSON object and updates nothing.
	 */
	private JSONObject getJobUnAcknowledge(){
		ContentResolver mCResolver = mContext.getContentResolver();
		JSONObject UnAcknowledge = new JSONObject();
		String JOBH_ST_JOB_WHERE = "U_JOBID = ?";
		String[] JOBH_ST_JOB_ARGS = new String[]{String.valueOf(selectJobID)};

		String AckDate = DateTime.getInstance().gettimesync();

		Cursor cJOB;
		cJOB = mCResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null,JOBH_ST_JOB_WHERE, JOBH_ST_JOB_ARGS, null);
		if(cJOB != null && cJOB.getCount() > 0) {
			cJOB.moveToFirst();
			String JobStatus = cJOB.getString(cJOB.getColumnIndex("U_Status"));
			try{
				UnAcknowledge.put("JobNo", selectJobID);
				UnAcknowledge.put("AckDate", AckDate);
				UnAcknowledge.put("JobStatus", JobStatus);
				
				ContentValues values = new ContentValues();	
				values.put("U_ACK", "N") ;
				
				if(JobStatus.equalsIgnoreCase("B")){
					values.put("U_ACKDATE", "");	
				}else{
					values.put("U_ACKDATE", AckDate);	
				}
				
				mCResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, values,JOBH_ST_JOB_WHERE, JOBH_ST_JOB_ARGS);		
				
			}catch(Exception e){
				new LOG(e.toString()  , this.getClass().getSimpleName(),mContext).WriteLog();
				e.printStackTrace();
			}
			
		}
		if(cJOB != null){
			cJOB.close();
		}
		
		return UnAcknowledge;
	}
}
