/*
 * Shows the user's own crime reports from a WarrantClueRequest in a pull-to-refresh list, paging
 * by a cursor taken from the last item's sort_id. onCreate fires the first request, and every
 * result arrives in DataStatusChanged. That method fills or clears the shared mData list, updates
 * the cursor and picks which pull directions are allowed. onRefresh sends pull-down to
 * refreshData, which resets the cursor, and pull-up to requestMoreData, which passes the cursor
 * on.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.CrimeItemAdapter;
import com.pelnora.ningbo110.model.CrimeItem;
import com.pelnora.ningbo110.model.CrimeListData;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask;
import app.api2.WarrantClueRequest;

import java.util.ArrayList;

public class CrimeMyReportActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, BaseRequestTask.DataStatusListener {

    private PullToRefreshListView mListView;
    private CrimeItemAdapter mAdapter;
    private ArrayList<CrimeItem> mData;
    private WarrantClueRequest mRequestData;

    /**
     * Cursor for the next page: the sort_id of the last item now in mData, or null after a full
     * reload.
     */
    private String mCurrentLastId;
    private ErrorPageView mErrorPage;
    private View mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crime_my_report_list_activity);

        findViewById(R.id.btn_back).setOnClickListener(this);

        mErrorPage = findViewById(R.id.error_page);
        mErrorPage.setVisibility(View.GONE);

        View emptyView = findViewById(R.id.empty_page);
        mListView = findViewById(R.id.list_view);
        ListView listView = mListView.getRefreshableView();
        mListView.setEmptyView(emptyView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object tag = view.getTag();
                if (tag != null && tag instanceof CrimeItemAdapter.CrimeItemViewHolder) {
                    CrimeItemAdapter.CrimeItemViewHolder holder = (CrimeItemAdapter.CrimeItemViewHolder) tag;
                    CrimeItem item = holder.item;
                    if (item != null) {
                        CrimeDetailActivity.start(CrimeMyReportActivity.this, item, true);
                    }
                }
            }
        });

        mLoading = findViewById(R.id.loading);

        // mData is the same list the adapter reads, so later edits only need notifyDataSetChanged.
        mData = new ArrayList<>();
        mAdapter = new CrimeItemAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        // Pulling stays off and the list stays hidden until the first response decides which
        // directions apply.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setVisibility(View.GONE);

        mListView.setOnRefreshListener(this);

        mRequestData = new WarrantClueRequest(this);
        mRequestData.setDataStatusListener(this);
        mRequestData.request();
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still in flight when the screen is destroyed.
        if (mRequestData != null) {
            mRequestData.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int dataStatus, int errno) {
        // Every response, success or failure, first hides the spinner and error page, shows the
        // list and ends any pull gesture.
        mLoading.setVisibility(View.GONE);
        mErrorPage.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        cancelRefreshState();

        // A dataStatus of 0 is the success path; any other value goes to the error branch with
        // errno.
        if (dataStatus == 0) {
            // clear earlier data before show other pages
            if (TextUtils.isEmpty(mRequestData.getLastId())) {
                mData.clear();
                mCurrentLastId = null;
                mAdapter.notifyDataSetChanged();
            }
            CrimeListData listData = mRequestData.getData();
            if (listData != null && listData.count > 0) {
                mData.addAll(mRequestData.getData().warrants);
                mAdapter.notifyDataSetChanged();
            } else if (!StringUtils.isNullString(mCurrentLastId)) {
                showToast(R.string.no_more_result);
            }

            // Example: after 20 rows are appended, mCurrentLastId becomes row 20's sort_id, which
            // requestMoreData sends as the next last id.
            if (mData != null && mData.size() > 0) {
                CrimeItem one = mData.get(mData.size() - 1);
                mCurrentLastId = one.sort_id;
            }

            // With more pages both pull-down and pull-up are enabled; otherwise only pull-down
            // refresh remains.
            if (listData != null && listData.hasMore()) {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            ToastUtils.getInstance().handleErrorCode(errno);

            // The error page with a retry button replaces the list only when nothing has been
            // loaded; when rows are already shown, the toast alone reports the error.
            if (mData == null || mData.size() == 0) {
                mErrorPage.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);

                mErrorPage.setBtnOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoading.setVisibility(View.VISIBLE);
                        if (mRequestData != null) {
                            // Retries with whatever last id the request object still holds.
                            mRequestData.request();
                        }
                    }
                });
            }
        }
    }

    /**
     * 取消下拉刷新状态
     */
    private void cancelRefreshState() {
        // The no-argument Handler uses the calling thread's looper; onRefreshComplete runs 500 ms
        // later, and the null check covers the list being gone by then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }
        }, 500);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-up (PULL_FROM_END) loads the next page; any other mode reloads from the start.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            requestMoreData();
        } else {
            refreshData();
        }
    }

    private void requestMoreData() {
        if (mRequestData != null) {
            // The running request is cancelled before the same object is reused with the new
            // cursor.
            mRequestData.cancel();
            mRequestData.setLastId(mCurrentLastId);
            mRequestData.request();
        }
    }

    private void refreshData() {
        if (mRequestData != null) {
            mRequestData.cancel();
            mRequestData.setLastId("");
        } else {
            mRequestData = new WarrantClueRequest(this);
        }
        mRequestData.setDataStatusListener(this);
        mRequestData.request();
    }
}
