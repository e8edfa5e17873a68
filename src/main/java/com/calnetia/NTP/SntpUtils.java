/*
 * Asks an SNTP server for the current time and falls back to the device clock on any failure.
 * getUTCTimestamp reads the server setting, splits off an optional port and calls requestTime.
 * requestTime builds a 48-byte client packet with writeTimestamp, sends it over UDP and turns the
 * reply's timestamps back into milliseconds with readTimestamp and readUnsigned32, which also
 * convert between the 1900 and 1970 epochs.
 */
package com.calnetia.NTP;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calnetia.utils.Contextor;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Network time by SNTP (RFC 4330). The time server is the setting "NTPSERVER" of the preference
 * file "UrlPreferencesPod" (host or host:port). Blocking: call it off the main thread.
 */
public class SntpUtils {

    private static final String PREF_NAME_URL = "UrlPreferencesPod";
    private static final String KEY_NTP_SERVER = "NTPSERVER";
    private static final int NTP_PORT = 123;
    /**
     * Receive waits at most this long; a timeout throws and ends in the device-clock fallback.
     */
    private static final int TIMEOUT_MS = 5000;
    /** Seconds from 1900-01-01 (NTP era) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    /**
     * The server's time in milliseconds since 1970 (UTC). The device clock when no server is set
     * or none answers.
     */
    public static long getUTCTimestamp() {
        String server = Contextor.getInstance().getContext()
                .getSharedPreferences(PREF_NAME_URL, Context.MODE_PRIVATE).getString(KEY_NTP_SERVER, "");
        if (TextUtils.isEmpty(server)) {
            return System.currentTimeMillis();
        }
        try {
            String host = server;
            int port = NTP_PORT;
            // Splits at the last colon, so "host:1230" gives host "host" and port 1230; a colon at
            // index 0 is ignored and the whole string is the host.
            int colon = server.lastIndexOf(':');
            if (colon > 0) {
                host = server.substring(0, colon);
                // A non-numeric port throws NumberFormatException, which the catch below turns
                // into the device time.
                port = Integer.parseInt(server.substring(colon + 1));
            }
            return requestTime(host, port);
        } catch (Exception e) {
            Log.e("SntpUtils", e.toString());
            return System.currentTimeMillis();
        }
    }

    private static long requestTime(String host, int port) throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            // The 48-byte NTP header; the reply is received into this same buffer and overwrites
            // the request.
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // leap indicator 0, version 3, mode 3 (client)
            long requestTime = System.currentTimeMillis();
            // Servers copy this transmit timestamp into the reply's originate field, which is read
            // back from offset 24.
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();

            // The low three bits of the first byte are the mode: 4 is a server reply, 5 a
            // broadcast.
            int mode = buffer[0] & 0x7;
            if (mode != 4 && mode != 5) {
                throw new IllegalStateException("not a server reply, mode " + mode);
            }
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            // clock offset = ((receive - originate) + (transmit - response)) / 2
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            // Example: originate 1000, receive 1600, transmit 1610 and response 1020 give (600 +
            // 590) / 2 = 595, so 1615 is returned.
            return responseTime + clockOffset;
        }
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        // The fraction counts units of 2^-32 s: 0x80000000 gives 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        // Masking with 0xFFL keeps each byte unsigned, so 0x80 adds 128 and not -128.
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        // For 1500 ms the fraction is 500 * 2^32 / 1000 = 0x80000000.
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        // Writes both words big-endian, last byte first: seconds go to offset..offset+3 and the
        // fraction to offset+4..offset+7.
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) (seconds & 0xFF);
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) (fraction & 0xFF);
            fraction >>= 8;
        }
    }
}
