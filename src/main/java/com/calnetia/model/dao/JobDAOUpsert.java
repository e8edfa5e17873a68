/*
 * Holds one job as a plain mutable object: job fields, one customer, one pickup point, one
 * shipping point, a list of items and an amount. Callers fill it through setters and read it
 * through getters, and nothing is derived or validated across fields. setJobNo is the only setter
 * that alters its input, by trimming it. The nested static bean classes are created separately and
 * attached by reference. Any field left unset keeps its Java default of null, 0 or false.
 */
package com.calnetia.model.dao;

import java.util.List;

public class JobDAOUpsert {

    /**
     * Stored as given, with no trimming or case change.
     */
    private String CompanyID;
    /**
     * Trimmed on every set, so two inputs differing only in surrounding whitespace, such as "J7 "
     * and " J7", end up equal.
     */
    private String JobNo;
    private String JobType;
    private String JobStatus;
    /**
     * Ref1 to Ref12 are separate free-text fields with no shared rule, and each is null until set.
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
     * LoadID, HHID and GroupID are stored untouched, and nothing links them to each other or to
     * JobNo.
     */
    private String LoadID;
    private String HHID;
    private String GroupID;
    /**
     * Plain text with no date parsing, so its format depends entirely on the caller.
     */
    private String PickupDate;
    /**
     * Customer, Pickup and Shipping are null until their setters run, so a caller reading nested
     * values must check for null first.
     */
    private CustomerBean Customer;
    private PickupBean Pickup;
    private ShippingBean Shipping;
    /**
     * The exact list passed to setItems, with no copy. Changes made through that list or through
     * getItems affect this object.
     */
    private List<ItemsBean> Items;
    /**
     * Float precision is about seven significant digits. For example, 9999999.99 is stored as
     * 10000000.0, so large amounts lose cents.
     */
    private float Amount;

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
     * trim strips leading and trailing whitespace and control characters, so "\tA100 " becomes
     * "A100". A null argument throws NullPointerException from the trim call, while the other
     * String setters store null without error.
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
     * Keeps the caller's reference, so edits made later to that CustomerBean are visible through
     * getCustomer.
     */
    public void setCustomer(CustomerBean Customer) {
        this.Customer = Customer;
    }

    public PickupBean getPickup() {
        return Pickup;
    }

    /**
     * Same by-reference rule as setCustomer, so one PickupBean attached to two jobs is shared by
     * both.
     */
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

    public void setItems(List<ItemsBean> Items) {
        // The stored list is the argument itself. Passing null clears the items, and getItems then
        // returns null.
        this.Items = Items;
    }

    public float getAmount() {
        return Amount;
    }

    /**
     * No rounding or bounds check: negative values and NaN are stored as given.
     */
    public void setAmount(float Amount) {
        this.Amount = Amount;
    }

    /**
     * A static nested type, so it is created with new JobDAOUpsert.CustomerBean() and needs no
     * outer instance. It is not the same type as JobDAO2.CustomerBean despite identical fields, so
     * values cannot be assigned across the two without copying field by field.
     */
    public static class CustomerBean {
        private String CustomerCode;
        private String CustomerName;
        private String Address;
        private String CustomerType;
        private String Tel;
        private String Fax;
        /**
         * Latitude and Longitude are kept as unparsed strings, so no numeric range is enforced and
         * any text is accepted.
         */
        private String Latitude;
        private String Longitude;
        /**
         * A String here, whereas ShippingBean stores RadiusError as an int, so an unset value
         * reads as null here and as 0 there.
         */
        private String RadiusError;
        /**
         * Defaults to false. Nothing in the class reads it except its own getter.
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
     * A static nested type for the pickup point. Its field names mirror ShippingBean, but
     * RadiusError is a String here and an int there.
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
         * Text with no parsing, and not checked against PickupDate on the outer job.
         */
        private String DueDate;
        private boolean UpSert;
        private String RadiusError;
        /**
         * Stored without any format check, so an empty or null address is kept.
         */
        private String Email;
        /**
         * Defaults to false until set to true.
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
     * A static nested type for the shipping point, attached by reference through setShipping.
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
         * A primitive int, so an unset value is 0 and is indistinguishable from a deliberate 0.
         * Negative values pass through.
         */
        private int RadiusError;
        private String DueDate;
        private String Email;
        /**
         * Defaults to false, and nothing in the class acts on it.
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
     * One entry of the outer Items list. ItemNo is an int with no uniqueness or ordering check, so
     * list order and item numbers can disagree.
     */
    public static class ItemsBean {
        private int ItemNo;
        private String ItemCode;
        private String Description;
        /**
         * Quantity and ReceiveQuantity are separate doubles defaulting to 0.0, with no rule
         * relating one to the other.
         */
        private double Quantity;
        private double ReceiveQuantity;
        private String Unit;
        /**
         * Width, Lenght, Height and Weight are unchecked doubles defaulting to 0.0, so zero and
         * negative sizes are stored as given.
         */
        private double Width;
        private double Lenght;
        private double Height;
        private double Weight;
        /**
         * Free text, null until set.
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
