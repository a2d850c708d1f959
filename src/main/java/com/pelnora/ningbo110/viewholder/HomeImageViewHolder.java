/*
 * Shows a single image card from an ImageCardBean, using its image URL as the only bound value.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ImageCardBean;
import com.pelnora.util.ImageUtils;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_image_item)
public final class HomeImageViewHolder extends BaseHolder<com.pelnora.ningbo110.entity.bean.ImageCardBean> {
    public HomeImageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(com.pelnora.ningbo110.entity.bean.ImageCardBean data) {
        // The URL is passed to ImageUtils without any check, so an empty or null value is left to
        // ImageUtils to handle.
        String imageUrl = data.image_url;
        View itemView = this.itemView;
        // Loads image_url into image_iv through ImageUtils.displayImage. This holder sets no
        // click handling.
        ImageUtils.displayImage(imageUrl, (ImageView) itemView.findViewById(ResourceIds.image_iv));
    }
}
