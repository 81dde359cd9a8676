/*
 * Lists the free content of one course, identified by the "data" argument. A tap opens the item
 * either in the video player or, when the user lacks the purchase it needs, on a product web page.
 * The course id is read from the arguments both for the list request (flag 6) and for the player
 * launch. On each click, the item's buy type is checked against four stored purchase flags to
 * choose which of the two jump overloads runs.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.Video2Activity;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.adapter.ClassVideoAdapter2;
import com.evtanix.app.redplate.bean.FreeContentList;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.widget.AntiShake;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.SPUtils;

public class MuluFragment extends BaseFragment {

    View view;

    private ClassVideoAdapter2 classVideoAdapter;
    RecyclerView recyclerView;
    List<FreeContentList> list=new ArrayList<>();

    /**
     * The course id is stored under "data" and read back by getCourseFreeContentList and by
     * jump(int).
     */
    public static MuluFragment newInstance(String data) {
        MuluFragment newFragment = new MuluFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data",data);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    @Override
    public void requestSuccess(String result, int flag) {
        super.requestSuccess(result, flag);
        BaseResult baseResult =  json.parseObject(result, BaseResult.class);
        // A null parse result returns before the list is touched.
        if (baseResult == null) {
            return;
        }
        switch (flag) {
            case 6:
                // The clear runs before the code check, so a non-success code or missing data
                // leaves an empty list on screen.
                list.clear();
                if (baseResult != null && baseResult.getCode() == 1) {

                    if (baseResult.getData() != null){
                        // Data is cast to a JSON array, then serialised and parsed again into
                        // FreeContentList items.
                        List<FreeContentList> videoList = json.parseArray(((JSONArray) baseResult.getData()).toJSONString(), FreeContentList.class);

                        list.addAll(videoList);
                    }
                }
                classVideoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, wired and requested only once; a reused view keeps its list
        // without a new request.
        if(view==null){
            view = inflater.inflate(R.layout.fragment_mulu, container, false);
            initView();
            getCourseFreeContentList();

        }
        return view;
    }
    //课程免费目录
    private void getCourseFreeContentList(){
        // The course id passed to newInstance; flag 6 routes the reply to requestSuccess.
        String data=getArguments().getString("data");
        Map<String, String> params=new HashMap<>();
        params.put("course_id",data);
        requestController.post(params, Url.courseFreeContentList,6);
    }
    private void initView() {

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        //默认垂直
        LinearLayoutManager linear = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linear);

        // Draws a thin line_gray_b divider between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,1,getResources().getColor(R.color.line_gray_b)));
        classVideoAdapter = new ClassVideoAdapter2(getActivity(), R.layout.item_class_video2, list);
        recyclerView.setAdapter(classVideoAdapter);
        classVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that AntiShake.check flags for this view id are dropped.
                if (AntiShake.check(view.getId()))return;

                // Purchase flags read from preferences; each is false when it was never stored.
                boolean xiaoXinFeng = SPUtils.getInstance().getBoolean("xiaoXinFeng", false);
                boolean zhongChanPin = SPUtils.getInstance().getBoolean("zhongChanPin", false);
                boolean daChanPin = SPUtils.getInstance().getBoolean("daChanPin", false);
                boolean guPianChi = SPUtils.getInstance().getBoolean("guPianChi", false);

                // Type 0 always plays. Types 1, 2 and 3 play only when the matching flag is set,
                // and otherwise open that tier's product page. Type 1 is also unlocked by
                // guPianChi. Any other value does nothing.
                String buyType = list.get(position).getBuy_type();
                if (buyType.equals("0")) { //免费
                    jump(position);
                }
                if (buyType.equals("1")) { //小新锋
                    if (xiaoXinFeng || guPianChi) {
                        jump(position);
                    } else {
                        jump("https://c.shop.example/trend/#/app/product/detail?id=16");
                    }
                }
                if (buyType.equals("2")) { //中产品
                    if (zhongChanPin) {
                        jump(position);
                    } else {
                        jump("https://c.shop.example/trend/#/app/product/detail?id=17");
                    }
                }
                if (buyType.equals("3")) { //大产品
                    if (daChanPin) {
                        jump(position);
                    } else {
                        jump("https://c.shop.example/trend/#/app/product/detail?id=18");
                    }
                }
            }
        });
    }

  /**
   * Opens the player with the tapped item, its list position and the course id. For this putExtra
   * overload to compile, FreeContentList must be Serializable or Parcelable.
   */
  private   void jump(int position) {
        Intent intent=new Intent(getActivity(), Video2Activity.class);
        intent.putExtra("data",list.get(position));
        intent.putExtra("position",position);
        intent.putExtra("course_id",getArguments().getString("data"));
        startActivity(intent);
    }
    /**
     * Opens the given address in the web view screen, passed under the "url" extra.
     */
    private  void jump(String address) {
        Intent intent = new Intent(getActivity(), WebView2Activity.class);
        intent.putExtra("url",address);
        startActivity(intent);
    }

}
