/*
 * Two share buttons send the same page, subtitle and icon through ShareUtils, one to WEIXIN and
 * one to WEIXIN_CIRCLE with a longer title, and activity results are passed on to UMShareAPI.
 */
package com.zennelor.activity.mySelf;

import android.content.Intent;
import android.view.View;

import com.zennelor.R;
import com.zennelor.base.BaseActivity;
import com.zennelor.utils.ShareUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

// 分享好友界面
public class mShareFriendActivity extends BaseActivity {
    @Override
    public int setLayout() {
        return R.layout.share_frenid;
    }

    public void toFriend(View v) {
        ShareUtils.shareWeb(mShareFriendActivity.this, "http://share-app.example/", "禾丰集", "诚信服务  粮心到家",
                "", R.drawable.iclaunche, SHARE_MEDIA.WEIXIN);
    }

    public void toFriendCircle(View v) {
        ShareUtils.shareWeb(mShareFriendActivity.this, "http://share-app.example/", "禾丰集 - 诚信服务  粮心到家", "诚信服务  粮心到家",
                "", R.drawable.iclaunche, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to UMShareAPI after the base class has handled it, so the share SDK
        // receives results from the activities it launches.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
