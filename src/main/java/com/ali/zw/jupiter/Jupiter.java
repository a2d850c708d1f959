/*
 * Starts and wires up an embedded mini-app container for the whole process. init() runs once: it
 * records the Application, tracks live activities through a lifecycle listener and registers the
 * kernel's host services and JS-API extensions. Then, on a background thread, it configures a web
 * engine from app config and installs a network hook that posts each request and response to
 * EventBus. startUrl() later opens a page on a worker thread by filling the launch bundle and
 * letting registered interceptors claim it. If none does, it registers a menu provider when a
 * navigation service exists and starts a fixed app with the bundle. The activity stack and the
 * application are static state shared by these paths, so init() must run before startUrl() or
 * getTopActivity().
 */
package com.ali.zw.jupiter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ali.zw.jupiter.provider.ProviderManager;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterStartUrlInterceptor;
import com.ali.zw.mvp.jupiter.api.provider.bean.JupiterRequestData;
import com.ali.zw.mvp.jupiter.api.provider.bean.JupiterResponseData;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.jsapi.resource.GetAppInfoBridgeExtension;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.point.NavigationBarUiPoint;
import com.alibaba.ariver.point.RenderGoBackPoint;
import com.alibaba.ariver.proxy.MockAppInfoManager;
import com.alibaba.ariver.proxy.NebulaConfigService;
import com.alibaba.ariver.proxy.NebulaEnvironmentService;
import com.alibaba.ariver.proxy.NebulaExecutorService;
import com.alibaba.ariver.proxy.NebulaStartClientProxy;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.content.GlobalPackagePool;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ali.zw.jupiter.hybrid.plugin.EGovernmentApiExtension;
import com.alibaba.gov.android.api.jupiter.IJupiterNavigationProviderService;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterMenuProvider;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.uc.webview.export.a0.i.e_2;
import com.uc.webview.export.a0.i.h_2;
import com.uc.webview.export.a0.i.i_2;
import com.uc.webview.export.y.g_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public class Jupiter {

  /**
   * Set only by init, so getGlobalApplication returns null before then and initAriver cannot run
   * earlier.
   */
  private static Application sApplication = null;

  public static Application getGlobalApplication() {
    return sApplication;
  }

  /**
   * Synchronized together with sInited, so concurrent or repeated calls initialise only once;
   * later calls, even with another Application, do nothing.
   */
  public static synchronized void init(Application app) {
    if (!sInited) {
      RVLogger.w("jupiter_init", "enter init...");
      sInited = true;
      sApplication = app;
      // Activities created before this line are never pushed onto the stack.
      sApplication.registerActivityLifecycleCallbacks(new LifeCycleListener());
      // Runs on the calling thread and needs sApplication set just above.
      initAriver();
      GlobalPackagePool.getInstance()
              .add("66666692");
      // This work runs off the calling thread, so init() returns before it finishes. A throw from
      // initUCCore ends the thread before the network hook is installed; only failures in
      // configNetworkDelegate are caught and printed.
      new Thread(
              () -> {
                initUCCore(app);
                try {
                  configNetworkDelegate();
                } catch (Throwable throwable) {
                  throwable.printStackTrace();
                }
              })
              .start();
    }
  }

  protected static void initAriver() {
    // The kernel is initialised before any proxy is set or extension registered.
    RVInitializer.init(getGlobalApplication().getApplicationContext());
    // The host's side of the kernel: its services, its points' dispatchers and the JS-APIs of
    // its pages.
    RVProxy.set(RVEnvironmentService.class, new NebulaEnvironmentService());
    RVProxy.set(RVConfigService.class, new NebulaConfigService());
    RVProxy.set(RVExecutorService.class, new NebulaExecutorService());
    RVProxy.set(RVClientStarter.class, new NebulaStartClientProxy());
    RVProxy.set(RVAppInfoManager.class, new MockAppInfoManager());
    NavigationBarUiPoint.Inner.setupMethodInvokeOptimizer();
    RenderGoBackPoint.Inner.setupMethodInvokeOptimizer();
    // Both extensions are registered by point with a null first argument, after the proxies above
    // are in place.
    RVProxy.get(RVExtensionService.class).getExtensionManager()
        .registerExtensionByPoint(null, BridgeExtension.class, new EGovernmentApiExtension());
    RVProxy.get(RVExtensionService.class).getExtensionManager()
        .registerExtensionByPoint(null, BridgeExtension.class, new GetAppInfoBridgeExtension());
  }

  /**
   * Guards init; read and written only inside the synchronized method.
   */
  private static boolean sInited = false;

  // activity管理器:记录当前存活的Activity
  private static Stack<Activity> sActivityStack = new Stack<>();

  /**
   * Keeps sActivityStack in step with the process: push on create, remove on destroy; the other
   * callbacks do nothing.
   */
  private static class LifeCycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      sActivityStack.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      // Stack.remove drops the first equal entry, so an activity destroyed out of order is taken
      // from the middle.
      sActivityStack.remove(activity);
    }
  }

  /**
   * The top entry is the most recently created activity that is still alive, not necessarily the
   * one in front. Returns null when the stack is empty; each call wraps the activity in a new
   * WeakReference.
   */
  @Nullable
  public static WeakReference<Activity> getTopActivity() {
    return sActivityStack.size() == 0 ? null : new WeakReference(sActivityStack.peek());
  }

  /**
   * 入口方法
   *
   * @param url         需要打开的地址
   * @param startParams 需要传递的额外参数
   */
  public static void startUrl(final Context context, final String url, final Bundle startParams) {
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                // When the caller passed a bundle, that bundle itself gets the url and page id
                // added.
                Bundle params = startParams;
                if (params == null) {
                  params = new Bundle();
                }
                params.putString("url", url);
                // The page id is the current time in milliseconds, so two starts in the same
                // millisecond share one id.
                params.putLong("KEY_PAGE_ID", System.currentTimeMillis());

                // 优先交给拦截器处理
                List<IJupiterProvider> interceptorProviders =
                    ProviderManager.getInstance()
                        .getProvider(IJupiterStartUrlInterceptor.class.getName());
                // Interceptors run in list order, and the first to return true ends the whole
                // launch: no menu provider is registered and no app starts.
                if (interceptorProviders != null) {
                  for (IJupiterStartUrlInterceptor interceptor
                      : (List<IJupiterStartUrlInterceptor>) (List) interceptorProviders) {
                    if (interceptor.intercept(params)) {
                      //已处理
                      return;
                    }
                  }
                }

                IJupiterNavigationProviderService service =
                    (IJupiterNavigationProviderService)
                        ServiceManager.getInstance()
                            .getService(IJupiterNavigationProviderService.class.getName());
                // Without the navigation service the app still starts, just with no menu provider
                // registered.
                if (service != null) {
                  //创建MenuProvider并注册到ServiceManager中
                  ServiceManager.getInstance().registerService(IJupiterMenuProvider.class.getName(),
                      service.createJupiterMenuProvider(context, url, startParams));
                }

                // Starts a fixed app id with the filled bundle, still on this worker thread.
                RVMain.startApp(context, "20000067", params, null);
              }
            })
        .start();
  }

  /**
   * Passes a chain of fixed key-value settings seeded with the Application and finishes it with
   * x(). The settings include the keys from getUCInitKey and an archive path inside the app's
   * native library directory.
   */
  private static void initUCCore(Application application) {
    g_2.a(true);
    g_2.b("CONTEXT", application)
        .a_6("MULTI_CORE_TYPE", true)
        .a_6("SYSTEM_WEBVIEW", false)
        .a_6("AC", true)
        .a_6("VERIFY_POLICY", 1073741871)
        .a_6("delete_core", 63)
        .a_6("WEBVIEW_POLICY", 2)
        .a_6("init_setup_thread", true)
        .a_6("VIDEO_AC", true)
        .a_6("loadPolicy", "SPECIFIED_ONLY")
        .a_6(
            "provided_keys",
            getUCInitKey())
        .a_6("wait_fallback_sys", 4000)
        .a_6("ucmZipFile",
            application.getApplicationInfo().nativeLibraryDir + "/libWebViewCore_ri_7z_uc.so")
        .x();
  }

  /**
   * Reads the UCInitKey array from the Jupiter config object and returns its entries as strings,
   * in order; an array of two entries, for example, yields a two-element array. If the config is
   * missing or not an object, or the array is absent, the exception is printed and an empty array
   * is returned. Keys read before a failure are kept.
   */
  private static String[] getUCInitKey() {
    List<String> keys = new ArrayList<String>();

    Object jupiterConfig = AppConfig.getConfig("Jupiter");

    try {
      JSONObject jupiterObject = (JSONObject) jupiterConfig;
      JSONArray initKeys = jupiterObject.getJSONArray("UCInitKey");
      for (int i = 0; i < initKeys.size(); i++) {
        keys.add(initKeys.getString(i));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return keys.toArray(new String[0]);
  }

  private static void configNetworkDelegate() {
    g_2.a(
        new e_2() {
          // Copies url, method and headers into a JupiterRequestData, posts it on the default
          // EventBus and hands the request back unchanged.
          public h_2 onSendRequest(h_2 requestData) {
            JupiterRequestData jupiterRequestData =
                new JupiterRequestData(
                    requestData.getUrl(), requestData.getMethod(), requestData.getHeaders());
            EventBus.getDefault().post(jupiterRequestData);
            return requestData;
          }

          // Does the same for responses, with the status and the value of a() as the last field,
          // and returns the response unchanged.
          public i_2 onReceiveResponse(i_2 responseData) {
            JupiterResponseData jupiterResponseData =
                new JupiterResponseData(
                    responseData.getUrl(),
                    responseData.getStatus(),
                    responseData.getHeaders(),
                    responseData.a());
            EventBus.getDefault().post(jupiterResponseData);
            return responseData;
          }
        });
  }
}
