/*
 * Shows a user's license query history, or the query form when there is no history. On create it
 * puts the query fragment in add mode and starts a first LicenseListRequest. When that request
 * finishes, its listener picks the history list or the form, hides the loading view and starts a
 * second request through requestDataFromService, which replaces the page again only if it
 * succeeds. mStyle records whether the form is in add or normal mode and steers showInfo and
 * backEvent. mList holds the latest non-empty history; removeItem edits it when the result screen
 * returns RESULT_OK with an hid.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.config.Config;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.LicenseListFragment;
import com.pelnora.ningbo110.fragment.QueryPointFragment;
import com.pelnora.ningbo110.model.LicenseDetail;
import com.pelnora.ningbo110.model.LicenseHistoryData;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;

import app.user.UserManager;
import app.api2.BaseRequestTask;
import app.api2.LicenseListRequest;

import java.util.ArrayList;

@ActionId(77825)
@ModuleId(4864)
public class QueryPointActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * PAGE_NORMAL and PAGE_ADD are the only values mStyle takes; in PAGE_ADD, showInfo marks the
	 * fragment's license as cleared and back returns to the history list, while in PAGE_NORMAL
	 * back finishes the activity.
	 */
	private static final int PAGE_NORMAL = 1;
	private static final int PAGE_ADD = 2;
    private static String URL = Config.URL_APP_SHARE;
	private View mLoading;
	private int mStyle = PAGE_NORMAL;
	private QueryPointFragment mQueryPointFragment;
	private LicenseListRequest mRequestData;
	/**
	 * Null until a request returns at least one license; showHistory builds its list fragment from
	 * it and removeItem deletes entries from it in place.
	 */
	private ArrayList<LicenseHistoryData> mList;
	
	private ImageButton mShareButton;
	private TextView mAdd;
    /**
     * CLEAR_TOP reuses an instance already in the task and drops the activities above it, instead
     * of stacking a second copy.
     */
    public static void start(Context context){
        Intent intent =  new Intent(context, QueryPointActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The dabh and jszh extras are copied into the query fragment's arguments by showInfo, and
     * only when that fragment is first created.
     */
    public static void start(Activity activity, String dabh, String jszh){
        Intent intent =  new Intent(activity, QueryPointActivity.class);
        intent.putExtra("dabh", dabh);
        intent.putExtra("jszh", jszh);
        activity.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_point);
		findViewById(R.id.btn_back).setOnClickListener(this);
		mAdd = (TextView) findViewById(R.id.add);
		mShareButton = (ImageButton) findViewById(R.id.btn_share);
		mShareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", getString(R.string.share_title_license_check));
                intent.putExtra("desc", getString(R.string.share_desc_license_check));
                intent.putExtra("url", URL);
                Share3DialogActivity.start(QueryPointActivity.this, intent);
             }
		});
		mAdd.setOnClickListener(this);
		mLoading = findViewById(R.id.loading);
		// The form is shown before any request runs, so the page is not blank while loading; a
		// request that returns licenses then swaps in the history list.
		showAddFragment();
		requestDataFromCache();
	}

	private void requestDataFromCache() {
        final LicenseListRequest request = new LicenseListRequest(this, UserManager.readUserId(PelnoRaApp.getAppContext()));
		request.addListener(new BaseRequestTask.DataStatusListener() {
			@Override
			public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
				// Returning here while finishing also skips the second request below.
				if (QueryPointActivity.this.isFinishing()) {
					return;
				}
                // Status 0 with a non-empty list shows history; an empty or null list, or any
                // other status, shows the form.
                if (status == 0){
                    if (request.getLicenses() != null &&  request.getLicenses().size() > 0) {
        	            mList = request.getLicenses();
                        showHistory();
        			} else{
                        showInfo();
                    }
        		}else{
                    showInfo();
                }
                // Posted to the current thread's looper, so the loading view is hidden after this
                // callback and its fragment transaction return.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mLoading.setVisibility(View.GONE);
                    }
                });
				// The second request is chained here and runs after every outcome of the first,
				// success or failure.
				requestDataFromService(true);
			}
		});
		request.executeWithTarget(3);
	}
	/**
	 * With refreshUi false the listener stops if the activity is finishing; with true it goes on,
	 * and showInfo and showHistory then return early on their own. A status other than 0 leaves
	 * the page as it is.
	 */
	public void requestDataFromService(final boolean refreshUi) {
		// The listener reads licenses through the mRequestData field, so a running request is
		// cancelled before the field is pointed at a new one.
		if (mRequestData != null && mRequestData.isRunning()) {
			mRequestData.cancel();
		}
        mRequestData = new LicenseListRequest(this, UserManager.readUserId(PelnoRaApp.getAppContext()));
		mRequestData.addListener(new BaseRequestTask.DataStatusListener() {
			@Override
			public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
				if (QueryPointActivity.this.isFinishing() && !refreshUi) {
					return;
				}
				if (status == 0) {
					if (mRequestData.getLicenses() != null && mRequestData.getLicenses().size() > 0) {
						mList = mRequestData.getLicenses();
                        showHistory();
					} else {
                        showInfo();
                    }
				}
			}
		});
		mRequestData
				.executeWithTarget(1);
	}

	public void showAddFragment(){
		mStyle = PAGE_ADD;
		showInfo();
    }

	/**
	 * The fragment is created once and reused, so the intent's extras are read only on the first
	 * call. The add button is hidden and share is shown.
	 */
	private void showInfo() {
		if (isFinishing()) {
			return;
		}
		if (mQueryPointFragment == null) {
			mQueryPointFragment = new QueryPointFragment();
			Bundle bundle = new Bundle();
	    	bundle.putString("dabh", getIntent().getStringExtra("dabh"));
	    	bundle.putString("jszh", getIntent().getStringExtra("jszh"));
	    	mQueryPointFragment.setArguments(bundle);
		}
		mAdd.setVisibility(View.GONE);
		mShareButton.setVisibility(View.VISIBLE);
		if (mStyle == PAGE_ADD) {
			mQueryPointFragment.markLicenseCleared();
		}
		// commitAllowingStateLoss lets the replace go through even if it runs after the activity's
		// state was saved, where commit would throw.
		getFragmentManager().beginTransaction()
				.replace(R.id.container, mQueryPointFragment)
				.commitAllowingStateLoss();
	}

	/**
	 * A new list fragment is built from mList on each call, and mStyle is reset so a later back
	 * press finishes the activity.
	 */
	private void showHistory() {
		if (isFinishing()) {
			return;
		}
		mShareButton.setVisibility(View.GONE);
		mAdd.setVisibility(View.GONE);
		mStyle = PAGE_NORMAL;
		getFragmentManager().beginTransaction()
				.replace(R.id.container, LicenseListFragment.newInstance(mList))
				.commitAllowingStateLoss();
	}
	
	public void showLoading(boolean show) {
	    if (mLoading!=null){
	        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
	    }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.add:
				mStyle = PAGE_ADD;
				showInfo();
				break;
			default:
				break;
		}
	}

	/**
	 * Checks run in order: no form yet finishes; a back press the fragment handles stops here;
	 * normal mode finishes; add mode returns to history only if hideInputKeyboard returns true.
	 */
	public void backEvent(){
	    if (mQueryPointFragment == null) {
	        finish();
	        return;
	    }
	    if (mQueryPointFragment.handleBackPress()) {
	        return;
	    }
	    if (mStyle == PAGE_NORMAL) {
	    	finish();
	    } else{
	        if (mQueryPointFragment.hideInputKeyboard()) {
	        	showHistory();
	        }
	    }
	}
	
	public void showResult(LicenseDetail data) {
		 QueryPointResultActivity.start(this, data, true);
	}

    public void notifyList() {
        if (QueryPointActivity.this.isFinishing()) {
			return;
		}
		if (mRequestData != null && mRequestData.isRunning()) {
			mRequestData.cancel();
		}
		requestDataFromService(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The deleted entry is dropped from mList at once, then the list is fetched again with
        // refreshUi false.
        if (resultCode == Activity.RESULT_OK) {
        	String hid = data.getStringExtra("hid");
            	removeItem(hid);
            requestDataFromService(false);
        }
    }

    /**
     * Only the first entry whose mQid equals hid is removed. Example: list [a, b] with hid "a"
     * leaves [b] and rebuilds the history; removing b then leaves an empty list and shows the form
     * in normal mode. A null list or empty hid does nothing.
     */
    public void removeItem(String hid) {
		if (mList != null && !TextUtils.isEmpty(hid)) {
			for (int i = 0; i < mList.size(); i++) {
				if (hid.equals(mList.get(i).mQid)) {
					mList.remove(i);
					if (mList.isEmpty()) {
        				mStyle = PAGE_NORMAL;
						showInfo();
					}else {
						showHistory();
					}
					break;
				}
			}
		}
	}
}
