/*
 * Stand-in for a Bluetooth receipt printer paired with the phone (the Thermal Z-J-8001DD and the TSC,
 * which the app reaches over a Bluetooth serial link: PrinterThermalActivity, PrinterTscThermalActivity).
 * A device: under Robolectric (the host; registered in src/test/resources/robolectric.properties) it
 * takes the place of the app's BluetoothSocket: it connects, and it keeps everything the app sends
 * to the printer, in order (received()).
 */
package com.calnetia.btprinter;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Implements(BluetoothSocket.class)
public class PrinterSocket {

    private static final ByteArrayOutputStream RECEIVED = new ByteArrayOutputStream();
    private boolean connected;

    /** Everything the printer has been sent so far. */
    public static byte[] received() {
        synchronized (RECEIVED) {
            return RECEIVED.toByteArray();
        }
    }

    @Implementation
    protected void connect() {
        connected = true;
    }

    @Implementation
    protected boolean isConnected() {
        return connected;
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        if (!connected) throw new IOException("socket not connected");
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                if (!connected) throw new IOException("socket closed");
                synchronized (RECEIVED) {
                    RECEIVED.write(b, off, len);
                }
            }
        };
    }

    @Implementation
    protected InputStream getInputStream() {
        return new ByteArrayInputStream(new byte[0]);
    }

    @Implementation
    protected void close() {
        connected = false;
    }
}
