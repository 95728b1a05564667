// Stand-in for WeChat Pay (the WeChat SDK's WXAPIFactory, com.tencent.mm.opensdk), a billing
// service. It takes the pay request and answers UNPAID: nobody pays, no notice is sent, so the
// order stays unpaid on the server and the app is granted nothing. It has no switch: only test
// code, among the tests, can stand in a paying user for it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api();
    }

    static class Api implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(PayReq req) {
            Log.i("WXPay", "pay request " + req.prepayId + " answered: unpaid");
            return true;
        }
    }
}
