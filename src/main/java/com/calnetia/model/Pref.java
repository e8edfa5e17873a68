/*
 * Reads the saving preference flag from the preference content provider into a Pref instance and
 * gives "N" when the value is missing.
 */
package com.calnetia.model;

import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;

public class Pref {

    private String U_IsSaving;
    private Context context;

    public Pref(Context context) {
        this.context = context;
    }

    public Pref() {
    }

    /**
     * Requires the context constructor. It reads only the first provider row and returns a new
     * Pref rather than filling this one. With no row, the new instance returns "N".
     */
    public Pref getPref() {

        Pref model = new Pref();
        Cursor c = context.getContentResolver().
                query(SkyFrogProvider.PREF_CONTENT_URI,
                        null, null, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            model.setU_IsSaving(c.getString(c.getColumnIndex("U_IsSaving")));
        }
        if (c != null) {
            c.close();
        }
        return model;
    }

    public String getU_IsSaving() {
        // A null value, from no row or a null column, is stored and returned as "N".
        if (U_IsSaving == null) {
            U_IsSaving = "N";
        }
        return U_IsSaving;
    }

    public void setU_IsSaving(String U_IsSaving) {
        this.U_IsSaving = U_IsSaving;
    }
}
