/*
 * Plain holder for one payment row, plus the table name, database file, schema version and column
 * names that PaymentStateDBHelper builds its SQL from. Every field is a String, amount and change
 * included, so any parsing of numbers happens outside this class.
 */
package com.calnetia.database.payment.model;

/**
 * What the driver last entered on a job's payment screen, kept by PaymentStateDBHelper in
 * payment_state.db.
 */
public class PaymentState {

    public static final String TABLE = "payment_state";
    /**
     * An existing database keeps its old columns until this is raised and onUpgrade recreates the
     * table, so a changed column name also needs a new version.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "payment_state.db";

    /**
     * These names serve as the SQL column names, the ContentValues keys and the where-clause
     * names.
     */
    public class Column {
        /**
         * _id is the key name that Android's cursor adapters expect.
         */
        public static final String ID = "_id";
        public static final String JobNo = "JobNo";
        public static final String Amount = "Amount";
        public static final String Ref1 = "Ref1";
        public static final String Ref2 = "Ref2";
        public static final String Ref3 = "Ref3";
        public static final String Status = "Status";
        public static final String Change = "Change";
    }

    private String jobNo;
    private String amount;
    private String ref1;
    private String ref2;
    private String ref3;
    /**
     * No screen stores a fourth reference, so this stays null.
     */
    private String ref4;
    private String status;
    /**
     * Written only when a row is added; updatePaymentState leaves the stored value as it was.
     */
    private String change;

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRef1() {
        return ref1;
    }

    public void setRef1(String ref1) {
        this.ref1 = ref1;
    }

    public String getRef2() {
        return ref2;
    }

    public void setRef2(String ref2) {
        this.ref2 = ref2;
    }

    public String getRef3() {
        return ref3;
    }

    public void setRef3(String ref3) {
        this.ref3 = ref3;
    }

    /**
     * There is no setter and no column for it, so every instance returns null here.
     */
    public String getRef4() {
        return ref4;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }
}
