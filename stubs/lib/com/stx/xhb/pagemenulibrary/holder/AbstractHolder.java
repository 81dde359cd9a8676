// Stand-in for PageMenuLayout (com.stx.xhb.pagemenulibrary): the holder of one menu item; it finds its views
// once and binds each item to them.
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {
    public AbstractHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    /** pos is the item's index in the whole menu list, not within its page. */
    public abstract void bindView(RecyclerView.ViewHolder holder, T data, int pos);
}
