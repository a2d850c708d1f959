/*
 * Displays one of the user's own move-car messages with a sending spinner and a failure icon, and
 * reflects status changes of the bound MoveCarMSGItem. setData binds an item and registers this
 * view as its listener only while the item is sending or failed; onStatusChange then updates the
 * indicators. Taps on the text or the failure icon go to the OnItemClick callback together with
 * the bound item. Detaching unregisters and drops both the item and the callback, so a reattached
 * view needs setData and setOnItemClick again.
 */
package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api2.BaseRequestTask;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.MoveCarMSGItem;

public class MoveCarImItemMine extends RelativeLayout 
	implements MoveCarMSGItem.StatusChangeListener, View.OnClickListener {
	private MoveCarMSGItem mItem;
	private TextView mText;
	private View mLoading;
	private View mFail;
	private OnItemClick mOnItemClick;
	public interface OnItemClick {
		void onItemClick(MoveCarImItemMine im, View view, MoveCarMSGItem item);
	}
	public MoveCarImItemMine(Context context) {
		this(context, null);
	}
	public MoveCarImItemMine(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public MoveCarImItemMine(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	public void setOnItemClick(OnItemClick item) {
		mOnItemClick = item;
	}
	private void initView() {
		View view = inflate(getContext(), R.layout.move_car_im_item_me, this);
		mText = (TextView) view.findViewById(R.id.text);
		mLoading = view.findViewById(R.id.loading);
		mFail = view.findViewById(R.id.fail);
		mText.setOnClickListener(this);
		mFail.setOnClickListener(this);
	}
	/**
	 * mItem must already be bound through setData. The spinner replaces the failure icon as soon
	 * as the request is issued.
	 */
	public void sendData(String sid) {
        mItem.sendMSG(getContext(), sid);
        mFail.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
	}
	public void setData(MoveCarMSGItem item) {
		// Unregistering the previous item keeps it from updating this view after the view is
		// rebound to another message.
		if (mItem != null) {
			mItem.unRegisterItemListener();
		}
		mItem = item;
		// Restores the click listeners that onStatusChange may have removed, and hides both
		// indicators before the new status is applied. With a null item, the old text stays.
		mText.setOnClickListener(this);
		mFail.setOnClickListener(this);
		mLoading.setVisibility(View.GONE);
		mFail.setVisibility(View.GONE);
		if (mItem != null) {
			mText.setText(mItem.content);
			int status = mItem.getStatus();
			// 1: sending, 2: failed
			switch (status) {
			case 1:
				mLoading.setVisibility(View.VISIBLE);
				mItem.registerItemListener(this);
				break;
			case 2:
				mFail.setVisibility(View.VISIBLE);
				mItem.registerItemListener(this);
				break;
			}
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		if (mItem != null) {
			mItem.unRegisterItemListener();
		}
		mOnItemClick = null;
		mItem = null;
		super.onDetachedFromWindow();
	}
	@Override
	public void onStatusChange(MoveCarMSGItem item, int status,
			BaseRequestTask.RequestThread task, int responseCode, int dataCode) {
		 
		// Status 1 and other statuses remove both click listeners, and only initView and setData set them.
		// Status 2 keeps them, so the failed text and icon still report clicks.
		switch (status) {
		default:
			mFail.setVisibility(View.GONE);
			mLoading.setVisibility(View.GONE);
			mText.setOnClickListener(null);
			mFail.setOnClickListener(null);
			break;
		case 1:
			mLoading.setVisibility(View.VISIBLE);
			mFail.setVisibility(View.GONE);
			mText.setOnClickListener(null);
			mFail.setOnClickListener(null);
			break;
		case 2:
			mFail.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	public void onClick(View v) {
		if (mOnItemClick != null) {
			// v is mText or mFail, so the callback can tell a tap on the message from a tap on the
			// failure icon.
			mOnItemClick.onItemClick(this, v, mItem);
		}
	}
}
