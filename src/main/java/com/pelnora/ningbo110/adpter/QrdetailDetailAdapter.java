/*
 * Renders comma-separated strings as a left label and a content pair in item_qr_detail.
 */
package com.pelnora.ningbo110.adpter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;

public class QrdetailDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public QrdetailDetailAdapter() {
        super(R.layout.item_qr_detail, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // An empty item sets nothing. Only the first two parts are used, so "a,b,c" shows a and b.
        if(!TextUtils.isEmpty(item)){
            String[] split = item.split(",");
            if(split.length>0){
                helper.setText(R.id.tv_left,split[0]);
            }
            if(split.length>1){
                helper.setText(R.id.tv_content,split[1]);
            }
        }
    }
}
