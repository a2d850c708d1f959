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

    /**
     * Three-picture item: cover must hold at least three entries; cover.get(i) goes to
     * discovery_cover(i+1), so cover.get(2) goes to discovery_cover3.
     */
    @Override
    protected void bindView(DiscoverThreePicBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        ImageView imageView = (ImageView) itemView.findViewById(R.id.discovery_cover1);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "itemView.discovery_cover1");
        // All three covers are reset before any image is requested, so a reset never runs after a
        // request on the same view.
        ViewExtensionsKt.loadDefault(imageView);
        ImageView imageView1 = (ImageView) itemView.findViewById(R.id.discovery_cover2);
        Intrinsics.checkExpressionValueIsNotNull(imageView1, "itemView.discovery_cover2");
        ViewExtensionsKt.loadDefault(imageView1);
        ImageView imageView2 = (ImageView) itemView.findViewById(R.id.discovery_cover3);
        Intrinsics.checkExpressionValueIsNotNull(imageView2, "itemView.discovery_cover3");
        ViewExtensionsKt.loadDefault(imageView2);
        ViewExtensionsKt.loadImage(imageView, data.cover.get(0));
        ViewExtensionsKt.loadImage(imageView1, data.cover.get(1));
        // With only two entries, get(2) throws IndexOutOfBoundsException after the first two
        // images were requested, leaving the title, count and ad label unbound.
        ViewExtensionsKt.loadImage(imageView2, data.cover.get(2));
        TextView textView = (TextView) itemView.findViewById(R.id.discovery_item_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.discovery_item_title");
        textView.setText(data.title);
        TextView textView1 = (TextView) itemView.findViewById(R.id.discovery_item_browse);
        Intrinsics.checkExpressionValueIsNotNull(textView1, "itemView.discovery_item_browse");
        textView1.setText(data.visit_count);
        TextView textView2 = (TextView) itemView.findViewById(R.id.discovery_item_ad);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "itemView.discovery_item_ad");
        // The ad label is shown or hidden by isAd() on every bind.
        ViewExtensionsKt.setVisible(textView2, data.isAd());
    }
}
