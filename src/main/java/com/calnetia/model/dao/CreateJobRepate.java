/*
 * Describes a job as nested data. At the top level it holds identity and status, twelve reference
 * slots, a remark, load, HHID and group ids, an amount and a creator. It also holds one customer,
 * one pickup point, one shipping point and a list of items, each in its own static nested class.
 * Every value is kept exactly as set, without validation, except that setJobNo trims its argument.
 * Amounts, dates and coordinates are strings, so no number or date parsing happens in this class.
 * Nested objects and the item list are stored and returned by reference.
 */
package com.calnetia.model.dao;

import java.util.List;

public class CreateJobRepate {

    private String CompanyID;
    private String JobNo;
    private String JobType;
    private String JobStatus;
    /**
     * Ref1 through Ref12 are twelve independent free-form string slots with no rule linking them;
     * each one is null until set.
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
    private String LoadID;
    private String HHID;
    /**
     * Kept as text; no date format is checked here.
     */
    private String PickupDate;
    private String GroupID;
    /**
     * A string, not a number, so "12.50" and "12.5" stay distinct values and no rounding happens
     * here.
     */
    private String Amount;
    private String CreateBy;
    /**
     * The nested parts are null until their setters run, so a reader must check for null before a
     * chained call such as getCustomer().getCustomerCode().
     */
    private CustomerBean Customer;
    private PickupBean Pickup;
    private ShippingBean Shipping;
    /**
     * Null until setItems is called; an empty list and a missing list are therefore different
     * states.
     */
    private List<ItemsBean> Items;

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
     * Trims leading and trailing whitespace before storing, so " JB001 " becomes "JB001". A null
     * argument throws NullPointerException because trim is called on it.
     */
    public void setJobNo(String JobNo) {
        this.JobNo = JobNo.trim();
    }

    public String getJobType() {
        return JobType;
    }

    /**
     * Stored untrimmed, unlike the job number, so " X " keeps its spaces.
     */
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

    /**
     * Like every Ref setter, stores the value as given, empty strings and null included.
     */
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

    /**
     * Stored as given, including empty or whitespace-only text.
     */
    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getLoadID() {
        return LoadID;
    }

    /**
     * Not trimmed, so a load id with stray spaces is kept exactly as passed.
     */
    public void setLoadID(String LoadID) {
        this.LoadID = LoadID;
    }

    public String getHHID() {
        return HHID;
    }

    /**
     * Stored as given, with no format check.
     */
    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public String getPickupDate() {
        return PickupDate;
    }

    public void setPickupDate(String PickupDate) {
        this.PickupDate = PickupDate;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String GroupID) {
        this.GroupID = GroupID;
    }

    public String getAmount() {
        return Amount;
    }

    /**
     * No numeric check: "abc" is accepted just as "100" is.
     */
    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String CreateBy) {
        this.CreateBy = CreateBy;
    }

    /**
     * Returns the stored CustomerBean itself, so setting fields on the result changes this job.
     */
    public CustomerBean getCustomer() {
        return Customer;
    }

    public void setCustomer(CustomerBean Customer) {
        this.Customer = Customer;
    }

    /**
     * Returns the stored PickupBean itself, or null if setPickup was never called.
     */
    public PickupBean getPickup() {
        return Pickup;
    }

    public void setPickup(PickupBean Pickup) {
        this.Pickup = Pickup;
    }

    /**
     * Returns the stored ShippingBean itself, or null if setShipping was never called.
     */
    public ShippingBean getShipping() {
        return Shipping;
    }

    public void setShipping(ShippingBean Shipping) {
        this.Shipping = Shipping;
    }

    /**
     * Returns the live list, so adding an item through it changes this job; the result is null if
     * setItems was never called.
     */
    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * Keeps the caller's list, not a copy, so later edits to that list show up in this job.
     */
    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Customer record nested in the job: a code, name, address, type, phone and fax, two
     * coordinates and a radius error, all as strings, plus the UpSert flag.
     */
    public static class CustomerBean {

        private String CustomerCode;
        private String CustomerName;
        private String Address;
        private String CustomerType;
        private String Tel;
        private String Fax;
        /**
         * Coordinates are text, so "13.75" is kept exactly as given and is never converted or
         * range-checked here.
         */
        private String Latitude;
        private String Longitude;
        /**
         * Text like the coordinates; no numeric meaning is enforced.
         */
        private String RadiusError;
        /**
         * A primitive boolean, so it reads false until setUpSert(true) is called.
         */
        private boolean UpSert;

        public String getCustomerCode() {
            return CustomerCode;
        }

        /**
         * Stored as given, with no trimming.
         */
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

        /**
         * Returns false for a CustomerBean that was never given setUpSert(true).
         */
        public boolean isUpSert() {
            return UpSert;
        }

        public void setUpSert(boolean UpSert) {
            this.UpSert = UpSert;
        }
    }

    /**
     * Pickup point nested in the job, with a code, name, address, coordinates, two contact name
     * fields, phone, email, a notification flag, a due date and the UpSert flag.
     */
    public static class PickupBean {

        private String PointCode;
        private String PointName;
        private String Address;
        private String Latitude;
        private String Longitude;
        /**
         * ContactName and ContactFullName are separate fields; setting one never fills the other.
         */
        private String ContactName;
        private String ContactFullName;
        private String Tel;
        /**
         * Email text is not checked for format here.
         */
        private String Email;
        /**
         * A primitive boolean, so it defaults to false.
         */
        private boolean Notification;
        /**
         * The due date is text with no format check.
         */
        private String DueDate;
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

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        /**
         * Returns false unless setNotification(true) was called on this pickup point.
         */
        public boolean isNotification() {
            return Notification;
        }

        public void setNotification(boolean Notification) {
            this.Notification = Notification;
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
    }

    /**
     * Shipping point with exactly the same fields as PickupBean. The two are separate types, so
     * one cannot be passed where the other is expected, and a field added to one must be added to
     * the other separately.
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
        private String Email;
        /**
         * Defaults to false, independently of the pickup point's notification flag.
         */
        private boolean Notification;
        /**
         * Text with no format check, held separately from the pickup due date.
         */
        private String DueDate;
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
    }

    /**
     * One line of the job's item list: a number, a code, a description, a quantity and a received
     * quantity, a unit, width, length, height, weight and a reference.
     */
    public static class ItemsBean {

        /**
         * An int that defaults to 0; nothing here keeps item numbers unique within the list, so
         * two items may both be 1.
         */
        private int ItemNo;
        private String ItemCode;
        private String Description;
        /**
         * Quantity and ReceiveQuantity are independent doubles, and no rule ties one to the other:
         * Quantity 5.0 with ReceiveQuantity 7.0 is accepted.
         */
        private double Quantity;
        private double ReceiveQuantity;
        /**
         * Free text with no link to the dimension or weight fields.
         */
        private String Unit;
        /**
         * The dimensions are doubles with no unit fixed here; each reads 0.0 until set.
         */
        private double Width;
        private double Length;
        private double Height;
        /**
         * Defaults to 0.0, and negative values are accepted.
         */
        private double Weight;
        private String Reference;

        public int getItemNo() {
            return ItemNo;
        }

        /**
         * Stores the value as is; 0 and negative numbers are accepted.
         */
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

        /**
         * Returns 0.0 for an item whose quantity was never set, which cannot be told apart from an
         * explicit zero.
         */
        public double getQuantity() {
            return Quantity;
        }

        public void setQuantity(double Quantity) {
            this.Quantity = Quantity;
        }

        public double getReceiveQuantity() {
            return ReceiveQuantity;
        }

        /**
         * Stored as is, even when larger than the quantity.
         */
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

        public double getLength() {
            return Length;
        }

        public void setLength(double Length) {
            this.Length = Length;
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

        /**
         * Stored as given, with no trimming and no link to the job's Ref fields.
         */
        public void setReference(String Reference) {
            this.Reference = Reference;
        }
    }
}
