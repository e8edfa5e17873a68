/*
 * Binds BaseService to ApiService. The private constructor means instances come only from
 * newInstance, which sets the base URL immediately.
 */
package com.calnetia.manager.http;

public class Service extends BaseService<ApiService> {

    public static Service newInstance(String baseUrl) {
        Service service = new Service();
        service.setBaseUrl(baseUrl);
        return service;
    }

    private Service() {
    }

    @Override
    protected Class<ApiService> getApiClassType() {
        return ApiService.class;
    }
}
