/*
 * Hosts the stock fragment inside this activity's fragment container.
 */
package com.evtanix.app.redplate.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.main.fragment.GushiFragment;

public class ThreeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three);

        // 加载 GushiFragment
        if (savedInstanceState == null) {
            // Guarded by the null check because a recreated activity already has its fragment
            // restored, and a second add would layer a duplicate.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, GushiFragment.newInstance())
                    .commit();
        }
    }
}
