/*
 * Shows the market entries of one category, whose type id arrives through the fragment arguments,
 * in a RecyclerView wrapped in an XRefreshView. onCreateView reads the id, wires the views, then
 * fetches page 1 with 10 rows; pull-down refresh resets to page 1 and replaces the list, while
 * pull-up load-more requests the next page and adds it. The isRefresh and isLoadMore flags carry
 * the kind of request to the response callback, which clears them and stops the matching
 * XRefreshView animation. Tapping an entry marked [会员] opens the detail screen only for group id
 * "5" and otherwise shows a membership popup.
 */
package com.zennelor.activity.marketInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.andview.refreshview.XRefreshView;
import com.zennelor.R;
import com.zennelor.activity.mySelf.BecomeMemberActivity;
import com.zennelor.adapter.JiXieDelectListAdapter;
import com.zennelor.adapter.MarketListAdapter;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseJiXieModel;
import com.zennelor.model.BaseMarket;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.FullyLinearLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MarketChildFragment extends Fragment implements XRefreshView.XRefreshViewListener {
    //适配器
    private MarketListAdapter mMarketAdapter;
    //数据源
    private List<BaseMarket.RowsBean> mRecommandList = new ArrayList<>();

    /**
     * Set by onRefresh or onLoadMore before the request and cleared in its callback; with neither
     * set the response is handled as the initial load.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    /**
     * Server page last requested, starting at 1; load-more raises it and an empty or failed
     * load-more lowers it again.
     */
    private int mPageIndex = 1;
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private JiXieDelectListAdapter mHideJiXieAdapter;
    private List<BaseJiXieModel.RowsBean> mJiXieList = new ArrayList<>();
    /**
     * Category id read from the arguments in onCreateView and reused by every later request.
     */
    String type = "";

    /**
     * Stores the category id under "typeID" in the arguments, which the framework keeps when it
     * recreates the fragment, so onCreateView can read it back.
     */
    public static MarketChildFragment newInstance(String typeId) {
        Bundle args = new Bundle();
        args.putString("typeID", typeId);
        MarketChildFragment fragment = new MarketChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.myself_hide_fragment, container, false);
        // Requires creation through newInstance; without arguments getArguments returns null here.
        type = getArguments().getString("typeID");
        // InitUi must run first because BindView uses mRecyclerView and starts a request whose
        // callback uses mXRefreshView.
        InitUi(rootView);
        BindView(type);
        return rootView;
    }


    private void InitUi(View rootView) {
        mXRefreshView = (XRefreshView) rootView.findViewById(R.id.mySelf_xRefreshView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mySelf_recycleview);
        //true 上拉加载更多 ； false 不开启上拉加载更多
        mXRefreshView.setPullLoadEnable(true);
        //true 下拉刷新； false 不开启下拉刷新
        mXRefreshView.setPullRefreshEnable(true);
        //设置是否到底自动加载，默认为true
        mXRefreshView.setAutoLoadMore(true);
        //设置是否可以到点自动刷新
        mXRefreshView.setAutoRefresh(false);
        // Without this registration pull gestures would not reach onRefresh and onLoadMore.
        mXRefreshView.setXRefreshViewListener(this);
    }

    private void BindView(String type) {
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts from the empty list; the first response fills it.
        mMarketAdapter = new MarketListAdapter(getActivity(), mRecommandList);
        mRecyclerView.setAdapter(mMarketAdapter);
        mMarketAdapter.setOnItemClickListener(new MarketListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, String msg) {
                // Members-only entries are recognised by the "[会员]" marker in the text the adapter
                // passes.
                if (msg.contains("[会员]")) {
                    // 会员内容：会员组直接查看，否则弹出开通会员提示
                    if (SysConstant.getGroup_id().equals("5")) {
                        Intent intent = new Intent(getActivity(), MarketInfoDetailActivity.class);
                        // The position argument is passed on as a string extra named aid.
                        intent.putExtra("aid", "" + position);
                        startActivity(intent);
                    } else {
                        init(view);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), MarketInfoDetailActivity.class);
                    intent.putExtra("aid", "" + position);
                    startActivity(intent);
                }
            }
        });
        // Initial load: page 1 with both flags false.
        getMarketFoodList(mPageIndex, type);
    }

    /*开通会员的弹出层*/
    public void init(View view) {
        View contentView =
                LayoutInflater.from(getActivity()).
                        inflate(
                                R.layout.popwindow_huiyuan,
                                null);
        WindowManager wm = getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();

        PopupWindow mPopupWindow = new PopupWindow(contentView,
                width, heigth, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.huiyuan_open).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                            Intent intent = new Intent(getActivity(), BecomeMemberActivity.class);
                            startActivity(intent);
                        }
                    }
                });
        contentView.findViewById(R.id.huiyuan_close).
                setOnClickListener(new View.OnClickListener() {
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

        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        mPageIndex = 1;
        // Refresh fetches page 1 again and the response replaces the list.
        getMarketFoodList(mPageIndex, type);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadMore = true;
        mPageIndex++;
        // The page index goes up before the call; the callback undoes this when the page is empty
        // or the request fails.
        getMarketFoodList(mPageIndex, type);
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    private void getMarketFoodList(int pageIndex, String typeId) {
        // Page size is 10 here, e.g. page 3 of type "4" asks for "&page=3&row=10&type=4".
        String url = "&page=" + pageIndex + "&row=10&type=" + typeId;
        HttpUtil.getPageListRequest(getActivity(), "Home/ClassificationInformation", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (isLoadMore) {
                    // Ends the footer loading animation before the page is examined.
                    mXRefreshView.stopLoadMore();
                    isLoadMore = false;
                    mRecommandList = new Gson().fromJson(response, BaseMarket.class).getRows();
                    if (mRecommandList.size() == 0) {
                        // No rows past the end, so the index falls back to the last page that had
                        // data and the next load-more retries the same number.
                        mPageIndex--;
                        ToolUtil.showTip(getActivity(), "加载完成，没有更多数据");
                    } else {
                        mMarketAdapter.setDefaultListLoadAdapter(mRecommandList);
                    }
                } else if (isRefresh) {
                    // Ends the header animation; the new rows then replace everything shown.
                    mXRefreshView.stopRefresh();
                    isRefresh = false;
                    mRecommandList.clear();
                    mRecommandList = new Gson().fromJson(response, BaseMarket.class).getRows();
                    mMarketAdapter.setDefaultListAdapter(mRecommandList);
                } else {
                    // Initial load: no gesture is in progress, so no animation is stopped.
                    mRecommandList.clear();
                    mRecommandList = new Gson().fromJson(response, BaseMarket.class).getRows();
                    mMarketAdapter.setDefaultListAdapter(mRecommandList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Failure on load-more rolls the page back so a retry asks for the same page; on
                // refresh only the animation and flag are reset; an initial load failure changes
                // nothing.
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


}
