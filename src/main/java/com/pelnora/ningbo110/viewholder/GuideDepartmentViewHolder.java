/*
 * Shows one department name in a selectable list, using the theme color when the item is selected
 * and gray otherwise. The divider is hidden on the first row.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.GuideDepartmentViewModel;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_guide_department)
public final class GuideDepartmentViewHolder extends BaseHolder<GuideDepartmentViewModel.DepartmentItem> {
    /**
     * Field initializers run after super(itemView), so BaseHolder's constructor must already have
     * set context for these color lookups to work.
     */
    private int gray3 = ContextCompat.getColor(this.context, R.color.gray3);
    private int green = ContextCompat.getColor(this.context, R.color.theme);
    private TextView department;

    public GuideDepartmentViewHolder(View itemView) {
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

    /**
     * Can be null.
     */
    public final TextView getDepartment$police_ningbo_release() {
        return this.department;
    }

    public final void setDepartment$police_ningbo_release(TextView department) {
        this.department = department;
    }

    @Override
    protected void bindView(com.pelnora.ningbo110.viewmodel.GuideDepartmentViewModel.DepartmentItem data) {
        View itemView = this.itemView;
        TextView nameView = (TextView) itemView.findViewById(ResourceIds.guide_department_tv);
        nameView.setText(data.getName());
        nameView = (TextView) this.itemView.findViewById(ResourceIds.guide_department_tv);
        // Selection is read from the data on each bind, so a recycled row always takes the color
        // of its current item.
        nameView.setTextColor(data.isSelected() ? this.green : this.gray3);
        itemView = this.itemView;
        View divider = itemView.findViewById(ResourceIds.index_divider);
        // first comes from BaseHolder; 8 is View.GONE and 0 is View.VISIBLE, so only the first row
        // loses its divider.
        divider.setVisibility(first ? 8 : 0);
    }
}
