/*
 * Binds the fragment_mot_address layout to MOTAddressListViewModel through BindingFragment. Its
 * own code only empties an optional cache map after the view is destroyed.
 */
package com.pelnora.ningbo110.fragment;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.FragmentMotAddressBinding;
import com.pelnora.ningbo110.viewmodel.MOTAddressListViewModel;

import app.ui.base.BindingFragment;

import java.util.HashMap;

@LayoutId(R.layout.fragment_mot_address)
public final class MOTAddressFragment extends BindingFragment<MOTAddressListViewModel, FragmentMotAddressBinding> {

    /**
     * Never created here; clearCache does nothing while it is null.
     */
    private HashMap cache;

    public void clearCache() {
        HashMap cache = this.cache;
        if(cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }
}
