/*
 * Shows one teacher's profile with a follow button, a pager whose two pages are a socket fragment
 * and an interaction fragment, and a shared text input. onCreate registers on EventBus, reads the
 * teacher id from the intent and asks for the details with flag 0. requestSuccess turns the reply
 * into a Teacher, and setData fills the views and builds the pager once. The follow button sends
 * flag 1, and a successful reply fetches the details again so the button follows the server state.
 * Sending text posts a sticky EventBusMsgBean whose type depends on the current page.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.HuDongFragment;
import com.evtanix.app.redplate.fragment.SocketFragment;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.adapter.MyViewPageAdapter;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.KeybordS;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.view.MyViewPager;

public class TeacherLiveActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Last teacher details parsed under flag 0; set only on a code-1 reply that carries data.
     */
    private Teacher data;
    /**
     * Teacher id from the "id" extra, -1 when missing; sent as teacherId and followId and passed
     * to both fragments.
     */
    private int id;
    private TextView tv_name,tv_desc,tv_desc2;
    private ImageView iv_head,iv_bg;
    private Button bt_follow;
    private MyViewPager viewpager;
    private ArrayList<String> titleData = new ArrayList<>();
    private MagicIndicator magic_indicator;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private EditText ed_input;
    private TextView tv_send;
    private LinearLayout ll_bottom,ll_teacher;
    /**
     * From the "type" extra, default 0; onCreate moves the pager to position 2 when it is 2.
     */
    private int type=0;

    @Override
    public void requestSuccess(String result, int requestCode) {
        super.requestSuccess(result, requestCode);
        BaseResult baseResult=JSONObject.parseObject(result,BaseResult.class);
        // A null parse result is dropped here, which also keeps the getMsg call below from running
        // on null.
        if (baseResult == null) {
            return;
        }
        switch (requestCode) {
            case 0: //获取老师详情
                if (baseResult != null && baseResult.getCode() ==1 && baseResult.getData()!=null) {
                    data = JSONObject.parseObject(((JSONObject) baseResult.getData()).toJSONString(), Teacher.class);
                    setData(data);
                }
                break;
            case 1: //关注
                // On success the details are fetched again, so setData redraws the button from the
                // new isFollow; the server message is shown either way.
                if (baseResult != null && baseResult.getCode() ==1) {
                    getTeacher();
                }
                toast(baseResult.getMsg());
                break;

        }
    }

    /**
     * 给控件赋值。接口返回不为null，则可设置一下
     * @param data
     */
    private void setData(Teacher data) {
        setTitleText(data.getNickname(),true);
        tv_name.setText(data.getNickname());
        tv_desc.setText("执业编号："+data.getTeacherCode());
        tv_desc2.setText(data.getDiscription());
        // The tag, not the label, records the state for onClick. isFollow 0 gives tag "关注", which
        // leads to a follow request. Any other value gives tag "已关注" with label "取关", which leads
        // to an unfollow request.
        if (data.getIsFollow()==0) {
            bt_follow.setBackgroundResource(R.drawable.shape_theme_r_5);
            bt_follow.setTag("关注");
            bt_follow.setText("关注");
        } else {
            bt_follow.setBackgroundResource(R.drawable.shape_follow_cancel);
            bt_follow.setTag("已关注");
            bt_follow.setText("取关");
        }
        bt_follow.setVisibility(View.VISIBLE);
        GlideUtil.setCircleImage(this,data.getAvatar(),iv_head, Constants.placeholder_rec);
        GlideUtil.setImage(this,data.getDiscriptionImage(),iv_bg, Constants.placeholder_rec);

        // The size check builds the fragments, adapter and indicator only on the first call, so
        // later setData calls after a follow change only refresh the header views.
        if (fragmentList.size()==0) {
            // Both fragments get the same socket address and this teacher's id.
            fragmentList.add(SocketFragment.newInstance("wss://live.example/websocket",id));
            fragmentList.add(HuDongFragment.newInstance("wss://live.example/websocket",id));
            MyViewPageAdapter myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titleData, fragmentList);
            viewpager.setAdapter(myViewPageAdapter);
            initMagicIndicator6();
        }
    }

    @Override
    public void initView() {
        iv_bg = findViewById(R.id.iv_bg);
        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        bt_follow = findViewById(R.id.bt_follow);
        bt_follow.setOnClickListener(this);
        tv_desc = findViewById(R.id.tv_desc);
        tv_desc2 = findViewById(R.id.tv_desc2);

        // These two titles set the indicator's title count, are passed to the pager adapter, and
        // line up with the two fragments added in setData.
        titleData.add("图文");
        titleData.add("聊天");
        fragmentList = new ArrayList<>();
        ll_teacher = findViewById(R.id.ll_teacher);
        ll_teacher.setOnClickListener(this);
        ed_input = findViewById(R.id.ed_input);
        tv_send = findViewById(R.id.tv_send);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_send.setOnClickListener(this);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 show the input bar and any other position hides it; the title
                // click handler in initMagicIndicator6 applies the same rule.
                if (position==0||position==1) {
                    ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    ll_bottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initParam(Bundle param) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_live);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("id", -1);
        type=getIntent().getIntExtra("type",0);
        initView();
        // The details reply later builds the pager, so the pager has no adapter until then.
        getTeacher();
        if (type==2) {
            viewpager.setCurrentItem(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean event) {
        String type = event.getType();
        switch (type) {
            case "refresh":
                break;
        }
        // Each event delivered here, including those this activity posts from tv_send, is removed
        // from the sticky store after the switch; the "refresh" case does nothing else.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends teacherId, the stored uid and the token with flag 0; the reply replaces data and
     * reruns setData.
     */
    private void getTeacher() {
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", String.valueOf(id));
        params.put("uid", ""+ SPUtils.getInstance().getInt("userId"));
        params.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(params, Url.getTeacherDetail, 0);
    }

    @Override
    public void onClick(View v) {
        String token=SPUtils.getInstance().getString("token");
        int viewId = v.getId();
        // Following needs a stored token; without one, the login screen opens instead.
        if (viewId == R.id.bt_follow) {
            if (StringUtils.isEmpty(token)) {
                startActivity(new Intent(this,LoginActivity.class));
                return;
            }
            // The tag set in setData picks the request: "关注" sends status normal and "已关注" sends
            // status hidden.
            if (bt_follow.getTag().equals("关注")) {
                userFollow("normal");
            } else if (bt_follow.getTag().equals("已关注")) {
                userFollow("hidden");
            }
        } else if (viewId == R.id.ll_teacher) {
            Intent intent = new Intent(this, TeacherDetailsActivity.class);
            intent.putExtra("id",id);
            // Forwards the "name" extra this activity received, not the fetched nickname.
            intent.putExtra("name",getIntent().getStringExtra("name"));
            startActivity(intent);
        } else if (viewId == R.id.tv_send) {
            if (StringUtils.isEmpty(token)) {
                startActivity(new Intent(this,LoginActivity.class));
                return;
            }
            if (StringUtils.isEmpty(ed_input.getText().toString())) {
                toast("请输入内容");
                return;
            }
            // The current page picks the event type: "图文" for page 0 and "聊天" for page 1. On any
            // other page nothing is posted, yet the input is still cleared.
            if(viewpager.getCurrentItem()==0){
                EventBus.getDefault().postSticky(new EventBusMsgBean("图文",ed_input.getText().toString()));
            }
            if(viewpager.getCurrentItem()==1){
                EventBus.getDefault().postSticky(new EventBusMsgBean("聊天",ed_input.getText().toString()));
            }
            ed_input.setText("");
            KeybordS.closeKeybord(ed_input,this);
        }
    }

    /**
     * Posts the follow change for this teacher with followType 1 and the given status under flag
     * 1; requestSuccess fetches the details again on success.
     */
    private void userFollow(String status) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getInstance().getString("token"));
        params.put("userId", ""+SPUtils.getInstance().getInt("userId"));
        params.put("followId", String.valueOf(id));
        params.put("followType", "1");
        params.put("status", status);
        requestController.post(params, Url.userFollow, 1);
    }

    private void initMagicIndicator6() {
        magic_indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles over the full indicator width instead of letting them
        // scroll.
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
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager and repeats the input-bar rule from
                        // onPageSelected.
                        viewpager.setCurrentItem(index);
                        if (index==0||index==1) {
                            ll_bottom.setVisibility(View.VISIBLE);
                        } else {
                            ll_bottom.setVisibility(View.GONE);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.bg_theme));
                linePagerIndicator.setLineHeight(6);
                return linePagerIndicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so that swipes move the indicator line and the title
        // colors.
        ViewPagerHelper.bind(magic_indicator, viewpager);
        viewpager.setCurrentItem(0);
    }
}
