/*
 * Shows the fraud-check result for one phone number and lets the user mark or unmark it. The
 * number arrives as the "num" intent extra; onCreate binds the views and posts submitRequest,
 * whose query returns a session id. The result is then polled with that id after a one-second
 * delay, and polling repeats while the server answers with code 60401. A flipping icon runs while
 * loading and is faded out before the result, network-error or empty panel fades in. The user mark
 * count lives in the tag of mMarkUser, so setResult, markThisPhone and cancelMarkPhone all read
 * and update the same value.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.FraudPhoneResult;
import com.pelnora.ningbo110.widget.EmptyPageView;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.util.NetworkUtils;
import com.pelnora.util.ToastUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import app.api2.BaseRequestTask.DataStatusListener;
import app.api2.BaseRequestTask.RequestThread;
import app.api2.FraudPhoneMarkRequest;
import app.api2.FraudPhoneQueryRequest;
import app.api2.FraudPhoneResultRequest;
import app.api2.UnmarkPhoneTask;

/**
 * The activity itself listens for the result poll's callbacks and for clicks on the back and
 * re-check buttons.
 */
public class FraudPhoneResultActivity extends BaseActivity implements DataStatusListener,View.OnClickListener{

	private TextView mPhone,mDesc,mMarkPolice,mMarkUser;
	private ImageView mResultImg;

	private View mPageBg;
	private LinearLayout mResultLayout;
	private ErrorPageView mNetError;
	private EmptyPageView mServerEmpty;
	private Button mBtnMark,mBtnReCheck;

	/**
	 * Posted with a delay; it returns once the activity is finishing, so a poll queued before the
	 * user left never starts a request.
	 */
	private Runnable mResultRequestRunnable = new Runnable() {
		@Override
		public void run() {
			if(isFinishing())
				return;
			requestResult();
		}
	};

	/**
	 * Built lazily in requestResult and set back to null after every successful query, so a new
	 * session id always gets a new request object.
	 */
	private FraudPhoneResultRequest mResultRequest;
	
	/**
	 * mNumber comes from the "num" extra; mSid comes from the query response and is what the
	 * result request is built with.
	 */
	private String mNumber,mSid;

	/**
	 * Returns without starting anything when the context is null or the number is null or empty.
	 */
	public static void start(Context context,String num){

		if(context == null || TextUtils.isEmpty(num))
			return;

		context.startActivity(new Intent(context,FraudPhoneResultActivity.class)
				.putExtra("num", num));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fraud_phone_result);
		
		mNumber = getIntent().getStringExtra("num");
		
		mLoadingLayout = findViewById(R.id.loading_layout);
		mLoadingIcon = (ImageView) findViewById(R.id.loading_icon);

		mPageBg = findViewById(R.id.page_bg);

		mNetError = (ErrorPageView) findViewById(R.id.error_page);
		mServerEmpty = (EmptyPageView) findViewById(R.id.empty_page);

		mResultLayout = (LinearLayout) findViewById(R.id.result_layout);
		mResultImg = (ImageView) findViewById(R.id.result_icon);
		mPhone = (TextView) findViewById(R.id.result_phone);
		mDesc = (TextView) findViewById(R.id.result_desc);

		mMarkPolice = (TextView) findViewById(R.id.result_mark_police);
		mMarkUser = (TextView) findViewById(R.id.result_mark_user);

		mBtnMark = (Button) findViewById(R.id.result_mark_btn);
		mBtnReCheck = (Button) findViewById(R.id.result_check_btn);



		initView();

		findViewById(R.id.btn_back).setOnClickListener(this);
		mBtnReCheck.setOnClickListener(this);

		// The first request is posted to the main thread's message queue rather than called
		// directly, so it runs after onCreate has returned.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				submitRequest();
			}
		});
	}
	
	/**
	 * Every panel starts hidden, transparent and shifted down 100 dp. This is the start state that
	 * showResult, showEmpty and showError animate from, to alpha 1 and translationY 0.
	 */
	private void initView(){
		
		mResultLayout.setVisibility(View.GONE);
		mResultLayout.setAlpha(0);
		mResultLayout.setTranslationY(dip2px(100));

		mNetError.setVisibility(View.GONE);
		mNetError.setAlpha(0);
		mNetError.setTranslationY(dip2px(100));

		mServerEmpty.setVisibility(View.GONE);
		mServerEmpty.setAlpha(0);
		mServerEmpty.setTranslationY(dip2px(100));
		
	}

	/**
	 * Status 0, 1 and 2 choose the ok, error and bad icons; any other value leaves the icon
	 * unchanged. Status 1 shows the police line and hides both the user count and the mark button.
	 * For example, status 2 with mark_count 3 shows the user line with 3, stores 3 in the tag and
	 * shows the button.
	 */
	private void setResult(FraudPhoneResult data){

		if(data == null)
			return;

		if(data.status == 0)
			mResultImg.setImageResource(R.drawable.dhfzp_ok);
		else if(data.status == 1)
			mResultImg.setImageResource(R.drawable.fraud_phone_icon_error);
		else if(data.status == 2)
			mResultImg.setImageResource(R.drawable.fraud_phone_icon_bad);

		mPhone.setText(mNumber);
		mDesc.setText(data.desc);


		mMarkPolice.setVisibility(data.status == 1 ? View.VISIBLE:View.GONE);
		// The tag is only written here when the count line is shown; otherwise it keeps its
		// earlier value, which starts as null.
		if(data.status != 1 && data.mark_count > 0){
			mMarkUser.setVisibility(View.VISIBLE);
			mMarkUser.setText(getString(R.string.fraud_phone_user_mark_time,data.mark_count));
			mMarkUser.setTag(data.mark_count);
		} else {
			mMarkUser.setVisibility(View.GONE);

		}

		if(data.status == 1)
			mBtnMark.setVisibility(View.GONE);
		else
			mBtnMark.setVisibility(View.VISIBLE);

		// Whether the user has already marked the number decides if the button offers mark or
		// cancel.
		setMarkBtn(data.isMarkSelf());

	}


	/**
	 * hideError clears both the error and empty panels, so a retry from the error page starts from
	 * a clean screen.
	 */
	private void submitRequest(){

		showLoading();
		hideError();

		final FraudPhoneQueryRequest query = new FraudPhoneQueryRequest(this,mNumber);
		query.addListener(new DataStatusListener() {
			@Override
			public void DataStatusChanged(RequestThread requestTask, int Status, int errorcode) {

				if(Status == 0){

					mSid = query.getSid();
					mResultRequest = null;
					// The first poll waits 1000 ms. mResultRequest is cleared so that
					// requestResult builds a request carrying the new sid.
					new Handler().postDelayed(mResultRequestRunnable,1000);
				} else {
					final String errs = ToastUtils.getInstance().getErrorMessage(requestTask,errorcode, getString(R.string.fraud_phone_query_fail));
					hideLoading();
					// If the device is offline, the error page appears with a retry button;
					// otherwise the empty page shows the message, and its button closes the
					// screen.
					if(!NetworkUtils.isNetworkAvailable(FraudPhoneResultActivity.this))
						showError();
					else
						showEmpty(errs);
				}


			}
		});

		query.executePost();
	}

	private void requestResult(){

		// A poll that is still in flight is not started twice. The request object is created once
		// for each successful query, with its session id, and then reused for every retry.
		if(mResultRequest != null && mResultRequest.isRunning())
			return;

		if(mResultRequest == null)
			mResultRequest = new FraudPhoneResultRequest(this,mSid);
		mResultRequest.addListener(this);
		mResultRequest.execute();

	}






	//--------------------------------------加载动画-----------------------------------

	private ObjectAnimator mAnimator;

	private View mLoadingLayout;
	private ImageView mLoadingIcon;

	/**
	 * Duration in ms of one half-flip. The first animator shrinks the icon in 500 ms, and each
	 * later one grows and shrinks it in 1000 ms.
	 */
	private int mTime = 500;
	/**
	 * Starts at 0, which matches neither drawable, so the first changeImage shows the bad icon.
	 */
	private int mCurrentImageId = 0;

	/**
	 * Starts the flip chain: scaleX goes from 1 to 0, then the image is swapped while the icon has
	 * zero width and animator 2 is started. Each end handler stores the next animator in mAnimator
	 * so hideLoading and onDestroy can cancel the current one.
	 */
	private ObjectAnimator startAnimator1(){

		ObjectAnimator animator = ObjectAnimator.ofFloat(mLoadingIcon, "scaleX", 1f,0f).setDuration(mTime);
		animator.setInterpolator(new LinearInterpolator());
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				changeImage();
				mAnimator = startAnimator2();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		animator.start();

		return animator;
	}



	/**
	 * Animates scaleX 0→1→0, swaps the image at width zero and hands over to animator 3. Animators
	 * 2 and 3 start each other, so the icon keeps alternating images.
	 */
	private ObjectAnimator startAnimator2(){

		ObjectAnimator animator2 = ObjectAnimator.ofFloat(mLoadingIcon, "scaleX", 0f,1f,0f).setDuration(mTime * 2);
		animator2.setInterpolator(new LinearInterpolator());
		animator2.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				changeImage();
				mAnimator = startAnimator3();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		animator2.start();

		return animator2;

	}




	/**
	 * Same as animator 2, but its end handler starts animator 2 again, which closes the loop.
	 */
	private ObjectAnimator startAnimator3(){

		ObjectAnimator animator3 = ObjectAnimator.ofFloat(mLoadingIcon, "scaleX", 0f,1f,0f).setDuration(mTime * 2);
		animator3.setInterpolator(new LinearInterpolator());
		animator3.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				changeImage();
				mAnimator = startAnimator2();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		animator3.start();

		return animator3;

	}


	/**
	 * Alpha is reset to 1 because hideLoading faded the layout to 0; a retry would otherwise run
	 * under an invisible loading layer.
	 */
	private void showLoading(){

		ViewHelper.setAlpha(mLoadingLayout, 1.0f);
		mLoadingLayout.setVisibility(View.VISIBLE);

		mAnimator = startAnimator1();

	}





	/**
	 * Toggles between the bad and ok drawables and records which one is shown.
	 */
	private void changeImage(){

		if(mLoadingIcon != null){

			if(mCurrentImageId == R.drawable.fraud_phone_icon_bad){
				mLoadingIcon.setImageResource(R.drawable.dhfzp_ok);
				mCurrentImageId = R.drawable.dhfzp_ok;
			} else {
				mLoadingIcon.setImageResource(R.drawable.fraud_phone_icon_bad);
				mCurrentImageId = R.drawable.fraud_phone_icon_bad;
			}

		}


	}


	/**
	 * Fades the layout out and slides it down over 300 ms. After 400 ms, once the fade is over, it
	 * cancels the flip animator, resets translationY to 0 and hides the layout so the next
	 * showLoading starts in place.
	 */
	private void hideLoading(){


		ViewPropertyAnimator.animate(mLoadingLayout).alpha(0.0f).translationY(dip2px(100)).setDuration(300).start();
		mLoadingIcon.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mAnimator != null){
					mAnimator.cancel();
					mAnimator.removeAllListeners();
				}
				ViewHelper.setTranslationY(mLoadingLayout, 0.0f);
				mLoadingLayout.setVisibility(View.GONE);
			}
		},400);
	}
	//--------------------------------------加载动画-----------------------------------


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Cancels the flip chain when the activity is destroyed.
		if(mAnimator != null){
			mAnimator.cancel();
			mAnimator.removeAllListeners();
		}

	}

	/**
	 * Callbacks that arrive after the activity started finishing are ignored. On success the views
	 * are filled from mResultRequest before the loading layer fades out and the result fades in.
	 */
	@Override
	public void DataStatusChanged(RequestThread requestTask, int Status, int errorcode) {

        if(isFinishing())
            return;


		if(Status == 0){
			setResult(mResultRequest.getResult());
			hideLoading();
			showResult();
		} else {

			// For error code 60401 the poll is queued again after 1000 ms and the loading
			// animation keeps running.
			if(errorcode == 60401){

				new Handler().postDelayed(mResultRequestRunnable,1000);
				return;
			}

			// Any other failure is handled the same way as a failed query.
			final String errs = ToastUtils.getInstance().getErrorMessage(requestTask,errorcode, getString(R.string.fraud_phone_query_fail));
			hideLoading();
			if(!NetworkUtils.isNetworkAvailable(FraudPhoneResultActivity.this))
				showError();
			else
				showEmpty(errs);

		}

	}

	/**
	 * The page background is hidden. The fade-in waits 300 ms, which matches the loading fade-out
	 * in hideLoading.
	 */
	private void showEmpty(String desc){

		mServerEmpty.setVisibility(View.VISIBLE);
		mServerEmpty.setText(desc);
		mPageBg.setVisibility(View.GONE);

		mServerEmpty.setBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ViewPropertyAnimator.animate(mServerEmpty).alpha(1).translationY(0).setDuration(300).setStartDelay(300).start();
	}


	/**
	 * Same 300 ms delay as the other panels, so the result appears only after the loading layer
	 * has faded.
	 */
	private void showResult(){

		mPageBg.setVisibility(View.VISIBLE);
		mResultLayout.setVisibility(View.VISIBLE);

		ViewPropertyAnimator.animate(mResultLayout).alpha(1).translationY(0).setDuration(300).setStartDelay(300).start();


	}



	/**
	 * The retry button does nothing while ToastUtils reports no connection; otherwise it reruns
	 * the whole query.
	 */
	private void showError(){

		mPageBg.setVisibility(View.GONE);
		mNetError.setVisibility(View.VISIBLE);

		mNetError.setBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!ToastUtils.getInstance().isNetworkConnected())
					return;
				submitRequest();

			}
		});

		ViewPropertyAnimator.animate(mNetError).alpha(1).translationY(0).setDuration(300).setStartDelay(300).start();

	}

	private void hideError(){
		mNetError.setVisibility(View.GONE);
		mServerEmpty.setVisibility(View.GONE);
	}


	/**
	 * Back and re-check both close the screen.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()){
			case R.id.btn_back :
				finish();
				break;
			case R.id.result_check_btn :
				finish();
				break;
			case R.id.result_mark_btn :
				markThisPhone();
				break;
		}


	}




	/**
	 * setMarkBtn puts one of these two listeners on the mark button, depending on whether the user
	 * has marked the number.
	 */
	private View.OnClickListener mMarkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			markThisPhone();
		}
	};

	private View.OnClickListener mCancelMarkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cancelMarkPhone();
		}
	};





	/**
	 * The button stays disabled until the callback runs and is enabled again whatever the outcome.
	 * On success the count becomes tag + 1, or 1 when there is no tag; a tag of 3 gives 4.
	 */
	private void markThisPhone(){

		setBtnEnable(mBtnMark,false);

		final FraudPhoneMarkRequest request = new FraudPhoneMarkRequest(this,mNumber, "");
		request.addListener(new DataStatusListener() {
			@Override
			public void DataStatusChanged(RequestThread requestTask, int Status, int errorcode) {

				if(isFinishing())
					return;

				if(Status == 0){

					if(request.cancelPending()){

						showToast(R.string.fraud_phone_mark_success);
						int count = 1;
						if(mMarkUser.getTag() != null){
							count = ((Integer) mMarkUser.getTag()) + 1;
						}

						mMarkUser.setVisibility(View.VISIBLE);
						mMarkUser.setTag(count);
						mMarkUser.setText(getString(R.string.fraud_phone_user_mark_time,count));

						// When the count reaches 1, this is the first mark, so the icon and text
						// switch to the possible-fraud state.
						if(count == 1){
							mResultImg.setImageResource(R.drawable.fraud_phone_icon_bad);
							mDesc.setText(R.string.fraud_phone_maybe_fraud);
						}

						setMarkBtn(true);

					} else
						showToast(request.cancelPendingIfSingle());

				} else {
					ToastUtils.getInstance().getErrorMessage(requestTask,errorcode, getString(R.string.fraud_phone_mark_fail));
				}

				setBtnEnable(mBtnMark, true);

			}
		});

		request.executePost();

	}



	/**
	 * On success the count becomes tag − 1, or 1 when there is no tag. A tag of 4 gives 3 and only
	 * the text changes.
	 */
	private void cancelMarkPhone(){

		setBtnEnable(mBtnMark,false);

		final UnmarkPhoneTask request = new UnmarkPhoneTask(this,mNumber, "");
		request.addListener(new DataStatusListener() {
			@Override
			public void DataStatusChanged(RequestThread requestTask, int Status, int errorcode) {

				if(isFinishing())
					return;

				if(Status == 0){

					if(request.isSuccess()){

						showToast(R.string.fraud_phone_un_mark_success);


						int count = 1;
						if(mMarkUser.getTag() != null){
							count = ((Integer) mMarkUser.getTag()) -1;
						}

						// A count of 0 hides the user line and restores the ok icon and the
						// no-record text.
						if(count == 0){
							mMarkUser.setVisibility(View.GONE);
							mResultImg.setImageResource(R.drawable.dhfzp_ok);
							mDesc.setText(R.string.fraud_phone_no_fraud_record);
						} else {
							mMarkUser.setText(getString(R.string.fraud_phone_user_mark_time,count));
						}
						mMarkUser.setTag(count);

						setMarkBtn(false);

					} else
						showToast(request.getDesc());

				} else {
					ToastUtils.getInstance().getErrorMessage(requestTask,errorcode, getString(R.string.fraud_phone_un_mark_fail));
				}

				setBtnEnable(mBtnMark, true);

			}
		});

		request.executePost();

	}



	/**
	 * true means the user has marked the number, so the button offers cancel in gray. false offers
	 * mark in green, with the matching listener.
	 */
	private void setMarkBtn(boolean mark){

		if(mark){
			mBtnMark.setOnClickListener(mCancelMarkListener);
			mBtnMark.setText(R.string.fraud_phone_cancel_mark);
			mBtnMark.setBackgroundResource(R.drawable.common_btn_bg_gray_short);
			mBtnMark.setTextColor(getResources().getColor(R.color.content_text_color_dark));
		} else {
			mBtnMark.setOnClickListener(mMarkListener);
			mBtnMark.setText(R.string.fraud_phone_mark_this);
			mBtnMark.setBackgroundResource(R.drawable.common_green_btn);
			mBtnMark.setTextColor(getResources().getColor(R.color.color_light));
		}

	}

}
