// Stand-in for DinamicX (closed renderer): the app's loader of network images.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.widget.ImageView;

public interface IDXWebImageInterface {
    ImageView buildView(Context context);

    void setImage(ImageView view, String imageUrl, DXImageWidgetNode.ImageOption option);
}
