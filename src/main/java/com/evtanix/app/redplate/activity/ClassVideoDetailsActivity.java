/*
 * Shows a course's detail screen from a serialized ClassVideo carried in the launching intent's
 * "data" extra: it fills the header from it and builds a two-tab pager (introduction and catalogue
 * fragments, each given the course id as a string) tied to a MagicIndicator tab strip. onCreate
 * must set video before initView and getCourseFreeList, because both read it. Replies reach
 * requestSuccess keyed by the request code used when posting. Code 7 fills the teacher name and
 * description, 0 stores teacher details, and 1 re-requests them. The activity stays registered
 * with EventBus from onCreate until onDestroy.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.JianjieFragment;
import com.evtanix.app.redplate.fragment.MuluFragment;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.ClassVideo;
import com.evtanix.app.redplate.model.KechengDetails;
import com.evtanix.app.redplate.model.Teacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.adapter.MyViewPageAdapter;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.view.MyViewPager;

/**
 * 课程详情
 */
public class ClassVideoDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_bg;
    private MagicIndicator magic_indicator;
    private MyViewPager viewpager;
    private ImageView iv;
    private TextView tv_title;
    private TextView tv_desc;
    private TextView tv_desc2;
    private TextView tv_num;
    /**
     * Teacher details parsed in the request-code-0 branch of requestSuccess.
     */
    private Teacher data;
    private TextView tv_name;
    private TextView tv_tag;
    /**
     * Tab titles; index i labels fragmentList entry i, so both lists must keep the same length and
     * order.
     */
    private ArrayList<String> titleData = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void requestSuccess(String json, int requestCode) {
        super.requestSuccess(json, requestCode);
        // The common envelope is parsed first; if parsing yields null, no branch below runs and no
        // toast is shown.
        BaseResult result = JSONObject.parseObject(json, BaseResult.class);
        if (result == null)
            return;
        switch (requestCode) {
            case 0:
                // Code 1 marks success; data arrives as a JSONObject and is re-serialized so
                // fastjson can bind it to Teacher.
                if (result != null && result.getCode() == 1 && result.getData() != null) {
                    data = JSONObject.parseObject(((JSONObject) result.getData()).toJSONString(), Teacher.class);
                }
                break;
            case 1:
                // On success the teacher details are fetched again through getTeacher; the server
                // message is toasted either way.
                if (result != null && result.getCode() == 1) {
                    getTeacher();
                }
                toast(result.getMsg());
                break;
            case 7:
                // Reply to getCourseFreeList: only the teacher name and description are taken from
                // the course detail.
                if (result != null && result.getCode() == 1 && result.getData() != null) {
                    KechengDetails details = JSONObject.parseObject(((JSONObject) result.getData()).toJSONString(), KechengDetails.class);
                    tv_name.setText(details.getTeacherName());
                    tv_tag.setText(details.getTeacherDiscription());
                }
                break;
        }
    }

    @Override
    public void initView() {
        iv_bg = findViewById(R.id.iv_bg);
        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);

        iv = findViewById(R.id.iv);
        tv_name = findViewById(R.id.tv_name);
        tv_tag = findViewById(R.id.tv_tag);
        tv_title = findViewById(R.id.tv_title);
        tv_num = findViewById(R.id.tv_num);
        tv_desc = findViewById(R.id.tv_desc);
        tv_desc2 = findViewById(R.id.tv_desc2);
        // These two titles pair with the two fragments added below, giving a strip of two tabs;
        // initView is called once, from onCreate.
        titleData.add("简介");
        titleData.add("目录");
        fragmentList = new ArrayList<>();
        tv_title.setText(video.getName());
        // Lesson count label; for example, content_num 12 shows "12讲".
        tv_num.setText(video.getContent_num() + "讲");
        GlideUtil.setRoundImage(getApplicationContext(), video.getImage(), iv, 4, Constants.placeholder_rec);
        setTitleText(video.getName(), true);
        // Both fragments are keyed by the course id turned into a string; for example, id 35
        // becomes "35".
        fragmentList.add(JianjieFragment.newInstance("" + video.getId()));
        fragmentList.add(MuluFragment.newInstance("" + video.getId()));
        MyViewPageAdapter myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titleData, fragmentList);
        viewpager.setAdapter(myViewPageAdapter);
        // Runs after the title list is filled and the pager has its adapter, since the navigator
        // adapter reads titleData for its count and labels.
        initMagicIndicator6();
    }

    private void initMagicIndicator6() {
        magic_indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the full width instead of letting them scroll, which
        // suits the fixed two titles.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows titleData, which is 2 once initView has added both titles.
                return titleData == null ? 0 : titleData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleData.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_theme));
                // Tapping a tab moves the pager to the same index, the reverse of the sync that
                // ViewPagerHelper.bind sets up.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title text rather than the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.bg_theme));
                indicator.setLineHeight(6);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Forwards pager scroll and page-selection callbacks to the indicator, so the underline
        // and title colours follow swipes.
        ViewPagerHelper.bind(magic_indicator, viewpager);
        viewpager.setCurrentItem(0);
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_video_details);
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        // Precondition: the launching intent must carry a ClassVideo under "data", because
        // initView and getCourseFreeList dereference video right after this.
        video = (ClassVideo) getIntent().getSerializableExtra("data");
        initView();
        getCourseFreeList();
    }

    private void getCourseFreeList() {
        Map<String, String> map = new HashMap<>();
        map.put("course_id", "" + video.getId());
        // Request code 7 routes the reply to the teacher-name branch of requestSuccess.
        requestController.post(map, Url.courseDetail, 7);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean msg) {
        switch (msg.getType()) {
            case "refresh":
                break;
        }
        // Clears the event from EventBus's sticky cache after delivery, so a later registration
        // does not receive it again.
        EventBus.getDefault().removeStickyEvent(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    ClassVideo video;

    private void getTeacher() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + SPUtils.getInstance().getInt("userId"));
        map.put("token", SPUtils.getInstance().getString("token"));
        // Sends the stored user id and token; request code 0 routes the reply to the branch that
        // parses a Teacher.
        requestController.post(map, Url.getTeacherDetail, 0);
    }

    @Override
    public void onClick(View view) {
        String token = SPUtils.getInstance().getString("token");
        switch (view.getId()) {
            // Opens the teacher screen and passes on the "name" extra this activity was started
            // with.
            case R.id.ll_teacher:
                Intent teacherDetails = new Intent(this, TeacherDetailsActivity.class);
                teacherDetails.putExtra("name", getIntent().getStringExtra("name"));
                startActivity(teacherDetails);
                break;
        }
    }
}
