// Stand-in for the share library's ShareAction (com.umeng.socialize). There is no WeChat here:
// share() records what would be shared (lastPlatform, lastWeb: readable by tests) and reports
// success to the listener, if any, on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** The target of the last share. */
    public static volatile SHARE_MEDIA lastPlatform;
    /** The link of the last share. */
    public static volatile UMWeb lastWeb;

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        lastPlatform = platform;
        lastWeb = web;
        final SHARE_MEDIA target = platform;
        final UMShareListener callback = listener;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(target);
                    callback.onResult(target);
                }
            });
        }
    }
}
