/*
 * Hosts a WebView screen that loads a URL passed in the launching intent, adds a themed title bar
 * and share button, and exposes native values to page scripts. The static start overloads put url,
 * title and share extras into an Intent. onCreate configures the WebView and then calls
 * checkWebViewUrl, which reads those extras back into mShareBean and loads the page with app
 * headers. isOwnPage compares the start URL (mWebUrl) with a page URL to decide whether headers
 * and session values reach the page. Camera permission requests, startActivityForResult and
 * onActivityResult drive file uploads and face liveness checks, and EventBus subscriber methods
 * handle login, refresh and close events.
 */
package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.icbc.paysdk.r;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ShareBean;
import com.pelnora.ningbo110.entity.bean.WxPayBean;
import com.pelnora.ningbo110.entity.bean.common.FaceCheckState;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.CloseWebFaceCheck;
import com.pelnora.ningbo110.entity.event.CloseWebViewEvent;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.entity.event.RefreshWebViewEvent;
import com.pelnora.ningbo110.entity.event.WebViewExitEvent;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.Base64Utils;
import com.pelnora.util.DebugLog;
import com.pelnora.util.LuaUtils;
import com.pelnora.util.ToastUtils;
import com.megvii.livenesslib.LivenessActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.http.FailureListener;
import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask3;
import base.web.protocol.uri.ParsedUri;
import base.web.protocol.uri.QueryStringParser;
import app.api.HttpUtils;
import app.api.PelnoRaApi;
import app.link.UrlRouter;
import app.user.UserManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {
    private WebView mWebView;
    private Uri imageUri;
    private boolean mIsloading = false;
    private TextView mTitle;
    /**
     * Start URL of this screen; loadUrl() reloads it and isOwnPage uses its scheme, host and port
     * as the reference.
     */
    private String mWebUrl;
    /**
     * Set to the start URL and updated on every page start on the UI thread. The
     * JavascriptInterface methods read it on a WebView background thread, so volatile makes the
     * latest write visible to them.
     */
    private volatile String mPageUrl;
    /**
     * When non-empty, page titles from onReceivedTitle do not replace it in the title bar.
     */
    private String mCustomTitle;
    private ProgressBar mProgressBar;
    private ShareBean mShareBean;
    private ErrorPageView mErrorPage;
    /**
     * A URL the user navigated to while logged out; onLogin replays it and then clears it.
     */
    private String mUrl;
    /**
     * Request code that routes the liveness screen's result to the face-check branch of
     * onActivityResult.
     */
    private final int PAGE_INTO_LIVENESS = 102;
    /**
     * Upload callback held from onShowFileChooser until chooseAbove delivers a result and nulls
     * it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 1;
    IndeterminateLoadingView mLoading;
    /**
     * When true, a granted camera permission makes onPermissionSuccess open the liveness screen.
     */
    public boolean isFaceCheck = false;
    /**
     * Marks a file chooser that is waiting on the camera permission, so onPermissionSuccess knows
     * to open the chooser once it is granted.
     */
    private boolean isTakePhto = false;

    /**
     * Every start overload adds NEW_TASK when the context is not an Activity, because starting an
     * activity from such a context needs it; CLEAR_TOP is added alongside it.
     */
    public static void start(Context context, String url, final String title,
                             final String desc, final String icon) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url).putExtra("title", title)
                .putExtra("share_desc", desc).putExtra("share_icon", icon);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * The bean is read back under the "share" key as a ShareBean, so its url field decides which
     * page loads and its share_desc decides whether the share button shows.
     */
    public static void start(Context context, Parcelable bean) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("share", bean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }


    public static void start(final Context activity, final String url) {
        final Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
    }

    public static void start(final Context activity, final String url, String title) {
        final Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url).putExtra("title", title);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so focused form
        // fields stay above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mTitle = (TextView) findViewById(R.id.new_detail_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.pb);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    WebActivity.this.finish();
                }
            }
        });
        // The button is hidden by checkWebViewUrl unless mShareBean exists and has a share
        // description, so this click handler only runs when the bean is set.
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.putExtra("title", mShareBean.title);
                intent.putExtra("desc", mShareBean.share_desc);
                intent.putExtra("url", mShareBean.url);
                intent.putExtra("bitmap_url", mShareBean.share_icon);
                Share3DialogActivity.start(WebActivity.this, intent);
            }
        });

        mErrorPage = findViewById(R.id.error_page);
        // Retrying reruns checkWebViewUrl, which reads the intent again and reloads the start URL.
        mErrorPage.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkWebViewUrl(mWebView);
            }
        });


        mLoading = findViewById(R.id.loading);


        mWebView.getSettings().setSupportZoom(true); // 支持放大
        mWebView.getSettings().setUseWideViewPort(true); // 自适应手机屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true); // 自适应手机屏幕
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应手机屏幕
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDefaultFontSize(16);// 默认字体设置
        mWebView.setWebViewClient(new SetWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages may not load HTTP subresources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setUserAgentString(HttpUtils.getUserAgent());
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Maps standard screen densities to a default zoom: 120 dpi to CLOSE, 160 to MEDIUM and
        // 240 to FAR. Any other density keeps the WebView default.
        int mDensity = metrics.densityDpi;
        if (mDensity == 120) {
            mWebView.getSettings().setDefaultZoom(ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            mWebView.getSettings().setDefaultZoom(ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            mWebView.getSettings().setDefaultZoom(ZoomDensity.FAR);
        }
        // Loading starts here, before the title and script objects below are set up.
        init();
        checkWebViewUrl(mWebView);

        // A missing extra gives null and leaves the title blank until onReceivedTitle fills it.
        mCustomTitle = getIntent().getStringExtra("title");

        mTitle.setText(mCustomTitle);
        // Each object exposes a single get_value method, which page scripts call under the given
        // name, for example signObj.get_value().
        mWebView.addJavascriptInterface(new JsSign(), "signObj");  //sign
        mWebView.addJavascriptInterface(new UASign(), "UAObj"); //UA
        mWebView.addJavascriptInterface(new PidSign(), "pidObj"); //pid
        mWebView.addJavascriptInterface(new TokenSign(), "tokenObj"); //token
        mWebView.addJavascriptInterface(new UidSign(), "uidObj"); //用户id
        mWebView.addJavascriptInterface(new UididSign(), "udidObj"); //用户udid
        mWebView.addJavascriptInterface(new NetTypeSign(), "nettypeObj"); //网络状态
        setLocation();
    }


    /**
     * For example, start(ctx, url) with only a URL builds a bean holding that url with null title
     * and description. The share button is hidden, any webview_theme in the URL is applied and the
     * page loads. Because an empty URL returns early, nothing loads and the loading indicator
     * stays hidden.
     */
    private void checkWebViewUrl(WebView webView) {
        mShareBean = getIntent().getParcelableExtra("share");
        if (mShareBean == null) {
            final String url = getIntent().getStringExtra("url");
            final String title = getIntent().getStringExtra("title");
            final String desc = getIntent().getStringExtra("share_desc");
            final String icon = getIntent().getStringExtra("share_icon");
            if (!TextUtils.isEmpty(url)) {
                mShareBean = new ShareBean();
                mShareBean.url = url;
                mShareBean.title = title;
                mShareBean.share_desc = desc;
                mShareBean.share_icon = icon;
            }
        }
        // Falls back to the raw extra when the bean came from the parcel without a url.
        String url = mShareBean != null ? mShareBean.url : null;
        if (url == null) {
            url = getIntent().getStringExtra("url");
        }
        if (mShareBean == null || TextUtils.isEmpty(mShareBean.share_desc)) {
            findViewById(R.id.btn_share).setVisibility(View.GONE);
        }
        if (url == null || url.equals("")) {
            return;
        }
        // Applies the URL's theme before the first load; onPageStarted applies it again for each
        // later page.
        parseUrl(url);
        if (mShareBean != null && !TextUtils.isEmpty(mShareBean.share_icon)) {
            // Fetches the share icon through ImageLoader off the main thread; the returned bitmap
            // is discarded here.
            AsyncExecutor2.execute(new AsyncTask3<String, Void>() {
                @Override
                public Void run(String params) {

                    ImageLoader.getInstance().loadImageSync(mShareBean.share_icon);
                    return null;
                }
            });
        }

        // Both fields start equal so isOwnPage treats the first page as own.
        mWebUrl = url;
        mPageUrl = url;
        loadUrl();
    }

    /**
     * Reloads the start URL with app headers and shows the spinner, which onProgressChanged hides
     * at 100 percent. The refresh event and onLogin use it.
     */
    private void loadUrl() {
        DebugLog.logInfo("weburl", "mWebUrl" + "==" + mWebUrl);
        mLoading.setVisibility(View.VISIBLE);
        mWebView.loadUrl(mWebUrl, HttpUtils.getHeaders());
    }

    /**
     * Clears the cache first, then sends app headers only when the target is on the start URL's
     * host. It does nothing if called before onCreate has set the WebView.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.clearCache(true);
            if (isOwnPage(url)) {
                mWebView.loadUrl(url, HttpUtils.getHeaders());
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * The session (token, user id, device id) goes only to pages from the host this screen was
     * opened with, not to pages a link leads elsewhere.
     */
    private boolean isOwnPage(String url) {
        // String.valueOf turns a null URL into "null", which parses with no host, so a null
        // mWebUrl always yields false. Hosts are compared ignoring case, while schemes must match
        // exactly. getPort returns -1 when no port is written, so an explicit :443 does not match
        // an HTTPS URL without a port.
        Uri own = Uri.parse(String.valueOf(mWebUrl));
        Uri page = Uri.parse(String.valueOf(url));
        return own.getHost() != null && own.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(own.getScheme(), page.getScheme()) && own.getPort() == page.getPort();
    }


    public void init() {

        if (Build.VERSION.SDK_INT >= 19) {
            // Images load automatically only on API 19 and above.
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }

    }


    private class SetWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugLog.logInfo("ascx",url);
            if(!UserManager.isLoggedIn()){
                mUrl = url;
            }
            if (isShouldPay(url)) { //支付跳转逻辑
                return true;
            }
            if (url.contains("nbsjcg/nbapp/job")) {
                mWebView.getSettings().setUserAgentString(HttpUtils.getWebUserAgent());
            }
            return UrlRouter.handleAction(WebActivity.this, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Keeps mPageUrl on the current page so the script objects judge session access by the
            // page actually shown, and reapplies that page's webview_theme.
            mPageUrl = url;
            parseUrl(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mIsloading || url.startsWith("about:")) {
                mIsloading = false;
            }
        }
    }

    /**
     * @return 是否需要拦截url来进行支付
     */
    private boolean isShouldPay(String url) {
        // Matches one scheme anywhere in the URL and the other only as a prefix. It returns true
        // even when no app can open the link, so the WebView never tries to load these schemes
        // itself; a failure shows the exception message as a toast.
        if (url.contains("weixin://wap/pay?")) {
            //微信支付
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.getInstance().showToast(e.getMessage());

            }
            return true;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            //支付宝支付
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.getInstance().showToast(e.getMessage());
            }
            return true;
        }

        return false;
    }


    /**
     * Reads the webview_theme query value. A missing value changes nothing, and a non-numeric one
     * throws NumberFormatException, which is caught and printed, so the current theme stays.
     */
    private void parseUrl(String weburl) {
        try {
            final ParsedUri localUri = QueryStringParser.parse(weburl);
            final String theme = localUri.params.get("webview_theme");
            if (!TextUtils.isEmpty(theme)) {
                int val = Integer.valueOf(theme);
                setWebViewTheme(val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Everything is first reset to the default look: theme-colored header, gray body, white title,
     * normal back icon and page below the title bar. This stops switching themes between pages
     * from leaving earlier settings behind. Theme 1 gives a black header at 50 percent alpha laid
     * over the page, because BELOW is cleared with anchor 0. Theme 2 gives a white header with
     * black title and back icon, and any other value keeps the defaults.
     */
    public void setWebViewTheme(int theme) {
        final View statusBar = findViewById(R.id.status_stub);
        final View titleBar = findViewById(R.id.title_bar);
        final View webview = findViewById(R.id.web_view);
        final ImageView back = findViewById(R.id.btn_back);
        final int blackColor = ContextCompat.getColor(this, R.color.black);
        final int whiteColor = ContextCompat.getColor(this, R.color.white);
        final int themeColor = ContextCompat.getColor(this, R.color.theme);
        final int grayColor = ContextCompat.getColor(this, R.color.gray_bg);
        int headerColor = themeColor;
        int bodyBgColor = grayColor;
        int titleColor = whiteColor;
        int backResId = R.drawable.common_title_bar_btn_back;
        mTitle.setTextColor(titleColor);
        titleBar.setAlpha(1.f);
        ((RelativeLayout.LayoutParams) mWebView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.title_bar);
        back.setImageResource(backResId);
        switch (theme) {
            case 1:
                headerColor = bodyBgColor = blackColor;
                titleBar.setAlpha(0.5f);
                titleBar.bringToFront();
                ((RelativeLayout.LayoutParams) mWebView.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
                break;
            case 2:
                titleColor = blackColor;
                headerColor = whiteColor;
                backResId = R.drawable.common_title_bar_btn_back_black;
                mTitle.setTextColor(titleColor);
                back.setImageResource(backResId);
                break;
        }
        titleBar.setBackgroundColor(headerColor);
        statusBar.setBackgroundColor(headerColor);
        webview.setBackgroundColor(bodyBgColor);
    }


    @Subscribe
    public void onLogin(LoginEvent event) {
        // Only event code 1 replays the saved URL. If UrlRouter.handleGoPage does not take it, the
        // start URL is reloaded. mUrl is cleared for every event, so a stale URL is never replayed
        // later.
        if (event.event == 1) {
            if (mUrl != null && !UrlRouter.handleGoPage(this, mUrl)) {
                loadUrl();
            }
        }
        mUrl = null;
    }


    /**
     * The camera writes to imageUri in the public Pictures directory under a timestamped name. The
     * chooser offers any file type, with camera capture as an extra option. The result returns
     * with FILECHOOSER_RESULTCODE, and chooseAbove uses imageUri when the camera returns no data
     * URI.
     */
    private void takePhoto() {
        String filePath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator;
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        imageUri = Uri.fromFile(new File(filePath + fileName));
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooserIntent = Intent.createChooser(i, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    @Subscribe
    public void onRefresh(RefreshWebViewEvent event) {
        loadUrl();
    }

    @Subscribe
    public void onClose(CloseWebViewEvent event) {
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Calls WebView's onPause through reflection by name; any lookup or invocation failure
            // is only printed.
            mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resumes the WebView through the same reflective lookup as onPause.
            mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            DebugLog.logInfo("newProgress", newProgress + "");
            mProgressBar.setProgress(newProgress);
            mProgressBar.postInvalidate();
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (TextUtils.isEmpty(mCustomTitle)) {
                mTitle.setText(title);
            }

        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Falls back to the launcher icon when the system supplies no poster.
            Bitmap bitmap = super.getDefaultVideoPoster();
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            }
            return bitmap;
        }

        //For Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true below commits this class to calling the callback, which chooseAbove
            // does. The flag is set before the permission request so a later grant opens the
            // chooser in onPermissionSuccess. If the permission is already held, the flag is
            // cleared and the chooser opens at once, so it is not opened a second time.
            mUploadCallbackAboveL = filePathCallback;

            isTakePhto = true;
            requestAppPermissions();
            if (ContextCompat.checkSelfPermission(WebActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                isTakePhto = false;
                takePhoto();
            }

            return true;
        }


        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants location to every origin and asks the WebView to retain the grant.
            callback.invoke(origin, true, true);

        }

    }

    /**
     * Cases: an OK result with a data URI passes that URI, and an OK result without one, or with
     * no data, passes the camera's imageUri. Any other result passes null, which tells the WebView
     * the choice was cancelled. The callback is then cleared so onActivityResult ignores later
     * results.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri[] results = null;
                Uri imgUri = data.getData();
                if (imgUri != null) {
                    results = new Uri[]{imgUri};
                    DebugLog.logInfo("sfdfd", "1111" + results.toString());
                    DebugLog.logInfo("sfdfd", "1111" + results[0].getPath());
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                }
            } else {
                Uri[] results = new Uri[]{imageUri};
                DebugLog.logInfo("sfdfd", results.toString());
                DebugLog.logInfo("sfdfd", results[0].getPath());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }

        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Results arriving with no pending callback are dropped.
            if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            }
        } else if (requestCode == PAGE_INTO_LIVENESS) {
            if (resultCode == RESULT_OK && data != null) {
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    JSONObject jsonObject = null;
                    try {
                        // The liveness result is JSON whose "result" field must equal the
                        // verify_success string. On a match the "image_best" bytes from the
                        // "images" map are Base64-encoded and sent to faceCheck. An empty image, a
                        // mismatch or unparsable JSON ends in showFaceError.
                        jsonObject = new JSONObject(result);
                        String resultCodeString = jsonObject.getString("result");
                        boolean ishitRule = resultCodeString.equals(getResources().getString(R.string.verify_success)) ? true : false;
                        if (ishitRule) {
                            Map<String, byte[]> images = (Map<String, byte[]>) bundle.getSerializable("images");
                            byte[] image_best = images.get("image_best");
                            if (image_best.length > 0) {
                                String bestImgBase64 = Base64Utils.encode(image_best);
                                faceCheck(bestImgBase64);
                            } else {
                                showFaceError();
                            }
                        } else {
                            showFaceError();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showFaceError();
                    }
                } else {
                    showFaceError();
                }
            } else if (requestCode == PAGE_INTO_LIVENESS && resultCode != RESULT_OK){
                showFaceError();
            }
        }
    }

    /**
     * Shows the failure toast and closes the screen.
     */
    private void showFaceError(){
        ToastUtils.getInstance().showToast("人脸验证失败");
        WebActivity.this.finish();
    }


    private void setLocation() {
        // Turns on geolocation, which the chrome client grants to every origin, and DOM storage
        // for page scripts.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    class JsSign { // js
        //如果targetSdkVersion >=17,后面就只能加 @JavascriptInterface 了
        @JavascriptInterface
        public String get_value() {
            // The same value is returned for every page, with no isOwnPage check.
            return LuaUtils.generateToken(null);
        }

    }


    class UASign { // UA
        //如果targetSdkVersion >=17,后面就只能加 @JavascriptInterface 了
        @JavascriptInterface
        public String get_value() {
            return HttpUtils.getUserAgent();
        }

    }


    class PidSign { // pid
        @JavascriptInterface
        public String get_value() {
            return AppInfoUtils.getPid();
        }

    }

    class TokenSign { // token
        @JavascriptInterface
        public String get_value() {

            // Returns null unless the current page is on the start URL's host, so pages reached by
            // links elsewhere get no token. The same rule holds for the user id and device id
            // below.
            return isOwnPage(mPageUrl) ? UserManager.readToken(PelnoRaApp.getAppContext()) : null;
        }

    }

    class UidSign { // 用户id
        @JavascriptInterface
        public String get_value() {
            return isOwnPage(mPageUrl) ? UserManager.readUserId(PelnoRaApp.getAppContext()) : null;
        }

    }

    class UididSign { // udid
        @JavascriptInterface
        public String get_value() {
            return isOwnPage(mPageUrl) ? UserManager.getDeviceId(PelnoRaApp.getAppContext()) : null;
        }

    }

    class NetTypeSign {//网络
        @JavascriptInterface
        public String get_value() {
            return AppInfoUtils.getNetType();
        }

    }

    public void start2LivenessActivity() {
        // Launches the liveness screen only if the camera is already granted. Otherwise the
        // request's grant reaches onPermissionSuccess, which calls this again while isFaceCheck is
        // true.
        requestAppPermissions();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, LivenessActivity.class);
            startActivityForResult(intent, PAGE_INTO_LIVENESS);
        }
    }

    public void startDownloadPermission() {
        // Asks for both storage permissions when either is missing. It uses request code 100, the
        // same as the camera request, so a grant runs onPermissionSuccess and a denial closes the
        // screen.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        int permissionDownload = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionDeleteFile = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionDownload != PackageManager.PERMISSION_GRANTED || permissionDeleteFile != PackageManager.PERMISSION_GRANTED ) {
            //没有权限,去申请
            PermissionGen request = PermissionGen.with(this);
            request.addRequestCode(100);
            request.permissions(permissions);
            request.request();
        }
    }

    /**
     * 申请相机权限
     */
    @SuppressLint("NewApi")
    private void requestAppPermissions() {
        String[] permissions = {Manifest.permission.CAMERA};

        // No request is made when the camera is already granted; callers check the permission
        // themselves right after.
        int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            //没有权限,去申请
            PermissionGen request = PermissionGen.with(this);
            request.addRequestCode(100);
            request.permissions(permissions);
            request.request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches the result to the methods annotated with the matching request
        // code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // 相机申请权限成功,处理相关业务逻辑
    @PermissionSuccess(requestCode = 100)
    public void onPermissionSuccess() {
        // Each flag resumes the action that was waiting on the permission, and the photo flag is
        // cleared so the chooser opens only once.
        if (isFaceCheck) {
            start2LivenessActivity();
        }
        if (isTakePhto) {
            isTakePhto = false;
            takePhoto();
        }
    }

    // 相机申请权限失败回调
    @PermissionFail(requestCode = 100)
    public void onPermissionFail() {
        // Any denial under code 100 closes the screen.
        finish();
    }


    private void faceCheck(String img) {
        // Sends the Base64 face image for checking. A request failure, or a reply whose status is
        // not 1, shows a toast and closes the screen, while status 1 leaves the page open.
        PelnoRaApi.getInstance().checkFaceResult(img, new FailureListener<LWBean<FaceCheckState>>() {
            @Override
            public void onFail(Throwable e) {
                ToastUtils.getInstance().showToast(getString(R.string.face_check_failed));
                finish();
            }

            @Override
            public void onSuccess(LWBean<FaceCheckState> lwBean) {
                if (lwBean.getData().getStatus() != 1) {
                    ToastUtils.getInstance().showToast(getString(R.string.face_check_failed));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells other subscribers that this web screen has closed.
        EventBus.getDefault().post(new WebViewExitEvent());
    }

    @Subscribe
    public void onFinish(RefreshWebViewEvent event) {
        mWebView.reload();
    }

    @Subscribe
    public void onFinishFace(CloseWebFaceCheck event) {
        finish();
    }

    private void updatePhotos() {
        // 该广播即使多发（即选取照片成功时也发送）也没有关系，只是唤醒系统刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri); // uri是图片保存的绝对路径
        this.sendBroadcast(intent);
    }


    class PayInfo {
        //如果targetSdkVersion >=17,后面就只能加 @JavascriptInterface 了
        @JavascriptInterface
        public String showInfoFromJs(String result) {
            wxPay(new WxPayBean());
            return LuaUtils.generateToken(null);
        }
    }


    /*
    * 微信支付
    */
    private void wxPay(WxPayBean data) {
        String wx_appid = "YOUR_WX_APP_ID"; //(换成对应的微信appid)
        r.a(this, wx_appid);
        //创建支付请求对象
        com.icbc.paysdk.u.c_2 wxreq = new com.icbc.paysdk.u.c_2();
        wxreq.b("ICBC_WAPB_THIRD");
        wxreq.c("1.0.0.0");
        wxreq.f("123");
        wxreq.e("123");
        wxreq.d("123");
        wxreq.a("23");
        /***** 向微信服务器请求调起微信支付 ******/
        r.c().a(this, wxreq);
    }
}
