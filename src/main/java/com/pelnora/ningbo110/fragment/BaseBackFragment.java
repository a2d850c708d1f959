/*
 * An abstract base for fragments that, once the activity is created, makes a view with id btn_back
 * (if the layout has one) finish the hosting activity when clicked. It also holds a view cache map
 * that is cleared when the view is destroyed.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.view.View;

import app.ui.base.BaseFragment2;
import com.pelnora.ningbo110.R;
import ext.view.click.ClickBinder;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class BaseBackFragment extends BaseFragment2 {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView();
		// getView is null when onCreateView returned no view, and btn_back may be absent from the
		// layout.
		if (view != null) {
			View backView = view.findViewById(R.id.btn_back);
			if (backView != null) {
				ClickBinder.onClick(backView, new Function1<View, Unit>() {
					@Override
					public Unit invoke(View it) {
						getActivity().finish();
						return Unit.INSTANCE;
					}
				});
			}
		}
	}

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
