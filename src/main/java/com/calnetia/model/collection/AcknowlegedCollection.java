/*
 * Groups two AcknowlegeModel values, one kept under Acknowledge and one under UnAcknowledge, each
 * stored and returned by reference without copying; either one is null until set.
 */
package com.calnetia.model.collection;

import com.calnetia.model.AcknowlegeModel;

public class AcknowlegedCollection {
    private AcknowlegeModel Acknowledge;
    private AcknowlegeModel UnAcknowledge;

    public AcknowlegeModel getAcknowledge() {
        return Acknowledge;
    }

    public void setAcknowledge(AcknowlegeModel acknowledge) {
        Acknowledge = acknowledge;
    }

    public AcknowlegeModel getUnAcknowledge() {
        return UnAcknowledge;
    }

    public void setUnAcknowledge(AcknowlegeModel unAcknowledge) {
        UnAcknowledge = unAcknowledge;
    }
}
