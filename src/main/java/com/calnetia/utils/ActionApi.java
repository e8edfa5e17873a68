package com.calnetia.utils;

/**
 * Action names for HttpManager's setActionName: paths under the mobile base address, the same
 * ones LoadDataController.Method names under "LoadDatas/".
 */
public class ActionApi {
    /**
     * These strings go into the request path as they stand; changing one changes the address
     * called.
     */
    public static final String Master = "LoadDatas/MasterGet";
    public static final String JobUpdate = "LoadDatas/JobUpdate";
    public static final String CheckList = "LoadDatas/CheckList";
}
