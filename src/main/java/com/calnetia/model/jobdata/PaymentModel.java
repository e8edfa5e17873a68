/*
 * Holds two payment flags, a status and whether QR payment is used. Both are false until set.
 */
package com.calnetia.model.jobdata;

public class PaymentModel{
    private boolean PaymentStatus;
    private boolean QrPayment;

    public void setPaymentStatus(boolean paymentStatus) {
        this.PaymentStatus = paymentStatus;
    }

    public void setQrPayment(boolean qrPayment) {
        this.QrPayment = qrPayment;
    }

    public boolean isPaymentStatus() {
        return PaymentStatus;
    }

    public boolean isQrPayment() {
        return QrPayment;
    }

}
