// Stand-in for XPopup (com.lxj.xpopup): written from the app's calls, not the library's source.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/** The input-confirm popup: a dialog with an input field. */
public class InputConfirmPopupView {

    private final AlertDialog dialog;
    private final EditText input;
    private final boolean autoOpenSoftInput;

    public InputConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence inputContent,
                                 CharSequence hint, final OnInputConfirmListener listener, boolean autoOpenSoftInput) {
        this.autoOpenSoftInput = autoOpenSoftInput;
        input = new EditText(context);
        input.setSingleLine(false);
        if (!TextUtils.isEmpty(inputContent)) {
            input.setText(inputContent);
            input.setSelection(inputContent.length());
        }
        input.setHint(hint);
        FrameLayout box = new FrameLayout(context);
        int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad / 2, pad, 0);
        box.addView(input);
        // Shown as a plain AlertDialog in this stub, unlike XPopup, which draws its own centered
        // popup view over the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(box)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm(input.getText().toString());
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        dialog = builder.create();
    }

    public InputConfirmPopupView show() {
        if (autoOpenSoftInput && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            input.requestFocus();
        }
        dialog.show();
        return this;
    }
}
