/*
 * Binds a row in the car type chooser. It writes data.name into the item text view and makes that
 * view clickable, so a tap posts the row's type through ChooseCarTypeClickListener.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.CarTypeBean;

import app.adapter.BaseHolder;

import ext.view.click.ClickBinder;

import kotlin.jvm.internal.Intrinsics;

@LayoutId(R.layout.viewholder_choosecar_type)
public final class ChooseCarTypeViewHolder extends BaseHolder<CarTypeBean>{


    public ChooseCarTypeViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    @Override
    protected void bindView(CarTypeBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        TextView textView = (TextView) itemView.findViewById(R.id.item_cartype);
        Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.item_cartype");
        textView.setText(data.name);
        // A fresh listener is built on each bind, so the click reports the bean now bound and not
        // one left over from a recycled row.
        ClickBinder.onClick(textView, new ChooseCarTypeClickListener(data));
    }
}
