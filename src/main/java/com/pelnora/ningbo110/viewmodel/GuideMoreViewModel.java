/*
 * Shows a fixed list of work themes, read from the guide_more_theme string array, below a header
 * row, and lets the user pick at most one. The constructor creates the items list and then wraps
 * it in a HeaderAdapter, with a plain Object as header data and this class as the listener for
 * clicks and holder types. A tap toggles the selection and posts a GuideQueryEvent with the chosen
 * theme, or without one when the tap cleared the selection.
 */
package com.pelnora.ningbo110.viewmodel;

import android.view.View;

import androidx.databinding.ObservableField;

import com.common.viewmodel.FragmentViewModel;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.GuideQueryEvent;
import com.pelnora.ningbo110.fragment.GuideMoreFragment;
import com.pelnora.ningbo110.viewholder.GuideMoreHeaderViewHolder;
import com.pelnora.ningbo110.viewholder.GuideMoreViewHolder;

import app.adapter.BaseHolder;
import app.adapter.HeaderAdapter;
import app.adapter.HeaderListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public final class GuideMoreViewModel extends FragmentViewModel<GuideMoreFragment>
        implements HeaderListener {

    /**
     * Set once in the constructor; recyclerViewItemOnClick throws if the holder is empty.
     */
    private ObservableField<HeaderAdapter<GuideMoreViewModel.ThemeItem, Object>> adapter = new ObservableField<>();

    public final ObservableField<HeaderAdapter<GuideMoreViewModel.ThemeItem, Object>> getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(ObservableField<HeaderAdapter<GuideMoreViewModel.ThemeItem, Object>> adapter) {
        this.adapter = adapter;
    }

    public void recyclerViewHeaderOnclick(View view) {
    }

    public Class<? extends BaseHolder<?>> getHeaderViewHolderType() {
        return GuideMoreHeaderViewHolder.class;
    }

    public void recyclerViewItemOnClick(View view, int position) {
        GuideQueryEvent event = new GuideQueryEvent(4);
        // Read before every row is reset, so tapping the selected theme unselects it and the event
        // leaves workTheme unset.
        boolean flag = this.items.get(position).isSelected();
        Iterator items = this.items.iterator();
        while(items.hasNext()) {
            ((GuideMoreViewModel.ThemeItem)items.next()).setSelected(false);
        }
        if (!flag) {
            this.items.get(position)
                .setSelected(true);
            event.workTheme = this.items.get(position).getTheme();
        }
        HeaderAdapter adapter = this.adapter.get();
        if (adapter == null) {
            throw new NullPointerException();
        } else {
            adapter.notifyDataSetChanged();
            // Posted on every tap, after the list has been redrawn.
            EventBus.getDefault().post(event);
        }
    }

    private final ArrayList<GuideMoreViewModel.ThemeItem> items;


    public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
        return GuideMoreViewHolder.class;
    }

    public GuideMoreViewModel(GuideMoreFragment fragment) {
        super(fragment);
        this.items = new ArrayList<>();
        // Rows keep the order of the string array, and each starts unselected.
        String[] themes = this.resources.getStringArray(R.array.guide_more_theme);

        for (String theme : themes) {
            GuideMoreViewModel.ThemeItem themeItem = new GuideMoreViewModel.ThemeItem();
            themeItem.setTheme(theme);
            this.items.add(themeItem);
        }

        // The plain Object serves only as header data; the header's holder class comes from
        // getHeaderViewHolderType.
        HeaderAdapter headerAdapter = new HeaderAdapter(this.items, new Object(), this);
        this.adapter.set(headerAdapter);
    }

    public static final class ThemeItem {
        private String theme;
        private boolean selected;

        public final void setTheme(String theme) {
            this.theme = theme;
        }

        public final String getTheme() {
            return this.theme;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        public final boolean isSelected() {
            return this.selected;
        }
    }
}
