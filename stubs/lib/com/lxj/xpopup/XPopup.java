// Stand-in for XPopup (com.lxj.xpopup): written from the app's calls, not the library's source.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/** Builds popups; only the input-confirm popup is used. */
public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean autoOpenSoftInput;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the keyboard opens on the input field when the popup shows. */
        public Builder autoOpenSoftInput(boolean open) {
            autoOpenSoftInput = open;
            return this;
        }

        /**
         * A popup with a title, an optional message, an input field (pre-filled with inputContent,
         * hint when empty) and 取消/确定; 确定 hands the text to the listener and closes it.
         */
        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                                    CharSequence hint, OnInputConfirmListener confirmListener) {
            return new InputConfirmPopupView(context, title, content, inputContent, hint, confirmListener, autoOpenSoftInput);
        }
    }
}
