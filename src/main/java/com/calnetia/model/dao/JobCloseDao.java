/*
 * Holds a job number, job status, ack date, payment end date and recorder as strings. Only the job
 * number is normalised on the way in.
 */
package com.calnetia.model.dao;

public class JobCloseDao{
    private String JobNo;
    private String JobStatus;
    private String AckDate;
    private String PaymentEndDate;
    private String RecordBy;

    /**
     * Trims surrounding whitespace, so " J-01 " is stored as "J-01". A null argument throws
     * NullPointerException.
     */
    public void setJobNo(String jobNo) {
        JobNo = jobNo.trim();
    }

    public void setJobStatus(String jobStatus) {
        JobStatus = jobStatus;
    }

    /**
     * Text with no date format check; the payment end date setter works the same way.
     */
    public void setAckDate(String ackDate) {
        AckDate = ackDate;
    }

    public String getJobNo() {
        return JobNo;
    }

    public String getJobStatus() {
        return JobStatus;
    }

    public String getAckDate() {
        return AckDate;
    }

    public String getPaymentEndDate() {
        return PaymentEndDate;
    }

    public void setPaymentEndDate(String paymentEndDate) {
        PaymentEndDate = paymentEndDate;
    }

    public String getRecordBy() {
        return RecordBy;
    }

    public void setRecordBy(String recordBy) {
        RecordBy = recordBy;
    }
}
