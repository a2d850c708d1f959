/*
 * Collects violation payment details and opens the payment page. Tapping the car-type field shows
 * a small popup with two options, and the chosen option's text is copied back into the field. The
 * confirm button sends the "id" extra to the payment API. On a reply without error, it opens
 * WebActivity with the returned alipayWap value and the violation_pay_title string. No
 * setContentView call appears here; the layout is named by the LayoutId annotation on the class.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityViolationPayBinding;
import com.pelnora.ningbo110.entity.bean.ViolationPayBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.viewmodel.ViolationPayViewModel;
import com.pelnora.util.ViewExtensionsKt;

import app.api.PelnoRaApi;
import app.databinding.ResourceIds;
import app.http.FailureListener;

import ext.view.click.ClickBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 违章缴费
 *
 */
@LayoutId(
        value = R.layout.activity_violation_pay
)
public final class ViolationPayActivity extends BindingActivity<ViolationPayViewModel, ActivityViolationPayBinding> {
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView cartypeView = (TextView)this.findViewById(ResourceIds.violation_cartype);
        Intrinsics.checkExpressionValueIsNotNull(cartypeView, "violation_cartype");
        // Each tap builds and shows a new popup.
        ClickBinder.onClick(cartypeView, new Function1() {
            public Object invoke(Object view) {
                this.invoke((View)view);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull View it) {
                ViolationPayActivity.this.showCarTypePop();
            }
        });
        // 查询罚款: the payment of the order ("id", as the decisions pass it) opens as the provider's page.
        findViewById(ResourceIds.btn_ok).setOnClickListener(v -> PelnoRaApi.getInstance().getViolationPay(getIntent().getStringExtra("id"), new FailureListener<LWBean<ViolationPayBean>>() {
            @Override
            public void onSuccess(LWBean<ViolationPayBean> lwBean) {
                // Continues only when errorToast() is false; an error reply or a failure leaves
                // the user on this screen.
                if (!lwBean.errorToast()) WebActivity.start(ViolationPayActivity.this, lwBean.data.alipayWap, getString(R.string.violation_pay_title));
            }

            @Override
            public void onFail(Throwable e) {
            }
        }));
    }

    /**
     * Inflates violation_cartype_pop_windows on every call; the popup and its views are locals, so
     * nothing is reused between calls.
     */
    private final void showCarTypePop() {
        View pv = LayoutInflater.from(this).inflate(R.layout.violation_cartype_pop_windows, (ViewGroup)null);
        Intrinsics.checkExpressionValueIsNotNull(pv, "pv");
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pv.setLayoutParams(param);
        // The popup is 115 by 100 dp, converted to pixels, and the true argument makes it
        // focusable.
        PopupWindow popupWindow = new PopupWindow(pv, ViewExtensionsKt.dp2px(115), ViewExtensionsKt.dp2px(100), true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.move_car_color_select_pop_bg));
        // Anchored below the car-type field and shifted 40 dp to the left.
        popupWindow.showAsDropDown((TextView)this.findViewById(ResourceIds.violation_cartype), -ViewExtensionsKt.dp2px(40), 0);
        // One listener serves both options and picks its branch by the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            public final void onClick(View it) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                // 选中的车型文字显示到车型栏
                switch(it.getId()) {
                    case R.id.type_big:
                        TextView cartypeView = (TextView)ViolationPayActivity.this.findViewById(ResourceIds.violation_cartype);
                        Intrinsics.checkExpressionValueIsNotNull(cartypeView, "violation_cartype");
                        TextView optionView = (TextView)pv.findViewById(ResourceIds.type_big);
                        Intrinsics.checkExpressionValueIsNotNull(optionView, "pv.type_big");
                        // Copies the option's own label, so the field shows whatever text the
                        // popup layout gives that option.
                        cartypeView.setText(optionView.getText());
                        break;
                    case R.id.type_small:
                        cartypeView = (TextView)ViolationPayActivity.this.findViewById(ResourceIds.violation_cartype);
                        Intrinsics.checkExpressionValueIsNotNull(cartypeView, "violation_cartype");
                        optionView = (TextView)pv.findViewById(ResourceIds.type_small);
                        Intrinsics.checkExpressionValueIsNotNull(optionView, "pv.type_small");
                        cartypeView.setText(optionView.getText());
                        break;
                    default: break;
                }
                // Runs after the switch, so the popup closes on every click that reaches this
                // listener, including an unmatched id.
                popupWindow.dismiss();
            }
              };


        ((TextView)pv.findViewById(ResourceIds.type_small)).setOnClickListener((View.OnClickListener) listener);
        ((TextView)pv.findViewById(ResourceIds.type_big)).setOnClickListener((View.OnClickListener) listener);
    }
}
