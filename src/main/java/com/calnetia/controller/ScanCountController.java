/*
 * Supports the scan-and-count screen. It starts an external barcode scanner and writes counted
 * item quantities back to the job detail table. SaveData reads the job number and the action ('B'
 * or 'R') from the ScanCountModel singleton, then updates one job detail row per item, matched on
 * job ID and line number. Database access goes through the application context from Contextor,
 * while the progress dialog is shown on the caller's context.
 */
package com.calnetia.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.ScanCountModel;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.utils.Contextor;

import java.util.List;

public class ScanCountController {
    Context mContext;

    public ScanCountController() {
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * The scan result comes back to the activity's onActivityResult under the given request code.
     * When no app handles the scan intent, a toast is shown instead.
     */
    public void IntentBarcodeScan(Activity activity,int code) {

        Intent intentScan = new Intent("com.google.zxing.client.android.SCAN");
        try {
            activity.startActivityForResult(intentScan, code);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(mContext, "No Application Available to Scan Barcode", Toast.LENGTH_SHORT) .show();
        }
    }
    //============================== Update to table Jobdetail  ===========================================================================
    public void SaveData(List<ItemModel> itemList,Context context,boolean isEdit) {


        ProgressDialog pd = new ProgressDialog(context);
        // A single ContentValues object is reused for every item. Each pass overwrites the same
        // keys, because the action stays fixed for the whole loop.
        ContentValues values = new ContentValues();
        ContentResolver contentResolver = mContext.getContentResolver();
        try {
            pd.setMessage("Its saving....");
            pd.setCancelable(false);
            pd.show();

            String jobNo = ScanCountModel.getInstance().getJobNo();
            String action = ScanCountModel.getInstance().getStatus();

            for (ItemModel item : itemList) {
                String selection = "U_JOBID = ? AND U_LINE = ?";
                String[] selectionArgs = new String[]{String.valueOf(jobNo), String.valueOf(item.getItemNo())};
                // Action 'B' writes the received quantity, status and reason, and 'R' writes the
                // delivered ones. With any other action, only U_isEdit is written.
                switch (action) {
                case "B":
                    values.put("U_RQty", item.getRQty());
                    values.put("U_STATUSRECEIVE", item.getRStatus());
                    values.put("U_RREASON", item.getRREASON());
                    Log.e("SQLError","ActionSave");
                    break;
                case "R":
                    values.put("U_DQty",  item.getDQty());
                    values.put("U_STATUSDELIVERY",item.getDStatus());
                    values.put("U_DREASON",item.getDREASON());
                    Log.e("SQLError","ActionSave");
                    break;
                }

                Log.d("Checkedit","isEdit : " + isEdit);

                // When isEdit is true, the in-memory item is also marked "Y". An item already
                // flagged "Y" keeps that flag even when isEdit is false.
                if (isEdit){
                    values.put("U_isEdit", "Y");
                    item.setIsEdit("Y");
                    Log.d("Checkedit","ItemEdit : " + item.getIsEdit());

                } else if (item.getIsEdit().equalsIgnoreCase("Y")) {
                    values.put("U_isEdit", "Y");
                    Log.d("Checkedit","ItemEdit : " + item.getIsEdit());

                }else {
                    values.put("U_isEdit", "N");
                    Log.d("Checkedit","ItemEdit : " + item.getIsEdit());

                }

                contentResolver.update(SkyFrogProvider.JOBD_CONTENT_URI, values, selection, selectionArgs);
            }


                // The dialog is dismissed on both the success path and the exception path. Without
                // that, the non-cancelable dialog would stay on screen after a failure.
                pd.dismiss();
            } catch (Exception ex) {
                pd.dismiss();
                Log.e("SQLError",ex.toString());

            }

        }

    }
