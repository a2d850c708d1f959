/*
 * Shows one Contacts.Contact as an area label. bindView writes the contact's name, colors it green
 * when the contact is checked and gray3 otherwise, and hides the divider on the first row. Both
 * colors are resolved once per holder and can be replaced through the accessors.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;

import app.databinding.ResourceIds;
import app.adapter.BaseHolder;
import app.adapter.Contacts;

@LayoutId(R.layout.viewholder_index_area)
public final class IndexAreaViewHolder extends BaseHolder<Contacts.Contact> {
    /**
     * Field initializers run after super(itemView) returns, so both colors depend on the base
     * constructor having already set context.
     */
    private int gray3 = ContextCompat.getColor(context, R.color.gray3);

    private int green = ContextCompat.getColor(context, R.color.theme);

    public IndexAreaViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A color changed through these accessors takes effect on the next bindView call, because
     * bindView reads the fields at bind time; text already on screen keeps its old color.
     */
    public final int getGray3$police_ningbo_release() {
        return gray3;
    }

    public final void setGray3$police_ningbo_release(int gray3) {
        this.gray3 = gray3;
    }

    public final int getGreen$police_ningbo_release() {
        return green;
    }

    public final void setGreen$police_ningbo_release(int green) {
        this.green = green;
    }

    @Override
    protected void bindView(Contacts.Contact data) {
        TextView areaView = (TextView) this.itemView.findViewById(ResourceIds.index_area);
        areaView.setText(data.getName());
        ((TextView) this.itemView.findViewById(ResourceIds.index_area)).setTextColor(data.checked ? this.green : this.gray3);
        // The literals 8 and 0 are View.GONE and View.VISIBLE, so the divider takes no space on
        // the first row and is shown on every later row.
        View dividerView = this.itemView.findViewById(ResourceIds.index_divider);
        // The first entry has no divider in front of it
        dividerView.setVisibility(this.first ? 8 : 0);
    }
}
