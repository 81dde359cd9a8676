/*
 * Shows a live room's chat feed: a paged message history loaded over HTTP into a RecyclerView,
 * plus live messages that arrive over an OkHttp WebSocket. onCreateView builds everything once per
 * instance, registers with EventBus, loads history page 1 and opens the socket only when a token
 * is stored. Text frames travel from OkHttp's listener thread through setMessage to the
 * main-thread handler, which appends chat lines, shows a login banner that the CountDownTimer
 * hides, or answers pings. EventBus events of type "图文" go out as chat frames. onDestroy sets
 * destroyed, closes the socket and unregisters from EventBus.
 */
package com.evtanix.app.redplate.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.LiveAdapter;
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

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class SocketFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private LiveAdapter liveAdapter;
    private OkHttpClient client;
    private String url;
    private int room_id;
    /**
     * Assigned only in onOpen, so it stays null until the handshake completes and is always null
     * when no token was stored.
     */
    private WebSocket ws;
    /**
     * Written on the main thread in onDestroy and read on OkHttp's listener thread in onOpen;
     * volatile makes the write visible there, so a socket that opens after destruction closes at
     * once.
     */
    private volatile boolean destroyed;
    /**
     * Backing list shared with liveAdapter and changed in place, so every change must be followed
     * by the matching notify call on the main thread.
     */
    private List<LiveList> liveLists = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment; the
     * view updates below rely on that being the main thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 1 is the only code setMessage posts. A missing key or malformed frame throws
            // JSONException, which is caught, so that frame is dropped.
            if (msg.what == 1) {
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    String type = json.getString("type");
                    switch (type) {
                        case "say":
                            // Only speak_type 1 adds a row, but the toast below runs for every
                            // "say" frame whatever its speak_type.
                            int speak_type = json.getInt("speak_type");
                            if (speak_type == 1) {
                                String content = json.getString("content");
                                String createtime = json.getString("createtime");
                                String from_name = json.getString("from_name");
                                String avatar = json.getString("avatar");
                                liveLists.add(new LiveList(from_name,avatar,content,createtime));
                                // Live lines go to the end and only the new position is notified:
                                // with 5 rows the new one lands at index 5.
                                liveAdapter.notifyItemInserted(liveLists.size() - 1);
                            }
                            toast("请到互动区查看");
                            break;
                        case "login":
                            String avatar = json.getString("avatar");
                            String from_name = json.getString("from_name");
                            tv_name.setText(from_name);
                            // With an empty avatar the previous banner image stays in place.
                            if (!StringUtils.isEmpty(avatar)){
                                // getActivity can be null once the fragment is detached, and both
                                // Glide and the animation need a Context.
                                if (getActivity() != null)
                                    GlideUtil.setCircleImage(getActivity(),avatar,iv_head,Constants.placeholder_circle);
                            }
                            if (getActivity() != null){
                                Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.notify_in);
                                ll_notify.setVisibility(View.VISIBLE);
                                ll_notify.startAnimation(animation);
                                // Starts the 3-second countdown whose onFinish hides the banner
                                // again.
                                timer.start();
                            }

                            break;
                        case "ping":
                            // Reply to the server's keep-alive. A ping can only arrive after
                            // onOpen has assigned ws.
                            ws.send("{\"type\":\"pong\"}");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * 3000 ms total with 1000 ms ticks. The ticks do nothing; only onFinish matters.
     */
    CountDownTimer timer = new CountDownTimer(3000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }
        @Override
        public void onFinish() {
            if (getActivity() != null) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.notify_out);
                ll_notify.setVisibility(View.GONE);
                ll_notify.startAnimation(animation);
            }
        }
    };

    /***************** view ****************/
    private ImageView iv_head;
    private LinearLayout ll_notify;
    private TextView tv_name;

    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;

    /**
     * onCreateView reads these back under the same keys; "id" becomes room_id, which is the
     * teacherId in history requests and the room_id in socket frames.
     */
    public static SocketFragment newInstance(String url, int id) {
        SocketFragment fragment = new SocketFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("id",id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 1-based history page. onLoadMore raises it before asking and requestSuccess lowers it again
     * if that page fails.
     */
    int curPage = 1;
    private String TAG = "test";

    @Override
    public void requestSuccess(String result, int requestCode) {
        // Both are finished so that whichever gesture started the request stops its indicator.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = com.alibaba.fastjson.JSONObject.parseObject(result, BaseResult.class);
        // Request code 0 is the history request posted by getLiveRecordList.
        if (requestCode == 0){
            // Page 1 is cleared before the code is checked, so a failed refresh leaves the list
            // empty.
            if (curPage == 1) {
                liveLists.clear();
                liveAdapter.notifyDataSetChanged();
            }

            if (baseResult.getCode() == 1){
                // getData is cast to a fastjson JSONArray; re-serializing and parsing it yields
                // typed LiveList objects. Each page is reversed before it is appended.
                List<LiveList> lst = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), LiveList.class);
                Collections.reverse(lst);
                liveLists.addAll(lst);
                if (curPage == 1){
                    liveAdapter.notifyDataSetChanged();
                }else {
                    // The start index is the old size: with 10 rows already and 10 new ones, size
                    // is 20 and positions 10 to 19 are notified.
                    liveAdapter.notifyItemRangeInserted(liveLists.size() - lst.size(),lst.size());
                }
            } else if (curPage > 1) {
                // Undoes onLoadMore's increment so the next load-more asks for the same page
                // again.
                curPage--;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so a recreated view hierarchy reuses it, and registration, argument
        // reading, the first load and socket setup each happen only once per instance.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_socket,container,false);
            EventBus.getDefault().register(this);
            url = getArguments().getString("url");
            room_id = getArguments().getInt("id");
            initView(view);
            getLiveRecordList();
            initSocket();
        }

        return view;
    }

    /**
     * Runs on the main thread. Afterwards the event is removed from the sticky store whatever its
     * type, so it is not delivered again to later subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean bean) {
        String type = bean.getType();
        switch (type){
            case "图文":
                sendMessage(bean.getStringValue());
                break;
        }
        EventBus.getDefault().removeStickyEvent(bean);
    }


    private void getLiveRecordList() {
        Map<String,String> params = new HashMap<>();
        params.put("teacherId",String.valueOf(room_id));
        params.put("curPage",String.valueOf(curPage));
        params.put("pageSize","10");
        // Request code 0 sends the reply to the history branch of requestSuccess; pages are 10
        // rows.
        requestController.post(params,Url.getLiveRecordList,0);
    }

    /**
     * 把收到的消息交给 handler 在主线程处理
     * */
    private void setMessage(String text) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = text;
        handler.sendMessage(msg);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Builds a chat frame. "type" is put twice and JSONObject.put replaces the earlier value, so
     * the frame carries "say". The token field joins userId and the stored token with "|", as
     * onOpen does. While ws is null the message is not sent.
     */
    private void sendMessage(String msg) {
        String token = SPUtils.getInstance().getString("token");
        int userId = SPUtils.getInstance().getInt("userId");
        JSONObject json = new JSONObject();
        try {
            json.put("token",userId + "|" + token);
            json.put("type","login");
            json.put("content",msg);
            json.put("content_type", 0);
            json.put("room_id", room_id);
            json.put("type","say");
            json.put("from_name","su");
            json.put("from_id",userId);
            json.put("to_name", "");
            json.put("to_id","*");
            json.put("modulename", "index");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = json.toString();
        if (ws != null) ws.send(s);
    }

    private void initSocket() {

        // With no stored token no socket is opened, so ws stays null and sendMessage sends
        // nothing.
        if (StringUtils.isEmpty( SPUtils.getInstance().getString("token"))) return;
        client = new OkHttpClient.Builder()
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).build();
        // newWebSocket connects asynchronously; the WebSocket it returns is not kept, and ws is
        // set only once onOpen fires.
        client.newWebSocket(request, createListener());
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before the close, so an onOpen that arrives later on OkHttp's thread closes its own
        // socket. 1001 is the WebSocket "going away" close code.
        destroyed = true;
        if (ws != null) {
            ws.close(1001, "页面关闭");
        }
        EventBus.getDefault().unregister(this);
    }

    private WebSocketListener createListener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // Stored before the destroyed check; if the fragment is already gone, the socket
                // is closed and no login frame is sent.
                ws = webSocket;
                if (destroyed) {
                    webSocket.close(1001, "页面关闭");
                    return;
                }
                // The login frame joins the room; it uses the same userId|token format as
                // sendMessage.
                String token = SPUtils.getInstance().getString("token");
                int userId = SPUtils.getInstance().getInt("userId");
                JSONObject json = new JSONObject();
                try {
                    json.put("token",userId + "|" + token);
                    json.put("type","login");
                    json.put("from_name","su");
                    json.put("room_id", room_id);
                    json.put("modulename", "index");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String s = json.toString();
                ws.send(s);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // This runs on OkHttp's thread, where views can't be touched, so the text is
                // handed to the main-thread handler.
                setMessage(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames are ignored.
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

    private void initView(View view) {

        ll_notify = view.findViewById(R.id.ll_notify);
        tv_name = view.findViewById(R.id.tv_name);
        iv_head = view.findViewById(R.id.iv_head);

        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given liveLists itself, so the notify calls in requestSuccess and the
        // handler refer to the same data.
        liveAdapter = new LiveAdapter(getActivity(), R.layout.item_live,liveLists);
        liveAdapter.isFirstOnly(false);
        recyclerView.setAdapter(liveAdapter);

        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setDragRate(0.7f);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page. requestSuccess appends it, or steps curPage back if the
                // code is not 1.
                curPage ++;
                getLiveRecordList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh goes back to page 1, which replaces the whole list.
                curPage = 1;
                getLiveRecordList();
            }
        });
    }
}
