/*
 * Lets the user send a question to one teacher. onCreate reads the teacher id from the intent,
 * using -1 when it is absent. getTeacher then posts a detail request with request code 0, and the
 * reply fills the name, the description and a round avatar. Tapping save runs send, which posts
 * the trimmed text with request code 1. On result code 1, the input is cleared, the keyboard is
 * closed and the screen finishes. Both requests carry the stored token.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.Teacher;

import java.util.HashMap;
import java.util.Map;

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.KeybordS;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class InputActivity extends BaseActivity implements  View.OnClickListener{
    private ImageView iv_head;
    private TextView tv_name, tv_desc;

    private EditText ed_input;
    private TextView tv_save;

    /**
     * Set to -1 when the intent has no "id", and then sent as "-1" in both requests.
     */
    private int id;
    /**
     * 请求成功
     *
     * @param data        请求到的数据
     * @param requestCode 请求的标志位
     */
    @Override
    public void requestSuccess(String data, int requestCode) {
        super.requestSuccess(data, requestCode);
        // Parsed once before the switch and shared by both request codes.
        BaseResult result=json.parseObject(data,BaseResult.class);
        switch (requestCode){
            case 0:
                if (result.getCode()==1){
                    // The data object is serialized back to JSON and parsed again as a Teacher.
                    Teacher teacher=json.parseObject(((JSONObject) result.getData()).toJSONString(),Teacher.class);
                    setData(teacher);
                }
               break;
            case 1:
                if (result.getCode()==1){
                    ed_input.setText("");
                    // The keyboard is closed before finish, while the input view is still
                    // attached.
                    KeybordS.closeKeybord(ed_input,this);
                   finish();
                }
                // The server message is shown on both success and failure.
                toast(result.getMsg());
                break;
        }
    }

    private void setData(Teacher teacher) {
        tv_name.setText(teacher.getNickname());
        tv_desc.setText(teacher.getDiscription());
        GlideUtil.setCircleImage(InputActivity.this,teacher.getAvatar(),iv_head,
                Constants.placeholder_rec);
    }

    /**
     * 控件初始化
     */
    @Override
    public void initView() {
        iv_head=(ImageView) findViewById(R.id.iv_head);

        tv_name=(TextView) findViewById(R.id.tv_name);
        tv_desc=(TextView) findViewById(R.id.tv_desc);

        ed_input=(EditText) findViewById(R.id.ed_input);
        tv_save=(TextView) findViewById(R.id.tv_save);

        tv_save.setOnClickListener(this);

    }

    /**
     * 初始化参数
     *
     * @param savedInstanceState
     */
    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        setTitleText("问股票",true);
        id=getIntent().getIntExtra("id",-1);
        initView();
        getTeacher();
    }

    private void getTeacher() {
        Map<String,String> map=new HashMap<>();
        map.put("teacherId",String.valueOf(id));
        // The stored userId is read as an int and turned into a String by appending it to an empty
        // string.
        map.put("uid", SPUtils.getInstance().getInt("userId") + "");
        map.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.getTeacherDetail,0);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_save:
                send();
                break;
        }
    }

    private void send() {
        String content=ed_input.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty.
        if (StringUtils.isEmpty(content)){
            toast("请输入内容");
            return;
        }
        Map<String,String> map=new HashMap<>();
        map.put("teacherId",String.valueOf(id));
        map.put("content",content);
        map.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(map,Url.questionAdd,1);
    }
}
