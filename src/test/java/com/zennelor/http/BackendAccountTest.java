/*
 * Drives HttpUtil.getRequest against the in-process Backend through one account's life: a refused
 * profile request before login, an SMS code, register, login, and then the profile fetched with
 * the new token. call stores each callback outcome as one string in answers and blocks until the
 * list grows. Because of that, indexes in answers follow call order.
 */
package com.zennelor.http;

import com.zennelor.Backend;
import com.zennelor.Wait;
import com.zennelor.base.SysConstant;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The backend stand-in through the app's HttpUtil: a new account from its SMS code to its profile. */
@RunWith(RobolectricTestRunner.class)
public class BackendAccountTest {

    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.get();
        // An empty session id means requests carry no login, and the first GetUserInfo depends on
        // that to be refused.
        SysConstant.sessionId = "";
    }

    @After
    public void tearDown() {
        Wait.forAnswers();
        SysConstant.sessionId = "";
    }

    private void call(String endpoint, String params) {
        // Recording the size first makes the wait end on this call's own answer. Each callback
        // adds exactly one entry, and its prefix tells a refusal or failure apart from a
        // retobject.
        final int before = answers.size();
        HttpUtil.getRequest(RuntimeEnvironment.getApplication(), endpoint, params, new RequestCallback() {
            @Override
            public void onSuccess(String message, String retobject) {
                answers.add(retobject);
            }

            @Override
            public void onSuccessFalse(String message) {
                answers.add("false:" + message);
            }

            @Override
            public void onFailure(Throwable error) {
                answers.add("failure:" + error);
            }
        });
        Wait.until(() -> answers.size() > before);
    }

    @Test
    public void registerThenLoginThenProfile() throws Exception {
        String phone = com.zennelor.Accounts.newPhone();
        call("PersonalCenter/GetUserInfo", "");
        // Index 0 is the profile request sent before login, which must be refused with the login
        // prompt.
        assertTrue(answers.get(0).startsWith("false:") && answers.get(0).contains("请先登录"));

        call("Account/SendCode", "&phone=" + phone + "&type=2");
        // Backend.lastCode supplies the code issued by the SendCode call just before.
        call("Account/Register", "&phone=" + phone + "&pwd=secret1&nickname=麦田&code=" + Backend.lastCode(phone));
        call("Account/Login", "&username=" + phone + "&password=secret1&code=");
        // Answers so far are GetUserInfo, SendCode, Register and Login, so index 3 holds Login's
        // retobject, the token.
        String token = answers.get(3);
        assertTrue(token.length() > 0 && !token.startsWith("false:"));

        // Later requests carry the session id (HttpUtilTest shows it added as the token query
        // parameter), so the profile call runs as the new user.
        SysConstant.sessionId = token;
        call("PersonalCenter/GetUserInfo", "");
        JSONObject user = new JSONObject(answers.get(4));
        assertEquals(phone, user.getString("mobile"));
        assertEquals("麦田", user.getString("nick_name"));
    }
}
