package com.pelnora.ningbo110.adpter;

import android.content.Context;

import com.pelnora.ningbo110.model.CrimeItem;
import com.pelnora.util.ImageUtils;

import java.util.List;

/**
 * Wanted persons: photo, name, and the case with its bounty. Each row's tag is its
 * CrimeItemViewHolder, which carries the item.
 */
public class CrimeItemAdapter extends TwoLineAdapter<CrimeItem> {

    public CrimeItemAdapter(Context context, List<CrimeItem> data) {
        super(context, data, true);
    }

    @Override
    void bind(TwoLineRow row, CrimeItem item) {
        CrimeItemViewHolder holder = new CrimeItemViewHolder();
        holder.item = item;
        row.setTag(holder);
        row.title.setText(item.target_name);
        row.subtitle.setText(item.bounty > 0 ? item.case_desc + "  奖金 " + item.bounty : item.case_desc);
        row.image.setImageDrawable(null);
        ImageUtils.displayImage(item.head_img, row.image);
    }

    public static class CrimeItemViewHolder {
        public CrimeItem item;
    }
}
