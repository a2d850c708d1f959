/*
 * Binds each entrust record to a row of item_entrust_list, showing the principal's name, the two
 * time fields and a status badge whose text and background follow the numeric status. Taps on the
 * detail button go to the adapter's child-click listener.
 */
package com.pelnora.ningbo110.adpter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.EntrustApplyListBean;

/**
 * @description: 委托列表 adapter
 */
public class EntrustApplyListAdapter extends BaseQuickAdapter<EntrustApplyListBean, BaseViewHolder> {
    /**
     * No list is passed here, so the adapter starts empty and rows appear once data is set on the
     * base adapter.
     */
    public EntrustApplyListAdapter() {
        super(R.layout.item_entrust_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntrustApplyListBean item) {
        TextView tvStatus = helper.getView(R.id.tv_status);
        helper.addOnClickListener(R.id.tv_detail);
        helper.setText(R.id.tv_card_name, "被委托人："+item.principalName);
        helper.setText(R.id.tv_apply_time, item.entrustSuccessTime);
        helper.setText(R.id.tv_lost_time, item.entrustExpireTime);
        // Statuses 0 to 3 each get their own label and background. Any other value sets nothing,
        // so the badge keeps what a reused row last showed.
        if (item.status == 0) {
            tvStatus.setText("发起中");
            tvStatus.setBackgroundResource(R.drawable.round_rectangle_yellow_bg);
        } else if (item.status == 1) {
            tvStatus.setText("委托中");
            tvStatus.setBackgroundResource(R.drawable.round_rectangle_green_bg);
        } else if (item.status == 2) {
            tvStatus.setText("已结束");
            tvStatus.setBackgroundResource(R.drawable.round_rectangle_black_bg);
        } else if (item.status == 3) {
            tvStatus.setText("委托失败");
            tvStatus.setBackgroundResource(R.drawable.round_rectangle_red_bg);
        }
    }
}
