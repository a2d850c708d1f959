/*
 * Binds a country list grouped by the first letter of countryCode. The letter header shows on the
 * first row and wherever that letter differs from the row above. getPositionForSection finds where
 * a letter's group begins. The list must already be sorted by code, and every code must be
 * non-empty and non-null, or substring and charAt throw.
 */
package com.pelnora.ningbo110.adpter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.CountryBean;

/**
 * 选择国家适配器
 */

public class ChooseCountryAdapter extends BaseQuickAdapter<CountryBean, BaseViewHolder> {

    public ChooseCountryAdapter() {
        super(R.layout.item_choose_country, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryBean item) {
        int postion = helper.getLayoutPosition();
        TextView section =  helper.getView(R.id.tv_letter);
        if (postion > 0) {
            // 获取当前位置的分类名称
            String currentStr = mData.get(postion).countryCode.substring(0, 1);
            // 获取上一个位置的分类名称
            String previousStr = mData.get(postion - 1).countryCode.substring(0, 1);
            if (!currentStr.equalsIgnoreCase(previousStr)) {
                // 如果不同则显示，并且设置名称
                section.setVisibility(View.VISIBLE);
            } else {
                // 相同隐藏
                section.setVisibility(View.GONE);
            }
        } else {
            // 为0时默认显示
            section.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.item_tv_1, item.countryCode + " " + item.countryName);
        // The header text is the uppercased first letter, matching the case-insensitive comparison
        // above.
        helper.setText(R.id.tv_letter, item.countryCode.toUpperCase().charAt(0)+"");

    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(char section) {
        // This is a linear scan from the top. It returns -1 when no code starts with the letter,
        // and section must be uppercase. For codes "AD","AE","BR", 'B' gives 2 and 'b' gives -1.
        for (int i = 0; i < mData.size(); i++) {
            String sortStr = mData.get(i).countryCode;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
