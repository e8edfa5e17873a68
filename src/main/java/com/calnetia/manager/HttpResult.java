/*
 * Reports an HTTP action's outcome: success, or failure with a message.
 */
package com.calnetia.manager;

public interface HttpResult {
    void onSuccess();
    void onFailed(String message);
}
