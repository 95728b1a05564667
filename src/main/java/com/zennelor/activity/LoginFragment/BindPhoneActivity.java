/*
 * Links an external account identity, passed in as intent extras (openid, unionId, name,
 * imageUrl), to an existing phone account. InitUI reads the extras and views, BindView wires three
 * clickable views to onClick, and onClick picks an action by view id. Requesting a code calls
 * Account/SendCode after a local format check and, on success, starts a 60-second lockout on the
 * resend button. Binding sends phone, code and identity to the server and, on success, sets the
 * shared login flag and opens MainActivity. The register action passes the same extras to
 * BindRegisterPhoneActivity.
 */
package com.zennelor.activity.LoginFragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennelor.MainActivity;
import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.utils.ToolUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText mPhoneView;
    private EditText mVerifyView;
    private EditText mPwdView;
    private TextView mGetVerifyView;
    private TextView mRegisterView;
    private TextView mBindView;
    private LinearLayout mMiMaView;
    //倒计时
    private MyCount mTimeCount;

    /**
     * These start as empty strings, but InitUI overwrites them with whatever getString returns.
     * encodeParam then sends a null value as the text "null".
     */
    private String openid = "";
    private String imageUrl = "";
    private String name = "";
    private String unionId = "";

    @Override
    public int setLayout() {
        return R.layout.bind_1_phone_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        mPhoneView = (EditText) findViewById(R.id.bind_1_phone);
        mVerifyView = (EditText) findViewById(R.id.bind_1_verify);
        mGetVerifyView = (TextView) findViewById(R.id.get_bind_1_verify);
        mRegisterView = (TextView) findViewById(R.id.bind_1_register);
        mBindView = (TextView) findViewById(R.id.bind_1_bind);
        mMiMaView = (LinearLayout) findViewById(R.id.mima_layout);

        // BindRegisterPhoneActivity.toBind opens this screen with all four keys set, so each
        // lookup finds a value when arriving from there.
        if (getIntent() != null) {
            openid = getIntent().getExtras().getString("openid");
            imageUrl = getIntent().getExtras().getString("imageUrl");
            name = getIntent().getExtras().getString("name");
            unionId = getIntent().getExtras().getString("unionId");
        }
    }

    @Override
    public void BindView() {
        super.BindView();
        mGetVerifyView.setOnClickListener(this);
        mRegisterView.setOnClickListener(this);
        mBindView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_1_register:
                toRegister();
                break;
            case R.id.get_bind_1_verify:
                getPhoneCode();
                break;
            case R.id.bind_1_bind:
                toBind();
                break;
        }
    }

    //跳转到注册并绑定手机
    private void toRegister() {
        Intent intent = new Intent(BindPhoneActivity.this, BindRegisterPhoneActivity.class);
        intent.putExtra("openid", openid);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("name", name);
        intent.putExtra("unionId", unionId);
        startActivity(intent);
        finish();
    }

    //获取手机验证码
    private void getPhoneCode() {
        // The phone text is checked locally first. An invalid number shows a toast and moves focus
        // to the phone field, and no request is made.
        if (ToolUtil.checkMobileNumber(mPhoneView.getText().toString())) {
            // type=1 is the same type value that toBind sends, while the register screen asks for
            // codes with type=2. The phone text goes in unencoded.
            String Url = "&phone=" + mPhoneView.getText().toString() + "&type=1";
            HttpUtil.getRequest(BindPhoneActivity.this, "Account/SendCode", Url, new RequestCallback() {
                @Override
                public void onSuccess(String response, String message) {
                    ToolUtil.showTip(BindPhoneActivity.this, "已发送短信，请注意查收");
                    // The timer is built on the first successful send and reused afterwards. Its
                    // ticks disable the button until onFinish enables it again.
                    if (mTimeCount == null) {
                        mTimeCount = new MyCount(60000, 1000);
                    }
                    mTimeCount.start();
                }

                @Override
                public void onSuccessFalse(String message) {
                    // A failure message containing the not-logged-in text opens LoginActivity and
                    // leaves this screen open beneath it. Any other message is shown as a tip.
                    if (message.contains("请先登录")) {
                        Intent intent = new Intent(BindPhoneActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        ToolUtil.showTip(BindPhoneActivity.this, message);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    ToolUtil.showTip(BindPhoneActivity.this, "发送失败");
                }
            });
        } else {
            Toast.makeText(BindPhoneActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            requestFocus(mPhoneView);
        }
    }

    //绑定手机
    private void toBind() {
        // type   1 登录 2 注册
        String Url = "&type=1&openid="+ encodeParam(openid) + "&nickname=" + encodeParam(name) + "&headimgurl=" + encodeParam(imageUrl) + "&phone=" + encodeParam(mPhoneView.getText().toString()) + "&code=" + encodeParam(mVerifyView.getText().toString()) + "&pwd=" + "&unionId=" + encodeParam(unionId);
        // Each value passes through encodeParam, so a nickname like "a b&c" travels as "a+b%26c"
        // and cannot split the query. pwd stays empty here, whereas the register screen sends the
        // typed password with type=2.
        HttpUtil.getRequest(BindPhoneActivity.this, "Account/WeChatLoginByBdPhone", Url, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                ToolUtil.showTip(BindPhoneActivity.this, message);
                // The shared static login flag is set before MainActivity starts, and finish()
                // removes this screen from the back stack.
                SysConstant.isLogin = true;
                Intent intent = new Intent(BindPhoneActivity.this,
                        MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSuccessFalse(String message) {
                if (message.contains("请先登录")) {
                    Intent intent = new Intent(BindPhoneActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToolUtil.showTip(BindPhoneActivity.this, message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToolUtil.showTip(BindPhoneActivity.this, "发送失败");
            }
        });
    }

    /**
     * Moves focus to the window's root view and then to the given view. Any exception thrown on
     * the way is caught and ignored.
     */
    public void requestFocus(View view) {
        try {
            getWindow().getDecorView().requestFocus();
            view.requestFocus();
        } catch (Exception e) {
        }
    }

    /**
     * URL-encodes String.valueOf(value) as UTF-8, so null becomes "null" and "a b" becomes "a+b".
     * The raw text is returned only if UTF-8 is reported unsupported.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }


    /**
     * Countdown shown on the get-code button, built with 60000 ms and a 1000 ms interval. Each
     * tick writes the whole seconds left, so 42,700 ms shows "(42)秒后重发". onFinish re-enables the
     * button with the resend text.
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetVerifyView.setEnabled(true);
            mGetVerifyView.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetVerifyView.setEnabled(false);//防止重复点击
            mGetVerifyView.setText("(" + millisUntilFinished / 1000 + ")秒后重发");
        }
    }

}
