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

    /**
     * Video item: cover.get(0) needs at least one entry; then the title, visit count, ad label and
     * duration are set.
     */
    @Override
    protected void bindView(DiscoverVideoBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        ImageView imageView = (ImageView) itemView.findViewById(R.id.discovery_item_cover);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "itemView.discovery_item_cover");
        // Reset first, then load, so the reset cannot run after this item's image request.
        ViewExtensionsKt.loadDefault(imageView);
        ViewExtensionsKt.loadImage(imageView, data.cover.get(0));
        TextView textView = (TextView) itemView.findViewById(R.id.discovery_item_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.discovery_item_title");
        textView.setText(data.title);
        TextView textView1 = (TextView) itemView.findViewById(R.id.discovery_item_browse);
        Intrinsics.checkExpressionValueIsNotNull(textView1, "itemView.discovery_item_browse");
        textView1.setText(data.visit_count);
        TextView textView2 = (TextView) itemView.findViewById(R.id.discovery_item_ad);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "itemView.discovery_item_ad");
        ViewExtensionsKt.setVisible(textView2, data.isAd());
        TextView textView3 = (TextView) itemView.findViewById(R.id.discovery_item_duration);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "itemView.discovery_item_duration");
        // The duration text is set, but the play icon's visibility is never touched here, while
        // the big-picture holder sharing this layout hides it.
        textView3.setText(data.video_duration);
    }
}
