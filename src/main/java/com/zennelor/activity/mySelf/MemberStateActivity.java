/*
 * Shows the user's three membership tiers (gid 5, 6 and 7) and lets them renew one tier or open
 * the membership purchase screen. InitUI binds the views, then sends one user-info request and
 * three price requests. The user-info reply decides, for each tier, whether its renewal panel or
 * its "not a member" view shows, and what the tier's submit button does. Renewal goes through
 * setOpenVip, which reads the tier's count and price texts and the stored mUserInfo, places an
 * order, and opens PayActivity with the order number and total.
 */
package com.zennelor.activity.mySelf;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.base.BaseActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.GetUserInfo;
import com.zennelor.model.eventbus;
import com.zennelor.utils.ToolUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberStateActivity extends BaseActivity {
    /**
     * Views for the gid 5 tier: expiry date, year count, price and submit button.
     */
    private TextView mLinagShiTimeView, mLinagShiCountView, mLinagShiMoneyView, mLinagShiSubmitView;
    /**
     * The same four views for the gid 6 tier, which is keyed on mechanicsgid rather than group_id.
     */
    private TextView mJiXieTimeView, mJiXieCountView, mJiXieMoneyView, mJiXieSubmitView;
    private TextView mLiangShiHuiYuanView, mJiXieHuiYuanView;
    private LinearLayout mLiangShiLayout, mJiXieLayout, gaoji_layout;
    /**
     * Filled by the user-info reply. setOpenVip and the tier 7 open button read it, so both rely
     * on that reply having arrived.
     */
    private GetUserInfo mUserInfo;
    /**
     * Year counters for tiers 5, 6 and 7, each starting at 1. Only the add and reduce handlers
     * change them, and each change is copied into the tier's count view.
     */
    private int countLiang = 1;
    private int countJi = 1;
    private int countgao = 1;
    /**
     * Views for the gid 7 tier, keyed on mechanicsgid like gid 6.
     */
    private TextView gaoji_time,gaoji_count,gaoji_money, gaoji_submit1, gaoji_huiyuan;

    @Override
    public int setLayout() {
        return R.layout.member_state_layout;
    }

    @Override
    public void InitUI() {
        // Every view is looked up before any request is sent, because the request callbacks write
        // into these fields.
        super.InitUI();
        mLinagShiTimeView = findViewById(R.id.liangshi_time);
        mLinagShiCountView = findViewById(R.id.liangshi_count);
        mLinagShiMoneyView = findViewById(R.id.liangshi_money);
        mLinagShiSubmitView = findViewById(R.id.submit);
        mJiXieTimeView = findViewById(R.id.jixie_time);
        mJiXieCountView = findViewById(R.id.jixie_count);
        mJiXieMoneyView = findViewById(R.id.jixie_money);
        mJiXieSubmitView = findViewById(R.id.submit1);
        mLiangShiHuiYuanView = findViewById(R.id.liansghi_huiyuan);
        mJiXieHuiYuanView = findViewById(R.id.jixie_huiyuan);
        mLiangShiLayout = findViewById(R.id.liansghi_layout);
        mJiXieLayout = findViewById(R.id.jixie_layout);
        gaoji_layout = findViewById(R.id.gaoji_layout);
        gaoji_time = findViewById(R.id.gaoji_time);
        gaoji_count = findViewById(R.id.gaoji_count);
        gaoji_money = findViewById(R.id.gaoji_money);
        gaoji_submit1 = findViewById(R.id.gaoji_submit1);
        gaoji_huiyuan = findViewById(R.id.gaoji_huiyuan);
        toGetHuiYuan();
        // The three price requests are independent and may answer in any order. Each one writes
        // only its own tier's price view.
        getVipPrice("5");
        getVipPrice("6");
        getVipPrice("7");
    }

    @Override
    public void BindView() {
        super.BindView();
    }


    /**
     * Builds a full-screen popup offering to open a membership. The type is "1", "2" or "3",
     * depending on the tier whose open button was tapped. In both branches, the open button
     * dismisses the popup and starts BecomeMemberActivity.
     */
    public void init(final String type) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_huiyuan, null);
        //创建并显示popWindow
        WindowManager wm = this.getWindowManager();
        // The popup is sized to the whole default display's width and height.
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                width, heigth, false);
        // Making the popup focusable lets its content view receive key events, which the back-key
        // listener below depends on.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.huiyuan_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a popup that is still showing is dismissed and followed by navigation, so a
                // second tap after dismissal does nothing.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    if (type.equalsIgnoreCase("1")) {
                        Intent intent = new Intent(MemberStateActivity.this, BecomeMemberActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MemberStateActivity.this, BecomeMemberActivity.class);
                        startActivity(intent);
                    }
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
                // Back restores full window opacity and dismisses the popup. Returning false
                // leaves the key event for other handlers as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopupWindow != null) {
                        backgroundAlpha(1f);
                        mPopupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        //显示
        mPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(contentView);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 0.0-1.0
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha in the activity window's own layout params. A value of 1f is fully
        // opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Click handlers for the count controls; the View argument is unused. Add has no upper limit.
     */
    public void addLiang(View view) {
        countLiang++;
        // setOpenVip sends the count view's text as years, not the counter field.
        mLinagShiCountView.setText(countLiang + "");
    }

    public void reduceLiang(View view) {
        // The count stops at 0: reducing from 1 shows 0, and a further tap leaves it at 0, so 0
        // years can reach setOpenVip.
        if (countLiang > 0) {
            countLiang--;
        }
        mLinagShiCountView.setText(countLiang + "");
    }

    public void addJi(View view) {
        countJi++;
        mJiXieCountView.setText(countJi + "");
    }

    public void reduceJi(View view) {
        if (countJi > 0) {
            countJi--;
        }
        mJiXieCountView.setText(countJi + "");
    }

    public void addgao(View view) {
        countgao++;
        gaoji_count.setText(countgao + "");
    }

    public void reducegao(View view) {
        if (countgao > 0) {
            countgao--;
        }
        gaoji_count.setText(countgao + "");
    }

    /**
     * Fetches the user's profile and configures all three tiers from it. Each tier either shows
     * its renewal layout, with the expiry date and a button that orders that gid, or hides it and
     * shows the open-membership view with a button that opens the popup.
     */
    private void toGetHuiYuan() {
        HttpUtil.getRequest(this, "PersonalCenter/GetUserInfo", "", new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                // The message holds the user JSON. It is parsed into GetUserInfo and kept for
                // setOpenVip and the tier 7 check.
                mUserInfo = new Gson().fromJson(message, GetUserInfo.class);
                // Tier 5 membership is read from group_id alone.
                if (mUserInfo.getGroup_id() == 5) {
                    mLiangShiLayout.setVisibility(View.VISIBLE);
                    mLiangShiHuiYuanView.setVisibility(View.GONE);
                    mLinagShiSubmitView.setText("立即续费");
                    mLinagShiTimeView.setText(mUserInfo.getMembershipdate());
                    mLinagShiSubmitView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setOpenVip("5");
                        }
                    });
                } else {
                    mLiangShiLayout.setVisibility(View.GONE);
                    mLiangShiHuiYuanView.setVisibility(View.VISIBLE);
                    mLinagShiSubmitView.setText("开通会员");
                    mLinagShiSubmitView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            init("1");
                        }
                    });
                }

                // Tiers 6 and 7 both read mechanicsgid, so at most one of those two renewal
                // layouts can be visible. Both show mechanicsdate as the expiry.
                if (mUserInfo.getMechanicsgid() == 6) {
                    mJiXieLayout.setVisibility(View.VISIBLE);
                    mJiXieHuiYuanView.setVisibility(View.GONE);
                    mJiXieSubmitView.setText("立即续费");
                    mJiXieTimeView.setText(mUserInfo.getMechanicsdate());
                    mJiXieSubmitView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setOpenVip("6");
                        }
                    });

                } else {
                    mJiXieLayout.setVisibility(View.GONE);
                    mJiXieHuiYuanView.setVisibility(View.VISIBLE);
                    mJiXieSubmitView.setText("开通会员");
                    mJiXieSubmitView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            init("2");
                        }
                    });
                }

                if(mUserInfo.getMechanicsgid()==7){
                    gaoji_layout.setVisibility(View.VISIBLE);
                    gaoji_huiyuan.setVisibility(View.GONE);
                    gaoji_submit1.setText("立即续费");
                    gaoji_time.setText(mUserInfo.getMechanicsdate());
                    gaoji_submit1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setOpenVip("7");
                        }
                    });

                }else {
                    gaoji_layout.setVisibility(View.GONE);
                    gaoji_huiyuan.setVisibility(View.VISIBLE);
                    gaoji_submit1.setText("开通会员");
                    gaoji_submit1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opening tier 7 is refused with a tip when the user already holds
                            // tier 5 (group_id 5) and tier 6 (mechanicsgid 6). Otherwise the popup
                            // opens with type "3".
                            if (mUserInfo.getGroup_id() == 5 && mUserInfo.getMechanicsgid() == 6) {
                                ToolUtil.showTip(getApplication(), "已经是高级会员");
                            } else {
                                init("3");
                            }
                        }
                    });

                }

            }

            @Override
            public void onSuccessFalse(String message) {
                // A message containing the login-required text opens LoginActivity and posts an
                // eventbus "guanbi" event. Any other failure message is shown, and this screen
                // closes.
                if (message.contains("请先登录")) {
                    ToolUtil.showTip(getApplication(), "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                    Intent intent = new Intent(MemberStateActivity.this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new eventbus("guanbi"));
                } else {
                    ToolUtil.showTip(MemberStateActivity.this, message);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Asks for one tier's price and writes the reply's "amount" into that tier's price view.
     * setOpenVip and the order total later read the price from there. A gid other than 5, 6 or 7
     * changes nothing, and a reply that is not JSON or lacks "amount" is only logged.
     */
    private void getVipPrice(final String gid) {
        // For gid "6", this query string is "&gid=6".
        String Url = "&gid=" + gid;
        HttpUtil.getRequest(this, "PersonalCenter/GetMemberType", Url, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (gid.equalsIgnoreCase("5")) {
                        mLinagShiMoneyView.setText(jsonObject.getString("amount"));
                    } else if (gid.equalsIgnoreCase("6")) {
                        mJiXieMoneyView.setText(jsonObject.getString("amount"));
                    }else if(gid.equalsIgnoreCase("7")){
                        gaoji_money.setText(jsonObject.getString("amount"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessFalse(String message) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Places an order for one tier, using user-info fields (URL-encoded as in BecomeMemberActivity)
     * plus that tier's count and price view texts. For a gid other than 5, 6 or 7 the query stays
     * empty.
     */
    private void setOpenVip(final String gids) {
        // The callback below captures gid. The tier checks compare it case-insensitively, which
        // for these digit strings is plain equality.
        String gid = gids;
        String url = "";
        if (gid.equalsIgnoreCase("5")) {
            // The profile fields go through BecomeMemberActivity.encodeParam, while years and
            // amount are sent as the raw view texts.
            url = "&gid=" + gid + "&address=" + BecomeMemberActivity.encodeParam(mUserInfo.getAddress()) +
                    "&project=" + BecomeMemberActivity.encodeParam(mUserInfo.getProject()) +
                    "&realname=" + BecomeMemberActivity.encodeParam(mUserInfo.getRealname()) +
                    "&idno=" + BecomeMemberActivity.encodeParam(mUserInfo.getIdno()) + "&years=" + mLinagShiCountView.getText().toString() +
                    "&amount=" + mLinagShiMoneyView.getText().toString();
        } else if (gid.equalsIgnoreCase("6")) {
            url = "&gid=" + gid + "&address=" + BecomeMemberActivity.encodeParam(mUserInfo.getAddress()) +
                    "&project=" + BecomeMemberActivity.encodeParam(mUserInfo.getProject()) +
                    "&realname=" + BecomeMemberActivity.encodeParam(mUserInfo.getRealname()) +
                    "&idno=" + BecomeMemberActivity.encodeParam(mUserInfo.getIdno()) + "&years=" + mJiXieCountView.getText().toString() +
                    "&amount=" + mJiXieMoneyView.getText().toString();
        }else if (gid.equalsIgnoreCase("7")) {
            url = "&gid=" + gid + "&address=" + BecomeMemberActivity.encodeParam(mUserInfo.getAddress()) +
                    "&project=" + BecomeMemberActivity.encodeParam(mUserInfo.getProject()) +
                    "&realname=" + BecomeMemberActivity.encodeParam(mUserInfo.getRealname()) +
                    "&idno=" + BecomeMemberActivity.encodeParam(mUserInfo.getIdno()) + "&years=" + gaoji_count.getText().toString() +
                    "&amount=" + gaoji_money.getText().toString();
        }
        // On success, the reply's "no" field is the order number handed to PayActivity.
        HttpUtil.getRequest(this, "PersonalCenter/PlaceOrder", url, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                try {
                    // PayActivity receives a tier label, the unit price text, the total and the
                    // order number. If any step throws, the exception is caught and PayActivity is
                    // not started.
                    JSONObject jsonObject = new JSONObject(message);
                    Intent intent = new Intent(MemberStateActivity.this, PayActivity.class);
                    if (gid.equalsIgnoreCase("5")) {
                        intent.putExtra("HuiYuan", "粮食会员");

                        intent.putExtra("price", mLinagShiMoneyView.getText().toString());

                        // Total is years times price. For example, count "2" and price "198" give
                        // "396.0", because String.valueOf(double) always adds a decimal part. A text
                        // that does not parse (no price yet) is caught below, like a missing "no".
                        Double dd1 = Double.parseDouble(mLinagShiCountView.getText().toString());
                        Double dd2 = Double.parseDouble(mLinagShiMoneyView.getText().toString());
                        double d = dd1 * dd2;
                        // Logs the counter field next to the parsed price. The counter matches the
                        // count view, because both are updated together by the add and reduce
                        // handlers.
                        Log.d("TAG-----", countLiang + "----" + Double.parseDouble(mLinagShiMoneyView.getText().toString()));
                        intent.putExtra("totalmoney", String.valueOf(d));
                    } else if (gid.equalsIgnoreCase("6")) {
                        intent.putExtra("HuiYuan", "通讯录会员");
                        intent.putExtra("price", mJiXieMoneyView.getText().toString());
                        Double dd1 = Double.parseDouble(mJiXieCountView.getText().toString());
                        Double dd2 = Double.parseDouble(mJiXieMoneyView.getText().toString());
                        double d = dd1 * dd2;
                        intent.putExtra("totalmoney", String.valueOf(d));
                    } else if (gid.equalsIgnoreCase("7")) {
                        intent.putExtra("HuiYuan", "高级会员");
                        intent.putExtra("price", gaoji_money.getText().toString());
                        Double dd1 = Double.parseDouble(gaoji_count.getText().toString());
                        Double dd2 = Double.parseDouble(gaoji_money.getText().toString());
                        double d = dd1 * dd2;
                        intent.putExtra("totalmoney", String.valueOf(d));
                    }
                    // This is added after the tier branch, for whichever gid was ordered.
                    intent.putExtra("no", jsonObject.getString("no"));

                    startActivity(intent);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessFalse(String message) {
                // The server's refusal text is shown as a tip and the screen stays open, unlike
                // the user-info failure path.
                ToolUtil.showTip(MemberStateActivity.this, message);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
