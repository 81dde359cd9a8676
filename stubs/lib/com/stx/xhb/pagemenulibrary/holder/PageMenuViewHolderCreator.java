// Stand-in for PageMenuLayout (com.stx.xhb.pagemenulibrary): the item layout and the holder made for it.
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

public interface PageMenuViewHolderCreator {
    AbstractHolder createHolder(View itemView);

    int getLayoutId();
}
