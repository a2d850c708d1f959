package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ViolationItemBean;
import com.pelnora.util.ImageUtils;

import app.databinding.ResourceIds;

/**
 * One violation record (extra "obj") with its photos.
 */
public class ViolationDetailActivity extends TActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_detail);
        ViolationItemBean item = getIntent().getParcelableExtra("obj");
        if (item == null) {
            return;
        }
        ((TextView) findViewById(ResourceIds.violation_detail_time)).setText(item.vioDate);
        ((TextView) findViewById(ResourceIds.violation_detail_address)).setText(item.address);
        ((TextView) findViewById(ResourceIds.violation_detail_reason)).setText(item.reason);
        ((TextView) findViewById(ResourceIds.violation_detail_rule)).setText(item.rule);
        ((TextView) findViewById(ResourceIds.violation_detail_amount)).setText(getString(R.string.violation_detail_amount, item.amount));
        ((TextView) findViewById(ResourceIds.violation_detail_point)).setText(String.valueOf(item.point));
        ((TextView) findViewById(ResourceIds.violation_detail_plate)).setText(item.plateNo);
        ((TextView) findViewById(ResourceIds.violation_detail_unit)).setText(item.tickerUnit);
        ((TextView) findViewById(ResourceIds.violation_detail_deal)).setText(item.dealStatus);
        ((TextView) findViewById(ResourceIds.violation_detail_pay)).setText(item.payStatus);
        if (item.images != null) {
            LinearLayout photos = findViewById(ResourceIds.violation_detail_images);
            for (String url : item.images) {
                ImageView image = (ImageView) LayoutInflater.from(this).inflate(R.layout.violation_detail_image, photos, false);
                photos.addView(image);
                ImageUtils.displayImage(url, image);
            }
        }
    }
}
