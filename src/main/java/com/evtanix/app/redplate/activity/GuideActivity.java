/*
 * Shows a three-page full-screen intro on first launch, then opens MainActivity. onCreate checks
 * the "first" flag in the SPUtils store named "2" and goes straight to MainActivity when it is
 * set. Otherwise initView fills the banner, and a tap on the last page sets the flag so later
 * launches skip the intro.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.evtanix.app.redplate.R;

import java.util.ArrayList;
import java.util.List;

import test.liruimin.utils.utils.SPUtils;

public class GuideActivity extends AppCompatActivity {
    private BGABanner banner_guide_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已引导过则直接进入主页
        if (SPUtils.getInstance("2").getBoolean("first", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {
        banner_guide_content=(BGABanner) findViewById(R.id.banner_guide_content);

        List<View> views = new ArrayList<>();
        views.add(View.inflate(this,R.layout.gd_1,null));
        views.add(View.inflate(this,R.layout.gd_2,null));
        views.add(View.inflate(this,R.layout.gd_3,null));

        banner_guide_content.setData(views);

        // 点击最后一页引导图后记录已引导并进入主页
        banner_guide_content.setDelegate(new BGABanner.Delegate<LinearLayout, Integer>() {
            @Override
            public void onBannerItemClick(BGABanner banner, LinearLayout itemView, Integer model, int position) {
                // Position 2 is the third and last of the inflated pages; taps on the other pages
                // do nothing.
                if (2==position){
                    // Written before leaving, so the next launch takes the early return in
                    // onCreate.
                    SPUtils.getInstance("2").put("first", true);
                    startActivity(new Intent(GuideActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
}
