package test.liruimin.utils.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import test.liruimin.utils.controller.RequestController;
import test.liruimin.utils.utils.ToastUtil;

/**
 * Calls lazyLoad once per visible stretch, also when a fragment hidden at resume is shown; pausing
 * while visible or destroying the view clears isLoad so it loads again.
 */
public class LazyLoadFragment extends Fragment implements RequestController.RequestListener {
    protected Context context;
    protected JSONObject json = new JSONObject();
    protected JSONArray jsonArray = new JSONArray();
    public RequestController requestController;
    private boolean isLoad = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (requestController == null) requestController = new RequestController(this, this.getActivity());
    }

    protected void toast(String toast) {
        ToastUtil.showText(getActivity(), toast);
    }

    /**
     * 可见且尚未加载时执行懒加载
     */
    @Override
    public void onResume() {
        super.onResume();
        //可见且尚未加载
        if (!isLoad && !isHidden()) {
            lazyLoad();
            isLoad = true;
        }
    }

    /**
     * 可见时暂停则回调onHidden，并重置加载状态，下次恢复时重新加载
     */
    @Override
    public void onPause() {
        if (isVisible()) {
            onHidden();
            // A fragment paused while hidden keeps isLoad and does not reload on resume.
            isLoad = false;
        }
        super.onPause();
    }

    /**
     * A fragment hidden at resume loads once a show transaction shows it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isLoad && isResumed()) {
            lazyLoad();
            isLoad = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view is new, so data has to load into it again.
        isLoad = false;
    }

    //可见
    protected void lazyLoad() {
    }

    //不可见
    protected void onHidden() {
    }


    @Override
    public void requestSuccess(String json, int tag_code) {

    }

    @Override
    public void requestError(String e, int tag_code) {

    }

    @Override
    public void requestStart(int tag_code) {

    }
}
