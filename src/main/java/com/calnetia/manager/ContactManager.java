/*
 * Reads contact rows from the app's content provider and turns each into a ContactModel, either
 * every row or the one that matches a contact ID. Both methods reach the resolver through the
 * Contextor singleton's context, copy the same nine columns by name, and close the cursor before
 * returning. Neither returns null: no match gives an empty list or a blank model.
 */
package com.calnetia.manager;

import android.content.ContentResolver;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.ContactModel;
import com.calnetia.utils.Contextor;

import java.util.ArrayList;
import java.util.List;

public class ContactManager {
    /**
     * Rows come back in the provider's own order, since no sort order is passed. A null cursor or
     * zero rows give an empty list.
     */
    public List<ContactModel> getAllContact(){
        List<ContactModel> contactModelList = new ArrayList<>();
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        Cursor cursor = contentResolver.query(
                SkyFrogProvider.CONTACT_CONTENT_URI,
                null, null, null, null);

        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // A fresh cursor sits before its first row, so moveToFirst is needed; the
                    // count check above makes sure the do-while body starts on a real row.
                    cursor.moveToFirst();
                    do {
                        ContactModel contactModel = new ContactModel();

                        // Integer.valueOf throws NumberFormatException for a null or non-numeric
                        // U_ContactID. The catch below then ends the loop, so the list keeps only
                        // the rows read before the bad one.
                        contactModel.setContactID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("U_ContactID"))));
                        contactModel.setBPCode(cursor.getString(cursor.getColumnIndex("U_BPCode")));
                        contactModel.setName(cursor.getString(cursor.getColumnIndex("U_Name")));
                        contactModel.setFullName(cursor.getString(cursor.getColumnIndex("U_FullName")));
                        contactModel.setPassword(cursor.getString(cursor.getColumnIndex("U_Password")));
                        contactModel.setExprieDate(cursor.getString(cursor.getColumnIndex("U_ExprieDate")));
                        contactModel.setTel(cursor.getString(cursor.getColumnIndex("U_tel")));
                        contactModel.setMobile(cursor.getString(cursor.getColumnIndex("U_mobile")));
                        contactModel.setEmail(cursor.getString(cursor.getColumnIndex("U_email")));

                        contactModelList.add(contactModel);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            cursor.close();
        }
        if (cursor != null) {
            cursor.close();
        }

        return contactModelList;
    }

    /**
     * The ID goes in as a selection argument rather than being joined into the condition, so its
     * text is matched only as a value. Only the first matching row is read, and with no match the
     * caller gets a ContactModel with nothing set.
     */
    public ContactModel getContact(String contactId){
        ContactModel contactModel = new ContactModel();
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();

        String condition = "U_ContactID = ?";
        Cursor cursor = contentResolver.query(
                SkyFrogProvider.CONTACT_CONTENT_URI,
                null, condition, new String[]{contactId}, null);

        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();

                // If any getter here throws, the model keeps only the fields set before the
                // failure and is still returned.
                contactModel.setContactID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("U_ContactID"))));
                contactModel.setBPCode(cursor.getString(cursor.getColumnIndex("U_BPCode")));
                contactModel.setName(cursor.getString(cursor.getColumnIndex("U_Name")));
                contactModel.setFullName(cursor.getString(cursor.getColumnIndex("U_FullName")));
                contactModel.setPassword(cursor.getString(cursor.getColumnIndex("U_Password")));
                contactModel.setExprieDate(cursor.getString(cursor.getColumnIndex("U_ExprieDate")));
                contactModel.setTel(cursor.getString(cursor.getColumnIndex("U_tel")));
                contactModel.setMobile(cursor.getString(cursor.getColumnIndex("U_mobile")));
                contactModel.setEmail(cursor.getString(cursor.getColumnIndex("U_email")));
            }catch (Exception ex){
                ex.printStackTrace();
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return contactModel;
    }
}
