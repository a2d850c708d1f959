/*
 * Provides a header with three filter labels that act as a single-choice toggle: tapping a label
 * selects it, and tapping it again clears the choice. Each tap recolors the labels and posts a
 * GuideQueryEvent to the default EventBus. The event carries the chosen label's text, or null when
 * the choice is cleared. The selection lives only in this holder's fields, and bindView does
 * nothing, so binding does not reset it.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.GuideQueryEvent;

import app.adapter.BaseHolder;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

@LayoutId(R.layout.viewholder_guide_more_header)
public final class GuideMoreHeaderViewHolder extends BaseHolder<Object> {
    /**
     * Holds the three labels in the order tv1, tv2, tv3, so onSelectType can reset all of them to
     * gray.
     */
    private ArrayList<TextView> views = new ArrayList<>();
    /**
     * View id of the selected label; 0 means nothing is selected.
     */
    private int selectId;
    private int gray3 = ContextCompat.getColor(this.context, R.color.gray3);
    private int green = ContextCompat.getColor(this.context, R.color.theme);

    /**
     * Can't be null.
     */
    public final ArrayList<TextView> getViews$police_ningbo_release() {
        return this.views;
    }

    public final void setViews$police_ningbo_release(ArrayList<TextView> views) {
        this.views = views;
    }

    public final int getGray3$police_ningbo_release() {
        return this.gray3;
    }

    public final void setGray3$police_ningbo_release(int gray3) {
        this.gray3 = gray3;
    }

    public final int getGreen$police_ningbo_release() {
        return this.green;
    }

    public final void setGreen$police_ningbo_release(int green) {
        this.green = green;
    }

    public GuideMoreHeaderViewHolder(View itemView) {
        super(itemView);
        // The three labels are used without null checks, so the layout must contain all three ids.
        final TextView guideMoreTv1 = (TextView) itemView.findViewById(R.id.guide_more_tv1);
        final TextView guideMoreTv2 = (TextView) itemView.findViewById(R.id.guide_more_tv2);
        final TextView guideMoreTv3 = (TextView) itemView.findViewById(R.id.guide_more_tv3);
        this.views.add(guideMoreTv1);
        this.views.add(guideMoreTv2);
        this.views.add(guideMoreTv3);
        guideMoreTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GuideMoreHeaderViewHolder holder = GuideMoreHeaderViewHolder.this;
                TextView view = guideMoreTv1;
                holder.onSelectType(view);
            }
        });
        guideMoreTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GuideMoreHeaderViewHolder holder = GuideMoreHeaderViewHolder.this;
                TextView view = guideMoreTv2;
                holder.onSelectType(view);
            }
        });
        guideMoreTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GuideMoreHeaderViewHolder holder = GuideMoreHeaderViewHolder.this;
                TextView view = guideMoreTv3;
                holder.onSelectType(view);
            }
        });
    }

    /**
     * For example, with nothing selected, a tap on tv2 sets selectId to its id, turns it green and
     * posts its text. A second tap on tv2 sets selectId back to 0, leaves all labels gray and
     * posts a null target.
     */
    public final void onSelectType(TextView view) {
        GuideQueryEvent event = new GuideQueryEvent(3);
        Iterator<TextView> iterator = this.views.iterator();

        // All labels go gray first, so at most one is green after the call.
        while (iterator.hasNext()) {
            TextView tv = iterator.next();
            tv.setTextColor(this.gray3);
        }

        if (this.selectId == view.getId()) {
            this.selectId = 0;
            event.target = null;
        } else {
            this.selectId = view.getId();
            view.setTextColor(this.green);
            event.target = view.getText().toString();
            if (this.selectId == R.id.guide_more_tv1) {
                // invalid is set only when tv1 becomes selected; clearing a selection leaves it at
                // the event's default.
                event.invalid = true;
            }
        }

        EventBus.getDefault().post(event);
    }

    @Override
    protected void bindView(Object data) {
    }
}
