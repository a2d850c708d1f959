/*
 * Binds the fragment_guard_time layout to GuardTimeViewModel through BindingFragment. Its only
 * logic empties the view lookup cache when the view is destroyed.
 */
package com.pelnora.ningbo110.fragment;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.FragmentGuardTimeBinding;
import com.pelnora.ningbo110.viewmodel.GuardTimeViewModel;

import app.ui.base.BindingFragment;

import java.util.HashMap;

@LayoutId(R.layout.fragment_guard_time)
public final class GuardTimeFragment extends BindingFragment<GuardTimeViewModel, FragmentGuardTimeBinding> {
    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        // Nothing in this class creates the map, so it may still be null here.
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super keeps views from the destroyed hierarchy from being handed out if
        // the view is created again.
        _$_clearFindViewByIdCache();
    }
}
