/*
 * A data-binding fragment whose layout comes from the LayoutId annotation and whose view model and
 * binding types are fixed by BindingFragment's type arguments. It exposes a fixed tag through a
 * static getter and a Companion instance, and empties its view cache when the view is destroyed.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.FragmentGuideLocationBinding;
import com.pelnora.ningbo110.viewmodel.GuideLocationViewModel;

import java.util.HashMap;

import app.ui.base.BindingFragment;
import kotlin.jvm.internal.Reflection;

@LayoutId(R.layout.fragment_guide_location)
public final class GuideLocationFragment extends BindingFragment<GuideLocationViewModel, FragmentGuideLocationBinding> {

    public static final Companion companion = new Companion();
    /**
     * Computed once at class load from the Kotlin class's simple name, so it equals the class's
     * short name.
     */
    private static final String tag = Reflection.getOrCreateKotlinClass(GuideLocationFragment.class).getSimpleName();
    private HashMap cachedViews;

    public static final String getFragmentTag() {
        return tag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Does nothing when the cache was never created; otherwise empties it but keeps the map
     * object.
     */
    public void clearCachedViews() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }




    /**
     * The private constructor makes the static companion field the only instance; getTag delegates
     * to the static getter.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getTag() {
            return GuideLocationFragment.getFragmentTag();
        }
    }
}
