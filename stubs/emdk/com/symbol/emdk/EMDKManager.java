/*
 * Stand-in for com.symbol.emdk.EMDKManager of Zebra's EMDK for Android (a device SDK, not served by
 * any Maven registry). There is no Zebra scanner here: the manager opens at once (on the main
 * thread, as the EMDK answers asynchronously) and hands out a barcode manager whose scanner reports
 * no scan.
 */
package com.symbol.emdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.symbol.emdk.barcode.BarcodeManager;

public class EMDKManager {
    public enum FEATURE_TYPE { BARCODE }

    public interface EMDKListener {
        void onOpened(EMDKManager emdkManager);

        void onClosed();
    }

    private BarcodeManager barcodeManager;

    private EMDKManager() {
    }

    /**
     * Returns nothing in this stub; the EMDK's version returns EMDKResults.
     */
    public static void getEMDKManager(Context context, final EMDKListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(new EMDKManager());
            }
        });
    }

    public Object getInstance(FEATURE_TYPE feature) {
        if (barcodeManager == null) {
            barcodeManager = new BarcodeManager();
        }
        return barcodeManager;
    }

    /** Disables the scanners this manager handed out. */
    public void release() {
        if (barcodeManager != null) {
            barcodeManager.release();
            barcodeManager = null;
        }
    }
}
