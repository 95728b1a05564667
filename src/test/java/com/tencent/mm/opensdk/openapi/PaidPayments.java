package com.tencent.mm.opensdk.openapi;

/** Test code only: makes the WeChat Pay stand-in answer paid, as a paying user would. */
public class PaidPayments {

    public static void answerPaid(boolean paid) {
        WXAPIFactory.answerPaid = paid;
    }

    public static String lastNoticeUrl() {
        return WXAPIFactory.lastNoticeUrl;
    }

    public static int lastNoticeStatus() {
        return WXAPIFactory.lastNoticeStatus;
    }
}
