package com.calnetia.skyfrog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calnetia.R;
import com.calnetia.fragment.LoginFragment;

/**
 * The launcher, and the screen every "back to login" opens: hosts LoginFragment ("Start day") in
 * content_frame. While the privacy policy is not accepted ("is_policy" in the "my_policy"
 * preferences, stored by PolicyActivity) it opens PolicyActivity over itself.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, LoginFragment.newInstance())
                    .commit();
        }

        if (!getSharedPreferences("my_policy", Context.MODE_PRIVATE).getBoolean("is_policy", false)) {
            startActivity(new Intent(this, PolicyActivity.class));
        }
    }
}
