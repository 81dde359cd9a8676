// Stand-in for Umeng share and sign-in (com.umeng.socialize): written from the app's calls, not the library's source.
package com.umeng.socialize.bean;

/** The platforms the app shares to and signs in with. */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    SINA("新浪微博");

    private final String displayName;

    SHARE_MEDIA(String displayName) {
        this.displayName = displayName;
    }

    /** The name shown to the user. */
    public String getName() {
        return displayName;
    }
}
