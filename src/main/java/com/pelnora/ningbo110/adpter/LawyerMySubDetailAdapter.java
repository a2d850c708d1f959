/*
 * Renders each detail entry as a key/value pair, with the key in the left label and the value in
 * the content text of item_lawyer_my_sub_detail.
 */
package com.pelnora.ningbo110.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.LawyerDataBean;

/**
 * @description: 我的申请详情
 */
public class LawyerMySubDetailAdapter extends BaseQuickAdapter<LawyerDataBean, BaseViewHolder> {
    public LawyerMySubDetailAdapter() {
        super(R.layout.item_lawyer_my_sub_detail, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, LawyerDataBean item) {
        helper.setText(R.id.tv_left, item.key);
        helper.setText(R.id.tv_content, item.value);
    }
}
