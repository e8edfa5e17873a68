/*
 * Lists the phone's bonded Bluetooth devices that have valid addresses. Tapping one saves its
 * address, the brand from the intent, a service UUID and the printer-set flag in LoginModel, then
 * closes the screen. If Bluetooth is off, the system is asked to enable it and the list is filled
 * when that request returns; with no adapter at all the list stays empty.
 */
package com.calnetia.printer.woo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.model.LoginModel;
import com.calnetia.printer.Thermal.PrinterThermalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the receipt printer among the phone's paired Bluetooth devices and keeps it (LoginModel:
 * printer set, address, model, serial service); the model comes as EXTRA_BRAND (the Sewoo when
 * PtinterActivity opens this screen).
 */
public class SettingPtinterActivity extends AppCompatActivity {

    public static final String EXTRA_BRAND = "brand";
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * Devices and adapter rows are added together in the same order, so a list position indexes
     * this list.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private BluetoothAdapter bluetoothAdapter;
    private String brand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        brand = getIntent().getStringExtra(EXTRA_BRAND);
        if (brand == null) {
            // Without the extra the Sewoo is assumed, as when PtinterActivity opens this screen.
            brand = "Sewoo LK-PB20";
        }
        ((TextView) findViewById(R.id.tv_printer)).setText(brand);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.list_printer);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothDevice device = devices.get(position);
                ParcelUuid[] uuids = device.getUuids();
                LoginModel lm = new LoginModel(getApplicationContext());
                lm.setMacAddressPinter(device.getAddress());
                lm.setBrandPinter(brand);
                // getUuids can return null or an empty array, and then the serial port profile
                // UUID is saved, the same fallback PrinterThermalActivity uses.
                lm.setUUIDPinter(uuids != null && uuids.length > 0 ? uuids[0].toString() : PrinterThermalActivity.SPP_UUID);
                // The print screens check this flag before anything else, so it is set after the
                // address, brand and UUID.
                lm.setIsCheckPinter(true);
                finish();
            }
        });

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            // The list is filled in onActivityResult once the enable request returns.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        } else {
            addPairedDevices();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            // Runs whatever the result; if the user refused, addPairedDevices finds Bluetooth
            // still disabled and leaves the list empty.
            addPairedDevices();
        }
    }

    private void addPairedDevices() {
        // Both lists are cleared together so a refill keeps positions in step.
        devices.clear();
        adapter.clear();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return;
        }
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            if (BluetoothAdapter.checkBluetoothAddress(device.getAddress())) {
                devices.add(device);
                adapter.add(device.getName() + "\n[" + device.getAddress() + "] [Paired]");
            }
        }
    }
}
