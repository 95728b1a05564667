/*
 * Shows a paged list of notices fetched from "News/GetNoticeList", ten rows per page, inside a
 * pull-to-refresh view. Page 1 is loaded on every onResume, a pull-down refresh reloads page 1,
 * and reaching the end requests the next page. The two mode flags record which gesture started the
 * pending request, so the shared callback knows which spinner to stop and whether to replace the
 * shown rows or pass them to the adapter's load method. Tapping a row opens the notice detail with
 * its id, or the login screen when no one is logged in.
 */
package com.zennelor.activity.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.activity.search.MessageGongGaoListAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseGongGao;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.FullyLinearLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/*
    公告列表界面
 */
public class mMessageGongGaoActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {

    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private TextView mTitleView;
    private MessageGongGaoListAdapter mMessageListAdapter;
    private List<BaseGongGao.RowsBean> mMessageList = new ArrayList<>();
    /**
     * 1-based number of the page last requested. It goes up before a load-more request and back
     * down when that page is empty or fails, so it stays on the last page that had rows: at page
     * 2, load-more asks for 3, and if 3 is empty the index returns to 2, so the next load-more
     * asks for 3 again.
     */
    private int mPageIndex = 1;
    /**
     * Mode of the pending request; isLoadMore is tested before isRefresh, and both are cleared
     * in onSuccess and onFailure.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;

    @Override
    public int setLayout() {
        return R.layout.message_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        mXRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        mRecyclerView = (RecyclerView) findViewById(R.id.message_recycleview);
        mTitleView = (TextView) findViewById(R.id.title);

        // Both gestures are enabled and load-more fires on its own at the list end; no automatic
        // refresh runs at start, since the first page comes from onResume.
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setXRefreshViewListener(this);
    }

    @Override
    public void BindView() {
        super.BindView();
        mTitleView.setText("公告列表");
        // The adapter starts with the same list instance held in mMessageList; later responses
        // assign new lists and pass them through the adapter's setters.
        mMessageListAdapter = new MessageGongGaoListAdapter(this, mMessageList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mMessageListAdapter);
        mMessageListAdapter.setOnItemClickListener(new MessageGongGaoListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int id) {
                // When logged out, only the login screen opens and the tapped id is dropped.
                if (!SysConstant.isLogin) {
                    Intent intent = new Intent(mMessageGongGaoActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mMessageGongGaoActivity.this, mMessageDetailActivity.class);
                    // The detail screen gets the id as text under "mid" and the fixed type "G".
                    intent.putExtra("mid", id + "");
                    intent.putExtra("type", "G");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is reloaded each time the screen becomes visible, so returning from another
        // screen shows current data, and paging starts again from it.
        getMessageList(mPageIndex = 1);
    }

    // 获取公告列表
    private void getMessageList(int pageIndex) {
        // Example: page 3 gives "&page=3&row=10".
        String url = "&page=" + pageIndex + "&row=10";
        HttpUtil.getPageListRequest(this, "News/GetNoticeList", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The parsed rows hold only the new page. An empty page undoes the increment and
                // shows the no-more-data tip without touching the adapter; otherwise the rows go
                // to the adapter's load method.
                if (isLoadMore) {
                    mXRefreshView.stopLoadMore();
                    isLoadMore = false;
                    mMessageList = new Gson().fromJson(response, BaseGongGao.class).getRows();
                    if (mMessageList.size() == 0) {
                        mPageIndex--;
                        ToolUtil.showTip(mMessageGongGaoActivity.this, "加载完成，没有更多数据");

                    } else {
                        mMessageListAdapter.setDefaultListLoadAdapter(mMessageList);
                    }
                } else if (isRefresh) {
                    mXRefreshView.stopRefresh();
                    isRefresh = false;
                    mMessageList.clear();
                    mMessageList = new Gson().fromJson(response, BaseGongGao.class).getRows();
                    mMessageListAdapter.setMessageListAdapter(mMessageList);
                } else {
                    mMessageList.clear();
                    mMessageList = new Gson().fromJson(response, BaseGongGao.class).getRows();
                    mMessageListAdapter.setMessageListAdapter(mMessageList);
                }
            }

            // When neither flag is set, a failure leaves the list and the page index unchanged.
            @Override
            public void onFailure(Throwable t) {
                // A failed gesture ends as an empty one would: the spinner stops and a failed
                // load-more asks for the same page next time.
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

    // 下拉刷新
    @Override
    public void onRefresh() {
        // The flag is set before the request so the callback takes the refresh branch.
        isRefresh = true;
        mPageIndex = 1;
        getMessageList(mPageIndex);
    }

    /**
     * Left empty; all refresh work is in the no-argument onRefresh.
     */
    @Override
    public void onRefresh(boolean isPullDown) {

    }

    //加载更多
    @Override
    public void onLoadMore(boolean isSilence) {
        // isSilence is ignored. The page is advanced before the request and rolled back by the
        // callback on an empty page or a failure.
        isLoadMore = true;
        mPageIndex += 1;
        getMessageList(mPageIndex);
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
