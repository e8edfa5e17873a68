/*
 * Holds one bank title string, which the constructor sets and the setter can replace later.
 */
package com.calnetia.model.bank;

public class ResultBank {
    private String titleBank;

    public ResultBank(String titleBank) {
        this.titleBank = titleBank;
    }

    public String getTitleBank() {
        return titleBank;
    }

    public void setTitleBank(String titleBank) {
        this.titleBank = titleBank;
    }
}
