/*
 * Stand-in for com.sewoo.port.android.BluetoothPort of the Sewoo printer SDK (a device SDK, not
 * served by any Maven registry). No radio and no printer: connect() takes any paired device, and
 * the port keeps everything sent to it while connected, so a test can read it back (getReceived).
 */
package com.sewoo.port.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BluetoothPort {
    private static final BluetoothPort INSTANCE = new BluetoothPort();

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private String address;

    private BluetoothPort() {
    }

    public static BluetoothPort getInstance() {
        return INSTANCE;
    }

    public boolean isValidAddress(String address) {
        return BluetoothAdapter.checkBluetoothAddress(address);
    }

    public synchronized void connect(BluetoothDevice device) throws IOException {
        if (device == null || !isValidAddress(device.getAddress())) {
            throw new IOException("no printer to connect to");
        }
        address = device.getAddress();
    }

    public synchronized void disconnect() throws IOException, InterruptedException {
        address = null;
    }

    /** Sends data to the connected printer (used by CPCLPrinter). */
    public synchronized void write(byte[] data) throws IOException {
        if (address == null) {
            throw new IOException("printer not connected");
        }
        received.write(data);
    }

    /** Stand-in hook for tests: everything the printer was sent, in order. */
    public synchronized byte[] getReceived() {
        return received.toByteArray();
    }
}
