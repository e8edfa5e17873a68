/*
 * Package-private holder of a check-in flag and a check-in date kept as text; they read false and
 * null until set.
 */
package com.calnetia.model.checkin;

class Datass {
    private boolean IsCheckIn;
    private String CheckINDate;

    public boolean getIsCheckIn() { return IsCheckIn; }

    public String getCheckINDate() { return CheckINDate; }

    public void setIsCheckIn(boolean isCheckIn) {
        IsCheckIn = isCheckIn;
    }

    public void setCheckINDate(String checkINDate) {
        CheckINDate = checkINDate;
    }
}
