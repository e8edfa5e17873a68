/*
 * Stand-in for org.ksoap2.serialization.SoapObject of the ksoap2-android library (not served by
 * any Maven registry): a named element in a namespace with its properties in order. It is the
 * request body the app builds, and an answer element that holds child elements.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers no getProperty or getPropertyCount, unlike ksoap2's SoapObject.
 */
public class SoapObject {
    final String namespace;
    final String name;
    final List<String> names = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }
}
