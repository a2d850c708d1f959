/*
 * Shows a driving-license record passed in as a serialized LicenseDetail: a list header with the
 * holder's info, and a list of point items that the user expands and collapses. onCreate reads the
 * record and onViewCreated finds the list. onActivityCreated creates the empty points list, then
 * builds the header, footer and adapter. The footer button copies detail.list into points and the
 * header's up button clears them, each followed by notifyDataSetChanged on PointAdapter, which
 * reads points directly. Two footer arrows pulse in an endlessly repeating AnimatorSet that
 * onDestroyView cancels.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.LicenseDetail;
import com.pelnora.ningbo110.model.LicenseInfo;
import com.pelnora.ningbo110.model.LicensePointItem;
import com.pelnora.util.CommonUtil;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

public class LicenseDetailFragment extends BaseEventFragment {

	private ListView listView;
	private PointAdapter adapter;
	/**
	 * Backing list for PointAdapter; it is empty while collapsed and filled from detail.list when
	 * expanded.
	 */
	private ArrayList<LicensePointItem> points;
	private LicenseDetail detail;
	private View footer;
	private View footerButton;
	private View upButton;
	/**
	 * Kept so the endlessly repeating arrow pulse can be cancelled together with the view.
	 */
	private AnimatorSet arrowAnimator;

	public static LicenseDetailFragment newInstance(LicenseDetail detail) {
		LicenseDetailFragment fragment = new LicenseDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("data", detail);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			detail = (LicenseDetail) args.getSerializable("data");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.license_detail_query_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.list_view);
	}

	@Override
	public void onDestroyView() {
		// The repeating arrows are cancelled before the view goes away; otherwise the set would
		// keep animating views that are no longer shown.
		if (arrowAnimator != null) {
			arrowAnimator.cancel();
			arrowAnimator = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created before initViews because the adapter reads it as soon as it is set on the list.
		points = new ArrayList<LicensePointItem>();
		initViews();
	}

	private void initViews() {
		// Inflated against the list so the views get list layout params, but not attached;
		// addHeaderView and addFooterView attach them.
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.license_detail_query_header, listView, false);
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.license_detail_query_footer, listView, false);
		footer = footerView.findViewById(R.id.footer);
		// The footer, which holds the expand button, stays hidden unless there are point items to
		// show.
		footer.setVisibility(View.GONE);
		bindHeader(header);

		upButton = header.findViewById(R.id.btn_up);
		upButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collapse: hides the up button, brings back the expand footer and empties the
				// list.
				upButton.setVisibility(View.GONE);
				footer.setVisibility(View.VISIBLE);
				clearPoints();
			}
		});
		footerButton = footerView.findViewById(R.id.footer_btn);
		footerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Expand: shows the up button, fills the list and hides the footer.
				upButton.setVisibility(View.VISIBLE);
				showPoints();
				footer.setVisibility(View.GONE);
			}
		});

		// Header and footer are added before setAdapter, which older ListView versions require.
		// isSelectable is false so taps on them are not treated as item clicks.
		listView.addHeaderView(header, null, false);
		listView.addFooterView(footerView, null, false);

		adapter = new PointAdapter();
		listView.setAdapter(adapter);
		if (detail != null && detail.list != null && detail.list.size() > 0) {
			footer.setVisibility(View.VISIBLE);
		}
		View arr1 = footerView.findViewById(R.id.arrow_1);
		View arr2 = footerView.findViewById(R.id.arrow_2);
		// Each arrow fades from 1 to 0.5 and back over 1000 ms without end; the second starts 250
		// ms later, so the two pulse out of step.
		ObjectAnimator animator = ObjectAnimator.ofFloat(arr1, "alpha", 1f, 0.5f, 1f).setDuration(1000);
		animator.setRepeatCount(Animation.INFINITE);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(arr2, "alpha", 1f, 0.5f, 1f).setDuration(1000);
		animator2.setStartDelay(250);
		animator2.setRepeatCount(Animation.INFINITE);
		AnimatorSet as = new AnimatorSet();
		as.playTogether(animator, animator2);
		as.start();
		arrowAnimator = as;
	}

	private void bindHeader(View header) {
		if (header == null) {
			return;
		}
		TextView name = (TextView) header.findViewById(R.id.name);
		TextView id = (TextView) header.findViewById(R.id.id);
		TextView carType = (TextView) header.findViewById(R.id.car_type);
		TextView carPoint = (TextView) header.findViewById(R.id.car_point);
		TextView clearTime = (TextView) header.findViewById(R.id.clear_time);
		TextView changeTime = (TextView) header.findViewById(R.id.change_time);
		TextView changeTimeRemind = (TextView) header.findViewById(R.id.change_time_remind);
		View changeTimeLayout = header.findViewById(R.id.change_time_layout);
		View outTimeTip = header.findViewById(R.id.out_time_tip);

		// When detail.info is null the header fields keep their inflated content.
		if (detail.info != null) {
			LicenseInfo info = detail.info;
			name.setText(info.name);
			id.setText(info.jszh);
			carType.setText(info.zjcx);
			carPoint.setText(String.valueOf(info.syjf));
			clearTime.setText(info.zero_time);

			// The change-time row is hidden only when both change_time and status are empty. A
			// status such as "due" is shown as "(due)", and an empty status clears the remind text
			// so no old value stays on screen.
			if (TextUtils.isEmpty(info.change_time) && TextUtils.isEmpty(info.status)) {
				changeTimeLayout.setVisibility(View.GONE);
			} else {
				changeTimeLayout.setVisibility(View.VISIBLE);
				changeTime.setText(info.change_time);
				if (!TextUtils.isEmpty(info.status)) {
					changeTimeRemind.setText(String.format("(%s)", info.status));
				} else {
					changeTimeRemind.setText("");
				}
			}
			outTimeTip.setVisibility(info.is_out_time ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Replaces the list contents rather than adding to them, so pressing expand again does not
	 * duplicate rows; with no detail list the points are left as they are.
	 */
	private void showPoints() {
		if (detail == null || detail.list == null) {
			return;
		}
		points.clear();
		points.addAll(detail.list);
		adapter.notifyDataSetChanged();
	}

	private void clearPoints() {
		points.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Holds a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		public View topLine;
		public TextView idNum;
		public TextView reason;
		public TextView point;
		public TextView time;
		public TextView violateTime;
	}

	private class PointAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return points != null ? points.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// A position out of range gives null instead of throwing.
			return points != null && position >= 0 && position < points.size() ? points.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LicensePointItem item = (LicensePointItem) getItem(position);
			if (item == null) {
				return null;
			}
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.license_detail_query_item, parent, false);
				holder = new ViewHolder();
				holder.idNum = (TextView) convertView.findViewById(R.id.id_num);
				holder.point = (TextView) convertView.findViewById(R.id.point);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.violateTime = (TextView) convertView.findViewById(R.id.violate_time);
				holder.reason = (TextView) convertView.findViewById(R.id.reason);
				holder.topLine = convertView.findViewById(R.id.top_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only the first row shows the top line; the GONE branch is needed because a recycled
			// view may come from a first row.
			holder.topLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
			holder.reason.setText(item.reason);
			holder.idNum.setText(item.car_number);
			// A point value of zero hides the points label entirely.
			if (item.point == 0) {
				holder.point.setVisibility(View.GONE);
			} else {
				holder.point.setVisibility(View.VISIBLE);
				holder.point.setText(getString(R.string.license_item_point, item.point));
			}
			// Both timestamps go through CommonUtil.formatTime with the same day-level date
			// pattern.
			holder.violateTime.setText(CommonUtil.formatTime(item.violate_time, "yyyy年MM月dd日"));
			holder.time.setText(CommonUtil.formatTime(item.time, "yyyy年MM月dd日"));
			return convertView;
		}
	}
}
