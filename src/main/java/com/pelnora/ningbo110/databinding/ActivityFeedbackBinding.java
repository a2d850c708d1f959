/*
 * Declares typed view references and a view-model slot for the feedback screen's layout, leaving
 * the binding logic to a subclass that implements setViewModel. The constructor receives each view
 * already located by its caller and stores it in a final public field. The static inflate and bind
 * methods create a binding for R.layout.activity_feedback or attach one to existing views, casting
 * the library's result to this type. Callers then reach the views through these fields and the
 * model through getViewModel.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.FeedbackViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

/**
 * 意见反馈界面
 */

public abstract class ActivityFeedbackBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final EditText feedbackCall;
    @NonNull
    public final RelativeLayout feedbackContentLayout;
    @NonNull
    public final TextView feedbackPhone;
    @NonNull
    public final RelativeLayout feedbackPicLayout;
    @NonNull
    public final TextView feedbackPicTitle;
    @NonNull
    public final LinearLayout feedbackReasonContainer;
    @NonNull
    public final LinearLayout feedbackReasonLayout;
    @NonNull
    public final LinearLayout feedbackTip2Layout;
    @NonNull
    public final RelativeLayout feedbackTypeLayout;
    @NonNull
    public final TextView feedbackTypeTip;
    @NonNull
    public final TextView feedbackTypeTxt;
    @NonNull
    public final LinearLayout llPhone;
    @NonNull
    public final IndeterminateLoadingView loading;
    @NonNull
    public final RelativeLayout rlBottom;
    @NonNull
    public final RelativeLayout titleBar;

    @Bindable
    protected FeedbackViewModel mViewModel;

    protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton btnBack
        , EditText feedbackCall
        , RelativeLayout feedbackContentLayout
        , TextView feedbackPhone
        , RelativeLayout feedbackPicLayout
        , TextView feedbackPicTitle
        , LinearLayout feedbackReasonContainer
        , LinearLayout feedbackReasonLayout
        , LinearLayout feedbackTip2Layout
        , RelativeLayout feedbackTypeLayout
        , TextView feedbackTypeTip
        , TextView feedbackTypeTxt
        , LinearLayout llPhone
        , IndeterminateLoadingView loading
        , RelativeLayout rlBottom
        , RelativeLayout titleBar
    ) {
        // _localFieldCount sizes the base class's table of observable-field registrations for the
        // concrete subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.feedbackCall = feedbackCall;
        this.feedbackContentLayout = feedbackContentLayout;
        this.feedbackPhone = feedbackPhone;
        this.feedbackPicLayout = feedbackPicLayout;
        this.feedbackPicTitle = feedbackPicTitle;
        this.feedbackReasonContainer = feedbackReasonContainer;
        this.feedbackReasonLayout = feedbackReasonLayout;
        this.feedbackTip2Layout = feedbackTip2Layout;
        this.feedbackTypeLayout = feedbackTypeLayout;
        this.feedbackTypeTip = feedbackTypeTip;
        this.feedbackTypeTxt = feedbackTypeTxt;
        this.llPhone = llPhone;
        this.loading = loading;
        this.rlBottom = rlBottom;
        this.titleBar = titleBar;
    }

    /**
     * getViewModel reflects only what the implementation stores in mViewModel.
     */
    public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);

    @Nullable
    public FeedbackViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil. With attachToRoot true, the inflated
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout through the data-binding mapper, which builds the
        // concrete binding for this layout id; the cast narrows the ViewDataBinding it returns.
        return (ActivityFeedbackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated view detached, so the caller
        // must add it to a hierarchy.
        return (ActivityFeedbackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
    }
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        // Attaches a binding to a view already inflated from this layout instead of inflating new
        // views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the mapper pick the matching binding class for the existing view
        // tree.
        return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
    }
}
