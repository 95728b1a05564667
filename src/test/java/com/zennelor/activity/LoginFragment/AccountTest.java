/*
 * Walks each account flow from the app's start, asserting on the toasts, started intents, saved
 * preferences and static login state that each tap leaves behind. setUp logs out the static state
 * in SysConstant, clears the WeChat identity in UMShareAPI and sets isFirstLogin so every start
 * skips the guide. The static helpers chain: loginScreen reaches login, type and tap drive fields
 * and buttons, toast and started wait for the outcome, and Host.follow moves to the screen an
 * intent asked for. Direct server calls through Accounts both prepare accounts and check what a
 * flow stored.
 */
package com.zennelor.activity.LoginFragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zennelor.Accounts;
import com.zennelor.Backend;
import com.zennelor.Host;
import com.zennelor.MainActivity;
import com.zennelor.R;
import com.zennelor.Wait;
import com.zennelor.activity.Guide.LaunchActivity;
import com.zennelor.activity.LoginActivity;
import com.zennelor.activity.mySelf.Screens;
import com.zennelor.base.AccountInfo;
import com.zennelor.base.SysConstant;
import com.zennelor.utils.DataUtil;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens from the app's start: login, SMS codes, WeChat sign-in and bind, register, reset. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        Backend.get();
        // SysConstant's fields are static and outlive a single test, so each test starts logged
        // out with no session.
        SysConstant.isLogin = false;
        SysConstant.sessionId = "";
        UMShareAPI.identity = null;
        // With isFirstLogin true the launcher goes straight to login rather than the guide, which
        // loginScreen depends on.
        DataUtil.putBoolean(RuntimeEnvironment.getApplication(), "isFirstLogin", true);
    }

    @After
    public void tearDown() {
        Wait.forAnswers();
        // The identity map set by wechat() is static, so it is cleared again once the test ends.
        UMShareAPI.identity = null;
    }

    /** The app's start up to the login screen (the guide already seen). */
    static LoginActivity loginScreen() {
        Activity splash = Host.start(LaunchActivity.class);
        Host.idleFor(500);
        // After 500 ms of looper time the splash has asked for the login screen, which follow
        // returns.
        return Host.follow(splash);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        // Toasts are reset before the click, so getTextOfLatestToast afterwards reports only a
        // toast this tap produced.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Wait.until(() -> true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the toast that says text. */
    static void toast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until a asks for another screen and answers its intent (left for Host.follow). */
    static Intent started(Activity a) {
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).peekNextStartedActivity();
    }

    /** Asks for a code on a (field phoneId, button buttonId) and answers the code the stand-in logged. */
    static String sendCode(Activity a, int phoneId, int buttonId, String phone) {
        type(a, phoneId, phone);
        tap(a, buttonId);
        // Waiting for the sent toast first means the request has been answered before the code for
        // that phone is read back.
        toast("已发送短信，请注意查收");
        return Backend.lastCode(phone);
    }

    static void wechat(String openid) {
        Map<String, String> id = new HashMap<>();
        id.put("openid", openid);
        // The unionid is built from the openid, so openid wx-1 gives unionid wx-1-union and each
        // test's identity stays distinct in both fields.
        id.put("unionid", openid + "-union");
        id.put("name", "微信测试");
        id.put("iconurl", "");
        UMShareAPI.identity = id;
    }

    /** The bind screen an unknown WeChat identity is sent to on a fresh install (no login has set isFirstLogin). */
    static BindPhoneActivity bindScreen(String openid) {
        wechat(openid);
        LoginActivity login = loginScreen();
        // The flag is set false only after the login screen is reached, so the start itself still
        // skipped the guide while the WeChat tap sees it false.
        DataUtil.putBoolean(login, "isFirstLogin", false);
        tap(login, R.id.wxlogin);
        // Only the class of the requested screen is checked here; the intent stays queued for the
        // Host.follow below.
        assertEquals(BindPhoneActivity.class.getName(), started(login).getComponent().getClassName());
        toast("该微信尚未绑定手机号，请先绑定");
        return Host.follow(login);
    }

    @Test
    public void savedTokenSkipsLogin() {
        Accounts.loggedIn();
        String token = AccountInfo.getToken();
        // Accounts.loggedIn() leaves a saved token; clearing sessionId afterwards shows that the
        // login screen restores the session from that saved token.
        SysConstant.sessionId = "";
        LoginActivity login = loginScreen();
        // The login screen finishes itself at once and hands over to the main screen.
        assertTrue(login.isFinishing());
        MainActivity main = Host.follow(login);
        assertEquals(token, SysConstant.sessionId);
        assertFalse(main.isFinishing());
    }

    /** A password with & and = logs in, and no preference keeps it. */
    @Test
    public void logInWithPassword() {
        // The account is registered with %26 and %3D, the URL encodings of & and =, while the
        // screen is given the raw password se&c=ret1, so a successful login shows the raw
        // characters reach the server as the same password.
        String phone = Accounts.register("se%26c%3Dret1");
        LoginActivity login = loginScreen();
        type(login, R.id.login_phnoe, phone);
        type(login, R.id.login_pwd, "se&c=ret1");
        tap(login, R.id.login);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertTrue(SysConstant.isLogin);
        assertFalse(AccountInfo.getToken().isEmpty());
        assertEquals(phone, DataUtil.getString(login, "username"));
        // Both preference files are dumped whole and searched for the password's tail ret1, so the
        // check catches it under any key.
        for (String file : new String[]{"data", "account"}) {
            assertFalse(login.getSharedPreferences(file, 0).getAll().toString().contains("ret1"));
        }
    }

    /** After a wrong password, a right code logs in though the hidden password field still holds it. */
    @Test
    public void logInWithSmsCodeAfterAWrongPassword() {
        String phone = Accounts.register("secret1");
        LoginActivity login = loginScreen();
        type(login, R.id.login_phnoe, phone);
        type(login, R.id.login_pwd, "wrong99");
        tap(login, R.id.login);
        toast("手机号或密码错误");
        tap(login, R.id.login_style);
        // In code mode the toggle offers password login instead, and its label proves the switch
        // happened.
        assertEquals("通过密码登录", text(login, R.id.login_style));
        String code = sendCode(login, R.id.login_phnoe, R.id.get_login_verify, phone);
        type(login, R.id.login_verify, code);
        tap(login, R.id.login);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountInfo.getToken().isEmpty());
    }

    /** The code button counts 60 s down and offers a resend, on all five screens that ask for codes. */
    @Test
    public void codeButtonsCountDownOnAllFiveScreens() {
        String known = Accounts.register("secret1");
        LoginActivity login = loginScreen();
        // Known phones are used on login, forget and bind, and fresh ones on both register
        // screens, since those refuse a phone already registered, as alreadyRegisteredPhone shows.
        countsDown(login, R.id.login_phnoe, R.id.get_login_verify, known);
        tap(login, R.id.toRegister);
        // The register form is page 1 of the login screen's pager, so its fields live in the same
        // activity as the login fields.
        assertEquals(1, ((android.support.v4.view.ViewPager) login.findViewById(R.id.login_viewpage)).getCurrentItem());
        countsDown(login, R.id.register_phone, R.id.get_register_verify, Accounts.newPhone());
        tap(login, R.id.forgetPasswd);
        ForgetPasswordActivity forget = Host.follow(login);
        countsDown(forget, R.id.forget_phone, R.id.get_forget_verify, known);

        // The bind screen comes from a new WeChat identity; its register button then opens the
        // fifth screen and closes the bind screen.
        BindPhoneActivity bind = bindScreen("wx-count-" + Accounts.newPhone());
        countsDown(bind, R.id.bind_1_phone, R.id.get_bind_1_verify, known);
        tap(bind, R.id.bind_1_register);
        BindRegisterPhoneActivity bindRegister = Host.follow(bind);
        assertTrue(bind.isFinishing());
        countsDown(bindRegister, R.id.bind_phone, R.id.get_bind_verify, Accounts.newPhone());
    }

    private static void countsDown(Activity a, int phoneId, int buttonId, String phone) {
        String code = sendCode(a, phoneId, buttonId, phone);
        // Every code requested here is six characters long.
        assertEquals(6, code.length());
        TextView button = a.findViewById(buttonId);
        assertFalse(button.isEnabled());
        // the first tick shows 60, or 59 once the looper's clock has moved a millisecond on
        assertTrue(button.getText().toString(), button.getText().toString().matches("\\((59|60)\\)秒后重发"));
        // After 30 s the label has dropped to 30 or 29, and after 31 s more, 61 s in all, the 60 s
        // countdown is over and the button is enabled again with the resend label.
        Host.idleFor(30000);
        assertTrue(button.getText().toString(), button.getText().toString().matches("\\((29|30)\\)秒后重发"));
        Host.idleFor(31000);
        assertTrue(button.isEnabled());
        assertEquals("重新发送", button.getText().toString());
    }

    /** A WeChat login on a fresh install (no login has set isFirstLogin yet) is restored at the next start. */
    @Test
    public void weChatLoginOfABoundAccountSurvivesARestart() {
        // No wechat() call comes before this tap, so UMShareAPI.identity is still null from setUp.
        LoginActivity login = loginScreen();
        DataUtil.putBoolean(login, "isFirstLogin", false);
        tap(login, R.id.wxlogin);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(SysConstant.isLogin);
        assertTrue(DataUtil.getBoolean(login, "isWXAutoLogin", false));
        assertFalse(AccountInfo.getToken().isEmpty());
        assertEquals(AccountInfo.getToken(), SysConstant.sessionId);
        Host.follow(login);
        // The static login state is cleared after following the main screen, so the second start
        // can log in only from what the first one saved, such as the isWXAutoLogin flag checked
        // above.
        SysConstant.isLogin = false;
        SysConstant.sessionId = "";
        LoginActivity again = loginScreen();
        Host.follow(again);
        assertTrue(SysConstant.isLogin);
    }

    /** The main screen a bind opens stays open, logged in, and the mine tab shows the bound phone. */
    private static void loggedInAs(Activity bind, String phone) {
        MainActivity main = Host.follow(bind);
        // tabButton5 opens the mine tab; Wait.forAnswers lets its requests finish before the tab's
        // current child activity is checked for the bound phone.
        main.findViewById(R.id.tabButton5).performClick();
        Wait.forAnswers();
        assertTrue(SysConstant.isLogin);
        assertFalse(main.isFinishing());
        Screens.shows(main.getLocalActivityManager().getCurrentActivity(), phone);
    }

    @Test
    public void weChatLoginOfAnUnknownOneOpensTheBindScreen() {
        BindPhoneActivity bind = bindScreen("wx-new-" + Accounts.newPhone());
        assertEquals("绑定", text(bind, R.id.bind_1_bind));
        assertFalse(SysConstant.isLogin);
    }

    /**
     * Only the two tests that end in loggedInAs, and so go on to the main screen's tabs, list
     * Host's shadows in Config.
     */
    @Test
    @Config(shadows = {Host.RealTabActivity.class, Host.RealTabHost.class, Host.RealTabSpec.class, Host.NoSandbox.class})
    public void bindWeChatToAnExistingAccount() throws Exception {
        String phone = Accounts.register("secret1");
        String openid = "wx-bind-" + phone;
        BindPhoneActivity bind = bindScreen(openid);
        String code = sendCode(bind, R.id.bind_1_phone, R.id.get_bind_1_verify, phone);
        type(bind, R.id.bind_1_verify, code);
        tap(bind, R.id.bind_1_bind);
        assertEquals(MainActivity.class.getName(), started(bind).getComponent().getClassName());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SysConstant.isLogin);
        // The server's WeChat login for this openid must now answer type 1, the same answer
        // checked after registering through the bind.
        assertEquals("1", new JSONObject(Accounts.call("Account/WeChatLogin", "&openid=" + openid)).getString("type"));
        loggedInAs(bind, phone);
    }

    @Test
    @Config(shadows = {Host.RealTabActivity.class, Host.RealTabHost.class, Host.RealTabSpec.class, Host.NoSandbox.class})
    public void registerThroughTheWeChatBind() throws Exception {
        String phone = Accounts.newPhone();
        String openid = "wx-reg-" + phone;
        BindPhoneActivity bind = bindScreen(openid);
        tap(bind, R.id.bind_1_register);
        BindRegisterPhoneActivity register = Host.follow(bind);
        String code = sendCode(register, R.id.bind_phone, R.id.get_bind_verify, phone);
        type(register, R.id.bind_verify, code);
        type(register, R.id.bind_pwd, "newpass1");
        tap(register, R.id.register);
        assertEquals(MainActivity.class.getName(), started(register).getComponent().getClassName());
        assertEquals("注册成功，已绑定微信", ShadowToast.getTextOfLatestToast());
        assertEquals("1", new JSONObject(Accounts.call("Account/WeChatLogin", "&openid=" + openid)).getString("type"));
        // A direct login with the new password must return a non-empty answer, so the password
        // typed on the bind register screen was stored.
        assertFalse(Accounts.call("Account/Login", "&username=" + phone + "&password=newpass1").isEmpty());
        loggedInAs(register, phone);
    }

    @Test
    public void register() {
        String phone = Accounts.newPhone();
        LoginActivity login = loginScreen();
        tap(login, R.id.toRegister);
        String code = sendCode(login, R.id.register_phone, R.id.get_register_verify, phone);
        type(login, R.id.register_pwd, "regpass1");
        type(login, R.id.register_verify, code);
        type(login, R.id.register_nick, "新用户");
        tap(login, R.id.register);
        toast("注册成功，请登录");
        // After a successful register the pager is back on page 0, the login form.
        assertEquals(0, ((android.support.v4.view.ViewPager) login.findViewById(R.id.login_viewpage)).getCurrentItem());
        assertFalse(Accounts.call("Account/Login", "&username=" + phone + "&password=regpass1").isEmpty());
    }

    @Test
    public void resetAForgottenPasswordThenLogIn() {
        String phone = Accounts.register("oldpass1");
        LoginActivity login = loginScreen();
        tap(login, R.id.forgetPasswd);
        ForgetPasswordActivity forget = Host.follow(login);
        String code = sendCode(forget, R.id.forget_phone, R.id.get_forget_verify, phone);
        type(forget, R.id.forget_verify, code);
        type(forget, R.id.forget_pwd, "newpass2");
        tap(forget, R.id.forget_submit);
        toast("密码修改成功，请使用新密码登录");
        assertTrue(forget.isFinishing());

        type(login, R.id.login_phnoe, phone);
        type(login, R.id.login_pwd, "newpass2");
        tap(login, R.id.login);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /** Input checks and refusals of login: nothing is saved and login stays open. */
    @Test
    public void refusedLogins() {
        String phone = Accounts.register("secret1");
        LoginActivity login = loginScreen();
        // The checks run in a fixed order: an empty phone is reported before the missing password,
        // and the phone's format, 1234 here, only once a password is present.
        tap(login, R.id.login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phnoe, "1234");
        tap(login, R.id.login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pwd, "secret1");
        tap(login, R.id.login);
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phnoe, phone);
        type(login, R.id.login_pwd, "wrong99");
        tap(login, R.id.login);
        toast("手机号或密码错误");

        tap(login, R.id.login_style);
        // In code mode the password is emptied, and an empty code gets its own prompt.
        type(login, R.id.login_pwd, "");
        tap(login, R.id.login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = sendCode(login, R.id.login_phnoe, R.id.get_login_verify, phone);
        // The wrong code is chosen to differ from the real one: 111111 if the real code happens to
        // be 000000, else 000000.
        type(login, R.id.login_verify, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.login);
        toast("验证码错误");
        // a code used once is gone, as an expired one
        Accounts.call("Account/Login", "&username=" + phone + "&password=&code=" + code);
        type(login, R.id.login_verify, code);
        tap(login, R.id.login);
        toast("验证码已失效，请重新获取");

        // After all the refusals above, no screen was started, login is still open, and no token
        // or login flag was stored.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", AccountInfo.getToken());
        assertFalse(SysConstant.isLogin);
    }

    /** A phone already registered gets no code on the register screens, nor does the form go through. */
    @Test
    public void alreadyRegisteredPhone() {
        String phone = Accounts.register("secret1");
        LoginActivity login = loginScreen();
        tap(login, R.id.toRegister);
        type(login, R.id.register_phone, phone);
        tap(login, R.id.get_register_verify);
        toast("该手机号已注册");
        // The code button stays enabled, as no countdown starts when the phone is refused.
        assertTrue(login.findViewById(R.id.get_register_verify).isEnabled());
        type(login, R.id.register_pwd, "secret2");
        // The form is filled with a made-up code, since none was sent, and the refusal toast names
        // the phone, not the code.
        type(login, R.id.register_verify, "123456");
        type(login, R.id.register_nick, "重复");
        tap(login, R.id.register);
        toast("该手机号已注册");

        BindPhoneActivity bind = bindScreen("wx-dup-" + phone);
        tap(bind, R.id.bind_1_register);
        BindRegisterPhoneActivity register = Host.follow(bind);
        type(register, R.id.bind_phone, phone);
        tap(register, R.id.get_bind_verify);
        toast("该手机号已注册");
        // The bind register screen refuses the same phone and asks for no other screen.
        assertNull(shadowOf(register).peekNextStartedActivity());
    }
}
