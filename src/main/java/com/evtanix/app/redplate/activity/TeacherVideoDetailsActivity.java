/*
 * Loads one teacher's profile and shows it above a three-tab pager. onCreate reads the "teacherId"
 * extra, builds the views and posts a detail request with request id 0. requestSuccess turns a
 * successful reply into a Teacher2 and fills the header. It then builds the intro, course and
 * replay fragments, pairs them with the three titles added in initView, and binds the tab strip to
 * the pager. The loaded Teacher2 is kept in data, so tapping the teacher block can open
 * TeacherDetailsActivity only after the reply has arrived.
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
import com.evtanix.app.redplate.fragment.TeacherHuikanListFragment;
import com.evtanix.app.redplate.fragment.TeacherVideoListFragment;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.Teacher2;
import com.evtanix.app.redplate.stock.fragment.StockF10Fragment;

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

public class TeacherVideoDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv;
    private TextView tv_name,tv_desc,tv_title;
    private ImageView iv_bg;


    private MagicIndicator magic_indicator;
    private MyViewPager viewpager;

    /**
     * Tab titles added in initView. MyViewPageAdapter receives them together with fragmentList, so
     * title i labels fragment i, and the navigator adapter reads the same list for its count and
     * labels.
     */
    private ArrayList<String> titleData = new ArrayList<>();
    /**
     * Replaced by an empty list in initView and filled only once the detail reply succeeds, so the
     * pager has no pages before then.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Taken from the "teacherId" extra in onCreate; getStringExtra gives null when the extra is
     * absent.
     */
    String teacherId;

    @Override
    public void requestSuccess(String request, int id) {
        // The base handling runs first; after it, request id 0 (the detail post from getTeacher)
        // is the only id this class acts on.
        super.requestSuccess(request, id);
        BaseResult baseResult = JSONObject.parseObject(request,BaseResult.class);
        // Stops when the reply text parses to nothing.
        if(baseResult == null){
            return;
        }
        if(id == 0){
            if(baseResult != null && baseResult.getCode() == 1 && baseResult.getData() != null){
                // getData is held as a generic JSONObject, so it is serialized again and parsed
                // into the Teacher2 type.
                data = JSONObject.parseObject( ((JSONObject)baseResult.getData()).toJSONString(),Teacher2.class);

                tv_title.setText(data.getNickname());
                tv_desc.setText(data.getDiscription());
                GlideUtil.setCircleImage(getApplicationContext(), data.getAvatar(), iv, Constants.placeholder_rec);

                // The nickname also becomes the screen title; the boolean is passed through to the
                // base class as given.
                setTitleText(data.getNickname(), true);

                // The add order must match the titleData order (intro, course, replay).
                // Concatenating with "" turns a null value into the text "null".
                fragmentList.add(StockF10Fragment.newInstance("" + data.getDiscriptionImage2()));
                fragmentList.add(TeacherVideoListFragment.newInstance("" + data.getId()));
                fragmentList.add(TeacherHuikanListFragment.newInstance("" + data.getId()));
                MyViewPageAdapter myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titleData, fragmentList);
                viewpager.setAdapter(myViewPageAdapter);

                // Runs after the adapter is set, because ViewPagerHelper.bind inside ties the
                // strip to this pager and its pages.
                initMagicIndicator6();
            }
        }

    }

    @Override
    public void initView() {
        iv_bg = findViewById(R.id.iv_bg);
        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);
        iv = findViewById(R.id.iv);
        tv_name = findViewById(R.id.tv_name);
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);
        findViewById(R.id.ll_teacher).setOnClickListener(this);

        titleData.add("简介");
        titleData.add("精品课");
        titleData.add("回看");

        fragmentList = new ArrayList<>();
    }

    /**
     * Null until a successful detail reply; onClick checks this before reading the id.
     */
    Teacher2 data;
    /**
     * Builds a tab strip of one colour-changing title per titleData entry, with a themed line
     * under the selected tab.
     */
    private void initMagicIndicator6() {
        magic_indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleData == null ? 0 : titleData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleData.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_theme));

                // index is captured per title, so each tab jumps the pager to its own page.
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
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.bg_theme));
                indicator.setLineHeight(6);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Links the strip and the pager both ways: a swipe moves the highlight and a tab tap moves
        // the page.
        ViewPagerHelper.bind(magic_indicator, viewpager);
        viewpager.setCurrentItem(0);
    }
    @Override
    public void initParam(Bundle data) {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_video_details);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        teacherId = getIntent().getStringExtra("teacherId");
        initView();
        getTeacher();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean result) {
        String type = result.getType();
        switch (type) {
            case "refresh":
                break;
        }
        EventBus.getDefault().removeStickyEvent(result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getTeacher() {
        Map<String,String> params = new HashMap<>();
        params.put("teacherId",teacherId);
        // Request id 0 is the id that requestSuccess routes to the detail branch.
        requestController.post(params, Url.liveTeacherDetail,0);
    }

    @Override
    public void onClick(View v) {
        SPUtils.getInstance().getString("token");
        switch (v.getId()){
            // Opens the loaded teacher's details, which read the int "id".
            case R.id.ll_teacher:// 老师详情
                // Taps before the detail reply arrives do nothing.
                if (data == null) {
                    break;
                }
                Intent intent = new Intent(this,TeacherDetailsActivity.class);
                intent.putExtra("id",data.getId());
                startActivity(intent);
                break;
        }
    }
}
