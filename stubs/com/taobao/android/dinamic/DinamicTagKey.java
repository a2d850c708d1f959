// Stand-in for DinamicX (closed renderer): the view-tag keys it sets on the views it builds.
package com.taobao.android.dinamic;

public final class DinamicTagKey {
    /** The tag holding the name of a local image a view shows. */
    public static final int TAG_IMAGE_NAME = R.id.dinamic_tag_image_name;

    private DinamicTagKey() {
    }
}
