package com.zennelor.utils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennelor.base.AccountInfo;
import com.zennelor.model.BasePayOrderInfo;

/**
 * 微信支付: hands an order prepared by the server (Pay/wxUnifiedOrder) to WeChat Pay. The result
 * reaches the server as WeChat's payment notice; the app itself is told nothing.
 */
public class WXpayUtils {

    private static IWXAPI iwxapi;

    private static IWXAPI getWXAPI(String appId) {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(AccountInfo.getContext(), appId);
            iwxapi.registerApp(appId);
        }
        return iwxapi;
    }

    public static void Pay(BasePayOrderInfo payOrderInfo) {
        PayReq req = new PayReq();
        req.appId = payOrderInfo.getAppid();
        req.partnerId = payOrderInfo.getPartnerid();
        req.prepayId = payOrderInfo.getPrepayid();
        req.packageValue = payOrderInfo.getPackageValue();
        req.nonceStr = payOrderInfo.getNoncestr();
        req.timeStamp = String.valueOf(payOrderInfo.getTimestamp());
        req.sign = payOrderInfo.getSign();
        getWXAPI(req.appId).sendReq(req);
    }
}
