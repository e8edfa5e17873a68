/*
 * Loads the approvals recorded for one point and joins each to its contact record, building a list
 * of Authorize objects. NotifyData empties the shared authorizes list, queries the approvals table
 * by the point id and, for each row, fills an Authorize and hands it to addContact. addContact
 * looks up the contact and appends the Authorize only when a contact row is found. The Context
 * given to the constructor is used for every provider query, and setAuthorizes replaces the list
 * that both methods write into.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;

import java.util.ArrayList;

public class ConfirmPasswordModel {

    private String U_PointID;
    private Context context;
    private ArrayList<Authorize> authorizes = new ArrayList<>();

    public ConfirmPasswordModel(Context context, String U_PointID) {
        this.context = context;
        this.U_PointID = U_PointID;
    }

    public ArrayList<Authorize> getAuthorizes() {
        return authorizes;
    }

    public void setAuthorizes(ArrayList<Authorize> authorizes) {
        this.authorizes = authorizes;
    }

    /**
     * Rebuilds authorizes from scratch on each call. An approval whose contact lookup finds no row
     * is dropped rather than added half-filled. Any exception is printed and swallowed, so the
     * list keeps whatever entries were added before the failure.
     */
    public void NotifyData() {
        if (authorizes.size() > 0) {
            authorizes.clear();
        }
        ContentResolver cr = context.getContentResolver();
        try {
            String where = "U_PointID = ?";
            Cursor cur = cr.query(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null,
                    where, new String[]{String.valueOf(U_PointID)}, null);
            // The row-count check guards the do-while: without it an empty cursor would still
            // enter the loop once.
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Authorize authorize = new Authorize();
                    authorize.setU_ContactID(cur.getString(cur
                            .getColumnIndex("U_ContactID")));
                    authorize.setU_CustomerID(cur.getString(cur
                            .getColumnIndex("U_CustomerID")));
                    authorize.setU_isDefault(cur.getString(cur
                            .getColumnIndex("U_isDefault")));
                    authorize.setU_PointID(cur.getString(cur
                            .getColumnIndex("U_PointID")));
                    // Blank rather than null, because String.valueOf on a null String gives the
                    // text "null", which would then be used as the contact id in the lookup.
                    if (authorize.ContactID == null)
                        authorize.ContactID = "";
                    addContact(authorize);
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the first matching contact row. Every copied column that comes back null becomes
     * an empty string, so readers of the list do not need null checks. This method has no try
     * block, so a query failure propagates to the catch in NotifyData.
     */
    private void addContact(Authorize authorize) {
        ContentResolver cr = context.getContentResolver();
        String where = "U_ContactID = ?";
        Cursor cur = cr.query(SkyFrogProvider.CONTACT_CONTENT_URI, null,
                where, new String[]{String.valueOf(authorize.ContactID)}, null);
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            authorize.Name = cur.getString(cur.getColumnIndex("U_Name"));
            authorize.FullName = cur.getString(cur.getColumnIndex("U_FullName"));
            authorize.BPCode = cur.getString(cur.getColumnIndex("U_BPCode"));
            authorize.Password = cur.getString(cur.getColumnIndex("U_Password"));
            authorize.ExprieDate = cur.getString(cur.getColumnIndex("U_ExprieDate"));
            authorize.Mobile = cur.getString(cur.getColumnIndex("U_mobile"));

            if (authorize.Name == null)
                authorize.Name = "";
            if (authorize.FullName == null)
                authorize.FullName = "";
            if (authorize.BPCode == null)
                authorize.BPCode = "";
            if (authorize.Password == null)
                authorize.Password = "";
            if (authorize.ExprieDate == null)
                authorize.ExprieDate = "";
            if (authorize.Mobile == null)
                authorize.Mobile = "";

            authorizes.add(authorize);
        }
        cur.close();
    }
}
