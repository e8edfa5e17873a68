package com.calnetia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Settings;

import com.calnetia.database.TrackingProvider;
import com.calnetia.model.CTranModel;
import com.calnetia.model.TrackingModel;

/**
 * The device's identity and the server base addresses. Identity comes from the companion app's
 * tracking row (U_HHID, U_compID, U_PodExit) and is loaded again by InitData. The addresses are
 * read on each call from the GetConfigPre settings (preference file "UrlPreferencesPod"), so a
 * changed setting applies to the next request.
 */
public class DeviceUtils {

    private static DeviceUtils instance;

    private final Context mContext;
    private final GetConfigPre configPre;
    private String HHID = "";
    private String companyID = "";
    private String U_PodExit = "";
    private String UUID;
    private String version;

    /**
     * A new application context (a new process) gets a new instance.
     */
    public static DeviceUtils getInstance() {
        // The contexts are compared by reference. A new instance reads the identity and version
        // again.
        if (instance == null || instance.mContext != Contextor.getInstance().getContext()) {
            instance = new DeviceUtils();
        }
        return instance;
    }

    private DeviceUtils() {
        mContext = Contextor.getInstance().getContext();
        configPre = new GetConfigPre();
        InitData();
    }

    /**
     * Reads the tracking row, the device id (ANDROID_ID) and the app version again.
     */
    public void InitData() {
        TrackingModel trackingModel = new CTranModel(mContext).getTrackingModel();
        HHID = trackingModel.getU_HHID();
        companyID = trackingModel.getU_compID();
        // Cleared first, so a missing row, a missing column or a failed query leaves "" rather
        // than the previous value.
        U_PodExit = "";
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(TrackingProvider.TRACKING_CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("U_PodExit");
                // A null value in the column keeps "".
                if (index >= 0 && cursor.getString(index) != null) {
                    U_PodExit = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        UUID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The version stays null if the package cannot be found.
            version = null;
        }
    }

    public String getHHID() {
        return HHID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getUUID() {
        return UUID;
    }

    public String getVersion() {
        return version;
    }

    public String getU_PodExit() {
        return U_PodExit;
    }

    public boolean IsLocalLanguage() {
        // Only "Local", in any case, selects the local language; a missing setting counts as
        // English.
        return mContext.getSharedPreferences("SKYFROG", 0).getString("LANGUAGE", "English").equalsIgnoreCase("Local");
    }

    public String getKEY_BASE_SOAP() {
        // Read from the settings on each call, so an address changed in settings is used by the
        // next request.
        return configPre.getSoap();
    }

    public String getKEY_BASE_SKYFROG() {
        return configPre.getBaseSkyfrog();
    }

    public String getKEY_BASE_SKYFROG_MOBILE() {
        return configPre.getBaseSkyfrogMobile();
    }

    /**
     * The QR (K) payment API is served by the mobile API, so it has no setting of its own.
     */
    public String getKEY_BASE_SKYFROG_MOBILE_K() {
        return configPre.getBaseSkyfrogMobile();
    }

    public String getKEY_BASE_INTERFACE() {
        return configPre.getBaseInterface();
    }

    public String getKEY_BASE_NODE_API() {
        return configPre.getBaseNodeApi();
    }

    public String getKEY_BASE_NODE() {
        return configPre.getBaseNode();
    }
}
