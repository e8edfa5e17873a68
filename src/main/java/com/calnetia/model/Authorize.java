/*
 * Carries one contact's account and profile strings, and lets Android pass them between components
 * as a Parcelable by writing and reading all twelve fields in one fixed order.
 */
package com.calnetia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Authorize implements Parcelable {
    /**
     * Fields are public, so callers may set them directly as well as through the setters.
     */
    public String U_CustomerID;
    public String U_PointID;
    public String ContactID;
    public String U_isDefault;
    public String BPCode;
    public String Name;
    public String FullName;
    public String Password;
    public String ExprieDate;
    public String Tel;
    public String Mobile;
    public String Email;

    /**
     * Empty constructor for building an instance field by field; every field starts null.
     */
    public Authorize(){


    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in only one of the two methods shifts every later value into the wrong
     * field.
     */
    protected Authorize(Parcel in) {
        U_CustomerID = in.readString();
        U_PointID = in.readString();
        ContactID = in.readString();
        U_isDefault = in.readString();
        BPCode = in.readString();
        Name = in.readString();
        FullName = in.readString();
        Password = in.readString();
        ExprieDate = in.readString();
        Tel = in.readString();
        Mobile = in.readString();
        Email = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel; newArray returns an array
     * whose elements are all null.
     */
    public static final Creator<Authorize> CREATOR = new Creator<Authorize>() {
        @Override
        public Authorize createFromParcel(Parcel in) {
            return new Authorize(in);
        }

        @Override
        public Authorize[] newArray(int size) {
            return new Authorize[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null.
        dest.writeString(U_CustomerID);
        dest.writeString(U_PointID);
        dest.writeString(ContactID);
        dest.writeString(U_isDefault);
        dest.writeString(BPCode);
        dest.writeString(Name);
        dest.writeString(FullName);
        dest.writeString(Password);
        dest.writeString(ExprieDate);
        dest.writeString(Tel);
        dest.writeString(Mobile);
        dest.writeString(Email);
    }

    public String getU_CustomerID() {
        return U_CustomerID;
    }
    public void setU_CustomerID(String cusID) {
        this.U_CustomerID = cusID;
    }

    public String getU_PointID() {
        return U_PointID;
    }
    public void setU_PointID(String pointid) { this.U_PointID = pointid; }

    /**
     * getU_ContactID and setU_ContactID read and write the ContactID field, which has no U_
     * prefix.
     */
    public String getU_ContactID() {
        return ContactID;
    }
    public void setU_ContactID(String contactid) { this.ContactID = contactid; }

    public String getU_isDefault() { return U_isDefault; }
    public void setU_isDefault(String isDefault) { this.U_isDefault = isDefault; }

    public String getBPCode() {
        return BPCode;
    }
    public void setBPCode(String BPCode) {
        this.BPCode = BPCode;
    }

    public String getName() {
        return Name;
    }
    public void setName(String Name) { this.Name = Name; }

    public String getFullName() {
        return FullName;
    }
    public void  setFullName(String fullname) { this.FullName = fullname;}

    public String getPassword(){ return Password; }
    public void setPassword(String password) { this.Password = password; }

    public String getExprieDate() { return ExprieDate; }
    public void setExprieDate(String exprieDate) { this.ExprieDate = exprieDate; }

    public String getTel() { return Tel; }
    public void setTel(String tel) { this.Tel = tel; }

    public String getMobile() { return Mobile; }
    public void setMobile(String mobile) { this.Mobile = mobile; }

    public String getEmail() { return Email; }
    public void setEmail(String email) { this.Email = email; }
}
