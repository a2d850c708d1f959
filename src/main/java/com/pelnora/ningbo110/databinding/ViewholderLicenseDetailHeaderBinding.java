/*
 * Declares the view fields and view model slot that the generated Impl fills, and provides static
 * inflate and bind entry points for the license detail header layout. Each entry point goes
 * through the data binding library with R.layout.viewholder_license_detail_header. Callers then
 * pass a LicenseDetailHeaderViewModel to setViewModel, and the subclass renders it.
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
import com.pelnora.ningbo110.viewmodel.LicenseDetailHeaderViewModel;
import com.pelnora.ningbo110.widget.DonutProgress;

public abstract class ViewholderLicenseDetailHeaderBinding extends ViewDataBinding {

    @Bindable
    protected LicenseDetailHeaderViewModel mViewModel;
    @NonNull
    public final DonutProgress donutProgress;
    @NonNull
    public final TextView leftScore;
    @NonNull
    public final TextView licenseName;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView updateTime;
    /**
     * Subclasses pass the views they took from the layout. The local field count sizes the table
     * of observables the subclass can listen to.
     */
    protected ViewholderLicenseDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount

        , DonutProgress donutProgress
        , TextView leftScore
        , TextView licenseName
        , TextView tvLeft
        , TextView updateTime) {
        super(_bindingComponent, _root, _localFieldCount);this.donutProgress = donutProgress;
        this.leftScore = leftScore;
        this.licenseName = licenseName;
        this.tvLeft = tvLeft;
        this.updateTime = updateTime;
    }
    public abstract void setViewModel(@Nullable LicenseDetailHeaderViewModel viewModel);
    @Nullable
    public LicenseDetailHeaderViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ViewholderLicenseDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderLicenseDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewholderLicenseDetailHeaderBinding)ViewDataBinding.<ViewholderLicenseDetailHeaderBinding>inflateInternal(inflater, R.layout.viewholder_license_detail_header, root, attachToRoot, component);
    }
    @NonNull
    public static ViewholderLicenseDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderLicenseDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the view is not attached and the layout params on the XML
        // root are not applied.
        return (ViewholderLicenseDetailHeaderBinding)ViewDataBinding.<ViewholderLicenseDetailHeaderBinding>inflateInternal(inflater, R.layout.viewholder_license_detail_header, null, false, component);
    }
    public static ViewholderLicenseDetailHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderLicenseDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated. The layout id tells the library which binding
        // class to build for it.
        return (ViewholderLicenseDetailHeaderBinding)bind(component, view, R.layout.viewholder_license_detail_header);
    }
}
