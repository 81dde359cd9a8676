/*
 * Plays one replay video passed in as the Intent extra "data". onCreate reads the HuikanBean,
 * finds the views, then fills in the title and watch count and starts the JzvdStd player with the
 * video address and a thumbnail. The resume, pause, destroy and back overrides pass each event to
 * Jzvd's static helpers, so playback follows the screen and the player is released when the
 * activity closes.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.HuikanBean;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import test.liruimin.utils.base.BaseActivity;

/**
 * description ：回看 - plays a live room's replay (TeacherHuikanListFragment passes it as "data").
 */
public class HuiKanVideoActivity extends BaseActivity {

    private JzvdStd myJzvdStd;
    private TextView tv_title, tv_num;
    private HuikanBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huikan_video);
        // A missing extra gives null, and the block below is then skipped, so the screen stays
        // empty and no player is set up.
        data = (HuikanBean) getIntent().getSerializableExtra("data");
        setTitleText("回看", true);
        // Must run before the data block, because tv_title, tv_num and myJzvdStd are null until
        // initView finds them.
        initView();
        if (data != null) {
            tv_title.setText(data.getTitle());
            // The int is joined to the suffix, so a watch_num of 120 shows "120次观看".
            tv_num.setText(data.getWatch_num() + "次观看");
            myJzvdStd.setUp(data.getVideo(), data.getTitle(), 0);
            Glide.with(getApplicationContext()).load(data.getImage()).into(myJzvdStd.thumbImageView);
            myJzvdStd.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The player's own back button is hidden; leaving the screen goes through
            // onBackPressed instead.
            myJzvdStd.backButton.setVisibility(View.GONE);
            myJzvdStd.startVideoAfterPreloading();
        }
    }

    @Override
    public void initView() {
        myJzvdStd = findViewById(R.id.videoplayer);
        tv_title = findViewById(R.id.tv_title);
        tv_num = findViewById(R.id.tv_num);
    }

    @Override
    public void initParam(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the press itself, such as by leaving full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
