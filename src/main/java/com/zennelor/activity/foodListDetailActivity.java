/*
 * Shows one grain listing, identified by the "aid" string extra. It fetches the listing from
 * Home/GetFoodShow, parses it with Gson into baseFoodDetailChild and passes it to BindView, which
 * fills the views and copies the title, price, amount, origin and first image into fields that the
 * share popup reads later. The bottom-bar handlers (toSelectFriend, toHide, toCall, toCustomer,
 * toMore) depend on that loaded object. Some of them open popups that dim the window through
 * backgroundAlpha. toHide toggles the collection flag before its request and flips it back on
 * failure. onActivityResult forwards results to the share API.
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
import com.zennelor.adapter.DetailFoodListAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BaseFoodDetailChild;
import com.zennelor.model.eventbus;
import com.zennelor.utils.ShareUtils;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.DetailBannerView;
import com.zennelor.view.FullyLinearLayoutManager;
import com.zennelor.view.ImageLoad.GlideCircleTransform;
import com.zennelor.view.ImageLoad.MyImageLoader;
import com.zennelor.view.TagTextView;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class foodListDetailActivity extends BaseActivity {
    private DetailBannerView mBannerView;
    private TagTextView mtitleView;
    private TextView mPriceView;
    private TextView mPrice1View;
    private TextView mdataView;
    private TextView mNumberView;
    private TextView mGuigeView;
    private TextView mYearView;
    private TextView mlocationView;
    private TextView mNameView;
    private TextView mHideView;
    private ImageView mheaderView;

    private RecyclerView mRecycleView;
    private WebView mWebview;
    /**
     * Collection flag as the server sends it: "1" means collected, any other value means not.
     * toHide flips it before the request, and the failure callbacks flip it back.
     */
    private String isHide = "0";
    private LinearLayout mBottomView;
    /**
     * The five share fields start empty, so sharing before the detail loads sends empty text and
     * no image.
     */
    private String mTitle = "";
    private String mPrice = "";
    private String mNumber = "";
    private String mAdress = "";
    private String mImageUrl = "";
    private MyImageLoader myImageLoader;
    /**
     * Null until the GetFoodShow request succeeds; toCall returns early and toGetHide sends no aid
     * while it is null.
     */
    private BaseFoodDetailChild baseFoodDetailChild;
    @Override
    public int setLayout() {
        return R.layout.food_list_detail_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        // getDetail is started before the views below are looked up, so BindView relies on the
        // success callback coming after InitUI has finished.
        if(getIntent()!=null){
            String aid = getIntent().getExtras().getString("aid");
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
        mBottomView = (LinearLayout) findViewById(R.id.bottom_view);
    }
    /**
     * Fills every view from one parsed listing and builds the related-listings list. It also
     * stores the share fields, so it must run before a share can carry real values.
     */
    public void BindView(BaseFoodDetailChild baseFoodDetailChild){
        List<String> tags=new ArrayList<String>();
        // Publishing type "1" gets the sale tag (出售); any other value, including an empty one,
        // gets the wanted-to-buy tag (求购).
        if(baseFoodDetailChild.getPublishingType().equalsIgnoreCase("1")){
            tags.add("出售");
        }else{
            tags.add("求购");
        }
        mtitleView.setContentAndTag(baseFoodDetailChild.getTitle(),tags);
        // With albums, the banner gets their original_path URLs; without any, it gets an empty
        // Integer list, so it is still initialised, just with nothing to show.
        if(baseFoodDetailChild.getAlbums().size()>0){
            ArrayList<String> image = new ArrayList<String>();
            for (int i = 0; i < baseFoodDetailChild.getAlbums().size(); i++) {
                image.add(baseFoodDetailChild.getAlbums().get(i).getOriginal_path());
            }
            mBannerView.init(this);
            mBannerView.getBanner(image);
        }else{
            ArrayList<Integer> image = new ArrayList<>();
            mBannerView.init(this);
            mBannerView.getBanner(image);
        }
        // This is an exact string match, so "0.00" shows "price negotiable" and hides the second
        // price view, while "1200.00" shows "1200.00" with that view visible; "0" or "0.0" would
        // show as a number.
        if(baseFoodDetailChild.getUnitPrice().equalsIgnoreCase("0.00")){
            mPriceView.setText("价格面议");
            mPrice1View.setVisibility(View.GONE);
        }else{
            mPriceView.setText(baseFoodDetailChild.getUnitPrice());
            mPrice1View.setVisibility(View.VISIBLE);
        }
        mdataView.setText(baseFoodDetailChild.getAdd_time());
        // A "0.00" amount is shown as "X吨" (X tons); "35.00" becomes "35.00吨".
        if(baseFoodDetailChild.getNumber().equalsIgnoreCase("0.00")){
            mNumberView.setText("X吨");
        }else{
            mNumberView.setText(baseFoodDetailChild.getNumber()+"吨");
        }
        mGuigeView.setText(baseFoodDetailChild.getQuality());
        mYearView.setText(baseFoodDetailChild.getParticularYear());
        mlocationView.setText(baseFoodDetailChild.getPlaceOrigin());
        mNameView.setText(baseFoodDetailChild.getNickname());
        if(baseFoodDetailChild.getIs_collection().equalsIgnoreCase("1")){
            mHideView.setText("已收藏");
        }else{
            mHideView.setText("收藏信息");
        }
        // Seeds the toggle state from the server so the first toHide tap flips the real value.
        isHide = baseFoodDetailChild.getIs_collection();
        // Loads the poster's avatar cropped to a circle, showing the default header image until it
        // loads or if it fails.
        Glide.with(this).load(baseFoodDetailChild.getAvatar()).placeholder(R.mipmap.defalut_header).centerCrop().transform(new GlideCircleTransform(this)).into(mheaderView);
        showWebView(mWebview,baseFoodDetailChild.getContent());
        DetailFoodListAdapter RecommandAdapter=new DetailFoodListAdapter(this,baseFoodDetailChild.getOtherRelated());
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list does not scroll on its own; FullyLinearLayoutManager
        // lays out all related items inside the page.
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setAdapter(RecommandAdapter);
        // A related item opens a new detail screen and finishes this one, so moving between
        // listings does not pile up detail screens on the back stack.
        RecommandAdapter.setOnItemClickListener(new DetailFoodListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                Intent intent = new Intent(foodListDetailActivity.this, foodListDetailActivity.class);
                intent.putExtra("aid",position+"");
                startActivity(intent);
                finish();
            }
        });
        //赋值分享参数
        mTitle = baseFoodDetailChild.getTitle();
        mPrice = baseFoodDetailChild.getUnitPrice();
        // The share text gets the same substitutions as the views: "0.00" becomes "price
        // negotiable" or "X".
        if(mPrice.equalsIgnoreCase("0.00")){
            mPrice  = "价格面议";
        }
        mNumber = baseFoodDetailChild.getNumber();
        if(mNumber.equalsIgnoreCase("0.00")){
            mNumber  = "X";
        }
        mAdress = baseFoodDetailChild.getPlaceOrigin();
        // Only the first album image is shared; without albums mImageUrl stays as it was, empty on
        // first load.
        if(baseFoodDetailChild.getAlbums().size()>0){
            mImageUrl = baseFoodDetailChild.getAlbums().get(0).getOriginal_path();
        }
    }
    /**
     * Opens a share sheet the full screen width and 300dp tall, anchored at the bottom, and dims
     * the activity window to 0.4 alpha while it is open.
     */
    public void toSelectFriend(View v) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_friend, null);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = ToolUtil.dip2px(this,300);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, width,
                heigth, false);
        backgroundAlpha(0.4f);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Giving the popup a background drawable lets outside touches and the back key dismiss it
        // on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.findViewById(R.id.calcel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    // Every path that closes the sheet resets alpha to 1, or the activity would
                    // stay dimmed after the popup closes.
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
                    // Chat share text, e.g. price "1200.00", amount "X" and origin "Henan" give
                    // "价格：1200.00;数量: X吨; 位置: Henan".
                    ShareUtils.shareWeb(foodListDetailActivity.this,"http://app.example/","[出售] "+mTitle,"价格："+mPrice+";数量: "+mNumber+"吨; 位置: "+mAdress,mImageUrl,
                            R.drawable.iclaunche, SHARE_MEDIA.WEIXIN);
                }
            }
        });
        contentView.findViewById(R.id.friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                    // The moments share uses the title with a fixed slogan instead of price,
                    // amount and place.
                    ShareUtils.shareWeb(foodListDetailActivity.this,"http://app.example/","[出售] - "+mTitle,"诚信服务  粮心到家",mImageUrl,
                            R.drawable.iclaunche, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });

        // Covers outside touches and any other dismissal that bypasses the buttons, so the dim is
        // always removed.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                        backgroundAlpha(1f);
                    }
                }

                // Returning false leaves the key event unconsumed, so other handlers still receive
                // it.
                return false;
            }
        });
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mPopupWindow.showAsDropDown(v);

    }
    /**
     * Sets the whole activity window's alpha, from 0 (invisible) to 1 (opaque); popups call it
     * with 0.4 to dim and 1 to restore.
     */
    public  void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Flips the flag first so the success callback in toGetHide can label the view from the new
     * state; e.g. "0" becomes "1" and a success shows "已收藏" (collected).
     */
    public void toHide(View view){
        if(isHide.equalsIgnoreCase("1")){
            isHide = "0";
        }else{
            isHide = "1";
        }
        toGetHide();
    }

    /**
     * A logged-in user in group "5" gets a dialog with the poster's phone and a dial option. Any
     * other logged-in user gets a tip to buy membership and the membership popup. A logged-out
     * user only gets a tip.
     */
    public void toCall(View view){
        // Nothing to call before the detail has loaded.
        if (baseFoodDetailChild == null) {
            return;
        }
        if(SysConstant.isLogin){
            if(SysConstant.getGroup_id().equals("5")){
                showDialog("提示", "电话:"+baseFoodDetailChild.getPhone(), "取 消", "拨 打", new onDialogClick() {
                    @Override
                    public void onClick() {
                    }
                }, new onDialogClick() {
                    @Override
                    public void onClick() {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call, so no call permission is needed.
                        Intent intent =new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:"+baseFoodDetailChild.getPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
            }else{
                ToolUtil.showTip(this,"请购买粮食会员");
                init(view);
            }
        }else{
            ToolUtil.showTip(this,"当前为未登录状态");
        }
    }
    /**
     * Shows a full-screen membership popup centred on the decor view, with buttons to open
     * BecomeMemberActivity or close. Unlike the share sheet it does not dim the window.
     */
    public void init(View view) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_huiyuan, null);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        final PopupWindow mPopupWindow = new PopupWindow(contentView, width,
                heigth, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        contentView.findViewById(R.id.huiyuan_open).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The isShowing check keeps a second tap after dismissal from starting the
                        // membership screen again.
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                            Intent intent = new Intent(foodListDetailActivity.this,BecomeMemberActivity.class);
                            startActivity(intent);
                        }
                    }
                });
        contentView.findViewById(R.id.huiyuan_close).setOnClickListener(
                new View.OnClickListener() {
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
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    public void toCustomer(View view){
        // Same two-button dialog as toCall, but with a fixed customer-service number and no login
        // check.
        showDialog("提示", "丰谷坊客服：0100-12345678", "取 消", "拨 打", new onDialogClick() {
            @Override
            public void onClick() {
            }
        }, new onDialogClick() {
            @Override
            public void onClick() {
                Intent intent =new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:\u2005010012345678");
                intent.setData(data);
                startActivity(intent);
            }
        });

    }
    /**
     * Opens a small 120x160dp menu placed by dip2px offsets relative to the tapped view. Its
     * entries return to the default page, return to the user's own page, or open the collection
     * list.
     */
    public void toMore(View view){
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_right, null);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ToolUtil.dip2px(this,120),
                ToolUtil.dip2px(this,160), false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.defalut).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The result code tells the caller which page to show after this screen
                        // finishes; it is set even when the popup has already closed, but finish
                        // only runs while it is showing.
                        setResult(SysConstant.BACK_DEFALUT_PAGE);
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                            finish();
                        }
                    }
                });
        mPopupWindow.showAtLocation(view, Gravity.TOP, ToolUtil.dip2px(this,200), ToolUtil.dip2px(this,40));
        mPopupWindow.showAsDropDown(view);
        contentView.findViewById(R.id.account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(SysConstant.BACK_MYSELF_PAGE);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    finish();
                }
            }
        });
        contentView.findViewById(R.id.hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collection entry opens HideActivity on top and keeps this screen, unlike the
                // other two entries.
                Intent intent =new Intent(foodListDetailActivity.this, HideActivity.class);
                startActivity(intent);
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
                return false;
            }
        });
    }
    /**
     * Sends the toggle request as "&type=1&aid=<id>"; if the detail has not loaded, the query
     * string is empty.
     */
    private void toGetHide() {
        String url = "";
        if (baseFoodDetailChild != null) {
            url = "&type=1&aid=" + baseFoodDetailChild.getId();
        }
        HttpUtil.getRequest(this, "Home/GetCollection", url, new RequestCallback() {
            @Override
            public void onSuccess(String message, String data) {
                // Shows the server's data text as the tip, then labels the view from the
                // already-flipped flag.
                ToolUtil.showTip(foodListDetailActivity.this, data);
                if(isHide.equalsIgnoreCase("1")){
                    mHideView.setText("已收藏");
                }else{
                    mHideView.setText("收藏信息");
                }
            }

            @Override
            public void onSuccessFalse(String msg) {
                // The request failed, so the collection state is still the old one.
                isHide = isHide.equalsIgnoreCase("1") ? "0" : "1";
                // A "please log in first" message (请先登录) opens LoginActivity and posts an eventbus
                // event for other subscribers; other messages are only shown as a tip.
                if(msg.contains("请先登录")){
                    Intent intent =new  Intent(foodListDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new eventbus("guanbi"));
                }else{
                    ToolUtil.showTip(foodListDetailActivity.this, msg);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure also restores the flag, but shows no message.
                isHide = isHide.equalsIgnoreCase("1") ? "0" : "1";
            }
        });
    }

    /**
     * Builds the query string from the aid, e.g. "42" gives "&aid=42&new_ver=1".
     */
    private void getDetail(String aidStr){
        String url ="&aid="+aidStr+"&new_ver=1";

        HttpUtil.getRequest(this, "Home/GetFoodShow", url, new RequestCallback() {

            @Override
            public void onSuccess(String message, String data) {
                // The detail object is stored in a field because toCall and toGetHide read it
                // later.
                baseFoodDetailChild = new Gson().fromJson(data, BaseFoodDetailChild.class);
                // BindView is called on the success path only, so when it runs, the fields it
                // reads come from a parsed server response.
                BindView(baseFoodDetailChild);

            }

            @Override
            public void onSuccessFalse(String msg) {
                // When login is required, the screen stays open behind LoginActivity; any other
                // server refusal shows the message and closes the screen, as does a transport
                // failure.
                if(msg.contains("请先登录")){
                    Intent intent =new  Intent(foodListDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    ToolUtil.showTip(foodListDetailActivity.this, msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToolUtil.showTip(foodListDetailActivity.this, "发送失败");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the share API so the share started in toSelectFriend can
        // finish its flow in this activity.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }
}
