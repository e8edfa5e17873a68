/*
 * Records empty toner cartridges received for one job by matching scanned barcodes against an item
 * master list and writing a running quantity per item into the job's detail rows. On creation it
 * reads the master list from the local content provider into the static itemList, and the download
 * button can replace that list from the server and persist it. Each scan, whether typed, sent by a
 * hardware key or returned by an external scanner app, goes through SearchItemMaster, which sets
 * the quantity on the static currentItemMaster. ShowText then displays it and Save upserts the row
 * through addNewDataItem. Leaving by the home button or back clears currentItemMaster and opens
 * the count screen for the same job.
 */
package com.calnetia.skyfrog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calnetia.R;
import com.calnetia.controller.JobController;
import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.model.GetItemMasterModel;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.LocalDataUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanEmptyTonerActivity extends AppCompatActivity {

   private Toolbar toolbar;
   EditText txtBarcode;
   TextView txtQty;
   TextView txtItemNo;
   TextView tvTotal;
   Button btnDownLoadMasterItem;
   TextView txtItemName;
   TextView txtItemCode;
   TextView txtExpectQty;
   TextView lbBarcode;
   FloatingActionButton fabBtnItem;
   Button btnSave;

   /**
    * Static, so the list and the selected item live for the whole process rather than for one
    * instance; the search loop reads itemList, and both loaders replace or refill it.
    */
   public static List<GetItemMasterModel.ItemsModel> itemList = new ArrayList<>();
   public static ItemModel currentItem = null;
   /**
    * The item last matched by a scan, whose qty is the count being built for that code. It is only
    * reset when leaving the screen, so scanning the same code again adds to it instead of reading
    * the stored row.
    */
   public static GetItemMasterModel.ItemsModel currentItemMaster = null;

   /**
    * Added to the scanned quantity when it is shown and saved. SearchItemMaster resets it to 0 on
    * every scan and nothing else assigns it, so the stored RQty equals currentItemMaster's qty.
    */
   private double beforeQty = 0;
   //format number
   DecimalFormat formatter = new DecimalFormat("#,###,###");
   private ProgressDialog ringProgressDialog;
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_scan_empty_toner);
      initInstance();

   }

   /**
    * Order matters: views and the job must be found before listeners are attached, the list is
    * loaded before the first scan, and Clear needs the item views already set.
    */
   private void initInstance() {
      setupVariable();
      setOnclickListener();
      getItemFromLocal();
      Clear();

   }
   private void setupVariable() {
      toolbar = findViewById(R.id.app_bar);
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setTitle("รับตลับหมึก");
      txtBarcode = findViewById(R.id.txtBarcode);
      txtQty = findViewById(R.id.txtQty);
      txtItemNo = findViewById(R.id.txtItemNo);

      tvTotal = findViewById(R.id.tvTotal);
      btnDownLoadMasterItem = findViewById(R.id.btnDownLoadMasterItem);
      txtItemCode = findViewById(R.id.txtItemCode);
      txtItemName = findViewById(R.id.txtItemName);
      txtExpectQty = findViewById(R.id.txtExpectQty);
      lbBarcode = findViewById(R.id.lbBarcode);
      fabBtnItem = findViewById(R.id.fabBtnItem);

      txtBarcode.requestFocus();
      //get Job
      String jobId = getIntent().getStringExtra("JOBID");
      JobController jobController = new JobController(ScanEmptyTonerActivity.this);
      // Runs before any listener is attached, so job is set before a scan can use it.
      job = jobController.getJobModel(jobId);
      tvTotal.setText("0");

   }

   private void setOnclickListener() {
      txtBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            // Empties leftover text whenever the field regains focus, so a new scan does not
            // append to the old code.
            if (hasFocus == true) {
               txtBarcode.setText("");
            }
         }
      });
      txtBarcode.setOnEditorActionListener(new EditText.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(TextView v, int actionId,
                                       KeyEvent event) {
            // The barcode is upper-cased and trimmed before matching; empty input is ignored, but
            // the action is still consumed.
            if(actionId == EditorInfo.IME_ACTION_GO) {
               String barcode = v.getText().toString().toUpperCase();
               if(!barcode.equals("")){
                  SearchItemMaster(barcode.trim());
               };
               return true;
            }
            return false;
         }
      });

      txtBarcode.setOnKeyListener(new EditText.OnKeyListener() {
         @Override
         public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter counts only on key up, but Tab, R1 and L2 match both down and up events; the
            // second event finds the field already emptied by SearchItemMaster and is skipped by
            // the empty check below.
            if ((event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) ||
                    keyCode == KeyEvent.KEYCODE_TAB ||
                    keyCode == KeyEvent.KEYCODE_BUTTON_R1 ||
                    keyCode == KeyEvent.KEYCODE_BUTTON_L2)
            {
               if(txtBarcode != null) {
                  String barcode = txtBarcode.getText().toString().toUpperCase();

                  if(!barcode.equals("")){
                     SearchItemMaster(barcode.trim());
                  };
               }
               return true;
            }
            return false;
         }
      });
      fabBtnItem.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // 999 is the request code that onActivityResult checks for the scanner's answer.
            IntentBarcodeScan(ScanEmptyTonerActivity.this, 999);
         }
      });

      btnDownLoadMasterItem.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            getItemFromServer();

         }
      });
   }

   private void SearchItemMaster(String barcode) {
      // With no master list loaded nothing can match, so the screen is only reset.
      if(itemList.size() <= 0) {
         Clear();
      }else {
         lbBarcode.setText(barcode);
         boolean itemFound = false;
         beforeQty = 0;

         for (GetItemMasterModel.ItemsModel item : itemList) {
            if (item.getCodeItem().toUpperCase().equals(barcode)) {
               // A repeat of the current item is counted in memory without reading the database;
               // Save brings the stored row up to date afterwards.
               if (currentItemMaster != null &&  currentItemMaster.getCodeItem().equals(barcode)) {
                  // same item scanned again: increase quantity
                  double newQty = currentItemMaster.getQty() + 1;
                  currentItemMaster.setQty(newQty);
               } else {
                  currentItemMaster = item;
                  //get from db
                  JobController jobController = new JobController(ScanEmptyTonerActivity.this.getApplicationContext());
                  ItemModel itemModel = jobController.getJobItemModel(job.getJobNo(), item.getCodeItem());

                  if (itemModel == null) {
                     // not in job yet: assign next line number
                     JobController jobController1 = new JobController(ScanEmptyTonerActivity.this.getApplicationContext());
                     // The new line number is the one after the number getlatestNo returns for
                     // this job.
                     int latestNo = jobController1.getlatestNo(job.getJobNo());
                     int newNo = latestNo + 1;
                     currentItemMaster.setQty(1);
                     currentItemMaster.setItemNo(String.valueOf(newNo));
                  } else {
                     //have item in db
                     currentItemMaster.setItemNo(itemModel.getItemNo());
                     double newQty = itemModel.getRQty() + 1;
                     currentItemMaster.setQty(newQty);
                  }
               }
               itemFound = true;
               // Stops at the first matching code, so any later entry with the same code is never
               // used.
               break;
            }
         }

         // Clear does not reset currentItemMaster, so after a miss the previous item may still be
         // selected and itemFound is what detects the miss.
         if (currentItemMaster == null ||  !itemFound) {
            AlertNotFound("ไม่มีข้อมูลในระบบ", "ปิด");
            Clear();
            txtBarcode.setText("");
         } else {
            ShowText();
         }
      }

      // Runs on every path, leaving the field empty and focused for the next scan.
      txtBarcode.setText("");
      txtBarcode.requestFocus();
   }

   /**
    * Writes the current item to the views and then saves; txtQty must be filled first because Save
    * reads the quantity back from it.
    */
   private void ShowText() {

      if (currentItemMaster == null) {
         txtItemNo.setText("-");
         txtItemCode.setText("-");
         txtItemName.setText("-");
         txtQty.setText("-");
         txtExpectQty.setText("-");
      } else {
         txtItemNo.setText(currentItemMaster.getItemNo());
         txtItemCode.setText(currentItemMaster.getCodeItem());
         txtItemName.setText(currentItemMaster.getDescription());
         txtQty.setText(String.valueOf(currentItemMaster.getQty()));
         // Since beforeQty is 0 here, this shows the same value as txtQty, for example "2.0".
         txtExpectQty.setText(String.valueOf(beforeQty + currentItemMaster.getQty()));
      }

      //update data to database
      Save();
   }

   /**
    * Parses the quantity from txtQty, so "2.0" gives 2.0. It stops when there is no item or when
    * the text is empty, unparsable or zero, such as the blank left by Clear. Otherwise it builds a
    * new ItemModel from the master record or reuses the job's stored one, sets RQty and passes it
    * to addNewDataItem.
    */
   private void Save() {

      if (currentItemMaster == null) return;
      double qty = 0;
      try {
         qty = Double.parseDouble(txtQty.getText().toString());
      }catch (Exception ex ) {}
      if (qty ==0) return;

      // get item from db
      JobController jobController = new JobController(this.getApplicationContext());
      ItemModel itemModel = jobController.getJobItemModel(job.getJobNo(), currentItemMaster.getCodeItem());

      if (itemModel == null) {
         itemModel = new ItemModel();
         itemModel.setJobId(job.getJobNo());
         itemModel.setItemNo(currentItemMaster.getItemNo());
         itemModel.setContainerNo(currentItemMaster.getCodeItem());
         itemModel.setItemName(currentItemMaster.getDescription());
         itemModel.setRQty(beforeQty + qty);
         itemModel.setHeight(currentItemMaster.getHeight());
         itemModel.setWidth(currentItemMaster.getWidth());
         itemModel.setWeight(currentItemMaster.getWeight());
         itemModel.setLenght(currentItemMaster.getLength());

         addNewDataItem(itemModel, job.getJobNo());
         // Shows the stored value, which equals the parsed quantity while beforeQty is 0.
         txtQty.setText(String.valueOf(itemModel.getRQty()));

      } else {
         //have item
         itemModel.setRQty(beforeQty + qty);
         addNewDataItem(itemModel, job.getJobNo());
      }

   }

   /**
    * Upserts one detail row keyed by job id and container code: an empty query result leads to an
    * insert, otherwise the same selection is updated, so each code keeps one row per job. U_Qty
    * and U_RQty both get the item's RQty, the other quantity columns are zeroed, and U_Status
    * copies the job's status. When the query returns a null cursor, nothing is written.
    */
   public void addNewDataItem(ItemModel itemModel, String jobId) {
      try {

         ContentResolver contentResolver = getContentResolver();
         String Select = "U_JOBID = ? AND U_ContainerNo = ?";
         String[] selectArgs = new String[]{String.valueOf(jobId), String.valueOf(itemModel.getContainerNo())};
         Cursor jobLocalCusor = contentResolver.query(SkyFrogProvider.JOBD_CONTENT_URI,
                 null,
                 Select,
                 selectArgs,
                 null);

         ContentValues values = new ContentValues();
         values.put("U_JOBID",jobId);
         values.put("U_Itemname", itemModel.getItemName());
         values.put("U_Qty", itemModel.getRQty());
         values.put("U_Width", itemModel.getWidth());
         values.put("U_Lenght", itemModel.getLenght());
         values.put("U_Height", itemModel.getHeight());
         values.put("U_Weight", itemModel.getWeight());
         values.put("U_IsQA", "N");
         values.put("U_Line", itemModel.getItemNo());
         values.put("U_ContainerNo", itemModel.getContainerNo());
         values.put("U_RQty", itemModel.getRQty());
         values.put("U_DQty",0.0);
         values.put("U_Unit",itemModel.getUnit());
         values.put("U_isEdit","N");
         values.put("U_PQTY",0.0);
         values.put("U_RPQTY",0.0);
         values.put("U_DPQTY",0.0);
         values.put("U_Status", job.getJobStatus());

         if(jobLocalCusor != null) {
            if (jobLocalCusor.getCount() == 0) {
               //create new
               try {
                  contentResolver.insert(SkyFrogProvider.JOBD_CONTENT_URI, values);
               } catch (Exception ex) {
                  ex.printStackTrace();
               }
            } else {
               //update
               try {
                  contentResolver.update(SkyFrogProvider.JOBD_CONTENT_URI, values, Select, selectArgs);
               } catch (Exception ex) {
                  ex.printStackTrace();
               }
            }
         }

          // Closed only after the insert or update, since the cursor's count decides which one
          // runs.
          if(jobLocalCusor != null) jobLocalCusor.close();

      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }


   /**
    * Shows a message dialog whose only button dismisses it; here it reports an unmatched barcode.
    */
   public void AlertNotFound(String text, String buttonText) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(text)
              .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                 }
              });
      builder.show();
   }

   /**
    * Starts any app that handles the barcode scan intent action. The code comes back through
    * onActivityResult, and a toast is shown when no app can take the intent.
    */
   public void IntentBarcodeScan(Activity context, int requestCode) {
      Intent intent = new Intent("com.google.zxing.client.android.SCAN");
      try {
         context.startActivityForResult(intent, requestCode);
      } catch (ActivityNotFoundException exception) {
         Toast.makeText(getApplicationContext(), "No Application Available to Scan Barcode", Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Set once in setupVariable from the JOBID extra; every lookup, write and navigation uses its
    * job number.
    */
   private JobModel job;
   /**
    * Downloads the master list only when a connection is reported. The list in memory, the shown
    * count and the local store are replaced only when the call succeeds, the body reports success
    * and the code list is non-null. Both callbacks close the progress dialog, and Retrofit
    * delivers them on the main thread, so views are updated directly.
    */
   public void getItemFromServer() {

      if(Connectivity.isConnected()) {
         showProgressDialog();
         Call<GetItemMasterModel> call = new HttpWebManager3().getService().GetItemMaster();
         call.enqueue(new Callback<GetItemMasterModel>() {
            @Override
            public void onResponse(Call<GetItemMasterModel> call, Response<GetItemMasterModel> response) {
               if(response.isSuccessful() && response.body().isSuccess() && response.body().getDatas().getCodeItems() != null) {
                  Toast.makeText(ScanEmptyTonerActivity.this, "ดาวน์โหลดไอเทมสำเร็จ", Toast.LENGTH_LONG).show();
                  //Save to local
                  itemList = response.body().getDatas().getCodeItems();
                  tvTotal.setText(formatter.format( itemList.size()));
                  LocalDataUtil.getInstance().setCodeItemsModel(response.body().getDatas());
                  LocalDataUtil.getInstance().saveMasterItem(ScanEmptyTonerActivity.this);

               } else {
                  Toast.makeText(ScanEmptyTonerActivity.this, "ดาวน์โหลดไอเทมไม่สำเร็จ", Toast.LENGTH_LONG).show();
               }
               hideProgressDialog();
            }

            @Override
            public void onFailure(Call<GetItemMasterModel> call, Throwable t) {
               Toast.makeText(ScanEmptyTonerActivity.this, "ดาวน์โหลดไอเทมไม่สำเร็จ", Toast.LENGTH_LONG).show();
               hideProgressDialog();
            }
         });
      } else {
         Toast.makeText(this, "ตรวจสอบสัญญาณอินเตอร์เน็ต", Toast.LENGTH_LONG).show();
      }

   }

   /**
    * Rebuilds itemList from the item master table, one entry per row, and shows the count with
    * grouping, so 1234 appears as "1,234". Actived becomes true only for "Y". The query runs on
    * the calling thread, so the progress dialog is shown and hidden within this call, and an
    * exception leaves the rows read so far in the list.
    */
   public void getItemFromLocal() {
      showProgressDialog();
      try {
         ContentResolver contentResolver = getApplicationContext().getContentResolver();
         itemList.clear();

         Cursor cursor = contentResolver.query(SkyFrogProvider.ITEM_MASTER_CONTENT_URI,
                 null,
                 null,
                 null,
                 null);

         if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
               DBHelper dbHelper = new DBHelper(cursor);
               GetItemMasterModel.ItemsModel itemsModel = new GetItemMasterModel.ItemsModel();
               itemsModel.setCodeItem(dbHelper.getString("CodeItem"));
               itemsModel.setDescription(dbHelper.getString("Description"));
               itemsModel.setActived(dbHelper.getString("Actived").equals("Y"));
               itemsModel.setHeight(dbHelper.getDouble("Height"));
               itemsModel.setWidth(dbHelper.getDouble("Width"));
               itemsModel.setLength(dbHelper.getDouble("Length"));
               itemsModel.setWeight(dbHelper.getDouble("Weight"));
               itemList.add(itemsModel);
            } while (cursor.moveToNext());
            // With no rows, the total keeps the "0" set in setupVariable.
            tvTotal.setText( formatter.format( itemList.size()));
         }

      } catch (Exception ex) {
         ex.printStackTrace();
      }
      hideProgressDialog();

   }
   /**
    * Resets the item views to "-" and empties txtQty, so a following Save stops at its zero check.
    */
   private void Clear() {
      txtItemNo.setText("-");
      txtItemCode.setText("-");
      txtItemName.setText("-");
      txtExpectQty.setText("-");
      txtQty.setText("");
      currentItem = null;
   }




   private void showProgressDialog() {

      // Not cancelable, so it stays on screen until hideProgressDialog runs.
      ringProgressDialog = ProgressDialog.show(ScanEmptyTonerActivity.this, "กรุณารอสักครู่ ...", "กำลังดาวน์โหลดรายการตลับหมึก ...", true);
      ringProgressDialog.setCancelable(false);
   }
   public void hideProgressDialog() {
      // Checks isShowing so this can be called more than once, or before any dialog was shown.
      if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
         ringProgressDialog.dismiss();
      }
   }


   @Override
   public void onResume() {
      super.onResume();
   }

   /*--------------------------Options Menu-----------------------------------*/
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Home opens the count screen for the same job and closes this one; currentItemMaster is
      // cleared first so the next visit does not add scans to a stale item.
      switch (item.getItemId()) {
         case android.R.id.home:
            currentItemMaster = null;
            Intent intent = new Intent(ScanEmptyTonerActivity.this, ScanEmptyTonerCountItemActivity.class);
            intent.putExtra("JOBID", job.getJobNo());
            startActivity(intent);
            finish();
            break;
      }
      return super.onOptionsItemSelected(item);
   }

   /**
    * Does the same as the home button instead of the default back navigation.
    */
   @Override
   public void onBackPressed() {
      currentItemMaster = null;
      Intent intent = new Intent(ScanEmptyTonerActivity.this, ScanEmptyTonerCountItemActivity.class);
      intent.putExtra("JOBID", job.getJobNo());
      startActivity(intent);
      finish();
   }

   /**
    * Asks whether to keep the data: the positive button runs Save, and the negative one clears
    * currentItemMaster and goes to the count screen just as back does.
    */
   public void showAlertDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("ยืนยัน");
      builder.setMessage("ต้องการบันทึกข้อมูลหรือไม่ ?");

      String positiveText = "บันทึก";

      builder.setPositiveButton(positiveText,
              new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                    Save();
                    dialog.dismiss();

                 }
              });
      String negativeText = "ไม่ต้องการบันทึก";
      builder.setNegativeButton(negativeText,
              new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                    currentItemMaster = null;
                    Intent intent = new Intent(ScanEmptyTonerActivity.this, ScanEmptyTonerCountItemActivity.class);
                    intent.putExtra("JOBID", job.getJobNo());
                    startActivity(intent);
                    finish();
                    dialog.dismiss();

                 }
              });

      builder.show();
   }



   /**
    * Handles the result of the external scanner started with request code 999 and feeds the
    * SCAN_RESULT text into the same search as typed input; a null or empty result is ignored.
    */
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {

      // barcode scan
      if (requestCode == 999 && resultCode == RESULT_OK) {
         try {
            String result = data.getStringExtra("SCAN_RESULT");
            if(result != null && !result.equals("")) {
               txtBarcode.setText(result);
               SearchItemMaster(result.toUpperCase().trim());
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }
   }


}
