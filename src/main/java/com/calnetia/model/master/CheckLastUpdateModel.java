/*
 * Mutable holder for two boolean flags, two string lists and two status strings; no method derives
 * or checks a value, so each getter returns exactly what its setter stored.
 */
package com.calnetia.model.master;

import java.util.List;

public class CheckLastUpdateModel {
    private boolean EnddayEnabled;
    private boolean RequiredEndday;
    private List<String> Update;
    private List<String> Delete;
    private String GpsStatus;
    private String NotifyForCheckIn;

    public boolean isEnddayEnabled() {
        return EnddayEnabled;
    }
    /**
     * Accessor names spell EndDay with a capital D while the field is RequiredEndday, so a search
     * by field name misses this pair.
     */
    public boolean isRequiredEndDay() {
        return RequiredEndday;
    }

    public void setRequiredEndDay(boolean requiredEndDay) {
        RequiredEndday = requiredEndDay;
    }

    public void setEnddayEnabled(boolean enddayEnabled) {
        EnddayEnabled = enddayEnabled;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show in this object.
     */
    public List<String> getUpdate() {
        return Update;
    }
    public void setUpdate(List<String> update) {
        Update = update;
    }

    public List<String> getDelete() {
        return Delete;
    }
    public void setDelete(List<String> delete) {
        Delete = delete;
    }

    public String getGpsStatus() {
        return GpsStatus;
    }
    public void setGpsStatus(String gpsStatus) {
        GpsStatus = gpsStatus;
    }

    public String getNotifyForCheckIn() {
        return NotifyForCheckIn;
    }
    public void setNotifyForCheckIn(String notifyForCheckIn) {
        NotifyForCheckIn = notifyForCheckIn;
    }
}
