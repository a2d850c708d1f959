/*
 * Declares the binding type for the fragment_movecar_bind layout. It exposes the image view and
 * two text views as final fields that the subclass constructor fills, and it holds a
 * MoveCarBindViewModel set through the abstract setViewModel. The static inflate and bind methods
 * create a binding for that layout or attach one to an existing view. The overloads without a
 * component argument fall back to DataBindingUtil's default component.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.MoveCarBindViewModel;

public abstract class FragmentMovecarBindBinding extends ViewDataBinding {
    @NonNull
    public final ImageView movecarBindImg;
    /**
     * Null until setViewModel stores a view model; getViewModel returns whatever is held.
     */
    @Bindable
    protected MoveCarBindViewModel mViewModel;
    @NonNull
    public final TextView movecarBindTitle;
    @NonNull
    public final TextView movecarTryoutContent;

    /**
     * The three views are assigned once here and stay fixed, because the fields are final.
     * _localFieldCount is passed to the base class unchanged.
     */
    protected FragmentMovecarBindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView movecarBindImg
        , TextView movecarBindTitle
        , TextView movecarTryoutContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.movecarBindImg = movecarBindImg;
        this.movecarBindTitle = movecarBindTitle;
        this.movecarTryoutContent = movecarTryoutContent;
    }
    public abstract void setViewModel(@Nullable MoveCarBindViewModel viewModel);

    @Nullable
    public MoveCarBindViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMovecarBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMovecarBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root; with false, root only
        // provides layout parameters.
        return ViewDataBinding.<FragmentMovecarBindBinding>inflateInternal(inflater, R.layout.fragment_movecar_bind, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMovecarBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMovecarBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the layout is inflated with no parent.
        return ViewDataBinding.<FragmentMovecarBindBinding>inflateInternal(inflater, R.layout.fragment_movecar_bind, null, false, component);
    }
    public static FragmentMovecarBindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMovecarBindBinding bind(@NonNull View view, @Nullable Object component) {
        // The view has to be the root of a fragment_movecar_bind layout for the cast to this
        // binding type to hold.
        return (FragmentMovecarBindBinding)bind(component, view, R.layout.fragment_movecar_bind);
    }
}
