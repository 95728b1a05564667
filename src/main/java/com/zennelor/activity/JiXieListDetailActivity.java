/*
 * Shows one machinery listing loaded by its "aid" extra and offers collecting, calling the poster,
 * calling support, sharing and a page menu. InitUI starts getDetail, whose success parses the JSON
 * into baseJiXieDetailChild and passes it to BindView. BindView fills the views and copies the
 * title, price, count, position and first image into the share fields that the share popup reads
 * later. isHide holds the collection state as "1" or "0": toHide flips it before toGetHide sends
 * the request, and that request's failure callbacks flip it back. toCall does nothing until the
 * detail has arrived.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennelor.R;
import com.zennelor.activity.mySelf.HideActivity;
import com.zennelor.adapter.DetailJiXieListAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BaseJiXieDetailChild;
import com.zennelor.model.eventbus;
import com.zennelor.utils.ShareUtils;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.DetailBannerView;
import com.zennelor.view.FullyLinearLayoutManager;
import com.zennelor.view.ImageLoad.GlideCircleTransform;
import com.zennelor.view.ImageLoad.MyImageLoader;
import com.zennelor.view.TagTextView;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 机械列表里的详情信息
public class JiXieListDetailActivity extends BaseActivity {
    /**
     * Detail and share fields stay empty until the detail response arrives. baseJiXieDetailChild
     * stays null until then, and toCall reads it.
     */
    private MyImageLoader myImageLoader;
    private DetailBannerView mBannerView;
    private TagTextView mtitleView;
    private TextView mPriceView;
    private TextView mPrice1View;
    private TextView mdataView;
    private TextView mNumberView;
    private TextView mYearView;
    private TextView mlocationView;
    private TextView mNameView;
    private TextView mHideView;
    private TextView mGuigeView;
    private ImageView mheaderView;
    private RecyclerView mRecycleView;
    private WebView mWebview;
    /**
     * Collection flag as the server sends it: "1" means collected and anything else means not;
     * every comparison uses equalsIgnoreCase, and it stays "0" until BindView copies the server
     * value.
     */
    private String isHide = "0";
    private BaseJiXieDetailChild baseJiXieDetailChild;
    /**
     * Share text fields, already converted for display by BindView (a price of "0.00" becomes
     * "价格面议"), and left as empty strings if the share popup opens before the detail loads.
     */
    private String mTitle = "";
    private String mPrice = "";
    private String mNumber = "";
    private String mAdress = "";
    private String mImageUrl = "";

    @Override
    public int setLayout() {
        return R.layout.jixei_list_detail_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();

        // getExtras() is dereferenced without a check, so the starting Intent must carry extras
        // with an "aid" string.
        if (getIntent() != null) {
            String aid = getIntent().getExtras().getString("aid");
            // The request is issued before the views below are looked up, and BindView
            // dereferences them, so the response has to be delivered after InitUI returns.
            getDetail(aid);
        }

        mBannerView = (DetailBannerView) findViewById(R.id.detail_banner);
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



    }

    /**
     * The string fields compared below (price, count, collection flag) and the album list must be
     * non-null, or equalsIgnoreCase and size() throw.
     */
    public void BindView(BaseJiXieDetailChild baseJiXieDetailChild) {


        // Single tag drawn in front of the title by TagTextView.
        List<String> tags = new ArrayList<>();
        tags.add("机械");
        mtitleView.setContentAndTag(baseJiXieDetailChild.getTitle(), tags);

        // Builds the banner from each album's original_path in order; with no albums an empty list
        // is still passed, so the banner is initialised either way.
        if (baseJiXieDetailChild.getAlbums().size() > 0) {
            ArrayList<String> image = new ArrayList<>();
            for (int i = 0; i < baseJiXieDetailChild.getAlbums().size(); i++) {
                image.add(baseJiXieDetailChild.getAlbums().get(i).getOriginal_path());
            }
            mBannerView.init(JiXieListDetailActivity.this);
            mBannerView.getBanner(image);
        } else {
            ArrayList<Integer> image = new ArrayList<>();
            mBannerView.init(JiXieListDetailActivity.this);
            mBannerView.getBanner(image);
        }


        // Exact string match: "0.00" shows the negotiable-price text and hides the second price
        // view, while "0" or "0.0" would be shown as a literal price.
        if (baseJiXieDetailChild.getMechanicalprice().equalsIgnoreCase("0.00")) {
            mPriceView.setText("价格面议");
            mPrice1View.setVisibility(View.GONE);

        } else {
            mPriceView.setText(baseJiXieDetailChild.getMechanicalprice());
            mPrice1View.setVisibility(View.VISIBLE);
        }

        mdataView.setText(baseJiXieDetailChild.getAdd_time());

        // A count of "0" displays as "X台"; any other count gets the 台 suffix, e.g. "3" becomes
        // "3台".
        if (baseJiXieDetailChild.getMechanicalNumber().equalsIgnoreCase("0")) {
            mNumberView.setText("X台");
        } else {
            mNumberView.setText(baseJiXieDetailChild.getMechanicalNumber() + "台");
        }
        mGuigeView.setText(baseJiXieDetailChild.getBrand());
        mlocationView.setText(baseJiXieDetailChild.getPosition());
        mNameView.setText(baseJiXieDetailChild.getNickname());

        if (baseJiXieDetailChild.getIs_collection().equalsIgnoreCase("1")) {
            mHideView.setText("已收藏");
        } else {
            mHideView.setText("收藏信息");
        }

        // Seeds the toggle from the server so the first toHide press flips the real state.
        isHide = baseJiXieDetailChild.getIs_collection();

        Glide.with(this).load(baseJiXieDetailChild.getAvatar())
                .placeholder(R.mipmap.defalut_header)
                .centerCrop()
                .transform(new GlideCircleTransform(this))
                .into(mheaderView);


        showWebView(mWebview, baseJiXieDetailChild.getContent());

        DetailJiXieListAdapter RecommandAdapter = new DetailJiXieListAdapter(this, baseJiXieDetailChild.getOtherRelated());
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setAdapter(RecommandAdapter);
        // Opening a related item starts a fresh copy of this screen with that id and finishes the
        // current one, so browsing related items does not stack screens.
        RecommandAdapter.setOnItemClickListener(new DetailJiXieListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int id) {

                Intent intent = new Intent(JiXieListDetailActivity.this, JiXieListDetailActivity.class);
                intent.putExtra("aid", id + "");
                startActivity(intent);
                finish();
            }
        });
        // The same zero rules as the displayed text, applied again for the share message;
        // mImageUrl stays "" when there are no albums.
        mTitle = baseJiXieDetailChild.getTitle();
        mPrice = baseJiXieDetailChild.getMechanicalprice();
        if (mPrice.equalsIgnoreCase("0.00")) {
            mPrice = "价格面议";
        }
        mNumber = baseJiXieDetailChild.getMechanicalNumber();
        if (mNumber.equalsIgnoreCase("0")) {
            mNumber = "X";
        }
        mAdress = baseJiXieDetailChild.getPosition();
        if (baseJiXieDetailChild.getAlbums().size() > 0) {
            mImageUrl = baseJiXieDetailChild.getAlbums().get(0).getOriginal_path();
        }

    }

    /**
     * Opens a sheet as wide as the display and 300dp tall, with two share targets and a cancel
     * button.
     */
    public void toSelectFriend(View view) {
        View contentView = LayoutInflater.from(JiXieListDetailActivity.this).inflate(R.layout.popwindow_friend, null);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();

        final PopupWindow mPopupWindow = new PopupWindow(contentView, width, ToolUtil.dip2px(JiXieListDetailActivity.this, 300), false);

        //背景变暗
        backgroundAlpha(0.4f);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Setting a background drawable together with setOutsideTouchable lets a touch outside the
        // popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.findViewById(R.id.calcel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {

                    // Brightness is restored before dismissing, and the dismiss listener below
                    // restores it again, so every close path leaves the window at full alpha.
                    backgroundAlpha(1.0f);
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {

                    backgroundAlpha(1.0f);
                    mPopupWindow.dismiss();


                    // Title is "[机械] " plus the listing title; the description is built from the
                    // share fields, e.g. mPrice "价格面议", mNumber "X", mAdress "某地" give
                    // "价格：价格面议;数量: X台; 位置: 某地".
                    ShareUtils.shareWeb(JiXieListDetailActivity.this
                            , "http://share.example/"
                            , "[机械]" + " " + mTitle
                            , "价格：" + mPrice + ";数量: " + mNumber + "台; 位置: " + mAdress
                            , mImageUrl
                            , R.drawable.iclaunche
                            , SHARE_MEDIA.WEIXIN);
                }
            }
        });
        contentView.findViewById(R.id.friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {

                    backgroundAlpha(1.0f);
                    mPopupWindow.dismiss();

                    // The circle share uses a " - " separator in the title and a fixed slogan
                    // instead of the price details.
                    ShareUtils.shareWeb(JiXieListDetailActivity.this
                            , "http://share.example/"
                            , "[机械]" + " - " + mTitle
                            , "诚信服务  粮心到家"
                            , mImageUrl, R.drawable.iclaunche
                            , SHARE_MEDIA.WEIXIN_CIRCLE);

                }
            }
        });


        // Covers dismissals not made by the buttons, such as outside touches, so the dimmed
        // background does not stay.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }


        });


        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 按返回键时关闭弹窗
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (mPopupWindow != null) {

                        mPopupWindow.dismiss();

                        backgroundAlpha(1.0f);
                    }
                }
                // Returning false leaves the back key event unconsumed.
                return false;
            }
        });

        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Sets the alpha of the whole activity window: 0.4 dims it while a popup is open and 1.0
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    public void toHide(View view) {

        // Optimistic flip: "1" becomes "0" and anything else becomes "1". Example: "0" becomes "1"
        // and the request is sent; success shows "已收藏", while failure sets "0" again.
        if (isHide.equalsIgnoreCase("1")) {
            isHide = "0";
        } else {
            isHide = "1";
        }

        toGetHide();

    }



    public void toCall(View view) {
        // Nothing to call before the detail has loaded.
        if (baseJiXieDetailChild == null) {
            return;
        }

        // The first dialog button ("取 消") only closes the dialog; the second opens the dialer with
        // the poster's number.
        if (SysConstant.isLogin == true) {
            showDialog("提示", "电话:" + baseJiXieDetailChild.getPhone(), "取 消", "拨 打", new onDialogClick() {
                @Override
                public void onClick() {
                }
            }, new onDialogClick() {
                @Override
                public void onClick() {
                    // ACTION_DIAL only fills in the dialer; the user still has to press call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + baseJiXieDetailChild.getPhone());
                    intent.setData(data);
                    startActivity(intent);
                }
            });
        }else {
            ToolUtil.showTip(this,"当前为未登录状态");
        }



    }

    public void toCustomer(View view) {

        // Same two-button dialog as toCall, but with a fixed hotline and no login check.
        showDialog("提示", "客服热线：0000-12345678", "取 消", "拨 打", new onDialogClick() {
            @Override
            public void onClick() {
            }
        }, new onDialogClick() {
            @Override
            public void onClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:\u2005" + "000012345678");
                intent.setData(data);
                startActivity(intent);
            }
        });


    }
    /**
     * Shows a 120x160dp menu whose entries return to a chosen page, open the collection list, or
     * close the menu on back.
     */
    public void toMore(View view){
        View contentView = LayoutInflater.from(JiXieListDetailActivity.this).inflate(R.layout.popwindow_right, null);
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ToolUtil
                .dip2px(this, 120), ToolUtil.dip2px(this, 160), false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.defalut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result code tells the caller which page to show; finish only runs if the
                // popup was still showing.
                setResult(SysConstant.BACK_DEFALUT_PAGE);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();

                    finish();

                }
            }
        });
        mPopupWindow.showAtLocation(view, Gravity.TOP, ToolUtil.dip2px(this, 200),
                ToolUtil.dip2px(this, 40));
        mPopupWindow.showAsDropDown(view);
        contentView.findViewById(R.id.account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the first entry, but it returns the personal-page code.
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
                // Opens the collection list without finishing this screen.
                Intent intent=new Intent(JiXieListDetailActivity.this,HideActivity.class);
                startActivity(intent);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 按返回键时关闭弹窗
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopupWindow != null)
                        mPopupWindow.dismiss();
                }
                return false;
            }
        });
    }


    // 收藏
    private void toGetHide() {
        // Without a loaded detail the query stays empty and no aid is sent.
        String url = "";
        if (baseJiXieDetailChild != null) {
            // Query with type=2 and the listing id, in the same "&key=value" form that getDetail
            // uses.
            url = "&type=2&aid=" + baseJiXieDetailChild.getId();
        }
        HttpUtil.getRequest(this, "Home/GetCollection", url, new RequestCallback() {
            @Override
            public void onSuccess(String message, String data) {

                // The server's data string is shown as the message; the label then follows isHide,
                // which toHide already flipped.
                ToolUtil.showTip(JiXieListDetailActivity.this, data);

                if(isHide.equalsIgnoreCase("1")){
                    mHideView.setText("已收藏");
                }else {
                    mHideView.setText("收藏信息");
                }

            }

            @Override
            public void onSuccessFalse(String message) {
                // The request failed, so the collection state is still the old one.
                isHide = isHide.equalsIgnoreCase("1") ? "0" : "1";
                // A login-required reply opens LoginActivity and posts an eventbus "guanbi" event
                // to its subscribers; this screen itself is not finished here.
                if (message.contains("请先登录")) {
                    ToolUtil.showTip(JiXieListDetailActivity.this.getApplication() ,"您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                    Intent intent = new Intent(JiXieListDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new eventbus("guanbi"));
                } else {

                    ToolUtil.showTip(JiXieListDetailActivity.this, message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure reverts the flip silently, with no message.
                isHide = isHide.equalsIgnoreCase("1") ? "0" : "1";
            }

        });
    }


    // 机械信息详情
    private void getDetail(String aidStr) {
        String url = "&aid=" + aidStr;

        HttpUtil.getRequest(this, "Home/GetMechanicsShow", url, new RequestCallback() {
            @Override
            public void onSuccess(String message, String data) {
                // The data string is parsed as JSON into the detail model, which is kept in the
                // field that toCall and toGetHide read.
                baseJiXieDetailChild = new Gson().fromJson(data, BaseJiXieDetailChild.class);
                BindView(baseJiXieDetailChild);
            }

            @Override
            public void onSuccessFalse(String message) {
                // A login-required reply opens login but keeps this screen open; any other refusal
                // shows the message and closes it.
                if (message.contains("请先登录")) {
                    Intent intent = new Intent(JiXieListDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToolUtil.showTip(JiXieListDetailActivity.this, message);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Any transport failure closes the screen after the tip.
                ToolUtil.showTip(JiXieListDetailActivity.this, "发送失败");
                finish();
            }

        });

    }



}
