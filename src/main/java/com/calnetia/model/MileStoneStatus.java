/*
 * Pairs a milestone ID with a status string. The no-argument constructor leaves both null for
 * setting later.
 */
package com.calnetia.model;

public class MileStoneStatus {
    String mileStoneID,statusStone;

    public MileStoneStatus(){}

    public MileStoneStatus(String mileStoneID,String statusStone){
        this.mileStoneID = mileStoneID;
        this.statusStone = statusStone;
    }

    public String getMileStoneID() {
        return mileStoneID;
    }

    public void setMileStoneID(String mileStoneID) {
        this.mileStoneID = mileStoneID;
    }

    public String getStatusStone() {
        return statusStone;
    }

    public void setStatusStone(String statusStone) {
        this.statusStone = statusStone;
    }
}
