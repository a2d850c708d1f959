/*
 * Shows one theme name in a list, using the theme color when its item is selected and gray
 * otherwise.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.GuideMoreViewModel;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_guide_more)
public final class GuideMoreViewHolder extends BaseHolder<GuideMoreViewModel.ThemeItem> {
    /**
     * These colors are resolved during field initialization, which runs after super(itemView), so
     * BaseHolder's constructor must already have set context.
     */
    private int gray3 = ContextCompat.getColor(this.context, R.color.gray3);
    private int green = ContextCompat.getColor(this.context, R.color.theme);

    public GuideMoreViewHolder(View itemView) {
        super(itemView);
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

    @Override
    protected void bindView(GuideMoreViewModel.ThemeItem data) {
        View itemView = this.itemView;
        TextView themeView = (TextView) itemView.findViewById(ResourceIds.guide_more_tv);
        themeView.setText(data.getTheme());
        themeView = (TextView) this.itemView.findViewById(ResourceIds.guide_more_tv);
        // Color is recomputed from isSelected on each bind, so a change of selection shows only
        // after the row is bound again.
        themeView.setTextColor(data.isSelected() ? this.green : this.gray3);
    }
}
