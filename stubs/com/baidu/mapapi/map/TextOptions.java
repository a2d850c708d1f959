// Stand-in for the Baidu map SDK's text description.
package com.baidu.mapapi.map;

public final class TextOptions extends OverlayOptions {

    @Override
    Overlay createOverlay() {
        return new Overlay();
    }
}
