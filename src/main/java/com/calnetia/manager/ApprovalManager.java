package com.calnetia.manager;

import android.content.ContentResolver;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.PointApprovalModel;
import com.calnetia.utils.Contextor;

import java.util.ArrayList;

/**
 * Reads the approvers of a delivery point (POINTAPPROVALS rows, written by
 * AddDataController.addPointApprovals). A point with approvers needs an approver's password
 * before its jobs are signed.
 */
public class ApprovalManager {

    /**
     * True when at least one approval row exists for the point.
     */
    public boolean isAuthorize(String pointId) {
        // Runs the full query and builds every row, only to test whether there is at least one.
        return !getPointApproval(pointId).isEmpty();
    }

    /**
     * Every approval row of the point, in provider order; empty, never null, when there is none.
     */
    public ArrayList<PointApprovalModel> getPointApproval(String pointId) {
        ArrayList<PointApprovalModel> list = new ArrayList<>();
        ContentResolver resolver = Contextor.getInstance().getContext().getContentResolver();
        // String.valueOf turns a null id into the text "null", so a null id queries for that text
        // instead of failing.
        Cursor cursor = resolver.query(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null, "U_PointID = ?",
                new String[]{String.valueOf(pointId)}, null);
        // The provider may return no cursor. That is treated as no approvers.
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) {
                PointApprovalModel model = new PointApprovalModel();
                model.setPointID(cursor.getString(cursor.getColumnIndex("U_PointID")));
                model.setCustomerID(cursor.getString(cursor.getColumnIndex("U_CustomerID")));
                model.setContactID(cursor.getInt(cursor.getColumnIndex("U_ContactID")));
                String isDefault = cursor.getString(cursor.getColumnIndex("U_isDefault"));
                // Accepts "1" or "true" in any case. Any other value, or null, means the row is
                // not the default.
                model.setIsDefault("1".equals(isDefault) || "true".equalsIgnoreCase(isDefault));
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
