/*
 * Declares two callbacks: one reports activation success, the other whether all data loaded.
 */
package com.calnetia.interacter;

public class LoginInteractor {
    public interface onActivate {
        void onActivated(boolean isSuccess);
    }

    public interface UpdateView {
        void onAllDataSuccess();

        void onAllDataFailed();
    }
}
