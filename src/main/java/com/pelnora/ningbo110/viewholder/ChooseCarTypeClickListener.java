/*
 * Click callback for a car type row: when it is invoked with the clicked view, it posts a
 * CartypeEvent carrying the captured bean's carType and name to the default EventBus, for whatever
 * subscribers are registered there.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.pelnora.ningbo110.entity.bean.CarTypeBean;
import com.pelnora.ningbo110.entity.event.CartypeEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

final class ChooseCarTypeClickListener extends Lambda implements Function1 {
    final CarTypeBean data;

    @Override
    public Object invoke(Object o) {
        invoke((View) o);
        return Unit.INSTANCE;
    }

    public final void invoke(View it) {
        EventBus.getDefault().post(new CartypeEvent(this.data.carType,this.data.name));
    }

    /**
     * super(1) gives the Lambda an arity of one, which matches Function1; the bean is fixed here,
     * so each bind needs a new instance.
     */
    ChooseCarTypeClickListener(CarTypeBean carTypeBean) {
        super(1);
        this.data = carTypeBean;
    }
}
