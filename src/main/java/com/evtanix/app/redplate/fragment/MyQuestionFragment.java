/*
 * Lists the signed-in user's questions for one question type, 20 per page, with pull-to-refresh
 * and load-more, and opens the teacher's live screen when a row is tapped. The type comes from the
 * arguments once, in onCreateView. It is then sent with every request and also given to the
 * adapter. onCreateView, onVisible and the refresh listener set or move curPage and call
 * getMyQuestions, whose reply under request code 0 is merged into the shared list in
 * requestSuccess. Without a stored token, onVisible empties the list instead.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.TeacherLiveActivity;
import com.evtanix.app.redplate.adapter.MyQuestionAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.QuestionList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class MyQuestionFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<QuestionList> list = new ArrayList<>();
    private MyQuestionAdapter adapter;
    /**
     * Cached so the argument is read and initView runs only once per fragment instance.
     */
    private View view;
    /**
     * Question type read from the arguments, defaulting to 1 when absent.
     */
    private int type;

    /**
     * Stores the type as an int argument under "type".
     */
    public static MyQuestionFragment newInstance(int type) {
        MyQuestionFragment fragment = new MyQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * One-based page number, reset to 1 on refresh, onCreateView and onVisible, and advanced by
     * load-more.
     */
    int curPage = 1;

    @Override
    public void requestSuccess(String res, int requestCode) {
        super.requestSuccess(res, requestCode);
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = JSONObject.parseObject(res, BaseResult.class);
        if (requestCode == 0) {
            // Unlike the comment list, rows are cleared only when page 1 succeeds, so a failed
            // refresh keeps the rows already shown.
            if (baseResult.getCode() == 1) {
                List<QuestionList> questionList = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), QuestionList.class);
                if (curPage == 1) {
                    list.clear();
                }
                list.addAll(questionList);
                adapter.notifyDataSetChanged();
            } else if (curPage > 1) {
                curPage--;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_system_notify, container, false);
            // Read before initView because initView passes type to the adapter.
            type = getArguments().getInt("type", 1);
            initView(view);
        }
        // Runs on every view creation; onVisible may request page 1 again, and a page-1 reply
        // replaces the rows rather than adding to them.
        curPage = 1;
        getMyQuestions();
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // No token means no user, so the list is emptied and no request is sent.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            list.clear();
            adapter.notifyDataSetChanged();
        } else {
            curPage = 1;
            getMyQuestions();
        }
    }

    private void getMyQuestions() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        map.put("token", SPUtils.getInstance().getString("token"));
        // The type selects which of the user's questions the server returns.
        map.put("type", String.valueOf(type));
        requestController.post(map, Url.myAppQuestions, 0);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        adapter = new MyQuestionAdapter(getActivity(), R.layout.item_my_question, list);
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null));
        // Gives the adapter the same type that is sent with each request.
        adapter.setType(type);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), TeacherLiveActivity.class);
                // Opens the row's teacher, with type 2 sent alongside the teacher id.
                intent.putExtra("id", list.get(position).getTeacherId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Next page is requested; on a failed reply requestSuccess undoes this increment.
                curPage++;
                getMyQuestions();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                getMyQuestions();
            }
        });
    }
}
