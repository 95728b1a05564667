/*
 * Shows one market information item, picked by the "aid" extra, with its title, add time, HTML
 * body in a WebView and a list of related items. show puts the aid in the intent, and initArgs
 * copies it into the aid field that InitUI uses to start the request, so initArgs has to run
 * first. BindView then builds the adapter for related items. On success the handler posts to the
 * main thread, fills the views and passes the related list to the adapter. Tapping a related item
 * opens MarketInfoDetailActivity1 and finishes this screen, unless the title is members-only and
 * the user is not in group "5", which shows a membership popup instead.
 */
package com.zennelor.activity.marketInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

public class MarketInfoDetailActivity extends BaseActivity {
    @Override
    public int setLayout() {
        return R.layout.market_detail_layout;
    }

    private TextView mNameView;
    private TextView mAddTimeView;
    private TextView mTitleView;
    private WebView mWebView;
    /**
     * Starts this screen with an explicit intent whose "aid" extra uses the same key that initArgs
     * reads back.
     */
    public static void show(Context context, String aid) {
        Intent intent = new Intent();
        intent.putExtra("aid", aid);
        intent.setClass(context, MarketInfoDetailActivity.class);
        context.startActivity(intent);
    }
    String aid ="";

    @Override
    protected boolean initArgs(Bundle bundle) {
        aid = bundle.getString("aid");
        return super.initArgs(bundle);
    }

    /**
     * The click handler reads titles from this list by position. It is the list the adapter is
     * built on in BindView.
     */
    private List<BaseMarketDetail.OtherRelatedBean> zixunList=new ArrayList<>();
    private ZiXunListAdapter1 adapter_zixun;

    private RecyclerView recycleView_zixun;

    @Override
    public void InitUI() {
        super.InitUI();
        // The request starts before the views below are looked up and before BindView creates
        // adapter_zixun. The response handler uses all of them, so it has to run after both.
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

                // A title containing "[会员]" marks a members-only item. Only a group id equal to
                // "5" may open it directly, and any other group sees the popup.
                if(zixunList.get(position).getTitleX().contains("[会员]")){
                    if (SysConstant.getGroup_id().equals("5")){
                        // id+"" turns the tapped item's int id into the aid string that show
                        // expects, so 42 becomes "42". Finishing this screen means back does not
                        // return to it.
                        MarketInfoDetailActivity1.show(MarketInfoDetailActivity.this,id+"");
                        finish();
                    }else{
                        init(view);
                    }
                }else{
                        // Items without the members-only tag open with no group check.
                        MarketInfoDetailActivity1.show(MarketInfoDetailActivity.this,id+"");
                        finish();
                }

            }
        });
    }
    /**
     * Inflates popwindow_huiyuan into a popup as wide and tall as the default display. The open
     * button dismisses it and starts BecomeMemberActivity, the close button only dismisses it, and
     * the back key also dismisses it.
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
                // BecomeMemberActivity starts only if the popup is still showing when the button
                // is pressed.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();

                    Intent intent = new Intent(MarketInfoDetailActivity.this, BecomeMemberActivity.class);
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
                // Returning false leaves the back key unconsumed, so other handlers still receive
                // it after the dismiss.
                return false;
            }
        });
        mPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Sends "&aid=<aid>" as the query to Home/InformationDetails. The success message is JSON
     * parsed into BaseMarketDetail.
     */
    private void getMarkDetail(String aid) {
        String url = "&aid=" + aid ;
        HttpUtil.getRequest(this, "Home/InformationDetails", url, new RequestCallback() {
            @Override
            public void onSuccess(String response, final String message) {
                // A Handler on the main looper makes sure the view updates below run on the UI
                // thread, whatever thread the callback arrives on.
                final Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseMarketDetail baseMarketDetail = new Gson().fromJson(message, BaseMarketDetail.class);
                        mTitleView.setText(baseMarketDetail.getTitle());
                        mNameView.setText(baseMarketDetail.getTitle());
                        mAddTimeView.setText(baseMarketDetail.getAdd_time());

                        // The body is HTML and is drawn by the base class's showWebView. The same
                        // text is logged on the next line.
                        showWebView(mWebView, baseMarketDetail.getContent());
                        Log.d(SysConstant.TAG, baseMarketDetail.getContent());
                        adapter_zixun.setDefaultListAdapter(baseMarketDetail.getOtherRelated());
                    }
                });
            }

            @Override
            public void onSuccessFalse(String message) {
                // A message containing "请先登录" counts as a lost session: a tip is shown and the
                // login screen opens on top, and this screen is not finished. Any other failure
                // message is shown and the screen closes.
                if(message.contains("请先登录")){
                    ToolUtil.showTip(getApplication(), "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                    Intent intent = new Intent(MarketInfoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);

                }else{
                    ToolUtil.showTip(MarketInfoDetailActivity.this, message);
                    finish();
                }


            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }
}
