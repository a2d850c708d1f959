/*
 * Looks up a phone number against a fraud service in two steps, shows the verdict, and lets the
 * user add or remove their own mark on it. After the activity is created, startQuery sends a query
 * request that returns a key. queryResult then polls a result request with that key every second
 * until it succeeds, or fails with an error other than the not-ready code. While it waits, a
 * loading icon swaps between two images through a chain of scale animations, and loadingAnimator
 * holds the newest one so hideLoading and onDestroyView can stop it. Mark and unmark requests
 * change the count kept in the mark-user text view's tag without querying again.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.FraudPhoneResult;
import com.pelnora.ningbo110.widget.EmptyPageView;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.util.ScreenUtils;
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
 * Serves as the click listener for the check-again button and as the status listener for the
 * polled result task; the query, mark and unmark requests use their own anonymous listeners.
 */
public class FraudPhoneResultFragment extends BaseEventFragment implements View.OnClickListener, DataStatusListener {

	/**
	 * Read from the "num" argument in onViewCreated, shown in the result and sent with the query,
	 * mark and unmark requests.
	 */
	private String num;
	/**
	 * Key returned by the query request and used to build the result task; it is set before the
	 * first poll is scheduled.
	 */
	private String queryKey;
	private View loadingLayout;
	private ImageView loadingIcon;
	private LinearLayout resultLayout;
	private ImageView resultIcon;
	private TextView resultPhone;
	private TextView resultDesc;
	private TextView resultMarkPolice;
	private TextView resultMarkUser;
	private Button resultMarkBtn;
	private Button resultCheckBtn;
	private ErrorPageView errorPage;
	private EmptyPageView emptyPage;
	/**
	 * DataStatusChanged reads the parsed result from this task, so it must be the task that
	 * reported.
	 */
	private FraudPhoneResultRequest fraudQueryTask;
	/**
	 * Most recently started step of the loading-icon chain; each step replaces it with its
	 * successor, so it points to whichever step is running.
	 */
	private ObjectAnimator loadingAnimator;
	/**
	 * Polling step posted with a one-second delay; it skips the poll once the activity is gone or
	 * finishing, so a late post starts no request for a closed screen.
	 */
	private Runnable retryQueryRunnable = new Runnable() {
		@Override
		public void run() {
			if (getActivity() == null) {
				return;
			}

			if (getActivity().isFinishing()) {
				return;
			}
			queryResult();
		}
	};

	/**
	 * Base step length in milliseconds: the first shrink takes 500 ms and each later
	 * grow-and-shrink step takes twice that, 1000 ms.
	 */
	private int animDuration = 500;
	/**
	 * Drawable id the loading icon shows, tracked here because ImageView does not report it; 0
	 * means none yet.
	 */
	private int iconState = 0;

	/**
	 * The number travels in the arguments bundle, which the framework keeps when it re-creates the
	 * fragment.
	 */
	public static FraudPhoneResultFragment newInstance(String queryPhoneNum) {
		FraudPhoneResultFragment fragment = new FraudPhoneResultFragment();
		Bundle args = new Bundle();
		args.putString("num", queryPhoneNum);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_fraud_phone_result, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();
		// Assumes the arguments were set by newInstance; without them getArguments returns null.
		num = args.getString("num");
		loadingLayout = view.findViewById(R.id.loading_layout);
		loadingIcon = (ImageView) view.findViewById(R.id.loading_icon);
		errorPage = (ErrorPageView) view.findViewById(R.id.error_page);
		emptyPage = (EmptyPageView) view.findViewById(R.id.empty_page);
		resultLayout = (LinearLayout) view.findViewById(R.id.result_layout);
		resultIcon = (ImageView) view.findViewById(R.id.result_icon);
		resultPhone = (TextView) view.findViewById(R.id.result_phone);
		resultDesc = (TextView) view.findViewById(R.id.result_desc);
		resultMarkPolice = (TextView) view.findViewById(R.id.result_mark_police);
		resultMarkUser = (TextView) view.findViewById(R.id.result_mark_user);
		resultMarkBtn = (Button) view.findViewById(R.id.result_mark_btn);
		resultCheckBtn = (Button) view.findViewById(R.id.result_check_btn);
		resetViews();
		// Only the check-again button goes through onClick; the mark button gets its listener from
		// updateMarkButton.
		resultCheckBtn.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Handler mHandler = new Handler();
		// Posting defers startQuery until after the current main-thread message, so the lifecycle
		// callback returns first; the null check covers a fragment detached before the post runs.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}
				startQuery();
			}
		});
	}

	/**
	 * Each panel gets alpha 0 and a 100 dp downward shift, which showResult and showErrorPage
	 * animate back to alpha 1 and no shift.
	 */
	public void resetViews() {
		resultLayout.setVisibility(View.GONE);
		resultLayout.setAlpha(0f);
		resultLayout.setTranslationY(ScreenUtils.dpToPx(100f));
		errorPage.setVisibility(View.GONE);
		errorPage.setAlpha(0f);
		errorPage.setTranslationY(ScreenUtils.dpToPx(100f));
		emptyPage.setVisibility(View.GONE);
		emptyPage.setAlpha(0f);
		emptyPage.setTranslationY(ScreenUtils.dpToPx(100f));
	}

	/**
	 * An unknown status other than 0, 1 or 2 leaves the icon as it was.
	 */
	private void bindResult(FraudPhoneResult fraudPhoneResult) {
		if (fraudPhoneResult == null) {
			return;
		}
		// status 1 means the number was marked by the police
		if (fraudPhoneResult.status == 0) {
			resultIcon.setImageResource(R.drawable.dhfzp_ok);
		} else if (fraudPhoneResult.status == 1) {
			resultIcon.setImageResource(R.drawable.fraud_phone_icon_error);
		} else if (fraudPhoneResult.status == 2) {
			resultIcon.setImageResource(R.drawable.fraud_phone_icon_bad);
		}
		resultPhone.setText(num);
		resultDesc.setText(fraudPhoneResult.desc);
		resultMarkPolice.setVisibility(fraudPhoneResult.status == 1 ? View.VISIBLE : View.GONE);
		// The user count is shown only for numbers not marked by police that have at least one
		// mark; the tag keeps the count as the base for the mark and unmark arithmetic.
		if (fraudPhoneResult.status != 1 && fraudPhoneResult.mark_count > 0) {
			resultMarkUser.setVisibility(View.VISIBLE);
			resultMarkUser.setText(getString(R.string.fraud_phone_user_mark_time, fraudPhoneResult.mark_count));
			resultMarkUser.setTag(fraudPhoneResult.mark_count);
		} else {
			resultMarkUser.setVisibility(View.GONE);
		}

		if (fraudPhoneResult.status == 1) {
			resultMarkBtn.setVisibility(View.GONE);
		} else {
			resultMarkBtn.setVisibility(View.VISIBLE);
		}
		// isMarkSelf decides whether the button offers to mark or to cancel the user's own mark.
		updateMarkButton(fraudPhoneResult.isMarkSelf());
	}

	/**
	 * Shows loading, then sends the query request. On success the first poll is scheduled; on
	 * failure the screen goes back to FraudPhoneFragment in the container.
	 */
	private void startQuery() {
		showLoading();
		hideErrorAndEmpty();
		final FraudPhoneQueryRequest query = new FraudPhoneQueryRequest(getActivity(), num);
		query.addListener(new DataStatusListener() {

			@Override
			public void DataStatusChanged(RequestThread requestThread, int status, int errCode) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				if (status == 0) {
					queryKey = query.getSid();
					fraudQueryTask = null;
					// The first poll waits one second, the same spacing as later retries.
					new Handler().postDelayed(retryQueryRunnable, 1000);
				} else {
					ToastUtils.getInstance().getErrorMessage(requestThread, errCode, getString(R.string.fraud_phone_query_fail));
					hideLoading();
					FraudPhoneFragment fragment = FraudPhoneFragment.newInstance(false);
					// commitAllowingStateLoss lets the replace go through even after the activity
					// has saved its state, at the cost of the change not being restored.
					getFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
				}
			}
		});

		query.executePost();
	}

	/**
	 * One result task is reused across polls and only restarted when not already running, so
	 * overlapping retries do not start a second request. The task keeps the queryKey it was built
	 * with, so startQuery drops it when a new key arrives.
	 */
	private void queryResult() {
		if (fraudQueryTask == null || !fraudQueryTask.isRunning()) {
			if (fraudQueryTask == null) {
				fraudQueryTask = new FraudPhoneResultRequest(getActivity(), queryKey);
			}
			fraudQueryTask.addListener(this);
			fraudQueryTask.execute();
		}
	}

	/**
	 * First step of the loading chain: shrinks the icon's width from full to zero over 500 ms,
	 * then swaps the image and hands over to pulseIconAnimation.
	 */
	private ObjectAnimator startIconBlink() {
		ObjectAnimator animator = ObjectAnimator.ofFloat(loadingIcon, "scaleX", 1f, 0f).setDuration(animDuration);
		animator.setInterpolator(new LinearInterpolator());
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				toggleIconImage();
				loadingAnimator = pulseIconAnimation();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animator.start();
		return animator;
	}

	/**
	 * Grows the icon from zero width to full and back to zero over 1000 ms, then swaps the image
	 * and starts flipIconAnimation. With iconState starting at 0, the swaps come at about 500 ms
	 * (bad icon), 1500 ms (ok icon), 2500 ms (bad icon) and so on, each while the icon has zero
	 * width.
	 */
	private ObjectAnimator pulseIconAnimation() {
		ObjectAnimator animator = ObjectAnimator.ofFloat(loadingIcon, "scaleX", 0f, 1f, 0f).setDuration(animDuration * 2);
		animator.setInterpolator(new LinearInterpolator());
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				toggleIconImage();
				loadingAnimator = flipIconAnimation();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animator.start();
		return animator;
	}

	/**
	 * Same motion as pulseIconAnimation, and it hands back to that method, so the two alternate
	 * until the chain is cancelled.
	 */
	private ObjectAnimator flipIconAnimation() {
		ObjectAnimator animator = ObjectAnimator.ofFloat(loadingIcon, "scaleX", 0f, 1f, 0f).setDuration(animDuration * 2);
		animator.setInterpolator(new LinearInterpolator());
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				toggleIconImage();
				loadingAnimator = pulseIconAnimation();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animator.start();
		return animator;
	}

	/**
	 * Alpha is reset because hideLoading fades the layout to 0; hideLoading resets the translation
	 * itself.
	 */
	private void showLoading() {
		ViewHelper.setAlpha(loadingLayout, 1f);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingAnimator = startIconBlink();
	}

	/**
	 * Any state other than fraud_phone_icon_bad, including the initial 0, switches to
	 * fraud_phone_icon_bad; that one switches to dhfzp_ok.
	 */
	private void toggleIconImage() {
		if (loadingIcon != null) {
			if (iconState == R.drawable.fraud_phone_icon_bad) {
				loadingIcon.setImageResource(R.drawable.dhfzp_ok);
				iconState = R.drawable.dhfzp_ok;
			} else {
				loadingIcon.setImageResource(R.drawable.fraud_phone_icon_bad);
				iconState = R.drawable.fraud_phone_icon_bad;
			}
		}
	}

	/**
	 * Fades the layout and slides it down over 300 ms. After 400 ms, once that animation is over,
	 * it stops the icon chain, moves the layout back to zero offset for the next showLoading and
	 * takes it out of layout.
	 */
	private void hideLoading() {
		ViewPropertyAnimator.animate(loadingLayout).alpha(0f).translationY(ScreenUtils.dpToPx(100f)).setDuration(300).start();
		loadingIcon.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (loadingAnimator != null) {
					loadingAnimator.cancel();
					loadingAnimator.removeAllListeners();
				}
				ViewHelper.setTranslationY(loadingLayout, 0f);
				loadingLayout.setVisibility(View.GONE);
			}
		}, 400);
	}

	/**
	 * Stops the icon chain so it does not keep animating a view that has been destroyed.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (loadingAnimator != null) {
			loadingAnimator.cancel();
			loadingAnimator.removeAllListeners();
		}
	}

	@Override
	public void DataStatusChanged(RequestThread requestThread, int status, int errCode) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// On success the result is bound first, so the panel already has its content when it
		// slides in as loading fades.
		if (status == 0) {
			FraudPhoneResult fraudPhoneResult = fraudQueryTask.getResult();
			bindResult(fraudPhoneResult);
			hideLoading();
			showResult();
		} else {
			// result not ready yet: poll again
			if (errCode == 60401) {
				// Each not-ready answer schedules one more poll, so polling goes on for as long as
				// the server keeps sending this code.
				new Handler().postDelayed(retryQueryRunnable, 1000);
			} else {
				ToastUtils.getInstance().getErrorMessage(requestThread, errCode, getString(R.string.fraud_phone_query_fail));
				hideLoading();
				showErrorPage();
			}
		}
	}

	/**
	 * The 300 ms start delay lets the loading layout finish its 300 ms fade before the panel rises
	 * from its 100 dp offset.
	 */
	private void showResult() {
		resultLayout.setVisibility(View.VISIBLE);
		ViewPropertyAnimator.animate(resultLayout).alpha(1f).translationY(0).setDuration(300).setStartDelay(300).start();
	}

	/**
	 * The retry button reruns the whole two-step query and gets a new key; a click while offline
	 * does nothing here.
	 */
	private void showErrorPage() {
		errorPage.setVisibility(View.VISIBLE);
		errorPage.setBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!ToastUtils.getInstance().isNetworkConnected()) {
					return;
				}
				startQuery();
			}
		});
		ViewPropertyAnimator.animate(errorPage).alpha(1f).translationY(0).setDuration(300).setStartDelay(300).start();
	}

	/**
	 * Only visibility is reset; alpha and translation keep the values from the last show
	 * animation.
	 */
	private void hideErrorAndEmpty() {
		errorPage.setVisibility(View.GONE);
		emptyPage.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.result_check_btn:
				FraudPhoneFragment fragment = FraudPhoneFragment.newInstance(false);
				getFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
				break;
			case R.id.result_mark_btn:
				markPhone();
				break;
		}
	}

	/**
	 * The button stays disabled while the request is in flight so a second tap cannot send a
	 * duplicate mark; every path past the activity check enables it again.
	 */
	private void markPhone() {
		setViewEnabled(resultMarkBtn, false);
		final FraudPhoneMarkRequest request = new FraudPhoneMarkRequest(getActivity(), num, "");
		request.addListener(new DataStatusListener() {

			@Override
			public void DataStatusChanged(RequestThread requestThread, int status, int errCode) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				if (status == 0) {
					if (request.cancelPending()) {
						showToast(R.string.fraud_phone_mark_success);
						// Counts up from the tag: a tag of 3 becomes 4. With no tag, as after
						// bindResult saw no user marks, the count is 1.
						int markCount = 1;
						if (resultMarkUser.getTag() != null) {
							int oldCount = (Integer) resultMarkUser.getTag();
							markCount = oldCount + 1;
						}
						resultMarkUser.setVisibility(View.VISIBLE);
						resultMarkUser.setTag(markCount);
						resultMarkUser.setText(getString(R.string.fraud_phone_user_mark_time, markCount));
						// A count of 1 means this is the first mark, so the number now shows the
						// suspected-fraud icon and text.
						if (markCount == 1) {
							resultIcon.setImageResource(R.drawable.fraud_phone_icon_bad);
							resultDesc.setText(R.string.fraud_phone_maybe_fraud);
						}
						updateMarkButton(true);
					} else {
						showToast(request.cancelPendingIfSingle()); 
					}
				} else {
					ToastUtils.getInstance().getErrorMessage(requestThread, errCode, getString(R.string.fraud_phone_mark_fail));
				}
				setViewEnabled(resultMarkBtn, true);
			}
		});
		request.executePost();
	}

	/**
	 * Mirror of markPhone: it lowers the count held in the tag and switches the button back to
	 * offering a mark.
	 */
	private void unmarkPhone() {
		setViewEnabled(resultMarkBtn, false);
		final UnmarkPhoneTask request = new UnmarkPhoneTask(getActivity(), num, "");
		request.addListener(new DataStatusListener() {

			@Override
			public void DataStatusChanged(RequestThread requestThread, int status, int result) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				if (status == 0) {
					if (request.isSuccess()) {
						showToast(R.string.fraud_phone_un_mark_success);
						int markCount = 1;
						if (resultMarkUser.getTag() != null) {
							int oldCount = (Integer) resultMarkUser.getTag();
							markCount = oldCount - 1;
						}
						// Falling to 0, for example from a tag of 1, hides the count and restores
						// the no-record icon and text.
						if (markCount == 0) {
							resultMarkUser.setVisibility(View.GONE);
							resultIcon.setImageResource(R.drawable.dhfzp_ok);
							resultDesc.setText(R.string.fraud_phone_no_fraud_record);
						} else {
							resultMarkUser.setText(getString(R.string.fraud_phone_user_mark_time, markCount));
						}
						resultMarkUser.setTag(markCount);
						updateMarkButton(false);
					} else {
						showToast(request.getDesc());
					}
				} else {
					ToastUtils.getInstance().getErrorMessage(requestThread, result, getString(R.string.fraud_phone_un_mark_fail));
				}
				setViewEnabled(resultMarkBtn, true);
			}
		});

		request.executePost();
	}

	/**
	 * Kept as fields so updateMarkButton can swap the button's action between marking and
	 * unmarking.
	 */
	private View.OnClickListener markClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			markPhone();
		}
	};

	private View.OnClickListener unmarkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			unmarkPhone();
		}
	};

	/**
	 * isMark true means the user's own mark is in place, so the button offers to cancel it with
	 * gray styling; false offers to mark with green styling.
	 */
	private void updateMarkButton(boolean isMark) {
		if (isMark) {
			resultMarkBtn.setOnClickListener(unmarkClickListener);
			resultMarkBtn.setText(R.string.fraud_phone_cancel_mark);
			resultMarkBtn.setBackgroundResource(R.drawable.common_btn_bg_gray_short);
			resultMarkBtn.setTextColor(getResources().getColor(R.color.content_text_color_dark));
		} else {
			resultMarkBtn.setOnClickListener(markClickListener);
			resultMarkBtn.setText(R.string.fraud_phone_mark_this);
			resultMarkBtn.setBackgroundResource(R.drawable.common_green_btn);
			resultMarkBtn.setTextColor(getResources().getColor(R.color.color_light));
		}
	}

	/**
	 * A disabled view is drawn at half opacity; a null view is ignored.
	 */
	public void setViewEnabled(View view, boolean enabled) {
		if (view != null) {
			view.setEnabled(enabled);
			view.setAlpha(enabled ? 1.0f : 0.5f);
		}
	}
}
