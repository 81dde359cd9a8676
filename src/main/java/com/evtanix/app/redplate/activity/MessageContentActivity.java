/*
 * Shows one message in detail: formatted HTML text, its date and time, and an underlined stock
 * name and code that opens the stock detail screen. The message comes from the intent extra
 * "data". While the views are filled, a request with code 1 looks up the stock's exchange, and
 * requestSuccess stores the result in sock_excange. A tap on the name builds a Product from the
 * message and that exchange, posts it as a sticky EventBus event, then starts
 * StockDetailsActivity. A two-position switch changes the text size.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.NewMessage;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.widget.AntiShake;
import com.evtanix.app.redplate.widget.DateUtil;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.kingja.switchbutton.SwitchMultiButton;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;

public class MessageContentActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_name;
    private TextView tv_content;
    private TextView tv_time;
    private TextView tv_ours;
    NewMessage.Data data;
    private SwitchMultiButton swb;

    /**
     * Exchange id for the stock. It stays 1 until request 1 comes back with code 1, so a tap
     * before then uses 1.
     */
    int sock_excange = 1;

    @Override
    public void requestSuccess(String json, int requestCode) {
        super.requestSuccess(json, requestCode);
        // Request code 1 is the one getCode sends, so replies to other requests are ignored here.
        if (requestCode == 1) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("code") == 1) {
                    String stock_code = jsonObject.getJSONObject("data").getString("sock_excange");
                    // The server sends the exchange id as a string, which must hold an integer. It
                    // is later cast to a byte in onClick.
                    sock_excange = Integer.valueOf(stock_code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_content);
        // May be null if the extra is missing. initView then skips filling the views and sends no
        // request.
        data = (NewMessage.Data) getIntent().getSerializableExtra("data");
        initView();
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView() {
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        tv_time = findViewById(R.id.tv_time);
        tv_name.setOnClickListener(this);
        setTitleText("详情", true);
        tv_ours = findViewById(R.id.tv_ours);
        if (data != null) {
            // Each "\r" and each "\n" becomes its own break, so "a\r\nb" turns into "a<br/><br/>b"
            // before the HTML is rendered.
            RichText.fromHtml(
                    data.getIntroducereason()
                            .replaceAll("\r", "<br/>")
                            .replaceAll("\n", "<br/>"))
                    .bind(this)
                    .showBorder(false)
                    .resetSize(true)
                    .autoFix(true)
                    .into(tv_content);
            // The date string is parsed once with the "yyyy-MM-dd HH:mm" pattern, and the result
            // is split into a date label and a time label.
            long l = DateUtil.stringToLong(data.getIntroducedate(), "yyyy-MM-dd HH:mm");
            String date = DateUtil.formatDateToString(l, "yyyy年MM月dd日");
            String time = DateUtil.formatDateToString(l, "HH:mm");
            tv_time.setText(date + " 操作提示");
            tv_ours.setText(time);
            SpannableString spannableString = new SpannableString(data.getSecuabbr() + "  " +
                    data.getTradingcode());
            // The underline covers the whole name-and-code string, from 0 to its length.
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //下划线
            tv_name.setText(spannableString);
            // Runs only when data is present, and its reply sets sock_excange through
            // requestSuccess.
            getCode(data.getTradingcode());
        }
        swb = findViewById(R.id.swb);
        swb.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                // Position 0 sets 16sp and position 1 sets 19sp. Both the content and the name
                // change together.
                switch (position) {
                    case 0: {
                        tv_content.setTextSize(16);
                        tv_name.setTextSize(16);
                    }
                    break;
                    case 1: {
                        tv_content.setTextSize(19);
                        tv_name.setTextSize(19);
                    }
                    break;
                }
            }
        });
    }

    private void getCode(String stockCode) {
        Map<String,String> params = new HashMap<>();
        params.put("stock_code" , stockCode);
        requestController.get(params , Url.getStockExchange , 1);
    }

    @Override
    public void onClick(View view) {
        // When AntiShake.check returns true for this view id within the 2000 ms window, the click
        // is only logged and ignored.
        if (AntiShake.check(2000L, view.getId())) {
            Log.e("test", "您点击太快了");
        } else {
            if (view.getId() == R.id.tv_name) {
                Product product = new Product();
                product.setProduct_code(data.getTradingcode());
                product.setProduct_name(data.getSecuabbr());
                product.setStkMarketID((byte) sock_excange);
                // The market id comes from the looked-up exchange, while the type is always 2
                // here.
                product.setStkType((byte) 2);
                ArrayList<Product> products = new ArrayList<>();
                products.add(product);
                // Posted as sticky before the activity starts, so StockDetailsActivity can still
                // receive the list when it registers later.
                EventBus.getDefault().postSticky(products);
                Intent intent = new Intent(MessageContentActivity.this, StockDetailsActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what RichText bound to this activity through bind(this) in initView, before the
        // activity itself is destroyed.
        RichText.clear(this);
        super.onDestroy();
    }
}
