/*
 * Binds each of the user's lawyer applications to item_lawyer_my_sub. It shows the case name, the
 * creation and modification times, the reply content and a status badge, and the type field drives
 * both the badge and which sections show.
 */
package com.pelnora.ningbo110.adpter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.LawyerMyApplyBean;

/**
 * 描述：我的申请适配器
 */
public class LawyerMySubAdapter extends BaseQuickAdapter<LawyerMyApplyBean, BaseViewHolder> {
    public LawyerMySubAdapter() {
        super(R.layout.item_lawyer_my_sub, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, LawyerMyApplyBean item) {
        TextView tvStatus = helper.getView(R.id.tv_status);
        RelativeLayout rlReply = helper.getView(R.id.rl_reply);
        RelativeLayout rlContent = helper.getView(R.id.rl_content);
        // Only type 1 reveals the reply and content sections. Any other type hides both, so such
        // rows show only the header fields.
        rlReply.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);
        rlContent.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_card_name, item.caseName);
        helper.setText(R.id.tv_aplply_time, item.gmtCreate);
        helper.setText(R.id.tv_deal_time, item.gmtModify);
        helper.setText(R.id.tv_content,item.content);
        // Only types 0 and 1 set the badge. Any other type leaves it as it was.
        if (item.type == 0) {
            tvStatus.setText("待回复");
            tvStatus.setBackgroundResource(R.drawable.round_rectangle_red_bg);
        } else if (item.type == 1) {
            tvStatus.setText("已回复");
            tvStatus.setBackgroundResource(R.drawable.round_rectangle_green_bg);
        }
    }
}
