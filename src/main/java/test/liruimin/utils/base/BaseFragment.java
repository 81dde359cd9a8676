/*
 * Turns fragment lifecycle events, pager visibility hints and show/hide transactions into
 * onVisible and onHidden hooks for subclasses. It also creates a RequestController with empty
 * callbacks. On destroy it clears drawable callbacks from the last view tree.
 */
package test.liruimin.utils.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import test.liruimin.utils.controller.RequestController;
import test.liruimin.utils.utils.ToastUtil;

public abstract class BaseFragment extends Fragment implements RequestController.RequestListener {
    protected Context context;
    protected JSONObject json = new JSONObject();
    protected JSONArray jsonArray = new JSONArray();
    public RequestController requestController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the hosting activity at creation and is not cleared anywhere here, so it
        // stays set after detach.
        context = getActivity();
        if (requestController == null) requestController = new RequestController(this, this.getActivity());
    }

    protected void toast(String toast) {
        ToastUtil.showText(getActivity(), toast);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that a transaction has added but hidden waits for onHiddenChanged instead.
        if (this.isAdded() && !this.isHidden()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For pages driven by the pager hint, only the change to visible is reported. The matching
        // onHidden comes from onPause or onHiddenChanged.
        if (this.isAdded() && !this.isHidden()) {
            if (isVisibleToUser)
                onVisible();
        }
    }

    @Override
    public void onPause() {
        // isVisible is false when the fragment is hidden or detached, so onHidden fires only if
        // the page was showing when paused.
        if (this.isVisible()) {
            onHidden();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }

    protected void onVisible() {
    }

    protected void onHidden() {
    }

    /** The last view, kept for onDestroy: many pages cache their view and return it again from onCreateView. */
    private View lastView;

    @Override
    public void onDestroyView() {
        // Taken before super, while getView still returns the view.
        lastView = getView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getView is null by now, so the view kept at onDestroyView is unbound; null when none was made.
        unbindDrawables(lastView);
        lastView = null;
    }

    private void unbindDrawables(View view) {
        if (view == null)
            return;
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        //子view
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            //将子view从父类中移除
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * These callbacks are empty, so subclasses override only the ones they need.
     */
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
