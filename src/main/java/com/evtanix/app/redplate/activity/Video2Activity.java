/*
 * Plays one course lesson and shows the course's lessons in a horizontal strip under the player.
 * onCreate reads the lesson, its position and the course id, finds the views, plays the lesson,
 * then posts course_id to fetch the lesson list. requestSuccess, on flag 6, refills the shared
 * list, checks the row whose id matches the playing lesson and scrolls to position. Tapping a row
 * runs unlocked against the product flags saved in SPUtils, then moves the check, releases the
 * current video and calls play, which also replaces data. The lifecycle overrides pause, resume
 * and release the player and clear RichText.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.ClassVideoAdapter3;
import com.evtanix.app.redplate.bean.FreeContentList;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.widget.AntiShake;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.UIUtil;

/**
 * description ：课程视频 - plays the lesson chosen in a course's catalogue (MuluFragment passes the
 * lesson as "data", its "position" and the "course_id"). The course's lessons are listed under the
 * player with the playing one checked; tapping another free or unlocked lesson plays it.
 */
public class Video2Activity extends BaseActivity {

    private JzvdStd myJzvdStd;
    private TextView tv_title, tv_num, tv_content;
    private RecyclerView recyclerView;
    private ClassVideoAdapter3 adapter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced; notifyDataSetChanged then redraws the strip.
     */
    private List<FreeContentList> list = new ArrayList<>();
    /**
     * The lesson now playing. play replaces it, so requestSuccess always checks the row of the
     * current lesson.
     */
    private FreeContentList data;
    /**
     * The starting lesson's index in the catalogue, 0 if the extra is missing. It is used only to
     * scroll the strip.
     */
    private int position;
    private String course_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video2);
        data = (FreeContentList) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        course_id = getIntent().getStringExtra("course_id");
        setTitleText("课程", true);
        // Must run before play, which writes to the views, and before any reply arrives, since
        // requestSuccess uses adapter and recyclerView.
        initView();
        if (data != null) {
            play(data);
        }
        // Fetched even when data is null, so the strip still fills without a playing lesson.
        getCourseFreeContentList();
    }

    private void getCourseFreeContentList() {
        Map<String, String> params = new HashMap<>();
        params.put("course_id", course_id);
        // Flag 6 tags this request, and requestSuccess acts on a reply only when it carries that
        // flag.
        requestController.post(params, Url.courseFreeContentList, 6);
    }

    @Override
    public void requestSuccess(String result, int flag) {
        super.requestSuccess(result, flag);
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        if (baseResult == null) {
            return;
        }
        // A reply is used only when it has flag 6, code 1 and some data; the data is cast to
        // JSONArray, so it must be an array.
        if (flag == 6 && baseResult.getCode() == 1 && baseResult.getData() != null) {
            list.clear();
            list.addAll(JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), FreeContentList.class));
            for (int i = 0; i < list.size(); i++) {
                // Example: with lesson 12 playing and rows with ids 10, 12 and 15, only the second
                // row is checked. When data is null, no row is checked.
                list.get(i).setCheck(data != null && list.get(i).getId() == data.getId());
            }
            adapter.notifyDataSetChanged();
            // Skips the scroll when position is past the end. For example, position 5 in a 3-row
            // list leaves the strip where it is.
            if (position < list.size()) {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    private void play(FreeContentList lesson) {
        data = lesson;
        tv_title.setText(lesson.getTitle());
        tv_num.setText(lesson.getWatch_num() + "次观看");
        // A null synopsis renders as empty text. bind(this) lets onDestroy clear this render.
        RichText.fromHtml(lesson.getSynopsis() == null ? "" : lesson.getSynopsis()).bind(this).into(tv_content);
        // setUp loads the new address into the same player view each time, so the title and
        // thumbnail below are replaced too.
        myJzvdStd.setUp(lesson.getUrl(), lesson.getTitle(), 0);
        Glide.with(getApplicationContext()).load(lesson.getImage()).into(myJzvdStd.thumbImageView);
        myJzvdStd.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        myJzvdStd.backButton.setVisibility(View.GONE);
        myJzvdStd.startVideoAfterPreloading();
    }

    /** Free lessons, and paid ones the user's products unlock (the same flags as the catalogue). */
    private boolean unlocked(FreeContentList lesson) {
        // Because && binds tighter than ||, each clause pairs one buy_type with its flags. For
        // example, "1" opens when either xiaoXinFeng or guPianChi is saved as true. Any other
        // value, including null, counts as locked, and a missing flag reads as false.
        String buyType = lesson.getBuy_type();
        SPUtils sp = SPUtils.getInstance();
        return "0".equals(buyType)
                || "1".equals(buyType) && (sp.getBoolean("xiaoXinFeng", false) || sp.getBoolean("guPianChi", false))
                || "2".equals(buyType) && sp.getBoolean("zhongChanPin", false)
                || "3".equals(buyType) && sp.getBoolean("daChanPin", false);
    }

    @Override
    public void initView() {
        myJzvdStd = findViewById(R.id.videoplayer);
        tv_title = findViewById(R.id.tv_title);
        tv_num = findViewById(R.id.tv_num);
        tv_content = findViewById(R.id.tv_content);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ClassVideoAdapter3(this, R.layout.item_class_video3, list, UIUtil.getScreenSize(this)[0]);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // When AntiShake.check returns true, the tap is dropped and nothing changes.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // On a locked lesson only a toast appears; the check marks and the playing video
                // stay as they were.
                if (!unlocked(list.get(i))) {
                    toast("该课程需解锁后观看");
                    return;
                }
                // All checks are cleared before the tapped row is set, so exactly one row is
                // checked after a tap.
                for (FreeContentList lesson : list) {
                    lesson.setCheck(false);
                }
                list.get(i).setCheck(true);
                adapter.notifyDataSetChanged();
                // The current playback is released before play sets the player up for the new
                // lesson.
                Jzvd.releaseAllVideos();
                play(list.get(i));
            }
        });
    }

    @Override
    public void initParam(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        // Frees the synopsis renders that play bound to this activity.
        RichText.clear(this);
    }

    @Override
    public void onBackPressed() {
        // When the player handles the press itself, such as by leaving full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
