/*
 * Fills a discovery feed item that shows three cover pictures. Each of the three image views gets
 * its default image first, then covers 0, 1 and 2 are loaded into them in order. The title, visit
 * count and ad label are set from the bean the same way as in the single-picture items.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.DiscoverThreePicBean;
import com.pelnora.util.ViewExtensionsKt;

import app.adapter.BaseHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 发现-3个图片
 */
@LayoutId(R.layout.viewholder_discovery_threepic)
public final class DiscoveryThreePicViewHolder extends BaseHolder<DiscoverThreePicBean>{


    public DiscoveryThreePicViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    @Override
    protected void bindView(DiscoverThreePicBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        ImageView cover1Image = (ImageView) itemView.findViewById(R.id.discovery_cover1);
        Intrinsics.checkExpressionValueIsNotNull(cover1Image, "itemView.discovery_cover1");
        ViewExtensionsKt.loadDefault(cover1Image);
        ImageView cover2Image = (ImageView) itemView.findViewById(R.id.discovery_cover2);
        Intrinsics.checkExpressionValueIsNotNull(cover2Image, "itemView.discovery_cover2");
        ViewExtensionsKt.loadDefault(cover2Image);
        ImageView cover3Image = (ImageView) itemView.findViewById(R.id.discovery_cover3);
        Intrinsics.checkExpressionValueIsNotNull(cover3Image, "itemView.discovery_cover3");
        ViewExtensionsKt.loadDefault(cover3Image);
        // All three defaults are set before any cover is requested. data.cover must hold at least
        // three entries: with two, get(2) throws IndexOutOfBoundsException after the first two
        // images have been requested, and the title, count and ad label stay unbound.
        ViewExtensionsKt.loadImage(cover1Image, data.cover.get(0));
        ViewExtensionsKt.loadImage(cover2Image, data.cover.get(1));
        ViewExtensionsKt.loadImage(cover3Image, data.cover.get(2));
        TextView titleText = (TextView) itemView.findViewById(R.id.discovery_item_title);
        Intrinsics.checkExpressionValueIsNotNull(titleText, "itemView.discovery_item_title");
        titleText.setText(data.title);
        TextView browseText = (TextView) itemView.findViewById(R.id.discovery_item_browse);
        Intrinsics.checkExpressionValueIsNotNull(browseText, "itemView.discovery_item_browse");
        browseText.setText(data.visit_count);
        TextView adLabel = (TextView) itemView.findViewById(R.id.discovery_item_ad);
        Intrinsics.checkExpressionValueIsNotNull(adLabel, "itemView.discovery_item_ad");
        // Visibility follows isAd() again on every bind, so a reused row does not keep the
        // previous item's label state.
        ViewExtensionsKt.setVisible(adLabel, data.isAd());
    }
}
