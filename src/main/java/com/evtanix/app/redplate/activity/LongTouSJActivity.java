/*
 * Hosts one ShuJuFragment, created with an empty argument, under a fixed title.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.ShuJuFragment;

import test.liruimin.utils.base.BaseActivity;

public class LongTouSJActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_tou_sj);
        setTitleText("龙头数据", true);
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ShuJuFragment.newInstance("")).commit();
        }
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }



    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {

    }
}
