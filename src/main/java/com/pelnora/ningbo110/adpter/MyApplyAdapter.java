/*
 * Binds each certificate application to item_my_apply with its name, apply and deal times,
 * application id and a status badge. A detail button appears only for statuses that have something
 * to view, and its taps go to the child-click listener.
 */
package com.pelnora.ningbo110.adpter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.MyApplyBean;

/**
 * @description: 证照 adapter
 */
public class MyApplyAdapter extends BaseQuickAdapter<MyApplyBean, BaseViewHolder> {
    public MyApplyAdapter() {
        super(R.layout.item_my_apply, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyApplyBean item) {
        TextView tvDetail = helper.getView(R.id.tv_detail);
        TextView tvStatus = helper.getView(R.id.tv_status);
        // Statuses 2 and 3 show the detail button, each with its own label. Every other status
        // hides it.
        if (item.status == 2 || item.status == 3) {
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setText(item.status == 2 ? "查看证明" : "查看原因");
        } else {
            tvDetail.setVisibility(View.GONE);
        }
        // The click listener is registered for every row, whether the button is shown or hidden.
        helper.addOnClickListener(R.id.tv_detail);
        helper.setText(R.id.tv_card_name, "证明名称："+item.zmName);
        helper.setText(R.id.tv_aplply_time, item.applyTime);
        helper.setText(R.id.tv_deal_time, item.dealTime);
        helper.setText(R.id.tv_num, item.applyId);
        // Statuses 1 to 5 set the badge, with 4 and 5 sharing the red background used by 3. Any
        // other value leaves the badge as it was.
        if (item.status == 1) {
            tvStatus.setText("待处理");
            tvStatus.setBackgroundResource(R.drawable.round_rectangle_green_bg);
        } else if (item.status == 2) {
            tvStatus.setText("已完成");
            tvStatus.setBackgroundResource(R.drawable.round_rectangle_black_bg);
        } else if (item.status == 3) {
            tvStatus.setText("被退回");
            tvStatus.setBackgroundResource(R.drawable.round_rectangle_red_bg);
        } else if (item.status == 4) {
            tvStatus.setText("已失效");
            tvStatus.setBackgroundResource(R.drawable.round_rectangle_red_bg);
        }else if (item.status == 5) {
            tvStatus.setText("获取失败");
            tvStatus.setBackgroundResource(R.drawable.round_rectangle_red_bg);
        }
    }
}
