package com.calnetia.model.kpayment;

/**
 * Reply to GetKPaymentQr: success, and the job's invoice number and QR image in datas.
 */
public class QrResponseModel {
    private boolean success;
    /**
     * success is false when the key is missing, and datas may then be null.
     */
    private QrDataModel datas;

    public boolean isSuccess() {
        return success;
    }

    public QrDataModel getDatas() {
        return datas;
    }
}
