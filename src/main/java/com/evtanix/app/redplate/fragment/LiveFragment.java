/*
 * Shows a live group-chat room over a WebSocket: onCreateView reads the room id and, when a saved
 * token exists, opens the socket. Its onOpen sends a group-initialize request and a first-page
 * history request for that room. Every text frame is passed from the socket's thread to the
 * handler, which parses the JSON by its msgtype and updates the views, the notification bar and
 * rootItem, the flat list the grouping adapter shows. Outgoing chat text arrives as an EventBus
 * event and goes out through sendMessage only after the socket has opened. onDestroy closes the
 * open socket or cancels the pending one, then unregisters from EventBus.
 */
package com.evtanix.app.redplate.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.FenZuAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.ChatGroupRecord;
import com.evtanix.app.redplate.model.RecordData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import test.liruimin.utils.Constants;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

// 直播页面
public class LiveFragment extends BaseFragment implements View.OnClickListener{

    private View view;
    private SmartRefreshLayout swipeRefreshLayout;
    private OkHttpClient client;
    private WebSocket ws;
    private WebSocket pendingWs;
    private TextView tv_name;
    private ImageView iv_head;
    private LinearLayout ll_notify;
    private RecyclerView recyclerView;
    private FenZuAdapter fenZuAdapter;
    /**
     * Flat backing list shared with fenZuAdapter: ChatGroupRecord headers, each followed by its
     * RecordData rows once it is expanded. The handler changes it and then notifies the adapter.
     */
    private List<MultiItemEntity> rootItem = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    //房间号
    private int room_id;
    /**
     * Built in onCreateView from the saved token and read only by initSocket.
     */
    private String url;
    /**
     * The no-argument constructor ties this handler to the looper of the thread that constructs
     * the fragment. setMessage posts each socket frame here, so the view work below is done away
     * from the socket thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; setMessage always uses it, and msg.obj holds the raw frame
            // text. A frame that is not JSON, or that lacks a field read with getString, getInt or
            // getJSONObject, throws JSONException, which stops handling of that frame at the catch
            // below.
            if (msg.what == 1){
                try {
                    JSONObject json = new JSONObject((String)msg.obj);
                    String msgtype = json.getString("msgtype");
                    Log.e("message=",msgtype);
                    Log.e("message=", json.toString());
                    Log.e("", "");
                    String message = "";
                    switch (msgtype){
                        case "system_risk_tips"://风险提示
                            // Builds a standalone chat bubble, not a list row, from the data
                            // object parsed into RecordData with fastjson; the left bubble is
                            // shown and the right one hidden.
                            View item_hudong2 = getLayoutInflater().inflate(R.layout.item_hudong2,null);
                            RecordData systemData = com.alibaba.fastjson.JSONObject.parseObject(json.getJSONObject("data").toString(),RecordData.class );
                            RelativeLayout rl_left2 =  item_hudong2.findViewById(R.id.rl_left);
                            RelativeLayout rl_right2 =  item_hudong2.findViewById(R.id.rl_right);
                            rl_left2.setVisibility(View.VISIBLE);
                            rl_right2.setVisibility(View.GONE);
                            TextView tv_left2 =  item_hudong2.findViewById(R.id.tv_left);
                            ImageView iv_left2 =  item_hudong2.findViewById(R.id.iv_left);
                            TextView tv_name2 =  item_hudong2.findViewById(R.id.tv_name);
                            // 发言人
                            tv_name2.setText(systemData.getNickname());
                            GlideUtil.setCircleImage(context,systemData.getAvatar(),iv_left2,Constants.placeholder_circle);
                            String html =  systemData.getMessage();
                            Log.e("html",html);
                            // A message_type of "1" renders the message as HTML into the text view
                            // with RichText; any other value shows the raw string.
                            if("1".equals(systemData.getMessage_type())){
                                RichText.fromHtml(html).bind(context).showBorder(false).resetSize(false).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tv_left2);
                            }else {
                                tv_left2.setText(html);
                            }
                            // The bubble goes in as an adapter header, above all group rows, after
                            // every footer view has been removed.
                            fenZuAdapter.removeAllFooterView();
                            fenZuAdapter.addHeaderView(item_hudong2);
                            break;
                        case "pong":
                            // Each incoming pong is answered with a ping on the open socket;
                            // OkHttp delivers no frame before onOpen has set ws.
                            ws.send("{\"msgtype\":\"ping\"}");
                            break;
                        case "show_msg":
                            message = json.getString("msg");
                            toast(message);
                            break;
                        case "initialize"://二层推广初始化
                            // Reads the nickname and avatar from data.user_info; the avatar is
                            // loaded only when it is non-empty and the fragment is attached.
                            JSONObject data = json.getJSONObject("data").getJSONObject("user_info");
                            String avatar = data.getString("fu_avatar");
                            String fu_nickname = data.getString("fu_nickname");
                            tv_name.setText(fu_nickname);
                            if(!StringUtils.isEmpty(avatar)){
                                if(getActivity()!=null){
                                    GlideUtil.setCircleImage(getActivity(),avatar,iv_head,Constants.placeholder_circle);
                                }
                            }
                            // Slides the notification bar in and starts the three-second timer,
                            // whose onFinish slides it out again.
                            if(getActivity()!=null) {
                                Animation imagInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.notify_in);
                                ll_notify.setVisibility(View.VISIBLE);
                                ll_notify.startAnimation(imagInAnim);
                                timer.start();
                            }
                            break;
                        case"say":
                            int speak_type = json.getInt("speak_type") ;
                            // Only speak_type 2 has an effect, and the one visible change it makes
                            // is scrolling the list to its first position.
                            if(speak_type==2){
                                String content =  json.getString("content");
                                String createtime =  json.getString("createtime");
                                String from_name =  json.getString("from_name");
                                String avatar2 =  json.getString("avatar");
                                recyclerView.scrollToPosition(0);
                            }
                            break;
                        // History arrives as a list of dated groups, each with its own data array
                        // of messages. Example: two entries dated A and B, holding 3 and 1
                        // messages, append two ChatGroupRecord items to rootItem with 3 and 1
                        // RecordData children in array order; expandAll then places each group's
                        // children right after it in the flat list.
                        case "chat_group_record":
                            JSONObject data2 = json.getJSONObject("data");
                            JSONArray chat_group_record = data2.getJSONArray("chat_group_record");
                            for (int i = 0; i < chat_group_record.length(); i++) {
                                JSONObject chat_group_record2 = chat_group_record.getJSONObject(i);
                                String datetime = chat_group_record2.getString("datetime");
                                ChatGroupRecord group = new ChatGroupRecord(datetime);
                                JSONArray arraydata = chat_group_record2.getJSONArray("data");
                                for (int j = 0; j < arraydata.length(); j++) {
                                    JSONObject jsonObject = arraydata.getJSONObject(j);
                                    RecordData recordData = new RecordData();
                                    String avatar3 = jsonObject.getString("avatar");
                                    String nickname = jsonObject.getString("nickname");
                                    int message_type = jsonObject.getInt("message_type");
                                    String message1 = jsonObject.getString("message");
                                    // 图片
                                    if (message_type == 1){
                                        message1 ="<img src=\""+message1+"\"/>";
                                    }
                                    recordData.setAvatar(avatar3);
                                    recordData.setNickname(nickname);
                                    recordData.setMessage(message1);
                                    recordData.setMessage_type(""+message_type);
                                    group.addSubItem(j,recordData);
                                }
                                // Groups are appended after whatever rootItem already holds; it is
                                // not cleared first.
                                rootItem.add(group);
                            }
                            fenZuAdapter.notifyDataSetChanged();
                            fenZuAdapter.expandAll();

                            break;
                        // A new message joins the group whose datetime equals last_time exactly;
                        // otherwise a new group is appended.
                        case "new_group_message":
                            JSONObject data3 = json.getJSONObject("data");
                            String nickname3 = data3.getString("nickname");
                            String message3 = data3.getString("message");
                            String message_type3 = data3.getString("message_type");
                            String last_time = data3.getString("last_time");
                            String avatar4 = data3.getString("avatar");
                            RecordData recordData = new RecordData();
                            recordData.setNickname(nickname3);
                            recordData.setMessage(message3);
                            recordData.setMessage_type(""+message_type3);
                            recordData.setAvatar(avatar4);
                            boolean isadd = true;
                            // Every group with a matching datetime gets the message, not only the
                            // first. Example: a match at index 4 with 2 children already shown at
                            // 5 and 6 has 3 sub-items after addSubItem, so the row is inserted at
                            // 4 + 3 = 7, right after its last child. The inserted RecordData is
                            // not a ChatGroupRecord, so the loop passes over it.
                            for (int i = 0; i < rootItem.size(); i++) {
                                if (rootItem.get(i) instanceof ChatGroupRecord) {
                                    ChatGroupRecord rootitem1 = (ChatGroupRecord) rootItem.get(i);
                                    if (rootitem1.getDatetime().equals(last_time)) {
                                        isadd = false;
                                        rootitem1.addSubItem(recordData);
                                        // an expanded group's rows are in the list already; expandAll skips it
                                        if (rootitem1.isExpanded()) rootItem.add(i + rootitem1.getSubItems().size(), recordData);
                                    }
                                }
                            }
                            // With no match, a one-message group goes to the end of rootItem, and
                            // expandAll below lays out its row.
                            if (isadd) {
                                ChatGroupRecord data4 = new ChatGroupRecord(last_time);
                                data4.addSubItem(0,recordData);
                                rootItem.add(data4);
                            }
                            fenZuAdapter.notifyDataSetChanged();
                            fenZuAdapter.expandAll();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private String TAG = "test";
    @Override
    public void requestSuccess(String result, int requestCode) {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = com.alibaba.fastjson.JSONObject.parseObject(result, BaseResult.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so EventBus registration, reading the room id and opening
        // the socket happen once per instance, even when the view is requested again.
        if(view==null){
            EventBus.getDefault().register(this);
            view = inflater.inflate(R.layout.fragment_socket_live,container,false);
            // The arguments must hold the id set by newInstance. Without a saved token no socket
            // is opened and the room stays empty.
            room_id = getArguments().getInt("id");
            initView(view);
            String token = SPUtils.getInstance().getString("token");
            if(!StringUtils.isEmpty(token)){
                // The saved token is appended as the token query parameter.
                url = "wss://chat.example/kefu?modulename=index&token="+token+"&kefu_user=";
                initSocket();
            }
        }
        return view;
    }
    /**
     * Packs the room id that onCreateView reads under "id", plus the given string under "url".
     */
    public static LiveFragment newInstance(String s,int id) {
        LiveFragment fragment = new LiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",s);
        bundle.putInt("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean event){
        // Only the "聊天" type is acted on, sending its string value as chat text; the event is
        // removed from EventBus's sticky store whatever its type.
        switch (event.getType()){
            case "聊天":
                String stringValue = event.getStringValue();
                sendMessage(stringValue);
                break;
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * newWebSocket connects asynchronously. ws is only assigned once onOpen fires; the pending socket is
     * kept so onDestroy can cancel it before then.
     */
    private void initSocket() {
        // A new client is built on each call, with 5-second read and write timeouts and a
        // 10-second connect timeout.
        client = new OkHttpClient.Builder()
                .writeTimeout(5, TimeUnit.SECONDS)//设置写的超时
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        pendingWs = client.newWebSocket(request,createListener());
    }
    private WebSocketListener createListener() {
        // OkHttp calls these methods on its own threads, not the main thread, and calls onOpen
        // before any onMessage for the socket.
        return new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                //在webSocket接口启动的时候进行回调的接口
                ws = webSocket;
                //根据c和a执行响应事件
                JSONObject object =  new JSONObject();
                // Each open sends two requests in order: the group initialize for room_id, then
                // page 1 of the room's chat history. Both use the same envelope, with c set to
                // "Message", a naming the action and data carrying the parameters.
                JSONObject obj=  new JSONObject();
                try {
                    // 二层推广分组初始化
                        object.put("a", "UserGroupInitialize");
                        object.put("c", "Message");
                        obj.put("group_id", room_id);
                        object.put("data", obj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String msg = object.toString();
                ws.send(msg);
                // 历史聊天记录
                JSONObject object2 =  new JSONObject();
                JSONObject obj2=  new JSONObject();
                try {
                    object2.put("a", "chatGroupRecord");
                    object2.put("c", "Message");
                    obj2.put("group_id", room_id);
                    obj2.put("page", "1");
                    object2.put("data", obj2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String msg2 = object2.toString();
                ws.send(msg2);

            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                //当客户端收到服务器发来的消息的时候会进行回调需要注意类型
                    //不能在这个线程进行ui操作
                setMessage(text);

            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames are dropped; only text frames reach the handler.
                super.onMessage(webSocket, bytes);
                //当客户端收到服务器发来的消息的时候会进行回调，如果类型是字节码的时候就会进行回调
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                //当客户端和服务器开始关闭连接的时候启动次方法
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                //当服务器连接关闭的时候的回调
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // Closing, closed and failure only call the superclass, so after a failure ws
                // keeps its old value and no reconnect is attempted.
                super.onFailure(webSocket, t, response);
                //当服务器连接失败的时候的回调
            }
        };
    }
    /**
     * Wraps the frame text as what 1 and queues it on the handler, which processes frames one at a
     * time in arrival order.
     */
    private void setMessage(String msg) {
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        handler.sendMessage(message);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 1001 is the WebSocket "going away" close code. Before onOpen only the pending connect
        // exists, and cancel drops it at once.
        if (ws != null) {
            ws.close(1001, "页面关闭");
        } else if (pendingWs != null) {
            pendingWs.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Builds a sendMessage request with the room id as session_id, the saved token, and fixed
     * values: message_type "0", chat_type "1" and modulename "index".
     */
    private void sendMessage(String msg) {
        String token = SPUtils.getInstance().getString("token");
        JSONObject object =  new JSONObject();
        JSONObject data =  new JSONObject();
        try {
            object.put("a", "sendMessage");
            object.put("c", "Message");
            data.put("session_id", room_id);
            data.put("message", msg);
            data.put("token", token);
            data.put("message_type", "0");
            data.put("chat_type", "1");
            data.put("modulename","index");
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg1 = object.toString();
        // Until onOpen has set ws, the message is dropped, not queued.
        if(ws!=null)
            ws.send(msg1);
    }
    /**
     * Runs for 3000 ms with empty one-second ticks. Only onFinish does anything: it hides the
     * notification bar with its out-animation if the fragment is still attached.
     */
    CountDownTimer timer = new CountDownTimer(3000,1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if(getActivity()!=null) {
                Animation imagOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.notify_out);
                ll_notify.setVisibility(View.GONE);
                ll_notify.startAnimation(imagOutAnim);
            }
        }
    };
    private void initView(View view) {
        ll_notify = view.findViewById(R.id.ll_notify);
        tv_name = view.findViewById(R.id.tv_name);
        iv_head = view.findViewById(R.id.iv_head);
        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given rootItem itself, so changes the handler makes to that list show up
        // after notifyDataSetChanged.
        fenZuAdapter = new FenZuAdapter(rootItem,getActivity());
        recyclerView.setAdapter(fenZuAdapter);
        fenZuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }
}
