package com.calnetia.printer.Thermal;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Pictures for the receipt printers: a bitmap as an ESC/POS raster image.
 */
public class ImageUtil {

    /**
     * The bitmap as the ESC/POS command GS v 0 (normal size): a dot is printed where the pixel is
     * dark (luminance below half) and not transparent. Rows are padded to whole bytes.
     */
    public static byte[] convert(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row is padded to whole bytes. For example, a 130-pixel-wide logo gives (130+7)/8 =
        // 17 bytes per row, and at 80 rows the array holds 8 + 17*80 = 1368 bytes.
        int rowBytes = (width + 7) / 8;
        byte[] out = new byte[8 + rowBytes * height];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = 0x00;
        // The width in bytes and the height in dots follow as low byte, then high byte.
        out[4] = (byte) (rowBytes & 0xFF);
        out[5] = (byte) ((rowBytes >> 8) & 0xFF);
        out[6] = (byte) (height & 0xFF);
        out[7] = (byte) ((height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                // The weights add up to 1000, so white gives 255 and black gives 0.
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (Color.alpha(pixel) > 127 && luminance < 128) {
                    // The array starts at zero, so unset bits stay blank. The leftmost pixel of
                    // each byte is the high bit: x = 9 sets 0x40 in byte 1 of its row.
                    out[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
