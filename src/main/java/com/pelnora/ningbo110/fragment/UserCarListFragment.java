/*
 * Fragment listing the user's bound cars, each row with an unbind button. loadCars starts a
 * MyCarsRequest once an activity is attached, or marks the load pending for onActivityCreated.
 * DataStatusChanged copies the result into carList, refreshes the adapter and switches between the
 * list and an empty tip. Tapping unbind asks for confirmation, then sends a CarUnbindRequest whose
 * UnbindCarCallback removes the row. carList and adapter are package-visible so that callback can
 * change them; the loading view shows while either request runs.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.UserVerifyAddCarActivity;
import com.pelnora.ningbo110.model.UserCarInfo;
import com.pelnora.util.DialogUtils;

import app.api2.BaseRequestTask.DataStatusListener;
import app.api2.BaseRequestTask.RequestThread;
import app.api2.CarUnbindRequest;
import app.api2.MyCarsRequest;

import java.util.ArrayList;

public class UserCarListFragment extends BaseEventFragment implements DataStatusListener {
    /**
     * Created together with carList in the first onActivityCreated and reattached to each new
     * ListView.
     */
    CarListAdapter adapter;
    /**
     * Null until onActivityCreated. Not reset in onDestroyView, so loaded rows survive when the
     * view is rebuilt.
     */
    ArrayList<UserCarInfo> carList;
    private View emptyTipView;
    /**
     * True until the first onActivityCreated, which hides both the list and the empty tip so
     * neither shows before the first load answers.
     */
    private boolean initialState = true;
    private ListView listView;
    private View loadingView;
    /**
     * Set when loadCars runs with no activity attached; onActivityCreated then performs the load
     * and clears it through loadCars.
     */
    private boolean loadPending;
    /**
     * One listener for every row's unbind button; each button's tag holds its row's car.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (getActivity() == null) {
                return;
            }
            // getView resets the tag on every bind, so a recycled row always carries its current
            // car.
            final UserCarInfo car = (UserCarInfo) v.getTag();
            if (car == null) {
                return;
            }

            DialogUtils.showDialogWithCancelButton(getActivity(), "要解绑该车辆吗?", getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Stays visible until UnbindCarCallback hides it.
                    UserCarListFragment.this.setLoadingVisible(true);
                    CarUnbindRequest request = new CarUnbindRequest(UserCarListFragment.this.getActivity(), car.id);
                    request.addListener(new UnbindCarCallback(UserCarListFragment.this, car));
                    request.execute();
                }
            });
        }
    };
    /**
     * Most recent car-list request. DataStatusChanged reads the cars from this field rather than
     * from its baseRequest argument.
     */
    private MyCarsRequest repository;

    private class ViewHolder {
        public UserCarInfo car;
        public View btnUnbind;
        public TextView tvCarNo;

    }

    class CarListAdapter extends BaseAdapter {
        private CarListAdapter() {
        }

        public int getCount() {
            if (UserCarListFragment.this.carList != null) {
                return UserCarListFragment.this.carList.size();
            }

            return 0;

        }

        public Object getItem(int position) {
            // Out-of-range positions and a missing list yield null instead of throwing.
            if (UserCarListFragment.this.carList == null || position < 0 || position >= UserCarListFragment.this.carList.size()) {
                return null;
            }
            return UserCarListFragment.this.carList.get(position);

        }

        public long getItemId(int position) {
            return (long) position;

        }

        /**
         * Reuses convertView through the ViewHolder stored in its tag. The text, the button's car
         * tag and the click listener are set again on every call, so recycled rows show the right
         * car.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            UserCarInfo car = (UserCarInfo) getItem(position);
            if (car == null) {
                return null;
            }
            View view;
            ViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(UserCarListFragment.this.getActivity()).inflate(R.layout.user_add_car_list_item, parent, false);
                holder = new ViewHolder();
                holder.tvCarNo = (TextView) view.findViewById(R.id.car_no);
                holder.btnUnbind = view.findViewById(R.id.btn_unbind);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();

            }
            holder.tvCarNo.setText(car.car_no);
            holder.btnUnbind.setTag(car);
            holder.car = car;
            holder.btnUnbind.setOnClickListener(UserCarListFragment.this.itemClickListener);
            return view;

        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_verify_add_car_list_fragment, container, false);

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.listView = (ListView) view.findViewById(R.id.list_view);
        this.emptyTipView = view.findViewById(R.id.empty_tip);
        this.loadingView = view.findViewById(R.id.loading);

    }

    /**
     * Creates the list and adapter only on the first pass, attaches the adapter to the current
     * ListView and runs any pending load. For example, loadCars called before attach sets
     * loadPending, and the load starts here with the loading view shown.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.carList == null) {
            this.carList = new ArrayList();
            this.adapter = new CarListAdapter();

        }
        this.listView.setAdapter(this.adapter);
        if (this.loadPending) {
            loadCars();

        }
        updateEmptyState(this.carList.size());
        // On the very first pass this overrides updateEmptyState and hides both views, leaving
        // only the loading view until data arrives.
        if (this.initialState) {
            this.emptyTipView.setVisibility(View.GONE);
            this.listView.setVisibility(View.GONE);
            this.initialState = false;
        }

    }

    public void onDestroyView() {
        // The adapter outlives the view, so detaching it drops the old ListView's observer
        // registration.
        this.listView.setAdapter(null);
        super.onDestroyView();

    }

    /**
     * Shows the loading view even when a request is already running. A new request starts only if
     * none exists or the previous one has finished.
     */
    public void loadCars() {
        if (getActivity() == null) {
            this.loadPending = true;
            return;
        }

        this.loadPending = false;
        setLoadingVisible(true);
        if (this.repository == null || !this.repository.isRunning()) {
            this.repository = new MyCarsRequest(getActivity());
            this.repository.addListener(this);
            this.repository.execute();
        }

    }

    @Override
    public void DataStatusChanged(RequestThread baseRequest, int relative, int errno) {
        boolean hasCars = true;
        setLoadingVisible(false);

        if (relative == 0) {
            ArrayList<UserCarInfo> array = this.repository.getCars();
            this.carList.clear();
            if (array == null || array.size() <= 0) {
                hasCars = false;

            } else {
                this.carList.addAll(array);

            }
            updateTip(hasCars);
            this.adapter.notifyDataSetChanged();
            updateEmptyState(this.carList.size());
        } else if (this.carList.size() == 0) {
            updateEmptyState(0);

        }

    }

    /**
     * Does nothing unless the host activity is a UserVerifyAddCarActivity.
     */
    void updateTip(boolean hasCars) {
        Activity activity = getActivity();
        if (activity != null && (activity instanceof UserVerifyAddCarActivity)) {
            UserVerifyAddCarActivity addCarActivity = (UserVerifyAddCarActivity) activity;
            addCarActivity.setTip(hasCars);
        }

    }

    /**
     * Does nothing while detached. A count above 0 shows the list and hides the tip; 0 does the
     * reverse.
     */
    private void updateEmptyState(int count) {
        if (getActivity() == null) {
            return;
        }

        if (count > 0) {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyTipView.setVisibility(View.GONE);
        } else {
            this.listView.setVisibility(View.GONE);
            this.emptyTipView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Does nothing until onViewCreated has found the loading view.
     */
    final void setLoadingVisible(boolean loading) {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);

        }
    }
}
