// Stand-in for the share library's platform names (com.umeng.socialize): the WeChat targets the app
// uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /** A WeChat friend, and WeChat sign-in. */
    WEIXIN,
    /** WeChat Moments. */
    WEIXIN_CIRCLE
}
