/*
 * Shows a cartridge-return job's counted lines and a counted-over-expected total, rebuilt by
 * ReloadItem on every resume and after each row edit. ReloadItem reads the job again from
 * JobController, gives its lines and status to the adapter, sums the lines' received quantities
 * and reads the expected count from JobH. The job it loads is kept in a field that the Sign button
 * reads for the job's status.
 */
package com.calnetia.skyfrog;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.adapter.ScanCountItemEmptyTonerAdapter;
import com.calnetia.controller.JobController;
import com.calnetia.language.Icon_language;
import com.calnetia.model.JobH;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.jobdata.JobModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The empty cartridges collected on a cartridge-return job ("JOBID"): the counted lines, which the
 * rows edit or delete (ScanCountItemEmptyTonerAdapter calls ReloadItem after each change), the
 * total counted against the number of cartridges expected (the job's EmptyTonerQty), a scan button
 * that opens ScanEmptyTonerActivity to count more (it comes back here by starting this screen
 * anew) and Sign, which goes on to receive the job with its signature.
 */
public class ScanEmptyTonerCountItemActivity extends AppCompatActivity {

    /**
     * Groups thousands and drops the fraction, rounding half-even: 1500.0 prints as "1,500" and
     * 12.6 as "13".
     */
    private final DecimalFormat formatter = new DecimalFormat("#,###,###");
    private ScanCountItemEmptyTonerAdapter adapter;
    private TextView tvTotal;
    private String jobId;
    /**
     * Set by ReloadItem, which onResume runs before the buttons can be tapped, so the Sign handler
     * finds it filled.
     */
    private JobModel job;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_empty_toner_count_item);

        jobId = getIntent().getStringExtra("JOBID");
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(jobId);

        tvTotal = findViewById(R.id.tv_total);
        adapter = new ScanCountItemEmptyTonerAdapter();
        adapter.setJobNo(jobId);
        ListView listView = findViewById(R.id.list_item);
        listView.setAdapter(adapter);

        FloatingActionButton fab = findViewById(R.id.fab_scan);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScanEmptyTonerCountItemActivity.this, ScanEmptyTonerActivity.class);
                intent.putExtra("JOBID", jobId);
                startActivity(intent);
                // Closing here keeps a single copy of this screen on the stack once the scanner
                // starts a new one.
                finish();
            }
        });

        Button sign = findViewById(R.id.btn_sign);
        sign.setText(new Icon_language(this).getI_Sign());
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScanEmptyTonerCountItemActivity.this, SingleSignActivity.class);
                intent.putExtra("JOBID", jobId);
                intent.putExtra("STATUS_JOB", job.getJobStatus());
                intent.putExtra("status_payment", false);
                intent.putExtra("intent_payment", "0");
                intent.putExtra("multileg", "0");
                intent.putExtra("EMPTYTONER", "N");
                intent.putExtra("EMPTYTONER_QTY", "0");
                startActivity(intent);
                // Closing after Sign means back from the signing screen does not return here.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReloadItem();
    }

    /**
     * Reads the job's lines again and shows them with the counted total.
     */
    public void ReloadItem() {
        // A new JobController reads the stored job each time, so edits saved by the rows show up.
        job = new JobController(this).getJobModel(jobId);
        // A job with no item list shows an empty list and counts 0.
        List<ItemModel> items = job.getItem() != null ? job.getItem() : new ArrayList<>();
        adapter.setJobStatus(job.getJobStatus());
        adapter.setItemModel(items);
        adapter.notifyDataSetChanged();
        double counted = 0;
        // Only received quantities are summed, whatever the job status: lines of 2 and 3 give 5.
        for (ItemModel item : items) counted += item.getRQty();
        Integer expected = new JobH().getJobH(this, jobId).EmptyTonerQty;
        // A missing expected count prints as 0: 5 counted with none expected shows "5 / 0", and
        // with 12 expected shows "5 / 12".
        tvTotal.setText(formatter.format(counted) + " / " + formatter.format(expected == null ? 0 : expected));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
