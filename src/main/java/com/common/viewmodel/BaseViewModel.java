package com.common.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

/**
 * Base of the view models bound to layouts: keeps the context they were made with.
 */
public class BaseViewModel {
    public Context context;
    public Resources resources;
    public LayoutInflater inflater;

    public BaseViewModel(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
    }
}
