/*
 * Renders one row of a business guide list: a primary service name, an optional second service
 * name and a "more" icon, all taken from a GuideBusinessItem. The three views are found once in
 * the constructor and kept in fields. The position overload of bindView then sets text, visibility
 * and click handlers on each bind. Taps on a service name open GuideDetailActivity for that item's
 * guide id. A tap on the more icon posts a GuideBusinessEvent carrying the bound position to the
 * default EventBus.
 */
package com.pelnora.ningbo110.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.GuideDetailActivity;
import com.pelnora.ningbo110.entity.event.GuideBusinessEvent;
import com.pelnora.ningbo110.viewmodel.GuideBusinessViewModel;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

import org.greenrobot.eventbus.EventBus;

@LayoutId(R.layout.viewholder_guide_business_inner)
public final class GuideBusinessInnerViewHolder extends BaseHolder<GuideBusinessViewModel.GuideBusinessItem> {

    /**
     * Views are found once here rather than on every bind. Each field may be null if the layout
     * lacks the id, which is why every use in bindView is guarded.
     */
    public GuideBusinessInnerViewHolder(View itemView) {
        super(itemView);
        content1 = ((TextView) itemView.findViewById(ResourceIds.text_item_business1));
        content2 = ((TextView) itemView.findViewById(ResourceIds.text_item_business2));
        more = ((ImageView) itemView.findViewById(ResourceIds.text_item_business_more));
    }


    /**
     * Can be null.
     */
    public final TextView getContent1$police_ningbo_release() {
        return this.content1;
    }

    public final void setContent1$police_ningbo_release(TextView content1) {
        this.content1 = content1;
    }

    /**
     * Can be null.
     */
    public final TextView getContent2$police_ningbo_release() {
        return this.content2;
    }

    public final void setContent2$police_ningbo_release(TextView content2) {
        this.content2 = content2;
    }

    /**
     * Can be null.
     */
    public final View getMore$police_ningbo_release() {
        return this.more;
    }

    public final void setMore$police_ningbo_release(View more) {
        this.more = more;
    }

    @Override
    protected void bindView(com.pelnora.ningbo110.viewmodel.GuideBusinessViewModel.GuideBusinessItem data, int position) {

        // When isMore is true, the second name is hidden and the more icon is shown; otherwise the
        // reverse. So the two never show together.
        if (content1 != null)
            content1.setText(data.getServiceName());
        if (content2 != null)
            content2.setText(data.getSecondServiceName());
        if (content2 != null)
            content2.setVisibility(data.isMore() ? View.GONE : View.VISIBLE);
        if (more != null)
            more.setVisibility(data.isMore() ? View.VISIBLE : View.GONE);
        // Listeners are set or cleared on every bind, because a recycled holder would otherwise
        // keep the handler of the item it showed before.
        if (data.isMore()) {
            if (more != null)
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The position is the one captured at bind time, not re-read when the icon
                        // is tapped.
                        EventBus.getDefault().post(new GuideBusinessEvent(position));
                    }
                });
        } else {
            if (more != null)
                more.setOnClickListener(null);
        }

        // Always clickable. A click on an item whose guideId is null is ignored instead of
        // opening the detail screen.
        if (content1 != null)
            content1.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    GuideDetailActivity.Companion companion = GuideDetailActivity.Companion;
                    Context context = GuideBusinessInnerViewHolder.this.context;
                    String guideId = data.getGuideId();
                    if (guideId == null) {
                        return;
                    }

                    companion.start(context, guideId);
                }
            });
        // The second name is clickable only when secondGuideId is non-empty; for example, an item
        // with an empty string gets its listener removed.
        if (!TextUtils.isEmpty(data.getSecondGuideId())) {
            if (content2 != null)
                content2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        GuideDetailActivity.Companion companion = GuideDetailActivity.Companion;
                        Context context = GuideBusinessInnerViewHolder.this.context;
                        String guideId = data.getSecondGuideId();
                        // Unlike the handler on content1, a null id here throws
                        // NullPointerException instead of being ignored.
                        if (guideId == null) {
                            throw new NullPointerException();
                        }

                        companion.start(context, guideId);
                    }
                });
        } else {
            if (content2 != null)
                content2.setOnClickListener(null);
        }
    }

    /**
     * Left empty, because all binding for this holder happens in the overload that also takes the
     * position.
     */
    @Override
    protected void bindView(com.pelnora.ningbo110.viewmodel.GuideBusinessViewModel.GuideBusinessItem data) {

    }

    private TextView content1;
    private TextView content2;
    private View more;
}
