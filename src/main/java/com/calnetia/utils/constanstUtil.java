/*
 * Holds shared string and int constants: key names, intent action strings, a date pattern, a
 * namespace and numeric codes. The class is final and has one non-static field, Url, so each
 * instance carries that field while every other member is static.
 */
package com.calnetia.utils;

final public class constanstUtil {
    public static final String CTI = "CTI";
    public final static String HHID = "hhid";
    public final static String ComID = "comid";
    public final static String SKYFROG_GRAPH = "com.calnetia.SKYFROG_GRAPH";
    public final static String alertdialog_du = "alertdialog_du";
    public final static String alertdialog_du_date = "alertdialog_du_date";
    public final static String U_PinCode = "U_PinCode";
    /**
     * The value is "mileage", not the constant's own name, as with several U_ keys; code that
     * compares strings sees the value, not the name.
     */
    public final static String U_MILEAGE = "mileage";
    public final static String U_UpdateFrequency = "U_UpdateFrequency";
    public final static String U_ForceCheckIn = "U_ForceCheckIn";
    public final static String U_COMPANYGROUP = "companygroup";
    public final static String CompanyCode = "CompanyCode";
    public final static String CurrenMile = "CurrenMile";
    public final static String MileUpdate = "MileUpdate";
    public final static String ReceiptAddrBtn = "ReceiptAddrBtn";
    public final static String FilterJobType = "FilterJobType";
    public final static String Handheld = "Handheld";
    public final static String NotifyDataJobhChange = "NotifyDataJobhChange";
    public final static String DefaultScreen = "DefaultScreen";
    public final static String action_bc = "com.calnetia.Simatservice";
    public final static String action_autocheckout = "com.calnetia.Autocheckout";
    public final static String service_bc = "service";
    /**
     * action_bc_openday and action_bc_extra_openday hold the same string, so code comparing
     * against either one matches both.
     */
    public final static String action_bc_openday = "com.calnetia.openday";
    public final static String action_bc_extra_openday = "com.calnetia.openday";


    /**
     * The standard intent action of the ZXing barcode scanner app.
     */
    public final static String ZXING_SCAN = "com.google.zxing.client.android.SCAN";
    /**
     * CHOOSES_PICTURE (300) and sign_camera_TAKE_PICTURE (200) differ, so code comparing an int
     * against them can tell the two apart.
     */
    public static final int CHOOSES_PICTURE = 300;

    /**
     * Four-digit year, two-digit month and day, 24-hour hours (HH), then minutes and seconds.
     */
    public final static String DATEPATTERN = "yyyy-MM-dd HH:mm:ss";
    public final static String NAMESPACE = "http://www.skyfrog.net/";

    public final static String IsCheckPinter = "IsCheckPinter";

    public static final int sign_camera_TAKE_PICTURE = 200;
    public final static String sign_camera_jobhs = "jobhs";

    public  final static String UUID = "UUID";

    public final static String EditIBD = "editibd";
    public final static String Version = "Version";

    public final static String IMG_PROFILE_NAME = "imagename";

    public final static String BrandPinter = "BrandPinter";
    public static final String MacAddressPinter = "MacAddressPinter";
    public static final String UUIDPirnter = "UUIDPirnter";
    public final static String SlieToComplete = "SlieToComplete";
    public static final String SHORT_NAME = "shortname";
    public static final String EditIBR = "editibr";
    public static final String ForceUploadMileageImage = "ForceUploadMileageImage";
    public static final String COM_CALNETIA_SETALARM = "com.calnetia.setalarm";

    public static final String FragmentTabs_ack = "ack_status";
    public static final String EmptyToner = "EmptyToner";
    public static final String SkipPictureToner = "SkipPictureToner";
    public static final String Enableref = "Enableref";


    /**
     * The only non-static, non-final member; it is package-private, so each instance has its own
     * copy, starting as null.
     */
    String  Url;
}
