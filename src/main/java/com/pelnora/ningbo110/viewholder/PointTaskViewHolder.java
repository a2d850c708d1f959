/*
 * Shows one PointInfoBean.Task: the point value and description are written as given, and the
 * action button shows the task's button text. A click on the button sends the task's url to
 * UrlRouter with the holder's activity.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.PointInfoBean;
import com.pelnora.util.ViewExtensionsKt;

import app.databinding.ResourceIds;
import app.link.UrlRouter;
import app.adapter.BaseHolder;

import ext.view.click.ClickBinder;

import kotlin.Unit;

@LayoutId(R.layout.viewholder_point_task)
public final class PointTaskViewHolder extends BaseHolder<PointInfoBean.Task> {
    public PointTaskViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(PointInfoBean.Task data) {
        TextView buttonView = (TextView) this.itemView.findViewById(ResourceIds.point_task_btn);
        // The value is held as a CharSequence, so a null and an empty string are both treated as
        // having no button.
        CharSequence button = data.button;
        // The button is only shown when the task has a button text
        ViewExtensionsKt.setVisibleOrInvisible(buttonView, !(button == null || button.length() == 0));
        TextView buttonTextView = (TextView) this.itemView.findViewById(ResourceIds.point_task_btn);
        buttonTextView.setText(data.button);
        TextView clickView = (TextView) this.itemView.findViewById(ResourceIds.point_task_btn);
        // The listener is attached even when the button is not visible, and data.url is passed to
        // UrlRouter unchecked.
        ClickBinder.onClick(clickView, it -> {
            UrlRouter.handleUrl(this.activity, data.url);
            return Unit.INSTANCE;
        });
        TextView valueView = (TextView) this.itemView.findViewById(ResourceIds.point_task_value);
        valueView.setText(data.point);
        TextView descView = (TextView) this.itemView.findViewById(ResourceIds.point_task_desc);
        descView.setText(data.desc);
    }
}
