/*
 * Stand-in for org.ksoap2.serialization.SoapPrimitive of the ksoap2-android library (not served by
 * any Maven registry): the text of an answer element that holds no child elements.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    /**
     * Holds no name or namespace, unlike ksoap2's.
     */
    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
