/*
 * Drives the address list screen of the guard trip flow: a header row plus a list of
 * GuardAddrRealm entries, shown through a HeaderAdapter that holds the same items list, so every
 * change to items is followed by notifyDataSetChanged. refreshItems fills the list from a given
 * result or, when none is given and tripStart is false, from stored addresses newest first.
 * Tapping an entry outside set mode posts a GuardChooseEvent, stamps and stores the address when
 * tripStart is false, and closes the activity. setAddr switches to set mode, where a tap passes
 * the entry's name to requestAddrs and empties the list.
 */
package com.pelnora.ningbo110.viewmodel;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.common.viewmodel.ActivityViewModel;
import com.common.viewmodel.AdapterProvider;
import com.pelnora.ningbo110.activity.GuardAddrActivity;
import com.pelnora.ningbo110.entity.bean.GuardSetAddrBean;
import com.pelnora.ningbo110.entity.event.GuardChooseEvent;
import com.pelnora.ningbo110.entity.realm.GuardAddrRealm;
import com.pelnora.ningbo110.viewholder.GuardAddrHeaderViewHolder;
import com.pelnora.ningbo110.viewholder.GuardAddrItemViewHolder;

import app.adapter.BaseHolder;
import app.adapter.HeaderAdapter;
import app.adapter.HeaderListener;
import app.realm.ext.RealmExtensionsKt;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 守护之行的地址模块
 */
public final class GuardAddrViewModel extends ActivityViewModel<GuardAddrActivity> implements
        HeaderListener, AdapterProvider {

    /**
     * Header row state; it starts with no bean and visible, and only refreshItems changes its
     * visibility.
     */
    private final GuardAddrWrapper headerData = new GuardAddrWrapper(null, true);
    /**
     * Observable holder so bound views can read the adapter; it is set once, in the constructor.
     */
    private final ObservableField<RecyclerView.Adapter<?>> adapter = new ObservableField<>();

    /**
     * Rows shown by the adapter; the adapter is built on this very list, so it is only cleared and
     * refilled, never replaced.
     */
    private final ArrayList<GuardAddrRealm> items = new ArrayList<>();
    /**
     * Copy of the rows taken when entering set mode and again when a row is tapped in set mode.
     */
    private final ArrayList<GuardAddrRealm> itemsBackup = new ArrayList<>();

    // 是否处于【选择/设置】模式
    private boolean setMode;
    /**
     * Stored by setAddr; apart from its getter nothing in this class reads it.
     */
    private boolean setHome;
    /**
     * Passed on with each GuardChooseEvent; when true, chosen addresses are not stored and
     * refreshItems with null loads nothing.
     */
    private boolean tripStart;

    @Override
    public RecyclerView.Adapter<?> getAdapter() {
        // Throws if called before the constructor has put the adapter in the holder.
        return Objects.requireNonNull(this.adapter.get());
    }

    public GuardAddrViewModel(GuardAddrActivity activity, boolean tripStart) {
        super(activity);
        this.tripStart = tripStart;
        // Built after tripStart is assigned; the header adapter reads items and headerData as they
        // change, and this class answers its click and holder-type callbacks.
        adapter.set(new HeaderAdapter<>(items, headerData, this));
    }

    /**
     * 点击列表项时触发
     *
     * @param view 被点击的view
     * @param position 被点击项的下标
     */
    @Override
    public void recyclerViewItemOnClick(View view, int position) {
        // Set mode lasts for one tap only: the first tap leaves it again.
        if (setMode) {
            setMode = false;
            final String addr = items.get(position).getName();
            // TODO 下面这个方法没有实现
            this.requestAddrs(addr);
            // Here the backup is replaced rather than appended to, unlike in setAddr.
            itemsBackup.clear();
            itemsBackup.addAll(items);
            items.clear();
        } else {
            GuardAddrRealm addr = items.get(position);
            // Posted before the activity closes, so subscribers receive the address together with
            // this screen's tripStart flag.
            org.greenrobot.eventbus.EventBus.getDefault().post(new GuardChooseEvent(addr, tripStart));
            // Only outside the trip-start case is the address stamped and written back, which
            // moves it to the top of the timestamp-descending list that refreshItems loads.
            if (!tripStart) {
                addr.setTimestamp(System.currentTimeMillis());
                RealmExtensionsKt.insertOrUpdate(addr);
            }
            activity.finish();
        }
        // Runs in both branches, including after finish().
        this.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void recyclerViewHeaderOnclick(View view) {
    }

    @Override
    public Class<? extends BaseHolder<?>> getHeaderViewHolderType() {
        return GuardAddrHeaderViewHolder.class;
    }

    @Override
    public Class<? extends BaseHolder<?>> getViewHolderType(int i) {
        return GuardAddrItemViewHolder.class;
    }

    public final GuardAddrWrapper getHeaderData() {
        return this.headerData;
    }

    public final ObservableField<RecyclerView.Adapter<?>> getAdapterHolder() {
        return this.adapter;
    }

    public final boolean getSetMode() {
        return this.setMode;
    }

    public final void setSetMode(boolean setMode) {
        this.setMode = setMode;
    }

    public final boolean getSetHome() {
        return this.setHome;
    }

    public final void setSetHome(boolean setHome) {
        this.setHome = setHome;
    }

    public final boolean getTripStart() {
        return this.tripStart;
    }

    public final void setTripStart(boolean tripStart) {
        this.tripStart = tripStart;
    }

    /**
     * Value-style holder for the header row: an optional GuardSetAddrBean and a visibility flag,
     * with equals and hashCode both computed over the two fields.
     */
    public static final class GuardAddrWrapper {
        private GuardSetAddrBean bean;
        private boolean visible;

        public final GuardSetAddrBean getBean() {
            return this.bean;
        }

        public GuardAddrWrapper(GuardSetAddrBean bean, boolean visible) {
            this.bean = bean;
            this.visible = visible;
        }

        public final void setVisible(boolean visible) {
            this.visible = visible;
        }

        public final boolean getVisible() {
            return this.visible;
        }

        public String toString() {
            return "GuardAddrWrapper(bean=" + this.bean + ", visible=" + this.visible + ")";
        }

        public int hashCode() {
            GuardSetAddrBean bean = this.bean;
            // A null bean hashes as 0; for example, a null bean with visible true gives 0 * 31 + 1
            // = 1.
            int result = (bean != null ? bean.hashCode() : 0) * 31;
            return result + (this.visible ? 1 : 0);
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof GuardAddrWrapper) {
                    GuardAddrWrapper wrapper = (GuardAddrWrapper) other;
                    if (Objects.equals(this.bean, wrapper.bean) && this.visible == wrapper.visible) {
                        return true;
                    }

                    return false;
                }

                return false;
            } else {
                return true;
            }
        }
    }


    public final void requestAddrs(String keyword) {
    }

    /**
     * Non-null newItems replace the rows and set the header visibility. Null with tripStart false
     * loads every stored address, newest timestamp first. Null with tripStart true leaves the list
     * empty and the visibility unchanged.
     */
    public final void refreshItems(List<GuardAddrRealm> newItems, boolean visible) {
        this.items.clear();
        if (newItems != null) {
            List<GuardAddrRealm> list = newItems;
            this.items.addAll(list);
            this.headerData.setVisible(visible);
        }

        if (newItems == null && !this.tripStart) {
            this.items.addAll(RealmExtensionsKt.findAllSortedCopy(new GuardAddrRealm(), "timestamp", Sort.DESCENDING));
        }

        this.getAdapter().notifyDataSetChanged();
    }

    /**
     * Enters set mode: the current rows are appended to the backup, which is not cleared first,
     * and the visible list stays empty until it is refilled.
     */
    public final void setAddr(boolean home) {
        this.setHome = home;
        this.setMode = true;
        this.itemsBackup.addAll(items);
        this.items.clear();
        this.getAdapter().notifyDataSetChanged();
    }
}
