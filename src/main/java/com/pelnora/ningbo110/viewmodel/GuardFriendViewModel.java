/*
 * Fragment view model for GuardFriendFragment that only hands the fragment to the
 * FragmentViewModel base.
 */
package com.pelnora.ningbo110.viewmodel;

import com.common.viewmodel.FragmentViewModel;
import com.pelnora.ningbo110.fragment.GuardFriendFragment;

public final class GuardFriendViewModel extends FragmentViewModel<GuardFriendFragment> {

    public GuardFriendViewModel(GuardFriendFragment fragment) {
        super(fragment);
    }
}
