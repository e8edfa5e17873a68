/*
 * Pairs a load id string with an integer delivery plan value, built either empty for later setter
 * calls or complete in one constructor call.
 */
package com.calnetia.model.checkin;

public class DeliveryPlanBody {
    String LoadId;
    int DeliveryPlan;

    /**
     * Leaves LoadId null and DeliveryPlan at 0 until the setters run.
     */
    public DeliveryPlanBody() {

    }

    public DeliveryPlanBody(String loadId, int deliveryPlan) {
        this.LoadId = loadId;
        this.DeliveryPlan = deliveryPlan;
    }

    public String getLoadId() {
        return LoadId;
    }

    public void setLoadId(String loadId) {
        LoadId = loadId;
    }

    public int getDeliveryPlan() {
        return DeliveryPlan;
    }

    public void setDeliveryPlan(int deliveryPlan) {
        DeliveryPlan = deliveryPlan;
    }
}
