package com.zennelor.model;

/**
 * A WeChat Pay request for an order (Pay/wxUnifiedOrder), handed to WXpayUtils.
 */
public class BasePayOrderInfo {

    private String appid;    //应用ID
    private String partnerid;    //商户号
    private String prepayid;    //预支付交易会话ID
    private String packageValue;    //扩展字段 "Sign=WXPay"
    private String noncestr;    //随机字符串
    private String timestamp;    //时间戳
    private String sign;    //签名

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
