/*
 * Carries three string identifiers for a payment check: terminal, receipt number and merchant. It
 * has plain accessors with no validation, so any field that is not set stays null.
 */
package com.calnetia.model.dao;

public class ValidatePaymentDao {
    private String TerminalID;
    private String ReceiptNo;
    private String MerchantID;

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getReceiptNo() {
        return ReceiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        ReceiptNo = receiptNo;
    }

    public String getTerminalID() {
        return TerminalID;
    }

    public void setTerminalID(String terminalID) {
        TerminalID = terminalID;
    }

}
