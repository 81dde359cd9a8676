/*
 * Shows a gold stock screen with three lists and an activation flow that decides whether the
 * forecast list is unlocked. Each network request is sent with a numeric code (1 products, 2
 * session login, 3 forecast list, 4 review list, 8 user code, 9 claim, 10 activate), and every
 * reply comes back through requestSuccess, which switches on that code and also handles code 11
 * (role list). The replies fill list, list1 and list2, and the matching adapter is then notified.
 * Shared preferences carry state between steps: "token", the role-name set "set", "session", and
 * the "clickLing" flag in the "2" store. initView must run before any reply arrives, because the
 * handlers use the adapters and views it creates.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.adapter.GoodStockAdapter;
import com.evtanix.app.redplate.adapter.StockAdapter;
import com.evtanix.app.redplate.adapter.StockAdapter2;
import com.evtanix.app.redplate.bean.GoodStockList;
import com.evtanix.app.redplate.bean.RoleListBean;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.BaseResult2;
import com.evtanix.app.redplate.model.Result;
import com.evtanix.app.redplate.model.StockList;
import com.evtanix.app.redplate.stock.activity.GoodStockDetailsActivity;
import com.evtanix.app.redplate.stock.activity.GoodStockTeacherActivity;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

/**
 * Takes clicks on ll_bg and tv_jh through onClick. The QuoteDataInterface callbacks dispatch and
 * errorReport have empty bodies here.
 */
public class GoodStockFragment extends BaseFragment implements QuoteDataInterface,View.OnClickListener {
    View view;
    private TextView tv_toolbar_title;
    private RecyclerView recyclerView;
    private GoodStockAdapter adapter;
    /**
     * Backs the product adapter and is replaced in place by reply 1. The item click handlers read
     * it by position, so it must stay in step with what the adapter shows.
     */
    private List<GoodStockList.Result>list=new ArrayList<>();
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    /**
     * list1 backs the forecast list (reply 3) and list2 backs the review list (reply 4). Both are
     * passed to their adapters by reference, so changing the lists and notifying is enough to
     * refresh them.
     */
    private List<StockList>list1=new ArrayList<>();
    private List<StockList>list2=new ArrayList<>();
    private StockAdapter adapter1;
    private StockAdapter2 adapter2;
    /**
     * Sent as the page number by both list requests. In reply 4 it also decides whether list2 is
     * cleared before new rows go in.
     */
    int curPage=1;
    private LinearLayout ll_bg;
    private LinearLayout ll_input;
    private EditText ed_code;
    private ImageView iv;
    private TextView tv_jh;

    public static GoodStockFragment newInstance() {
        GoodStockFragment fragment = new GoodStockFragment();
        return fragment;
    }

    @Override
    public void dispatch(int orderID, Object reply) {

    }

    @Override
    public void errorReport(String msg) {

    }

    /**
     * Routes each reply by requestCode. The body is parsed once as BaseResult for the shared
     * code/msg/data checks, and some cases parse it again into a more specific bean.
     */
    @Override
    public void requestSuccess(String result, int requestCode) {
        super.requestSuccess(result,requestCode);
        BaseResult baseResult=JSONObject.parseObject(result,BaseResult.class);
        // A 401 clears all stored prefs and opens login. There is no return here, so the switch
        // below still runs for the same reply.
        if (baseResult.getCode()==401){
            SPUtils.getInstance().clear();
            Intent intent=new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        if (requestCode!= 0){
            switch (requestCode){
                case 2:
                    // Session login reply. A "0000" code means success, and its result object
                    // holds the session saved under "session".
                    BaseResult2 baseResult2=JSONObject.parseObject(result,BaseResult2.class);
                    if (baseResult2.getCode().equals("0000")){
                        Result result1=JSONArray.parseObject(((JSONObject) baseResult2.getResult()).toJSONString(), Result.class);
                        SPUtils.getInstance().put("session",result1.getSession());
                    }
                    break;
                case 1:
                    // Product list reply. The list is only replaced on "0000", so a failed reply
                    // keeps the rows already shown.
                    GoodStockList goodStockList=JSONObject.parseObject(result,GoodStockList.class);
                    if (goodStockList.getCode().equals("0000")){
                        list.clear();
                        list.addAll(goodStockList.getResult());
                        adapter.notifyDataSetChanged();
                    }

                    break;
                case 3:
                    // list1 is cleared before the code check, so any reply other than code 1
                    // leaves the forecast list empty. set() then shows the claim image if no token
                    // is stored.
                    list1.clear();
                    if (baseResult.getCode()==1) {
                        List<StockList> list=JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), StockList.class);
                        list1.addAll(0,list);
                    }
                    adapter1.notifyDataSetChanged();
                    set();
                    break;
                case 4:
                    // Clears only for page 1. addAll(0, …) puts the new rows ahead of any rows
                    // already in list2.
                    if (curPage==1) {
                        list2.clear();
                    }
                    if (baseResult.getCode()==1) {
                        List<StockList> list=JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), StockList.class);
                        list2.addAll(0,list);
                        adapter2.notifyDataSetChanged();
                    }
                    break;
                case 8:
                    // Code 200 means the user already has a code. The first time, the hint dialog
                    // opens and sets "clickLing"; after that, the input row is shown at once. Code
                    // 500 with the "not yet claimed" message brings up the claim image.
                    if (baseResult.getCode()==200){
                        if (!SPUtils.getInstance("2").getBoolean("clickLing",false)) {
                            showHintDialog();
                        }else {
                            ll_input.setVisibility(View.VISIBLE);
                            ll_bg.setVisibility(View.GONE);
                        }
                    }else if (baseResult.getCode()==500){
                        if ("还未领取".equals(baseResult.getMsg())){
                            showLingImage();
                        }
                    }
                    break;
                case 9:
                    //领取
                    if (baseResult.getCode()==200){
                        showHintDialog();
                        toast("领取成功");
                    }
                    break;
                case 10:
                    //激活
                    if (baseResult.getCode()==200){
                        toast("激活成功");
                        ll_input.setVisibility(View.GONE);
                        ll_bg.setVisibility(View.GONE);
                        adapter1=new StockAdapter(getActivity(), R.layout.item_red_packet, list1);
                        adapter1.setShow(true);
                        recyclerView1.setAdapter(adapter1);
                    }else if (baseResult.getCode()==500){
                        toast(baseResult.getMsg());
                    }
                    break;
                case 11:
                    // Gathers role names into a set and stores it under "set", which the item
                    // click handlers in initView check against product names. If the gold-stock
                    // role is present, the same unlock as reply 10 follows; otherwise the user
                    // code is requested (reply 8).
                    RoleListBean roleListBean=JSONArray.parseObject(result,RoleListBean.class);
                    if (roleListBean.getCode()==200){
                        if (roleListBean.getData()!=null) {
                            Set<String> set=new HashSet<>();
                            List<RoleListBean.Data> data=roleListBean.getData();
                            // Empty data gives an empty stored set, so it falls through to
                            // getUserCode and the product clicks all lead to jump().
                            if (data != null && data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    set.add(data.get(i).getRoleName());
                                }
                            }
                            SPUtils.getInstance().put("set",set);
                            if (set.contains("金股")){
                                ll_input.setVisibility(View.GONE);
                                ll_bg.setVisibility(View.GONE);
                                adapter1=new StockAdapter(getActivity(), R.layout.item_red_packet, list1);
                                adapter1.setShow(true);
                                recyclerView1.setAdapter(adapter1);
                            }else {
                                getUserCode();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 股票产品一览
     */
    private void  getList(){
        // Sends the filter as a JSON body built by GsonUtil; the reply comes back as code 1.
        Map map=new HashMap<>();
        map.put("disable",0);
        map.put("count",20);
        map.put("product_type",2);
        String str=GsonUtil.GsonString(map);
        requestController.postJson(str,Url.list,1);
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        getSessionId();
        if (list.size()==0) {
            getList();
        }
        forecastGoldStockList();
    }
    AlertDialog dialog;
    ImageView iv_close;
    //领取提示弹窗
    private void showHintDialog(){
        // The flag is set before the dialog is built, so later 200 replies to request 8 skip the
        // dialog and show the input directly.
        SPUtils.getInstance("2").put("clickLing",true);
        AlertDialog.Builder dialog1 = new AlertDialog.Builder(getActivity(), R.style.Theme_AudioDialog);
        dialog1.setCancelable(true);
        View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_hint, null);
        dialog1.setView(dialog_view);
        dialog = dialog1.create();
        // Touching outside does not close the dialog, but back still can, since setCancelable is
        // true; both paths end in the dismiss listener below.
        dialog.setCanceledOnTouchOutside(false);
        iv_close = dialog_view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same visibility change as the dismiss listener, so the input row ends
                // up visible whichever way the dialog closes.
                dialog.dismiss();
                ll_input.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.GONE);
            }
        });
        dialog.show();
        //设置弹出窗口大小
        Window dialogWindow1 = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialogWindow1.getAttributes(); // 获取对话框当前的参数值
        p.height = d.getWidth(); // 高度设置为屏幕宽度
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialogWindow1.setAttributes(p);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ll_input.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_bg:
                // Without a stored token, a tap on the claim image goes to login instead of
                // sending the claim.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))){
                        Intent intent=new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                }else
                    ling();
                break;
            case R.id.tv_jh:
                jihuo();
                break;
        }
    }
    //领取激活码
    private void ling() {
        // Sends no parameters; the reply comes back as code 9.
        Map<String, String> map = new HashMap<String, String>();
        requestController.get2(map, "https://api.example/trend/hxtg-user/user/userCode/insertUserCode", 9);
    }
    //激活
    private void jihuo() {
        // Blank or whitespace-only input shows a prompt and sends nothing. Otherwise the trimmed
        // code goes out as "userCode" and the reply comes back as code 10.
        String s=ed_code.getText().toString().trim();
        if (StringUtils.isEmpty(s)){
            toast("请输入激活码");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userCode",s);
        requestController.get2(map, "https://api.example/trend/hxtg-order/order/exchangeCode", 10);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches a view kept from an earlier call before a new one is inflated, and the new view
        // replaces the field.
        if (view!=null){
            ViewGroup parent=(ViewGroup)view.getParent();
            if (parent!=null){
                parent.removeView(view);
            }
        }
        view=inflater.inflate(R.layout.fragment_good_stock,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because register fails if the same subscriber is already registered. initView
        // runs before the requests so the reply handlers find the adapters in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        getList();
        reviewGoldStockList();
    }
    //预测金股列表
    private void  forecastGoldStockList(){
        // Form POST for the current page of 20; the reply comes back as code 3.
        Map<String,String>map=new HashMap<>();
        map.put("curPage",String.valueOf(curPage));
        map.put("pageSize","20");
        requestController.post(map, Url.forecastGoldStockList, 3);
    }
    //复盘金股列表
    private void reviewGoldStockList(){
        // Same paging as the forecast request, answered as code 4.
        Map<String,String>map=new HashMap<>();
        map.put("curPage",String.valueOf(curPage));
        map.put("pageSize","20");
        requestController.post(map, Url.reviewGoldStockList, 4);
    }

    /**
     * 获取sessionId
     */
    private void getSessionId(){
        // Runs only when a mobile number is stored. It logs in with it and a fixed password, and
        // reply 2 stores the returned session.
        String str=SPUtils.getInstance().getString("completeMobile");
        if (!StringUtils.isEmpty(str)){
            Map map=new HashMap<>();
            map.put("username",str);
            map.put("password","PASSWORD_PLACEHOLDER");
            String s=GsonUtil.GsonString(map);
            requestController.postJson(s, Url.heYinglogin, 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    private void initView( View view) {
        tv_toolbar_title=view.findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("金股");
        recyclerView=view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        // The product list turns off nested scrolling and gets 10 spacing; the two stock lists
        // below use 8.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerSpace(10));
        adapter=new GoodStockAdapter(getActivity(),R.layout.item_good_stock,list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the teacher page only when the product name matches one of the stored role
                // names; otherwise it opens the web product page.
                boolean b=false;
                Set<String>set = SPUtils.getInstance().getStringSet("set", new HashSet<>());
                for (String s:set){
                    if (s.equals(list.get(position).getProduct_name())){
                        b=true;
                    }
                }
                if (b){
                    Intent intent=new Intent(getActivity(), GoodStockTeacherActivity.class);
                    intent.putExtra("title",list.get(position).getProduct_name());
                    intent.putExtra("product_id",list.get(position).getProduct_id());
                    intent.putExtra("advisor_id",list.get(position).getAdvisor_id());
                    intent.putExtra("desc",list.get(position).getDescription());
                    intent.putExtra("num",list.get(position).getNum());
                    startActivity(intent);
                }else {
                    jump();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the rl_see child reacts. It uses the same role check as the item click but
                // opens the detail page.
                if (view.getId()==R.id.rl_see){
                    Set<String>set = SPUtils.getInstance().getStringSet("set", new HashSet<>());
                    boolean b=false;
                    for (String s:set){
                        if (s.equals(list.get(position).getProduct_name())){
                            b=true;
                        }
                    }
                    if (b) {
                        Intent intent=new Intent(getActivity(), GoodStockDetailsActivity.class);
                        intent.putExtra("title",list.get(position).getProduct_name());
                        intent.putExtra("advisor_id",list.get(position).getAdvisor_id());
                        intent.putExtra("product_id",list.get(position).getProduct_id());
                        intent.putExtra("product_name",list.get(position).getProduct_name());
                        startActivity(intent);
                    }else {
                        jump();
                    }
                }
            }
        });
        ll_bg=view.findViewById(R.id.ll_bg);
        ll_input=view.findViewById(R.id.ll_input);
        ed_code=view.findViewById(R.id.ed_code);
        iv=view.findViewById(R.id.iv);
        tv_jh=view.findViewById(R.id.tv_jh);
        // Both views route through onClick: ll_bg claims a code and tv_jh submits one for
        // activation.
        ll_bg.setOnClickListener(this);
        tv_jh.setOnClickListener(this);

        recyclerView1=view.findViewById(R.id.recyclerView1);
        recyclerView1.setNestedScrollingEnabled(false);
        LinearLayoutManager manager1=new LinearLayoutManager(getActivity());
        recyclerView1.setLayoutManager(manager1);
        recyclerView1.addItemDecoration(new RecyclerSpace(8));
        recyclerView1.setNestedScrollingEnabled(false);
        // Starts without setShow(true); replies 10 and 11 swap in a new adapter with setShow(true)
        // once access is granted.
        adapter1=new StockAdapter(getActivity(), R.layout.item_red_packet, list1);
        recyclerView1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView2=view.findViewById(R.id.recyclerView2);
        LinearLayoutManager manager2=new LinearLayoutManager(getActivity());
        recyclerView2.setLayoutManager(manager2);
        recyclerView2.addItemDecoration(new RecyclerSpace(8));
        recyclerView2.setNestedScrollingEnabled(false);
        // The review list uses its own adapter and row layout and is not affected by the
        // activation flow.
        adapter2=new StockAdapter2(getActivity(), R.layout.item_red_packet2, list2);
        recyclerView2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
   }

    /**
     * Opens a fixed product detail page in the web view, titled as the gold stock section.
     */
    private void jump() {
        Intent intent=new Intent(getActivity(), WebView2Activity.class);
        String token=SPUtils.getInstance().getString("token");
        intent.putExtra("url","https://web.example/trend/#/app/product/detail?id=6");
        intent.putExtra("title","金股");
        startActivity(intent);
    }

    /**
     * Called after each forecast reply. With no token it shows the claim image; with a token it
     * does nothing.
     */
    private void set() {
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))){
        showLingImage();
    }
    }
    //获取用户专属激活码
    private void getUserCode(){
        // Sends no parameters; reply 8 decides between the hint dialog, the input row or the claim
        // image.
        Map<String, String> map = new HashMap<String, String>();
        requestController.get2(map, "https://api.example/trend/hxtg-user/user/userCode/getUserCode", 8);
    }

    private void showLingImage(){
        //隐藏输入布局，显示领取图片
        ll_input.setVisibility(View.GONE);
        ll_bg.setVisibility(View.VISIBLE);
        // The 200 ms delay lets recyclerView1 finish layout so getHeight() returns its drawn
        // height; read at once, it could be 0. The cast requires ll_bg to sit inside a
        // RelativeLayout.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //领取图片高度与列表一致
                int height = recyclerView1.getHeight();
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)ll_bg.getLayoutParams();
                params.height=height;
                ll_bg.setLayoutParams(params);
                ll_bg.setVisibility(View.VISIBLE);
                // Scales iv between 100% and 110% around its centre. Each half-cycle lasts 1.5 s,
                // and it reverses forever, so it pulses until another animation replaces it.
                Animation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                //设置一个动画时长:1.5秒
                scaleAnimation.setDuration(1500);
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                //fillAfter设置为true,保持该动画结束之后的的状态为该Animation的最后状态
                scaleAnimation.setFillAfter(true);
                iv.startAnimation(scaleAnimation);
            }
        },200);
    }
}
