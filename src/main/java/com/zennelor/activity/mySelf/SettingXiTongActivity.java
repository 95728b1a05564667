/*
 * A settings screen that shows the app's version name and, when SysConstant.isLogin is set, the
 * logout entry plus the user's avatar, nickname and mobile number, fetched again on each resume.
 * The profile row opens SettingPersonActivity when logged in, or starts LoginActivity for a result
 * otherwise. After confirmation, logout clears the session in SysConstant, the stored login values
 * in DataUtil and the WEIXIN authorization in UMShareAPI, then finishes with
 * RESULT_CODE_EXIT_USER. The other handlers open the help page and AboutInfoDetailActivity pages
 * chosen by a type extra.
 */
package com.zennelor.activity.mySelf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.base.AccountInfo;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.GetUserInfo;
import com.zennelor.model.eventbus;
import com.zennelor.utils.DataUtil;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.ImageLoad.GlideCircleTransform;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */
public class SettingXiTongActivity extends BaseActivity {
    private ImageView mHeaderView;
    private TextView mNameView;
    private TextView mPhoneView;
    private TextView mLogoutView;
    private TextView mVersionView;

    @Override
    public int setLayout() {
        return R.layout.setting_xitong_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        mHeaderView = findViewById(R.id.headerView);
        mNameView = findViewById(R.id.name);
        mPhoneView = findViewById(R.id.phone);
        mVersionView = findViewById(R.id.version);
        mLogoutView = findViewById(R.id.logout);

        // isLogin is read here only to show or hide the logout entry; onResume reads it again to
        // decide whether to fetch the profile.
        mVersionView.setText(getVerName(this));
        if (SysConstant.isLogin) {
            mLogoutView.setVisibility(View.VISIBLE);
        } else {
            mLogoutView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SysConstant.isLogin) {
            toGetHuiYuan();
        }
    }

    public void toSetting(View v) {
        if (SysConstant.isLogin) {
            Intent intent = new Intent(this, SettingPersonActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            // Starts login for a result, with request code 100.
            startActivityForResult(intent, 100);
        }
    }

    public void toLoginOut(View v) {
        showDialog("确定要退出当前账号吗？", "确定要退出当前账号吗？", new onDialogClick() {
            @Override
            public void onClick() {
                // Clears the in-memory session in SysConstant first, then the stored isLogin flag
                // and the saved username and password through DataUtil.
                SysConstant.isLogin = false;
                SysConstant.sessionId = "";
                DataUtil.putBoolean(SettingXiTongActivity.this, "isLogin", false);
                // Passes no listener, so the result of removing the WEIXIN authorization is never
                // checked.
                UMShareAPI.get(SettingXiTongActivity.this).deleteOauth(SettingXiTongActivity.this, SHARE_MEDIA.WEIXIN, null);
                DataUtil.putString(SettingXiTongActivity.this, "username", "");
                DataUtil.putString(SettingXiTongActivity.this, "password", "");
                // Keeps the account returned by getzhanghao and passes "0" and two empty strings
                // for the remaining fields.
                AccountInfo.saveUserInfo("0", AccountInfo.getzhanghao(), "", "");
                // Hands RESULT_CODE_EXIT_USER to the caller before this screen closes.
                setResult(SysConstant.RESULT_CODE_EXIT_USER);
                finish();
            }
        });
    }

    /**
     * Returns this package's versionName, or an empty string if the package lookup throws
     * NameNotFoundException.
     */
    public String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public void toOperationHelp(View v) {
        Intent intent = new Intent(this, OperationHelpActivity.class);
        startActivity(intent);
    }

    public void toAbout(View v) {
        Intent intent = new Intent(this, AboutInfoDetailActivity.class);
        // The type extra selects the page AboutInfoDetailActivity shows; the three handlers pass
        // "89", "91" and "90".
        intent.putExtra("type", "89");
        startActivity(intent);
    }

    public void toKeFu(View v) {
        Intent intent = new Intent(this, AboutInfoDetailActivity.class);
        intent.putExtra("type", "91");
        startActivity(intent);
    }

    public void toXieYi(View v) {
        Intent intent = new Intent(this, AboutInfoDetailActivity.class);
        intent.putExtra("type", "90");
        startActivity(intent);
    }

    /**
     * Same request and error handling as the profile fetch in SettingPersonActivity, but the
     * parsed user is not kept, the avatar loads without asBitmap, and the mobile number fills a
     * row.
     */
    private void toGetHuiYuan() {

        HttpUtil.getRequest(this, "PersonalCenter/GetUserInfo", "",
                new RequestCallback() {
                    @Override
                    public void onSuccess(String message, String retobjectstr) {
                        GetUserInfo userInfo = new Gson().fromJson(retobjectstr, GetUserInfo.class);
                        Glide.with(SettingXiTongActivity.this).load(userInfo.getAvatar()).placeholder(R.mipmap.defalut_header)
                                .centerCrop().transform(new GlideCircleTransform(SettingXiTongActivity.this)).into(mHeaderView);
                        mPhoneView.setText(userInfo.getMobile());
                        mNameView.setText(userInfo.getNick_name());
                    }

                    @Override
                    public void onSuccessFalse(String message) {
                        // With the 请先登录 message this screen stays open behind LoginActivity; any
                        // other message closes it after the tip.
                        if (message.contains("请先登录")) {
                            ToolUtil.showTip(getApplication(), "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                            Intent intent = new Intent(SettingXiTongActivity.this, LoginActivity.class);
                            startActivity(intent);
                            EventBus.getDefault().post(new eventbus("guanbi"));
                        } else {
                            ToolUtil.showTip(SettingXiTongActivity.this, message);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                    }
                });

    }
}
