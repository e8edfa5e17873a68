package com.calnetia.skyfrog;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.fragment.SummaryFragment;
import com.calnetia.language.Navdraw_Language;

/**
 * The end-of-day summary (SummaryFragment) on its own screen, opened when the server requires
 * the end of the day. With BYPASS the driver can't leave it: the day has to be ended.
 */
public class EndDaysActivity extends AppCompatActivity {

	private boolean bypass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end_days);
		Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);
		bypass = getIntent().getBooleanExtra("BYPASS", false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(!bypass);
		getSupportActionBar().setTitle(new Navdraw_Language(this).getEnd_day());

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_frame, SummaryFragment.newInstance())
					.commit();
		}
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
		if (!bypass) {
			super.onBackPressed();
		}
	}
}
