package app.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.viewmodel.ViewHolderViewModel;

import app.ui.util.ViewModelUtil;

public abstract class BindingViewHolder<VM, DB extends ViewDataBinding, T> extends BaseHolder<T> {

    private DB binding;
    private VM viewModel;

    public BindingViewHolder(View view) {
        super(view);

        //保存当前的viewmodel
        setViewModel(createViewModel());


        if (getViewModel() == null) {
            setViewModel(ViewModelUtil.findViewModel(BindingViewHolder.this));
        }

        if (getViewModel() == null) {
            throw new NullPointerException("you must override @{createViewModel} if don't set a  @{BaseViewModel}" + this);
        }

        //DataBing 解析当前的view,取得binding 对象
        setBinding((DB) DataBindingUtil.bind(view));

        //bind module
        ViewModelUtil.bindViewModel(getBinding(), getViewModel());//make binding variable

    }

    @Override
    public void bindView(T data) {

        if (getViewModel() instanceof ViewHolderViewModel) {
            ViewHolderViewModel vhvm = (ViewHolderViewModel) getViewModel();

            vhvm.first(first);
            vhvm.last(last);
            vhvm.bindData(data);//实体bind(data)
        }
    }

    public void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }

    public VM getViewModel() {
        return viewModel;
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
}
