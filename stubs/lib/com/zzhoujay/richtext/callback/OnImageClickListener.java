// Stand-in for RichText (com.zzhoujay.richtext): written from the app's calls, not the library's source.
package com.zzhoujay.richtext.callback;

import java.util.List;

/** A tap on a picture of the text: all the pictures' addresses in order and the index of the tapped one. */
public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
