package com.pelnora.ningbo110.activity;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityLostChildrenNotifyBinding;
import com.pelnora.ningbo110.viewmodel.LostChildrenNotifyViewModel;

/**
 * 走失儿童通知界面
 */
@LayoutId(R.layout.activity_lost_children_notify)
public final class LostChildrenNotifyActivity extends BindingActivity<LostChildrenNotifyViewModel, ActivityLostChildrenNotifyBinding> {
}
