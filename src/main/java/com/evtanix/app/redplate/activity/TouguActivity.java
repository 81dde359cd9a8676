/*
 * Loads a list of advisory products with one GET and opens a screen for the tapped item. A tap
 * without a stored token opens login instead. Otherwise the item's subtitle, product name and id
 * choose a product branch. A stored flag for that branch, false by default, picks between a web
 * detail page and a native screen. If no branch matches, nothing opens.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.TouGuListAdapter;
import com.evtanix.app.redplate.main.FourActivity;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.TouguBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class TouguActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TouGuListAdapter themeListAdapter;
    private List<TouguBean> themeLists=new ArrayList<>();
    @Override
    public void requestSuccess(String xml, int requestCode) {
        super.requestSuccess(xml, requestCode);
        BaseResult baseResult = json.parseObject(xml,BaseResult.class);
        // This endpoint reports success as code 200.
        if (requestCode == 0 && baseResult.getCode() == 200) {
            if (baseResult.getData()!=null){
                List<TouguBean> list = jsonArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), TouguBean.class);
                // Rows are appended without clearing, and the list is requested only once, from
                // onCreate.
                themeLists.addAll(list);
                themeListAdapter.notifyDataSetChanged();
            }

        }
    }
    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        themeListAdapter = new TouGuListAdapter(this, R.layout.item_tougu, themeLists);
        recyclerView.setAdapter(themeListAdapter);
        themeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A missing or empty token stops the tap here and opens login.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))){
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    return;
                }
                // Stays null when no branch matches, and the null check at the end then skips
                // starting anything.
                Intent intent = null;
                // The subtitle decides the 龙头掘金, 趋势为王 and 趋势丰盈 checks, while the product name
                // decides 稳操胜券.
                String productName = themeLists.get(position).getSubTitle();
                String productName2 = themeLists.get(position).getProductName();
                int product_id = themeLists.get(position).getId();
                // Each flag defaults to false, so without a stored value every branch opens the
                // web detail page.
                boolean xiaoXinFeng = SPUtils.getInstance().getBoolean("xiaoXinFeng",false);
                boolean zhongChanPin = SPUtils.getInstance().getBoolean("zhongChanPin",false);
                boolean daChanPin = SPUtils.getInstance().getBoolean("daChanPin",false);
                boolean guPianChi = SPUtils.getInstance().getBoolean("guPianChi",false);
                // The first three checks are else-ifs, so the first match among them wins. The
                // 趋势丰盈 check is a separate if and takes over from a 稳操胜券 match. For example,
                // id 16 with a non-empty hztcProductId stays in the 龙头掘金 branch.
                if (productName.equals("龙头掘金")||product_id==16){//龙头掘金
                    if (!xiaoXinFeng){
                        intent = new Intent(getApplicationContext(), WebView2Activity.class);
                        intent.putExtra("url", "https://c.quotes.example/trend/#/app/product/detail?id=16");
                    }else {
                        intent = new Intent(getApplicationContext(), HeyingNewsActivity.class);
                        intent.putExtra("type", "龙头掘金");
                        intent.putExtra("heying_id", "2");
                    }
                } else if (productName.equals("趋势为王")||product_id==17){//趋势为王
                    if (!zhongChanPin){
                        intent = new Intent(getApplicationContext(), WebView2Activity.class);
                        intent.putExtra("url", "https://c.quotes.example/trend/#/app/product/detail?id=17");
                    }else {
                        intent = new Intent(getApplicationContext(), QuShiWeiWangActivity.class);
                        intent.putExtra("type", "趋势为王");
                        intent.putExtra("heying_id", "47");
                        intent.putExtra("content", themeLists.get(position).getSubTitle());
                    }
                }
                // Any remaining item with a non-empty hztcProductId matches here, whatever its name or id.
                else if (productName2.equals("稳操胜券")||product_id==18||!StringUtils.isEmpty(themeLists.get(position).getHztcProductId())){//稳操胜券
                    if (!daChanPin){
                        intent = new Intent(getApplicationContext(), WebView2Activity.class);
                        intent.putExtra("url", "https://c.quotes.example/trend/#/app/product/detail?id=18");
                    }else {
                        intent = new Intent(getApplicationContext(), FourActivity.class);
                        // When the branch is entered by name or id, hztcProductId may be empty and
                        // is passed on as it is.
                        intent.putExtra("hztcProductId",themeLists.get(position).getHztcProductId());
                        intent.putExtra("title", productName2);
                    }
                }
                if (productName.equals("趋势丰盈")||product_id==19){//趋势丰盈
                    if (!guPianChi){
                        intent = new Intent(getApplicationContext(), WebView2Activity.class);
                        intent.putExtra("url", "https://c.quotes.example/trend/#/app/product/detail?id=19");
                    }else {
                        intent = new Intent(getApplicationContext(), HeyingNewsActivity.class);
                        intent.putExtra("type", "趋势丰盈");
                        intent.putExtra("heying_id", "2");
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tougu);
        // initView runs before the request so the adapter exists when the reply fills themeLists.
        initView();
        setTitleText("投顾产品", true);
        getThemeList();
    }

    /**
     * 获取投顾产品列表
     */
    private void getThemeList() {
        HashMap<String, String> params = new HashMap<>();
        // The request carries no parameters and fetches the whole product list at once.
        requestController.get(params, "https://trend.quotes.example/trend/hxtg-order/product/getProductApiList", 0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initParam(Bundle parms) {

    }
}
