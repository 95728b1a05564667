/*
 * Shows one paged search result list: grain listings when the type extra is "1", machinery
 * listings for any other type, using the search text in the strwhere extra. InitUI reads the
 * extras, sends the first request and sets up XRefreshView, and BindView creates the adapter that
 * matches the type. Pull-to-refresh and load-more both go through getList, which asks
 * Home/GetSearch for ten rows per page. mPageIndex and the isRefresh and isLoadMore flags are
 * shared, and they tell the single response callback whether to replace rows, append them or
 * switch to the empty view. Item clicks send logged-out users to login and everyone else to a
 * detail page, whose result is turned into a broadcast.
 */
package com.zennelor.activity.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zennelor.R;
import com.zennelor.activity.JiXieListDetailActivity;
import com.zennelor.activity.LoginActivity;
import com.zennelor.activity.foodListDetailActivity;
import com.zennelor.adapter.DefaultListAdapter;
import com.zennelor.adapter.JiXieListAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseJiXieModel;
import com.zennelor.model.BaseRecommand;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.FullyLinearLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPageActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private TextView mTitleView;
    private LinearLayout mEmptyView;

    private DefaultListAdapter RecommandAdapter;
    private JiXieListAdapter JiXieListAdapter;

    /**
     * Each list field starts as the object handed to its adapter; responses later point the field
     * at the list parsed from the response.
     */
    private List<BaseRecommand.RowsBean> baseRecommandList = new ArrayList<>();
    private List<BaseJiXieModel.RowsBean> baseJiXieList = new ArrayList<>();

    /**
     * One-based number of the last page requested. It moves forward before a load-more and moves
     * back when that page fails or comes back empty.
     */
    private int mPageIndex = 1;
    /**
     * Set just before a request so that the callback knows what kind of response it is handling;
     * both false means the first load.
     */
    private boolean isLoadMore = false, isRefresh = false;
    /**
     * "1" selects the grain path and any other value selects machinery.
     */
    private String type="";
    private String strwhere="";
    @Override
    public int setLayout() {
        return R.layout.search_result_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        // The launching intent must carry extras, because a null getExtras() throws here. Without
        // a type extra, type becomes null and the equalsIgnoreCase calls below throw.
        if (getIntent() != null) {
            type = getIntent().getExtras().getString("type");
            strwhere = getIntent().getExtras().getString("strwhere");
        }
        // Sent before the views are looked up. The callback uses mXRefreshView, mEmptyView and the
        // adapter, so these must exist by the time the response is handled.
        getList(1,  type, strwhere);

        mXRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        mRecyclerView = (RecyclerView) findViewById(R.id.search_recycleview);
        mTitleView = (TextView) findViewById(R.id.resultTitle);
        mEmptyView = (LinearLayout) findViewById(R.id.empty);

        // Pull-down refresh and pull-up load are both enabled and load-more also runs
        // automatically, but nothing refreshes on its own; every event comes to this activity's
        // listener methods.
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setXRefreshViewListener(this);

        // The title is the search text followed by "grain information" for type 1 or "machinery
        // information" for any other type.
        if(type.equalsIgnoreCase("1")) {
            mTitleView.setText(strwhere+"的粮食信息");
        }else{
            mTitleView.setText(strwhere+"的机械信息");
        }
    }

    @Override
    public void BindView() {
        super.BindView();
        // Only one adapter is created, so the other adapter field stays null. getList branches on
        // the same type value, so it only touches the adapter that exists.
        if(type.equalsIgnoreCase("1")){
            RecommandAdapter = new DefaultListAdapter(SearchResultPageActivity.this, baseRecommandList);
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(SearchResultPageActivity.this);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(RecommandAdapter);
            RecommandAdapter.setOnItemClickListener(new DefaultListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int id) {
                    // Logged-out users are sent to login and no result is expected back. Logged-in
                    // users open the detail page with the id as the string extra aid (id 42
                    // becomes "42") under request code 100.
                    if(!SysConstant.isLogin){
                        Intent intent = new Intent(SearchResultPageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(SearchResultPageActivity.this, foodListDetailActivity.class);
                        intent.putExtra("aid", ""+id);
                        startActivityForResult(intent,100);
                    }

                }
            });
        }else{
            JiXieListAdapter = new JiXieListAdapter(SearchResultPageActivity.this, baseJiXieList);
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(SearchResultPageActivity.this);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(JiXieListAdapter);
            JiXieListAdapter.setOnItemClickListener(new JiXieListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int id) {
                    // Same login gate as the grain path, but this one opens the machinery detail
                    // page.
                    if(!SysConstant.isLogin){
                        Intent intent = new Intent(SearchResultPageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(SearchResultPageActivity.this, JiXieListDetailActivity.class);
                        intent.putExtra("aid", ""+id);
                        startActivityForResult(intent,100);
                    }
                }
            });
        }
    }

    public void toDelectKey(View view) {
        finish();
    }

    private void getList(int pageIndex,  String type,String strwhere) {
        // For example, page 2, type "1" and search text x give &page=2&row=10&type=1&strwhere=x;
        // the row value fixes the page size at ten.
        String postData = "&page=" + pageIndex + "&row=10&type=" + type+"&strwhere="+strwhere;
        HttpUtil.getPageListRequest(this, "Home/GetSearch", postData, new PageListRequestCallback() {
            @Override
            public void onSuccess(String res) {
                // Reads the type parameter, which always equals the field because every call
                // passes the field.
                if(type.equalsIgnoreCase("1")) {
                    if (isLoadMore) {
                        mXRefreshView.stopLoadMore();
                        isLoadMore = false;
                        baseRecommandList = new Gson().fromJson(res, BaseRecommand.class).getRows();
                        // An empty page marks the end. The index goes back, for example from 3 to
                        // 2, so the next load-more asks for page 3 again, and only a tip saying
                        // there is no more data is shown.
                        if (baseRecommandList.size() == 0) {
                            mPageIndex--;
                            ToolUtil.showTip(SearchResultPageActivity.this, "加载完成，没有更多数据");
                        } else {
                            // Adds the new page after the rows already shown.
                            RecommandAdapter.setDefaultListLoadAdapter(baseRecommandList);
                        }
                    } else {
                        // A refresh replaces the rows but leaves the empty view however the first
                        // load set it.
                        if (isRefresh) {
                            mXRefreshView.stopRefresh();
                            isRefresh = false;
                            // Clears the list object the field held before; on the first response,
                            // that is the same object the adapter was built with.
                            baseRecommandList.clear();
                            baseRecommandList = new Gson().fromJson(res, BaseRecommand.class).getRows();
                            RecommandAdapter.setDefaultListAdapter(baseRecommandList);
                        } else {
                            baseRecommandList.clear();
                            baseRecommandList = new Gson().fromJson(res, BaseRecommand.class).getRows();
                            // First load only: an empty result hides the refresh view and shows
                            // the empty placeholder, and a non-empty one does the reverse.
                            if (baseRecommandList.size() == 0) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mXRefreshView.setVisibility(View.GONE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                                mXRefreshView.setVisibility(View.VISIBLE);
                            }
                            RecommandAdapter.setDefaultListAdapter(baseRecommandList);
                        }
                    }
                }else{
                    // The machinery path follows the grain path step for step, using
                    // BaseJiXieModel and JiXieListAdapter.
                    if (isLoadMore) {
                        mXRefreshView.stopLoadMore();
                        isLoadMore = false;
                        baseJiXieList = new Gson().fromJson(res, BaseJiXieModel.class).getRows();
                        if (baseJiXieList.size() == 0) {
                            mPageIndex--;
                            ToolUtil.showTip(SearchResultPageActivity.this, "加载完成，没有更多数据");
                        } else {
                            JiXieListAdapter.setDefaultListLoadAdapter(baseJiXieList);
                        }
                    } else {
                        if (isRefresh) {
                            mXRefreshView.stopRefresh();
                            isRefresh = false;
                            baseJiXieList.clear();
                            baseJiXieList = new Gson().fromJson(res, BaseJiXieModel.class).getRows();
                            JiXieListAdapter.setDefaultListAdapter(baseJiXieList);
                        } else {
                            baseJiXieList.clear();
                            baseJiXieList = new Gson().fromJson(res, BaseJiXieModel.class).getRows();
                            if (baseJiXieList.size() == 0) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mXRefreshView.setVisibility(View.GONE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                                mXRefreshView.setVisibility(View.VISIBLE);
                            }
                            JiXieListAdapter.setDefaultListAdapter(baseJiXieList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failure only undoes the gesture in progress: a failed load-more gives its page
                // number back, and a failed refresh just stops the indicator. A failed first load
                // changes nothing on screen.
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

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Resets paging so that the next load-more asks for page 2.
        mPageIndex = 1;
        getList(mPageIndex, type, strwhere);
    }

    @Override
    public void onRefresh(boolean isPullDown) {
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadMore = true;
        // The page number moves before the request, and the callback moves it back on an empty
        // page or a failure.
        mPageIndex += 1;
        getList(mPageIndex, type, strwhere);
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child returning these result codes causes a
        // broadcast: BACK_DEFALUT_PAGE sends the action "defult" and BACK_MYSELF_PAGE sends
        // "account". Any other result code does nothing.
        if(resultCode== SysConstant.BACK_DEFALUT_PAGE){
            Intent intent = new Intent("defult");
            sendBroadcast(intent);
        }else if(resultCode== SysConstant.BACK_MYSELF_PAGE){
            Intent intent = new Intent("account");
            sendBroadcast(intent);
        }
    }
}
