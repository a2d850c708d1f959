// Stand-in for a DingTalk share message (DDMediaMessage): b title, c content, e thumbnail url, f what it carries;
// a(bitmap) sets the thumbnail.
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

public class c_2 {
    public String b;
    public String c;
    public String e;
    public MediaObject f;
    Bitmap thumb;

    public void a(Bitmap thumb) {
        this.thumb = thumb;
    }
}
