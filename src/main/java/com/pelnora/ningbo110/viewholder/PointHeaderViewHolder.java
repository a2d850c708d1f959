/*
 * Builds the points header. bindView shows the total and today's obtained points and wires five
 * text links. One opens PointRecordsActivity, and each of the other four opens WebActivity with
 * its own WebUrls address. The listeners are attached again on every bind.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.PointRecordsActivity;
import com.pelnora.ningbo110.activity.WebActivity;
import com.pelnora.ningbo110.entity.bean.PointInfoBean;

import app.databinding.ResourceIds;
import app.api.WebUrls;
import app.adapter.BaseHolder;

import ext.view.click.ClickBinder;

import kotlin.Pair;
import kotlin.Unit;

import org.jetbrains.anko.internals.AnkoInternals;

@LayoutId(R.layout.viewholder_point_header)
public final class PointHeaderViewHolder extends BaseHolder<PointInfoBean> {
    public PointHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(PointInfoBean data) {
        TextView totalView = (TextView) this.itemView.findViewById(ResourceIds.point_total_point);
        // String.valueOf turns the total into text first; an int passed straight to setText would
        // be read as a string resource id.
        totalView.setText(String.valueOf(data.total_point));
        TextView dailyView = (TextView) this.itemView.findViewById(ResourceIds.point_daily);
        // obtained_point is placed as text into the point_daily_desc format string, so that
        // resource must hold one placeholder that accepts a string.
        dailyView.setText(this.resources.getString(R.string.point_daily_desc, String.valueOf(data.obtained_point)));
        TextView recordView = (TextView) this.itemView.findViewById(ResourceIds.point_record);
        ClickBinder.onClick(recordView, it -> {
            // The empty Pair array means PointRecordsActivity starts with no extras, so it must
            // load its records itself.
            AnkoInternals.internalStartActivity(this.context, PointRecordsActivity.class, new Pair[0]);
            return Unit.INSTANCE;
        });
        TextView lottoView = (TextView) this.itemView.findViewById(ResourceIds.point_lotto);
        ClickBinder.onClick(lottoView, it -> {
            // Lottery, flow exchange, phone charge and gift exchange follow the same pattern,
            // differing only in the WebUrls field passed to WebActivity.start.
            WebActivity.start(this.context, WebUrls.lotteryUrl);
            return Unit.INSTANCE;
        });
        TextView flowView = (TextView) this.itemView.findViewById(ResourceIds.point_flow);
        ClickBinder.onClick(flowView, it -> {
            WebActivity.start(this.context, WebUrls.exchangeFlowUrl);
            return Unit.INSTANCE;
        });
        TextView chargeView = (TextView) this.itemView.findViewById(ResourceIds.point_charge);
        ClickBinder.onClick(chargeView, it -> {
            WebActivity.start(this.context, WebUrls.exchangeTelUrl);
            return Unit.INSTANCE;
        });
        TextView giftView = (TextView) this.itemView.findViewById(ResourceIds.point_gift);
        ClickBinder.onClick(giftView, it -> {
            WebActivity.start(this.context, WebUrls.exchangeTrueUrl);
            return Unit.INSTANCE;
        });
    }
}
