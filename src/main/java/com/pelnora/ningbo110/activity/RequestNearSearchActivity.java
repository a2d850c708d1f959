/*
 * Lets the user type a keyword, searches for points of interest near the device's last known
 * position, and returns the row they tap to the calling activity as a result. The search button
 * and the keyboard's search action both lead to searchData. It clears the list, shows the loading
 * view and creates a fresh PoiSearch. If a location is already known it searches at once;
 * otherwise it registers for one location callback and starts the location client, and
 * onLocationListener then runs the same search with the saved keyword. onGetPoiResult fills mData,
 * the list behind the adapter, and switches between the list and the empty page; onItemClick packs
 * the chosen PoiInfo and finishes.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.PoiAddressAdapter;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.LocationService;

import java.util.ArrayList;

public class RequestNearSearchActivity extends BaseActivity implements View.OnClickListener, OnGetPoiSearchResultListener, LocationService.LocationListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private PoiSearch mPoiSearch;
    private EditText mSearchTextView;

    /**
     * Backing list owned by mAdapter; every change to it must be followed by notifyDataSetChanged
     * so the list view stays in step.
     */
    private ArrayList<PoiInfo> mData;
    private PoiAddressAdapter mAdapter;
    /**
     * Trimmed keyword of the latest search, kept so the deferred location callback can run the
     * search after searchData has returned.
     */
    private String mSearchText;
    private View mEmptyView;
    private View mLoading;

    private View mClearBtn;
    private View mSearchBtn;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear button only while the field holds at least one character, so
            // clearing the text also hides it.
            if (s!=null) {
                String text = s.toString();
                if (text.length() > 0) {
                    mClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mClearBtn.setVisibility(View.GONE);
                }
            } else {
                mClearBtn.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The picked place comes back to the caller's onActivityResult under request code req, with
     * RESULT_OK and the UserLocInfo in the "data_key" extra.
     */
    public static void startForResult(Activity activity, int req) {
        activity.startActivityForResult(new Intent().setClass(activity, RequestNearSearchActivity.class), req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_near_search);
        mListView = (ListView) findViewById(R.id.list_view);
        mEmptyView = findViewById(R.id.empty_page);
        mLoading = findViewById(R.id.loading);
        mSearchTextView = (EditText) findViewById(R.id.search_text);
        mClearBtn = findViewById(R.id.search_clear);
        mSearchBtn = findViewById(R.id.search_btn);
        // The list stays hidden until onGetPoiResult has rows to show.
        mListView.setVisibility(View.GONE);

        mSearchTextView.addTextChangedListener(mTextWatcher);

        mClearBtn.setVisibility(View.GONE);
        mClearBtn.setOnClickListener(this);

        mSearchBtn.setOnClickListener(this);
        mData = new ArrayList<>();
        mAdapter = new PoiAddressAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mSearchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the keyboard's search action and takes the same path as the search
                // button; other actions fall through to default handling.
                if (v != null && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so a location that arrives late cannot start a search on a destroyed
        // activity, then releases the current search object.
        LocationService.getInstance().removeListener(this);
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_btn:
                searchData();
                break;
            case R.id.search_clear:
                mSearchTextView.setText("");
                break;
        }
    }

    private void searchData() {
        KeyboardUtil.setSoftInputVisible(this, mSearchTextView, false);
        String text = mSearchTextView.getText().toString();
        // Blank input is cleared and ignored: "   " trims to empty, the field is set to "" (which
        // also hides the clear button through the watcher), and no request is sent.
        if (text != null) {
            text = text.trim();
        } else {
            text = "";
        }
        if (TextUtils.isEmpty(text)) {
            mSearchTextView.setText("");
            return;
        }
        mSearchText = text;
        // Old rows are dropped before the new request because onGetPoiResult appends with addAll
        // and would otherwise mix results from two keywords.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mLoading.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // Each search gets a new PoiSearch and the previous one is destroyed.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        BDLocation location = LocationService.getInstance().getLastLocation();
        if (location != null) {
            // Only the first page of nearby results (page 0) is requested.
            mPoiSearch.searchNearby(new PoiNearbySearchOption()
                    .location(new LatLng(location.getLatitude(), location.getLongitude()))
                    .keyword(text).pageNum(0));
        } else {
            // No known position yet: the search runs once a location arrives
            LocationService.getInstance().addListener(this);
            LocationService.getInstance().startClient();
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result, a null POI list and an empty list all end in the empty page with the list
        // hidden.
        mLoading.setVisibility(View.GONE);
        if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
            mData.addAll(poiResult.getAllPoi());
            mAdapter.notifyDataSetChanged();
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation location) {
        // One-shot handler: it searches with mSearchText at the new position, or shows the empty
        // page when no location came. Either way it unregisters itself at the end.
        if (location != null) {
            if (mPoiSearch != null) {
                mPoiSearch.destroy();
            }
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(this);
            mPoiSearch.searchNearby(new PoiNearbySearchOption()
                    .location(new LatLng(location.getLatitude(), location.getLongitude()))
                    .keyword(mSearchText).pageNum(0));
        } else {
            mLoading.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        LocationService.getInstance().removeListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose tag is the adapter's ViewHolder2 produce a result; the holder's PoiInfo
        // is stamped with the current time in milliseconds and app info. A tap on any other row is
        // ignored.
        Object tag = view.getTag();
        if (tag != null && tag instanceof PoiAddressAdapter.ViewHolder2) {
            PoiAddressAdapter.ViewHolder2 holder = (PoiAddressAdapter.ViewHolder2) tag;
            Intent intent = new Intent();
            intent.putExtra("data_key", new UserLocInfo(holder.poiInfo, System.currentTimeMillis(), AppInfoUtils.getAppInfo()));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
