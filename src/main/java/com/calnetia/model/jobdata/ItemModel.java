/*
 * Holds one job item: its identifiers, size and weight, several quantity fields, status, reason
 * and image strings for the R and D sides, a list of QA entries, and UI flags such as selection,
 * checkbox, scan and edit. Most string getters turn a null field into "" and write that back.
 * SealNo, JobId, the DImage2 to DImage5 fields and the DImageData2 to DImageData5 fields are
 * returned as stored and may be null. The class implements Cloneable so that clone() makes a
 * field-by-field copy.
 */
package com.calnetia.model.jobdata;

import android.util.Log;

import java.util.List;

public class ItemModel implements Cloneable  {
    private String ItemNo;
    private String ItemName;
    private String RStatus;
    private String DStatus;
    /**
     * All numeric fields are double and start at 0.0. Their getters have no null case to handle.
     */
    private double Qty;
    private double Width;
    private double Lenght;
    private double Height;
    private double Weight;
    private String IsQA;
    private String Ref;
    private String ContainerNo;
    private String SealNo;
    private double RQty;
    private double DQty;
    private String RImage;
    private String RImageData;
    /**
     * DImage through DImage5 and DImageData through DImageData5 form five parallel slots. Only the
     * first slot's getters turn null into "".
     */
    private String DImage;
    private String DImage2;
    private String DImage3;
    private String DImage4;
    private String DImage5;

    private String DImageData;
    private String DImageData2;
    private String DImageData3;
    private String DImageData4;
    private String DImageData5;
    private String RREASON;
    private String DREASON;
    private String Unit;
    private String Commit;
    private double Pqty;
    private double Rpqty;
    private double Dpqty;
    /**
     * The boolean flags start false. Their accessors follow the isX/setX form, which is why the
     * setter names drop the "is" prefix.
     */
    private boolean isCheckBox;
    /**
     * Stays null until setItemQA is called. getItemQA hands back the same list, not a copy.
     */
    private List<ItemQAEntity> ItemQA;
    private boolean isSelectedR;
    private boolean isSelectedD;
    private String JobId;
    /**
     * A String despite its "is" prefix. getIsEdit turns null into "", so callers compare text
     * rather than test a boolean.
     */
    private String isEdit;
    private boolean isScan;

    public void setItemNo(String ItemNo) {
        this.ItemNo = ItemNo;
    }

    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }

    public void setRStatus(String RStatus) {
        this.RStatus = RStatus;
    }

    public void setDStatus(String DStatus) {
        this.DStatus = DStatus;
    }

    public void setQty(double Qty) {
        this.Qty = Qty;
    }

    public void setWidth(double Width) {
        this.Width = Width;
    }

    public void setLenght(double Lenght) {
        this.Lenght = Lenght;
    }

    public void setHeight(double Height) {
        this.Height = Height;
    }

    public void setWeight(double Weight) {
        this.Weight = Weight;
    }

    public void setIsQA(String IsQA) {
        this.IsQA = IsQA;
    }

    public void setRef(String Ref) {
        this.Ref = Ref;
    }

    public void setContainerNo(String ContainerNo) {
        this.ContainerNo = ContainerNo;
    }

    public void setRQty(double RQty) {
        this.RQty = RQty;
    }

    public void setDQty(double DQty) {
        this.DQty = DQty;
    }

    public void setRImage(String RImage) {
        this.RImage = RImage;
    }

    public void setRImageData(String RImageData) {
        this.RImageData = RImageData;
    }

    public void setDImage(String DImage) {
        this.DImage = DImage;
    }

    public void setDImageData(String DImageData) {
        this.DImageData = DImageData;
    }

    public void setRREASON(String RREASON) {
        this.RREASON = RREASON;
    }

    public void setDREASON(String DREASON) {
        this.DREASON = DREASON;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public void setItemQA(List<ItemQAEntity> ItemQA) {
        this.ItemQA = ItemQA;
    }

    public String getItemNo() {
        // For example, when ItemNo is null this sets it to "" and returns "". Later calls keep
        // returning "" until setItemNo stores something else.
        ItemNo = ItemNo == null ? "" : ItemNo;
        return ItemNo;
    }

    public String getItemName() {
        ItemName = ItemName == null ? "" : ItemName;
        return ItemName;
    }

    public String getRStatus() {
        RStatus = RStatus == null ? "" : RStatus;
        return RStatus;
    }

    public String getDStatus() {
        DStatus = DStatus == null ? "" : DStatus;
        return DStatus;
    }

    public double getQty() {
        return Qty;
    }

    public double getWidth() {
        return Width;
    }

    public double getLenght() {
        return Lenght;
    }

    public double getHeight() {
        return Height;
    }

    public double getWeight() {
        return Weight;
    }

    public String getIsQA() {
        IsQA = IsQA == null ? "" : IsQA;
        return IsQA;
    }

    public String getRef() {
        Ref = Ref == null ? "" : Ref;
        return Ref;
    }

    public String getContainerNo() {
        ContainerNo = ContainerNo == null ? "" : ContainerNo;
        return ContainerNo;
    }

    public double getRQty() {
        return RQty;
    }

    public double getDQty() {
        return DQty;
    }

    public String getRImage() {
        RImage = RImage == null ? "" : RImage;
        return RImage;
    }

    public String getRImageData() {
        RImageData = RImageData == null ? "" : RImageData;
        return RImageData;
    }

    public String getDImage() {
        DImage = DImage == null ? "" : DImage;
        return DImage;
    }

    public String getDImageData() {
        DImageData = DImageData == null ? "" : DImageData;
        return DImageData;
    }

    public String getRREASON() {
        RREASON = RREASON == null ? "" : RREASON;
        return RREASON;
    }

    public String getDREASON() {
        DREASON = DREASON == null ? "" : DREASON;
        return DREASON;
    }

    public String getUnit() {
        Unit = Unit == null ? "" : Unit;
        return Unit;
    }

    public String getCommit() {
        Commit = Commit == null ? "" : Commit;
        return Commit;
    }

    public void setCommit(String commit) {
        Commit = commit;
    }

    public double getPqty() {
        return Pqty;
    }

    public void setPqty(double pqty) {
        // Writes every new value to the Android log at error level under the tag "pqty___" before
        // storing it.
        Log.e("pqty___", pqty + "");
        this.Pqty = pqty;
    }

    public double getRpqty() {
        return Rpqty;
    }

    public void setRpqty(double rpqty) {
        this.Rpqty = rpqty;
    }

    public double getDpqty() {
        return Dpqty;
    }

    public void setDpqty(double dpqty) {
        this.Dpqty = dpqty;
    }

    /**
     * Static nested class, so an entry can be created on its own with new
     * ItemModel.ItemQAEntity(), without an enclosing ItemModel.
     */
    public static class ItemQAEntity {
        int ItemNo;
        String Name;
        boolean Isok;
        int Qaid;

        public void setItemNo(int itemNo) { this.ItemNo = itemNo;}

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setIsok(boolean Isok) {
            this.Isok = Isok;
        }

        public void setQaid(int Qaid) {
            this.Qaid = Qaid;
        }

        public int getItemNo() { return ItemNo; }

        public String getName() {
            Name = Name == null ? "" : Name;
            return Name;
        }

        /**
         * Named getIsok rather than isIsok. Isok starts false, and ItemNo and Qaid start at 0.
         */
        public boolean getIsok() {
            return Isok;
        }

        public int getQaid() {
            return Qaid;
        }

    }

    public boolean isSelectedR() {
        return isSelectedR;
    }

    public void setSelectedR(boolean selectedR) {
        isSelectedR = selectedR;
    }

    public boolean isSelectedD() {
        return isSelectedD;
    }

    public void setSelectedD(boolean selectedD) {
        isSelectedD = selectedD;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    /**
     * Unlike the other string getters, this returns null when SealNo was never set.
     */
    public String getSealNo() {
        return SealNo;
    }

    public void setSealNo(String sealNo) {
        SealNo = sealNo;
    }

    public List<ItemQAEntity> getItemQA() {
        return ItemQA;
    }


    public boolean isCheckBox() {
        return isCheckBox;
    }

    public void setCheckBox(boolean checkBox) {
        isCheckBox = checkBox;
    }

    public String getDImage2() {
        return DImage2;
    }

    public void setDImage2(String DImage2) {
        this.DImage2 = DImage2;
    }

    public String getDImage3() {
        return DImage3;
    }

    public void setDImage3(String DImage3) {
        this.DImage3 = DImage3;
    }

    public String getDImage4() {
        return DImage4;
    }

    public void setDImage4(String DImage4) {
        this.DImage4 = DImage4;
    }

    public String getDImage5() {
        return DImage5;
    }

    public void setDImage5(String DImage5) {
        this.DImage5 = DImage5;
    }

    public String getDImageData2() {
        return DImageData2;
    }

    public void setDImageData2(String DImageData2) {
        this.DImageData2 = DImageData2;
    }

    public String getDImageData3() {
        return DImageData3;
    }

    public void setDImageData3(String DImageData3) {
        this.DImageData3 = DImageData3;
    }

    public String getDImageData4() {
        return DImageData4;
    }

    public void setDImageData4(String DImageData4) {
        this.DImageData4 = DImageData4;
    }

    public String getDImageData5() {
        return DImageData5;
    }

    public void setDImageData5(String DImageData5) {
        this.DImageData5 = DImageData5;
    }

    public String getIsEdit() {
        isEdit = isEdit == null? "" : isEdit;
        return isEdit;
    }

    public boolean isScan() {
        return isScan;
    }

    public void setScan(boolean scan) {
        isScan = scan;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Object.clone copies each field. Strings and numbers end up independent, but ItemQA is the
     * same List object in the original and the copy, so changing its entries through one shows in
     * the other. It cannot throw CloneNotSupportedException here, because the class implements
     * Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
