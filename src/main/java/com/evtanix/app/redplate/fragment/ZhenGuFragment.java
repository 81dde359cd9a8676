/*
 * Screen where a logged-in user picks one of up to three teachers and posts a written question to
 * the selected one. On first view creation it requests the teacher list, and requestSuccess builds
 * one QuestionFragment page per teacher plus a scrollable title strip bound to the pager.
 * Selecting a tab stores that teacher's id in the shared field id, which save() later sends along
 * with the typed text. Each request tags its response with an action code (0 for the list, 1 for
 * posting), and requestSuccess dispatches on that code. A saved token decides whether the content
 * or a login overlay is shown.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.TeacherList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import test.liruimin.utils.Url;
import test.liruimin.utils.adapter.MyViewPageAdapter;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.KeybordS;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.view.MyViewPager;

public class ZhenGuFragment extends BaseFragment implements View.OnClickListener {


    private View view;
    private MyViewPager viewpager;
    private MagicIndicator magic_indicator;

    private ImageView iv_bg;
    private EditText ed_input;
    private TextView tv_save;
    private LinearLayout ll_content;
    private TextView tv_title;

    /**
     * Id of the teacher whose tab is currently selected, written by the title listener's
     * onSelected and sent as teacherId by save(); it stays 0 until a selection occurs.
     */
    int id;
    @Override
    public void requestSuccess(String result, int ACTION) {
        // Both responses share the BaseResult envelope, and a code of 1 is treated as success in
        // each branch.
        BaseResult baseResult=JSONObject.parseObject(result,BaseResult.class);
        switch (ACTION){
            case 0:
                if(baseResult.getCode()==1){
                    teacherLists.clear();
                    // The data field is cast to JSONArray and re-serialized, so it can be parsed
                    // into typed TeacherList objects.
                    List<TeacherList> list=JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(),TeacherList.class);
                    // At most three teachers are shown; for example a response with 5 entries
                    // keeps only indices 0 to 2.
                    if(list.size()>3){
                        list=list.subList(0,3);
                    }
                    teacherLists.addAll(list);
                    if(teacherLists.size()>0){
                        // list and teacherLists hold the same items here, because teacherLists was
                        // cleared and then refilled from list, so indexing either gives the same
                        // teacher.
                        for (int i=0;i<teacherLists.size(); i++) {
                            fragmentList.add(QuestionFragment.newInstance(list.get(i).getAvatar(),list.get(i).getId(),0));
                            titleData.add(teacherLists.get(i).getNickname());
                        }
                        MyViewPageAdapter pageadapter = new MyViewPageAdapter(getChildFragmentManager(), titleData, fragmentList);
                        viewpager.setAdapter(pageadapter);
                        // The indicator is built only after the adapter is set, so that binding it
                        // to the pager sees the pages that now exist.
                        initMagicIndicator6();
                    }
                }

                break;
            case 1:
                // On a successful post the input is cleared and the keyboard closed; the server
                // message is toasted whether or not the post succeeded.
                if (baseResult.getCode()==1){
                    ed_input.setText("");
                    KeybordS.closeKeybord(ed_input,getActivity());
                }
                toast(baseResult.getMsg());
                break;
        }
    }

    private List<TeacherList> teacherLists=new ArrayList<>();
    private ArrayList<Fragment> fragmentList=new ArrayList<>();
    private ArrayList<String> titleData=new ArrayList<>();
    private String url;
    public static ZhenGuFragment newInstance(String s) {
        ZhenGuFragment fragment = new ZhenGuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", s);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field, so when the view is recreated the same hierarchy
        // is returned and the teacher list is not fetched a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_zhengu, container, false);
            initView(view);
            getTeacherList();
        }
        return view;
    }

    /**
     * Asks for page 1 with 20 entries for the stored user id, converted to a string; action 0
     * routes the reply to the list branch of requestSuccess.
     */
    private void getTeacherList() {
        Map<String,String> map=new HashMap<>();
        map.put("curPage","1");
        map.put("pageSize","20");
        map.put("uid",SPUtils.getInstance().getInt("userId")+"");
        requestController.post(map,Url.getTeacherList,0);
    }

    /**
     * An empty token shows the clickable background image in place of the content area. Because
     * this runs from onStart, the layout updates when the user comes back from LoginActivity.
     */
    private void setData() {
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))){
            iv_bg.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        }else {
            iv_bg.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View view) {
        ed_input = view.findViewById(R.id.ed_input);
        ll_content = view.findViewById(R.id.ll_content);
        tv_save = view.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        tv_title = view.findViewById(R.id.tv_toolbar_title);
        tv_title.setText("诊股");

        viewpager = view.findViewById(R.id.viewpager);
        magic_indicator = view.findViewById(R.id.magic_indicator);

        iv_bg = view.findViewById(R.id.iv_bg);
        iv_bg.setOnClickListener(this);
    }

    private void initMagicIndicator6() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, titles keep their own width instead of sharing the strip evenly,
        // so the strip can scroll.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return teacherLists == null ? 0 : teacherLists.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is inflated from a custom layout holding avatar, nickname and
                // description, and it starts with the unselected white background.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                ImageView title_img = (ImageView) commonPagerTitleView.findViewById(R.id.title_img);
                TeacherList model = teacherLists.get(index);
                GlideUtil.setCircleImage(getActivity(), model.getAvatar(), title_img, 0);
                final TextView title_text = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
                title_text.setText(teacherLists.get(index).getNickname());
                title_text.setTextSize(15);

                final TextView title_content = (TextView) commonPagerTitleView.findViewById(R.id.title_content);
                title_content.setText(teacherLists.get(index).getDiscription());

                final LinearLayout ll_bg = commonPagerTitleView.findViewById(R.id.ll_bg);
                ll_bg.setBackground(getResources().getDrawable(R.drawable.shape_white));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selecting a tab, by swipe or by click, is what records the target
                        // teacher for save(). The text colors and background switch to the
                        // highlighted style here, and onDeselected restores them.
                        id=teacherLists.get(index).getId();
                        title_text.setTextColor(getResources().getColor(R.color.white));
                        title_content.setTextColor(getResources().getColor(R.color.white));
                        ll_bg.setBackground(getResources().getDrawable(R.drawable.shape_button_theme));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title_text.setTextColor(getResources().getColor(R.color.text_black));
                        title_content.setTextColor(getResources().getColor(R.color.text_gray2));
                        ll_bg.setBackground(getResources().getDrawable(R.drawable.shape_white));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                // Clicking a title only moves the pager; the bound indicator then reports
                // selection changes back through the listener above.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline follows the width of the title content, not the full tab width.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.bg_theme));
                linePagerIndicator.setLineHeight(3);
                return linePagerIndicator;
            }
        });

        magic_indicator.setNavigator(commonNavigator);
        // Pager scroll and selection events are forwarded to the indicator, so tab highlighting
        // tracks swipes.
        ViewPagerHelper.bind(magic_indicator, viewpager);

        viewpager.setCurrentItem(0);
    }


    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onStart() {
        super.onStart();
        setData();
    }

    /**
     * The token is read at click time, so a login finished elsewhere takes effect at once. Without
     * a token, both views open LoginActivity; with one, only tv_save does something.
     */
    @Override
    public void onClick(View v) {
        String token= SPUtils.getInstance().getString("token");
        switch (v.getId()){
            case R.id.tv_save:
                if (StringUtils.isEmpty(token)){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    save();
                }
                break;
            case R.id.iv_bg:
                if (StringUtils.isEmpty(token)){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Text that is empty or shorter than 10 characters is rejected with a toast and no request is
     * sent; for example 9 characters are rejected and 10 are accepted.
     */
    private void save() {
        String content=ed_input.getText().toString();
        if (StringUtils.isEmpty(content)||content.length()<10){
            toast("最少输入10个字");
            return;
        }
        // The post carries the selected teacher id, the text and the stored token, and uses action
        // 1 so the reply reaches the branch that clears the input.
        Map<String,String> map=new HashMap<>();
        map.put("teacherId", String.valueOf(id));
        map.put("content",content);
        map.put("token",SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.questionAdd,1);
    }
}
