/*
 * Package-private holder for whether a check-in happened and its date, kept as text, nested inside
 * CheckStatusModel.
 */
package com.calnetia.service.fcm;

class DatasCheck {
    private boolean IsCheckIn;
    private String CheckINDate;

    public boolean getIsCheckIn() {
        return IsCheckIn;
    }
    public String getCheckINDate() {
        return CheckINDate;
    }


    public void setIsCheckIn(boolean isCheckIn)
    {
        this.IsCheckIn = isCheckIn;
    }
    public void  setCheckINDate(String checkINDate)
    {
        this.CheckINDate= checkINDate;
    }
}
