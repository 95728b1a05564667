/*
 * Lists member contacts fetched page by page from "PersonalCenter/GetUserList" and lets the user
 * narrow them by category, province or city, and keyword. Every filter change resets mPageIndex to
 * 1 and calls getFoodList with the shared filter fields. XRefreshView pull-down and auto load-more
 * first set isRefresh or isLoadMore, so the one response callback knows whether to replace the
 * list or extend it. Category names come from "Home/GetFoodType", while provinces and cities come
 * from local DBFlow tables. The category, location and keyword filters and the dial dialog work
 * only when SysConstant.getMechanicsgid() is "6"; other users get a membership popup from
 * init(View), and users who are not logged in are sent to LoginActivity.
 */
package com.zennelor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.zennelor.R;
import com.zennelor.activity.mySelf.BecomeMemberActivity;
import com.zennelor.activity.search.mSearchActivity;
import com.zennelor.adapter.GridAdapter;
import com.zennelor.adapter.GridAdressAdapter;
import com.zennelor.adapter.PhoneListAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseFoodType;
import com.zennelor.model.PhoneListBean;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.FullyLinearLayoutManager;
import com.zennelor.view.addressselector.AddressProvider;
import com.zennelor.view.addressselector.model.City;
import com.zennelor.view.addressselector.model.City_Table;
import com.zennelor.view.addressselector.model.LocationBaseModel;
import com.zennelor.view.addressselector.model.Province;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.list.FlowQueryList;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class PhoneListActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {


    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    /**
     * Category rows from getFoodType. The list starts empty and the response replaces the
     * reference rather than filling it, so a category popup built before the response arrives gets
     * the empty initial list.
     */
    private List<BaseFoodType.RowsBean> baseFoodTypeList = new ArrayList<>();

    /**
     * Shared by init() and toLocation, and each call replaces it; the dismiss handlers inside
     * those popups read this field, so they close the most recently built popup.
     */
    private PopupWindow mPopupWindow;
    private GridAdapter mGridAdapter;
    private GridAdressAdapter<Province> mGridAdressAdapter;
    private GridAdressAdapter<City> mGridAdressCityAdapter;
    private TextView classfiy1View;//分类
    private TextView foodLocationView;//位置
    private TextView mTitleView;//标题
    /**
     * Bound to baseRecommandList in BindView; later pages reach it through setDefaultListAdapter
     * or setDefaultListLoadAdapter, because getFoodList reassigns the list field.
     */
    private PhoneListAdapter RecommandAdapter; //通讯录列表
    private List<PhoneListBean.RowsBean> baseRecommandList = new ArrayList<>();
    private AddressProvider addressProvider;
    private LinearLayout mEmptyView;
    /**
     * 1-based page number sent as "page". onLoadMore raises it before the request, and getFoodList
     * lowers it again when a load-more page comes back empty or fails, so the next load-more asks
     * for the same page.
     */
    private int mPageIndex = 1;
    /**
     * Category id sent as "uid"; "" means no category filter.
     */
    private String classfiyCid = "";
    /**
     * Location sent as "address": "" for none, a province name, or "province,city" as built in
     * toLocation.
     */
    private String classfiyCity = "";
    /**
     * Set by onLoadMore and onRefresh just before their request and cleared in the callback; the
     * callback checks isLoadMore first, so if both were set the response is handled as a
     * load-more.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private RelativeLayout rl_sousuo;
    private EditText ed_sousuo;
    private TextView back;
    /**
     * Trimmed search keyword sent as "keywords" by every request, including refresh, load-more,
     * filter changes and reset. Clearing the search box sets it to "" without sending a request,
     * so the keyword is dropped only on the next request.
     */
    String msg = "";

    @Override
    public int setLayout() {
        return R.layout.activity_phone_list;
    }

    /**
     * Starts the category request and the first page request (page 1, no category, no location,
     * empty-view toggle off), then looks up the views. It switches on pull-refresh, pull-load and
     * automatic load-more, leaves automatic refresh off, and registers this activity as the
     * listener.
     */
    @Override
    public void InitUI() {
        super.InitUI();
        getFoodType();

        getFoodList(1, "", "",false,msg);
        mXRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        mRecyclerView = (RecyclerView) findViewById(R.id.sell_recycleview);
        classfiy1View = (TextView) findViewById(R.id.classfiy1);
        foodLocationView = (TextView) findViewById(R.id.foodLocation);
        mTitleView = (TextView) findViewById(R.id.title);
        mEmptyView = (LinearLayout) findViewById(R.id.empty);
        rl_sousuo = (RelativeLayout) findViewById(R.id.rl_sousuo);
        ed_sousuo = (EditText) findViewById(R.id.ed_sousuo);
        back = (TextView) findViewById(R.id.back);
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setXRefreshViewListener(this);
        mTitleView.setText("通讯录");
    }

    /**
     * An item tap is routed by state. A user who is not logged in goes to LoginActivity. When
     * getMechanicsgid() equals "6", a confirm dialog appears, and its second button opens the
     * dialer prefilled with "tel:" plus the number; ACTION_DIAL only fills in the number, so no
     * call permission is involved. Any other value shows a toast and the membership popup.
     */
    @Override
    public void BindView() {
        super.BindView();
        RecommandAdapter = new PhoneListAdapter(this, baseRecommandList,SysConstant.getMechanicsgid());
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(RecommandAdapter);
        RecommandAdapter.setOnItemClickListener(new PhoneListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, String phone) {
                //未登录-提示登录
                //已授权-直接去拨打
                //已登录-未授权-提示购买会员
                if (!SysConstant.isLogin) {
                    Intent intent = new Intent(PhoneListActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (SysConstant.getMechanicsgid().equals("6")) {
                    showDialog("提示",
                            "电话:" + phone,
                            "取 消", "拨 打", new onDialogClick() {
                                @Override
                                public void onClick() {

                                }
                            }, new onDialogClick() {
                                @Override
                                public void onClick() {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + phone);
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            });
                } else {
                    Toast.makeText(PhoneListActivity.this, "请购买通信录会员", Toast.LENGTH_SHORT).show();
                    init(view);
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the search box only does something for users whose getMechanicsgid() is not "6":
        // they get the membership popup.
        ed_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SysConstant.getMechanicsgid().equals("6")) {
                    init(view);
                }
            }
        });
        ed_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after every edit. For "6" users the trimmed text is stored in msg before the
            // check. Empty text only shows a tip. Any other text restarts at page 1 with the
            // current category and location and the empty-view toggle on. Other users get a fresh
            // membership popup on every change.
            @Override
            public void afterTextChanged(Editable editable) {
                if(SysConstant.getMechanicsgid().equals("6")){
                    msg = editable.toString().trim();
                    if(msg.equals("")){
                        ToolUtil.showTip(PhoneListActivity.this,"请输入关键字（姓名、电话）");
                    }else{
                        // The assignment inside the argument both resets mPageIndex and passes 1.
                        getFoodList(mPageIndex = 1, classfiyCid, classfiyCity,true,msg);
                    }
                }else{
                    init(ed_sousuo);
                }
            }
        });
    }

    /**
     * 选择分类
     *
     * @param view
     */
    public void toClassfiy(View view) {
        if (!SysConstant.getMechanicsgid().equals("6")) {
            init(view);
        } else {
            init();
            // The grid highlight is taken from the label: the default label "会员分类" is passed as
            // "全部分类", and any other label is passed through as the chosen category name.
            if (classfiy1View.getText().toString().equalsIgnoreCase("会员分类")) {
                mGridAdapter.setClassfiy("全部分类");
            } else {
                mGridAdapter.setClassfiy(classfiy1View.getText().toString());
            }
            mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
            mPopupWindow.showAsDropDown(view);
        }
    }


    /**
     * Builds a new full-screen membership popup from popwindow_huiyuan on each call, sized to the
     * display. The local final mPopupWindow shadows the field, so these handlers close only this
     * popup and leave the shared filter popup alone. "open" dismisses the popup and starts
     * BecomeMemberActivity, while "close" only dismisses it.
     */
    public void init(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_huiyuan, null);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                width, heigth, false);
        // 设置PopupWindow弹出窗体可点击
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.huiyuan_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    Intent openVip = new Intent(PhoneListActivity.this, BecomeMemberActivity.class);
                    startActivity(openVip);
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
        // Returning false lets the back key event go on to other handlers after the popup is
        // dismissed.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });

        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * 弹窗
     */
    public void init() {
        // Builds the category popup but does not show it; toClassfiy sets the highlight and shows
        // it. The adapter gets baseFoodTypeList as it stands at this moment, so a later
        // getFoodType response does not reach a popup that is already built.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_select, null);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        mPopupWindow = new PopupWindow(contentView,
                width, heigth, false);
        // 设置PopupWindow弹出窗体可点击
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridview_pop);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter = new GridAdapter(this, baseFoodTypeList, true);
        gridView.setAdapter(mGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 clears the category filter and restores the default label, so
                // category rows are shifted by one. Tapping position 3 reads
                // baseFoodTypeList.get(2) and stores its id as a string, so an id of 12 becomes
                // "12". Either branch then reloads page 1 with the empty-view toggle on.
                if (i == 0) {
                    classfiy1View.setText("会员分类");
                    classfiyCid = "";
                } else {
                    classfiy1View.setText(baseFoodTypeList.get(i - 1).getTitle());
                    classfiyCid = "" + baseFoodTypeList.get(i - 1).getId();
                }
                getFoodList(mPageIndex = 1, classfiyCid, classfiyCity,true,msg);
                mPopupWindow.dismiss();
            }
        });

        contentView.findViewById(R.id.title_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.down_pop).setOnClickListener(new View.OnClickListener() {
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
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 位置选择
     *
     * @param view
     */
    public void toLocation(View view) {
        if (!SysConstant.getMechanicsgid().equals("6")) {
            init(view);
        } else {
            // Same full-screen popup layout as init(), but its grid first lists every row of the
            // local Province table.
            View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_select, null);
            WindowManager wm = getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int heigth = wm.getDefaultDisplay().getHeight();
            mPopupWindow = new PopupWindow(contentView,
                    width, heigth, false);
            // 设置PopupWindow弹出窗体可点击
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            FlowQueryList<Province> provinces = SQLite.select().from(Province.class).flowQueryList();
            GridView gridview = (GridView) contentView.findViewById(R.id.gridview_pop);
            gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            mGridAdressAdapter = new GridAdressAdapter<>(this, provinces);
            gridview.setAdapter(mGridAdressAdapter);
            mGridAdressAdapter.setClassfiy(classfiy1View.getText().toString());
            mGridAdressAdapter.setOnItemClickListen(new GridAdressAdapter.OnItemClickListen() {
                @Override
                public void OnItemClick(Object data, int position) {
                    // The cast happens before the position check, so the data of every cell,
                    // including position 0, must be a LocationBaseModel.
                    LocationBaseModel provice = (LocationBaseModel) data;
                    // Position 0 clears the location filter, restores the "会员所在地" label, reloads
                    // and closes the popup. Any other province keeps the popup open and swaps the
                    // same grid to that province's cities, queried by its id.
                    if (position == 0) {
                        classfiyCity = "";
                        foodLocationView.setText("会员所在地");
                        getFoodList(mPageIndex = 1, classfiyCid, classfiyCity,true,msg);
                        mPopupWindow.dismiss();
                    } else {

                        FlowQueryList<City> cityQueryList = SQLite.select().from(City.class).where(City_Table.province_id.eq(Integer.valueOf(provice.id))).flowQueryList();
                        mGridAdressCityAdapter = new GridAdressAdapter<>(PhoneListActivity.this, cityQueryList);
                        gridview.setAdapter(mGridAdressCityAdapter);

                        mGridAdressCityAdapter.setOnItemClickListen(new GridAdressAdapter.OnItemClickListen() {
                            @Override
                            public void OnItemClick(Object data, int position) {
                                LocationBaseModel city = (LocationBaseModel) data;
                                // In the city grid, position 0 picks the whole province, so
                                // classfiyCity is just the province name. Another position joins
                                // the names with a comma, so province "A" and city "B" give "A,B".
                                // Both reload page 1 and close the popup, and the label then shows
                                // the same string.
                                if (position == 0) {
                                    classfiyCity = provice.name;
                                    getFoodList(mPageIndex = 1, classfiyCid, classfiyCity,true,msg);
                                    mPopupWindow.dismiss();
                                } else {
                                    classfiyCity = provice.name + "," + city.name;
                                    getFoodList(mPageIndex = 1, classfiyCid, classfiyCity,true,msg);
                                    mPopupWindow.dismiss();
                                }
                                foodLocationView.setText(classfiyCity);
                            }
                        });
                    }
                }
            });


            contentView.findViewById(R.id.title_pop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            contentView.findViewById(R.id.down_pop).setOnClickListener(new View.OnClickListener() {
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
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    return false;
                }
            });
            mGridAdressAdapter.setClassfiy(classfiy1View.getText().toString());
            mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
            mPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * 重置筛选条件并刷新
     *
     * @param view
     */
    public void toDelectKey(View view) {
        // Clears the category and location filters and labels, then reloads page 1 with the
        // empty-view toggle on. msg is still sent, so an entered keyword stays. Unlike the
        // filters, this method is not gated by getMechanicsgid().
        mPageIndex = 1;
        foodLocationView.setText("会员所在地");
        classfiy1View.setText("会员分类");
        classfiyCity = "";
        classfiyCid = "";
        getFoodList(mPageIndex, "", "",true,msg);
    }

    /**
     * 去搜索
     *
     * @param view
     */
    public void toSearch(View view) {
        // Starts mSearchActivity with no extras, so the current filters and keyword are not passed
        // on.
        Intent intent = new Intent(this, mSearchActivity.class);
        startActivity(intent);
    }



    /**
     * Requests categories with no parameters and replaces baseFoodTypeList with the parsed rows. A
     * failure is ignored, and the list keeps its previous value.
     */
    private void getFoodType() {
        HttpUtil.getPageListRequest(this, "Home/GetFoodType", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                BaseFoodType baseFoodType = gson.fromJson(response, BaseFoodType.class);
                baseFoodTypeList = baseFoodType.getRows();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }


    /**
     * Builds the query by plain concatenation with a fixed row count of 10 and type 1. For
     * example, page 2, cid "12", city "A,B" and an empty keyword give
     * "&page=2&row=10&type=1&uid=12&address=A,B&keywords=&new_ver=1". The pageIndex argument is
     * what gets sent, while the callback adjusts the mPageIndex field.
     */
    private void getFoodList(final int pageIndex, String cid, String city,boolean isShaicha, String msg) {
        String params = "&page=" + pageIndex +
                "&row=" + 10 +
                "&type=" + 1 +
                "&uid=" + cid +
                "&address=" + city +
                "&keywords=" + msg +
                "&new_ver=1";
        HttpUtil.getPageListRequest(this, "PersonalCenter/GetUserList", params, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Load-more path: an empty page undoes the page increment and shows the "no more
                // data" tip, and a non-empty page goes to setDefaultListLoadAdapter. After this,
                // baseRecommandList refers only to that page's rows.
                if (isLoadMore) {
                    //加载更多
                    mXRefreshView.stopLoadMore();
                    isLoadMore = false;
                    Gson gson = new Gson();
                    PhoneListBean baseRecommand = gson.fromJson(response, PhoneListBean.class);
                    baseRecommandList = baseRecommand.getRows();
                    if (baseRecommandList.size() == 0) {
                        mPageIndex--;
                        ToolUtil.showTip(PhoneListActivity.this, "加载完成，没有更多数据");
                    } else {
                        RecommandAdapter.setDefaultListLoadAdapter(baseRecommandList);
                    }
                } else if (isRefresh) {
                    //下拉刷新
                    mXRefreshView.stopRefresh();
                    isRefresh = false;
                    baseRecommandList.clear();
                    Gson gson = new Gson();
                    PhoneListBean baseRecommand = gson.fromJson(response, PhoneListBean.class);
                    baseRecommandList = baseRecommand.getRows();
                    RecommandAdapter.setDefaultListAdapter(baseRecommandList);
                } else {
                    //第一次加载或者刷新
                    baseRecommandList.clear();
                    Gson gson = new Gson();
                    PhoneListBean baseRecommand = gson.fromJson(response, PhoneListBean.class);
                    baseRecommandList = baseRecommand.getRows();
                    if(isShaicha) {
                        if (baseRecommandList.size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mXRefreshView.setVisibility(View.GONE);
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                            mXRefreshView.setVisibility(View.VISIBLE);
                        }
                    }
                    RecommandAdapter.setDefaultListAdapter(baseRecommandList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure, a load-more undoes its page increment so the same page is retried
                // next time, and a refresh only stops its spinner. Other requests leave the screen
                // as it was.
                if (isLoadMore) {
                    mXRefreshView.stopLoadMore();
                    isLoadMore = false;
                    mPageIndex--;
                } else if (isRefresh) {
                    mXRefreshView.stopRefresh();
                    isRefresh = false;
                }
            }
        });
    }

    /**
     * Pull-down reloads page 1 with the current category, location and keyword, with the
     * empty-view toggle off.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        mPageIndex = 1;
        getFoodList(mPageIndex, classfiyCid, classfiyCity,false,msg);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    /**
     * The page is incremented before the request, and getFoodList decrements it again on an empty
     * page or a failure; isSilence is not used.
     */
    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadMore = true;
        mPageIndex++;
        getFoodList(mPageIndex, classfiyCid, classfiyCity,false,msg);
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     * Places the call directly with ACTION_CALL, which needs the CALL_PHONE permission at run
     * time; the annotation only hides the lint warning. The number must be exactly 11 characters
     * long and a SIM must be present, and either failure shows a tip and returns before any intent
     * is sent.
     */
    @SuppressLint("MissingPermission")
    public void callPhone(final String phoneNum) {
        //判断手机号是否为11位
        if (phoneNum.length() != 11) {
            ToolUtil.showTip(this, "无效号码");
            return;
        }
        //判断手机是否有SIM卡
        if (!ishasSimCard()) {
            ToolUtil.showTip(this, "当前手机无SIM卡");
            return;
        }
        //打电话
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Counts only SIM_STATE_ABSENT and SIM_STATE_UNKNOWN as no card; any other state, such as
     * ready or PIN-locked, returns true.
     */
    public boolean ishasSimCard() {
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        return result;
    }
}
