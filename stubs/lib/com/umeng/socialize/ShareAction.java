// Stand-in for Umeng share and sign-in (com.umeng.socialize): written from the app's calls, not the library's source.
// No platform can be reached: the share board lets the user pick a platform and the share is reported done.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** Shares a web page: open() shows a board of the platforms, the pick is shared and reported to the callback. */
public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the share board; closing it without a pick shares nothing. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(web != null && !TextUtils.isEmpty(web.getTitle()) ? "分享「" + web.getTitle() + "」到" : "分享到")
                .setItems(names, (dialog, which) -> share(displayList[which]))
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(final SHARE_MEDIA platform) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (web == null || TextUtils.isEmpty(web.toUrl())) {
                listener.onError(platform, new Throwable("分享内容为空"));
            } else {
                listener.onResult(platform);
            }
        });
    }
}
