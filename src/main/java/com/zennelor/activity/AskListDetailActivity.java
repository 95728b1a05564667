/*
 * Shows one buy-or-sell listing. InitUI reads the "aid" extra, starts getDetail and looks up the
 * views. getDetail's success callback parses the JSON into baseFoodDetailChild, and BindView fills
 * the screen, the related-listing RecyclerView and the share strings mTitle, mPrice, mNumber,
 * mAdress and mImageUrl. The handlers that take the clicked View open popups for sharing, the
 * membership prompt or the more-menu, or they show a dialog before dialing or toggling the saved
 * state. The saved flag isHide is flipped before the request in toHide, and toGetHide's failure
 * callbacks flip it back, so the label matches the last state the server accepted.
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

import com.bumptech.glide.Glide;
import com.zennelor.R;
import com.zennelor.activity.mySelf.BecomeMemberActivity;
import com.zennelor.activity.mySelf.HideActivity;
import com.zennelor.adapter.DetailAskListAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BaseFoodDetailChild;
import com.zennelor.model.eventbus;
import com.zennelor.utils.ShareUtils;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.FullyLinearLayoutManager;
import com.zennelor.view.ImageLoad.GlideCircleTransform;
import com.zennelor.view.ImageLoad.MyImageLoader;
import com.zennelor.view.TagTextView;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 供求
 */
public class AskListDetailActivity extends BaseActivity {
    /**
     * Shows the title with a one-item tag list that BindView chooses from the publishing type.
     */
    private TagTextView mtitleView;//标题
    private TextView mPriceView;//价格
    /**
     * BindView hides this view when the unit price is the "0.00" sentinel and shows it otherwise.
     */
    private TextView mPrice1View;//价格1
    private TextView mdataView;//发布时间
    private TextView mNumberView;//数量
    private TextView mGuigeView;//规格
    private TextView mYearView;//年份
    private TextView mlocationView;//位置
    private TextView mNameView;//姓名
    /**
     * The label switches between the saved text and the save-prompt text. BindView sets it from
     * server data, and toGetHide sets it after a successful toggle.
     */
    private TextView mHideView;//收藏

    private ImageView mheaderView;//头像
    private RecyclerView mRecycleView;//供求列表
    private WebView mWebview;//产品详情
    private LinearLayout mBottomView;
    /**
     * Stays null until getDetail succeeds; toCall and toGetHide check for null before using it.
     */
    private BaseFoodDetailChild baseFoodDetailChild;
    private MyImageLoader myImageLoader;
    /**
     * Holds "1" or "0" and is compared case-insensitively. It starts at "0", BindView overwrites
     * it with the server value, and toHide flips it.
     */
    private String isHide = "0";//是否收藏,1关注，0未关注
    /**
     * mTitle through mImageUrl are the share strings that BindView fills. Until then they stay "",
     * so a share made before loading sends empty text.
     */
    private String mTitle = "";
    private String mPrice = "";
    private String mNumber = "";
    private String mAdress = "";
    private String mImageUrl = "";

    @Override
    public int setLayout() {
        return R.layout.ask_list_detail_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        // aid is the listing id sent to Home/GetFoodShow. The related-list click handler in
        // BindView starts this activity with the same extra.
        if (getIntent() != null) {
            String aid = getIntent().getExtras().getString("aid");
            getDetail(aid);
        }
        myImageLoader = new MyImageLoader();
        mtitleView = (TagTextView) findViewById(R.id.detail_title);
        mPriceView = (TextView) findViewById(R.id.detail_price);
        mPrice1View = (TextView) findViewById(R.id.detail_price1);
        mdataView = (TextView) findViewById(R.id.detail_date);
        mNumberView = (TextView) findViewById(R.id.detail_number);
        mGuigeView = (TextView) findViewById(R.id.detail_guige);
        mYearView = (TextView) findViewById(R.id.detail_year);
        mlocationView = (TextView) findViewById(R.id.detail_location);
        mNameView = (TextView) findViewById(R.id.detail_name);
        mHideView = (TextView) findViewById(R.id.detail_hide);
        mheaderView = (ImageView) findViewById(R.id.detail_header);
        mRecycleView = (RecyclerView) findViewById(R.id.detail_recycerview);
        mWebview = (WebView) findViewById(R.id.detail_webView);
        mBottomView = (LinearLayout) findViewById(R.id.bottom_view);

    }

    /**
     * Called only from getDetail's success callback. getPublishingType, getUnitPrice, getNumber,
     * getIs_collection and getAlbums are dereferenced here, so they must be non-null in the parsed
     * JSON.
     */
    public void BindView(BaseFoodDetailChild baseFoodDetailChild) {
        List<String> list = new ArrayList<>();
        // "1" gets the sale tag 出售; any other value, including "2" or "", gets the purchase tag
        // 求购.
        if (baseFoodDetailChild.getPublishingType().equalsIgnoreCase("1")) {
            list.add("出售");
        } else {
            list.add("求购");
        }
        mtitleView.setContentAndTag(baseFoodDetailChild.getTitle(), list);
        // The exact string "0.00" means no fixed price, so the negotiable label 价格面议 is shown.
        // Because the match is on the string, "0" or "0.0" would still be displayed as a number.
        if (baseFoodDetailChild.getUnitPrice().equalsIgnoreCase("0.00")) {
            mPriceView.setText("价格面议");
            mPrice1View.setVisibility(View.GONE);
        } else {
            mPriceView.setText(baseFoodDetailChild.getUnitPrice());
            mPrice1View.setVisibility(View.VISIBLE);
        }
        mdataView.setText(baseFoodDetailChild.getAdd_time());
        // The quantity uses the same sentinel: "0.00" shows "X吨", and "25.00" shows "25.00吨".
        if(baseFoodDetailChild.getNumber().equalsIgnoreCase("0.00")){
            mNumberView.setText("X吨");
        }else {
            mNumberView.setText(baseFoodDetailChild.getNumber() + "吨");
        }
        mGuigeView.setText(baseFoodDetailChild.getQuality());
        mYearView.setText(baseFoodDetailChild.getParticularYear());
        mlocationView.setText(baseFoodDetailChild.getPlaceOrigin());
        mNameView.setText(baseFoodDetailChild.getNickname());
        if (baseFoodDetailChild.getIs_collection().equalsIgnoreCase("1")) {
            mHideView.setText("已收藏");
        } else {
            mHideView.setText("收藏信息");
        }
        // Copying the server value makes the first toHide tap flip from the real saved state, not
        // from the default "0".
        isHide = baseFoodDetailChild.getIs_collection();
        Glide.with(this)
                .load(baseFoodDetailChild.getAvatar())
                .placeholder(R.mipmap.defalut_header)
                .centerCrop()
                .transform(new GlideCircleTransform(this))
                .into(mheaderView);
        showWebView(mWebview, baseFoodDetailChild.getContent());
        final DetailAskListAdapter RecommandAdapter = new DetailAskListAdapter(this, baseFoodDetailChild.getOtherRelated());
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the related list does not consume scroll gestures itself, so
        // they go to the surrounding layout.
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setAdapter(RecommandAdapter);
        RecommandAdapter.setOnItemClickListener(new DetailAskListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int id) {
                // Opens a fresh detail screen for the tapped id and finishes this one, so back
                // does not return here; for example, id 42 is passed as "42".
                Intent intent = new Intent(AskListDetailActivity.this, AskListDetailActivity.class);
                intent.putExtra("aid", id + "");
                startActivity(intent);
                finish();
            }
        });
        // The share strings use the same sentinels as the display. A "0.00" price becomes 价格面议,
        // and a "0.00" quantity becomes "X", so the share text reads "数量: X吨".
        mTitle = baseFoodDetailChild.getTitle();
        mPrice = baseFoodDetailChild.getUnitPrice();
        if (mPrice.equalsIgnoreCase("0.00")) {
            mPrice = "价格面议";
        }
        mNumber = baseFoodDetailChild.getNumber();
        if (mNumber.equalsIgnoreCase("0.00")) {
            mNumber = "X";
        }
        mAdress = baseFoodDetailChild.getPlaceOrigin();
        // The first album entry's original path becomes the share image; with no albums, mImageUrl
        // stays "".
        if(baseFoodDetailChild.getAlbums().size()>0){
            mImageUrl = baseFoodDetailChild.getAlbums().get(0).getOriginal_path();
        }
    }

    /**
     * 选择好友
     */
    public void toSelectFriend(View view) {
        // Builds a full-width popup 300dp tall, anchored at the bottom, and dims the window to 0.4
        // while it is shown.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_friend, null);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        final PopupWindow mPopupWindow = new PopupWindow(contentView, width, ToolUtil.dip2px(this, 300), false);
        backgroundAlpha(0.4f);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Each button restores the alpha before dismissing; the dismiss listener below also
        // restores it for taps outside the popup.
        contentView.findViewById(R.id.calcel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                    // Shares to a WeChat chat with a summary built from the share strings. For
                    // example, mPrice "2400", mNumber "30" and mAdress "Henan" produce
                    // "价格：2400;数量: 30吨; 位置: Henan".
                    ShareUtils.shareWeb(AskListDetailActivity.this,
                            "http://app.example/",
                            "[求购] " + mTitle,
                            "价格：" + mPrice + ";数量: " + mNumber + "吨; " + "位置: " + mAdress,
                            mImageUrl,
                            R.drawable.iclaunche,
                            SHARE_MEDIA.WEIXIN);
                }
            }
        });
        contentView.findViewById(R.id.friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                    // The Moments share keeps the title but uses a fixed slogan as its description
                    // in place of the price details.
                    ShareUtils.shareWeb(AskListDetailActivity.this,
                            "http://app.example/",
                            "[求购] - " + mTitle,
                            "诚信服务  粮心到家",
                            mImageUrl,
                            R.drawable.iclaunche,
                            SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        // Outside touches dismiss the popup without going through the buttons, so this listener is
        // what undims the window in that case.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the back key keep propagating after the popup is dismissed.
                if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    backgroundAlpha(1f);
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.showAsDropDown(view);

    }

    /**
     * Sets the whole activity window's alpha: 0.4 dims it behind a popup, and 1 restores it fully.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * The flag is flipped before the request so toGetHide's success callback can write the label
     * from the new value. On failure, the callbacks flip it back.
     */
    public void toHide(View view) {
        if (isHide.equalsIgnoreCase("1")) {
            isHide = "0";
        } else {
            isHide = "1";
        }
        toGetHide();
    }

    public void toCall(View view) {
        // Nothing to call before the detail has loaded.
        if (baseFoodDetailChild == null) {
            return;
        }
        // Only logged-in users in group "5" see the seller's phone. Other logged-in users get a
        // tip and the membership popup, and users who are not logged in get only a tip.
        if (SysConstant.isLogin) {
            if (SysConstant.getGroup_id().equals("5")) {
                // The cancel callback does nothing. The dial callback uses ACTION_DIAL, which
                // opens the dialer with the number filled in and does not place the call.
                showDialog("提示", "电话:" + baseFoodDetailChild.getPhone(), "取 消", "拨 打", new onDialogClick() {
                    @Override
                    public void onClick() {

                    }
                }, new onDialogClick() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + baseFoodDetailChild.getPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
            } else {
                ToolUtil.showTip(this, "请购买粮食会员");
                init(view);
            }
        } else {
            ToolUtil.showTip(this, "当前为未登录状态");
        }
    }

    /**
     * Shows a full-screen membership prompt without dimming. Its open button leads to
     * BecomeMemberActivity, and its close button only dismisses it.
     */
    public void init(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_huiyuan, null);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        final PopupWindow mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);


        contentView.findViewById(R.id.huiyuan_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking isShowing first means a second tap after dismissal does nothing, so
                // BecomeMemberActivity is started at most once per popup.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    Intent intent = new Intent(AskListDetailActivity.this, BecomeMemberActivity.class);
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
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    public void toCustomer(View view) {
        // The hotline text and the dialed number are both literals and do not depend on the
        // listing.
        showDialog("提示", "示例平台客服电话：\u20050000-12345678", "取 消", "拨 打", new onDialogClick() {
            @Override
            public void onClick() {

            }
        }, new onDialogClick() {
            @Override
            public void onClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:\u2005000012345678");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }


    /**
     * 更多菜单
     */
    public void toMore(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_right, null);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        // The more-menu is 120 by 160 dp and is placed near the top, offset 200dp horizontally and
        // 40dp vertically.
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ToolUtil.dip2px(this, 120), ToolUtil.dip2px(this, 160), false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.defalut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets a result code for the caller and finishes, but only if the popup is still
                // showing; the account item below does the same with BACK_MYSELF_PAGE.
                setResult(SysConstant.BACK_DEFALUT_PAGE);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    finish();
                }
            }
        });
        mPopupWindow.showAtLocation(view, Gravity.TOP, ToolUtil.dip2px(this, 200), ToolUtil.dip2px(this, 40));
        mPopupWindow.showAsDropDown(view);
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
                // The saved-items entry opens HideActivity and keeps this screen, unlike the two
                // entries that finish.
                Intent intent = new Intent(AskListDetailActivity.this, HideActivity.class);
                startActivity(intent);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();

                }
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });
    }


    /**
     * Builds the query "&type=1&aid=<id>"; for example, id 17 gives "&type=1&aid=17". When the
     * detail has not loaded, the query is empty.
     */
    private void toGetHide() {
        String url = "";
        if (baseFoodDetailChild != null) {
            url = "&type=1" + "&aid=" + baseFoodDetailChild.getId();
        }
        HttpUtil.getRequest(this, "Home/GetCollection", url, new RequestCallback() {
            @Override
            public void onSuccess(String message, String data) {
                // Shows the returned data as a toast, then sets the label from the already-flipped
                // isHide.
                ToolUtil.showTip(AskListDetailActivity.this, data);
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
                // A message containing 请先登录 is treated as a lost session. The app shows the
                // account warning, opens LoginActivity and posts the "guanbi" event for any
                // EventBus subscribers; other messages are only shown as a toast.
                if (message.contains("请先登录")) {
                    ToolUtil.showTip(getApplication(), "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                    Intent intent = new Intent(AskListDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new eventbus("guanbi"));
                } else {
                    ToolUtil.showTip(AskListDetailActivity.this, message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure also reverts the flag; the label needs no change because it
                // was never updated.
                isHide = isHide.equalsIgnoreCase("1") ? "0" : "1";
            }
        });
    }

    private void getDetail(String aidStr) {
        // Sends "&aid=<aid>&new_ver=1"; for example, aid "42" gives "&aid=42&new_ver=1".
        String url = "&aid=" + aidStr + "&new_ver=1";
        HttpUtil.getRequest(this, "Home/GetFoodShow", url, new RequestCallback() {
            @Override
            public void onSuccess(String message, String data) {
                // Gson maps the data JSON onto the detail model, and binding follows immediately,
                // so the views are filled only after this call.
                baseFoodDetailChild = new Gson().fromJson(data, BaseFoodDetailChild.class);
                BindView(baseFoodDetailChild);
            }

            @Override
            public void onSuccessFalse(String message) {
                // If login is required, LoginActivity opens on top and this screen stays. Any
                // other server error shows the message and closes the screen.
                if (message.contains("请先登录")) {
                    Intent intent = new Intent(AskListDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToolUtil.showTip(AskListDetailActivity.this, message);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure shows the 发送失败 toast and closes the screen, so no half-empty
                // detail page is left.
                ToolUtil.showTip(AskListDetailActivity.this, "发送失败");
                finish();
            }
        });
    }
}
