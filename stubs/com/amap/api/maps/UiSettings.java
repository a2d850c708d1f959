// Stand-in for AMap's map controls: b(show) the my-location button (nothing is drawn).
package com.amap.api.maps;

public class UiSettings {
    public void b(boolean enabled) {
    }
}
