/*
 * Holds one job record as a mutable bean: scalar fields, a list of ItemBean line entries and an
 * untyped Milestones list. Every accessor stores or returns its field as is, except setJobNo,
 * which trims its argument. Nothing is validated or derived, and no field depends on another, so
 * callers may set fields in any order. Fields that are never set keep the Java defaults: null, 0,
 * 0.0 or false.
 */
package com.calnetia.model.dao;

import java.util.List;

public class JobHis {

    /**
     * Accessor names copy the capitalised field names exactly, as in getACKDATE and getRCHKINLAT.
     * Callers reach each value only through those accessors, so rename a field and its accessors
     * together.
     */
    private String ACK;
    private String ACKDATE;
    private String ActionApp;
    /**
     * Amount is a primitive double that defaults to 0.0, so a job whose amount was never set reads
     * the same as one set to zero.
     */
    private double Amount;
    private String Battery;
    private String Commit;
    private String CreateDate;
    /**
     * The contact IDs, JobType, LoadOrder and SEQ are primitive ints: they can never be null and
     * read 0 until set.
     */
    private int DContactID;
    private double DDistance;
    /**
     * DLat/DLng and RLat/RLng are doubles, but the RCHKIN and RCHKOUT coordinates are Strings.
     * Callers that compare or compute with both groups must parse the String ones first, and a
     * null or unparsable String is not handled here.
     */
    private double DLat;
    private double DLng;
    private String Direction;
    private String GStatus;
    private String HHID;
    private String JobNo;
    private String JobStatus;
    private int JobType;
    private int LoadOrder;
    private String RCHKINDATE;
    private String RCHKINLAT;
    private String RCHKINLNG;
    private String RCHKOUTDATE;
    private String RCHKOUTLAT;
    private String RCHKOUTLNG;
    private int RContactID;
    private String RDate;
    private double RDistance;
    private double RLat;
    private double RLng;
    private String RQR;
    private String RejectCode;
    private int SEQ;
    private String Speed;
    /**
     * Item holds the caller's list reference, not a copy, so edits made through the list returned
     * by getItem show up on this object. It is null until setItem is called.
     */
    private List<ItemBean> Item;
    /**
     * Because of the wildcard type, setMilestones accepts a list of any element type, and readers
     * must cast each element themselves.
     */
    private List<?> Milestones;
    /**
     * isApprove and recognize are primitives that read false until set.
     */
    private boolean isApprove;
    private boolean recognize;


    public String getACK() {
        return ACK;
    }

    public void setACK(String ACK) {
        this.ACK = ACK;
    }

    public String getACKDATE() {
        return ACKDATE;
    }

    public void setACKDATE(String ACKDATE) {
        this.ACKDATE = ACKDATE;
    }

    public String getActionApp() {
        return ActionApp;
    }

    public void setActionApp(String ActionApp) {
        this.ActionApp = ActionApp;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public String getBattery() {
        return Battery;
    }

    public void setBattery(String Battery) {
        this.Battery = Battery;
    }

    public String getCommit() {
        return Commit;
    }

    public void setCommit(String Commit) {
        this.Commit = Commit;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public int getDContactID() {
        return DContactID;
    }

    public void setDContactID(int DContactID) {
        this.DContactID = DContactID;
    }

    public double getDDistance() {
        return DDistance;
    }

    public void setDDistance(double DDistance) {
        this.DDistance = DDistance;
    }

    public double getDLat() {
        return DLat;
    }

    public void setDLat(double DLat) {
        this.DLat = DLat;
    }

    public double getDLng() {
        return DLng;
    }

    public void setDLng(double DLng) {
        this.DLng = DLng;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String Direction) {
        this.Direction = Direction;
    }

    public String getGStatus() {
        return GStatus;
    }

    public void setGStatus(String GStatus) {
        this.GStatus = GStatus;
    }

    public String getHHID() {
        return HHID;
    }

    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public String getJobNo() {
        return JobNo;
    }

    public void setJobNo(String JobNo) {
        // trim() strips leading and trailing whitespace, so " A12 " is stored as "A12" and a blank
        // string becomes "". A null argument throws NullPointerException here, unlike every other
        // setter in this class.
        this.JobNo = JobNo.trim();
    }

    public String getJobStatus() {
        return JobStatus;
    }

    public void setJobStatus(String JobStatus) {
        this.JobStatus = JobStatus;
    }

    public int getJobType() {
        return JobType;
    }

    public void setJobType(int JobType) {
        this.JobType = JobType;
    }

    public int getLoadOrder() {
        return LoadOrder;
    }

    public void setLoadOrder(int LoadOrder) {
        this.LoadOrder = LoadOrder;
    }

    public String getRCHKINDATE() {
        return RCHKINDATE;
    }

    public void setRCHKINDATE(String RCHKINDATE) {
        this.RCHKINDATE = RCHKINDATE;
    }

    public String getRCHKINLAT() {
        return RCHKINLAT;
    }

    public void setRCHKINLAT(String RCHKINLAT) {
        this.RCHKINLAT = RCHKINLAT;
    }

    public String getRCHKINLNG() {
        return RCHKINLNG;
    }

    public void setRCHKINLNG(String RCHKINLNG) {
        this.RCHKINLNG = RCHKINLNG;
    }

    public String getRCHKOUTDATE() {
        return RCHKOUTDATE;
    }

    public void setRCHKOUTDATE(String RCHKOUTDATE) {
        this.RCHKOUTDATE = RCHKOUTDATE;
    }

    public String getRCHKOUTLAT() {
        return RCHKOUTLAT;
    }

    public void setRCHKOUTLAT(String RCHKOUTLAT) {
        this.RCHKOUTLAT = RCHKOUTLAT;
    }

    public String getRCHKOUTLNG() {
        return RCHKOUTLNG;
    }

    public void setRCHKOUTLNG(String RCHKOUTLNG) {
        this.RCHKOUTLNG = RCHKOUTLNG;
    }

    public int getRContactID() {
        return RContactID;
    }

    public void setRContactID(int RContactID) {
        this.RContactID = RContactID;
    }

    public String getRDate() {
        return RDate;
    }

    public void setRDate(String RDate) {
        this.RDate = RDate;
    }

    public double getRDistance() {
        return RDistance;
    }

    public void setRDistance(double RDistance) {
        this.RDistance = RDistance;
    }

    public double getRLat() {
        return RLat;
    }

    public void setRLat(double RLat) {
        this.RLat = RLat;
    }

    public double getRLng() {
        return RLng;
    }

    public void setRLng(double RLng) {
        this.RLng = RLng;
    }

    public String getRQR() {
        return RQR;
    }

    public void setRQR(String RQR) {
        this.RQR = RQR;
    }

    public String getRejectCode() {
        return RejectCode;
    }

    public void setRejectCode(String RejectCode) {
        this.RejectCode = RejectCode;
    }

    public int getSEQ() {
        return SEQ;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    public String getSpeed() {
        return Speed;
    }

    public void setSpeed(String Speed) {
        this.Speed = Speed;
    }

    /**
     * The boolean field is named isApprove, so its accessors become isIsApprove and setIsApprove,
     * and under JavaBeans rules the property name is isApprove.
     */
    public boolean isIsApprove() {
        return isApprove;
    }

    public void setIsApprove(boolean isApprove) {
        this.isApprove = isApprove;
    }

    public boolean isRecognize() {
        return recognize;
    }

    public void setRecognize(boolean recognize) {
        this.recognize = recognize;
    }

    public List<ItemBean> getItem() {
        return Item;
    }

    public void setItem(List<ItemBean> Item) {
        this.Item = Item;
    }

    public List<?> getMilestones() {
        return Milestones;
    }

    public void setMilestones(List<?> Milestones) {
        this.Milestones = Milestones;
    }

    /**
     * Describes one line entry of a job: three separate quantities (Qty, DQty, RQty), dimensions
     * and weight as doubles, and text fields such as ItemNo and RStatus. Like the outer class it
     * only stores values. No relation among the three quantities is enforced, so any one may
     * exceed another.
     */
    public static class ItemBean {

        /**
         * This Commit belongs to the item and is independent of the job-level Commit field.
         */
        private String Commit;
        private String ContainerNo;
        private double DQty;
        private double Height;
        /**
         * IsQA is a String, not a boolean, so callers must test its text rather than a flag. It
         * stays null until set.
         */
        private String IsQA;
        private String ItemName;
        private String ItemNo;
        /**
         * The field and its accessors are spelled Lenght, so getLenght and setLenght are the names
         * callers must use.
         */
        private double Lenght;
        private double Qty;
        private double RQty;
        private String RREASON;
        private String RStatus;
        private String Ref;
        private double Weight;
        private double Width;
        private boolean isScan;

        public String getCommit() {
            return Commit;
        }

        public void setCommit(String Commit) {
            this.Commit = Commit;
        }

        public String getContainerNo() {
            return ContainerNo;
        }

        public void setContainerNo(String ContainerNo) {
            this.ContainerNo = ContainerNo;
        }

        public double getDQty() {
            return DQty;
        }

        public void setDQty(double DQty) {
            this.DQty = DQty;
        }

        public double getHeight() {
            return Height;
        }

        public void setHeight(double Height) {
            this.Height = Height;
        }

        public String getIsQA() {
            return IsQA;
        }

        public void setIsQA(String IsQA) {
            this.IsQA = IsQA;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String ItemName) {
            this.ItemName = ItemName;
        }

        public String getItemNo() {
            return ItemNo;
        }

        public void setItemNo(String ItemNo) {
            this.ItemNo = ItemNo;
        }

        public double getLenght() {
            return Lenght;
        }

        public void setLenght(double Lenght) {
            this.Lenght = Lenght;
        }

        public double getQty() {
            return Qty;
        }

        public void setQty(double Qty) {
            this.Qty = Qty;
        }

        public double getRQty() {
            return RQty;
        }

        public void setRQty(double RQty) {
            this.RQty = RQty;
        }

        public String getRREASON() {
            return RREASON;
        }

        public void setRREASON(String RREASON) {
            this.RREASON = RREASON;
        }

        public String getRStatus() {
            return RStatus;
        }

        public void setRStatus(String RStatus) {
            this.RStatus = RStatus;
        }

        public String getRef() {
            return Ref;
        }

        public void setRef(String Ref) {
            this.Ref = Ref;
        }

        public double getWeight() {
            return Weight;
        }

        public void setWeight(double Weight) {
            this.Weight = Weight;
        }

        public double getWidth() {
            return Width;
        }

        public void setWidth(double Width) {
            this.Width = Width;
        }

        /**
         * isScan follows the same naming pattern as isApprove, so its accessors are isIsScan and
         * setIsScan.
         */
        public boolean isIsScan() {
            return isScan;
        }

        public void setIsScan(boolean isScan) {
            this.isScan = isScan;
        }
    }
}
