/*
 * Builds a follow-up job from an existing local job and posts it to the server. onCreate looks up
 * the source job by the JOBID intent extra in the job header table and finishes at once if no row
 * matches. Otherwise it fills the customer, point, date and time fields and starts background
 * loads of units and catalog items. Items are added through a dialog, optionally picked from a
 * searchable catalog list, into listItemAdapter; choosing a point in a spinner copies it into the
 * shared pickupBean or Shipping bean. The create button assembles a CreateJobRepate from all of
 * this, validates it, checks connectivity and sends it; on success saveCountJob stores the job
 * counter and closes the screen.
 */
package com.calnetia.skyfrog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calnetia.R;
import com.calnetia.adapter.GetPointDAdapter;
import com.calnetia.adapter.GetPointRAdapter;
import com.calnetia.adapter.ItemCreateJobRepateAdapter;
import com.calnetia.adapter.SerachItemAdapter;
import com.calnetia.adapter.SpinnerUntiAdapter;
import com.calnetia.controller.JobController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.fragment.PaymentNewCashFragment;
import com.calnetia.language.Dashboard_Language;
import com.calnetia.language.Main_Login_Language;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.manager.http.HttpWebManager2;
import com.calnetia.model.CTranModel;
import com.calnetia.model.GetItemModel;
import com.calnetia.model.GetPoint;
import com.calnetia.model.TrackingModel;
import com.calnetia.model.UnitsModel;
import com.calnetia.model.dao.CreateJobRepate;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields so that the anonymous listeners set up in onCreate and the helper
 * methods can share it. The create-button handler reads it all at click time, not when onCreate
 * runs.
 */
public class CreateJobActivity extends AppCompatActivity {

    private Toolbar toolbar;
    TextView dt_jobNo, dt_jobStatus, dt_pick_date, dt_delivery_due_date, txt_pickup_date, txt_delivery_due_date;
    Spinner sp_customer, sp_pickup_point, sp_delivery;
    Button btn_create_job;
    EditText dt_remark, dt_ref1, dt_ref2, dt_ref3, dt_ref4, dt_ref5, dt_ref6, dt_ref7, dt_ref8, dt_ref9, dt_ref10, dt_ref11, dt_ref12;
    LinearLayout la_r_pick_date, la_d_pick_date, ls_status;
    /**
     * Unit choices for the item dialog's spinner, filled by the gettUnits network callback; the
     * spinner's selection is read back from this list by position.
     */
    ArrayList<UnitsModel.DatasBean> listUnits = new ArrayList<>();
    TextView lable_ref1, lable_ref2, lable_ref3, lable_ref4, lable_ref5, lable_ref6, lable_ref7, lable_ref8, lable_ref9,
            lable_ref10, lable_ref11, lable_ref12;

    TextView txt_no, txt_description, txt_quanity, txt_delete;

    /**
     * Running item number handed to each item added in the item dialog; it is bumped on every Add
     * press.
     */
    int countNoItem = 0;

    GetPointRAdapter getPointRAdapter;
    GetPointDAdapter getPointDAdapter;
    ItemCreateJobRepateAdapter adapter;
    SpinnerUntiAdapter spinnerUntiAdapter;

    SimpleDateFormat dateFormat;
    String strDate;
    String customerCode;
    ImageView img_add;
    /**
     * Holds a single "BPCode : BPName" entry for the read-only customer spinner, added in onCreate
     * before getCustomer builds the adapter.
     */
    ArrayList<String> listCustom = new ArrayList<>();
    /**
     * Rows read by getPickupPoiht from the job header's source columns (U_RPOI and related). The
     * sp_delivery listener indexes into this list by spinner position.
     */
    ArrayList<GetPoint.DatasBean> listPickupPoint = new ArrayList<>();
    /**
     * Rows read by getDeliveryPoiht from the job header's destination columns (U_DPOI and
     * related). The sp_pickup_point listener indexes into this list by spinner position.
     */
    List<GetPoint.DatasBean> listDilveryPoint = new ArrayList<>();
    /**
     * Item lines of the job being built, shared with the RecyclerView adapter and passed as the
     * payload's items list when the create button is pressed.
     */
    ArrayList<CreateJobRepate.ItemsBean> listItemAdapter = new ArrayList<>();
    /**
     * idUnit follows the unit spinner in the item dialog; itemCode is set when a catalog row is
     * picked in showDialog.
     */
    String idUnit, itemCode;

    /**
     * Static catalog list shared with the search dialog's adapter. gettItem clears and refills it
     * on each creation of this screen.
     */
    public static List<GetItemModel.DatasBean> itemList = new ArrayList<>();
    /**
     * JOBID keys every lookup and update of the job header row and prefixes the new job number.
     */
    String JOBID, STATIS;

    /**
     * Suffix for the new job number, derived from the header row's COUNT_JOB column and written
     * back by saveCountJob after a successful send.
     */
    int countJob;
    /**
     * pickupBean and Shipping are filled piecemeal by the two point spinners' listeners and later
     * by the create button (due dates). They are attached to the payload as whole objects.
     */
    CreateJobRepate.PickupBean pickupBean = new CreateJobRepate.PickupBean();
    CreateJobRepate.ShippingBean Shipping = new CreateJobRepate.ShippingBean();

    /**
     * Shown just before the create request and dismissed by every result path: success, the
     * server-error dialog's OK, or a network failure.
     */
    ProgressDialog pd;
    private int mYear, mMonth, mDay;

    private SettingJob_Language settingJob_language;
    Dashboard_Language dashboard_language;

    /**
     * Wires the whole screen in one pass. The source job row is read first, because every later
     * field depends on it. The spinners, pickers and buttons are then bound, and the create
     * handler is set up to capture JM and cur2 for use at click time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_job);

        dashboard_language  = new Dashboard_Language(getApplicationContext());

        // The calling screen must supply JOBID; without a matching header row, the screen closes a
        // few lines below.
        JOBID = getIntent().getStringExtra("JOBID");
        STATIS = getIntent().getStringExtra("STATIS");
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(dashboard_language.getCreateReturnJob());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        settingJob_language = new SettingJob_Language(getApplicationContext());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The progress text is picked from the default locale first, then from the app's
        // Vietnamese setting, with English as the fallback.
        pd = new ProgressDialog(this);
        if (Locale.getDefault().getLanguage().equals("local")) {
            pd.setMessage("กำลังส่ง....");
        } else {
            if (new SettingMain_Language(getApplicationContext()).IsVietnameseLanguage()) {
                pd.setMessage("Gửi....");
            } else {
                pd.setMessage("Sending....");
            }
        }

        dt_jobNo = (TextView) findViewById(R.id.dt_jobNo);
        dt_jobStatus = (TextView) findViewById(R.id.dt_jobStatus);
        sp_customer = (Spinner) findViewById(R.id.sp_customer);
        sp_pickup_point = (Spinner) findViewById(R.id.sp_pickup_point);
        dt_pick_date = (TextView) findViewById(R.id.dt_pick_date);
        txt_pickup_date = (TextView) findViewById(R.id.txt_pickup_date);
        sp_delivery = (Spinner) findViewById(R.id.sp_delivery);
        dt_delivery_due_date = (TextView) findViewById(R.id.dt_delivery_due_date);
        txt_delivery_due_date = (TextView) findViewById(R.id.txt_delivery_due_date);
        dt_remark = (EditText) findViewById(R.id.dt_remark);
        img_add = (ImageView) findViewById(R.id.img_add);
        btn_create_job = (Button) findViewById(R.id.btn_create_job);
        recy_item = (RecyclerView) findViewById(R.id.recy_item);

        la_r_pick_date = (LinearLayout) findViewById(R.id.la_r_pick_date);
        la_d_pick_date = (LinearLayout) findViewById(R.id.la_d_pick_date);
        ls_status = (LinearLayout) findViewById(R.id.ls_status);

        txt_no = (TextView) findViewById(R.id.txt_no);
        txt_description = (TextView) findViewById(R.id.txt_description);
        txt_quanity = (TextView) findViewById(R.id.txt_quanity);
        txt_delete = (TextView) findViewById(R.id.txt_delete);

        txt_description.setText(dashboard_language.getDescription());
        txt_quanity.setText(dashboard_language.getQTY());
        txt_delete.setText(dashboard_language.getDelete());

        dt_ref1 = (EditText) findViewById(R.id.dt_ref1);
        dt_ref2 = (EditText) findViewById(R.id.dt_ref2);
        dt_ref3 = (EditText) findViewById(R.id.dt_ref3);
        dt_ref4 = (EditText) findViewById(R.id.dt_ref4);
        dt_ref5 = (EditText) findViewById(R.id.dt_ref5);
        dt_ref6 = (EditText) findViewById(R.id.dt_ref6);
        dt_ref7 = (EditText) findViewById(R.id.dt_ref7);
        dt_ref8 = (EditText) findViewById(R.id.dt_ref8);
        dt_ref9 = (EditText) findViewById(R.id.dt_ref9);
        dt_ref10 = (EditText) findViewById(R.id.dt_ref10);
        dt_ref11 = (EditText) findViewById(R.id.dt_ref11);
        dt_ref12 = (EditText) findViewById(R.id.dt_ref12);

        lable_ref1 = (TextView) findViewById(R.id.lable_ref1);
        lable_ref2 = (TextView) findViewById(R.id.lable_ref2);
        lable_ref3 = (TextView) findViewById(R.id.lable_ref3);
        lable_ref4 = (TextView) findViewById(R.id.lable_ref4);
        lable_ref5 = (TextView) findViewById(R.id.lable_ref5);
        lable_ref6 = (TextView) findViewById(R.id.lable_ref6);
        lable_ref7 = (TextView) findViewById(R.id.lable_ref7);
        lable_ref8 = (TextView) findViewById(R.id.lable_ref8);
        lable_ref9 = (TextView) findViewById(R.id.lable_ref9);
        lable_ref10 = (TextView) findViewById(R.id.lable_ref10);
        lable_ref11 = (TextView) findViewById(R.id.lable_ref11);
        lable_ref12 = (TextView) findViewById(R.id.lable_ref12);

        lable_ref1.setText(settingJob_language.getU_Ref1());
        lable_ref2.setText(settingJob_language.getU_Ref2());
        lable_ref3.setText(settingJob_language.getU_Ref3());
        lable_ref4.setText(settingJob_language.getU_Ref4());
        lable_ref5.setText(settingJob_language.getU_Ref5());
        lable_ref6.setText(settingJob_language.getU_Ref6());
        lable_ref7.setText(settingJob_language.getU_Ref7());
        lable_ref8.setText(settingJob_language.getU_Ref8());
        lable_ref9.setText(settingJob_language.getU_Ref9());
        lable_ref10.setText(settingJob_language.getU_Ref10());
        lable_ref11.setText(settingJob_language.getU_Ref11());
        lable_ref12.setText(settingJob_language.getU_Ref12());


        ls_status.setEnabled(true);

        // Locale.ENGLISH keeps the digits and separators of the yyyy-MM-dd text ASCII whatever the
        // device language, since the same text goes into the request payload.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        strDate = dateFormat.format(new Date());

        JobController jobController = new JobController(getApplicationContext());
        // JM supplies the job number and BP code shown on screen; the BP name is taken from the
        // raw header cursor instead.
        JobModel JM = jobController.getJobModelSend(JOBID, true);

        String where_jobh = "U_JOBID = ?";
        // The query is parameterised on JOBID. An empty result closes the cursor and finishes
        // before any view is populated. Otherwise cur2 stays open and positioned on the first row,
        // because the create-button handler reads U_BPNAME from it again at click time.
        Cursor cur2 = CreateJobActivity.this.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, where_jobh, new String[]{String.valueOf(JOBID)}, null);
        if (cur2.getCount() <= 0) {
            finish();
            cur2.close();
            return;
        } else {
            cur2.moveToFirst();
        }


        dt_jobNo.setText(JM.getJobNo());
        // The status label is always shown as Open here; the payload below sends its own status
        // code independently of this text.
        dt_jobStatus.setText("Open");
        // Label format is "<BPCode> : <U_BPNAME>". Being the only entry, it is what the customer
        // spinner shows and selects.
        listCustom.add(JM.getBPCode() + " : " + cur2.getString(cur2.getColumnIndex("U_BPNAME")));
        // Both date fields default to today and are changed only through showDatePickerR and
        // showDatePickerD.
        dt_pick_date.setText(strDate);
        dt_delivery_due_date.setText(strDate);

        // Both time fields start at the current time in 24-hour HH:mm, so Validate passes on them
        // unless they are cleared.
        SimpleDateFormat sdfhour = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
        Date curDate = new Date();
        String times = sdfhour.format(curDate);
        txt_pickup_date.setText(times);
        txt_delivery_due_date.setText(times);

        Log.e("check_job", JM.getJobNo());
        Log.e("check_job", JM.getBPNAME());
        Log.e("check_job", JM.getJobStatus());
        Log.e("check_job_code", JM.getBPCode());

        // getCustomer needs listCustom already filled. The two point loaders attach adapters and
        // selection listeners whose first selection fills the Shipping and pickup beans.
        getCustomer();
        getPickupPoiht(JM.getBPCode());
        getDeliveryPoiht(JM.getBPCode());


        // Opens a 24-hour time picker preset to the current clock time, with its window background
        // made transparent; the picked time goes to the pickup time field via mOnTimeSetListener.
        txt_pickup_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                int HH = c.get(Calendar.HOUR_OF_DAY);
                int mm = c.get(Calendar.MINUTE);


                TimePickerDialog timePickerDialog = new TimePickerDialog(CreateJobActivity.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mOnTimeSetListener, HH, mm, true);
                timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                timePickerDialog.show();
            }
        });

        // Assigned after the click listener above is registered. That order is fine because the
        // listener is only read when the field is tapped, after onCreate has returned.
        mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                String times = hour + ":" + minute;
                txt_pickup_date.setText(times);
            }

        };

        // Same as the pickup time picker, but its result lands in the delivery time field via
        // mOnTimeSetListener2.
        txt_delivery_due_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                int HH = c.get(Calendar.HOUR_OF_DAY);
                int mm = c.get(Calendar.MINUTE);


                TimePickerDialog timePickerDialog = new TimePickerDialog(CreateJobActivity.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mOnTimeSetListener2, HH, mm, true);
                timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                timePickerDialog.show();
            }
        });

        mOnTimeSetListener2 = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                String times = hour + ":" + minute;
                txt_delivery_due_date.setText(times);
            }

        };

        // Sequence number of the next job created from this one
        if (cur2.getString(cur2.getColumnIndex("COUNT_JOB")) == null) {
            countJob = 1;
        } else {
            // A stored COUNT_JOB of "2" gives countJob 3, so the job is numbered JOBID + "_3". A
            // non-numeric stored value would make parseInt throw here.
            countJob = Integer.parseInt(cur2.getString(cur2.getColumnIndex("COUNT_JOB"))) + 1;
        }

        // The plus icon opens the item dialog; items reach the list only through that dialog's Add
        // button.
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog();
            }
        });

        // The payload is built from the current screen state on every press. Validation and the
        // connectivity check run only after it is assembled, so a rejected press just discards the
        // object.
        btn_create_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String hhid = DeviceUtils.getInstance().getHHID();
                String companyID = DeviceUtils.getInstance().getCompanyID();
                CTranModel cTranModel = new CTranModel(getApplicationContext());
                TrackingModel trackingModel = cTranModel.getTrackingModel();

                CreateJobRepate createJobRepate = new CreateJobRepate();

                createJobRepate.setCompanyID(companyID);
                // For example, JOBID "J1" with countJob 3 becomes "J1_3". The same countJob is
                // written back to COUNT_JOB after success, so the next job from this source takes
                // the following suffix.
                createJobRepate.setJobNo(JOBID + "_" + countJob);
                createJobRepate.setJobType("9");
                createJobRepate.setJobStatus("B");
                createJobRepate.setRef1(dt_ref1.getText().toString());
                createJobRepate.setRef2(dt_ref2.getText().toString());
                createJobRepate.setRef3(dt_ref3.getText().toString());
                createJobRepate.setRef4(dt_ref4.getText().toString());
                createJobRepate.setRef5(dt_ref5.getText().toString());
                createJobRepate.setRef6(dt_ref6.getText().toString());
                createJobRepate.setRef7(dt_ref7.getText().toString());
                createJobRepate.setRef8(dt_ref8.getText().toString());
                createJobRepate.setRef9(dt_ref9.getText().toString());
                createJobRepate.setRef10(dt_ref10.getText().toString());
                createJobRepate.setRef11(dt_ref11.getText().toString());
                createJobRepate.setRef12(dt_ref12.getText().toString());
                createJobRepate.setRemark(dt_remark.getText().toString());
                createJobRepate.setLoadID(null);

                createJobRepate.setHHID(hhid);
                // The top-level pickup date is strDate, today's date captured in onCreate. The
                // pickup and shipping due dates set below instead come from the pickers.
                createJobRepate.setPickupDate(strDate);
                createJobRepate.setGroupID("1000");

                createJobRepate.setAmount("0");
                createJobRepate.setCreateBy("");

                // The customer reuses the source job's BP code and header name, with the
                // CTranModel tracking record's latitude and longitude; the other contact fields
                // are sent empty.
                CreateJobRepate.CustomerBean customerBeans = new CreateJobRepate.CustomerBean();
                customerBeans.setCustomerCode(JM.getBPCode());
                customerBeans.setCustomerName(cur2.getString(cur2.getColumnIndex("U_BPNAME")));
                customerBeans.setAddress("");
                customerBeans.setCustomerType("D");
                customerBeans.setTel("");
                customerBeans.setFax("");
                customerBeans.setLatitude(trackingModel.getU_lat());
                customerBeans.setLongitude(trackingModel.getU_lng());
                customerBeans.setRadiusError("");
                customerBeans.setUpSert(false);

                // Due dates are the date text, a space and the time text, giving the pattern
                // "yyyy-MM-dd HH:mm" when the pickers' defaults are kept.
                pickupBean.setDueDate(dt_pick_date.getText().toString() + " " + txt_pickup_date.getText().toString());

                Shipping.setDueDate(dt_delivery_due_date.getText().toString() + " " + txt_delivery_due_date.getText().toString());

                createJobRepate.setCustomer(customerBeans);
                createJobRepate.setPickup(pickupBean);
                createJobRepate.setShipping(Shipping);
                // The item list is passed by reference, so the payload holds whatever the list
                // contains at this moment.
                createJobRepate.setItems(listItemAdapter);

                if (Validate()) {

                    if (isNetworkAvailable(getApplicationContext())) {
                        // Gson here only serialises the payload for the log line after the request
                        // is queued.
                        Gson gson = new Gson();

                        // The progress dialog is dismissed by saveCountJob on success, by the OK
                        // choice in the server-error dialog, or by createJob's onFailure.
                        pd.show();
                        createJob(createJobRepate);
                        Log.e("create_job", gson.toJson(createJobRepate));
                    } else {

                        // When there is no active connection, nothing is sent. A single-choice
                        // dialog titled with the connectivity message is shown; choosing its only
                        // entry (index 0) closes it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateJobActivity.this);
                        builder.setTitle(dashboard_language.getInternetConnection());
                        final CharSequence[] items = {dashboard_language.getOK()};
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == 0) {
                                    pd.dismiss();
                                    dialogInterface.dismiss();
                                }
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    }
                }
            }
        });

        // The adapter shares listItemAdapter, so adding to that list and calling
        // notifyDataSetChanged is enough to show a new row.
        adapter = new ItemCreateJobRepateAdapter(listItemAdapter, getApplicationContext(), dashboard_language);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
        recy_item.setLayoutManager(mLayoutManager1);
        recy_item.setItemAnimator(new DefaultItemAnimator());
        recy_item.setAdapter(adapter);

        // Both loads are asynchronous; the unit spinner and catalog search only show entries once
        // their callbacks have run.
        gettUnits();
        gettItem();
        spinnerUntiAdapter = new SpinnerUntiAdapter(getApplicationContext(), listUnits);
        // A row's delete action removes that position through the adapter and redraws the whole
        // list.
        adapter.setOnItemClickListener(new ItemCreateJobRepateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                adapter.removeItemAtPosition(position);
                adapter.notifyDataSetChanged();
            }
        });


        // Reads U_CustomerID from the first point-approval row into customerCode. An empty table
        // leaves it unchanged, and any exception during the query is caught and logged.
        ContentResolver cr = getContentResolver();
        try {
            Cursor cur = cr.query(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null, null, null, null);
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                Log.e("dddddd", cur.getString(cur.getColumnIndex("U_CustomerID")));
                customerCode = cur.getString(cur.getColumnIndex("U_CustomerID"));
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping either date row opens a date picker preset to today; R writes the pickup date, D
        // the delivery due date.
        la_r_pick_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerR();
            }
        });

        la_d_pick_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerD();
            }
        });


    }

    /**
     * Declared after onCreate but assigned inside it; each instance writes to a different time
     * field.
     */
    TimePickerDialog.OnTimeSetListener mOnTimeSetListener, mOnTimeSetListener2;
    private int mHour, mMinute;

    /**
     * Only the two time fields and the item list are checked; the dates always hold a default. On
     * failure a toast is shown and the create handler sends nothing.
     */
    private boolean Validate() {
        if (TextUtils.isEmpty(txt_pickup_date.getText().toString())) {
            txt_pickup_date.setFocusable(true);
            Toast.makeText(getApplicationContext(), "กรอกวัน", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(txt_delivery_due_date.getText().toString())) {
            txt_delivery_due_date.setFocusable(true);
            Toast.makeText(getApplicationContext(), "กรอกวัน", Toast.LENGTH_SHORT).show();
            return false;
        } else if (listItemAdapter.size() == 0) {
            Toast.makeText(getApplicationContext(), "เลือก Item", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;

        }

    }

    /**
     * The chosen date is written to the pickup date field as year-month-day; the month is stored
     * 0-based by the picker and is shifted by one here.
     */
    public void showDatePickerR() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based: index 8 becomes "-09", while index 9 becomes "-10" with
                // no padding needed.
                if(monthOfYear < 9) {
                    dt_pick_date.setText(year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
                    Log.e("dtp1", year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
                }else {
                    dt_pick_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    Log.e("dtp1", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                }

            }
        }, mYear, mMonth, mDay);



        datePickerDialog.show();
    }

    /**
     * Same as showDatePickerR, but the result goes to the delivery due date field.
     */
    public void showDatePickerD() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if(monthOfYear < 9) {
                    dt_delivery_due_date.setText(year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
                    Log.e("dtp2", year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
                }else {
                    dt_delivery_due_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    Log.e("dtp2", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Item list view, bound in onCreate to the adapter over listItemAdapter.
     */
    RecyclerView recy_item;

    /**
     * Runs only after the server reports success. It asks the service manager to start a job
     * update, stores countJob as the header row's COUNT_JOB, dismisses the progress dialog and
     * closes the screen.
     */
    public void saveCountJob(){
        Log.e("countJob", "" + countJob);
        ServiceManager.getInstances().startUpdateJob();

        ContentResolver contentResolver = CreateJobActivity.this.getContentResolver();

        String where_jobh = "U_JOBID = ?";

        ContentValues value_job = new ContentValues();
        value_job.put("COUNT_JOB", countJob);
        // Updating by U_JOBID makes the next visit to this screen read the new counter and add one
        // to it.
        contentResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, value_job, where_jobh, new String[]{String.valueOf(JOBID)});

        pd.dismiss();
        Toast.makeText(getApplicationContext(), "สร้างใบงานสำเร็จ", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Item entry dialog. Code, description and quantity are typed or filled from the catalog
     * picker, and the unit comes from the shared units adapter. Add appends an item to
     * listItemAdapter only when all three text fields are non-empty.
     */
    private void showCustomDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_create_job);
        dialog.setTitle("Create Item");
        EditText dt_item_code, dt_desc, dt_count;
        Spinner sp_unit;

        Button btn_cancel, btn_add, btn_select;

        dt_item_code = (EditText) dialog.findViewById(R.id.dt_item_code);
        dt_desc = (EditText) dialog.findViewById(R.id.dt_desc);
        dt_count = (EditText) dialog.findViewById(R.id.dt_count);
        sp_unit = (Spinner) dialog.findViewById(R.id.sp_unit);

        btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_add = (Button) dialog.findViewById(R.id.btn_add);
        btn_select = (Button) dialog.findViewById(R.id.btn_select);

        dt_item_code.setHint(dashboard_language.getInputItem());
        btn_select.setText(dashboard_language.getChoose());
        dt_desc.setHint(dashboard_language.getDescription());
        dt_count.setHint(dashboard_language.getQTY());
        btn_cancel.setText(dashboard_language.getCancel());
        btn_add.setText(dashboard_language.getAdd());

        sp_unit.setAdapter(spinnerUntiAdapter);
        sp_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picks the unit's value by spinner position; this is what setUnit receives when
                // Add is pressed.
                idUnit = listUnits.get(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter rises even when the fields fail the check below, so it counts
                // presses of Add rather than items added.
                countNoItem += 1;
                if (TextUtils.isEmpty(dt_item_code.getText().toString()) || TextUtils.isEmpty(dt_desc.getText().toString()) || TextUtils.isEmpty(dt_count.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "กรุณากรอกข้อมูลให้ครบ", Toast.LENGTH_SHORT).show();
                } else {
                    CreateJobRepate.ItemsBean itemsBean = new CreateJobRepate.ItemsBean();
                    itemsBean.setItemNo(countNoItem);
                    itemsBean.setItemCode(dt_item_code.getText().toString());
                    itemsBean.setDescription(dt_desc.getText().toString());
                    // Quantity is parsed from the count field as an int; receive quantity and the
                    // dimensions start at zero.
                    itemsBean.setQuantity(Integer.parseInt(dt_count.getText().toString()));
                    itemsBean.setReceiveQuantity(0);
                    itemsBean.setUnit(idUnit);
                    itemsBean.setWidth(0);
                    itemsBean.setLength(0);
                    itemsBean.setHeight(0);
                    itemsBean.setWeight(10);
                    itemsBean.setReference("");
                    // The new item goes into the list shared with the RecyclerView adapter, and
                    // notifyDataSetChanged shows it before the dialog closes.
                    listItemAdapter.add(itemsBean);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }

            }
        });

        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the catalog search, which writes the chosen code and description straight
                // into this dialog's two fields.
                showDialog(dt_item_code, dt_desc);
            }
        });


        dialog.show();
    }

    /**
     * Catalog picker over the static itemList. Typing filters the adapter, and tapping a row
     * copies that row's code and value into the given fields, clears the search and closes the
     * dialog.
     */
    public void showDialog(EditText dt_item_code, EditText dt_desc) {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.view_dailog_country);
        dialog.setTitle("Title...");
        SerachItemAdapter mAdapter = new SerachItemAdapter(getApplication(), itemList);

        RecyclerView mRecyclerView = (RecyclerView) dialog.findViewById(R.id.countryRecycler);
        SearchView dt_search;
        dt_search = (SearchView) dialog.findViewById(R.id.search);
        Button btn_cancel;
        TextView subject_name;
        btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        subject_name = (TextView) dialog.findViewById(R.id.subject_name);

        subject_name.setText(dashboard_language.getChoose());
        dt_search.setQueryHint(dashboard_language.getInputItem());
        btn_cancel.setText(dashboard_language.getCancel());

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        dt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                Log.e("text_1", text);
                // Every keystroke refilters the adapter; returning false leaves the SearchView's
                // default handling in place.
                mAdapter.filter(text);
                return false;
            }
        });

        // Taps are detected by RecyclerTouchListener, which reports the tapped child's adapter
        // position.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new PaymentNewCashFragment.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The tapped position is looked up in itemList itself, not in the adapter.
                itemCode = itemList.get(position).getCode();
                dt_desc.setText(itemList.get(position).getValue());
                dt_item_code.setText(itemList.get(position).getCode());
                Log.e("cityCode", "" + itemList.get(position).getValue());
                // The query is cleared without submitting it, and focus is dropped before closing.
                dt_search.setQuery("", false);
                dt_search.clearFocus();
                dialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Binds the customer spinner to listCustom using the app's spinner_item layout and the
     * platform's dropdown layout.
     */
    public void getCustomer() {

        ArrayAdapter<String> adapter_status = new ArrayAdapter<String>(this,
                R.layout.spinner_item, listCustom);
        adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_customer.setAdapter(adapter_status); // Set the custom adapter to the spinner
    }

    /**
     * Builds one point per job header row matching JOBID from its source columns (U_RPOI,
     * U_AddSource, U_LatSource, U_LngSource, U_DetailSource, name and phone). It binds them to
     * sp_delivery, whose selection fills the Shipping bean. Errors are caught and logged, leaving
     * the spinner without an adapter.
     */
    public void getPickupPoiht(String CardCode) {
        listPickupPoint.clear();
        SkyFrogProvider.SkyFrogDatabaseHelper sdh = new SkyFrogProvider.SkyFrogDatabaseHelper(getApplicationContext());
        SQLiteDatabase db = sdh.getReadableDatabase();
        String Query = "select * from jobh_table where U_JOBID = ?";
        Log.e("QueryTestRR", Query);
        try {
            // JOBID is bound as a selection argument rather than concatenated into the SQL.
            Cursor cur = db.rawQuery(Query, new String[]{String.valueOf(JOBID)});
            Log.e("QueryTestRR", cur.getCount() + "");
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                // The loop copies every matching row, so a JOBID with more than one header row
                // yields one spinner entry per row.
                do {
                    String U_BPCODE = cur.getString(cur.getColumnIndex("U_BPCODE"));
                    String U_RPOI = cur.getString(cur.getColumnIndex("U_RPOI"));
                    String U_AddSource = cur.getString(cur.getColumnIndex("U_AddSource"));
                    String U_LatSource = cur.getString(cur.getColumnIndex("U_LatSource"));
                    String U_LngSource = cur.getString(cur.getColumnIndex("U_LngSource"));
                    String U_DetailSource = cur.getString(cur.getColumnIndex("U_DetailSource"));
                    String U_ID_NAME_R = cur.getString(cur.getColumnIndex("U_ID_NAME_R"));
                    String U_TEL_CONTACT_R = cur.getString(cur.getColumnIndex("U_TEL_CONTACT_R"));

                    GetPoint.DatasBean pointApproval = new GetPoint.DatasBean();
                    pointApproval.setPointCode(U_RPOI);
                    pointApproval.setPointName(U_AddSource);
                    pointApproval.setAddress(U_DetailSource);
                    pointApproval.setLatitude(U_LatSource);
                    pointApproval.setLongitude(U_LngSource);
                    pointApproval.setBpcode(U_BPCODE);
                    pointApproval.setType("");
                    pointApproval.setContactName(U_ID_NAME_R);
                    pointApproval.setTel(U_TEL_CONTACT_R);

                    listPickupPoint.add(pointApproval);
                    Log.e("QueryTestRR", U_DetailSource + ": " + U_BPCODE);
                } while (cur.moveToNext());

            }
            cur.close();


            // This source-point list backs sp_delivery, and the listener below copies the chosen
            // entry into Shipping.
            getPointRAdapter = new GetPointRAdapter(getApplicationContext(), listPickupPoint);
            sp_delivery.setAdapter(getPointRAdapter);

        } catch (Exception e) {
            Log.d("Sort", e.getMessage());
        }

        sp_delivery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against an empty list; the spinner's position indexes the same list the
                // adapter was built from.
                if (listPickupPoint.size() > 0) {
                    Shipping.setPointCode(listPickupPoint.get(position).getPointCode());
                    Shipping.setPointName(listPickupPoint.get(position).getPointName());
                    Shipping.setAddress(listPickupPoint.get(position).getAddress());
                    Shipping.setLatitude(listPickupPoint.get(position).getLatitude());
                    Shipping.setLongitude(listPickupPoint.get(position).getLongitude());
                    Shipping.setContactName(listPickupPoint.get(position).getContactName());
                    // Fields that the header row does not hold are sent as empty strings, with
                    // notification on and UpSert off.
                    Shipping.setContactFullName("");
                    Shipping.setTel(listPickupPoint.get(position).getTel());
                    Shipping.setEmail("");
                    Shipping.setNotification(true);
                    Shipping.setUpSert(false);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Mirror of getPickupPoiht over the destination columns (U_DPOI, U_AddDesctination,
     * U_LatDesctination, U_LngDesctination, name and phone). It binds them to sp_pickup_point,
     * whose selection fills pickupBean.
     */
    public void getDeliveryPoiht(String CardCode) {
        listDilveryPoint.clear();
        SkyFrogProvider.SkyFrogDatabaseHelper sdh = new SkyFrogProvider.SkyFrogDatabaseHelper(getApplicationContext());
        SQLiteDatabase db = sdh.getReadableDatabase();
        String Query = "select * from jobh_table where U_JOBID = ?";
        Log.e("QueryTestRR", Query);
        try {
            Cursor cur = db.rawQuery(Query, new String[]{String.valueOf(JOBID)});
            Log.e("QueryTestRR", cur.getCount() + "");
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    String U_BPCODE = cur.getString(cur.getColumnIndex("U_BPCODE"));
                    String U_DPOI = cur.getString(cur.getColumnIndex("U_DPOI"));
                    String U_AddDesctination = cur.getString(cur.getColumnIndex("U_AddDesctination"));
                    String U_LatDesctination = cur.getString(cur.getColumnIndex("U_LatDesctination"));
                    String U_LngDesctination = cur.getString(cur.getColumnIndex("U_LngDesctination"));
                    // The address is read from the same U_AddDesctination column as the point
                    // name.
                    String U_DetailSource = cur.getString(cur.getColumnIndex("U_AddDesctination"));
                    String U_ID_NAME_D = cur.getString(cur.getColumnIndex("U_ID_NAME_D"));
                    String U_TEL_CONTACT_D = cur.getString(cur.getColumnIndex("U_TEL_CONTACT_D"));

                    GetPoint.DatasBean pointApproval = new GetPoint.DatasBean();
                    pointApproval.setPointCode(U_DPOI);
                    pointApproval.setPointName(U_AddDesctination);
                    pointApproval.setAddress(U_DetailSource);
                    pointApproval.setLatitude(U_LatDesctination);
                    pointApproval.setLongitude(U_LngDesctination);
                    pointApproval.setBpcode(U_BPCODE);
                    pointApproval.setType("");
                    pointApproval.setContactName(U_ID_NAME_D);
                    pointApproval.setTel(U_TEL_CONTACT_D);

                    listDilveryPoint.add(pointApproval);
                } while (cur.moveToNext());

            }
            cur.close();
            getPointDAdapter = new GetPointDAdapter(getApplicationContext(), listDilveryPoint);
            // This destination-point list backs sp_pickup_point, and the listener below copies the
            // chosen entry into pickupBean.
            sp_pickup_point.setAdapter(getPointDAdapter);

        } catch (Exception e) {
            Log.d("Sort", e.getMessage());
        }

        sp_pickup_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same empty-list guard and position lookup as the sp_delivery listener, writing
                // into pickupBean instead.
                if (listDilveryPoint.size() > 0) {
                    pickupBean.setPointCode(listDilveryPoint.get(position).getPointCode());
                    pickupBean.setPointName(listDilveryPoint.get(position).getPointName());
                    pickupBean.setAddress(listDilveryPoint.get(position).getAddress());
                    pickupBean.setLatitude(listDilveryPoint.get(position).getLatitude());
                    pickupBean.setLongitude(listDilveryPoint.get(position).getLongitude());
                    pickupBean.setContactName(listDilveryPoint.get(position).getContactName());
                    pickupBean.setContactFullName("");
                    pickupBean.setTel(listDilveryPoint.get(position).getTel());
                    pickupBean.setEmail("");
                    pickupBean.setNotification(true);
                    pickupBean.setUpSert(false);
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Clears listUnits at once and refills it asynchronously from the units service, copying each
     * entry's id and value. Failures are ignored, leaving the unit spinner empty.
     */
    public void gettUnits() {
        listUnits.clear();
        new HttpWebManager2().getService().GetUnits().enqueue(new Callback<UnitsModel>() {
            @Override
            public void onResponse(Call<UnitsModel> call, Response<UnitsModel> response) {
                if (response.isSuccessful()) {
                    // Each returned entry is copied into a fresh DatasBean, so only id and value
                    // reach the spinner list.
                    for (int i = 0; i < response.body().getDatas().size(); i++) {
                        UnitsModel.DatasBean unitModels = new UnitsModel.DatasBean();
                        unitModels.setId(response.body().getDatas().get(i).getId());
                        unitModels.setValue(response.body().getDatas().get(i).getValue());


                        listUnits.add(unitModels);
                    }

                }

            }

            @Override
            public void onFailure(Call<UnitsModel> call, Throwable t) {

            }
        });
    }

    /**
     * Converts raw touches on a RecyclerView into click and long-click callbacks on the child view
     * under the finger, using the ClickListener interface declared in PaymentNewCashFragment.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private PaymentNewCashFragment.ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final PaymentNewCashFragment.ClickListener clickListener) {

            this.clickListener = clickListener;
            // onSingleTapUp returns true, so gestureDetector.onTouchEvent reports true for the up
            // event of a tap. That is what triggers onClick in onInterceptTouchEvent.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press resolves the child under the touch point and reports its
                    // position, provided both the child and the listener exist.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        /**
         * Every event is fed to the gesture detector, and a confirmed tap over a child fires
         * onClick with that child's position.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never captures the gesture, so scrolling and the child views still
            // receive every event.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {


        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Clears the shared static itemList at once and refills it asynchronously with each catalog
     * entry's code and value. A null data list leaves it empty, and a failure is only logged.
     */
    public void gettItem() {
        itemList.clear();
        new HttpWebManager2().getService().GetItem().enqueue(new Callback<GetItemModel>() {
            @Override
            public void onResponse(Call<GetItemModel> call, Response<GetItemModel> response) {
                Log.e("response", response.raw() + "");
                if (response.isSuccessful()) {
                    if (response.body().getDatas() != null) {
                        for (int i = 0; i < response.body().getDatas().size(); i++) {
                            GetItemModel.DatasBean getItems = new GetItemModel.DatasBean();
                            getItems.setCode(response.body().getDatas().get(i).getCode());
                            getItems.setValue(response.body().getDatas().get(i).getValue());

                            itemList.add(getItems);
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<GetItemModel> call, Throwable t) {
                Log.e("raw", t.getLocalizedMessage());
            }
        });
    }


    /**
     * Posts the payload through the HTTP manager. Success is a non-null body whose isSuccess is
     * true; any other response shows a dialog instead of finishing.
     */
    private void createJob(CreateJobRepate createJobRepates) {
        new Main_Login_Language(this);
        new HttpWebManager2().getService().createJobRepate(createJobRepates).enqueue(new Callback<com.calnetia.manager.http.Response<Object>>() {
            @Override
            public void onResponse(Call<com.calnetia.manager.http.Response<Object>> call, Response<com.calnetia.manager.http.Response<Object>> response) {
                Log.e("raw", response.raw() + "");
                if (response.body() != null && response.body().isSuccess()) {
                    // saveCountJob dismisses the progress dialog and closes the screen, so nothing
                    // else runs on this path.
                    saveCountJob();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateJobActivity.this);
                    // The title prefers the server's message from the body and falls back to the
                    // HTTP status message when there is no body; appending "" turns a null message
                    // into the text "null".
                    builder.setTitle((response.body() != null ? response.body().getMessage() : response.message()) + "");
                    final CharSequence[] items = {dashboard_language.getOK()};
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == 0) {
                                pd.dismiss();
                                dialogInterface.dismiss();
                            }
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }
            }

            // A transport failure dismisses the progress dialog and shows the connectivity message
            // as a toast; the screen stays open for another try.
            @Override
            public void onFailure(Call<com.calnetia.manager.http.Response<Object>> call, Throwable t) {

                pd.dismiss();
                Toast.makeText(getApplicationContext(), dashboard_language.getInternetConnection(), Toast.LENGTH_SHORT).show();
                Log.d("MainActivity", "" + t.toString());
                Log.e("raw", t.getLocalizedMessage());
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected; the lookup is made
     * twice, once for the null check and once for isConnected.
     */
    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
