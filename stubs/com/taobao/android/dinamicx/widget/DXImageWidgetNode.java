// Stand-in for DinamicX (closed renderer): an image node (imageUrl, cornerRadius); network images
// go through the app's image loader (DXGlobalInitConfig.withWebImageInterface).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.taobao.android.dinamicx.DXHashUtil;
import com.taobao.android.dinamicx.DinamicXEngineRouter;

public class DXImageWidgetNode extends DXWidgetNode {
    public static final long IMAGE_URL = DXHashUtil.hash("imageUrl");
    public static final long CORNER_RADIUS = DXHashUtil.hash("cornerRadius");

    private String imageUrl;
    private int cornerRadius;

    @Override
    public DXWidgetNode build(Object tag) {
        return new DXImageWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof DXImageWidgetNode) {
            imageUrl = ((DXImageWidgetNode) widgetNode).imageUrl;
            cornerRadius = ((DXImageWidgetNode) widgetNode).cornerRadius;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        IDXWebImageInterface webImage = DinamicXEngineRouter.webImage();
        ImageView view = webImage == null ? new ImageView(context) : webImage.buildView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        IDXWebImageInterface webImage = DinamicXEngineRouter.webImage();
        if (webImage != null) {
            ImageOption option = new ImageOption();
            option.needClipRadius = cornerRadius > 0;
            option.cornerRadii = new int[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            webImage.setImage((ImageView) view, imageUrl, option);
        }
    }

    @Override
    protected void onSetIntAttribute(long key, int attr) {
        if (key == CORNER_RADIUS) {
            cornerRadius = attr;
        } else {
            super.onSetIntAttribute(key, attr);
        }
    }

    @Override
    protected void onSetStringAttribute(long key, String attr) {
        if (key == IMAGE_URL) {
            imageUrl = attr;
        } else {
            super.onSetStringAttribute(key, attr);
        }
    }

    /** How an image is to be loaded. */
    public static class ImageOption {
        boolean needClipRadius;
        int[] cornerRadii = new int[4];
        ImageLoadListener listener;

        public boolean isNeedSetImageUrl() {
            return true;
        }

        public boolean isNeedClipRadius() {
            return needClipRadius;
        }

        public int[] getCornerRadii() {
            return cornerRadii;
        }

        public ImageLoadListener getListener() {
            return listener;
        }
    }

    public static class ImageResult {
        public Drawable drawable;
    }

    public interface ImageLoadListener {
        boolean onHappen(ImageResult result);
    }
}
