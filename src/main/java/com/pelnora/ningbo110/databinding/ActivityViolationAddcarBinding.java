/*
 * Declares the binding for the activity_violation_addcar layout: it holds the four views that have
 * ids and the bindable ViolationAddCarViewModel, and leaves setViewModel to a subclass. The
 * inflate and bind overloads that take no component fill in DataBindingUtil's default component
 * and call their component-taking counterparts. Those counterparts cast the result of the
 * library's inflateInternal or bind for this layout.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ViolationAddCarViewModel;

public abstract class ActivityViolationAddcarBinding extends ViewDataBinding {

	@NonNull public final TextView activityViolationHref;
	@NonNull public final ImageButton btnBack;
	@NonNull public final TextView violationCartype;
	@NonNull public final RelativeLayout titleBar;

	/**
	 * Set through the abstract setViewModel and returned by getViewModel.
	 */
	@Bindable
	protected ViolationAddCarViewModel mViewModel;

	/**
	 * The parameter order differs from the field order: titleBar comes before violationCartype, so
	 * callers must pass the views in this order.
	 */
	protected ActivityViolationAddcarBinding(Object _bindingComponent, View _root, int _localFieldCount
		, TextView activityViolationHref, ImageButton btnBack, RelativeLayout titleBar, TextView violationCartype
) {
		super(_bindingComponent, _root, _localFieldCount);
		this.activityViolationHref = activityViolationHref;
		this.btnBack = btnBack;
		this.titleBar = titleBar;
		this.violationCartype = violationCartype;
	}
	public abstract void setViewModel(@Nullable ViolationAddCarViewModel viewModel);
	@Nullable
	public ViolationAddCarViewModel getViewModel() {
		return mViewModel;
	}
	@NonNull
	public static ActivityViolationAddcarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static ActivityViolationAddcarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return (ActivityViolationAddcarBinding)inflateInternal(inflater, R.layout.activity_violation_addcar, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ActivityViolationAddcarBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static ActivityViolationAddcarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (ActivityViolationAddcarBinding)inflateInternal(inflater, R.layout.activity_violation_addcar, null, false, bindingComponent);
	}
	/**
	 * Binds a view that was already inflated from this layout.
	 */
	public static ActivityViolationAddcarBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityViolationAddcarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (ActivityViolationAddcarBinding)bind(bindingComponent, view, R.layout.activity_violation_addcar);
	}
}
