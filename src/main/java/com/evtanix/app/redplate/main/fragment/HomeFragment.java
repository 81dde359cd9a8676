/*
 * Builds the home screen: it inflates one cached layout, wires the lists, banners and shortcuts to
 * click handlers, and fills them from a batch of HTTP requests fired once in onCreateView. Each
 * request carries an integer order ID, and requestSuccess switches on that ID to parse the shared
 * BaseResult envelope into the lists the adapters were built over, then asks the adapters to
 * rebind. A second path runs through QuoteDataEng: startRequest schedules a runnable that
 * subscribes to minute and ranking quotes, and dispatch receives the replies, moves to the UI
 * thread and feeds the index chart, price texts and the two sector grids. The role list fetched
 * from the server is turned into boolean flags in SPUtils, and several click handlers read those
 * flags to choose between a feature screen and a product web page. EventBus carries messages both
 * into and out of this fragment.
 */
package com.evtanix.app.redplate.main.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.stockChart.MinChart;
import com.github.mikephil.charting.stockChart.dataManage.TimeDataManage;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ArticleDetailsActivity;
import com.evtanix.app.redplate.activity.ArticleListActivity2;
import com.evtanix.app.redplate.activity.CalendarActivity;
import com.evtanix.app.redplate.activity.CalendarActivity2;
import com.evtanix.app.redplate.activity.HangYeFKActivity;
import com.evtanix.app.redplate.activity.HeyingNewsActivity;
import com.evtanix.app.redplate.activity.JiJinActivity;
import com.evtanix.app.redplate.activity.LiveActivity;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.LongTouActivity;
import com.evtanix.app.redplate.activity.LongTouSJActivity;
import com.evtanix.app.redplate.activity.MessageListActivity;
import com.evtanix.app.redplate.activity.MoneyActivity;
import com.evtanix.app.redplate.activity.OnlineServiceActivity;
import com.evtanix.app.redplate.activity.TeacherListActivity;
import com.evtanix.app.redplate.activity.TeacherLiveActivity;
import com.evtanix.app.redplate.activity.ThemeListActivity;
import com.evtanix.app.redplate.activity.TouguActivity;
import com.evtanix.app.redplate.activity.VideoListActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.activity.YanBaoActivity;
import com.evtanix.app.redplate.activity.ZhenGuActivity;
import com.evtanix.app.redplate.adapter.GoodStockAdapter;
import com.evtanix.app.redplate.adapter.HomeLiveAdapter;
import com.evtanix.app.redplate.adapter.NewsAdapter;
import com.evtanix.app.redplate.adapter.RankingAdapter;
import com.evtanix.app.redplate.bean.GoodStockList;
import com.evtanix.app.redplate.bean.NewMessage;
import com.evtanix.app.redplate.bean.RoleListBean;
import com.evtanix.app.redplate.main.FourActivity;
import com.evtanix.app.redplate.main.MineActivity;
import com.evtanix.app.redplate.model.ArticleList;
import com.evtanix.app.redplate.model.ArticleType;
import com.evtanix.app.redplate.model.Banner;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.LiveBroadcast;
import com.evtanix.app.redplate.model.SequenceChangeDetails;
import com.evtanix.app.redplate.model.SequenceChangeSurveys;
import com.evtanix.app.redplate.model.ShiChang;
import com.evtanix.app.redplate.model.VersionCodeBean;
import com.evtanix.app.redplate.model.YiDong;
import com.evtanix.app.redplate.stock.activity.GoodStockDetailsActivity;
import com.evtanix.app.redplate.stock.activity.GoodStockTeacherActivity;
import com.evtanix.app.redplate.stock.activity.ModuleListActivity;
import com.evtanix.app.redplate.stock.activity.SearchStockActivity;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.activity.StocksListActivity;
import com.evtanix.app.redplate.stock.adapter.PlateAdapter2;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.AppOper;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.stock.view.BaseControl;
import com.evtanix.app.redplate.widget.AntiShake;
import com.evtanix.app.redplate.widget.IndicatorView;
import com.jaygoo.widget.RangeSeekBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import dataStructure.DetailedData;
import dataStructure.MinZipData;
import dataStructure.OptionPriceData;
import dataStructure.PriceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.Constants;
import test.liruimin.utils.MyApplication;
import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.bean.BangListBean;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.AppUtils;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.utils.TimeUtils;
import test.liruimin.utils.utils.TimeUtils2;

import util.MathTools;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, QuoteDataInterface, AppOper {

    /**
     * Root view inflated once; onCreateView returns this same instance on later calls, so views,
     * listeners and the first batch of requests are set up only while it is still null.
     */
    private View view;
    LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerViewBottom;
    private NewsAdapter newsAdapter;
    /**
     * Items for the horizontal live strip, filled by the order 22 response and read by the live
     * item click handler by adapter position.
     */
    private List<Banner.Data> lives = new ArrayList<>();
    private RecyclerView recyclerViewLive;
    private HomeLiveAdapter homeLiveAdapter;
    private XBanner banner;
    private PageMenuLayout mPageMenuLayout;
    IndicatorView entranceIndicatorView;
    private RecyclerView recyclerViewHot;
    private RankingAdapter adapter;
    /**
     * Shortcut menu entries from the order 0 response; init() builds the page menu from this list
     * and each menu click reads the entry at its bound position.
     */
    private List<ArticleType> top = new ArrayList<>();
    /**
     * Ranking articles from the order 7 response, at most four entries, read by position in the
     * ranking click handler.
     */
    private List<ArticleList> news = new ArrayList<>();
    private List<Banner.Data> banners = new ArrayList<>();
    private LiveBroadcast liveBroadcast;
    private TextView tv_content, tv_time;
    private TextView tv_update_time;
    private List<LiveBroadcast> broadcasts = new ArrayList<>();
    private List<ArticleList> heyingNews = new ArrayList<>();
    /**
     * Holds at most one product: the order 155 handler keeps only the first result, although the
     * request asks for 20.
     */
    private List<GoodStockList.Result> listWcsq = new ArrayList<>();
    /**
     * Industry and concept rows rebuilt on each quote reply with order ID 4000/4500 or 6000 in
     * dispatch; parseData caps each at six rows.
     */
    private List<BangListBean> listHy = new ArrayList<>();
    private List<BangListBean> listGn = new ArrayList<>();
    private RecyclerView recyclerViewHy, recyclerViewGn;
    private TextView tv_more_live, tv_more_news, tv_more_wcsq, tv_more_hy, tv_more_gn;
    private RecyclerView recyclerViewWcsq;
    private GoodStockAdapter adapterWcsq;
    private PlateAdapter2 adapterHy, adapterGn;
    private TextView tv_top, tv_down;
    private RangeSeekBar seek_bar;
    private LinearLayout ll_search, ll_dpyd, ll_live;
    private TextView tv_1, tv_2, tv_3;
    private RelativeLayout rl_char;
    private ImageView iv_left;
    private RelativeLayout rl_message;
    /**
     * Detail rows from the order 111 response; cleared at the start of that case and refilled when
     * the reply holds details.
     */
    List<SequenceChangeDetails> list = new ArrayList<>();
    /**
     * Survey rows from the order 111 response, cleared and refilled in that case before the same
     * data is also copied into StaticData as maps.
     */
    List<SequenceChangeSurveys> ss = new ArrayList<>();
    /**
     * Messages from the stock pool request in getMessage; set() compares their trading codes
     * against saved IDs to count the unread badge.
     */
    private List<NewMessage.Data> messages = new ArrayList<>();
    private TextView tv_num;
    /**
     * Set by showUpdateDialog from the version response and read by the update button's click
     * listener.
     */
    String downloadLink = "";
    /**
     * Becomes true only when the version response marks the update as mandatory; the update
     * dialog's dismiss listener then finishes the activity.
     */
    boolean mustUpdate = false;
    private RelativeLayout rl_zz;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Single entry point for the requestController responses; the orderID passed to each post/get
     * call selects the case. Every response is parsed as BaseResult first, including orders 11 and
     * 155 whose bodies are read again with their own bean classes, and IDs with no case are
     * ignored after that parse.
     */
    @Override
    public void requestSuccess(String result, int orderID) {
        super.requestSuccess(result, orderID);
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        switch (orderID) {
            // The menu list is emptied before the code check, but init() only runs on code 1, so a
            // failed response leaves the page menu holding whatever it was last given.
            case 0://菜单
                top.clear();
                if (baseResult.getCode() == 1) {
                    List<ArticleType> list = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), ArticleType.class);
                    top.addAll(list);
                    init();
                }
                break;
            // Top carousel: data arrives as a JSON object whose inner list is Banner.Root data;
            // the XBanner gets the list and a loader that draws each Banner.Data image with Glide.
            case 2://顶部banner
                if (baseResult.getCode() == 1) {
                    banners.clear();
                    Banner.Root data = JSONArray.parseObject(((JSONObject) baseResult.getData()).toJSONString(), Banner.Root.class);
                    banners.addAll(data.getData());
                    banner.setBannerData(banners);
                    banner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            Banner.Data o = (Banner.Data) model;
                            GlideUtil.setImage(getActivity(), o.getImage(), (ImageView) view,0);
                        }
                    });
                    // With a single banner hand looping is switched off and autoplay is not
                    // started; with two or more both are on. onPause stops autoplay, and this case
                    // is where it is started again.
                    if (banners.size() == 1) {
                        banner.setHandLoop(false);
                    } else {
                        banner.setHandLoop(true);
                        banner.startAutoPlay();
                    }
                    banner.setVisibility(View.VISIBLE);
                }
                break;
            // Order 3 only shows the server message as a toast, whatever the code.
            case 3:
                int code = baseResult.getCode();
                toast(baseResult.getMsg());
                break;
            // Live section: on code 1 the broadcast is parsed, shown through setLive and the
            // section is made visible; any other code hides the section, and the click handlers
            // then see the last parsed liveBroadcast, or null if none arrived.
            case 5://直播
                if (baseResult.getCode() == 1) {
                    broadcasts.clear();
                    liveBroadcast = JSONArray.parseObject(((JSONObject) baseResult.getData()).toJSONString(), LiveBroadcast.class);
                    setLive();
                    ll_live.setVisibility(View.VISIBLE);
                } else {
                    ll_live.setVisibility(View.GONE);
                }
                break;
            // The ranking list is cleared before the code check and the adapter is notified either
            // way, so a failed response leaves the list empty rather than stale.
            case 7:
                news.clear();
                if (baseResult.getCode() == 1) {
                    List<ArticleList> list = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), ArticleList.class);
                    // Lists longer than 4 are cut to 4, the pageSize the request asks for.
                    if (list.size() > 4) {
                        list = list.subList(0, 4);
                    }
                    news.addAll(list);
                    // The update label is relative to the first article's create time, passed
                    // through TimeUtils2, and is left untouched when the list is empty.
                    if (news.size() > 0) {
                        tv_update_time.setText(TimeUtils2.getFriendlyTimeSpanByNow(list.get(0).getCreatetime()) + "更新");
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // Version check: the server version number is compared with the installed long version
            // code, and only a strictly greater value opens the update dialog; equal or lower
            // values do nothing.
            case 10://版本
                if (baseResult.getCode() == 1) {
                    VersionCodeBean data = JSONArray.parseObject(((JSONObject) baseResult.getData()).toJSONString(), VersionCodeBean.class);
                    if (data.getVersion() > AppUtils.longVersionCode(getActivity())) {
                        showUpdateDialog(data);
                    }
                }
                break;
            // Role list: this body is re-parsed as RoleListBean and success here is code 200, not
            // the code 1 used by the other cases. Nothing is written when the code differs or data
            // is null, so the flags from an earlier response stay in SPUtils.
            case 11://获取角色列表
                Log.e("test=", "" + result);
                RoleListBean roleListBean = JSONArray.parseObject(result, RoleListBean.class);
                if (roleListBean.getCode() == 200) {
                    if (roleListBean.getData() != null) {
                        // Collects each distinct role name; duplicates in the response collapse in
                        // the set, which is saved under the key "set".
                        Set<String> hashSet = new HashSet<String>();
                        List<RoleListBean.Data> list = roleListBean.getData();
                        SPUtils spUtils = SPUtils.getInstance();
                        boolean xiaoXinFeng = false;
                        boolean zhongChanPin = false;
                        boolean daChanPin = false;
                        boolean vip_fish = false;
                        boolean guPianChi = false;
                        // Each flag is set when any role name contains the matching substring, so
                        // one role may raise several flags; an empty list leaves all five false,
                        // and they are still written below.
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                hashSet.add(list.get(i).getRoleName());
                                String roleName = list.get(i).getRoleName();
                                if (roleName.contains("小信封")) xiaoXinFeng = true;
                                if (roleName.contains("中产品机构操盘")) zhongChanPin = true;
                                if (roleName.contains("大产品私人定制")) daChanPin = true;
                                if (roleName.contains("主升浪")) vip_fish = true;
                                if (roleName.contains("趋势丰盈")) guPianChi = true;
                            }

                        }
                        spUtils.put("set", hashSet);
                        // Either of these two flags unlocks the four grouped keys; both branches
                        // write all keys so a lost role is reflected on the next response.
                        if (xiaoXinFeng || guPianChi) {
                            spUtils.put("wind", true);
                            spUtils.put("tree", true);
                            spUtils.put("fire", true);
                            spUtils.put("mountain", true);
                            spUtils.put("longtouchanpin", true);
                        } else {
                            spUtils.put("wind", false);
                            spUtils.put("tree", false);
                            spUtils.put("fire", false);
                            spUtils.put("mountain", false);
                            // This key is written as true in both branches, so the role list never
                            // turns it off.
                            spUtils.put("longtouchanpin", true);
                        }
                        spUtils.put("xiaoXinFeng", xiaoXinFeng);//小信封
                        spUtils.put("zhongChanPin", zhongChanPin);//中产品机构操盘
                        spUtils.put("daChanPin", daChanPin);//大产品私人定制
                        spUtils.put("vip_fish", vip_fish);//主升浪
                        spUtils.put("guPianChi", guPianChi);//趋势丰盈
                    }
                }
                break;
            // Order 12 adds the articles to heyingNews and asks the news adapter, built over that
            // list in initView, to rebind; nothing is cleared first, and getHeyingNews is only
            // called from the first onCreateView.
            case 12:
                if (baseResult.getCode() == 1) {
                    List<ArticleList> list = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), ArticleList.class);
                    heyingNews.addAll(list);
                    newsAdapter.notifyDataSetChanged();
                }
                break;
            // Second banner set (mark index_gushi) feeds the live strip; the list is cleared first
            // and the adapter notified even on failure, leaving the strip empty.
            case 22:
                lives.clear();
                if (baseResult.getCode() == 1) {
                    Banner.Root data = JSONArray.parseObject(((JSONObject) baseResult.getData()).toJSONString(), Banner.Root.class);
                    lives.addAll(data.getData());
                }
                homeLiveAdapter.notifyDataSetChanged();
                break;
            // Sequence change data: the details list is cleared before the code check; success
            // here is code 200, and a null data field returns from the whole method.
            case 111:
                if (list != null) list.clear();
                if (baseResult.getCode() == 200) {
                    if (baseResult.getData() == null) return;
                    YiDong yiDong = JSONObject.parseObject(((JSONObject) baseResult.getData()).toJSONString(), YiDong.class);
                    ss.clear();
                    if (yiDong.getSequenceChangeSurveys() != null)
                        ss.addAll(yiDong.getSequenceChangeSurveys());
                    if (yiDong.getSequenceChangeDetails() != null)
                        list.addAll(yiDong.getSequenceChangeDetails());
                    // StaticData.sequenceChangeSurveys is a static list read by the chart library;
                    // it is rebuilt as one map per survey so MinChart can place the markers, then
                    // the chart is invalidated and told its data changed.
                    if (yiDong.getSequenceChangeSurveys() != null) {
                        StaticData.sequenceChangeSurveys.clear();
                        for (int i = 0; i < yiDong.getSequenceChangeSurveys().size(); i++) {
                            SequenceChangeSurveys s = yiDong.getSequenceChangeSurveys().get(i);
                            Map map = new HashMap<>();
                            map.put("code", s.getCode());
                            map.put("codeName", s.getCodeName());
                            map.put("changeTime", s.getChangeTime());
                            // The marker position is stored as a string built from getPosition;
                            // see that method for how the change time is mapped.
                            map.put("position", "" + getPosition(s.getChangeTime()));
                            map.put("dzf", s.getDzf());
                            map.put("capitalFlow", s.getCapitalFlow());
                            StaticData.sequenceChangeSurveys.add(map);
                        }
                        chart.invalidate();
                        chart.notifyChartData();
                    }
                }
                break;
            // Good-stock list: parsed as GoodStockList and accepted only when its string code
            // equals "0000"; the list is cleared and, if results exist, only the first is kept
            // before the adapter rebinds.
            case 155:
                GoodStockList list = JSONObject.parseObject(result, GoodStockList.class);
                if (list.getCode().equals("0000")) {
                    listWcsq.clear();
                    if (list.getResult() != null && list.getResult().size() > 0) {
                        listWcsq.add(list.getResult().get(0));
                    }
                    adapterWcsq.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Copies create time and content of the last parsed broadcast into the live section; does
     * nothing while liveBroadcast is null.
     */
    private void setLive() {
        if (liveBroadcast != null) {
            tv_time.setText(liveBroadcast.getCreatetime());
            tv_content.setText(liveBroadcast.getContent());
        }
    }

    /**
     * Turns a change time into an x position for the chart: the difference from "9:30" computed by
     * TimeUtils is kept as is up to 120 and reduced by 90 above that. Example: a difference of 100
     * returns 100, 120 returns 120, and 210 returns 120.
     */
    private long getPosition(String time) {
        long p = TimeUtils.differenceTime("9:30", time);
        if (p > 120l) {
            return p - 90;
        }
        return p;
    }

    /**
     * Fills the rise/fall labels and the seek bar: the bar range runs from 0 to up + down and its
     * progress is the up count, so the filled share equals up / (up + down). Example: up "1200",
     * down "800" gives range 0–2000 at 1200. Empty strings count as 0; the bar is disabled so it
     * only displays.
     */
    private void setShiChang(ShiChang shiChang) {
        tv_top.setText("上涨" + shiChang.getUp() + "家");
        tv_down.setText("下跌" + shiChang.getDown() + "家");
        float up = 0;
        float down = 0;
        if (!StringUtils.isEmpty(shiChang.getUp())) up = Float.valueOf(shiChang.getUp());
        if (!StringUtils.isEmpty(shiChang.getDown())) down = Float.valueOf(shiChang.getDown());
        seek_bar.setRange(0, (up + down));
        seek_bar.setProgress(up);
        seek_bar.setEnabled(false);
    }

    /**
     * Requests the role list with order ID 11; the response fills the permission flags used by the
     * click handlers.
     */
    private void getUserRoleList() {
        HashMap<String, String> map = new HashMap<>();
        requestController.get2(map, "https://api.example/trend/hxtg-user/user/userRoleList", 11);
    }

    /**
     * Runs on the main thread for EventBusMsgBean events, including sticky ones, since this
     * fragment registers in onCreateView. ID 120 carries rise and fall counts and updates the seek
     * bar the same way setShiChang does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean eventBusMsgBean) {
        if (eventBusMsgBean.getId() == 120) {
            tv_top.setText("上涨" + eventBusMsgBean.getOne() + "家");
            tv_down.setText("下跌" + eventBusMsgBean.getTwo() + "家");
            float up = 0;
            float down = 0;
            if (!StringUtils.isEmpty(eventBusMsgBean.getOne()))
                up = Float.valueOf(eventBusMsgBean.getOne());
            if (!StringUtils.isEmpty(eventBusMsgBean.getTwo()))
                down = Float.valueOf(eventBusMsgBean.getTwo());
            seek_bar.setRange(0, (up + down));
            seek_bar.setProgress(up);
            seek_bar.setEnabled(false);
        }
        // ID 121 re-schedules the quote subscription through the 200 ms delayed runnable and
        // re-fetches the sequence change data.
        if (eventBusMsgBean.getId() == 121) {
            restart();
            getData();
        }
        // Every handled event, whatever its ID, is removed from the sticky store so it is not
        // delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(eventBusMsgBean);
    }

    /**
     * Converts a ranking reply into at most six BangListBean rows in the given list. Prices are
     * scaled longs, so each one is formatted with the stock's m_bDecimal; a null reply adds
     * nothing.
     */
    private void parseData(OptionPriceData data, List<BangListBean> list, int orderID) {
        if (data == null) return;
        // The bound is the smaller of the array length and 6. Example: 10 entries give 6 rows, 3
        // entries give 3 rows.
        for (int i = 0; i < ((data.m_Price.length < 6) ? data.m_Price.length : 6); i++) {
            // The first null entry ends the loop, so rows after it are dropped even if later
            // entries are filled.
            if (data.m_Price[i] == null) return;
            BangListBean bean = new BangListBean();
            bean.setOrderID(orderID);
            bean.setName(data.m_Price[i].m_codeInfo.m_sName);
            bean.setCode(data.m_Price[i].m_codeInfo.m_sCode);

            bean.setXianjia(MathTools.longToString(data.m_Price[i].m_nCur, (data.m_Price[i].m_codeInfo.m_bDecimal)));
            bean.setZhangfu(MathTools.getPercentage(data.m_Price[i].m_nDifferRange, (data.m_Price[i].m_codeInfo.m_bDecimal)));
            bean.setZhangdie(MathTools.longToString(data.m_Price[i].m_nDifference, (data.m_Price[i].m_codeInfo.m_bDecimal)));

            bean.setCurrentBlockID(data.m_Price[i].m_lBlackIndexBoardid);
            // Volume ratio and the swap percentage are only set for order IDs 8000 and 7000; other
            // IDs leave those fields at their defaults.
            if (orderID == 8000)
                bean.setLiangbi(MathTools.longToString(data.m_Price[i].m_nVolRate, (data.m_Price[i].m_codeInfo.m_bDecimal)));
            if (orderID == 7000)
                bean.setWeibi(MathTools.getSimplePercentage(data.m_Price[i].m_nSwap, (data.m_Price[i].m_codeInfo.m_bDecimal)));
            list.add(bean);
        }
    }

    /**
     * Unregisters from EventBus, pairing the register call made when the view was first created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the screen once: EventBus registration, the TimeDataManage used by the chart, views,
     * chart and then every first-load request, followed by the privacy dialog. Views must exist
     * before the requests go out because the responses write straight into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            EventBus.getDefault().register(this);
            view = inflater.inflate(R.layout.fragment_home, container, false);
            // Must be created before any MinZipData reply reaches dispatch, which parses into it.
            kTimeData = new TimeDataManage(getActivity());
            initView(view);
            initChart();
            // Each call below posts one request whose order ID is handled in requestSuccess,
            // except getMessage, which uses its own callback; the responses can arrive in any
            // order.
            getUserRoleList();
            getArticleList();
            getBannerByMark();
            getBannerByMark2();
            getTypeList();
            getVersion();
            getHeyingNews();
            getLiveBroadcast();
            getListWcsq();

            getMessage();
            getData();
            // The privacy dialog is shown on top of the screen until accepted once; see
            // showDialog.
            showDialog();
        }
        return view;
    }

    /**
     * Subscribes to the ranking feeds; the order IDs passed (2000 to 6000 and 1011, 1010, 1016)
     * come back through dispatch, where 4000/4500 and 6000 fill the two grids. The sort fields set
     * at declaration choose the order.
     */
    private void getDataStock() {                                             //订阅行情
        QuoteDataEng.getInstance().addAllOrder(1101L, 0, (short) 25, sortIndex, sortForword,
                new short[]{0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, 1015},
                this, (short) 2000, (short) 3000, (short) 4000, (short) 5000, (short) 6000,
                (short) 1011, (short) 1010, (short) 1016);
    }

    /**
     * Posts a JSON body asking for up to 20 products with order ID 155; only the first returned
     * product is kept.
     */
    private void getListWcsq() {
        Map<String, Object> map = new HashMap<>();
        map.put("disable", 0);
        map.put("count", 20);
        map.put("product_type", 2);
        String json = GsonUtil.GsonString(map);
        requestController.postJson(json, Url.list, 155);
    }

    /**
     * Restarting means re-scheduling the quote runnable; see startRequest for how repeated calls
     * collapse.
     */
    private void restart() {
        startRequest();
    }

    /**
     * Each time the fragment becomes visible the unread badge is recounted from saved IDs and the
     * quote subscription is scheduled again.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e("test", "onVisible");
        set();
        restart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Minute chart for the index; assigned in initChart and fed by dispatch with each MinZipData
     * reply.
     */
    MinChart chart;

    /**
     * Looks up the chart in the cached root view, so it must run after inflation, and initialises
     * it without a sub chart.
     */
    private void initChart() {
        chart = (MinChart) view.findViewById(R.id.chart);

        //初始化图表
        boolean isHaveSubChart = false;//是否需要子视图
        chart.initChart(isHaveSubChart);
    }

    /**
     * Requests the first page of up to 20 articles for the pid literal, with order ID 12; results
     * are appended to heyingNews.
     */
    private void getHeyingNews() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", "1");
        map.put("pageSize", "" + 20);
        map.put("order", "id");
        map.put("type", "0");
        map.put("sortType", "0");
        map.put("pid", "龙头掘金");
        requestController.post(map, Url.getArticleList, 12);
    }

    /**
     * Asks for the version record with type "1", answered as order 10.
     */
    private void getVersion() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        requestController.post(map, Url.getVersion, 10);
    }

    /**
     * Requests the menu entries for the given version key, answered as order 0, which rebuilds the
     * page menu.
     */
    private void getTypeList() {
        Map<String, String> map = new HashMap<>();
        map.put("version", "wap_home_cate_v3");
        requestController.post(map, Url.getIndexMenu2, 0);
    }

    /**
     * No parameters; answered as order 5, which shows or hides the live section.
     */
    private void getLiveBroadcast() {
        HashMap<String, String> map = new HashMap<>();
        requestController.post(map, Url.getLiveBroadcast, 5);
    }

    /**
     * Posts with order ID 6; requestSuccess has no case for 6, so the response is only parsed as
     * BaseResult.
     */
    private void getSystemNotify() {
        HashMap<String, String> map = new HashMap<>();
        requestController.post(map, Url.getSystemNotify, 6);
    }

    /**
     * The mark parameter picks the banner set; this one fills the top carousel via order 2.
     */
    private void getBannerByMark() {
        Map<String, String> map = new HashMap<>();
        map.put("mark", "home_index2");//轮播图标识
        requestController.post(map, Url.getBannerByMark, 2);
    }

    /**
     * Same endpoint as getBannerByMark with a different mark, answered as order 22 for the live
     * strip.
     */
    private void getBannerByMark2() {
        Map<String, String> map = new HashMap<>();
        map.put("mark", "index_gushi");//轮播图标识
        requestController.post(map, Url.getBannerByMark, 22);
    }

    /**
     * Asks for a page of 4 articles, matching the cut in the order 7 handler.
     */
    private void getArticleList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", "1");
        map.put("pageSize", "" + 4);
        map.put("pid", "0");
        map.put("order", "id");
        map.put("type", "1");
        requestController.post(map, Url.getArticleList, 7);
    }

    /**
     * Routes clicks of the views registered in initView by view ID.
     */
    @Override
    public void onClick(View v) {
        // A true result from AntiShake.check for this view ID with the 1000L argument turns the
        // click into a no-op, so rapid double taps do not open a screen twice.
        if (AntiShake.check(1000L, Integer.valueOf(v.getId()))) {
            Log.e("test", "您点击太快了");
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left:
                startActivity(new Intent(getActivity(), MineActivity.class));
                break;
            case R.id.ll_live:
            case R.id.tv_more:
            case R.id.iv_more:
                // The live row and its two more views only react once a broadcast has been parsed;
                // before that, or when none arrived, the tap does nothing.
                if (liveBroadcast != null) {
                    Intent intent = new Intent(getActivity(), TeacherLiveActivity.class);
                    intent.putExtra("id", liveBroadcast.getTeacherId());
                    intent.putExtra("name", liveBroadcast.getNickname());
                    startActivity(intent);
                }
                break;
            case R.id.tv_more_live:
                Intent intent5 = new Intent(getActivity(), WebView2Activity.class);
                String token = SPUtils.getInstance().getString("token");
                intent5.putExtra("url", "https://web.example/tougu/app/jiepan/index.html#/live");
                intent5.putExtra("title", "图文直播");
                startActivity(intent5);
                break;
            // Builds a one-element Product list for the fixed index and posts it as a sticky event
            // before starting the details screen with position 0, so a subscriber that registers
            // later can still receive it.
            case R.id.rl_zz:
                Product product = new Product();
                product.setProduct_code("1A0001");
                product.setProduct_name("上证指数");
                product.setStkMarketID((byte) 1);
                product.setStkType((byte) 1);
                List<Product> list = new ArrayList<Product>();
                list.add(product);
                EventBus.getDefault().postSticky(list);
                Intent intent1 = new Intent(getActivity(), StockDetailsActivity.class);
                intent1.putExtra("position", 0);
                startActivity(intent1);
                break;
            // Toggles the chart container between GONE and VISIBLE; any other state, such as
            // INVISIBLE, is treated as shown and becomes GONE.
            case R.id.ll_dpyd:
                if (rl_char.getVisibility() == View.GONE) {
                    rl_char.setVisibility(View.VISIBLE);
                } else {
                    rl_char.setVisibility(View.GONE);
                }
                break;
            // The flag written by the role list response decides the target: without it a product
            // web page opens, with it the message list.
            case R.id.rl_message:
                boolean xiaoXinFeng = SPUtils.getInstance().getBoolean("xiaoXinFeng", false);
                if (!xiaoXinFeng) {
                    Intent intent3 = new Intent(getActivity(), WebView2Activity.class);
                    intent3.putExtra("url", "https://web.example/trend/#/app/product/detail?id=16");
                    startActivity(intent3);
                } else {
                    Intent intent4 = new Intent(getActivity(), MessageListActivity.class);
                    startActivity(intent4);
                }
                break;
            case R.id.tv_more_wcsq:
                startActivity(new Intent(getActivity(), FourActivity.class));
                break;
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchStockActivity.class));
                break;
            case R.id.tv_more_hy:
                jumpModule(4000);
                break;
            case R.id.tv_more_gn:
                jumpModule(6000);
                break;
            case R.id.tv_more_news:
                jumpLtjj();
                break;
        }
    }

    /**
     * Cancels all live quote subscriptions, then opens the module list for the order ID. The ID
     * maps to a category and title: 4000 to 1011, 5000 to 1010, 6000 to 1016; any other ID keeps
     * 1011 with an empty title.
     */
    private void jumpModule(int orderID) {
        QuoteDataEng.getInstance().flashAllCancel();
        String m_sName = "";
        // Default category used when orderID matches none of the three branches.
        int categoryId = 1011;
        if (orderID == 4000) {
            m_sName = "领涨行业";
            categoryId = 1011;
        } else if (orderID == 5000) {
            m_sName = "领涨地区";
            categoryId = 1010;
        } else if (orderID == 6000) {
            m_sName = "领涨概念";
            categoryId = 1016;
        }
        Intent intent1 = new Intent(getActivity(), ModuleListActivity.class);
        intent1.putExtra("categoryId", (short) categoryId);
        intent1.putExtra("m_sName", m_sName);
        intent1.putExtra("orderId", orderID);
        startActivity(intent1);
    }

    /**
     * 龙头掘金跳转
     */
    private void jumpLtjj() {
        // Either of the two role flags opens the news screen for this section; with neither, the
        // product web page for the same offer opens instead.
        boolean xiaoXinFeng = SPUtils.getInstance().getBoolean("xiaoXinFeng", false);
        boolean guPianChi = SPUtils.getInstance().getBoolean("guPianChi", false);
        Intent intent3;
        if (!xiaoXinFeng && !guPianChi) {
            intent3 = new Intent(getActivity(), WebView2Activity.class);
            intent3.putExtra("url", "https://web.example/trend/#/app/product/detail?id=16");
        } else {
            //核心板块跳转到和影新闻的龙头掘金模块
            intent3 = new Intent(getActivity(), HeyingNewsActivity.class);
            intent3.putExtra("type", "龙头掘金");
            intent3.putExtra("heying_id", "2");
        }
        startActivity(intent3);
    }

    /**
     * Fetches the first page of up to 10 pool entries with OkGo, bypassing the cache; the request
     * is tagged with this fragment.
     */
    private void getMessage() {
        OkGo.<String>post("https://crm.example/spa-vipSystem/stocklistpool.do")
                .tag(this)
                .params("stockpoolid", "819201", new boolean[0])
                .params("pageNo", "1", new boolean[0])
                .params("pageSize", "10", new boolean[0])
                .cacheMode(CacheMode.NO_CACHE).execute(new StringCallback() {
            // Replaces the message list on success and recounts the badge; the response is parsed
            // with Gson here, not fastjson.
            @Override
            public void onSuccess(Response<String> response) {
                NewMessage data = GsonUtil.GsonToBean(response.body(), NewMessage.class);
                messages.clear();
                if (data.getData() != null) messages.addAll(data.getData());
                set();
            }

            // Errors are ignored, so the previous messages and badge remain.
            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * Counts messages whose trading code is not in the saved "ids" set and shows that number on
     * the badge, hiding it at zero. Example: three messages with one code already saved shows "2";
     * an empty message list hides the badge.
     */
    private void set() {
        Set<String> stringSet = SPUtils.getInstance().getStringSet("ids");
        int count = 0;
        for (int i = 0; i < messages.size(); i++) {
            if (!stringSet.contains(messages.get(i).getTradingcode()))
                count++;
        }
        if (count != 0) {
            tv_num.setText("" + count);
            tv_num.setVisibility(View.VISIBLE);
        } else {
            tv_num.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up every view and attaches listeners and adapters; the adapters are built over this
     * fragment's lists, so the response handlers later only mutate those lists and notify.
     */
    public void initView(View view) {
        rl_zz = (RelativeLayout) view.findViewById(R.id.rl_zz);
        rl_char = (RelativeLayout) view.findViewById(R.id.rl_char);
        rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        rl_message.setOnClickListener(this);
        rl_zz.setOnClickListener(this);
        mPageMenuLayout = (PageMenuLayout) view.findViewById(R.id.pagemenu);
        entranceIndicatorView = (IndicatorView) view.findViewById(R.id.main_home_entrance_indicator);

        tv_update_time = (TextView) view.findViewById(R.id.tv_update_time);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_more_live = (TextView) view.findViewById(R.id.tv_more_live);
        tv_more_news = (TextView) view.findViewById(R.id.tv_more_news);
        tv_more_wcsq = (TextView) view.findViewById(R.id.tv_more_wcsq);
        tv_more_hy = (TextView) view.findViewById(R.id.tv_more_hy);
        tv_more_gn = (TextView) view.findViewById(R.id.tv_more_gn);
        tv_more_live.setOnClickListener(this);
        tv_more_news.setOnClickListener(this);
        tv_more_wcsq.setOnClickListener(this);
        tv_more_hy.setOnClickListener(this);
        tv_more_gn.setOnClickListener(this);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        ll_search.setOnClickListener(this);
        iv_left.setOnClickListener(this);

        banner = (XBanner) view.findViewById(R.id.xbanner);
        // Banner taps read banners by position: links containing "http" open in the web view;
        // otherwise only a banner with the matching title acts, sending users without a token to
        // login and others to the money screen.
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                if (banners.get(position).getLink().contains("http")) {
                    Intent intent1 = new Intent(getActivity(), WebView2Activity.class);
                    intent1.putExtra("url", banners.get(position).getLink());
                    intent1.putExtra("title", "详情");
                    startActivity(intent1);
                } else {
                    // Non-http banners with any other title do nothing.
                    if (banners.get(position).getTitle().equals("金股")) {
                        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), MoneyActivity.class));
                        }

                    }
                }
            }
        });
        recyclerViewBottom = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerViewBottom.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewBottom.setLayoutManager(linearLayoutManager);
        // News list over heyingNews, with an empty view shown while it has no items.
        newsAdapter = new NewsAdapter(getActivity(), R.layout.item_forum, heyingNews);
        newsAdapter.isFirstOnly(false);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null);
        newsAdapter.setEmptyView(emptyView);
        recyclerViewBottom.setAdapter(newsAdapter);
        // Article taps are gated by the two role flags: without either, the product page opens;
        // with one, the article page opens with the article ID and the saved token appended as
        // query parameters.
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                boolean xiaoXinFeng = SPUtils.getInstance().getBoolean("xiaoXinFeng", false);
                boolean guPianChi = SPUtils.getInstance().getBoolean("guPianChi", false);
                if (!xiaoXinFeng && !guPianChi) {
                    intent = new Intent(getActivity(), WebView2Activity.class);
                    intent.putExtra("url", "https://web.example/trend/#/app/product/detail?id=16");
                } else {
                    String token = SPUtils.getInstance().getString("token");
                    int id = heyingNews.get(position).getId();
                    intent = new Intent(getActivity(), WebView2Activity.class);
                    intent.putExtra("url", "https://web.example/tougu/app/jiepan/index.html#/article?id=" + id + "&token=" + token);
                    intent.putExtra("title", "文章详情");
                }
                startActivity(intent);
            }
        });

        recyclerViewHot = (RecyclerView) view.findViewById(R.id.recyclerViewHot);
        adapter = new RankingAdapter(getActivity(), R.layout.item_ranking_list, news);
        recyclerViewHot.setNestedScrollingEnabled(false);
        recyclerViewHot.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewHot.setAdapter(adapter);
        // Opens the native article screen with the ID of the tapped ranking entry; no role check
        // applies here.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                intent.putExtra("id", news.get(position).getId());
                startActivity(intent);
            }
        });

        tv_top = (TextView) view.findViewById(R.id.tv_top);
        seek_bar = (RangeSeekBar) view.findViewById(R.id.seek_bar);
        tv_down = (TextView) view.findViewById(R.id.tv_down);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        ll_dpyd = (LinearLayout) view.findViewById(R.id.ll_dpyd);
        ll_live = (LinearLayout) view.findViewById(R.id.ll_live);
        ll_dpyd.setOnClickListener(this);
        ll_live.setOnClickListener(this);


        recyclerViewLive = (RecyclerView) view.findViewById(R.id.recyclerViewLive);
        recyclerViewLive.setNestedScrollingEnabled(false);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewLive.setLayoutManager(mLinearLayoutManager);
        homeLiveAdapter = new HomeLiveAdapter(getActivity(), R.layout.item_live_big_img, lives);
        recyclerViewLive.setAdapter(homeLiveAdapter);
        // Live strip taps pass the item's title to the live screen.
        homeLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This check uses the overload without an explicit interval, unlike the 1000L
                // calls elsewhere.
                if (AntiShake.check(Integer.valueOf(view.getId()))) {
                    Log.e("test", "您点击太快了");
                    return;
                }
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("data", lives.get(position).getTitle());
                startActivity(intent);
            }
        });

        recyclerViewWcsq = (RecyclerView) view.findViewById(R.id.recyclerViewWcsq);
        recyclerViewWcsq.setNestedScrollingEnabled(false);
        recyclerViewWcsq.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewWcsq.addItemDecoration(new RecyclerSpace(10));
        adapterWcsq = new GoodStockAdapter(getActivity(), R.layout.item_good_stock, listWcsq);
        recyclerViewWcsq.setAdapter(adapterWcsq);

        // Holders of the daChanPin flag open the teacher screen with the product's fields;
        // everyone else goes to the product page through jump().
        adapterWcsq.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean daChanPin = SPUtils.getInstance().getBoolean("daChanPin", false);
                if (daChanPin) {
                    Intent intent = new Intent(getActivity(), GoodStockTeacherActivity.class);
                    intent.putExtra("title", listWcsq.get(position).getProduct_name());
                    intent.putExtra("product_id", listWcsq.get(position).getProduct_id());
                    intent.putExtra("advisor_id", listWcsq.get(position).getAdvisor_id());
                    intent.putExtra("desc", listWcsq.get(position).getDescription());
                    intent.putExtra("num", listWcsq.get(position).getNum());
                    startActivity(intent);
                } else {

                    jump();
                }

            }
        });

        // The child view with ID rl_see follows the same flag rule but opens the stock details
        // screen; other child IDs are ignored.
        adapterWcsq.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_see:
                        boolean daChanPin = SPUtils.getInstance().getBoolean("daChanPin", false);
                        if (daChanPin) {
                            Intent intent = new Intent(getActivity(), GoodStockDetailsActivity.class);
                            intent.putExtra("title", listWcsq.get(position).getProduct_name());
                            intent.putExtra("advisor_id", listWcsq.get(position).getAdvisor_id());
                            intent.putExtra("product_id", listWcsq.get(position).getProduct_id());
                            intent.putExtra("product_name", listWcsq.get(position).getProduct_name());
                            startActivity(intent);
                        } else {
                            jump();
                        }
                        break;
                }
            }
        });
        recyclerViewHy = (RecyclerView) view.findViewById(R.id.recyclerViewHy);
        recyclerViewGn = (RecyclerView) view.findViewById(R.id.recyclerViewGn);
        recyclerViewHy.setNestedScrollingEnabled(false);
        recyclerViewGn.setNestedScrollingEnabled(false);
        // Both sector grids lay items out three per row with the same spacing decoration.
        recyclerViewHy.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewGn.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewHy.addItemDecoration(new RecyclerSpace(10));
        recyclerViewGn.addItemDecoration(new RecyclerSpace(10));
        adapterHy = new PlateAdapter2(getActivity(), R.layout.item_module2, listHy);
        adapterGn = new PlateAdapter2(getActivity(), R.layout.item_module2, listGn);
        recyclerViewHy.setAdapter(adapterHy);
        recyclerViewGn.setAdapter(adapterGn);
        // Grid taps open the stock list for the tapped sector's block ID; see jump(List, int).
        adapterHy.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jump(listHy, position);

            }
        });
        adapterGn.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jump(listGn, position);
            }
        });
    }

    /**
     * Cancels all quote subscriptions before leaving, then opens the stock list for the block ID
     * and name of the row at position.
     */
    private void jump(List<BangListBean> list, int position) {
        QuoteDataEng.getInstance().flashAllCancel();
        long currentBlockID = list.get(position).getCurrentBlockID();
        String m_sName = list.get(position).getName();
        Intent intent1 = new Intent(getActivity(), StocksListActivity.class);
        intent1.putExtra("currentBlockID", currentBlockID);
        intent1.putExtra("m_sName", m_sName);
        startActivity(intent1);

    }


    /**
     * Rebuilds the paged shortcut menu from top; it runs on every successful menu response. Each
     * holder binds name and icon, and its click handler maps the entry to a screen by name or ID.
     */
    private void init() {
        mPageMenuLayout.setPageDatas(top, new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<ArticleType>(itemView) {
                    private ImageView entranceIconImageView;
                    private TextView entranceNameTextView;

                    @Override
                    protected void initView(View itemView) {
                        entranceIconImageView = itemView.findViewById(R.id.iv_image);
                        entranceNameTextView = itemView.findViewById(R.id.tv_title);
                        // Items are forced to full width and wrapped height inside each page cell.
                        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    }


                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, ArticleType data, final int pos) {
                        entranceNameTextView.setText(data.getName());
                       GlideUtil.setImage(getActivity(),data.getIcon(),entranceIconImageView, Constants.placeholder_rec);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same 1000L repeat-tap guard as onClick, keyed on the item view
                                // ID.
                                if (AntiShake.check(1000L, Integer.valueOf(v.getId()))) {
                                    Log.e("test", "您点击太快了");
                                    return;
                                }
                                String token = SPUtils.getInstance().getString("token");
                                boolean xiaoXinFeng = SPUtils.getInstance().getBoolean("xiaoXinFeng", false);
                                boolean zhongChanPin = SPUtils.getInstance().getBoolean("zhongChanPin", false);
                                boolean guPianChi = SPUtils.getInstance().getBoolean("guPianChi", false);
                                // Both the name and the ID are read from top at the bound
                                // position, so either one can match a branch below; branches are
                                // checked in order and the first match wins.
                                String name = top.get(pos).getName();
                                int id = top.get(pos).getId();
                                //直接使用需要登录的模块前判断一下token是否存在
                                Intent intent = null;
                                // A branch that matches opens the intent built in it; entries that
                                // match no branch leave intent null and the tap does nothing.
                                if ("和信学院".equals(name) || id == 1005) {
                                    intent = new Intent(getActivity(), VideoListActivity.class);
                                } else if ("开户".equals(name)) {
                                    intent = new Intent(getActivity(), WebView2Activity.class);
                                    intent.putExtra("url", "https://account.example/p/83908183");
                                    intent.putExtra("title", "开户");
                                } else if ("趋势为王".equals(name) || id == -112) {
                                    if (!zhongChanPin) {
                                        intent = new Intent(getActivity(), WebView2Activity.class);
                                        intent.putExtra("url", "https://web.example/trend/#/app/product/detail?id=17");
                                    } else {
                                        intent = new Intent(getActivity(), HeyingNewsActivity.class);
                                        intent.putExtra("type", "趋势为王");
                                        intent.putExtra("heying_id", "47");
                                    }
                                } else if ("龙头掘金".equals(name) || id == -108) {
                                    if (!xiaoXinFeng && !guPianChi) {
                                        intent = new Intent(getActivity(), WebView2Activity.class);
                                        intent.putExtra("url", "https://web.example/trend/#/app/product/detail?id=16");
                                    } else {
                                        //核心板块跳转到和影新闻的龙头掘金模块
                                        intent = new Intent(getActivity(), HeyingNewsActivity.class);
                                        intent.putExtra("type", "龙头掘金");
                                        intent.putExtra("heying_id", "2");
                                    }
                                } else if ("金股轮动".equals(name) || id == 1001) {
                                    if (StringUtils.isEmpty(token)) {
                                        intent = new Intent(getActivity(), LoginActivity.class);
                                    } else {
                                        intent = new Intent(getActivity(), CalendarActivity.class);
                                        intent.putExtra("pool_id", "1");
                                        intent.putExtra("title", name);
                                    }
                                } else if ("和信20".equals(name) || id == 1002) {
                                    if (StringUtils.isEmpty(token)) {
                                        intent = new Intent(getActivity(), LoginActivity.class);
                                    } else {
                                        intent = new Intent(getActivity(), CalendarActivity2.class);
                                        intent.putExtra("pool_id", "8");
                                        intent.putExtra("title", name);
                                    }
                                } else if ("稳操胜券".equals(name) || id == -101) {
                                    intent = new Intent(getActivity(), FourActivity.class);
                                } else if (id == 3 || "战法秘籍".equals(name)) {
                                    intent = new Intent(getActivity(), ArticleListActivity2.class);
                                } else if (id == -666 || "和信解盘".equals(name)) {
                                    intent = new Intent(getActivity(), TeacherListActivity.class);
                                } else if (id == -777 || "红包金股".equals(name)) {
                                    intent = new Intent(getActivity(), MoneyActivity.class);
                                } else if (id == 1010 || "主题投资".equals(name)) {
                                    intent = new Intent(getActivity(), ThemeListActivity.class);
                                } else if (id == 1015 || "基金优选".equals(name)) {
                                    intent = new Intent(getActivity(), JiJinActivity.class);
                                } else if ("趋势决策".equals(name)) {
                                    intent = new Intent(getActivity(), WebView2Activity.class);
                                    intent.putExtra("url", "https://web.example/trend/#/app/product/list");
                                    intent.putExtra("title", "趋势决策");
                                } else if ("新股发行".equals(name) || id == 1014) {
                                    intent = new Intent(getActivity(), WebView2Activity.class);
                                    intent.putExtra("url", "https://web.example/tougu/app/jiepan/index.html#/apply");
                                    intent.putExtra("title", "新股发行");
                                } else if ("图文直播".equals(name) || id == 1003) {
                                    intent = new Intent(getActivity(), WebView2Activity.class);
                                    intent.putExtra("url", "https://web.example/tougu/app/jiepan/index.html#/live");
                                    intent.putExtra("title", "图文直播");
                                } else if ("研报看盘".equals(name) || id == -113) {
                                    intent = new Intent(getActivity(), YanBaoActivity.class);
                                } else if ("研报选股".equals(name) || id == 1007) {
                                    intent = new Intent(getActivity(), YanBaoActivity.class);
                                } else if ("行业风口".equals(name) || id == 1009) {
                                    intent = new Intent(getActivity(), HangYeFKActivity.class);
                                } else if ("龙头数据".equals(name) || id == 1008) {
                                    intent = new Intent(getActivity(), LongTouSJActivity.class);
                                } else if ("在线诊股".equals(name) || id == 1011) {
                                    intent = new Intent(getActivity(), ZhenGuActivity.class);
                                } else if ("投顾产品".equals(name) || id == 1013) {
                                    intent = new Intent(getActivity(), TouguActivity.class);
                                } else if ("专属客服".equals(name)) {
                                    intent = new Intent(getActivity(), OnlineServiceActivity.class);
                                    intent.putExtra("url", "https://web.example/addons/kefu/index/mobile?token=" + token);
                                } else if (id == -999 || "龙头产品".equals(name)) {
                                    // The longtouchanpin flag is written as true by every accepted
                                    // role response, so this only falls to the web page before
                                    // such a response has been stored.
                                    boolean longTouChanPing = SPUtils.getInstance().getBoolean("longtouchanpin", false);
                                    if (longTouChanPing) {
                                        intent = new Intent(getActivity(), LongTouActivity.class);
                                    } else {
                                        intent = new Intent(getActivity(), WebView2Activity.class);
                                        intent.putExtra("url", "https://web.example/trend/#/app/product/detail?id=14");
                                        name = "龙头产品";
                                    }
                                }

                                // Unmatched entries stop here, before any extras are added.
                                if (intent == null) {
                                    return;
                                }
                                // These two extras are added to every matched intent, so "title"
                                // set inside a branch is replaced by the entry name and "id" is
                                // the entry ID as a string.
                                intent.putExtra("title", name);
                                intent.putExtra("id", "" + top.get(pos).getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_top_image;
            }
        });
        // Indicator dots follow the page count computed from the data just set and start on the
        // first page; the page listener keeps them in step with swipes.
        entranceIndicatorView.setIndicatorCount(mPageMenuLayout.getPageCount());
        entranceIndicatorView.setCurrentIndicator(0);

        mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
    }

    /**
     * Fallback for users without the daChanPin flag: opens the product web page titled with the
     * literal "金股".
     */
    private void jump() {
        Intent intent5 = new Intent(getActivity(), WebView2Activity.class);
        intent5.putExtra("url", "https://web.example/trend/#/app/product/detail?id=18");
        intent5.putExtra("title", "金股");
        startActivity(intent5);
    }

    /**
     * Stops the carousel while the fragment is paused; requestSuccess order 2 is where autoplay
     * starts.
     */
    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    AlertDialog dialog;
    TextView tv_update;
    ImageView iv_close;

    /**
     * Privacy consent dialog kept in its own SPUtils store "first": it is shown while "showDialog"
     * is true, which is the default on first launch.
     */
    private void showDialog() {
        SPUtils spUtils = SPUtils.getInstance("first");
        boolean showDialog = spUtils.getBoolean("showDialog", true);
        if (!showDialog) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.updateDialog).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_yszc, null, false);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor outside taps close it, so the user must choose one of the two buttons.
        dialog.setCancelable(false);

        TextView tv_xy = view.findViewById(R.id.tv_xy);
        TextView tv_ys = view.findViewById(R.id.tv_ys);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);

        tv_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), WebView2Activity.class).putExtra("url", Url.yhxy));
            }
        });
        tv_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), WebView2Activity.class).putExtra("url", Url.yszc));
            }
        });
        // Declining closes the dialog and finishes the host activity.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                getActivity().finish();

            }
        });

        // Accepting stores false so the dialog never returns, then runs the application's initUM2
        // before closing.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.getInstance("first").put("showDialog", false);
                MyApplication.getInstance().initUM2();
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Shows the update dialog sized from the display width and links the button to the download
     * address through openBrowser. For a mandatory update the close icon is hidden and dismissing
     * finishes the activity.
     */
    private void showUpdateDialog(VersionCodeBean data) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AudioDialog);
        builder.setCancelable(true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update, null);
        builder.setView(view);
        // Stored in the field so the close listener can dismiss it.
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        tv_update = (TextView) view.findViewById(R.id.tv_update);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        downloadLink = data.getDownloadLink();
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrowser(getActivity(), downloadLink);

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        tv_content.setText("" + data.getIntroduce());
        // Only the exact string "true" makes the update mandatory; any other value, including
        // null, leaves mustUpdate unchanged.
        if ("true".equals(data.getMustUpdate())) {
            iv_close.setVisibility(View.INVISIBLE);
            mustUpdate = true;
        }
        dialog.show();
        Window window = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Both sides come from the display width. Example: a 1080 px wide display gives a 972 ×
        // 1350 dialog. The attributes are applied after show().
        p.height = (int) (d.getWidth() * 1.25);
        p.width = (int) (d.getWidth() * 0.9);
        window.setAttributes(p);
        // Any dismissal, including back since the builder is cancelable, finishes the activity
        // once mustUpdate is true.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (mustUpdate) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Promotional dialog shown once per install: the "homeDialog" flag is stored before the dialog
     * appears, so it is set even if showing fails.
     */
    private void homeDialog() {
        boolean homeDialog = SPUtils.getInstance().getBoolean("homeDialog", false);
        if (homeDialog) return;
        // Written before building the dialog, so a second call returns at once.
        SPUtils.getInstance().put("homeDialog", true);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AudioDialog);
        builder.setCancelable(true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MoneyActivity.class));
                    dialog.dismiss();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Height follows display height and width follows display width. Example: a 1080 × 1920
        // display gives 972 × 1536.
        p.height = (int) (d.getHeight() * 0.8);
        p.width = (int) (d.getWidth() * 0.9);
        p.gravity = Gravity.CENTER;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(p);
    }

    /**
     * Opens the URL through a system chooser for ACTION_VIEW, or toasts when no installed app can
     * handle it.
     */
    public static void openBrowser(Context context, final String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Checks that some activity resolves the intent before starting the chooser.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Requests the sequence change data for the current trade date from TimeUtils, answered as
     * order 111, which fills the chart markers.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("tradeDate", TimeUtils.getDate());
        requestController.get(map, "https://api.example/trend/hxtg-stock/stock/getSequenceChange", 111);
    }

    /**
     * Carousel page holder: createView inflates the item and keeps its ImageView, which onBind
     * then loads with Glide, so each holder binds only the view it created.
     */
    public static class BannerViewHolder implements MZViewHolder<Banner.Data> {
        private ImageView iv;

        @Override
        public View createView(Context context) {

            final View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            iv = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Banner.Data data) {

            GlideUtil.setImage(context, data.getImage(), iv,0);

        }
    }

    /**
     * 请求数据
     */
    private Handler handler = new Handler();
    /**
     * Runs on the main-thread Handler: first the minute-data subscription, then the ranking
     * subscription.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            requestData();
            getDataStock();
        }
    };

    /**
     * Reset to 0 at the start of every requestData.
     */
    long maxPrice = 0;
    long minPrice = 0;

    private TimeDataManage kTimeData;
    /**
     * Instrument requested by requestData; these values are set at declaration and not reassigned
     * in this class, so the index branch in requestData is the one taken.
     */
    private byte stkType = 1;
    private String product_name = "上证指数";
    private String product_code = "1A0001";
    private byte product_marketid = 1;
    /**
     * Four fresh order IDs drawn from QuoteDataEng for each minute-data subscription.
     */
    short orderID;
    short orderid1;
    short orderid2;
    short orderid3;
    /**
     * Sort settings passed to both subscription calls.
     */
    private short sortIndex = 34; //排序类型
    private byte sortForword = 0;    //升降序

    /**
     * Draws four new order IDs and subscribes to minute data for the instrument, picking the
     * market ID list and field list by type and code. The index codes take the first branch,
     * market 7 the second, everything else the third.
     */
    private void requestData() {
        maxPrice = 0;
        minPrice = 0;
        orderID = QuoteDataEng.getInstance().getOrderID();
        orderid1 = QuoteDataEng.getInstance().getOrderID();
        orderid2 = QuoteDataEng.getInstance().getOrderID();
        orderid3 = QuoteDataEng.getInstance().getOrderID();


        // Matches when stkType is 1 and the code is one of the two index codes, which holds for
        // the declared values.
        if (stkType == 1 && ("399001".equals(product_code) || "1A0001".equals(product_code))) {//深证成指,上证指数
            //请求分时数据
            byte[] multiMarketId = {1, 4, 2, 3, 5, 6, 7};
            QuoteDataEng.getInstance().addUniMin(product_code, product_marketid, (short) -1, multiMarketId, new short[]{
                    0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31,
                    40, 41, 37, 32, 33, 34, 35, 38, 39
            }, (byte) 3, (byte) 1, 0, this, orderID, orderid1, orderid2, orderid3, 1101L, sortIndex, sortForword);
        } else {
            if (product_marketid == (byte) 7) {
                byte[] multiMarketId = {8, 1, 4, 2, 3, 5, 6};

                QuoteDataEng.getInstance().addUniMin(product_code, product_marketid, (short) -1, multiMarketId, new short[]{
                        0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31,
                        40, 41, 37, 32, 33, 34, 35, 38, 39,
                        42, 44, 45, 701
                }, (byte) 3, (byte) 1, 0, this, orderID, orderid1, orderid2, orderid3, 1101L, sortIndex, sortForword);
            } else {
                byte[] multiMarketId = {1, 4, 2, 3, 5, 6};

                QuoteDataEng.getInstance().addUniMin(product_code, product_marketid, (short) -1, multiMarketId, new short[]{
                        0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28,
                        42, 44, 45,
                        29, 30, 31,
                        40, 41, 37, 32, 33, 34, 35, 38, 39
                }, (byte) 3, (byte) 1, 0, this, orderID, orderid1, orderid2, orderid3, 1101L, sortIndex, sortForword);
            }
        }

    }

    /**
     * Removes any pending run before posting a new one 200 ms later, so several calls in quick
     * succession, such as onVisible and event 121, produce one subscription.
     */
    public void startRequest() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 200);
    }

    /**
     * Quote callback from QuoteDataEng, which may arrive off the main thread; all handling is
     * posted to the UI thread because it touches views and adapters.
     */
    @Override
    public void dispatch(final int orderID, final Object reply) {
        // With no host activity there is no UI thread to post to, so the reply is dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The order ID picks the grid first: 4000 and 4500 rebuild the industry list, 6000
                // the concept list, and 5000 is received but ignored.
                switch (orderID) {
                    case 4000:
                    case 4500:
                        listHy.clear();
                        OptionPriceData data1 = (OptionPriceData) reply;
                        parseData(data1, listHy, orderID);
                        adapterHy.notifyDataSetChanged();
                        break;
                    case 5000:
                        break;
                    case 6000:
                        listGn.clear();
                        OptionPriceData data6 = (OptionPriceData) reply;
                        parseData(data6, listGn, orderID);
                        adapterGn.notifyDataSetChanged();
                        break;
                }

                // The type checks below run for every reply, after the order ID switch, and stop
                // here on null.
                if (reply == null)
                    return;
                if (reply instanceof DetailedData) {
                } else if (reply instanceof MinZipData) {//分时
                    MinZipData minDataResult = (MinZipData) reply;
                    // Index of the last minute point. Example: 241 points give 240. It is passed
                    // on so QuoteDataEng can extend the minute subscription from there.
                    short index = (short) (minDataResult.minPointsLen - 1);
                    QuoteDataEng.getInstance().updateAddMinData(product_code, (byte) 1, index, minDataResult.fieldIndexes, HomeFragment.this, (short) orderID);
                    if (stkType == 1 && !"399001".equals(product_code)) {
                        "1A0001".equals(product_code);
                    }
                    // Minute replies are parsed into the shared TimeDataManage and pushed to the
                    // chart each time.
                    kTimeData.parseTimeData2((MinZipData) reply, "000001.IDX.SH", 0.0);
                    chart.setDataToChart(kTimeData);
                    Log.e("test", "数据来了");
                } else if (reply instanceof OptionPriceData) {//批量


                } else if (reply instanceof PriceData) {//实时数据
                    // Real-time index quote: price, change and change percent are formatted with
                    // the stock's decimal setting, coloured against the previous close, then
                    // broadcast as a sticky EventBus message tagged with the index code.
                    PriceData priceData = (PriceData) reply;
                    String newprice = MathTools.longToString(priceData.stockInfo.m_nCur, (priceData.stockInfo.m_codeInfo.m_bDecimal));
                    String ss = MathTools.longToString(priceData.stockInfo.m_nDifference, (priceData.stockInfo.m_codeInfo.m_bDecimal));
                    String s = MathTools.getPercentage(priceData.stockInfo.m_nDifferRange, (priceData.stockInfo.m_codeInfo.m_bDecimal));
                    tv_1.setText(newprice);
                    tv_2.setText(ss);
                    tv_3.setText(s);
                    GeGuSetColor(tv_1, priceData.stockInfo.m_nCur, priceData.stockInfo.m_nPreCls);
                    GeGuSetColor(tv_2, priceData.stockInfo.m_nCur, priceData.stockInfo.m_nPreCls);
                    GeGuSetColor(tv_3, priceData.stockInfo.m_nCur, priceData.stockInfo.m_nPreCls);
                    // Sticky, so screens that register later still receive the latest index
                    // values.
                    EventBus.getDefault().postSticky(new EventBusMsgBean("1A0001", newprice, ss, s));
                }
            }
        });
    }

    /**
     * Colours a value by comparing the current price with the previous close: the first hex colour
     * above it, the second below, black when equal.
     */
    private void GeGuSetColor(TextView price, double newprice, double zuoCls) {
        if (newprice > zuoCls) {
            price.setTextColor(Color.parseColor("#de3031"));
        } else if (newprice < zuoCls)
            price.setTextColor(Color.parseColor("#30ae0e"));
        else
            price.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void OnAction(BaseControl baseControl, int i, Object o) {

    }


    @Override
    public void errorReport(String s) {

    }
}
