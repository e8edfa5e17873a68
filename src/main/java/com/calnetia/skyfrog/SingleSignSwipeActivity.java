/*
 * Activity that calls finish() right after its base onCreate, so it closes without showing
 * content.
 */
package com.calnetia.skyfrog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SingleSignSwipeActivity  extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
