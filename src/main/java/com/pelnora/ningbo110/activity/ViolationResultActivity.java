/*
 * Lists the violations passed in by the intent and lets the user pick some to handle, keeping the
 * running point total in totalPoint. Items whose points reach MAX_POINT are disabled when loaded.
 * Select-all taps and ViolationSelectEvent deliveries both rebuild totalPoint from the items'
 * selected flags. The OK button sends the selected numbers to dealViolations and stores the
 * returned order id. It then routes by the owner extra: non-owners go to ViolationVertifyActivity,
 * and owners go either to ViolationDecisionActivity or, through notifyViolation and this class's
 * onSuccess, to ViolationNotificationActivity.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseHolder;
import app.adapter.HeaderAdapter;
import app.adapter.HeaderListener;
import app.http.FailureListener;
import app.databinding.ResourceIds;
import app.api.PelnoRaApi;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.OrderIdBean;
import com.pelnora.ningbo110.entity.bean.ViolationItemBean;
import com.pelnora.ningbo110.entity.bean.ViolationNotificationBean;
import com.pelnora.ningbo110.entity.bean.ViolationQueryBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.ViolationSelectEvent;
import com.pelnora.ningbo110.viewholder.ViolationResultHeaderViewHolder;
import com.pelnora.ningbo110.viewholder.ViolationResultItemViewHolder;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.util.ToastUtils;

import ext.view.click.ClickBinder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

public final class ViolationResultActivity extends TActivity implements HeaderListener, FailureListener<LWBean<ViolationNotificationBean>> {

	public static final Companion Companion = new Companion();
	/**
	 * Used twice: a violation of 12 points or more is disabled when loaded, and an owner whose
	 * selection totals 12 or more cannot submit it.
	 */
	private static int MAX_POINT = 12; //最大积分
	/**
	 * The same list is handed to the adapter, so select-all edits these beans in place and then
	 * redraws the rows with notifyDataSetChanged.
	 */
	private final ArrayList<ViolationItemBean> items = new ArrayList<>();
	public HeaderAdapter<ViolationItemBean, ViolationQueryBean> adapter;

	/**
	 * Sum of points of the selected items, rebuilt from zero in onSelect and on select-all; it
	 * stays 0 until the first selection.
	 */
	private int totalPoint = 0;
	/**
	 * Set from the dealViolations response before notifyViolation or any later screen reads it;
	 * until then it is null.
	 */
	public String orderId;

	public final int getTotalPoint() {
		return this.totalPoint;
	}

	public final void setTotalPoint(int totalPoint) {
		this.totalPoint = totalPoint;
	}

	public final String getOrderId() {
		return this.orderId;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final HeaderAdapter<ViolationItemBean, ViolationQueryBean> getAdapter() {
		return this.adapter;
	}

	public final void setAdapter(HeaderAdapter<ViolationItemBean, ViolationQueryBean> adapter) {
		this.adapter = adapter;
	}

	public final ArrayList<ViolationItemBean> getItems() {
		return this.items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_violation_result);
		// The intent must carry a ViolationQueryBean under "obj"; a null violations list just
		// leaves items empty.
		final ViolationQueryBean result = (ViolationQueryBean) this.getIntent().getParcelableExtra("obj");
		List<ViolationItemBean> violations = result.violations;
		if (violations != null) {
			for (ViolationItemBean violation : violations) {
				// items at or above the point limit are disabled
				violation.enabled = violation.point < ViolationResultActivity.MAX_POINT;
			}

			this.items.addAll(violations);
		}

		// Defaults to true, so the point limit applies unless the caller passes false.
		final boolean owner = this.getIntent().getBooleanExtra("owner", true);
		// This activity is the HeaderListener, supplying the row and header holder classes and the
		// click handlers below; result is passed as the header value.
		this.adapter = new HeaderAdapter<>(this.items, result, this);
		RecyclerView list = (RecyclerView) this.findViewById(ResourceIds.violation_list);
		ViewBindingAdapters.setLinearAdapter(list, this.adapter);
		TextView selectAllButton = (TextView) this.findViewById(ResourceIds.violation_selectall_btn);
		final class SelectAllClick extends Lambda<Unit> implements Function1<View, Unit> {
			SelectAllClick() {
				super(1);
			}

			@Override
			public Unit invoke(View it) {
				if (it == null) {
					throw new NullPointerException();
				}

				// Flips the button first, then copies its new state to every enabled item, so one
				// tap selects or clears all rows that can be chosen.
				it.setSelected(!it.isSelected());
				ViolationResultActivity.this.setTotalPoint(0);
				for (ViolationItemBean item : ViolationResultActivity.this.getItems()) {
					item.selected = it.isSelected() && item.enabled;
					if (item.selected) {
						ViolationResultActivity.this.setTotalPoint(ViolationResultActivity.this.getTotalPoint() + item.point);
					}
				}

				ViolationResultActivity.this.getAdapter().notifyDataSetChanged();
				return Unit.INSTANCE;
			}
		}
		ClickBinder.onClick(selectAllButton, new SelectAllClick());
		Button okButton = (Button) this.findViewById(ResourceIds.btn_ok);
		final class OkClick extends Lambda<Unit> implements Function1<View, Unit> {
			OkClick() {
				super(1);
			}

			@Override
			public Unit invoke(View it) {
				// Only owners are limited: with MAX_POINT at 12, items worth 6 and 6 make 12 and
				// are refused with a toast, while 6 and 5 make 11 and go through.
				if (owner && ViolationResultActivity.this.getTotalPoint() >= ViolationResultActivity.Companion.getMAX_POINT()) {
					ToastUtils.getInstance().showToastRes(R.string.violation_over_point);
				} else {
					// Numbers are collected in item order and null ones are skipped, so the two
					// lists can differ in length and are not matched by index; an item with both
					// numbers adds to both.
					ArrayList<String> electronicNoList = new ArrayList<>();
					ArrayList<String> decisionNoList = new ArrayList<>();

					for (ViolationItemBean item : ViolationResultActivity.this.getItems()) {
						if (item.selected) {
							String number = item.electronicNo;
							if (number != null) {
								electronicNoList.add(number);
							}

							number = item.decisionNo;
							if (number != null) {
								decisionNoList.add(number);
							}
						}
					}

					PelnoRaApi.getInstance().dealViolations(electronicNoList, decisionNoList, new FailureListener<LWBean<OrderIdBean>>() {
						@Override
						public void onSuccess(LWBean<OrderIdBean> lwBean) {
							// When errorToast() returns true the response counts as an error and
							// nothing else happens here.
							if (lwBean.errorToast()) {
								return;
							}

							ViolationResultActivity activity = ViolationResultActivity.this;
							activity.setOrderId(String.valueOf(lwBean.data.orderId));
							if (owner) {
								// without an electronic number the decision page is shown first
								CharSequence electronicNo = null;
								// Only the first selected item decides the route for the whole
								// order; if its number is null or empty, the decision page opens
								// even when later selected items have one.
								for (ViolationItemBean selectedItem : activity.getItems()) {
									if (selectedItem.selected) {
										electronicNo = selectedItem.electronicNo;
										break;
									}
								}
								if (electronicNo == null || electronicNo.length() == 0) {
									AnkoInternals.internalStartActivity(activity, ViolationDecisionActivity.class, new Pair[]{TuplesKt.to("id", activity.getOrderId())});
								} else {
									// Passes this activity as the listener, so the reply lands in
									// onSuccess below.
									PelnoRaApi.getInstance().notifyViolation(activity.getOrderId(), null, null, activity);
								}
							} else {
								// Non-owners skip the point check and go to verification with the
								// order id and the plate number from the query result.
								AnkoInternals.internalStartActivity(activity, ViolationVertifyActivity.class, new Pair[]{TuplesKt.to("id", activity.getOrderId()), TuplesKt.to("car_no", result.plateNo)});
							}
						}

						@Override
						public void onFail(Throwable fail) {
						}
					});
				}
				return Unit.INSTANCE;
			}
		}
		ClickBinder.onClick(okButton, new OkClick());
	}

	/**
	 * Receives the notifyViolation reply on the owner path and opens the notification screen with
	 * its data under "obj" and the stored order id under "id".
	 */
	@Override
	public void onSuccess(LWBean<ViolationNotificationBean> lwBean) {
		if (lwBean.errorToast()) {
			return;
		}

		Pair[] params = new Pair[2];
		params[0] = TuplesKt.to("obj", lwBean.data);
		params[1] = TuplesKt.to("id", this.orderId);
		AnkoInternals.internalStartActivity(this, ViolationNotificationActivity.class, params);
	}

	@Override
	public void onFail(Throwable fail) {
	}

	/**
	 * Every list row uses the same item holder; position is ignored.
	 */
	@Override
	public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
		return ViolationResultItemViewHolder.class;
	}

	@Override
	public Class<? extends BaseHolder<?>> getHeaderViewHolderType() {
		return ViolationResultHeaderViewHolder.class;
	}

	/**
	 * position is used directly as an index into items.
	 */
	@Override
	public void recyclerViewItemOnClick(View v, int position) {
		Pair[] params = new Pair[]{TuplesKt.to("obj", this.items.get(position))};
		AnkoInternals.internalStartActivity(this, ViolationDetailActivity.class, params);
	}

	@Override
	public void recyclerViewHeaderOnclick(View v) {
	}

	/**
	 * Runs when a ViolationSelectEvent is delivered and recounts from scratch: selected items of
	 * 3, 4 and 2 points give totalPoint 9. The select-all button shows as selected only if every
	 * item is selected, so any unselected item, disabled ones included, clears it; an empty list
	 * leaves it selected.
	 */
	@Subscribe
	public final void onSelect(ViolationSelectEvent event) {
		boolean selectAll = true;
		this.totalPoint = 0;

		for (ViolationItemBean item : this.items) {
			if (item.selected) {
				this.totalPoint += item.point;
			} else {
				selectAll = false;
			}
		}

		TextView selectAllButton = (TextView) this.findViewById(ResourceIds.violation_selectall_btn);
		selectAllButton.setSelected(selectAll);
	}

	/**
	 * Exposes MAX_POINT to the OK handler.
	 */
	public static final class Companion {
		private Companion() {
		}

		public final int getMAX_POINT() {
			return ViolationResultActivity.MAX_POINT;
		}

	}
}
