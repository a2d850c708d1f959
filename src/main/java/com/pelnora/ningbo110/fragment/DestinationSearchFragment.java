/*
 * Runs a destination-picking screen: non-blank text typed into the search field starts a
 * point-of-interest query, and the results replace the saved search history on screen. The query
 * runs near the last known location, or in the last known city when there is no fix. Tapping a row
 * in either list saves that destination to history and returns it to the host activity under the
 * extra "data" before finishing. History is read from and written to one of two stores on
 * background tasks, chosen by `searchType`. The text watcher, the search button and the result
 * listener coordinate through the shared `searching` and `emptyToastPending` flags.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.WalkCarDestination;
import com.pelnora.ningbo110.model.WalkCarHistory;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.DebugLog;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.LocationService;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;
import app.base.task.AsyncTask3;
import app.net.NetClient;
import app.storage.WalkCarHistoryDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the search and clear buttons and as the item click listener for
 * both lists.
 */
public class DestinationSearchFragment extends BaseEventFragment implements OnClickListener, OnItemClickListener {
    private EditText searchEditText;
    private View clearButton;
    private ListView historyListView;
    private ListView resultListView;
    private View loadingView;

    private View historyHeader;
    private View historyFooter;

    /**
     * Both lists are the same instances handed to the adapters in `onActivityCreated`. They are
     * only changed in place and then followed by `notifyDataSetChanged`, so assigning a new list
     * here would leave an adapter showing stale data.
     */
    private ArrayList<WalkCarDestination> historyItems;
    private ArrayList<WalkCarDestination> resultItems;

    private DestinationAdapter historyAdapter;
    private DestinationAdapter resultAdapter;

    /**
     * Holds one search instance per query; each non-blank text change destroys it and creates a
     * new one. It is null before the first query, after the text is cleared and after `onDestroy`.
     */
    private PoiSearch poiSearch;
    /**
     * True from the moment a query is sent until its result callback runs or the text is cleared.
     */
    private boolean searching = false;
    /**
     * Set only when the search button is pressed while a query is still running, so that an empty
     * result then shows a toast. It is reset when a new query starts and after every result.
     */
    private boolean emptyToastPending = false;
    private String defaultText;

    /**
     * In-memory copy of the stored history. It stays null until loading finishes or after a clear,
     * and `saveHistory` builds on it.
     */
    private WalkCarHistory history;
    /**
     * The value 2 selects the car history store; any other value selects the walk-night store.
     */
    private int searchType;

    public static DestinationSearchFragment newInstance(int type, String defText) {
        DestinationSearchFragment fragment = new DestinationSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        bundle.putString("key_def_txt", defText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no argument the type is 1, which falls through to the walk-night store.
        searchType = getArguments().getInt("key_type", 1);
        defaultText = getArguments().getString("key_def_txt");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_destination_search, container, false);
    }

    @Override
    public void onDestroy() {
        // Releases the search instance, if a query ever created one.
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchEditText = (EditText) view.findViewById(R.id.search_text);
        clearButton = view.findViewById(R.id.search_clear);
        historyListView = (ListView) view.findViewById(R.id.search_history_list);
        resultListView = (ListView) view.findViewById(R.id.search_result_list);
        loadingView = view.findViewById(R.id.loading);

        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed here; other actions return false
                // and keep their default handling.
                if (v != null && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        // The clear button stays hidden until the text watcher sees non-blank text.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        view.findViewById(R.id.search_btn).setOnClickListener(this);

        // The history list is the default view; `switchList` swaps the two lists later.
        resultListView.setVisibility(View.GONE);
        historyListView.setOnItemClickListener(this);
        resultListView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The header and footer are added before `setAdapter`, which older platform `ListView`
        // versions require for header views. Nothing else in this class adds them again once
        // `clearHistory` removes them.
        historyHeader = LayoutInflater.from(getActivity()).inflate(R.layout.search_history_header, historyListView, false);
        historyFooter = LayoutInflater.from(getActivity()).inflate(R.layout.search_history_footer, historyListView, false);
        historyItems = new ArrayList<>();
        historyAdapter = new DestinationAdapter(getActivity(), historyItems, true);
        historyListView.addHeaderView(historyHeader);
        historyListView.addFooterView(historyFooter);
        historyListView.setAdapter(historyAdapter);

        resultItems = new ArrayList<>();
        resultAdapter = new DestinationAdapter(getActivity(), resultItems, false);
        resultListView.setAdapter(resultAdapter);

        historyFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });

        // Loading runs in the background. The `setText` below fires the text watcher
        // synchronously, so a non-blank default text starts a query straight away. Because of
        // this, `loadHistory` checks whether results already exist before switching to the history
        // list.
        loadHistory();

        if (!StringUtils.isNullString(defaultText)) {
            searchEditText.setText(defaultText);
            searchEditText.setSelection(defaultText.length());
        }
    }

    /**
     * Empties the on-screen history and drops its header and footer at once. Only then does it
     * wipe the store selected by `searchType` on a background task.
     */
    private void clearHistory() {
        history = null;
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        historyListView.removeFooterView(historyFooter);
        historyListView.removeHeaderView(historyHeader);

        AsyncExecutor2.execute(new AsyncTask3() {
            @Override
            public Object run(Object params) {
                if (searchType == 2) {
                    WalkCarHistoryDb.getInstance().clearCarDestinationHistory();
                } else {
                    WalkCarHistoryDb.getInstance().clearWalkNightDestinationHistory();
                }
                return null;
            }
        });
    }

    /**
     * Puts a picked destination first in history and persists it. A destination that matches an
     * existing entry by name and exact latitude and longitude returns early, so it is neither
     * stored twice nor moved to the front.
     */
    private void saveHistory(WalkCarDestination destination) {
        if (history == null) {
            history = new WalkCarHistory();
        }

        if (history.history == null) {
            history.history = new ArrayList<>();
        }

        for (WalkCarDestination dest : history.history) {
            // Coordinates are compared with exact double equality, so the same place with slightly
            // different coordinates counts as a new entry.
            if (StringUtils.equalsString(dest.name, destination.name)
                    && dest.longitude == destination.longitude
                    && dest.latitude == destination.latitude) {
                return;
            }
        }

        history.history.add(0, destination);
        // Keep only the most recent entries
        if (history.history.size() >= 10) {
            List<WalkCarDestination> list = history.history.subList(0, 9);
            history.history = new ArrayList<>(list);
        }

        // The task reads the `history` field when it runs, not a snapshot taken here.
        AsyncExecutor2.execute(new AsyncTask3() {
            @Override
            public Object run(Object params) {
                if (searchType == 2) {
                    WalkCarHistoryDb.getInstance().saveCarDestinationHistory(history);
                } else {
                    WalkCarHistoryDb.getInstance().saveWalkNightDestinationHistory(history);
                }
                return null;
            }
        });

    }

    /**
     * Reads the stored history in the background and applies it in `result`. A missing or empty
     * history removes the footer so no clear-history row shows. A non-empty one switches to the
     * history list only when no search results are on screen yet.
     */
    private void loadHistory() {
        AsyncExecutor2.execute(new AsyncTask2<WalkCarHistory>() {
            @Override
            public WalkCarHistory run() {
                if (searchType == 2) {
                    return WalkCarHistoryDb.getInstance().getCarDestinationHistory();
                } else {
                    return WalkCarHistoryDb.getInstance().getWalkNightDestinationHistory();
                }
            }

            @Override
            public void result(WalkCarHistory history) {
                if (history != null && history.history != null) {
                    historyItems.clear();
                    historyItems.addAll(history.history);
                    historyAdapter.notifyDataSetChanged();
                    // Keeping the loaded object lets `saveHistory` prepend to the stored entries
                    // instead of starting a new list.
                    DestinationSearchFragment.this.history = history;
                    if (historyItems.size() == 0) {
                        historyListView.removeFooterView(historyFooter);
                    } else {
                        if (resultItems == null || resultItems.size() == 0) {
                            switchList(false);
                        }
                    }
                } else {
                    historyListView.removeFooterView(historyFooter);
                }
            }
        });
    }

    /**
     * Falls back to an empty city name when there is no last location or it carries no city.
     */
    private String getCurrentCity() {
        String city = "";
        BDLocation location = LocationService.getInstance().getLastLocation();
        if (location != null && location.getCity() != null) {
            city = location.getCity();
        }

        return city;
    }

    /**
     * Returns null when no location has been recorded; the text watcher then falls back to a city
     * search.
     */
    private LatLng getCurrentLocation() {
        LatLng ptn = null;
        BDLocation location = LocationService.getInstance().getLastLocation();
        if (location != null) {
            ptn = new LatLng(location.getLatitude(), location.getLongitude());
        }

        return ptn;
    }

    /**
     * Does not send a query itself, because queries start from text changes. While one is running
     * it marks the empty-result toast as pending and shows the spinner, which the result listener
     * hides. Otherwise it toasts only when no results are listed. In both cases the keyboard is
     * hidden.
     */
    private void doSearch() {
        if (searching) {
            emptyToastPending = true;
            showLoading(true);
        } else {
            if (resultItems == null || resultItems.size() == 0) {
                ToastUtils.getInstance().showToastRes(R.string.search_empty);
            }
        }

        KeyboardUtil.setSoftInputVisible(getActivity(), searchEditText, false);
    }

    /**
     * Converts each POI that passes `LocationService.isValidPoi` into a non-custom destination. It
     * switches to the result list even if every POI was filtered out, leaving that list empty.
     */
    private void showPoiResults(List<PoiInfo> list) {
        resultItems.clear();
        for (PoiInfo item : list) {
            if (LocationService.isValidPoi(item)) {
                WalkCarDestination destination = new WalkCarDestination();
                destination.city_name = item.city;
                destination.name = item.name;
                destination.latitude = item.location.latitude;
                destination.longitude = item.location.longitude;
                destination.address = item.address;
                destination.phone = item.phoneNum;
                destination.custom = false;
                resultItems.add(destination);
            }
        }

        resultAdapter.notifyDataSetChanged();
        switchList(true);
    }

    /**
     * Keeps exactly one of the two lists visible.
     */
    private void switchList(boolean toResult) {
        if (toResult) {
            historyListView.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
        } else {
            resultListView.setVisibility(View.GONE);
            historyListView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading(boolean show) {
        // `findViewById` returns null when the layout has no loading view, so the check keeps
        // spinner calls harmless then.
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank or whitespace-only text resets the screen. Results are cleared, the running
            // search is destroyed, the searching flag and spinner are turned off, and the history
            // list comes back.
            if (s != null && s.toString() != null && !StringUtils.isNullString(s.toString().trim())) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                resultItems.clear();
                resultAdapter.notifyDataSetChanged();
                clearButton.setVisibility(View.GONE);
                if (poiSearch != null) {
                    poiSearch.destroy();
                    poiSearch = null;
                }
                searching = false;
                showLoading(false);
                switchList(false);
                return;
            }

            // When offline, no query is sent, and the previous results and search state are left
            // as they were.
            if (!NetClient.isOnline()) {    // 网络不可用
                return;
            }

            // A search-button press made during an earlier query must not make this new query's
            // empty result toast.
            emptyToastPending = false;
            String text = s.toString().trim();
            if (poiSearch != null) {
                poiSearch.destroy();
            }

            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(poiResultListener);
            searching = true;

            // Uses a nearby search around the last fix for the first page of results; with no fix
            // it searches the last known city instead.
            LatLng ltn = getCurrentLocation();
            if (ltn != null) {
                poiSearch.searchNearby(new PoiNearbySearchOption().keyword(text).location(ltn).pageNum(0));
            } else {
                poiSearch.searchInCity((new PoiCitySearchOption())
                        .city(getCurrentCity())
                        .keyword(text)
                        .pageNum(0));
            }
        }
    };

    private OnGetPoiSearchResultListener poiResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Every result ends the searching state and hides the spinner. An error or an empty
            // list clears the results without changing which list is visible. It toasts only if
            // the search button was pressed while this query was running.
            DebugLog.logDebug(("onGetPoiResult:" + (poiResult.getAllPoi() != null ? poiResult.getAllPoi().size() : 0)));
            showLoading(false);
            searching = false;

            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> list = poiResult.getAllPoi();
                if (list != null && list.size() > 0) {
                    showPoiResults(list);
                    return;
                }
            }

            resultItems.clear();
            resultAdapter.notifyDataSetChanged();

            if (emptyToastPending) {
                CommonUtil.showToast(R.string.walk_car_search_detail_empty);
            }

            emptyToastPending = false;
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }
    };

    @Override
    public void onClick(View v) {
        // Pressing clear sets empty text, and the text watcher then performs the full reset.
        switch (v.getId()) {
            case R.id.search_btn:
                doSearch();
                break;
            case R.id.search_clear:
                searchEditText.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click after the fragment has detached has no activity to return a result to.
        if (getActivity() == null) {
            return;
        }

        // Only rows built by `DestinationAdapter` carry an `ItemViewHolder` tag; any clicked row
        // without one returns here.
        ItemViewHolder viewHolder = (ItemViewHolder) view.getTag();
        if (viewHolder == null) {
            return;
        }

        WalkCarDestination destination = viewHolder.destination;
        saveHistory(destination);

        Intent intent = new Intent();
        intent.putExtra("data", destination);
        // The host activity receives `RESULT_OK` with the destination under "data", and this
        // screen then closes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Caches a row's child views together with the destination it currently shows, so
     * `onItemClick` can read the picked destination from the row's tag.
     */
    private static class ItemViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView addressView;
        public WalkCarDestination destination;
    }

    /**
     * Reads directly from the list owned by the fragment. `isHistory` only swaps in the history
     * icon.
     */
    private static class DestinationAdapter extends BaseAdapter {
        private ArrayList<WalkCarDestination> destinations;
        private Context context;
        private boolean isHistory;

        public DestinationAdapter(Context context, ArrayList<WalkCarDestination> list, boolean history) {
            this.context = context;
            this.destinations = list;
            this.isHistory = history;
        }

        @Override
        public int getCount() {
            if (destinations != null) {
                return destinations.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions give null instead of throwing.
            if (destinations != null && position < destinations.size() && position >= 0) {
                return destinations.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WalkCarDestination destination = (WalkCarDestination) getItem(position);
            if (destination == null) {
                return null;
            }

            ItemViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_item, parent, false);
                viewHolder = new ItemViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.search_item_icon);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.search_item_name);
                viewHolder.addressView = (TextView) convertView.findViewById(R.id.search_item_address);
                if (isHistory) {
                    // The icon is set only when a row is inflated. Each adapter uses a single row
                    // style, so recycled rows keep the right icon.
                    viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.search_history_item_icon));
                }

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }

            viewHolder.addressView.setText(destination.address);
            viewHolder.nameView.setText(destination.name);
            // Re-bound on every call so a recycled row's tag points at the destination now at this
            // position.
            viewHolder.destination = destination;

            return convertView;
        }
    }

    /**
     * Returns true only when the spinner was visible and has now been hidden. The searching flag
     * and any running query are left untouched.
     */
    public boolean dismissLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            showLoading(false);
            return true;
        }

        return false;
    }
}
