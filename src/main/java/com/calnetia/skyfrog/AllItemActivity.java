package com.calnetia.skyfrog;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.controller.ItemController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.event.EventsItemCheck;
import com.calnetia.event.TimeBus;
import com.calnetia.language.Dashboard_Language;
import com.calnetia.language.Navdraw_Language;
import com.calnetia.model.jobdata.ItemModel;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The items of every job in one status (extra "status": B, R, S, E with P, or ALL), opened from
 * the job list, with a search field that filters them. Where the list lets items be ticked off
 * (open and received jobs), ticking all is offered, the count of ticked items is shown, and the
 * ticks are kept in the items' check flag, which the job's items tab shows.
 */
abstract class AllItemActivity extends AppCompatActivity {

    protected List<ItemModel> items;
    private TextView tvTotal;
    private final DecimalFormat formatter = new DecimalFormat("#,##0.##");

    private final Object checkListener = new Object() {
        @Subscribe
        public void onCheckItem(EventsItemCheck.CheckItem checkItem) {
            showTotal();
        }
    };

    protected abstract RecyclerView.Adapter<?> createAdapter(List<ItemModel> items);

    /** The job detail column that keeps an item's tick ("true"/"false"); null where items are not ticked. */
    protected String checkColumn() {
        return null;
    }

    protected boolean isChecked(ItemModel item) {
        return false;
    }

    protected void checkAll(boolean checked) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_item);

        String status = getIntent().getStringExtra("status");
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title(status));

        items = "ALL".equals(status) ? new ItemController().getItemModelsAllAll() : new ItemController().getItemModelsAll(status);
        final RecyclerView.Adapter<?> adapter = createAdapter(items);
        RecyclerView recyclerView = findViewById(R.id.rv_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        EditText search = findViewById(R.id.edt_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ((Filterable) adapter).getFilter().filter(s.toString());
            }
        });

        CheckBox checkAll = findViewById(R.id.chk_all);
        checkAll.setVisibility(checkColumn() == null ? View.GONE : View.VISIBLE);
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkAll(isChecked);
                showTotal();
            }
        });
        tvTotal = findViewById(R.id.tv_total);
        showTotal();
    }

    private String title(String status) {
        Dashboard_Language language = new Dashboard_Language(this);
        if ("B".equals(status)) return language.getOpen();
        if ("R".equals(status)) return language.getReceive();
        if ("S".equals(status)) return language.getSent();
        if ("E".equals(status)) return language.getReject();
        return new Navdraw_Language(this).getAll();
    }

    private void showTotal() {
        double qty = 0;
        int checked = 0;
        for (ItemModel item : items) {
            qty += item.getQty();
            if (isChecked(item)) checked++;
        }
        String total = items.size() + " (" + formatter.format(qty) + ")";
        tvTotal.setText(checkColumn() == null ? total : checked + " / " + total);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TimeBus.getInstance().register(checkListener);
    }

    @Override
    protected void onStop() {
        TimeBus.getInstance().unregister(checkListener);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        String column = checkColumn();
        if (column == null) return;
        for (ItemModel item : items) {
            ContentValues values = new ContentValues();
            values.put(column, String.valueOf(isChecked(item)));
            getContentResolver().update(SkyFrogProvider.JOBD_CONTENT_URI, values, "U_JOBID = ? AND U_Line = ?",
                    new String[]{item.getJobId(), item.getItemNo()});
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
}
