/*
 * Lists crime items from CrimeSearchRequest, filtered by place, census, level and bonus, and shows
 * each filter's current value in four header labels. Tapping a label opens CrimeFilterActivity for
 * a result, and a changed value starts a fresh first-page search. Pulling from the start reloads
 * the list, and pulling from the end asks the same request for the items after the last sort_id.
 * Submission messages from the MessageBus mark the matching item as reported, and tapping an item
 * opens CrimeDetailActivity in clue mode when it has been reported.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.CrimeItemAdapter;
import com.pelnora.ningbo110.model.CrimeItem;
import com.pelnora.ningbo110.model.CrimeListData;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.util.LocationService;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask;
import app.api2.CrimeSearchRequest;
import app.databinding.MessageBus;

import java.util.ArrayList;

public class CrimeListActivity extends BaseActivity
    implements View.OnClickListener,PullToRefreshBase.OnRefreshListener,BaseRequestTask.DataStatusListener,
        MessageBus.MessageCallback{

    /**
     * refreshData replaces this with a new request whenever the filters change, while
     * requestMoreData reuses it so paging keeps the same filters.
     */
    private CrimeSearchRequest mRequestData;
    private View mLoading;
    private PullToRefreshListView mListView;

    private CrimeItemAdapter mAdapter;
    /**
     * This list is shared with the adapter and changed in place, so every change must be followed
     * by notifyDataSetChanged.
     */
    private ArrayList<CrimeItem> mData;
    private ErrorPageView mErrorPage;


    private View mFilterLayout0;
    private TextView mFilterText0;

    private View mFilterLayout1;
    private TextView mFilterText1;

    private View mFilterLayout2;
    private TextView mFilterText2;

    private View mFilterLayout3;
    private TextView mFilterText3;

    /**
     * These request codes go to CrimeFilterActivity and come back to onActivityResult to say which
     * filter was picked.
     */
    private static final int REQUEST_ID_PLACE = 100;
    private static final int REQUEST_ID_CENSUS = 101;
    private static final int REQUEST_ID_BONUS = 102;
    private static final int REQUEST_ID_LEVEL = 103;

    /**
     * An empty string, or 0 for level and bonus, means no filter, and refreshFilter then shows the
     * default label.
     */
    private String mCurrentCensus;
    private int mCurrentBonus = 0;
    private int mCurrentLevel = 0;
    private String mCurrentPlace;
    /**
     * Holds the sort_id of the last loaded item, which requestMoreData sends to fetch the next
     * page.
     */
    private String mCurrentLastId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crime_list_activity);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mErrorPage = (ErrorPageView) findViewById(R.id.error_page);
        mErrorPage.setVisibility(View.GONE);
        View emptyPage = findViewById(R.id.empty_page);

        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        ListView listView = mListView.getRefreshableView();
        mListView.setEmptyView(emptyPage);

        // The list stays hidden until the first response, and DataStatusChanged then shows it or
        // the error page.
        mListView.setVisibility(View.GONE);
        initFilterView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's view holder, taken from the view tag, supplies the item, and any view
                // without one is ignored.
                Object object = view.getTag();
                if(object == null || !(object instanceof CrimeItemAdapter.CrimeItemViewHolder)){
                    return;
                }
                CrimeItemAdapter.CrimeItemViewHolder holder = (CrimeItemAdapter.CrimeItemViewHolder) object;
                CrimeItem item = holder.item;
                if(item != null){
                    // Items with a report open the detail screen in clue mode, and the others open
                    // the plain detail view.
                    CrimeDetailActivity.start(CrimeListActivity.this,item,item.hasReport());
                }
            }
        });

        mLoading = findViewById(R.id.loading);

        findViewById(R.id.crime_search_btn).setOnClickListener(this);
        findViewById(R.id.crime_list_my_report).setOnClickListener(this);

        mData = new ArrayList<CrimeItem>();
        mAdapter = new CrimeItemAdapter(this,mData);
        mListView.setAdapter(mAdapter);
        // Pulling is off until the first successful response picks a mode in DataStatusChanged.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(this);

        // default the place filter to the current city, without its trailing city suffix
        BDLocation location = LocationService.getInstance().getLastLocation();
        if(location != null && location.hasAddr() && !StringUtils.isNullString(location.getCity())){
            mCurrentPlace = location.getCity().replace("市","");
        }


        // The labels are refreshed before loading so the located city shows in the place label at
        // once.
        refreshFilter();
        loadingRefreshData();
        MessageBus.register(this);
    }

    private void initFilterView(){
        mFilterLayout0 = findViewById(R.id.crime_filter_layout_0);
        mFilterText0 = (TextView) findViewById(R.id.crime_filter_text_0);
        mFilterLayout0.setOnClickListener(mFilterOnClickListener);

        mFilterLayout1 = findViewById(R.id.crime_filter_layout_1);
        mFilterText1 = (TextView) findViewById(R.id.crime_filter_text_1);
        mFilterLayout1.setOnClickListener(mFilterOnClickListener);

        mFilterLayout2 = findViewById(R.id.crime_filter_layout_2);
        mFilterText2 = (TextView) findViewById(R.id.crime_filter_text_2);
        mFilterLayout2.setOnClickListener(mFilterOnClickListener);

        mFilterLayout3 = findViewById(R.id.crime_filter_layout_3);
        mFilterText3 = (TextView) findViewById(R.id.crime_filter_text_3);
        mFilterLayout3.setOnClickListener(mFilterOnClickListener);

        mFilterText0.setText(R.string.crime_filter_default_place);
        mFilterText1.setText(R.string.crime_filter_default_census);
        mFilterText2.setText(R.string.crime_filter_default_level);
        mFilterText3.setText(R.string.crime_filter_default_bonus);
    }

    /**
     * Each label opens its picker with the current value as the default, and the result arrives in
     * onActivityResult.
     */
    private View.OnClickListener mFilterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.crime_filter_layout_0:
                    CrimeFilterActivity.startFilterPlace(CrimeListActivity.this, REQUEST_ID_PLACE, mCurrentPlace);
                    break;
                case R.id.crime_filter_layout_1:
                    CrimeFilterActivity.startFilterCensus(CrimeListActivity.this, REQUEST_ID_CENSUS, mCurrentCensus);
                    break;
                case R.id.crime_filter_layout_2:
                    CrimeFilterActivity.startFilterLevel(CrimeListActivity.this, REQUEST_ID_LEVEL, mCurrentLevel);
                    break;
                case R.id.crime_filter_layout_3:
                    CrimeFilterActivity.startFilterBonus(CrimeListActivity.this, REQUEST_ID_BONUS, mCurrentBonus);
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        MessageBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.crime_search_btn:
                startActivity(new Intent().setClass(this,CrimeSearchActivity.class));
                break;
            case R.id.crime_list_my_report:
                startActivity(new Intent().setClass(this,CrimeMyReportActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_ID_PLACE:
                String pl = data.getStringExtra(CrimeFilterActivity.KEY_DATA);
                // A non-empty value equal to the current one is ignored, but an empty or null
                // result always clears the filter and reloads, even if it was already empty.
                if(!TextUtils.isEmpty(pl)){
                    if(pl.equals(mCurrentPlace)){
                        return;
                    }
                }
                mCurrentPlace = pl;
                loadingRefreshData();
                refreshFilter();
                break;
            case REQUEST_ID_CENSUS:
                String ce = data.getStringExtra(CrimeFilterActivity.KEY_DATA);
                if(!TextUtils.isEmpty(ce)){
                    if(ce.equals(mCurrentCensus)){
                        return;
                    }
                }
                mCurrentCensus = ce;
                loadingRefreshData();
                refreshFilter();
                break;
            case REQUEST_ID_BONUS:
                int bo = data.getIntExtra(CrimeFilterActivity.KEY_DATA, 0);
                // An unchanged bonus skips the reload, and a missing extra reads as 0, which
                // clears the filter.
                if(bo == mCurrentBonus){
                    return;
                }
                mCurrentBonus = bo;
                loadingRefreshData();
                refreshFilter();
                break;
            case REQUEST_ID_LEVEL:
                int le = data.getIntExtra(CrimeFilterActivity.KEY_DATA, 0);
                if(le == mCurrentLevel){
                    return;
                }
                mCurrentLevel = le;
                loadingRefreshData();
                refreshFilter();
                break;
        }
    }

    private void refreshFilter(){
        if(TextUtils.isEmpty(mCurrentPlace)){
            mFilterText0.setText(R.string.crime_filter_default_place);
        }else{
            mFilterText0.setText(mCurrentPlace);
        }

        if(TextUtils.isEmpty(mCurrentCensus)){
            mFilterText1.setText(R.string.crime_filter_default_census);
        }else{
            mFilterText1.setText(mCurrentCensus);
        }

        // Level 0 shows the default label, and other values index the string array. A value at or
        // past the array length leaves the previous text, so with 4 entries, level 4 changes
        // nothing.
        if(mCurrentLevel == 0){
            mFilterText2.setText(R.string.crime_filter_default_level);
        }else{
            String[] levels = getResources().getStringArray(R.array.crime_filter_level);
            if(mCurrentLevel > 0 && mCurrentLevel < levels.length){
                mFilterText2.setText(levels[mCurrentLevel]);
            }
        }

        if (mCurrentBonus == 0){
            mFilterText3.setText(R.string.crime_filter_default_bonus);
        }else{
            String[] bonus = getResources().getStringArray(R.array.crime_filter_bonus);
            if(mCurrentBonus > 0 && mCurrentBonus < bonus.length){
                mFilterText3.setText(bonus[mCurrentBonus]);
            }
        }
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        // Every response hides the spinner and error page and schedules onRefreshComplete, whether
        // it succeeded or failed.
        mLoading.setVisibility(View.GONE);
        mErrorPage.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        cancelRefreshState();
        final CrimeListData listData;
        if(status == 0){
            // an empty last id means this was a first-page request
            if(TextUtils.isEmpty(mRequestData.cancelPendingIfSingle())){
                mData.clear();
            }
            listData = mRequestData.getData();
            // Warrants are appended only when count is above 0, so a first page with count 0
            // leaves the list empty after the clear.
            if(listData != null && listData.count > 0){
                mData.addAll(mRequestData.getData().warrants);
            }
            if(mData != null && mData.size() > 0){
                // The last row's sort_id becomes the paging cursor, and it is left unchanged when
                // the list is empty.
                CrimeItem item = mData.get(mData.size() - 1);
                mCurrentLastId = item.sort_id;
            }
            mAdapter.notifyDataSetChanged();
            // The mode is set 250 ms later. hasMore() turns on pulling from both ends, and
            // otherwise only pull-to-refresh stays available.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(CrimeListActivity.this.mListView == null){
                        return;
                    }
                    if(listData != null && listData.hasMore()){
                        CrimeListActivity.this.mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }else{
                        CrimeListActivity.this.mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            },250);

        }else{
            // A failed first page clears the list, while a failed later page keeps the items
            // already shown.
            if(TextUtils.isEmpty(mRequestData.cancelPendingIfSingle())){
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }

            ToastUtils.getInstance().handleErrorCode(result);
            // The error page appears only when no items remain, and its button repeats the full
            // load with the spinner.
            if(mData == null || mData.size() == 0){
                mErrorPage.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mErrorPage.setBtnOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingRefreshData();
                    }
                });
            }

        }

    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull from the end loads the next page, and any other pull reloads from the first page.
        if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
            requestMoreData();
        }else{
            refreshData();
        }
    }

    private void requestMoreData(){
        if(mRequestData != null){
            // The current run is cancelled before the same request is sent again with the cursor,
            // so its filters stay the same.
            mRequestData.cancel();
            mRequestData.setLastSortId(mCurrentLastId);
            mRequestData.execute();
        }
    }


    private void loadingRefreshData(){
        mLoading.setVisibility(View.VISIBLE);
        refreshData();
    }


    private void refreshData(){
        if(mRequestData!=null){
            mRequestData.cancel();
        }
        // A new request carries no last sort id, so it always fetches the first page for the
        // current filters.
        mRequestData = new CrimeSearchRequest(this, "", mCurrentPlace, mCurrentCensus, mCurrentLevel, mCurrentBonus);
        mRequestData.addListener(this);
        mRequestData.execute();
    }

    private void cancelRefreshState(){
        // onRefreshComplete runs 200 ms later and is skipped if the list view is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mListView != null){
                    mListView.onRefreshComplete();
                }
            }
        },200);
    }

    @Override
    public boolean handleMessage(MessageBus.Message2 msg) {
        if(msg.type == MessageBus.MessageType2.USER_CLUE_SUBMIT){
            String id = (String)msg.data;
            // Messages without an id are ignored, and so are messages that arrive before the list
            // exists.
            if(mData == null || TextUtils.isEmpty(id)){
                return false;
            }
            boolean change = false;
            for(CrimeItem item : mData){
                if(!id.equals(item.id)){
                    continue;
                }
                // Only the first item with the matching id is updated, and the adapter is told to
                // redraw only if that item was not already reported.
                if(!item.hasReport()){
                    change = true;
                }
                item.setReported();
                break;
            }

            if(change){
                mAdapter.notifyDataSetChanged();
            }
        }
        // Returns false in every case, whether or not an item changed.
        return false;
    }

    @Override
    public boolean isSupported(MessageBus.MessageType2 type) {
        return type == MessageBus.MessageType2.USER_CLUE_SUBMIT;
    }
}
