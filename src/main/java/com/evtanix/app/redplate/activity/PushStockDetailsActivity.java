/*
 * Shows one pushed stock pick taken from the launching intent and fills the detail text views from
 * it. It also lets the user resize all of those texts between 13 and 20, one step per tap.
 * onCreate calls initView before setData because setData writes into the views that initView
 * binds. Tapping the underlined stock name hands a one-item Product list to StockDetailsActivity
 * through a sticky EventBus post and then starts that activity. A click guard drops taps that come
 * too close together.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.PushStock;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.widget.AntiShake;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import test.liruimin.utils.base.BaseActivity;

public class PushStockDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_jia;
    private ImageView iv_jian;
    private TextView tv_size;
    PushStock stock;
    private TextView tv_name, tv_first, tv_second, tv_time, tv_content;
    private TextView tv_stop_loss, tv_buying_range, tv_position, tv_hint;

    /**
     * Current text size, kept between 13 and 20 by onClick. It is only pushed to the views on the
     * first size tap, so until then the views keep their layout sizes.
     */
    private int textSize = 15;
    private ArrayList<Product> products = new ArrayList<>();
    @Override
    public void initParam(Bundle params) {

    }

    @Override
    public void initView() {
        iv_jian = (ImageView) findViewById(R.id.iv_jian);
        iv_jian.setOnClickListener(this);
        tv_size = (TextView) findViewById(R.id.tv_size);
        iv_jia = (ImageView) findViewById(R.id.iv_jia);
        iv_jia.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_buying_range = (TextView) findViewById(R.id.tv_buying_range);
        tv_first = (TextView) findViewById(R.id.tv_first);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_stop_loss = (TextView) findViewById(R.id.tv_stop_loss);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_stock_details);
        initView();
        Intent intent = getIntent();
        // The intent must carry a PushStock under "data", because both the title and setData read
        // from it directly.
        stock = (PushStock) intent.getSerializableExtra("data");
        setTitleText(stock.getName(), true);
        setData();
    }

    private void setData() {
        tv_name.setText("股票名称：" + stock.getCode() + " " + stock.getName());
        tv_first.setText(stock.getFirst_target_profit());
        tv_second.setText(stock.getSecond_target_profit());
        tv_time.setText(stock.getSelect_time());
        tv_content.setText(stock.getReason());
        tv_stop_loss.setText(stock.getStop_loss());
        tv_buying_range.setText(stock.getBuying_range());
        tv_position.setText(stock.getPosition());
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on right after.
        tv_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_name.getPaint().setAntiAlias(true);
        tv_hint.setText("投资顾问：" + stock.getAuthor() + " 执业编号：" + stock.getTeacherCode() +
                "\n股市有风险，投资需谨慎" + "\n本策略仅供参考，不作为您交易的依据" + "\n如果您据此操作，风险自担");

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AntiShake.check reports true for this view within the 2000 ms window, the
                // tap is only logged and nothing opens.
                if (!AntiShake.check(2000, v.getId())) {
                    // The products field is reused across taps, so it is cleared to hold only the
                    // current stock.
                    products.clear();
                    Product product = new Product();
                    product.setProduct_code(stock.getCode());
                    product.setProduct_name(stock.getName());
                    // The exchange id is narrowed to a byte, and the stock type is fixed at 0.
                    product.setStkMarketID((byte) stock.getStock_exchange());
                    product.setStkType((byte) 0);
                    products.add(product);
                    // Posted as sticky so the event is still held when StockDetailsActivity starts
                    // and registers; position 0 is the index of the only entry.
                    EventBus.getDefault().postSticky(products);
                    Intent intent = new Intent(PushStockDetailsActivity.this, StockDetailsActivity.class);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                } else {
                    Log.e("test", "您点击太快了");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_jia:
                // Clamped at 20, so a tap at 20 leaves the size unchanged but still reapplies it:
                // 19 goes to 20, and 20 stays 20.
                if (textSize < 20) {
                    textSize += 1;
                }
                setAllTextSize();
                break;
            case R.id.iv_jian:
                // Clamped at 13 the same way, so 14 goes to 13 and 13 stays 13.
                if (textSize > 13) {
                    textSize -= 1;
                }
                setAllTextSize();
                break;
        }
    }

    /**
     * Writes the number into tv_size and applies it to each detail text;
     * TextView.setTextSize(float) reads the value as sp.
     */
    private void setAllTextSize() {
        tv_size.setText(textSize + "");
        tv_name.setTextSize(textSize);
        tv_first.setTextSize(textSize);
        tv_second.setTextSize(textSize);
        tv_time.setTextSize(textSize);
        tv_content.setTextSize(textSize);
        tv_stop_loss.setTextSize(textSize);
        tv_buying_range.setTextSize(textSize);
        tv_position.setTextSize(textSize);
        tv_hint.setTextSize(textSize);

    }
}
