/*
 * Shows and edits the QR text stored on the job header row named by the JOBID extra. A status of
 * "B" selects U_RQR and "R" selects U_DQR, ignoring case; other statuses show nothing and save
 * nothing. Barcodes returned by ScanBarcodeActivity are appended one per line. Pressing back
 * escapes &, < and > and writes the text to the same column before leaving.
 */
package com.calnetia.skyfrog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;

public class BarcodeDisplay extends AppCompatActivity {

    Button scan, clear;
    String jobid;
    EditText text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_display);
        jobid = getIntent().getStringExtra("JOBID");
        text = (EditText)findViewById(R.id.scanEditText);
        ContentResolver cr = getContentResolver();
        String selectionJOBH = "U_JOBID = ?";
        String[] selectionArgs = new String[]{String.valueOf(jobid)};
        Cursor jobCursor = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null,
                selectionJOBH, selectionArgs, null);
        // Only the first matching row is used, and the field stays empty when no row matches.
        if(jobCursor.getCount() != 0) {
            jobCursor.moveToFirst();
            String u_status = jobCursor.getString(jobCursor.getColumnIndex("U_Status"));
            if (u_status.equalsIgnoreCase("B")) {
                String u_rqr = jobCursor.getString(jobCursor
                        .getColumnIndex("U_RQR"));
                // The stored text is escaped, so it is unescaped before display.
                text.setText(unescape(u_rqr));
            } else if (u_status.equalsIgnoreCase("R")) {
                String u_dqr = jobCursor.getString(jobCursor
                        .getColumnIndex("U_DQR"));
                text.setText(unescape(u_dqr));
            }
        }
        jobCursor.close();

        scan = (Button)findViewById(R.id.skip);
        clear = (Button)findViewById(R.id.button3);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), ScanBarcodeActivity.class);
                // 502 is the request code that onActivityResult checks for.
                startActivityForResult(in, 502);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText t = (EditText)findViewById(R.id.scanEditText);
                t.setText("");
            }
        });
    }

    // Reverses the entity replacements made on save; &amp; is restored last.
    private static String unescape(String s) {
        if (s == null) {
            return null;
        }
        // Restoring &amp; last keeps "&amp;lt;" as "&lt;" rather than turning it into "<"; for
        // example, "a&lt;b&amp;c" gives back "a<b&c".
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if(reqCode == 502 && resultCode == RESULT_OK){
            String contents = data.getStringExtra("SCAN_RESULT");
            EditText t = (EditText)findViewById(R.id.scanEditText);
            // Each scan is appended on its own line, so repeated scans build up a list instead of
            // replacing the text.
            t.append(contents + "\n");
            Log.e("contents", contents);
        }
    }

    @Override
    public void onBackPressed() {
        // The edited text is saved before super.onBackPressed() closes the screen, so leaving by
        // back always writes it.
        ContentResolver cr = getContentResolver();
        String selectionJOBH = "U_JOBID = ?";
        String[] selectionArgs = new String[]{String.valueOf(jobid)};
        Cursor jobCursor = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null,
                selectionJOBH, selectionArgs, null);
        if(jobCursor.getCount() != 0) {
            jobCursor.moveToFirst();
            String u_status = jobCursor.getString(jobCursor.getColumnIndex("U_Status"));
            ContentValues values = new ContentValues();
            values.put("U_JOBID", jobid);
            String text_str = text.getText().toString();
            // & must be replaced first so the entities added by the later replacements are not
            // escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c".
            text_str = text_str.replace("&", "&amp;");
            text_str = text_str.replace("<", "&lt;");
            text_str = text_str.replace(">", "&gt;");
            // For any other status only U_JOBID is put, with its existing value, so the row's
            // content does not change.
            if (u_status.equalsIgnoreCase("B")) {
                values.put("U_RQR", text_str);
            } else if (u_status.equalsIgnoreCase("R")) {
                values.put("U_DQR", text_str);
            }
            cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values, selectionJOBH, selectionArgs);
        }
        jobCursor.close();
        super.onBackPressed();
    }
}
