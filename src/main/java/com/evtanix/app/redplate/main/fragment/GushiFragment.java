/*
 * Builds a screen with a rotating banner, a horizontal teacher strip, a live-text teaser row and a
 * pageable list of free course videos, and each of these opens another screen on tap. onCreateView
 * inflates the layout once, wires the views in initView and then fires four POST requests through
 * requestController, each tagged with a request code. Every reply comes back through
 * requestSuccess, which switches on that code to refill the matching list in place and then notify
 * its adapter or banner. Pull-to-refresh and load-more re-request only the course list by moving
 * liveCurPage, and requestSuccess reads that counter to decide whether to clear or append and
 * steps it back when a later page fails.
 */
package com.evtanix.app.redplate.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ClassVideoDetailsActivity;
import com.evtanix.app.redplate.activity.LiveActivity;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.TeacherListActivity2;
import com.evtanix.app.redplate.activity.TeacherVideoDetailsActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.adapter.ClassVideoAdapter;
import com.evtanix.app.redplate.adapter.TeacherAdapter2;
import com.evtanix.app.redplate.main.MineActivity;
import com.evtanix.app.redplate.model.Banner;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.ClassVideo;
import com.evtanix.app.redplate.model.LiveBroadcast;
import com.evtanix.app.redplate.model.LiveList;
import com.evtanix.app.redplate.model.TeacherList;
import com.evtanix.app.redplate.stock.activity.SearchStockActivity;
import com.evtanix.app.redplate.widget.AntiShake;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.UIUtil;

public class GushiFragment extends BaseFragment implements View.OnClickListener{
    private LinearLayout ll_search;
    private TextView tv_toolbar_title,tv_more;
    private ImageView iv_left;
    /**
     * Backs the banner pages; a code-3 reply replaces its contents, and banner clicks index into
     * it by position.
     */
    private List<Banner.Data> banners = new ArrayList<>();
    private MZBannerView banner;
    private View view;
    private RecyclerView recyclerViewTop;
    private RecyclerView recyclerViewBottom;
    private TeacherAdapter2 teacherAdapter;
    private ClassVideoAdapter classVideoAdapter;
    /**
     * Handed to the teacher adapter in initView; a code-0 reply empties and refills this same list
     * and then calls notifyDataSetChanged.
     */
    private List<TeacherList> teacherLists = new ArrayList<>();
    private List<LiveList> liveLists = new ArrayList<>();
    /**
     * Handed to the course adapter; a code-6 reply clears it on page 1 and appends on later pages.
     */
    private List<ClassVideo> videos = new ArrayList<>();
    private List<LiveBroadcast> broadcasts = new ArrayList<>();
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Page number sent with the teacher-list request; nothing in this class changes it from 1.
     */
    private int curPage = 1;
    private LinearLayout ll_live;
    private TextView tv_content,tv_time;
    /**
     * Last live-text item parsed from a code-5 reply; it stays null until such a reply succeeds,
     * and the teaser row ignores taps while it is null.
     */
    private LiveBroadcast liveBroadcast;
    public static GushiFragment newInstance() {
        return new GushiFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating and requesting only while view is null means a fragment whose view is
        // recreated gets the same cached View back without refetching. initView must run before
        // the requests so that the adapters and the swipe layout exist when replies arrive.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_gushi, container, false);
            initView();
            getBannerByMark();
            getTeacherList();
            getLiveBroadcast();
            getCourseFreeList();
        }

        return view;
    }

    /**
     * Page number of the free-course list. onRefresh resets it to 1, onLoadMore increments it
     * before requesting, and a failed later page makes requestSuccess step it back.
     */
    int liveCurPage=1;
    private void getCourseFreeList() {
        Map<String, String> paramsMap = new HashMap<>();
        // Sends an empty pid, liveCurPage as curPage and a fixed page size of 10; the reply is
        // handled under request code 6.
        paramsMap.put("pid", "");
        paramsMap.put("curPage", ""+liveCurPage);
        paramsMap.put("pageSize", "10");
        requestController.post(paramsMap , Url.courseFreeList, 6);
    }

    private void getLiveBroadcast() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Posts an empty parameter map; the reply is handled under request code 5.
        requestController.post(paramsMap, Url.getLiveBroadcast, 5);
    }

    LinearLayoutManager linearLayoutManager;
    private void initView() {
        ll_search = view.findViewById(R.id.ll_search);
        iv_left = view.findViewById(R.id.iv_left);
        ll_search.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        tv_more = view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);

        recyclerViewTop = view.findViewById(R.id.recyclerViewTop);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTop.setLayoutManager(manager);
        // With nested scrolling off, this list does not dispatch nested scroll events to its
        // parents.
        recyclerViewTop.setNestedScrollingEnabled(false);
        recyclerViewTop.addItemDecoration(new RecyclerSpace(16));
        // The adapter receives the teacherLists instance itself, plus the first element of
        // UIUtil.getScreenSize.
        teacherAdapter=new TeacherAdapter2(getActivity(),R.layout.item_teacher2,teacherLists, UIUtil.getScreenSize(getActivity())[0]);
        recyclerViewTop.setAdapter(teacherAdapter);
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that AntiShake.check flags for this view id is logged and dropped, so a
                // rapid double tap opens only one detail screen.
                if(AntiShake.check(view.getId())) {
                    Log.e("test","您点击太快了");
                    return;
                }

                Intent intent = new Intent(getActivity(), TeacherVideoDetailsActivity.class);
                // The teacher id is passed as a String extra, built by concatenating it with an
                // empty string.
                intent.putExtra("teacherId",""+teacherLists.get(position).getId());
                startActivity(intent);
            }
        });

        recyclerViewBottom = view.findViewById(R.id.recyclerView);
        recyclerViewBottom.setNestedScrollingEnabled(false);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        recyclerViewBottom.setLayoutManager(linearLayoutManager);
        recyclerViewBottom.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        classVideoAdapter=new ClassVideoAdapter(getActivity(),R.layout.item_class_video,videos);
        recyclerViewBottom.setAdapter(classVideoAdapter);

        classVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(AntiShake.check(view.getId())) {
                    Log.e("test","您点击太快了");
                    return;
                }

                Intent intent = new Intent(getActivity(), ClassVideoDetailsActivity.class);
                // The whole ClassVideo at the tapped position is passed under "data" as a
                // Serializable extra.
                intent.putExtra("data", (Serializable) videos.get(position));
                startActivity(intent);
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setDragRate(0.7f);
        swipeRefreshLayout.setEnableLoadMore(true);
        swipeRefreshLayout.setEnableRefresh(true);
        swipeRefreshLayout.setDisableContentWhenRefresh(false);// 是否在刷新的时候禁止列表操作
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request; if the reply fails, requestSuccess steps
                // liveCurPage back so that the next load-more asks for the same page again.
                liveCurPage++;
                getCourseFreeList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes requestSuccess clear videos before appending. Only
                // the course list reloads here; the banner, teachers and teaser are not
                // re-requested.
                liveCurPage = 1;
                getCourseFreeList();
            }
        });

        banner =  view.findViewById(R.id.banner);
        banner.setDelayedTime(5000);
        banner.setIndicatorPadding(0,0,0,10);
        banner.setIndicatorRes(R.drawable.banner_dot_unselected, R.drawable.banner_dot_selected);
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                if(AntiShake.check(view.getId())) {
                    Log.e("test","您点击太快了");
                    return;
                }

                Intent intent = new Intent(getActivity(), LiveActivity.class);
                // Only the tapped banner's title reaches LiveActivity, under "data".
                intent.putExtra("data", banners.get(position).getTitle());
                startActivity(intent);
            }
        });

        ll_live = view.findViewById(R.id.ll_live);
        tv_content = view.findViewById(R.id.tv_content);
        tv_time = view.findViewById(R.id.tv_time);

        ll_live.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Passes 800 as the interval to AntiShake.check, unlike the item listeners, which use the
        // one-argument form. A flagged repeat tap is dropped for every button handled below.
        if(AntiShake.check(800,view.getId())) {
            Log.e("test","您点击太快了");
            return;
        }

        switch (view.getId()){
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchStockActivity.class));
                break;
            case R.id.iv_left:
                startActivity(new Intent(getActivity(), MineActivity.class));
                break;
            case R.id.tv_more:
                startActivity(new Intent(getActivity(), TeacherListActivity2.class));
                break;
            case R.id.ll_live:
                // Opens a fixed web page with a fixed title, but only once a code-5 reply has set
                // liveBroadcast; none of its fields are passed along.
                if(liveBroadcast != null){
                    Intent intent=new Intent(getActivity(), WebView2Activity.class);
                    intent.putExtra("url","https://c.stocks-app.example/tougu/app/jiepan/index.html#/live");
                    intent.putExtra("title","图文直播");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void requestSuccess(String response, int requestCode) {
        super.requestSuccess(response, requestCode);
        // Both spinners are stopped on every reply, whatever its request code, so a banner or
        // teacher reply also ends a pending refresh or load-more.
        swipeRefreshLayout.finishRefresh();//传入false表示刷新失败
        swipeRefreshLayout.finishLoadMore();

        BaseResult baseResult= JSONObject.parseObject(response,BaseResult.class);
        // A 401 code clears all stored preferences and opens the login screen, but the switch
        // below still runs for that same reply.
        if(baseResult.getCode() == 401){
            SPUtils.getInstance().clear();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

        switch (requestCode){
            case 3:
                if (baseResult.getCode() == 1) {
                    banners.clear();

                    // The banner payload is read as a JSON object and mapped to Banner.Root, whose
                    // data list is copied into banners. setPages then rebuilds the pages from that
                    // list, with a new holder from the creator for each page.
                    Banner.Root root = JSONArray.parseObject(((JSONObject) baseResult.getData()).toJSONString(), Banner.Root.class);
                    banners.addAll(root.getData());
                    //设置图片集合
                    banner.setPages(banners, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });

                    // Dots are shown only for two or more banners; with zero or one banner they
                    // stay hidden.
                    banner.setIndicatorVisible(banners.size() <= 1 ? false : true);
                }
                break;
            case 0:
                if (baseResult.getCode() == 1) {
                    teacherLists.clear();
                    // Expects data to be a JSON array, which is mapped to TeacherList items that
                    // replace the whole strip.
                    List<TeacherList> list = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), TeacherList.class);
                    teacherLists.addAll(list);
                    teacherAdapter.notifyDataSetChanged();
                }

                break;
            case 5:
                if (baseResult.getCode() == 1) {
                    broadcasts.clear();
                    // Here data is a single JSON object mapped to one LiveBroadcast; setLive
                    // copies its time and content into the teaser before the row is shown.
                    liveBroadcast = JSONArray.parseObject(((JSONObject) baseResult.getData()).toJSONString(), LiveBroadcast.class);

                    setLive();
                    ll_live.setVisibility(View.VISIBLE);
                }else{
                    // A reply with any code other than 1 hides the teaser row, but a liveBroadcast
                    // parsed earlier is kept, so tapping still works if the row is shown again.
                    ll_live.setVisibility(View.GONE);
                }

                break;
            case 6:
                // Page 1 clears videos before the success check, so a refresh whose reply fails
                // leaves the list empty.
                if (liveCurPage==1){
                    videos.clear();
                }

                if(baseResult.getCode() == 1 && baseResult.getData() != null) {
                    List<ClassVideo> list = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), ClassVideo.class);
                    videos.addAll(list);
                } else if (liveCurPage > 1) {
                    liveCurPage--;
                }

                // The adapter is notified on every branch so that a cleared or appended list is
                // redrawn.
                classVideoAdapter.notifyDataSetChanged();
                break;
            case 2:
                // Uses the same liveCurPage counter as the course list: page 1 clears liveLists,
                // and each successful reply is reversed before it is appended.
                if (liveCurPage==1){
                    liveLists.clear();
                }

                if(baseResult.getCode() == 1) {
                    List<LiveList> list = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), LiveList.class);
                    Collections.reverse(list);
                    liveLists.addAll(list);
                }

                break;
        }
    }

    private void setLive() {
        // Leaves both text views unchanged while no broadcast has been parsed.
        if(liveBroadcast != null){
            tv_time.setText(liveBroadcast.getCreatetime());
            tv_content.setText(liveBroadcast.getContent());
        }
    }

    private void getBannerByMark() {
        Map<String, String> paramsMap = new HashMap<>();
        // Requests the banner set for the "gushi" mark; the reply is handled under code 3.
        paramsMap.put("mark", "gushi");
        requestController.post(paramsMap, Url.getGushiBanner, 3);
    }

    private void getTeacherList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("curPage", String.valueOf(curPage));
        paramsMap.put("pageSize","20");
        // uid is the stored "userId" int written as a String; the reply is handled under code 0.
        paramsMap.put("uid",""+SPUtils.getInstance().getInt("userId"));
        requestController.post(paramsMap, Url.getTeacherList, 0);
    }

    private void getLiveRecordList() {
        Map<String, String> paramsMap = new HashMap<>();
        // Shares the liveCurPage counter with the course list; the reply is handled under code 2.
        paramsMap.put("curPage", String.valueOf(liveCurPage));
        paramsMap.put("pageSize","10");
        requestController.post(paramsMap, Url.getLiveRecordList, 2);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        banners.size();
    }

    //  数据是使用Holder 模式
    public static class BannerViewHolder implements MZViewHolder<Banner.Data> {
        /**
         * Found once in createView and then used by onBind to fill this holder's page.
         */
        private ImageView iv;
        private ImageView iv_is_live;
        @Override
        public View createView(Context context) {
            // Inflating with a null parent means no parent supplies the root's layout parameters.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item1, null);
            iv = view.findViewById(R.id.banner_image);
            iv_is_live = view.findViewById(R.id.iv_is_live);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Banner.Data data) {
            String url = data.getImage();
            GlideUtil.setRoundImage2(context, url, iv,10,0);
            // Only an is_live value of exactly 0 hides the badge; any other value shows it.
            if(data.getIs_live() == 0){//不是直播时，隐藏
                iv_is_live.setVisibility(View.GONE);
            }else{
                iv_is_live.setVisibility(View.VISIBLE);
            }
        }
    }
}
