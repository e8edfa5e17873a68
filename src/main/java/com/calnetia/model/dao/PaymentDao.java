/*
 * Carries one payment record, with an optional nested ReceiptBean and a list of job numbers, and
 * lets Android pass it between components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same order
 * and type, so the two must change together. QrPayment and PaymentState are not part of that
 * layout, so an instance rebuilt from a parcel has both set to false.
 */
package com.calnetia.model.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PaymentDao implements Parcelable {
    private String InvoiceNo;
    private String UserID;
    private double Amount;
    /**
     * Vat and Chage are floats, while Amount and NetAmount are doubles. The parcel code uses
     * writeFloat/readFloat and writeDouble/readDouble to match each width, and changing one side
     * of a pair alone would misalign every later read.
     */
    private float Vat;
    private double NetAmount;
    private float Chage;
    private int PaymentType;
    private String PaymentDate;
    private boolean PaymentStatus;
    private String CreateDate;

    private ReceiptBean Receipt;
    private String RefCode;
    private boolean QrPayment;
    private boolean PaymentState;
    private List<String> JobNo;
    private String Refer1;
    private String Refer2;
    private String Refer3;
    private String Refer4;

    public PaymentDao() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. RefCode comes before Receipt
     * here even though Receipt is declared first: these two methods set the parcel order, not the
     * field declarations.
     */
    protected PaymentDao(Parcel in) {
        InvoiceNo = in.readString();
        UserID = in.readString();
        Amount = in.readDouble();
        Vat = in.readFloat();
        NetAmount = in.readDouble();
        Chage = in.readFloat();
        PaymentType = in.readInt();
        PaymentDate = in.readString();
        // The boolean travels as one byte. writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        PaymentStatus = in.readByte() != 0;
        CreateDate = in.readString();
        RefCode = in.readString();
        // ReceiptBean's class loader lets readParcelable find the nested class. A null Receipt
        // written by writeParcelable reads back as null.
        Receipt = in.readParcelable(ReceiptBean.class.getClassLoader());
        // createStringArrayList builds a new ArrayList, so the rebuilt object does not share its
        // list with the sender. A null list written by writeStringList reads back as null.
        JobNo = in.createStringArrayList();
        Refer1 = in.readString();
        Refer2 = in.readString();
        Refer3 = in.readString();
        Refer4 = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances. newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<PaymentDao> CREATOR = new Creator<PaymentDao>() {
        @Override
        public PaymentDao createFromParcel(Parcel in) {
            return new PaymentDao(in);
        }

        @Override
        public PaymentDao[] newArray(int size) {
            return new PaymentDao[size];
        }
    };

    public boolean isQrPayment() {
        return QrPayment;
    }

    public void setQrPayment(boolean qrPayment) {
        QrPayment = qrPayment;
    }

    public boolean isPaymentState() {
        return PaymentState;
    }

    public void setPaymentState(boolean paymentState) {
        PaymentState = paymentState;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public void setInvoiceNo(String InvoiceNo) {
        this.InvoiceNo = InvoiceNo;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public float getVat() {
        return Vat;
    }

    public void setVat(float Vat) {
        this.Vat = Vat;
    }

    public double getNetAmount() {
        return NetAmount;
    }

    public void setNetAmount(double NetAmount) {
        this.NetAmount = NetAmount;
    }

    public float getChage() {
        return Chage;
    }

    public void setChage(float Chage) {
        this.Chage = Chage;
    }

    public int getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(int PaymentType) {
        this.PaymentType = PaymentType;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String PaymentDate) {
        this.PaymentDate = PaymentDate;
    }

    public boolean isPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(boolean PaymentStatus) {
        this.PaymentStatus = PaymentStatus;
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
        this.RefCode = RefCode;
    }

    public ReceiptBean getReceipt() {
        return Receipt;
    }

    public void setReceipt(ReceiptBean Receipt) {
        this.Receipt = Receipt;
    }

    public List<String> getJobNo() {
        return JobNo;
    }

    public void setJobNo(List<String> JobNo) {
        this.JobNo = JobNo;
    }

    public String getRefer1() {
        return Refer1;
    }

    public void setRefer1(String Refer1) {
        this.Refer1 = Refer1;
    }

    public String getRefer2() {
        return Refer2;
    }

    public void setRefer2(String Refer2) {
        this.Refer2 = Refer2;
    }

    public String getRefer3() {
        return Refer3;
    }

    public void setRefer3(String Refer3) {
        this.Refer3 = Refer3;
    }

    public String getRefer4() {
        return Refer4;
    }

    public void setRefer4(String Refer4) {
        this.Refer4 = Refer4;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * To add a field, put its write here and its read at the same position in the Parcel
     * constructor. Any mismatch shifts every value that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(InvoiceNo);
        dest.writeString(UserID);
        dest.writeDouble(Amount);
        dest.writeFloat(Vat);
        dest.writeDouble(NetAmount);
        dest.writeFloat(Chage);
        dest.writeInt(PaymentType);
        dest.writeString(PaymentDate);
        dest.writeByte((byte) (PaymentStatus ? 1 : 0));
        dest.writeString(CreateDate);
        dest.writeString(RefCode);
        // The incoming flags are passed on, so ReceiptBean is written with the same options.
        // writeParcelable also records the class name, which readParcelable resolves with the
        // supplied class loader.
        dest.writeParcelable(Receipt, flags);
        dest.writeStringList(JobNo);
        dest.writeString(Refer1);
        dest.writeString(Refer2);
        dest.writeString(Refer3);
        dest.writeString(Refer4);
    }

    /**
     * Holds receipt identifiers as seven Strings, all null until set. It parcels them in
     * declaration order, and its Parcel constructor and writeToParcel keep the same sequence.
     */
    public static class ReceiptBean implements Parcelable {
        private String ReceiptNo;
        private String TerminalID;
        private String MerchantID;
        private String SystemTrace;
        private String BatchID;
        private String ReferenceNo;
        private String ApprovalCode;

        public ReceiptBean() {
        }

        /**
         * Each readString here pairs with the writeString at the same position in writeToParcel
         * below. Null Strings come back as null.
         */
        protected ReceiptBean(Parcel in) {
            ReceiptNo = in.readString();
            TerminalID = in.readString();
            MerchantID = in.readString();
            SystemTrace = in.readString();
            BatchID = in.readString();
            ReferenceNo = in.readString();
            ApprovalCode = in.readString();
        }

        /**
         * readParcelable needs this CREATOR by name to rebuild a ReceiptBean from the outer
         * parcel.
         */
        public static final Creator<ReceiptBean> CREATOR = new Creator<ReceiptBean>() {
            @Override
            public ReceiptBean createFromParcel(Parcel in) {
                return new ReceiptBean(in);
            }

            @Override
            public ReceiptBean[] newArray(int size) {
                return new ReceiptBean[size];
            }
        };

        public String getReceiptNo() {
            return ReceiptNo;
        }

        public void setReceiptNo(String ReceiptNo) {
            this.ReceiptNo = ReceiptNo;
        }

        public String getTerminalID() {
            return TerminalID;
        }

        public void setTerminalID(String TerminalID) {
            this.TerminalID = TerminalID;
        }

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getSystemTrace() {
            return SystemTrace;
        }

        public void setSystemTrace(String SystemTrace) {
            this.SystemTrace = SystemTrace;
        }

        public String getBatchID() {
            return BatchID;
        }

        public void setBatchID(String BatchID) {
            this.BatchID = BatchID;
        }

        public String getReferenceNo() {
            return ReferenceNo;
        }

        public void setReferenceNo(String ReferenceNo) {
            this.ReferenceNo = ReferenceNo;
        }

        public String getApprovalCode() {
            return ApprovalCode;
        }

        public void setApprovalCode(String ApprovalCode) {
            this.ApprovalCode = ApprovalCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ReceiptNo);
            dest.writeString(TerminalID);
            dest.writeString(MerchantID);
            dest.writeString(SystemTrace);
            dest.writeString(BatchID);
            dest.writeString(ReferenceNo);
            dest.writeString(ApprovalCode);
        }
    }
}
