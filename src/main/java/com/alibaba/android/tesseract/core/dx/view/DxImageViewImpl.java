/*
 * Image adapter for DinamicX image nodes. buildView makes a plain ImageView, and setImage loads a
 * URL into it through the IZWPicLoader service fetched from ServiceManager. The load request gets
 * a placeholder drawable, optional corner rounding from the node's options, and a callback that
 * hands a loaded drawable to the option's listener.
 */
package com.alibaba.android.tesseract.core.dx.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.tesseract.R;
import com.alibaba.gov.android.api.picLoader.IZWPicLoader;
import com.alibaba.gov.android.api.picLoader.IZWPicLoaderRequestCreator;
import com.alibaba.gov.android.api.picLoader.OnPicLoaderCallback;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.taobao.android.dinamic.DinamicTagKey;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.IDXWebImageInterface;

/**
 * DX图片标签适配
 */
public class DxImageViewImpl implements IDXWebImageInterface {

    @Override
    public ImageView buildView(Context context) {
        return new ImageView(context);
    }

    @Override
    public void setImage(final ImageView view, String imageUrl, final DXImageWidgetNode.ImageOption option) {

        // An empty URL, an option that does not ask for the URL to be set, or a missing loader
        // service each return without starting a load.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        if (!option.isNeedSetImageUrl()) {
            return;
        }
        view.setTag(DinamicTagKey.TAG_IMAGE_NAME, "");

        IZWPicLoader picLoader = (IZWPicLoader) ServiceManager.getInstance().getService(IZWPicLoader.class.getName());
        if (picLoader == null) {
            return;
        }
        // A URL that starts with // and has no scheme gets https: in front; every other URL passes
        // through unchanged.
        String url = imageUrl.startsWith("//") && Uri.parse(imageUrl).getScheme() == null ? "https:" + imageUrl : imageUrl;
        IZWPicLoaderRequestCreator picLoaderRequestCreator = picLoader.load(view.getContext(), url);
        // 占位图片
        picLoaderRequestCreator.loadingPlaceHolder(R.drawable.dx_img_placehold);
        // 圆角
        if (option.isNeedClipRadius()) {
            int[] r = option.getCornerRadii();
            // 四个角都大于0才处理
            if (r.length >= 4 && r[0] > 0 && r[1] > 0 && r[2] > 0 && r[3] > 0) {
                picLoaderRequestCreator.round(r[0], r[1], r[2], r[3]);
            }
        }
        picLoaderRequestCreator.onLoadCallback(new OnPicLoaderCallback() {
            @Override
            public void onSuccess(BitmapDrawable bitmapDrawable) {
                // The listener receives the drawable only when both the option and its listener
                // exist.
                if (null != option && null != option.getListener()) {
                    DXImageWidgetNode.ImageResult result = new DXImageWidgetNode.ImageResult();
                    result.drawable = bitmapDrawable;
                    option.getListener().onHappen(result);
                }
            }

            @Override
            public void onFail(Exception ex) {
            }
        });
        // into starts the request after all its options have been set.
        picLoaderRequestCreator.into(view);

    }

}
