package com.calnetia.model.kpayment;

/**
 * Reply to GetKPaymentStatus: datas.success is true once the invoice is paid.
 */
public class QrStatusResponseModel {
    private DatasBean datas;

    public DatasBean getDatas() {
        // Check this for null before isSuccess. Here false means the invoice is not yet paid.
        return datas;
    }

    public static class DatasBean {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
