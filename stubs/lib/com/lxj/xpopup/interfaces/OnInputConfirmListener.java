// Stand-in for XPopup (com.lxj.xpopup): written from the app's calls, not the library's source.
package com.lxj.xpopup.interfaces;

/** Receives the text typed into an input-confirm popup when 确定 is pressed. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
