package com.calnetia.skyfrog;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.adapter.ScanCountItemAdapter;
import com.calnetia.controller.ScanCountController;
import com.calnetia.model.ScanCountModel;
import com.calnetia.model.jobdata.ItemModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Collections;
import java.util.List;

/**
 * Counts the items of the job ("JOBID") by scanning: each scan of an item's container number adds
 * one to its received quantity (job status B) or its delivered quantity (R), sets the item's
 * status (FUL when the expected quantity is reached, else PAR) and saves the item as edited, so
 * that signing keeps the counted quantity. The items are the ones that the items tab put into
 * ScanCountModel before opening this screen. Tapping an item opens it in ItemInfoActivity2.
 */
public class ScanCountItemActivity extends AppCompatActivity {

    private static final int REQUEST_SCAN = 100;

    private ScanCountItemAdapter adapter;
    private List<ItemModel> items;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_count_item);

        String jobId = getIntent().getStringExtra("JOBID");
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(jobId);

        // The items and the status come from ScanCountModel, not from the intent; only JOBID is
        // read from the intent.
        items = ScanCountModel.getInstance().getItemModel();
        status = ScanCountModel.getInstance().getStatus();
        adapter = new ScanCountItemAdapter();
        adapter.setItemModel(items);
        adapter.setJobNo(jobId);
        adapter.setJobStatus(status);

        ListView listView = findViewById(R.id.list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ScanCountItemActivity.this, ItemInfoActivity2.class);
                intent.putExtra("JOBID", jobId);
                // LINE is the item number, and Position is the row's index in this list.
                intent.putExtra("LINE", items.get(position).getItemNo());
                intent.putExtra("Position", position);
                startActivity(intent);
            }
        });

        FloatingActionButton fab = findViewById(R.id.fab_scan);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ScanCountController().IntentBarcodeScan(ScanCountItemActivity.this, REQUEST_SCAN);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ItemInfoActivity2 edits the same item objects
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests and cancelled scans, which carry no data, are ignored.
        if (requestCode != REQUEST_SCAN || resultCode != RESULT_OK || data == null) return;
        String containerNo = data.getStringExtra("SCAN_RESULT");
        // Only the first item with an exactly equal container number is counted. Items with no
        // container number never match, and case and spaces must agree.
        for (ItemModel item : items) {
            if (item.getContainerNo() != null && item.getContainerNo().equals(containerNo)) {
                count(item);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        Toast.makeText(this, "Not found itemcode : " + containerNo, Toast.LENGTH_SHORT).show();
    }

    private void count(ItemModel item) {
        // Any status other than B, in any case, counts deliveries.
        if (status.equalsIgnoreCase("B")) {
            item.setRQty(item.getRQty() + 1);
            // Scanning past the expected quantity keeps counting. With Qty 3, the first and second
            // scans give PAR, the third FUL, and a fourth makes RQty 4, still FUL.
            item.setRStatus(item.getRQty() < item.getQty() ? "PAR" : "FUL");
        } else {
            item.setDQty(item.getDQty() + 1);
            item.setDStatus(item.getDQty() < item.getQty() ? "PAR" : "FUL");
        }
        // Each scan saves just this one item at once.
        new ScanCountController().SaveData(Collections.singletonList(item), this, true);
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
