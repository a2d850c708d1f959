/*
 * Declares the abstract binding for the violation verification layout. It holds the back button,
 * the title bar and a bindable view model; concrete subclasses supply setViewModel. Its static
 * bind and inflate methods pass this layout's id to ViewDataBinding, which builds the actual
 * binding instance. The overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ViolationVertifyViewModel;

public abstract class ActivityViolationVertifyBinding extends ViewDataBinding {
    /**
     * localFieldCount is the number of observable slots a subclass may register. The two views
     * arrive already looked up, so they are stored as they are.
     */
    protected ActivityViolationVertifyBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageButton btnBack, final RelativeLayout titleBar) {
        super(bindingComponent, view, localFieldCount);
        this.btnBack = btnBack;
        this.titleBar = titleBar;
    }

    /**
     * Binds a view that already exists; the view must come from the activity_violation_vertify
     * layout for the cast in the overload below to hold.
     */
    public static ActivityViolationVertifyBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityViolationVertifyBinding bind(@NonNull final View view, @Nullable final Object component) {
        return (ActivityViolationVertifyBinding) ViewDataBinding.bind(component, view, R.layout.activity_violation_vertify);
    }

    @NonNull
    public static ActivityViolationVertifyBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityViolationVertifyBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityViolationVertifyBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final Object component) {
        // Inflates with no parent and without attaching, so the returned root is not added to any
        // view group.
        return (ActivityViolationVertifyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_violation_vertify, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityViolationVertifyBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final Object component) {
        // When attachToRoot is true, the inflated root is added to viewGroup.
        return (ActivityViolationVertifyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_violation_vertify, viewGroup, attachToRoot, component);
    }

    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final RelativeLayout titleBar;

    @Nullable
    public ViolationVertifyViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Left to the subclass, which decides how a new model leads to view updates.
     */
    public abstract void setViewModel(@Nullable final ViolationVertifyViewModel viewModel);

    @Bindable
    protected ViolationVertifyViewModel mViewModel;
}
