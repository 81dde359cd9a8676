/*
 * Shows a quote panel of trading figures for one instrument. onCreateView inflates the layout
 * once, keeps it, registers for EventBus and posts a request keyed by the type argument. The
 * displayed numbers come from sticky PriceData events delivered on the main thread: each one is
 * consumed, removed, and written into the TextViews by fillData. Prices and ratios are scaled by
 * the instrument's m_bDecimal, and volumes and amounts are shortened by long2String into 万 or 亿
 * units.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;

import dataStructure.PriceData;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;

import util.MathTools;

public class StockPanKouFragment extends BaseFragment {
    private View view;
    private TextView tv_pingjun;
    private TextView tv_chengjiaoe;
    private TextView tv_haunshoulv;
    private TextView tv_zhengfu;
    private TextView tv_chenjiao;
    private TextView tv_neipan;
    private TextView tv_waipan;

    private TextView tv_liangbi;
    private TextView tv_shiyinglv;
    private TextView tv_weibi;
    private TextView tv_weicha;
    private TextView tv_xianshou;
    private TextView tv_zhangting;
    private TextView tv_dieting;
    /**
     * Read back from the arguments in onCreateView; a value of 1 makes fillData show "--" for the
     * turnover rate instead of a percentage.
     */
    private int type = 0;

    /**
     * Puts type in the arguments bundle, which Android restores along with the fragment;
     * onCreateView and getData both read it from there.
     */
    public static StockPanKouFragment newInstance(int type) {
        StockPanKouFragment fragment = new StockPanKouFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestSuccess(String result, int requestCode) {
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view limits inflating, EventBus registration and the request to once per
        // fragment instance, even if onCreateView runs again; the single registration is matched
        // by the unregister in onDestroy.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_stock_pankou, container, false);
            EventBus.getDefault().register(this);
            type = getArguments().getInt("type");
            initView(view);
            getData();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistering here, not in onDestroyView, matches the once-per-instance registration
        // guarded by the cached view.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts page size 20, order "id" and pid equal to the type argument; the response comes back
     * to requestSuccess with request code 1.
     */
    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("pageSize", "20");
        param.put("order", "id");
        param.put("pid", String.valueOf(getArguments().getInt("type")));
        requestController.post(param, Url.getArticleList, 1);
    }

    private void initView(View view) {
        this.tv_chengjiaoe = (TextView) view.findViewById(R.id.tv_chengjiaoe);
        this.tv_haunshoulv = (TextView) view.findViewById(R.id.tv_haunshoulv);
        this.tv_zhengfu = (TextView) view.findViewById(R.id.tv_zhengfu);
        this.tv_chenjiao = (TextView) view.findViewById(R.id.tv_chenjiao);
        this.tv_neipan = (TextView) view.findViewById(R.id.tv_neipan);
        this.tv_waipan = (TextView) view.findViewById(R.id.tv_waipan);
        this.tv_liangbi = (TextView) view.findViewById(R.id.tv_liangbi);
        this.tv_shiyinglv = (TextView) view.findViewById(R.id.tv_shiyinglv);
        this.tv_weibi = (TextView) view.findViewById(R.id.tv_weibi);
        this.tv_weicha = (TextView) view.findViewById(R.id.tv_weicha);
        this.tv_xianshou = (TextView) view.findViewById(R.id.tv_xianshou);
        this.tv_pingjun = (TextView) view.findViewById(R.id.tv_pingjun);
        this.tv_zhangting = (TextView) view.findViewById(R.id.tv_zhangting);
        this.tv_dieting = (TextView) view.findViewById(R.id.tv_dieting);

    }

    /**
     * Because the subscription is sticky, a PriceData posted before this fragment registered is
     * still delivered. MAIN mode lets fillData touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(PriceData s) {
        if (s != null) {
            fillData(s);
        }
        // Removing the consumed sticky event stops the same snapshot from being delivered again on
        // a later registration.
        EventBus.getDefault().removeStickyEvent(s);
    }

    private synchronized void fillData(PriceData mData) {
        // The average price turns red above the previous close, green below it, and black when
        // equal; its text is set further down.
        GeGuSetColor(this.tv_pingjun, mData.stockInfo.m_nAvgPrice, mData.stockInfo.m_nPreCls);

        this.tv_chengjiaoe.setText(long2String(mData.stockInfo.m_lAmount));
        if (type == 1) {
            this.tv_haunshoulv.setText("--");
        } else {
            this.tv_haunshoulv.setText(MathTools.getSimplePercentage(mData.stockInfo.m_nSwap, mData.stockInfo.m_codeInfo.m_bDecimal));
        }
        this.tv_zhengfu.setText(MathTools.getSimplePercentage(mData.stockInfo.m_nAmplitude, mData.stockInfo.m_codeInfo.m_bDecimal));

        this.tv_chenjiao.setText(long2String(mData.stockInfo.m_lVolume));
        // Inner volume is derived as total volume minus outside volume. For example, 50000 total
        // with 30000 outside gives 20000, which long2String shows as "2.00万".
        this.tv_neipan.setText(long2String(mData.stockInfo.m_lVolume - mData.stockInfo.m_lOutSide));
        this.tv_waipan.setText(long2String(mData.stockInfo.m_lOutSide));

        this.tv_liangbi.setText(MathTools.longToString(mData.stockInfo.m_nVolRate, mData.stockInfo.m_codeInfo.m_bDecimal));

        this.tv_shiyinglv.setText(MathTools.longToString(mData.stockInfo.m_nPriceExecute, mData.stockInfo.m_codeInfo.m_bDecimal));
        this.tv_weibi.setText(MathTools.getPercentage(mData.stockInfo.m_nWeibi, mData.stockInfo.m_codeInfo.m_bDecimal));

        this.tv_weicha.setText(long2String(mData.stockInfo.m_nWeicha));
        this.tv_xianshou.setText(long2String(mData.stockInfo.m_lCurVol));
        this.tv_pingjun.setText(MathTools.longToString(mData.stockInfo.m_nAvgPrice, mData.stockInfo.m_codeInfo.m_bDecimal));
        this.tv_zhangting.setText(MathTools.longToString(mData.stockInfo.m_nRiseLimitPrice, mData.stockInfo.m_codeInfo.m_bDecimal));
        this.tv_dieting.setText(MathTools.longToString(mData.stockInfo.m_nDeclineLimitPrice, mData.stockInfo.m_codeInfo.m_bDecimal));
    }

    /**
     * Compares value with reference and picks the text colour: the first hex colour when higher,
     * the second when lower, and the text_black resource when equal.
     */
    private void GeGuSetColor(TextView textView, int value, int reference) {
        if (value > reference) {
            textView.setTextColor(Color.parseColor("#de3031"));
        } else if (value < reference) {
            textView.setTextColor(Color.parseColor("#30ae0e"));
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    /**
     * Adds a "-" prefix for negatives and formats the absolute value. Zero gives "--", values up
     * to 10000 are shown as plain digits, values above 10000 and below 100000000 become 万 with two
     * decimals, and larger values become 亿.
     */
    private String long2String(long value) {
        String ret;
        if (value < 0) {
            value = Math.abs(value);
            ret = "-";
        } else {
            ret = "";
        }
        String text;
        if (value > 0) {
            // The hundreds digit rounds half up to hundredths of 万. For 123456, roundDigit is 5
            // and rounded goes from 1234 to 1235, giving "12.35万". Exactly 10000 stays "10000"
            // because the test is strict.
            if (value > 10000 && value < 100000000) {
                long roundDigit = value / 10 % 10;
                long rounded = value / 10 / 10;
                if (roundDigit > 4) {
                    rounded = rounded + 1;
                }
                float scaled = (float) rounded / 100;
                String formatted = df.format(scaled);
                // Looks up the separator from the format's own symbols so the search works in any
                // locale, then keeps two digits after it.
                int i = formatted.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator());
                text = formatted.substring(0, i + 3) + "万";
            } else if (value >= 100000000) {
                // Divides by 100000 for the rounding digit and by 1000000 for hundredths of 亿. For
                // 123456789, roundDigit is 4 and rounded is 123, so no round-up and the text is
                // "1.23亿".
                long roundDigit = value / 10 / 10 / 1000 % 10;//亿
                long rounded = value / 10 / 10 / 1000 / 10;
                if (roundDigit > 4) {
                    rounded = rounded + 1;
                }
                float scaled = (float) rounded / 100;
                String formatted = df.format(scaled);
                int i = formatted.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator());
                text = formatted.substring(0, i + 3) + "亿";
            } else {
                text = value + "";
            }
        } else {
            text = "--";
        }
        return ret + text;
    }

    /**
     * The "0.00" pattern always gives two fractional digits, so the substring in long2String keeps
     * the whole formatted number.
     */
    DecimalFormat df = new DecimalFormat("0.00");
}
