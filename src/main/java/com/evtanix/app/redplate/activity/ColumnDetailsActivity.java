/*
 * Shows a column's header from intent extras (name, fan count, description, image), its article
 * list and a follow toggle. onCreate draws the button from isFollow before any reply arrives, then
 * requests the articles with request code 1. Clicking the button picks the follow or unfollow
 * status from the button's current label and posts it with request code 2. The reply's message
 * sets isFollow, and setData redraws the button from that state. The article request identifies
 * the column by the "name" extra, while following uses the integer "id" extra.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.NewsAdapter;
import com.evtanix.app.redplate.model.ArticleList;
import com.evtanix.app.redplate.model.BaseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;

/**
 * 栏目详情
 */
public class ColumnDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_image;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_num;
    private Button bt_follow;
    private RecyclerView recyclerView;
    private List<ArticleList> news = new ArrayList<>();
    private NewsAdapter newsAdapter;
    /**
     * 1 means followed; starting at 1 makes the button read "取消关注" (unfollow) until a follow reply
     * says otherwise.
     */
    private int isFollow = 1;

    @Override
    public void requestSuccess(String json, int requestCode) {
        super.requestSuccess(json, requestCode);
        BaseResult result = JSONObject.parseObject(json, BaseResult.class);
        switch (requestCode) {
            case 1:
                // Each article reply replaces the list; this screen loads a single page.
                news.clear();
                if (result.getCode() == 1) {
                    // Data arrives as a JSONArray and is re-serialized so fastjson can bind each
                    // element to ArticleList.
                    List<ArticleList> list = JSONArray.parseArray(((JSONArray) result.getData()).toJSONString(), ArticleList.class);
                    news.addAll(list);
                    newsAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (result.getCode() == 1) {
                    // Only the exact message "关注成功" counts as now following; any other success
                    // message, such as one for an unfollow, sets isFollow to 0.
                    if ("关注成功".equals(result.getMsg())) {
                        isFollow = 1;
                    } else {
                        isFollow = 0;
                    }
                }
                // Redraws even when the request failed, so the button keeps showing the unchanged
                // state.
                setData();
                toast(result.getMsg());
                break;
        }
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        iv_image = findViewById(R.id.iv_image);
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        bt_follow = findViewById(R.id.bt_follow);
        bt_follow.setOnClickListener(this);
        tv_num = findViewById(R.id.tv_num);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        newsAdapter = new NewsAdapter(this, R.layout.item_forum, news);
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                intent = new Intent(ColumnDetailsActivity.this, ArticleDetailsActivity.class);
                intent.putExtra("id", news.get(position).getId());
                startActivity(intent);
            }
        });
        tv_name.setText(getIntent().getStringExtra("name"));
        // Fan count from the extra plus a suffix; for example, "128" shows "128粉丝".
        tv_num.setText(getIntent().getStringExtra("num") + "粉丝");
        tv_time.setText(getIntent().getStringExtra("desc"));
        GlideUtil.setImage(this, getIntent().getStringExtra("image"), iv_image, Constants.placeholder_rec);
    }

    /**
     * isFollow 0 shows the red follow button and any other value shows the grey unfollow one.
     * onClick later compares the label set here to choose the request.
     */
    private void setData() {
        if (isFollow == 0) {
            bt_follow.setText("关注");
            bt_follow.setBackgroundResource(R.drawable.shape_rec_red2);
            bt_follow.setTextColor(getResources().getColor(R.color.white));
        } else {
            bt_follow.setText("取消关注");
            bt_follow.setBackgroundResource(R.drawable.shape_rec_gray);
            bt_follow.setTextColor(getResources().getColor(R.color.text_gray_b));
        }
        bt_follow.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_details);
        setTitleText("栏目", true);
        initView();
        // Draws the initial button state before any reply, since nothing here requests the follow
        // state from the server.
        setData();
        getArticleList();
    }

    /**
     * Sent as it is; this screen starts at page 0 and does not change it.
     */
    private int curPage = 0;

    private void getArticleList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        map.put("order", "id");
        // The list request identifies the column by its "name" extra.
        map.put("pid", getIntent().getStringExtra("name"));
        requestController.post(map, Url.getArticleList, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_follow:
                // The label doubles as state: "关注" sends "normal" (follow), "取消关注" sends "hidden"
                // (unfollow), and any other text sends nothing.
                if (bt_follow.getText().equals("关注")) {
                    userFollow("normal");
                } else if (bt_follow.getText().equals("取消关注")) {
                    userFollow("hidden");
                }
                break;
        }
    }

    private void userFollow(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("userId", "" + SPUtils.getInstance().getInt("userId"));
        // The integer "id" extra names the followed column; a missing extra sends -1.
        map.put("followId", String.valueOf(getIntent().getIntExtra("id", -1)));
        map.put("followType", "3");
        map.put("status", status);
        // Request code 2 routes the reply to the follow branch of requestSuccess.
        requestController.post(map, Url.userFollow, 2);
    }
}
