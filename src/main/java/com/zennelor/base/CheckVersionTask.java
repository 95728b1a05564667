package com.zennelor.base;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BaseVersion;

/**
 * 检查版本: asks the server for the newest version (Home/GetVersion, a BaseVersion) as soon as it is
 * made, and tells the listener whether its version code is above the app's. A refused or failed
 * request tells the listener nothing.
 */
public class CheckVersionTask {

    public interface ILoadComplete {
        /**
         * NeedUpgrade is "true" or "false"; VersionURL is where the apk is; Size is "" (the server
         * gives no size).
         */
        void onComplete(String NeedUpgrade, String VersionName, String VersionDescription,
                        String VersionURL, String Size, int VersionCode);
    }

    private final Context mContext;
    private final ILoadComplete mListener;

    public CheckVersionTask(Context context, ILoadComplete listener) {
        mContext = context;
        mListener = listener;
        HttpUtil.getRequest(context, "Home/GetVersion", "", new RequestCallback() {
            @Override
            public void onSuccess(String message, String data) {
                BaseVersion version = new Gson().fromJson(data, BaseVersion.class);
                if (version == null) {
                    return;
                }
                String needUpgrade = version.getVersion_code() > getVersionCode() ? "true" : "false";
                mListener.onComplete(needUpgrade, version.getVersion_name(), version.getVersion_description(),
                        version.getLink_url(), "", version.getVersion_code());
            }

            @Override
            public void onSuccessFalse(String message) {
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
