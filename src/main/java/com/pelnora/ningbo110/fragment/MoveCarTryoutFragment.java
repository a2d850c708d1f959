/*
 * Fragment bound to fragment_movecar_tryout that, once its activity is created, passes the "top"
 * and "bottom" integers from its arguments to the view model.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.FragmentMovecarTryoutBinding;
import com.pelnora.ningbo110.viewmodel.MoveCarTryoutViewModel;

import app.ui.base.BindingFragment;

import java.util.HashMap;

@LayoutId(R.layout.fragment_movecar_tryout)
public final class MoveCarTryoutFragment extends BindingFragment<MoveCarTryoutViewModel, FragmentMovecarTryoutBinding> {
	private HashMap viewCache;

	public MoveCarTryoutFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments must be set. A missing key reads as 0, the Bundle default.
		int top = getArguments().getInt("top");
		int bottom = getArguments().getInt("bottom");
		this.applyTopBottom(top,bottom);
	}

	/**
	 * Casts the base view model and forwards both values; it can be called again later to change
	 * them.
	 */
	public final void applyTopBottom(int top, int bottom) {
		MoveCarTryoutViewModel viewModel = (MoveCarTryoutViewModel)this.getViewModel();
		viewModel.setTopBottom(top,bottom);
	}

	public void clearViewCache() {
		HashMap cache = this.viewCache;
		if(cache!=null) {
			cache.clear();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.clearViewCache();
	}
}
