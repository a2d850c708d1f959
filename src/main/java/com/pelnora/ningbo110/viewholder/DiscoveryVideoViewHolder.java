/*
 * Fills a discovery feed item for a video. The first cover is loaded as the thumbnail, the title
 * and visit count are written, the ad label follows isAd(), and the duration text comes from
 * video_duration. It shares its layout with DiscoveryBigPicViewHolder, which hides the play icon
 * and duration views; this holder writes the duration text and does not touch the play icon.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.DiscoverVideoBean;
import com.pelnora.util.ViewExtensionsKt;

import app.adapter.BaseHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 发现-视频
 */
@LayoutId(R.layout.viewholder_discovery_video)
public final class DiscoveryVideoViewHolder extends BaseHolder<DiscoverVideoBean>{

    public DiscoveryVideoViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    @Override
    protected void bindView(DiscoverVideoBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        ImageView coverImage = (ImageView) itemView.findViewById(R.id.discovery_item_cover);
        Intrinsics.checkExpressionValueIsNotNull(coverImage, "itemView.discovery_item_cover");
        ViewExtensionsKt.loadDefault(coverImage);
        // As in the picture items, an empty cover list makes get(0) throw before any text is set.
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
        TextView durationText = (TextView) itemView.findViewById(R.id.discovery_item_duration);
        Intrinsics.checkExpressionValueIsNotNull(durationText, "itemView.discovery_item_duration");
        // video_duration is shown as it is given, with no formatting here.
        durationText.setText(data.video_duration);
    }
}
