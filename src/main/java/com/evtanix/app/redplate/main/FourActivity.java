/*
 * Shows a list of stock products fetched from the server, lets the user open a product's teacher
 * or detail screen, and reports how long the screen stayed open. onCreate builds the list view,
 * then sends one list request per product id from the intent and, when a mobile number is stored,
 * a login request for a session. Every reply comes back through requestSuccess, where the request
 * code picks the handler. The list field is shared with the adapter, so replies only append, sort
 * and notify. onDestroy sends the stay-time report measured from startTime.
 */
package com.evtanix.app.redplate.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.OnlineServiceActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.adapter.GoodStockAdapter;
import com.evtanix.app.redplate.bean.GoodStockList;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.BaseResult2;
import com.evtanix.app.redplate.model.Result;
import com.evtanix.app.redplate.stock.activity.GoodStockDetailsActivity;
import com.evtanix.app.redplate.stock.activity.GoodStockTeacherActivity;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.utils.TimeUtils2;

public class FourActivity extends BaseActivity implements QuoteDataInterface {

    /**
     * Built by showHintDialog and closed by its close button or by back press.
     */
    AlertDialog dialog;
    ImageView iv_close;
    private RecyclerView recyclerView;
    private GoodStockAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; list replies append here and re-sort it, and
     * the click handlers read items from it by adapter position.
     */
    private List<GoodStockList.Result> list = new ArrayList<>();
    private LinearLayout ll_bg;
    private LinearLayout ll_input;
    private EditText ed_code;
    private ImageView iv;
    private TextView tv_jh;
    private TextView tv_kf;
    private String hztcProductId;
    private TextView tv_toolbar_title;
    /**
     * Set at the end of onCreate; insert subtracts it from the destroy time to get the stay time.
     */
    private long startTime=0;
    private long endTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_good_stock);
        EventBus.getDefault().register(this);
        setTitleText(getIntent().getStringExtra("title"),true);
        hztcProductId = getIntent().getStringExtra("hztcProductId");
        // initView must run before any request is sent, because a list reply calls
        // adapter.notifyDataSetChanged and needs the adapter to exist.
        initView();
        //获得自己的推荐产品
        if (!StringUtils.isEmpty(hztcProductId)){
            // Comma-separated ids, one list request per id. For example "3,7" sends two requests
            // whose results are merged into one list. A missing or empty extra (HomeFragment's
            // entries) asks once with no id, which lists every product.
            String[] split = hztcProductId.split(",");
            for (int i = 0; i < split.length; i++) {
                getList(split[i]);
            }
        } else {
            getList("");
        }
        // Sends the login request only when a mobile number is stored; its reply saves the
        // session.
        getSessionId();
        startTime=TimeUtils2.getNowMills();

    }

    private void insert(){
        endTime=TimeUtils2.getNowMills();
        // The cast applies to the millisecond difference before the division, so the result is
        // whole seconds rounded down, e.g. 65,400 ms gives 65.
        int l = (int) (endTime-startTime)/1000;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page","稳操胜券");
        jsonObject.put("stayTime",l);
        // Posted as a view report; onDestroy calls this, so it runs when the screen instance is
        // destroyed.
        requestController.insertJson(jsonObject,"view","https://trend.stockapp.example/trend/hxtg-user/report/insert",this);
    }

    @Override
    public void requestSuccess(String data, int requestCode) {
        super.requestSuccess(data, requestCode);
        BaseResult baseResult = JSONObject.parseObject(data, BaseResult.class);
        // A 401 clears all stored preferences, the token with them, and opens login, but the
        // switch below still runs on the same reply.
        if (baseResult.getCode() == 401){
            SPUtils.getInstance().clear();
            startActivity(new Intent(this, LoginActivity.class));
        }

        switch (requestCode) {
            case 1:
                GoodStockList userInfo = JSONObject.parseObject(data, GoodStockList.class);
                // List replies signal success with the string "0000", unlike the numeric code
                // checked above.
                if (userInfo.getCode().equals("0000")) {
                    list.addAll(userInfo.getResult());
                    // Sorting after each append keeps the merged list in descending product id
                    // order, whatever order the replies arrive in; with replies for ids 3 and then
                    // 7, the products of 7 come first.
                    list.sort(Comparator.comparing(GoodStockList.Result::getProduct_id).reversed());
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                BaseResult2 jellyResult = JSONObject.parseObject(data, BaseResult2.class);
                if (jellyResult.getCode().equals("0000")) {
                    // The result object is serialized again and parsed as Result to read the
                    // session value.
                    Result result = JSONArray.parseObject(((JSONObject) jellyResult.getResult()).toJSONString(), Result.class);
                    //保存用户sessionid
                    SPUtils.getInstance().put("session", result.getSession());
                }
                break;
            default:
                break;
        }
    }

    private void getList(String hztcProductId) {
        Map<String, String> map = new HashMap<>();
        // An empty id still sends the key, as {"product_id":""}; request code 1 routes the reply
        // to the list case.
        map.put("product_id", hztcProductId);
        String string = GsonUtil.GsonString(map);
        requestController.postJson(string, Url.list, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showHintDialog() {
        // Records in the "2" preference store that the hint was shown.
        SPUtils.getInstance("2").put("clickLing", true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AudioDialog);
        // Back press can still cancel the dialog even though outside touches are ignored; the
        // dismiss listener below covers that path.
        builder.setCancelable(true);
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_hint, null);
        builder.setView(view1);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);//点击窗体外不消失
        iv_close = view1.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ll_input.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.GONE);
            }
        });

        dialog.show();
        Window window = dialog.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Height and width both take the display width, giving a square dialog as wide as the
        // screen.
        p.height = d.getWidth() * 1;
        p.width = d.getWidth() * 1;
        window.setAttributes(p);

        //dialog关闭时显示输入框并隐藏背景
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                // Performs the same swap as the close button, so closing by back press also
                // reveals the input row and hides the background.
                ll_input.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void dispatch(int orderID, Object reply) {

    }

    @Override
    public void onClick(View v) {

        // Read on every click, though only the customer service branch uses it.
        String token = SPUtils.getInstance().getString("token");
        switch (v.getId()) {
            case R.id.ll_bg:

                break;
            case R.id.tv_jh:

                break;
            case R.id.tv_kf:
                Intent intent_four = new Intent(FourActivity.this, OnlineServiceActivity.class);
                // The stored token is appended as a query parameter for the online service page.
                intent_four.putExtra("url", "https://c.stockapp.example/addons/kefu/index/mobile?token=" + token);
                startActivity(intent_four);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean msg) {

    }

    private void getSessionId() {
        // A stored mobile number is the only trigger for the session login; without one, no
        // session is requested and any saved session is left as it is.
        String completeMobile = SPUtils.getInstance().getString("completeMobile");
        if (!StringUtils.isEmpty(completeMobile)) {
            Map<String, String> map = new HashMap<>();
            map.put("username", completeMobile);
            map.put("password", "PASSWORD_PLACEHOLDER");
            String string = GsonUtil.GsonString(map);
            // Request code 2 routes the reply to the branch that stores the session.
            requestController.postJson(string, Url.heYinglogin, 2);

        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerSpace(10));
        // The adapter wraps the same list instance that requestSuccess fills, so
        // notifyDataSetChanged is enough to show new items.
        adapter = new GoodStockAdapter(this, R.layout.item_good_stock, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SPUtils.getInstance().getStringSet("set", new HashSet());
                // The daChanPin flag decides the target. When it is true, the item opens the
                // teacher screen with its id, advisor, description and count; otherwise jump opens
                // a fixed web product page.
                boolean daChanPin = SPUtils.getInstance().getBoolean("daChanPin", false);
                if (daChanPin) {
                    Intent intent = new Intent(FourActivity.this, GoodStockTeacherActivity.class);
                    intent.putExtra("title", list.get(position).getProduct_name());
                    intent.putExtra("product_id", list.get(position).getProduct_id());
                    intent.putExtra("advisor_id", list.get(position).getAdvisor_id());
                    intent.putExtra("desc", list.get(position).getDescription());
                    intent.putExtra("num", list.get(position).getNum());
                    startActivity(intent);
                } else {
                    jump();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the rl_see child reacts; it opens the details screen under the same
                    // flag check.
                    case R.id.rl_see:
                        SPUtils.getInstance().getStringSet("set", new HashSet());
                        boolean daChanPin = SPUtils.getInstance().getBoolean("daChanPin", false);
                        if (daChanPin) {
                            Intent intent = new Intent(FourActivity.this, GoodStockDetailsActivity.class);
                            intent.putExtra("title", list.get(position).getProduct_name());
                            intent.putExtra("advisor_id", list.get(position).getAdvisor_id());
                            intent.putExtra("product_id", list.get(position).getProduct_id());
                            intent.putExtra("product_name", list.get(position).getProduct_name());
                            startActivity(intent);
                        } else {
                            jump();
                        }
                        break;
                }
            }
        });

        ll_bg = findViewById(R.id.ll_bg);
        ll_input = findViewById(R.id.ll_input);
        ed_code = findViewById(R.id.ed_code);
        iv = findViewById(R.id.iv);
        tv_jh = findViewById(R.id.tv_jh);
        tv_kf = findViewById(R.id.tv_kf);

        // These three views route their clicks to this activity's onClick.
        ll_bg.setOnClickListener(this);
        tv_jh.setOnClickListener(this);
        tv_kf.setOnClickListener(this);
        // Underlines the customer service link text.
        tv_kf.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }


    @Override
    public void errorReport(String msg) {

    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }



    private void jump() {
        Intent intent = new Intent(this, WebView2Activity.class);
        SPUtils.getInstance().getString("token");
        // The target page is fixed, so every item that falls through to jump opens the same web
        // detail, whatever was tapped.
        intent.putExtra("url", "https://c.stockapp.example/trend/#/app/product/detail?id=18");
        intent.putExtra("title", "金股");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters first, then reports, so the report uses the time of destruction as its end.
        EventBus.getDefault().unregister(this);
        insert();
    }
}
