/*
 * A data-binding fragment whose layout comes from the LayoutId annotation and whose view model and
 * binding types are its generic parameters. Its only own behaviour is clearing a view cache map
 * when its view is destroyed.
 */
package com.pelnora.ningbo110.fragment;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.FragmentGuardFriendBinding;
import com.pelnora.ningbo110.viewmodel.GuardFriendViewModel;

import app.ui.base.BindingFragment;

import java.util.HashMap;

/**
 * 监护亲友
 */
@LayoutId(R.layout.fragment_guard_friend)
public final class GuardFriendFragment
		extends BindingFragment<GuardFriendViewModel, FragmentGuardFriendBinding> {
	private HashMap viewCache;

	public void clearViewCache() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.clearViewCache();
	}

}
