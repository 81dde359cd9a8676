/*
 * Shows the detail of one news item, announcement or research report picked in an earlier screen.
 * onCreate reads the title, time, id, type and name extras, fills the header, and calls
 * getDetails. getDetails chooses an endpoint from the type text and tags the request with code 0,
 * 1 or 2. requestSuccess uses that code to pick the bean type and fill the views. News bodies are
 * rendered as HTML with clickable images that open a full-screen preview. Announcements and
 * reports show plain text and, when they carry a URL, reveal a PDF row that opens PdfActivity.
 */
package com.evtanix.app.redplate.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.PdfActivity;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.StockGonggaoBean;
import com.evtanix.app.redplate.model.StockNewsBean;
import com.evtanix.app.redplate.model.YanBaoBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GlideEngine;
import test.liruimin.utils.utils.StringUtils;

/**
 * 股票资讯详情（新闻、公告、研报）
 */
public class StockNewsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_pdf;
    private TextView tv_title, tv_time, tv_content, tv_name, tv_person, tv_page;
    /**
     * The title and time fields come from the intent; the report response may later overwrite the
     * displayed title and time, but title still holds the intent value passed on to PdfActivity.
     */
    private String title, time, id, type, pdfUrl;

    @Override
    public void requestSuccess(String result, int type) {
        super.requestSuccess(result, type);
        // Every response is parsed into BaseResult first, and only code 200 is acted on.
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        switch (type) {
            case 0://新闻详情

                if (baseResult.getCode() == 200) {
                    // The data is cast to JSONArray and re-serialized so fastjson can bind it to
                    // the typed bean list; only the first element is used, and an empty list
                    // leaves the views unchanged.
                    List<StockNewsBean> stockNewsBeans = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), StockNewsBean.class);
                    if (null != stockNewsBeans && stockNewsBeans.size() > 0) {
                        setData(stockNewsBeans.get(0).getContent());
                    }

                }
                break;
            case 1://公告详情
                if (baseResult.getCode() == 200) {

                    List<StockGonggaoBean> stockNewsBeans = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), StockGonggaoBean.class);
                    if (null != stockNewsBeans && stockNewsBeans.size() > 0) {
                        StockGonggaoBean stockGonggaoBean = stockNewsBeans.get(0);
                        tv_content.setText(stockGonggaoBean.getInfobodycontent());
                        if (!StringUtils.isEmpty(stockGonggaoBean.getUrl())) {
                            ll_pdf.setVisibility(View.VISIBLE);
                            pdfUrl = stockGonggaoBean.getUrl();
                        }
                    }

                }
                break;
            case 2://研报详情

                if (baseResult.getCode() == 200) {
                    // All three report kinds share code 2 because their responses are read into
                    // the same YanBaoBean.
                    List<YanBaoBean> stockNewsBeans = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), YanBaoBean.class);
                    if (null != stockNewsBeans && stockNewsBeans.size() > 0) {
                        YanBaoBean yanBaoBean = stockNewsBeans.get(0);
                        tv_content.setText(yanBaoBean.getInfobodycontent());
                        // Each field is written only when present, so the title and time from the
                        // intent stay visible otherwise.
                        if (!StringUtils.isEmpty(yanBaoBean.getReporttitle())) {
                            tv_title.setText(yanBaoBean.getReporttitle());
                        }
                        if (!StringUtils.isEmpty(yanBaoBean.getPublishdate())) {
                            tv_time.setText("时间：" + yanBaoBean.getPublishdate());
                        }
                        if (!StringUtils.isEmpty(yanBaoBean.getPersonname())) {
                            tv_person.setText("作者：" + yanBaoBean.getPersonname());
                        }
                        if (yanBaoBean.getPages() > 0) {
                            // The cast to int drops any fraction, so a page count of 12.0 is shown
                            // as 12 with the page suffix.
                            tv_page.setText((int) yanBaoBean.getPages() + "页");
                        }
                        if (!StringUtils.isEmpty(yanBaoBean.getUrl())) {
                            ll_pdf.setVisibility(View.VISIBLE);
                            pdfUrl = yanBaoBean.getUrl();
                        }
                    }

                }
                break;
        }

    }

    private void setData(String text) {
        // The HTML is bound to this activity so that RichText.clear(this) in onDestroy can release
        // it; image clicks pass the list of image URLs and the index of the tapped image to
        // showPic.
        RichText
                .fromHtml(text)
                .bind(this)
                .showBorder(false)
                .resetSize(true)
                .autoFix(true)
                .clickable(true)
                .imageClick(new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int position) {
                        showPic(imageUrls, position);
                    }
                })
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .into(tv_content);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        ll_pdf = findViewById(R.id.ll_pdf);
        ll_pdf.setOnClickListener(this);
        tv_content = findViewById(R.id.tv_content);
        tv_name = findViewById(R.id.tv_name);
        tv_person = findViewById(R.id.tv_person);
        tv_page = findViewById(R.id.tv_page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_news_details);
        title = getIntent().getStringExtra("title");
        time = getIntent().getStringExtra("time");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // The institution name is only shown here in the header, not kept in a field.
        String local_name = getIntent().getStringExtra("name");
        initView();
        setTitleText("详情", true);
        // The request is sent after initView because requestSuccess writes into the views found
        // there.
        getDetails();
        if (!StringUtils.isEmpty(local_name)) {
            tv_name.setText("机构名称：" + local_name);
        }
        if (!StringUtils.isEmpty(time)) {
            tv_time.setText("时间：" + time);
        }
        tv_title.setText(title + "");
    }

    private void getDetails() {
        // The type must be non-null, since a switch on a null String throws NullPointerException.
        // A type not listed here sends no request, leaving only the intent header.
        Map<String, String> map = new HashMap<>();
        switch (type) {
            case "公告":
                //公告详情
                map.put("infoCode", id);
                requestController.get(map, "https://trend.example/trend/app-stock/stock/getAnDetails", 1);
                break;
            case "新闻":
                //新闻详情
                map.put("infoCode", id);
                requestController.get(map, "https://trend.example/trend/app-stock/stock/getNewsDetails", 0);
                break;
            case "行业研报":
                //行业研报详情
                map.put("infoCode", id);
                requestController.get(map, "https://trend.example/trend/app-stock/stock/getIndDetails", 2);
                break;
            case "个股研报":
                // Individual-stock, industry and general reports hit different endpoints but share
                // code 2 and its parsing.
                map.put("infoCode", id);
                requestController.get(map, "https://trend.example/trend/app-stock/stock/getAllReDetails", 2);
                break;
            case "研报":
                map.put("infoCode", id);
                requestController.get(map, "https://trend.example/trend/app-stock/stock/getReDetails", 2);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pdf:
                // Does nothing until a response has set pdfUrl; the intent title is passed along
                // with the URL.
                if (!StringUtils.isEmpty(pdfUrl)) {
                    Intent intent = new Intent(StockNewsDetailsActivity.this, PdfActivity.class);
                    intent.putExtra("url", pdfUrl);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
                break;
        }
    }


    private void showPic(List<String> imageUrls, int position) {
        // Keeps the URLs in their original order so position still indexes the tapped image in the
        // preview list.
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            LocalMedia l = new LocalMedia(imageUrls.get(i), 0, 0, "");
            list.add(l);
        }
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, list);

    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    protected void onDestroy() {
        // RichText is cleared before super.onDestroy so the content bound to this activity is
        // released while it still exists.
        RichText.clear(this);
        super.onDestroy();
    }
}
