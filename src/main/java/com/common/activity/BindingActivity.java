package com.common.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.util.ReflectUtil;
import app.ui.util.ViewModelUtil;

import com.common.annotation.LayoutId;
import com.common.viewmodel.ActivityViewModel;

/**
 * Screen that sets the layout given by {@link LayoutId} as its content, binds it and attaches a
 * view model to the binding: the one createViewModel returns, else a new instance of the VM type
 * argument built on this activity.
 */
public abstract class BindingActivity<VM, DB extends ViewDataBinding> extends TActivity {
    private VM viewModel;
    private DB binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutId layoutId = ReflectUtil.getAnnotation(this.getClass(), LayoutId.class);
        if (layoutId == null || layoutId.value() <= 0) {
            throw new NullPointerException("you must add a {@LayoutId} on your activity class");
        }
        binding = DataBindingUtil.setContentView(this, layoutId.value());
        viewModel = createViewModel();
        if (viewModel == null) {
            viewModel = ViewModelUtil.findViewModel(this);
        }
        if (viewModel == null) {
            throw new NullPointerException("you must override @{createViewModel} if don't set a @{ActivityViewModel} in " + this);
        }
        ViewModelUtil.bindViewModel(binding, viewModel);
    }

    public VM createViewModel() {
        return null;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public DB getBinding() {
        return binding;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewModel instanceof ActivityViewModel) {
            ((ActivityViewModel) viewModel).onActivityResult(requestCode, resultCode, data);
        }
    }
}
