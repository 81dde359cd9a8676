/*
 * Shows two stock lists, a forecast list and a review list, and a gate that controls whether the
 * forecast rows are fully shown. Every request goes through the inherited requestController with
 * an integer code, and requestSuccess dispatches each response by that code. After the forecast
 * list (0) loads, set() starts a chain of requests. Without a token it shows the claim image. With
 * a token it fetches the user's roles (11). Holding the "金股" role reveals the rows; otherwise the
 * claim status is fetched (8), which leads either to the hint dialog, the activation input, or the
 * claim image. Tapping the claim image sends a claim (9), and the activate button sends the typed
 * code (10). A successful activation reveals the rows.
 */
package com.evtanix.app.redplate.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.StockAdapter;
import com.evtanix.app.redplate.adapter.StockAdapter2;
import com.evtanix.app.redplate.bean.RoleListBean;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.StockList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class MoneyActivity extends BaseActivity {
    private LinearLayout ll_bg;
    private LinearLayout ll_input;
    private EditText ed_code;
    private TextView tv_jh, tv_kf;
    private ImageView iv;

    private RecyclerView recyclerView, recyclerView2;
    private StockAdapter adapter;
    private StockAdapter2 adapter2;

    /**
     * Backs the forecast adapter; case 10 and case 11 build new adapters over this same list, so
     * it is only changed in place.
     */
    private List<StockList> list = new ArrayList<>();
    private List<StockList> list2 = new ArrayList<>();

    /**
     * Nothing shown here changes it, so it stays 1 and every list response clears its list before
     * adding.
     */
    int curPage = 1;

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        setTitleText("红包金股", true);
        initView();

        forecastGoldStockList();
        reviewGoldStockList();
    }

    /**
     * Code 0 routes this response to the forecast branch of requestSuccess, which also starts the
     * access check.
     */
    private void forecastGoldStockList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        requestController.post(map, Url.forecastGoldStockList, 0);
    }

    /**
     * Code 1 routes the response to the review branch.
     */
    private void reviewGoldStockList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        requestController.post(map, Url.reviewGoldStockList, 1);
    }

    @Override
    public void initView() {
        ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
        ll_input = (LinearLayout) findViewById(R.id.ll_input);
        ed_code = (EditText) findViewById(R.id.ed_code);
        iv = (ImageView) findViewById(R.id.iv);
        tv_jh = (TextView) findViewById(R.id.tv_jh);
        tv_kf = (TextView) findViewById(R.id.tv_kf);
        // All three views route clicks to this activity's onClick, which switches on the view id.
        ll_bg.setOnClickListener(this);
        tv_jh.setOnClickListener(this);
        tv_kf.setOnClickListener(this);
        tv_kf.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerSpace(8));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new StockAdapter(this, R.layout.item_red_packet, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
            }
        });

        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.addItemDecoration(new RecyclerSpace(8));
        recyclerView2.setNestedScrollingEnabled(false);
        adapter2 = new StockAdapter2(this, R.layout.item_red_packet2, list2);
        recyclerView2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
            }
        });

    }

    @Override
    public void requestSuccess(String result, int code) {
        super.requestSuccess(result, code);

        // Parsed once for every code. Case 11 parses the same text again as a RoleListBean because
        // it needs the typed role list.
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);


        switch (code) {
            case 0: {
                // Clearing happens before the success check, so a failed response leaves the list
                // empty.
                if (curPage == 1)
                    this.list.clear();


                // The list endpoints signal success with 1, while the user endpoints further down
                // use 200.
                if (baseResult.getCode() == 1) {
                    // The data field is cast to a JSONArray, serialized again and parsed into
                    // typed StockList items. The cast throws if data is not an array.
                    List<StockList> list2 = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), StockList.class);
                    // Inserting at index 0 into a list that was just cleared gives the same result
                    // as replacing its contents.
                    this.list.addAll(0, list2);

                    // Rows start in the not-shown state; only case 10 and case 11 switch them to
                    // shown.
                    adapter.setShow(false);
                    adapter.notifyDataSetChanged();
                }
                set();
            }
            break;
            case 1: {
                if (curPage == 1)
                    this.list2.clear();

                if (baseResult.getCode() == 1) {
                    List<StockList> list2 = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), StockList.class);
                    this.list2.addAll(0, list2);
                    adapter2.notifyDataSetChanged();
                }
            }
            break;
            case 8: {//获取用户领取状态，判断是否踢领取过，没有领取显示领取红包
                // A 200 means a code is already held. The clickLing flag in store "2" lets the
                // hint dialog appear once; after that the input is shown directly.
                if (baseResult.getCode() == 200) {
                    //领取了，不弹框直接显示
                    if (!SPUtils.getInstance("2").getBoolean("clickLing", false)) {
                        showHintDialog();
                    } else {
                        ll_input.setVisibility(View.VISIBLE);
                        ll_bg.setVisibility(View.GONE);
                    }
                } else if (baseResult.getCode() == 500) {
                    // Only a 500 with exactly this message shows the claim image; other 500
                    // messages change nothing.
                    if ("还未领取".equals(baseResult.getMsg()))
                        showLingImage();
                }
            }
            break;
            case 9: {//领取
                if (baseResult.getCode() == 200) {
                    // showHintDialog sets clickLing, so later status checks (case 8) go straight
                    // to the input.
                    showHintDialog();
                    toast("领取成功");
                }
            }
            break;
            case 10: {//激活
                if (baseResult.getCode() == 200) {
                    toast("激活成功");
                    ll_input.setVisibility(View.GONE);
                    ll_bg.setVisibility(View.GONE);
                    // A new adapter over the same list, with show set before it is attached,
                    // replaces the one showing hidden rows.
                    adapter = new StockAdapter(MoneyActivity.this, R.layout.item_red_packet, list);
                    adapter.setShow(true);
                    recyclerView.setAdapter(adapter);
                } else if (baseResult.getCode() == 500) {
                    toast(baseResult.getMsg());
                }
            }
            break;
            case 11: {//获取用户角色并保存
                RoleListBean roleListBean = JSONArray.parseObject(result, RoleListBean.class);
                if (roleListBean.getCode() == 200) {
                    if (roleListBean.getData() != null) {
                        Set<String> names = new HashSet<>();
                        List<RoleListBean.Data> list = roleListBean.getData();
                        // An empty or missing role list saves an empty set and falls through to
                        // the claim-status request.
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                names.add(list.get(i).getRoleName());
                            }
                        }
                        // The user's role names are stored under "set", replacing any earlier
                        // value.
                        SPUtils.getInstance().put("set", names);

                        if (names.contains("金股")) {
                            ll_input.setVisibility(View.GONE);
                            ll_bg.setVisibility(View.GONE);
                            adapter = new StockAdapter(MoneyActivity.this, R.layout.item_red_packet, this.list);
                            adapter.setShow(true);
                            recyclerView.setAdapter(adapter);
                        } else {
                            getUserCode();
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // The token is read on every click. Without it, the claim image opens the login screen
        // instead of sending a claim.
        String token = SPUtils.getInstance().getString("token");

        switch (v.getId()) {
            case R.id.ll_bg:
                if (StringUtils.isEmpty(token))
                    startActivity(new Intent(this, LoginActivity.class));
                else {
                    ling();
                }
                break;
            case R.id.tv_jh:
                jihuo();
                break;
            case R.id.tv_kf:
                Intent intent = new Intent(this, OnlineServiceActivity.class);
                // The stored token is appended as a query parameter to the service page address;
                // when no token is stored, whatever the store returns for that key is appended.
                intent.putExtra("url", "https://c.broker.example/addons/kefu/index/mobile?token=" + token);
                startActivity(intent);
                break;
        }
    }

    private void ling() {
        HashMap<String, String> map = new HashMap<>();
        // Sends no parameters; the response is handled as code 9.
        requestController.get2(map, "https://trend.broker.example/trend/hxtg-user/user/userCode/insertUserCode", 9);
    }

    private void jihuo() {
        // Surrounding spaces are trimmed; an empty code shows a toast and sends no request.
        String code = ed_code.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            toast("请输入激活码");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("userCode", code);
        requestController.get2(map, "https://trend.broker.example/trend/hxtg-order/order/exchangeCode", 10);
    }

    private void set() {
        // The gate branches on token presence: none shows the claim image, otherwise the role list
        // (11) is requested.
        String token = SPUtils.getInstance().getString("token");
        if (StringUtils.isEmpty(token)) {
            showLingImage();
        } else {
            requestController.get2(new HashMap<>(), Url.userRoleList, 11);
        }
    }

    private void getUserCode() {
        HashMap<String, String> map = new HashMap<>();
        requestController.get2(map, "https://trend.broker.example/trend/hxtg-user/user/userCode/getUserCode", 8);
    }

    /**
     * Puts the current adapter back in the not-shown state and shows the claim overlay. After 200
     * ms it sets ll_bg to the list's measured height, so the overlay covers the rows. The delay
     * gives the list time to lay out, since its height would be 0 before that. The layout-params
     * cast needs ll_bg's parent to be a RelativeLayout. The image then pulses between 100% and
     * 110% around its centre, reversing every 1.5 s without end.
     */
    private void showLingImage() {
        ll_input.setVisibility(View.GONE);
        ll_bg.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
        adapter.setShow(false);
        adapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = recyclerView.getHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_bg.getLayoutParams();
                layoutParams.height = height;
                ll_bg.setLayoutParams(layoutParams);
                ll_bg.setVisibility(View.VISIBLE);
                Animation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(1500);//设置动画持续时间
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setFillAfter(true);  //不回到起始位置
                iv.startAnimation(animation);
            }
        }, 200);
    }

    AlertDialog dialog;
    ImageView iv_close;

    /**
     * Puts the rows back into the not-shown state, marks the dialog as seen, and shows a dialog
     * whose close button and dismissal both replace the overlay with the activation input.
     */
    private void showHintDialog() {
        recyclerView.setAdapter(adapter);
        adapter.setShow(false);
        adapter.notifyDataSetChanged();
        // The flag is saved before the dialog appears, so the dialog is not offered again even if
        // it is never closed.
        SPUtils.getInstance("2").put("clickLing", true);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AudioDialog);
        builder.setCancelable(true);
        View view = LayoutInflater.from(MoneyActivity.this).inflate(R.layout.dialog_hint, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() also fires the dismiss listener added below, so these visibility
                // changes run twice; both set the same state.
                dialog.dismiss();
                ll_input.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.GONE);
            }
        });

        dialog.show();
        Window window = dialog.getWindow();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Height is set from the display width as well, so the dialog is a square as wide as the
        // screen.
        p.height = defaultDisplay.getWidth();    // 高度
        p.width = defaultDisplay.getWidth(); // 宽度
        window.setAttributes(p);     //设置生效

        // Because the dialog is cancelable, back-press dismissal also reaches this listener and
        // reveals the input.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ll_input.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.GONE);
            }
        });
    }
}
