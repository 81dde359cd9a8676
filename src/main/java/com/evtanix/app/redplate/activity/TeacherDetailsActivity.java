/*
 * Shows one teacher's profile and lets the user follow or unfollow. onCreate reads the teacher id
 * from the intent, builds a one-tab pager and its indicator, then requests the detail as request
 * 0; a reply with code 1 and data fills the header, the follow button and the single description
 * page. Tapping follow sends request 1 with a status chosen from the button's current label, and a
 * successful reply fetches the detail again so the label shows the new state. Following needs a
 * saved token; without one the login screen opens instead.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.TeacherFragment;
import com.evtanix.app.redplate.model.BaseResult;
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

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.adapter.MyViewPageAdapter;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.view.MyViewPager;

public class TeacherDetailsActivity extends BaseActivity implements View.OnClickListener {
    private MagicIndicator magic_indicator;
    private MyViewPager viewpager;
    private ArrayList<String> titleData = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private MyViewPageAdapter myViewPageAdapter;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_desc;
    private Button bt_follow;
    /**
     * Teacher id from the intent extra, -1 when the extra is missing; it is sent as teacherId and
     * as followId.
     */
    private int id;

    @Override
    public void requestSuccess(String request, int what) {
        super.requestSuccess(request, what);
        // Both replies are parsed once here, and both requests treat code 1 as success.
        BaseResult result = json.parseObject(request, BaseResult.class);
        switch (what) {
            case 0:
                if (result.getCode() == 1 && result.getData() != null) {
                    // The data object is turned back into JSON text and parsed as Teacher before
                    // setData fills the views.
                    setData(jsonArray.parseObject(((JSONObject) result.getData()).toJSONString(), Teacher.class));
                }
                break;
            case 1:
                if (result.getCode() == 1) {//关注成功后，需要重新请求刷新一下
                    getTeacher();
                }
                toast(result.getMsg());
                break;
        }
    }

    private void setData(Teacher data) {
        tv_name.setText(data.getNickname());
        setTitleText(data.getNickname(), true);
        tv_desc.setText(data.getDiscription());
        // onClick compares against the label written here, so isFollow 0 gives 关注 and a later
        // follow request, and any other value gives 取消关注 and an unfollow request.
        if (data.getIsFollow() == 0) {
            bt_follow.setText("关注");
        } else {
            bt_follow.setText("取消关注");
        }
        // The adapter holds this same list, so adding here and notifying shows the page. A detail
        // fetched again after a follow toggle keeps the one page.
        if (fragmentList.size() == 0) {
            fragmentList.add(TeacherFragment.newInstance(data.getDiscriptionImage()));
            myViewPageAdapter.notifyDataSetChanged();
        }
        // The avatar is loaded as a circle with the shared placeholder.
        GlideUtil.setCircleImage(this, data.getAvatar(), iv_head, Constants.placeholder_rec);
    }


    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView() {
        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        bt_follow = findViewById(R.id.bt_follow);
        bt_follow.setOnClickListener(this);
        tv_desc = findViewById(R.id.tv_desc);
        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);
        // One tab title; the navigator's count and the pager adapter both read titleData, and
        // setData adds the matching fragment later.
        titleData.add("简介");
        fragmentList = new ArrayList<>();
        myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titleData, fragmentList);
        viewpager.setAdapter(myViewPageAdapter);
        initMagicIndicator6();
    }

    private void initMagicIndicator6() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode off lets each tab take its own width instead of splitting the bar evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns the number of titles, which is one here.
                return titleData == null ? 0 : titleData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleData.get(index));
                colorTransitionPagerTitleView.setTextSize(18);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_h));
                // Tapping a title moves the pager to that index; index is final so the listener
                // keeps it.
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
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The line matches the title's content width, has height 6 and uses the selected
                // title color.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.bg_h));
                linePagerIndicator.setLineHeight(6);
                return linePagerIndicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection to the indicator so the two stay in step.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_teacher_details);
        // The id must be read before getTeacher builds its request, and initView must run before
        // any reply reaches setData.
        id = getIntent().getIntExtra("id", -1);
        initView();
        getTeacher();
    }

    /*
  * teacherId	老师id
  * token	用户token
  * uid	用户id
  * */
    private void getTeacher() {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", String.valueOf(id));
        // uid and token are read from the values stored at login.
        map.put("uid", SPUtils.getInstance().getInt("userId") + "");
        map.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.getTeacherDetail, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_follow:
                // An empty stored token means no login, so the login screen opens and no request
                // is sent.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // The request status follows the label: 关注 sends normal, 取消关注 sends hidden, and
                // any other label sends nothing.
                if (bt_follow.getText().equals("关注")) {
                    userFollow("normal");
                } else if (bt_follow.getText().equals("取消关注")) {
                    userFollow("hidden");
                }
                break;
        }
    }

    //    token	用户token
//    userId	用户id
//    followId	关注对象id
//    followType	关注类型
//    status	hidden 取消，normal 关注
    private void userFollow(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("userId", SPUtils.getInstance().getInt("userId") + "");
        map.put("followId", String.valueOf(id));
        // followType is fixed at 1 on this screen.
        map.put("followType", "1");
        map.put("status", status);
        // Request id 1 routes the reply to the branch that fetches the detail again on success.
        requestController.post(map, Url.userFollow, 1);
    }
}
