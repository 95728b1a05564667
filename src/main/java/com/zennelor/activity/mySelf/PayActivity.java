/*
 * Shows an order's title, unit price and total, all taken from the launching intent's extras. When
 * its click handler runs, it asks the server's Pay/wxUnifiedOrder endpoint to create a payment
 * order for that order number and the displayed total, then passes the parsed reply to
 * WXpayUtils.Pay. The order number read in InitUI is the only state the handler depends on.
 */
package com.zennelor.activity.mySelf;

import android.view.View;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.base.BaseActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BasePayOrderInfo;
import com.zennelor.utils.ToolUtil;
import com.zennelor.utils.WXpayUtils;
import com.google.gson.Gson;

public class PayActivity extends BaseActivity {

    private TextView mTitleView;
    private TextView mPriceView;
    private TextView mTotalView;

    /**
     * Starts empty, so toSetOrder only shows a tip until InitUI has read an order number from the
     * extras.
     */
    private String orderNo="";

    @Override
    public int setLayout() {
        return R.layout.pay_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        mTitleView = findViewById(R.id.huiyan_title);
        mPriceView = findViewById(R.id.huiyuan_price);
        mTotalView = findViewById(R.id.huiyuan_total);
        if (getIntent() != null){
            orderNo = getIntent().getExtras().getString("no");
            mTitleView.setText(getIntent().getExtras().getString("HuiYuan"));
            mPriceView.setText(getIntent().getExtras().getString("price"));
            mTotalView.setText(getIntent().getExtras().getString("totalmoney"));
        }
    }


    /**
     * Takes the tapped view, so it is wired as a click handler. The amount sent is whatever text
     * the total view shows: for order A1 with a "totalmoney" extra of "30.00" the query is
     * "&pay_order_no=A1&pay_order_amount=30.00".
     */
    public void toSetOrder(View v){
        if (orderNo.equalsIgnoreCase("")){
            ToolUtil.showTip(this, "没有生成订单号");
        }else {
            String param = "&pay_order_no="+orderNo+"&pay_order_amount="+mTotalView.getText().toString();
            HttpUtil.getRequest(this, "Pay/wxUnifiedOrder", param, new RequestCallback() {
                @Override
                public void onSuccess(String result, String message) {
                    // The payment fields are parsed from the callback's message argument, not from
                    // result.
                    BasePayOrderInfo payOrderInfo = new Gson().fromJson(message, BasePayOrderInfo.class);
                    WXpayUtils.Pay(payOrderInfo);
                }

                @Override
                public void onSuccessFalse(String message) {

                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        }
    }
}
