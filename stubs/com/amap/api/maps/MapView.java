// Stand-in for AMap's map view: a plain view that draws no map; a() its map, and its lifecycle calls a(state)
// onCreate, e() onResume, d() onPause, b(state) onSaveInstanceState, c() onDestroy, which have nothing to do.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final a_2 map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new a_2(context);
    }

    public a_2 a() {
        return map;
    }

    public void a(Bundle savedInstanceState) {
    }

    public void e() {
    }

    public void d() {
    }

    public void b(Bundle outState) {
    }

    public void c() {
    }
}
