package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Test code only (registered in robolectric.properties): a paying user for the WeChat Pay
 * stand-in. Unless a test asks for a paid answer, the stand-in answers as it does (unpaid). A paid
 * answer sends the backend stand-in the payment notice the payment service would send.
 */
@Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory$Api")
public class PaidPayments {

    private static volatile boolean paid;
    private static volatile int lastNoticeStatus;

    @RealObject
    private Object real;

    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
        lastNoticeStatus = 0;
    }

    /** The HTTP status of the last payment notice, 0 before it ends. */
    public static int lastNoticeStatus() {
        return lastNoticeStatus;
    }

    @Implementation
    protected boolean sendReq(PayReq req) {
        if (!paid) {
            return Shadow.directlyOn(real, "com.tencent.mm.opensdk.openapi.WXAPIFactory$Api", "sendReq",
                    ClassParameter.from(PayReq.class, req));
        }
        final String url = RuntimeEnvironment.getApplication().getString(com.zennelor.R.string.server_url)
                + "Pay/wxNotify?prepay_id=" + encode(req.prepayId) + "&result_code=SUCCESS";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    lastNoticeStatus = connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    lastNoticeStatus = -1;
                }
            }
        }).start();
        return true;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
