/*
 * Shows an advisor product's position-change records from the last 90 days in a list, plus the
 * title of the latest matching investment-strategy article. onCreateView sends two requests once
 * per fragment instance: id 0 posts JSON to the records endpoint, and id 1 queries strategies
 * tagged with the product name. requestSuccess routes each reply by its id. Records are reversed
 * and put into the list that the adapter shares, and tapping the strategy row opens
 * TzclListActivity for the same product name.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.TzclListActivity;
import com.evtanix.app.redplate.adapter.TiaoCangAdapter;
import com.evtanix.app.redplate.model.BaseResult2;
import com.evtanix.app.redplate.model.TiaoCang;
import com.evtanix.app.redplate.model.TzclBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class TiaoCFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private String product_id, advisor_id;

    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    private TiaoCangAdapter adapter;
    private List<TiaoCang> list = new ArrayList<>();
    /**
     * At 1 a records reply replaces the list; any other value makes it append.
     */
    int curPage = 1;

    private LinearLayout ll_tzcl;
    private TextView tv_tzcl;
    private String product_name;

    /**
     * Both ids must be numeric strings, because getMyQuestions converts them with Integer.valueOf,
     * which throws NumberFormatException otherwise.
     */
    public static TiaoCFragment newInstance(String advisor_id, String product_id, String product_name) {
        TiaoCFragment fragment = new TiaoCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("advisor_id", advisor_id);
        bundle.putString("product_id", product_id);
        bundle.putString("product_name", product_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestSuccess(String result, int gId) {
        // Lets the base class see every reply before it is routed by id.
        super.requestSuccess(result, gId);
        switch (gId) {
            case 0:
                BaseResult2 bean = JSONObject.parseObject(result, BaseResult2.class);
                // This endpoint signals success with the string code "0000", unlike the numeric
                // code in BaseResult.
                if (bean.getCode().equals("0000")) {
                    List<TiaoCang> list_data = JSONArray.parseArray(((JSONArray) bean.getResult()).toJSONString(), TiaoCang.class);
                    if (curPage == 1) {
                        list.clear();
                    }
                    // Reverses the order the server sent before appending, so the list shows the
                    // records in the opposite order.
                    Collections.reverse(list_data);
                    list.addAll(list_data);
                    // The adapter was built on this same list object, so notifying is enough to
                    // refresh it.
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                //投资策略
                TzclBean bean1 = GsonUtil.GsonToBean(result, TzclBean.class);
                // Only the first returned document's title is shown; an empty docs list leaves the
                // text as it was.
                if (bean1.getState().equals("success")) {
                    if (bean1.getDocs() != null && bean1.getDocs().size() > 0) {
                        String title = bean1.getDocs().get(0).getTitle();
                        tv_tzcl.setText(title);
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view keeps both requests to a single send per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_tiao_c, container, false);
            product_id = getArguments().getString("product_id");
            advisor_id = getArguments().getString("advisor_id");
            product_name = getArguments().getString("product_name");
            initView(view);
            getMyQuestions();
            getTouZiCeLue();
        }
        return view;
    }

    private void getTouZiCeLue() {
        Map<String, String> params = new HashMap<>();
        params.put("typeName", "金股投资策略");
        params.put("tagName", product_name);
        // The large page size with one tag asks for all matching strategies in one call.
        params.put("pageSize", "999");
        requestController.get(params, Url.getTzcl, 1);
    }

    private void getMyQuestions() {
        Map<String, Object> params = new HashMap<>();
        // The endpoint receives the ids as JSON numbers, not strings.
        params.put("advisor_id", Integer.valueOf(advisor_id));
        params.put("product_id", Integer.valueOf(product_id));
        params.put("count", 999);
        params.put("start_date", get());
        // The window runs from 90 days before now, from get(), to the current time formatted by
        // StringUtils.getTime2.
        params.put("end_date", StringUtils.getTime2(new Date()));
        params.put("sessionId", SPUtils.getInstance().getString("session"));
        String content = GsonUtil.GsonString(params);
        requestController.postJson(content, Url.tiaocangjilu, 0);
    }

    //获取90天前的日期
    private String get() {
        // Calendar.add on DATE rolls back across month and year boundaries, and the result is
        // formatted as yyyy-MM-dd.
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.add(Calendar.DATE, -90);  //减90天
        Date newday = ca.getTime();
        String firstday = sfd.format(newday);
        return firstday;
    }

    private void initView(View view) {

        ll_tzcl = view.findViewById(R.id.ll_tzcl);
        tv_tzcl = view.findViewById(R.id.tv_tzcl);

        ll_tzcl.setOnClickListener(this);
        tv_tzcl.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyclerView);
        // The enclosing scroll container handles scrolling, so the list does not scroll on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new RecyclerSpace(0));

        // Passes the field list itself, which requestSuccess changes in place.
        adapter = new TiaoCangAdapter(getActivity(), R.layout.item_tiao_cang, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The strategy row and its title text both open the same screen.
        switch (v.getId()) {
            case R.id.ll_tzcl:
            case R.id.tv_tzcl:
                Intent intent = new Intent(getActivity(), TzclListActivity.class);
                intent.putExtra("product_name", product_name);
                startActivity(intent);
                break;

        }
    }
}
