package com.calnetia.interacter;

public class EndDayInteractor {

    /**
     * Callbacks for the end-of-day flow; onVerifySuccess reports a flag plus a description.
     */
    public interface HomeEndDayInteractor {

        void onVerifySuccess(boolean isSuccess, String des);

        void onJobUpdating();

        void StopService();

        void onEnDayFailed(String msg);
    }
}
