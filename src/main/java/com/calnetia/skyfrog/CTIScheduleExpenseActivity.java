/*
 * Lets a user record expenses for one schedule of a job. It lists the stored expense rows, adds
 * new ones from a spinner of expense types and an amount field, and shows two running totals. Job
 * and schedule identifiers arrive as intent extras and key both the list read and each new row. A
 * slip photo can be attached to a row: a caller invokes TakePhoto, the camera app writes into a
 * temporary file, and onActivityResult encodes that file, stores it on the row and refreshes the
 * list. The toolbar leads either to signing or to saving the schedule's expenses, depending on
 * whether this is the current schedule.
 */
package com.calnetia.skyfrog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.adapter.CTIScheduleExpenseAdapter;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.dialog.ExpenseSlipDetailDialog;
import com.calnetia.model.LoginModel;
import com.calnetia.model.QualityImage;
import com.calnetia.model.cti.CTIScheduleExpenseModel;
import com.calnetia.repository.CTIRepository;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.ScheduleUtils;
import com.calnetia.utils.CalnetiaWS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CTIScheduleExpenseActivity extends AppCompatActivity {

    Spinner sp;
    EditText editAmount;
    Button add;
    private Toolbar toolbar;
    private CTIScheduleExpenseAdapter adapter ;
    RecyclerView recyclerView;
    String jobid ;
    String scheduleId;
    int scheduleNo;
    /**
     * Holds the most recently created instance; it is assigned at the end of onCreate so code
     * outside this class can reach RefreshSummary and TakePhoto.
     */
    public static CTIScheduleExpenseActivity expActivity;
    TextView tvAdvanceCost;
    TextView tvTotal;
    /**
     * Set from the temp file in createImageFile and reset to null when the camera is cancelled.
     */
    Uri mCapturedImageURI;
    /**
     * Absolute path of the file the camera app writes to; onActivityResult reads the photo back
     * from this path, so it is saved and restored across recreation.
     */
    String currentPhotoPath;
    /**
     * Job, schedule and expense code of the row awaiting a photo, set only once a temp file
     * exists, and used by onActivityResult to pick the row to update.
     */
    String img_jobno;
    String img_sch_id;
    String img_exp_code;
    /**
     * Request codes that let onActivityResult tell a camera result from a signing result.
     */
    int TAKE_PICTURE = 300;
    int SINGLE_SIGN = 301;
    Boolean isComplete;
    Boolean isCurrentSchedule;
    Boolean isLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cti_schedule_expense);

        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("ค่าใช้จ่าย");

        jobid = getIntent().getStringExtra("JOBID");
        scheduleId = getIntent().getStringExtra("SCHEDULE_ID");
        // Defaults to -1 when the caller passes no schedule number; it is only forwarded to the
        // signing screen.
        scheduleNo = getIntent().getIntExtra("SCHEDULE_NO",-1);
        isComplete = getIntent().getBooleanExtra("IS_COMPLETE",false);
        isCurrentSchedule = getIntent().getBooleanExtra("IS_CURRENT", false);
        isLast = getIntent().getBooleanExtra("IS_LAST",false);
        // Restores the pending photo target when the activity is rebuilt while the camera app is
        // open, so the result still reaches the right file and row.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
            img_jobno = savedInstanceState.getString("img_jobno");
            img_sch_id = savedInstanceState.getString("img_sch_id");
            img_exp_code = savedInstanceState.getString("img_exp_code");
        }
        add = findViewById(R.id.button1);
        editAmount = findViewById(R.id.editText1);
        sp = findViewById(R.id.spinner1 );

        recyclerView = findViewById(R.id.rvList);
        tvAdvanceCost = findViewById(R.id.tvAdvanceCost);
        tvTotal = findViewById(R.id.tvTotal);

        CTIRepository ctiRepo = new CTIRepository(getApplicationContext());
        // Loads the stored expense rows for this job and schedule; the same list seeds the adapter
        // and the initial totals.
        List<CTIScheduleExpenseModel> list = ctiRepo.GetCost(jobid, scheduleId);

        RecyclerView rv = findViewById(R.id.rvList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CTIScheduleExpenseAdapter(CTIScheduleExpenseActivity.this, jobid, scheduleId, list, getSupportFragmentManager());
        rv.setAdapter(adapter);


        // Formats with grouping and at most two decimals, e.g. 1234.5 shows as "1,234.5" and 1000
        // as "1,000".
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        double advanceCost = 0;
        double total = 0;
        // The advance total sums each row's amount and the other total sums each row's actual
        // value.
        if (list.size() > 0){
            for(CTIScheduleExpenseModel model : list){
                advanceCost = advanceCost + model.getAmount();
                total = total + model.getActual();
            }
        }
        tvAdvanceCost.setText(formatter.format(advanceCost));
        tvTotal.setText(formatter.format(total));

        // Caps the amount field at 10 digits before the point and 2 after, via the inner filter
        // below.
        editAmount.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(10,2)});
        editAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    // Clear input with a leading zero followed by more digits, or a lone dot
                    Pattern leadingZero = Pattern.compile("^0\\d+");
                    Matcher leadingZeroMatch = leadingZero.matcher(editable.toString());
                    if(leadingZeroMatch.matches()) {
                        editable.clear();
                    }
                    if (editable.toString().equals(".")){
                        editable.clear();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        InitExpenseOption();

        // The first three branches reject "0", "" and "."; the latter two also reset the field to
        // "0", so a second tap without editing hits the "0" branch and is rejected again.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editAmount.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(CTIScheduleExpenseActivity.this, "ใส่จำนวนเงินไม่ถูกต้อง กรุณากรอกจำนวนค่าใช้จ่าย", Toast.LENGTH_SHORT).show();
                } else if (editAmount.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(CTIScheduleExpenseActivity.this, "ใส่จำนวนเงินไม่ถูกต้อง กรุณากรอกจำนวนค่าใช้จ่าย", Toast.LENGTH_SHORT).show();
                    editAmount.setText("0");
                }else if (editAmount.getText().toString().equalsIgnoreCase(".")){
                    Toast.makeText(CTIScheduleExpenseActivity.this, "ใส่จำนวนเงินไม่ถูกต้อง กรุณากรอกจำนวนค่าใช้จ่าย", Toast.LENGTH_SHORT).show();
                    editAmount.setText("0");
                }
                else {
                    // The spinner is backed by a cursor, so the selected item is the cursor
                    // positioned on the chosen expense type; with no rows it is null and nothing
                    // is added.
                    Cursor cursor = (Cursor) sp.getSelectedItem();
                    if (cursor == null) {
                        return;
                    }
                    // Both columns must exist in the expense-type rows, and U_ITEMNO must hold an
                    // integer for the parseInt below.
                    String itemNo = cursor.getString(cursor.getColumnIndex("U_ITEMNO")) ;
                    String itemName = cursor.getString(cursor.getColumnIndex("U_ITEMNAME")) ;

                    // The code keys the expense row and the server's line, so it is the time of
                    // this add in milliseconds, which no earlier add has.
                    long n = System.currentTimeMillis();

                    double amount = Double.parseDouble(editAmount.getText().toString());
                    String createDate = (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
                    String expCode = "EXP_" + String.valueOf(n);

                    CTIRepository ctiRepo = new CTIRepository(getApplicationContext());
                    // The trailing clause narrows the upsert to the row with this new code.
                    ctiRepo.UpsertCost(jobid, scheduleId,new CTIScheduleExpenseModel(expCode, Integer.parseInt(itemNo),itemName, 0, amount, createDate, "Expense","", ""), " AND Code = '"+expCode+"'");
                    // Re-reading through the adapter lets the totals below come from the refreshed
                    // rows rather than from this activity's original list.
                    adapter.RefreshData();

                    DecimalFormat formatter = new DecimalFormat("#,###.##");
                    tvAdvanceCost.setText(formatter.format(adapter.getAdvanceCost()));
                    tvTotal.setText(formatter.format(adapter.getTotalCost()));

                    // Cleared to an empty string, which the leading-zero and dot checks leave
                    // alone.
                    editAmount.setText("");


                }
            }
        });

        expActivity = this;

    }

    /**
     * Recomputes both totals from the adapter's current rows, for callers that change rows outside
     * the add button.
     */
    public void RefreshSummary(){
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        tvAdvanceCost.setText(formatter.format(adapter.getAdvanceCost()));
        tvTotal.setText(formatter.format(adapter.getTotalCost()));
    }

    /**
     * Public entry point for attaching a photo to one expense row; the result arrives later in
     * onActivityResult.
     */
    public void TakePhoto(String img_jobno, String img_schid, String img_exp_code) {
        dispatchTakePictureIntent(img_jobno, img_schid, img_exp_code);
    }

    private void InitExpenseOption() {
        // Reads every expense type from the content provider; the spinner shows U_ITEMNAME and the
        // add handler reads U_ITEMNO and U_ITEMNAME from the selected row.
        Cursor c = this.getContentResolver().query(SkyFrogProvider.EXP_CONTENT_URI, null, null, null, null);
        {
            int[] toViews = {android.R.id.text1};
            SimpleCursorAdapter itemList = new SimpleCursorAdapter(
                    this.getApplicationContext(),
                    R.layout.spinner_item,
                    c,
                    new String[]{"U_ITEMNAME"},
                    toViews,
                    c.getCount());
            itemList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp.setAdapter(itemList);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LoginModel loginModel = new LoginModel(this);
        // The receipt button appears only when the login settings enable it.
        if (loginModel.getReceiptAddrBtn()) {
            menu.add("Check")
                    .setIcon(R.drawable.ic_receipt)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        // The current schedule offers the move to signing; any other schedule offers a plain save.
        if(isCurrentSchedule){
            menu.add("Sign")
                    .setIcon(R.drawable.next)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }else{
            menu.add("Save")
                    .setIcon(R.drawable.ic_save_white)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPhotoPath", currentPhotoPath);
        outState.putString("img_jobno", img_jobno);
        outState.putString("img_sch_id", img_sch_id);
        outState.putString("img_exp_code", img_exp_code);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }else if(item.getTitle().equals("Check")){
            onActionCheckClick();
        }else if(item.getTitle().equals("Sign")){
            Intent signActivity = new Intent(getApplicationContext(), SingleSignActivity.class);
            signActivity.putExtra("JOBID", jobid);
            signActivity.putExtra("SCHEDULE_ID", scheduleId);
            signActivity.putExtra("SCHEDULE_NO", scheduleNo);
            signActivity.putExtra("IS_COMPLETE",isComplete);
            signActivity.putExtra("IS_CURRENT",isCurrentSchedule);
            signActivity.putExtra("IS_LAST",isLast);
            signActivity.putExtra("IS_SCHEDULE",true);
            signActivity.putExtra("STATUS_JOB","R");
            signActivity.putExtra("status_payment", false);
            signActivity.putExtra("intent_payment", "0");
            signActivity.putExtra("multileg", 0);
            signActivity.putExtra("EMPTYTONER", "N");
            signActivity.putExtra("EMPTYTONER_QTY", String.valueOf(0));


            // A successful result under SINGLE_SIGN makes onActivityResult close this screen too.
            startActivityForResult(signActivity, SINGLE_SIGN);
        }else if(item.getTitle().equals("Save")){
            ScheduleUtils su = new ScheduleUtils();
            // Hands the save to ScheduleUtils with a callback that does nothing further here.
            su.updateScheduleExpense(this, jobid, scheduleId,() -> {
                return null;
            });
        }
        return super.onOptionsItemSelected(item);
    }

    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
            // With 10 and 2 this builds "[0-9]{0,9}+((\.[0-9]{0,1})?)||(\.)?", which accepts up to
            // nine digits with an optional point and one decimal, an empty string, or a lone
            // point.
            mPattern=Pattern.compile("[0-9]{0,"+(digitsBeforeZero-1)+"}+((\\.[0-9]{0,"+(digitsAfterZero-1)+"})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The match runs on dest, the text as it stands before this edit; if that text fails
            // the pattern the inserted characters are dropped by returning "", otherwise null
            // keeps them as typed.
            Matcher matcher=mPattern.matcher(dest);
            if(!matcher.matches())
                return "";
            return null;
        }

    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly without the default back handling.
        this.finish();
    }

    private void onActionCheckClick(){
        ExpenseSlipDetailDialog dialog = new ExpenseSlipDetailDialog(jobid);
        dialog.show(getSupportFragmentManager(), "");
    }

    private void dispatchTakePictureIntent(String img_jobno, String img_schid, String img_exp_code)
    {
        Intent ints;
        ints = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Proceeds only if some installed app can handle the capture intent; otherwise the call
        // does nothing.
        if(ints.resolveActivity(getApplicationContext().getPackageManager()) != null){
            File imageFile = null;

            try
            {
                imageFile = createImageFile(img_jobno, img_schid, img_exp_code);
            } catch (IOException ex) {
                Log.e("dddddd", ex.getLocalizedMessage());
            }

            // The target row is recorded only when a file exists, so a failed file creation leaves
            // any earlier target untouched.
            if (imageFile != null)
            {
                this.img_jobno = img_jobno;
                this.img_sch_id = img_schid;
                this.img_exp_code = img_exp_code;

                // The camera writes into the temp file through a content URI granted by the
                // FileProvider authority named here.
                ints.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(),
                        "com.calnetia.pod.provider",
                        imageFile
                ));
                startActivityForResult(ints, TAKE_PICTURE);
            }
        }
    }

    private File createImageFile(String img_jobno, String img_schid, String img_exp_code) throws IOException
    {
        new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix ties the file to job, schedule and expense; createTempFile then appends
        // random digits before ".jpg", e.g. "EXPS-J1-S2-EXP_123-" plus digits.
        String image_file_name = "EXPS-"+img_jobno+"-"+img_schid+"-"+img_exp_code+"-";
        SharedPreferences camera_pref = getApplicationContext().getSharedPreferences("CAMERA_EXPENSE", 0);
        File image = null;

        try
        {
            // Removes slashes so identifiers containing "/" cannot form subdirectories in the file
            // name.
            image_file_name = image_file_name.replace("/","");
        } catch (Exception e)
        {
            e.toString();
        }

        // Files go into the fixed image folder from ConstanstURL, which must already exist for
        // createTempFile to succeed.
        File storage_dir = new File(ConstanstURL.pathIMG);
        image = File.createTempFile(image_file_name, ".jpg", storage_dir);

        mCapturedImageURI = Uri.fromFile(image);
        // Records the file in the CAMERA_EXPENSE preferences; onActivityResult later reads
        // "filepath" from there as the stored image path.
        SharedPreferences.Editor editor = camera_pref.edit();
        editor.putString("filepath", image.getAbsolutePath());
        editor.putString("takephoto", "N");
        editor.putString("filename", image_file_name);
        editor.commit();


        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode,resultCode,data);
        if (requestCode == TAKE_PICTURE)
        {
            if (resultCode == RESULT_OK)
            {
                // Decoding, compressing and encoding run off the UI thread, and only the list
                // refresh returns to it.
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        File mFilePhoto = new File(currentPhotoPath);

                        Bitmap bitmap1 = null;
                        try {
                            bitmap1 = CalnetiaWS.decodeFile(mFilePhoto);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        QualityImage qualityImage = new QualityImage(CTIScheduleExpenseActivity.this);
                        // JPEG quality comes from the user's image quality setting.
                        bitmap1.compress(Bitmap.CompressFormat.JPEG,qualityImage.getItemQuality(), stream);

                        byte[] byteArray = stream.toByteArray();
                        // The Base64 text and the file path are both stored on the row.
                        String mPhoto = Base64.encodeToString(byteArray,Base64.DEFAULT);

                        SharedPreferences camera_pref = getApplicationContext().getSharedPreferences("CAMERA_EXPENSE", 0);
                        String path_IMG_TH = camera_pref.getString("filepath", "");

                        CTIRepository ctiRepo = new CTIRepository(getApplicationContext());
                        ctiRepo.UpdatePhoto(img_jobno, img_sch_id, img_exp_code, mPhoto, path_IMG_TH);

                        // Asks the media scanner to index the new file so it shows in galleries.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(mFilePhoto);

                        mediaScanIntent.setData(contentUri);
                        getApplicationContext().sendBroadcast(mediaScanIntent);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                adapter.RefreshData();
                            }
                        });
                    }
                }).start();


            }
            else if (resultCode == RESULT_CANCELED)
            {
                // A cancelled capture clears the stored file details so no stale path is reused.
                mCapturedImageURI = null;
                SharedPreferences camera_pref = getApplicationContext().getSharedPreferences("CAMERA_EXPENSE", 0);

                SharedPreferences.Editor editor = camera_pref.edit();
                editor.putString("filepath", "");
                editor.putString("takephoto", "N");
                editor.putString("filename", "");
                editor.commit();
            }
        }else if (resultCode == RESULT_OK){
            finish();
        }
    }

}
