/*
 * Holds the scan state for one job (job number, items, status, ack) as a single process-wide
 * object and loads the reason list for items from the reason content provider.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.master.MasterModel;
import com.calnetia.utils.Contextor;

import java.util.ArrayList;
import java.util.List;

public class ScanCountModel {

    private static ScanCountModel instance;

    private ScanCountModel() {
    }

    /**
     * Creates the instance on first use and returns that same object until Reset.
     */
    public static ScanCountModel getInstance() {

        if (instance == null) {
            instance = new ScanCountModel();
        }

        return instance;
    }

    /**
     * Drops the shared instance so the next getInstance builds an empty one. References taken
     * earlier still point to the old object.
     */
    public void Reset() {
        instance = null;
    }

    String jobNo;
    List<ItemModel> itemModel;


    String status;
    String ack;

    public void setJobNo(String jobNo) {
        // Trims the job number; null throws NullPointerException.
        this.jobNo = jobNo.trim();
    }

    /**
     * The list always starts with a blank entry whose code and name are "". It is followed by one
     * entry per reason row of type 'I' or empty type, with name from U_ITEMNAME, code from
     * U_ITEMNO and description from U_TYPE. For example, two matching rows give a list of three.
     */
    public List<MasterModel> getReasonItem() {

        List<MasterModel> reasons = new ArrayList<MasterModel>();

        MasterModel model = new MasterModel();
        model.setCode("");
        model.setName("");
        reasons.add(model);

        ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();
        Cursor c = cr.query(SkyFrogProvider.RES_CONTENT_URI, null, "U_TYPE = 'I' OR U_TYPE = ''", null, null);
        try {
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    MasterModel model1 = new MasterModel();
                    model1.setName(c.getString(c.getColumnIndex("U_ITEMNAME")));
                    model1.setCode(c.getString(c.getColumnIndex("U_ITEMNO")));
                    model1.setDescription(c.getString(c.getColumnIndex("U_TYPE")));
                    reasons.add(model1);

                } while (c.moveToNext());
            }
            // The cursor is closed on both the normal path and the error path; after an error the
            // list keeps the entries read so far.
            c.close();
        } catch (Exception ex) {
            c.close();
        }

        return reasons;
    }

    public List<ItemModel> getItemModel() {
        return itemModel;
    }

    public void setItemModel(List<ItemModel> itemModel) {
        this.itemModel = itemModel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public String getJobNo() {
        return jobNo;
    }
}
