/*
 * Runs a membership sign-up form: binding loads the membership categories, and the pickers and
 * text fields then fill in what an order needs. One shared popup, toSelect, serves every picker.
 * Type "1" lists the categories with a tag row; confirming it stores the category id, unit price
 * and title, clears the project and fetches the industry projects for the chosen tag. The other
 * types list those projects. A watcher multiplies the years by the unit price into totalMoney, and
 * setVip validates the form before setOpenVip places the order and opens PayActivity with the
 * returned order number.
 */
package com.zennelor.activity.mySelf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.base.BaseActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BaseGetMenmberShipCategory;
import com.zennelor.model.BaseIndustryProject;
import com.zennelor.utils.IdCardUtil;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.AutoFlowLayout;
import com.zennelor.view.addressselector.AddressSelector;
import com.zennelor.view.addressselector.BottomDialog;
import com.zennelor.view.addressselector.OnAddressSelectedListener;
import com.zennelor.view.addressselector.model.City;
import com.zennelor.view.addressselector.model.District;
import com.zennelor.view.addressselector.model.Province;
import com.zennelor.view.addressselector.model.Street;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通会员
 */

public class BecomeMemberActivity extends BaseActivity {

    private TextView mAreaView;
    private EditText mDetailAreaView;
    private TextView mPriceView;
    private TextView mTitleView;
    private TextView mProjectView;
    private EditText mNameView;
    private EditText mShenFenView;
    private EditText mNianXianView;
    /**
     * Parsed category list from GetMembershipCategory. It is null until that request succeeds, and
     * while it is null the membership picker only shows a tip.
     */
    private BaseGetMenmberShipCategory baseGetMenmberShipCategory;
    /**
     * Projects for the chosen tag, replaced on each GetIndustryProject success. It is null until
     * the first membership confirm has fetched them.
     */
    private BaseIndustryProject baseIndustryProject;
    /**
     * Unit price per year, as text, from the confirmed category's amount. It stays "0" until a
     * category is confirmed, so years typed earlier are priced at 0.00.
     */
    private String PriceMoney = "0";
    /**
     * Index of the highlighted category, and in HuiYuanPosition1 of the highlighted tag. The
     * Defalut copies hold the index highlighted when the popup opened, so a later click can
     * unhighlight it.
     */
    private int HuiYuanPosition = 0;
    private int HuiYuanDefalutPosition = 0;
    private int HuiYuanPosition1 = 0;
    private int HuiYuanDefalutPosition1 = 0;
    private int mHangYePosition = 0;
    private int mHangYeDefalutPosition = 0;
    /**
     * Sized to the project count on each project fetch. Its length bounds the loop that reads
     * selections on a multi-select confirm.
     */
    private int[] XiangMuPosition;
    /**
     * Years times unit price, formatted to two decimals. Only the years watcher sets it, and it is
     * sent as the order amount.
     */
    private String totalMoney;
    /**
     * Indexes of the selected projects as strings, split from a comma-joined list. They
     * re-highlight projects when the picker reopens, and the field is null when nothing is picked
     * or the category changes.
     */
    private String[] XiangMuPositionSelect;

    /**
     * Id of the confirmed category, sent as gid with the order.
     */
    private String attribute;

    @Override
    public int setLayout() {
        return R.layout.become_member_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        mTitleView = (TextView) findViewById(R.id.member_title);
        mAreaView = (TextView) findViewById(R.id.member_area);
        mProjectView = (TextView) findViewById(R.id.member_project);
        mPriceView = (TextView) findViewById(R.id.member_price);
        mShenFenView = (EditText) findViewById(R.id.member_shenfen);
        mNameView = (EditText) findViewById(R.id.member_name);
        mNianXianView = (EditText) findViewById(R.id.member_nianxian);
        mDetailAreaView = (EditText) findViewById(R.id.member_detail);
    }

    @Override
    public void BindView() {
        super.BindView();
        // The category request runs only here, so the membership picker has nothing to show until
        // its response arrives.
        GetMembershipCategory();
        mNianXianView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field leaves the last price shown.
                // Example: years 3 with PriceMoney "12.5" gives 37.5, shown as "37.50".
                if (mNianXianView.getText().toString().length() > 0) {
                    Double total = Integer.parseInt(mNianXianView.getText().toString()) * Double.parseDouble(PriceMoney);
                    DecimalFormat df = new DecimalFormat("0.00");
                    totalMoney = df.format(total);
                    mPriceView.setText(totalMoney);
                }
            }
        });
    }

    public void toSelectHuiYuanType(View view) {
        if (baseGetMenmberShipCategory == null) {
            ToolUtil.showTip(this, "没有查询到会员类型");
        } else {
            toSelect(view, false, "1");
        }
    }

    /**
     * Opens the project list in single-select mode. Its confirm clears the project text and resets
     * the selection arrays rather than storing a pick.
     */
    public void toSelectHangYeType(View view) {
        if (baseIndustryProject == null) {
            ToolUtil.showTip(this, "没有查询到选择的会员类型");
        } else {
            if (baseIndustryProject.getRows().size() > 0) {
                toSelect(view, false, "2");
            } else {
                ToolUtil.showTip(this, "没有提供可选择项目");
            }
        }
    }

    /**
     * Opens the same project list with multi-select, whose confirm writes the joined titles into
     * the project field.
     */
    public void toSelectXiangMuType(View view) {
        if (baseIndustryProject == null) {
            ToolUtil.showTip(this, "没有查询到选择的行业");
        } else {
            if (baseIndustryProject.getRows().size() > 0) {
                toSelect(view, true, "3");
            } else {
                ToolUtil.showTip(this, "没有提供可选择项目");
            }
        }
    }

    /**
     * Shows the three-level address chooser and writes province, city and district, joined by
     * commas, into the area field.
     */
    public void toSelectLocation(View view) {
        BottomDialog.show(BecomeMemberActivity.this, new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, District county, Street street) {
                mAreaView.setText(province.name + "," + city.name + "," + county.name);
                BottomDialog.dismisss();
            }
        }, AddressSelector.Level.THREE);

    }

    /**
     * This is the id of the selected membership tag, sent with the project lookup and the order.
     * It stays "0" until the membership picker opens on a highlighted tag or a tag is clicked.
     */
    String tag = "0";

    /**
     * Builds a bottom popup of tag views for one picker: type "1" shows membership categories plus
     * a tag row, and any other type shows industry projects. The views are rebuilt on every call,
     * so the earlier selection is restored from the position fields, not kept in the views.
     */
    private void toSelect(View view, boolean isMultCheck, final String type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_member, null);
        final WindowManager wm = this.getWindowManager();
        final int width = wm.getDefaultDisplay().getWidth();
        final int height = wm.getDefaultDisplay().getHeight();
        final PopupWindow mPopupWindow = new PopupWindow(contentView, width, ToolUtil.dip2px(this, 300), false);
        // Dims the activity window behind the popup; the cancel, confirm, dismiss and back-key
        // paths below set alpha back to 1.
        backgroundAlpha(.4f);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);// 点击外面取消
        // A background drawable is set so that touches outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 触发监听

        final AutoFlowLayout mFlowLayout = (AutoFlowLayout) contentView.findViewById(R.id.texttag);
        final AutoFlowLayout texttag1 = (AutoFlowLayout) contentView.findViewById(R.id.texttag1);
        final LinearLayout title_pop1 = (LinearLayout) contentView.findViewById(R.id.title_pop1);
        // The tag-row title is hidden by default and shown only for the membership picker.
        title_pop1.setVisibility(View.GONE);
        if (isMultCheck) {
            mFlowLayout.setMultiChecked(true);
        } else {
            mFlowLayout.setMultiChecked(false);
        }
        mFlowLayout.clearViews(); //清除之前的View
        if (type.equalsIgnoreCase("1")) {
            title_pop1.setVisibility(View.VISIBLE);
            // Records the positions highlighted at open, so later clicks know which view to
            // unhighlight.
            HuiYuanDefalutPosition = HuiYuanPosition;
            HuiYuanDefalutPosition1 = HuiYuanPosition1;
            for (int i = 0; i < baseGetMenmberShipCategory.getRows().size(); i++) {
                View item = LayoutInflater.from(this).inflate(R.layout.attribute_item, null);
                TextView tvAttrTag = (TextView) item.findViewById(R.id.tv_attr_tag);
                tvAttrTag.setText(baseGetMenmberShipCategory.getRows().get(i).getTitle());
                mFlowLayout.addView(item);
            }
            texttag1.clearViews(); //清除之前的View
            // The tag row lists the tags of the category at HuiYuanPosition, so reopening restores
            // the last category together with its tags.
            for (int i = 0; i < baseGetMenmberShipCategory.getRows().get(HuiYuanPosition).getTags().size(); i++) {
                View item1 = LayoutInflater.from(this).inflate(R.layout.attribute_item, null);
                TextView tvAttrTag1 = (TextView) item1.findViewById(R.id.tv_attr_tag);
                tvAttrTag1.setText(baseGetMenmberShipCategory.getRows().get(HuiYuanPosition).getTags().get(i).getTitle());
                texttag1.addView(item1);
            }
            mFlowLayout.getChildAt(HuiYuanPosition).setSelected(true);
            if (baseGetMenmberShipCategory.getRows().get(HuiYuanPosition).getTags().size() > 0) {
                // A tag is only highlighted, and its id taken, when the category has tags.
                // getChildAt would return null on an empty row.
                texttag1.getChildAt(HuiYuanPosition1).setSelected(true);
                tag = baseGetMenmberShipCategory.getRows().get(HuiYuanPosition).getTags().get(HuiYuanPosition1).getId() + "";
            }
        } else {
            // Each project tag gets a fixed width of 250 pixels and a wrapped height.
            for (int i = 0; i < baseIndustryProject.getRows().size(); i++) {
                View item = LayoutInflater.from(this).inflate(R.layout.attribute_item, null);
                TextView tvAttrTag = (TextView) item.findViewById(R.id.tv_attr_tag);
                tvAttrTag.setText(baseIndustryProject.getRows().get(i).getTitle());
                ViewGroup.LayoutParams lp = tvAttrTag.getLayoutParams();
                lp.width = 250;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvAttrTag.setLayoutParams(lp);
                mFlowLayout.addView(item);
            }
            // Re-highlights the projects chosen at the last multi-select confirm; for example,
            // {"0","2"} highlights the first and third project.
            if (XiangMuPositionSelect != null && XiangMuPositionSelect.length > 0) {
                for (int j = 0; j < XiangMuPositionSelect.length; j++) {
                    int index = Integer.parseInt(XiangMuPositionSelect[j]);
                    mFlowLayout.getChildAt(index).setSelected(true);
                }
            }
        }
        // In the membership picker, clicking a category rebuilds the tag row for it. It also
        // resets the tag selection to the first tag and records that tag's id.
        mFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (type.equalsIgnoreCase("1")) {
                    // The category highlighted at open is unhighlighted only when a different one
                    // is clicked.
                    if (position != HuiYuanDefalutPosition) {
                        mFlowLayout.getChildAt(HuiYuanDefalutPosition).setSelected(false);
                    }
                    if (type.equalsIgnoreCase("1")) {
                        HuiYuanPosition = position;
                    }
                    texttag1.clearViews();
                    HuiYuanPosition1 = 0;
                    HuiYuanDefalutPosition1 = 0;
                    for (int i = 0; i < baseGetMenmberShipCategory.getRows().get(HuiYuanPosition).getTags().size(); i++) {
                        View item1 = LayoutInflater.from(BecomeMemberActivity.this).inflate(R.layout.attribute_item, null);
                        TextView tvAttrTag1 = (TextView) item1.findViewById(R.id.tv_attr_tag);
                        tvAttrTag1.setText(baseGetMenmberShipCategory.getRows().get(HuiYuanPosition).getTags().get(i).getTitle());
                        texttag1.addView(item1);
                    }
                    if (baseGetMenmberShipCategory.getRows().get(HuiYuanPosition).getTags().size() > 0) {
                        texttag1.getChildAt(0).setSelected(true);
                        tag = baseGetMenmberShipCategory.getRows().get(HuiYuanPosition).getTags().get(0).getId() + "";
                    }
                }
            }
        });

        // A tag click records its index and its id. The tag highlighted at open, reset to 0 by any
        // category click, is unhighlighted when another tag is clicked.
        texttag1.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                HuiYuanPosition1 = position;
                if (position != HuiYuanDefalutPosition1) {
                    texttag1.getChildAt(HuiYuanDefalutPosition1).setSelected(false);
                }
                tag = baseGetMenmberShipCategory.getRows().get(HuiYuanPosition).getTags().get(HuiYuanPosition1).getId() + "";
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                }
            }
        });
        // Confirm handles three cases. Multi-select saves the chosen projects, the membership
        // picker saves the category and refetches projects, and the single-select project picker
        // only resets.
        contentView.findViewById(R.id.trues).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    if (mFlowLayout.isMultiChecked()) {
                        String strName = "";
                        String strId = "";
                        // Walks the indexes up to the length of XiangMuPosition and collects the
                        // highlighted ones. Example: projects 0 and 2 selected, titled A and C,
                        // give the text "A/C" and the ids "0,2".
                        for (int i = 0; i < XiangMuPosition.length; i++) {
                            if (mFlowLayout.getChildAt(i).isSelected()) {
                                if (strName.length() > 0) {
                                    strName = strName + "/" + baseIndustryProject.getRows().get(i).getTitle();
                                    strId = strId + "," + i;
                                } else {
                                    strName = baseIndustryProject.getRows().get(i).getTitle();
                                    strId = i + "";
                                }
                            }
                        }
                        mProjectView.setText(strName);
                        // Splitting "0,2" yields {"0","2"}. With nothing selected the array
                        // becomes null, so reopening highlights nothing.
                        XiangMuPositionSelect = strId.length() > 0 ? strId.split("\\,") : null;
                    } else {
                        if (type.equalsIgnoreCase("1")) {
                            attribute = baseGetMenmberShipCategory.getRows().get(HuiYuanPosition).getId() + "";
                            PriceMoney = baseGetMenmberShipCategory.getRows().get(HuiYuanPosition).getAmount();
                            mTitleView.setText(baseGetMenmberShipCategory.getRows().get(HuiYuanPosition).getTitle());

                            // A new category invalidates the project list, so the picked projects
                            // are cleared and GetIndustryProject fetches the list for the current
                            // tag.
                            mProjectView.setHint("选择项目");
                            mProjectView.setText("");
                            // Shows the unit price; when the years field is non-empty, the watcher
                            // run by the next line overwrites it with the total.
                            mPriceView.setText(PriceMoney);
                            // Years typed already are priced again at the new unit price.
                            mNianXianView.setText(mNianXianView.getText());
                            XiangMuPositionSelect = null;
                            GetIndustryProject(tag);
                        } else {
                            mProjectView.setHint("选择项目");
                            mProjectView.setText("");
                            XiangMuPosition = null;
                            XiangMuPositionSelect = null;
                            XiangMuPosition = new int[baseIndustryProject.getRows().size()];
                        }
                    }
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();

                }
            }
        });

        // Outside touches and back presses also end up here, restoring the window alpha.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                        backgroundAlpha(1f);
                    }
                }
                // Returning false leaves the key event to other handlers.
                return false;
            }
        });
        // Pinned to the bottom of the window that holds the clicked view.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Sets the activity window's alpha, from 0.0 (transparent) to 1.0 (opaque); 0.4 is used while
     * a popup is open.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Checks the fields top to bottom and shows a tip for the first that fails. Only a form that
     * passes every check is submitted.
     */
    public void setVip(View view) {
        if (mTitleView.getText().toString().equalsIgnoreCase("")) {
            ToolUtil.showTip(this, "选择会员");
        } else if (mAreaView.getText().toString().equalsIgnoreCase("")) {
            ToolUtil.showTip(this, "选择区域");
        } else if (mDetailAreaView.getText().toString().equalsIgnoreCase("")) {
            ToolUtil.showTip(this, "请输入详细地址");
        } else if (mProjectView.getText().toString().equalsIgnoreCase("")) {
            ToolUtil.showTip(this, "选择项目");
        } else if (mNameView.getText().toString().equalsIgnoreCase("")) {
            ToolUtil.showTip(this, "输入姓名");
        } else if (!isRealIDCard(mShenFenView.getText().toString())) {
            ToolUtil.showTip(this, "身份证号不合法");
        } else if (mNianXianView.getText().toString().equalsIgnoreCase("")) {
            ToolUtil.showTip(this, "输入年限");
        } else {
            setOpenVip();
        }
    }

    /**
     * 获取会员属性、分类
     */
    private void GetMembershipCategory() {
        // Failures are ignored, leaving the category list null so the picker keeps showing its
        // tip.
        HttpUtil.getPageListRequest(this, "PersonalCenter/GetMembershipCategory", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                baseGetMenmberShipCategory = new Gson().fromJson(response, BaseGetMenmberShipCategory.class);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 获取行业项目
     */
    private void GetIndustryProject(String gid) {
        // gid carries the id of the selected tag.
        String url = "&gid=" + gid;
        HttpUtil.getPageListRequest(this, "PersonalCenter/IndustryProject", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                baseIndustryProject = new Gson().fromJson(response, BaseIndustryProject.class);
                // The selection array is resized to the new project count, which the multi-select
                // confirm uses as its loop bound.
                XiangMuPosition = new int[baseIndustryProject.getRows().size()];
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 开通vip
     */
    private void setOpenVip() {
        // Hyphens are stripped from the area text before the detail address is appended.
        String address = mAreaView.getText().toString().replace("-", "") + mDetailAreaView.getText().toString();
        // Text fields are URL-encoded so that spaces or & inside them cannot split the query. gid,
        // amount and tag are appended as they are.
        String url = "&gid=" + attribute + "&address=" + encodeParam(address) + "&project=" + encodeParam(mProjectView.getText().toString())
                + "&realname=" + encodeParam(mNameView.getText().toString()) + "&idno=" + encodeParam(mShenFenView.getText().toString())
                + "&years=" + encodeParam(mNianXianView.getText().toString()) + "&amount=" + totalMoney + "&tag=" + tag;
        HttpUtil.getRequest(this, "PersonalCenter/PlaceOrder", url, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                try {
                    // The order number comes from the "no" field of the message JSON. A JSON error
                    // is only printed, and no payment screen opens.
                    JSONObject jsonObject = new JSONObject(message);
                    Intent intent = new Intent(BecomeMemberActivity.this, PayActivity.class);
                    intent.putExtra("HuiYuan", mTitleView.getText().toString());
                    intent.putExtra("price", PriceMoney);
                    intent.putExtra("totalmoney", totalMoney);
                    intent.putExtra("no", jsonObject.getString("no"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccessFalse(String message) {
                ToolUtil.showTip(BecomeMemberActivity.this, message);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Delegates to IdCardUtil.validateIdCard15; setVip blocks the order when it returns false.
     */
    public static boolean isRealIDCard(String idCard) {
        return IdCardUtil.validateIdCard15(idCard);
    }

    /**
     * Encodes the value as UTF-8 form data. UTF-8 is always supported, so the checked exception is
     * rethrown unchecked.
     */
    static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
