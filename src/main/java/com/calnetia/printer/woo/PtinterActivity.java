/*
 * Shows one job's details, looked up by a job id from the intent, and prints them as a CPCL form
 * on a Bluetooth printer. When the saved login settings say a printer is configured, onCreate
 * schedules a connection to the stored MAC address. connTask then connects in the background and,
 * on success, starts a RequestHandler thread kept in hThread; onDestroy interrupts that thread
 * after disconnecting the port. The print button either opens the printer settings or calls
 * PrinterBarcode, which lays out a logo, a barcode, the job fields, one block per item and the
 * signature, then sends the form. The static convert methods and encodeAsBitmap are Base64 and
 * barcode bitmap helpers.
 */
package com.calnetia.printer.woo;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.sewoo.jpos.printer.CPCLPrinter;
import com.sewoo.port.android.BluetoothPort;
import com.sewoo.request.android.RequestHandler;
import com.calnetia.R;
import com.calnetia.controller.JobController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LoginModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.printer.Thermal.ImageUtil;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class PtinterActivity extends AppCompatActivity {

    /**
     * Log tag used for connect and disconnect errors.
     */
    private static final String TAG = "BluetoothConnectMenu";
    JobModel jobModel;
    /////for Thermal Printer
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Null until bluetoothSetup runs, and still null if the device has no Bluetooth adapter; the
     * delayed connect checks this before using it.
     */
    private BluetoothAdapter mBluetoothAdapter = null;

    private CPCLPrinter cpclPrinter;
    /**
     * Port singleton obtained in bluetoothSetup; connTask connects it and onDestroy disconnects
     * it.
     */
    BluetoothPort bluetoothPort;
    ArrayAdapter<String> adapter;
    /**
     * Filled by addPairedDevices; bluetoothSetup and clearBtDevData replace it with an empty
     * vector.
     */
    Vector<BluetoothDevice> remoteDevices;
    /**
     * Thread running the RequestHandler after a successful connect; null before that and after
     * onDestroy interrupts it.
     */
    private Thread hThread;
    Context context;

    /**
     * Job header values copied from the first matching provider row in onCreate; both the
     * on-screen fields and PrinterBarcode read them from here.
     */
    String jobid, customer, from_comp, from_place, to_comp, to_place, rdudate, ddudate, ReceiveDate, DeliveryDate, Rcon, Dcon, singImage;

    ProgressDialog pd;

    TextView txt_jobNo, txt_custom, txt_from_r, txt_from, txt_woker, txt_duedate, txt_dute;
    ImageView img_sing;

    /**
     * Preview copy scaled to 400 by 150; printing decodes the file again rather than using this.
     */
    Bitmap signBitmap;
    private Toolbar toolbar;

    private Button ButtonPrint;
    /**
     * Opaque ARGB colours for unset and set barcode modules in encodeAsBitmap.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    LoginModel lm;

    /**
     * Must run before any connect or print, because it sets the port, adapter and printer fields.
     * With no adapter it returns early and leaves mBluetoothAdapter null. With Bluetooth off, it
     * starts the system enable prompt and returns without waiting for the answer.
     */
    private void bluetoothSetup() {
        clearBtDevData();
        bluetoothPort = BluetoothPort.getInstance();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        cpclPrinter = new CPCLPrinter();

        if (mBluetoothAdapter == null) {
            return;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            }
        }
    }


    private void clearBtDevData() {
        remoteDevices = new Vector<BluetoothDevice>();
    }

    /**
     * Reads bonded devices from mBluetoothAdapter, so bluetoothSetup must have found an adapter
     * first. Each device whose address the port accepts is appended to remoteDevices, and a name,
     * address and paired line is appended to the adapter, keeping both in the same order.
     */
    private void addPairedDevices() {
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

        for (BluetoothDevice device : pairedDevices) {
            if (bluetoothPort.isValidAddress(device.getAddress())) {
                remoteDevices.add(device);
                adapter.add(device.getName() + "\n["
                        + device.getAddress() + "] [Paired]");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_printer);

        toolbar = (Toolbar)findViewById( R.id.app_bar );
        toolbar.setTitle("Oomas");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Supplies whether a printer is configured and its MAC address; both the auto-connect
        // below and the print button check these.
        lm = new LoginModel(getApplicationContext());
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("กำลังพิมพ์");
        Log.e("bt_see", "" + lm.getIsCheckPinter());
        Log.e("bt_see", "" + lm.getMacAddressPinter());
        Log.e("bt_see", "" + lm.getBrandPinter());

        Toolbar toolbar = (Toolbar)findViewById( R.id.app_bar );
        toolbar.setTitle("พิมพ์ใบงาน");
        setSupportActionBar( toolbar );

        txt_jobNo = (TextView)findViewById(R.id.txt_jobNo);
        txt_custom = (TextView)findViewById(R.id.txt_custom);
        txt_from = (TextView)findViewById(R.id.txt_from);
        txt_from_r = (TextView)findViewById(R.id.txt_from_r);
        txt_woker = (TextView)findViewById(R.id.txt_woker);
        txt_duedate = (TextView)findViewById(R.id.txt_duedate);
        txt_dute = (TextView)findViewById(R.id.txt_dute);
        img_sing = (ImageView)findViewById(R.id.img_sing);
        // The same id keys the JobController lookup, which supplies items and signature data, and
        // the provider query, which supplies the header text.
        jobid = getIntent().getStringExtra("jobid");
        jobModel = new JobController(getApplicationContext()).getJobModel(jobid);

        // The connect is a Runnable posted to the main thread, so it cannot run before onCreate
        // returns and bluetoothSetup has set mBluetoothAdapter.
        if (lm.getIsCheckPinter()){
            clearBtDevData();
            final Runnable connectRunnable=new Runnable(){
                public void run(){
                    // Post the delayed connect to the main thread, this worker thread has no Looper
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (mBluetoothAdapter == null) {
                                return;
                            }
                            try {
                                // btConn only queues connTask; a failed connect shows up later as
                                // the printer settings screen opening.
                                btConn(mBluetoothAdapter.getRemoteDevice(lm.getMacAddressPinter()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
                }
            };
            new Thread(connectRunnable).start();
        }

        String JOBID1 ="U_JOBID = ?";
        final Cursor cursor = this.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, JOBID1, new String[]{String.valueOf(jobid)}, null);
        // With no matching row the activity finishes and returns before bluetoothSetup, so
        // mBluetoothAdapter stays null and the pending connect returns without acting.
        if(cursor.getCount() <= 0){
            finish();
            cursor.close();
            return;
        }else{
            cursor.moveToFirst();
            customer = cursor.getString(cursor.getColumnIndex("U_BPNAME"));
            from_comp = cursor.getString(cursor.getColumnIndex("U_AddSource"));
            from_place = cursor.getString(cursor.getColumnIndex("U_DetailSource"));
            to_comp = cursor.getString(cursor.getColumnIndex("U_AddDesctination"));
            to_place = cursor.getString(cursor.getColumnIndex("U_DetailDesctination"));
            rdudate = cursor.getString(cursor.getColumnIndex("U_RDUEDATE"));
            ddudate = cursor.getString(cursor.getColumnIndex("U_DDUEDATE"));
            ReceiveDate = cursor.getString(cursor.getColumnIndex("U_RDate"));
            DeliveryDate = cursor.getString(cursor.getColumnIndex("U_DDate"));
            Rcon = cursor.getString(cursor.getColumnIndex("U_ContactR"));
            Dcon = cursor.getString(cursor.getColumnIndex("U_ContactD"));
            singImage = cursor.getString(cursor.getColumnIndex("U_DSignimg"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        ButtonPrint = (Button)findViewById(R.id.ButtonPrint);

        context = this;
        // Sets the port, adapter and printer fields that the delayed connect and PrinterBarcode
        // rely on.
        bluetoothSetup();
        txt_jobNo.setText(""+jobid);
        txt_custom.setText(customer);
        txt_from.setText(from_comp);
        txt_from_r.setText(from_place);
        txt_woker.setText(""+ Utils.getHHID(getApplicationContext()));
        txt_duedate.setText(ddudate);
        txt_dute.setText(DeliveryDate);

        // The signature file named in the provider row is loaded only when jobModel has signature
        // data. Any failure to read or scale it is logged, and the screen then shows no signature.
        if (jobModel.getDSignimgData() != null) {
            try{
                Bitmap signOriginal = CalnetiaWS.decodeFile(new File(ConstanstURL.pathIMG, singImage));
                signBitmap = Bitmap.createScaledBitmap(signOriginal, 400, 150, false);
                ImageUtil.convert(signOriginal);
                img_sing.setImageBitmap(signBitmap);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        // Listening print button
        ButtonPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a configured printer, the button opens the settings screen instead of
                // printing.
                if (!lm.getIsCheckPinter()){
                    Intent intent = new Intent(getApplicationContext(), SettingPtinterActivity.class);
                    startActivity(intent);
                }else {
                    // The progress dialog is dismissed by the 5 s timer that PrinterBarcode
                    // posts after printForm(), or when sending the form fails.
                    pd.show();
                    try {
                        PrinterBarcode();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Disconnect runs once the port is set up, even if no connection was made. Its errors are
        // only logged so that the remaining cleanup still runs.
        try{
            if (bluetoothPort != null) {
                bluetoothPort.disconnect();
            }
        }catch(IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }catch(InterruptedException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // The thread is interrupted only while still running, and hThread is cleared only in that
        // case.
        if(hThread != null){
            if(hThread.isAlive() == true){
                hThread.interrupt();
                hThread = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Returns at once; the connection itself is made in connTask on a background thread.
     */
    private void btConn(BluetoothDevice btDev) throws IOException{
        new connTask().execute(btDev);
    }

    /**
     * Connects the port to one device off the UI thread and yields 0 on success or -1 on an
     * IOException, with its own connecting dialog, separate from pd, shown meanwhile.
     */
    class connTask extends AsyncTask<BluetoothDevice, Void, Integer> {
        private final ProgressDialog dialog = new ProgressDialog(PtinterActivity.this);

        @Override
        protected void onPreExecute() {

            this.dialog.setTitle(getResources().getString(R.string.bt_tab));
            this.dialog.setMessage(getResources().getString(R.string.connecting_msg));
            this.dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(BluetoothDevice... params) {
            // Both branches assign retVal, so onPostExecute never unboxes a null.
            Integer retVal = null;
            try{
                bluetoothPort.connect(params[0]);
                retVal = 0;
            }catch (IOException e) {
                Log.e(TAG, e.getMessage());
                retVal = -1;
            }
            return retVal;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread. On success it starts the RequestHandler thread and keeps it
            // in hThread so onDestroy can interrupt it. On failure it closes the dialog and opens
            // the printer settings.
            if (result == 0) {
                RequestHandler rh = new RequestHandler();

                hThread = new Thread(rh);
                hThread.start();

                // Application notify to user
                if(this.dialog.isShowing()){
                    this.dialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.bt_conn_msg),
                        Toast.LENGTH_SHORT).show();
            }else {
                if(this.dialog.isShowing()){
                    this.dialog.dismiss();
                }
                Intent intent = new Intent(getApplicationContext(), SettingPtinterActivity.class);
                startActivity(intent);
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Builds one CPCL form from the fields read in onCreate and from jobModel's items, then sends
     * it. It expects the port to be connected and pd to be showing. pd closes 5 seconds after
     * printForm, or at once if sending throws an IOException.
     */
    public void PrinterBarcode() throws UnsupportedEncodingException {

//        ------Header----
        String T_JOBID = "Job No: " + jobid;
        String T_CUSTOM = "Custom: " + customer;
        String T_FROM = "From: " + from_comp;
        String T_FROM_R = "Address: " + from_place;
        String T_TO_R = "Address: " + to_place;
        //------Receive----
        String T_RDATE = "Date: " + ReceiveDate;
        String T_HHID = "Worker: " + Utils.getHHID(getApplicationContext());
        String T_DUEDATE = "DueDate: " + ddudate;
        //------Delivery----
        String T_DDATE = "Date: " + DeliveryDate;

        //----Date To Print----
        Calendar c = Calendar.getInstance();
        // Print timestamp from the device clock in 24-hour form, formatted with the English
        // locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String formattedDate = df.format(c.getTime());


        try {

            Bitmap bitmap_barcode = null;
            Bitmap bitmap_printlogo = null;
            try {
                // CODE_128 barcode of the job id, requested at 300 by 55; it is null if jobid is
                // null or the writer rejects the input. A WriterException here also skips loading
                // the logo, because both loads share one try.
                bitmap_barcode = encodeAsBitmap(jobid, BarcodeFormat.CODE_128, 300, 55);
                bitmap_printlogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_numk);
                bitmap_printlogo = Bitmap.createScaledBitmap(bitmap_printlogo, 130, 80, true);

            }
            catch (WriterException e) {
                e.printStackTrace();
            }

            // The form height grows with the item count: 1000 plus 160 per item. For example, 3
            // items give 1480.
            int PrintLine = 1000;

            for (int i = 0; i < jobModel.getItem().size(); i++){
                        PrintLine += 160;
            }

            // PrintLine, computed above from the item count, is passed as the form height.
            cpclPrinter.setForm(45, 250, 300, PrintLine, 1);
            cpclPrinter.setMedia(2);

            // The logo at the left and the barcode at x 214 share the top row. Header lines follow
            // at fixed y positions from 65 down to the Item separator at 480.
            cpclPrinter.printBitmap(bitmap_printlogo, 1, 1);
            cpclPrinter.printBitmap(bitmap_barcode, 214, 1);
            cpclPrinter.printAndroidFont(T_JOBID,500,24,65,0);
            cpclPrinter.printAndroidFont("-------------------------------Recevie-------------------------------", 500, 24, 100, 0);
            cpclPrinter.printAndroidFont(T_CUSTOM,500,24,130,0);
            cpclPrinter.printAndroidFont(T_FROM,500,24,170,0);
            cpclPrinter.printAndroidFont(T_FROM_R,500,24,200,0);
            cpclPrinter.printAndroidFont(T_RDATE,500,24,260,0);
            cpclPrinter.printAndroidFont("-------------------------------Delivery------------------------------", 500, 24, 300, 0);
            cpclPrinter.printAndroidFont(T_DUEDATE,500,24,330,0);
            cpclPrinter.printAndroidFont(T_TO_R,500,24,370,0);
            cpclPrinter.printAndroidFont(T_DDATE,500,24,440,0);
            cpclPrinter.printAndroidFont("-----------------------------------Item--------------------------------", 500, 24, 480, 0);

            // i_IV is the y position of the current item block. It starts at 340 and grows by 160
            // before each print, so the first item lands at 500, just below the separator. With 3
            // items the blocks sit at 500, 660 and 820.
            int i_IV = 340;
            for (int i =0; i < jobModel.getItem().size(); i++) {

                i_IV += 160;
                cpclPrinter.printAndroidFont("ItemCode: " + jobModel.getItem().get(i).getContainerNo() + "\n" +
                        " Description: " + jobModel.getItem().get(i).getItemName() +"\n" +
                        " RQTY: " + jobModel.getItem().get(i).getRQty() +"\n" +
                        " DQTY: " + jobModel.getItem().get(i).getDQty() +"\n" +
                        " -------------------------------------------------------------------------", 500, 24, i_IV, 0);
            }
//            Setting Location For sign
            i_IV += 140;


//            location for print date and worker below the signature image
            int i_locat_date = i_IV + 150;

            int i_locat_sing_l = i_locat_date + 30;

            // If decoding or scaling the signature fails, the form is still printed without it.
            if (jobModel.getDSignimgData() != null) {
                try{
                    Bitmap s_resized = CalnetiaWS.decodeFile(new File(ConstanstURL.pathIMG, singImage));

                    s_resized = Bitmap.createScaledBitmap(s_resized, 400, 150, false);

                    cpclPrinter.printBitmap(s_resized, 40,  i_IV);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Date and worker share one y position and differ only in the last argument, 2 for the
            // date and 0 for the worker.
            cpclPrinter.printAndroidFont("PrintDate: " + formattedDate, 500,18,i_locat_date,2);
            cpclPrinter.printAndroidFont(T_HHID,500,18,i_locat_date,0);
            cpclPrinter.printAndroidFont("www.skyfrog.net",500,18,i_locat_sing_l,1);
            cpclPrinter.printForm();


            // The handler binds to the calling thread's Looper; the click listener calls
            // PrinterBarcode on the UI thread, so pd is dismissed there.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Do something after 5s = 5000ms
                    pd.dismiss();
                }
            }, 5000);
        }
        catch(IOException e)
        {
            e.printStackTrace();
            pd.dismiss();
        }
    }

    /**
     * Drops everything up to the first comma, so a data URI prefix is skipped; with no comma,
     * indexOf gives -1 and the whole string is decoded. Invalid Base64 throws
     * IllegalArgumentException, and bytes that are not an image give null.
     */
    public static Bitmap convert(String base64Str)
            throws IllegalArgumentException {
        byte[] decodedBytes = Base64.decode(
                base64Str.substring(base64Str.indexOf(",") + 1),
                Base64.DEFAULT
        );
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Encodes as PNG, for which the quality value 100 has no effect. Base64.DEFAULT inserts line
     * breaks into the result, which convert(String) can decode.
     */
    public static String convert(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Returns null for null input or a format the writer rejects. A character set hint is added
     * only when guessAppropriateEncoding finds a character above 0xFF.
     */
    Bitmap encodeAsBitmap(String str, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        if (str == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(str);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(str, format, img_width, img_height, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        // The writer can return a matrix larger than requested, so the bitmap takes the matrix's
        // own size.
        int width = result.getWidth();
        int height = result.getHeight();
        // Pixels are stored row by row, with (x, y) at y * width + x, which matches setPixels with
        // stride width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns UTF-8 if any character is above 0xFF, otherwise null so that no hint is passed. For
     * example, ABC123 gives null, while text containing a Thai letter gives UTF-8.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        // Very crude at the moment
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }
}
