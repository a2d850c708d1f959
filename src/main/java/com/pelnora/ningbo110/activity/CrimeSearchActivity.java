/*
 * Lets the user search a list of crime items by text and page through the results. searchData
 * resets the paging state and calls refreshData, which sets up the single shared
 * CrimeSearchRequest and runs it. DataStatusChanged then fills mData, stores the last item's
 * sort_id in mCurrentLastId, and sets the pull mode, so that a pull from the end calls
 * requestMoreData with that id. The adapter was built on mData itself, so each change to that list
 * is followed by notifyDataSetChanged. A USER_CLUE_SUBMIT message from MessageBus marks the
 * matching item as reported.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.CrimeItemAdapter;
import com.pelnora.ningbo110.model.CrimeItem;
import com.pelnora.ningbo110.model.CrimeListData;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;

import app.databinding.MessageBus;
import app.api2.BaseRequestTask;
import app.api2.CrimeSearchRequest;

import java.util.ArrayList;

/**
 * Stays registered with MessageBus from onCreate until onDestroy, and listens to mRequestData for
 * every response.
 */
public class CrimeSearchActivity extends BaseActivity implements
        View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, BaseRequestTask.DataStatusListener, MessageBus.MessageCallback {
    private PullToRefreshListView mListView;
    private CrimeItemAdapter mAdapter;
    private ArrayList<CrimeItem> mData;
    private View mLoading;
    private CrimeSearchRequest mRequestData;
    private View mSearchBtn;
    private View mClearBtn;
    private EditText mSearchTextView;
    /**
     * Holds the sort_id of the last row shown and is used as the paging cursor. searchData resets
     * it to null. If it is non-empty when an empty result arrives, the no-more toast is shown
     * instead of nothing.
     */
    private String mCurrentLastId;
    private View mEmptyView;
    /**
     * Holds the trimmed query taken at the last search. refreshData sends this value again, so a
     * pull from the start repeats that query even if the box has been edited since.
     */
    private String mCurrentText;
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button shows only while the box holds at least one character. Text is not
            // trimmed here, so a single space still shows it.
            boolean show = false;
            if (s != null) {
                String text = s.toString();
                if (text.length() > 0) {
                    show = true;
                }
            }
            mClearBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crime_search_activity);
        mEmptyView = findViewById(R.id.empty_page);
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        ListView listView = mListView.getRefreshableView();
        // The list stays hidden until the first response arrives. DataStatusChanged then makes it
        // visible.
        mListView.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag must be the adapter's view holder. Rows with any other tag, or
                // whose holder has no item, do nothing when clicked.
                Object object = view.getTag();
                if (object != null && object instanceof CrimeItemAdapter.CrimeItemViewHolder) {
                    CrimeItemAdapter.CrimeItemViewHolder viewHolder = (CrimeItemAdapter.CrimeItemViewHolder) object;
                    CrimeItem item = viewHolder.item;
                    if (item != null) {
                        CrimeDetailActivity.start(CrimeSearchActivity.this, item, item.hasReport());
                    }
                }
            }
        });
        mLoading = findViewById(R.id.loading);
        mSearchTextView = (EditText) findViewById(R.id.search_text);
        mClearBtn = findViewById(R.id.search_clear);
        mSearchBtn = findViewById(R.id.search_btn);

        mSearchTextView.addTextChangedListener(mTextWatcher);
        mClearBtn.setVisibility(View.GONE);
        mClearBtn.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);

        mData = new ArrayList<>();
        mAdapter = new CrimeItemAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        // Pull gestures stay off until a response sets the mode, so no refresh can start before a
        // search.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(this);
        // Created with empty arguments. refreshData sets the query and an empty sort id before the
        // request is first executed.
        mRequestData = new CrimeSearchRequest(this, "", "");
        mRequestData.addListener(this);

        MessageBus.register(this);
    }

    @Override
    protected void onDestroy() {
        MessageBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_clear:
                mSearchTextView.setText("");
                break;
            case R.id.search_btn:
                searchData();
                break;
            default:
                break;
        }
    }

    private void searchData() {
        String text = mSearchTextView.getText().toString();
        if (text != null) {
            text = text.trim();
        } else {
            text = "";
        }

        // Clearing the cursor makes the next response count as a first page. An empty result then
        // shows the empty view rather than the no-more toast.
        mCurrentText = text;
        mCurrentLastId = null;
        // Ends any pull still showing before the old rows are dropped and the loading view
        // appears.
        mListView.onRefreshComplete();
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mLoading.setVisibility(View.VISIBLE);
        refreshData();
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        // Every response, success or failure, hides the loading and empty views. The empty view
        // comes back below only when a success leaves no rows.
        mLoading.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // Ends the pull indicator 200 ms later, posted through a new Handler.
        cancelRefreshState();
        if (status == 0) {
            // When cancelPendingIfSingle() returns null or empty, the old rows are dropped and the
            // response replaces the list. Otherwise its warrants are appended after the rows
            // already shown.
            if (TextUtils.isEmpty(mRequestData.cancelPendingIfSingle())) {
                mData.clear();
            }

            final CrimeListData listData = mRequestData.getData();
            // A null body, or a count of 0, adds nothing.
            if (listData != null && listData.count > 0) {
                mData.addAll(mRequestData.getData().warrants);
                mAdapter.notifyDataSetChanged();
            } else {
                if (!StringUtils.isNullString(mCurrentLastId)) {
                    showToast(R.string.no_more_result);
                }
            }

            // The last row's sort_id becomes the cursor for requestMoreData. For example, if the
            // rows end with sort_id "57", the next page is requested with last sort id "57".
            if (mData != null && mData.size() > 0) {
                CrimeItem item = mData.get(mData.size() - 1);
                mCurrentLastId = item.sort_id;
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }

            // The mode changes 250 ms later. It becomes BOTH when hasMore() is true, which allows
            // a pull from the end; otherwise it becomes PULL_FROM_START, so only a refresh is
            // possible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listData.hasMore()) {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }, 250L);
        } else {
            // On failure the rows already shown are kept, and the list is hidden only when it is
            // empty.
            ToastUtils.getInstance().handleErrorCode(result);
            if (mData == null || mData.size() == 0) {
                mListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull from the end loads the next page. Any other pull reloads the first page of
        // mCurrentText.
        PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            requestMoreData();
        } else {
            refreshData();
        }
    }

    /**
     * Cancels the running request and executes it again with only the cursor changed. The query
     * text set by the last refreshData is kept.
     */
    private void requestMoreData() {
        if (mRequestData != null) {
            mRequestData.cancel();
            mRequestData.setLastSortId(mCurrentLastId);
            mRequestData.execute();
        }
    }

    /**
     * An empty sort id asks for the first page. The request's query is updated, or a request is
     * created with it when none exists. Then this activity is added as a listener and the request
     * is executed.
     */
    private void refreshData() {
        if (mRequestData != null) {
            mRequestData.cancel();
            mRequestData.setLastSortId("");
            mRequestData.setSearchText(mCurrentText);
        } else {
            mRequestData = new CrimeSearchRequest(this, "", mCurrentText);
        }
        mRequestData.addListener(this);
        mRequestData.execute();
    }

    private void cancelRefreshState() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }
        }, 200L);
    }

    @Override
    public boolean handleMessage(MessageBus.Message2 msg) {
        // msg.data is cast to a String holding the submitted item's id. Only the first item with
        // that id is marked, and the adapter is refreshed only if that item was not already
        // reported.
        if (msg.type == MessageBus.MessageType2.USER_CLUE_SUBMIT) {
            String id = (String) msg.data;
            if (mData != null && !TextUtils.isEmpty(id)) {
                boolean change = false;
                for (CrimeItem item : mData) {
                    if (id.equals(item.id)) {
                        if (!item.hasReport()) {
                            change = true;
                        }
                        item.setReported();
                        break;
                    }
                }

                if (change) {
                    mAdapter.notifyDataSetChanged();
                }

            }
        }
        return false;
    }

    @Override
    public boolean isSupported(MessageBus.MessageType2 type) {
        // Accepts only USER_CLUE_SUBMIT, the one message type handleMessage acts on.
        return type == MessageBus.MessageType2.USER_CLUE_SUBMIT;
    }
}
