/*
 * Binds a row that shows the large icon grid: it takes data.big_icon and hands it, with the
 * holder's activity, to the IconLayout found in the row view. Unlike the district holder it sets
 * no title and does not call IconUrlStore.
 */
package com.pelnora.ningbo110.viewholder;

import android.app.Activity;
import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.IconsInfoBean;
import com.pelnora.ningbo110.widget.IconLayout;

import app.adapter.BaseHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@LayoutId(R.layout.viewholder_big_icons)
public final class BigIconsViewHolder extends BaseHolder<IconsInfoBean>{

    public BigIconsViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    @Override
    protected void bindView(IconsInfoBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        IconLayout iconLayout = (IconLayout) itemView.findViewById(R.id.icon_layout);
        Activity activity = this.activity;
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        List<IconsInfoBean.Icon> big_icon = data.big_icon;
        // A null big_icon list fails here with IllegalStateException before the layout is touched.
        Intrinsics.checkExpressionValueIsNotNull(big_icon, "data.big_icon");
        iconLayout.setIconsInfo(activity, big_icon);
    }
}
