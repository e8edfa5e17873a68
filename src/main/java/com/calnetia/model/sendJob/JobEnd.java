/*
 * Holds the data of one job as a plain mutable bean: private fields behind accessor pairs, with no
 * logic beyond assignment. The field comments mark R-prefixed fields as the pickup side and
 * D-prefixed ones as the drop-off side, covering due dates, check-in and check-out times and
 * coordinates, and signature and photo references. Related data sits in static nested beans for
 * contacts, points, a satisfaction rating, milestone entries and items, and each item holds its
 * own list of QA entries. Dates and check-in coordinates stay as strings and are never parsed or
 * checked. Only the three JobNo setters change their input, and they do it by trimming.
 */
package com.calnetia.model.sendJob;

import java.util.List;

/**
 * Root of the job record, reached only through accessors. Until a setter runs, fields keep Java
 * defaults: 0 for ints, 0.0 for doubles, false for booleans and null for strings, nested beans and
 * lists.
 */
public class JobEnd {

    //ข้อมูลงาน
    private String JobNo;//เลขที่เอกสารอ้างอิง
    private int JobType;//ID_CTMR_TASKTYPE
    private String JobStatus;//Current คือ ID_CTMR_MILESTONE
    private int SEQ;//ลำดับงาน
    private String HHID;
    private String BPCode;
    /**
     * A primitive boolean, so a job whose urgency was never set reads as false, the same as one
     * marked not urgent.
     */
    private boolean Priority;//ความด่วน
    /**
     * Kept apart from the ReceivePoint bean below. Setting one never updates the other, so callers
     * that need both in step must set both.
     */
    private String RPointID;
    private String DPointID;
    /**
     * An int, so an unset contact reads as 0. Nothing ties it to ReceiveContact's own ID, and the
     * two can disagree.
     */
    private int RContactID;
    private int DContactID;
    private String Remark;

    private String RDUEDATE;//ลูกค้าต้องการของถึงรับ yyyy-MM-ddTHH:mm:ss
    private String DDUEDATE;//ลูกค้าต้องการของถึงจ่าย yyyy-MM-ddTHH:mm:ss
    private String BPNAME;
    /**
     * The four path fields and the four Data fields after them are filled separately. No setter
     * derives one from its partner, so each pair must be set by the caller.
     */
    private String RSignimg;//Path file
    private String DSignimg;//Path file
    private String RManimg;//Path file
    private String DManimg;//Path file
    /**
     * Filled only through its own setter and never copied into or out of RSignimg.
     */
    private String RSignimgData;
    private String DSignimgData;
    private String RManimgData;
    private String DManimgData;
    private String RQR;//Path file
    private String DQR;//Path file
    private String ACK;
    private String ACKDATE;//Acknowlegde yyyy-MM-ddTHH:mm:ss.fff
    private String RCHKINDATE;//ถึงจุดรับ yyyy-MM-ddTHH:mm:ss.fff
    private String RCHKOUTDATE;//ออกจากจุดรับ yyyy-MM-ddTHH:mm:ss.fff
    private String DCHKINDATE;//ถึงจุดจ่าย yyyy-MM-ddTHH:mm:ss.fff
    private String DCHKOUTDATE;//ออกจากจุดจ่าย yyyy-MM-ddTHH:mm:ss.fff
    /**
     * The check-in and check-out coordinates are strings and stay null when unset. RLat, RLng,
     * DLat and DLng below are doubles, so converting between the two forms is left to callers.
     */
    private String RCHKINLAT;//Lat ถึงจุดรับ
    private String RCHKINLNG;//Lng ถึงจุดรับ
    private String RCHKOUTLAT;//Lat ออกจากจุดรับ
    private String RCHKOUTLNG;//Lng ออกจากจุดรับ
    private String DCHKINLAT;//Lat ถึงจุดจ่าย
    private String DCHKINLNG;//Lng ถึงจุดจ่าย
    private String DCHKOUTLAT;//Lat ออกจากจุดจ่าย
    private String DCHKOUTLNG;//Lng ออกจากจุดจ่าย
    private String DDate;//วันจ่าย yyyy-MM-ddTHH:mm:ss
    private String RDate;//วันรับ yyyy-MM-ddTHH:mm:ss
    /**
     * A double that defaults to 0.0, so an unset value cannot be told apart from a real coordinate
     * of 0.
     */
    private double RLat;//ACK Lat
    private double RLng;//ACK Lng
    private String Commit;
    private double DLat;//เลิกงาน Lat
    private double DLng;//เลิกงาน Lng
    private String Battery;
    private String ActionApp;
    private String RejectCode;
    private double RDistance;
    private double DDistance;
    /**
     * The only lower-case field name in this class. Its accessors are isRecognize and
     * setRecognize, and RecognizeDate is stored separately and not set when this flag changes.
     */
    private boolean recognize;
    private String RecognizeDate;
    private String LoadID;
    private int LoadOrder;
    /**
     * Stored as a double with no rounding and no range check, so negative or fractional values
     * pass through unchanged.
     */
    private double Amount;
    private String AttachName;
    private String AttachFile;
    private String CreateDate;//yyyy-MM-ddTHH:mm:ss.fff
    /**
     * Ref1 to Ref12 are twelve independent strings, each with its own pair of accessors. They are
     * not backed by an array, so adding a thirteenth needs a new field and two new methods.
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
    /**
     * Exposed through isIsApprove and setIsApprove. Bean introspection derives the property name
     * from those method names, not from this field.
     */
    private boolean isApprove;
    private String GStatus;
    private double Speed;
    private double Direction;
    private int VerifyByContact;
    /**
     * Each nested bean and both lists start as null, not as an empty object or empty list, so
     * readers must check for null before using them.
     */
    private ReceiveContactBean ReceiveContact;
    private DeliveryContactBean DeliveryContact;
    private ReceivePointBean ReceivePoint;
    private DeliveryPointBean DeliveryPoint;
    private SatisfactionBean Satisfaction;
    private List<ItemBean> Item;
    private List<MilestonesBean> Milestones;

    public String getJobNo() {
        return JobNo;
    }

    public void setJobNo(String JobNo) {
        // Strips leading and trailing whitespace, so " J01 " is stored as "J01". Because trim is
        // called on the argument, passing null throws NullPointerException and leaves the field
        // unchanged.
        this.JobNo = JobNo.trim();
    }

    public int getJobType() {
        return JobType;
    }

    public void setJobType(int JobType) {
        this.JobType = JobType;
    }

    public String getJobStatus() {
        return JobStatus;
    }

    public void setJobStatus(String JobStatus) {
        this.JobStatus = JobStatus;
    }

    public int getSEQ() {
        return SEQ;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    public String getHHID() {
        return HHID;
    }

    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public String getBPCode() {
        return BPCode;
    }

    public void setBPCode(String BPCode) {
        this.BPCode = BPCode;
    }

    public boolean isPriority() {
        return Priority;
    }

    public void setPriority(boolean Priority) {
        this.Priority = Priority;
    }

    public String getRPointID() {
        return RPointID;
    }

    public void setRPointID(String RPointID) {
        this.RPointID = RPointID;
    }

    public String getDPointID() {
        return DPointID;
    }

    public void setDPointID(String DPointID) {
        this.DPointID = DPointID;
    }

    public int getRContactID() {
        return RContactID;
    }

    public void setRContactID(int RContactID) {
        this.RContactID = RContactID;
    }

    public int getDContactID() {
        return DContactID;
    }

    public void setDContactID(int DContactID) {
        this.DContactID = DContactID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getRDUEDATE() {
        return RDUEDATE;
    }

    public void setRDUEDATE(String RDUEDATE) {
        this.RDUEDATE = RDUEDATE;
    }

    public String getDDUEDATE() {
        return DDUEDATE;
    }

    public void setDDUEDATE(String DDUEDATE) {
        this.DDUEDATE = DDUEDATE;
    }

    public String getBPNAME() {
        return BPNAME;
    }

    public void setBPNAME(String BPNAME) {
        this.BPNAME = BPNAME;
    }

    public String getRSignimg() {
        return RSignimg;
    }

    public void setRSignimg(String RSignimg) {
        this.RSignimg = RSignimg;
    }

    public String getDSignimg() {
        return DSignimg;
    }

    public void setDSignimg(String DSignimg) {
        this.DSignimg = DSignimg;
    }

    public String getRManimg() {
        return RManimg;
    }

    public void setRManimg(String RManimg) {
        this.RManimg = RManimg;
    }

    public String getDManimg() {
        return DManimg;
    }

    public void setDManimg(String DManimg) {
        this.DManimg = DManimg;
    }

    public String getRSignimgData() {
        return RSignimgData;
    }

    public void setRSignimgData(String RSignimgData) {
        this.RSignimgData = RSignimgData;
    }

    public String getDSignimgData() {
        return DSignimgData;
    }

    public void setDSignimgData(String DSignimgData) {
        this.DSignimgData = DSignimgData;
    }

    public String getRManimgData() {
        return RManimgData;
    }

    public void setRManimgData(String RManimgData) {
        this.RManimgData = RManimgData;
    }

    public String getDManimgData() {
        return DManimgData;
    }

    public void setDManimgData(String DManimgData) {
        this.DManimgData = DManimgData;
    }

    public String getRQR() {
        return RQR;
    }

    public void setRQR(String RQR) {
        this.RQR = RQR;
    }

    public String getDQR() {
        return DQR;
    }

    public void setDQR(String DQR) {
        this.DQR = DQR;
    }

    public String getACK() {
        return ACK;
    }

    public void setACK(String ACK) {
        this.ACK = ACK;
    }

    public String getACKDATE() {return ACKDATE;}

    /**
     *yyyy-MM-dd'T'HH:mm:ss.fff
     */
    public void setACKDATE(String ACKDATE) { this.ACKDATE = ACKDATE; }

    public String getRCHKINDATE() {
        return RCHKINDATE;
    }

    public void setRCHKINDATE(String RCHKINDATE) {
        this.RCHKINDATE = RCHKINDATE;
    }

    public String getRCHKOUTDATE() {
        return RCHKOUTDATE;
    }

    public void setRCHKOUTDATE(String RCHKOUTDATE) {
        this.RCHKOUTDATE = RCHKOUTDATE;
    }

    public String getDCHKINDATE() {
        return DCHKINDATE;
    }

    public void setDCHKINDATE(String DCHKINDATE) {
        this.DCHKINDATE = DCHKINDATE;
    }

    public String getDCHKOUTDATE() {
        return DCHKOUTDATE;
    }

    public void setDCHKOUTDATE(String DCHKOUTDATE) {
        this.DCHKOUTDATE = DCHKOUTDATE;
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

    public String getDCHKINLAT() {
        return DCHKINLAT;
    }

    public void setDCHKINLAT(String DCHKINLAT) {
        this.DCHKINLAT = DCHKINLAT;
    }

    public String getDCHKINLNG() {
        return DCHKINLNG;
    }

    public void setDCHKINLNG(String DCHKINLNG) {
        this.DCHKINLNG = DCHKINLNG;
    }

    public String getDCHKOUTLAT() {
        return DCHKOUTLAT;
    }

    public void setDCHKOUTLAT(String DCHKOUTLAT) {
        this.DCHKOUTLAT = DCHKOUTLAT;
    }

    public String getDCHKOUTLNG() {
        return DCHKOUTLNG;
    }

    public void setDCHKOUTLNG(String DCHKOUTLNG) {
        this.DCHKOUTLNG = DCHKOUTLNG;
    }

    public String getDDate() { return DDate; }

    public void setDDate(String DDate) { this.DDate = DDate; }

    public String getRDate() { return RDate; }

    public void setRDate(String RDate) { this.RDate = RDate; }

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

    public String getCommit() {
        return Commit;
    }

    public void setCommit(String Commit) {
        this.Commit = Commit;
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

    public String getBattery() {
        return Battery;
    }

    public void setBattery(String Battery) {
        this.Battery = Battery;
    }

    public String getActionApp() {
        return ActionApp;
    }

    public void setActionApp(String ActionApp) {
        this.ActionApp = ActionApp;
    }

    public String getRejectCode() {
        return RejectCode;
    }

    public void setRejectCode(String RejectCode) {
        this.RejectCode = RejectCode;
    }

    public double getRDistance() {
        return RDistance;
    }

    public void setRDistance(double RDistance) {
        this.RDistance = RDistance;
    }

    public double getDDistance() {
        return DDistance;
    }

    public void setDDistance(double DDistance) {
        this.DDistance = DDistance;
    }

    public boolean isRecognize() {
        return recognize;
    }

    public void setRecognize(boolean recognize) {
        this.recognize = recognize;
    }

    public String getLoadID() {
        return LoadID;
    }

    public void setLoadID(String LoadID) {
        this.LoadID = LoadID;
    }

    public int getLoadOrder() {
        return LoadOrder;
    }

    public void setLoadOrder(int LoadOrder) {
        this.LoadOrder = LoadOrder;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public String getAttachName() {
        return AttachName;
    }

    public void setAttachName(String AttachName) {
        this.AttachName = AttachName;
    }

    public String getAttachFile() {
        return AttachFile;
    }

    public void setAttachFile(String AttachFile) {
        this.AttachFile = AttachFile;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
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

    /**
     * The doubled "Is" comes from the field being named isApprove. Renaming either method changes
     * the property name that introspection-based tools see.
     */
    public boolean isIsApprove() {
        return isApprove;
    }

    public void setIsApprove(boolean isApprove) {
        this.isApprove = isApprove;
    }

    public String getGStatus() {
        return GStatus;
    }

    public void setGStatus(String GStatus) {
        this.GStatus = GStatus;
    }

    public double getSpeed() {
        return Speed;
    }

    public void setSpeed(double Speed) {
        this.Speed = Speed;
    }

    public double getDirection() {
        return Direction;
    }

    public void setDirection(double Direction) {
        this.Direction = Direction;
    }

    public int getVerifyByContact() {
        return VerifyByContact;
    }

    public void setVerifyByContact(int VerifyByContact) {
        this.VerifyByContact = VerifyByContact;
    }

    public ReceiveContactBean getReceiveContact() {
        return ReceiveContact;
    }

    /**
     * Stores the given bean reference as it is, so later changes made through the caller's
     * reference show up here too.
     */
    public void setReceiveContact(ReceiveContactBean ReceiveContact) {
        this.ReceiveContact = ReceiveContact;
    }

    public DeliveryContactBean getDeliveryContact() {
        return DeliveryContact;
    }

    public void setDeliveryContact(DeliveryContactBean DeliveryContact) {
        this.DeliveryContact = DeliveryContact;
    }

    public ReceivePointBean getReceivePoint() {
        return ReceivePoint;
    }

    public void setReceivePoint(ReceivePointBean ReceivePoint) {
        this.ReceivePoint = ReceivePoint;
    }

    public DeliveryPointBean getDeliveryPoint() {
        return DeliveryPoint;
    }

    public void setDeliveryPoint(DeliveryPointBean DeliveryPoint) {
        this.DeliveryPoint = DeliveryPoint;
    }

    public String getRecognizeDate() {
        return RecognizeDate;
    }

    /**
     * Plain assignment works here because the parameter starts with a lower-case letter and the
     * field with an upper-case one, and Java treats them as different names. If the parameter were
     * renamed to RecognizeDate, this line would assign the parameter to itself and the field would
     * stay unchanged.
     */
    public void setRecognizeDate(String recognizeDate) {
        RecognizeDate = recognizeDate;
    }

    public SatisfactionBean getSatisfaction() {
        return Satisfaction;
    }

    /**
     * Plain assignment works because the parameter name differs from the field name only in case,
     * as in setRecognizeDate.
     */
    public void setSatisfaction(SatisfactionBean satisfaction) {
        Satisfaction = satisfaction;
    }

    public List<ItemBean> getItem() {
        return Item;
    }

    /**
     * Keeps the caller's list object itself. Adding to or removing from that list afterwards
     * changes this job's items, and passing null clears them.
     */
    public void setItem(List<ItemBean> Item) {
        this.Item = Item;
    }

    public List<MilestonesBean> getMilestones() {
        return Milestones;
    }

    /**
     * Stores the list reference directly, as setItem does. Entry order is whatever the caller
     * supplied, because nothing sorts by No or CreateDate.
     */
    public void setMilestones(List<MilestonesBean> Milestones) {
        this.Milestones = Milestones;
    }

    /**
     * Has the same two fields as DeliveryContactBean, but the two are separate types. One cannot
     * be assigned where the other is expected.
     */
    public static class ReceiveContactBean {
        private int ID;
        private String Name;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * The empty public constructor leaves ID at 0 and Name at null until the setters run.
         */
        public ReceiveContactBean(){

        }

    }

    public static class DeliveryContactBean {
        private int ID;
        private String Name;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public DeliveryContactBean(){

        }
    }

    /**
     * Radius is an int and Lat and Lng are doubles, all defaulting to zero. An unconfigured point
     * therefore has a zero radius at coordinate 0,0.
     */
    public static class ReceivePointBean {
        private String Name;
        private String Address;
        private double Lat;
        private double Lng;
        private int Radius;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double Lng) {
            this.Lng = Lng;
        }

        public int getRadius() {
            return Radius;
        }

        public void setRadius(int Radius) {
            this.Radius = Radius;
        }

        /**
         * The no-arg constructor sets nothing, so every field keeps its default.
         */
        public ReceivePointBean(){

        }

    }

    /**
     * Structurally identical to ReceivePointBean but a distinct type, so code that treats both
     * must handle each separately.
     */
    public static class DeliveryPointBean {
        private String Name;
        private String Address;
        private double Lat;
        private double Lng;
        private int Radius;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double Lng) {
            this.Lng = Lng;
        }

        public int getRadius() {
            return Radius;
        }

        public void setRadius(int Radius) {
            this.Radius = Radius;
        }

        public DeliveryPointBean(){

        }

    }

    /**
     * Carries its own JobNo and JobStatus. These are not linked to the outer job's fields of the
     * same names, so the two can drift apart unless the caller copies them.
     */
    public static class SatisfactionBean {
        private String JobNo;
        private String JobStatus;
        /**
         * An int with no bounds enforced. Any value, including zero or a negative one, is stored
         * as given.
         */
        private int Rate;
        private String ReasonCode;
        private String Remark;
        private String CreateDate;
        private String CreateBy;
        private String UpdateDate;
        private String UpdateBy;

        public String getJobNo() {
            return JobNo;
        }

        public void setJobNo(String jobNo) {
            // Trims like the outer setJobNo, so " J01 " becomes "J01", and a null argument throws
            // NullPointerException.
            JobNo = jobNo.trim();
        }

        public String getJobStatus() {
            return JobStatus;
        }

        public void setJobStatus(String jobStatus) {
            JobStatus = jobStatus;
        }

        public int getRate() {
            return Rate;
        }

        public void setRate(int rate) {
            Rate = rate;
        }

        public String getReasonCode() {
            return ReasonCode;
        }

        public void setReasonCode(String reasonCode) {
            ReasonCode = reasonCode;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getCreateBy() {
            return CreateBy;
        }

        public void setCreateBy(String createBy) {
            CreateBy = createBy;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String updateDate) {
            UpdateDate = updateDate;
        }

        public String getUpdateBy() {
            return UpdateBy;
        }

        public void setUpdateBy(String updateBy) {
            UpdateBy = updateBy;
        }

        /**
         * The empty constructor leaves Rate at 0 and every string at null.
         */
        public SatisfactionBean(){

        }
    }

    /**
     * One entry of the job's milestone list. No is a plain int that nothing checks for uniqueness
     * or order.
     */
    public static class MilestonesBean {
        private int No;
        private String HHID;
        private String JobNo;
        private String MilestoneID;
        private String JobStatus;
        /**
         * Doubles defaulting to 0.0. They are separate from the outer job's RLat, RLng, DLat and
         * DLng.
         */
        private double Lat;
        private double Lng;
        private String CreateDate;//yyyy-MM-dd'T'HH:mm:ss.fff
        private String RefCode;//เหมือน JobNo

        public int getNo() {
            return No;
        }

        public void setNo(int No) {
            this.No = No;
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
            // Trims its argument the same way as the outer setJobNo, so null input throws
            // NullPointerException.
            this.JobNo = JobNo.trim();
        }

        public String getMilestoneID() {
            return MilestoneID;
        }

        public void setMilestoneID(String MilestoneID) {
            this.MilestoneID = MilestoneID;
        }

        public String getJobStatus() {
            return JobStatus;
        }

        public void setJobStatus(String JobStatus) {
            this.JobStatus = JobStatus;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double Lng) {
            this.Lng = Lng;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getRefCode() {
            return RefCode;
        }

        public void setRefCode(String RefCode) {
            // Stored exactly as passed, without the trimming setJobNo applies. A RefCode of " J01
            // " and a JobNo set from the same text will therefore differ.
            this.RefCode = RefCode;
        }

        public MilestonesBean(){

        }
    }

    /**
     * One line of the job's item list. Per-side quantities, statuses, reasons and image references
     * sit beside a nested list of QA entries.
     */
    public static class ItemBean {
        private int ItemNo;
        private String ItemName;
        private String RStatus;
        private String DStatus;
        /**
         * Qty, RQty and DQty are three independent doubles. No setter checks that the pickup or
         * drop-off counts match or stay within Qty.
         */
        private double Qty;
        private double Width;
        private double Lenght;
        private double Height;
        private double Weight;
        /**
         * A flag that is independent of the ItemQA list. It can be true while ItemQA is null or
         * empty, and the reverse.
         */
        private boolean IsQA;
        private String Ref;
        private String ContainerNo;
        private String SealNo;
        private double RQty;
        private double DQty;
        /**
         * RImage and RImageData, and DImage and DImageData, are each set separately. Nothing fills
         * the Data field from the image field.
         */
        private String RImage;
        private String RImageData;
        private String DImage;
        private String DImageData;
        private String RREASON;
        private String DREASON;
        private String Unit;
        /**
         * Starts as null, like the outer lists, and setItemQA stores the caller's list reference
         * directly.
         */
        private List<ItemQABean> ItemQA;

        public int getItemNo() {
            return ItemNo;
        }

        public void setItemNo(int ItemNo) {
            this.ItemNo = ItemNo;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String ItemName) {
            this.ItemName = ItemName;
        }

        public String getRStatus() {
            return RStatus;
        }

        public void setRStatus(String RStatus) {
            this.RStatus = RStatus;
        }

        public String getDStatus() {
            return DStatus;
        }

        public void setDStatus(String DStatus) {
            this.DStatus = DStatus;
        }

        public double getQty() {
            return Qty;
        }

        public void setQty(double Qty) {
            this.Qty = Qty;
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

        /**
         * The doubled "Is" follows the field name IsQA, and the property name that introspection
         * tools derive comes from this method name.
         */
        public boolean isIsQA() {
            return IsQA;
        }

        public void setIsQA(boolean IsQA) {
            this.IsQA = IsQA;
        }

        public String getRef() {
            return Ref;
        }

        public void setRef(String Ref) {
            this.Ref = Ref;
        }

        public String getContainerNo() {
            return ContainerNo;
        }

        public void setContainerNo(String ContainerNo) {
            this.ContainerNo = ContainerNo;
        }

        public String getSealNo() {
            return SealNo;
        }

        public void setSealNo(String SealNo) {
            this.SealNo = SealNo;
        }

        public double getRQty() {
            return RQty;
        }

        public void setRQty(double RQty) {
            this.RQty = RQty;
        }

        public double getDQty() {
            return DQty;
        }

        public void setDQty(double DQty) {
            this.DQty = DQty;
        }

        public String getRImage() {
            return RImage;
        }

        public void setRImage(String RImage) {
            this.RImage = RImage;
        }

        public String getRImageData() {
            return RImageData;
        }

        public void setRImageData(String RImageData) {
            this.RImageData = RImageData;
        }

        public String getDImage() {
            return DImage;
        }

        public void setDImage(String DImage) {
            this.DImage = DImage;
        }

        public String getDImageData() {
            return DImageData;
        }

        public void setDImageData(String DImageData) {
            this.DImageData = DImageData;
        }

        public String getRREASON() {
            return RREASON;
        }

        public void setRREASON(String RREASON) {
            this.RREASON = RREASON;
        }

        public String getDREASON() {
            return DREASON;
        }

        public void setDREASON(String DREASON) {
            this.DREASON = DREASON;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public List<ItemQABean> getItemQA() {
            return ItemQA;
        }

        public void setItemQA(List<ItemQABean> ItemQA) {
            this.ItemQA = ItemQA;
        }

        /**
         * Declared static, so an instance can be created without an enclosing ItemBean. Its own
         * ItemNo is never synchronised with the parent item's ItemNo.
         */
        public static class ItemQABean {
            private int ItemNo;
            private String Name;
            private int Qaid;
            private String Qadate;
            /**
             * Defaults to false, so a QA entry whose result was never set reads the same as a
             * failed check.
             */
            private boolean Isok;

            public int getItemNo() {
                return ItemNo;
            }

            public void setItemNo(int ItemNo) {
                this.ItemNo = ItemNo;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            /**
             * The accessor is named isIsok after the field Isok, and bean tools derive the
             * property name from this method.
             */
            public boolean isIsok() {
                return Isok;
            }

            /**
             * Works without this because the lower-case parameter and the capitalised field are
             * different identifiers. The setters for Qaid and Qadate below rely on the same
             * difference.
             */
            public void setIsok(boolean isok) {
                Isok = isok;
            }

            public int getQaid() {
                return Qaid;
            }

            public void setQaid(int qaid) {
                Qaid = qaid;
            }

            public String getQadate() {
                return Qadate;
            }

            public void setQadate(String qadate) {
                Qadate = qadate;
            }


        }

        /**
         * The empty constructor leaves all counts and sizes at 0.0 and ItemQA at null, so callers
         * must assign a list before adding QA entries.
         */
        public ItemBean(){

        }
    }

}
