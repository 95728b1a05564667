/*
 * Packs the link, title, description and a thumbnail into one web share item and starts a single
 * share action on the given platform through the share SDK; the SDK reports the outcome through
 * the callback, which shows it to the user as a short toast on the same activity.
 */
package com.zennelor.utils;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享: sends a link to a WeChat friend or to Moments through the share SDK.
 */
public class ShareUtils {

    /**
     * Shares url with its title and description. The thumbnail is imageUrl, or the drawable
     * thumbDrawableRes when imageUrl is empty.
     */
    public static void shareWeb(final Activity activity, String url, String title, String desc,
                                String imageUrl, int thumbDrawableRes, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // Null and the empty string both fall back to the drawable, so a thumbnail is always set;
        // a string of only spaces takes the URL branch.
        if (imageUrl == null || imageUrl.equals("")) {
            web.setThumb(new UMImage(activity, thumbDrawableRes));
        } else {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        // The outcome arrives through this callback; activity is final because the listener's
        // toasts use it.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    // Nothing is shown when sharing starts; only result, error and cancel produce
                    // a toast.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();
    }
}
