// Stand-in for RichText (com.zzhoujay.richtext): written from the app's calls, not the library's source.
package com.zzhoujay.richtext.callback;

/** Called once every picture of the text has been loaded or has failed; true when all loaded. */
public interface Callback {
    void done(boolean imageLoadDone);
}
