/*
 * Hosts the market fragment inside this activity's fragment container.
 */
package com.evtanix.app.redplate.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.main.fragment.MarketFragment;

public class HangQingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two);

        // 加载 MarketFragment
        if (savedInstanceState == null) {
            // Added only on first creation; after recreation the fragment manager restores the
            // existing fragment, and adding again would stack a duplicate.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, MarketFragment.newInstance())
                    .commit();
        }
    }
}
