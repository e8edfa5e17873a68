/*
 * Connects the device to its server and keeps local content-provider tables in step with the
 * replies. SOAP calls through ksoap2 (acknowledgement, service points, job types, password
 * recovery, server time) and JSON POSTs through ConnectionUtils (check-in, check-out) each parse
 * the reply and upsert rows. Expense rows flow through getEXPS_JSON_Compress, which gathers a
 * job's rows and their Base64 images, into postDataExpense or postDataExpenseAndExit, which send
 * them with Retrofit and mark them committed. CheckIn stamps check-in dates that CheckOut later
 * reads to choose between R_OUT and D_OUT. Most failures are caught, and many are appended to a
 * daily log file through AddLogcat.
 */
package com.calnetia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.gson.Gson;
import com.calnetia.controller.LoadDataController;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.fragment.CountingFragmentThree;
import com.calnetia.language.ConfirmPassword_Language;
import com.calnetia.manager.http.HttpExpenseManager;
import com.calnetia.model.CTranModel;
import com.calnetia.model.DateTime;
import com.calnetia.model.EXPS;
import com.calnetia.model.ExpenseModel;
import com.calnetia.model.FilterSortModel;
import com.calnetia.model.LanguageLocalModel;
import com.calnetia.model.ModelCheckIn;
import com.calnetia.model.ModelCheckOut;
import com.calnetia.model.Pointservice;
import com.calnetia.model.Pref;
import com.calnetia.model.QualityImage;
import com.calnetia.model.ResponseExpense;
import com.squareup.okhttp.Response;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import retrofit2.Call;
import retrofit2.Callback;

public class CalnetiaWS {
    /**
     * Serves as the SOAP namespace and as the prefix of every SOAPAction, which is this value
     * followed by the method name. It is public, static and not final, so changing it changes
     * every later call.
     */
    public static String NAMESPACE = "http://www.fieldtrack.example/";
    /**
     * Log tag used by a few of the SOAP calls when the request has gone out.
     */
    private static String TAGWS = "SIMATWS";
    /**
     * Written by getEXPS_JSON_Compress each time it runs; the image quality that method uses comes
     * from a separate local QualityImage.
     */
    private QualityImage qImage;

    public CalnetiaWS() {

    }
    /**
     * Escapes the five XML-special characters, so "<a>" becomes "&lt;a&gt;". A null value throws a
     * NullPointerException from the first replaceAll.
     */
    public static String HtmlEncode(String value) {
        // The ampersand must be replaced first; doing it later would turn the "&" of entities
        // already inserted, such as "&lt;", into "&amp;lt;".
        value = value.replaceAll("&", "&amp;");
        value = value.replaceAll("<", "&lt;");
        value = value.replaceAll(">", "&gt;");
        value = value.replaceAll("\"", "&quot;");
        value = value.replaceAll("\'", "&apos;");
        return value;
    }
    /**
     * Appends one line, "< functions >error", to a per-device, per-day text file in a LOG folder
     * under external storage. Every failure inside is caught and printed, so logging never throws
     * back to the caller, which is why the other methods can call it from their own catch blocks.
     */
    public static void AddLogcat(String functions,String error,Context context){
        try {

            MainApplication global = (MainApplication)context.getApplicationContext();
            // The 8-digit yyyyMMdd stamp goes into the file name, so a new file starts each day
            // even though the variable is called startmonth.
            String startmonth = DateFormat.format("yyyyMMdd",DateTime.getInstance().getCalendar().getTime()).toString();

            // If the tracking row cannot be read, HHID stays empty and the file name carries only
            // the prefix and the day stamp.
            String HHID = "";
            try {
                TrackingProvider tracking = new TrackingProvider(context);
                HHID = tracking.getTracking().getU_HHID();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            String logName = "CalnetiaWs"+HHID+startmonth+".txt";

            File logDirectoryFolder = new File(Environment.getExternalStorageDirectory() +
                        "/Android/data/com.calnetia/LOG");

            File outputFile = new File(logDirectoryFolder, logName);


            // mkdirs creates any missing parent folders as well; its result is not checked, so a
            // failure surfaces later when the writer opens the file.
            if (!logDirectoryFolder.isDirectory()) {//check for directory and create one if there is no such directory
                logDirectoryFolder.mkdirs();
            }
                if (!outputFile.exists()) {
                            try {
                                outputFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                }

            BufferedWriter bw;
                try {
                    // The true flag opens the file in append mode, so earlier entries from the
                    // same day are kept.
                    bw = new BufferedWriter(new FileWriter(outputFile, true));
                    // The function name is wrapped in angle brackets and followed directly by the
                    // error text with no separator, e.g. "< Checkin >java.io.IOException".
                    bw.append("< "+functions+" >");
                    bw.append(error);
                    bw.newLine();
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

    }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Reverses compress: Base64-decodes the text, skips the 4-byte length header and gunzips the
     * rest, then reads the result as UTF-8. The header is never read or checked. Any failure,
     * including bad Base64 or a corrupt GZIP stream, returns an empty string instead of throwing.
     */
    public String decompress(String str) throws IOException {
        try{
            final byte[] compressed = Base64.decode(str);
            // Four bytes or fewer means there is nothing after the header, so an empty string is
            // returned.
            if (compressed.length <= 4) {
                return "";
            }
            // skip the 4-byte length header in front of the GZIP data
            int offset = 4;
            int length = compressed.length - offset;
            ByteArrayInputStream in = new ByteArrayInputStream(compressed, offset, length);
            GZIPInputStream gzip = new GZIPInputStream(in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int read = 0;
            // The stream is copied one byte at a time until read returns -1 at the end of the
            // stream.
            while (read != -1) {
                read = gzip.read();
                if (read != -1) {
                    out.write(read);
                }
            }
            gzip.close();
            out.close();
            return new String(out.toByteArray(), "UTF-8");
        }
        catch (Exception ex){
            ex.toString();
        }
        return "";
    }
    /**
     * Builds the wire format that decompress reads: a 4-byte little-endian integer, then the GZIP
     * bytes, all Base64-encoded into one string.
     */
    public String compress(String str) throws IOException {
        // 4-byte little-endian length header followed by the GZIP data
        byte[] array = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(str.length() * 2).array();
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        // getBytes uses the platform default charset, which is UTF-8 on Android and matches the
        // UTF-8 decoding in decompress.
        gzip.write(str.getBytes());
        gzip.close();
        out.close();
        // A new array holds the header followed by the compressed bytes, so the header always
        // occupies bytes 0 to 3.
        byte[] coppyByte = new byte[out.toByteArray().length + array.length];
        System.arraycopy(array, 0, coppyByte, 0, array.length);
        System.arraycopy(out.toByteArray(), 0, coppyByte, array.length, out.toByteArray().length);
        return (Base64.encode(coppyByte));
    }
    /**
     * Sends the acknowledgement string to the Acknowledge SOAP method and returns true only when
     * the JSON reply has success set to true. It returns false when offline, when the saving flag
     * is not "N", or on any error; errors are also logged.
     */
    public boolean AcknowLedged(Context context, String acknow) {
        String METHOD_NAME = "Acknowledge";
        String URL = NAMESPACE + METHOD_NAME;
        Log.e("Actionack", acknow);
        // When offline it returns at once, before the preferences are read or any request is
        // built.
        if (!Connectivity.isConnected()) return false;
        Pref pref = new Pref(context);
        boolean bln = false;
        // The request is only sent while the U_IsSaving preference equals "N", case-insensitive;
        // for any other value the method returns false without a network call.
        if (pref.getPref().getU_IsSaving().equalsIgnoreCase("N")) {
            try {
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
                Request.addProperty("CompID", Utils.getCompID(context));
                Request.addProperty("Acknowledges",acknow);

                // 110 is the ksoap2 value for SOAP 1.1; dotNet makes ksoap2 encode the request in
                // the form .NET services expect.
                SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(110);
                Envelope.dotNet = true;
                Envelope.setOutputSoapObject(Request);

                HttpTransportSE HttpEnvelope = new HttpTransportSE(DeviceUtils.getInstance().getKEY_BASE_SOAP());
                // The SOAPAction passed here is the namespace plus the method name, and the
                // endpoint comes from DeviceUtils.
                HttpEnvelope.call(URL, Envelope);
                SoapPrimitive result = (SoapPrimitive) Envelope.getResponse();
                String strResult = result.toString();
                Log.d("SynServer_calnetia","Acknowledge "+strResult);
                try {
                    JSONObject json = new JSONObject(strResult);
                    // A reply without a success field makes getBoolean throw, and the inner catch
                    // logs it and returns false.
                    String status = json.getBoolean("success") != false ? "true" : "false";
                    if (status.equalsIgnoreCase("true")) {
                        bln = true;
                    }
                } catch (Exception ex) {
                    AddLogcat("AcknowLedged",ex.toString(),context);
                    ex.printStackTrace();
                    return bln;
                }
                return bln;
            } catch (Exception ex) {
                AddLogcat("AcknowLedged",ex.toString(),context);
                ex.printStackTrace();
                return bln;
            }
        }
        return bln;
    }
    /**
     * Records a check-in for a job and reports it to the server; it runs on the caller's thread,
     * unlike CheckOut, which wraps its work in an AsyncTask. It reads the device and position from
     * the tracking provider, stamps the check-in date according to the job's status, posts a
     * ModelCheckIn as JSON, and marks the job detail rows committed only on an OK reply. Any
     * exception is caught and logged.
     */
    public static void CheckIn(final Context context, String cJobID, String cJobStatus) {
        ConnectionUtils connectionUtils = ConnectionUtils.getInstance();
        try {
            ContentResolver cr = context.getContentResolver();
            ModelCheckIn mM = new ModelCheckIn();
            final SimpleDateFormat currDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String datetime = currDate.format(new Date());
            // Only the first row of the tracking provider is used, for company, device, position
            // and the job fields that appear in the log output below.
            Uri uri = Uri.parse("content://com.calnetia.trackingprovider/tracks");
            Cursor cursor = cr.query(uri, null, null, null, null);
            String comID = "000000";
            String HHID = "000000";
            String lat = "0.0";
            String lng = "0.0";
            String jobID = "";
            String jobStatus = "";
            // If the query returns no rows, the placeholder values set above are kept: "000000"
            // for the IDs and "0.0" for the coordinates.
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    comID = cursor.getString(cursor.getColumnIndex("U_compID"));
                    HHID = cursor.getString(cursor.getColumnIndex("U_HHID"));
                    lat = cursor.getString(cursor.getColumnIndex("U_lat"));
                    lng = cursor.getString(cursor.getColumnIndex("U_lng"));
                    jobStatus = cursor.getString(cursor.getColumnIndex("U_cjobStatus"));
                    jobID = cursor.getString(cursor.getColumnIndex("U_cjobID"));
                } else {
                    comID = "000000";
                    HHID = "000000";
                    lat = "0.0";
                    lng = "0.0";
                    jobID = "";
                    jobStatus = "";
                }
                cursor.close();
            }
            String currentStatus = "";
            String strWhere = "U_JOBID = ?";
            String[] whereArgs = new String[]{cJobID};
            // The status sent to the server and used to pick the date column comes from the job
            // header row, not from the cJobStatus argument.
            Cursor cursorJh = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, strWhere, whereArgs, null);
            if (cursorJh.getCount() != 0) {
                cursorJh.moveToFirst();
                currentStatus = cursorJh.getString(cursorJh.getColumnIndex("U_Status"));
                cursorJh.close();
            }
            ContentValues contentValuesUpdate = new ContentValues();
            // Status "B" stamps the R check-in date and "R" stamps the D check-in date. For any
            // other status the values stay empty and the update below fails inside its own catch.
            if(currentStatus.equalsIgnoreCase("B")){
                contentValuesUpdate.put("U_RCHKINDATE", datetime);
            }else if(currentStatus.equalsIgnoreCase("R")){
                contentValuesUpdate.put("U_DCHKINDATE", datetime);

            }
            try {
                // This date is written to the TSTATE table, while CheckOut reads the check-in
                // dates from the JOBH table.
                cr.update(SkyFrogProvider.TSTATE_CONTENT_URI, contentValuesUpdate, strWhere, whereArgs);
            } catch (Exception e) {
                AddLogcat("Checkin",e.toString(),context);
                e.printStackTrace();
            }
            // Commit ว่ายังไม่ได้ส่ง ถ้าส่ง
            ContentValues contentValues = new ContentValues();
            // The rows are first marked uncommitted so that, if the POST fails or returns anything
            // other than OK, they stay "N".
            contentValues.put("U_Commit", "N");
            try {
                cr.update(SkyFrogProvider.JOBD_CONTENT_URI, contentValues, strWhere, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mM.setCompID(comID);
            mM.setHHID(HHID);
            mM.setJobID(cJobID);
            mM.setJobStatus(currentStatus);
            String[] Lat = null;
            String[] Lng = null;
            if(lat.contains(","))
                 Lat = lat.split(",");
            if(lng.contains(","))
                Lng = lng.split(",");
            mM.setLat(Lat != null ? Lat[0]:lat);
            mM.setLng(Lng != null ? Lng[1]:lng);
            mM.setCrDate(datetime);
            mM.setAction("CHECKIN");
            String jConvert = new Gson().toJson(mM);
            // The method and base URL are set on the shared ConnectionUtils instance before the
            // POST is sent, so both must be set on every call.
            connectionUtils.setPOST(LoadDataController.Method.PODCheckIn);
            connectionUtils.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "LoadDatas/");
            Response responseCheckIn = connectionUtils.POST_Connection(jConvert, true);
            // isSuccessful means a 2xx status; message is the HTTP reason phrase, which must also
            // be exactly "OK" before the rows are set to "Y".
            if (responseCheckIn.isSuccessful()) {
                Log.e("CheckIn", responseCheckIn.message() + ": " + responseCheckIn.isSuccessful());
                if (responseCheckIn.message().equals("OK")) {
                    // Commit ส่งแล้ว
                    ContentValues mUpdateCommit = new ContentValues();
                    mUpdateCommit.put("U_Commit", "Y");
                    try {
                        cr.update(SkyFrogProvider.JOBD_CONTENT_URI, mUpdateCommit, strWhere, whereArgs);
                    } catch (Exception e) {
                        AddLogcat("Checkin",e.toString(),context);
                        e.printStackTrace();
                    }
                }
            }

            // These log lines print the job ID and status read from the tracking row, which may
            // differ from cJobID.
            Log.d("skyfrog", "<<======================");
            Log.d("skyfrog", ":SEND CHECK IN TO SERVER <========" + "OK CHECK IN ====>");
            Log.d("skyfrog", "JOBID  : " + jobID);
            Log.d("skyfrog", "STATUS : " + jobStatus);
            Log.d("skyfrog", ">>======================");

        }catch(Exception ex){
            AddLogcat("Checkin",ex.toString(),context);
        }


    }
    /**
     * Starts an AsyncTask that decides which check-out stage the job is at, stamps that stage's
     * date and position in the job header, posts a ModelCheckOut, and on an OK reply sets a status
     * flag. The method returns at once, so the caller gets no result, and failures are only
     * logged.
     */
    public static void CheckOut(final Context context, final String cJobID, final String cJobStatus, String syncTime) {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ConnectionUtils connectionUtils = ConnectionUtils.getInstance();
                final SimpleDateFormat currDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                String crDate = currDate.format(new Date());
                Log.e("crDate",crDate);
                ContentResolver cr = context.getContentResolver();
                try {
                    Uri uri = Uri.parse("content://com.calnetia.trackingprovider/tracks");
                    // The tracking row is read the same way as in CheckIn, with the same
                    // placeholders when the table is empty.
                    Cursor cursor = cr.query(uri, null, null, null, null);
                    String comID = "000000";
                    String HHID = "000000";
                    String lat = "0.0";
                    String lng = "0.0";
                    if (cursor != null) {
                        if (cursor.getCount() != 0) {
                            cursor.moveToFirst();
                            comID = cursor.getString(cursor.getColumnIndex("U_compID"));
                            HHID = cursor.getString(cursor.getColumnIndex("U_HHID"));
                            lat = cursor.getString(cursor.getColumnIndex("U_lat"));
                            lng = cursor.getString(cursor.getColumnIndex("U_lng"));

                        } else {
                            comID = "000000";
                            HHID = "000000";
                            lat = "0.0";
                            lng = "0.0";
                        }
                        cursor.close();
                    }
                    final String strWhere = "U_JOBID = ?";
                    final String[] whereArgs = new String[]{cJobID};
                    ContentValues contentValues = new ContentValues();
                    Cursor cursorjh = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, strWhere, whereArgs, null);
                    String strDcheckInDate = "";
                    String strRcheckInDate = "";
                    String strDcheckOutDate = "";
                    String strRcheckOutDate = "";
                    String OutAction = "";
                    // Null columns become empty strings so that the stage checks below can compare
                    // every date with "".
                    if (cursorjh.getCount() != 0) {
                        cursorjh.moveToFirst();
                        strDcheckInDate = cursorjh.getString(cursorjh.getColumnIndex("U_DCHKINDATE"));
                        strRcheckInDate = cursorjh.getString(cursorjh.getColumnIndex("U_RCHKINDATE"));
                        strDcheckOutDate = cursorjh.getString(cursorjh.getColumnIndex("U_DCHKOUTDATE"));
                        strRcheckOutDate = cursorjh.getString(cursorjh.getColumnIndex("U_RCHKOUTDATE"));
                        strDcheckInDate = strDcheckInDate == null ? "" : strDcheckInDate;
                        strDcheckOutDate = strDcheckOutDate == null ? "" : strDcheckOutDate;
                        strRcheckOutDate = strRcheckOutDate == null ? "" : strRcheckOutDate;
                        strRcheckInDate = strRcheckInDate == null ? "" : strRcheckInDate;
                    }
                    cursorjh.close();

                    // This default action is kept only when none of the branches below match; the
                    // stage checks override it for statuses B and R.
                    if(StatusUtil.getStatus(cJobStatus) == StatusUtil.status_open){
                        OutAction = "R_OUT";
                    }else{
                        OutAction = "D_OUT";
                    }
                    // For status B only the R check-out is recorded, and only once: if
                    // U_RCHKOUTDATE is already set, nothing is written and the default action is
                    // sent.
                    if (cJobStatus.equalsIgnoreCase("B")) {
                        if (strRcheckOutDate.equalsIgnoreCase("")) {
                            contentValues.put("U_RCHKOUTDATE", crDate);
                            contentValues.put("U_RCHKOUTLAT", lat);
                            contentValues.put("U_RCHKOUTLNG", lng);
                            OutAction = "R_OUT";
                        }
                    }
                    // For status R the branches are tried in order. R out is stamped while it is
                    // empty and R in is set; D out is stamped once R out exists; the last branch
                    // stamps D out whenever it is still empty.
                    if (cJobStatus.equalsIgnoreCase("R")) {
                        // For example, R in and D in set with R out empty gives R_OUT. A second
                        // call then finds R out set and D out empty, takes the next branch and
                        // gives D_OUT.
                        if (!strRcheckInDate.equalsIgnoreCase("") && !strDcheckInDate.equalsIgnoreCase("") && strRcheckOutDate.equalsIgnoreCase("")) { //R_In exist                D_in exist	      R_Out Not Exist
                            contentValues.put("U_RCHKOUTDATE", crDate);
                            contentValues.put("U_RCHKOUTLAT", lat);
                            contentValues.put("U_RCHKOUTLNG", lng);
                            OutAction = "R_OUT";
                        } else if (!strRcheckInDate.equalsIgnoreCase("") && !strDcheckInDate.equalsIgnoreCase("") && !strRcheckOutDate.equalsIgnoreCase("") && strDcheckOutDate.equalsIgnoreCase("")) { //R_In exist                D_in exist	      R_Out exist		D_out not exist
                            contentValues.put("U_DCHKOUTDATE", crDate);
                            contentValues.put("U_DCHKOUTLAT", lat);
                            contentValues.put("U_DCHKOUTLNG", lng);
                            OutAction = "D_OUT";
                        } else if (strDcheckInDate.equalsIgnoreCase("") && !strRcheckInDate.equalsIgnoreCase("") && strRcheckOutDate.equalsIgnoreCase("")) {//R_in exist	  D_in not exist    R_out not exist
                            contentValues.put("U_RCHKOUTDATE", crDate);
                            contentValues.put("U_RCHKOUTLAT", lat);
                            contentValues.put("U_RCHKOUTLNG", lng);
                            OutAction = "R_OUT";
                        } else if(strDcheckOutDate.equalsIgnoreCase("")){
                            contentValues.put("U_DCHKOUTDATE", crDate);
                            contentValues.put("U_DCHKOUTLAT", lat);
                            contentValues.put("U_DCHKOUTLNG", lng);
                            OutAction = "D_OUT";
                        }

                    }
                    try {
                        // When no branch matched, contentValues is empty; any error from the
                        // update is printed and the POST still goes out.
                        cr.update(SkyFrogProvider.JOBH_CONTENT_URI, contentValues, strWhere, whereArgs);
                        Log.d("update", "Update update");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    ModelCheckOut mCh = new ModelCheckOut();
                    mCh.setCompID(comID);
                    mCh.setHHID(HHID);
                    mCh.setJobID(cJobID);
                    String[] Lat = null;
                    String[] Lng = null;
                    if(lat.contains(","))
                        Lat = lat.split(",");
                    if(lng.contains(","))
                        Lng = lng.split(",");
                    mCh.setLat(Lat != null ? Lat[0]:lat);
                    mCh.setLng(Lng != null ? Lng[1]:lng);
                    mCh.setCrDate(crDate);
                    mCh.setOutAction(OutAction);
                    String jConvert = new Gson().toJson(mCh);
                    Log.e("checkOutjConvert", jConvert);
                    connectionUtils.setPOST(LoadDataController.Method.PODCheckOut);
                    connectionUtils.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "LoadDatas/");
                    Response responseCheckOut = connectionUtils.POST_Connection(jConvert, true);
                    // The local flag is set only for a 2xx reply whose reason phrase is "OK";
                    // otherwise the header row keeps its stamped date without the flag.
                    if (responseCheckOut.isSuccessful()) {
                        if (responseCheckOut.message().equals("OK")) {
                            ContentValues cUpdate = new ContentValues();
                            // The flag follows the job status, not the OutAction sent: B sets
                            // R_CHKOUT_STATUS and R sets D_CHKOUT_STATUS, even when the R path
                            // sent D_OUT.
                            if (cJobStatus.equalsIgnoreCase("B")) {
                                cUpdate.put("R_CHKOUT_STATUS", "Y");
                            } else if (cJobStatus.equalsIgnoreCase("R")) {
                                cUpdate.put("D_CHKOUT_STATUS", "Y");
                            }
                            try {
                                cr.update(SkyFrogProvider.JOBH_CONTENT_URI, cUpdate, strWhere, whereArgs);
                                Log.d("update", "update checkOut");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                catch(Exception ex){
                    AddLogcat("Checkout",ex.toString(),context);
                    ex.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Fetches the service points assigned to this company and device over SOAP and upserts each
     * into the point-service table by PointID. Points missing from the reply are never removed.
     * Errors in the call or the parsing are logged.
     */
    public void getPointWithDevice(Context context) {
        String METHOD_NAME = "GetPointWithDevice";
        String URL = NAMESPACE + METHOD_NAME;
        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            ContentResolver cr = context.getContentResolver();
            Request.addProperty("CompID", Utils.getCompID(context));

            Request.addProperty("DeviceID", Utils.getHHID(context));

            SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                    110);
            Envelope.dotNet = true;
            Envelope.setOutputSoapObject(Request);

            HttpTransportSE HttpEnvelope = new HttpTransportSE(
                    DeviceUtils.getInstance().getKEY_BASE_SOAP());
            HttpEnvelope.call(URL, Envelope);
            Log.d(TAGWS, "getPointWithDevice(Context)");
            SoapPrimitive result = (SoapPrimitive) Envelope.getResponse();
            String strResult = result.toString();
            Log.d("SynServer_calnetia", "GetPointWithDevice " + strResult);
            try {
                JSONObject json = new JSONObject(strResult);
                String status = json.getBoolean("success") != false ? "true"
                        : "false";
                if (status.equalsIgnoreCase("true")) {
                    // Each entry must have all seven fields as strings; a missing field makes
                    // getString throw, the outer catch logs it, and the remaining entries are
                    // skipped.
                    JSONArray datas = json.getJSONArray("datas");
                    for (int k = 0; k < datas.length(); k++) {
                        JSONObject json_price = datas.getJSONObject(k);
                        String PointID = json_price
                                .getString("PointID");
                        String PointName = json_price
                                .getString("PointName");
                        String Address = json_price
                                .getString("Address");
                        String Lat = json_price
                                .getString("Lat");
                        String Lng = json_price
                                        .getString("Lng");
                        String Radius = json_price
                                .getString("Radius");
                        String IsVerify = json_price
                                .getString("IsVerify");

                        Pointservice pointservice = new Pointservice(PointID,PointName,Address,
                                Lat,Lng,Radius,IsVerify);
                        // A failure storing one point is printed and the loop goes on to the next
                        // point.
                        try {
                            addDataPoint(pointservice,context);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (Exception ex) {
                AddLogcat("getpointwithdevice",ex.toString(),context);
            }
        } catch (Exception ex) {
            AddLogcat("getpointwithdevice",ex.toString(),context);
        }
    }

    /**
     * Replaces the local job-type table with the server's list and stores the set of job numbers
     * in the default shared preferences under FilterJobType. Every exception is swallowed without
     * logging.
     */
    public void FindJobType(Context context) {
        String METHOD_NAME = "FindJobType";
        String URL = NAMESPACE + METHOD_NAME;
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME + " ");

        ContentResolver cr = context.getContentResolver();

        Request.addProperty("CompID", Utils.getCompID(context));

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                110);
        Envelope.dotNet = true;
        Envelope.setOutputSoapObject(Request);

        HttpTransportSE HttpEnvelope = new HttpTransportSE(
                DeviceUtils.getInstance().getKEY_BASE_SOAP());
        try {
            HttpEnvelope.call(URL, Envelope);
            SoapPrimitive result = (SoapPrimitive) Envelope.getResponse();
            String strResult = result.toString();
            Log.d("SynServer_calnetia", "FindJobType " + strResult);
            JSONObject json = new JSONObject(strResult);
            String status = json.getBoolean("success") != false ? "true"
                    : "false";
            // datas is read before success is checked, so a reply without a datas array aborts the
            // method even when success is false.
            JSONArray jArrayJobType = json.getJSONArray("datas");
            if (status.equalsIgnoreCase("true")) {


                // All existing job types are deleted before the new ones are inserted; if parsing
                // stops partway, the table holds only the entries written so far.
                cr.delete(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, null, null);

                // Only numbers whose row was stored are added to the set, and duplicates collapse
                // to one entry.
                Set<String> itemSet = new HashSet<String>();
                for (int k = 0; k < jArrayJobType.length(); k++) {
                    JSONObject json_jopType = jArrayJobType.getJSONObject(k);
                    FilterSortModel filterSortModel = new FilterSortModel(context);
                    filterSortModel.setJobType(json_jopType.getString("Name"));
                    filterSortModel.setJobNumber(json_jopType.getString("No"));
                    try {
                        addDataFindJobtype(filterSortModel,context);
                        itemSet.add(filterSortModel.getJobNumber());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                SharedPreferences Checkbox = PreferenceManager.getDefaultSharedPreferences(context);
                // An empty list stores null, which SharedPreferences treats as removing the key.
                if(jArrayJobType.length() > 0){
                    Checkbox.edit().putStringSet("FilterJobType", itemSet).commit();
                }else{
                    Checkbox.edit().putStringSet("FilterJobType", null).commit();
                }
            }
        } catch (Exception ex) {

        }
    }
    /**
     * Upserts one job type keyed by U_JobtypeNumber. After FindJobType's delete, a number repeated
     * in the reply updates the first row instead of inserting a second.
     */
    private void addDataFindJobtype(FilterSortModel jobtype,Context context) {
        ContentResolver cr = context.getContentResolver();
        String strWhere = "U_JobtypeNumber"
                + " = ?";
        String[] whereArgs = new String[]{String.valueOf(jobtype.getJobNumber())};

        Cursor cursor = cr.query(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, null,
                strWhere, whereArgs, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("U_JobtypeNumber", jobtype.getJobNumber());
        contentValues.put("U_Jobtype", jobtype.getJobType());
        try {
            // No row with this number means insert; otherwise every row with this number is
            // updated. Write errors are printed and the cursor is still closed.
            if (cursor.getCount() == 0) {
                cr.insert(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, contentValues);
            } else {
                cr.update(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, contentValues,
                        strWhere, whereArgs);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cursor.close();
    }

    /**
     * Replaces the whole local language table with the given list. A failed delete is ignored, but
     * a failed insert throws to the caller, leaving the table holding only the rows inserted so
     * far.
     */
    public static void addLanguageLocal(ArrayList<LanguageLocalModel> langLocal,Context context) throws Exception {
        ContentResolver cr = context.getContentResolver();
        try {

            cr.delete(SkyFrogProvider.LANGUAGE_LOCAL_URL,null,null);
        }catch (Exception e){

        }
        for (int i = 0; i < langLocal.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("Object",langLocal.get(i).getObject());
            contentValues.put("Name",langLocal.get(i).getName());
            contentValues.put("Value",langLocal.get(i).getValue());
            context.getContentResolver().insert(SkyFrogProvider.LANGUAGE_LOCAL_URL,contentValues);

        }
    }

    /**
     * Asks the server to recover the password for a contract and, when the reply allows SMS and
     * the stored mobile number equals telno, texts the password to that number. It returns true
     * whenever the reply has success true, whether or not an SMS was sent, and false when offline
     * or on any logged error.
     */
    public boolean ForgetPassword(Context context, String CtrID,String telno) {
        if (!Connectivity.isConnected()) return false;
        boolean bln = false;
        String METHOD_NAME = "ForgotPassword";
        String URL = NAMESPACE + METHOD_NAME;
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME + " ");

        Request.addProperty("CompID", Utils.getCompID(context));
        Request.addProperty("ContractID", CtrID);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                110);
        Envelope.dotNet = true;
        Envelope.setOutputSoapObject(Request);

        HttpTransportSE HttpEnvelope = new HttpTransportSE(
                DeviceUtils.getInstance().getKEY_BASE_SOAP());
        try {
            HttpEnvelope.call(URL, Envelope);
            Log.d(TAGWS, "ForgetPassword(Context, String, String)");
            SoapPrimitive result = (SoapPrimitive) Envelope.getResponse();
            String strResult = result.toString();
            Log.d("SynServer", "ForgetPassword");
            JSONObject json = new JSONObject(strResult);
            String status = json.getBoolean("success") != false ? "true"
                    : "false";
            // datas must be a JSON object; a missing field throws before success is checked, so
            // the method returns false.
            JSONObject jArrayP = json.getJSONObject("datas");
            if(status.equalsIgnoreCase("true")) {
                bln = true;
                String password = jArrayP.getString("Password");
                boolean isSMS = jArrayP.getBoolean("IsSMS");
                // The password goes only to the mobile number that the account holds.
                if (isSMS && telno.equals(jArrayP.optString("Mobile"))) {

                    Utils.sendSMS(telno, "HHID(" + Utils.getHHID(context) +")" +
                            "Your password is :" +password);
                }
            }
        } catch (Exception ex) {
            AddLogcat("forgetpassword",ex.toString(),context);
        }
        return bln;
    }
    /**
     * Asks the server for its current time and returns it as a Calendar. On any failure the
     * device's own current time is returned, so callers cannot tell the two cases apart.
     */
    public Calendar getCalendarFromServer(Context context) {
        Calendar cal = Calendar.getInstance();
        String METHOD_NAME = "ExGPS_SyncDateTime";
        String SOAP_ACTION = CalnetiaWS.NAMESPACE + METHOD_NAME;
        try {
            CTranModel cTranModel = new CTranModel(context);
            SoapObject Request = new SoapObject(CalnetiaWS.NAMESPACE, METHOD_NAME);
            // The company ID comes from the tracking model in CTranModel rather than from
            // Utils.getCompID.
            Request.addProperty("compID",cTranModel.getTrackingModel().getU_compID());
            SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(110);
            Envelope.dotNet = true;
            Envelope.setOutputSoapObject(Request);
            HttpTransportSE HttpEnvelope = new HttpTransportSE(DeviceUtils.getInstance().getKEY_BASE_SOAP());
            HttpEnvelope.call(SOAP_ACTION, Envelope);
            SoapPrimitive result = (SoapPrimitive) Envelope.getResponse();
            String strResult = result.toString();
            Log.d("SynServer","getCalendarFromServer "+strResult);
            System.out.println("Timeout reached!!! "+ strResult);
            try {
                // Takes the text between the first <U_Message> and </U_Message> tags; if either
                // tag is missing, substring throws and the device time is kept.
                String CheckgetDate =  strResult.substring(strResult.indexOf("<U_Message>")+"<U_Message>".length(), strResult.indexOf("</U_Message>"));
                // The text must be at least 14 digits, laid out as yyyyMMddHHmmss: characters 0 to
                // 3 are the year, 4 to 5 the month (minus one, since Calendar months start at 0),
                // then day, hour, minute and second. Milliseconds keep the device's value.
                cal.set(Integer.parseInt(CheckgetDate.substring(0, 4)),
                        Integer.parseInt(CheckgetDate.substring(4, 6))-1,
                        Integer.parseInt(CheckgetDate.substring(6, 8)),
                        Integer.parseInt(CheckgetDate.substring(8, 10)),
                        Integer.parseInt(CheckgetDate.substring(10, 12)),
                        Integer.parseInt(CheckgetDate.substring(12, 14)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Upserts one expense row keyed by the job ID and sequence number together. Write errors are
     * printed, not thrown, although a failing query throws to the caller.
     */
    public static void addExpsNewData(EXPS expenseModel,Context context) throws Exception {
        Log.e("listadapter",expenseModel.U_ITEMNAME+"");
        final SimpleDateFormat currDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String crDate = currDate.format(new Date());
        ContentResolver cr = context.getContentResolver();
        // Rows are matched on both U_JOBID and U_SEQUENT, so a job can hold several expenses, one
        // per sequence number.
        String strWhere="U_JOBID" + " = ? AND "+"U_SEQUENT" + " = ?";
        String[] whereArgs = new String[]{String.valueOf(expenseModel.U_JOBID), String.valueOf(expenseModel.U_SEQUENT)};
        Cursor cursorContact = cr.query(SkyFrogProvider.EXPS_CONTENT_URI, null, strWhere, whereArgs, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("U_JOBID", expenseModel.U_JOBID);//jobID
        contentValues.put("U_SEQUENT", expenseModel.U_SEQUENT);
        contentValues.put("U_ITEMNAME", expenseModel.U_ITEMNAME);
        contentValues.put("U_AMOUNT", expenseModel.U_AMOUNT);
        contentValues.put("U_ITEMNO", expenseModel.U_ITEMNO);
        contentValues.put("U_IMAGE", expenseModel.U_IMAGE);
        contentValues.put("U_COMMIT", expenseModel.U_COMMIT);
        // U_CreateDate is set to the current device time on every call, so an update overwrites
        // the original creation time.
        contentValues.put("U_CreateDate", crDate);
        if (cursorContact.getCount() == 0) {
            try {
                cr.insert(SkyFrogProvider.EXPS_CONTENT_URI, contentValues);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                cr.update(SkyFrogProvider.EXPS_CONTENT_URI, contentValues, strWhere, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        contentValues.clear();
        cursorContact.close();
    }
    /**
     * Upserts one service point keyed by PointID, writing all seven fields on both insert and
     * update. Write errors are printed; the cursor is closed either way.
     */
    public static void addDataPoint(Pointservice pointservice,Context context) throws Exception {
        ContentResolver cr = context.getContentResolver();
        String strWhere="PointID" +" = ?";
        String[] whereArgs = new String[]{String.valueOf(pointservice.PointID)};

        Cursor cursorContact = cr.query(SkyFrogProvider.POINTSERVICE_CONTENT_URI, null, strWhere, whereArgs, null);

        ContentValues contentValues = new ContentValues();
        contentValues.put("Address", pointservice.Address);
        contentValues.put("Lat", pointservice.Lat);
        contentValues.put("Lng",pointservice.Lng);
        contentValues.put("PointID", pointservice.PointID);
        contentValues.put("PointName", pointservice.PointName);
        contentValues.put("Radius", pointservice.Radius);
        contentValues.put("IsVerify", pointservice.IsVerify);
        try {
            if (cursorContact.getCount() == 0) {
                cr.insert(SkyFrogProvider.POINTSERVICE_CONTENT_URI, contentValues);
            } else {
                cr.update(SkyFrogProvider.POINTSERVICE_CONTENT_URI, contentValues, strWhere, whereArgs);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cursorContact.close();
    }

    /**
     * Reads every expense row for a job into ExpenseModel objects ready to post, attaching each
     * row's image as Base64 JPEG text at the configured item quality. The result is empty when the
     * job has no rows. The image data is JPEG-compressed but not GZIP-compressed by compress.
     */
    public ArrayList<ExpenseModel> getEXPS_JSON_Compress(final String jobid, final Context context) throws IOException {
        qImage = new QualityImage(context);
        ArrayList<ExpenseModel> listC=new ArrayList<>();
        listC.clear();
        final QualityImage qSetttings =  new QualityImage(context);
        CalnetiaWS calnetiaWS = new CalnetiaWS();

        ContentResolver cr = context.getContentResolver();
        String strWhere = "U_JOBID" + " = ?";
        Cursor cursor = cr.query(SkyFrogProvider.EXPS_CONTENT_URI, null, strWhere, new String[]{jobid}, null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                ExpenseModel expenseModel = new ExpenseModel();
                expenseModel.setU_JOBNO(cursor.getString(cursor.getColumnIndex("U_JOBID")));
                // The creation date sent is the current sync time from DateTime, not the
                // U_CreateDate column stored by addExpsNewData.
                expenseModel.setU_CreateDate(DateTime.getInstance().gettimesync());
                // U_SEQUENT, U_ITEMNO and U_AMOUNT are stored as text and parsed here; a null or
                // non-numeric value throws out of the method before the cursor is closed.
                expenseModel.setU_SEQUENT(Integer.parseInt(cursor.getString(cursor.getColumnIndex("U_SEQUENT"))));
                expenseModel.setU_ITEMNO(Integer.parseInt(cursor.getString(cursor.getColumnIndex("U_ITEMNO"))));
                expenseModel.setU_ITEMNAME(cursor.getString(cursor.getColumnIndex("U_ITEMNAME")));
                expenseModel.setU_AMOUNT(Double.parseDouble(cursor.getString(cursor.getColumnIndex("U_AMOUNT"))));
                expenseModel.setU_IMAGE(cursor.getString(cursor.getColumnIndex("U_IMAGE")));
                try {
                    // The form name passed in is only logged. When the image cannot be encoded,
                    // getEncodeImage returns an empty string, and an exception leaves U_STRIMG
                    // unset; the expense is still added.
                    String encodeStr = calnetiaWS.getEncodeImage(CountingFragmentThree.class.getName(),cursor.getString(cursor.getColumnIndex("U_IMAGE")),context,qSetttings.getItemQuality());
                    expenseModel.setU_STRIMG(encodeStr);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                listC.add(expenseModel);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listC;
    }
    /**
     * Shows a spinner, posts the expenses asynchronously with Retrofit, and in either callback
     * dismisses the spinner and finishes the activity, so the screen always closes once the
     * request completes.
     */
    public void postDataExpenseAndExit(ArrayList<ExpenseModel> expenseModels, final Context context, final Activity activity) {
        final ProgressDialog loading = new ProgressDialog(activity);
        loading.setTitle("updating..");
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loading.show();
        new HttpExpenseManager()
                .getService()
                .postExpense(expenseModels)
                .enqueue(new Callback<ResponseExpense>() {
                    @Override
                    public void onResponse(Call<ResponseExpense> call, retrofit2.Response<ResponseExpense> response) {
                        Log.e("listExpense",response.raw()+"");
                        String strWhere = "U_JOBID" + " = ?";
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("U_COMMIT", "Y");
                        context.getContentResolver().update(
                                SkyFrogProvider.EXPS_CONTENT_URI, contentValues, strWhere,
                                new String[]{String.valueOf(CountingFragmentThree.jobid)});
                        Log.e("listExpense",response.body().getMessage());
                        loading.dismiss();
                        activity.finish();
                    }
                    @Override
                    public void onFailure(Call<ResponseExpense> call, Throwable t) {
                        loading.dismiss();
                        activity.finish();
                        Log.e("listExpense",String.valueOf(t.getMessage()));
                    }
                });
        }
    /**
     * Posts the expenses like postDataExpenseAndExit but with no spinner and no screen change; the
     * same static job ID decides which rows are marked committed.
     */
    public void postDataExpense(ArrayList<ExpenseModel> expenseModels, final Context context) {
        new HttpExpenseManager()
                .getService()
                .postExpense(expenseModels)
                .enqueue(new Callback<ResponseExpense>() {
                    @Override
                    public void onResponse(Call<ResponseExpense> call, retrofit2.Response<ResponseExpense> response) {
                        Log.e("listExpense",response.raw()+"");
                        String strWhere = "U_JOBID" + " = ?";
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("U_COMMIT", "Y");
                        context.getContentResolver().update(
                                SkyFrogProvider.EXPS_CONTENT_URI, contentValues, strWhere,
                                new String[]{String.valueOf(CountingFragmentThree.jobid)});
                        Log.e("listExpense",response.body().getMessage());
                    }
                    @Override
                    public void onFailure(Call<ResponseExpense> call, Throwable t) {
                        Log.e("listExpense",String.valueOf(t.getMessage()));
                    }
                });
    }
    /**
     * Builds the expense list for the job, hands it to postDataExpenseAndExit, then starts a
     * thread for the confirmation dialog. The post is only enqueued, so the thread runs without
     * waiting for the reply. Any exception from building the list is swallowed and nothing is
     * posted.
     */
    public void saveExpenseAndExit(String jobid, final Context context, Activity activity) {
        try {
             postDataExpenseAndExit(getEXPS_JSON_Compress(jobid,context),context,activity);
          new Thread() {
                    public void run() {
                        try {
                            // The dialog is shown only when the LANGUAGE preference in the named
                            // preference file is "Local", case-insensitive; the default "English"
                            // shows nothing.
                            SharedPreferences sharedPreferences = context.getSharedPreferences("SKYFROG", 0);
                            String strLanguage = sharedPreferences.getString("LANGUAGE", "English");
                            if (strLanguage.equalsIgnoreCase("Local")) {
                                showAlertDialog(context, "บันทึกข้อมูลสำเร็จ !","บันทึกข้อมูลสำเร็จ !",false);
                            }
                        } catch (Exception ex) {

                        }
                    }
                }.start();
        }
                catch (Exception e) {
        }
    }
    /**
     * Same flow as saveExpenseAndExit but through postDataExpense, so the calling screen stays
     * open.
     */
    public void saveExpense(String jobid, final Context context) {
        try {
            postDataExpense(getEXPS_JSON_Compress(jobid,context),context);

            new Thread() {
                public void run() {
                    try {

                        SharedPreferences sharedPreferences = context.getSharedPreferences("SKYFROG", 0);
                        String strLanguage = sharedPreferences.getString("LANGUAGE", "English");
                        if (strLanguage.equalsIgnoreCase("Local")) {
                            showAlertDialog(context, "บันทึกข้อมูลสำเร็จ !","บันทึกข้อมูลสำเร็จ !",false);
                        }
                    } catch (Exception ex) {

                    }
                }
            }.start();
        }
        catch (Exception e) {
        }
    }

    /**
     * Loads an image from the app's image folder, downscales it with decodeFile, re-encodes it as
     * JPEG at the given quality and returns it as Base64 text. Any failure returns an empty
     * string; FormID is only logged.
     */
    public String getEncodeImage(String FormID, String imgext, Context context,int quality) throws Exception{
        String image = "";
        Log.d("encodeImage",quality+"");
        Log.i("encodeImage",FormID);
        Log.i("encodeImage","ImageName: "+imgext);
        try {
            // ".jpg" is appended only when it appears nowhere in the name, so "a" becomes "a.jpg"
            // while "a.jpg" is unchanged.
            if(imgext.indexOf(".jpg")<0){
                imgext += ".jpg";
            }
            File src = new File(ConstanstURL.pathIMG, imgext);
            Bitmap bm = decodeFile(src);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // quality is the JPEG quality from 0 to 100; a null bitmap from decodeFile throws here
            // and ends in the empty return.
            bm.compress(Bitmap.CompressFormat.JPEG, quality, out);

            // DEFAULT Base64 inserts line breaks into long output, so the text spans several
            // lines.
            image = android.util.Base64
                    .encodeToString(out.toByteArray(), android.util.Base64.DEFAULT);
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.d("encodeImage", e.toString());
        }
        return image;
    }
    /**
     * Shows a dialog with the given title and message and one button labeled by the language
     * helper; the button only closes the dialog. Errors are logged through AddLogcat.
     */
    public static void showAlertDialog(Context context, String title, String message,Boolean status) {
        ConfirmPassword_Language Lang = new ConfirmPassword_Language(context);
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();

            alertDialog.setTitle(title);

            alertDialog.setMessage(message);

            String strok = Lang.getOKBtn();

            alertDialog.setButton(strok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            alertDialog.show();
        } catch (Exception ex) {
            AddLogcat("showAlertDialog",ex.toString(),context);
            ex.toString();
        }
    }
    /**
     * Decodes an image file downsampled so that its longest side is at most about 1024 pixels. A
     * first pass reads only the dimensions, a second decodes the pixels at the chosen sample size.
     * An IOException returns whatever temp holds at that point, which can be null.
     */
    public static Bitmap decodeFile(File file) throws Exception {
        Bitmap temp = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and the returned
            // bitmap is null.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            try {
                temp = BitmapFactory.decodeStream(fis, null, o);
            } finally {
                fis.close();
            }

            int IMAGE_MAX_SIZE = 1024;

            int width = o.outWidth, height = o.outHeight;
            int scale = 1;
            // grow the sample size until the longest side shifted by (scale - 1) fits
            while (true) {
                if ((Math.max(width, height) >> (scale - 1)) <= IMAGE_MAX_SIZE) {
                    break;
                }
                scale++;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // The loop's scale is used directly as the sample size for the pixel pass.
            o2.inSampleSize = scale;
            fis = new FileInputStream(file);
            try {
                temp = BitmapFactory.decodeStream(fis, null, o2);
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            e.toString();

        }
        return (temp);

    }
}
