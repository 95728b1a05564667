/*
 * Shows a sign-up form that asks a server to text a verification code and then registers an
 * account with phone, password, nickname and code. onCreateView inflates the layout, initUI looks
 * up the widgets into the fields, and BindView attaches this fragment as the click listener, so
 * the fields are set before any click can arrive. onClick sends the code button to getPhoneCode
 * and the submit button to toRegister. Both call HttpUtil.getRequest with a query string and
 * handle the reply in a RequestCallback. A MyCount timer kept in a field locks the code button for
 * a minute after each successful send.
 */
package com.zennelor.activity.LoginFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.eventbus;
import com.zennelor.utils.ToolUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends Fragment implements View.OnClickListener {
    private TextView mGetRegisterVerifyView;
    private EditText mPhoneView;
    private EditText mPwdView;
    private EditText mVerifyView;
    private EditText mNickView;
    private TextView mRegisterView;
    /**
     * Created on the first successful code send and reused on later sends.
     */
    private MyCount mTimeCount;

    /**
     * Puts the given url into the arguments bundle under the key "url" before returning the new
     * fragment.
     */
    public static RegisterFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.register_login_fragment, container, false);
        initUI(rootView);
        BindView();
        return rootView;
    }
    //初始化控件
    private void initUI(View view) {

        mPhoneView = (EditText) view.findViewById(R.id.register_phone);
        mPwdView = (EditText) view.findViewById(R.id.register_pwd);
        mVerifyView= (EditText) view.findViewById(R.id.register_verify);
        mNickView= (EditText) view.findViewById(R.id.register_nick);
        mGetRegisterVerifyView = (TextView) view.findViewById(R.id.get_register_verify);
        mRegisterView = (TextView) view.findViewById(R.id.register);

        mPwdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mNickView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //限制昵称长度
                if (!(s.length() > 0 && s.length() < 20)) {
                    ToolUtil.showTip(getActivity(), "昵称长度必须是0-20字符");
                }
            }
        });
    }
    private void BindView() {
        mGetRegisterVerifyView.setOnClickListener(this);
        mRegisterView.setOnClickListener(this);
    }
    /**
     * Checks the phone format first. Only a match sends the code request; otherwise a toast is
     * shown and focus moves back to the phone field.
     */
    private void getPhoneCode() {
        if (isMobile(mPhoneView.getText().toString())){
            // The phone is appended without encoding, after isMobile has already checked its
            // format.
            String Url = "&phone=" + mPhoneView.getText().toString() + "&type=2";
            HttpUtil.getRequest(getActivity(), "Account/SendCode", Url, new RequestCallback() {
                @Override
                public void onSuccess(String response, String message) {
                    ToolUtil.showTip(getActivity(), "已发送短信，请注意查收");

                    // A single timer instance is kept, so repeated sends call start on the same
                    // countdown.
                    if (mTimeCount == null) {
                        mTimeCount = new MyCount(60000, 1000);
                    }
                    mTimeCount.start();

                }

                @Override
                public void onSuccessFalse(String message) {
                    // A server message containing the session text opens LoginActivity and posts
                    // an event on the default EventBus. Any other message is shown as a tip.
                    if (message.contains("请先登录")) {
                        ToolUtil.showTip(getActivity(), "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new eventbus("guanbi"));
                    } else {
                        ToolUtil.showTip(getActivity(),message);
                    }

                }

                @Override
                public void onFailure(Throwable t) {

                    ToolUtil.showTip(getActivity(), "发送失败");
                }
            });
        } else {
            Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            requestFocus(mPhoneView);
        }


    }

    /**
     * Drives the code button's enabled state and label through the outer fragment's view. The
     * button is disabled on each tick and enabled again with a resend label when the time runs
     * out.
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetRegisterVerifyView.setEnabled(true);
            mGetRegisterVerifyView.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetRegisterVerifyView.setEnabled(false);
            // Integer division truncates the seconds, e.g. 59500 ms left shows 59.
            mGetRegisterVerifyView.setText("(" + millisUntilFinished / 1000 + ")秒后重发");
        }
    }
    @Override
    public void onClick(View view) {
        // Dispatches on the view id. Clicks from any other view match no case and do nothing.
        switch (view.getId()) {
            case R.id.get_register_verify:
                getPhoneCode();
                break;
            case R.id.register:
                toRegister();
                break;
        }
    }

    private void toRegister() {
        // Checks run in order and stop at the first failure, so only one tip is shown per click.
        // The request is sent only when all five checks pass.
        if (mPhoneView.getText().toString().equals("")) {
            ToolUtil.showTip(getActivity(), "手机号不能为空");

        } else if (!isMobile(mPhoneView.getText().toString())) {
            ToolUtil.showTip(getActivity(), "手机格式不正确");

        } else if (mPwdView.getText().toString().equalsIgnoreCase("")) {
            ToolUtil.showTip(getActivity(), "密码不能为空");

        } else if (mVerifyView.getText().toString().equalsIgnoreCase("")) {
            ToolUtil.showTip(getActivity(), "验证码不能为空");

        } else if (mNickView.getText().toString().equalsIgnoreCase("")) {
            ToolUtil.showTip(getActivity(), "昵称不能为空");

        }else {
            // Every value is URL-encoded, so a password such as "a&b" goes out as "a%26b" and
            // cannot split into an extra parameter.
            String Url = "&phone=" + encodeParam(mPhoneView.getText().toString())
                    + "&pwd=" + encodeParam(mPwdView.getText().toString()) + "&nickname=" + encodeParam(mNickView.getText().toString()) + "&code=" + encodeParam(mVerifyView.getText().toString());
            HttpUtil.getRequest(getActivity(), "Account/Register", Url, new RequestCallback() {
                @Override
                public void onSuccess(String response, String message) {
                    ToolUtil.showTip(getActivity(), message);
                    // On success a broadcast with the action "login" is sent; receivers registered
                    // for that action decide what happens next.
                    Intent intent = new Intent("login");
                    getActivity().sendBroadcast(intent);
                }

                @Override
                public void onSuccessFalse(String message) {
                    if (message.contains("请先登录")) {
                        ToolUtil.showTip(getActivity(), "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        ToolUtil.showTip(getActivity(),message);
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    ToolUtil.showTip(getActivity(), "发送失败");
                }
            });
        }
    }
    /**
     * UTF-8 is a charset every Java platform must support, so the checked exception is rewrapped
     * as an unchecked one rather than declared.
     */
    static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    //让指定控件获取焦点
    public void requestFocus(View view) {
        try {
            // The decor view takes focus first, then the target view. Any exception, for example
            // from a null activity after detach, is swallowed.
            getActivity().getWindow().getDecorView().requestFocus();
            view.requestFocus();
        } catch (Exception e) {
        }
    }

    //校验手机号格式
    public static boolean isMobile(String mobile) {
        // Accepts exactly 11 characters: a three-character prefix from the listed groups followed
        // by eight digits. For example, "13812345678" matches, while "15412345678" fails because
        // 15 may not be followed by 4.
        String regExp = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
    }


}
