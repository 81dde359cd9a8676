/*
 * Shows one product out of a list, with a pager of two chart pages, a one-day chart and a K-line
 * chart, and prev/next buttons that step through the list. The product list arrives as a sticky
 * EventBus event of type ArrayList<Product>. The starting index comes from the intent extra
 * "position". Each index change is posted as a sticky Integer event, and the code and name labels
 * are updated directly. The list and index are also exposed through getList and getPosition.
 */
package com.evtanix.app.redplate.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.StaticData;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.fragment.ChartKLineFragment;
import com.evtanix.app.redplate.stock.fragment.ChartOneDayFragment;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.base.BaseActivity;

public class StockDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_code;

    private TextView tv_name;
    private ImageView iv_left;
    private ImageView iv_search;
    private ImageView iv_back;
    private ImageView iv_next;
    private ViewPager viewpager;

    /**
     * Refilled in place with clear and addAll rather than replaced, so the same instance handed to
     * the fragments and returned by getList always reflects the latest event.
     */
    private ArrayList<Product> list = new ArrayList<>();
    private int position = 0;

    public ArrayList<Product> getList() {
        return list;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_stock);
        // Registration comes before initData because EventBus delivers an already-posted sticky
        // list during register when called on the main thread, so list is filled by the time
        // initData reads it.
        EventBus.getDefault().register(this);
        QuoteDataEng.getInstance().flashAllCancel();

        setToolbarVisibility();
        position = getIntent().getIntExtra("position", 0);
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the launch index from the intent, posts it through refresh, and rebuilds the
        // pager with initData.
        position = getIntent().getIntExtra("position", 0);
        refresh();
        initData();
    }

    /**
     * Sticky, so a list posted before this activity registered is still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ArrayList<Product> list) {
        this.list.clear();
        this.list.addAll(list);
        // Removing the sticky event after copying it means a later registration does not receive
        // the same list again.
        EventBus.getDefault().removeStickyEvent(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    private void refresh() {
        // An index past the end posts nothing; for example, with 3 products and position 3 the
        // method returns.
        if (position >= this.list.size()) {
            return;
        }

        EventBus.getDefault().postSticky(position);
    }

    private void initData() {
        // With an empty list or out-of-range index the labels and pager are left untouched and
        // only a log line is written.
        if (position >= list.size() || position < 0) {
            Log.e("event", "initData1=" + position);
            return;
        }
        Product product = list.get(position);
        tv_code.setText(product.getProduct_code());
        tv_name.setText(product.getProduct_name());

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible chart fragment is resumed;
        // the other stays started.
        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            @NonNull
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        // The qualified StockDetailsActivity.this.position is needed because the
                        // page parameter shadows the field; page 0 gets the one-day chart and page
                        // 1 the K-line chart.
                        return ChartOneDayFragment.newInstance(false, list, StockDetailsActivity.this.position);
                    case 1:
                        return ChartKLineFragment.newInstance(false, list, StockDetailsActivity.this.position);
                }
                // Unreachable for valid pages because getCount returns 2.
                return null;

            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        viewpager.setCurrentItem(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_left:
                // The pager is not rebuilt on a step; the new index reaches other code only
                // through the posted sticky Integer. At position 0 a toast is shown instead.
                if (position >= 1) {
                    position--;
                    EventBus.getDefault().postSticky(position);
                    Product product = list.get(position);
                    tv_code.setText(product.getProduct_code());
                    tv_name.setText(product.getProduct_name());
                    StaticData.clear();
                } else {
                    toast("已经是第一条了");
                }
                break;
            case R.id.iv_next:
                // Stops at the last item: with 3 products and position 2, 2 + 1 < 3 is false, so a
                // toast is shown.
                if (position + 1 < list.size()) {
                    position++;
                    EventBus.getDefault().postSticky(position);
                    Product product = list.get(position);
                    tv_code.setText(product.getProduct_code());
                    tv_name.setText(product.getProduct_name());
                    StaticData.clear();
                } else {
                    toast("已经是最后一条了");
                }
                break;
            case R.id.iv_search:

                startActivity(new Intent(this, SearchStockActivity.class));
                break;
        }

    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_name = findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);

        tv_code = findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);

        iv_next = findViewById(R.id.iv_next);
        iv_next.setOnClickListener(this);

        iv_search = findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);

        viewpager = findViewById(R.id.viewpager);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

}
