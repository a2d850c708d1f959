/*
 * Shows one address record passed in the launching intent and offers to call it or open it in a
 * map. Companion.start puts a MOTAddrsBean under "mot_detail", and createViewModel reads it back
 * as the view model. The click handlers read the bean from the binding and pass either its phone
 * or its coordinates and address text to ExternalAppUtils. The map area and the address area share
 * one handler.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityMotDetailBinding;
import com.pelnora.ningbo110.entity.bean.MOTAddrsBean;
import com.pelnora.util.ExternalAppUtils;

import app.databinding.ResourceIds;

@LayoutId(R.layout.activity_mot_detail)
public final class MOTDetailActivity extends BindingActivity<MOTAddrsBean, ActivityMotDetailBinding> {
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((RelativeLayout) findViewById(ResourceIds.callLayout)).setOnClickListener(v -> onCall());
        ((FrameLayout) findViewById(ResourceIds.mapLayout)).setOnClickListener(v -> onMap());
        ((RelativeLayout) findViewById(ResourceIds.addressLayout)).setOnClickListener(v -> onMap());
    }

    @Override
    public MOTAddrsBean createViewModel() {
        // Returns the parcelable stored under "mot_detail", or null when the intent carries none.
        return getIntent().getParcelableExtra("mot_detail");
    }

    public void onCall() {
        MOTAddrsBean addrsBean = getBinding().getAddrsBean();
        // When there is no bean, null is passed as the number to dial.
        ExternalAppUtils.dial(addrsBean != null ? addrsBean.phone : null);
    }

    public void onMap() {
        MOTAddrsBean bean = getBinding().getAddrsBean();

        ExternalAppUtils.navigateToMap(bean.lat, bean.lng, bean.addr);
    }

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context, MOTAddrsBean detail) {
            Intent intent = new Intent(context, MOTDetailActivity.class);
            intent.putExtra("mot_detail", detail);
            context.startActivity(intent);
        }
    }
}
