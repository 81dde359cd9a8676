/*
 * Lets a signed-in user edit their nickname, sex and avatar. On create, the fields are filled from
 * values stored in SPUtils. Sex is chosen in a two-item picker. The avatar is picked or shot,
 * cropped square and uploaded at once as request 1. Save stays disabled until that upload answers
 * with code 1 and its URL is held in avatar. Save posts id, nickname, gender, avatar and token as
 * request 2; code 1 closes the screen, and the server message is toasted either way.
 */
package com.evtanix.app.redplate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.Upload;
import com.evtanix.app.redplate.model.User;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GlideEngine;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class ChangePersonalDetailsActivity extends BaseActivity implements View.OnClickListener {
    private EditText ed_nikeName;
    private TextView tv_save;
    private ImageView iv_head;
    private RelativeLayout rl_head;
    private TextView tv_sex;
    private RelativeLayout rl_sex;
    /**
     * Filled with the two sex labels in onCreate; the picker's selected index reads from it.
     */
    private List<String> sexList = new ArrayList<>();
    /**
     * Limits the gallery to one image, which onActivityResult reads at index 0.
     */
    private int maxSelectNum = 1;
    private int themeId = R.style.picture_default_style;
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Passed back to the selector as the current selection and replaced by each result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private TextView tv_id;
    /**
     * URL returned by the upload; stays null unless an upload succeeds on this screen, and
     * updateUser sends it as is.
     */
    private String avatar;

    @Override
    public void requestSuccess(String result, int requestCode) {
        super.requestSuccess(result, requestCode);
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        switch (requestCode) {
            case 1:
                if (baseResult.getCode() == 1) {
                    // The data field is a generic JSONObject, re-serialized and parsed into
                    // Upload.
                    Upload upload = JSONObject.parseObject(((JSONObject) baseResult.getData()).toJSONString(), Upload.class);
                    avatar = upload.getUrl();
                    // Re-enables save, which onActivityResult disabled when the upload began.
                    tv_save.setBackgroundColor(getResources().getColor(R.color.bg_theme));
                    tv_save.setEnabled(true);
                }
                break;
            case 2:
                if (baseResult.getCode() == 1) {
                    finish();
                }
                // The server message is toasted on success and failure alike.
                toast(baseResult.getMsg());
                break;
        }
    }

    private void saveData(User user) {
        String nickname = SPUtils.getInstance().getString("nickName", user.getNickName());
        String sex = SPUtils.getInstance().getString("sex", user.getSex());
        String avatar = SPUtils.getInstance().getString("avatar", user.getAvatar());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                select();
                break;
            case R.id.rl_sex:
                selectDialog();
                break;
            case R.id.tv_save:
                updateUser();
                break;
        }
    }

    private void updateUser() {
        String nickname = ed_nikeName.getText().toString().trim();
        String sex = tv_sex.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        // The stored int user id is sent as a string.
        map.put("id", SPUtils.getInstance().getInt("userId") + "");
        map.put("nickname", nickname);
        if (!StringUtils.isEmpty(sex)) {
            // "男" maps to "1" and any other non-empty text to "0"; with an empty sex field no
            // gender key is sent.
            map.put("gender", sex.equals("男") ? "1" : "0");
        }
        map.put("avatar", avatar);
        map.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.profile, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_personal_details);
        initView();
        setTitleText("修改个人资料", true);
        sexList.add("男");
        sexList.add("女");
        setUserInfo();
    }

    private void setUserInfo() {
        String token = SPUtils.getInstance().getString("token");
        // Fields are filled only when a token is stored; otherwise the form stays blank.
        if (!StringUtils.isEmpty(token)) {
            String avatar = SPUtils.getInstance().getString("avatar");
            String nickname = SPUtils.getInstance().getString("nickName");
            String userId = SPUtils.getInstance().getInt("userId") + "";
            String mobile = SPUtils.getInstance().getString("mobile");
            GlideUtil.setCircleImage(this, avatar, iv_head, Constants.ic_default_avatar);
            ed_nikeName.setText(nickname);
            // tv_id shows the stored mobile number.
            tv_id.setText(mobile);
            tv_sex.setText(SPUtils.getInstance().getString("sex"));
        }

    }

    private void selectDialog() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen row in sexList.
                String sexString = sexList.get(options1);
                tv_sex.setText(sexString);
            }
        }).setCancelColor(getResources().getColor(R.color.text_gray))
                .setSubmitColor(getResources().getColor(R.color.bg_theme)).build();
        pvOptions.setPicker(sexList, null, null);
        pvOptions.show();
    }


    private void select() {
        // Opens the gallery with camera, preview and a 1:1 crop; request code 188 is the one
        // onActivityResult handles.
        PictureSelector.create(this)
                .openGallery(chooseMode)
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)
                .previewImage(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .selectionMedia(selectList)
                .forResult(188);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving the avatar and save button unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Cropping is enabled, so the cut path holds the square image; index 0 exists
                    // because at least one item must be chosen.
                    String imagePath = selectList.get(0).getCutPath();
                    RequestOptions options = RequestOptions.circleCropTransform();
                    Glide.with(this).load(selectList.get(0).getCutPath()).apply(options).into(iv_head);
                    uploadImage(imagePath);
                    // Save is greyed and disabled until the upload reply re-enables it.
                    tv_save.setBackgroundColor(getResources().getColor(R.color.bg_gray_a));
                    tv_save.setEnabled(false);
                    break;
            }
        }

    }

    private void uploadImage(String imagePath) {
        Map<String, String> map = new HashMap<>();
        String token = SPUtils.getInstance().getString("token");
        map.put("token", token);
        File file = new File(imagePath);
        // The cropped file is sent under the form field "file" with the stored token.
        requestController.uploadFile(map, Url.upload, file, "file", 1);
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        ed_nikeName = (EditText) findViewById(R.id.ed_nikeName);
        tv_save = (TextView) findViewById(R.id.tv_save);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_head.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
    }
}
