/*
 * Bottom dialog that offers twelve time options, 5 to 60 in steps of 5, each held as a string.
 * bindContent rebuilds the list and hands it to a ClickableAdapter, with this fragment as the item
 * click listener. A tap passes the chosen string to the registered OnTimeSelectedListener, if
 * there is one, and then always closes the dialog.
 */
package com.pelnora.ningbo110.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseHolder;
import app.adapter.ClickableAdapter;
import app.adapter.ItemClickListener;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.common.ChooseTimeBean;
import com.pelnora.ningbo110.viewholder.ChooseTimeItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ChooseTimeFragment extends BaseBottomDialogFragment implements ItemClickListener {

    /**
     * The adapter and the click handler share this list, and a click position is used directly as
     * an index into it.
     */
    private final ArrayList<ChooseTimeBean> times = new ArrayList<>();
    private OnTimeSelectedListener timeListener;
    private HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_time;
    }

    @Override
    public void bindContent(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        // Clearing first stops a second bind from adding another twelve entries.
        times.clear();
        // Each option is i * 5 for i from 1 to 12, so i = 3 yields "15" and i = 12 yields "60".
        for (int i = 1; i <= 12; i++) {
            ChooseTimeBean city = new ChooseTimeBean();
            city.setTime(String.valueOf(i * 5));

            times.add(city);
        }

        RecyclerView rvTime = v.findViewById(R.id.rv_time);
        rvTime.setLayoutManager(new LinearLayoutManager(getActivity()));
        Intrinsics.checkExpressionValueIsNotNull(rvTime, "rvTime");
        rvTime.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is passed in as the ItemClickListener, so taps on rows come back to
        // recyclerViewItemOnClick.
        rvTime.setAdapter(new ClickableAdapter<>(times, this, getActivity()));
    }

    @Override
    public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
        // Every row uses the same holder class, whatever its position.
        return ChooseTimeItemViewHolder.class;
    }

    @Override
    public void recyclerViewItemOnClick(View view, int position) {
        String data = times.get(position).getTime();
        // The listener is copied into a local variable before the null check; with no listener
        // set, a tap only closes the dialog.
        OnTimeSelectedListener timesResponse = timeListener;
        if (timesResponse != null) {
            Intrinsics.checkExpressionValueIsNotNull(data, "data");
            timesResponse.onTimeSelected(data);
        }
        // The dialog is dismissed whether or not a listener was notified.
        dismiss();
    }

    public final void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        // A null listener is rejected with an exception rather than stored.
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.timeListener = listener;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String times);
    }


    /**
     * Emptying the view cache stops views from a destroyed hierarchy from being handed out for a
     * new one.
     */
    public void clearViewCache() {
        if ((this._$_findViewCache != null)) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }


}
