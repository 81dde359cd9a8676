// Stand-in for Umeng share and sign-in (com.umeng.socialize): written from the app's calls, not the library's source.
package com.umeng.socialize;

/** Settings of the share and sign-in service. */
public class UMShareConfig {

    boolean needAuthOnGetUserInfo;

    /** Whether asking for the user's info signs in on the platform first. */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
