// Stand-in for the WeChat SDK's pay request (com.tencent.mm.opensdk): the app-pay parameters of an
// order that the merchant's server prepared.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
