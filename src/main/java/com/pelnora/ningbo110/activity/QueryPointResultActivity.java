/*
 * Shows the details of one license query, from either of two entry paths. If a LicenseDetail extra
 * is passed it is shown at once; otherwise the his_id extra starts a DriverSidRequest, whose
 * listener stores the sid and starts the detail request, retried every two seconds while its
 * result is 60401. The activity itself listens to the detail request and shows the parsed result
 * in a LicenseDetailFragment. Delete asks for confirmation, sends a LicenseDeleteRequest and, on
 * success, finishes with RESULT_OK and the hid extra, which QueryPointActivity uses to drop the
 * entry from its list.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.LicenseDetailFragment;
import com.pelnora.ningbo110.model.LicenseDetail;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ToastUtils;

import app.api2.DriverSidRequest;
import app.api2.DriverLicenseDetailRequest;
import app.api2.BaseRequestTask;
import app.api2.LicenseDeleteRequest;

public class QueryPointResultActivity extends BaseActivity implements View.OnClickListener, BaseRequestTask.DataStatusListener{

	/**
	 * Created on the first call to requestResult and reused by every retry, with its sid set again
	 * before each run.
	 */
	private DriverLicenseDetailRequest mResultRequest;
	private DriverSidRequest mSidRequest;
	private View mLoading;
	private View mDelete;
	/**
	 * mSid comes from the sid request; mHisId comes from the his_id extra and is null when the
	 * activity is opened with a data extra.
	 */
	private String mSid;
	private String mHisId;
	private LicenseDeleteRequest mDeleteRequest;
	/**
	 * Read from the flag extra; when true, the back button sets RESULT_OK with the hid before
	 * finishing.
	 */
	private boolean mFlag;
	
	/**
	 * Does nothing if context or data is null; data travels as a Serializable extra and onCreate
	 * reads it back with getSerializableExtra.
	 */
	public static void start(Context context, LicenseDetail data, boolean flag) {
        if (context == null || data == null) {
            return;
        }
        Intent intent = new Intent(context, QueryPointResultActivity.class).putExtra("data", data).putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * Started for a result so that the caller's onActivityResult receives the hid after a delete.
     */
    public static void start(Activity activity, String hisId, int requestCode) {
        if (activity == null || TextUtils.isEmpty(hisId)) {
            return;
        }
        Intent intent = new Intent(activity, QueryPointResultActivity.class).putExtra("his_id", hisId);
        activity.startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		Intent intent = getIntent();
        LicenseDetail data = (LicenseDetail) intent.getSerializableExtra("data");
    	mHisId = intent.getStringExtra("his_id");
		mFlag = intent.getBooleanExtra("flag", false);
		setContentView(R.layout.activity_query_point_result);
		findViewById(R.id.btn_back).setOnClickListener(this);
		mLoading = findViewById(R.id.loading);
		mDelete = findViewById(R.id.title_delete);
		mDelete.setOnClickListener(this);
		// A data extra takes priority and skips all requests; otherwise the loading view stays
		// visible until one of the listeners hides it.
		if (data != null) {
			showResult(data);
			return;
		}
		mSidRequest = new DriverSidRequest(this, mHisId);
		mSidRequest.addListener(mHisItemRequestListener);
		mSidRequest.executePost();
		mLoading.setVisibility(View.VISIBLE);
    }
    
    /**
     * setSid runs on every call, so a reused request always uses the current mSid.
     */
    private void requestResult() {
        if (mResultRequest == null) {
        	mResultRequest  = new DriverLicenseDetailRequest(this, mSid);
        	mResultRequest.addListener(this);
        }
        mResultRequest.setSid(mSid);
        mResultRequest.execute();
    }
    
    public void showResult(LicenseDetail data) {
        LicenseDetailFragment ff =  LicenseDetailFragment.newInstance(data);
        getFragmentManager().beginTransaction()
        	.replace(R.id.container, ff)
        	.commitAllowingStateLoss();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.btn_back:
        	// The result is set before the delayed finish, so the caller receives it when this
        	// activity closes 300 ms later.
        	if (mFlag) {
        		Intent intent = new Intent();
            	intent.putExtra("hid", mHisId);
            	setResult(RESULT_OK, intent);
        	}
        	new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 300);
            break;
        case R.id.title_delete:
        	onDeleteClick();
        	break;
        }
	}
	
	private void onDeleteClick() {
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	deleteRequest();
            }
        };
        // deleteRequest runs only from the confirm button of this dialog.
        DialogUtils.showDialogWithCancelButton(this, getString(R.string.license_his_delete),
                getString(R.string.ok), listener);
    }
	
	/**
	 * This listener checks result rather than status. On success the delete button is disabled and
	 * the activity finishes with RESULT_OK and the hid; on failure the button is re-enabled and an
	 * error toast is shown. The loading view is shown after the request is started.
	 */
	public void deleteRequest() {
		mDeleteRequest = new LicenseDeleteRequest(this, mHisId);
		mDeleteRequest.addListener(new BaseRequestTask.DataStatusListener() {

			@Override
			public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
				mLoading.setVisibility(View.GONE);
				if (result == 0) {//result=0 表示删除成功
					setBtnEnable(mDelete, false);
					Intent intent = new Intent();
	            	intent.putExtra("hid", mHisId);
	            	setResult(RESULT_OK, intent);
	            	finish();
				}else {
					setBtnEnable(mDelete, true);
					ToastUtils.getInstance().getErrorMessage(requestTask,result, getString(R.string.license_his_delete_fail));
				}
			}
		});
		mDeleteRequest.execute();
		mLoading.setVisibility(View.VISIBLE);
	}

	@Override
	public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status,
			int result) {
		if (isFinishing()) {
			return;
		}
		// On success the delete button becomes visible, which on the his_id path happens only once
		// a detail has loaded.
		if (status == 0) {
			mLoading.setVisibility(View.GONE);
			mDelete.setVisibility(View.VISIBLE);
			showResult(LicenseDetail.parse(requestTask.getDataObject()));
		}else {
			if (result == 60401) {//查询中状态 过两秒重新请求
				// The loading view stays visible between retries, and each retry reuses the same
				// request object and sid.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						requestResult();
					}
				}, 2 * 1000);
			}else {
				mLoading.setVisibility(View.GONE);
				ToastUtils.getInstance().getErrorMessage(requestTask,result, getString(R.string.license_point_query_fail));
			}
		}
	}
	
	private BaseRequestTask.DataStatusListener mHisItemRequestListener = new BaseRequestTask.DataStatusListener() {
		
		@Override
		public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
			// On success the sid is taken from cancelPendingIfSingle and the detail request
			// starts; on failure an error toast is shown and the activity finishes.
			if (status == 0) {
				mSid = mSidRequest.cancelPendingIfSingle();
				requestResult();
			}else {
				mLoading.setVisibility(View.GONE);
				ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.license_point_query_fail));
				finish();
			}
		}
	};
}
