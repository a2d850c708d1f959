/*
 * Dialog fragment for the move-car bind layout that listens for LoginEvent on EventBus and resumes
 * the view model's flow after a login.
 */
package com.pelnora.ningbo110.fragment;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.FragmentMovecarBindBinding;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.viewmodel.MoveCarBindViewModel;

import app.ui.base.BaseDialogFragment2;

import org.greenrobot.eventbus.Subscribe;

@LayoutId(R.layout.fragment_movecar_bind)
public class MoveCarBindFragment extends BaseDialogFragment2<MoveCarBindViewModel, FragmentMovecarBindBinding> {

    @Subscribe
    public void onLogin(LoginEvent event) {
        // Only event code 1 calls onContinue; any other LoginEvent value is ignored.
        if (event.event == 1) {
            getViewModel().onContinue();
        }
    }
}
