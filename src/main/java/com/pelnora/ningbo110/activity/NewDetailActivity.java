/*
 * Shows one news article in a WebView, with like and share actions in a bottom bar. The article's
 * URL is first probed on a background task, and it is loaded only when the probe gets HTTP 200.
 * Like and share taps go through needLogin. A tap blocked for login is saved and replayed when a
 * LoginEvent reports event value 1. Liking toggles local state before the request and reverts it
 * on failure. The summary image is loaded into an off-screen ImageView only to keep its bitmap for
 * the share screen.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.model.NewsItem;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask3;
import app.user.UserManager;
import app.api2.NewsLikeRequest;
import app.api2.BaseRequestTask;
import app.databinding.MessageBus;

import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.Subscribe;

public class NewDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private Animation mAnimation;

	private int mLike;
	private int mLikeCount;
	private Bitmap mBitmap;
	private TextView mTitle;
	private TextView mLikeTextView;
	private ImageView mLikeImageView;
	private ImageView mShareImageView;
	private View clickView;
	private View mLikeView;
	private View mShareView;
	private WebView mWebView;
	private View mButView;
	private ProgressBar mProgressBar;
	private NewsItem newsItem;//新闻
	private NewsLikeRequest mNewLikeRequestData;
	private ErrorPageView mErrorPage;
	
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.cacheOnDisk(true).cacheInMemory(true)
	.imageScaleType(ImageScaleType.EXACTLY).build();
	
	/**
	 * The NewsItem travels as a Serializable extra under "item"; onCreate reads it back and
	 * dereferences it without a null check.
	 */
	public static void start(Context context,NewsItem detail){

		context.startActivity(new Intent(context,NewDetailActivity.class).putExtra("item", detail));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_details);
		mTitle = (TextView) findViewById(R.id.new_detail_title);
		mWebView = (WebView) findViewById(R.id.web_view);
		mLikeImageView = (ImageView) findViewById(R.id.new_detail_img_like);
		mLikeTextView = (TextView) findViewById(R.id.new_detail_like_num);
		mProgressBar = (ProgressBar) findViewById(R.id.pb);

		mLikeView = findViewById(R.id.like_layout);
		mLikeView.setOnClickListener(this);//点赞
		findViewById(R.id.share_layout).setOnClickListener(this);//分享

		mAnimation = AnimationUtils.loadAnimation(this, R.anim.new_item_like_moved);


		mButView = findViewById(R.id.bottom_layout);

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		newsItem =(NewsItem)getIntent().getSerializableExtra("item");
		mTitle.setText(newsItem.title);
		mLikeImageView.setImageResource(newsItem.liked == 1?R.drawable.new_detail_like:R.drawable.new_detail_unlike);
		// mLike and mLikeCount hold the on-screen like state, copied from the item so they can
		// change without waiting for the server.
		mLike = newsItem.liked;
		mLikeCount = newsItem.like_num;
		mLikeTextView.setText(mLikeCount+"");
		mErrorPage = (ErrorPageView) findViewById(R.id.error_page);
		// Retry probes and loads the article URL again.
		mErrorPage.setBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				checkWebViewUrl(mWebView,newsItem.content);

			}

		});

		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setJavaScriptEnabled(true);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mDensity = metrics.densityDpi;

		// Only densities 120, 160 and 240 pick an explicit default zoom; every other density keeps
		// the WebView default.
		if (mDensity == 120) {
			mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (mDensity == 160) {
			mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (mDensity == 240) {
			mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}

		mWebView.setWebViewClient(new SetWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		init();
		checkWebViewUrl(mWebView,newsItem.content);
		requestImage(newsItem.summary_image);
	}




	private void checkWebViewUrl(final WebView webView, String url) {
		if(url == null || url.equals("")){
			return;
		}
		if (url.contains("http:")) {
			url = url.replaceFirst("^http:", "https:");
		}
		final String finalUrl = url;
		AsyncTask3<String, Integer> task = new AsyncTask3<String, Integer>() {
			@Override
			public Integer run(String params) {
				int code = -1;
				HttpURLConnection conn = null;
				try {
					URL url = new URL(params);
					conn = (HttpURLConnection) url.openConnection();
					code = conn.getResponseCode();
				} catch (Exception e) {
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				return code;
			}

			@Override
			public void finish(Integer result) {
				if(result != 200){
					webView.setVisibility(View.GONE);
					ToastUtils.getInstance().handleErrorCode(result);
				}else{
					mErrorPage.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
					webView.loadUrl(finalUrl);
				}
			}
		};
		task.setParams(url);
		AsyncExecutor2.execute(task);

	}

	/**
	 * Automatic image loading is turned on for API 19 and above and off for lower levels.
	 */
	public void init() {
		if (Build.VERSION.SDK_INT >= 19) {
			mWebView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			mWebView.getSettings().setLoadsImagesAutomatically(false);
		}
	}


	/**
	 * Replays the saved tap only for event value 1. The saved view is cleared in every case, so a
	 * later login cannot fire an old tap.
	 */
	@Subscribe
	public void onLogin(LoginEvent event) {
		if (event.event == 1 && clickView != null) {
			onClick(clickView);
		}
		clickView = null;
	}

	@Override
	public void onClick(View v) {
		if (needLogin(this, v.getId())) {
			clickView = v;
			return;
		}
		switch (v.getId()) {
		case R.id.like_layout://点赞
			requestLike();
			break;
		case R.id.share_layout://分享
			Intent intent = new Intent();
			intent.putExtra("title", newsItem.title);
			intent.putExtra("desc", newsItem.keywords);
			intent.putExtra("url", newsItem.content);
			intent.putExtra("bitmap_url", newsItem.summary_image);
			if (mBitmap != null) {
				intent.putExtra("bitmap", mBitmap);
			}
			Share3DialogActivity.start(NewDetailActivity.this, intent);
			break;
		default:
			break;
		}
	}


	/**
	 * Only the like action requires sign-in: it opens the login screen and returns true. Share and
	 * other ids pass even when signed out.
	 */
	public static boolean needLogin(Context context, int id) {
		if (UserManager.isLoggedIn()) {
			return false;
		}

		switch (id) {
		case R.id.like_layout:
			LoginActivity.start(context);
			return true;
		default:
			break;
		}
		return false;
	}

	/**
	 * 点赞
	 */
	private void requestLike(){
		if(isFinishing()){
			return;
		}
		if(mNewLikeRequestData != null && mNewLikeRequestData.isRunning()){
			mNewLikeRequestData.cancel();
		}
		if(newsItem == null){
			return;
		}
		if(mLike == 0){
			mLike = 1;
		}else{
			mLike = 0;
		}
		mLikeView.setEnabled(false);
		mNewLikeRequestData = new NewsLikeRequest(this,newsItem.news_id,mLike);
		mNewLikeRequestData.addListener(new BaseRequestTask.DataStatusListener() {
			public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
				if(isFinishing()){
					return;
				}
				if(status == 0){
					mLikeImageView.setImageResource(mLike == 1?R.drawable.new_detail_like:R.drawable.new_detail_unlike);
					mLikeTextView.setText( mLike==1?++mLikeCount+"":--mLikeCount+"");

					if(mLike == 1){
						mLikeImageView.startAnimation(mAnimation);
					}
					newsItem.like_num = mLikeCount;
					newsItem.liked = mLike;
					if(mLike == 1){
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mLikeView.setEnabled(true);
							}
						},900);
					}else{
						mLikeView.setEnabled(true);
					}
					MessageBus.dispatch(new MessageBus.Message2(NewDetailActivity.this, MessageBus.MessageType2.USER_NEW_LIKE, newsItem));
				}else{
					// restore the previous like state so the user can try again
					mLike = mLike == 1 ? 0 : 1;
					mLikeView.setEnabled(true);
					ToastUtils.getInstance().getErrorMessage(requestTask,result,getString(R.string.toast_can_not_like));

				}
			}
		});
		mNewLikeRequestData.execute();
	}

	/**
	 * The progress bar is hidden once loading reaches 100 and is never shown again for later
	 * pages.
	 */
	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			mProgressBar.setProgress(newProgress);
			mProgressBar.postInvalidate();
			if (newProgress==100){
				mProgressBar.setVisibility(View.GONE);
			}
		}


	}


	private class SetWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

            /*
             * 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
             * 如果 return false ；则系统认为你没有处理此url链接，希望系统处理
             * ，那么当前WebView会加载此url； 如果 return true；系统则会认为已经被处理好了
             */
			view.loadUrl(url);

			return true;
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {

			mWebView.goBack();
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			mWebView.scrollBy(0,-dip2px(50));
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			mWebView.scrollBy(0,dip2px(50));
			return true;
		}else{
			finish();
		}
		return false;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the like animation if it was started, so it does not keep running after the
		// activity is destroyed.
		if(mAnimation.hasStarted()){
			mAnimation.cancel();
		}
	}

	/**
	 * The ImageView is never attached to the layout; its 100 by 100 size guides the decode. If
	 * loading fails, mBitmap stays null and the share screen gets only the image URL.
	 */
	private  void requestImage(final String url){
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,100);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setLayoutParams(params);
		ImageUtils.displayImage(url,imageView, imageOptions, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				mBitmap=bitmap;
			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		});

	}


}
