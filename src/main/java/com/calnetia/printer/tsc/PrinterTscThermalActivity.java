package com.calnetia.printer.tsc;

import com.calnetia.printer.Thermal.PrinterThermalActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A job's receipt on a TSC label printer: the screen and the link of PrinterThermalActivity, the
 * receipt in the printer's TSPL commands (the job number as a CODE 128 barcode, then the lines).
 */
public class PrinterTscThermalActivity extends PrinterThermalActivity {

    @Override
    protected String brand() {
        return "TSC";
    }

    @Override
    protected byte[] receipt() throws IOException {
        String[] lines = lines();
        StringBuilder tspl = new StringBuilder();
        // The label grows 4 mm per line on top of 20 mm. For example, 25 lines give a label 120 mm
        // tall.
        tspl.append("SIZE 72 mm,").append(20 + lines.length * 4).append(" mm\r\n");
        tspl.append("GAP 0 mm,0 mm\r\n");
        tspl.append("CLS\r\n");
        // The barcode sits at (20,10) and is 60 dots high. The text starts at 110, below it.
        tspl.append("BARCODE 20,10,\"128\",60,1,0,2,2,\"").append(jobid).append("\"\r\n");
        int y = 110;
        for (String line : lines) {
            // The TEXT content sits in double quotes, so quotes inside a line become apostrophes.
            tspl.append("TEXT 20,").append(y).append(",\"2\",0,1,1,\"").append(line.replace('"', '\'')).append("\"\r\n");
            y += 30;
        }
        tspl.append("PRINT 1,1\r\n");
        return tspl.toString().getBytes(StandardCharsets.UTF_8);
    }
}
