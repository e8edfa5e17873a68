/*
 * Declares a no-argument callback that implementers run when an event happens.
 */
package com.calnetia.callback;

public interface MyEventListener {
    void onEvent();
}
