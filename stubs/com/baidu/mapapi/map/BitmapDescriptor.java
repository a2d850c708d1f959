// Stand-in for the Baidu map SDK's marker image; nothing is drawn from it.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }

    public void recycle() {
    }
}
