/*
 * Binds a button-style row from a DiscoverBaseBean. The title becomes the button text, and a click
 * opens data.visit_url through UrlRouter with the holder's activity. The click handler is a local
 * class declared inside bindView that captures the bean, and it is built again on every bind.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.DiscoverBaseBean;

import app.adapter.BaseHolder;
import app.link.UrlRouter;

import ext.view.click.ClickBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@LayoutId(R.layout.viewholder_common_button)
public final class CommonButtonViewHolder extends BaseHolder<DiscoverBaseBean>{

    public CommonButtonViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    @Override
    protected void bindView(DiscoverBaseBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        TextView textView = (TextView) itemView.findViewById(R.id.common_button_text);
        Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.common_button_text");
        textView.setText(data.title);
        // 点击后打开按钮对应的链接
        final class CommonButtonClickListener extends Lambda implements Function1 {
            final DiscoverBaseBean data;

            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // activity is read when the click happens, not when the listener is built, and
                // visit_url is passed on as it is, null or empty included.
                UrlRouter.openUrl(activity, this.data.visit_url);
            }

            CommonButtonClickListener(DiscoverBaseBean bean) {
                super(1);
                this.data = bean;
            }
        }
        ClickBinder.onClick(textView, new CommonButtonClickListener(data));
    }
}
