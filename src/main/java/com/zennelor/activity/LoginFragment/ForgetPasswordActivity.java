/*
 * Resets a password using the phone number, an SMS code and a new password. onClick handles two
 * views: the get-code view calls getPhoneCode, and the submit view checks the phone format, then a
 * non-empty code, then a non-empty password. It calls toForgetPassword only when all three checks
 * pass. Phone format is judged by the local isMobile regex. getPhoneCode requests Account/SendCode
 * with type=1 and starts a 60-second lockout, and toForgetPassword sends the encoded values to
 * Account/RetrievePwd, closing the screen on success.
 */
package com.zennelor.activity.LoginFragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.base.BaseActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.utils.ToolUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText mForgetPhoneView;
	private EditText mForgetVerifyView;
	private EditText mForgetPwdView;
	private TextView mGetForgetVerifyView;
	private TextView mForgetSubmitView;

	// 倒计时
	private MyCount mTimeCount;

	@Override
	public int setLayout() {
		return R.layout.forget_password_layout;
	}

	@Override
	public void InitUI() {
		super.InitUI();
		mForgetPhoneView = (EditText) findViewById(R.id.forget_phone);
		mForgetVerifyView = (EditText) findViewById(R.id.forget_verify);
		mForgetPwdView = (EditText) findViewById(R.id.forget_pwd);
		mGetForgetVerifyView = (TextView) findViewById(R.id.get_forget_verify);
		mForgetSubmitView = (TextView) findViewById(R.id.forget_submit);
	}

	@Override
	public void BindView() {
		super.BindView();
		mGetForgetVerifyView.setOnClickListener(this);
		mForgetSubmitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_submit: // 提交找回密码
			// Checks stop at the first failure. Unlike getPhoneCode, a bad number here shows the
			// toast without moving focus.
			if (!isMobile(mForgetPhoneView.getText().toString())) {
				Toast.makeText(ForgetPasswordActivity.this, "手机号码格式不正确",
						Toast.LENGTH_SHORT).show();
			} else {
				if (mForgetVerifyView.getText().toString().equals("")) {
					Toast.makeText(ForgetPasswordActivity.this, "请输入验证码",
							Toast.LENGTH_SHORT).show();
				} else if (mForgetPwdView.getText().toString().equals("")) {
					Toast.makeText(ForgetPasswordActivity.this, "请输入新密码",
							Toast.LENGTH_SHORT).show();
				} else {
					toForgetPassword();
				}
			}
			break;
		case R.id.get_forget_verify:
			getPhoneCode();
			break;
		}
	}

	// 获取手机验证码
	private void getPhoneCode() {
		if (isMobile(mForgetPhoneView.getText().toString())) {
			// type=1 is also the value BindPhoneActivity sends for its code request. The phone
			// goes in unencoded.
			String Url = "&phone=" + mForgetPhoneView.getText().toString()
					+ "&type=1";
			HttpUtil.getRequest(ForgetPasswordActivity.this, "Account/SendCode", Url,
					new RequestCallback() {
						@Override
						public void onSuccess(String response, String message) {
							ToolUtil.showTip(ForgetPasswordActivity.this,
									"已发送短信，请注意查收");
							// The timer is built once and restarted after each successful send.
							// Its ticks keep the get-code button disabled until onFinish.
							if (mTimeCount == null) {
								mTimeCount = new MyCount(60000, 1000);
							}
							mTimeCount.start();
						}

						@Override
						public void onSuccessFalse(String message) {
							if (message.contains("请先登录")) {
								// On this path a warning tip is shown through the application
								// context before LoginActivity opens, and this screen stays open
								// beneath it.
								ToolUtil.showTip(ForgetPasswordActivity.this.getApplication(),
										"您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
								Intent intent = new Intent(
										ForgetPasswordActivity.this,
										LoginActivity.class);
								startActivity(intent);
							} else {
								ToolUtil.showTip(ForgetPasswordActivity.this,
										message);
							}
						}

						@Override
						public void onFailure(Throwable t) {
							ToolUtil.showTip(ForgetPasswordActivity.this, "发送失败");
						}
					});
		} else {
			Toast.makeText(ForgetPasswordActivity.this, "手机号码格式不正确",
					Toast.LENGTH_SHORT).show();
			requestFocus(mForgetPhoneView);
		}
	}

	// 找回密码
	private void toForgetPassword() {
		// All three values are encoded, so a password "p&w" is sent as "p%26w" and cannot add a
		// parameter.
		String Url = "&phone=" + encodeParam(mForgetPhoneView.getText().toString())
				+ "&code=" + encodeParam(mForgetVerifyView.getText().toString()) + "&pwd="
				+ encodeParam(mForgetPwdView.getText().toString());
		HttpUtil.getRequest(ForgetPasswordActivity.this, "Account/RetrievePwd", Url,
				new RequestCallback() {
					@Override
					public void onSuccess(String response, String message) {
						ToolUtil.showTip(ForgetPasswordActivity.this, message);
						// On success the server message is shown and this screen closes, returning
						// to whatever screen started it.
						finish();
					}

					@Override
					public void onSuccessFalse(String message) {
						if (message.contains("请先登录")) {
							Intent intent = new Intent(
									ForgetPasswordActivity.this,
									LoginActivity.class);
							startActivity(intent);
						} else {
							ToolUtil.showTip(ForgetPasswordActivity.this,
									message);
						}
					}

					@Override
					public void onFailure(Throwable t) {
						ToolUtil.showTip(ForgetPasswordActivity.this, "发送失败");
					}
				});
	}

	/**
	 * Focuses the window's root view and then the given view, with any exception caught and
	 * ignored.
	 */
	public void requestFocus(View view) {
		try {
			getWindow().getDecorView().requestFocus();
			view.requestFocus();
		} catch (Exception e) {
		}
	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/** 使用正则表达式判断手机格式是否正确 */
	public static boolean isMobile(String mobile) {
		// Matches exactly 11 characters: one of the listed three-character prefixes followed by
		// eight digits. For example, "13812345678" matches through 13[0-9] plus "12345678", while
		// "15412345678" fails because 15[^4] excludes 154. The pattern is compiled anew on every
		// call.
		String regExp = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
		Pattern pattern = Pattern.compile(regExp);
		Matcher matcher = pattern.matcher(mobile);
		return matcher.matches();
	}

	/**
	 * Runs for 60000 ms with 1000 ms ticks. Each tick shows whole seconds left, so 30,500 ms shows
	 * "(30)秒后重发". onFinish re-enables the button with the resend text.
	 */
	private class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mGetForgetVerifyView.setEnabled(true);
			mGetForgetVerifyView.setText("重新发送");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mGetForgetVerifyView.setEnabled(false);// 防止重复点击
			mGetForgetVerifyView.setText("(" + millisUntilFinished / 1000
					+ ")秒后重发");
		}
	}
}
