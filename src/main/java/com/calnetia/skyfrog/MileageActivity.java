/*
 * Takes the driver's odometer reading and accepts it only when it parses as a number. It keeps the
 * typed text on LoginModel and hands the parsed value to LoadDataController on a separate thread,
 * then closes. The BYPASS extra, read once in onCreate, hides the up arrow, blocks back and is
 * passed on to EndDaysActivity after a save.
 */
package com.calnetia.skyfrog;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.controller.LoadDataController;
import com.calnetia.language.AlertConnectLanguage;
import com.calnetia.language.Main_Login_Language;
import com.calnetia.model.LoginModel;

/**
 * The odometer reading at the end of the day: kept as the day's mileage and sent to the server.
 * With BYPASS (the server requires the end of the day) the end-of-day screen follows and the
 * driver can't leave this one.
 */
public class MileageActivity extends AppCompatActivity {

	private boolean bypass;
	private EditText edt_mile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mileage);
		Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);
		// A start without the extra gives false, so the driver can leave by up or back.
		bypass = getIntent().getBooleanExtra("BYPASS", false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(!bypass);
		String title = new Main_Login_Language(this).getMileage();
		getSupportActionBar().setTitle(title);

		final LoginModel loginModel = new LoginModel(this);
		((TextView) findViewById(R.id.tv_mile)).setText(title);
		edt_mile = (EditText) findViewById(R.id.edt_mile);
		// The hint shows the reading last saved on LoginModel.
		edt_mile.setHint(loginModel.getU_Mileage());
		Button save = (Button) findViewById(R.id.btn_save);
		save.setText(new AlertConnectLanguage(this).getOk());
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String mile = edt_mile.getText().toString().trim();
				final Double value;
				try {
					// Empty text or "12,345" throws here, and the screen title is shown as the
					// field error; "  1234 " is trimmed and gives 1234.0.
					value = Double.valueOf(mile);
				} catch (NumberFormatException e) {
					edt_mile.setError(title);
					return;
				}
				// The trimmed text is stored, not the parsed value, so "1234" stays "1234" rather
				// than "1234.0".
				loginModel.setU_Mileage(mile);
				// The send runs off the main thread, and the screen finishes without waiting for
				// it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						LoadDataController.getInstance().SetMile(value);
					}
				}).start();
				if (bypass) {
					startActivity(new Intent(MileageActivity.this, EndDaysActivity.class).putExtra("BYPASS", true));
				}
				finish();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// With BYPASS, back does nothing, so only a valid save leaves this screen.
		if (!bypass) {
			super.onBackPressed();
		}
	}
}
