/*
 * Loads a job's header row from the content provider and its JobModel through JobController, then
 * shows the job fields and the delivery signature. Print builds the receipt bytes and writes them
 * over an RFCOMM socket to the printer saved in LoginModel. The send runs on a worker thread
 * behind a progress dialog that the UI thread dismisses afterwards; success shows a toast, and any
 * IO or runtime failure opens SettingPtinterActivity for brand(). Subclasses change the printer
 * model by overriding brand() and receipt(), and reuse lines() and signature(), which read the
 * fields onCreate filled.
 */
package com.calnetia.printer.Thermal;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.controller.JobController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LoginModel;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.printer.woo.SettingPtinterActivity;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * A job's receipt on the Thermal Z-J-8001DD (an ESC/POS printer), as PtinterActivity prints it on
 * the Sewoo: the job's fields on screen, and Print sends the receipt to the printer chosen in
 * SettingPtinterActivity over a Bluetooth serial link. No printer chosen, or none to reach, opens
 * that screen.
 */
public class PrinterThermalActivity extends AppCompatActivity {

    /** The serial port service of Bluetooth printers. */
    public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    /**
     * Filled once from the job header in onCreate and read later by lines(), receipt() and
     * signature(), so those run only after onCreate has passed the row check.
     */
    protected String jobid, customer, from_comp, from_place, to_place, ddudate, ReceiveDate, DeliveryDate, singImage;
    protected JobModel jobModel;
    private LoginModel lm;
    /**
     * Shown just before print() and dismissed on the UI thread when the worker finishes; it is not
     * cancellable, so it cannot be dismissed while a send is running.
     */
    private ProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_printer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitle("พิมพ์ใบงาน");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lm = new LoginModel(getApplicationContext());
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("กำลังพิมพ์");

        jobid = getIntent().getStringExtra("jobid");
        Cursor cursor = getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_JOBID = ?", new String[]{String.valueOf(jobid)}, null);
        // With no header row for this job the screen closes before any field or the JobModel is
        // read.
        if (cursor.getCount() <= 0) {
            cursor.close();
            finish();
            return;
        }
        cursor.moveToFirst();
        customer = cursor.getString(cursor.getColumnIndex("U_BPNAME"));
        from_comp = cursor.getString(cursor.getColumnIndex("U_AddSource"));
        from_place = cursor.getString(cursor.getColumnIndex("U_DetailSource"));
        to_place = cursor.getString(cursor.getColumnIndex("U_DetailDesctination"));
        ddudate = cursor.getString(cursor.getColumnIndex("U_DDUEDATE"));
        ReceiveDate = cursor.getString(cursor.getColumnIndex("U_RDate"));
        DeliveryDate = cursor.getString(cursor.getColumnIndex("U_DDate"));
        singImage = cursor.getString(cursor.getColumnIndex("U_DSignimg"));
        cursor.close();
        // The JobModel supplies the items for lines() and the signature data that signature()
        // checks.
        jobModel = new JobController(getApplicationContext()).getJobModel(jobid);

        ((TextView) findViewById(R.id.txt_jobNo)).setText("" + jobid);
        ((TextView) findViewById(R.id.txt_custom)).setText(customer);
        ((TextView) findViewById(R.id.txt_from)).setText(from_comp);
        ((TextView) findViewById(R.id.txt_from_r)).setText(from_place);
        ((TextView) findViewById(R.id.txt_woker)).setText("" + Utils.getHHID(getApplicationContext()));
        ((TextView) findViewById(R.id.txt_duedate)).setText(ddudate);
        ((TextView) findViewById(R.id.txt_dute)).setText(DeliveryDate);
        // The signature is decoded here for the screen and again in receipt() for the printout.
        Bitmap sign = signature();
        if (sign != null) {
            ((ImageView) findViewById(R.id.img_sing)).setImageBitmap(sign);
        }

        findViewById(R.id.ButtonPrint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a saved printer no send is tried; the settings screen opens for this
                // screen's model instead.
                if (!lm.getIsCheckPinter()) {
                    openSettings();
                } else {
                    pd.show();
                    print();
                }
            }
        });
    }

    /** The receipt goes to the chosen printer off the main thread; a failure opens the settings. */
    private void print() {
        final String mac = lm.getMacAddressPinter();
        // An empty saved UUID falls back to the serial port profile UUID, the same value
        // SettingPtinterActivity saves when a device advertises none.
        final String uuid = lm.getUUIDPinter().isEmpty() ? SPP_UUID : lm.getUUIDPinter();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean printed;
                try {
                    // getDefaultAdapter returns null on a device without Bluetooth and
                    // getRemoteDevice throws IllegalArgumentException for a malformed address;
                    // both are RuntimeExceptions, so they end in the settings screen like a failed
                    // connect.
                    BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                            .createRfcommSocketToServiceRecord(UUID.fromString(uuid));
                    socket.connect();
                    OutputStream out = socket.getOutputStream();
                    // receipt() runs here on the worker thread, so decoding the logo, reading the
                    // signature file and converting the bitmaps stay off the main thread.
                    out.write(receipt());
                    out.flush();
                    socket.close();
                    printed = true;
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    printed = false;
                }
                // A final copy is needed because the flag is read inside the inner Runnable.
                final boolean done = printed;
                // The dialog, toast and activity start must happen on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        if (done) {
                            Toast.makeText(PrinterThermalActivity.this, getString(R.string.bt_conn_msg), Toast.LENGTH_SHORT).show();
                        } else {
                            openSettings();
                        }
                    }
                });
            }
        }).start();
    }

    private void openSettings() {
        startActivity(new Intent(getApplicationContext(), SettingPtinterActivity.class)
                .putExtra(SettingPtinterActivity.EXTRA_BRAND, brand()));
    }

    /** The printer model, as the job screen's print dialog names it. */
    protected String brand() {
        // openSettings passes this as EXTRA_BRAND, so a printer saved from here is stored under
        // this name.
        return "Thermal Z-J-8001DD";
    }

    /** The delivery signature kept with the job, 400x150, or null. */
    protected Bitmap signature() {
        // Both the job's signature data and the header's file name are required. A decoding or
        // scaling failure also gives null, so the receipt prints without a signature.
        if (jobModel.getDSignimgData() == null || singImage == null) {
            return null;
        }
        try {
            Bitmap original = CalnetiaWS.decodeFile(new File(ConstanstURL.pathIMG, singImage));
            // The fixed 400-dot width becomes (400+7)/8 = 50 bytes per row in ImageUtil.convert,
            // so 8 + 50*150 = 7508 bytes.
            return Bitmap.createScaledBitmap(original, 400, 150, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The receipt's text lines: job, receive, delivery, items, print date and worker. */
    protected String[] lines() {
        StringBuilder text = new StringBuilder();
        text.append("Job No: ").append(jobid).append('\n');
        text.append("---------------- Receive ----------------\n");
        text.append("Custom: ").append(customer).append('\n');
        text.append("From: ").append(from_comp).append('\n');
        text.append("Address: ").append(from_place).append('\n');
        text.append("Date: ").append(ReceiveDate).append('\n');
        text.append("---------------- Delivery ---------------\n");
        text.append("DueDate: ").append(ddudate).append('\n');
        text.append("Address: ").append(to_place).append('\n');
        text.append("Date: ").append(DeliveryDate).append('\n');
        text.append("------------------ Item -----------------\n");
        for (int i = 0; i < jobModel.getItem().size(); i++) {
            ItemModel item = jobModel.getItem().get(i);
            text.append("ItemCode: ").append(item.getContainerNo()).append('\n');
            text.append(" Description: ").append(item.getItemName()).append('\n');
            text.append(" RQTY: ").append(item.getRQty()).append('\n');
            text.append(" DQTY: ").append(item.getDQty()).append('\n');
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        text.append("PrintDate: ").append(df.format(Calendar.getInstance().getTime())).append('\n');
        text.append("Worker: ").append(Utils.getHHID(getApplicationContext())).append('\n');
        text.append("www.skyfrog.net");
        // Built as one string and split on '\n', so a field containing a newline becomes several
        // lines; a null field is appended as the text "null".
        return text.toString().split("\n");
    }

    /** ESC/POS: the logo, the job number as a CODE 128 barcode, the lines, the signature. */
    protected byte[] receipt() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ESC @ resets the printer to its defaults before anything else is sent.
        out.write(new byte[]{0x1B, 0x40});
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo_numk);
        // 130 dots wide gives (130+7)/8 = 17 bytes per row, so the logo command is 8 + 17*80 =
        // 1368 bytes.
        out.write(ImageUtil.convert(Bitmap.createScaledBitmap(logo, 130, 80, true)));
        // "{B" selects CODE 128 set B ahead of the data, and the length byte counts those two
        // characters too: an 8-character job id sends 10.
        byte[] code = ("{B" + jobid).getBytes(StandardCharsets.US_ASCII);
        // GS h 55 sets the barcode height to 55 dots; GS k with 73 prints CODE 128 with the byte
        // count given next.
        out.write(new byte[]{0x1D, 0x68, 55, 0x1D, 0x6B, 73, (byte) code.length});
        out.write(code);
        out.write('\n');
        for (String line : lines()) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
            out.write('\n');
        }
        Bitmap sign = signature();
        if (sign != null) {
            out.write(ImageUtil.convert(sign));
        }
        // Three line feeds advance the paper past the last printed part.
        out.write(new byte[]{'\n', '\n', '\n'});
        return out.toByteArray();
    }
}
