// Stand-in for WeChat Pay (the WeChat SDK's WXAPIFactory, com.tencent.mm.opensdk), a billing
// service. It takes the pay request and answers UNPAID: nobody pays, no notice is sent, so the
// order stays unpaid on the server and the app is granted nothing.
// Only test code may make it answer paid, by setting the package-private field `answerPaid`
// (from a test class in this package; app code cannot reach it). Then, like the real payment
// service, it sends the server the payment notice for the order, on a background thread:
//   GET {server_url}Pay/wxNotify?prepay_id=<PayReq.prepayId>&result_code=SUCCESS
// where server_url is the app's string resource of that name.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WXAPIFactory {

    /** For tests only: true makes every later pay request answer paid. */
    static volatile boolean answerPaid = false;

    /** The notice of the last paid request, for tests: its URL and HTTP status (0 before it ends). */
    static volatile String lastNoticeUrl;
    static volatile int lastNoticeStatus;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext());
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(PayReq req) {
            if (!answerPaid) {
                Log.i("WXPay", "pay request " + req.prepayId + " answered: unpaid");
                return true;
            }
            int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
            final String url = context.getString(id) + "Pay/wxNotify?prepay_id=" + encode(req.prepayId) + "&result_code=SUCCESS";
            lastNoticeUrl = url;
            lastNoticeStatus = 0;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    lastNoticeStatus = notice(url);
                }
            }, "WXPay-notice").start();
            return true;
        }
    }

    private static int notice(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            int status = connection.getResponseCode();
            connection.disconnect();
            return status;
        } catch (IOException e) {
            Log.e("WXPay", "payment notice failed: " + url, e);
            return -1;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
