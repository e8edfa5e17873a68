/*
 * Pairs a list of point approvals with a list of contacts. Both lists are null until set, and the
 * setters store the given list itself.
 */
package com.calnetia.model;

import java.util.List;

public class ContactWithDeviceModel {

    private List<PointApprovalModel> Approvals;
    private List<ContactModel> Contacts;

    public List<PointApprovalModel> getApprovals() {
        return Approvals;
    }

    public void setApprovals(List<PointApprovalModel> approvals) {
        Approvals = approvals;
    }

    public List<ContactModel> getContacts() {
        return Contacts;
    }

    public void setContacts(List<ContactModel> contacts) {
        Contacts = contacts;
    }
}
