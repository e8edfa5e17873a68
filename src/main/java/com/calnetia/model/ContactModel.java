/*
 * Carries one contact's details: an integer id, business-partner code, names, password, expiry
 * date, phone numbers, email, and two notification flags, with a plain getter and setter for each.
 * Nothing is validated or converted. The expiry date is kept as free text. Until set, the id is 0,
 * the flags are false and the strings are null.
 */
package com.calnetia.model;

public class ContactModel {

    //region variable
    private int ContactID;
    private String BPCode;
    private String Name;
    private String FullName;
    private String Password;
    private String ExprieDate;
    private String Tel;
    private String Mobile;
    private String Email;
    private boolean IsSendSMS;
    private boolean IsNotifyArrival;
    //endregion

    //region get property
    public int getContactID() {
        return ContactID;
    }

    public String getBPCode() {
        return BPCode;
    }

    public String getName() {
        return Name;
    }

    public String getFullName() {
        return FullName;
    }

    public String getPassword() {
        return Password;
    }

    public String getExprieDate() {
        return ExprieDate;
    }

    public String getTel() {
        return Tel;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getEmail() {
        return Email;
    }

    /**
     * The boolean accessors drop the "Is" prefix: isSendSMS/setSendSMS read and write IsSendSMS,
     * and isNotifyArrival/setNotifyArrival read and write IsNotifyArrival.
     */
    public boolean isSendSMS() {
        return IsSendSMS;
    }
    //endregion

    //region set property

    public void setSendSMS(boolean sendSMS) {
        IsSendSMS = sendSMS;
    }

    public void setContactID(int contactID) {
        ContactID = contactID;
    }

    public void setBPCode(String BPCode) {
        this.BPCode = BPCode;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setExprieDate(String exprieDate) {
        ExprieDate = exprieDate;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public boolean isNotifyArrival() {
        return IsNotifyArrival;
    }

    public void setNotifyArrival(boolean notifyArrival) {
        IsNotifyArrival = notifyArrival;
    }
//endregion
}
