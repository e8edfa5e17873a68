/*
 * Holds one invoice number string, stored and returned unchanged; it stays null until set.
 */
package com.calnetia.model.kpayment;

public class QrStatusRequestModel {
    private String InvoiceNo;

    public String getInvoiceNo() {
        return InvoiceNo;
    }
    public void setInvoiceNo(String invoiceNo) {
        InvoiceNo = invoiceNo;
    }
}
