/*
 * Stand-in for org.kobjects.base64.Base64 (kobjects, shipped with ksoap2; not served by any Maven
 * registry): standard Base64 without line breaks; decoding skips white space.
 */
package org.kobjects.base64;

public class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
