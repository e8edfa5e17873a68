package com.calnetia.manager.http;

/**
 * Binds BasePaymentService to ApiService. Instances exist only through newInstance, which applies
 * the base URL straight after the private constructor runs.
 */
public class ServicePayment extends BasePaymentService<ApiService> {

    public static ServicePayment newInstance(String baseUrl) {
        ServicePayment service = new ServicePayment();
        service.setBaseUrl(baseUrl);
        return service;
    }

    private ServicePayment() {
    }

    @Override
    protected Class<ApiService> getApiClassType() {
        return ApiService.class;
    }
}
