/*
 * Shows a paged list of news items, 10 per page. It first fetches the news types, keeps the first
 * type's id, name and area code, and then requests list pages with that id and code. Pulling from
 * the start reloads page 0 and replaces the list. Pulling from the end appends the next page. The
 * backing list is static, so a new instance starts with the items an earlier one loaded.
 * USER_NEW_LIKE messages from MessageBus replace the matching items in place.
 */
package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.NewsListAdapter;
import com.pelnora.ningbo110.model.NewTypeItem;
import com.pelnora.ningbo110.model.NewTypes;
import com.pelnora.ningbo110.model.NewsItem;
import com.pelnora.ningbo110.model.NewsListData;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.util.ToastUtils;

import app.databinding.MessageBus;
import app.api2.BaseRequestTask;
import app.api2.NewsListRequest;
import app.api2.NewsTypesRequest;

import java.util.ArrayList;

@ActionId(24577)
@ModuleId(1536)
public class NewsListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, BaseRequestTask.DataStatusListener, MessageBus.MessageCallback {

    private PullToRefreshListView mListView;
    private NewsListAdapter mAdapter;
    private NewsListRequest mListRequestData;
    /**
     * Shared by every instance and kept after the activity is destroyed; onCreate reuses it, so
     * earlier items show straight away.
     */
    static ArrayList<NewsItem> newsList;
    private String mAreaCode;
    /**
     * Index of the next page to request. It goes up by one after each successful load and is reset
     * to 0 when a pull-from-start reload succeeds.
     */
    private int mPage = 0;
    /**
     * True while a pull-from-start reload is pending. It makes requestNewsList ask for page 0 and
     * makes DataStatusChanged clear the list before adding.
     */
    private boolean refreshNews;
    private TextView mTitle;
    private View mLoading;
    /**
     * Stays empty until the type request succeeds. While it or mAreaCode is empty, requestNewsList
     * falls back to fetching the types.
     */
    private String mTypeId = "";
    private NewsTypesRequest mTypeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        findViewById(R.id.btn_back).setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mListView = (PullToRefreshListView) findViewById(R.id.list_news);
        ListView lv = mListView.getRefreshableView();
        mLoading = findViewById(R.id.loading);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Object object = view.getTag();
                // Only rows whose tag is a ViewHolder2 holding a news item open the detail screen;
                // other taps are ignored.
                if (object == null || !(object instanceof NewsListAdapter.ViewHolder2)) {
                    return;
                }
                NewsListAdapter.ViewHolder2 holder = (NewsListAdapter.ViewHolder2) object;

                if (holder.newsItem != null) {
                    Intent i = new Intent(NewsListActivity.this, NewDetailActivity.class);
                    i.putExtra("item", holder.newsItem);
                    startActivity(i);
                }
            }
        });
        // The list is created only once; later instances keep filling the same one.
        if(newsList == null){
            newsList = new ArrayList<>();
        }
        mAdapter = new NewsListAdapter(this,newsList);
        mListView.setAdapter(mAdapter);
        // Pulling stays off until data exists, so no refresh can start before the type lookup.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(this);
        mTitle.setText("新闻快讯");
        mAdapter.notifyDataSetChanged();

        // Cached items are shown at once. The page is derived from their count, for example 25
        // items / 10 = page 2 by integer division.
        if(null != newsList && newsList.size() > 0){
            mListView.setVisibility(View.VISIBLE);
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPage  = newsList.size() / 10;
        }

        // The types are fetched again even with cached items; the list request that follows uses
        // the mPage set above.
        initNewsList();
        // Paired with unregister in onDestroy.
        MessageBus.register(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageBus.unregister(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull from the start means reload from page 0; any other mode means load the next page.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            refreshNews = true;
        } else {
            refreshNews = false;
        }

        requestNewsList(mAreaCode, mTypeId, 10, mPage);
    }

    private void initNewsList() {
        mLoading.setVisibility(View.VISIBLE);
        requestNewsType();
    }

    private void requestNewsType() {
        // A still-running type request is cancelled before the field is replaced by a new one.
        if (mTypeRequest != null && mTypeRequest.isRunning()) {
            mTypeRequest.cancel();
        }
        mTypeRequest = new NewsTypesRequest(this);
        mTypeRequest.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread p1, int status, int request_id) {
                // status 0 means the request succeeded
                if (status == 0) {
                    NewTypes mTypes = mTypeRequest.cancelPendingIfSingle();

                    if (mTypes != null && mTypes.news_type != null && mTypes.news_type.size() > 0) {
                        // Only the first type is used. Its id selects the list, its name becomes
                        // the title, and the response's area code goes with it.
                        NewTypeItem newsItem = mTypes.news_type.get(0);
                        mTypeId = newsItem.id;
                        mTitle.setText(newsItem.type_name);
                        mAreaCode = mTypes.area_code;
                        requestNewsList(mAreaCode, mTypeId, 10, mPage);
                    } else {
                        // No types means no list request; the refresh indicator and the loading
                        // view are cleared here instead.
                        cancelRefreshState();
                        mLoading.setVisibility(View.GONE);
                    }
                } else {
                    cancelRefreshState();
                    ToastUtils.getInstance().handleErrorCode(request_id);
                    mLoading.setVisibility(View.GONE);
                }
            }
        });
        mTypeRequest.execute();

    }

    private void requestNewsList(String areaCode, String typeid, int num, int page) {
        // The type listener calls back into this method once both values are set, so a list
        // request always follows a successful type lookup.
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(typeid)) {
            requestNewsType();
            return;
        }

        if (isFinishing()) {
            return;
        }
        if (mListRequestData != null && mListRequestData.isRunning()) {
            mListRequestData.cancel();
        }
        // A reload forces page 0 whatever page was passed. mPage itself is reset only when the
        // reload succeeds.
        if(refreshNews){
            page = 0;
        }
        mListRequestData = new NewsListRequest(this, areaCode, typeid, num, page);
        mListRequestData.addListener(this);
        mListRequestData.execute();
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread p1, int status, int result) {
        // The loading view, list visibility and refresh indicator are settled first, for success
        // and failure alike.
        mLoading.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        cancelRefreshState();
        if (status == 0) {
            if (refreshNews) {
                refreshNews = false;
                mPage = 0;
            }
            final NewsListData listData = mListRequestData.getData();
            if ((listData != null) && (listData.news_list != null)) {
                // Page 0 replaces the list and later pages append to it. For example, 10 items
                // from page 0 give a list of 10 and mPage 1; the next pull-up asks for page 1 and
                // appends.
                if(mPage == 0){
                    newsList.clear();
                }
                newsList.addAll(listData.news_list);
            }
            // The page advances even when the response held no items.
            mPage++;
            mAdapter.notifyDataSetChanged();

            // The mode is set at 250 ms, after cancelRefreshState's 200 ms completion. An empty
            // page leaves only pull-from-start, since no further page is expected.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListView == null) {
                        return;
                    }

                    if (listData == null || listData.news_list == null || listData.news_list.size() == 0) {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                }
            }, 250);
        } else {
            // On failure mPage is unchanged, so the next pull-up retries the same page.
            refreshNews = false;
            ToastUtils.getInstance().handleErrorCode(result);
        }
    }

    private void cancelRefreshState() {
        // Completion is posted 200 ms later; the null check covers a list view that is no longer
        // set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }
        }, 200);
    }

    @Override
    public boolean handleMessage(MessageBus.Message2 msg) {
        if (!isFinishing()&& mAdapter != null) {
            NewsItem item = (NewsItem) msg.data;
            Log.i("item", item.toString());
            // Every entry with the same news_id is swapped for the message item at the same index,
            // keeping the list order.
            for (int i = 0; i < newsList.size(); i++) {
                if (item.news_id == newsList.get(i).news_id) {
                    newsList.remove(i);
                    newsList.add(i, item);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public boolean isSupported(MessageBus.MessageType2 type) {
        // Only USER_NEW_LIKE messages are accepted; every other type is rejected.
        if (type == MessageBus.MessageType2.USER_NEW_LIKE) {
            return true;
        }
        return false;
    }
}
