/*
 * Builds a return-job payload from a form, posts it to a web service, and on success updates the
 * local job table and closes the screen. onCreate wires the views, puts one generated job number
 * into the job spinner, loads customers from the local jobh_table and starts two network loads,
 * one for the item catalogue and one for units. Picking a customer reloads the pickup and delivery
 * spinners, and the spinner listeners write into the shared customerBean, pickupBean and Shipping
 * fields. The create button combines those beans with the reference fields, the dates and the item
 * list. An add-item dialog, which can open an item-search dialog, appends rows to listItemAdapter,
 * and a successful post ends in saveCountJob.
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
import com.calnetia.adapter.GetBPCodeAdapter;
import com.calnetia.adapter.GetJobNoAdapter;
import com.calnetia.adapter.GetPointDAdapter;
import com.calnetia.adapter.GetPointRAdapter;
import com.calnetia.adapter.ItemCreateJobRepateAdapter;
import com.calnetia.adapter.SerachItemNewAdapter;
import com.calnetia.adapter.SpinnerUntiAdapter;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.fragment.PaymentNewCashFragment;
import com.calnetia.language.Dashboard_Language;
import com.calnetia.language.Main_Login_Language;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.manager.http.HttpWebManager2;
import com.calnetia.model.CTranModel;
import com.calnetia.model.GetBPCode;
import com.calnetia.model.GetItemModel;
import com.calnetia.model.GetJobModel;
import com.calnetia.model.GetPoint;
import com.calnetia.model.UnitsModel;
import com.calnetia.model.dao.CreateJobRepate;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewCreateJobActivity extends AppCompatActivity {

    private Toolbar toolbar;
    Dashboard_Language dashboard_language;
    /**
     * Static, so the fetched item catalogue lives at class level and every instance shares it.
     * gettItem clears and refills it from a network callback, and the search dialog in showDialog
     * reads entries from it by tapped position.
     */
    public static List<GetItemModel.DatasBean> itemList = new ArrayList<>();
    Spinner sp_job, sp_customer_new, sp_pickup_point,sp_delivery;
    TextView txt_pickup_date, txt_delivery_due_date,dt_pick_date,dt_jobStatus,dt_delivery_due_date;
    EditText dt_remark;
    ImageView img_add;
    ProgressDialog pd;
    String strDate;
    Button btn_create_job;
    SimpleDateFormat dateFormat;
    /**
     * Random four-digit suffix drawn once in onCreate. Both the spinner entry built by getJobId
     * and the job number built by the create button append this same value.
     */
    int result;
    private int mYear, mMonth, mDay; // init date
    private int mHour, mMinute; // init time
    RecyclerView recy_item;
    SpinnerUntiAdapter spinnerUntiAdapter;
    ItemCreateJobRepateAdapter adapter;
    /**
     * jonIdSelect is the job id last chosen in sp_job and is the key saveCountJob updates. idUnit
     * holds the value of the unit last picked in the add-item dialog. itemCode is set when a row
     * is tapped in the search dialog.
     */
    String mTime2,mTime1,jonIdSelect,customer_point,itemCode,customerCode,idUnit;
    ArrayList<GetJobModel> listJob = new ArrayList<>();
    List<GetBPCode.DatasBean> listCustom = new ArrayList<>();
    List<GetPoint.DatasBean> listPickupPoint = new ArrayList<>();
    List<GetPoint.DatasBean> listDilveryPoint = new ArrayList<>();
    /**
     * Backs the item RecyclerView and is also handed to the payload as its item list. Adding a row
     * in the add dialog or deleting one through the adapter callback therefore changes what is
     * sent.
     */
    ArrayList<CreateJobRepate.ItemsBean> listItemAdapter = new ArrayList<>();
    ArrayList<UnitsModel.DatasBean> listUnits = new ArrayList<>();
    GetJobNoAdapter getJobNoAdapter;
    GetBPCodeAdapter getBPCodeAdapter;
    GetPointRAdapter getPointRAdapter;
    GetPointDAdapter getPointDAdapter;
    /**
     * These three beans are created once per activity and overwritten by the customer, pickup and
     * delivery spinner listeners. The create button attaches the same instances to each payload,
     * so they carry whatever was selected last.
     */
    CreateJobRepate.CustomerBean customerBean = new CreateJobRepate.CustomerBean();
    CreateJobRepate.PickupBean pickupBean = new CreateJobRepate.PickupBean();
    CreateJobRepate.ShippingBean Shipping = new CreateJobRepate.ShippingBean();
    /**
     * Assigned further down in onCreate. The time-field click handlers read these fields only when
     * tapped, by which time both have been set.
     */
    TimePickerDialog.OnTimeSetListener mOnTimeSetListener,mOnTimeSetListener2;
    TextView txt_no,txt_description,txt_quanity,txt_delete;
    EditText dt_ref1,dt_ref2,dt_ref3,dt_ref4,dt_ref5,dt_ref6,
            dt_ref7,dt_ref8,dt_ref9,dt_ref10,dt_ref11,dt_ref12;
    TextView lable_ref1,lable_ref2,lable_ref3,lable_ref4,lable_ref5,lable_ref6,
            lable_ref7,lable_ref8,lable_ref9,lable_ref10,lable_ref11,lable_ref12;
    LinearLayout la_r_pick_date,la_d_pick_date;
    private SettingJob_Language settingJob_language;
    int countJob;
    /**
     * Running counter for item numbers in the add dialog. It only grows, so numbers freed by
     * deleting a row are not reused.
     */
    int countNoItem = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_create_job);

        dashboard_language = new Dashboard_Language(this.getApplicationContext());
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(dashboard_language.getCreateReturnJob());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Random your_num = new Random();
        // nextInt(9000) yields 0 to 8999, and adding 1000 gives 1000 to 9999. For example, a draw
        // of 3821 becomes 4821, so the suffix always has four digits.
        result = your_num.nextInt(9000) + 1000;

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewCreateJobActivity.this.finish();
            }
        });

        // One progress dialog serves the whole send path. It is shown just before createJob and
        // dismissed by saveCountJob, by the failure callback, or by the OK entry of either error
        // dialog.
        pd = new ProgressDialog(this);
        pd.setMessage(dashboard_language.getSending());

        settingJob_language = new SettingJob_Language(this.getApplicationContext());

        sp_job = findViewById(R.id.sp_job);
        dt_jobStatus = findViewById(R.id.dt_jobStatus);
        sp_customer_new = findViewById(R.id.sp_customer_new);
        sp_pickup_point = findViewById(R.id.sp_pickup_point);
        dt_pick_date = findViewById(R.id.dt_pick_date);
        txt_pickup_date = findViewById(R.id.txt_pickup_date);
        sp_delivery = findViewById(R.id.sp_delivery);
        dt_delivery_due_date = findViewById(R.id.dt_delivery_due_date);
        txt_delivery_due_date = findViewById(R.id.txt_delivery_due_date);
        dt_remark = findViewById(R.id.dt_remark);
        img_add = findViewById(R.id.img_add);
        btn_create_job = findViewById(R.id.btn_create_job);
        recy_item = findViewById(R.id.recy_item);
        // Locale.ENGLISH keeps the yyyy-MM-dd digits in ASCII whatever the device locale is.
        // strDate, today's date, seeds both date fields below.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        strDate = dateFormat.format(new Date());

        txt_no = findViewById(R.id.txt_no);
        txt_description = findViewById(R.id.txt_description);
        txt_quanity = findViewById(R.id.txt_quanity);
        txt_delete = findViewById(R.id.txt_delete);

        txt_description.setText(dashboard_language.getDescription());
        txt_quanity.setText(dashboard_language.getQTY());
        txt_delete.setText(dashboard_language.getDelete());

        dt_ref1 = findViewById(R.id.dt_ref1);
        dt_ref2 = findViewById(R.id.dt_ref2);
        dt_ref3 = findViewById(R.id.dt_ref3);
        dt_ref4 = findViewById(R.id.dt_ref4);
        dt_ref5 = findViewById(R.id.dt_ref5);
        dt_ref6 = findViewById(R.id.dt_ref6);
        dt_ref7 = findViewById(R.id.dt_ref7);
        dt_ref8 = findViewById(R.id.dt_ref8);
        dt_ref9 = findViewById(R.id.dt_ref9);
        dt_ref10 = findViewById(R.id.dt_ref10);
        dt_ref11 = findViewById(R.id.dt_ref11);
        dt_ref12 = findViewById(R.id.dt_ref12);

        la_r_pick_date = findViewById(R.id.la_r_pick_date);
        la_d_pick_date = findViewById(R.id.la_d_pick_date);

        lable_ref1 = findViewById(R.id.lable_ref1);
        lable_ref2 = findViewById(R.id.lable_ref2);
        lable_ref3 = findViewById(R.id.lable_ref3);
        lable_ref4 = findViewById(R.id.lable_ref4);
        lable_ref5 = findViewById(R.id.lable_ref5);
        lable_ref6 = findViewById(R.id.lable_ref6);
        lable_ref7= findViewById(R.id.lable_ref7);
        lable_ref8 = findViewById(R.id.lable_ref8);
        lable_ref9 = findViewById(R.id.lable_ref9);
        lable_ref10 = findViewById(R.id.lable_ref10);
        lable_ref11 = findViewById(R.id.lable_ref11);
        lable_ref12 = findViewById(R.id.lable_ref12);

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

        // Order matters here: getJobId must fill listJob before getJob hands that list to the
        // spinner adapter. getCustomer queries the database synchronously and binds its spinner.
        // The two gett calls only enqueue requests and return at once, filling their lists later.
        getJobId();
        getJob();
        getCustomer();
        gettItem();
        gettUnits();

        // Initial times are zero-padded 24-hour HH:mm in the device locale; five past nine in the
        // morning shows as 09:05.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String time = sdf.format(new Date());
        txt_pickup_date.setText(time);
        txt_delivery_due_date.setText(time);

        // This status text is for display only. The payload's job status is set separately at send
        // time.
        dt_jobStatus.setText("Open");
        dt_pick_date.setText(strDate);
        dt_delivery_due_date.setText(strDate);

        txt_pickup_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current clock time, not on the time already shown in the
                // field.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker;
                // mOnTimeSetListener is read when the click fires, after onCreate has assigned it
                // a few lines below, so the picker receives a non-null listener.
                mTimePicker = new TimePickerDialog(NewCreateJobActivity.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth,mOnTimeSetListener, hour, minute, true);
                mTimePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mTimePicker.show();
            }
        });

        mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet (TimePicker view, int hourOfDay,int minute) {
                // Plain concatenation adds no zero padding. Hour 9 and minute 5 give "9:5", unlike
                // the padded HH:mm value set at startup, and this text is what goes into the
                // pickup due date.
                mTime1 = hourOfDay + ":" + minute;
                txt_pickup_date.setText(mTime1);
            }
        };

        txt_delivery_due_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(NewCreateJobActivity.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth,mOnTimeSetListener2, hour, minute, true);
                mTimePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mTimePicker.show();
            }
        });

        mOnTimeSetListener2 = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Same unpadded hour:minute form as the pickup time; hour 14 and minute 7 give
                // "14:7" for the delivery due date.
                mTime2 = hourOfDay + ":" + minute;
                txt_delivery_due_date.setText(mTime2);
            }
        };

        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog();
            }
        });

        btn_create_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The job number is rebuilt from the date read at click time plus the suffix drawn
                // in onCreate, giving R_, then yyyy-MM-dd, then _ and the suffix. This is the same
                // pattern getJobId used for the spinner entry.
                String toGetDate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
                String HHID = DeviceUtils.getInstance().getHHID() ;
                String companyID = DeviceUtils.getInstance().getCompanyID();

                CreateJobRepate jobRepate = new CreateJobRepate();

                jobRepate.setCompanyID(companyID);
                jobRepate.setJobNo("R_"+toGetDate2+"_"+result);
                // Fixed codes that every job from this screen is sent with; none of them comes
                // from user input.
                jobRepate.setJobType("9");
                jobRepate.setJobStatus("B");

                // Each of the twelve reference fields is copied as typed. An untouched field sends
                // an empty string.
                jobRepate.setRef1(dt_ref1.getText().toString());
                jobRepate.setRef2(dt_ref2.getText().toString());
                jobRepate.setRef3(dt_ref3.getText().toString());
                jobRepate.setRef4(dt_ref4.getText().toString());
                jobRepate.setRef5(dt_ref5.getText().toString());
                jobRepate.setRef6(dt_ref6.getText().toString());
                jobRepate.setRef7(dt_ref7.getText().toString());
                jobRepate.setRef8(dt_ref8.getText().toString());
                jobRepate.setRef9(dt_ref9.getText().toString());
                jobRepate.setRef10(dt_ref10.getText().toString());
                jobRepate.setRef11(dt_ref11.getText().toString());
                jobRepate.setRef12(dt_ref12.getText().toString());


                jobRepate.setRemark(dt_remark.getText().toString());

                jobRepate.setLoadID(null);
                jobRepate.setHHID(HHID);
                jobRepate.setGroupID("1000");
                jobRepate.setAmount("0");
                jobRepate.setCreateBy("");

                // customerBean holds the last customer chosen in sp_customer_new. If the customer
                // list was empty, no selection ever fired and the bean was never filled.
                jobRepate.setCustomer(customerBean);

                // Each due date joins the date field and the time field with one space, so today's
                // date with the default 09:05 gives the date text, a space, then 09:05.
                pickupBean.setDueDate(dt_pick_date.getText().toString() +" "+ txt_pickup_date.getText().toString());
                Shipping.setDueDate(dt_delivery_due_date.getText().toString() + " "+txt_delivery_due_date.getText().toString());

                jobRepate.setPickup(pickupBean);
                jobRepate.setShipping(Shipping);
                jobRepate.setItems(listItemAdapter);

                // The payload is assembled before validation. If Validate fails, nothing is sent
                // and the toast raised inside Validate is the only feedback.
                if (Validate()) {
                    // The connectivity check comes before pd.show, so the progress dialog appears
                    // only when a request is actually enqueued. Offline, a one-entry dialog is
                    // shown instead.
                    if (isNetworkAvailable(getApplicationContext())) {
                        Gson gson = new Gson();
                        pd.show();
                        createJob(jobRepate);
                        Log.e("create_job", gson.toJson(jobRepate) );
                        Log.e("create_job", gson.toJson(jobRepate) );
                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateJobActivity.this);
                        builder.setTitle(dashboard_language.getInternetConnection()); // Set the title of the dialog
                        // Populate the dialog with options
                        builder.setItems(new CharSequence[]
                                        {dashboard_language.getOK()},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog has a single entry, so index 0 is its OK
                                        // item.
                                        switch (which) {
                                            case 0:

                                                pd.dismiss();
                                                dialog.dismiss();
                                        }
                                    }
                                });
                        // Creates and displays the dialog
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }

            }
        });

        // The adapter is given listItemAdapter itself. The add dialog and the delete callback both
        // change this list and then notify the adapter.
        adapter = new ItemCreateJobRepateAdapter(listItemAdapter, this.getApplicationContext(),dashboard_language);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recy_item.setLayoutManager(mLayoutManager);
        recy_item.setItemAnimator(new DefaultItemAnimator());
        recy_item.setAdapter(adapter);

        // Starts another catalogue fetch. It clears itemList at once, and its response appends the
        // entries again.
        gettItem();
        // listUnits may still be empty here, because gettUnits fills it only when its network
        // callback arrives after onCreate returns.
        spinnerUntiAdapter = new SpinnerUntiAdapter(this.getApplicationContext(),listUnits);

        adapter.setOnItemClickListener(new ItemCreateJobRepateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {

                // The row is removed through the adapter and the whole list is refreshed. The
                // remaining items keep the item numbers they were given when added.
                adapter.removeItemAtPosition(position);
                adapter.notifyDataSetChanged();
            }

        });


        ContentResolver cr = this.getContentResolver();
        try {
            // Reads the point approvals table through the content provider and keeps only the
            // first row's U_CustomerID in customerCode. Any exception, such as from a failed
            // query, is caught and printed, and onCreate continues.
            final Cursor mCursort = cr.query(
                    SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null, null,
                    null, null);
            if (mCursort.getCount() > 0) {
                mCursort.moveToFirst();
                Log.e("dddddd", mCursort.getString(mCursort.getColumnIndex("U_CustomerID")));
                customerCode = mCursort.getString(mCursort.getColumnIndex("U_CustomerID"));
            }
            mCursort.close();

        } catch (Exception e) {
            e.printStackTrace();

        }

        // Tapping either date row opens the matching date picker. The time fields have their own
        // listeners above.
        la_r_pick_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerR();
            }
        });

        la_d_pick_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerD();
            }
        });
    }

    /**
     * Opens a date picker on today's date and writes the chosen date into dt_pick_date, which
     * later becomes the first half of the pickup due date.
     */
    public void showDatePickerR() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months are zero-based, so 1 is added. Only the month gets a
                        // leading zero: monthOfYear 2 writes "03", while day 7 stays "7" and day
                        // 12 stays "12".
                        if (monthOfYear + 1 < 10) {
                            dt_pick_date.setText(year + "-" + "0" + (monthOfYear + 1) + "-" + dayOfMonth);
                            Log.e("dtp1",year + "-" + "0" + (monthOfYear + 1) + "-" + dayOfMonth);
                        }else {
                            dt_pick_date.setText(year + "-" + ( monthOfYear + 1) + "-" + dayOfMonth);
                            Log.e("dtp1",year + "-" + ( monthOfYear + 1) + "-" + dayOfMonth);
                        }

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Same picker as showDatePickerR, but the result goes into dt_delivery_due_date for the
     * shipping due date.
     */
    public void showDatePickerD() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Same month handling as the pickup picker: monthOfYear 10 writes "11"
                        // with no padding, and monthOfYear 0 writes "01".
                        if (monthOfYear + 1 < 10) {
                            dt_delivery_due_date.setText(year + "-" + "0" + (monthOfYear + 1) + "-" + dayOfMonth);
                            Log.e("dtp2",year + "-" + "0" + (monthOfYear + 1) + "-" + dayOfMonth);
                        }else {
                            dt_delivery_due_date.setText(year + "-" + ( monthOfYear + 1) + "-" + dayOfMonth);
                            Log.e("dtp2",year + "-" + ( monthOfYear + 1) + "-" + dayOfMonth);
                        }

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * The checks run in order and return false at the first failure after showing a short toast.
     * Only the two time fields and the item count are tested here.
     */
    private boolean Validate() {

        if (TextUtils.isEmpty(txt_pickup_date.getText().toString()))
        {
            txt_pickup_date.setFocusable(true);
            Toast.makeText(this.getApplicationContext(), "กรอกวัน", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(txt_delivery_due_date.getText().toString()))
        {
            txt_delivery_due_date.setFocusable(true);
            Toast.makeText(this.getApplicationContext(), "กรอกวัน", Toast.LENGTH_SHORT).show();
            return false;
        }

        // At least one item row must be in listItemAdapter, the same list the payload sends.
        if (listItemAdapter.size() == 0)
        {
            Toast.makeText(this.getApplicationContext(), "เลือก Item", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Builds the job-number entry offered by sp_job, with pbCode "0" and an id made of R_, today's
     * yyyy-MM-dd, _ and the suffix. Each call appends one entry, and onCreate calls it once, so
     * the spinner holds a single job.
     */
    public void getJobId () {
        try {
            String toGetDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());

            GetJobModel getJobModel = new GetJobModel();
            getJobModel.setPbCode("0");
            getJobModel.setJobId("R_"+toGetDate+"_" + result);
            listJob.add(getJobModel);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("U_AddSource", e.getLocalizedMessage());
        }

    }

    /**
     * Runs only from the success branch of createJob. It starts the job update service, writes
     * countJob into COUNT_JOB on jobh rows whose U_JOBID equals jonIdSelect, then dismisses the
     * progress dialog, shows a toast and finishes the activity.
     */
    public void saveCountJob () {
        Log.e("countJob", ""+countJob );
        ServiceManager.getInstances().startUpdateJob();

        ContentResolver cr = getContentResolver();
        // jonIdSelect comes from the sp_job selection listener. It is placed between single quotes
        // in the where clause and passed with no selection arguments.
        String where = "U_JOBID = '" + jonIdSelect+"'";

        ContentValues values = new ContentValues();
        values.put("COUNT_JOB", countJob);
        cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values, where, null);

        pd.dismiss();
        Toast.makeText(getApplicationContext(),"สร้างใบงานสำเร็จ", Toast.LENGTH_SHORT).show();
        finish();

    }

    /**
     * Builds a fresh add-item dialog on each tap of img_add. It can open the search dialog to fill
     * its code and description, and its add button appends one ItemsBean to listItemAdapter.
     */
    private void showCustomDialog () {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_create_job);
        dialog.setTitle("Create Item");

        final EditText dt_item_code = dialog.findViewById(R.id.dt_item_code);
        final EditText dt_desc = dialog.findViewById(R.id.dt_desc);
        final EditText dt_count = dialog.findViewById(R.id.dt_count);
        Spinner sp_unit = dialog.findViewById(R.id.sp_unit);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btn_add = dialog.findViewById(R.id.btn_add);
        Button btn_select = dialog.findViewById(R.id.btn_select);

        dt_item_code.setHint(dashboard_language.getInputItem());
        btn_select.setText(dashboard_language.getChoose());

        dt_desc.setHint(dashboard_language.getDescription());
        dt_count.setHint(dashboard_language.getQTY());

        btn_cancel.setText(dashboard_language.getCancel());
        btn_add.setText(dashboard_language.getAdd());




        // The unit spinner reuses the adapter built in onCreate over listUnits. Its selection sets
        // the activity-level idUnit, which keeps its value from one dialog to the next.
        sp_unit.setAdapter(spinnerUntiAdapter);
        sp_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                    // Positions map straight onto listUnits. If no selection ever fires, idUnit
                    // stays null, the default for a String field, and that null goes into the
                    // item's unit.
                    idUnit = listUnits.get(i).getValue();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is bumped before the fields are checked, so a rejected attempt still
                // uses up a number. If the first tap fails and the second succeeds, the stored
                // item number is 2.
                countNoItem = countNoItem + 1;

                // Code, description and quantity must all be non-empty. The unit is not checked,
                // so the item takes whatever idUnit currently holds.
                if (!TextUtils.isEmpty(dt_item_code.getText().toString()) && !TextUtils.isEmpty(dt_desc.getText().toString())
                    && !TextUtils.isEmpty(dt_count.getText().toString())) {

                    CreateJobRepate.ItemsBean itemsBean = new CreateJobRepate.ItemsBean();

                    itemsBean.setItemNo(countNoItem);
                    itemsBean.setItemCode(dt_item_code.getText().toString());
                    itemsBean.setDescription(dt_desc.getText().toString());
                    // The quantity must parse as a whole number; Integer.parseInt throws
                    // NumberFormatException for text such as "1.5".
                    itemsBean.setQuantity(Integer.parseInt(dt_count.getText().toString()));
                    itemsBean.setReceiveQuantity(0);
                    itemsBean.setUnit(idUnit);
                    itemsBean.setWidth(0);
                    itemsBean.setLength(0);
                    itemsBean.setHeight(0);
                    itemsBean.setWeight(0);
                    itemsBean.setReference("");

                    // Appending to listItemAdapter updates the visible list and the list the
                    // payload will send in one step. The adapter is then told to redraw.
                    listItemAdapter.add(itemsBean);
                    adapter.notifyDataSetChanged();


                    dialog.dismiss();

                }else {
                    Toast.makeText(NewCreateJobActivity.this.getApplicationContext(), "กรุณากรอกข้อมูลให้ครบ", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // The two EditTexts are passed in so that tapping a search result can fill them directly.
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(dt_item_code,dt_desc);
            }
        });

        dialog.show();
    }

    /**
     * Opens a searchable list over itemList. Typing filters the adapter, and tapping a row copies
     * that item's code into et and its value into dt_desc, stores the code in itemCode, clears the
     * query and closes the dialog.
     */
    public void showDialog(final EditText et,final EditText dt_desc) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.view_dailog_country);
        dialog.setTitle("Title...");

        // The adapter is built over the static itemList. If no catalogue response has arrived yet,
        // the list is empty.
        final SerachItemNewAdapter mAdapter = new SerachItemNewAdapter(this.getApplication(),itemList);

        RecyclerView rv = dialog.findViewById(R.id.countryRecycler);
        final SearchView dt_search = (SearchView) dialog.findViewById(R.id.search);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView subject_name = dialog.findViewById(R.id.subject_name);

        subject_name.setText(dashboard_language.getChoose());
        dt_search.setQueryHint(dashboard_language.getInputItem());
        btn_cancel.setText(dashboard_language.getCancel());

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        rv.setLayoutManager(mLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(mAdapter);

        dt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.e("text_1", s);
                // The adapter is filtered on every keystroke. Submitting the query does nothing
                // extra, since onQueryTextSubmit returns false.
                mAdapter.filter(s);
                return false;
            }
        });

        // RecyclerTouchListener turns taps on the search list into onClick calls carrying the
        // tapped child's position.
        rv.addOnItemTouchListener(new RecyclerTouchListener(NewCreateJobActivity.this, rv,
                new PaymentNewCashFragment.ClickListener() {
                    public void onClick(View view, int index) {

                        // The tapped position is used as a direct index into itemList for the
                        // code, the description and the log line.
                        itemCode = itemList.get(index).getCode();
                        dt_desc.setText(itemList.get(index).getValue());
                        et.setText(itemList.get(index).getCode());
                        Log.e("cityCode", "" + itemList.get(index).getValue());
                        // The query is cleared without submitting, and focus is dropped before the
                        // dialog is dismissed.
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
     * Binds listJob to sp_job. The selection listener stores the chosen job id in jonIdSelect,
     * which saveCountJob later uses as its update key.
     */
    public void getJob () {
        getJobNoAdapter = new GetJobNoAdapter(this.getApplicationContext(), listJob);
        sp_job.setAdapter(getJobNoAdapter);
        sp_job.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                jonIdSelect = listJob.get(i).getJobId();
                Log.e("U_AddSource", listJob.get(i).getPbCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Loads customers from the local jobh_table and binds them to sp_customer_new. Selecting a
     * customer fills customerBean and reloads both point spinners for that customer's code.
     */
    public void getCustomer () {
        listCustom.clear();
        SkyFrogProvider.SkyFrogDatabaseHelper dbHelper;
        SQLiteDatabase sqlDB;

        dbHelper = new SkyFrogProvider.SkyFrogDatabaseHelper(getApplicationContext());
        sqlDB = dbHelper.getReadableDatabase();
        // GROUP BY U_BPCODE collapses the jobs into one row per customer code. U_BPNAME is a
        // non-aggregated column, so SQLite takes it from one row of each group.
        String query = "select * from jobh_table group by U_BPCODE";
        Log.e("QueryTest", query);
        try {

            Cursor mCursort = sqlDB.rawQuery(query, null);
            // An empty result leaves listCustom empty. The spinner then has no entries and its
            // selection listener never fires.
            if (mCursort.getCount() > 0) {
                mCursort.moveToFirst();
                do {
                    String codeBP = mCursort.getString(mCursort.getColumnIndex("U_BPCODE"));
                    String nameLoPoint= mCursort.getString(mCursort.getColumnIndex("U_BPNAME"));
                    Log.e("bpName", codeBP+":"+nameLoPoint);

                    GetBPCode.DatasBean bpCode = new GetBPCode.DatasBean ();
                    bpCode.setBpcode(codeBP);
                    bpCode.setBpname(nameLoPoint);
                    bpCode.setPoiid("");
                    bpCode.setPtype("");
                    bpCode.setAddress("");
                    listCustom.add(bpCode);

                } while (mCursort.moveToNext());

            }
            mCursort.close();
        } catch (Exception ext) {
            Log.d("Sort", ext.getMessage());
        }

        getBPCodeAdapter = new GetBPCodeAdapter (this.getApplicationContext(), listCustom);
        sp_customer_new.setAdapter(getBPCodeAdapter);
        sp_customer_new.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
                public void onItemSelected (AdapterView < ? > parent, View view,int position,long id){
                customer_point = listCustom.get(position).getBpname();
                getPickupPoiht(listCustom.get(position).getBpcode());
                getDeliveryPoiht(listCustom.get(position).getBpcode());


                CTranModel cTranModel = new CTranModel(getApplicationContext());
                cTranModel.getTrackingModel();
                customerBean.setCustomerCode(listCustom.get(position).getBpcode());
                customerBean.setCustomerName(listCustom.get(position).getBpname());
                customerBean.setAddress("");
                customerBean.setCustomerType("");
                customerBean.setTel("");
                customerBean.setFax("");
                customerBean.setLatitude("");
                customerBean.setLongitude("");
                customerBean.setRadiusError("");
                customerBean.setUpSert(false);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Collects the points linked to one customer. The first half pairs each job's source address
     * with U_RPOI, and the second pairs the destination address with U_DPOI. UNION drops duplicate
     * rows, so a point used by many jobs appears once, and each row becomes a GetPoint bean coded
     * from t1 and named from address.
     */
    public void getPickupPoiht (String customerId) {
        listPickupPoint.clear();
        SkyFrogProvider.SkyFrogDatabaseHelper dbHelper;
        SQLiteDatabase sqlDB;

        dbHelper = new SkyFrogProvider.SkyFrogDatabaseHelper(getApplicationContext());
        sqlDB = dbHelper.getReadableDatabase();
        String query = "select U_BPCODE AS 'bocode',U_AddSource AS 'address' , U_RPOI AS 't1' from jobh_table where U_BPCODE = ?" +
                " UNION " +
                " select U_BPCODE AS 'bocode',U_AddDesctination AS 'address' , U_DPOI AS 't1' from jobh_table where U_BPCODE = ?";
        Log.e("QueryTestRR", query);

        try {

            // the customer code is bound as a parameter for both halves of the union
            String[] args = new String[]{String.valueOf(customerId), String.valueOf(customerId)};
            // customerId is bound twice, once for each placeholder. String.valueOf turns a null
            // code into the text "null" rather than binding SQL NULL.
            Cursor mCursort = sqlDB.rawQuery(query, args);

            Log.e("QueryTestRR", mCursort.getCount()+"");
            if (mCursort.getCount() > 0) {
                mCursort.moveToFirst();
                do {
                    String codeBP = mCursort.getString(mCursort.getColumnIndex("t1"));
                    String nameLoPoint= mCursort.getString(mCursort.getColumnIndex("address"));
                    GetPoint.DatasBean bpCode = new GetPoint.DatasBean ();
                    bpCode.setPointCode(codeBP);
                    bpCode.setPointName(nameLoPoint);
                    bpCode.setAddress("");
                    bpCode.setLatitude("000.000");
                    bpCode.setLongitude("000.000");
                    bpCode.setBpcode("");
                    bpCode.setType("");

                    listPickupPoint.add(bpCode);
                    Log.e("QueryTestRR", nameLoPoint+": "+codeBP);

                } while (mCursort.moveToNext());

            }
            mCursort.close();
            // A new adapter is built on each customer change. The selection listener below is also
            // set again each time, replacing the previous one.
            getPointRAdapter = new GetPointRAdapter (this.getApplicationContext(), listPickupPoint);
            sp_pickup_point.setAdapter(getPointRAdapter);
        } catch (Exception ext) {
            Log.d("Sort", ext.getMessage());
        }

        sp_pickup_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected (AdapterView < ? > parent, View view,int position,long id){
            // The size check keeps an empty point list from being indexed. Only the code and name
            // are filled; the contact fields stay empty and notification is true.
            if (listPickupPoint.size() > 0) {
                pickupBean.setPointCode(listPickupPoint.get(position).getPointCode());
                pickupBean.setPointName(listPickupPoint.get(position).getPointName());
                pickupBean.setAddress("");
                pickupBean.setLatitude("");
                pickupBean.setLongitude("");
                pickupBean.setContactName("");
                pickupBean.setContactFullName("");
                pickupBean.setTel("");
                pickupBean.setEmail("");
                pickupBean.setNotification(true);
                pickupBean.setUpSert(false);
            }
            }

            @Override
            public void onNothingSelected (AdapterView < ? > parent){
            }
        });
    }

    /**
     * Runs the same union query as getPickupPoiht, so the delivery spinner offers the same set of
     * points. A selection fills the Shipping bean instead of pickupBean.
     */
    public void getDeliveryPoiht (String customerId) {
        listDilveryPoint.clear();
        SkyFrogProvider.SkyFrogDatabaseHelper dbHelper;
        SQLiteDatabase sqlDB;

        dbHelper = new SkyFrogProvider.SkyFrogDatabaseHelper(getApplicationContext());
        sqlDB = dbHelper.getReadableDatabase();
        String query = "select U_BPCODE AS 'bocode',U_AddSource AS 'address' , U_RPOI AS 't1' from jobh_table where U_BPCODE = ?" +
                " UNION " +
                " select U_BPCODE AS 'bocode',U_AddDesctination AS 'address' , U_DPOI AS 't1' from jobh_table where U_BPCODE = ?";
        Log.e("QueryTest", query);

        try {

            // the customer code is bound as a parameter for both halves of the union
            String[] args = new String[]{String.valueOf(customerId), String.valueOf(customerId)};
            Cursor mCursort = sqlDB.rawQuery(query, args);
            if (mCursort.getCount() > 0) {
                mCursort.moveToFirst();
                do {
                    String codeBP = mCursort.getString(mCursort.getColumnIndex("t1"));
                    String nameLoPoint= mCursort.getString(mCursort.getColumnIndex("address"));
                    Log.e("U_AddSourceU_AddSource", nameLoPoint+": "+codeBP);

                    GetPoint.DatasBean bpCode = new GetPoint.DatasBean ();
                    bpCode.setPointCode(codeBP);
                    bpCode.setPointName(nameLoPoint);
                    bpCode.setAddress("");
                    bpCode.setLatitude("000.000");
                    bpCode.setLongitude("000.000");
                    bpCode.setBpcode("");
                    bpCode.setType("");

                    listDilveryPoint.add(bpCode);

                } while (mCursort.moveToNext());

            }
            mCursort.close();

            getPointDAdapter = new GetPointDAdapter (this.getApplicationContext(), listDilveryPoint);
            sp_delivery.setAdapter(getPointDAdapter);
        } catch (Exception ext) {
            Log.d("Sort", ext.getMessage());
        }

        sp_delivery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected (AdapterView < ? > parent, View view,int position,long id){
                if (listPickupPoint.size() > 0) {
                    Shipping.setPointCode(listDilveryPoint.get(position).getPointCode());
                    Shipping.setPointName(listDilveryPoint.get(position).getPointName());
                    Shipping.setAddress("");
                    Shipping.setLatitude("");
                    Shipping.setLongitude("");
                    Shipping.setContactName("");
                    Shipping.setContactFullName("");
                    Shipping.setTel("");
                    Shipping.setEmail("");
                    Shipping.setNotification(true);
                    Shipping.setUpSert(false);
                }
            }

            @Override
            public void onNothingSelected (AdapterView < ? > parent){
            }
        });
    }

    /**
     * Clears listUnits, then asks the service for units. On a successful response, each returned
     * id and value is copied into a new bean and appended. A failure leaves the list empty, and
     * the add dialog's unit spinner then has nothing to choose.
     */
    public void gettUnits () {
        listUnits.clear();
         HttpWebManager2 httpWebManager2 = new HttpWebManager2();
        httpWebManager2.getService().GetUnits().enqueue(new Callback<UnitsModel>() {
            @Override
            public void onResponse(Call<UnitsModel> call, Response<UnitsModel> response) {
                // isSuccessful is true only for 2xx status codes. Any other status skips the loop,
                // so listUnits stays empty.
                if (response.isSuccessful()) {
                    for (int i=0; i<response.body().getDatas().size();i++) {
                        UnitsModel.DatasBean datasBean = new UnitsModel.DatasBean();
                        datasBean.setId(response.body().getDatas().get(i).getId());
                        datasBean.setValue(response.body().getDatas().get(i).getValue());
                        listUnits.add(datasBean);
                    }


                }
            }

            @Override
            public void onFailure(Call<UnitsModel> call, Throwable t) {

            }
        });

    }

    /**
     * Same pattern as gettUnits, filling the static itemList with each item's code and value. Both
     * onCreate calls clear the list first and append on their own response.
     */
    public void gettItem () {
        itemList.clear();
        HttpWebManager2 httpWebManager2 = new HttpWebManager2();
        httpWebManager2.getService().GetItem().enqueue(new Callback<GetItemModel>() {
            @Override
            public void onResponse(Call<GetItemModel> call, Response<GetItemModel> response) {
                if (response.isSuccessful()) {
                    for (int i=0; i<response.body().getDatas().size();i++) {
                        GetItemModel.DatasBean datasBean = new GetItemModel.DatasBean();
                        datasBean.setCode(response.body().getDatas().get(i).getCode());
                        datasBean.setValue(response.body().getDatas().get(i).getValue());
                        itemList.add(datasBean);
                    }


                }
            }

            @Override
            public void onFailure(Call<GetItemModel> call, Throwable t) {

            }
        });

    }

    /**
     * Posts the payload to the service. Success needs a non-null body that reports isSuccess, and
     * then saveCountJob runs. Any other response shows a one-entry dialog, and a transport failure
     * dismisses the progress dialog and shows a toast.
     */
    private void createJob (CreateJobRepate jobRepate) {
        new Main_Login_Language(this);
        HttpWebManager2 httpWebManager2 = new HttpWebManager2();
        httpWebManager2.getService().createJobRepate(jobRepate).enqueue(new Callback<com.calnetia.manager.http.Response<Object>>() {
            @Override
            public void onResponse(Call<com.calnetia.manager.http.Response<Object>> call, final Response<com.calnetia.manager.http.Response<Object>> response) {
                Log.e("raw",response.raw()+"");
                // A missing body, as on a non-2xx status, is handled as a rejection.
                if (response.body() != null && response.body().isSuccess()) {


                    saveCountJob();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateJobActivity.this);
                    // With a body present, the server's message becomes the title. Without one,
                    // the HTTP status is shown, such as 500.
                    builder.setTitle("" + (response.body() != null ? response.body().getMessage() : response.code())); // Set the title of the dialog
                    // Populate the dialog with options
                    builder.setItems(new CharSequence[]
                                    {dashboard_language.getOK()},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            // OK closes both the progress dialog and this dialog,
                                            // leaving the form as it was so the user can send
                                            // again.
                                            pd.dismiss();
                                            dialog.dismiss();
                                    }
                                }
                            });
                    // Creates and displays the dialog
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }


            }


            @Override
            public void onFailure(Call<com.calnetia.manager.http.Response<Object>> call, Throwable t) {
                Log.d("MainActivity", t + "");
                Log.d("call", call + "");
                // Network errors and exceptions while sending or parsing land here. Progress is
                // dismissed and the connection toast is shown; the form stays open.
                pd.dismiss();
                Toast.makeText(getApplicationContext(), dashboard_language.getInternetConnection(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    // check whether a network connection is up
    public boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports itself connected. With no
        // active network, the first test fails and the second call is skipped.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivity.getActiveNetworkInfo() != null && connectivity
                .getActiveNetworkInfo().isConnected());
    }

    /**
     * Adapts raw touches on a RecyclerView into click and long-click callbacks that carry the
     * child position, using a GestureDetector to tell taps from long presses.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private PaymentNewCashFragment.ClickListener clickListener;

        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final PaymentNewCashFragment.ClickListener clickListener) {

            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes gestureDetector.onTouchEvent return true on the up
                    // event of a single tap. That true result is what onInterceptTouchEvent waits
                    // for before calling onClick.
                    return true;
                }

                @Override

                public void onLongPress(MotionEvent e) {
                    // Long presses are reported from the detector's own callback, for whichever
                    // child lies under the press point. They do not depend on the intercept
                    // method's return value.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recycleView.getChildPosition(child));
                    }

                }

            });

        }

        @Override

        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every event seen here is fed to the detector so it can follow the whole down-to-up
            // sequence. Only when it reports a tap over a child is onClick called with that
            // child's position.
            View child = rv.findChildViewUnder(e.getX(), e.getY());

            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {

                clickListener.onClick(child, rv.getChildPosition(child));

            }

            // Returning false leaves the event stream with the RecyclerView, so scrolling keeps
            // working and this listener's onTouchEvent is not called.
            return false;

        }

        @Override

        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override

        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
