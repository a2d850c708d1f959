/*
 * Turns the guide item list into pager pages, inflating one view per position and loading its
 * picture either from a URL through the picture loader service or from a local drawable. The
 * adapter keeps its own copy of the data. Only the page at the last position shows the open
 * button, and its clicks are forwarded to a single listener set by the activity.
 */
package com.alibaba.gov.android.guide.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.gov.android.R;
import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;
import com.alibaba.gov.android.guide.data.GuidePageData;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends PagerAdapter {

    private List<GuidePageData.GuideItemData> mDataList = new ArrayList<>();
    private OnOpenBtnClickListener mOnOpenBtnClickListener;

    public void setData(List<GuidePageData.GuideItemData> dataList) {
        // Null or empty input is ignored, so the earlier pages stay in place; otherwise the list
        // is copied and the pager is told to rebuild.
        if (dataList != null && dataList.size() > 0) {
            mDataList.clear();
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison is enough.
        return view == obj;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return getView(container, position);
    }

    private View getView(ViewGroup container, int position) {
        View guideItem = LayoutInflater.from(container.getContext()).inflate(R.layout.skeleton_guide_item_layout, container, false);
        TextView tvOpen = guideItem.findViewById(R.id.gov_guide_tv_open);
        // only the last page shows the open button
        tvOpen.setVisibility((position != mDataList.size() - 1) ? View.GONE : View.VISIBLE);
        // With three items, positions 0 and 1 hide the button and position 2 shows it; the click
        // listener is attached on every page regardless.
        registerOpenTvListener(tvOpen);

        ImageView ivPicture = guideItem.findViewById(R.id.gov_guide_iv_pic);
        loadImage(ivPicture, mDataList.get(position));
        // The page is added to the container here, and destroyItem removes the same view when the
        // pager discards it.
        container.addView(guideItem);
        return guideItem;
    }

    private void loadImage(ImageView ivPicture, GuidePageData.GuideItemData itemData) {
        if (itemData == null) {
            return;
        }
        // A non-empty URL takes priority, and drawableId is used only when no URL is configured.
        if (!TextUtils.isEmpty(itemData.imgUrl)) {
            IPictureLoaderService service = (IPictureLoaderService)
                    ServiceManager.getInstance().getService(IPictureLoaderService.class.getName());
            service.load(ivPicture.getContext(), itemData.imgUrl)
                    .into(ivPicture);
        } else {
            ivPicture.setImageResource(itemData.drawableId);
        }
    }

    private void registerOpenTvListener(TextView tvOpen) {
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up at click time, so setting it after pages were built
                // still takes effect.
                if (mOnOpenBtnClickListener != null) {
                    mOnOpenBtnClickListener.onClicked(view);
                }
            }
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnOpenBtnClickListener(OnOpenBtnClickListener onOpenBtnClickListener) {
        mOnOpenBtnClickListener = onOpenBtnClickListener;
    }

    public interface OnOpenBtnClickListener {
        void onClicked(View view);
    }
}
