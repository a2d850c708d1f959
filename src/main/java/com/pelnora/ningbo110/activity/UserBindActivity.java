package com.pelnora.ningbo110.activity;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityUserBindBinding;
import com.pelnora.ningbo110.viewmodel.UserBindViewModel;

/**
 * Accounts (Weibo, QQ, WeChat) bound to the user; content and behaviour live in UserBindViewModel.
 */
@LayoutId(R.layout.activity_user_bind)
public final class UserBindActivity extends BindingActivity<UserBindViewModel, ActivityUserBindBinding> {
}
