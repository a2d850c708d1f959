/*
 * Fragment bound to fragment_guide_result that shows a list from its view model. Rows are
 * separated by a divider drawn with a transparent SpacerDrawable. Callers pass five filter values
 * through setParams, which only stores them and clears listRequested. The next time the fragment
 * becomes visible, onHiddenChanged calls requestList once for those values. View lookups use a
 * lazily built id cache that onDestroyView clears.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.FragmentGuideResultBinding;
import com.pelnora.ningbo110.viewmodel.GuideResultViewModel;

import app.databinding.ResourceIds;
import app.ui.base.BindingFragment;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

@LayoutId(R.layout.fragment_guide_result)
public final class GuideResultFragment extends BindingFragment<GuideResultViewModel, FragmentGuideResultBinding> {
	public static final Companion Companion = new Companion(null);

	private static final String TAG = Reflection.getOrCreateKotlinClass(GuideResultFragment.class).getSimpleName();
	private HashMap viewCache;
	/**
	 * True once a list request was made for the current params. setParams clears it so the next
	 * show requests again.
	 */
	private boolean listRequested;

	public GuideResultFragment() {
	}

	public static final String getTagValue() {
		return TAG;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(view, "view");
		super.onViewCreated(view, savedInstanceState);
		// Color 0 is fully transparent, so with its intrinsic height of 1 the divider adds one
		// pixel of empty space between rows instead of a visible line.
		SpacerDrawable drawable = new SpacerDrawable(0);
		DividerItemDecoration decoration = new DividerItemDecoration(this.getActivity(), DividerItemDecoration.VERTICAL);
		decoration.setDrawable(drawable);
		((RecyclerView) this.getCachedView(ResourceIds.recycler_view)).addItemDecoration(decoration);
	}

	/**
	 * Hands the filters to the view model without fetching anything. For example, setParams on a
	 * hidden fragment followed by showing it makes onHiddenChanged(false) find the flag false and
	 * request.
	 */
	public final void setParams(String area, String cond, String department, String target, String workTheme) {
		this.getViewModel().setParams(area, cond, department, target, workTheme);
		this.listRequested = false;
	}

	public final void requestList() {
		// Set before the null check, so a call with no view model still counts as requested, and
		// later shows won't retry until setParams runs again.
		this.listRequested = true;
		if (this.getViewModel() != null) {
			this.getViewModel().requestList();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Acts only on becoming visible. Repeated shows with unchanged params skip the request.
		if (!hidden && !this.listRequested) {
			this.requestList();
		}
	}

	/**
	 * Same lookup as in the other fragments: null when there is no root view, otherwise the found
	 * view is stored by id.
	 */
	public View getCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View result;

		View cachedView;
		result = cachedView = (View) this.viewCache.get(id);

		if (cachedView == null) {
			View rootView = this.getView();
			if (rootView != null) {
				View viewById = rootView.findViewById(id);
				result = viewById;
				this.viewCache.put(id, viewById);
			} else {
				result = null;
			}
		}

		return result;
	}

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

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker constructorMarker) {
			this();
		}

		public final String getTag() {
			return GuideResultFragment.getTagValue();
		}
	}
}
