package com.zennelor;

import com.zennelor.base.AccountInfo;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BasePayOrderInfo;
import com.zennelor.utils.DataUtil;
import com.zennelor.utils.WXpayUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.PaidPayments;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Accounts on the backend stand-in for the tests, made through the app's HttpUtil. */
public class Accounts {

    private static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 100000));

    /** A phone number no test has used yet. */
    public static String newPhone() {
        return String.format("158%08d", next.incrementAndGet() % 100000000);
    }

    /** Answers the retobject of a plain request, or fails the test on a refusal. */
    public static String call(String endpoint, String params) {
        final String[] answer = new String[1];
        HttpUtil.getRequest(RuntimeEnvironment.getApplication(), endpoint, params, new RequestCallback() {
            @Override
            public void onSuccess(String message, String retobject) {
                answer[0] = retobject;
            }

            @Override
            public void onSuccessFalse(String message) {
                answer[0] = "";
                fail(endpoint + ": " + message);
            }

            @Override
            public void onFailure(Throwable error) {
                answer[0] = "";
                fail(endpoint + ": " + error);
            }
        });
        Wait.until(() -> answer[0] != null);
        return answer[0];
    }

    /** Answers the body of a list request ({"total":"N","rows":[...]}), or fails the test. */
    public static String list(String endpoint, String params) {
        final String[] answer = new String[1];
        HttpUtil.getPageListRequest(RuntimeEnvironment.getApplication(), endpoint, params, new PageListRequestCallback() {
            @Override
            public void onSuccess(String json) {
                answer[0] = json;
            }

            @Override
            public void onFailure(Throwable error) {
                answer[0] = "";
                fail(endpoint + ": " + error);
            }
        });
        Wait.until(() -> answer[0] != null);
        return answer[0];
    }

    /** Registers a new phone account with the given password; answers the phone. */
    public static String register(String pwd) {
        Backend.get();
        String phone = newPhone();
        call("Account/SendCode", "&phone=" + phone + "&type=2");
        call("Account/Register", "&phone=" + phone + "&pwd=" + pwd + "&nickname=测试用户&code=" + Backend.lastCode(phone));
        return phone;
    }

    /**
     * A new account saved as a password login saves it (PwdFragment): the session token and the
     * isLogin and isFirstLogin settings, so that the next start skips the guide and login.
     */
    public static String loggedIn() {
        String phone = register("pass123");
        String token = call("Account/Login", "&username=" + phone + "&password=pass123&code=");
        AccountInfo.init(RuntimeEnvironment.getApplication());
        AccountInfo.saveUserInfo("0", phone, "pass123", token);
        SysConstant.isLogin = true;
        DataUtil.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        DataUtil.putBoolean(RuntimeEnvironment.getApplication(), "isFirstLogin", true);
        return phone;
    }

    /** Buys membership kind gid for one year for the session's user and pays it (test-only paid WeChat Pay). */
    public static void becomeMember(int gid) throws Exception {
        String order = call("PersonalCenter/PlaceOrder", "&gid=" + gid + "&address=河南省 郑州市 金水区&project=1"
                + "&realname=张三&idno=11010519491231002X&years=1&amount=0&tag=" + gid);
        JSONObject placed = new JSONObject(order);
        String pay = call("Pay/wxUnifiedOrder", "&pay_order_no=" + placed.getString("no")
                + "&pay_order_amount=" + placed.getString("amount"));
        PaidPayments.answerPaid(true);
        try {
            WXpayUtils.Pay(new Gson().fromJson(pay, BasePayOrderInfo.class));
            Wait.until(() -> PaidPayments.lastNoticeStatus() != 0);
            assertEquals(200, PaidPayments.lastNoticeStatus());
        } finally {
            PaidPayments.answerPaid(false);
        }
    }
}
