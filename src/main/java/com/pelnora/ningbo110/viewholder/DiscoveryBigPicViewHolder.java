/*
 * Fills a discovery feed item that shows one large cover picture, using the same layout as the
 * video item. It loads the first cover, sets the title and visit count, and shows the ad label
 * when isAd() is true. It also hides the play icon and duration views that the shared layout
 * provides.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.DiscoverBigPicBean;
import com.pelnora.util.ViewExtensionsKt;

import app.adapter.BaseHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 发现-大图
 */
@LayoutId(R.layout.viewholder_discovery_video)
public final class DiscoveryBigPicViewHolder extends BaseHolder<DiscoverBigPicBean>{

    public DiscoveryBigPicViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    @Override
    protected void bindView(DiscoverBigPicBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        ImageView coverImage = (ImageView) itemView.findViewById(R.id.discovery_item_cover);
        Intrinsics.checkExpressionValueIsNotNull(coverImage, "itemView.discovery_item_cover");
        ViewExtensionsKt.loadDefault(coverImage);
        // Only the first cover entry is used: an empty list makes get(0) throw
        // IndexOutOfBoundsException, a null list throws NullPointerException, and in both cases
        // the text views stay unbound.
        ViewExtensionsKt.loadImage(coverImage, data.cover.get(0));
        TextView titleText = (TextView) itemView.findViewById(R.id.discovery_item_title);
        Intrinsics.checkExpressionValueIsNotNull(titleText, "itemView.discovery_item_title");
        titleText.setText(data.title);
        TextView browseText = (TextView) itemView.findViewById(R.id.discovery_item_browse);
        Intrinsics.checkExpressionValueIsNotNull(browseText, "itemView.discovery_item_browse");
        browseText.setText(data.visit_count);
        TextView adLabel = (TextView) itemView.findViewById(R.id.discovery_item_ad);
        Intrinsics.checkExpressionValueIsNotNull(adLabel, "itemView.discovery_item_ad");
        ViewExtensionsKt.setVisible(adLabel, data.isAd());
        ImageView playIcon = (ImageView) itemView.findViewById(R.id.discovery_item_play);
        Intrinsics.checkExpressionValueIsNotNull(playIcon, "itemView.discovery_item_play");
        // Both views are hidden on every bind because the layout is shared with
        // DiscoveryVideoViewHolder; this keeps a picture item from showing the video controls.
        ViewExtensionsKt.setVisible(playIcon, false);
        TextView durationText = (TextView) itemView.findViewById(R.id.discovery_item_duration);
        Intrinsics.checkExpressionValueIsNotNull(durationText, "itemView.discovery_item_duration");
        ViewExtensionsKt.setVisible(durationText, false);
    }

}
