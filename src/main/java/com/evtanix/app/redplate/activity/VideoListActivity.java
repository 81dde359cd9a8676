/*
 * Screen that hosts the video list: it sets the title and inserts a VideoFragment into its
 * container, created with an empty string and 0.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.VideoFragment;

import test.liruimin.utils.base.BaseActivity;

/**
 * description ：和信学院视频列表
 */
public class VideoListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setTitleText("和信学院",true);
        //添加视频列表的fragment
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, VideoFragment.newInstance("",0)).commit();
        }
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

    }
}
