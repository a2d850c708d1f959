package com.pelnora.ningbo110.activity;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityLostChildrenMyCarmeraBinding;
import com.pelnora.ningbo110.viewmodel.LostChildrenMyCarmeraViewModel;

/**
 * 我的照相机
 */
@LayoutId(R.layout.activity_lost_children_my_carmera)
public final class LostChildrenMyCarmeraActivity extends BindingActivity<LostChildrenMyCarmeraViewModel, ActivityLostChildrenMyCarmeraBinding> {
}
