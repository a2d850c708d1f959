/*
 * Fragment view model for GuardTimeFragment that adds nothing beyond the FragmentViewModel base
 * constructor.
 */
package com.pelnora.ningbo110.viewmodel;

import com.common.viewmodel.FragmentViewModel;
import com.pelnora.ningbo110.fragment.GuardTimeFragment;

public final class GuardTimeViewModel extends FragmentViewModel<GuardTimeFragment> {
    public GuardTimeViewModel(GuardTimeFragment fragment) {
        super(fragment);
    }
}
