/*
 * Fragment bound to fragment_guide_more through its generic base class. After the view is created,
 * it adds a grid decoration to the recycler view, set to allow a header and a transparent fill.
 * Views are found by id through a lazily built cache that onDestroyView clears, so a recreated
 * view is looked up fresh. The companion exposes the class's simple name as a tag.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.FragmentGuideMoreBinding;
import com.pelnora.ningbo110.viewmodel.GuideMoreViewModel;
import com.pelnora.ningbo110.widget.GridItemDecoration;

import app.databinding.ResourceIds;
import app.ui.base.BindingFragment;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

@LayoutId(R.layout.fragment_guide_more)
public final class GuideMoreFragment extends BindingFragment<GuideMoreViewModel,FragmentGuideMoreBinding> {
	public static final Companion Companion=new Companion(null);
	
	/**
	 * The simple class name, also returned by Companion.getTag.
	 */
	private static final String TAG = Reflection.getOrCreateKotlinClass(GuideMoreFragment.class).getSimpleName();
	private HashMap viewCache;

	public GuideMoreFragment() {
	}

	public static final String getTagValue() {
		return TAG;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Throws if view is null.
		Intrinsics.checkParameterIsNotNull(view, "view");
		super.onViewCreated(view, savedInstanceState);
		// Runs after super so the view hierarchy exists. The recycler view is then fetched through
		// getCachedView.
		GridItemDecoration decoration = new GridItemDecoration(this.getActivity());
		decoration.hasHeader(true);
		decoration.setTransparent(true);
		((RecyclerView)this.getCachedView(ResourceIds.recycler_view)).addItemDecoration(decoration);
	}

	/**
	 * Returns the view with this id under the fragment's root and stores it by id. Returns null
	 * without caching when there is no root view yet. A null findViewById result is stored as
	 * well, but because null counts as a miss, the lookup repeats on the next call.
	 */
	public View getCachedView(int id) {
		if(this.viewCache==null) {
			this.viewCache = new HashMap();
		}

		View result;
		View cachedView;
		cachedView= (View)this.viewCache.get(id);
		result=cachedView;

		if(cachedView==null) {
			View rootView=this.getView();
			if(rootView!=null) {
				 View viewById=rootView.findViewById(id);
				 result=viewById;
				 this.viewCache.put(id,viewById);
			} else {
				result=null;
			}
		}

		return result;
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
		// Drops the cached views so they don't outlive the destroyed hierarchy and are found
		// afresh once a new view exists.
		this.clearViewCache();
	}

	public static final class Companion {
		private Companion() {
		}

		/**
		 * Ignores the marker and delegates to the private constructor; the static field passes
		 * null.
		 */
		public Companion(DefaultConstructorMarker constructorMarker) {
			this();
		}

		public final String getTag() {
			return GuideMoreFragment.getTagValue();
		}
	}
}
