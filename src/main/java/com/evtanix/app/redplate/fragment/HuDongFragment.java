/*
 * Shows a room's chat history and its live chat. On first view creation it reads the socket url
 * and room id from the arguments, opens an OkHttp WebSocket when a token is stored, and posts a
 * paged history request whose reply comes back through requestSuccess. The socket listener hands
 * each text frame to a Handler, which puts "say" messages of speak_type 2 at the top of the list
 * and answers "ping" with "pong". Outgoing chat arrives as EventBus events and goes out through
 * sendMessage, which needs the socket to have opened first. onDestroy closes or cancels the socket
 * and unregisters from EventBus.
 */
package com.evtanix.app.redplate.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.HuDongAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.LiveList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class HuDongFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private String url;
    /**
     * Used both as the teacherId of the history request and as the room_id of every socket frame.
     */
    private int room_id;
    private RecyclerView recyclerView;

    /**
     * Set only in onOpen, so a non-null value means the handshake finished; sendMessage and the
     * pong reply write through it.
     */
    private WebSocket ws;
    /**
     * Holds the socket that newWebSocket returns at once, before it opens, so onDestroy can cancel
     * a connection that never reached onOpen.
     */
    private WebSocket pendingWs;

    private HuDongAdapter huDongAdapter;
    /**
     * Shared by the adapter, requestSuccess and the handler; live messages go in at index 0 and
     * history pages are appended at the end.
     */
    private List<LiveList> liveLists=new ArrayList<>();
    private OkHttpClient client;

    /**
     * Packs the socket url and room id into the arguments, which onCreateView reads once.
     */
    public static HuDongFragment newInstance(String url, int id) {
        HuDongFragment fragment = new HuDongFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestSuccess(String result, int requestCode) {
        // Both indicators are stopped before parsing, so they end whatever the reply holds.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();

        BaseResult bo = json.parseObject(result, BaseResult.class);
        switch (requestCode) {
            case 0:
                // A page-1 reply replaces the list; it is cleared before the result code is
                // checked, so a page-1 reply with another code leaves it empty.
                if (curPage == 1) {
                    liveLists.clear();
                    huDongAdapter.notifyDataSetChanged();
                }
                if (bo.getCode() == 1) {
                    // Each page is reversed before it is appended: a reply of A, B, C is added as
                    // C, B, A after the rows already shown.
                    List<LiveList> lists = jsonArray.parseArray(((JSONArray) bo.getData()).toJSONString(), LiveList.class);
                    Collections.reverse(lists);
                    liveLists.addAll( lists);
                    if (curPage == 1) {
                        huDongAdapter.notifyDataSetChanged();
                    } else {
                        // Only the new tail is announced: with 10 rows shown and a 10-item page,
                        // the list grows to 20 and rows 10 to 19 are inserted.
                        huDongAdapter.notifyItemRangeInserted(liveLists.size() - lists.size(), lists.size());
                    }
                    // After a refresh the view goes back to row 0, the same row where the handler
                    // inserts live messages.
                    if (curPage == 1) {
                        recyclerView.scrollToPosition(0);
                        recyclerView.getLayoutManager().scrollToPosition(0);
                    }
                } else if (curPage > 1) {
                    // Load-more raised curPage before requesting, so a failed page is rolled back
                    // and the next load-more asks for the same page again.
                    curPage--;
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so the setup below, EventBus registration and socket
        // included, runs once per fragment instance; onDestroy undoes it once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_question, container, false);
            EventBus.getDefault().register(this);
            url = getArguments().getString("url");
            room_id = getArguments().getInt("id");
            initView(view);
            // Socket and history request start together; live messages inserted before the page-1
            // reply arrives are wiped when that reply clears the list.
            initSocket();
            getLiveRecordList();
        }
        return view;
    }

    /**
     * Runs on the main thread; only events of type "聊天" are acted on, and their string value is
     * sent as chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean bean) {
        switch (bean.getType()) {
            case "聊天":
                sendMessage(bean.getStringValue());
                break;
        }
        // Runs for every event, so a sticky event of any type is consumed here and is not handed
        // again to later subscribers.
        EventBus.getDefault().removeStickyEvent(bean);
    }

    /**
     * Request code 0 routes the reply to the case 0 branch of requestSuccess; the page is read
     * from curPage at call time, so callers set curPage first.
     */
    private void getLiveRecordList() {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", String.valueOf(room_id));
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "10");
        map.put("type", "1");
        requestController.post(map, Url.getLiveRecordList, 0);
    }

    private void initSocket() {
        // With no stored token no socket is opened and ws and pendingWs stay null: sendMessage
        // then drops chat and onDestroy has nothing to close.
        String token = SPUtils.getInstance().getString("token");
        if (StringUtils.isEmpty(token)) {
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Reads and writes time out after 5 seconds, the connect after 10.
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        client = builder.build();
        Request request = new Request.Builder().url(url).build();
        WebSocketListener listener = createListener();
        // newWebSocket returns at once and connects in the background; the listener's callbacks
        // run on OkHttp's threads, not the main thread.
        pendingWs = client.newWebSocket(request, listener);
    }

    private WebSocketListener createListener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                ws = webSocket;
                String token = SPUtils.getInstance().getString("token");
                int userId = SPUtils.getInstance().getInt("userId");
                JSONObject jsonObject = new JSONObject();
                try {
                    // The token field joins the stored user id and token with "|", e.g. user 42
                    // with token abc gives "42|abc".
                    jsonObject.put("token", userId + "|" + token);
                    jsonObject.put("type", "login");
                    jsonObject.put("from_name", "su");
                    jsonObject.put("room_id", HuDongFragment.this.room_id);
                    jsonObject.put("modulename", "index");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String text = jsonObject.toString();
                // This login frame is the first thing sent on every new connection.
                ws.send(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // Called on OkHttp's reader thread, so the text is passed to the handler instead
                // of touching the list or views here.
                setMessage(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
            }
        };
    }

    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs the
     * fragment; live list and adapter changes happen there, not on the socket thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // Each frame must be a JSON object with a "type" key; otherwise the
                        // JSONException is printed and the frame is skipped.
                        JSONObject s = new JSONObject((String) msg.obj);
                        String type = s.getString("type");

                        switch (type) {
                            case "login":
                                String avatar = s.getString("avatar");
                                String from_name = s.getString("from_name");
                                break;
                            case "say":
                                // Only speak_type 2 adds a row; frames with other values add
                                // nothing.
                                int speak_type = s.getInt("speak_type");
                                switch (speak_type) {
                                    case 2:
                                        String content = s.getString("content");
                                        String createtime = s.getString("createtime");
                                        String from_name1 = s.getString("from_name");
                                        String avatar1 = s.getString("avatar");
                                        // New messages go to index 0 and the view scrolls there,
                                        // the same top row a refresh returns to.
                                        liveLists.add(0,new LiveList(from_name1,avatar1,content,createtime));
                                        huDongAdapter.notifyItemInserted(0);
                                        recyclerView.scrollToPosition(0);
                                        break;
                                }
                                break;
                            case "ping":
                                // Keep-alive: each "ping" from the server is answered with a
                                // "pong" frame on the opened socket.
                                ws.send("{\"type\":\"pong\"}");
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    private void setMessage(String text) {
        // what 1 is the only case handleMessage acts on.
        Message message = new Message();
        message.what = 1;
        message.obj = text;
        handler.sendMessage(message);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ws != null) {
            // 1001 is the WebSocket going-away close code; an opened socket is closed with it,
            // otherwise a pending connection is cancelled.
            ws.close(1001, "页面关闭");
        } else if (pendingWs != null) {
            pendingWs.cancel();
        }
        // Pairs with the single register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }
    }

    private void sendMessage(String msg) {
        String token = SPUtils.getInstance().getString("token");
        int userId = SPUtils.getInstance().getInt("userId");
        JSONObject jsonObject = new JSONObject();
        try {
            // Same "userId|token" form as the login frame in onOpen.
            jsonObject.put("token", userId + "|" + token);
            jsonObject.put("type", "login");
            jsonObject.put("content", msg);
            jsonObject.put("content_type", 0);
            jsonObject.put("room_id", room_id);
            // put replaces the earlier "type" entry, so the frame goes out with type "say".
            jsonObject.put("type", "say");
            jsonObject.put("from_name", "su");
            jsonObject.put("from_id", userId);
            jsonObject.put("to_name", "");
            jsonObject.put("to_id", "*");
            jsonObject.put("modulename", "index");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String text = jsonObject.toString();

        // Before onOpen, or when no token was stored, the message is dropped without notice.
        if (ws != null) {
            ws.send(text);
        }
    }

    private SmartRefreshLayout swipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    /**
     * Page number shared by the refresh listener, getLiveRecordList and requestSuccess.
     */
    int curPage = 1;
    private void initView(View view) {
        recyclerView =  view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given the liveLists instance itself, so each change to that list needs a
        // matching notify call.
        huDongAdapter = new HuDongAdapter(getActivity(), R.layout.item_hudong, liveLists);
        recyclerView.setAdapter(huDongAdapter);
        huDongAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        swipeRefreshLayout =  view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setDragRate(0.7f);//显示下拉高度/手指真实下拉高度=阻尼效果
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; requestSuccess lowers it again if the page fails.
                curPage++;
                getLiveRecordList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes requestSuccess replace the whole list.
                curPage = 1;
                getLiveRecordList();
            }
        });
    }
}
