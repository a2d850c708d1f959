/*
 * Fragment shown with the fragment_white_tip layout and tied to WhiteTipViewModel; it can hide its
 * root view, and it empties its cache map whenever its view is destroyed.
 */
package com.pelnora.ningbo110.fragment;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.FragmentWhiteTipBinding;
import com.pelnora.ningbo110.viewmodel.WhiteTipViewModel;

import app.ui.base.BindingFragment;

import java.util.HashMap;

@LayoutId(R.layout.fragment_white_tip)
public final class WhiteTipFragment extends BindingFragment<WhiteTipViewModel, FragmentWhiteTipBinding> {

    private HashMap cache;

    /**
     * Setting GONE also frees the root view's space in the layout; this does nothing while getView
     * returns null.
     */
    public final void hideView() {

        if (this.getView() != null) {
            View view = this.getView();
            view.setVisibility(View.GONE);
        }
    }


    public void clearCache() {
        if (this.cache != null) {
            this.cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }
}
