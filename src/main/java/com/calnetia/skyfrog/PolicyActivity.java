/*
 * Shows a policy web page with accept and decline buttons and stores the answer as the boolean
 * "is_policy" in the private "my_policy" preferences. Accept records true and closes only this
 * screen. Decline records false and closes the task. The toolbar's navigation button closes every
 * activity of the affinity and ends the process without recording anything. A WebViewClient keeps
 * followed links inside the page view and shows or hides a progress bar around them.
 */
package com.calnetia.skyfrog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;

public class PolicyActivity extends AppCompatActivity {
    private Toolbar toolbar;
    ProgressBar progress1;
    Button btnNot, btnAccpet;
    SharedPreferences prefs_fcm;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.policy_url);

        prefs_fcm = getSharedPreferences("my_policy", Context.MODE_PRIVATE);
        editor = prefs_fcm.edit();

        initID();

    }

    private void initID() {
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Privacy Policy");
        progress1 = findViewById(R.id.progress1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
                // Ends the whole process after the activities are finished, not just the screens.
                System.exit(0);
            }
        });

        btnNot = findViewById(R.id.btnNot);
        btnAccpet = findViewById(R.id.btnAccpet);

        WebView webView = findViewById(R.id.webview);
        // JavaScript is turned on for the loaded page and any page reached from it.
        webView.getSettings().setJavaScriptEnabled(true);

        // Force links and redirects to open in the WebView instead of in a browser
        webView.setWebViewClient(new MyBrowser());
        webView.loadUrl("https://www.appvendor.example/home/privacy-policy");

        btnAccpet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putBoolean("is_policy", true);
                editor.commit();
                editor.apply();
                finish();
            }
        });

        btnNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putBoolean("is_policy", false);
                editor.commit();
                editor.apply();
                // Unlike accept, decline also removes the task from the recents list.
                finishAndRemoveTask();
            }
        });
    }


    /**
     * shouldOverrideUrlLoading loads each followed link into the same view and returns true, so
     * the system does not hand the link to another app; onPageFinished hides the bar. Only
     * followed links make the bar visible, so during the first load it keeps whatever state the
     * layout gives it.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            progress1.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progress1.setVisibility(View.GONE);
        }
    }
}
