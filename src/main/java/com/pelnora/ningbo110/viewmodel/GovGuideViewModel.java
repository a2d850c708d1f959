/*
 * Tracks the selected tab of a guide screen and three titles, the third built from two parts.
 * onSwitch keeps the selected index and the activity's page in step. The String setters write into
 * the existing observables, and setTitle2_1 and setTitle2_2 rebuild title2 each time one part
 * changes.
 */
package com.pelnora.ningbo110.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.GovGuideActivty;

public final class GovGuideViewModel extends ActivityViewModel<GovGuideActivty> {

    private ObservableInt selected = new ObservableInt();

    private ObservableField<String> title0 = new ObservableField<>();

    private ObservableField<String> title1 = new ObservableField<>();

    private ObservableField<String> title2 = new ObservableField<>();

    /**
     * Both parts start empty, so either part setter can be called first.
     */
    private String title2__1 = "";

    private String title2__2 = "";

    public GovGuideViewModel(GovGuideActivty activity) {
        super(activity);
    }

    public final ObservableInt getSelected() {
        return selected;
    }

    public final void setSelected(ObservableInt value) {
        this.selected = value;
    }

    public final ObservableField<String> getTitle0() {
        return title0;
    }

    public final void setTitle0(ObservableField<String> value) {
        this.title0 = value;
    }

    public final ObservableField<String> getTitle1() {
        return title1;
    }

    public final void setTitle1(ObservableField<String> value) {
        this.title1 = value;
    }

    public final ObservableField<String> getTitle2() {
        return title2;
    }

    public final void setTitle2(ObservableField<String> value) {
        this.title2 = value;
    }

    public final String getTitle2__1() {
        return title2__1;
    }

    public final void setTitle2__1(String value) {
        this.title2__1 = value;
    }

    public final String getTitle2__2() {
        return title2__2;
    }

    public final void setTitle2__2(String value) {
        this.title2__2 = value;
    }

    public final void onSwitch(int value) {
        this.selected.set(value);
        // The selection is stored before the activity switches page, so bound tab views and the
        // shown page match.
        this.activity.setPage(value);
    }

    /**
     * Unlike setTitle0(ObservableField), this overload keeps the existing observable and only
     * changes its value, so bindings see the update.
     */
    public final void setTitle0(String p_text0) {
        title0.set(p_text0);
    }

    public final void setTitle1(String p_text1) {
        title1.set(p_text1);
    }

    public final void setTitle2_1(String p_text1) {
        title2__1 = p_text1;
        setTitle2();
    }

    public final void setTitle2_2(String p_text2) {
        title2__2 = p_text2;
        setTitle2();
    }

    /**
     * When both parts are non-empty they are joined with a full-width comma, so "A" and "B" give
     * "A，B". When one part is empty the other is used alone, and when both are empty title2 takes
     * the second part.
     */
    public final void setTitle2() {
        if (TextUtils.isEmpty(title2__1)) {
            title2.set(title2__2);
            return;
        }

        if (TextUtils.isEmpty(title2__2)) {
            title2.set(title2__1);
            return;
        }

        title2.set(title2__1 + "，" + title2__2);
    }

    public final void selectNull() {
        // Resets the selected index to 0 without calling setPage, so the activity's page is left
        // unchanged.
        selected.set(0);
    }
}
