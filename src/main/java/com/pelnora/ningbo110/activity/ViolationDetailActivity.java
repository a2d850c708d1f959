package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.entity.bean.ViolationItemBean;
import com.pelnora.util.ImageUtils;

/**
 * One violation record (extra "obj") with its photos.
 */
public class ViolationDetailActivity extends TActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage page = new SimplePage(this, "违法详情");
        ViolationItemBean item = getIntent().getParcelableExtra("obj");
        if (item == null) {
            return;
        }
        page.row("违法时间", item.vioDate);
        page.row("违法地点", item.address);
        page.row("违法行为", item.reason);
        page.row("违反条款", item.rule);
        page.row("罚款金额", item.amount + "元");
        page.row("记分", String.valueOf(item.point));
        page.row("号牌号码", item.plateNo);
        page.row("采集机关", item.tickerUnit);
        page.row("处理状态", item.dealStatus);
        page.row("缴款状态", item.payStatus);
        if (item.images != null) {
            for (String url : item.images) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                page.content.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                ImageUtils.displayImage4(url, image);
            }
        }
    }
}
