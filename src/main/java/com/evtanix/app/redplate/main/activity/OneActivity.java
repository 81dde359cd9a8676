/*
 * Hosts the home fragment inside this activity's fragment container.
 */
package com.evtanix.app.redplate.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.main.fragment.HomeFragment;

public class OneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);

        // 加载 HomeFragment
        if (savedInstanceState == null) {
            // Added only on first creation, because after recreation the fragment manager restores
            // the existing fragment and adding again would stack a duplicate.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, HomeFragment.newInstance())
                    .commit();
        }
    }
}
