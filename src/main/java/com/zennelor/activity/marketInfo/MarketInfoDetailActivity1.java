/*
 * Displays a market information item identified by the "aid" extra, with its title, add time, HTML
 * body and related items. show and initArgs pass the aid through the intent, InitUI starts the
 * Home/InformationDetails request and looks up views, and BindView builds the related-items
 * adapter that the response fills. Unlike MarketInfoDetailActivity, it updates views directly in
 * the callback with no Handler post. When the session is lost, it opens login without a tip.
 */
package com.zennelor.activity.marketInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.activity.mySelf.BecomeMemberActivity;
import com.zennelor.adapter.ZiXunListAdapter1;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BaseMarketDetail;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.FullyLinearLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情详情
 */
public class MarketInfoDetailActivity1 extends BaseActivity {
    /**
     * Same layout, request and membership check on related items as MarketInfoDetailActivity.
     */
    @Override
    public int setLayout() {
        return R.layout.market_detail_layout;
    }

    private TextView mNameView;
    private TextView mAddTimeView;
    private TextView mTitleView;
    private WebView mWebView;
    /**
     * Starts this screen with the aid under the "aid" key, which initArgs reads back into the aid
     * field.
     */
    public static void show(Context context, String aid) {
        Intent intent = new Intent();
        intent.putExtra("aid", aid);
        intent.setClass(context, MarketInfoDetailActivity1.class);
        context.startActivity(intent);
    }
    String aid ="";

    @Override
    protected boolean initArgs(Bundle bundle) {
        aid = bundle.getString("aid");
        return super.initArgs(bundle);
    }

    /**
     * The click handler looks up titles here by position. This is the list given to the adapter in
     * BindView.
     */
    private List<BaseMarketDetail.OtherRelatedBean> zixunList=new ArrayList<>();
    private ZiXunListAdapter1 adapter_zixun;

    private RecyclerView recycleView_zixun;

    @Override
    public void InitUI() {
        super.InitUI();
        // The request goes out before the views and adapter_zixun exist, and onSuccess writes to
        // all of them, so the response must arrive after InitUI and BindView finish.
        getMarkDetail(aid);

        recycleView_zixun = (RecyclerView) findViewById( R.id.recycleView_zixun);
        mTitleView = (TextView) findViewById(R.id.title);
        mNameView = (TextView) findViewById(R.id.name);
        mAddTimeView = (TextView) findViewById(R.id.add_time);
        mWebView = (WebView) findViewById(R.id.market_webview);
    }

    @Override
    public void BindView() {
        super.BindView();

        FullyLinearLayoutManager  linearLayoutManager = new FullyLinearLayoutManager(this);
        recycleView_zixun.setLayoutManager(linearLayoutManager);
        recycleView_zixun.setNestedScrollingEnabled(false);

        adapter_zixun = new ZiXunListAdapter1(this, zixunList);
        recycleView_zixun.setAdapter(adapter_zixun);

        adapter_zixun.setOnItemClickListener(new ZiXunListAdapter1.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position,int id) {

                // This opens MarketInfoDetailActivity and finishes, so the two detail screens
                // alternate and back skips past both. Members-only items ask group "5", as there.
                if(zixunList.get(position).getTitleX().contains("[会员]") && !SysConstant.getGroup_id().equals("5")){
                    // For example, a title "[会员] ..." with group "3" shows the popup. The same
                    // title with group "5", or any untagged title, goes to the else branch.
                    init(view);
                }else{
                    // id+"" gives the aid string for the next screen, so 17 becomes "17".
                    MarketInfoDetailActivity.show(MarketInfoDetailActivity1.this,id+"");
                    finish();
                }
            }
        });
    }
    /**
     * Inflates popwindow_huiyuan into a popup that fills the display. The open button dismisses it
     * and goes to BecomeMemberActivity, the close button and the back key only dismiss it.
     */
    public void init(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_huiyuan, null);

        WindowManager wm = getWindowManager();//获取手机屏幕大小
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        final PopupWindow mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        contentView.findViewById(R.id.huiyuan_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The membership screen is started only while the popup is showing.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();

                    Intent intent = new Intent(MarketInfoDetailActivity1.this, BecomeMemberActivity.class);
                    startActivity(intent);
                }
            }
        });
        contentView.findViewById(R.id.huiyuan_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (KeyEvent.KEYCODE_BACK == keyCode && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Returns false, so the back key is not consumed after the popup is dismissed.
                return false;
            }
        });
        mPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }




    /**
     * Sends "&aid=<aid>" to Home/InformationDetails and parses the success message as
     * BaseMarketDetail JSON.
     */
    private void getMarkDetail(String aid) {
        String url = "&aid=" + aid ;
        HttpUtil.getRequest(this, "Home/InformationDetails", url, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                        // These updates run on whatever thread HttpUtil uses to call onSuccess,
                        // since nothing here moves them to the main thread.
                        BaseMarketDetail baseMarketDetail = new Gson().fromJson(message, BaseMarketDetail.class);
                        mTitleView.setText(baseMarketDetail.getTitle());
                        mNameView.setText(baseMarketDetail.getTitle());
                        mAddTimeView.setText(baseMarketDetail.getAdd_time());

                        showWebView(mWebView, baseMarketDetail.getContent());
                        Log.d(SysConstant.TAG, baseMarketDetail.getContent());
                        // The related items go to the adapter, and the click handler above then
                        // works on them.
                        adapter_zixun.setDefaultListAdapter(baseMarketDetail.getOtherRelated());
            }

            @Override
            public void onSuccessFalse(String message) {
                // A message containing "请先登录" opens the login screen with no tip, and this screen
                // stays open underneath. Any other message is shown as a tip, and the screen then
                // closes.
                if(message.contains("请先登录")){
                    Intent intent = new Intent(MarketInfoDetailActivity1.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    ToolUtil.showTip(MarketInfoDetailActivity1.this, message);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }
}
