// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base): an item that names its own row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type of this item's row; BaseMultiItemQuickAdapter picks the layout registered for it. */
    int getItemType();
}
