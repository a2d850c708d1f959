/*
 * Shows one category of the discover feed as a pull-to-refresh list that loads further pages when
 * scrolled to its end. Pages are fetched by a cursor (lastId) that the server returns with each
 * page, and all loaded items collect in feedItems, which is handed to the adapter. A refresh
 * restarts from an empty cursor, and a sequence number drops load-more answers that arrive after a
 * newer refresh. The fragment also adds a location listener in onCreate and removes it in
 * onDestroy.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.DiscoverFeedAdaper;
import com.pelnora.ningbo110.entity.bean.DiscoverBaseBean;
import com.pelnora.ningbo110.entity.bean.DiscoverFeedBean;
import com.pelnora.ningbo110.entity.bean.FeedBaseBean;
import com.pelnora.ningbo110.widget.CustomLoadMoreView;
import com.pelnora.util.LocationService;
import app.ui.base.BaseFragment2;
import app.http.FailureListener;
import app.link.UrlRouter;
import app.api.PelnoRaApi;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFeedFragment extends BaseFragment2 {

    private RecyclerView recyclerView;
    private DiscoverFeedAdaper adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Paging cursor: empty asks for the first page, "END" means no more pages, anything else is
     * the id returned with the last page.
     */
    private String lastId = "";
    /**
     * Bumped on every refresh so that load-more answers for an older cursor can be told apart.
     */
    private int requestSeq;
    private int categoryId;
    /**
     * Read once when the fragment is constructed; with no last known location a fixed default city
     * string is sent.
     */
    private String cityCode = LocationService.getInstance().getLastLocation() == null ? "宁波" : LocationService.getInstance().getLastLocation().getCityCode();

    /**
     * Backs the adapter and is indexed directly by the item click handler, so adapter positions
     * match indices here.
     */
    private List<MultiItemEntity> feedItems = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_discovery_feed, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getArguments().getInt("category_id");
        registerLocation(true);
        initLocation();
    }

    private void initLocation() {
        LocationService.getInstance().startClient();
    }

    private void registerLocation(boolean register) {
        if (register) {
            LocationService.getInstance().addListener(locationListener);
        } else {
            LocationService.getInstance().removeListener(locationListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerLocation(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested once the view and adapter exist.
        loadData(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.discovery_feed_recyclerview);
        refreshLayout = view.findViewById(R.id.discovery_feed_refresh);
        refreshLayout.setColorSchemeColors(new int[]{ContextCompat.getColor(getActivity(), R.color.theme)});
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DiscoverFeedAdaper(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.setOnLoadMoreListener(this::loadMore);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Only DiscoverBaseBean items open a link; other item types ignore clicks.
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            MultiItemEntity multiItemEntity = feedItems.get(position);
            if(multiItemEntity instanceof DiscoverBaseBean){
                DiscoverBaseBean bean = (DiscoverBaseBean) multiItemEntity;
                UrlRouter.handleUrl(getActivity(), bean.visit_url);
            }
        });
    }

    private void onRefresh() {
        // Stops load-more from firing while the refresh request is in flight. Its answer, success
        // or failure, turns it back on.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    private void loadMore() {
        loadData(false);
    }

    private void loadData(boolean refresh) {
        // Kept so a failed refresh can restore the cursor of the pages still on screen.
        final String previousLastId = lastId;
        if (refresh) {
            lastId = "";
        }
        // "END" marks that the last page has been loaded
        if (lastId.equals("END")) {
            return;
        }
        // Example: requestSeq is 3 and a load-more starts with seq 3; a refresh then makes it 4,
        // so the load-more answer carrying 3 is dropped. Refresh answers are never dropped.
        final int seq = refresh ? ++requestSeq : requestSeq;

        PelnoRaApi.getInstance().fetchDiscoverFeed(categoryId, lastId, cityCode, new FailureListener<DiscoverFeedBean>() {
            @Override
            public void onSuccess(DiscoverFeedBean discoverFeedBean) {
                if (!refresh && seq != requestSeq) {
                    return;
                }
                adapter.setEnableLoadMore(true);
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                }
                // A null answer only ends the loading state; items and cursor stay as they were.
                if (discoverFeedBean == null) {
                    adapter.loadMoreComplete();
                }
                if (discoverFeedBean != null) {
                    List<FeedBaseBean> beans = discoverFeedBean.beans;
                    if (refresh) {
                        feedItems.clear();
                    }
                    // The cursor advances before the end check below, which shows the end-of-list
                    // row when the server returns "END".
                    lastId = discoverFeedBean.last_id;
                    feedItems.addAll(beans);
                    adapter.setNewData(feedItems);
                    if (lastId.equals("END")) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (!refresh && seq != requestSeq) {
                    return;
                }
                if (refresh) {
                    // The list still shows the pages loaded before, so paging goes on from their
                    // cursor.
                    lastId = previousLastId;
                    refreshLayout.setRefreshing(false);
                }
                // The load-more row leaves its loading state and stays away until the next
                // refresh, so a failed page is not asked for again at once.
                adapter.loadMoreComplete();
                // After a failed refresh load-more is turned back on; after a failed load-more it
                // is turned off.
                adapter.setEnableLoadMore(refresh);
            }
        });
    }

    LocationService.LocationListener locationListener = new LocationService.LocationListener() {

        @Override
        public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation location) {
        }
    };
}
