/*
 * Hosts the self-selected stock fragment, using a plain FragmentActivity as its base.
 */
package com.evtanix.app.redplate.main.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.main.fragment.SelfSelectStockFragment;

public class TwoActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two);

        // 加载 SelfSelectStockFragment
        if (savedInstanceState == null) {
            // Runs only on first creation; on recreation the fragment manager restores the
            // fragment, so adding it again would stack a duplicate.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, SelfSelectStockFragment.newInstance())
                    .commit();
        }
    }
}
