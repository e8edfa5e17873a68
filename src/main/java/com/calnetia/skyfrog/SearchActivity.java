package com.calnetia.skyfrog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calnetia.controller.MainApplication;
import com.calnetia.fragment.SearchFragment;

/**
 * Hosts SearchFragment. The extra NoJob (a job number) is searched at once; the extra text
 * (a scanned job number) is searched on every resume.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Rebuilt on every create, since nothing is restored; each resume points the application's
     * listener back at this instance.
     */
    private SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SearchFragment has no constructor without arguments, so the fragment manager cannot
        // restore it: a new one is built from the intent instead.
        super.onCreate(null);
        // A missing NoJob extra is passed on as "", never as null.
        String jobNo = getIntent().getStringExtra("NoJob");
        searchFragment = new SearchFragment(this).newInstance("Search", this, jobNo == null ? "" : jobNo);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, searchFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The job lists' changes reach the search results.
        ((MainApplication) getApplication()).setListener(searchFragment);
    }
}
