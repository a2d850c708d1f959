/*
 * Process-wide registry through which host code plugs handlers into the web container. It holds
 * one replaceable slot for each callback kind, plus a list for file chooser handlers. The only
 * instance comes from a lazily loaded holder class. Every setter simply overwrites its slot, so
 * the last registration wins and null means none. The class only stores the handlers; the nested
 * interfaces define what each must provide.
 */
package com.ali.zw.jupiter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.uc.webview.export.WebView;
import com.uc.webview.export.j;
import com.uc.webview.export.p;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JupiterCallbackManager {

  /**
   * CopyOnWriteArrayList lets handlers be added or removed while another thread iterates, and each
   * iteration sees a snapshot. Duplicates are allowed.
   */
  List<ShowFileChooserCallback> showFileChooserCallbacks = new CopyOnWriteArrayList<>();
  /**
   * Despite its name, this holds the ActivityLifecycleCallback. Like the other slots it is
   * package-private and not volatile.
   */
  ActivityLifecycleCallback mActivityResultCallback;
  ReceivedTitleCallback mReceivedTitleCallback;
  TrackCallback mTrackCallback;
  InterceptRequestProvider mInterceptRequestProvider;
  PageStateCallback mPageStateCallback;
  TitleViewMenuCallback mTitleViewMenuCallback;
  UserAgentProvider mUserAgentProvider;
  OverrideUrlCallback mOverrideUrlCallback;

  /**
   * Private, so the holder's instance is the only one.
   */
  private JupiterCallbackManager() {
  }

  public static final JupiterCallbackManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * The JVM loads this class on the first getInstance call and initialises INSTANCE exactly once,
   * so no locking is needed.
   */
  private static class SingletonHolder {

    static final JupiterCallbackManager INSTANCE = new JupiterCallbackManager();
  }

  /**
   * Returns the live list, not a copy, so changes made through it affect the registry.
   */
  public List<ShowFileChooserCallback> getShowFileChooserCallback() {
    return showFileChooserCallbacks;
  }

  public void addShowFileChooserCallback(ShowFileChooserCallback showFileChooserCallback) {
    showFileChooserCallbacks.add(showFileChooserCallback);
  }

  public void removeShowFileChooserCallback(ShowFileChooserCallback showFileChooserCallback) {
    // Removes one matching entry by equals; a handler added twice stays registered once.
    showFileChooserCallbacks.remove(showFileChooserCallback);
  }

  public TrackCallback getTrackCallback() {
    return mTrackCallback;
  }

  /**
   * Replaces any earlier handler, and passing null unregisters it; every setter below works the
   * same way.
   */
  public void setTrackCallback(TrackCallback trackCallback) {
    mTrackCallback = trackCallback;
  }

  public TitleViewMenuCallback getTitleViewMenuCallback() {
    return mTitleViewMenuCallback;
  }

  public void setTitleViewMenuCallback(TitleViewMenuCallback titleViewMenuCallback) {
    mTitleViewMenuCallback = titleViewMenuCallback;
  }

  public ActivityLifecycleCallback getActivityLifecycleCallback() {
    return mActivityResultCallback;
  }

  public void setActivityLifecycleCallback(ActivityLifecycleCallback activityResultCallback) {
    mActivityResultCallback = activityResultCallback;
  }

  public ReceivedTitleCallback getReceivedTitleCallback() {
    return mReceivedTitleCallback;
  }

  public void setReceivedTitleCallback(ReceivedTitleCallback receivedTitleCallback) {
    mReceivedTitleCallback = receivedTitleCallback;
  }

  public InterceptRequestProvider getInterceptRequestProvider() {
    return mInterceptRequestProvider;
  }

  public void setInterceptRequestProvider(InterceptRequestProvider mInterceptRequestProvider) {
    this.mInterceptRequestProvider = mInterceptRequestProvider;
  }

  public PageStateCallback getPageStateCallback() {
    return mPageStateCallback;
  }

  public void setPageStateCallback(PageStateCallback mPageStateCallback) {
    this.mPageStateCallback = mPageStateCallback;
  }

  public UserAgentProvider getUserAgentProvider() {
    return mUserAgentProvider;
  }

  public void setUserAgentProvider(UserAgentProvider userAgentProvider) {
    mUserAgentProvider = userAgentProvider;
  }

  public OverrideUrlCallback getOverrideUrlCallback() {
    return mOverrideUrlCallback;
  }

  public void setOverrideUrlCallback(OverrideUrlCallback mOverrideUrlCallback) {
    this.mOverrideUrlCallback = mOverrideUrlCallback;
  }

  /**
   * Performance and error reporting hooks; all three methods take plain values, so an implementer
   * needs no container types.
   */
  public interface TrackCallback {

    /**
     * 跟踪容器初始化时间
     */
    void trackContainerPerf(String page, long costTime, String extendInfo);

    /**
     * 跟踪webview页面出错
     */
    void trackPageError(int errorCode, String description, String url);

    /**
     * 跟踪jsapi的异常
     *
     * @param appId      小程序包名
     * @param api        出错的api名字
     * @param params     调用api时传入的参数
     */
    void trackJsapiError(
        String appId, String api, String errorCode, String errorMessage, String params);
  }

  public interface ShowFileChooserCallback {

    /**
     * 处理input type="file"标签
     */
    void openFileChooser(ValueCallback<Uri> uploadMsg);

    /**
     * 处理input type="file"标签
     */
    void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, j.b_2 fileChooserParams);
  }

  public interface TitleViewMenuCallback {

    List<View> getTitleViewMenu();
  }

  /**
   * Mirrors the container activity's lifecycle; every method except onActivityResult also receives
   * the running App.
   */
  public interface ActivityLifecycleCallback {

    void onResume(FragmentActivity activity, App app);

    void onPause(FragmentActivity activity, App app);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy(FragmentActivity activity, App app);

    void onCreate(FragmentActivity activity, App app);

  }

  public interface ReceivedTitleCallback {

    void onReceivedTitle(WebView webView, String title);
  }

  public interface InterceptRequestProvider {

    p getResponse(String url, String userAgent);
  }

  public interface PageStateCallback {

    void onPageStarted(WebView webView, String s, Bitmap bitmap);

    void onPageFinished(WebView webView, String s);
  }

  /**
   * Chooses a user agent for each URL, so different pages may get different strings.
   */
  public interface UserAgentProvider {

    String provideUserAgent(String url);
  }

  /**
   * The result follows the usual shouldOverrideUrlLoading convention, where true means the host
   * handled the URL; the Page the URL arose in is passed along.
   */
  public interface OverrideUrlCallback {

    boolean shouldOverrideUrlLoading(String url, Page page);
  }
}
