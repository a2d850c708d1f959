/*
 * Fills one row of the vehicle list from a CarItemBean. Plate, owner phone, address and inspection
 * end date go straight into text views, the car type code is turned into a label, and one of two
 * violation badges is shown. The badge for a vehicle with violations also gets a click handler
 * that opens WebActivity at WebUrls.nbSmrzUrl. Views are looked up by id on every bind, so nothing
 * is cached between rows.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.WebActivity;
import com.pelnora.ningbo110.entity.bean.CarItemBean;
import com.pelnora.util.ViewExtensionsKt;

import app.adapter.BaseHolder;
import app.api.WebUrls;

import ext.view.click.ClickBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 车辆列表
 */
@LayoutId(R.layout.viewholder_car_item)
public final class CarItemViewHolder extends BaseHolder<CarItemBean>{

    public CarItemViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }


    @Override
    protected void bindView(CarItemBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        TextView plateText = (TextView) itemView.findViewById(R.id.car_plateno);
        Intrinsics.checkExpressionValueIsNotNull(plateText, "itemView.car_plateno");
        plateText.setText(data.plateNo);
        TextView phoneText = (TextView) itemView.findViewById(R.id.car_phone);
        Intrinsics.checkExpressionValueIsNotNull(phoneText, "itemView.car_phone");
        phoneText.setText(data.ownerPhone);
        TextView addressText = (TextView) itemView.findViewById(R.id.car_addr);
        Intrinsics.checkExpressionValueIsNotNull(addressText, "itemView.car_addr");
        addressText.setText(data.address);
        TextView dateText = (TextView) itemView.findViewById(R.id.car_date);
        Intrinsics.checkExpressionValueIsNotNull(dateText, "itemView.car_date");
        dateText.setText(data.inspectionDateEndStr);
        TextView typeText = (TextView) itemView.findViewById(R.id.car_type);
        Intrinsics.checkExpressionValueIsNotNull(typeText, "itemView.car_type");
        // Only the codes "02" and "52" get their own labels; any other value, null included, falls
        // into the last branch. areEqual compares with equals and accepts null on either side.
        typeText.setText(Intrinsics.areEqual(data.carType, "02")? "小型车" :
                Intrinsics.areEqual(data.carType, "52") ? "新能源" : "大型车");
        TextView hasViolation = (TextView) itemView.findViewById(R.id.has_vio);
        Intrinsics.checkExpressionValueIsNotNull(hasViolation, "itemView.has_vio");
        // hasViolation works as a flag where only 1 means yes; 0, 2 or any other value shows the
        // no-violation badge instead, so the two badges always get opposite visibility.
        ViewExtensionsKt.setVisible(hasViolation, data.hasViolation == 1);
        TextView noViolation = (TextView) itemView.findViewById(R.id.no_vio);
        Intrinsics.checkExpressionValueIsNotNull(noViolation, "itemView.no_vio");
        ViewExtensionsKt.setVisible(noViolation, data.hasViolation != 1);
        // The listener is set again on every bind because holders are reused; it captures nothing
        // from data, so every row's badge opens the same page.
        ClickBinder.onClick(hasViolation, new Function1() {
            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // context is the holder's field and is read when the click happens, not when the
                // listener is built.
                WebActivity.start(context, WebUrls.nbSmrzUrl);
            }
        });
    }
}
