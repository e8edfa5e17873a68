/*
 * Lists the three supported printer models and shows the printer currently saved in LoginModel.
 * Tapping a model opens SettingPtinterActivity with that model's name as EXTRA_BRAND, where a
 * paired device is chosen and saved. The saved-printer line is refreshed in onResume, so coming
 * back from that screen shows the new choice.
 */
package com.calnetia.printer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.model.LoginModel;
import com.calnetia.printer.woo.SettingPtinterActivity;

/**
 * The printer setting: shows the printer kept, and choosing a model (those of the job screen's
 * print dialog) goes on to pick the paired device (SettingPtinterActivity).
 */
public class ChoosePtinterActivity extends AppCompatActivity {

    /**
     * These strings are passed on as EXTRA_BRAND and saved as the printer brand, so they match the
     * names brand() returns in the print screens, such as "Thermal Z-J-8001DD" for
     * PrinterThermalActivity and "TSC" for PrinterTscThermalActivity.
     */
    private static final String[] BRANDS = {"Sewoo LK-PB20", "Thermal Z-J-8001DD", "TSC"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with SettingPtinterActivity: tv_printer shows the saved printer and
        // list_printer holds the models.
        setContentView(R.layout.activity_setting_printer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.bt_tab));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView list = (ListView) findViewById(R.id.list_printer);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, BRANDS));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows BRANDS in array order, so the tapped position indexes the
                // array directly.
                startActivity(new Intent(ChoosePtinterActivity.this, SettingPtinterActivity.class)
                        .putExtra(SettingPtinterActivity.EXTRA_BRAND, BRANDS[position]));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in onCreate so a printer just saved by SettingPtinterActivity
        // appears on return. With no printer set the line shows "-", otherwise the brand and, on a
        // second line, the address in brackets.
        LoginModel lm = new LoginModel(getApplicationContext());
        ((TextView) findViewById(R.id.tv_printer)).setText(lm.getIsCheckPinter()
                ? lm.getBrandPinter() + "\n[" + lm.getMacAddressPinter() + "]" : "-");
    }
}
