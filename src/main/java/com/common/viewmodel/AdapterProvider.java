package com.common.viewmodel;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view model that supplies the adapter of its screen's list.
 */
public interface AdapterProvider {
    RecyclerView.Adapter getAdapter();
}
