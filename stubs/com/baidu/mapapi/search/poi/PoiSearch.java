// Stand-in for the Baidu POI search service (a remote service not reached here): it answers from the places fed to
// Places, by keyword within 5 km of the given point, or by keyword in a city; nothing found is "not found".
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch {
    private static final double NEARBY_RADIUS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answer(Places.matching(option.keyword, null, option.location, NEARBY_RADIUS));
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answer(Places.matching(option.keyword, option.city, null, 0));
    }

    private boolean answer(List<PoiInfo> found) {
        final PoiResult result = new PoiResult();
        if (!found.isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.pois = found;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
