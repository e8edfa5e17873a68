/*
 * Pairs a job number with a PaymentModel; both are stored and returned as the same references, so
 * edits made through the getter affect this holder.
 */
package com.calnetia.model.payment;

import com.calnetia.model.jobdata.PaymentModel;

public class JobInfoModel {
    private String JobNo;
    private PaymentModel Payments;

    public String getJobNo() {
        return JobNo;
    }
    public void setJobNo(String jobNo) {
        JobNo = jobNo;
    }

    public PaymentModel getPayments() {
        return Payments;
    }
    public void setPayments(PaymentModel payments) {
        Payments = payments;
    }
}
