/*
 * Plain data holder that links a customer ID and point ID to a numeric contact ID and a default
 * flag, with no validation.
 */
package com.calnetia.model;

public class PointApprovalModel {
    private String CustomerID;
    private String PointID;
    /**
     * Until set, ContactID is 0, IsDefault is false and both strings are null.
     */
    private int ContactID;
    private boolean IsDefault;

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getPointID() {
        return PointID;
    }

    public void setPointID(String PointID) {
        this.PointID = PointID;
    }

    public int getContactID() {
        return ContactID;
    }

    public void setContactID(int ContactID) {
        this.ContactID = ContactID;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean IsDefault) {
        this.IsDefault = IsDefault;
    }
}
