/*
 * Shows two stock lists, a forecast list and a review list, and keeps the forecast details hidden
 * until an activation-code flow or a role check unlocks them. Each network call goes through
 * requestController with an integer tag, and requestSuccess switches on that tag to pick the next
 * step. A forecast load with no stored token shows ll_bg. Tapping ll_bg claims a code (tag 9), and
 * the hint dialog that follows reveals ll_input when it closes. Submitting a code (tag 10) or
 * holding the right role (tag 11) rebuilds the forecast adapter with details shown. The
 * "clickLing" flag in SPUtils store "2" records that the hint dialog has already been shown once.
 */
package com.evtanix.app.redplate.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.adapter.StockAdapter;
import com.evtanix.app.redplate.adapter.StockAdapter2;
import com.evtanix.app.redplate.bean.RoleListBean;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.StockList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class RedPacketFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the last forecast page parsed in case 0 of requestSuccess.
     */
    List<StockList> data;
    /**
     * Kept as a field so the close button inside the dialog's layout can dismiss it.
     */
    AlertDialog dialog;
    ImageView iv_close;
    /**
     * Cached root view, so onCreateView inflates the layout and fires its requests only once per
     * fragment instance.
     */
    private View view;
    private int id;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private LinearLayout ll_bg;
    private LinearLayout ll_input;
    private EditText ed_code;
    private ImageView iv;
    private TextView tv_jh;
    /**
     * Replaced by a new instance in cases 10 and 11; every instance wraps the same list, so later
     * clear and add calls still reach whichever adapter is attached.
     */
    private StockAdapter adapter;
    private StockAdapter2 adapter2;
    //预测
    private List<StockList> list = new ArrayList<>();
    //回顾
    private List<StockList> list2 = new ArrayList<>();

    /**
     * Nothing in this class changes it, so both requests always ask for page 1 and case 1 always
     * clears list2 first.
     */
    int curPage = 1;

    /**
     * Stores both values in the arguments; onCreateView reads back only "id".
     */
    public static RedPacketFragment newInstance(String param1, int param2) {
        RedPacketFragment fragment = new RedPacketFragment();
        Bundle args = new Bundle();
        args.putString("url", param1);
        args.putInt("id", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestSuccess(String response, int code) {
        // Every response is first parsed as BaseResult, even for case 11, which parses the raw
        // text again as RoleListBean.
        BaseResult result = JSONObject.parseObject(response, BaseResult.class);
        switch (code) {
            case 0:
                //预测
                list.clear();
                if (result.getCode() == 1) {
                    // Assumes data is a JSON array; it is serialized again and parsed as StockList
                    // rows.
                    data = JSONArray.parseArray(((JSONArray) result.getData()).toJSONString(), StockList.class);
                    // The list was cleared just above, so inserting at index 0 gives the same
                    // order as appending.
                    list.addAll(0, data);
                    // Details are hidden again on every successful reload, as a fresh adapter
                    // was; case 10 or 11 shows them again.
                    adapter.setShow(false);
                }
                // The existing adapter is refreshed in place, so its empty view carries over.
                adapter.notifyDataSetChanged();
                set();
                // set runs after every forecast response, whatever its code, so a missing token
                // always brings up ll_bg.
                break;
            case 1:
                //回顾
                if (curPage == 1) list2.clear();
                // Rows are added and the adapter notified only when the code is 1; any other code
                // does nothing here.
                if (result.getCode() == 1) {
                    List<StockList> data = JSONArray.parseArray(((JSONArray) result.getData()).toJSONString(), StockList.class);
                    list2.addAll(0, data);
                    adapter2.notifyDataSetChanged();
                }
                break;
            case 8:
                //查询是否领取激活码
                if (result.getCode() == 200) {
                    //领过了
                    boolean isOpen = SPUtils.getInstance("2").getBoolean("clickLing", false);
                    // Code 200 means a code is already held; the flag then decides between showing
                    // the input panel directly and showing the hint dialog, which sets the flag
                    // itself.
                    if (isOpen) {
                        //领过了
                        ll_input.setVisibility(View.VISIBLE);
                        ll_bg.setVisibility(View.GONE);
                    } else {
                        //还没领
                        showHintDialog();
                    }
                } else if (result.getCode() == 500) {
                    // Only this exact message triggers showLingImage; other code-500 messages and
                    // other codes are ignored.
                    if ("还未领取".equals(result.getMsg())) {
                        //显示领取按钮
                        showLingImage();
                    }
                }
                break;
            case 9:
                //点击领取
                if (result.getCode() == 200) {
                    // The dialog's dismiss listener, not this call, switches from ll_bg to
                    // ll_input.
                    showHintDialog();
                    toast("领取成功");
                }
                break;
            case 10:
                //激活激活码
                if (result.getCode() == 200) {
                    toast("激活成功");
                    //隐藏领取激活
                    ll_input.setVisibility(View.GONE);
                    ll_bg.setVisibility(View.GONE);
                    // The new adapter has details shown but does not have the empty view or click
                    // listener that initView set on the first adapter.
                    adapter = new StockAdapter(getActivity(), R.layout.item_red_packet, list);
                    adapter.setShow(true);
                    recyclerView.setAdapter(adapter);
                } else if (result.getCode() == 500) {
                    // On 500 the server message is shown as is; other codes give no feedback.
                    toast(result.getMsg());
                }
                break;
            case 11:
                //获取用户角色
                RoleListBean bean2 = JSONArray.parseObject(response, RoleListBean.class);
                if (bean2.getCode() == 200) {
                    //获取角色成功
                    if (bean2.getData() != null) {
                        // A set, so duplicate role names collapse to one entry before they are
                        // saved.
                        Set<String>set=new HashSet<>();
                        List<RoleListBean.Data> data = bean2.getData();
                        if(data!=null&&data.size()>0)
                        for(int i=0;i<data.size();i++){
                            set.add(data.get(i).getRoleName());
                        }
                        // Saved in the default SPUtils store under "set", separate from store "2".
                        SPUtils.getInstance().put("set",set);
                        // Holding this role name unlocks the same full view as a successful
                        // activation; without it, getUserCode asks the server (tag 8) whether a
                        // code was claimed.
                        if (set.contains("金股")) {
                            //有这个账号则显示所有
                            ll_input.setVisibility(View.GONE);
                            ll_bg.setVisibility(View.GONE);
                            adapter = new StockAdapter(getActivity(), R.layout.item_red_packet, list);
                            adapter.setShow(true);
                            recyclerView.setAdapter(adapter);
                        } else {
                            //数据
                            getUserCode();
                        }
                    }

                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_red_packet, container, false);
            // Expects the arguments Bundle set by newInstance; getArguments returns null otherwise
            // and getInt would throw.
            id = getArguments().getInt("id");
            initView(view);
            forecastGoldStockList();
            reviewGoldStockList();
        }
        return view;
    }

    /**
     * Posts page curPage with page size 20 under tag 0, so the result lands in case 0.
     */
    private void forecastGoldStockList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        requestController.post(map, Url.forecastGoldStockList, 0);
    }

    /**
     * Same parameters as the forecast request but tagged 1, which case 1 handles.
     */
    private void reviewGoldStockList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        requestController.post(map, Url.reviewGoldStockList, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With an empty stored token the user is sent to LoginActivity instead of claiming a
            // code.
            case R.id.ll_bg:
                //点击领取激活
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    ling();
                }

                break;
            case R.id.tv_jh:
                jihuo();
                break;
        }
    }

    private void ling() {
        // Sends no parameters; the server response comes back under tag 9.
        HashMap map = new HashMap();
        requestController.get2(map, "https://api.example/trend/hxtg-user/user/userCode/insertUserCode", 9);
    }

    private void jihuo() {
        // Input is trimmed, so an all-space entry counts as empty and triggers the prompt without
        // any request.
        String trim = ed_code.getText().toString().trim();
        if (StringUtils.isEmpty(trim)) {
            toast("请输入激活码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userCode", trim);
        requestController.get2(map, "https://api.example/trend/hxtg-order/order/exchangeCode", 10);
    }

    private void initView(View view) {
        //领取
        ll_bg = view.findViewById(R.id.ll_bg);
        //激活
        ll_input = view.findViewById(R.id.ll_input);
        ed_code = view.findViewById(R.id.ed_code);
        iv = view.findViewById(R.id.iv);
        tv_jh = view.findViewById(R.id.tv_jh);
        ll_bg.setOnClickListener(this);
        tv_jh.setOnClickListener(this);
        //预测
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerSpace(8));
        // Turning off nested scrolling lets an outer scrolling container move this list together
        // with recyclerView2.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new StockAdapter(getActivity(), R.layout.item_red_packet, list);
        recyclerView.setAdapter(adapter);
        // Only the forecast adapter gets an empty view; the review list shows nothing when empty.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null));
        // Item taps are accepted but do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        //回顾
        recyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView2.addItemDecoration(new RecyclerSpace(8));
        recyclerView2.setNestedScrollingEnabled(false);
        // list2 is shared by reference; case 1 changes it in place and then notifies this adapter.
        adapter2 = new StockAdapter2(getActivity(), R.layout.item_red_packet2, list2);
        recyclerView2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The forecast is reloaded every time the fragment becomes visible, and case 0 then
        // refreshes its adapter.
        forecastGoldStockList();
    }

    private void set() {
        // An empty stored token counts as logged out.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            showLingImage();
        }
    }

    private void getUserCode() {
        HashMap map = new HashMap();
        // Sends no parameters; case 8 reads the reply.
        requestController.get2(map, "https://api.example/trend/hxtg-user/user/userCode/getUserCode", 8);
    }

    private void showLingImage() {
        // ll_bg becomes visible at once, and its size and animation follow after the delay.
        ll_input.setVisibility(View.GONE);
        ll_bg.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read after the 200 ms delay, because a view that has not been laid out yet
                // reports a height of 0; ll_bg is then made as tall as the forecast list so it
                // covers it.
                int height2 = recyclerView.getHeight();
                // Assumes ll_bg sits inside a RelativeLayout; any other parent type would make
                // this cast throw.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_bg.getLayoutParams();
                layoutParams.height = height2;
                ll_bg.setLayoutParams(layoutParams);
                ll_bg.setVisibility(View.VISIBLE);
                // Pulses iv between 1.0× and 1.1× around its centre, taking 1500 ms each way and
                // reversing forever.
                ScaleAnimation alphaAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                alphaAnimation.setDuration(1500);
                alphaAnimation.setRepeatCount(Animation.INFINITE);
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                alphaAnimation.setFillAfter(true);   //设置动画填充，当设置setFillAfter(true)之后，在动画结束之后，控件将会保留在动画的结束位置。
                iv.startAnimation(alphaAnimation);
            }
        }, 200);
    }

    private void showHintDialog() {
        // The flag is set before the dialog shows, so any later code-200 reply in case 8 goes
        // straight to the input panel.
        SPUtils.getInstance("2").put("clickLing", true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AudioDialog);
        builder.setCancelable(true);
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_hint, null);
        builder.setView(view);
        dialog = builder.create();
        // The dialog can be cancelled with back but not by a touch outside it.
        dialog.setCanceledOnTouchOutside(false);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ll_input.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.GONE);
            }
        });
        // The window size is set after show; for example, on a display 1080 pixels wide the dialog
        // becomes 1080×1080.
        dialog.show();
        Window window = dialog.getWindow();
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = defaultDisplay.getWidth();
        attributes.width = defaultDisplay.getWidth();
        window.setAttributes(attributes);
        // Any dismissal, whether from the close button or a back-press cancel, ends with the input
        // panel visible and ll_bg hidden.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ll_input.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.GONE);
            }
        });
    }


}
