package com.calnetia.database.payment.model;

/**
 * One bank that a cheque can be drawn on, kept by BankDBHelper in bank.db.
 */
public class BankState {

    public static final String TABLE = "bank";
    /**
     * Raising this makes BankDBHelper.onUpgrade drop the table with every kept bank.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "bank.db";

    public class Column {
        public static final String ID = "_id";
        public static final String Name = "Name";
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
