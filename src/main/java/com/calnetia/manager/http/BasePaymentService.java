package com.calnetia.manager.http;

/**
 * What ServicePayment builds on: the same service builder as BaseService, used with the payment
 * (node API) base address.
 */
public abstract class BasePaymentService<T> extends BaseService<T> {
}
