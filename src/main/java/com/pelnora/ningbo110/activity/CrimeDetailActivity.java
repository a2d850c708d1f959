/*
 * Shows one crime item passed in through the Intent, either as a plain detail page or as the
 * user's submitted clues for it. In clue mode it registers on the MessageBus, starts a
 * WarrantGroupedRequest for the item id, and on the reply puts the clue list fragment in the
 * container, or the detail fragment if the request fails. A USER_CLUE_SUBMIT message carrying the
 * same item id starts the request again, so the clue list is rebuilt after each new submission.
 * onDestroy detaches the listener from the latest request and unregisters from the bus.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.CrimeDetailFragment;
import com.pelnora.ningbo110.fragment.ClueListFragment;
import com.pelnora.ningbo110.model.CrimeItem;
import com.pelnora.ningbo110.model.MyCrimeSubmitList;

import app.api2.BaseRequestTask;
import app.api2.WarrantGroupedRequest;
import app.databinding.MessageBus;

public class CrimeDetailActivity extends BaseActivity
        implements View.OnClickListener,BaseRequestTask.DataStatusListener,
        MessageBus.MessageCallback {

    private static final String KEY_DATA = "key_data";
    private static final String KEY_IS_CLUE_PAGE = "key_is_clue_page";

    private TextView mTitleText;

    private CrimeItem mItem;
    private boolean mIsCluePage;
    private WarrantGroupedRequest mRequestData;
    private View mLoading;
    private CrimeDetailFragment mCrimeDetailFragment;
    private ClueListFragment mClueListFragment;

    /**
     * The item travels as a Serializable extra, and isCluePage decides which of the two paths
     * onCreate takes.
     */
    public static void start(Context context,CrimeItem item,boolean isCluePage){
        context.startActivity(new Intent().setClass(context,CrimeDetailActivity.class)
                .putExtra(KEY_DATA, item)
                .putExtra(KEY_IS_CLUE_PAGE,isCluePage));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crime_detail_activity);
        mLoading = findViewById(R.id.loading);

        findViewById(R.id.btn_back).setOnClickListener(this);
        mTitleText = (TextView) findViewById(R.id.title_text);

        Intent intent = getIntent();
        mItem = (CrimeItem) intent.getSerializableExtra(KEY_DATA);
        mIsCluePage = intent.getBooleanExtra(KEY_IS_CLUE_PAGE, false);
        // With no item in the Intent nothing is loaded, and the container stays empty apart from
        // the back button and title.
        if(mItem != null){
            if(!mIsCluePage){
                showUnSubmitView();
            }else{
                // Only clue mode listens for submissions, but onDestroy unregisters in both modes.
                MessageBus.register(this);
                mTitleText.setText(R.string.my_clue_title);
                requestData();
            }
        }

    }


    @Override
    protected void onDestroy() {
        if(mRequestData != null){
            mRequestData.removeListener(this);
        }
        MessageBus.unregister(this);
        super.onDestroy();
    }

    private void requestData(){
        mLoading.setVisibility(View.VISIBLE);
        // Each load builds a fresh request for the item id, and mRequestData keeps only the newest
        // one for onDestroy to detach.
        mRequestData = new WarrantGroupedRequest(this, mItem.id);
        mRequestData.addListener(this);
        mRequestData.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void showUnSubmitView(){
        // replace() lets whichever fragment is shown last own the container, so a failed reload
        // swaps the clue list back to the detail page.
        mCrimeDetailFragment = CrimeDetailFragment.newInstance(mItem);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.container, mCrimeDetailFragment);
        t.commit();
    }

    private void showCrimeSubmitView(MyCrimeSubmitList listData){
        mClueListFragment = ClueListFragment.newInstance(listData);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.container, mClueListFragment);
        t.commit();
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        mLoading.setVisibility(View.GONE);
        // Status 0 is handled as success, and any other status falls back to the detail page.
        if(status == 0){
            MyCrimeSubmitList listData = mRequestData.cancelPendingIfSingle();
            showCrimeSubmitView(listData);
        }else{
            // fall back to the plain detail page when the submitted clues cannot be loaded
            showToast(R.string.crime_detail_my_submit_fail);
            showUnSubmitView();
        }
    }

    @Override
    public boolean handleMessage(MessageBus.Message2 msg) {
        if(msg.type == MessageBus.MessageType2.USER_CLUE_SUBMIT){
            String id = (String) msg.data;
            // Submissions for other items are ignored, and this method returns false in every
            // case.
            if(mItem.id.equals(id)){
                requestData();
            }
        }
        return false;
    }

    @Override
    public boolean isSupported(MessageBus.MessageType2 type) {
        return type == MessageBus.MessageType2.USER_CLUE_SUBMIT;
    }
}
