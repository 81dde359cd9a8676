/*
 * Shows a fixed three-column grid of twelve market board names and opens the stock list for the
 * board that is tapped. initView builds one tag per name and maps the tapped position to a block
 * id, which goes with the name to StocksListActivity. requestSuccess parses notice replies with
 * request code 0 into a separate list.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.SysNotifyAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.SysNotify;
import com.evtanix.app.redplate.stock.activity.StocksListActivity;
import com.evtanix.app.redplate.stock.adapter.TagAdapter;
import com.evtanix.app.redplate.stock.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

import test.liruimin.utils.base.LazyLoadFragment;
import test.liruimin.utils.utils.RecyclerSpace;

// 创业
public class MoreFragment extends LazyLoadFragment {
    private RecyclerView recyclerView;
    private TagAdapter adapter;

    private View view;
    private List<SysNotify> list = new ArrayList<>();
    private SysNotifyAdapter adapter2;

    /**
     * Button labels in display order. The position-to-block-id chain in initView follows this same
     * order, so reordering names here requires reordering that chain.
     */
    String[] marketBlockName = new String[]{"上证A股", "深证A股", "中小板","创业板", "上证B股" , "深证B股", "股转系统", "风险警示", "上证50", "上证180", "深证100", "沪深300"};
    String[] fundMarket = new String[]{"上证基金", "深证基金", "开放式基金", "封闭式基金", "LOF", "ETF"};


    /**
     * One TagBean per market name, built in initView with the flag set to false.
     */
    private List<TagBean> tag = new ArrayList<>();


    public static MoreFragment newInstance(String type) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestSuccess(String result, int requestCode) {
        // Parses the reply into BaseResult. For request code 0 the notice list is cleared first
        // and refilled only when the result code is 1, so a reply with any other code leaves it
        // empty.
        BaseResult bs;
        bs = JSONObject.parseObject(result, BaseResult.class);
        if (requestCode == 0) {//公告
            list.clear();
            if(bs.getCode() == 1) {
                List<SysNotify> stockList =  JSONArray.parseArray(((JSONArray) bs.getData()).toJSONString(), SysNotify.class);
                list.addAll(stockList);
                adapter2.notifyDataSetChanged();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and kept, so initView and the tag list are built only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_more, container, false);
            initView(view);
        }

        return view;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // Only logs; the grid is built from the fixed name array and sends no request here.
        Log.e("socket","市场-创业4 lazyLoad getData");

    }

    private void initView(View view) {
        // Reached once per fragment instance, since onCreateView calls initView only on first
        // inflation, so tags are not duplicated.
        for (int i = 0; i < marketBlockName.length; i++) {
            tag.add(new TagBean(marketBlockName[i], false));
        }

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new RecyclerSpace(14));
        adapter = new TagAdapter(getActivity(), R.layout.item_tag_center, tag);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // The name comes from the same array position that was tapped.
                String m_sName = marketBlockName[position];
                // Starts at 0 and stays 0 for any position past 11. For example, tapping 创业板 at
                // position 3 sends 1106.
                long currentBlockID = 0;
                if (position == 0){
                    currentBlockID = 1102;
                }else if (position == 1){
                    currentBlockID = 1103;
                }else if (position == 2){
                    currentBlockID = 1105;
                }else if (position == 3){
                    currentBlockID = 1106;
                } else if (position == 4){
                    currentBlockID = 1108;
                }else if (position == 5){
                    currentBlockID = 1109;
                }else if (position == 6){//股转系统
                    currentBlockID = 1111;
                }else if (position == 7){//风险警示板块
                    currentBlockID = 1121;
                }else if (position == 8){//上证50
                    currentBlockID = 1112;
                }else if (position == 9){//上证180
                    currentBlockID = 1113;
                }else if (position == 10){//深证100
                    currentBlockID = 1115;
                }else if (position == 11){//沪深300
                    currentBlockID = 1116;
                }

                // Uses the same extras keys that ModuleFragment sends to StocksListActivity.
                Intent intent = new Intent(getActivity(), StocksListActivity.class);
                intent.putExtra("m_sName", m_sName);
                intent.putExtra("currentBlockID", currentBlockID);
                startActivity(intent);

            }
        });
    }



}
