/*
 * Wraps every screen in a shared layout holding a toolbar, a progress bar and a FrameLayout for
 * content. onCreate builds that layout through init, styles the status bar, then hands the intent
 * extras to initParam. The overridden setContentView methods then put a subclass layout into the
 * FrameLayout, below the toolbar. RequestController callbacks show the progress bar when a request
 * starts and hide it on success or error.
 */
package test.liruimin.utils.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import lib.kingja.switchbutton.SwitchMultiButton;

import test.liruimin.utils.R;
import test.liruimin.utils.controller.RequestController;
import test.liruimin.utils.utils.StatusBarUtil;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.utils.ToastUtil;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, RequestController.RequestListener {
    /**
     * Uses the runtime subclass's simple name, so each screen logs under its own name.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected JSONObject json = new JSONObject();
    protected JSONArray jsonArray = new JSONArray();
    public RequestController requestController;
    private ProgressBar progress_bar;
    private FrameLayout fl_base;
    private RelativeLayout rl_toolbar;
    private TextView tv_left_toolbar;
    public TextView tv_toolbar_title;
    public TextView tv_right_toolbar;
    public Toolbar toolbar;
    public ImageView iv_right;
    public SwitchMultiButton sb;

    public abstract void initParam(Bundle parms);

    public abstract void initView();

    /**
     * initParam runs last, so subclasses can already call setContentView, setTitleText and the
     * toolbar helpers inside it. Its bundle is null when the intent carried no extras.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fl_base is still null here, so the overridden setContentView falls through to init,
        // which inflates the base layout and looks up its views.
        setContentView(R.layout.baseactivity);
        init();
        // 设置日间模式
        initStatusBar();
        Bundle bundle = getIntent().getExtras();
        initParam(bundle);
    }

    /**
     * 固定字体缩放比例为1，不随系统字体大小变化
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Checking the scale first skips updateConfiguration once it is already 1; otherwise the
        // update would run on every getResources call.
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Subclasses that override these callbacks should call super, or the progress bar shown by
     * requestStart stays visible.
     */
    public void requestSuccess(String json, int tag_code) {
        Log.e("test", "" + json);
        dismissProgressDialog();
    }

    public void requestError(String json, int tag_code) {
        Log.e("", "" + json);
        dismissProgressDialog();

    }

    public void requestStart(int tag_code) {
        showDialogUnCancel();
    }

    private void initStatusBar() {
        //设置日间模式的状态栏，使状态栏上的字体变为黑色
        boolean success = StatusBarUtil.setStatusBarDarkTheme(this, true);
        if (!success) {
            //如果不支持设置深色风格，为了兼容，需要添加默认状态栏颜色(状态栏字体颜色为浅色)
            //半透明
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        } else {
            // Runs only when dark text is supported, so the status bar ends up white.
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        super.setContentView(R.layout.baseactivity);
        // The null check creates the controller once and keeps that first instance when init runs
        // again.
        if (requestController == null) requestController = new RequestController(this, this);
        fl_base = (FrameLayout) findViewById(R.id.fl_base);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        tv_left_toolbar = (TextView) findViewById(R.id.tv_left_toolbar);
        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        tv_right_toolbar = (TextView) findViewById(R.id.tv_right_toolbar);
        rl_toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        sb = (SwitchMultiButton) findViewById(R.id.sb);
        tv_right_toolbar.setOnClickListener(this);
        tv_left_toolbar.setOnClickListener(this);
        initToolbar();
    }

    public void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.back_black);
        toolbar.setNavigationOnClickListener(this);
        // A Toolbar keeps one navigation listener, so this one replaces the listener set just
        // above. The back arrow therefore finishes the activity instead of reaching onClick.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitleText(String titleText, boolean showBack) {
        // The icon is set again before the showBack check, so a later call with true restores an
        // arrow removed by an earlier call with false.
        toolbar.setNavigationIcon(R.mipmap.back_black);
        tv_toolbar_title.setText(titleText);
        if (!showBack) toolbar.setNavigationIcon(null);
    }

    public void setToolbarVisibility() {
        // Hides the whole toolbar row; nothing in this class shows it again.
        rl_toolbar.setVisibility(View.GONE);
    }

    public void setContentView(int layoutId) {
        // Once init has run, the new layout replaces any earlier content inside fl_base while the
        // toolbar stays. onContentChanged then reports the change, as the platform setContentView
        // does.
        if (fl_base != null) {
            fl_base.removeAllViews();
            View.inflate(this, layoutId, fl_base);
            onContentChanged();
        } else {
            init();
        }
    }

    @Override
    public void setContentView(View view) {
        // Unlike the int version this one has no null fallback, so it must be called after
        // onCreate has run init.
        fl_base.removeAllViews();
        fl_base.addView(view);
        onContentChanged();
    }

    public void setRightImage(int resId) {
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(resId);
    }

    public void setRightText(String rightText) {
        tv_right_toolbar.setVisibility(View.VISIBLE);
        tv_right_toolbar.setText(rightText);
        // The colour is reset to text_black on every call, so setRightTextColor must come after
        // setRightText for white to stay.
        tv_right_toolbar.setTextColor(getResources().getColor(R.color.text_black));
        tv_right_toolbar.setOnClickListener(this);
    }

    public void setRightTextColor() {
        tv_right_toolbar.setTextColor(getResources().getColor(R.color.white));
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle starts the target with no extras; the result-returning variant below
        // handles it the same way.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int reqCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, reqCode);
    }

    public void showDialogUnCancel() {
        progress_bar.setVisibility(View.VISIBLE);
    }

    public void dismissProgressDialog() {
        progress_bar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void toast(String txt) {
        // Text that StringUtils reports as empty is dropped rather than shown as a blank toast.
        if (!StringUtils.isEmpty(txt)) ToastUtil.showText(this, txt);
    }
}
