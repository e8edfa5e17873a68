/*
 * Mutable settings holder of twenty fields with one getter and setter each, none of which converts
 * or validates its value. Twelve of the twenty are String, so callers must parse or compare that
 * text themselves, and the numeric ones are int, double or float. Primitive fields read 0 until
 * set, while the String, Object and Boolean fields read null.
 */
package com.calnetia.model.master;

public class GenSettingModel {
    private String ForceCheckIn;
    /**
     * UpdateFrequency, like DefaultScreen and DefaultServiceTime, is an int with no range check.
     */
    private int UpdateFrequency;
    private String EditItemBeforeReceive;
    /**
     * Declared as Object rather than String like its neighbours, so any type can be stored and
     * callers must check the runtime type before casting.
     */
    private Object EditJobBeforeReceive;
    private String EditItemBeforeDelivery;
    private double DistanceTransmission;
    private String PasswordLauncher;
    private String Language;
    /**
     * Float while DistanceTransmission is double; arithmetic mixing the two widens to double.
     */
    private float ArrivalAlertRadius;
    private String SlieToComplete;
    /**
     * MileUpdate and CurrentMile are kept as text; no numeric parsing happens here.
     */
    private String MileUpdate;
    private String CurrentMile;
    private int DefaultScreen;
    private String  Enableref;
    private String UUID;
    private String Version;
    private int DefaultServiceTime;
    /**
     * Boolean wrappers rather than primitives: they stay null until set, and unboxing a null into
     * boolean throws NullPointerException.
     */
    private Boolean ForceUploadMileageImage;
    private Boolean ReceiptAddrBtn;

    /**
     * Declared apart from the other fields with its accessors placed first, but it is an ordinary
     * String pair like the rest.
     */
    private String CreateBooking;

    public void setCreateBooking(String createBooking) {
        CreateBooking = createBooking;
    }

    public void setForceCheckIn(String forceCheckIn) {
        ForceCheckIn = forceCheckIn;
    }

    public void setUpdateFrequency(int updateFrequency) {
        UpdateFrequency = updateFrequency;
    }

    public void setEditItemBeforeReceive(String editItemBeforeReceive) {
        EditItemBeforeReceive = editItemBeforeReceive;
    }

    public void setEditJobBeforeReceive(Object editJobBeforeReceive) {
        EditJobBeforeReceive = editJobBeforeReceive;
    }

    public void setEditItemBeforeDelivery(String editItemBeforeDelivery) {
        EditItemBeforeDelivery = editItemBeforeDelivery;
    }

    public void setDistanceTransmission(double distanceTransmission) {
        DistanceTransmission = distanceTransmission;
    }

    public void setPasswordLauncher(String passwordLauncher) {
        PasswordLauncher = passwordLauncher;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getCreateBooking() {
        return CreateBooking;
    }
    public String getForceCheckIn() {
        return ForceCheckIn;
    }

    public int getUpdateFrequency() {
        return UpdateFrequency;
    }

    public String getEditItemBeforeReceive() {
        return EditItemBeforeReceive;
    }

    public Object getEditJobBeforeReceive() {
        return EditJobBeforeReceive;
    }

    public String getEditItemBeforeDelivery() {
        return EditItemBeforeDelivery;
    }

    public double getDistanceTransmission() {
        return DistanceTransmission;
    }

    public String getPasswordLauncher() {
        return PasswordLauncher;
    }

    public String getLanguage() {
        return Language;
    }

    public float getArrivalAlertRadius() {
        return ArrivalAlertRadius;
    }

    public void setArrivalAlertRadius(float arrivalAlertRadius) {
        ArrivalAlertRadius = arrivalAlertRadius;
    }

    public String getSlieToComplete() {
        return SlieToComplete;
    }

    public void setSlieToComplete(String slieToComplete) {
        SlieToComplete = slieToComplete;
    }

    public String getMileUpdate() {
        return MileUpdate;
    }

    public void setMileUpdate(String mileUpdate) {
        MileUpdate = mileUpdate;
    }

    public String getCurrentMile() {
        return CurrentMile;
    }

    public void setCurrentMile(String currentMile) {
        CurrentMile = currentMile;
    }

    public int getDefaultScreen() {
        return DefaultScreen;
    }

    public void setDefaultScreen(int defaultScreen) {
        DefaultScreen = defaultScreen;
    }

    public String getEnableref() {
        return Enableref;
    }

    public void setEnableref(String enableref) {
        Enableref = enableref;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String uuid) {
        UUID = uuid;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public int getDefaultServiceTime() {
        return DefaultServiceTime;
    }

    public void setDefaultServiceTime(int defaultServiceTime) {
        DefaultServiceTime = defaultServiceTime;
    }

    /**
     * Returns the wrapper as stored, which may be null; Boolean.TRUE.equals on the result treats
     * null as false.
     */
    public Boolean getForceUploadMileageImage() {
        return ForceUploadMileageImage;
    }

    public void setForceUploadMileageImage(Boolean forceUploadMileageImage) {
        ForceUploadMileageImage = forceUploadMileageImage;
    }

    public Boolean getReceiptAddrBtn() {
        return ReceiptAddrBtn;
    }

    public void setReceiptAddrBtn(Boolean receiptAddrBtn) {
        ReceiptAddrBtn = receiptAddrBtn;
    }
}
