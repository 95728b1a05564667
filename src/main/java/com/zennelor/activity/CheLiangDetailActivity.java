/*
 * Shows the details of one vehicle listing, fetched by the "id" intent extra, and offers sharing,
 * a collection toggle, a phone-call dialog and a small navigation menu. InitUI finds the views and
 * sets up the related-listings list, then calls getDetail, whose success callback parses the JSON
 * into the bean field and passes it to BindView(CheLiangDetailActivity bean). BindView fills the
 * views and copies title, price, stock, origin and first image into the share fields and isHide.
 * The click handlers toSelectFriend, toHide, toCall, toCustomer and toMore read that state, so
 * most of them only behave fully after the detail has loaded.
 */
package com.zennelor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.activity.mySelf.BecomeMemberActivity;
import com.zennelor.activity.mySelf.HideActivity;
import com.zennelor.adapter.TJ_ZhaoCheListAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.CheLiangDetailBean;
import com.zennelor.model.eventbus;
import com.zennelor.utils.ShareUtils;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.DetailBannerView;
import com.zennelor.view.FullyLinearLayoutManager;
import com.zennelor.view.ImageLoad.MyImageLoader;
import com.zennelor.view.TagTextView;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail screen for a vehicle listing; each related item it lists opens another instance of this
 * same activity.
 */
public class CheLiangDetailActivity extends BaseActivity {

    private DetailBannerView mBannerView;
    private TagTextView mtitleView;    //标题名称
    private TextView mPriceView;    //价格
    /**
     * Shown only when the price is not the literal "0.00"; hidden together with the "price
     * negotiable" text.
     */
    private TextView mPrice1View;
    private TextView mdataView;
    private TextView mOriginView;    //起运地
    private TextView mDestinationView;    //目的地
    private TextView mVehicleTypeView;
    private TextView mStockView;    //在售车辆
    private TextView mNameView;
    /**
     * Collection label; its text follows isHide after a load and after each successful toggle.
     */
    private TextView mHideView;
    private ImageView mheaderView;
    private LinearLayout mBottomView;
    /**
     * Receives the listing's content through showWebView in BindView.
     */
    private WebView mWebview;

    private MyImageLoader myImageLoader;

    /**
     * Null until getDetail succeeds; toCall returns early and toGetHide sends no aid while it is
     * null.
     */
    CheLiangDetailBean bean;
    /**
     * "1" means collected; toHide flips it before the request, and the failure callbacks flip it
     * back.
     */
    private String isHide = "0";
    /**
     * mTitle, mPrice, mNumber, mAdress and mImageUrl feed the share text and stay empty until
     * BindView runs, so an early share sends empty values.
     */
    private String mTitle = "";
    private String mPrice = "";
    private String mNumber = "";
    private String mAdress = "";
    private String mImageUrl = "";

    private RecyclerView mRelatedView;
    private TJ_ZhaoCheListAdapter mRelatedAdapter;
    /**
     * Handed to the adapter constructor; BindView later replaces the adapter's contents with the
     * bean's related listings.
     */
    private List<CheLiangDetailBean.OtherRelatedBean> zhaocheList = new ArrayList<>();
    private int pageIndex = 1;
    private RecyclerView mRecycleView;

    @Override
    public int setLayout() {
        return R.layout.activity_che_liang_detail;
    }

    /**
     * Left empty; views are filled by BindView(CheLiangDetailBean) once the
     * detail request succeeds.
     */
    @Override
    public void BindView() {

    }

    /**
     * Order matters here: the related list and its adapter must exist before getDetail, because
     * the detail callback writes into mRelatedAdapter.
     */
    @Override
    public void InitUI() {
        super.InitUI();

        mBannerView = (DetailBannerView) findViewById(R.id.detail_banner);
        mtitleView = (TagTextView) findViewById(R.id.detail_title);    //标题名称
        mPriceView = (TextView) findViewById(R.id.detail_price);    //价格
        mPrice1View = (TextView) findViewById(R.id.detail_price1);
        mdataView = (TextView) findViewById(R.id.detail_date);
        mOriginView = (TextView) findViewById(R.id.detail_number);    //起运地
        mDestinationView = (TextView) findViewById(R.id.detail_guige);    //目的地
        mVehicleTypeView = (TextView) findViewById(R.id.detail_year);
        mStockView = (TextView) findViewById(R.id.detail_location);    //在售车辆
        mNameView = (TextView) findViewById(R.id.detail_name);
        mHideView = (TextView) findViewById(R.id.detail_hide);
        mheaderView = (ImageView) findViewById(R.id.detail_header);
        mRelatedView = (RecyclerView) findViewById(R.id.detail_recycerview);
        mWebview = (WebView) findViewById(R.id.detail_webView);

        mBottomView = (LinearLayout) findViewById(R.id.bottom_view);

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRelatedView.setLayoutManager(linearLayoutManager);
        // Turns off the RecyclerView's own nested scrolling so the related list scrolls with the
        // surrounding page rather than on its own.
        mRelatedView.setNestedScrollingEnabled(false);
        mRelatedAdapter = new TJ_ZhaoCheListAdapter(CheLiangDetailActivity.this, zhaocheList);
        mRelatedView.setAdapter(mRelatedAdapter);

        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, and string concatenation in
            // getDetail then sends the text "null" as the aid.
            String id = getIntent().getStringExtra("id");
            getDetail(id);
        }
    }

    /**
     * Fills every view from one parsed detail; the parameter shadows the bean field, which
     * getDetail has already set to the same object.
     */
    public void BindView(CheLiangDetailBean bean) {
        List<String> tags = new ArrayList<>();
        tags.add("");
        mtitleView.setContentAndTag(bean.getTitle(),tags);

        // The banner gets the original_path of each album entry; with no albums it is still
        // initialised, with an empty list.
        if (bean.getAlbums() != null && bean.getAlbums().size() > 0) {
            ArrayList<String> image = new ArrayList<>();
            for (int i = 0; i < bean.getAlbums().size(); i++) {
                image.add(bean.getAlbums().get(i).getOriginal_path());
            }
            mBannerView.init(CheLiangDetailActivity.this);
            mBannerView.getBanner(image);
        } else {
            ArrayList<Integer> image = new ArrayList<>();
            mBannerView.init(CheLiangDetailActivity.this);
            mBannerView.getBanner(image);
        }

        // Exact text match: "0.00" shows the negotiable text and hides mPrice1View, while "0.0" or
        // "0" would be shown as a normal price.
        if (bean.getVehicleprice().equalsIgnoreCase("0.00")) {
            mPriceView.setText("价格面议");
            mPrice1View.setVisibility(View.GONE);
        } else {
            mPriceView.setText(bean.getVehicleprice());
            mPrice1View.setVisibility(View.VISIBLE);
        }
        mdataView.setText(bean.getAdd_time());
        mOriginView.setText(bean.getOrigin());
        mDestinationView.setText(bean.getDestination());
        mVehicleTypeView.setText(bean.getCategory_Name());
        // The stock count is followed by the vehicle unit, so a stock of 12 displays as "12辆".
        mStockView.setText(bean.getStock_quantity() + "辆");
        mNameView.setText(bean.getUser_name());
        if ("1".equals(bean.getIs_collection())) {
            mHideView.setText("已收藏");
        } else {
            mHideView.setText("收藏信息");
        }
        // String concatenation keeps isHide non-null; a null collection value becomes the text
        // "null", which toHide treats as not collected.
        isHide = "" + bean.getIs_collection();
        showWebView(mWebview, bean.getContent());

        mTitle = bean.getTitle();
        mPrice = bean.getVehicleprice();
        mNumber = "" + bean.getStock_quantity();
        mAdress = bean.getOrigin();

        // Only the first album image is used for sharing; with no albums mImageUrl keeps its
        // earlier value.
        if (bean.getAlbums() != null && bean.getAlbums().size() > 0) {
            mImageUrl = bean.getAlbums().get(0).getOriginal_path();
        }

        mTitle = bean.getTitle();

        mRelatedAdapter.setDefaultListAdapter(bean.getOtherRelated());
        // Tapping a related item needs a login; logged-in users get a new detail screen for the
        // tapped id, others go to the login screen.
        mRelatedAdapter.setOnItemClickListener(new TJ_ZhaoCheListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int id, CheLiangDetailBean.OtherRelatedBean bean) {
                if (SysConstant.isLogin) {
                    Intent intent = new Intent(CheLiangDetailActivity.this, CheLiangDetailActivity.class);
                    // Passed as a string because InitUI reads "id" with getStringExtra.
                    intent.putExtra("id", "" + id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CheLiangDetailActivity.this, LoginActivity.class);
                    startActivity(intent);

                }
            }
        });
    }


    /**
     * Opens a bottom share sheet as wide as the screen and 300dp tall, and dims the window to 40%
     * alpha while it is shown.
     */
    public void toSelectFriend(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_friend, null);

        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                width, ToolUtil.dip2px(CheLiangDetailActivity.this, 300), false);
        backgroundAlpha(0.4f);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so the popup can be dismissed by outside touches and the
        // back key on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        //点击取消
        contentView.findViewById(R.id.calcel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                }
            }
        });

        //点击微信好友
        contentView.findViewById(R.id.friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                    // Friend shares carry a description built from the cached fields, e.g. price
                    // "100", stock "3" and origin "A" give "价格：100;数量: 3; 位置: A".
                    ShareUtils.shareWeb(CheLiangDetailActivity.this, "http://app.example/", "[出售] " + mTitle, "价格：" + mPrice + ";数量: " + mNumber + "; 位置: " + mAdress, mImageUrl, R.drawable.iclaunche, SHARE_MEDIA.WEIXIN);
                }
            }
        });

        //点击微信朋友圈
        contentView.findViewById(R.id.friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                    // Timeline shares use a fixed slogan as the description instead of price and
                    // stock.
                    ShareUtils.shareWeb(CheLiangDetailActivity.this, "http://app.example/", "[出售] - " + mTitle, "诚信服务  粮心到家", mImageUrl, R.drawable.iclaunche, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });

        // Restores full window alpha whatever closed the popup, including outside touches that
        // skip the button handlers.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }

        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键 时的操作
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                        backgroundAlpha(1f);
                    }

                }
                // Returning false leaves the key event unconsumed so normal back handling still
                // runs.
                return false;
            }
        });
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Sets the whole window's alpha attribute; 0.4f dims the screen behind a popup and 1f restores
     * it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Flips the collection state before the request so toGetHide's success callback can label the
     * view from isHide directly.
     */
    public void toHide(View view) {
        if (isHide.equalsIgnoreCase("1")) {
            isHide = "0";
        } else {
            isHide = "1";
        }
        toGetHide();
    }

    /**
     * Contacting the seller needs both a login and a member group; other users get a tip, and
     * logged-in non-members also get the membership popup.
     */
    public void toCall(View view) {
        // Nothing to call before the detail has loaded.
        if (bean == null) {
            return;
        }
        if (SysConstant.isLogin) {
            // Only when SysConstant.getMechanicsgid() returns "6" is the seller's number revealed.
            if (SysConstant.getMechanicsgid().equals("6")) {
                showDialog("提示", "电话:" + bean.getPhone(), "取 消", "拨 打", new BaseActivity.onDialogClick() {
                    @Override
                    public void onClick() {
                    }
                }, new BaseActivity.onDialogClick() {
                    @Override
                    public void onClick() {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + bean.getPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
            } else {
                ToolUtil.showTip(CheLiangDetailActivity.this, "请购买粮食会员");
                init(view);
            }
        } else {
            ToolUtil.showTip(CheLiangDetailActivity.this, "当前为未登录状态");
        }
    }

    /**
     * Shows a full-screen membership popup whose open button leads to BecomeMemberActivity and
     * whose close button just dismisses it.
     */
    public void init(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_huiyuan, null);

        WindowManager wm = this.getWindowManager();
        final int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        final PopupWindow mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        //开通会员
        contentView.findViewById(R.id.huiyuan_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check means a tap that arrives after dismissal starts nothing.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    Intent intent = new Intent(CheLiangDetailActivity.this, BecomeMemberActivity.class);
                    startActivity(intent);
                }
            }
        });

        //关闭会员弹窗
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
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键 时的操作
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }

                }
                return false;
            }
        });
        // Centred on the decor view, so it is anchored to the whole window rather than the tapped
        // view.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Offers the fixed customer-service number in a confirm dialog; it needs neither a login nor a
     * loaded detail.
     */
    public void toCustomer(View view) {
        showDialog("提示", "禾苗园客服：0516-12345678", "取 消", "拨 打", new BaseActivity.onDialogClick() {
            @Override
            public void onClick() {
            }
        }, new BaseActivity.onDialogClick() {
            @Override
            public void onClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:\u2005051612345678");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a 120dp by 160dp menu with entries for the start page, the account page and the
     * collection list.
     */
    public void toMore(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_right, null);
        //获取手机屏幕宽度和高度
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ToolUtil.dip2px(CheLiangDetailActivity.this, 120), ToolUtil.dip2px(CheLiangDetailActivity.this, 160), false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        //起始页
        contentView.findViewById(R.id.defalut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result code is set before finishing so the calling screen can tell which
                // page to return to; finish runs only while the popup is showing.
                setResult(SysConstant.BACK_DEFALUT_PAGE);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    finish();
                }
            }
        });

        mPopupWindow.showAtLocation(view, Gravity.TOP, ToolUtil.dip2px(CheLiangDetailActivity.this, 200), ToolUtil.dip2px(CheLiangDetailActivity.this, 40));
        mPopupWindow.showAsDropDown(view);

        // These listeners are attached after the popup is shown, which still works because clicks
        // only arrive once the popup is on screen.
        contentView.findViewById(R.id.account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(SysConstant.BACK_MYSELF_PAGE);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    finish();
                }
            }
        });

        contentView.findViewById(R.id.hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the collection list on top of this screen without finishing it.
                Intent intent = new Intent(CheLiangDetailActivity.this, HideActivity.class);
                startActivity(intent);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键 时的操作
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }

                }
                return false;
            }
        });
    }

    /**
     * Sends the collection toggle for this listing as type 3; the server decides whether it adds
     * or removes, and isHide only drives the label.
     */
    private void toGetHide() {
        String url = "";
        if (bean != null) {
            url = "&type=3&aid=" + bean.getId();
        }
        HttpUtil.getRequest(CheLiangDetailActivity.this, "Home/GetCollection", url, new RequestCallback() {
            @Override
            public void onSuccess(String message, String data) {
                // Shows the server's data text as the tip, then labels the view from the
                // already-flipped isHide.
                ToolUtil.showTip(CheLiangDetailActivity.this, data);
                if (isHide.equalsIgnoreCase("1")) {
                    mHideView.setText("已收藏");
                } else {
                    mHideView.setText("收藏信息");
                }
            }

            @Override
            public void onSuccessFalse(String message) {
                // The request failed, so the collection state is still the old one.
                isHide = isHide.equalsIgnoreCase("1") ? "0" : "1";

                // A "please log in first" message is read as the session having ended: it warns,
                // opens the login screen and posts a "guanbi" event on the default EventBus.
                if (message.contains("请先登录")) {
                    ToolUtil.showTip(CheLiangDetailActivity.this, "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                    Intent intent = new Intent(CheLiangDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new eventbus("guanbi"));
                } else {
                    ToolUtil.showTip(CheLiangDetailActivity.this, message);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure reverts the optimistic flip silently, with no tip.
                isHide = isHide.equalsIgnoreCase("1") ? "0" : "1";
            }
        });
    }

    private void getDetail(String aidStr) {
        // Always asks for the new_ver=1 form of the detail; the aid is appended as-is.
        String url = "&aid=" + aidStr + "&new_ver=1";
        HttpUtil.getRequest(CheLiangDetailActivity.this, "Vehicle/GetVehicleDetail", url, new RequestCallback() {
            @Override
            public void onSuccess(String message, String data) {
                // bean must be assigned before BindView because toCall and toGetHide read it later.
                bean = new Gson().fromJson(data, CheLiangDetailBean.class);
                // Views, share fields and isHide are all set from this one parse; a failed request
                // leaves them at their initial values.
                BindView(bean);
            }

            @Override
            public void onSuccessFalse(String message) {
                // A login prompt keeps this screen open underneath the login screen; any other
                // server refusal shows the message and closes this screen.
                if (message.contains("请先登录")) {
                    Intent intent = new Intent(CheLiangDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToolUtil.showTip(CheLiangDetailActivity.this, message);
                    finish();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure closes the screen, because without a detail most of its
                // actions do nothing.
                ToolUtil.showTip(CheLiangDetailActivity.this, "发送失败");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so share flows started from toSelectFriend can
        // finish their callbacks.
        UMShareAPI.get(CheLiangDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    private void Getzhaoche() {

        String url = "&page=" + pageIndex + "&row=5";
        HttpUtil.getPageListRequest(CheLiangDetailActivity.this, "Vehicle/GetHomeVehicleList", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
