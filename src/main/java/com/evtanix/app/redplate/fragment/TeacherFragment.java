/*
 * Shows one image, whose address comes in through newInstance, with a rectangular placeholder.
 */
package com.evtanix.app.redplate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;

import test.liruimin.utils.Constants;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.GlideUtil;

public class TeacherFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private String url;

    /**************view****************/
    private ImageView iv_image;

    public static TeacherFragment newInstance(String url) {
        TeacherFragment fragment = new TeacherFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void requestSuccess(String result, int requestCode) {
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        // No request is posted from this class. A reply with code 1 only toasts the server
        // message, whatever its result code.
        if (requestCode == 1){
            baseResult.getCode();
            toast(baseResult.getMsg());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and cached; url must be read before initView, which loads it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_teacher, container, false);
            url = getArguments().getString("url");
            initView(view);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so clicks have no effect.
        switch (v.getId()) {
        }
    }

    private void initView(View view) {
        iv_image = view.findViewById(R.id.iv_image);
        GlideUtil.setImage(getActivity(),url,iv_image,Constants.placeholder_rec);
    }

}
