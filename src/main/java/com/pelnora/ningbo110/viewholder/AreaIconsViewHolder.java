/*
 * Binds a list row that shows the district icon grid. It passes the bean to IconUrlStore, fills
 * the IconLayout with data.district_icon for the holder's activity, and titles the row with
 * district_title or a fixed fallback. The row layout comes from the @LayoutId annotation.
 */
package com.pelnora.ningbo110.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.IconsInfoBean;
import com.pelnora.ningbo110.widget.IconLayout;

import app.adapter.BaseHolder;
import app.api.IconUrlStore;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@LayoutId(R.layout.viewholder_area_icons)
public final class AreaIconsViewHolder extends BaseHolder<IconsInfoBean>{

    public AreaIconsViewHolder(View itemView) {
        super(itemView);
        // Kotlin's null check throws IllegalArgumentException naming itemView when it is null; it
        // runs after super, so the base constructor gets the view first.
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    @Override
    protected void bindView(IconsInfoBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Runs on every bind and before the grid is filled, so IconUrlStore gets the bean of the
        // row now being shown.
        IconUrlStore.Companion.setDistrictIconsFromBean(data);
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        IconLayout iconLayout = (IconLayout) itemView.findViewById(R.id.icon_layout);
        Activity activity = this.activity;
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        List<IconsInfoBean.Icon> district_icon = data.district_icon;
        Intrinsics.checkExpressionValueIsNotNull(district_icon, "data.district_icon");
        iconLayout.setIconsInfo(activity, district_icon);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_area);
        Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_area");
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the fixed
        // title text.
        textView.setText(TextUtils.isEmpty(data.district_title) ? "区（县）市功能" : data.district_title);
    }
}
