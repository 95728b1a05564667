/*
 * Phone-number login screen with two modes, password or SMS code, plus WeChat login through
 * UMShareAPI. onCreateView inflates the layout; InitUI looks up the views and skips straight to
 * MainActivity when AccountInfo already holds a token; BindView then routes clicks to onClick. The
 * loginStyle flag and the text of loginStyleView together track which input row is visible, and
 * shenhe reads that text to decide which field must be filled before toLogin sends phone, password
 * and code to Account/Login. A successful phone or WeChat login sets SysConstant.isLogin, writes
 * flags through DataUtil, saves the account through AccountInfo, starts MainActivity and finishes
 * the host activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennelor.MainActivity;
import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.base.AccountInfo;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.eventbus;
import com.zennelor.utils.DataUtil;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.LoadingDialogFragment;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PwdFragment extends Fragment implements View.OnClickListener{
    private TextView toRegisterView,loginView,loginStyleView,mGetLoginVerifyView,mForgetPasswdView;
    private EditText mLoginPhoneView,mLoginPwdView,mLoginVerifyView;
    private LinearLayout loginPwdLayout,loginVerifyLayout;
    private ImageView wxloginView;
    private View loginVerifyLine,loginPwdLine;
    /**
     * Created on the first successful code send and reused by every later send, so one timer
     * drives the resend button.
     */
    private MyCount mTimeCount;
    /**
     * False means the password row is visible and true means the SMS code row is visible; only the
     * login_style click changes it.
     */
    private boolean loginStyle=false;


    /**
     * Puts the given url into the fragment arguments under the key "url".
     */
    public static PwdFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        PwdFragment fragment = new PwdFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.pwd_login_fragment, container, false);

        // InitUI must run before BindView, because BindView calls setOnClickListener on the view
        // fields that InitUI assigns.
        InitUI(rootView);
        BindView();


        return rootView;
    }

    private void InitUI(View root)
    {
        toRegisterView=(TextView)root.findViewById(R.id.toRegister);
        loginStyleView=(TextView)root.findViewById(R.id.login_style);
        loginView=(TextView)root.findViewById(R.id.login);
        mGetLoginVerifyView=(TextView)root.findViewById(R.id.get_login_verify);
        mForgetPasswdView=(TextView)root.findViewById(R.id.forgetPasswd);
        mLoginPhoneView=(EditText)root.findViewById(R.id.login_phnoe);
        mLoginPwdView=(EditText)root.findViewById(R.id.login_pwd);
        mLoginVerifyView=(EditText)root.findViewById(R.id.login_verify);
        loginPwdLayout=(LinearLayout)root.findViewById(R.id.login_pwd_layout);
        loginVerifyLayout=(LinearLayout)root.findViewById(R.id.login_verify_layout);
        wxloginView=(ImageView)root.findViewById(R.id.wxlogin);

        loginVerifyLine=root.findViewById(R.id.login_verify_line);
        loginPwdLine=root.findViewById(R.id.login_pwd_line);

        // A non-empty stored token is treated as an existing session. It is copied into
        // SysConstant.sessionId and the host activity is finished after MainActivity starts. The
        // view is still returned and its listeners bound, but the user never sees the form.
        if(!(AccountInfo.getToken().equals("")))
        {
            SysConstant.sessionId=AccountInfo.getToken();
            Intent intent=new Intent(getActivity(), MainActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }



        mLoginPhoneView.addTextChangedListener(new TextWatcher() {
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

        mLoginPwdView.addTextChangedListener(new TextWatcher() {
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

    }

    private void BindView()
    {
        loginStyleView.setOnClickListener(this);
        toRegisterView.setOnClickListener(this);
        mGetLoginVerifyView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        mForgetPasswdView.setOnClickListener(this);
        wxloginView.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.wxlogin:toWXLogin();break;
            // Each click flips the mode. The label always names the mode that is not currently
            // shown. For example, after the first click the code row is visible and the label
            // reads "log in by password".
            case R.id.login_style:if(!loginStyle) {
                loginStyleView.setText("通过密码登录");
                loginPwdLayout.setVisibility(View.GONE);
                loginPwdLine.setVisibility(View.GONE);
                loginVerifyLayout.setVisibility(View.VISIBLE);
                loginVerifyLine.setVisibility(View.VISIBLE);
                loginStyle=true;
            }else{
                loginStyleView.setText("通过短信验证码登录");
                loginPwdLayout.setVisibility(View.VISIBLE);
                loginPwdLine.setVisibility(View.VISIBLE);
                loginVerifyLayout.setVisibility(View.GONE);
                loginVerifyLine.setVisibility(View.GONE);
                loginStyle=false;
            }break;
            // Only an empty phone field is rejected here; getPhoneCode checks the number's format
            // before sending.
            case R.id.get_login_verify:if(mLoginPhoneView.getText().toString().equals(""))
            {
                ToolUtil.showTip(getActivity(),"请输入手机号");
            }else{
                getPhoneCode();
            }break;
            // shenhe checks that the needed fields are filled, and toLogin then also checks the
            // phone format before any request.
            case R.id.login:if(shenhe())
            {
                toLogin();
            }break;
            case R.id.toRegister:
                // Sends a broadcast with action "register" instead of starting a registration
                // screen from this fragment.
                Intent i=new Intent("register");
                getActivity().sendBroadcast(i);
                break;
            case R.id.forgetPasswd:Intent intent=new Intent(getActivity(),ForgetPasswordActivity.class);
                startActivity(intent);break;
            default:break;
        }
    }

    /**
     * Returns true only when the phone is non-empty and the field for the current mode is
     * non-empty. It shows a tip for the first missing field. The mode is read from the label: a
     * label naming SMS login means the password row is showing, so a password is required. If the
     * label matches neither string, for example any text the layout sets before the first toggle,
     * only the phone is required.
     */
    public boolean shenhe()
    {
        boolean isshenhe=false;
        if(mLoginPhoneView.getText().toString().equals(""))
        {
            ToolUtil.showTip(getActivity(),"请输入手机号");
        }else{
            if(loginStyleView.getText().equals("通过短信验证码登录"))
            {
                if(mLoginPwdView.getText().toString().equals(""))
                {
                    ToolUtil.showTip(getActivity(),"请输入密码");
                }else{
                    isshenhe=true;
                }
            }else if(loginStyleView.getText().equals("通过密码登录"))
            {
                if(mLoginVerifyView.getText().toString().equals(""))
                {
                    ToolUtil.showTip(getActivity(),"请输入验证码");
                }else{
                    isshenhe=true;
                }
            }else{
                isshenhe=true;
            }
        }
        return isshenhe;
    }

    private void toWXLogin()
    {
        authorization(SHARE_MEDIA.WEIXIN);
    }

    private void authorization(SHARE_MEDIA platform) {

        // getPlatformInfo authorizes with the platform and fetches the user profile, delivering it
        // to onComplete. The result reaches UMShareAPI through the forwarding in onActivityResult.
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Each value comes from the profile map by key. A missing key yields null, and
                // string concatenation in WxLogin turns it into the text "null".
                String openid=map.get("openid");
                String name=map.get("name");
                String pic=map.get("iconurl");
                String unid=map.get("unionid");
                WxLogin(openid,pic,name,unid);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToolUtil.showTip(getActivity(),"授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToolUtil.showTip(getActivity(),"授权取消");
            }
        });
    }

    private void WxLogin(final String openid, final String imageUrl, final String name, final String unid)
    {
        // Only the query fragment is built here; HttpUtil.getRequest receives it together with the
        // endpoint name.
        String Url= "&openid="+openid+"&unionId="+unid;
        // The dialog is held in the static HttpUtil.waitDialog, and each of the three callbacks
        // dismisses it first.
        HttpUtil.showDialog("正在登录...",getActivity());
        HttpUtil.getRequest(getActivity(), "Account/WeChatLogin", Url, new RequestCallback() {
            @Override
            public void onSuccess(String message, String data) {
                HttpUtil.waitDialog.dismiss();
                try {
                    JSONObject json=new JSONObject(data);
                    // The "type" field picks one of three outcomes, compared ignoring case. "1"
                    // means logged in. "2" shows a failure tip. Any other value shows the server's
                    // msg and opens BindPhoneActivity with the WeChat identity so a phone number
                    // can be linked.
                    String type=json.getString("type");
                    if(type.equalsIgnoreCase("1")) {

                        SysConstant.isLogin=true;

                        DataUtil.putBoolean(getActivity(),"isLogin",true);
                        DataUtil.putBoolean(getActivity(),"isAutoLogin",false);
                        DataUtil.putBoolean(getActivity(),"isWXAutoLogin",true);
                        DataUtil.putBoolean(getActivity(),"isFirstLogin",true);
                        // On success, the server's "msg" field is stored as the last piece of user
                        // info, next to the WeChat openid, name, avatar and unionid.
                        AccountInfo.saveUserInfo("2",openid,name,imageUrl,unid,json.getString("msg"));
                        Intent intent=new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        // The result is set before finish so that whoever started the host
                        // activity receives RESULT_CODE_EXIT1_USER.
                        getActivity().setResult(SysConstant.RESULT_CODE_EXIT1_USER);
                        getActivity().finish();
                    }else if(type.equalsIgnoreCase("2")) {
                        ToolUtil.showTip(getActivity(),"登录失败");
                    }else {
                        ToolUtil.showTip(getActivity(),json.getString("msg"));
                        Intent intent=new Intent(getActivity(), BindPhoneActivity.class);
                        intent.putExtra("openid",openid);
                        intent.putExtra("imageUrl",imageUrl);
                        intent.putExtra("name",name);
                        intent.putExtra("unionId",unid);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    // A response that is not JSON, or that lacks "type" or "msg", is only logged.
                    // The dialog is already dismissed and the user gets no tip.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessFalse(String message) {
                HttpUtil.waitDialog.dismiss();
                ToolUtil.showTip(getActivity(),message);
            }

            @Override
            public void onFailure(Throwable error) {
                HttpUtil.waitDialog.dismiss();
            }
        });
    }

    private void getPhoneCode () {
        // ToolUtil.checkMobileNumber decides the format. A rejected number shows a toast and moves
        // focus to the phone field without sending any request.
        if (ToolUtil.checkMobileNumber(mLoginPhoneView.getText().toString())){
            String Url= "&phone="+mLoginPhoneView.getText().toString()+"&type=1";
            HttpUtil.getRequest(getActivity(), "Account/SendCode", Url, new RequestCallback() {
                @Override
                public void onSuccess(String message, String data) {
                    ToolUtil.showTip(getActivity(),"已发送短信，请注意查收");
                    // The timer is built once with 60000 ms in total and a 1000 ms interval, and
                    // then restarted on each later send.
                    if (mTimeCount == null) {
                        mTimeCount = new MyCount(60000, 1000);
                    }
                    mTimeCount.start();
                }

                @Override
                public void onSuccessFalse(String message) {
                    // A message containing the "please log in first" text is treated as the
                    // session being used elsewhere. The fragment opens LoginActivity and posts
                    // eventbus("guanbi") on the default EventBus; any other message is shown as
                    // is.
                    if(message.contains("请先登录"))
                    {
                        ToolUtil.showTip(getActivity(),"您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                        Intent intent=new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new eventbus("guanbi"));
                    }else {
                        ToolUtil.showTip(getActivity(),message);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    ToolUtil.showTip(getActivity(),"发送失败");
                }
            });
        }else{
            Toast.makeText(getActivity(),"手机号码格式不正确",Toast.LENGTH_SHORT).show();
            requestFocus(mLoginPhoneView);
        }
    }

    /**
     * 获取焦点
     */
    public void requestFocus(View view){
        try {
            // Focus goes to the decor view first and then to the target view. Any exception, such
            // as getActivity returning null after detach, is swallowed.
            getActivity().getWindow().getDecorView().requestFocus();
            view.requestFocus();
        } catch (Exception e) {
        }
    }

    public void toLogin() {
        if ( !ToolUtil.checkMobileNumber(mLoginPhoneView.getText().toString())) {
            ToolUtil.showTip(getActivity(), "手机格式不正确");
        } else {
            final LoadingDialogFragment dialogFragment=new LoadingDialogFragment();
            dialogFragment.show(getFragmentManager(),"loading");
            // All three fields are sent whatever the mode, each passed through
            // RegisterFragment.encodeParam. In code mode the password is whatever the hidden field
            // holds, often empty.
            String Url="&username="+RegisterFragment.encodeParam(mLoginPhoneView.getText().toString())+"&password="+RegisterFragment.encodeParam(mLoginPwdView.getText().toString())+"&code="+RegisterFragment.encodeParam(mLoginVerifyView.getText().toString());
            HttpUtil.getRequest(getActivity(), "Account/Login", Url, new RequestCallback() {
                @Override
                public void onSuccess(String message, String data) {
                    // The account is saved with the phone number and the raw response data.
                    AccountInfo.saveUserInfo("0",mLoginPhoneView.getText().toString(),"",data);
                    ToolUtil.showTip(getActivity(),"登录成功");

                    SysConstant.isLogin=true;

                    DataUtil.putBoolean(getActivity(),"isLogin",true);
                    DataUtil.putString(getActivity(),"username",mLoginPhoneView.getText().toString());
                    // An empty string is stored under "password", so only the username is kept on
                    // the device.
                    DataUtil.putString(getActivity(),"password","");
                    // Phone login sets isAutoLogin true and isWXAutoLogin false, the reverse of
                    // the WeChat path in WxLogin.
                    DataUtil.putBoolean(getActivity(),"isAutoLogin",true);
                    DataUtil.putBoolean(getActivity(),"isWXAutoLogin",false);
                    DataUtil.putBoolean(getActivity(),"isFirstLogin",true);

                    Intent intent=new Intent(getActivity(), MainActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().setResult(SysConstant.RESULT_CODE_EXIT1_USER);
                    getActivity().finish();
                }

                @Override
                public void onSuccessFalse(String message) {
                    // Both failure callbacks dismiss the loading dialog so the form can be used
                    // again.
                    dialogFragment.dismiss();
                    if(message.contains("请先登录"))
                    {
                        ToolUtil.showTip(getActivity(),"您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                        Intent intent=new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }else {
                        ToolUtil.showTip(getActivity(),message);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    dialogFragment.dismiss();
                    ToolUtil.showTip(getActivity(),"发送失败");
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI so that the authorization started in authorization can
        // deliver its callback.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts down 60 seconds in one-second steps after an SMS code is sent, keeping the send
     * button disabled until it ends.
     */
    private class MyCount extends CountDownTimer {//一分钟倒计时

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button when the countdown ends so a new code can be requested.
            mGetLoginVerifyView.setEnabled(true);
            mGetLoginVerifyView.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetLoginVerifyView.setEnabled(false);
            // Integer division truncates to whole seconds; for example, 45300 ms left shows
            // "(45)".
            mGetLoginVerifyView.setText("(" + millisUntilFinished / 1000 + ")秒后重发" );
        }
    }
}
