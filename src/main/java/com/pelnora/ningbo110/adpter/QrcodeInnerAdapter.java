/*
 * Shows each QR code content line as a label and value pair in item_qrcode_inner.
 */
package com.pelnora.ningbo110.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;

/**
 * @description: 二维码
 */
public class QrcodeInnerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public QrcodeInnerAdapter() {
        super(R.layout.item_qrcode_inner, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each line is split on the full-width colon, and the label gets the colon added back. A
        // line without one leaves item_tv_2 untouched.
        String data[] = item.split("：");
        helper.setText(R.id.item_tv_1, data[0]+"：");
        if(data.length>1){
            helper.setText(R.id.item_tv_2, data[1]);
        }
    }
}
