/*
 * Shows the questions asked of one teacher as a paged list and lets a signed-in user go on to ask
 * a new one. The arguments supply an avatar URL for the adapter, the teacher id and a type; the
 * type decides whether the bottom ask bar is shown. onStart and the refresh listener load pages
 * under request code 0, and requestSuccess reverses each page and then appends it. Request code 1
 * is the reply to posting a question; on success it clears the input and reloads from page 1.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.InputActivity;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.adapter.QuestionAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.QuestionList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.KeybordS;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class QuestionFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private View view;
    private SmartRefreshLayout swipeRefreshLayout;

    /**
     * Backing list handed to the adapter; page 1 replaces it, and later pages are appended with a
     * range-insert notification.
     */
    private List<QuestionList> questionLists = new ArrayList<>();
    private QuestionAdapter questionAdapter;
    private EditText ed_input;
    private TextView tv_send;
    private String url;
    /**
     * Teacher id sent with every list request, with each posted question, and passed on to the
     * input screen.
     */
    private int id;
    /**
     * Zero hides the bottom ask bar; any other value shows it.
     */
    int type = 0;
    private LinearLayout ll_bottom;

    public static QuestionFragment newInstance(String url, int id, int type) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * One-based page number shared by onStart, the refresh listener and the posting branch.
     */
    int curPage = 1;

    @Override
    public void requestSuccess(String res, int requestCode) {
        super.requestSuccess(res, requestCode);
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = JSONObject.parseObject(res, BaseResult.class);
        switch (requestCode) {
            case 0:
                // Rows are cleared before the code check, so a failed first page leaves the list
                // empty.
                if (curPage == 1) {
                    questionLists.clear();
                    questionAdapter.notifyDataSetChanged();
                }
                if (baseResult.getCode() == 1) {
                    List<QuestionList> questionList = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), QuestionList.class);
                    // Each page is reversed before it is appended, so rows within a page appear in
                    // the opposite order to the server's.
                    Collections.reverse(questionList);
                    questionLists.addAll(questionList);
                    if (curPage == 1) {
                        questionAdapter.notifyDataSetChanged();
                    } else {
                        // Only the new rows are announced: with 10 rows already shown and 10
                        // added, the insert starts at 20 - 10 = 10 and covers 10 rows.
                        questionAdapter.notifyItemRangeInserted(questionLists.size() - questionList.size(), questionList.size());
                    }

                } else if (curPage > 1) {
                    // Failed later page: curPage steps back so the next load-more retries the same
                    // page.
                    curPage--;
                }
                break;
            case 1:

                // On a successful post the input is cleared, the keyboard is closed and the list
                // reloads from page 1 to include the new question.
                if (baseResult.getCode() == 1) {
                    ed_input.setText("");
                    KeybordS.closeKeybord(ed_input, getActivity());
                    curPage = 1;
                    getQuestionList();
                }
                // The server message is shown whether the post succeeded or not.
                toast(baseResult.getMsg());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_question2, container, false);
            // Arguments are read once, before initView, because initView uses type to show or hide
            // the bar and url to build the adapter.
            url = getArguments().getString("url");
            id = getArguments().getInt("id");
            type = getArguments().getInt("type");
            initView(view);
        }
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Only logs; loading is done in onStart instead.
        Log.e("test", "onVisible");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is requested on every onStart rather than from onVisible as in the other lists.
        // Each return to this screen reloads the list from page 1.
        curPage = 1;
        getQuestionList();
    }

    @Override
    public void onClick(View v) {

        // Read on each click so a login made after the view was built is seen.
        String token = SPUtils.getInstance().getString("token");
        switch (v.getId()) {
            // Only the bottom bar id is handled here; a tap on it without a token opens the login
            // screen, otherwise the input screen with this teacher id.
            case R.id.ll_bottom:
                if (StringUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
        }
    }


    /**
     * Blank or all-space input shows a prompt toast and sends nothing; otherwise it posts the
     * teacher id, text and token under request code 1.
     */
    private void send() {
        String str = ed_input.getText().toString().trim();
        if (StringUtils.isEmpty(str)) {
            toast("请输入内容");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("teacherId", String.valueOf(id));
        map.put("content", str);
        map.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.questionAdd, 1);
    }

    private void initView(View view) {
        ed_input = view.findViewById(R.id.ed_input);
        tv_send = view.findViewById(R.id.tv_send);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        tv_send.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);
        // Bar visibility is fixed once here from the type argument.
        if (type == 0) {
            ll_bottom.setVisibility(View.GONE);

        } else {
            ll_bottom.setVisibility(View.VISIBLE);

        }
        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        // The adapter also receives the url argument along with the shared list.
        questionAdapter = new QuestionAdapter(getActivity(), R.layout.item_question, questionLists, url);

        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // A rate of 0.7 moves the content less than the finger during a pull.
        swipeRefreshLayout.setDragRate(0.7f);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; requestSuccess steps it back when the reply fails.
                curPage++;
                getQuestionList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                getQuestionList();
            }
        });
    }

    /**
     * Set in initView and used as the list's layout manager.
     */
    LinearLayoutManager linearLayoutManager;

    /**
     * Requests page curPage of this teacher's questions, 10 per page, with the stored token, under
     * request code 0.
     */
    private void getQuestionList() {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", String.valueOf(id));
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "10");
        map.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.getAppQuestionList, 0);
    }
}
