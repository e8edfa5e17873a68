/*
 * Holds one job's data as a mutable bean: fields for the receive (R) side and the delivery (D)
 * side of a job, with contacts, points, check-in/out times and coordinates, photos, items, payment
 * and mileage. Callers fill it through setters, usually one per field, and read it through
 * getters. Most String getters turn a null field into "" and store that "" back, so reading a job
 * changes it. The contact and point getters create and keep an empty object when none was set.
 * clone() copies the job shallowly, so the copy and the original share every nested object and
 * list.
 */
package com.calnetia.model.jobdata;

import com.calnetia.model.MileStoneModel;
import com.calnetia.model.Satisfaction;
import com.calnetia.model.checkin.MapCheckInModel;

import java.util.List;

/**
 * Implements Cloneable so the inherited Object.clone() copies the fields instead of throwing
 * CloneNotSupportedException.
 */
public class JobModel implements Cloneable{

    /**
     * Set only through setJobNo, which trims it, and read through getJobNo, which gives "" in
     * place of null.
     */
    private String JobNo; // Job No. i.e. PWFPMTIN000987
    private int JobType;
    /**
     * Kept as a String, not an int, so callers compare it as text; getJobStatus returns "" when
     * unset, so an unset job matches none of the listed codes.
     */
    private String JobStatus; // 10 - wait dispatch, 20 - wait acknowledge, 30 - wait receive from driver or pick up, 40 - wait delivery,50 - delivered, 60 - canceled.
    /**
     * Primitive int, so a job that never had SEQ set reads as 0 and sorts as 0.
     */
    private int SEQ; // for sorting pickup
    private String HHID;
    private String BPCode;
    /**
     * Unset reads back as "" through getPriority, a value outside the three listed codes.
     */
    private String Priority; // O = Normal, A = Urgent, E = Critical
    private String RPointID; // รหัสจุดรับสินค้า
    private String DPointID; // รหัสจุดส่งสินค้า
    /**
     * Primitive int defaulting to 0. It is a separate field from ReceiveContact.ID, and setting
     * one does not change the other.
     */
    private int RContactID; // รหัสผู้ติดต่อที่รับสินค้า
    /**
     * Same as RContactID: defaults to 0 and is separate from DeliveryContact.ID.
     */
    private int DContactID; // รหัสผู้ติดต่อที่ส่งสินค้า
    private String Remark;
    private String RDUEDATE;
    private String DDUEDATE;
    private String BPNAME; // ผู้ส่งสินค้า
    private String RSignimg; // รูปภาพลายเซ็น
    private String DSignimg;
    private String RManimg; // รูปภาพพนักาน
    private String DManimg;
    /**
     * DManimg2 to DManimg5 have getters that return null when unset, unlike getDManimg, which
     * returns "".
     */
    private String DManimg2;
    private String DManimg3;
    private String DManimg4;
    private String DManimg5;
    private String RSignimgData; // data ไฟล์ภาพ Signature
    private String DSignimgData; // Data ไฟล์ภาพ Signature
    private String RManimgData; // Data ไฟล์ภาพพนักานถือป้าย
    private String DManimgData; // Data ไฟล์ภาพพนักานถือป้าย
    /**
     * DManimgData2 to DManimgData5 likewise return null when unset, while getDManimgData returns
     * "".
     */
    private String DManimgData2; // Data ไฟล์ภาพพนักานถือป้าย
    private String DManimgData3; // Data ไฟล์ภาพพนักานถือป้าย
    private String DManimgData4; // Data ไฟล์ภาพพนักานถือป้าย
    private String DManimgData5; // Data ไฟล์ภาพพนักานถือป้าย
    private String RQR; // รูป QR code / E seal รับ
    private String DQR; // รูป QR code / E seal ส่ง
    private String ACK; // Acknowledge flag Y/N, เฉพาะ Delivery
    private String ACKDATE; // Acknowedge time
    private String RCHKINDATE; // รับ : Check in
    private String RCHKOUTDATE; // รับ : Check out
    private String DCHKINDATE; // ส่ง : Check in
    private String DCHKOUTDATE; // ส่ง : Check out
    /**
     * All eight check-in/out coordinates are Strings that read as "" when unset, unlike RLat,
     * RLng, DLat and DLng, which are doubles that read as 0.0.
     */
    private String RCHKINLAT; // รับ : Check in LAT
    private String RCHKINLNG; // รับ : Check in LNG
    private String RCHKOUTLAT; // รับ : Check out LAT
    private String RCHKOUTLNG; // รับ : Check out LNG
    private String DCHKINLAT; // ส่ง : Check in LAT
    private String DCHKINLNG; // ส่ง : Check in LNG
    private String DCHKOUTLAT; // ส่ง : Check out LAT
    private String DCHKOUTLNG; // ส่ง : Check out LNG
    private String DDate; //เวลาปลายทาง
    private String RDate; //เวลาต้นทาง
    /**
     * A double defaulting to 0.0, so an unset position cannot be told apart from a real coordinate
     * of 0.
     */
    private double RLat; // ตำแหน่งรับ LAT
    private double RLng; // ตำแหน่งรับ LNG
    private String VerifyByContact;
    /**
     * getCommit returns this field as stored, so it can be null, unlike most String fields here.
     */
    private String Commit; // งานนี้รับแล้ว Y หรือ N
    private double DLat; // ตำแหน่งส่ง LAT
    private double DLng; // ตำแหน่งส่ง LNG
    private String Battery;
    private String ActionApp;
    private String RejectCode;
    private double RDistance;   // ระยะทางจุดรับ
    private double DDistance;   // ระยะทางจุดส่ง
    /**
     * Read by both getRecognize and isRecognize; both return the same value.
     */
    private boolean recognize; // ยอมรับงานหรือยัง
    private String LoadID ; // ID ของงาน VAN
    private int LoadOrder; // ลำดับงาน VAN
    private double Amount;  // ค่าระยะทาง
    private String AttachName; // ชื่อไฟล์เอกสารแนบ
    private String CreateDate;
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
     * Written by both setIsApprove and setApprove and read by both getIsApprove and isApprove; all
     * four use this one field.
     */
    private boolean isApprove;
    /**
     * Shares its name with the nested type ReceiveContact. The getter creates an empty instance on
     * first read when none was set.
     */
    private ReceiveContact ReceiveContact;
    private DeliveryContact DeliveryContact;
    /**
     * Like the contact fields, getReceivePoint and getDeliveryPoint create and store an empty
     * model on first read when unset.
     */
    private ReceivePointModel ReceivePoint;
    private DeliveryPointModel DeliveryPoint;
    private String RecognizeDate;
    private String GStatus;
    private String Direction;
    private String Speed;
    private String AttachFile; // ไฟล์เอกสาร base64 กรณีมีเอกสาร
    /**
     * Stored as the list reference passed to setItem and returned as is, so it is null until set,
     * and changes to the returned list change this job.
     */
    private List<ItemModel> Item; // ข้อมูลสินค้า
    /**
     * int, so it reads 0 when unset, while UrgentName reads null when unset because its getter
     * does no null-to-"" step.
     */
    private int UrgentId;
    private String UrgentName;
    private String booking;
    /**
     * Boxed Boolean that stays null until setHaveSchedule is called; using getHaveSchedule()
     * directly in an if or with ! would throw NullPointerException while unset.
     */
    private Boolean IsHaveSchedule;
    /**
     * MapCheckIn and Payments have plain getters, so each reads null until its setter runs.
     */
    private MapCheckInModel MapCheckIn;
    private PaymentModel Payments;
    private int DeliveryPlan;
    private double DestinationLat;
    private double DestinationLng;
    /**
     * Held and returned by reference like Item; null until setMilestones runs.
     */
    private List<MileStoneModel> Milestones;
    /**
     * The mileage values are doubles that default to 0.0; their image-data Strings read null when
     * unset, with no "" step.
     */
    private double mileage;
    private String mileimgData;
    private double rmileage;
    private String rmileimgData;
    private double dmileage;
    private String dmileimgData;
    private double lastmileage;
    private Satisfaction satisfaction;
    /**
     * Boxed Integer, so an unset quantity reads null rather than 0, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer EmptyTonerQTY;
    private String SkipPictureToner;

    public String getSkipPictureToner() {
        return SkipPictureToner;
    }

    public void setSkipPictureToner(String skipPictureToner) {
        SkipPictureToner = skipPictureToner;
    }

    public Integer getEmptyTonerQTY() {
        return EmptyTonerQTY;
    }

    public void setEmptyTonerQTY(Integer emptyTonerQTY) {
        EmptyTonerQTY = emptyTonerQTY;
    }

    /**
     * Primitive boolean, false until setFivePicture(true).
     */
    private boolean FivePicture;

    public boolean isFivePicture() {
        return FivePicture;
    }

    public void setFivePicture(boolean fivePicture) {
        FivePicture = fivePicture;
    }

    public int getDeliveryPlan() {
        return DeliveryPlan;
    }

    public void setDeliveryPlan(int deliveryPlan) {
        DeliveryPlan = deliveryPlan;
    }

    /**
     * DestinationLat and DestinationLng default to 0.0 and are separate from RLat, RLng, DLat and
     * DLng; setting one pair leaves the others unchanged.
     */
    public void setDestinationLat(double destinationLat) {
        DestinationLat = destinationLat;
    }
    public double getDestinationLat() {
        return DestinationLat;
    }

    public void setDestinationLng(double destinationLng) {
        DestinationLng = destinationLng;
    }
    public double getDestinationLng() {
        return DestinationLng;
    }

    public MapCheckInModel getMapCheckIn() {
        return MapCheckIn;
    }

    public void setMapCheckIn(MapCheckInModel mapCheckIn) {
        MapCheckIn = mapCheckIn;
    }

    public void setPayments(PaymentModel payments) {
        Payments = payments;
    }

    public PaymentModel getPayments() {
        return Payments;
    }

    /**
     * Trims before storing, so " PWFPMTIN000987 " is kept as "PWFPMTIN000987". A null argument
     * throws NullPointerException from trim(), so a job number can be cleared only by never
     * setting it.
     */
    public void setJobNo(String JobNo) {this.JobNo = JobNo.trim();}

    public void setJobType(int JobType) {
        this.JobType = JobType;
    }

    public void setJobStatus(String JobStatus) {this.JobStatus = JobStatus;}

    public void setSEQ(int SEQ) {this.SEQ = SEQ;}

    public void setHHID(String HHID) {this.HHID = HHID;}

    public void setBPCode(String BPCode) {this.BPCode = BPCode;}

    public void setPriority(String Priority) {this.Priority = Priority;}

    public void setRPointID(String RPointID) {this.RPointID = RPointID;}

    public void setDPointID(String DPointID) {this.DPointID = DPointID;}

    public void setRContactID(int RContactID) {this.RContactID = RContactID;}

    public void setDContactID(int DContactID) {this.DContactID = DContactID;}

    public void setRemark(String Remark) {this.Remark = Remark;}

    public void setRDUEDATE(String RDUEDATE) {this.RDUEDATE = RDUEDATE;}

    public void setDDUEDATE(String DDUEDATE) {this.DDUEDATE = DDUEDATE;}

    public void setBPNAME(String BPNAME) {this.BPNAME = BPNAME;}

    public void setRSignimg(String RSignimg) {this.RSignimg = RSignimg;}

    public void setDSignimg(String DSignimg) {this.DSignimg = DSignimg;}

    public void setRManimg(String RManimg) {this.RManimg = RManimg;}

    public void setDManimg(String DManimg) {this.DManimg = DManimg;}

    public void setRSignimgData(String RSignimgData) {this.RSignimgData = RSignimgData;}

    public void setDSignimgData(String DSignimgData) {this.DSignimgData = DSignimgData;}

    public void setRManimgData(String RManimgData) {this.RManimgData = RManimgData;}

    public void setDManimgData(String DManimgData) {this.DManimgData = DManimgData;}

    public void setRQR(String RQR) {this.RQR = RQR;}

    public void setDQR(String DQR) {this.DQR = DQR;}

    public void setACK(String ACK) {this.ACK = ACK;}

    public void setACKDATE(String ACKDATE) {this.ACKDATE = ACKDATE;}

    public void setRCHKINDATE(String RCHKINDATE) {this.RCHKINDATE = RCHKINDATE;}

    public void setRCHKOUTDATE(String RCHKOUTDATE) {this.RCHKOUTDATE = RCHKOUTDATE;}

    public void setDCHKINDATE(String DCHKINDATE) {this.DCHKINDATE = DCHKINDATE;}

    public void setDCHKOUTDATE(String DCHKOUTDATE) {this.DCHKOUTDATE = DCHKOUTDATE;}

    public void setRCHKINLAT(String RCHKINLAT) {this.RCHKINLAT = RCHKINLAT;}

    public void setRCHKINLNG(String RCHKINLNG) {this.RCHKINLNG = RCHKINLNG;}

    public void setRCHKOUTLAT(String RCHKOUTLAT) {this.RCHKOUTLAT = RCHKOUTLAT;}

    public void setRCHKOUTLNG(String RCHKOUTLNG) {this.RCHKOUTLNG = RCHKOUTLNG;}

    public void setDCHKINLAT(String DCHKINLAT) {this.DCHKINLAT = DCHKINLAT;}

    public void setDCHKINLNG(String DCHKINLNG) {this.DCHKINLNG = DCHKINLNG;}

    public void setDCHKOUTLAT(String DCHKOUTLAT) {this.DCHKOUTLAT = DCHKOUTLAT;}

    public void setDCHKOUTLNG(String DCHKOUTLNG) {this.DCHKOUTLNG = DCHKOUTLNG;}

    public void setDDate(String DDate) {this.DDate = DDate;}

    public void setRDate(String RDate) {this.RDate = RDate;}

    public void setRLat(double RLat) {this.RLat = RLat;}

    public void setRLng(double RLng) {this.RLng = RLng;}

    public void setCommit(String Commit) {this.Commit = Commit;}

    public void setDLat(double DLat) {this.DLat = DLat;}

    public void setDLng(double DLng) {this.DLng = DLng;}

    public void setBattery(String Battery) {this.Battery = Battery;}

    public void setActionApp(String ActionApp) {this.ActionApp = ActionApp;}

    public void setRejectCode(String RejectCode) {this.RejectCode = RejectCode;}

    public void setRDistance(double RDistance) {this.RDistance = RDistance;}

    public void setDDistance(double DDistance) {this.DDistance = DDistance;}

    public void setRecognize(boolean recognize) {this.recognize = recognize;}

    public void setLoadID(String LoadID) {this.LoadID = LoadID;}

    public void setLoadOrder(int LoadOrder) {this.LoadOrder = LoadOrder;}

    public void setAmount(double Amount) {this.Amount = Amount;}

    public void setAttachName(String AttachName) {this.AttachName = AttachName;}

    public void setCreateDate(String CreateDate) {this.CreateDate = CreateDate;}

    public void setRef1(String Ref1) {this.Ref1 = Ref1;}

    public void setRef2(String Ref2) {this.Ref2 = Ref2;}

    public void setRef3(String Ref3) {this.Ref3 = Ref3;}

    public void setRef4(String Ref4) {this.Ref4 = Ref4;}

    public void setRef5(String Ref5) {this.Ref5 = Ref5;}

    public void setRef6(String Ref6) {this.Ref6 = Ref6;}

    public void setRef7(String Ref7) {this.Ref7 = Ref7;}

    public void setRef8(String Ref8) {this.Ref8 = Ref8;}

    public void setRef9(String Ref9) {this.Ref9 = Ref9;}

    public void setRef10(String Ref10) {this.Ref10 = Ref10;}

    public void setRef11(String Ref11) {this.Ref11 = Ref11;}

    public void setRef12(String Ref12) {this.Ref12 = Ref12;}

    public void setIsApprove(boolean IsApprove) {this.isApprove = IsApprove;}

    public void setReceiveContact(ReceiveContact ReceiveContact) {this.ReceiveContact = ReceiveContact;}

    public void setDeliveryContact(DeliveryContact DeliveryContact) {this.DeliveryContact = DeliveryContact;}

    public void setReceivePoint(ReceivePointModel ReceivePoint) {this.ReceivePoint = ReceivePoint;}

    public void setDeliveryPoint(DeliveryPointModel DeliveryPoint) {this.DeliveryPoint = DeliveryPoint;}

    public void setRecognizeDate(String RecognizeDate) {this.RecognizeDate = RecognizeDate;}

    /**
     * Stores the caller's list without copying, so the caller and this job share one list.
     */
    public void setItem(List<ItemModel> Item) {this.Item = Item;}

    /**
     * When JobNo is null, the "" is written into the field, so after the first read the job holds
     * "" rather than null. A clone made later copies "", and the same pattern holds for every
     * getter below written this way.
     */
    public String getJobNo() { if(JobNo == null){ JobNo = ""; } return JobNo; }

    public int getJobType() { return JobType; }

    /**
     * The null-to-"" step means a caller never gets null here, even for a job that was never given
     * a status.
     */
    public String getJobStatus() { if(JobStatus == null){ JobStatus = ""; } return JobStatus; }

    public int getSEQ() { return SEQ; }

    public String getHHID() {if(HHID == null){ HHID = ""; } return HHID; }

    public String getBPCode() { if(BPCode == null){ BPCode = ""; } return BPCode; }

    public String getPriority() { if(Priority == null){ Priority = ""; } return Priority; }

    public String getRPointID() { if(RPointID == null){ RPointID = ""; } return RPointID; }

    public String getDPointID() { if(DPointID == null){ DPointID = ""; } return DPointID; }

    public int getRContactID() { return RContactID; }

    public int getDContactID() { return DContactID; }

    public String getRemark() { if(Remark == null){ Remark = ""; } return Remark; }

    public String getRDUEDATE() { if(RDUEDATE == null){ RDUEDATE = ""; } return RDUEDATE; }

    public String getDDUEDATE() { if(DDUEDATE == null){ DDUEDATE = ""; } return DDUEDATE; }

    public String getBPNAME() { if(BPNAME == null){ BPNAME = ""; } return BPNAME; }

    public String getRSignimg() { if(RSignimg == null){ RSignimg = ""; } return RSignimg; }

    public String getDSignimg() { if(DSignimg == null){ DSignimg = ""; } return DSignimg; }

    public String getRManimg() { if(RManimg == null){ RManimg = ""; } return RManimg; }

    public String getDManimg() { if(DManimg == null){ DManimg = ""; } return DManimg; }

    public String getRSignimgData() { if(RSignimgData == null){ RSignimgData = ""; } return RSignimgData; }

    public String getDSignimgData() { if(DSignimgData == null){ DSignimgData = ""; } return DSignimgData; }

    public String getRManimgData() { if(RManimgData == null){ RManimgData = ""; } return RManimgData; }

    public String getDManimgData() { if(DManimgData == null){ DManimgData = ""; } return DManimgData; }

    /**
     * No null-to-"" step here or in the other numbered DManimg and DManimgData getters, so callers
     * must check for null.
     */
    public String getDManimg2() {
        return DManimg2;
    }

    public void setDManimg2(String DManimg2) {
        this.DManimg2 = DManimg2;
    }

    public String getDManimg3() {
        return DManimg3;
    }

    public void setDManimg3(String DManimg3) {
        this.DManimg3 = DManimg3;
    }

    public String getDManimg4() {
        return DManimg4;
    }

    public void setDManimg4(String DManimg4) {
        this.DManimg4 = DManimg4;
    }

    public String getDManimg5() {
        return DManimg5;
    }

    public void setDManimg5(String DManimg5) {
        this.DManimg5 = DManimg5;
    }

    public String getDManimgData2() {
        return DManimgData2;
    }

    public void setDManimgData2(String DManimgData2) {
        this.DManimgData2 = DManimgData2;
    }

    public String getDManimgData3() {
        return DManimgData3;
    }

    public void setDManimgData3(String DManimgData3) {
        this.DManimgData3 = DManimgData3;
    }

    public String getDManimgData4() {
        return DManimgData4;
    }

    public void setDManimgData4(String DManimgData4) {
        this.DManimgData4 = DManimgData4;
    }

    public String getDManimgData5() {
        return DManimgData5;
    }

    public void setDManimgData5(String DManimgData5) {
        this.DManimgData5 = DManimgData5;
    }

    /**
     * The QR, ACK and check-in/out getters that follow all use the same lazy null-to-""
     * write-back.
     */
    public String getRQR() { if(RQR == null){ RQR = ""; } return RQR; }

    public String getDQR() { if(DQR == null){ DQR = ""; } return DQR; }

    public String getACK() { if(ACK == null){ ACK = ""; } return ACK; }

    public String getACKDATE() { if(ACKDATE == null){ ACKDATE = ""; } return ACKDATE; }

    public String getRCHKINDATE() { if(RCHKINDATE == null){ RCHKINDATE = ""; } return RCHKINDATE; }

    public String getRCHKOUTDATE() { if(RCHKOUTDATE == null){ RCHKOUTDATE = ""; } return RCHKOUTDATE; }

    public String getDCHKINDATE() { if(DCHKINDATE == null){ DCHKINDATE = ""; } return DCHKINDATE; }

    public String getDCHKOUTDATE() { if(DCHKOUTDATE == null){ DCHKOUTDATE = ""; } return DCHKOUTDATE; }

    public String getRCHKINLAT() { if(RCHKINLAT == null){ RCHKINLAT = ""; } return RCHKINLAT; }

    public String getRCHKINLNG() { if(RCHKINLNG == null){ RCHKINLNG = ""; } return RCHKINLNG; }

    public String getRCHKOUTLAT() { if(RCHKOUTLAT == null){ RCHKOUTLAT = ""; } return RCHKOUTLAT; }

    public String getRCHKOUTLNG() { if(RCHKOUTLNG == null){ RCHKOUTLNG = ""; } return RCHKOUTLNG; }

    public String getDCHKINLAT() { if(DCHKINLAT == null){ DCHKINLAT = ""; } return DCHKINLAT; }

    public String getDCHKINLNG() { if(DCHKINLNG == null){ DCHKINLNG = ""; } return DCHKINLNG; }

    public String getDCHKOUTLAT() { if(DCHKOUTLAT == null){ DCHKOUTLAT = ""; } return DCHKOUTLAT; }

    public String getDCHKOUTLNG() { if(DCHKOUTLNG == null){ DCHKOUTLNG = ""; } return DCHKOUTLNG; }

    public String getDDate() { if(DDate == null){ DDate = ""; } return DDate; }

    public String getRDate() { if(RDate == null){ RDate = ""; } return RDate; }

    public double getRLat() { return RLat; }

    public double getRLng() { return RLng; }

    /**
     * Getter and setter sit together; the getter turns null into "" like the others.
     */
    public String getVerifyByContact() {if(VerifyByContact == null){ VerifyByContact = ""; } return VerifyByContact; }
    public void setVerifyByContact(String VerifyByContact) {this.VerifyByContact = VerifyByContact;}

    /**
     * Returns null when Commit was never set, so calling a method on the result directly can
     * throw.
     */
    public String getCommit() { return Commit; }

    public double getDLat() { return DLat; }

    public double getDLng() { return DLng; }

    public String getBattery() { if(Battery == null){ Battery = ""; } return Battery; }

    public String getActionApp() { if(ActionApp == null){ ActionApp = ""; } return ActionApp; }

    public String getRejectCode() { if(RejectCode == null){ RejectCode = ""; } return RejectCode; }

    public double getRDistance() { return RDistance; }

    public double getDDistance() { return DDistance; }

    /**
     * The condition `recognize && recognize` is true exactly when recognize is true, so the field
     * is reassigned to its own value. The result is always the same as isRecognize(); for example,
     * true stays true and false stays false.
     */
    public boolean getRecognize() { if(recognize && recognize){ recognize = true; }else{ recognize = false; } return recognize; }

    public String getLoadID() { if(LoadID == null){ LoadID = ""; } return LoadID; }

    public int getLoadOrder() { return LoadOrder; }

    public double getAmount() { return Amount; }

    public String getAttachName() { if(AttachName == null){ AttachName = ""; } return AttachName; }

    public String getCreateDate() { if(CreateDate == null){ CreateDate = ""; } return CreateDate; }

    public String getRef1() { if(Ref1 == null){ Ref1 = ""; } return Ref1; }

    public String getRef2() { if(Ref2 == null){ Ref2 = ""; } return Ref2; }

    public String getRef3() { if(Ref3 == null){ Ref3 = ""; } return Ref3; }

    public String getRef4() { if(Ref4 == null){ Ref4 = ""; } return Ref4; }

    public String getRef5() { if(Ref5 == null){ Ref5 = ""; } return Ref5; }

    public String getRef6() { if(Ref6 == null){ Ref6 = ""; } return Ref6; }

    public String getRef7() { if(Ref7 == null){ Ref7 = ""; } return Ref7; }

    public String getRef8() { if(Ref8 == null){ Ref8 = ""; } return Ref8; }

    public String getRef9() { if(Ref9 == null){ Ref9 = ""; } return Ref9; }

    public String getRef10() { if(Ref10 == null){ Ref10 = ""; } return Ref10; }

    public String getRef11() { if(Ref11 == null){ Ref11 = ""; } return Ref11; }

    public String getRef12() { if(Ref12 == null){ Ref12 = ""; } return Ref12; }

    /**
     * Same shape as getRecognize: the field keeps its value and the result matches isApprove().
     */
    public boolean getIsApprove() { if(isApprove && isApprove){ isApprove = true; }else{ isApprove = false; } return isApprove; }

    /**
     * When ReceiveContact is unset, it creates one, stores it and returns it, so changes made to
     * the returned object stay in this job. This getter never returns null; an unset contact shows
     * up as ID 0 and Name "" instead.
     */
    public ReceiveContact getReceiveContact() { if(ReceiveContact == null){ ReceiveContact = new ReceiveContact(); } return ReceiveContact; }

    /**
     * Lazily creates and keeps an empty DeliveryContact, like getReceiveContact, so it never
     * returns null.
     */
    public DeliveryContact getDeliveryContact() {if(DeliveryContact == null){ DeliveryContact = new DeliveryContact(); } return DeliveryContact; }

    /**
     * Lazily creates and keeps an empty ReceivePointModel when unset; the stored instance is then
     * copied by reference on clone.
     */
    public ReceivePointModel getReceivePoint() { if(ReceivePoint == null){ ReceivePoint = new ReceivePointModel(); } return ReceivePoint; }

    public DeliveryPointModel getDeliveryPoint() { if(DeliveryPoint == null){ DeliveryPoint = new DeliveryPointModel(); } return DeliveryPoint; }

    public String getRecognizeDate() { if(RecognizeDate == null){ RecognizeDate = ""; } return RecognizeDate; }

    public String getGStatus() { if(GStatus == null){ GStatus = ""; } return GStatus; }

    public void setGStatus(String GStatus) { this.GStatus = GStatus; }

    public String getDirection() { if(Direction == null){ Direction = ""; } return Direction; }
    public void setDirection(String Direction) { this.Direction = Direction; }

    public String getSpeed() { if(Speed == null){ Speed = ""; } return Speed; }
    public void setSpeed(String Speed) { this.Speed = Speed; }

    public String getAttachFile() { if(AttachFile == null){ AttachFile = ""; } return AttachFile; }
    public void setAttachFile(String AttachFile) { this.AttachFile = AttachFile; }

    /**
     * Returns the stored reference with no null-to-empty step, so it is null when setItem was
     * never called.
     */
    public List<ItemModel> getItem() { return Item; }

    public List<MileStoneModel> getMilestones() {
        return Milestones;
    }

    public void setMilestones(List<MileStoneModel> milestones) {
        Milestones = milestones;
    }

    public int getUrgentId() {
        return UrgentId;
    }

    public void setUrgentId(int urgentId) {
        UrgentId = urgentId;
    }

    public String getUrgentName() {
        return UrgentName;
    }

    public void setUrgentName(String urgentName) {
        UrgentName = urgentName;
    }

    public String getBooking() {
        return booking;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }

    /**
     * Returns the boxed value as stored, which is null until set. Compare with
     * Boolean.TRUE.equals(...) when an unset value should count as false.
     */
    public Boolean getHaveSchedule() {
        return IsHaveSchedule;
    }

    public void setHaveSchedule(Boolean haveSchedule) {
        IsHaveSchedule = haveSchedule;
    }

    /**
     * A plain read of the same field that getRecognize reads.
     */
    public boolean isRecognize() {
        return recognize;
    }

    /**
     * The same value as getIsApprove, without the self-assignment.
     */
    public boolean isApprove() {
        return isApprove;
    }

    /**
     * Writes the same field as setIsApprove.
     */
    public void setApprove(boolean approve) {
        isApprove = approve;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getMileimgData() {
        return mileimgData;
    }

    public void setMileimgData(String mileimgData) {
        this.mileimgData = mileimgData;
    }

    public double getRmileage() {
        return rmileage;
    }

    public void setRmileage(double rmileage) {
        this.rmileage = rmileage;
    }

    public String getRmileimgData() {
        return rmileimgData;
    }

    public void setRmileimgData(String rmileimgData) {
        this.rmileimgData = rmileimgData;
    }

    public double getDmileage() {
        return dmileage;
    }

    public void setDmileage(double dmileage) {
        this.dmileage = dmileage;
    }

    public String getDmileimgData() {
        return dmileimgData;
    }

    public void setDmileimgData(String dmileimgData) {
        this.dmileimgData = dmileimgData;
    }

    public double getLastmileage() {
        return lastmileage;
    }

    public void setLastmileage(double lastmileage) {
        this.lastmileage = lastmileage;
    }

    public Satisfaction getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(Satisfaction satisfaction) {
        this.satisfaction = satisfaction;
    }

    /**
     * Static nested type, so an instance can be created without a JobModel, as getReceiveContact
     * does. Its fields have package access, so code in this package can also set them directly
     * without the setters.
     */
    public static class ReceiveContact{

        int ID; // รหัสผู้ติดต่อที่รับสินค้า
        String Name;
        String Phone;
        String Tel;

        //SET
        public void setID(int ID) {this.ID = ID;} //Rcontact

        public void setName(String Name) {this.Name = Name;} // ชื่อ

        //GET
        public int getID() { return ID; } // รหัสผู้ติดต่อที่รับสินค้า

        /**
         * Only Name gets the null-to-"" write-back in this class; Phone and Tel return null when
         * unset.
         */
        public String getName() { if(Name == null){ Name = ""; } return Name; }

        /**
         * Returns null when unset, unlike getName.
         */
        public String getPhone() { return Phone; }

        public void setPhone(String Phone) { this.Phone = Phone; }

        public String getTel() { return Tel; }

        public void setTel(String Tel) { this.Tel = Tel; }
    }

    /**
     * Same shape as ReceiveContact but a separate type, so one cannot be assigned to a field of
     * the other.
     */
    public static class DeliveryContact{

        int ID; // รหัสผู้ติดต่อที่ส่งสินค้า
        String Name;
        String Phone;
        String Tel;

        //SET
        public void setID(int ID) {this.ID = ID;} // รหัสผู้ติดต่อที่ส่งสินค้า

        public void setName(String Name) {this.Name = Name;}

        //GET
        public int getID() { return ID; }

        /**
         * Turns a null Name into "" and stores it, as in ReceiveContact.
         */
        public String getName() { if(Name == null){ Name = ""; } return Name; }

        public String getPhone() { return Phone; }

        public void setPhone(String Phone) { this.Phone = Phone; }

        public String getTel() { return Tel; }

        public void setTel(String Tel) { this.Tel = Tel; }
    }

    /**
     * Overrides clone, but callers receive an Object and must cast it to JobModel.
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        // Object.clone copies each field's value as is. Primitives and immutable Strings are
        // copied, but the Item and Milestones lists, the contacts, the points, MapCheckIn,
        // Payments and Satisfaction are shared, so adding an item to the clone's list also adds it
        // to the original's.
        return super.clone();
    }
}
