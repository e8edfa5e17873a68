/*
 * Callback pair signalling whether an internet connection is available.
 */
package com.calnetia.interacter;

public interface NetWorkInteractor {

    void onInternetConnected();

    void onInternetNotConnect();
}
