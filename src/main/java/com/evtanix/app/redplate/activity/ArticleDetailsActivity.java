/*
 * Shows one article with its comments and a list of recommended articles, and lets the reader
 * follow the author, collect the article, like comments, post comments or replies, and share.
 * onCreate reads the article id from the intent, builds the views, registers with EventBus and
 * then fires three POSTs through requestController with request codes 0, 5 and 2. Every reply
 * comes back to requestSuccess, which switches on that code to fill views or reload data. Follow
 * and collect both reply on code 1 and reload the detail; likes (3) and new comments (10) reload
 * the comment list on success. Login is judged by whether the "token" in SPUtils is empty; without
 * it, actions go to LoginActivity and the cover ll_bg is shown.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.DetailsCommentAdapter;
import com.evtanix.app.redplate.adapter.NewsAdapter;
import com.evtanix.app.redplate.model.Article;
import com.evtanix.app.redplate.model.ArticleList;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.CommentList;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.DelTagsUtil;
import test.liruimin.utils.utils.GlideEngine;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class ArticleDetailsActivity extends BaseActivity implements View.OnClickListener, DetailsCommentAdapter.CommentClick {

    /**
     * Stays -1 when the intent carries no "id" extra, and is then still sent to the server as
     * "-1".
     */
    private int id = -1;
    private TextView tv_title;
    private ImageView iv_collect;
    private ImageView iv_share;
    private LinearLayout ll_bg;
    private RelativeLayout rl_content;
    private NestedScrollView sv;
    /**
     * Null until a code-0 reply succeeds, which is why onClick checks it before collecting or
     * sharing.
     */
    Article article;
    private TextView tv_content;
    private RelativeLayout rl_comment;
    /**
     * Both lists are cleared and refilled in place, then the adapter is notified, so these
     * instances given to the adapters in initView should not be reassigned.
     */
    private List<CommentList> commentLists = new ArrayList<>();
    private List<ArticleList> news = new ArrayList<>();
    /**
     * One-shot flag so the scroll listener shrinks the content only once per screen while logged
     * out; nothing in this class sets it back to true.
     */
    boolean set = true;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_comment_num;
    private RecyclerView recyclerViewComment;
    private RecyclerView recyclerViewNews;
    private TextView tv_tj;
    private DetailsCommentAdapter commentAdapter;
    private NewsAdapter newsAdapter;
    private LinearLayout ll_comment;
    private ImageView iv_comment;
    private TextView tv_comment;
    private Button bt_follow;

    /**
     * The base handling runs first, then the reply is parsed into BaseResult; in every branch a
     * code of 1 means success.
     */
    @Override
    public void requestSuccess(String response, int requestCode) {
        super.requestSuccess(response, requestCode);
        BaseResult result = JSONObject.parseObject(response, BaseResult.class);
        switch (requestCode) {
            // Article detail: on success the parsed Article is kept in the field and pushed into
            // the views by saveData.
            case 0:
                if (result.getCode() == 1) {
                    article = JSONObject.parseObject(((JSONObject) result.getData()).toJSONString(),
                            Article.class);
                    saveData(article);
                }
                break;
            // Shared by the follow and collect replies; the detail is reloaded whatever the code,
            // so the follow button and collect icon are redrawn from server state.
            case 1:
                int code = result.getCode();
                getArticleDetail();
                toast(result.getMsg());
                break;
            case 2:
                // The list is emptied before the code check, so a failed reply leaves no
                // recommendations; tv_tj is only ever shown here, never hidden again.
                news.clear();
                if (result.getCode() == 1) {
                    List<ArticleList> list = JSONArray.parseArray(((JSONArray) result.getData()).toJSONString(),
                            ArticleList.class);
                    news.addAll(list);
                }
                newsAdapter.notifyDataSetChanged();
                if (news.size() > 0) {
                    tv_tj.setVisibility(View.VISIBLE);
                }
                break;
            // Like reply: only a success reloads the comments, so the like count is refreshed from
            // the server.
            case 3:
                int code3 = result.getCode();
                if (code3 == 1) {
                    queryComments();
                }
                toast(result.getMsg());
                break;
            // Unlike the recommendation branch, comments are cleared only on success, so a failed
            // reply keeps the old list on screen.
            case 5:
                if (result.getCode() == 1) {
                    commentLists.clear();
                    List<CommentList> comments = JSONObject.parseArray(((JSONArray) result.getData()).toJSONString(),
                            CommentList.class);
                    commentLists.addAll(comments);
                }
                commentAdapter.notifyDataSetChanged();
                break;
            // New comment or reply: a success reloads the comment list so the new entry appears.
            case 10:
                int code10 = result.getCode();
                if (code10 == 1) {
                    queryComments();
                }
                toast(result.getMsg());
                break;
            // Codes 11 and 12 only show the server message.
            case 11:
                toast(result.getMsg());
                break;
            case 12:
                toast(result.getMsg());
                break;
        }
    }

    /**
     * Fills the title, HTML body, comment count, follow button, collect icon, and author name,
     * time and avatar from the loaded article.
     */
    private void saveData(Article article) {
        tv_title.setText(article.getTitle());
        Log.e("html", article.getContent());
        // The renderer is bound to this activity so RichText.clear in onDestroy can release it; an
        // image tap hands every image address in the body and the tapped index to showPic.
        RichText.fromHtml(article.getContent())
                .bind(this)
                .showBorder(false)
                .resetSize(true)
                .autoFix(true)
                .clickable(true)
                .imageClick(new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> list, int i) {
                        showPic(list, i);
                    }
                })
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .done(new Callback() {
                    @Override
                    public void done(boolean b) {
                    }
                })
                .into(tv_content);
        tv_comment_num.setText(article.getCommentNum() + "");
        // An isFollow of 0 gives the red "关注" button, and any other value gives the gray "取消关注"
        // one; onClick compares the button text against these same labels, so the strings must
        // stay in step.
        if (article.getIsFollow() == 0) {
            bt_follow.setText("关注");
            bt_follow.setBackgroundResource(R.drawable.shape_rec_red2);
            bt_follow.setTextColor(getResources().getColor(R.color.white));
        } else {
            bt_follow.setText("取消关注");
            bt_follow.setBackgroundResource(R.drawable.shape_rec_gray);
            bt_follow.setTextColor(getResources().getColor(R.color.text_gray_b));
        }
        bt_follow.setVisibility(View.VISIBLE);
        // An isCollect of 0 shows the unselected icon, and any other value shows the selected one.
        if (article.getIsCollect() == 0) {
            iv_collect.setImageResource(R.mipmap.icon_collect_nor);
        } else {
            iv_collect.setImageResource(R.mipmap.icon_collect_sel);
        }
        tv_name.setText(article.getPname());
        tv_time.setText(article.getCreatetime());
        GlideUtil.setImage(getApplicationContext(), article.getPicon(),
                iv_head, Constants.placeholder_circle);
    }

    /**
     * Wraps each image address in a LocalMedia and opens the full-screen preview at index i, so a
     * tap on the third image of five starts the preview at position 2.
     */
    private void showPic(List<String> list, int i) {
        List<LocalMedia> selectList2 = new ArrayList<>();
        for (int m = 0; m < list.size(); m++) {
            LocalMedia localMedia2 = new LocalMedia(list.get(m), 0, 0, "");
            selectList2.add(localMedia2);
        }
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(i, selectList2);
    }

    /**
     * Requests the comments for this article ordered by creation time, with the stored user id;
     * the reply comes back on code 5.
     */
    private void queryComments() {
        Map<String, String> map = new HashMap<>(2);
        map.put("articleId", id + "");
        map.put("order", "createtime");
        map.put("uid", SPUtils.getInstance().getInt("userId") + "");
        requestController.post(map, Url.getArticleCommentList, 5);
    }

    /**
     * Requests the article with the stored token and user id; the reply comes back on code 0.
     */
    private void getArticleDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("token", SPUtils.getInstance().getString("token"));
        params.put("uid", SPUtils.getInstance().getInt("userId") + "");
        requestController.post(params, Url.getArticleDetail, 0);
    }

    /**
     * Cuts the view to 40% of its current laid-out height, truncated to an int: 1000 px becomes
     * 400 and 333 px becomes 133. The parent must use LinearLayout params or the cast fails, and a
     * view not yet laid out gets height 0.
     */
    public void setHeight(RelativeLayout view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) (view.getHeight() * 0.4);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Undoes setHeight by setting the height back to WRAP_CONTENT.
     */
    public void setHeight2(RelativeLayout view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            int height = view.getHeight();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initView() {
        sv = (NestedScrollView) findViewById(R.id.sv);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        bt_follow = (Button) findViewById(R.id.bt_follow);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        ll_comment.setOnClickListener(this);
        bt_follow.setOnClickListener(this);
        ll_bg.setOnClickListener(this);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        rl_comment.setOnClickListener(this);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_collect.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_tj = (TextView) findViewById(R.id.tv_tj);
        recyclerViewComment = (RecyclerView) findViewById(R.id.recyclerViewComment);
        recyclerViewNews = (RecyclerView) findViewById(R.id.recyclerViewNews);
        // The adapter reports reply taps back through click on this activity.
        commentAdapter = new DetailsCommentAdapter(this, R.layout.item_details_comment, commentLists);
        commentAdapter.setCommentClick(this);
        recyclerViewComment.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewComment.addItemDecoration(new RecyclerSpace(2));
        recyclerViewComment.setAdapter(commentAdapter);
        // Nested scrolling is switched off so the list scrolls along with the outer
        // NestedScrollView instead of on its own.
        recyclerViewComment.setNestedScrollingEnabled(false);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a comment's text or row sets up a reply (type 2, pid set to that
                // comment's id), while the like area sends likeType 2 with an empty status.
                switch (view.getId()) {
                    case R.id.tv_comment:
                    case R.id.ll_comment_item:
                        type = 2;
                        pid = commentLists.get(position).getId();
                        showDialogBottom("回复：" + commentLists.get(position).getNickName());
                        break;
                    case R.id.ll_like:
                        likeNumPlus(commentLists.get(position).getId(), 2, "");
                        break;
                    default:
                        break;
                }
            }
        });
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        // On the first scroll while logged out, the content is cut to 40% and the cover is shown;
        // when logged in, any scroll hides the cover. The cut height is restored only by a Boolean
        // event in onMessageEvent.
        sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                    if (set) {
                        set = false;
                        setHeight(rl_content);
                        ll_bg.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_bg.setVisibility(View.GONE);
                }
            }
        });
        // 推荐相关文章
        recyclerViewNews.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewNews.addItemDecoration(new RecyclerSpace(1));
        newsAdapter = new NewsAdapter(this, R.layout.item_forum3, news);
        recyclerViewNews.setAdapter(newsAdapter);
        // A tapped recommendation opens a new instance of this same screen with that article's id.
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ArticleDetailsActivity.this, ArticleDetailsActivity.class);
                intent.putExtra("id", news.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Checked again on every resume, so coming back from LoginActivity with a token hides the
     * cover; the content height is not restored here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            ll_bg.setVisibility(View.VISIBLE);
        } else {
            ll_bg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Releases the rich-text renderer bound to this screen in saveData.
        RichText.clear(this);
    }

    /**
     * Any posted Boolean, true or false, restores the content height; it is delivered on the main
     * thread, and removing the sticky event stops it being handed to later registrations as well.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)

    public void onMessageEvent(Boolean event) {
        setHeight2(rl_content);
        EventBus.getDefault().removeStickyEvent(event.getClass());
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        setTitleText("详情", true);
        id = getIntent().getIntExtra("id", -1);
        initView();
        // register eventbus after initView: a pending sticky event is delivered at once
        EventBus.getDefault().register(this);
        getArticleDetail();
        queryComments();
        // Recommendations take no parameters and answer on code 2.
        getArticleList();
    }

    private void getArticleList() {
        HashMap<String, String> map = new HashMap<>();
        requestController.post(map, Url.recommendedArticle, 2);
    }

    @Override
    public void onClick(View v) {
        // The token is read on each tap, so a login in another screen takes effect without
        // reloading this one.
        String token = SPUtils.getInstance().getString("token");

        switch (v.getId()) {
            case R.id.bt_follow:
                if (StringUtils.isEmpty(token)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // The action is chosen from the button label set in saveData: "normal" follows
                    // and "hidden" unfollows, while any other text sends nothing.
                    if (bt_follow.getText().equals("关注")) {
                        userFollow("normal");
                    } else if (bt_follow.getText().equals("取消关注")) {
                        userFollow("hidden");
                    }
                }
                break;
            case R.id.iv_collect:
                if (StringUtils.isEmpty(token)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (article != null) {
                    if (article.getIsCollect() == 0) {
                        collect(article.getId(), "normal");
                    } else {
                        collect(article.getId(), "hidden");
                    }
                }
                break;
            case R.id.iv_share:
                // Sharing needs a loaded article with non-empty content, because share reads the
                // title, image and content.
                if (article != null && !StringUtils.isEmpty(article.getContent())) {
                    share();
                }
                break;
            case R.id.ll_bg:
                if (StringUtils.isEmpty(token)) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_comment:
                // A top-level comment is marked by type 1 and pid 0.
                type = 1;
                pid = 0;
                showDialogBottom("我也来说两句");
                break;
            case R.id.rl_comment:
                sv.smoothScrollTo(0, tv_comment.getTop());
                break;
            default:
                break;
        }
    }

    /**
     * Follows or unfollows the article's author (getPid) with followType "3"; it reads article
     * without a null check and answers on code 1.
     */
    private void userFollow(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("userId", SPUtils.getInstance().getInt("userId") + "");
        map.put("followId", article.getPid() + "");
        map.put("followType", "3");
        map.put("status", status);
        requestController.post(map, Url.userFollow, 1);
    }

    @Override
    public void click(int pid, String name) {
        type = 2;
        this.pid = pid;
        showDialogBottom("回复：" + name);
    }

    /**
     * 点赞
     */
    private void likeNumPlus(int likeId, int type, String status) {
        // The type parameter hides the type field here, so likeType comes from the caller, not
        // from the comment state.
        String token = SPUtils.getInstance().getString("token");
        if (StringUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", SPUtils.getInstance().getInt("userId") + "");
            params.put("token", token);
            params.put("likeId", likeId + "");
            params.put("likeType", String.valueOf(type));
            params.put("status", status);
            requestController.post(params, Url.LikeNumPlus, 3);
        }
    }

    /**
     * Posts a comment only with a token and non-empty text; type and pid are whatever the last
     * dialog opener set, gid is the article id, and the reply answers on code 10.
     */
    private void send(String commentContent) {
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            if (StringUtils.isEmpty(commentContent)) {
                toast("请输入内容");
            } else {
                Map<String, String> params = new HashMap<>(2);
                params.put("commentContent", commentContent);
                params.put("type", type + "");
                params.put("gid", id + "");
                params.put("pid", pid + "");
                params.put("token", SPUtils.getInstance().getString("token"));
                requestController.post(params, Url.commentAdd, 10);
            }
        }
    }

    /**
     * These hold the target between opening the dialog and send: type 1 with pid 0 is a top-level
     * comment, and type 2 with a comment id is a reply.
     */
    int type = 1;
    int pid = 0;

    /**
     * Opens an input dialog with the keyboard raised and the given hint; confirming passes the
     * typed text to send.
     */
    private void showDialogBottom(String hint) {
        new XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .asInputConfirm("评论", null, null,
                        hint,
                        new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                send(text);
                            }
                        })
                .show();
    }

    /**
     * 收藏
     *
     * @param status 操作状态  normal-收藏  hidden-取消收藏
     */
    private void collect(int id, String status) {
        // Answers on code 1, the same as follow, so its reply also reloads the detail.
        Map<String, String> map = new HashMap<>();
        map.put("articleId", id + "");
        map.put("status", status);
        map.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.userCollectArticle, 1);
    }

    private void share() {
        // The link combines Url.URL, a fixed path and the article id; the description is the
        // content with its HTML tags stripped, and only WeChat and WeChat Moments are offered.
        String url = Url.URL + "tougu/app/jiepan/index.html#/article?id=" + id;
        UMWeb web = new UMWeb(url);
        web.setTitle(article.getTitle());
        web.setThumb(new UMImage(this, article.getImages()));
        String content = article.getContent();
        if (!StringUtils.isEmpty(content)) {
            content = DelTagsUtil.delHtmlTags(content);
        }
        web.setDescription(content);
        new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).open();
    }

    /**
     * Reports the share outcome with toasts: success with the platform name, failure with the
     * error message, and cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            toast(platform.getName() + "分享成功");
        }

        /**
         * @param platform 平台类型
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast(t.getMessage());
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toast("取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share SDK can deliver its outcome to
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
