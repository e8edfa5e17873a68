package com.calnetia.skyfrog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calnetia.controller.CloseJobController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.interacter.EndDayInteractor;
import com.calnetia.interacter.NetWorkInteractor;
import com.calnetia.language.AlertConnectLanguage;
import com.calnetia.language.EnddayActivity_Language;
import com.calnetia.manager.process.EndDayManager;
import com.calnetia.service.GetJobRefreshCompressUpdateService;
import com.calnetia.service.SkyfrogService;
import com.calnetia.utils.StatusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * End of day from the widget: after the driver confirms, EndDayManager ends the day on the server
 * (it refuses while a job still has an update to send), then CloseJobController sends the closed
 * jobs, which removes them from the handheld, and the login screen opens.
 */
public class EnddayActivity extends AppCompatActivity implements EndDayInteractor.HomeEndDayInteractor, NetWorkInteractor {

	private EnddayActivity_Language language;
	private EndDayManager manager;
	private CloseJobController closeJobController;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		language = new EnddayActivity_Language();
		language.notifyDataChange(this);
		manager = new EndDayManager(this);
		manager.setNetWorkInteractor(this);
		closeJobController = new CloseJobController(this);

		new AlertDialog.Builder(this)
				.setMessage(language.confirm_endday)
				.setCancelable(false)
				.setPositiveButton(language.endday, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						progressDialog = ProgressDialog.show(EnddayActivity.this, null, language.skyfrog_endday, true, false);
						manager.EndDayProcess("");
					}
				})
				.setNegativeButton(new AlertConnectLanguage(this).getClose(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.show();
	}

	@Override
	public void onVerifySuccess(boolean isSuccess, String userId) {
	}

	@Override
	public void onInternetConnected() {
	}

	@Override
	public void onInternetNotConnect() {
		AlertConnectLanguage alertConnectLanguage = new AlertConnectLanguage(this);
		showMessage(alertConnectLanguage.getTitleNetwork(), alertConnectLanguage.getMessageConnectInternet());
	}

	@Override
	public void onJobUpdating() {
		showMessage(language.strTitle, language.strDesc);
	}

	@Override
	public void onEnDayFailed(String msg) {
		showMessage(new AlertConnectLanguage(this).getTitleConnect(), msg);
	}

	/**
	 * The day is ended on the server: the closed jobs' pictures are deleted and the jobs sent and
	 * removed (isClose blocks, so off the main thread), then the services stop and the login
	 * screen opens.
	 */
	@Override
	public void StopService() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (String jobId : getClosedJobs()) {
					closeJobController.DeleteImageAfterClose(jobId);
				}
				closeJobController.isClose();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						stopService(new Intent(EnddayActivity.this, SkyfrogService.class));
						stopService(new Intent(EnddayActivity.this, GetJobRefreshCompressUpdateService.class));
						Intent widget = new Intent(EnddayActivity.this, MyWidget.class);
						widget.setAction("com.calnetia.setalarm");
						widget.putExtra("time", "OFF");
						sendBroadcast(widget);
						startActivity(new Intent(EnddayActivity.this, LoginActivity.class));
						finish();
					}
				});
			}
		}).start();
	}

	/** The jobs sent or rejected, the ones CloseJobController closes. */
	private List<String> getClosedJobs() {
		List<String> jobs = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, new String[]{"U_JOBID", "U_Status"}, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int status = StatusUtil.getStatus(cursor.getString(1));
				if (status == StatusUtil.status_sent || status == StatusUtil.status_reject) {
					jobs.add(cursor.getString(0));
				}
			}
			cursor.close();
		}
		return jobs;
	}

	private void showMessage(String title, String message) {
		dismissProgress();
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(language.endday, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.show();
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		super.onDestroy();
	}
}
