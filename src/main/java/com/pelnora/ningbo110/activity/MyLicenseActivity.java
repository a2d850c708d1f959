/*
 * Shows the signed-in user's bound driving licence and lets them bind or unbind it. On start, it
 * shows any cached detail at once and then refreshes from the network. That refresh runs in two
 * steps: a query request supplies an sid, and a detail request then fetches the licence with that
 * sid, retrying every 2 seconds while the server answers 60401. The container holds one of three
 * fragments: a list, a bind form or the detail. The fields mAddFragment and mDetailFragment record
 * which of the last two is active, and the back key and the loading indicator rely on them.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.LicenseDetailMyFragment;
import com.pelnora.ningbo110.fragment.LicenseListFragment2;
import com.pelnora.ningbo110.fragment.MyLicenseAddFragment;
import com.pelnora.ningbo110.model.LicenseDetail;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.util.AppSettings;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ToastUtils;

import app.user.UserManager;
import app.api2.DriverUnbindRequest;
import app.api2.UserDriverInfoRequest;
import app.api2.DriverDetailRequest;
import app.api2.BaseRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLicenseActivity extends BaseActivity implements View.OnClickListener,BaseRequestTask.DataStatusListener{

    /**
     * Prefix for the per-user cache key; the user id is appended, so each account on the device
     * has its own cached detail.
     */
    private static final String CACHE_ID = "my_license_info";
    private boolean mIsFillDf =false;

    private View mLoading;
    private LicenseDetail mDetail;

    private UserDriverInfoRequest mQueryRequest;
    private DriverDetailRequest mResultRequest;
    private String mSid;
    private MyLicenseAddFragment mAddFragment;
    private LicenseListFragment2 mListFragment;
    private LicenseDetailMyFragment mDetailFragment;
    private ErrorPageView mErrorView;


    private TextView mTitle;
    private TextView mTitleBtn;
    /**
     * The fill_df extra decides whether the bind form is pre-filled from values saved in settings.
     */
    public static void start(Context context,boolean fill_df){
        context.startActivity(new Intent(context,MyLicenseActivity.class).putExtra("fill_df",fill_df));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFillDf = getIntent().getBooleanExtra("fill_df", false);

        setContentView(R.layout.activity_my_license);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleBtn = (TextView) findViewById(R.id.title_btn);
        mLoading = findViewById(R.id.loading);
        mErrorView = (ErrorPageView) findViewById(R.id.error_page);
        mErrorView.setBtnOnClickListener(mRetryBtnClickListener);
        requestInfoCache();
    }



    /**
     * A cached detail is shown right away. The refresh then shows the spinner only when nothing
     * was cached, so cached content is not covered by the loading view.
     */
    public void requestInfoCache() {
        String data = AppSettings.getString(MyLicenseActivity.this, CACHE_ID + UserManager.readUserId(MyLicenseActivity.this));
        boolean hasCache = false;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                mDetail = LicenseDetail.parse(jsonObject);
                if (mDetail != null) {
                    hasCache = true;
                    showResultPage();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        requestMyInfo(!hasCache);
    }

    /**
     * On success the sid from the query feeds requestMyInfoResult. On failure, 6050 shows the list
     * page and blanks the cache, so the next launch does not show stale detail. Other failures
     * switch to the list only when nothing is on screen yet (showLoading true); otherwise the
     * cached detail stays and only a toast appears.
     */
    public void requestMyInfo(final boolean showLoading){
        if(showLoading){
            showLoading(true);
        }
        mQueryRequest = new UserDriverInfoRequest(this);
        mQueryRequest.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
                if(isFinishing()){
                    return;
                }
                if(status == 0){
                    // mSid must be set before requestMyInfoResult, which reads it to build or
                    // update the detail request.
                    mSid = mQueryRequest.cancelPendingIfSingle();
                    requestMyInfoResult();

                }else{
                    if(result == 6050){
                        showLoading(false);
                        showListPage();
                        AppSettings.putString(PelnoRaApp.getAppContext(), CACHE_ID + UserManager.readUserId(PelnoRaApp.getAppContext()), "");
                    }else{
                        if(showLoading){
                            showListPage();
                        }
                        showLoading(false);
                        ToastUtils.getInstance().getErrorMessage(requestTask,result,getString(R.string.license_my_query_fail));
                    }
                }

            }
        });
        mQueryRequest.execute();

    }


    private void showEmptyPage() {
        if(mDetailFragment == null && mAddFragment == null){
            if(mErrorView != null){
                mErrorView.setVisibility(View.VISIBLE);
            }

        }
    }

    private View.OnClickListener mRetryBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestMyInfo(true);
        }
    };

    /**
     * The detail request is created once and reused, with only its sid replaced. Because the
     * activity is its listener, every poll result arrives in DataStatusChanged.
     */
    private void requestMyInfoResult(){
        if(mResultRequest == null){
            mResultRequest = new DriverDetailRequest(this,mSid);
            mResultRequest.addListener(this);
        }else{
            mResultRequest.setSid(mSid);
        }
        mResultRequest.execute();

    }




    /**
     * Only the container, title and header button change here; the form and detail fragment fields
     * keep their values.
     */
    private void showListPage(){
        mTitle.setText("我的驾照");
        if(mListFragment == null){
            mListFragment = new LicenseListFragment2();
        }
        getFragmentManager()
                .beginTransaction().replace(R.id.container,mListFragment).commitAllowingStateLoss();
        mTitleBtn.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    public void showFormPage(){
        showFormPage(mIsFillDf);

    }

    /**
     * The form fragment is built once, so fill_df only matters on the first call. Pre-fill reads
     * the number and the dabh value stored under keys suffixed with the user id. mDetailFragment
     * is cleared so the next showResultPage builds a new detail fragment instead of updating a
     * detached one.
     */
    private void showFormPage(boolean fill_df){
        mTitle.setText("绑定驾照");
        if(mAddFragment == null){
            if(fill_df){
                String id = AppSettings.getString(MyLicenseActivity.this,"license_key_number" + UserManager.readUserId(PelnoRaApp.getAppContext()));
                String num = AppSettings.getString(MyLicenseActivity.this,"license_key_dabh" + UserManager.readUserId(PelnoRaApp.getAppContext()));

                mAddFragment = MyLicenseAddFragment.newInstance(id,num);
            }else{
                mAddFragment = new MyLicenseAddFragment();
            }
        }
        mDetailFragment = null;
        getFragmentManager()
                .beginTransaction().replace(R.id.container,mAddFragment).commitAllowingStateLoss();
        mTitleBtn.setText(R.string.license_title_btn_add);
        mTitleBtn.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mTitleBtn.setOnClickListener(mAddOnclickListener);

    }

    /**
     * Asks the form fragment to submit its input; nothing happens when no form is active.
     */
    private View.OnClickListener mAddOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mAddFragment != null){
                mAddFragment.submit();
            }
        }
    };

    /**
     * Clearing mAddFragment stops the back key and showLoading from reaching a form that is no
     * longer shown. An existing detail fragment is updated in place rather than rebuilt.
     */
    public void showResultPage(){
        mTitle.setText("我的驾照");
        mAddFragment = null;
        if(mDetailFragment == null){
            mDetailFragment = LicenseDetailMyFragment.newInstance(mDetail);
        }else{
            mDetailFragment.updateDetail(mDetail);
        }
        getFragmentManager()
                .beginTransaction().replace(R.id.container,mDetailFragment).commitAllowingStateLoss();
        mTitleBtn.setVisibility(View.VISIBLE);
        mTitleBtn.setText(R.string.license_title_btn_unbind);
        mTitleBtn.setOnClickListener(mUnBindListener);

    }

    /**
     * Unbinding runs only after the user confirms the dialog. The spinner covers the request, and
     * the header button is disabled until it finishes.
     */
    private View.OnClickListener mUnBindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogUtils.showOkDialog(MyLicenseActivity.this, getString(R.string.license_unbind_tip),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoading(true);
                            DriverUnbindRequest request = new DriverUnbindRequest(MyLicenseActivity.this);
                            request.addListener(mDeleteChangeListener);
                            request.execute();
                        }
                    });
        }
    };

    /**
     * On success the cache is blanked and any detail request still running is cancelled, so a late
     * detail result cannot reopen the detail page after the unbind.
     */
    private BaseRequestTask.DataStatusListener mDeleteChangeListener = new BaseRequestTask.DataStatusListener() {
        @Override
        public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
            if (status == 0) {
                showLoading(false);
                showListPage();
                AppSettings.putString(PelnoRaApp.getAppContext(), CACHE_ID + UserManager.readUserId(PelnoRaApp.getAppContext()), "");
                if(mResultRequest != null && mResultRequest.isRunning()){
                    mResultRequest.cancel();
                }
            } else {
                showLoading(false);
                ToastUtils.getInstance().getErrorMessage(requestTask,result,getString(R.string.license_unbind_fail));
            }
        }
    };

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back){
            if(!onKeyBack()){
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(onKeyBack()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when a form is active and it closed a visible keyboard; in that case the
     * back press is consumed instead of leaving the activity.
     */
    private boolean onKeyBack() {
        return mAddFragment != null && mAddFragment.hideKeyboardIfShowing();

    }

    /**
     * Hiding the loading view also tells an active form to drop its own loading state, so both
     * indicators end together.
     */
    public void showLoading(boolean show){
        mLoading.setVisibility(show?View.VISIBLE:View.GONE);
        mTitleBtn.setEnabled(!show);
        if(!show && mAddFragment!=null){
            mAddFragment.hideLoading();
        }
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        if (isFinishing()) {
            return;
        }
        if (status == 0 && mResultRequest.cancelPendingIfSingle()!=null) {
            mDetail = mResultRequest.cancelPendingIfSingle();
            showResultPage();
            showLoading(false);
            mErrorView.setVisibility(View.GONE);
            AppSettings.putString(MyLicenseActivity.this, CACHE_ID + UserManager.readUserId(MyLicenseActivity.this), requestTask.getDataString());
        } else {
            if(result == 60401){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestMyInfoResult();
                    }
                },2000);
            }else{
                showLoading(false);
                ToastUtils.getInstance().getErrorMessage(requestTask,result,getString(R.string.license_my_query_fail));

            }

        }
    }
}
