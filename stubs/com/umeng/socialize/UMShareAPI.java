// Stand-in for the share library's UMShareAPI (com.umeng.socialize), used for WeChat sign-in.
// There is no WeChat here: getPlatformInfo answers at once (on the main thread) with the identity
// its setting names, the app's string resources wechat_openid, wechat_unionid, wechat_name and
// wechat_iconurl (res/values/wechat.xml), as the map keys openid, unionid, name and iconurl.
// Tests may set `identity` to answer with another map instead (null goes back to the resources).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action number getPlatformInfo reports. */
    public static final int ACTION_GET_INFO = 2;
    /** The action number deleteOauth reports. */
    public static final int ACTION_DELETE = 1;

    /** When not null, the sign-in answers with this map instead of the resources (for tests). */
    public static volatile Map<String, String> identity;

    private static UMShareAPI instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = identity != null ? new HashMap<>(identity) : boundIdentity();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_INFO, data);
            }
        });
    }

    /** Signing out of WeChat: there is no stored grant to drop, so it only reports completion. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    /** Sign-in and share answer at once, without a WeChat screen, so no result is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Map<String, String> boundIdentity() {
        Map<String, String> data = new HashMap<>();
        data.put("openid", setting("wechat_openid"));
        data.put("unionid", setting("wechat_unionid"));
        data.put("name", setting("wechat_name"));
        data.put("iconurl", setting("wechat_iconurl"));
        return data;
    }

    private String setting(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
