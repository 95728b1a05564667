/*
 * Lists the user's site messages from PersonalCenter/MessageList in pages of 10, inside a
 * pull-to-refresh view. onResume, pull-down refresh and load-more all call getMessageList, and its
 * callback uses the isLoadMore and isRefresh flags to decide which spinner to stop and whether to
 * append or replace. A load-more step raises mPageIndex before the request and lowers it again
 * when the page is empty or the request fails. Tapping a message opens mMessageDetailActivity with
 * its id and type "M", or the login screen if the user is not logged in.
 */
package com.zennelor.activity.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.activity.search.MessageListAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseMessage;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.FullyLinearLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内信
 */
public class mMessageActivity extends BaseActivity implements  XRefreshView.XRefreshViewListener{
    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    private List<BaseMessage.RowsBean> mMessageList=new ArrayList<>();
    private MessageListAdapter mMessageListAdapter;
    /**
     * The last page asked for. It starts at 1 and onLoadMore increments it before requesting.
     */
    private int mPageIndex = 1;
    /**
     * Set by a gesture before the request, then read and cleared in the callback. When neither
     * flag is set, the load came from onResume.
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


        // Both gestures are on, and load-more fires on reaching the bottom. Auto refresh is off
        // because onResume already loads the first page.
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setXRefreshViewListener(this);
    }

    @Override
    public void BindView() {
        super.BindView();
        mMessageListAdapter = new MessageListAdapter(this, mMessageList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mMessageListAdapter);

        mMessageListAdapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int id) {

                // Checks SysConstant.isLogin at tap time, so a logged-out user is sent to login
                // and no detail screen opens.
                if(!SysConstant.isLogin){
                    Intent intent = new Intent(mMessageActivity.this, LoginActivity.class);
                    startActivity(intent);

                }else {

                    Intent intent = new Intent(mMessageActivity.this, mMessageDetailActivity.class);
                    intent.putExtra("mid", id + "");
                    // Type "M" makes mMessageDetailActivity use the personal message endpoint
                    // instead of the notice endpoint ("G").
                    intent.putExtra("type", "M");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is reloaded every time the screen returns to the foreground, and paging starts
        // again from it.
        getMessageList(mPageIndex = 1);
    }

    private void getMessageList(int pageIndex) {
        // Asks the server for page pageIndex with 10 rows per page.
        String url = "&page=" + pageIndex + "&row=10" ;
        HttpUtil.getPageListRequest(this, "PersonalCenter/MessageList", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (isLoadMore) {
                    mXRefreshView.stopLoadMore();
                    isLoadMore = false;
                    // Only the new page's rows go to setDefaultListLoadAdapter. For example, if
                    // page 3 comes back empty, mPageIndex drops back to 2, so the next load-more
                    // asks for page 3 again.
                    mMessageList = new Gson().fromJson(response, BaseMessage.class).getRows();
                    if (mMessageList.size() == 0) {
                        mPageIndex--;
                        ToolUtil.showTip(mMessageActivity.this, "加载完成，没有更多数据");
                    } else {
                        mMessageListAdapter.setDefaultListLoadAdapter(mMessageList);
                    }

                } else if (isRefresh) {
                    // A refresh replaces the whole list with page 1, because onRefresh reset
                    // mPageIndex first.
                    mXRefreshView.stopRefresh();
                    isRefresh = false;
                    mMessageList.clear();
                    mMessageList = new Gson().fromJson(response, BaseMessage.class).getRows();
                    mMessageListAdapter.setMessageListAdapter(mMessageList);
                } else {
                    // This is the plain load from onResume. No spinner is running, so only the
                    // list is replaced.
                    mMessageList.clear();
                    mMessageList = new Gson().fromJson(response, BaseMessage.class).getRows();
                    mMessageListAdapter.setMessageListAdapter(mMessageList);
                }
            }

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
    @Override
    public void onRefresh() {
        isRefresh = true;
        mPageIndex = 1;
        getMessageList(mPageIndex);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadMore = true;
        mPageIndex++;
        getMessageList(mPageIndex);
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
