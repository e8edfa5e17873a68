/*
 * Holds a job number, a delivery point and a float coordinate pair. Every accessor name ends in 1
 * (getJobNo1, getlat1 and so on), and those are the names callers must use.
 */
package com.calnetia.model.dao;

public class MultilegModel
{

    private String JobNo;

    private String DeliveryPoint;

    private float lat;

    private float lng;

    public String getJobNo1() {
        return JobNo;
    }

    public void setJobNo1(String JobNo) {
        // Trims the job number before storing it; a null argument throws NullPointerException.
        this.JobNo = JobNo.trim();
    }

    public String getDeliveryPoint1() {
        return DeliveryPoint;
    }

    public void setDeliveryPoint1(String DeliveryPoint) {
        this.DeliveryPoint = DeliveryPoint;
    }

    public float getlat1() {
        return lat;
    }

    public void setlat1(float lat) {
        this.lat = lat;
    }

    public float getlng1() {
        return lng;
    }

    public void setlng1(float lng) {
        this.lng = lng;
    }
}
