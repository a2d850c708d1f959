package com.pelnora.ningbo110.activity;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityUserBindBinding;
import com.pelnora.ningbo110.entity.event.BindEvent;
import com.pelnora.ningbo110.viewmodel.UserBindViewModel;

import org.greenrobot.eventbus.Subscribe;

/**
 * Accounts (Weibo, QQ, WeChat) bound to the user; content and behaviour live in UserBindViewModel.
 */
@LayoutId(R.layout.activity_user_bind)
public final class UserBindActivity extends BindingActivity<UserBindViewModel, ActivityUserBindBinding> {

    /** A new binding (ThirdPartyLogin's answer) shows in the list. */
    @Subscribe
    public void onBind(BindEvent event) {
        getViewModel().request();
    }
}
