/*
 * Holds one job as a plain mutable object: top-level job fields, one customer, one pickup point,
 * one shipping point, a list of line items and an amount. Each field is read and written only
 * through its getter and setter, and nothing is computed, validated or checked across fields. The
 * only setter that changes its input is setJobNo, which trims it. The nested static classes are
 * built on their own and then attached with setCustomer, setPickup, setShipping and setItems. No
 * call order is needed, and a field never set keeps its Java default: null for references, 0 for
 * numbers, false for booleans.
 */
package com.calnetia.model.dao;

import java.util.List;

public class JobDAO2 {

    /**
     * Stored exactly as given, with no trimming, so " C1" and "C1" stay different values here.
     */
    private String CompanyID;
    /**
     * Always passes through trim in setJobNo, so after any successful set it has no leading or
     * trailing whitespace.
     */
    private String JobNo;
    private String JobType;
    private String JobStatus;
    /**
     * Ref1 through Ref12 are twelve independent free-text slots. Nothing here orders, joins or
     * checks them, and each stays null until its own setter runs.
     */
    private String Ref1;
    private String Ref2;
    private String Ref3;
    private String Ref4;
    private String Ref5;
    private String Ref6;
    private String Ref7;
    private String Ref8;
    private String Ref9;
    private String Ref10;
    private String Ref11;
    private String Ref12;
    private String Remark;
    /**
     * LoadID, HHID and GroupID are plain strings stored untouched, with no format or length check.
     */
    private String LoadID;
    private String HHID;
    private String GroupID;
    /**
     * Kept as text with no parsing, so any format, or an impossible date, is stored as given.
     */
    private String PickupDate;
    /**
     * A primitive int, so an unset count reads as 0 and cannot be told apart from an explicit
     * zero. Negative values are accepted as well.
     */
    private int EmptyTonerQTY;

    /**
     * Null until setCustomer runs, so a chained call such as getCustomer().getCustomerName()
     * throws NullPointerException on a job whose customer was never attached.
     */
    private CustomerBean Customer;

    /**
     * Same null rule as Customer: it holds whatever PickupBean reference was last set, or null.
     */
    private PickupBean Pickup;

    private ShippingBean Shipping;
    /**
     * Holds the caller's list itself, because setItems stores the reference without copying.
     * Adding to or clearing that list afterwards, or through getItems, changes this job's items.
     * It is null when never set.
     */
    private List<ItemsBean> Items;
    /**
     * A float keeps about seven significant digits. For example, 1234567.89 is stored as
     * 1234567.875, and 0.1 has no exact float form, so totals built from these values can drift.
     */
    private float Amount;



    public int getEmptyTonerQTY() {
        return EmptyTonerQTY;
    }

    /**
     * Takes any int with no bounds check.
     */
    public void setEmptyTonerQTY(int emptyTonerQTY) {
        EmptyTonerQTY = emptyTonerQTY;
    }



    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String CompanyID) {
        this.CompanyID = CompanyID;
    }

    public String getJobNo() {
        return JobNo;
    }

    /**
     * trim removes leading and trailing characters at or below U+0020: "  JOB-01\t" becomes
     * "JOB-01", and "   " becomes "". Because trim is called on the argument, passing null throws
     * NullPointerException. The other String setters here store null without error.
     */
    public void setJobNo(String JobNo) {
        this.JobNo = JobNo.trim();
    }

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String JobType) {
        this.JobType = JobType;
    }

    public String getJobStatus() {
        return JobStatus;
    }

    public void setJobStatus(String JobStatus) {
        this.JobStatus = JobStatus;
    }

    public String getRef1() {
        return Ref1;
    }

    public void setRef1(String Ref1) {
        this.Ref1 = Ref1;
    }

    public String getRef2() {
        return Ref2;
    }

    public void setRef2(String Ref2) {
        this.Ref2 = Ref2;
    }

    public String getRef3() {
        return Ref3;
    }

    public void setRef3(String Ref3) {
        this.Ref3 = Ref3;
    }

    public String getRef4() {
        return Ref4;
    }

    public void setRef4(String Ref4) {
        this.Ref4 = Ref4;
    }

    public String getRef5() {
        return Ref5;
    }

    public void setRef5(String Ref5) {
        this.Ref5 = Ref5;
    }

    public String getRef6() {
        return Ref6;
    }

    public void setRef6(String Ref6) {
        this.Ref6 = Ref6;
    }

    public String getRef7() {
        return Ref7;
    }

    public void setRef7(String Ref7) {
        this.Ref7 = Ref7;
    }

    public String getRef8() {
        return Ref8;
    }

    public void setRef8(String Ref8) {
        this.Ref8 = Ref8;
    }

    public String getRef9() {
        return Ref9;
    }

    public void setRef9(String Ref9) {
        this.Ref9 = Ref9;
    }

    public String getRef10() {
        return Ref10;
    }

    public void setRef10(String Ref10) {
        this.Ref10 = Ref10;
    }

    public String getRef11() {
        return Ref11;
    }

    public void setRef11(String Ref11) {
        this.Ref11 = Ref11;
    }

    public String getRef12() {
        return Ref12;
    }

    public void setRef12(String Ref12) {
        this.Ref12 = Ref12;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getLoadID() {
        return LoadID;
    }

    public void setLoadID(String LoadID) {
        this.LoadID = LoadID;
    }

    public String getHHID() {
        return HHID;
    }

    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String GroupID) {
        this.GroupID = GroupID;
    }

    public String getPickupDate() {
        return PickupDate;
    }

    public void setPickupDate(String PickupDate) {
        this.PickupDate = PickupDate;
    }

    public CustomerBean getCustomer() {
        return Customer;
    }

    /**
     * Stores the given reference, so later changes made to that CustomerBean object also show
     * through getCustomer.
     */
    public void setCustomer(CustomerBean Customer) {
        this.Customer = Customer;
    }

    public PickupBean getPickup() {
        return Pickup;
    }

    public void setPickup(PickupBean Pickup) {
        this.Pickup = Pickup;
    }

    public ShippingBean getShipping() {
        return Shipping;
    }

    public void setShipping(ShippingBean Shipping) {
        this.Shipping = Shipping;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * A list set here and changed later by its owner is seen as changed by every later getItems
     * call.
     */
    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public float getAmount() {
        return Amount;
    }

    /**
     * No rounding or range check: negative values, NaN and infinity are all stored as given.
     */
    public void setAmount(float Amount) {
        this.Amount = Amount;
    }

    /**
     * A static nested class, so it is created with new JobDAO2.CustomerBean() without any JobDAO2
     * instance. It is a distinct type from JobDAOUpsert.CustomerBean even though their fields
     * match, so one cannot be passed where the other is expected.
     */
    public static class CustomerBean {
        private String CustomerCode;
        private String CustomerName;
        private String Address;
        private String CustomerType;
        private String Tel;
        private String Fax;
        /**
         * Latitude and Longitude are strings with no parsing or range check, so "13.75" and "abc"
         * are both accepted.
         */
        private String Latitude;
        private String Longitude;
        /**
         * A String here, while ShippingBean holds RadiusError as an int. An unset value reads as
         * null in this class but as 0 in ShippingBean.
         */
        private String RadiusError;
        /**
         * Defaults to false. isUpSert and setUpSert are the only members that touch it, and
         * nothing in this class acts on its value.
         */
        private boolean UpSert;

        public String getCustomerCode() {
            return CustomerCode;
        }

        public void setCustomerCode(String CustomerCode) {
            this.CustomerCode = CustomerCode;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getCustomerType() {
            return CustomerType;
        }

        public void setCustomerType(String CustomerType) {
            this.CustomerType = CustomerType;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getFax() {
            return Fax;
        }

        public void setFax(String Fax) {
            this.Fax = Fax;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getRadiusError() {
            return RadiusError;
        }

        public void setRadiusError(String RadiusError) {
            this.RadiusError = RadiusError;
        }

        public boolean isUpSert() {
            return UpSert;
        }

        public void setUpSert(boolean UpSert) {
            this.UpSert = UpSert;
        }
    }

    /**
     * A separate static nested type for the pickup point. Its field names match ShippingBean, but
     * RadiusError is a String here and an int there, so values cannot be copied between the two
     * without conversion.
     */
    public static class PickupBean {
        private String PointCode;
        private String PointName;
        private String Address;
        private String Latitude;
        private String Longitude;
        private String ContactName;
        private String ContactFullName;
        private String Tel;
        /**
         * Text only, with no date parsing or comparison with PickupDate on the outer job.
         */
        private String DueDate;
        private boolean UpSert;
        /**
         * A String, so an unset value reads as null here rather than the 0 that ShippingBean's int
         * field gives.
         */
        private String RadiusError;
        /**
         * No address format check: any string, empty or null, is stored.
         */
        private String Email;
        /**
         * Defaults to false until setNotification(true) is called.
         */
        private boolean Notification;

        public String getPointCode() {
            return PointCode;
        }

        public void setPointCode(String PointCode) {
            this.PointCode = PointCode;
        }

        public String getPointName() {
            return PointName;
        }

        public void setPointName(String PointName) {
            this.PointName = PointName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String ContactName) {
            this.ContactName = ContactName;
        }

        public String getContactFullName() {
            return ContactFullName;
        }

        public void setContactFullName(String ContactFullName) {
            this.ContactFullName = ContactFullName;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getDueDate() {
            return DueDate;
        }

        public void setDueDate(String DueDate) {
            this.DueDate = DueDate;
        }

        public boolean isUpSert() {
            return UpSert;
        }

        public void setUpSert(boolean UpSert) {
            this.UpSert = UpSert;
        }

        public String getRadiusError() {
            return RadiusError;
        }

        public void setRadiusError(String RadiusError) {
            this.RadiusError = RadiusError;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public boolean isNotification() {
            return Notification;
        }

        public void setNotification(boolean Notification) {
            this.Notification = Notification;
        }
    }

    /**
     * A static nested type for the shipping point, attached to the job through setShipping and
     * read back by reference through getShipping.
     */
    public static class ShippingBean {
        private String PointCode;
        private String PointName;
        private String Address;
        private String Latitude;
        private String Longitude;
        private String ContactName;
        private String ContactFullName;
        private String Tel;
        private boolean Notification;
        /**
         * A primitive int defaulting to 0, so an unset radius and an explicit 0 look the same.
         * Negative values are accepted.
         */
        private int RadiusError;
        private String DueDate;
        private String Email;
        /**
         * Defaults to false, and nothing in this class reads it.
         */
        private boolean UpSert;

        public String getPointCode() {
            return PointCode;
        }

        public void setPointCode(String PointCode) {
            this.PointCode = PointCode;
        }

        public String getPointName() {
            return PointName;
        }

        public void setPointName(String PointName) {
            this.PointName = PointName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String ContactName) {
            this.ContactName = ContactName;
        }

        public String getContactFullName() {
            return ContactFullName;
        }

        public void setContactFullName(String ContactFullName) {
            this.ContactFullName = ContactFullName;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public boolean isNotification() {
            return Notification;
        }

        public void setNotification(boolean Notification) {
            this.Notification = Notification;
        }

        public int getRadiusError() {
            return RadiusError;
        }

        public void setRadiusError(int RadiusError) {
            this.RadiusError = RadiusError;
        }

        public String getDueDate() {
            return DueDate;
        }

        public void setDueDate(String DueDate) {
            this.DueDate = DueDate;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public boolean isUpSert() {
            return UpSert;
        }

        public void setUpSert(boolean UpSert) {
            this.UpSert = UpSert;
        }
    }

    /**
     * One element of the outer Items list. ItemNo is a plain int with no uniqueness check, so two
     * items in the same list may share a number, and an unset ItemNo reads as 0.
     */
    public static class ItemsBean {
        private int ItemNo;
        private String ItemCode;
        private String Description;
        /**
         * Quantity and ReceiveQuantity are independent doubles, both 0.0 until set. No rule ties
         * them, so ReceiveQuantity may exceed Quantity or be negative.
         */
        private double Quantity;
        private double ReceiveQuantity;
        private String Unit;
        /**
         * Width, Lenght, Height and Weight are raw doubles with no range check, and each defaults
         * to 0.0.
         */
        private double Width;
        private double Lenght;
        private double Height;
        private double Weight;
        /**
         * Free text, stored untouched; null until set.
         */
        private String Reference;

        public int getItemNo() {
            return ItemNo;
        }

        public void setItemNo(int ItemNo) {
            this.ItemNo = ItemNo;
        }

        public String getItemCode() {
            return ItemCode;
        }

        public void setItemCode(String ItemCode) {
            this.ItemCode = ItemCode;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public double getQuantity() {
            return Quantity;
        }

        public void setQuantity(double Quantity) {
            this.Quantity = Quantity;
        }

        public double getReceiveQuantity() {
            return ReceiveQuantity;
        }

        public void setReceiveQuantity(double ReceiveQuantity) {
            this.ReceiveQuantity = ReceiveQuantity;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public double getWidth() {
            return Width;
        }

        public void setWidth(double Width) {
            this.Width = Width;
        }

        public double getLenght() {
            return Lenght;
        }

        public void setLenght(double Lenght) {
            this.Lenght = Lenght;
        }

        public double getHeight() {
            return Height;
        }

        public void setHeight(double Height) {
            this.Height = Height;
        }

        public double getWeight() {
            return Weight;
        }

        public void setWeight(double Weight) {
            this.Weight = Weight;
        }

        public String getReference() {
            return Reference;
        }

        public void setReference(String Reference) {
            this.Reference = Reference;
        }
    }
}
