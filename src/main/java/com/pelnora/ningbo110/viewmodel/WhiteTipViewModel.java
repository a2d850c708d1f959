/*
 * Fills a tip view from the fragment's arguments: a vertical offset "y" and the id of a
 * string-array resource holding the title, content and action text. Tapping the tip asks the
 * fragment to hide its view.
 */
package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.common.viewmodel.FragmentViewModel;
import com.pelnora.ningbo110.fragment.WhiteTipFragment;

public class WhiteTipViewModel extends FragmentViewModel<WhiteTipFragment> {

    public ObservableInt y;
    public ObservableField<String> title;
    public ObservableField<String> content;
    public ObservableField<String> action;

    public WhiteTipViewModel(WhiteTipFragment fragment) {
        super(fragment);
        initialize(fragment);
    }

    public void initialize(WhiteTipFragment fragment) {
        y = new ObservableInt();
        y.set(fragment.getArguments().getInt("y"));
        title = new ObservableField<>();
        content = new ObservableField<>();
        action = new ObservableField<>();
        // The array is read by position: index 0 is the title, 1 the content and 2 the action. It
        // needs at least three entries, or an ArrayIndexOutOfBoundsException is thrown.
        String[] tip = resources.getStringArray(fragment.getArguments().getInt("id"));
        title.set(tip[0]);
        content.set(tip[1]);
        action.set(tip[2]);
    }

    public void onTipClick() {
        fragment.hideView();
    }
}
