/*
 * Describes one expense entry with a code, a key, a description, an amount and an actual amount,
 * an actual date, a type and photo data, all set once through the constructor. Afterwards only
 * photoName and expenseKey can be changed. Whether the entry may be deleted is worked out from its
 * type on each call, not stored.
 */
package com.calnetia.model.cti;

public class CTIScheduleExpenseModel {

    private String code;
    private int expenseKey;
    private String description_th;
    private double amount;
    private double actual;
    private String actualdate;
    private String expense_type;
    private String photo;
    private String photoName;
    private boolean enabled_delete;

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCode() {
        return code;
    }

    public String getDescription_th() {
        return description_th;
    }

    public double getAmount() {
        return amount;
    }

    public double getActual() {
        return actual;
    }

    public String getActualdate() {
        return actualdate;
    }

    public String getExpense_type() {
        return expense_type;
    }

    /**
     * Worked out from the type, not from the enabled_delete field, by a case-sensitive comparison
     * with "Provision". "Provision" gives true, while "provision" or any other type gives false. A
     * null type throws NullPointerException.
     */
    public boolean isEnabled_delete() {

        return getExpense_type().equals("Provision");
    }

    public int getExpenseKey() {
        return expenseKey;
    }

    public void setExpenseKey(int expenseKey) {
        this.expenseKey = expenseKey;
    }

    /**
     * Fills every field in one call, in the order given; null strings are accepted here but make
     * isEnabled_delete throw when expense_type is null.
     */
    public CTIScheduleExpenseModel(String code, int expenseKey, String description_th, double amount, double actual, String actualdate, String expense_type, String photo,String photoName) {
        this.code = code;
        this.expenseKey = expenseKey;
        this.description_th = description_th;
        this.amount = amount;
        this.actual = actual;
        this.actualdate = actualdate;
        this.expense_type = expense_type;
        this.photo = photo;
        this.photoName=photoName;
    }
}
