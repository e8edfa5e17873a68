/*
 * Records one refuelling entry. On start it fetches fuel types, jobs, vehicle types and the last
 * mileage from a web service. It chains three spinners: choosing a fuel type fills the job list,
 * and choosing a job fills the vehicle list and the litre limit shown as limit/remaining. Odometer
 * and receipt photos are taken with the camera app into files whose path, name and taken flag live
 * in one SharedPreferences file per photo; the camera result and the later save both read these
 * back. Saving validates the form, inserts a row with both photos as Base64 JPEG plus location and
 * battery into a local content provider, starts the fuel update service and opens the history
 * list.
 */
package com.calnetia.skyfrog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.Option_Intent_Language;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.model.DateTime;
import com.calnetia.model.FuelTypeData;
import com.calnetia.model.JobNoWithType;
import com.calnetia.model.JobTypeFuel;
import com.calnetia.model.QualityImage;
import com.calnetia.model.VehicleTypeFuel;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.LOG;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Form state is shared between callbacks: the spinner and network callbacks write the selected
 * job, vehicle, fuel type, previous mileage and limits, and validateInput and saveData read them.
 */
public class AddFuelCTIActivity extends AppCompatActivity {
    /**
     * File Uris of the photo outputs; null means that slot has no photo, and validateInput refuses
     * to save while either is null.
     */
    Uri imageMileUri,imageFuelUri;
    /**
     * Request code for both photos, so currentImage decides which slot a result belongs to.
     */
    int TAKE_PICTURE = 200;
    /**
     * Names of the two SharedPreferences files; each holds the keys filepath, takephoto and
     * filename for its photo.
     */
    String CAMERA_FUEL = "CAMERA_FUEL";
    String CAMERA_MILE = "CAMERA_MILE";
    /**
     * View id of the image view whose photo is being taken; any value other than ivMile's id,
     * including the restored default 0, is handled as the receipt photo.
     */
    int currentImage;
    private Toolbar toolbar;
    /**
     * Target size in pixels of the scaled photos; getImageFromResult raises it to 800 by 600 when
     * the quality setting is 100, and nothing lowers it again.
     */
    public int longEdge = 640;
    public int shortEdge = 480;

    ImageView ivMile,ivBill;
    Spinner spinnerJobNo,spinnerFuelType,spinnerVehicleType;
    EditText etMile,etLiter,etPrice,etRemark;
    Button btnSave,btnClear;
    /**
     * jobNo is the job number of the selected job row and is written as U_JobNo; saveData reads
     * the photo file names from the preferences, not from these fields.
     */
    String jobNo = "",fileNameImageFuel = "",fileNameImageMile = "";
    Option_Intent_Language.FuelLanguage fuelLanguage;
    TextView tvMileImageTitle,tvBillImageTitle,tvPreviousMile,tvLimitFuel;
    /**
     * fuelLite holds the litre limit of the selected job or vehicle, or for isCalLateFuel vehicles
     * the value computed from mileage; lastMile is the server's previous mileage and is the lower
     * bound in checkValidMile.
     */
    Double fuelLite = 0.0,lastMile = 0.0;
    /**
     * Remaining litre allowance: a litre entry above it needs a remark, and it is saved as
     * U_FuelLimit.
     */
    double remainFuel = 0.0;
    /**
     * Full vehicle list from the server; vehicleTypeFuelListFilter holds the entries matching the
     * selected job, and its positions are the positions of spinnerVehicleType.
     */
    List<VehicleTypeFuel> vehicleTypeFuelList = new ArrayList<>();
    List<VehicleTypeFuel> vehicleTypeFuelListFilter = new ArrayList<>();
    List<JobTypeFuel> jobTypeFuelList = new ArrayList<>();
    /**
     * Positions here match the positions of spinnerJobNo; setSpinnerJobNo replaces and reorders
     * the list before it sets the adapter.
     */
    List<JobNoWithType> jobNoList = new ArrayList<>();
    VehicleTypeFuel vehicleType;
    JobTypeFuel jobTypeFuel;
    private ProgressDialog mProgressDialog;
    JobNoWithType jobNoWithType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cti_addfuel);
        initInstance();
        // Restored after initInstance so that a camera result delivered to a recreated activity
        // still finds the Uri of the file it wrote; without it getImageFromResult falls back to
        // the stored file name.
        if (savedInstanceState != null) {
            currentImage = savedInstanceState.getInt("currentImage", 0);
            imageMileUri = savedInstanceState.getParcelable("imageMileUri");
            imageFuelUri = savedInstanceState.getParcelable("imageFuelUri");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be destroyed while the camera app is in front, so the slot being shot
        // and both output Uris must survive recreation.
        outState.putInt("currentImage", currentImage);
        outState.putParcelable("imageMileUri", imageMileUri);
        outState.putParcelable("imageFuelUri", imageFuelUri);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow acts like back: it deletes both pending photo files and opens the
        // history list in place of returning to the previous screen.
        if (id == android.R.id.home) {
            clearImagePref(CAMERA_FUEL);
            clearImagePref(CAMERA_MILE);
            goToListHistoryFuel();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Pending photos are deleted first. goToListHistoryFuel already calls finish, and
        // super.onBackPressed then finishes the same activity.
        clearImagePref(CAMERA_FUEL);
        clearImagePref(CAMERA_MILE);
        goToListHistoryFuel();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Only camera results are handled. RESULT_OK scales and stores the photo, RESULT_CANCELED
        // clears the slot that was being shot, and any other result code is ignored.
        if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                getImageFromResult();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (currentImage == ivMile.getId()) {
                    setResultCancel(CAMERA_MILE);
                } else {//currentImage == ivBill.getId()
                    setResultCancel(CAMERA_FUEL);
                }
            }
        }
    }

    /**
     * setUpView must run before setActionBarTitle because the title comes from fuelLanguage, which
     * setUpView creates. The listeners are attached before getData so the spinners react when the
     * response sets their adapters.
     */
    private void initInstance(){
        checkConnection();
        setUpView();
        setActionBarTitle();
        setTextChangeListener();
        setOnClickListener();
        getData();
    }

    private void checkConnection(){
        // When offline an alert is shown, and dismissing it by any means opens the history list
        // and finishes; getData still sends its request.
        if(!Connectivity.isConnected()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("ไม่มีการเชื่อมต่ออินเตอร์เน็ต โปรดลองอีกครั้ง").setOnDismissListener(dialogInterface -> goToListHistoryFuel()).setPositiveButton("ตกลง", (dialogInterface, numberPicker) -> dialogInterface.dismiss());
            builder.show();
        }
    }

    private void setUpView(){
        ivMile = findViewById(R.id.ivMile);
        ivBill = findViewById(R.id.ivBill);
        spinnerJobNo = findViewById(R.id.spinnerJobNo);
        spinnerFuelType = findViewById(R.id.spinnerFuelType);
        spinnerVehicleType = findViewById(R.id.spinnerVehicleType);
        etMile = findViewById(R.id.etMile);
        etLiter = findViewById(R.id.etLiter);
        etPrice = findViewById(R.id.etPrice);
        etRemark = findViewById(R.id.etRemark);
        tvMileImageTitle = findViewById(R.id.tvMileImageTitle);
        tvBillImageTitle = findViewById(R.id.tvBillImageTitle);
        tvPreviousMile = findViewById(R.id.tvPreviousMile);
        tvLimitFuel = findViewById(R.id.tvLimitFuel);
        btnSave = findViewById(R.id.btnSave);
        btnClear = findViewById(R.id.btnClear);

        // All three number fields use the input filter class from AddFuelActivity, built with the
        // argument 2.
        etMile.setFilters(new InputFilter[]{new AddFuelActivity.DecimalDigitsInputFilter2(2)});
        etLiter.setFilters(new InputFilter[]{new AddFuelActivity.DecimalDigitsInputFilter2(2)});
        etPrice.setFilters(new InputFilter[]{new AddFuelActivity.DecimalDigitsInputFilter2(2)});
        fuelLanguage = new Option_Intent_Language.FuelLanguage(this);

        // The dialog cannot be cancelled, so the spinners stay out of reach until either network
        // callback hides it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);

        // Both fields start at "0.0" so that validateInput can parse tvPreviousMile even when the
        // server sends no last mileage.
        tvPreviousMile.setText("0.0");
        tvLimitFuel.setText("0.0");
    }

    private void setActionBarTitle(){
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(fuelLanguage.getTitleScreen());
    }

    private void setTextChangeListener(){
        // Only for isCalLateFuel vehicles: when the mileage field loses focus and the mileage
        // passes checkValidMile, the litre limit is recomputed from the distance driven.
        etMile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(vehicleType != null){
                    if(vehicleType.isCalLateFuel() && !hasFocus) {
                        if(checkValidMile()){
                            calculateFuel();
                        }
                    }
                }
            }
        });
        etMile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher passes its own field id so that the empty-field error appears on
                // that field.
                checkValidText(s,etMile.getId());
            }
        });
        etLiter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable v) {
                checkValidText(v,etLiter.getId());
            }
        });
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable v) {
                checkValidText(v,etPrice.getId());
            }
        });
    }

    /**
     * Fails with an error on the field when the mileage is empty or below lastMile; for example,
     * with lastMile 1200, an entry of 1150 is rejected and 1200 passes.
     */
    private boolean checkValidMile(){
        if(etMile.getText().toString().equals("")){
            etMile.setError(fuelLanguage.getWarnMileStr());
            return false;
        }else if(Double.parseDouble(etMile.getText().toString()) < lastMile ){
            etMile.setError("กรุณาตรวจสอบจำนวนไมล์ ระบุน้อยกว่าจำนวนไมล์ก่อนหน้า");
            return false;
        }
        return true;
    }

    private void checkValidText(Editable v,int idView) {
        // Clears a leading zero followed only by digits, such as "05"; "0" and "0.5" do not match.
        // Clearing inside afterTextChanged runs the watcher again with empty text, and that run
        // sets the error below.
        if (Pattern.compile("^0\\d+").matcher(v.toString()).matches()) {
            v.clear();
        }

        if (v.toString().equals(".")) {
            v.clear();
        }

        // Only the watched field receives an error, chosen by the id passed from its watcher.
        if(v.toString().equals("")){
            if (idView == etMile.getId()) {
                etMile.setError(fuelLanguage.getWarnMileStr());
            } else if (idView == etLiter.getId()){
                etLiter.setError(fuelLanguage.getWarnLiterStr());
            } else if (idView == etPrice.getId()){
                etPrice.setError(fuelLanguage.getWarnPricetStr());
            }
        }
    }

    private void setOnClickListener(){
        ivMile.setOnClickListener(view -> captureMileImage());
        ivBill.setOnClickListener(view -> captureBillImage());
        btnSave.setOnClickListener(view -> validateInput());
        btnClear.setOnClickListener(view -> clearInput());

        // Setting a new adapter makes a spinner report its first item as selected. One fuel type
        // choice therefore runs setSpinnerJobNo, the job spinner then runs setSpinnerVehicleType,
        // and the vehicle spinner then runs setVehicleData.
        spinnerFuelType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setSpinnerJobNo(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerVehicleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setVehicleData(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerJobNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setSpinnerVehicleType(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void getData(){
        // The progress dialog stays up until one of getTypeFuel's callbacks hides it.
        showProgressDialog();
        getTypeFuel();
    }

    private void getTypeFuel() {
        HttpWebManager3 service = new HttpWebManager3();
        // The request runs asynchronously through Retrofit. A response that is unsuccessful, has
        // isSuccess false or has null data only hides the dialog, which leaves every spinner empty
        // with no message.
        service.getService().GetUpdateFuelData().enqueue(new Callback<com.calnetia.manager.http.Response<FuelTypeData>>() {
            @Override
            public void onResponse(@NonNull Call<com.calnetia.manager.http.Response<FuelTypeData>> call, @NonNull retrofit2.Response<com.calnetia.manager.http.Response<FuelTypeData>> response) {
                hideProgressDialog();
               if(response.isSuccessful()){
                   if (response.body().isSuccess()) {
                       if (response.body().getDatas() != null) {
                           setAdapter(response);
                       }
                   }
               }
            }

            @Override
            public void onFailure(@NonNull Call<com.calnetia.manager.http.Response<FuelTypeData>> call,@NonNull Throwable t) {
                hideProgressDialog();
                Toast.makeText(AddFuelCTIActivity.this, "เกิดข้อผิดพลาดในการเชื่อมต่อ โปรดลองใหม่อีกครั้ง",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setAdapter(retrofit2.Response<com.calnetia.manager.http.Response<FuelTypeData>> response){
        // Each server list replaces its field only when non-empty. If no job types arrive, the
        // fuel type spinner gets no adapter, so no job or vehicle is ever selected.
        List<JobTypeFuel> jobTypeFuelList =  response.body().getDatas().getJobTypeFuelList();
        if(!jobTypeFuelList.isEmpty()) {
            this.jobTypeFuelList = jobTypeFuelList;
            setSpinnerFuelType();
        }

        List<VehicleTypeFuel> vehicleTypeFuelList = response.body().getDatas().getVehicleTypeFuelList();
        if(!vehicleTypeFuelList.isEmpty()) {
            this.vehicleTypeFuelList = vehicleTypeFuelList;
        }

        // When the last mileage is null, lastMile stays 0.0 and the label stays "0.0". Otherwise
        // the label shows the Float as text, and validateInput parses it back as the previous
        // mileage.
        Float lastMile = response.body().getDatas().getLastMileage();
        if(lastMile != null){
            this.lastMile = lastMile.doubleValue();
            tvPreviousMile.setText(String.valueOf(lastMile));
        }
    }

    private void setSpinnerFuelType() {
        // Spinner labels come from each item's toString, because ArrayAdapter uses that by
        // default.
        ArrayAdapter<JobTypeFuel> adapter = new ArrayAdapter<JobTypeFuel>(this, android.R.layout.simple_dropdown_item_1line, jobTypeFuelList);
        spinnerFuelType.setAdapter(adapter);
    }

    private void setSpinnerJobNo(int position){
        // jobNoList is the list object held by the chosen JobTypeFuel, so the reordering below
        // changes that job type's own list as well.
        jobTypeFuel = jobTypeFuelList.get(position);
        jobNoList = jobTypeFuelList.get(position).getJobList();
        if(jobNoList != null){
            if(!jobNoList.isEmpty()){
                // Looks up the locally stored job header with U_ACK = 'Y'; only the first such row
                // is used.
                Cursor c = getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI,null,"U_ACK = 'Y' ",null,null);
                if(c.getCount() > 0){
                    c.moveToFirst();
                    String result = c.getString(c.getColumnIndex("U_JOBID"));
                    // move the acknowledged job to the top of the list
                    for(int j = 0;j < jobNoList.size();j++){
                        if(result.equals(jobNoList.get(j).getJobNo())){
                            jobNoList.add(0,jobNoList.get(j));
                            jobNoList.remove(j + 1);
                            break;
                        }
                    }
                }

                // move the entry without a job number to the end of the list
                for(int j = 0;j < jobNoList.size();j++){
                    if(jobNoList.get(j).getJobNo().isEmpty()){
                        jobNoList.add(jobNoList.get(j));
                        jobNoList.remove(j);
                        break;
                    }
                }

                ArrayAdapter<JobNoWithType> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, jobNoList);
                spinnerJobNo.setAdapter(adapter);
            }else{
                showAlertDialog("คุณยังไม่ถูกมอบหมายงาน ไม่สามารถเพิ่มข้อมูลการเติมน้ำมันได้");
            }
        }else{
            showAlertDialog("คุณยังไม่ถูกมอบหมายงาน ไม่สามารถเพิ่มข้อมูลการเติมน้ำมันได้");
        }
    }

    private void setSpinnerVehicleType(int position) {
        // Matching rules: for a job with a JobTypeFuelId, a vehicle must match the job type, the
        // JobTypeFuelId and the route name, and the job type must be non-null. For a job without
        // one, an empty job number matches on the selected fuel type's id alone; any other job
        // number matches on that id plus the job type.
        jobNo = jobNoList.get(position).getJobNo();
        jobNoWithType = jobNoList.get(position);
        vehicleTypeFuelListFilter = new ArrayList<>();
        for(int i = 0;i < vehicleTypeFuelList.size();i++) {
            // These job-level checks do not depend on i, so for a given job either every vehicle
            // is tested or none is.
            if(jobNoWithType.getJobTypeFuelId() != null) {
                if (jobNoWithType.getJobType() != null) {
                    if (vehicleTypeFuelList.get(i).getJobType() == jobNoWithType.getJobType() &&
                            vehicleTypeFuelList.get(i).getJobTypeFuelId() == jobNoWithType.getJobTypeFuelId() &&
                            vehicleTypeFuelList.get(i).getRouteName().equals(jobNoWithType.getRouteName())) {
                        vehicleTypeFuelListFilter.add(vehicleTypeFuelList.get(i));
                    }
                }
            }else{
                if (jobNoWithType.getJobNo().equals("")) {
                    if (vehicleTypeFuelList.get(i).getJobTypeFuelId() == jobTypeFuel.getJobTypeFuelId()) {
                        vehicleTypeFuelListFilter.add(vehicleTypeFuelList.get(i));
                    }
                } else {
                    if (jobNoWithType.getJobType() != null) {
                        if (vehicleTypeFuelList.get(i).getJobTypeFuelId() == jobTypeFuel.getJobTypeFuelId() &&
                                vehicleTypeFuelList.get(i).getJobType() == jobNoWithType.getJobType()) {
                            vehicleTypeFuelListFilter.add(vehicleTypeFuelList.get(i));
                        }
                    }
                }
            }
        }
        // An empty filtered list gives an empty spinner with no selection callback, so vehicleType
        // keeps its earlier value, which is null before any vehicle was chosen.
        ArrayAdapter<VehicleTypeFuel> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, vehicleTypeFuelListFilter);
        spinnerVehicleType.setAdapter(adapter);
    }

    private void setVehicleData(int position) {
        vehicleType = vehicleTypeFuelListFilter.get(position);
        // isCalLateFuel vehicles show "0.0/0.0" and keep a zero allowance until calculateFuel runs
        // on the mileage. Other vehicles take the limit from the job first and from the vehicle
        // second.
        if(vehicleType != null && vehicleType.isCalLateFuel()) {
            tvLimitFuel.setText("0.0" + "/" + (0.0));
            fuelLite = vehicleType.getFuelLite();
            remainFuel = 0.0;
        }else{
            if(jobNoWithType != null && jobNoWithType.getFuelLite() != null) {
                fuelLite = jobNoWithType.getFuelLite();
            }else if(vehicleType != null && vehicleType.getFuelLite() != null) {
                fuelLite = vehicleType.getFuelLite();
            }

            if(fuelLite != null) {
                if(jobNoWithType != null && jobNoWithType.getTotalFuel() != null){
                    // Example: with a limit of 100 and a job total of 35, remainFuel is 65 and the
                    // label reads "100.0/65.0".
                    remainFuel =  fuelLite - jobNoWithType.getTotalFuel();
                }else{
                    remainFuel =  fuelLite;
                }
                tvLimitFuel.setText(fuelLite.toString() + "/" + remainFuel);
            }else{
                tvLimitFuel.setText("0.0");
            }
        }
    }

    private void calculateFuel(){
        // The limit is the distance since the last mileage divided by the vehicle's fuelLite. For
        // example, with lastMile 1000, mileage 1240 and fuelLite 12, the result is 240 / 12 =
        // 20.0, shown as "20.0/20.0", and this becomes the allowance.
        if(vehicleType.getFuelLite() != null) {
            if (!etMile.getText().toString().equals("")) {
                Double currentMile = Double.parseDouble(etMile.getText().toString());
                fuelLite = vehicleType.getFuelLite();
                fuelLite = (currentMile - lastMile) / fuelLite;
                remainFuel = fuelLite;
                tvLimitFuel.setText(fuelLite + "/" + remainFuel);
            }
        }
    }

    private void captureMileImage() {
        // Records the slot so the camera result is routed to the odometer photo.
        currentImage = ivMile.getId();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(CAMERA_MILE, Context.MODE_PRIVATE);
        File imagefile = new File(sharedPreferences.getString("filepath", "-"));
        // A photo already taken for this slot is deleted, and the image view is reset before a new
        // capture starts.
        if (imagefile.exists()) {
            ivMile.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.img_add_item));
            imagefile.delete();
            imageMileUri = null;
        }
        // Replaces the process VM policy with one built without any checks.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // A new name per capture (prefix, short date and five random characters) keeps earlier
        // files from being reused.
        fileNameImageMile = "refuel_mile" + DateTime.getInstance().getShotDate() + Utils.getRandomString(5) + ".jpg";
        try{
            File file = createImageFile(fileNameImageMile);
            imageMileUri = Uri.fromFile(file);
            // The path, a takephoto flag of "N" and the name are committed synchronously before
            // the camera starts, so getImageFromResult and saveData can find the file even if the
            // Uri fields are lost.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("filepath", file.getPath());
            editor.putString("takephoto", "N");
            editor.putString("filename", fileNameImageMile);
            editor.commit();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app gets a FileProvider content Uri for the file, while imageMileUri
            // keeps the file Uri that getImageFromResult reads. Any exception here ends silently
            // without starting the camera.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.calnetia.pod.provider", file));
            startActivityForResult(intent, TAKE_PICTURE);
        }catch (Exception e){
        }
    }

    private void captureBillImage() {
        // Same flow as captureMileImage, for the receipt slot and the CAMERA_FUEL preferences.
        currentImage = ivBill.getId();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(CAMERA_FUEL, Context.MODE_PRIVATE);
        File imagefile = new File(sharedPreferences.getString("filepath", "-"));
        if (imagefile.exists()) {
            ivBill.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.img_add_item));
            imagefile.delete();
            imageFuelUri = null;
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        fileNameImageFuel = "refuel" + DateTime.getInstance().getShotDate() + Utils.getRandomString(5) + ".jpg";
        try{
            File file = createImageFile(fileNameImageFuel);
            imageFuelUri = Uri.fromFile(file);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("filepath", file.getPath());
            editor.putString("takephoto", "N");
            editor.putString("filename", fileNameImageFuel);
            editor.commit();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.calnetia.pod.provider", file));
            startActivityForResult(intent, TAKE_PICTURE);
        }catch (Exception e){
        }
    }

    private File createImageFile(String fName) {
        // Only builds the path under ConstanstURL.pathIMG; it creates neither the directory nor
        // the file, and the camera app writes the file.
        Log.e("imageFileName", fName);
        File storageDir = new File(ConstanstURL.pathIMG);
        return new File(storageDir, fName);
    }

    private void clearImagePref(String pref){
        imageFuelUri = null;
        // Deletes the file recorded for the given slot, then resets all three keys so later
        // captures and saves see no pending photo.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(pref, Context.MODE_PRIVATE);
        File imagefile = new File("/" + sharedPreferences.getString("filepath", "-"));
        if (imagefile.exists()) {
            imagefile.delete();
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("filepath", "");
        editor.putString("takephoto", "N");
        editor.putString("filename", "");
        editor.commit();
    }

    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap bm = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return bm;
    }

    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    private void getImageFromResult(){
        try {
            SharedPreferences sharedPreferences = null;
            Uri imagePath = null;
            // Picks the preferences and Uri of the slot being shot. If the Uri is null, the path
            // is rebuilt from the stored file name under the image directory.
            if(currentImage == ivMile.getId()) {
                sharedPreferences = getApplicationContext().getSharedPreferences(CAMERA_MILE, Context.MODE_PRIVATE);
                imagePath = imageMileUri;
            }else{ // currentImage == ivBill.getId()
                sharedPreferences = getApplicationContext().getSharedPreferences(CAMERA_FUEL, Context.MODE_PRIVATE);
                imagePath = imageFuelUri;
            }
            if(imagePath == null){
                imagePath = Uri.fromFile(new File(ConstanstURL.pathIMG, "/" + sharedPreferences.getString("filename", "-")));
            }

            // The bitmap is decoded through the shared decodeFile helper. The EXIF orientation is
            // read from the same file, and 1 (normal) is assumed when the tag is absent.
            Bitmap bm = CalnetiaWS.decodeFile(new File(imagePath.getPath()));
            ExifInterface exif = new ExifInterface(imagePath.getPath());

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

            Bitmap dst = null;
            int w = bm.getWidth();
            int h = bm.getHeight();
            Matrix matrix;
            QualityImage clsQuality = new QualityImage(this.getApplicationContext());
            // A quality setting of 100 selects the larger 800 by 600 target.
            if (clsQuality.getItemQuality() == 100) {
                this.longEdge = 800;
                this.shortEdge = 600;
            }

            // Photos without a rotation tag keep their shape. For example, a 3000 by 4000 portrait
            // photo becomes 480 by 640, and a landscape one becomes 640 by 480.
            if ((orientation == ExifInterface.ORIENTATION_UNDEFINED) || (orientation == ExifInterface.ORIENTATION_NORMAL)) {
                if (w > h) {
                    dst = Bitmap.createScaledBitmap(bm, this.longEdge, this.shortEdge, false);
                } else {
                    dst = Bitmap.createScaledBitmap(bm, this.shortEdge, this.longEdge, false);
                }
            } else {
                // Any other orientation is first scaled to longEdge by shortEdge whatever its
                // shape, then turned. A 90 or 270 degree turn yields shortEdge by longEdge, such
                // as 480 by 640; other tags are scaled only.
                dst = Bitmap.createScaledBitmap(bm, this.longEdge, this.shortEdge, false);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix = new Matrix();
                    matrix.postRotate(90);
                    dst = Bitmap.createBitmap(dst, 0, 0, this.longEdge, this.shortEdge, matrix, true);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix = new Matrix();
                    matrix.postRotate(180);
                    dst = Bitmap.createBitmap(dst, 0, 0, this.longEdge, this.shortEdge, matrix, true);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix = new Matrix();
                    matrix.postRotate(270);
                    dst = Bitmap.createBitmap(dst, 0, 0, this.longEdge, this.shortEdge, matrix, true);
                }
            }

            if(currentImage == ivMile.getId()) {
                ivMile.setImageBitmap(dst);
                tvMileImageTitle.setVisibility(View.GONE);
            }else{ // currentImage == ivBill.getId()
                ivBill.setImageBitmap(dst);
                tvBillImageTitle.setVisibility(View.GONE);
            }

            // Overwrites the camera's full-size file with the scaled JPEG at the configured
            // quality, so saveData later reads the reduced image.
            File f = new File(imagePath.getPath());
            FileOutputStream out = new FileOutputStream(f);
            QualityImage clsQuality1 = new QualityImage(this.getApplicationContext());
            dst.compress(Bitmap.CompressFormat.JPEG, clsQuality1.getItemQuality(), out);
            out.flush();
            out.close();
            // takephoto "Y" marks the slot's photo as complete. Any exception in this method shows
            // a toast and writes the error to the app log.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("takephoto", "Y");
            editor.commit();
            Log.d("skyfrog", "On ActivityResult !!! " + "Takephoto : " + sharedPreferences.getString("takephoto", "-") + " Filepath : " + sharedPreferences.getString("filepath", "-"));
        } catch (Exception e) {
            Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
            new LOG(e.toString(), this.getClass().getSimpleName().toString(), this.getApplicationContext()).WriteLog();
            e.printStackTrace();
        }
    }

    private void setResultCancel(String pref) {
        // Clearing the Uri makes validateInput demand a new photo for this slot; the stored file
        // name is left unchanged.
        if(pref.equals(CAMERA_MILE)){
            imageMileUri = null;
        }else{
            imageFuelUri = null;
        }
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(pref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("filepath", "");
        editor.putString("takephoto", "N");
        editor.commit();
    }

    private void validateInput(){
        String liter = etLiter.getText().toString();
        String price = etPrice.getText().toString();
        String mile = etMile.getText().toString();
        String remark = etRemark.getText().toString();
        // The previous mileage is parsed from the label text, which is "0.0" when the server sent
        // none.
        Double prevMileage = Double.parseDouble(tvPreviousMile.getText().toString());
        // Checks run in order, and the first failure shows a toast and stops the save.
        if (imageFuelUri == null) {
            Toast.makeText(this.getApplicationContext(), fuelLanguage.getWarnAttachStr(), Toast.LENGTH_LONG).show();
        }else if (imageMileUri == null) {
            Toast.makeText(this.getApplicationContext(), fuelLanguage.getWarnAttachStr(), Toast.LENGTH_LONG).show();
        }else if (vehicleType == null) {
            Toast.makeText(this.getApplicationContext(), "ไม่พบข้อมูลประเภทรถ กรุณาติดต่อ Admin CTI", Toast.LENGTH_LONG).show();
        }else if (mile.isEmpty()) {
            Toast.makeText(this.getApplicationContext(), fuelLanguage.getWarnMileStr(), Toast.LENGTH_LONG).show();
        }else if (liter.isEmpty()) {
            Toast.makeText(this.getApplicationContext(), fuelLanguage.getWarnLiterStr(), Toast.LENGTH_LONG).show();
        }else if (price.isEmpty()) {
            Toast.makeText(this.getApplicationContext(), fuelLanguage.getWarnPricetStr(), Toast.LENGTH_LONG).show();
        }else if(Float.parseFloat(liter)>remainFuel && remark.isEmpty()){
            Toast.makeText(this.getApplicationContext(), "กรุณาใส่หมายเหตุเนื่องจากจำนวนลิตรเกินกำหนด", Toast.LENGTH_LONG).show();
        }else if(Double.parseDouble(mile)< prevMileage){
            Toast.makeText(this.getApplicationContext(),"กรุณาตรวจสอบจำนวนไมล์ ระบุน้อยกว่าจำนวนไมล์ก่อนหน้า", Toast.LENGTH_LONG).show();
        }else if(vehicleType.getMileageLimit() != null && vehicleType.getMileageLimit() != 0.0 && (Double.parseDouble(mile)-prevMileage) > vehicleType.getMileageLimit()){
            Toast.makeText(this.getApplicationContext(),"กรุณาตรวจสอบจำนวนไมล์ ระบุเกิน Limited", Toast.LENGTH_LONG).show();
        }else {
            saveData();
        }
    }

    private void clearInput(){
        // Resets the photos and text fields only; the photo files, their preferences and the
        // spinner selections are kept.
        imageFuelUri = null;
        imageMileUri = null;
        ivMile.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.img_add_item));
        ivBill.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.img_add_item));
        tvBillImageTitle.setVisibility(View.VISIBLE);
        tvMileImageTitle.setVisibility(View.VISIBLE);
        etLiter.setText("");
        etPrice.setText("");
        etMile.setText("");
        etRemark.setText("");
    }

    private void saveData(){
        String lat = "0.0", lng = "0.0", liter = etLiter.getText().toString(),price = etPrice.getText().toString(),mile = etMile.getText().toString(),remark = etRemark.getText().toString();
        ContentValues values;

        ContentResolver resolverbattery = this.getContentResolver();
        Uri linkbattery = Uri.parse("content://com.calnetia.skyfrogprovider/language");
        Cursor cl = resolverbattery.query(linkbattery, null, null, null, null);
        if (cl.moveToFirst()) {
            cl.getString(cl.getColumnIndex("U_Language"));
        }
        cl.close();

        String battery = "0";
        // Location and battery come from the first row of the tracking provider; when it returns
        // null or no rows, they default to "0.0", "0.0" and "0".
        Uri linkTrack = Uri.parse("content://com.calnetia.trackingprovider/tracks");
        Cursor cLat = resolverbattery.query(linkTrack, null, null, null, null);
        if (cLat != null) {
            if (cLat.getCount() != 0) {
                cLat.moveToFirst();
                lat = cLat.getString(cLat.getColumnIndex("U_lat"));
                lng = cLat.getString(cLat.getColumnIndex("U_lng"));
                battery = cLat.getString(cLat.getColumnIndex("U_battery"));
            }
            cLat.close();
        } else {
            lat = "0.0";
            lng = "0.0";
            battery = "0";
        }

        String image1 = "";
        String image2 = "";

        // Each photo is reloaded from the file name in its preferences, re-encoded as JPEG and
        // turned into Base64. If decoding fails or yields null, the stream stays empty and an
        // empty Base64 string is stored.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(CAMERA_FUEL, Context.MODE_PRIVATE);
        values = new ContentValues();
        values.put("U_ImageName", sharedPreferences.getString("filename", "-"));
        Bitmap myBitmap = null;
        try {
            myBitmap = CalnetiaWS.decodeFile(new File(ConstanstURL.pathIMG, "/" + sharedPreferences.getString("filename", "-")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        QualityImage clsQuality = new QualityImage(this.getApplicationContext());
        if (myBitmap != null){
            myBitmap.compress(Bitmap.CompressFormat.JPEG, clsQuality.getItemQuality(), stream);
        }
        image1 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

        SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences(CAMERA_MILE, Context.MODE_PRIVATE);
        values.put("U_ImageName2", sharedPreferences2.getString("filename", "-"));
        Bitmap myBitmap2 = null;
        try {
            myBitmap2 = CalnetiaWS.decodeFile(new File(ConstanstURL.pathIMG, "/" + sharedPreferences2.getString("filename", "-")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
        QualityImage clsQuality2 = new QualityImage(this.getApplicationContext());
        if (myBitmap2 != null){
            myBitmap2.compress(Bitmap.CompressFormat.JPEG, clsQuality2.getItemQuality(), stream2);
        }
        image2 = Base64.encodeToString(stream2.toByteArray(), Base64.DEFAULT);
        try {
            stream.flush();
            values.put("U_ImageByte", image1);
            values.put("U_ImageByte2", image2);
            values.put("U_CDate", DateTime.getInstance().gettimesync());
            values.put("U_Lat", lat);
            values.put("U_Lng", lng);
            values.put("U_Price", price);
            values.put("U_Liter", liter);
            values.put("U_Miles", mile);
            values.put("U_Remark", remark);
            values.put("U_JobNo", jobNo);
            // The fuel type id comes from the fuel type spinner, and the vehicle fields from the
            // vehicle chosen in setVehicleData.
            values.put("U_JobTypeFuelId", String.valueOf(jobTypeFuel.getJobTypeFuelId()));
            values.put("U_VehicleType", vehicleType.getVehicleTypeFuelId());
            values.put("U_FuelLimit", String.valueOf(remainFuel));
            values.put("U_LateFuelId", String.valueOf(vehicleType.getLateFuelId()));
            values.put("U_Battery", battery);
            values.put("U_Commit", "N");

            // The row goes into the fuel table of the local provider. If any step in this block
            // throws, a toast reports that the offline save did not complete.
            getContentResolver().insert(SkyFrogProvider.FUEL_CONTENT_URI, values);
            Toast.makeText(this.getApplicationContext(), fuelLanguage.getU_Saveing(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            new LOG(e.toString(), this.getClass().getSimpleName().toString(), this.getApplicationContext()).WriteLog();
            e.printStackTrace();
            Toast.makeText(this.getApplicationContext(), "Offline Saving No Complete " , Toast.LENGTH_SHORT).show();
        }

        // The update service is started and the screen left whether or not the insert succeeded.
        ServiceManager.getInstances().startUpdateUpdateFuel();
        goToListHistoryFuel();
    }

    private void goToListHistoryFuel(){
        // Finishing removes this screen from the back stack, so back from the history list does
        // not return here.
        startActivity(new Intent(AddFuelCTIActivity.this, ListFuelHistory.class));
        finish();
    }

    public void showProgressDialog() {
        // Guarded because the progress dialog is created in setUpView.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    public void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Dismissing the alert by any means, including the button, leaves the screen through
        // goToListHistoryFuel.
        builder.setMessage(msg).setOnDismissListener(dialogInterface -> goToListHistoryFuel())
                .setPositiveButton("ตกลง", (dialogInterface, numberPicker) -> dialogInterface.dismiss());
        builder.show();
    }

    public void hideProgressDialog() {
        // Dismisses only a dialog that is showing, so both network callbacks can call this without
        // checking.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
