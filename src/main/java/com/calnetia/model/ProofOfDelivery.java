/*
 * Keeps one boolean "retrieve" flag in a private SharedPreferences file named proof_of_delivery.
 * It defaults to false.
 */
package com.calnetia.model;

import android.content.Context;
import android.content.SharedPreferences;

public class ProofOfDelivery {

    private final String pod_pref = "proof_of_delivery";
    private final String retrieve = "retrieve";
    private Context context;

    public ProofOfDelivery(Context context) {
        this.context = context;
    }

    public SharedPreferences getPrefs() {
        return this.context.getSharedPreferences(pod_pref,Context.MODE_PRIVATE);
    }

    public boolean getRetrieve() {
        return getPrefs().getBoolean(retrieve,false);
    }

    public void setRetrieve(boolean retrieve) {
        // apply() changes the in-memory value at once and writes to disk in the background.
        getPrefs().edit().putBoolean(this.retrieve,retrieve).apply();
    }

}
