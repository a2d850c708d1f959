/*
 * Builds the fragment's view from a layout id read off the subclass annotation, binds it and
 * attaches a view model. createView inflates, binds, obtains the view model from createViewModel
 * or a lookup, and hands it to the binding. Each lifecycle callback calls super first and then
 * forwards to the view model, but only when it is a FragmentViewModel.
 */
package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.util.ReflectUtil;
import app.ui.util.ViewModelUtil;

import com.common.annotation.LayoutId;
import com.common.viewmodel.FragmentViewModel;

/**
 * Base fragment that inflates the layout given by {@link LayoutId}, binds it with a {@link ViewDataBinding}
 * and attaches a view model to it.
 */
public abstract class BindingFragment<VM, DB extends ViewDataBinding> extends BaseFragment2 {
    /**
     * hold your {@link ActivityViewModel} or {@link FragmentViewModel} point
     */
    private VM mViewModel;

    /**
     * hold your {@link DB} point
     */
    private DB binding;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        // A missing annotation or a value of zero or less is treated as absent and throws.
        LayoutId layoutId = ReflectUtil.getAnnotation(this.getClass(), LayoutId.class);
        if (layoutId == null || layoutId.value() <= 0) {
            throw new NullPointerException("you must add a {@LayoutId} on your activity class");
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(layoutId.value(), container, false);
        setBinding(DataBindingUtil.bind(view));
        // The createViewModel hook is tried first; only when it returns null is the lookup used,
        // and a null from both throws.
        setViewModel(createViewModel());

        if (getViewModel() == null)
            setViewModel(ViewModelUtil.findViewModel(this));
        if (getViewModel() == null) {   //未找到相应的VM
            throw new NullPointerException("you must override @{createViewModel} if don't set a  " +
                    "@{ActivityViewModel} or @{FragmentViewModel} in " + this);
        } else {                                  //将ViewModel绑定到BindingView的ViewModel中
            ViewModelUtil.bindViewModel(getBinding(), getViewModel());
        }
        return view;
    }


    public FragmentViewModel getFragmentViewModel() {
        // Any other view model type yields null, so every lifecycle forward below is skipped for
        // it.
        if (getViewModel() instanceof FragmentViewModel) {
            return (FragmentViewModel) getViewModel();
        }
        return null;
    }

    public void setViewModel(VM viewModel) {
        this.mViewModel = viewModel;
    }

    public VM getViewModel() {
        return mViewModel;
    }

    public VM createViewModel() {
        return null;
    }

    public void setBinding(DB binding) {
        this.binding = binding;
    }

    public DB getBinding() {
        return binding;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getFragmentViewModel() != null) {
            getFragmentViewModel().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is assigned in createView, so this forwards only when one was already set
        // before onCreate.
        if (getFragmentViewModel() != null) {
            getFragmentViewModel().onCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getFragmentViewModel() != null) {
            getFragmentViewModel().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getFragmentViewModel() != null) {
            getFragmentViewModel().onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getFragmentViewModel() != null) {
            getFragmentViewModel().onDestroy();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getFragmentViewModel() != null) {
            getFragmentViewModel().onActivityCreated(savedInstanceState);
        }
    }
}
