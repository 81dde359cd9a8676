/*
 * Shows the research reports for one security, fetched once when the screen opens and filtered by
 * rating through a three-button radio group. onCreate builds the views in initView and then calls
 * getReViewStock, whose GET carries request id 0. The base class answers in requestSuccess, which
 * parses the report list, lets parseData sort it into infoList1, infoList2 and infoList3, and then
 * calls addList. addList copies the group picked by type into infoList, the list handed to the
 * adapter, so every redraw goes through that one shared list. type starts at 1, so the first group
 * shows before any button is checked.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.SeeAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.InfoReRatinginfoBeanList;
import com.evtanix.app.redplate.model.YanBaoGeGu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.RecycleViewDivider;

public class YanBaoGeGuMoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backing list given to the adapter; it holds a copy of whichever group is selected, so
     * adapter positions index into it directly.
     */
    List<InfoReRatinginfoBeanList> infoList = new ArrayList<>();
    /**
     * Rating groups filled by parseData; addList copies one of them into infoList according to
     * type.
     */
    List<InfoReRatinginfoBeanList> infoList1 = new ArrayList<>();
    List<InfoReRatinginfoBeanList> infoList2 = new ArrayList<>();
    List<InfoReRatinginfoBeanList> infoList3 = new ArrayList<>();
    SeeAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Selected group: 1, 2 or 3, set by the radio buttons; any other value makes addList show an
     * empty list.
     */
    int type=1;

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_bao_ge_gu_more);
        setTitleText("更多",true);
        initView();
        getReViewStock(getIntent().getStringExtra("code"));
    }

    private void getReViewStock(String code) {
        Map<String, String> map = new HashMap<>();
        // The backend receives the security code from the intent under the key securitycode.
        map.put("securitycode", code);
        // Request id 0 is what requestSuccess checks to recognise this response.
        requestController.get(map, "https://service.example/trend/hxtg-stock/stock/getReViewStock", 0);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon id is handled; any other clicked view does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private LinearLayout ll_more;

    @Override
    public void initView() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_one:
                        type=1;
                        break;
                    case R.id.rb_two:
                        type=2;
                        break;
                    case R.id.rb_three:
                        type=3;
                        break;
                }
                // Redraws from the groups already loaded, so changing tabs sends no new request.
                addList();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SeeAdapter(this, R.layout.item_see, infoList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter, which draws infoList, so it picks the tapped
                // report; its infocode becomes the id parameter of the report page URL.
                String param = "&id=" + infoList.get(position).getInfocode();
                Intent intent2 = new Intent(YanBaoGeGuMoreActivity.this, WebView2Activity.class);
                intent2.putExtra("url", "https://static.example/tougu/app/jiepan/index.html#/report?type=4" + param);
                startActivity(intent2);
            }
        });
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ll_more.setOnClickListener(this);
    }

    private void addList() {
        List<InfoReRatinginfoBeanList> list = new ArrayList<>();
        // infoList is cleared and refilled in place rather than replaced, keeping the same list
        // object that was handed to the adapter.
        infoList.clear();
        if (type == 1){
            list.addAll(infoList1);
        }else if (type == 2){
            list.addAll(infoList2);
        }else if (type == 3){
            list.addAll(infoList3);
        }
        infoList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestSuccess(String result, int code) {
        super.requestSuccess(result, code);
        BaseResult<Object> baseResult = JSONObject.parseObject(result, BaseResult.class);

        // Here code is the request id, not the server status; 0 marks the getReViewStock response.
        if (code == 0) {
            infoList.clear();
            if (baseResult.getCode() == 200) {
                // Expects data to be a JSON object that maps onto YanBaoGeGu; its report list is
                // what parseData sorts.
                List<InfoReRatinginfoBeanList> list = JSONArray.parseObject(((JSONObject) baseResult.getData()).toJSONString(), YanBaoGeGu.class).getInfoReRatinginfoBeanList();
                parseData(list);
                addList();
            }
        }
    }

    // Sorts the reports into buy, neutral and sell rating groups
    private void parseData(List<InfoReRatinginfoBeanList> list2) {
        for (int i = 0; i < list2.size(); i++) {
            InfoReRatinginfoBeanList report = list2.get(i);
            // The three checks are independent substring tests, so a rating name holding terms
            // from two groups is added to both, and one matching none appears under no tab.
            if (report.getEmratingname().contains("增持") || report.getEmratingname().contains("买入")) {
                infoList1.add(report);
            }
            if (report.getEmratingname().contains("中性")) {
                infoList2.add(report);
            }
            if (report.getEmratingname().contains("减持") || report.getEmratingname().contains("卖出")) {
                infoList3.add(report);
            }
        }
    }
}
