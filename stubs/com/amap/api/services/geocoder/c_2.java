// Stand-in for AMap search's geocoder (GeocodeSearch): answers from the regions the stand-in knows (Regions), on
// the main thread, with the code 1000 (done).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Regions;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public interface a_2 {
        void onRegeocodeSearched(e_2 result, int rCode);

        void onGeocodeSearched(b_2 result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 listener;

    public c_2(Context context) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(final com.amap.api.services.geocoder.a_2 query) {
        final List<GeocodeAddress> places = new ArrayList<>();
        for (Object[] row : Regions.named(query.name, query.city)) {
            places.add(new GeocodeAddress((String) row[0], new LatLonPoint((Double) row[5], (Double) row[6])));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new b_2(places), 1000);
                }
            }
        });
    }

    public void a(d_2 query) {
        final Object[] region = Regions.at(query.point.a(), query.point.b());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new e_2(region == null ? null : new RegeocodeAddress(region)), 1000);
                }
            }
        });
    }
}
