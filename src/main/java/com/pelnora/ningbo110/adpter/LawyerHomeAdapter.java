/*
 * Shows each lawyer entry from the lawyer home data as a single text row in item_lawyer_home,
 * holding only the entry's name.
 */
package com.pelnora.ningbo110.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.LawyerHomeBean;

/**
 * @description: 律师服务申请界面
 */
public class LawyerHomeAdapter extends BaseQuickAdapter<LawyerHomeBean.LawyerListBean, BaseViewHolder> {
    /**
     * No initial list is given, so rows appear only once data is set on the base adapter.
     */
    public LawyerHomeAdapter() {
        super(R.layout.item_lawyer_home, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, LawyerHomeBean.LawyerListBean item) {
        helper.setText(R.id.tv_item,item.name);
    }
}
