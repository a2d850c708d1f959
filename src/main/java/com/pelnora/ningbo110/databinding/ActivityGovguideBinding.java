/*
 * Gives typed access to the activity_govguide layout's views that carry ids, and holds the
 * GovGuideViewModel bound to that layout. Every static inflate and bind overload ends in
 * ViewDataBinding, which builds the concrete subclass for this layout and returns it cast to this
 * type. setViewModel is abstract, so the subclass decides how storing a model marks views for a
 * rebind.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.GovGuideViewModel;

public abstract class ActivityGovguideBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final EditText guideSearch;

    @NonNull
    public final LinearLayout homeButtons;

    /**
     * Returned by getViewModel and null until a subclass's setViewModel stores a model, so readers
     * must handle null.
     */
    @Bindable
    protected GovGuideViewModel mViewModel;

    @NonNull
    public final RelativeLayout titleBar;

    /**
     * The views arrive already looked up, so each public field is fixed for the binding's life;
     * _localFieldCount sets how many observables ViewDataBinding can track for this layout.
     */
    protected ActivityGovguideBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton btnBack, FrameLayout fragmentContainer, EditText guideSearch,
        LinearLayout homeButtons, RelativeLayout titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.fragmentContainer = fragmentContainer;
        this.guideSearch = guideSearch;
        this.homeButtons = homeButtons;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable GovGuideViewModel viewModel);

    @Nullable
    public GovGuideViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityGovguideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default binding component set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGovguideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the root parent only supplies layout params and the inflated
        // view is returned unattached.
        return (ActivityGovguideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_govguide, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGovguideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGovguideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is passed, so the returned root has no parent layout params until someone adds
        // it to a container.
        return (ActivityGovguideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_govguide, null, false, component);
    }

    public static ActivityGovguideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGovguideBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_govguide; bind ties the existing
        // hierarchy to that layout id.
        return (ActivityGovguideBinding)bind(component, view, R.layout.activity_govguide);
    }
}
