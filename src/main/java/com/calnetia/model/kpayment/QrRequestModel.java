package com.calnetia.model.kpayment;

/**
 * Asks for a payment QR for one job.
 */
public class QrRequestModel {
    /**
     * jobNo is the JSON key of the request. Set it before sending.
     */
    private String jobNo;

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }
}
