package com.calnetia.manager.http;

import com.calnetia.utils.DeviceUtils;

/**
 * Gives the ApiService for payment records on the node API base, as ServicePayment does. The
 * service is built on each getService call, so a changed base address applies at once.
 */
public class Http2PaymentManager {

    private static Http2PaymentManager instance;

    /**
     * Created on first call and kept. The private constructor leaves this as the only way to get
     * one.
     */
    public static Http2PaymentManager getInstance() {
        if (instance == null) {
            instance = new Http2PaymentManager();
        }
        return instance;
    }

    private Http2PaymentManager() {
    }

    public ApiService getService() {
        // Reads the node API base on every call and builds a fresh service, so a changed setting
        // is used from the next call on.
        return ServicePayment.newInstance(DeviceUtils.getInstance().getKEY_BASE_NODE_API()).getApi(null);
    }
}
