package com.zennelor.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved account: its kind ("0" phone, "2" WeChat), name and session token. Saving a token also
 * makes it the session that HttpUtil sends.
 */
public class AccountInfo {

    private static Context context;

    public static void init(Context context) {
        AccountInfo.context = context.getApplicationContext();
    }

    /** The application context, set when the first screen opens (for code that gets none, e.g. WXpayUtils). */
    public static Context getContext() {
        return context;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return prefs().getString("token", "");
    }

    public static String getzhanghao() {
        return prefs().getString("account", "");
    }

    public static void saveUserInfo(String type, String account, String pwd, String token) {
        prefs().edit().clear().putString("type", type).putString("account", account)
                .putString("pwd", pwd).putString("token", token).commit();
        SysConstant.sessionId = token;
    }

    public static void saveUserInfo(String type, String openid, String name, String iconUrl, String unionId, String token) {
        prefs().edit().clear().putString("type", type).putString("account", openid).putString("name", name)
                .putString("iconUrl", iconUrl).putString("unionId", unionId).putString("token", token).commit();
        SysConstant.sessionId = token;
    }
}
