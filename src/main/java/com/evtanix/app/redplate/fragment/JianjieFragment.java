/*
 * Loads one course's details and shows them. onCreateView inflates the layout once, binds the
 * views, then posts the course id from the "data" argument with request code 6. requestSuccess
 * parses the reply into KechengDetails and fills the title, the date with lesson count, the
 * teacher's name and circular avatar, and an HTML synopsis rendered into tv_desc.
 */
package com.evtanix.app.redplate.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.KechengDetails;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.GlideUtil;

public class JianjieFragment extends BaseFragment {
    TextView tv_title;
    ImageView iv_head;
    TextView tv_content;
    TextView tv_name;
    TextView tv_desc;
    /**
     * Replaced by each successful code 6 reply.
     */
    KechengDetails data;

    /**
     * The string passed in is the course id, which getCourseFreeList sends as course_id.
     */
    public static JianjieFragment newInstance(String data) {
        JianjieFragment fragment = new JianjieFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestSuccess(String result, int requestType) {
        super.requestSuccess(result, requestType);
        BaseResult bo = json.parseObject(result, BaseResult.class);
        // A reply that parses to null is dropped before any view is touched.
        if (bo == null)
            return;
        switch (requestType) {
            case 6:
                if (bo != null && bo.getCode() == 1) {
                    // When the code is not 1 or data is null, the views keep their layout text.
                    if (bo.getData() != null) {
                        data = json.parseObject(((JSONObject) bo.getData()).toJSONString(), KechengDetails.class);
                        tv_title.setText(data.getName());
                        // Creation time, three spaces, then the lesson count followed by 讲; a
                        // count of 12 ends the text with "12讲".
                        tv_content.setText(data.getCreatetime() + "   " + data.getContent_num() + "讲");
                        tv_name.setText(data.getTeacherName());
                        GlideUtil.setCircleImage(getActivity(), data.getTeacherAvatar(), iv_head,Constants.ic_default_avatar);

                        // The synopsis is HTML; RichText renders it, images included, into tv_desc
                        // with images made tappable.
                        RichText.fromHtml(data.getSynopsis())
                                .bind(getActivity())
                                .showBorder(false)
                                .resetSize(true)
                                .autoFix(true)
                                .clickable(true)
                                .imageClick(new OnImageClickListener() {
                                    @Override
                                    public void imageClicked(List<String> imageUrls, int position) {
                                        Log.e("", "");
                                    }
                                })
                                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                                .done(new Callback() {
                                    @Override
                                    public void done(boolean imageLoad) {
                                        Log.e("", "");
                                    }
                                })
                                .into(tv_desc);
                    }
                }
                break;
        }
    }

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so views are bound and the request is sent once per fragment
        // instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_jianjie, container, false);
            // initView reads the view field, so it has to run after view is assigned.
            initView();
            getCourseFreeList();
        }
        return view;
    }

    private void initView() {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
    }


    private void getCourseFreeList() {
        String s = getArguments().getString("data");
        Map<String, String> map = new HashMap<>();
        map.put("course_id", s);
        // Code 6 is the only branch requestSuccess handles.
        requestController.post(map, Url.courseDetail, 6);
    }

}
