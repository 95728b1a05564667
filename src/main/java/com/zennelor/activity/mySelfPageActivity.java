/*
 * Profile screen that shows the signed-in user's avatar, nickname, mobile number, group name and
 * expiry text, or a login panel when signed out. Each onResume checks the static
 * SysConstant.isLogin flag; if set, it fetches the user record over HTTP and fills the views from
 * it, and the parsed record is kept in mUserInfo for toVip to read later. The click handlers route
 * to other screens and send signed-out users to LoginActivity with request code 100.
 * onActivityResult branches on the result code only, clearing fields, sending the "defult" or
 * "account" broadcast, or fetching the record again.
 */
package com.zennelor.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zennelor.R;
import com.zennelor.activity.Publish.MyPublishActivity;
import com.zennelor.activity.mySelf.BecomeMemberActivity;
import com.zennelor.activity.mySelf.HideActivity;
import com.zennelor.activity.mySelf.MemberStateActivity;
import com.zennelor.activity.mySelf.SettingPersonActivity;
import com.zennelor.activity.mySelf.SettingXiTongActivity;
import com.zennelor.activity.mySelf.mShareFriendActivity;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.GetUserInfo;
import com.zennelor.model.eventbus;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.ImageLoad.GlideCircleTransform;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class mySelfPageActivity extends BaseActivity {
    private ImageView mHeaderView, iv_huiyuan;
    private TextView mCertView, mPhoneView, huiyuan, shijian;
    private LinearLayout mLoginView;
    /**
     * Stays null until the first successful fetch in toGetHuiYuan and is replaced on every later
     * fetch, so toVip must cope with null.
     */
    private GetUserInfo mUserInfo;

    @Override
    public int setLayout() {
        return R.layout.self_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        mHeaderView = (ImageView) findViewById(R.id.header);
        iv_huiyuan = (ImageView) findViewById(R.id.iv_huiyuan);
        mCertView = (TextView) findViewById(R.id.isCert);
        mPhoneView = (TextView) findViewById(R.id.phone);
        huiyuan = (TextView) findViewById(R.id.huiyuan);
        shijian = (TextView) findViewById(R.id.shijian);
        mLoginView = (LinearLayout) findViewById(R.id.self_login_layout);

        // Unlike toVip, tapping the member badge opens the membership purchase screen directly,
        // without checking login state.
        iv_huiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mySelfPageActivity.this, BecomeMemberActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void BindView() {
        super.BindView();

    }

    /**
     * Same pattern as the handlers below: a signed-in user goes to the target screen, otherwise
     * LoginActivity opens with request code 100. onActivityResult never checks requestCode, so
     * only the result code the child sets decides what happens on return.
     */
    public void toSetting(View v) {
        if (SysConstant.isLogin) {
            Intent mIntent = new Intent(this, SettingPersonActivity.class);
            startActivity(mIntent);

        } else {
            Intent mIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(mIntent, 100);

        }

    }

    public void toMyHide(View v) {
        if (SysConstant.isLogin) {
            // Started for a result, unlike the other signed-in targets, so a result code set by
            // HideActivity is handled in onActivityResult.
            Intent mIntent = new Intent(this, HideActivity.class);
            startActivityForResult(mIntent, 100);
        } else {
            Intent mIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(mIntent, 100);

        }

    }

    public void toRelease(View v) {
        if (SysConstant.isLogin) {
            Intent mIntent = new Intent(this, MyPublishActivity.class);
            startActivity(mIntent);

        } else {
            Intent mIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(mIntent, 100);

        }

    }

    public void toLogin(View v) {
        // Posts the "guanbi" event on the default bus before opening login; the session-expired
        // path in toGetHuiYuan posts the same event.
        EventBus.getDefault().post(new eventbus("guanbi"));
        Intent mIntent = new Intent(this, LoginActivity.class);
        startActivityForResult(mIntent, 100);
    }

    public void toRegister(View v) {
        // Opens the same LoginActivity as toLogin but posts no event.
        Intent mIntent = new Intent(this, LoginActivity.class);
        startActivityForResult(mIntent, 100);
    }

    public void toVip(View v) {
        if (SysConstant.isLogin) {
            // A user who is both in group 5 and in mechanics group 6 only gets a toast naming
            // their group. Everyone else, and anyone whose user info has not arrived, gets the
            // membership popup.
            if (mUserInfo != null && mUserInfo.getGroup_id() == 5 && mUserInfo.getMechanicsgid() == 6) {
                Toast.makeText(this, "已经是" + mUserInfo.getGroup_name(), Toast.LENGTH_SHORT).show();

            } else {
                init(v);
            }
        } else {
            Intent mIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(mIntent, 100);

        }


    }

    //进入我的会员状态
    public void toVipstate(View v) {
        if (SysConstant.isLogin) {
            Intent mIntent = new Intent(this, MemberStateActivity.class);
            startActivity(mIntent);

        } else {
            Intent mIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(mIntent, 100);

        }

    }

    //通信录
    public void tongxinlu(View v) {
        if (SysConstant.isLogin) {
            Intent mIntent = new Intent(this, PhoneListActivity.class);
            startActivity(mIntent);

        } else {
            Intent mIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(mIntent, 100);

        }
    }

    public void toXTSetting(View v) {
        // Opened for a result whether or not the user is signed in, so a sign-out code returned
        // from system settings reaches the exit branches of onActivityResult.
        Intent mIntent = new Intent(this, SettingXiTongActivity.class);
        startActivityForResult(mIntent, 100);
    }

    public void toJoinFriend(View v) {
        Intent mIntent = new Intent(this, mShareFriendActivity.class);
        startActivity(mIntent);
    }

    public void init(View v) {

        // Inflated with no parent, and the popup is given the full display width and height, so it
        // covers the whole screen.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_huiyuan, null);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        final PopupWindow mPopupWindow = new PopupWindow(contentView, width, heigth, false);

        // Focusable lets the popup's window take key input, which the back-key listener on
        // contentView relies on.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.huiyuan_open).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The isShowing check keeps a second tap, arriving after dismissal, from starting
                // the membership screen again.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    Intent intent = new Intent(mySelfPageActivity.this, BecomeMemberActivity.class);
                    startActivity(intent);
                }
            }
        });
        contentView.findViewById(R.id.huiyuan_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses the popup but returns false, so the key event is not consumed and
                // still reaches other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    return false;
                }
                return false;
            }
        });

        // Shown centred over this activity's decor view with no offset.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(v);

    }

    private void toGetHuiYuan() {
        // GET with an empty parameter string; on success, message holds the JSON body that is
        // parsed into GetUserInfo.
        HttpUtil.getRequest(this, "PersonalCenter/GetUserInfo", "", new RequestCallback() {
            @Override
            public void onSuccess(String code, final String message) {
                mUserInfo = new Gson().fromJson(message, GetUserInfo.class);
                Glide.with(mySelfPageActivity.this).load(mUserInfo.getAvatar())
                        .placeholder(R.mipmap.defalut_header).transform(new GlideCircleTransform(mySelfPageActivity.this)).into(mHeaderView);
                // The nickname goes into the view kept as mCertView, and the mobile number into
                // mPhoneView.
                mCertView.setText(mUserInfo.getNick_name());
                mPhoneView.setText(mUserInfo.getMobile());
                //设置company_id
                SysConstant.setCompany_id(mUserInfo.getCompany_id());

//会员信息设置
                if (mUserInfo != null) {
                    // Group 5 wins over mechanics group 6: it hides the badge and shows the
                    // membership date. Example: group_id 3 with mechanicsgid 6 falls to the next
                    // branch and shows the mechanics date instead.
                    if (mUserInfo.getGroup_id() == 5) {
                        iv_huiyuan.setVisibility(View.GONE);
                        shijian.setText("到期时间：" + mUserInfo.getMembershipdate());
                    } else if (mUserInfo.getMechanicsgid() == 6) {
                        iv_huiyuan.setVisibility(View.GONE);
                        shijian.setText("到期时间：" + mUserInfo.getMechanicsdate());
                    } else if (mUserInfo.getGroup_id() == 5 && mUserInfo.getMechanicsgid() == 6) {

                        iv_huiyuan.setVisibility(View.VISIBLE);
                        if (!mUserInfo.getMechanicsdate().equals("")) {
                            shijian.setText("到期时间：" + mUserInfo.getMechanicsdate());
                        }
                        if (!mUserInfo.getMembershipdate().equals("")) {

                            shijian.setText("到期时间：" + mUserInfo.getMembershipdate());
                        }
                    }

                }
                // Runs after the expiry branches, so a group name containing "普通" replaces any
                // date written above with the VIP prompt text.
                huiyuan.setText(mUserInfo.getGroup_name());
                if (mUserInfo.getGroup_name().contains("普通")) {
                    shijian.setText("成为VIP  专享会员特权");
                }


            }

            @Override
            public void onSuccessFalse(String message) {
                // A failure message containing this text is treated as a lost session: a tip is
                // shown, login opens as a plain start (not for a result), and "guanbi" is posted.
                // Any other failure message is shown and this screen closes.
                if (message.contains("请先登录")) {
                    ToolUtil.showTip(mySelfPageActivity.this, "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                    Intent intent = new Intent(mySelfPageActivity.this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new eventbus("guanbi"));
                } else {
                    ToolUtil.showTip(mySelfPageActivity.this, message);


                    finish();
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the record is fetched again
        // after the user signs in on another screen.
        if (SysConstant.isLogin) {
            toGetHuiYuan();
            mLoginView.setVisibility(View.GONE);
        } else {
            // Signed-out reset puts back the default labels and clears the name and phone; the
            // avatar is only reset in the RESULT_CODE_EXIT_USER branch of onActivityResult.
            huiyuan.setText("用户信息");
            shijian.setText("成为VIP  专享会员特权");
            mCertView.setText("");
            mPhoneView.setText("");
            mLoginView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The broadcast action depends on the result code: BACK_DEFALUT_PAGE sends "defult", while
        // BACK_MYSELF_PAGE and RESULT_CODE_EXIT_USER send "account", for receivers registered
        // elsewhere.
        if (resultCode == SysConstant.BACK_DEFALUT_PAGE) {
            if (!SysConstant.isLogin) {
                mCertView.setText("");
                mPhoneView.setText("");

            }
            Intent mIntent = new Intent("defult");
            sendBroadcast(mIntent);


        } else if (resultCode == SysConstant.BACK_MYSELF_PAGE) {
            if (!SysConstant.isLogin) {
                mCertView.setText("");
                mPhoneView.setText("");
            }
            Intent mIntent = new Intent("account");
            sendBroadcast(mIntent);

        } else if (resultCode == SysConstant.RESULT_CODE_EXIT_USER) {
            // Clears the name and phone whatever the login flag says, unlike the other branches.
            mCertView.setText("");
            mPhoneView.setText("");
            // Loading an empty path makes Glide show the placeholder, which puts the default
            // circular avatar back.
            Glide.with(this).load("").placeholder(R.mipmap.defalut_header).centerCrop().transform(new GlideCircleTransform(this)).into
                    (mHeaderView);
            Intent mIntent = new Intent("account");
            sendBroadcast(mIntent);

        } else if (resultCode == SysConstant.RESULT_CODE_EXIT1_USER) {
            if (!SysConstant.isLogin) {
                mCertView.setText("");
                mPhoneView.setText("");

            }
            // Android calls onActivityResult before onResume, so a signed-in return through this
            // branch sends the request here and again in onResume.
            toGetHuiYuan();


        }
    }
}
