/*
 * Groups callbacks for sending a payment (success, a problem with its message, failure, no
 * connection) and one that refreshes a view from a PaymentDao.
 */
package com.calnetia.interacter;

import com.calnetia.model.dao.PaymentDao;

public class PaymentDetailInteractor {
    public interface PaymentCreditHome {
        void onSendSuccess();

        void onSendProblem(String message);

        void onSendFailed();

        void onNotConnect();
    }

    public interface UpdaterView {
        void onUpdateView(PaymentDao paymentDao);
    }
}
