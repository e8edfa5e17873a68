package com.calnetia.interacter;

public class EndDayInteractor {

    /**
     * Callbacks for the end-of-day flow; onVerifySuccess reports a flag plus the user id.
     */
    public interface HomeEndDayInteractor {

        void onVerifySuccess(boolean isSuccess, String userId);

        void onJobUpdating();

        void StopService();

        void onEnDayFailed(String msg);
    }
}
