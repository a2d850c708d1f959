/*
 * Fills a discovery feed item with one cover picture. The cover view gets its default image, then
 * the first entry of data.cover is loaded, and the title, visit count and ad label visibility come
 * from the bean.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.DiscoverOnePicBean;
import com.pelnora.util.ViewExtensionsKt;

import app.adapter.BaseHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 发现-单图
 */
@LayoutId(R.layout.viewholder_discovery_onepic)
public final class DiscoveryOnePicViewHolder extends BaseHolder<DiscoverOnePicBean>{


    public DiscoveryOnePicViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    @Override
    protected void bindView(DiscoverOnePicBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        ImageView coverImage = (ImageView) itemView.findViewById(R.id.discovery_item_cover);
        Intrinsics.checkExpressionValueIsNotNull(coverImage, "itemView.discovery_item_cover");
        ViewExtensionsKt.loadDefault(coverImage);
        // data.cover must hold at least one entry; with an empty list get(0) throws, and the
        // title, count and ad label are left unbound.
        ViewExtensionsKt.loadImage(coverImage, data.cover.get(0));
        TextView titleText = (TextView) itemView.findViewById(R.id.discovery_item_title);
        Intrinsics.checkExpressionValueIsNotNull(titleText, "itemView.discovery_item_title");
        titleText.setText(data.title);
        TextView browseText = (TextView) itemView.findViewById(R.id.discovery_item_browse);
        Intrinsics.checkExpressionValueIsNotNull(browseText, "itemView.discovery_item_browse");
        browseText.setText(data.visit_count);
        TextView adLabel = (TextView) itemView.findViewById(R.id.discovery_item_ad);
        Intrinsics.checkExpressionValueIsNotNull(adLabel, "itemView.discovery_item_ad");
        // Visibility is recomputed from isAd() for each item instead of being left over from a
        // recycled row.
        ViewExtensionsKt.setVisible(adLabel, data.isAd());
    }
}
