/*
 * Lists contacts in an alphabetical index, showing each name plus its sort letter as a section
 * header where the header is visible. getPositionForSection lets a caller find the row for a
 * letter.
 */
package com.pelnora.ningbo110.adpter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;

import app.adapter.Contacts;

public class LocationAdapter extends BaseQuickAdapter<Contacts.Contact, BaseViewHolder> {

    public LocationAdapter() {
        super(R.layout.item_location, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Contacts.Contact item) {
        int position = helper.getLayoutPosition();
        TextView tvLetter = helper.getView(R.id.tv_letter);
        // The header is hidden only when the entries at position-1 and position-2 of the data
        // share a sort letter, compared case-insensitively. Positions 0 and 1 always show it.
        if (position > 1) {
            String sectionOld = mData.get(position - 1).getSortLetters();
            String sectionNew = mData.get(position - 2).getSortLetters();
            tvLetter.setVisibility(sectionOld.equalsIgnoreCase(sectionNew) ? View.GONE : View.VISIBLE);
        } else {
            tvLetter.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.item_tv_1, item.getName());
        helper.setText(R.id.tv_letter, item.getSortLetters());
    }

    /**
     * Returns the first index whose sort letter, uppercased, starts with the given char, or -1 if
     * none does. The loop stops before the final index.
     */
    public int getPositionForSection(char chinese) {
        for (int i = 0; i < getItemCount() - 1; i++) {
            String sortStr = mData.get(i).getSortLetters();
            String firstChar = sortStr.toUpperCase().charAt(0) + "";
            if (firstChar.equals(chinese + "")) {
                return i;
            }
        }
        return -1;
    }
}
