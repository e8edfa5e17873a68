package com.calnetia.manager.http;

import com.calnetia.utils.DeviceUtils;

/**
 * Builds the ApiService on the mobile base address (the setting DeviceUtils reads), with the
 * headers of BaseService.
 */
public class HttpConfigManager {

    private ApiService service;

    public HttpConfigManager() {
        // The base address is read once, here. A later change to it needs a new HttpConfigManager.
        service = Service.newInstance(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE()).getApi(null);
    }

    public ApiService getService() {
        return service;
    }
}
