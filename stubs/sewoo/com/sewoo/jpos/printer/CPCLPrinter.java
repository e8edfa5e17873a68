/*
 * Stand-in for com.sewoo.jpos.printer.CPCLPrinter of the Sewoo printer SDK (a device SDK, not served
 * by any Maven registry). Builds a form as plain text lines, one per call, and printForm() sends it
 * to the connected BluetoothPort:
 *   FORM offset hRes vRes height quantity | MEDIA type | BITMAP x y width height |
 *   TEXT y size width align text (one line per text line) | PRINT
 */
package com.sewoo.jpos.printer;

import android.graphics.Bitmap;

import com.sewoo.port.android.BluetoothPort;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CPCLPrinter {
    private final StringBuilder form = new StringBuilder();

    public CPCLPrinter() {
    }

    public void setForm(int offset, int hRes, int vRes, int height, int quantity) {
        form.setLength(0);
        line("FORM " + offset + " " + hRes + " " + vRes + " " + height + " " + quantity);
    }

    public void setMedia(int type) {
        line("MEDIA " + type);
    }

    public void printBitmap(Bitmap bitmap, int x, int y) {
        line("BITMAP " + x + " " + y + " " + bitmap.getWidth() + " " + bitmap.getHeight());
    }

    public void printAndroidFont(String text, int width, int size, int y, int align) {
        String[] rows = text.split("\n", -1);
        for (int i = 0; i < rows.length; i++) {
            line("TEXT " + (y + i * size) + " " + size + " " + width + " " + align + " " + rows[i]);
        }
    }

    public void printForm() throws IOException {
        line("PRINT");
        byte[] data = form.toString().getBytes(StandardCharsets.UTF_8);
        form.setLength(0);
        BluetoothPort.getInstance().write(data);
    }

    private void line(String command) {
        form.append(command).append("\r\n");
    }
}
