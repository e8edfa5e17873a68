/*
 * Shows a reject-reason dialog for one job, taken from the "JOBID" extra. The activity sets no
 * layout of its own. Reasons come from the provider after a placeholder coded "not", and choosing
 * a real one writes its code into that job's U_RejectCode at once, logging and swallowing any
 * failure. OK returns "reject" with REASON_REJECT_CODE_NAVER, and Cancel returns "close" with the
 * same code. Neither result carries the chosen code, and Cancel leaves the stored code as it is.
 */
package com.calnetia.skyfrog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.calnetia.R;
import com.calnetia.adapter.SpinnerAdapter;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.model.master.MasterModel;

import java.util.ArrayList;

public class RejectReasonNaverActivity extends Activity {
    /**
     * Sent as the result code for both buttons, so the caller separates OK from Cancel by the
     * "data" extra ("reject" or "close").
     */
    public static int REASON_REJECT_CODE_NAVER = 41000;
    /**
     * Index 0 is the placeholder and later indexes are the reason rows in name order, matching the
     * spinner positions.
     */
    ArrayList<MasterModel> masterModels = new ArrayList<MasterModel>();
    Spinner spinner;
    String spinnerString = null;
    Transaction_Language transaction;
    String SpinnerSelect;
    String  jobid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transaction = new Transaction_Language(
                getApplicationContext());

        // A single job id, unlike the list the multi-job variants read.
        jobid = getIntent().getStringExtra("JOBID");
        String skip, skip_cancel, tvTitle;
        String MobileLanguage_ = getSharedPreferences("SKYFROG", Context.MODE_PRIVATE).getString("LANGUAGE", "English");
        // Only the button labels depend on LANGUAGE; the title is the same in both branches.
        if(MobileLanguage_.equalsIgnoreCase("Local")){
            tvTitle = "กรุณาเลือกเหตุผล";
            skip = "ตกลง";
            skip_cancel = "ยกเลิก";
        }else{
            tvTitle = "กรุณาเลือกเหตุผล";
            skip = "OK";
            skip_cancel = "Cancel";
        }

        SettingMain_Language languageSetting = new SettingMain_Language(
                getApplicationContext());
        // Applied last, so a Vietnamese setting overrides the labels chosen above.
        if(languageSetting.IsVietnameseLanguage()) {
            tvTitle = "Vui lòng chọn lý do từ chối";
            skip = "OK";
            skip_cancel = "Hủy bỏ";
        }

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.reject_reason_new);
        // Only OK and Cancel can close the dialog; back and outside touches are ignored.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDark);
        dialog.setTitle(tvTitle);
        final Spinner spinner = dialog.findViewById(R.id.reasonSpinner);
        final Button skipButton = dialog.findViewById(R.id.skip);
        final Button skipButton_cancel = dialog.findViewById(R.id.skip_cancel);
        skipButton.setText(skip);
        skipButton_cancel.setText(skip_cancel);
        ContentResolver mCR = getContentResolver();
        // First entry is a placeholder prompting the user to pick a reason
        masterModels.add(new MasterModel(0,"not", transaction.getTitleReason(),transaction.getTitleReason(),""));
        // Reasons with U_TYPE 'J' or empty, sorted by name; an empty result leaves only the
        // placeholder.
        Cursor c = mCR.query(SkyFrogProvider.RES_CONTENT_URI, null, "U_TYPE = 'J' OR U_TYPE = '' ", null, "U_ITEMNAME ASC");

        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                MasterModel model = new MasterModel();
                model.setName(c.getString(c.getColumnIndex("U_ITEMNAME")));
                model.setCode(c.getString(c.getColumnIndex("U_ITEMNO")));
                model.setDescription(c.getString(c.getColumnIndex("U_TYPE")));
                masterModels.add(model);
            } while (c.moveToNext());
        }

        spinner.setAdapter(new SpinnerAdapter(RejectReasonNaverActivity.this, masterModels));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {

                // The spinner's initial report of position 0 sets spinnerString to "not", which OK
                // checks.
                spinnerString = masterModels.get(arg2).getCode();
                spinnerString = masterModels.get(arg2).getCode();
                if(!spinnerString.equals("not")){
                    // SpinnerSelect is assigned before the update, so a failed write is only
                    // logged and OK still returns "reject".
                    try {
                        ContentValues val = new ContentValues();
                        spinnerString = masterModels.get(arg2).getCode();
                        if(spinnerString!=null){
                            SpinnerSelect = spinnerString;
                            val.put("U_RejectCode", spinnerString);
                        }
                        ContentResolver mCR = getContentResolver();
                        // Updates only the row whose U_JOBID equals the id from the intent.
                        mCR.update(SkyFrogProvider.JOBH_CONTENT_URI, val, "U_JOBID = ?",
                                new String[] { jobid });
                        Log.e("gggggg","11111111");
                    }catch (Exception e){
                        Log.e("gggggg","wwwwwwww");
                    }
                }else{
                    spinnerString = "not";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The placeholder gives a toast prompt and keeps the dialog open; any real choice
                // returns "reject", so the code itself reaches the caller only through the stored
                // column.
                if(spinnerString.equals("not")){
                    Toast.makeText(getApplicationContext(), transaction.getTitleReason(), Toast.LENGTH_SHORT).show();
                }else{
                    setResult(REASON_REJECT_CODE_NAVER,(new Intent()).putExtra("data", "reject"));
                    finish();
                }

            }
        });

        // No database write here, so a code saved on selection stays in U_RejectCode after Cancel.
        skipButton_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(REASON_REJECT_CODE_NAVER,(new Intent()).putExtra("data", "close"));
                finish();
            }
        });


        dialog.show();
    }

}
