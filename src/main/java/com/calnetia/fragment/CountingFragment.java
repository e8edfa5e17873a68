/*
 * Shows one delivery job's details and runs that job's actions from the options menu. The job is
 * found in the job-header provider through the JOBID intent extra. onCreate reads the
 * acknowledgement flag and both coordinate pairs, and warns when a coordinate is out of range.
 * onViewCreated fills the header, contact, due-date and reference fields, and for an acknowledged
 * job copies the current target point into the tracking table. It can also load a schedule list.
 * The status and ACK fields, both read from the job row, decide which menu items appear and which
 * handlers do anything. Milestones are saved online or offline, recorded as local check rows and
 * backed up as a JSON file.
 */
package com.calnetia.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calnetia.R;
import com.calnetia.adapter.CTIScheduleInfoAdapter;
import com.calnetia.adapter.DialogMileStoneAdapter;
import com.calnetia.controller.AddDataController;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.database.milestone.MileStoneCheckDBHelper;
import com.calnetia.database.milestone.MileStoneCheckModel;
import com.calnetia.language.Dashboard_Language;
import com.calnetia.language.Dialog_Language;
import com.calnetia.language.Icon_language;
import com.calnetia.language.Milestone_language;
import com.calnetia.language.Option_Intent_Language;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.manager.http.ApiService;
import com.calnetia.manager.http.HttpManager;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.manager.http.Response;
import com.calnetia.manager.http.Service;
import com.calnetia.model.CTranModel;
import com.calnetia.model.CheckInModel;
import com.calnetia.model.DataDbMileStone;
import com.calnetia.model.DateTime;
import com.calnetia.model.GetConfigValue;
import com.calnetia.model.JobH;
import com.calnetia.model.LoginModel;
import com.calnetia.model.MileStone;
import com.calnetia.model.MileStoneCheck;
import com.calnetia.model.MilestoneBackup;
import com.calnetia.model.PostMileStone;
import com.calnetia.model.ResponesMileStone;
import com.calnetia.model.TrackingModel;
import com.calnetia.model.collection.MasterCollectionDao;
import com.calnetia.model.cti.ScheduleModel;
import com.calnetia.model.dao.MasterDao;
import com.calnetia.model.master.MasterModel;
import com.calnetia.printer.Thermal.PrinterThermalActivity;
import com.calnetia.printer.tsc.PrinterTscThermalActivity;
import com.calnetia.printer.woo.PtinterActivity;
import com.calnetia.repository.CTIRepository;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.skyfrog.ActivityTakePicture;
import com.calnetia.skyfrog.BarcodeDisplay;
import com.calnetia.skyfrog.LoginActivity;
import com.calnetia.utils.ActionApi;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.LOG;
import com.calnetia.utils.StatusUtil;
import com.calnetia.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The hosting activity's intent must carry JOBID, because every query here is keyed on it.
 * Fragment arguments carry num and title, set by newinstant.
 */
public class CountingFragment extends Fragment {

    private static String TAG_DIALOG = "dialog";
    public static String U_Istatus;
    public static String U_IstatusD;

    /**
     * Job status code from the U_Status column, first read in onViewCreated and refreshed in
     * onResume. The menu builder, the milestone dialog, the check rows and the backup file name
     * all read it. The code handles B, R, E, P, S and A.
     */
    private String status;

    private HttpManager httpManager;
    ApiService api;
    /**
     * Set in onCreate from the num argument, or 1 when the fragment was created without arguments.
     */
    int mNum;

    // Declare Layout Here.
    private Button btns;
    private LinearLayout lin_jobno, lin_customer, lin_remark, lin_ref1, lin_ref2, lin_ref3, lin_ref4, lin_point;
    private LinearLayout lin_ref5, lin_ref6, lin_ref7, lin_ref8, lin_ref9, lin_ref10, lin_ref11, lin_ref12, lin_duedate;

    private TextView edt_jobno, edt_cus, edt_from, edt_to, edt_contact, edt_contact2, edt_ref1, edt_ref2, edt_ref3, edt_ref4, tv_DPOI, tv_RPOI;
    private TextView TV_DDUE, TV_RDUE, TV_VEHICLE;
    private TextView tv_ref5, tv_ref6, tv_ref7, tv_ref8, tv_ref9, tv_ref10, tv_ref11, tv_ref12;

    private TextView TV_ROFFICE, TV_Remark;
    private TextView TV_DOFFICE;
    /**
     * Mobile Number and OfficeNumber
     */
    private TextView TV_DPHONE;
    private TextView TV_RPHONE;
    LoginModel _loginModel;
    /**
     * Icon Call
     */
    private TextView IMG_RCALL_new;
    private TextView IMG_ROFFICE_CALL_new;
    private TextView IMG_DCALL_new;
    private TextView IMG_DOFFICE_CALL_new;

    private boolean isIntent = false;
    private int LOCATION_ACCESS_REQUEST = 1001;

    String TAG = "CountingFragment";

    private MainApplication controller;
    private ProgressDialog dialog;
    private ArrayList<MenuItem> menuItems = new ArrayList<>();

    /**
     * Mobile and office numbers of the receive-side contact, copied from the contact table in
     * onViewCreated. They stay empty strings when no contact row matches Contact1.
     */
    private String NumberMobile = "", OfficeNumber = "";

    /**
     * The same numbers for the delivery-side contact, looked up with Contact2. They stay empty
     * when nothing matches.
     */
    private String NumberMobile2 = "", OfficeNumber2 = "";
    boolean expand = false;
    String strPro, remark;
    /**
     * jobid is the JOBID extra. ACK holds the row's U_ACK, starts as N and is reset to N in
     * onViewCreated if the column was null. Only Y enables the tracking write and the barcode,
     * check-in and milestone actions.
     */
    String jobid, ACK = "N";

    /**
     * Counts presses on all four call buttons together and is never reset. From the second press
     * on, any button permanently switches the toast text to the calling message.
     */
    int pCall = 0;
    String conFirmCall = "Press again to call.";
    //language
    Icon_language icon_language;
    private SettingJob_Language settingJob_language;
    private Option_Intent_Language.Gallery_Language gallery_language;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment creation; onCreateOptionsMenu uses it to decide whether the print
        // item is added at all.
        isCheckPinter =new LoginModel(getActivity()).isAllowprinter();
        httpManager = HttpManager.getInstance();
        gallery_language=new Option_Intent_Language.Gallery_Language(getActivity());
        controller = (MainApplication) getActivity().getApplication();
        // Created here so that DialogMilestone, getListMilestone and the save methods can share
        // one helper for the local milestone check records.
        mileStDBHelper = new MileStoneCheckDBHelper(getActivity());
        settingJob_language=new SettingJob_Language(getActivity());
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        icon_language= new Icon_language(getActivity());
        try {
            // The JOBID extra is the only key to the job; a missing extra makes the query below
            // match the literal string "null".
            jobid = getActivity().getIntent().getStringExtra("JOBID");//request jobno.
            String where = "U_JOBID = ?";
            Cursor cursor = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, where, new String[]{String.valueOf(jobid)}, null);
            // When no row matches, the four coordinate fields stay null. Double.parseDouble below
            // then throws, and the catch logs the exception, so no warning dialog appears.
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                ACK = cursor.getString(cursor.getColumnIndex("U_ACK"));
                U_LatSource = cursor.getString(cursor.getColumnIndex("U_LatSource"));
                U_LngSource = cursor.getString(cursor.getColumnIndex("U_LngSource"));
                U_LatDesctination = cursor.getString(cursor.getColumnIndex("U_LatDesctination"));
                U_LngDesctination = cursor.getString(cursor.getColumnIndex("U_LngDesctination"));
            }
            cursor.close();
            // Any one of the four values out of range shows the blocking dialog. For example, a
            // source latitude of 95.0 fails isValidLatitude even when the other three values are
            // fine. A non-numeric string throws NumberFormatException instead, and that is only
            // logged.
            if (!isValidLatitude(Double.parseDouble(U_LatSource)) || !isValidLongitude(Double.parseDouble(U_LngSource)) || !isValidLatitude(Double.parseDouble(U_LatDesctination)) || !isValidLongitude(Double.parseDouble(U_LngDesctination))) {
                showMessageLatLngInvalid();
            }
        } catch (Exception e) {
            // LOG records the exception text together with the simple class name. The fragment
            // carries on without coordinate checks.
            LOG log = new LOG(e.toString(), this.getClass().getSimpleName().toString(), getActivity());
            log.WriteLog();
            e.printStackTrace();
        }
    }

    /**
     * Inclusive range check: -90 and 90 pass, and -90.0001 fails. The argument is unboxed, so a
     * null Double throws instead of returning false.
     */
    public boolean isValidLatitude(Double valule) {
        if (valule < -90 || valule > 90) {
            return false;
        }
        return true;
    }

    /**
     * Inclusive range: -180 and 180 are valid, and 180.5 is not. Used only for the two longitude
     * values read in onCreate.
     */
    public boolean isValidLongitude(Double valule) {
        if (valule < -180 || valule > 180) {
            return false;
        }
        return true;
    }

    /**
     * The dialog cannot be cancelled. Its only button triggers the activity's back press, so a job
     * with bad coordinates cannot be used past this warning unless the user leaves the screen.
     */
    private void showMessageLatLngInvalid() {
        Dialog_Language dialog_language = new Dialog_Language(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // All texts come from Dialog_Language, so the wording follows the configured app language
        // and not the device locale.
        builder.setMessage(dialog_language.Invalid_Lat_Lng).setTitle(dialog_language.Warning).setCancelable(false).setPositiveButton(dialog_language.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                (getActivity()).onBackPressed();
            }
        });
        builder.show();
    }

    /**
     * Initial Layout and find view By Id
     * @param view
     */
    private void InitWidget(View view) {
        // Binds every view reference used later. onViewCreated must call this before filling any
        // field, and _loginModel, which setFieldLabel reads, is also created here.
        _loginModel = new LoginModel(getContext());
        lin_jobno = view.findViewById(R.id.lin_jobno);
        lin_customer = view.findViewById(R.id.lin_customer);
        lin_remark = view.findViewById(R.id.lin_remark);
        lin_ref1 = view.findViewById(R.id.lin_ref1);
        lin_ref2 = view.findViewById(R.id.lin_ref2);
        lin_ref3 = view.findViewById(R.id.lin_ref3);
        lin_ref4 = view.findViewById(R.id.lin_ref4);
        lin_ref5 = view.findViewById(R.id.lin_ref5);
        lin_ref6 = view.findViewById(R.id.lin_ref6);
        lin_ref7 = view.findViewById(R.id.lin_ref7);
        lin_ref8 = view.findViewById(R.id.lin_ref8);
        lin_ref9 = view.findViewById(R.id.lin_ref9);
        lin_ref10 = view.findViewById(R.id.lin_ref10);
        lin_ref11 = view.findViewById(R.id.lin_ref11);
        lin_ref12 = view.findViewById(R.id.lin_ref12);
        btns = view.findViewById(R.id.BTN_STATUS);
        edt_jobno = view.findViewById(R.id.TV_JOBNO);
        edt_cus = view.findViewById(R.id.TV_CUSTOMER);
        edt_from = view.findViewById(R.id.TV_FROM);
        edt_contact = view.findViewById(R.id.TV_CONTACT);
        edt_to = view.findViewById(R.id.TV_TO);
        edt_contact2 = view.findViewById(R.id.TV_CONTACT2);
        edt_ref1 = view.findViewById(R.id.TV_REF1);
        edt_ref2 = view.findViewById(R.id.TV_REF2);
        edt_ref3 = view.findViewById(R.id.TV_REF3);
        edt_ref4 = view.findViewById(R.id.TV_REF4);
        // The label above the custom reference block; its text is set later from
        // SettingJob_Language.getCustom_field.
        txt_customer_field=view.findViewById(R.id.txt_customer_field);
        tv_DPOI = view.findViewById(R.id.TV_DROP_POINT);
        tv_RPOI = view.findViewById(R.id.TV_RPOI);
        TV_DDUE = view.findViewById(R.id.TV_DDUE);
        TV_RDUE = view.findViewById(R.id.TV_RDUE);
        TV_VEHICLE = view.findViewById(R.id.TV_VEHICLE);
        TV_RPHONE = view.findViewById(R.id.TV_RPHONE);
        TV_DPHONE = view.findViewById(R.id.TV_DPHONE);
        TV_ROFFICE = view.findViewById(R.id.TV_Roffice);
        TV_DOFFICE = view.findViewById(R.id.TV_Doffice);
        tv_ref5 = view.findViewById(R.id.TV_REF5);
        tv_ref6 = view.findViewById(R.id.TV_REF6);
        tv_ref7 = view.findViewById(R.id.TV_REF7);
        tv_ref8 = view.findViewById(R.id.TV_REF8);
        tv_ref9 = view.findViewById(R.id.TV_REF9);
        tv_ref10 = view.findViewById(R.id.TV_REF10);
        tv_ref11 = view.findViewById(R.id.TV_REF11);
        tv_ref12 = view.findViewById(R.id.TV_REF12);
        TV_Remark = view.findViewById(R.id.TV_remark);
        //language lable

        txt_jobno=view.findViewById(R.id.txt_jobno);
        txt_jobdetail=view.findViewById(R.id.txt_jobdetail);
        txt_customer=view.findViewById(R.id.txt_customer);
        txt_vehicle=view.findViewById(R.id.txt_vehicle);
        txt_pickup=view.findViewById(R.id.txt_pickup);
        txt_delivery=view.findViewById(R.id.txt_delivery);

        txt_rpoi=view.findViewById(R.id.txt_rpoi);
        txt_address=view.findViewById(R.id.txt_address);
        txt_contact=view.findViewById(R.id.txt_contact);
        txt_roffice=view.findViewById(R.id.txt_roffice);
        txt_rdue=view.findViewById(R.id.txt_rdue);

        txt_dpoi=view.findViewById(R.id.txt_dpoi);
        txt_addressto=view.findViewById(R.id.txt_addressto);
        txt_contact2=view.findViewById(R.id.txt_contact2);
        txt_rphone=view.findViewById(R.id.txt_rphone);
        txt_dphone=view.findViewById(R.id.txt_dphone);

        txt_Doffice=view.findViewById(R.id.txt_Doffice);
        txt_ddudate=view.findViewById(R.id.txt_ddudate);

        txt_label_ref1=view.findViewById(R.id.txt_ref1);
        txt_label_ref2=view.findViewById(R.id.txt_ref2);
        txt_label_ref3=view.findViewById(R.id.txt_ref3);
        txt_label_ref4=view.findViewById(R.id.txt_ref4);



        txt_label_ref5=view.findViewById(R.id.txt_ref5);
        txt_label_ref6=view.findViewById(R.id.txt_ref6);
        txt_label_ref7=view.findViewById(R.id.txt_ref7);
        txt_label_ref8=view.findViewById(R.id.txt_ref8);
        txt_label_ref9=view.findViewById(R.id.txt_ref9);
        txt_label_ref10=view.findViewById(R.id.txt_ref10);
        txt_label_ref11=view.findViewById(R.id.txt_ref11);
        txt_label_ref12=view.findViewById(R.id.txt_ref12);
        txt_remark=view.findViewById(R.id.txt_remark);
        // The four call controls are TextViews despite their names; onViewCreated attaches a
        // dialing click listener to each one.
        IMG_RCALL_new = (TextView) view.findViewById(R.id.IMG_RCALL_new);
        IMG_ROFFICE_CALL_new = (TextView) view.findViewById(R.id.IMG_ROFFICE_CALL_new);
        IMG_DCALL_new = (TextView) view.findViewById(R.id.IMG_DCALL_new);
        IMG_DOFFICE_CALL_new = (TextView) view.findViewById(R.id.IMG_DOFFICE_CALL_new);

    }
    /**
     * Label views whose texts are replaced with SettingJob_Language strings in onViewCreated, so
     * the screen follows the app language setting.
     */
    private TextView txt_customer_field,txt_delivery,txt_address,txt_dphone,txt_jobno,txt_jobdetail,txt_customer,txt_vehicle,txt_pickup,txt_rpoi,txt_contact,txt_roffice,txt_dpoi,txt_addressto,txt_contact2,txt_rphone,txt_Doffice;
    private TextView txt_ddudate,txt_remark;

    private TextView txt_rdue,txt_label_ref1,txt_label_ref2,txt_label_ref3,txt_label_ref4;

    private TextView  txt_label_ref5, txt_label_ref6, txt_label_ref7, txt_label_ref8, txt_label_ref9, txt_label_ref10, txt_label_ref11, txt_label_ref12;

    //end language lable

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Must run first: every setText and listener below uses fields that InitWidget assigns.
        InitWidget(view);


        final String where = "U_JOBID = ?";
        final ContentResolver contentResolver = getActivity().getContentResolver();
        // This cursor stays open until after the tracking update, because the target-point columns
        // are read from it again further down.
        final Cursor cursor = contentResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, where, new String[]{String.valueOf(jobid)}, null);
        // With no job row the host activity is finished and nothing else is bound, so the rest of
        // the method may assume the cursor has a first row.
        if (cursor.getCount() <= 0) {
            getActivity().finish();
            cursor.close();
            return;
        }
        cursor.moveToFirst();
        final String jobNo = cursor.getString(cursor.getColumnIndex("U_JOBID"));
        final String customerName = cursor.getString(cursor.getColumnIndex("U_BPNAME"));
        final String AddressS = cursor.getString(cursor.getColumnIndex("U_AddSource"));
        final String DetailS = cursor.getString(cursor.getColumnIndex("U_DetailSource"));
        final String AddressD = cursor.getString(cursor.getColumnIndex("U_AddDesctination"));
        final String DetailD = cursor.getString(cursor.getColumnIndex("U_DetailDesctination"));
        final String Ref1 = cursor.getString(cursor.getColumnIndex("U_Ref1"));
        final String Ref2 = cursor.getString(cursor.getColumnIndex("U_Ref2"));
        final String Ref3 = cursor.getString(cursor.getColumnIndex("U_Ref3"));
        final String Ref4 = cursor.getString(cursor.getColumnIndex("U_Ref4"));
        status = cursor.getString(cursor.getColumnIndex("U_Status"));
        String DueR = cursor.getString(cursor.getColumnIndex("U_RDUEDATE"));
        String DueD = cursor.getString(cursor.getColumnIndex("U_DDUEDATE"));
        final String DoneR = cursor.getString(cursor.getColumnIndex("U_RDate"));
        final String DoneD = cursor.getString(cursor.getColumnIndex("U_DDate"));
        final String Contact1 = cursor.getString(cursor.getColumnIndex("U_ContactR"));
        final String Contact2 = cursor.getString(cursor.getColumnIndex("U_ContactD"));
        final String Ref5 = cursor.getString(cursor.getColumnIndex("U_Ref5"));
        final String Ref6 = cursor.getString(cursor.getColumnIndex("U_Ref6"));
        final String Ref7 = cursor.getString(cursor.getColumnIndex("U_Ref7"));
        final String Ref8 = cursor.getString(cursor.getColumnIndex("U_Ref8"));
        final String Ref9 = cursor.getString(cursor.getColumnIndex("U_Ref9"));
        final String Ref10 = cursor.getString(cursor.getColumnIndex("U_Ref10"));
        final String Ref11 = cursor.getString(cursor.getColumnIndex("U_Ref11"));
        final String Ref12 = cursor.getString(cursor.getColumnIndex("U_Ref12"));
        final String ContactIDR = cursor.getString(cursor.getColumnIndex("U_ID_CONTACT_R"));
        final String ContactNameR = cursor.getString(cursor.getColumnIndex("U_ID_NAME_R"));
        final String TELR = cursor.getString(cursor.getColumnIndex("U_PHONE_CONTACT_R"));
        final String OFFICER = cursor.getString(cursor.getColumnIndex("U_TEL_CONTACT_R"));
        //to data
        final String ContactIDD = cursor.getString(cursor.getColumnIndex("U_ID_CONTACT_D"));
        final String ContactNameD = cursor.getString(cursor.getColumnIndex("U_ID_NAME_D"));
        final String TELD = cursor.getString(cursor.getColumnIndex("U_PHONE_CONTACT_D"));
        final String OFFICED = cursor.getString(cursor.getColumnIndex("U_TEL_CONTACT_D"));
        Log.e("server", ContactIDR + " | " + ContactNameR);
        Log.e("server", ContactIDD + " | " + ContactNameD);
        // Both branches keep only the text before the first "<br/>". For example,
        // "Fragile<br/>Call first" shows "Fragile". The two split limits differ only in whether
        // trailing empty segments are kept.
        if (!DeviceUtils.getInstance().getCompanyID().equals(" C170079") && !DeviceUtils.getInstance().getCompanyID().equals("C170079")) {
            strPro = cursor.getString(cursor.getColumnIndex("U_Remark"));
            remark = strPro.split("<br/>", -1)[0];
        } else {
            strPro = cursor.getString(cursor.getColumnIndex("U_Remark"));
            remark = strPro.split("<br/>", 0)[0];
        }
        // Same pattern as the stored due and done dates, so those strings can be parsed before
        // they are shown in display format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Only the current leg is coloured. An open job (B) compares the receive due date with the
        // receive done date. Any other status compares the delivery pair. The other due label
        // keeps its layout colour.
        if (status.equalsIgnoreCase("B")) {
            if (IsRecieveOverDate(DueR, DoneR)) {
                TV_RDUE.setTextColor(Color.RED);
            } else {
                TV_RDUE.setTextColor(Color.BLACK);
            }
        } else {
            if (IsDeliveryOverDate(DueD, DoneD)) {
                TV_DDUE.setTextColor(Color.RED);
            } else {
                TV_DDUE.setTextColor(Color.BLACK);
            }
        }


        // Both due dates are converted to dd-MM-yyyy kk:mm:ss for display, where kk counts hours 1
        // to 24. If DueR fails to parse, DueD is not converted either, and both are shown as raw
        // strings.
        try {
            Date date;
            String vd = "";
            date = dateFormat.parse(DueR);
            vd = android.text.format.DateFormat.format("dd-MM-yyyy kk:mm:ss", date).toString();
            DueR = vd;
            vd = "";
            date = dateFormat.parse(DueD);
            vd = android.text.format.DateFormat.format("dd-MM-yyyy kk:mm:ss", date).toString();
            DueD = vd;
        } catch (ParseException e) {
            LOG log = new LOG(e.toString(), this.getClass().getSimpleName().toString(), getActivity());
            log.WriteLog();
            e.printStackTrace();
        }

        Log.d("tesDB", "Contact ID : " + Contact1);
        Log.d("tesDB", "Contact ID : " + Contact2);

        // Looks up each side's contact in the contact table by ID. A match also fills the phone
        // fields of that side. Any exception is only logged, so the screen still shows the job
        // fields.
        String where_R = "U_ContactID = ?";
        String where_D = "U_ContactID = ?";
        Cursor cursorR;
        Cursor cursorD;
        String NNameR = "";
        String FullNameR = "";
        String NNameD = "";
        String FullNameD = "";
        try {

            cursorR = contentResolver.query(SkyFrogProvider.CONTACT_CONTENT_URI, null, where_R, new String[]{String.valueOf(Contact1)}, null);
            cursorR.moveToFirst();
            if (cursorR.getCount() == 0) {
                FullNameR = "";
                NNameR = "";
            } else {
                NNameR = cursorR.getString(cursorR.getColumnIndex("U_Name"));
                FullNameR = cursorR.getString(cursorR.getColumnIndex("U_FullName"));
                NumberMobile = cursorR.getString(cursorR.getColumnIndex("U_mobile"));
                OfficeNumber = cursorR.getString(cursorR.getColumnIndex("U_tel"));
            }
            cursorR.close();
            cursorD = contentResolver.query(SkyFrogProvider.CONTACT_CONTENT_URI, null, where_D, new String[]{String.valueOf(Contact2)}, null);
            cursorD.moveToFirst();
            if (cursorD.getCount() == 0) {
                NNameD = "";
                FullNameD = "";
            } else {
                NNameD = cursorD.getString(cursorD.getColumnIndex("U_Name"));
                FullNameD = cursorD.getString(cursorD.getColumnIndex("U_FullName"));
                NumberMobile2 = cursorD.getString(cursorD.getColumnIndex("U_mobile"));
                OfficeNumber2 = cursorD.getString(cursorD.getColumnIndex("U_tel"));
            }
            cursorD.close();
            cursorR.close();
        } catch (Exception e) {
            Log.d("tesDB", "462 >> Error" + e.toString());
        }
        String LL = "";
        String LA = "";
        String Radius = "";
        String POI = "";
        String CustomerName = "";

        // Chooses the point the driver heads to next. Open (B) uses the source coordinates,
        // radius, POI and address. Received (R) uses the destination set. Any other status gives
        // empty coordinates with radius and POI "0".
        if (status.equalsIgnoreCase("B")) {
            LA = cursor.getString(cursor.getColumnIndex("U_LatSource"));
            LL = cursor.getString(cursor.getColumnIndex("U_LngSource"));
            Radius = cursor.getString(cursor.getColumnIndex("U_RRadius"));
            POI = cursor.getString(cursor.getColumnIndex("U_RPOI"));
            CustomerName = cursor.getString(cursor.getColumnIndex("U_AddSource"));
        } else if (status.equalsIgnoreCase("R")) {
            LA = cursor.getString(cursor.getColumnIndex("U_LatDesctination"));
            LL = cursor.getString(cursor.getColumnIndex("U_LngDesctination"));
            Radius = cursor.getString(cursor.getColumnIndex("U_DRadius"));
            POI = cursor.getString(cursor.getColumnIndex("U_DPOI"));
            CustomerName = cursor.getString(cursor.getColumnIndex("U_AddDesctination"));
        } else {
            POI = "0";
            LA = "";
            CustomerName = "";
            LL = "";
            Radius = "0";
        }

        if (ACK == null) {
            ACK = "N";
        }

        // For an acknowledged job the chosen target becomes the tracking row. The provider gets an
        // insert when the tracking table is empty. Otherwise an update with no selection rewrites
        // every existing row.
        if (ACK.equalsIgnoreCase("Y")) {
            Cursor cursorT = contentResolver.query(TrackingProvider.TRACKING_CONTENT_URI, null, null, null, null);
            ContentValues values = new ContentValues();
            values.put("U_dlat", LA);
            values.put("U_dlng", LL);
            values.put("U_jobID", jobNo);
            values.put("U_radius", Radius);
            values.put("U_poiID", POI);
            values.put("U_ajobStatus", "Y");

            Log.d("skyfrog", "<<======================");
            Log.d("skyfrog", ":Acknowled");
            Log.d("skyfrog", "JOBID : " + jobNo);
            Log.d("skyfrog", "Desctination : " + CustomerName);
            Log.d("skyfrog", "Lat : " + LA);
            Log.d("skyfrog", "Lng : " + LL);
            Log.d("skyfrog", ">>======================");
            // The two optional columns are added only when the tracking cursor reports them. The
            // insert or update then does not name a column the tracking table lacks.
            if (cursorT.getColumnIndex("U_DestinationName") > -1)
                values.put("U_DestinationName", CustomerName);
            if (cursorT.getColumnIndex("U_RadiasLocation") > -1)
                values.put("U_RadiasLocation", Radius);
            if (cursorT.getCount() == 0) {
                contentResolver.insert(TrackingProvider.TRACKING_CONTENT_URI, values);
            } else {
                contentResolver.update(TrackingProvider.TRACKING_CONTENT_URI, values, null, null);
            }
            cursorT.close();
        }
        // Every job column has been read by now, so the main cursor can be closed before the
        // listeners are set up.
        cursor.close();

        /**
         * Set Call Contact
         */
        IMG_RCALL_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Incremented before the empty check, so presses on a button with no number
                    // also bring the toast closer to the calling text.
                    pCall++;
                    if (!TextUtils.isEmpty(TELR)) {
                        Intent i = new Intent(Intent.ACTION_CALL);
                        String TELRR = "tel:" + TELR;
                        i.setData(Uri.parse(TELRR));
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(i);
                            Log.i("Tel_RMobile", String.valueOf(Uri.parse("tel:" + TELR)));
                        } else {
                            // No call is placed on this press; after the permission is granted,
                            // the user has to press again.
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pCall > 1) {
                    conFirmCall = "Calling...";
                }
                Toast toast = Toast.makeText(getActivity(), conFirmCall, Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        IMG_ROFFICE_CALL_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    pCall++;
                    if (!TextUtils.isEmpty(OFFICER)) {
                        Intent i = new Intent(Intent.ACTION_CALL);
                        String TELRR = "tel:" + OFFICER;
                        i.setData(Uri.parse(TELRR));
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(i);
                            Log.i("Tel_ROffice", String.valueOf(Uri.parse("tel:" + OFFICER)));
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pCall > 1) {
                    conFirmCall = "Calling...";
                }
                Toast toast = Toast.makeText(getActivity(), conFirmCall, Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        IMG_DCALL_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    pCall++;
                    if (!TextUtils.isEmpty(TELD)) {
                        Intent i = new Intent(Intent.ACTION_CALL);
                        String TELRR = "tel:" + TELD;
                        i.setData(Uri.parse(TELRR));
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(i);
                            Log.i("Tel_Mobile", String.valueOf(Uri.parse("tel:" + TELD)));
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pCall > 1) {
                    conFirmCall = "Calling...";

                }
                Toast toast = Toast.makeText(getActivity(), conFirmCall, Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        IMG_DOFFICE_CALL_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    pCall++;
                    if (!TextUtils.isEmpty(OFFICED)) {
                        Intent i = new Intent(Intent.ACTION_CALL);
                        String TELRR = "tel:" + OFFICED;
                        i.setData(Uri.parse(TELRR));
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(i);
                            Log.i("Tel_Office", String.valueOf(Uri.parse("tel:" + OFFICED)));
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pCall > 1) {
                    conFirmCall = "Calling...";
                }
                Toast toast = Toast.makeText(getActivity(), conFirmCall, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
        /**
         * Expand header
         */

        ImageButton moreButton = (ImageButton) view.findViewById(R.id.img_more);
        LinearLayout btn = (LinearLayout) view.findViewById(R.id.lin_head_cus);
        // Loads the configuration flags used below to decide whether the custom reference rows
        // become visible.
        GetConfigValue getConfigValue = new GetConfigValue(getActivity());
        getConfigValue.GetValueConfig();
        mLinearLayout = (LinearLayout) view.findViewById(R.id.lin_scroll);
        mLinearLayoutHeader = (LinearLayout) view.findViewById(R.id.lin_head);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLinearLayout.getVisibility() == View.GONE) {
                    expand();
                    moreButton.setImageResource(R.drawable.ic_arrow_drop_down_circle_grey);
                } else {
                    collapse();
                    moreButton.setImageResource(R.drawable.ic_arrow_down_circle_gray_48dp);
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLinearLayout.getVisibility() == View.GONE) {
                    expand();
                    moreButton.setImageResource(R.drawable.ic_arrow_drop_down_circle_grey);
                } else {
                    collapse();
                    moreButton.setImageResource(R.drawable.ic_arrow_down_circle_gray_48dp);
                }
            }
        });

        //local language
        try {
            File readJson=new File(ConstanstURL.pathLang,"language.json");
            BufferedReader bufferedReader=new BufferedReader(new FileReader(readJson));
            String line;
            while ((line=bufferedReader.readLine())!=null){

            }
            bufferedReader.close();
        }catch (IOException e){

        }
        //end local language

        edt_jobno.setText(jobNo);
        edt_cus.setText(customerName);
        edt_from.setText(DetailS);
        edt_to.setText(DetailD);
        edt_ref1.setText(Ref1);
        edt_ref2.setText(Ref2);
        edt_ref3.setText(Ref3);
        edt_ref4.setText(Ref4);
        tv_ref5.setText(Ref5);
        tv_ref6.setText(Ref6);
        tv_ref7.setText(Ref7);
        tv_ref8.setText(Ref8);
        tv_ref9.setText(Ref9);
        tv_ref10.setText(Ref10);
        tv_ref11.setText(Ref11);
        tv_ref12.setText(Ref12);
        TV_Remark.setText(remark);
        tv_DPOI.setText(AddressD);
        tv_RPOI.setText(AddressS);

        // For the one listed company ID, with or without a leading space, only the text before the
        // first space is shown. For a converted value "dd-MM-yyyy kk:mm:ss" that is the date,
        // without the time.
        if (!DeviceUtils.getInstance().getCompanyID().equals("C170079") && !DeviceUtils.getInstance().getCompanyID().equals(" C170079")) {
            TV_DDUE.setText(DueD);
        }else {

            String[] splitDue;
            splitDue = DueD.split(" ", -1);
            TV_DDUE.setText(splitDue[0].toString());
        }

        TV_RDUE.setText(DueR);
        TV_RPHONE.setText(TELR);
        TV_DPHONE.setText(TELD);
        TV_ROFFICE.setText(OFFICER);
        TV_DOFFICE.setText(OFFICED);
        try {
            NNameR.equalsIgnoreCase("null");
            FullNameR.equalsIgnoreCase("null");
            NNameD.equalsIgnoreCase("null");
            FullNameD.equalsIgnoreCase("null");
        } catch (Exception e) {
            LOG log = new LOG(e.toString(), this.getClass().getSimpleName(), getActivity());
            log.WriteLog();
            e.printStackTrace();
        }
        edt_contact.setText(ContactNameR);
        edt_contact2.setText(ContactNameD);
        // The vehicle label shows the device's HHID from Utils, not a column of the job row.
        TV_VEHICLE.setText(Utils.getHHID(getActivity()));

        //setting job  language start

        txt_customer_field.setText(settingJob_language.getCustom_field());

        txt_jobno.setText(settingJob_language.getU_JobNo());
        txt_jobdetail.setText(settingJob_language.getL_JobDetail());
        txt_customer.setText(settingJob_language.getU_Customer());
        txt_vehicle.setText(settingJob_language.getL_Vehicle());
        txt_pickup.setText(settingJob_language.getLR_Received());
        txt_delivery.setText(settingJob_language.getLD_Delivery());

        txt_rpoi.setText(settingJob_language.getLR_ReceivedPoint());
        txt_address.setText(settingJob_language.getL_Address());
        txt_contact.setText(settingJob_language.getL_Contact());
        txt_roffice.setText(settingJob_language.getL_Telephone());
        txt_rdue.setText(settingJob_language.getLR_Duedate());

        txt_dpoi.setText(settingJob_language.getLD_DeliveryPoint());
        txt_addressto.setText(settingJob_language.getL_Address());
        txt_contact2.setText(settingJob_language.getL_Contact());
        txt_rphone.setText(settingJob_language.getL_Mobile());
        txt_dphone.setText(settingJob_language.getL_Mobile());

        txt_Doffice.setText(settingJob_language.getL_Telephone());
        txt_ddudate.setText(settingJob_language.getLD_Duedate());

        txt_label_ref1.setText(settingJob_language.getU_Ref1());
        txt_label_ref2.setText(settingJob_language.getU_Ref2());
        txt_label_ref3.setText(settingJob_language.getU_Ref3());
        txt_label_ref4.setText(settingJob_language.getU_Ref4());
        txt_label_ref5.setText(settingJob_language.getU_Ref5());
        txt_label_ref6.setText(settingJob_language.getU_Ref6());
        txt_label_ref7.setText(settingJob_language.getU_Ref7());
        txt_label_ref8.setText(settingJob_language.getU_Ref8());
        txt_label_ref9.setText(settingJob_language.getU_Ref9());
        txt_label_ref10.setText(settingJob_language.getU_Ref10());
        txt_label_ref11.setText(settingJob_language.getU_Ref11());
        txt_label_ref12.setText(settingJob_language.getU_Ref12());
        txt_remark.setText(settingJob_language.getU_Remark());
        //setting job language end

        if (Boolean.parseBoolean(getConfigValue.CheckModeOpenCustomfild)) {
            mLinearLayoutHeader.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.VISIBLE);

            if (Boolean.parseBoolean(getConfigValue.CheckMode5)) {
                lin_ref5 = view.findViewById(R.id.lin_ref5);
                lin_ref5.setVisibility(View.VISIBLE);
            }
            if (Boolean.parseBoolean(getConfigValue.CheckMode6)) {
                lin_ref6 = view.findViewById(R.id.lin_ref6);
                lin_ref6.setVisibility(View.VISIBLE);
            }
            if (Boolean.parseBoolean(getConfigValue.CheckMode7)) {
                lin_ref7 = view.findViewById(R.id.lin_ref7);
                lin_ref7.setVisibility(View.VISIBLE);
            }
            if (Boolean.parseBoolean(getConfigValue.CheckMode8)) {
                lin_ref8 = view.findViewById(R.id.lin_ref8);
                lin_ref8.setVisibility(View.VISIBLE);
            }
            if (Boolean.parseBoolean(getConfigValue.CheckMode9)) {
                lin_ref9 = view.findViewById(R.id.lin_ref9);
                lin_ref9.setVisibility(View.VISIBLE);
            }
            if (Boolean.parseBoolean(getConfigValue.CheckMode10)) {
                lin_ref10 = view.findViewById(R.id.lin_ref10);
                lin_ref10.setVisibility(View.VISIBLE);
            }
            if (Boolean.parseBoolean(getConfigValue.CheckMode11)) {
                lin_ref11 = view.findViewById(R.id.lin_ref11);
                lin_ref11.setVisibility(View.VISIBLE);
            }
            if (Boolean.parseBoolean(getConfigValue.CheckMode12)) {
                lin_ref12 = view.findViewById(R.id.lin_ref12);
                lin_ref12.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the config block, so the login-model flags have the final say. A reference
        // row shown by configuration is hidden again when its login flag is false.
        setFieldLabel();

        // Hidden by default and shown only when CTI is enabled, the job has a schedule and the
        // server answers with success and at least one item.
        RecyclerView rvSchedule = view.findViewById(R.id.rvList);
        rvSchedule.setVisibility(View.GONE);
        if (new CTIRepository(getContext()).EnabledCTI()){
            JobH job = new JobH().getJobH(requireContext(), jobid);
            if (job.isHasSchedule) {
                // Retrofit calls these callbacks on the main thread, so the list can be bound
                // directly. A failure only shows a toast, and the list stays hidden.
                new HttpWebManager3().getService().GetJobSchduleList(jobid).enqueue(new Callback<Response<List<ScheduleModel>>>() {
                    public void onResponse(Call<Response<List<ScheduleModel>>> call, retrofit2.Response<Response<List<ScheduleModel>>> response) {
                        if(response.isSuccessful() && response.body().isSuccess() && response.body().getDatas().size() >0){
                            rvSchedule.setVisibility(View.VISIBLE);
                            rvSchedule.setLayoutManager(new LinearLayoutManager(getActivity()));
                            CTIScheduleInfoAdapter adapter = new CTIScheduleInfoAdapter(getActivity(), response.body().getDatas(), CountingFragment.this);
                            rvSchedule.setAdapter(adapter);
                        }
                    }
                    public void onFailure(Call<Response<List<ScheduleModel>>> call, Throwable t) {
                        Toast.makeText(getActivity(),"ไม่สามารถตรวจสอบ Schedule ได้",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Shows or hides each field row from the matching LoginModel flag. The two try blocks are
     * separate, so an exception in the first group still lets ref5 to ref12 be set.
     */
    private void setFieldLabel() {
        try {
            if (_loginModel.isFL_jobno()) {
                lin_jobno.setVisibility(View.VISIBLE);
            } else {
                lin_jobno.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_customer()) {
                lin_customer.setVisibility(View.VISIBLE);
            } else {
                lin_customer.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_remark()) {
                lin_remark.setVisibility(View.VISIBLE);
            } else {
                lin_remark.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_ref1()) {
                lin_ref1.setVisibility(View.VISIBLE);
            } else {
                lin_ref1.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_ref2()) {
                lin_ref2.setVisibility(View.VISIBLE);
            } else {
                lin_ref2.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_ref3()) {
                lin_ref3.setVisibility(View.VISIBLE);
            } else {
                lin_ref3.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_ref4()) {
                lin_ref4.setVisibility(View.VISIBLE);
            } else {
                lin_ref4.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
        try {
            if (_loginModel.isFL_ref5()) {
                lin_ref5.setVisibility(View.VISIBLE);
            } else {
                lin_ref5.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_ref6()) {
                lin_ref6.setVisibility(View.VISIBLE);
            } else {
                lin_ref6.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_ref7()) {
                lin_ref7.setVisibility(View.VISIBLE);
            } else {
                lin_ref7.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_ref8()) {
                lin_ref8.setVisibility(View.VISIBLE);
            } else {
                lin_ref8.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_ref9()) {
                lin_ref9.setVisibility(View.VISIBLE);
            } else {
                lin_ref9.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_ref10()) {
                lin_ref10.setVisibility(View.VISIBLE);
            } else {
                lin_ref10.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_ref11()) {
                lin_ref11.setVisibility(View.VISIBLE);
            } else {
                lin_ref11.setVisibility(View.GONE);
            }
            if (_loginModel.isFL_ref12()) {
                lin_ref12.setVisibility(View.VISIBLE);
            } else {
                lin_ref12.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reads the status again on every resume, so changes made in other screens, such as a receive
     * or a send, reach the status button. Exceptions, including a missing row, are swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            String where = "U_JOBID = ?";
            Cursor cursor = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, where, new String[]{String.valueOf(jobid)}, null);
            cursor.moveToFirst();
            status = cursor.getString(cursor.getColumnIndex("U_Status"));
            Dashboard_Language dashboard_language=new Dashboard_Language(getActivity());
            // B gives the open style, R the receive style, E or P the reject style and S or A the
            // sent style. Any other code leaves the button's previous background and text.
            if (status.equalsIgnoreCase("B")) {
                btns.setBackgroundResource(R.drawable.row_status_b);
                btns.setText(dashboard_language.getOpen());
            } else if (status.equalsIgnoreCase("R")) {
                btns.setBackgroundResource(R.drawable.row_status_r);
                btns.setText(dashboard_language.getReceive());
            } else if (status.equalsIgnoreCase("E") || status.equalsIgnoreCase("P")) {
                btns.setBackgroundResource(R.drawable.row_status_e);
                btns.setText(dashboard_language.getReject());
            } else if (status.equalsIgnoreCase("S") || status.equalsIgnoreCase("A")) {
                btns.setBackgroundResource(R.drawable.row_status_s);
                btns.setText(dashboard_language.getSent());
            }
            cursor.close();

            // Uses the same condition as onCreateOptionsMenu, applied to the items collected
            // there: the job is not acknowledged, or its status maps to reject or sent.
            if (ACK.equalsIgnoreCase("N") || StatusUtil.getStatus(status) == StatusUtil.status_reject || StatusUtil.getStatus(status) == StatusUtil.status_sent) {
                if (menuItems.size() > 0) {
                    menuItems.get(0).setVisible(false);
                    menuItems.get(1).setVisible(false);
                    menuItems.get(2).setVisible(false);
                    menuItems.get(3).setVisible(false);
                    menuItems.get(4).setVisible(false);
                } else {
                    menuItems.get(0).setVisible(true);
                    menuItems.get(1).setVisible(true);
                    menuItems.get(2).setVisible(true);
                    menuItems.get(3).setVisible(false);
                    menuItems.get(4).setVisible(false);
                }
            }

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * The delivery leg is late when the done time is strictly after the due time. With no done
     * time, the synced current time from DateTime is compared instead. For example, due 10:00:00
     * and done 10:00:01 gives true, while equal times give false. A ParseException is logged and
     * treated as not late.
     */
    private boolean IsDeliveryOverDate(String setdate, String getdate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (getdate == null)
                getdate = "";
            Date d1 = null;
            // no done date yet: compare against the synced current time
            if (getdate.isEmpty()) {
                d1 = format.parse(DateTime.getInstance().gettimesync());
            } else {
                d1 = format.parse(getdate);
            }
            //parse setdate
            Date d2 = format.parse(setdate);

            //Comparing dates
            if (d1.compareTo(d2) > 0) {
                return true;
            }

        } catch (ParseException e) {
            LOG log = new LOG(e.toString(), this.getClass().getSimpleName().toString(), getActivity());
            log.WriteLog();
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same rule for the receive leg: the done time, or the synced now when it is empty, is
     * compared with the due time, and only a strictly later time counts as late.
     */
    private boolean IsRecieveOverDate(String setdate, String getdate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (getdate == null)
                getdate = "";
            Date d1 = null;
            // no done date yet: compare against the synced current time
            if (getdate.isEmpty()) {
                d1 = format.parse(DateTime.getInstance().gettimesync());
            } else {
                d1 = format.parse(getdate);
            }
            //parse setdate
            Date d2 = format.parse(setdate);

            //Comparing dates
            if (d1.compareTo(d2) > 0) {
                return true;
            }

        } catch (ParseException e) {
            LOG log = new LOG(e.toString(), this.getClass().getSimpleName().toString(), getActivity());
            log.WriteLog();
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An instance method that builds a new fragment with num and title in its arguments. onCreate
     * reads only num.
     */
    public CountingFragment newinstant(int num, String title) {
        CountingFragment f = new CountingFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout1, container, false);
        // Without this call the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);// enables the options menu of this fragment
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        String where = "U_JOBID = ?";
        Cursor cursor = contentResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, where, new String[]{String.valueOf(getActivity().getIntent().getStringExtra("JOBID"))}, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            cursor.close();
        }
        // Items are added in a fixed order: milestone, check-in (skipped for one company group
        // value), map, barcode, optional print, update milestone, optional photo and attach.
        // onOptionsItemSelected matches items by title, so these language strings must differ from
        // each other.
        menu.add(icon_language.getI_Milestone()).setIcon(R.drawable.ic_truck).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        LoginModel loginModel = new LoginModel(getActivity());
        if (!loginModel.getU_CompanyGroup().equalsIgnoreCase("PEPSI")) {
            menu.add(icon_language.getI_Checkin()).setIcon(R.drawable.ic_map_marker_radius_white).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        menu.add(icon_language.getI_Map()).setIcon(R.drawable.ic_navigation_white).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(icon_language.getI_Barcode()).setIcon(R.drawable.ic_barcode_white).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // The print item needs the login-level printer flag and one of the statuses S, B, R, P or
        // E, matched case-sensitively.
        if (isCheckPinter) {
            if (status.equals("S") || status.equals("B") || status.equals("R") || status.equals("P") || status.equals("E")) {
                menu.add(icon_language.getI_Print()).setIcon(R.drawable.ic_icons8_printer_filled_100).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }

        menu.add(icon_language.getI_Update_Milestone()).setIcon(R.drawable.ic_truck).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        if (new LoginModel(getContext()).isFivePicture()) {
            menu.add(icon_language.getI_TAKE_PICTURE()).setIcon(R.drawable.ic_camera).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        menu.add(icon_language.getI_Attach()).setIcon(R.drawable.ic_attachment_white_36dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Keeps the first three items for onResume. When check-in is skipped, the three are
        // milestone, map and barcode instead of milestone, check-in and map.
        menuItems.add(menu.getItem(0));
        menuItems.add(menu.getItem(1));
        menuItems.add(menu.getItem(2));

        // Hides the first three items for a job that is only being viewed (ACK N) or that is
        // already rejected or sent.
        if (ACK.equalsIgnoreCase("N") || StatusUtil.getStatus(status) == StatusUtil.status_reject || StatusUtil.getStatus(status) == StatusUtil.status_sent) {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
            menu.getItem(2).setVisible(false);
        }

    }

    /**
     * The expandable custom-field panel and its header. Both are assigned in onViewCreated and
     * resized by the animator.
     */
    private LinearLayout mLinearLayout;
    private LinearLayout mLinearLayoutHeader;
    private ValueAnimator mAnimator;

    /**
     * Makes the panel visible and animates its layout height. ofInt(0, WRAP_CONTENT) steps through
     * 0, -1 and -2, and the last value is WRAP_CONTENT, so the panel ends sized to its content.
     */
    private void expand() {
        mLinearLayout.setVisibility(View.VISIBLE);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mLinearLayout.measure(widthSpec, heightSpec);

        mAnimator = slideAnimator(mLinearLayout.getHeight(), 0);
        mAnimator = slideAnimator(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAnimator.start();
    }

    /**
     * Shrinks the panel from its current pixel height to 0, then sets it GONE when the animation
     * ends. The next expand again checks for GONE and restores WRAP_CONTENT.
     */
    private void collapse() {
        int finalHeight = mLinearLayout.getHeight();

        ValueAnimator mAnimator = slideAnimator(finalHeight, 0);

        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                //Height=0, but it set visibility to GONE
                mLinearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mAnimator.start();
    }

    /**
     * Builds an int animator that writes each animated value into the panel's layout height.
     * mLinearLayout must already be set, which happens in onViewCreated.
     */
    private ValueAnimator slideAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = value;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


    /**
     * Time of the last accepted menu tap, in milliseconds. onOptionsItemSelected ignores taps that
     * come within 2000 ms of it.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap is accepted only if more than 2000 ms have passed since the last accepted tap.
        // With the last tap stored at 10000, a tap at 11500 is ignored (10000 < 9500 is false) and
        // one at 12500 is handled. Ignored taps, including home, return false.
        if (this.lastBackPressTime < System.currentTimeMillis() - 2000) {
            this.lastBackPressTime = System.currentTimeMillis();
            if (item.getItemId() == android.R.id.home) {
                getActivity().finish();
            }
            //Attach
            else if (item.getTitle().equals(icon_language.getI_Attach())) {

                // Runs on a worker thread because it queries the provider and may make a blocking
                // SOAP call. UI work is posted back through runOnUiThread.
                Thread mThread = new Thread() {
                    public void run() {
                        final String where = "U_JOBID = ?";
                        ContentResolver contentResolver = getActivity().getContentResolver();
                        Cursor cursor = contentResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, where, new String[]{String.valueOf(getActivity().getIntent().getStringExtra("JOBID"))}, null);
                        cursor.moveToFirst();
                        String pathfile = cursor.getString(cursor.getColumnIndex("U_AttachName"));
                        cursor.close();
                        File file;

                        // On Android 10 and later the attachment is stored under a SkyFrog folder
                        // in public Downloads; earlier versions use ConstanstURL.pathIMG.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            File parentDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SkyFrog");
                            file = new File(parentDirectory, pathfile);
                        } else {
                            file = new File(ConstanstURL.pathIMG, pathfile);
                        }

                        if (file.exists()) {
                            Uri path_1 = Uri.fromFile(file);
                            Intent objPDFIntent = new Intent(Intent.ACTION_VIEW);
                            objPDFIntent.setDataAndType(path_1, "application/pdf");
                            try {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                startActivity(objPDFIntent);
                            } catch (ActivityNotFoundException e) {
                                Log.e("getMessage", e.getMessage());
                            }

                        } else {
                            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                            // Without an active network the thread ends silently, with no dialog
                            // and no message.
                            if (activeNetwork == null)
                                return;
                            getActivity().runOnUiThread(new Runnable() {

                                public void run() {
                                    dialog = ProgressDialog.show(getActivity(), "", "Loading. Please wait...", true);
                                }
                            });
                            try {
                                String PROVIDER_AUTHORITIES = "com.calnetia.trackingprovider";
                                Uri TRACKING_Uri = Uri.parse("content://" + PROVIDER_AUTHORITIES + "/tracks");
                                String URL = "http://service.example/";
                                String METHOD_NAME = "ExPOD_GetAttachFile";
                                SoapObject Request = new SoapObject(URL, METHOD_NAME);

                                // The company ID and HHID sent to the service come from the first
                                // tracking row. When no row exists, the preset defaults are sent.
                                Cursor c = getActivity().getContentResolver().query(TRACKING_Uri, null, null, null, null);
                                String compid = "000000";
                                String hhid = "000000";
                                if (c != null) {
                                    if (c.getCount() != 0) {
                                        c.moveToFirst();
                                        compid = c.getString(c.getColumnIndex("U_compID"));
                                        hhid = c.getString(c.getColumnIndex("U_HHID"));
                                    }
                                    c.close();
                                }
                                Request.addProperty("compID", compid);
                                Request.addProperty("HHID", hhid);
                                Request.addProperty("fileName", pathfile);
                                // SOAP 1.1 envelope with .NET-style encoding. The endpoint comes
                                // from DeviceUtils, and the three properties name the company, the
                                // device and the attachment file.
                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                envelope.dotNet = true;
                                envelope.setOutputSoapObject(Request);
                                HttpTransportSE androidHttpTransport = new HttpTransportSE(DeviceUtils.getInstance().getKEY_BASE_SOAP());
                                androidHttpTransport.call("http://service.example/ExPOD_GetAttachFile ", envelope);
                                Object response = envelope.getResponse();
                                String response_answer = ((SoapPrimitive) response).toString();

                                String Res;

                                // The service reply is XML; XMLparse joins the text of its
                                // U_Message elements, and that text is the Base64 file content. An
                                // empty result throws, and the catch below closes the progress
                                // dialog.
                                Res = XMLparse(response_answer);
                                Log.d("SynServer", "GetAttracfile " + Res);
                                if (TextUtils.isEmpty(Res)) {
                                    throw new IOException("Empty attachment response");
                                }

                                byte[] byteArray = Base64.decode(Res, android.util.Base64.DEFAULT);

                                OutputStream out;
                                // The file did not exist in this branch, so opening it in append
                                // mode creates it and writes the decoded bytes from the start.
                                out = new FileOutputStream(file, true); // append mode
                                out.write(byteArray);
                                out.flush();
                                out.close();

                                getActivity().runOnUiThread(new Runnable() {

                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });

                                Uri path = Uri.fromFile(file);
                                // On Android 10 and later the Uri is also set as clip data with
                                // read and write grant flags. When no viewer exists, both branches
                                // show the error and fall back to InstallAdobeReader.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Intent objPDFIntent = new Intent(Intent.ACTION_VIEW);
                                    objPDFIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    ClipData clip = ClipData.newRawUri("", path);
                                    objPDFIntent.setClipData(clip);
                                    objPDFIntent.setDataAndType(path, "application/pdf");
                                    try {
                                        objPDFIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        startActivity(objPDFIntent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                                        InstallAdobeReader(file);
                                    }
                                } else {
                                    Intent objPDFIntent = new Intent(Intent.ACTION_VIEW);
                                    objPDFIntent.setDataAndType(path, "application/pdf");
                                    try {
                                        startActivity(objPDFIntent);

                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                                        InstallAdobeReader(file);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("SynServer", e.getMessage());
                                Log.e("SynServer", e.getLocalizedMessage());
                                // The dialog is assigned through a posted runnable, so it may
                                // still be null if the failure comes first; this inner try absorbs
                                // that case.
                                try {
                                    dialog.dismiss();
                                } catch (Exception ez) {
                                }
                            }
                        }
                    }
                };
                mThread.start();
            }//Map
            else if (item.getTitle().equals(icon_language.getI_Map())) {

                // Navigation needs an active network. Without a matching row, or for statuses
                // other than B and R, the preset coordinates are used instead of the job's point.
                ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connec.getActiveNetworkInfo() == null) {
                    Toast.makeText(getActivity(), "Not Connect to the Internet !", Toast.LENGTH_SHORT).show();
                } else {
                    ContentResolver cr = getActivity().getContentResolver();
                    String where2;
                    Cursor cursor;
                    where2 = "U_JOBID = ?";
                    cursor = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, where2, new String[]{String.valueOf(jobid)}, null);

                    String mLat = "13.843372";
                    String mLng = "100.856035";
                    if (cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        String status = cursor.getString(cursor.getColumnIndex("U_Status"));
                        //Direct to Google Navigator
                        if (status.equalsIgnoreCase("B")) {
                            mLat = cursor.getString(cursor.getColumnIndex("U_LatSource"));
                            mLng = cursor.getString(cursor.getColumnIndex("U_LngSource"));
                        } else if (status.equalsIgnoreCase("R")) {
                            mLat = cursor.getString(cursor.getColumnIndex("U_LatDesctination"));
                            mLng = cursor.getString(cursor.getColumnIndex("U_LngDesctination"));
                        }
                        cursor.close();
                    }
                    String uri = "google.navigation:q=" + mLat + "," + mLng;
                    Intent MyIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    // Names the maps app's activity explicitly, so the navigation intent goes only
                    // to that app.
                    MyIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(MyIntent);
                }
            } else if (item.getTitle().equals(icon_language.getI_Barcode())) {

                // Barcode scanning is blocked in view-only mode (ACK not Y), and a toast says so.
                if (ACK.equalsIgnoreCase("Y")) {
                    Intent openBarcode = new Intent(getActivity(), BarcodeDisplay.class);
                    openBarcode.putExtra("JOBID", jobid);
                    startActivity(openBarcode);
                } else {
                    Toast.makeText(getActivity(), "ฟังก์ชั่นนี้ไม่รองรับในโหมดดูงาน", Toast.LENGTH_SHORT).show();
                }
            } else if (item.getTitle().equals(icon_language.getI_Checkin())) {
                if (ACK.equalsIgnoreCase("Y")) {
                    try {
                        ArrayList<String> jobNo = new ArrayList<>();
                        jobNo.add(jobid);
                        CheckInModel checkinModels = new CheckInModel(getActivity());
                        // Checks in only when CheckInModel reports no check-in for this job and
                        // status; the four-argument constructor is called for that.
                        if (!checkinModels.isCheckin(jobNo, status)) {
                            //Checkin
                            CheckInModel checkinModel = new CheckInModel(getActivity(), jobNo, status, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, e.toString());
                    }
                }
            } else if (item.getTitle().equals(icon_language.getI_Milestone())) {
                if (ACK.equalsIgnoreCase("Y")) {
                    try {
                        DialogMilestone();
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            } else if (item.getTitle().equals(icon_language.getI_Navigator())) {
                // Start google map
                ContentResolver cr = getActivity().getContentResolver();
                String where2 = "U_JOBID = ?";
                Cursor cursor = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, where2, new String[]{String.valueOf(jobid)}, null);
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    String addr = cursor.getString(cursor.getColumnIndex("U_Ref12"));
                    Intent intent = new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse(addr));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    cursor.close();
                }
            } else if (item.getTitle().equals(icon_language.getI_Print())) {

                LoginModel loginModel = new LoginModel(getActivity());
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("ปริ๊นใบงาน");
                String[] items = {"Sewoo LK-PB20", "Thermal Z-J-8001DD", "TSC"};
                // The list index picks one of three printer activities. Each gets the job ID under
                // the lowercase key "jobid".
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent openPrinter = new Intent(getActivity(), PtinterActivity.class);
                                openPrinter.putExtra("jobid", jobid);
                                startActivity(openPrinter);
                                break;

                            case 1:
                                Intent openThermalPrinter = new Intent(getActivity(), PrinterThermalActivity.class);
                                openThermalPrinter.putExtra("jobid", jobid);
                                startActivity(openThermalPrinter);
                                break;
                            case 2:
                                Intent openTsc = new Intent(getActivity(), PrinterTscThermalActivity.class);
                                openTsc.putExtra("jobid", jobid);
                                startActivity(openTsc);
                                break;
                        }
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            } else if (item.getTitle().equals(icon_language.getI_Update_Milestone())) {
                // Refreshes the milestone master data from the server; like the other milestone
                // actions, it is refused for a job that is not acknowledged.
                if (ACK.equalsIgnoreCase("Y")) {
                    Master();
                } else {
                    Toast.makeText(getActivity(), "ฟังก์ชั่นนี้ไม่รองรับในโหมดดูงาน", Toast.LENGTH_SHORT).show();
                }
            } else if (item.getTitle().equals(icon_language.getI_TAKE_PICTURE())) {
                Toast.makeText(getActivity(),"Take Photo",Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(getActivity(), ActivityTakePicture.class);
                intent.putExtra("jobid",jobid);
                startActivity(intent);
            }
            // Accepted taps, handled or not, fall through to the superclass result.
            return super.onOptionsItemSelected(item);
        }
        return false;

    }

    /**
     * Fetches master data through HttpManager. OkHttp runs the callback on a background thread. A
     * failure is ignored. A successful body is parsed with Gson, and its milestone list is stored
     * through setupMaster.
     */
    public void Master() {
        httpManager.login().setActionName(ActionApi.Master).getMaster(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    Log.e("dddddddd", body);
                    MasterCollectionDao masterCollectionDao = new Gson().fromJson(body, MasterCollectionDao.class);
                    if (masterCollectionDao.isSuccess()) {
                        setupMaster(masterCollectionDao.getDatas());
                    }
                } else {
                    Log.d(TAG, "Error Code " + response.code());
                }
            }
        });
    }

    /**
     * Stores each milestone master row through AddDataController.addDataMMT. The inner try lets
     * one bad row be skipped without losing the rest, and the outer one covers a failure from
     * getMilestone itself.
     */
    private void setupMaster(MasterDao dao) {
        try {
            AddDataController controller = new AddDataController();
            for (MasterModel masterModel : dao.getMilestone()) {
                try {
                    controller.addDataMMT(masterModel);
                    Log.i("ReJob", "cMMT Sucesses ");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("ReJob", "cMMT " + e.getMessage());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Method InstallAdobeReader
    protected void InstallAdobeReader(File file) {
        String PdfPath = file.getAbsolutePath();
        Uri path = Uri.fromFile(new File(PdfPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle("No Application Found");
            alertDialog.setMessage("Download one from Android Market?");
            alertDialog.setPositiveButton("Yes, Please",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent marketIntent = new Intent(
                                    Intent.ACTION_VIEW);
                            marketIntent.setData(Uri
                                    .parse("market://details?id=com.adobe.reader"));
                            startActivity(marketIntent);
                        }
                    });
            alertDialog.setNegativeButton("No, Thanks", null);
            alertDialog.create().show();
        }
    }

    /**
     * Handles request code 0 only. The scan result and its format are shown as "contents:format",
     * and a cancel gets its own toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                String contents = data.getStringExtra("SCAN_RESULT");
                String format = data.getStringExtra("SCAN_RESULT_FORMAT");

                Toast.makeText(getActivity(), contents + ":" + format, Toast.LENGTH_SHORT).show();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "User Cancelled !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Joins, in document order, the text of every element named U_Message, matched
     * case-insensitively. For example, <R><U_Message>ab</U_Message><U_Message>cd</U_Message></R>
     * gives "abcd". On a parse or read error it returns the text collected so far, or an empty
     * string.
     */
    static public String XMLparse(String strxml) {

        XmlPullParserFactory pullParserFactory;
        String message = "";
        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();

            parser.setInput(new StringReader(strxml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equalsIgnoreCase("U_Message")) {
                        message = message + parser.nextText();
                    }
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        return message;
    }


    /**
     * Shared milestone state. generateCode is the latest reference code. milestoneBackup is the
     * record built by the last save, and WriteFile reads it.
     */
    MileStoneCheckDBHelper mileStDBHelper;
    String generateCode;
    MilestoneBackup milestoneBackup;
    boolean isCheckPinter;

    /**
     * Raw coordinate strings from the job row, read in onCreate only to check that they are in
     * range.
     */
    String U_LatSource, U_LngSource, U_LatDesctination, U_LngDesctination;

    /**
     * Shows the milestone checklist for the job's current leg. OK saves the selected milestone and
     * writes one check row for every listed item. With nothing selected, the dialog closes only
     * when the stored check rows already cover every listed milestone.
     */
    public void DialogMilestone() {
        Milestone_language milestone_language=new Milestone_language(getActivity());
        RecyclerView recyclerView;
        Button btnOk, btnCancel;
        ArrayList<String> jobNO = new ArrayList<>();
        jobNO.add(jobid);
        ArrayList<MileStoneCheck> arrayList = getListMilestone();
        // Read once when the dialog opens; the no-selection branch of OK compares its size with
        // the list size.
        ArrayList<DataDbMileStone> getMileStoneCheck = mileStDBHelper.getIsCheckMileStone(jobNO, status);
        // custom dialog
        final Dialog customDialog = new Dialog(getActivity());

        customDialog.setContentView(R.layout.dailog_detail_milestone);
        recyclerView = customDialog.findViewById(R.id.my_recycler_view);
        btnCancel = customDialog.findViewById(R.id.btn_cancel);
        btnOk = customDialog.findViewById(R.id.btn_accept);
        final DialogMileStoneAdapter adapter = new DialogMileStoneAdapter(getActivity(), arrayList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        if (DeviceUtils.getInstance().IsLocalLanguage()) {
            btnOk.setText("ตกลง");
            btnCancel.setText("ยกเลิก");
        } else {
            btnOk.setText("OK");
            btnCancel.setText("CANCEL");
        }


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the job-update service before anything is saved.
                ServiceManager.getInstances().stopUpdateJob();
                //** set status milestone
                String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                CTranModel cTranModel = new CTranModel(getActivity());
                TrackingModel trackingModel = cTranModel.getTrackingModel();
                // An empty HHID means no logged-in device, so the login screen is opened and the
                // host activity finished.
                if (trackingModel.getU_HHID().equals("")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // The reference code joins two auth codes, one from the current nanoTime and
                    // one from the HHID. The HHID must be numeric, or Long.parseLong throws.
                    generateCode = Utils.generateAuthCode(System.nanoTime())
                            + Utils.generateAuthCode(Long.parseLong(trackingModel.getU_HHID()));
                }
                MileStone mStone = adapter.getSelectedItem();
                if (mStone != null) {
                    // saveMilestone builds generateCode again when the HHID is set. The check rows
                    // below therefore carry the same reference code as the milestone that was
                    // saved or posted.
                    saveMilestone(adapter.getSelectedItem());

                    for (int i = 0; i < adapter.getListMileItem().size(); i++) {
                        MileStoneCheckModel check = new MileStoneCheckModel();
                        check.setJobNo(jobid);
                        check.setMileStoneID(adapter.getListMileItem().get(i).getMileStoneID());
                        check.setStatusCheck(adapter.getListMileItem().get(i).getStatusStone());
                        // Only items marked Y get the device position and the save time. Other
                        // items store space-filled placeholders for time, latitude and longitude.
                        if (adapter.getListMileItem().get(i).getStatusStone().equals("Y")) {
                            check.setLat(trackingModel.getU_lat());
                            check.setLng(trackingModel.getU_lng());
                            check.setTimestamp(currentDateTimeString);
                        } else {
                            check.setTimestamp("     ");
                            check.setLat("  ");
                            check.setLng("  ");
                        }
                        // Rows marked Offline are the ones saveMileStoneOnline resends on the next
                        // online save.
                        if (Connectivity.isConnected()) {
                            check.setStatusNet("Online");
                        } else {
                            check.setStatusNet("Offline");
                        }
                        check.setHHID(trackingModel.getU_HHID());
                        check.setJobStatus(status);
                        check.setRefCode(generateCode + "");

                        check.setStatusSing("Singel");

                        mileStDBHelper.addMileStoneCheck(check);
                    }
                    customDialog.dismiss();
                } else {
                    Log.e("qqqqqqq", getMileStoneCheck.size() + "  lll" + adapter.getListMileItem().size());
                    // Compares only counts. It closes the dialog when the stored check records for
                    // this job and status number as many as the listed milestones.
                    if (getMileStoneCheck.size() == arrayList.size()) {
                        customDialog.dismiss();
                    } else
                        Toast.makeText(getActivity(), "กรุณาเลือก MileStone", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // if cancel was clicked, close the custom dialog
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }

    /**
     * Builds the dialog rows from the milestone table. An open job lists type B, a received job
     * lists types A and R, and other statuses pass an empty condition. Each row gets the date of a
     * matching check record, and with several matches the last one wins.
     */
    public ArrayList<MileStoneCheck> getListMilestone() {
        ArrayList<String> jobid = new ArrayList<>();
        jobid.add(this.jobid);
        ArrayList<MileStoneCheck> mileStoneCheckArrayList = new ArrayList<>();
        // The status here is read fresh through JobH, not from the status field.
        String status = new JobH().getJobH(getActivity(), this.jobid).getU_Status();
        String conditional;
        if (StatusUtil.getStatus(status) == StatusUtil.status_open)
            conditional = "JobType = 'B'";
        else if (StatusUtil.getStatus(status) == StatusUtil.status_receive)
            conditional = "JobType in('A','R')";
        else
            conditional = "";
        ArrayList<MileStone> list = new MileStone().getMileStones(getActivity(), conditional);
        ArrayList<DataDbMileStone> getMileCheck = mileStDBHelper.getIsCheckMileStone(jobid, status);
        for (int i = 0; i < list.size(); i++) {
            MileStoneCheck mileStoneCheck = new MileStoneCheck();
            mileStoneCheck.setU_MilestoneID(list.get(i).U_MilestoneID);
            mileStoneCheck.setU_Name(list.get(i).U_Name);
            mileStoneCheck.setJobType(list.get(i).JobType);
            for (int j = 0; j < getMileCheck.size(); j++) {
                if (list.get(i).U_MilestoneID.toString().equals(getMileCheck.get(j).getMileStoneID())) {
                    mileStoneCheck.setU_Date(getMileCheck.get(j).getDateTime());
                }
            }
            mileStoneCheckArrayList.add(mileStoneCheck);
        }
        return mileStoneCheckArrayList;
    }

    /**
     * Chooses online or offline by Connectivity.isConnected, then always writes the backup file.
     * milestoneBackup is rebuilt only when the HHID is non-empty.
     */
    private void saveMilestone(MileStone mStone) {
        if (Connectivity.isConnected()) {
            boolean isCheckName = true;
            saveMileStoneOnline(mStone, isCheckName);
        } else {
            boolean isCheckName = false;
            saveMileStoneOffline(mStone, isCheckName);
        }
        WriteFile(milestoneBackup);
    }

    /**
     * Builds the backup record and the post body for the chosen milestone. It first resends every
     * Offline check record for this job and status, then posts the current one, and stores the
     * save time as that milestone's U_Date in the master table.
     */
    private void saveMileStoneOnline(MileStone mStone, final boolean isCheckName) {
        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        CTranModel cTranModel = new CTranModel(getActivity());
        TrackingModel trackingModel = cTranModel.getTrackingModel();
        Log.e("millisInString", currentDateTimeString);
        if (trackingModel.getU_HHID().equals("")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else {
            // A new code for each save, from nanoTime plus the HHID; the post body and the backup
            // record both use it.
            generateCode = Utils.generateAuthCode(System.nanoTime())
                    + Utils.generateAuthCode(Long.parseLong(trackingModel.getU_HHID()));
            milestoneBackup = new MilestoneBackup(
                    jobid,
                    trackingModel.getU_HHID(),
                    mStone.U_MilestoneID,
                    mStone.JobType,
                    trackingModel.getU_lat(),
                    trackingModel.getU_lng(),
                    generateCode,
                    "N",
                    currentDateTimeString
            );
        }
        PostMileStone postMileStone = new PostMileStone();
        postMileStone.setHHID(trackingModel.getU_HHID());
        postMileStone.setJobNo(jobid);
        postMileStone.setJobStatus(mStone.JobType);
        postMileStone.setLat(trackingModel.getU_lat());
        postMileStone.setLng(trackingModel.getU_lng());
        postMileStone.setMilestoneID(mStone.U_MilestoneID);
        postMileStone.setRefCode(generateCode + "");
        postMileStone.setCreateDate(currentDateTimeString);
        Log.e("postOffline", new Gson().toJson(postMileStone));

        if (isCheckName) {
            ArrayList<String> jobs = new ArrayList<>();
            jobs.add(jobid);
            ArrayList<DataDbMileStone> getMileStoneCheck = mileStDBHelper.getIsCheckMileStone(jobs, status);
            for (int i = 0; i < getMileStoneCheck.size(); i++) {
                if (getMileStoneCheck.get(i).getStatusNet().equals("Offline")) {
                    PostMileStone postMileStones = new PostMileStone();
                    postMileStones.setHHID(getMileStoneCheck.get(i).getHHID());
                    postMileStones.setJobNo(jobid);
                    postMileStones.setJobStatus(getMileStoneCheck.get(i).getJobStatus());
                    postMileStones.setLat(getMileStoneCheck.get(i).getLat());
                    postMileStones.setLng(getMileStoneCheck.get(i).getLng());
                    postMileStones.setMilestoneID(getMileStoneCheck.get(i).getMileStoneID());
                    // Resent records carry their milestone ID as the reference code, not the code
                    // generated when they were saved offline.
                    postMileStones.setRefCode(getMileStoneCheck.get(i).getMileStoneID());
                    postMileStones.setCreateDate(getMileStoneCheck.get(i).getDateTime());
                    Log.e("postOffline", new Gson().toJson(postMileStones));
                    // Each resend is its own asynchronous call, so the resends and the current
                    // post may reach the server in any order.
                    postOfflineMileToServer(postMileStones, getMileStoneCheck.get(i).getMileStoneID());
                }
            }
            postMileToServer(postMileStone);
            ContentResolver cr = getActivity().getContentResolver();
            String where = "U_MilestoneID= ?";
            String[] whereArgs = new String[]{String.valueOf(mStone.U_MilestoneID)};
            // The cursor only confirms that the provider answered; the update then sets U_Date on
            // every master row with this milestone ID.
            Cursor c = cr.query(SkyFrogProvider.MMT_CONTENT_URI, null, where, whereArgs, null);
            ContentValues values = new ContentValues();
            values.put("U_Date", currentDateTimeString);
            if (c != null) {
                try {
                    cr.update(SkyFrogProvider.MMT_CONTENT_URI, values, where, whereArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("postMileStone", e.getMessage());
                }
            }
            if (c != null)
                c.close();
        } else {
            Toast.makeText(getActivity(), "Not Connected", Toast.LENGTH_SHORT).show();
        }
        Milestone_language milestone_language=new Milestone_language(getActivity());
        Toast.makeText(getActivity(), milestone_language.Save_Milestone, Toast.LENGTH_LONG).show();
    }


    /**
     * Enqueues the post and only logs the outcome. Success and failure leave all local records
     * unchanged.
     */
    public void postMileToServer(PostMileStone postMileStones) {
        Call<ResponesMileStone> postMilestoneCall = postMileStone(postMileStones);
        postMilestoneCall.enqueue(new Callback<ResponesMileStone>() {
            @Override
            public void onResponse(Call<ResponesMileStone> call, retrofit2.Response<ResponesMileStone> response) {
                Log.e("postMileToServer", response.raw().toString());
                int statusCode = response.code();
            }

            @Override
            public void onFailure(Call<ResponesMileStone> call, Throwable t) {
                Log.e("hhhhh", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Resends one stored offline record. Only a successful HTTP status calls updateStatusNet for
     * this job and milestone, so a failed resend leaves the record as it was.
     */
    private void postOfflineMileToServer(PostMileStone postMileStones, final String mileStoneID) {
        postMileStone(postMileStones).enqueue(new Callback<ResponesMileStone>() {
            @Override
            public void onResponse(Call<ResponesMileStone> call, retrofit2.Response<ResponesMileStone> response) {
                Log.e("postMileToServer", response.raw().toString());
                if (response.isSuccessful()) {
                    mileStDBHelper.updateStatusNet(jobid, mileStoneID);
                }
            }

            @Override
            public void onFailure(Call<ResponesMileStone> call, Throwable t) {
                Log.e("hhhhh", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Stores the milestone in the local milestone table with U_commit N for a later upload, and
     * stamps the master row's U_Date. A second offline save of the same job and milestone keeps
     * the first row, because inserting needs an empty match.
     */
    private void saveMileStoneOffline(MileStone mStone, final boolean isCheckName) {
        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        CTranModel cTranModel = new CTranModel(getActivity());
        TrackingModel trackingModel = cTranModel.getTrackingModel();
        if (trackingModel.getU_HHID().equals("")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else {
            generateCode = Utils.generateAuthCode(System.nanoTime())
                    + Utils.generateAuthCode(Long.parseLong(trackingModel.getU_HHID()));

            milestoneBackup = new MilestoneBackup(
                    jobid,
                    trackingModel.getU_HHID(),
                    mStone.U_MilestoneID,
                    mStone.JobType,
                    trackingModel.getU_lat(),
                    trackingModel.getU_lng(),
                    generateCode,
                    "N",
                    currentDateTimeString
            );
        }

        if (mStone.U_MilestoneID != "" || mStone.JobType != "" || trackingModel.getU_lat() != ""
                || trackingModel.getU_lng() != "" || generateCode != "" || currentDateTimeString != "") {

            ContentValues mMilestoneValues = new ContentValues();
            mMilestoneValues.put("U_HHID", trackingModel.getU_HHID());
            mMilestoneValues.put("U_MilestoneID", mStone.U_MilestoneID);
            mMilestoneValues.put("U_JobStatus", mStone.JobType);
            mMilestoneValues.put("U_Lat", trackingModel.getU_lat());
            mMilestoneValues.put("U_Lng", trackingModel.getU_lng());
            mMilestoneValues.put("U_RefCode", generateCode);
            mMilestoneValues.put("U_commit", "N");
            mMilestoneValues.put("U_CreateDate", currentDateTimeString);
            String where = "U_JOBID= ? AND U_MilestoneID = ?";
            mMilestoneValues.put("U_JOBID", jobid);
            // Looks for an existing row with this job and milestone ID; the insert below happens
            // only when there is none.
            Cursor cMineStone = getActivity().getContentResolver().query(SkyFrogProvider.TMILESTONE_CONTENT_URI, null, where, new String[]{String.valueOf(jobid), String.valueOf(mStone.U_MilestoneID)}, null);
            if (cMineStone.getCount() == 0)
                getActivity().getContentResolver().insert(SkyFrogProvider.TMILESTONE_CONTENT_URI, mMilestoneValues);
            if (cMineStone != null)
                cMineStone.close();
            ContentResolver cr2 = getActivity().getContentResolver();
            String where2 = "U_MilestoneID= ?";
            String[] whereArgs2 = new String[]{String.valueOf(mStone.U_MilestoneID)};
            Cursor c2 = cr2.query(SkyFrogProvider.MMT_CONTENT_URI, null, where2, whereArgs2, null);
            ContentValues values2 = new ContentValues();
            values2.put("U_Date", currentDateTimeString);
            if (c2 != null) {
                try {
                    cr2.update(SkyFrogProvider.MMT_CONTENT_URI, values2, where2, whereArgs2);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("postMileStone", e.getMessage());
                }
            }
            if (c2 != null)
                c2.close();
        }

        Milestone_language milestone_language=new Milestone_language(getActivity());
        Toast.makeText(getActivity(), milestone_language.Save_Milestone, Toast.LENGTH_LONG).show();
    }

    /**
     * Writes the backup on a worker thread, so the caller never waits for disk. The file is named
     * from the job, the milestone ID and the current status, and its directory is created when
     * missing. Any exception, including a null backup record, is only printed.
     */
    public void WriteFile(final MilestoneBackup milestoneBackup) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //create file
                    File file_Job = new File(ConstanstURL.pathBackupJob);
                    // One file per job, milestone and status: saving the same milestone again for
                    // the same status overwrites the earlier backup.
                    File jobNo = new File(file_Job, "Milestone_new_" + jobid + "_" + milestoneBackup.get_MilestoneID() + "_" + status + ".txt");
                    if (!file_Job.isDirectory()) {
                        file_Job.mkdirs();
                    }
                    if (!jobNo.exists()) {
                        try {
                            jobNo.createNewFile();
                        } catch (IOException io) {
                            io.printStackTrace();
                        }
                    }

                    Gson o = new Gson();
                    String jsonData = o.toJson(milestoneBackup);
                    newFile(jobNo, jsonData, milestoneBackup.getJobId());

                    Log.e("Controls", "" + jsonData);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Opens the writer with append false, so the target's content is replaced by the new JSON and
     * not added to.
     */
    public void newFile(File target, String data, String mJobid) {
        try {

            FileWriter writer = new FileWriter(target, false);
            writer.write(data);
            writer.close();
            Log.d("BackupFile", "== Success _up_mileStone == " + mJobid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the API client for the mobile base URL from DeviceUtils on every call. It returns the
     * unexecuted Call, which the callers enqueue.
     */
    public Call<ResponesMileStone> postMileStone(PostMileStone Json) {
        ApiService api = Service.newInstance(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE()).getApi(this.api);
        return api.PostMilestone(Json);
    }
}
