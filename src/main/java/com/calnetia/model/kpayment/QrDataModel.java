/*
 * Mutable holder for a job number, an invoice number and a QR string; each getter returns exactly
 * what its setter stored, and unset fields stay null.
 */
package com.calnetia.model.kpayment;

public class QrDataModel {
    private String jobNo;
    private String invoiceNo;
    private String qr;

    public String getJobNo() {
        return jobNo;
    }
    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }
    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getQr() {
        return qr;
    }
    public void setQr(String qr) {
        this.qr = qr;
    }
}
