/*
 * Holds a map check-in on/off flag and two integer radii, one for delivery and one for receiving;
 * with no declared constructor, a new instance reads false, 0 and 0 until its setters are called.
 */
package com.calnetia.model.checkin;

public class MapCheckInModel {
    private boolean MapCheckInStatus;
    private int DeliveryRadius;
    private int ReceiveRadius;



    public boolean isMapCheckInStatus() {
        return MapCheckInStatus;
    }

    public int getDeliveryRadius() {
        return DeliveryRadius;
    }

    public int getReceiveRadius() {
        return ReceiveRadius;
    }

    public void setDeliveryRadius(int deliveryRadius) {
        DeliveryRadius = deliveryRadius;
    }

    public void setMapCheckInStatus(boolean mapCheckInStatus) {
        MapCheckInStatus = mapCheckInStatus;
    }

    public void setReceiveRadius(int receiveRadius) {
        ReceiveRadius = receiveRadius;
    }
}
