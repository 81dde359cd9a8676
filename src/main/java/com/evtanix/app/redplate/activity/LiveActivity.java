/*
 * Shows a live-room screen: it plays the room's video and offers chat, replay and, for some rooms,
 * stock-pool tabs. onCreate reads the room id from the launching intent, builds the views with the
 * first two tab titles, and posts a detail request with type 0. requestSuccess then fills the
 * player, teacher header, fragments and tab strip from the parsed RoomBean. Text typed in the
 * input box is forwarded to the tab fragments as sticky EventBus messages. On destroy the activity
 * releases the player and reports how long the user stayed.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.RoomBean;
import com.evtanix.app.redplate.fragment.LiveFragment;
import com.evtanix.app.redplate.fragment.TeacherHuikanListFragment;
import com.evtanix.app.redplate.fragment.TeacherstocksFragment;
import com.evtanix.app.redplate.model.BaseResult;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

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

import test.liruimin.utils.Url;
import test.liruimin.utils.adapter.MyViewPageAdapter;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.utils.TimeUtils2;
import test.liruimin.utils.view.MyViewPager;

/**
 * 直播间的
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv;
    private TextView tv_title,tv_num,tv_desc,tv_desc2;
    private TextView ed_input;
    /**
     * Room id taken from the intent extra "data"; it is sent as room_id in the detail request.
     */
    String id;
    private ImageView iv_back;
    private TextView tv_send;
    private LinearLayout ll_bottom;
    private  JzvdStd myJzvdStd;
    private ImageView iv_bg;
    private MagicIndicator magic_indicator;
    private MyViewPager viewpager;
    /**
     * Tab titles, kept index-aligned with fragmentList: initView adds the first two and
     * requestSuccess may append a third.
     */
    private ArrayList<String> titleData = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private ImageView iv_head;
    private TextView tv_name;
    private LinearLayout ll_teacher;
    private TextView tv_ts;
    /**
     * Parsed room details; null until the type 0 response succeeds, so the click handler and the
     * stay-time report check it before use.
     */
    private RoomBean data;
    @Override
    public void requestSuccess(String result,int type){
        super.requestSuccess(result,type);
        BaseResult resultEntity = JSONObject.parseObject(result,BaseResult.class);
        // A body that does not parse as BaseResult ends handling here without any toast.
        if(resultEntity==null)return;
        switch (type){
            case 0:
                if(resultEntity!=null&&resultEntity.getCode()==1&&resultEntity.getData()!=null){
                    data = JSONObject.parseObject(json.toJSONString((JSONObject) resultEntity.getData()),RoomBean.class);
                    // Points the player at the room's video url with an empty title and screen
                    // mode 0.
                    myJzvdStd.setUp(data.getVideo_url1(), "", 0);

                    Glide.with(getApplicationContext())
                            .load(data.getVideo_image())
                            .into( myJzvdStd.thumbImageView);
                    myJzvdStd.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    myJzvdStd.backButton.setVisibility(View.GONE);
                    // Playback starts without waiting for a tap; onPause and onResume then pause
                    // and continue it.
                    myJzvdStd.startVideoAfterPreloading();
                    tv_name.setText(data.getTeacher_name());
                    tv_desc.setText(data.getTeacherDiscription());
                    Glide.with(getApplicationContext())
                            .load(data.getTeacherAvatar())
                            .into(iv_head);
                    // Fragment order must match titleData: chat at index 0, replay at index 1,
                    // matching the two titles added in initView.
                    fragmentList.add(LiveFragment.newInstance("",data.getKefu_group_id()));
                    fragmentList.add(TeacherHuikanListFragment.newInstance(""+data.getTeacher_id()));
                    // Only a flag of exactly 1 adds the stock-pool tab, giving three titles and
                    // three fragments; any other value leaves two.
                    if(data.getIs_have_stock_poll()==1){
                        titleData.add("股票池");
                        fragmentList.add(TeacherstocksFragment.newInstance(""+data.getTeacher_id()));
                    }
                    // The adapter and indicator are built only here, after the fragments exist, so
                    // the tab strip stays empty until the room detail arrives.
                    MyViewPageAdapter adapter = new MyViewPageAdapter(getSupportFragmentManager(),titleData,fragmentList);
                    viewpager.setAdapter(adapter);
                    initMagicIndicator6();
                }
            break;
            case 1:
                if(resultEntity!=null&&resultEntity.getCode()==1){
                      getTeacher();
                }
                // The server message is shown whether or not the code was 1.
                toast(resultEntity.getMsg());
            break;
        }
    }


    @Override
    public void initView() {
        setTitleText("直播间",true);
          myJzvdStd =(JzvdStd) findViewById(R.id.videoplayer);
        tv_ts = (TextView) findViewById(R.id.tv_ts);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_head = (ImageView) findViewById(R.id.iv_head);
          iv_back = (ImageView) findViewById(R.id.iv_back);
          iv_bg = (ImageView) findViewById(R.id.iv_bg);
          magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
          viewpager = (MyViewPager) findViewById(R.id.viewpager);
        iv = findViewById(R.id.iv);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc2 = (TextView) findViewById(R.id.tv_desc2);
          titleData.add("聊天");
          titleData.add("回看");
        // Replaces the list created at field initialisation, so fragments are only ever the ones
        // requestSuccess adds.
        fragmentList = new ArrayList<>();
        ed_input = (TextView) findViewById(R.id.ed_input);
        ed_input.setOnClickListener(this);
        tv_send = (TextView) findViewById(R.id.tv_send);
          ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
          ll_teacher = (LinearLayout) findViewById(R.id.ll_teacher);
          tv_send.setOnClickListener(this);
          iv_back.setOnClickListener(this);
          ll_teacher.setOnClickListener(this);
          tv_ts.setOnClickListener(this);
          viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                
            }

            @Override
            public void onPageSelected(int i) {
                // The input bar is shown for the chat and replay pages; on page 2, the stock pool,
                // it is hidden.
                if(i==0||i==1){
                    ll_bottom.setVisibility(View.VISIBLE);
                }else{
                    ll_bottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                
            }
        });
    }
    /**
     * Builds the tab strip from titleData and binds it to the pager, so it must run after the
     * adapter is set.
     */
    private void initMagicIndicator6() {
        magic_indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows titleData at call time, so two or three tabs appear depending
                // on the stock-pool flag.
                return titleData == null ? 0 : titleData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleData.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_theme));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to the page with the same index,
                        // which relies on titles and fragments staying aligned.
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.bg_theme));
                indicator.setLineHeight(5);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding keeps the indicator line and selected colour in step with pager swipes.
        ViewPagerHelper.bind(magic_indicator,viewpager);
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag is set before setContentView so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live);
        

        // Registered before any events can be posted to this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        
        // Read before initView and getRoom, since getRoom sends this value as room_id.
        id = getIntent().getStringExtra("data");
        initView();

          setToolbarVisibility();
        getRoom();

        // Entry time for the stay report; insert subtracts it from the exit time.
        startTime = TimeUtils2.getNowMills();
      }
    /**
     * Requests room details with type 0 so requestSuccess handles the response in its first
     * branch.
     */
    private void getRoom() {
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("room_id",id);
        requestController.post(paramsMap,Url.getLiveVideoDetail,0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean event) {
        switch (event.getType()) {
            case "refresh":
                break;
        }

        // Removing the sticky event stops EventBus from redelivering it to later registrations.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Jzvd.releaseAllVideos();
        insert();
    }
    /**
     * Milliseconds from TimeUtils2, set in onCreate.
     */
    private long startTime=0;//进入直播间时间
    private long endTime=0;//退出直播间时间
    /**
     * Reports the page name, room id and name when loaded, a fixed liveRoom type and the stay time
     * in seconds.
     */
    private void insert() {
        endTime = TimeUtils2.getNowMills();

        // The cast applies before the division: for example 90,500 ms elapsed gives 90,500 / 1000
        // = 90 seconds, fractions dropped.
        int second = (int) (endTime - startTime)/1000;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page","直播间");
        // If the room never loaded, the report is sent without expandId and expandName.
        if(data!=null){
            jsonObject.put("expandId",data.getRoom_id());
            jsonObject.put("expandName",data.getRoom_name());
        }
        jsonObject.put("expandType","liveRoom");
        jsonObject.put("stayTime",second);
        requestController.insertJson(jsonObject,"stock","https://trend.example/trend/app-user/report/insert",this);
        
    }


    /**
     * Sends the stored user id and token; a missing id is read as whatever SPUtils returns by
     * default and turned into a string.
     */
    private void getTeacher() {
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("uid",SPUtils.getInstance().getInt("userId")+"");
        paramsMap.put("token",SPUtils.getInstance().getString("token"));
        requestController.post(paramsMap,Url.getTeacherDetail,0);
    }

    @Override
    public void onClick(View v) {
        String token = SPUtils.getInstance().getString("token");
        switch (v.getId()){
            case R.id.ed_input:
                // Without a token the user is sent to login and no dialog opens.
                if(StringUtils.isEmpty(token)){
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                showDialogBottom("我也来说两句");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ts:
                toast("感谢您的反馈");
                break;
            case R.id.tv_send:
                if(StringUtils.isEmpty(token)){
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if(StringUtils.isEmpty(ed_input.getText().toString())){
                    toast("请输入内容");
                    return;
                }
                // Page 0 posts with tag "聊天" and page 1 with "图文"; on page 2 nothing is posted,
                // though the input bar is hidden there anyway.
                if(viewpager.getCurrentItem()==0){
                    EventBus.getDefault().postSticky(new EventBusMsgBean("聊天",ed_input.getText().toString()));
                }
                if(viewpager.getCurrentItem()==1){
                    EventBus.getDefault().postSticky(new EventBusMsgBean("图文",ed_input.getText().toString()));
                }
                // The input is cleared whether or not a message was posted.
                ed_input.setText("");
                break;
            case R.id.ll_teacher:
                // room details not loaded yet
                if(data==null){
                    break;
                }
                // Opens the teacher's detail screen, passing the teacher id as a string extra.
                Intent intent = new Intent(this,TeacherVideoDetailsActivity.class);
                intent.putExtra("teacherId",data.getTeacher_id()+"");
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows an input dialog with the given hint; the confirmed text follows the same page-based
     * posting as the send button.
     */
    private void showDialogBottom(String s){
        // The soft keyboard opens automatically; the title is fixed and the two null arguments
        // leave content and default text empty.
        new XPopup.Builder(this).autoOpenSoftInput(true).asInputConfirm("请输入内容", null, null,
                s,
                new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        // Blank text shows a prompt and posts nothing.
                        if(StringUtils.isEmpty(text)){
                            toast("请输入内容");
                            return;
                        }
                        if(viewpager.getCurrentItem()==0){
                            EventBus.getDefault().postSticky(new EventBusMsgBean("聊天",text));
                        }
                        if(viewpager.getCurrentItem()==1){
                            EventBus.getDefault().postSticky(new EventBusMsgBean("图文",text));
                        }
                    }
                })

                .show();

    }
     
    /*  播放视频  */
    @Override
    public void onResume() {
        super.onResume();
        // Continues the player that onPause paused.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the current player when the activity goes to the background.
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // Lets the player handle back first, such as leaving full screen; only when it does not is
        // the activity closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void initParam(Bundle savedInstanceState) {

    }
}
