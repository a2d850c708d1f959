/*
 * Lists the user's registered cars, each with an icon and a label that reflect its check status.
 * loadCars starts a MyCarAttestsRequest, or, if the fragment is not yet attached, sets
 * pendingRefresh so that onActivityCreated makes the call later. DataStatusChanged receives the
 * outcome, refills the shared cars list in place, notifies the adapter and switches between the
 * list and the empty tip. The cars list and the adapter outlive view recreation, while each new
 * ListView is bound to the adapter again and unbound in onDestroyView.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.api2.BaseRequestTask;
import app.api2.MyCarAttestsRequest;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.UserCarInfo;

import java.util.ArrayList;

public class AddCarListFragment extends BaseEventFragment 
		implements BaseRequestTask.DataStatusListener 
{
	/**
	 * The adapter reads this list directly; it is created once and then cleared and refilled in
	 * place so that the adapter always sees the same instance.
	 */
	private ArrayList<UserCarInfo> cars;

	private CarListAdapter adapter;
	private ListView listView;
	private View emptyTip;
	private View loadingView;
	/**
	 * Set when loadCars is called with no activity attached; onActivityCreated checks it and
	 * retries the load.
	 */
	private boolean pendingRefresh;
	/**
	 * This flag is reset after the first onActivityCreated, so only that first pass hides both the
	 * list and the empty tip.
	 */
	private boolean firstShow = true;
	private MyCarAttestsRequest request;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user_verify_add_car_list_fragment, container, false);
	}
   
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.list_view);
		emptyTip = view.findViewById(R.id.empty_tip);
		loadingView = view.findViewById(R.id.loading);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The null check keeps the loaded list and the adapter across view recreation, so cars
		// fetched earlier show again without a new request.
		if (cars == null) {
			cars = new ArrayList<UserCarInfo>();
			adapter = new CarListAdapter();
		}
		// Each recreated ListView has to be attached to the surviving adapter again.
		listView.setAdapter(adapter);
		if (pendingRefresh) {
			loadCars();
		}
		updateEmptyState(cars.size());
		
		// On the first show this overrides updateEmptyState and hides both views, so neither the
		// list nor the empty tip appears until a result arrives.
		if(firstShow) {
			emptyTip.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);

			firstShow = false;
		}
	}

	@Override
	public void onDestroyView() {
		// Unbinding here drops the destroyed ListView's link to the adapter, which is kept for the
		// next view.
		listView.setAdapter(null);
		super.onDestroyView();
	}

	public void loadCars() {
		if (getActivity() == null) {
			pendingRefresh = true;
			return;
		}else {
			pendingRefresh = false;
			// The spinner is shown even when a request is already running, and that request's
			// callback hides it again.
			setLoadingVisible(true);
			// An in-flight request is reused rather than duplicated, since this fragment is
			// already its listener.
			if (request != null && request.isRunning()) {
				return;
			}
			request = new MyCarAttestsRequest(getActivity());
			request.addListener(this);
			request.execute();
		}
	}

	@Override
	public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int errCode, int type) {

		// Any exception thrown while updating the views is caught and discarded, and the views
		// keep whatever state they had reached.
		try {
			setLoadingVisible(false);
			switch (errCode) {
			// errCode 0 takes the data path, and every other code leaves the current list
			// untouched.
			case 0: {
				// The result is read from the request field, not from the requestTask argument.
				ArrayList<UserCarInfo> carinfo = request.cancelPendingIfSingle();
				// Clearing before addAll replaces the old list rather than adding to it; a null or
				// empty result therefore leaves no cars and shows the empty tip.
				cars.clear();
				if (carinfo != null && carinfo.size() > 0) {
					cars.addAll(carinfo);
				}
				adapter.notifyDataSetChanged();
				updateEmptyState(cars.size());
			}
				break;
			default:
				// After a failure, a list that was loaded earlier stays on screen, and only an
				// empty one switches to the empty tip.
				if (cars.size() == 0) {
					updateEmptyState(0);
				}
			}

		} catch (Exception e) {
		}
	}

	private void updateEmptyState(int size) {
		// Returns early while detached, so a late call leaves visibility as it was.
		if (getActivity() == null)
			return;
		if (size > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyTip.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyTip.setVisibility(View.VISIBLE);
		}
	}


	private void setLoadingVisible(boolean visible) {
		// This guards calls that come before onViewCreated has assigned loadingView, such as a
		// loadCars made right after attach.
		if (loadingView == null)
			return;
		loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The adapter reads the outer cars list directly, so any change to cars must be followed by
	 * notifyDataSetChanged.
	 */
	private class CarListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (cars != null) {
				return cars.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// A position outside 0 to size minus 1 gives null instead of throwing.
			if (cars != null && position >= 0 && position < cars.size()) {
				return cars.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final UserCarInfo car = (UserCarInfo) getItem(position);
			// A null item makes getView return no row view at all.
			if (car == null)
				return null;

			CarItemHolder holder = null;
			// A recycled row reuses the holder stored in its tag, which avoids calling
			// findViewById on every bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.user_car_add_car_his_item, parent, false);
				holder = new CarItemHolder();
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(holder);
			} else {
				holder = (CarItemHolder) convertView.getTag();
			}

			// Status 1 shows a green checked label, 0 a yellow checking label, and 2 or any other
			// value a gray failed label, so status 5 renders exactly like 2.
			switch (car.status) {
			case 1:
				holder.icon.setImageResource(R.drawable.move_car_user_car_icon_green);
				// The plate text car_no is passed as the format argument of the string resource.
				holder.text.setText(getString(R.string.move_car_info_checked, car.car_no));
				break;
			case 0:
				holder.icon.setImageResource(R.drawable.move_car_user_car_icon_yellow);
				holder.text.setText(getString(R.string.move_car_info_checking, car.car_no));
				break;
			case 2:
				holder.icon.setImageResource(R.drawable.move_car_user_car_icon_gray);
				holder.text.setText(getString(R.string.move_car_info_check_fail, car.car_no));
				break;
			default:
				holder.icon.setImageResource(R.drawable.move_car_user_car_icon_gray);
				holder.text.setText(getString(R.string.move_car_info_check_fail, car.car_no));
			}

			return convertView;
		}
	}

	private class CarItemHolder {
		public TextView text;
		public ImageView icon;
	}

}
