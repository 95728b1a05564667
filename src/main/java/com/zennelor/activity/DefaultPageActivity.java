/*
 * Runs the app's home screen. setLayout supplies the layout, InitUI looks up the views, and
 * BindView wires a pull-to-refresh container and three recycler lists to their adapters, then
 * starts the home-page requests through HttpUtil. BindView uses the views InitUI found, so InitUI
 * must run first. Each request callback parses its JSON with Gson or org.json, replaces its
 * backing list, hands it to the adapter and registers click handlers that open detail screens, the
 * login screen or a broadcast. Login state comes from the static SysConstant flags, and
 * toGetHuiYuan writes the user's group values back into SysConstant, where toBeComeMember reads
 * them.
 */
package com.zennelor.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.bumptech.glide.Glide;
import com.zennelor.R;
import com.zennelor.activity.marketInfo.HangqingActivity;
import com.zennelor.activity.marketInfo.MarketInfoDetailActivity;
import com.zennelor.activity.message.mMessageActivity;
import com.zennelor.activity.message.mMessageGongGaoActivity;
import com.zennelor.activity.mySelf.BecomeMemberActivity;
import com.zennelor.activity.mySelf.JiXieActivity;
import com.zennelor.activity.mySelf.QuShiActivity;
import com.zennelor.activity.search.mSearchActivity;
import com.zennelor.adapter.DefaultListAdapter;
import com.zennelor.adapter.ZhaoCheListAdapter;
import com.zennelor.adapter.ZiXunListAdapter;
import com.zennelor.base.AccountInfo;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BannerModle;
import com.zennelor.model.BaseRecommand;
import com.zennelor.model.GetUserInfo;
import com.zennelor.model.ZhaoCheBean;
import com.zennelor.model.ZiXunBean;
import com.zennelor.utils.DataUtil;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as its own XRefreshView listener in BindView, so pull-down and pull-up gestures
 * arrive at onRefresh and onLoadMore here.
 */
public class DefaultPageActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {
    private XRefreshView mSwipeRefreshLayoutView;
    private DefaultListAdapter adapter;
    private RecyclerView RecycleView1;
    private TextView mMsgView;

    /**
     * Stays null until toGetHuiYuan succeeds. toQuShi and the market-information click treat null
     * the same as a non-member and show the membership popup.
     */
    private GetUserInfo mUserInfo = null;

    private ZhaoCheListAdapter adapter1;
    private XScrollView mDefaultScrollview;
    private RecyclerView mDefualtRecycleView;
    private LinearLayout lay_gengduo;
    private TextView tv_xinxigengduo, tv_zhaochegengduo;
    private ZiXunListAdapter adapter_zixun;
    private RecyclerView recycleView_zixun;

    @Override
    public int setLayout() {
        return R.layout.default_layout;
    }
    /**
     * Each successful response replaces this list with a freshly parsed one rather than filling it
     * in place, and the new list is then passed to the adapter through setDefaultListAdapter.
     */
    private List<BaseRecommand.RowsBean> recommandList=new ArrayList<>();
    private List<ZiXunBean.RowsBean> zixunList = new ArrayList<>();
    private List<ZhaoCheBean.RowsBean> zhaocheList = new ArrayList<>();
    private ImageView mAdv1Image, mAdv2Image, mAdv3Image;

    Banner xbanner;
    MyImageLoader myImageLoader;

    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Reset to 1 by onRefresh and lowered by one when a load-more response comes back with no
     * rows.
     */
    private int pageIndex=1;
    /**
     * isFresh is set by onRefresh and cleared by either getRecommandMsg callback. It decides
     * whether the response stops the refresh indicator. isLoad selects the append branch in that
     * same callback.
     */
    private boolean isFresh = false, isLoad = false;
    MarqueeView marqueeView;

    /**
     * Finds every view the other methods use. Any field left unset here would throw on its first
     * use in BindView or in onStart.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void InitUI() {
        mDefualtRecycleView = (RecyclerView) findViewById(R.id.defualt_recycleView);
        recycleView_zixun=(RecyclerView)findViewById(R.id.recycleView_zixun);
        RecycleView1 = (RecyclerView) findViewById(R.id.defualt_recycleView1);
        mDefaultScrollview = (XScrollView) findViewById(R.id.default_scrollview);
        mSwipeRefreshLayoutView = (XRefreshView) findViewById(R.id.default_swipLayout);
        mMsgView = (TextView) findViewById(R.id.default_mesaage);
        lay_gengduo = (LinearLayout) findViewById(R.id.lay_gengduo);
        mAdv1Image = (ImageView) findViewById(R.id.adv_iamge1);
        mAdv2Image = (ImageView) findViewById(R.id.adv_iamge2);
        mAdv3Image = (ImageView) findViewById(R.id.adv_iamge3);
        marqueeView = (MarqueeView) findViewById(R.id.marqueeView);
        xbanner = (Banner) findViewById(R.id.xbanner);
        tv_xinxigengduo = (TextView) findViewById(R.id.tv_xinxigengduo);
        tv_zhaochegengduo = (TextView) findViewById(R.id.tv_zhaochegengduo);

        // Only the third advertisement image gets a click handler here, and it opens the phone
        // list.
        mAdv3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DefaultPageActivity.this, PhoneListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The notice ticker runs only while the activity is visible. onStop halts it, and the next
        // onStart starts it again.
        marqueeView.startFlipping();
    }

    @Override
    protected void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    /**
     * Sets up the refresh container and the three lists before any request goes out, so every
     * callback finds its adapter already created.
     */
    @Override
    public void BindView() {


        mSwipeRefreshLayoutView.setPullLoadEnable(true);
        mSwipeRefreshLayoutView.setPullRefreshEnable(true);
        mSwipeRefreshLayoutView.setAutoLoadMore(true);
        // Automatic refresh is off, so opening the screen shows no refresh header. The first data
        // comes from the direct request calls at the end of this method.
        mSwipeRefreshLayoutView.setAutoRefresh(false);
        mSwipeRefreshLayoutView.setXRefreshViewListener(this);

        // Each list sits inside the outer XScrollView. Turning off nested scrolling lets the outer
        // view handle the flings. Each list gets its own layout manager because one manager cannot
        // serve two RecyclerViews.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mDefualtRecycleView.setLayoutManager(linearLayoutManager);
        mDefualtRecycleView.setNestedScrollingEnabled(false);
        adapter = new DefaultListAdapter(this, recommandList);
        mDefualtRecycleView.setAdapter(adapter);


        FullyLinearLayoutManager linearLayoutManager1 = new FullyLinearLayoutManager(this);
        RecycleView1.setLayoutManager(linearLayoutManager1);
        RecycleView1.setNestedScrollingEnabled(false);
        adapter1 = new ZhaoCheListAdapter(this, zhaocheList);
        RecycleView1.setAdapter(adapter1);

        FullyLinearLayoutManager linearLayoutManager2 = new FullyLinearLayoutManager(this);
        recycleView_zixun.setLayoutManager(linearLayoutManager2);
        recycleView_zixun.setNestedScrollingEnabled(false);
        adapter_zixun=new ZiXunListAdapter(this,zixunList);
        recycleView_zixun.setAdapter(adapter_zixun);


        lay_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DefaultPageActivity.this, HangqingActivity.class);
                startActivity(intent);
            }
        });


        // The requests run asynchronously and may answer in any order. Each callback touches only
        // its own list and views. toGetHuiYuan returns at once when the user is logged out.
        Getzhaoche();
        getRecommandMsg();
        GetHomeNotice();
        getBanner();
        Getzixun();
        toGetHuiYuan();
    }

    /****
     * 新货发布
     * @param view
     */
    public void toPublish(View view) {
        // Same login gate as toMessage: logged-in users go to the publish form, and everyone else
        // goes to LoginActivity.
        if(SysConstant.isLogin){
            Intent intent=new Intent(this, PublishActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /****
     * 成为会员
     * @param view
     */
    public void toBeComeMember(View view) {
        if(SysConstant.isLogin){
           // Both values are the strings toGetHuiYuan stored from the integer fields, so a user
           // with group 5 and mechanics group 6 compares as "5" and "6" and only gets a tip. Any
           // other pair opens the membership popup.
           if(SysConstant.getGroup_id().equals("5")&&SysConstant.getMechanicsgid().equals("6")){
                ToolUtil.showTip(mContext,"\u5df2\u7ecf\u662f\u9ad8\u7ea7\u4f1a\u5458");
            }else{
                init(view);
            }
        }else{
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /****
     * 转到车辆信息列表
     * @param view
     */
    public void toJiXIe(View view) {
        Intent intent = new Intent(this, CheliangXinxiActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a membership popup as large as the display. Its open button dismisses it and starts
     * BecomeMemberActivity. Its close button and the back key only dismiss it.
     */
    public void init(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_huiyuan, null);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        // The popup is made non-focusable in the constructor and then focusable on the next line.
        // Focus lets key events such as back reach the content view's key listener.
        final PopupWindow mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.huiyuan_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking isShowing makes a second tap after dismissal do nothing, so
                // BecomeMemberActivity is not started twice.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    Intent intent = new Intent(DefaultPageActivity.this, BecomeMemberActivity.class);
                    startActivity(intent);
                }
            }
        });
        contentView.findViewById(R.id.huiyuan_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
                // Returning false leaves the back event unconsumed, so other handlers still see it
                // after the popup is dismissed.
                return false;
            }
        });


        // Centres the popup over the window's decor view.
        mPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread badge is updated on every resume, but only while logged in. When logged out,
        // the badge keeps whatever visibility it last had.
        if (SysConstant.isLogin) {
            getMessage();
        }

    }

    @Override
    public void onRefresh() {
        // isFresh must be set before getRecommandMsg runs so its callback takes the refresh branch
        // and releases the indicator. The notice ticker and market information are not requested
        // again on refresh.
        isFresh = true;
        pageIndex = 1;
        getRecommandMsg();
        Getzhaoche();
        getBanner();
        toGetHuiYuan();
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    /**
     * Ends the load-more indicator right away without sending a request.
     */
    @Override
    public void onLoadMore(boolean isSilence) {
        mSwipeRefreshLayoutView.stopLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     * 按钮点击方法
     *
     * @param view
     */
    public void toSearch(View view) {
        Intent intent = new Intent(this, mSearchActivity.class);
        startActivity(intent);
    }

    public void toSellInfo(View view) {
        // Sends a broadcast with action "sell" and starts nothing itself. Whatever receiver is
        // registered for that action reacts to it. toAskBuyInfo does the same with "ask".
        Intent intent = new Intent("sell");
        sendBroadcast(intent);
    }

    public void toAskBuyInfo(View view) {
        Intent intent = new Intent("ask");
        sendBroadcast(intent);
    }

    /**
     * Differs from toJiXIe only in letter case. This one opens JiXieActivity, while toJiXIe opens
     * the vehicle information list.
     */
    public void toJiXie(View view) {
        Intent intent = new Intent(this, JiXieActivity.class);
        startActivity(intent);

    }

    /****
     * 转到趋势
     *
     * @param view
     */
    public void toQuShi(View view) {
        // Only group id 5 from the cached user info opens the trend screen. A missing user info or
        // any other group shows the membership popup.
        if (mUserInfo != null && mUserInfo.getGroup_id() == 5) {
            Intent intent = new Intent(this, QuShiActivity.class);
            startActivity(intent);
        } else {
            init(view);
        }

    }

    /****
     * 转到行情
     *
     * @param view
     */
    public void toMarket(View view) {
        Intent intent = new Intent(this, HangqingActivity.class);
        startActivity(intent);
    }

    /****
     * 消息
     */
    public void toMessage(View view) {
        if(SysConstant.isLogin){
            Intent intent=new Intent(this, mMessageActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /****
     * 公告
     */
    public void toGongGao() {
        // Takes no View, so it cannot serve as a layout onClick handler. It is reached from the
        // notice ticker's item click.
        Intent intent = new Intent(this, mMessageGongGaoActivity.class);
        startActivity(intent);
    }

    /**
     * Fetches the unread-message flag. When is_read equals "1", ignoring case, the badge view is
     * shown, and any other value hides it. A missing key throws JSONException, which is caught,
     * and the badge stays unchanged.
     */
    private void getMessage() {
        HttpUtil.getRequest(this, "PersonalCenter/UnreadMessage", "", new RequestCallback() {
            @Override
            public void onSuccess(String message, String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    String status = obj.getString("is_read");
                    if ((status.equalsIgnoreCase("1"))) {
                        mMsgView.setVisibility(View.VISIBLE);
                    } else {
                        mMsgView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessFalse(String message) {
                // When the failure message contains the matched marker text, both the stored
                // preference and the in-memory login flag are cleared, so later resumes skip this
                // request. Any other message is shown to the user as it is.
                if (message.contains("\u8bf7\u5148\u767b\u5f55")) {
                    ToolUtil.showTip(DefaultPageActivity.this, "\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u5176\u5b83\u5730\u65b9\u767b\u9646\uff0c\u82e5\u4e0d\u662f\u672c\u4eba\u64cd\u4f5c\uff0c\u8bf7\u6ce8\u610f\u8d26\u53f7\u5b89\u5168\uff01");
                    DataUtil.putBoolean(DefaultPageActivity.this, "isLogin", false);
                    SysConstant.isLogin = false;
                } else {
                    ToolUtil.showTip(DefaultPageActivity.this, message);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                ToolUtil.showTip(DefaultPageActivity.this, "\u53d1\u9001\u5931\u8d25");
            }
        });
    }

    /**
     * Loads notice titles for the scrolling ticker. An empty rows array gives the ticker an empty
     * list.
     */
    private void GetHomeNotice() {
            String url = "&top=1";

        HttpUtil.getPageListRequest(this, "News/GetHomeNotice", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("rows");
                    List<String> info = new ArrayList<>();
                    // Titles are read in response order. A row without a title key throws, which
                    // skips the whole ticker update, including the click listener.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String str = obj.getString("title");
                        info.add(str);
                    }
                    marqueeView.startWithList(info);
                    //设置上下滚动的动画
                    marqueeView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
                    marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TextView textView) {
                            // The clicked position is ignored, so any title opens the full notice
                            // list.
                            toGongGao();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Always asks for the first page of five vehicles, because "&page=" + 1 + "&row=5"
     * concatenates to "&page=1&row=5".
     */
    private void Getzhaoche() {
        String url = "&page=" + 1 + "&row=5";

        HttpUtil.getPageListRequest(this, "Vehicle/GetHomeVehicleList", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {

                zhaocheList.clear();
                // The parsed rows replace the field and are then handed to the adapter. For
                // example, three rows make the "more" link visible, and zero rows hide it.
                zhaocheList = new Gson().fromJson(response, ZhaoCheBean.class).getRows();
                adapter1.setDefaultListAdapter(zhaocheList);
                if (zhaocheList.size() > 0) {
                    tv_zhaochegengduo.setVisibility(View.VISIBLE);

                } else {
                    tv_zhaochegengduo.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        // Re-registered on every call. The row's id is passed on as the string
        // extra id. Opening the detail requires login; otherwise LoginActivity opens.
        adapter1.setOnItemClickListener(new ZhaoCheListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int id, ZhaoCheBean.RowsBean bean) {
                if(SysConstant.isLogin){
                    Intent intent = new Intent(DefaultPageActivity.this, CheLiangDetailActivity.class);
                    intent.putExtra("id", "" + id);
                    startActivityForResult(intent, 100);
                }else{
                    Intent intent=new Intent(DefaultPageActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // setOnClickListener replaces the previous handler, so repeated calls from onRefresh leave
        // exactly one.
        tv_zhaochegengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DefaultPageActivity.this, CheliangXinxiActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for the top five market-information entries.
     */
    private void Getzixun() {
        String url = "&top=5";

        HttpUtil.getPageListRequest(this, "Home/GetHomeMarketInformation", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Unlike the other lists, this one is not cleared first. The field simply points
                // to the newly parsed rows.
                zixunList = new Gson().fromJson(response, ZiXunBean.class).getRows();
                adapter_zixun.setDefaultListAdapter(zixunList);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        adapter_zixun.setOnItemClickListener(new ZiXunListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, String msg) {
                // Entries whose text contains the matched marker string need group id 5 from the
                // cached user info, and other users get the membership popup. All other entries
                // open directly. The int passed as position is handed to
                // MarketInfoDetailActivity.show as a string id.
                if (msg.contains("[\u4f1a\u5458]")) {
                    if (mUserInfo != null && mUserInfo.getGroup_id() == 5) {
                        MarketInfoDetailActivity.show(DefaultPageActivity.this, "" + position);
                    } else {
                        init(view);
                    }

                } else {
                    MarketInfoDetailActivity.show(DefaultPageActivity.this, "" + position);
                }
            }
        });

    }

    /**
     * Fetches five recommendations, page 1. The callback chooses among refresh, load-more and
     * plain replace by the two flags, then sets the "more" link from the adapter's item count.
     */
    private void getRecommandMsg() {
        String url = "&page=1&row=5";

        HttpUtil.getPageListRequest(this, "Home/Recommendation", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Refresh branch: shows a tip, stops the pull-down indicator, clears the flag and
                // replaces the list. A refresh answered with four rows leaves four items and a
                // visible "more" link.
                if (isFresh) {
                    ToolUtil.showTip(DefaultPageActivity.this, "\u5237\u65b0\u5b8c\u6210");
                    mSwipeRefreshLayoutView.stopRefresh();
                    isFresh = false;
                    recommandList.clear();
                    recommandList = new Gson().fromJson(response, BaseRecommand.class).getRows();
                    adapter.setDefaultListAdapter(recommandList);
                } else if (isLoad) {
                    mSwipeRefreshLayoutView.stopLoadMore();
                    isLoad = false;
                    // Load-more branch: an empty page lowers pageIndex by one so the same page
                    // would be asked for again, for example from 2 back to 1. Otherwise the rows
                    // are appended through setDefaultListLoadAdapter.
                    recommandList = new Gson().fromJson(response, BaseRecommand.class).getRows();
                    if (recommandList.size() == 0) {
                        pageIndex--;
                        ToolUtil.showTip(DefaultPageActivity.this, "\u52a0\u8f7d\u5b8c\u6210\uff0c\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                    } else {
                        adapter.setDefaultListLoadAdapter(recommandList);
                        ToolUtil.showTip(DefaultPageActivity.this, "\u52a0\u8f7d\u5b8c\u6210");
                    }
                } else {
                    recommandList.clear();
                    recommandList = new Gson().fromJson(response, BaseRecommand.class).getRows();
                    adapter.setDefaultListAdapter(recommandList);
                }
                if (adapter.getItemCount() > 0) {
                    tv_xinxigengduo.setVisibility(View.VISIBLE);

                } else {
                    tv_xinxigengduo.setVisibility(View.GONE);
                }
                // Set again on every successful response. The adapter's type "1", ignoring case,
                // opens the food detail screen, and any other type opens the ask detail screen.
                // Both receive the id as the string extra aid under request code 100, so their
                // results reach onActivityResult.
                adapter.setOnItemClickListener(new DefaultListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int id) {
                        if(SysConstant.isLogin){
                            if (adapter.getType().equalsIgnoreCase("1")) {
                                Intent intent = new Intent(DefaultPageActivity.this, foodListDetailActivity.class);
                                intent.putExtra("aid", "" + id);
                                startActivityForResult(intent, 100);

                            } else {
                                Intent intent = new Intent(DefaultPageActivity.this, AskListDetailActivity.class);
                                intent.putExtra("aid", "" + id);
                                startActivityForResult(intent, 100);
                            }

                        }else{
                            Intent intent=new Intent(DefaultPageActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }

                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure only the refresh indicator is released. The list keeps its previous
                // rows.
                if (isFresh) {
                    mSwipeRefreshLayoutView.stopRefresh();
                    isFresh = false;
                }
            }
        });
        // Sends the same "sell" broadcast as toSellInfo.
        tv_xinxigengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent("sell");
                sendBroadcast(intent);
            }
        });
    }


    private void inits() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Turns two child result codes into broadcasts for whatever receivers handle them: "defult" or
     * "account". The request code is not checked, and other result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == SysConstant.BACK_DEFALUT_PAGE) {
            Intent intent = new Intent("defult");
            sendBroadcast(intent);
        } else if (resultCode == SysConstant.BACK_MYSELF_PAGE) {
            Intent intent = new Intent("account");
            sendBroadcast(intent);
        }
    }

    /**
     * Kept as fields so the banner click handler can look up the link of the clicked page by
     * position. Both lists are rebuilt on each banner response.
     */
    List<BannerModle.RowsBean> imageList;
    ArrayList<String> imagePath;

    private void getBanner() {
        HttpUtil.getPageListRequest(this, "Home/Broadcast", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // imagePath is filled in the same order as imageList, so a banner position indexes
                // both lists.
                imagePath = new ArrayList<String>();
                imageList = new Gson().fromJson(response, BannerModle.class).getRows();
                for (int i = 0; i < imageList.size(); i++) {
                    imagePath.add(imageList.get(i).getImg_url());
                }
                myImageLoader = new MyImageLoader();
                xbanner.setBannerStyle(1);
                //设置图片加载器
                xbanner.setImageLoader(myImageLoader);
                //设置banner动画效果
                xbanner.setBannerAnimation(Transformer.ZoomOutSlide);
                //设置轮播间隔
                xbanner.setDelayTime(2000);
                //设置是否自动轮播
                xbanner.isAutoPlay(true);
                //设置指示器的位置，小点点，左中右。
                xbanner.setIndicatorGravity(6);
                //banner设置方法全部调用完毕时最后调用
                xbanner.setImages(imagePath).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // An empty link does nothing. Otherwise the link is split on '-'. For
                        // example, "FoodInformation-12" gives the kind "FoodInformation" and id
                        // "12" and opens the food detail screen with aid "12". An id of "0" opens
                        // that kind's list or section instead. Kinds that match none of the four
                        // names are ignored.
                        if (!imageList.get(position).getLink_url().equals("")) {
                            String[] link = imageList.get(position).getLink_url().split("-");
                            if (link[0].equals("Mechanics")) {
                                if (link[1].equals("0")) {
                                    Intent intent = new Intent(DefaultPageActivity.this, JiXieActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(DefaultPageActivity.this, JiXieListDetailActivity.class);
                                    intent.putExtra("aid", "" + link[1]);
                                    startActivityForResult(intent, 100);
                                }

                            } else if (link[0].equals("FoodInformation")) {
                                if (link[1].equals("0")) {
                                    Intent intent = new Intent("sell");
                                    sendBroadcast(intent);
                                } else {
                                    Intent intent = new Intent(DefaultPageActivity.this, foodListDetailActivity.class);
                                    intent.putExtra("aid", "" + link[1]);
                                    startActivityForResult(intent, 100);
                                }

                            } else if (link[0].equals("MarketInformation")) {
                                if (link[1].equals("0")) {
                                    Intent intent = new Intent(DefaultPageActivity.this, HangqingActivity.class);
                                    startActivity(intent);
                                } else {
                                    MarketInfoDetailActivity.show(DefaultPageActivity.this, "" + link[1]);
                                }

                            } else if (link[0].equals("vehicle")) {
                                if (link[1].equals("0")) {
                                    Intent intent = new Intent(DefaultPageActivity.this, CheliangXinxiActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(DefaultPageActivity.this, CheLiangDetailActivity.class);
                                    intent.putExtra("id", "" + link[1]);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Glide加载图片
     */
    public class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(DefaultPageActivity.this).load(path).into(imageView);
        }
    }

    /**
     * Loads the current user's profile, keeps it in mUserInfo and copies group id, mechanics group
     * id, company id and group name into SysConstant for the membership checks.
     */
    private void toGetHuiYuan() {
        // Logged out, there is no user info to ask for.
        if (!SysConstant.isLogin) {
            return;
        }
        HttpUtil.getRequest(this, "PersonalCenter/GetUserInfo", "", new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                // The second callback argument carries the JSON body here, although getMessage
                // reads its data from the same position under a different parameter name.
                mUserInfo = new Gson().fromJson(message, GetUserInfo.class);
                SysConstant.setGroup_id(mUserInfo.getGroup_id() + "");
                SysConstant.setMechanicsgid(mUserInfo.getMechanicsgid() + "");
                SysConstant.setCompany_id(mUserInfo.getCompany_id());
                SysConstant.setGroup_name(mUserInfo.getGroup_name());
            }

            @Override
            public void onSuccessFalse(String message) {
                // A failure containing the matched marker text opens LoginActivity and finishes
                // this screen. Any other failure message is shown, and the screen finishes as
                // well.
                if (message.contains("\u8bf7\u5148\u767b\u5f55")) {
                    ToolUtil.showTip(DefaultPageActivity.this, "");
                    Intent intent = new Intent(DefaultPageActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToolUtil.showTip(DefaultPageActivity.this, message);
                    finish();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // On a transport failure, stored account info is overwritten through
                // AccountInfo.saveUserInfo. mUserInfo and the SysConstant fields keep their
                // previous values.
                AccountInfo.saveUserInfo("0", "", "", "");
            }
        });
    }

}
