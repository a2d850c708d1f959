/*
 * Lists certificate entries by their zmmc text in one layout, starting with no data, so entries
 * must be supplied later through the adapter's data methods.
 */
package com.pelnora.ningbo110.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.CertifyListBean;

public class CertifyAdapter extends BaseQuickAdapter<CertifyListBean.DzzmListBean, BaseViewHolder> {


    public CertifyAdapter() {
        super(R.layout.item_certify, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CertifyListBean.DzzmListBean item) {
        helper.setText(R.id.tv_item, item.zmmc);
    }

}
