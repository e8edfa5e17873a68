/*
 * Hosts DragSortFragment inside a toolbar layout and routes the Back key through the fragment's
 * edit state. onCreate builds the fragment through Instances with the name "DragSort" and this
 * activity, keeps a typed reference, and places it in content_frame. onBackPressed finishes only
 * when the fragment is not editing.
 */
package com.calnetia.skyfrog;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calnetia.R;
import com.calnetia.fragment.DragSortFragment;

public class DragSortActivity extends AppCompatActivity {

    private DragSortFragment dragSortFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_point);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        Fragment pointFragment = null;
        String fragmentName = "DragSort";
        // The typed reference is kept because onBackPressed queries the fragment's edit state and
        // model.
        pointFragment = new DragSortFragment().Instances(fragmentName, this);
        dragSortFragment = (DragSortFragment) pointFragment;
        if (pointFragment != null) {
            try {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, pointFragment)
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // While editing, Back shows the save alert only if the model has rows. With zero rows
            // it does nothing, so the activity stays open.
            if (dragSortFragment.isEdit()) {
                if (dragSortFragment.getDragSortModel().getCount() > 0) {
                    dragSortFragment.SaveAlert();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
