/*
 * Carries a payment record as a Parcelable, like PaymentDao, but with all three money values as
 * floats and no QR, state or Refer fields. writeToParcel and the Parcel constructor, reached
 * through CREATOR, must list the fields in the same order and with the same read/write widths. Its
 * nested ReceiptBean is a separate type with the same seven-String layout.
 */
package com.calnetia.model.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PaymentDaoNative implements Parcelable {
    private String InvoiceNo;
    private String UserID;
    /**
     * Amount, Vat and NetAmount are floats, which keep about seven significant digits. For
     * example, 1234567.89f is stored as 1234567.875, so large sums lose cents.
     */
    private float Amount;
    private float Vat;
    private float NetAmount;
    private int PaymentType;
    private String PaymentDate;
    private boolean PaymentStatus;
    private String CreateDate;

    private ReceiptBean Receipt;
    private String RefCode;

    private List<String> JobNo;

    public PaymentDaoNative(){
    }

    /**
     * Reads fields in the order writeToParcel writes them, including RefCode before Receipt
     * despite the declaration order. All three amounts are read with readFloat to match
     * writeFloat.
     */
    protected PaymentDaoNative(Parcel in) {
        InvoiceNo = in.readString();
        UserID = in.readString();
        Amount = in.readFloat();
        Vat = in.readFloat();
        NetAmount = in.readFloat();
        PaymentType = in.readInt();
        PaymentDate = in.readString();
        // Any nonzero byte reads back as true; writeToParcel writes 1 or 0.
        PaymentStatus = in.readByte() != 0;
        CreateDate = in.readString();
        RefCode = in.readString();
        // Resolves this class's own ReceiptBean through its class loader; a null Receipt comes
        // back as null.
        Receipt = in.readParcelable(ReceiptBean.class.getClassLoader());
        // Builds a fresh list, so the rebuilt object does not share it with the sender; a null
        // list comes back as null.
        JobNo = in.createStringArrayList();
    }

    /**
     * Android rebuilds instances through this public static CREATOR; newArray returns an all-null
     * array of the requested size.
     */
    public static final Creator<PaymentDaoNative> CREATOR = new Creator<PaymentDaoNative>() {
        @Override
        public PaymentDaoNative createFromParcel(Parcel in) {
            return new PaymentDaoNative(in);
        }

        @Override
        public PaymentDaoNative[] newArray(int size) {
            return new PaymentDaoNative[size];
        }
    };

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

    public float getAmount() {
        return Amount;
    }

    public void setAmount(float Amount) {
        this.Amount = Amount;
    }

    public float getVat() {
        return Vat;
    }

    public void setVat(float Vat) {
        this.Vat = Vat;
    }

    public float getNetAmount() {
        return NetAmount;
    }

    public void setNetAmount(float NetAmount) {
        this.NetAmount = NetAmount;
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

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field needs its write here and its read at the same position in the Parcel
     * constructor. An extra or missing entry shifts every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(InvoiceNo);
        dest.writeString(UserID);
        dest.writeFloat(Amount);
        dest.writeFloat(Vat);
        dest.writeFloat(NetAmount);
        dest.writeInt(PaymentType);
        dest.writeString(PaymentDate);
        dest.writeByte((byte) (PaymentStatus ? 1 : 0));
        dest.writeString(CreateDate);
        dest.writeString(RefCode);
        // The outer flags are forwarded to the receipt, and writeParcelable records the class name
        // before the receipt's own fields.
        dest.writeParcelable(Receipt, flags);
        dest.writeStringList(JobNo);
    }

    /**
     * Has the same seven-String receipt layout as PaymentDao.ReceiptBean but is a distinct Java
     * type, so instances of the two cannot be assigned to each other.
     */
    public static class ReceiptBean implements Parcelable {
        private String ReceiptNo;
        private String TerminalID;
        private String MerchantID;
        private String SystemTrace;
        private String BatchID;
        private String ReferenceNo;
        private String ApprovalCode;

        public ReceiptBean(){
        }

        /**
         * Reads the seven Strings in the order writeToParcel below writes them; nulls come back as
         * null.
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
         * readParcelable needs this CREATOR by name to rebuild a ReceiptBean.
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
