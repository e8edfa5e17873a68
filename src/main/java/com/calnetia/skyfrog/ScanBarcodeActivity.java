package com.calnetia.skyfrog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Reads one barcode and hands it back as the "SCAN_RESULT" extra, the answer that BarcodeDisplay
 * (request 502) and the screens that start the scan action "com.google.zxing.client.android.SCAN"
 * read. The handheld's scanner types the code into the field and ends it with Enter; the code can
 * also be typed and confirmed with OK. Back returns RESULT_CANCELED with no data.
 */
public class ScanBarcodeActivity extends AppCompatActivity {

    private EditText scanText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calnetia.R.layout.activity_scan_barcode);
        scanText = findViewById(com.calnetia.R.id.scan_text);
        Button ok = findViewById(com.calnetia.R.id.btn_scan_ok);
        // Focus lets the scanner's keystrokes land in the field without a tap.
        scanText.requestFocus();
        scanText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE comes from the soft keyboard. A hardware Enter counts only on key-up, so
                // one press is handled once.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
                    returnCode();
                    return true;
                }
                return false;
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCode();
            }
        });
    }

    private void returnCode() {
        String code = scanText.getText().toString().trim();
        // An empty or blank field does nothing and the screen stays open, so an empty code is
        // never returned.
        if (code.isEmpty()) return;
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", code);
        // RESULT_OK always carries a non-empty, trimmed code.
        setResult(RESULT_OK, data);
        finish();
    }
}
