/*
 * Declares the binding type for the lost-children notify header layout. It holds the three id'd
 * text views and the @Bindable view model. Its static entry points inflate that layout or bind an
 * existing view and cast the result to this type, while subclasses supply setViewModel and the
 * binding work.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.LostChildrenNotifyHeaderViewModel;

public abstract class ViewholderLostChildrenNotifyHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView lostChildrenDescriptionText;
    @NonNull
    public final TextView lostChildrenNotifyTip2;
    @NonNull
    public final TextView lostChildrenPhoneText;
    /**
     * The subclass's setViewModel assigns this field; getViewModel returns it as-is, and it is
     * null until one is set.
     */
    @Bindable
    protected LostChildrenNotifyHeaderViewModel mViewModel;

    protected ViewholderLostChildrenNotifyHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView lostChildrenDescriptionText
            , TextView lostChildrenNotifyTip2
            , TextView lostChildrenPhoneText
    ) {
        // _localFieldCount is how many observable listener slots the subclass needs; the views are
        // stored before any bind runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.lostChildrenDescriptionText = lostChildrenDescriptionText;
        this.lostChildrenNotifyTip2 = lostChildrenNotifyTip2;
        this.lostChildrenPhoneText = lostChildrenPhoneText;
    }

    public abstract void setViewModel(@Nullable LostChildrenNotifyHeaderViewModel ViewModel);

    @Nullable
    public LostChildrenNotifyHeaderViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewholderLostChildrenNotifyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderLostChildrenNotifyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates viewholder_lost_children_notify_header; when attachToRoot is false, root only
        // supplies layout params.
        return (ViewholderLostChildrenNotifyHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_lost_children_notify_header, root, attachToRoot, component);
    }

    @NonNull
    public static ViewholderLostChildrenNotifyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderLostChildrenNotifyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the layout is inflated detached and without parent layout params.
        return (ViewholderLostChildrenNotifyHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_lost_children_notify_header, null, false, component);
    }

    public static ViewholderLostChildrenNotifyHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderLostChildrenNotifyHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from the notify header layout and casts the result to this
        // type.
        return (ViewholderLostChildrenNotifyHeaderBinding) ViewDataBinding.bind(component, view, R.layout.viewholder_lost_children_notify_header);
    }
}
