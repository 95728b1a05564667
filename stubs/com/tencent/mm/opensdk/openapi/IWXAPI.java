// Stand-in for the WeChat SDK's API handle (com.tencent.mm.opensdk): what WXpayUtils calls.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands a pay request to WeChat; true when it was handed over. */
    boolean sendReq(PayReq req);
}
