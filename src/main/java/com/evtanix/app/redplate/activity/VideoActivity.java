/*
 * Plays one video article and manages its comments: it fetches the article detail and the comment
 * list, and lets the signed-in user collect the article, like comments, and post comments or
 * replies. Every server call goes through requestController.post with an integer request code, and
 * requestSuccess switches on that code to route each response: 0 for the first detail load, 1 for
 * collect, 2 for the detail refresh, 3 for a like, 5 for the comment list and 10 for a new
 * comment. Successful actions trigger follow-up calls: a collect refetches the detail under code
 * 2, and a like or comment re-queries the list. The fields type and pid are set by whichever
 * control opened the bottom input dialog, and they decide whether send() posts a top-level comment
 * or a reply.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.DetailsCommentAdapter;
import com.evtanix.app.redplate.model.Article;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.CommentList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.KeybordS;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

/**
 * description ：首页-视频-详情播放
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener, DetailsCommentAdapter.CommentClick {

    private JzvdStd myJzvdStd;

    private ImageView iv_collect;

    private LinearLayout ll_comment;

    private String url;

    private DetailsCommentAdapter commentAdapter;

    private List<CommentList> commentLists = new ArrayList<>();

    private RecyclerView recyclerViewComment;

    private String title;

    /**
     * Stays -1 when the intent has no "id" extra, and that -1 is then sent as the article id in
     * every request.
     */
    private int id = -1;//文章id

    /**
     * Comment kind sent by send(): 1 for a top-level comment opened from ll_comment, 2 for a reply
     * opened from a comment row or the adapter callback.
     */
    int type=1;

    /**
     * Id of the comment being replied to; it is reset to 0 whenever a top-level comment is
     * started.
     */
    int pid=0;

    private TextView tv_comment_num;

    /**
     * Stays null until the code-0 or code-2 response arrives; onClick checks for this before
     * collecting.
     */
    Article article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        id =getIntent().getIntExtra("id",-1);
        url =getIntent().getStringExtra("video");
        title =getIntent().getStringExtra("title");
        setTitleText("详情",true);
        initView();
        // The detail and the comment list are requested together, so their responses may arrive in
        // either order; each one is handled independently under its own request code.
        getArticleDetail(0);
        queryComments();//查询评论
    }

    /**
     * The request code is passed in by the caller: 0 for the first load, which sets up the player,
     * and 2 for the refresh after a collect, which updates only the collect icon.
     */
    private void getArticleDetail(int i) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("token",SPUtils.getInstance().getString("token"));
        map.put("uid",""+SPUtils.getInstance().getInt("userId"));
        requestController.post(map, Url.getArticleDetail,i);
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        myJzvdStd = findViewById(R.id.videoplayer);
        ll_comment = findViewById(R.id.ll_comment);
        ll_comment.setOnClickListener(this);
        recyclerViewComment = (RecyclerView) findViewById(R.id.recyclerViewComment);
        commentAdapter = new DetailsCommentAdapter(this, R.layout.item_details_comment, commentLists);
        commentAdapter.setCommentClick(this);
        recyclerViewComment.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewComment.addItemDecoration(new RecyclerSpace(1));
        recyclerViewComment.setAdapter(commentAdapter);
        recyclerViewComment.setNestedScrollingEnabled(false);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The comment text and the whole row both open a reply; a like sends likeType 2
                // with an empty status.
                switch (view.getId()) {
                    case R.id.tv_comment://评论
                    case R.id.ll_comment_item:
                        type=2;
                        pid=(commentLists.get(position).getId());
                        showDialogBottom("回复："+commentLists.get(position).getNickName());
                        break;
                    case R.id.ll_like://点赞
                        likeNumPlus(commentLists.get(position).getId(), 2,"");
                        break;
                }
            }
        });
        iv_collect = findViewById(R.id.iv_collect);
        iv_collect.setOnClickListener(this);
    }

    /**
     * 查询评论
     */
    private void queryComments() {
        Map<String, String> map = new HashMap<>(2);
        map.put("articleId", String.valueOf(id));
        map.put("order", "createtime");
        map.put("uid", "" + SPUtils.getInstance().getInt("userId"));
        requestController.post(map, Url.getArticleCommentList, 5);
    }

    @Override
    public void requestSuccess(String response, int requestCode) {
        super.requestSuccess(response, requestCode);
        // Codes 0 and 2 cast the data to a JSON object, and code 5 casts it to a JSON array, so
        // the server must return those shapes on success.
        BaseResult baseResult = JSONObject.parseObject(response, BaseResult.class);
        switch (requestCode) {
            case 0:
                if (baseResult.getCode() == 1) {
                    article = JSONObject.parseObject(
                            ((JSONObject) baseResult.getData()).toJSONString(), Article.class);
                    saveData(article);
                }
                break;
            // Result of collect(): on success the detail is refetched to learn the new isCollect
            // value, and the server message is shown whether or not it succeeded.
            case 1:
                if (baseResult.getCode() == 1) {
                    getArticleDetail(2);//文章详情
                }
                toast(baseResult.getMsg());
                break;
            // Only the collect icon is refreshed here; the player and the comment count are left
            // as set by code 0.
            case 2://文章详情
              if (baseResult.getCode() == 1) {
                    article = JSONObject.parseObject(
                            ((JSONObject) baseResult.getData()).toJSONString(), Article.class);
                    if (article.getIsCollect() == 0) {//没收藏
                        iv_collect.setImageResource(R.mipmap.icon_collect_nor);
                    } else {
                        iv_collect.setImageResource(R.mipmap.icon_collect_sel);
                    }
                }
                break;
            case 3://点赞数增加
                if (baseResult.getCode() == 1) {
                    queryComments();//查询评论
                }
                toast(baseResult.getMsg());
                break;
            // The list is replaced only on success, but the adapter is notified either way.
            // Because the adapter holds this same list instance, the list must be cleared and
            // refilled in place rather than reassigned.
            case 5:
                if (baseResult.getCode() == 1) {
                    commentLists.clear();
                    commentLists.addAll(JSONObject.parseArray(((JSONArray) baseResult.getData()).toJSONString(), CommentList.class));
                }
                commentAdapter.notifyDataSetChanged();
                break;
            // The keyboard is closed and the dialog dismissed only on success, so after a failed
            // post the typed text stays in the dialog.
            case 10://评论
                if (baseResult.getCode() == 1) {
                    KeybordS.closeKeybord(ed_input,this);
                    dialog.dismiss();
                    queryComments();//查询评论
                }
                toast(baseResult.getMsg());
                break;
            // Codes 11 and 12 are not sent anywhere in this class; they only toast the message.
            case 11:
                if (baseResult.getCode() == 1) {
                }
                toast(baseResult.getMsg());
                break;
            case 12:
                if (baseResult.getCode() == 1) {
                }
                toast(baseResult.getMsg());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collect:
                // article details not loaded yet
                if (article == null)
                    break;
                // isCollect 0 sends "normal" to collect the article; any other value sends
                // "hidden" to remove it.
                if (article.getIsCollect() == 0)
                    collect(id, "normal");//收藏
                else
                    collect(id, "hidden");//取消收藏
                break;
            case R.id.tv_send:
                send();//评论
                break;
            case R.id.tv_cancel:
                if (dialog!=null){
                    KeybordS.closeKeybord(ed_input,this);
                    dialog.dismiss();
                }
                break;
            // Resets the reply state so that a comment posted from here is top-level.
            case R.id.ll_comment:
                type=1;
                pid=0;
                showDialogBottom("我也来说两句");
                break;
        }
    }

    /**
     * Fills the views from the first detail response: the comment count, the player source and
     * thumbnail, and the collect icon. The player's back button is hidden because the activity's
     * title bar already provides one.
     */
    private void saveData(Article article) {
        tv_comment_num.setText(""+article.getCommentNum());
        myJzvdStd.backButton.setVisibility(View.GONE);
        myJzvdStd.setUp(article.getVideo(), article.getTitle(), 0);
        Glide.with(getApplicationContext())
                .load(article.getVideo())
                .into(myJzvdStd.thumbImageView);
        if (article.getIsCollect() == 0) {//没收藏
            iv_collect.setImageResource(R.mipmap.icon_collect_nor);
        } else {
            iv_collect.setImageResource(R.mipmap.icon_collect_sel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player so playback does not continue after the activity is gone.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes or pauses playback together with the activity lifecycle.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // Gives the player the first chance to consume the back press; the activity closes only
        // when the player does not use it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void click(int pId,String name) {
        type=2;
        pid=pId;
        showDialogBottom("回复："+name);
    }

    /**
     * 点赞数增加
     *
     * @param likeId   点赞的id
     * @param likeType 点赞的类型
     */
    private void likeNumPlus(int likeId, int likeType,String status) {
        String token = SPUtils.getInstance().getString("token");
        // Without a token the user is sent to login and no request is made; send() and
        // showDialogBottom use the same check.
        if (StringUtils.isEmpty(token)) {//没有token
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", ""+ SPUtils.getInstance().getInt("userId"));
        map.put("token", token);
        map.put("likeId", String.valueOf(likeId));
        map.put("likeType", String.valueOf(likeType));
        map.put("status", status);
        requestController.post(map, Url.LikeNumPlus, 3);
    }

    /**
     * These are rebound to the views of the newest dialog every time showDialogBottom runs, so
     * send() reads the input of the dialog currently shown.
     */
    EditText ed_input ;
    BottomDialog dialog;

    /**
     * 评论
     */
    private void send(){
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))){
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // ed_input is only assigned in bindView, so this relies on the dialog having been shown
        // first, which is the only way tv_send receives its listener.
        String content= ed_input.getText().toString();
        if (StringUtils.isEmpty(content)){
            toast("请输入内容");
            return;
        }
        Map<String, String> map = new HashMap<>(2);
        map.put("commentContent", content);
        // The type and pid saved when the dialog was opened decide whether the server stores a new
        // comment or a reply.
        map.put("type", String.valueOf(type));
        map.put("gid", String.valueOf(id));
        map.put("pid", String.valueOf(pid));
        map.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.commentAdd, 10);
    }

    private TextView tv_send,tv_cancel;

    /**
     * 弹出评论输入框
     */
    private void showDialogBottom(final String hint) {
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))){
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // A new dialog is built each time, and the hint shows the reply target or the top-level
        // prompt. Send and cancel are routed back to onClick.
        dialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        ed_input = v.findViewById(R.id.ed_input);
                        ed_input.setHint(hint);
                        ed_input.setHintTextColor(getResources().getColor(R.color.text_gray3));
                        tv_send=v.findViewById(R.id.tv_send);
                        tv_cancel=v.findViewById(R.id.tv_cancel);
                        tv_cancel.setOnClickListener(VideoActivity.this::onClick);
                        tv_send.setOnClickListener(VideoActivity.this::onClick);
                        final EditText input = ed_input;
                        // The keyboard is opened in a post so that it is requested after the input
                        // view is attached and laid out.
                        input.post(() -> KeybordS.openKeybord(input, VideoActivity.this));
                    }
                })
                .setLayoutRes(R.layout.dialog_layout)
                .setDimAmount(0.7f)
                .setCancelOutside(true)
                .setTag("BottomDialog");
        dialog.show();
    }

    /**
     * 收藏
     */
    private void collect(int articleId, String status) {
        // Unlike the comment and like paths, this sends no login check of its own; it is reached
        // only after article has loaded.
        Map<String, String> map = new HashMap<>();
        map.put("articleId", String.valueOf(articleId));
        map.put("status", status);
        map.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.userCollectArticle,1);
    }

}
