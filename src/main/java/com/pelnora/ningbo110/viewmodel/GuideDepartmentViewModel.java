/*
 * Loads the department names of a city for GuideDepartmentFragment and shows them in a
 * single-choice list. request clears the current rows when an adapter already exists and asks the
 * API for the city's departments. On success it appends the names, puts an extra "全部" row first
 * when there is at least one name, and places a new ClickableAdapter in the observable holder. A
 * tap toggles that row's selection and posts a GuideQueryEvent that carries the chosen department,
 * or none when the tap cleared the selection.
 */
package com.pelnora.ningbo110.viewmodel;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.common.viewmodel.FragmentViewModel;
import com.pelnora.ningbo110.entity.event.GuideQueryEvent;
import com.pelnora.ningbo110.fragment.GuideDepartmentFragment;
import com.pelnora.ningbo110.viewholder.GuideDepartmentViewHolder;

import app.adapter.BaseHolder;
import app.adapter.ClickableAdapter;
import app.adapter.ItemClickListener;
import app.http.SuccessListener;
import app.api.PelnoRaApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class GuideDepartmentViewModel extends FragmentViewModel<GuideDepartmentFragment> {
    /**
     * Empty until the first successful request; every success puts a fresh adapter in it, and
     * bound views learn of the change through the observable.
     */
    private ObservableField<ClickableAdapter<GuideDepartmentViewModel.DepartmentItem>> adapter = new ObservableField<>();
    private final ArrayList<GuideDepartmentViewModel.DepartmentItem> items = new ArrayList<>();

    public final ObservableField<ClickableAdapter<GuideDepartmentViewModel.DepartmentItem>> getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(ObservableField<ClickableAdapter<GuideDepartmentViewModel.DepartmentItem>> adapter) {
        this.adapter = adapter;
    }

    public final void request(String city) {
        // Before the first success there is no adapter, so the rows are neither cleared nor
        // redrawn here.
        if (this.adapter.get() != null) {
            this.items.clear();
            RecyclerView.Adapter adapter;
            ClickableAdapter current = this.adapter.get();
            if (current != null) {
                adapter = current;
            } else {
                adapter = null;
            }

            if (adapter == null) {
                throw new NullPointerException();
            }

            adapter.notifyDataSetChanged();
        }

        PelnoRaApi.getInstance().getDepartments(
            city,
            new SuccessListener<List<String>>() {
                public final void onSuccess(List<String> beans) {
                    for( String bean : beans) {
                        GuideDepartmentViewModel.DepartmentItem item = new GuideDepartmentViewModel.DepartmentItem();
                        item.setName(bean);
                        GuideDepartmentViewModel.this.items.add(item);
                    }

                    // The extra row is added only when the city has departments; with three names
                    // the list holds four rows and the names move to positions 1 to 3.
                    if (beans.size() > 0) {
                        GuideDepartmentViewModel.DepartmentItem item = new GuideDepartmentViewModel.DepartmentItem();
                        item.setName("全部");
                        GuideDepartmentViewModel.this.items.add(0, item);
                    }

                    ClickableAdapter adapter = new ClickableAdapter<>(GuideDepartmentViewModel.this.items, new ItemClickListener() {
                        public void recyclerViewItemOnClick(View v, final int position) {
                            final GuideQueryEvent event = new GuideQueryEvent(2);
                            // Position 0 is the extra first row whenever names exist, and its
                            // event is marked invalid.
                            if (position == 0) {
                                event.invalid = true;
                            }

                            // Read before the reset, so a second tap on the selected row leaves
                            // every row unselected and the department unset.
                            boolean flag = ((GuideDepartmentViewModel.DepartmentItem)GuideDepartmentViewModel.this.items.get(position)).isSelected();
                            for( DepartmentItem persons : GuideDepartmentViewModel.this.items) {
                                persons.setSelected(false);
                            }
                            if (!flag) {
                                ((GuideDepartmentViewModel.DepartmentItem)GuideDepartmentViewModel.this.items.get(position)).setSelected(true);
                                event.department = ((GuideDepartmentViewModel.DepartmentItem)GuideDepartmentViewModel.this.items.get(position)).getName();
                            }

                            ClickableAdapter adapter = GuideDepartmentViewModel.this.getAdapter().get();
                            if (adapter == null) {
                                throw new NullPointerException();
                            } else {
                                adapter.notifyDataSetChanged();
                                // Posted on every tap, whether it selected a row or cleared the
                                // selection, and only after the list has been redrawn.
                                EventBus.getDefault().post(event);
                            }
                        }

                        public Class<? extends BaseHolder<?>> getViewHolderType(int i) {
                            return GuideDepartmentViewHolder.class;
                        }
                    });
                    ObservableField holder = GuideDepartmentViewModel.this.getAdapter();
                    holder.set(adapter);
                }
            }
        );
    }

    /**
     * Starts the first request for the given city right away.
     */
    public GuideDepartmentViewModel(GuideDepartmentFragment fragment, String city) {
        super(fragment);
        this.request(city);
    }

    /**
     * One row: the department name and whether it is the current choice; after any tap at most one
     * row is selected.
     */
    public static final class DepartmentItem {
        private String name;
        private boolean selected;

        public final String getName() {
            return this.name;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        public final boolean isSelected() {
            return this.selected;
        }
    }
}
