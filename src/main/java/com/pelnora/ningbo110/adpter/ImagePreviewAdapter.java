package com.pelnora.ningbo110.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.pelnora.ningbo110.widget.ZoomImageView;
import com.pelnora.util.ImageUtils;

import java.util.List;

/**
 * One zoomable page per image path. After setData every page is rebuilt, so a deleted image
 * disappears at once.
 */
public class ImagePreviewAdapter extends PagerAdapter {

    private final Context context;
    private List<String> images;

    public ImagePreviewAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    public void setData(List<String> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomImageView imageView = new ZoomImageView(context);
        ImageUtils.displayImage(images.get(position), imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
