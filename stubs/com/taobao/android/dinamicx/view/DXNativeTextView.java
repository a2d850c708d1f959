// Stand-in for DinamicX (closed renderer): the view of a text node.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.TextView;

public class DXNativeTextView extends TextView {
    public DXNativeTextView(Context context) {
        super(context);
    }
}
