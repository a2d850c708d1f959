// Stand-in for the mini-program kernel (closed, not served): the point the host calls with its screen's activity results.
package com.alibaba.ariver.app.api.point.activity;

import android.content.Intent;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface ActivityResultPoint extends Extension {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
