/*
 * Builds one shared Retrofit instance, created lazily through double-checked locking, and hands
 * out the ApiService proxy made from it. Requests pass through up to five interceptors in the
 * order added: common headers, an optional fixed response, a location query rewrite, an offline
 * force-cache switch and a response hook that gives successful bodies to ApiErrorHandler. Server
 * certificates are checked by a wrapper around the platform trust manager, and responses are
 * cached on disk under the app's cache directory. getApiService compares the stored base URL with
 * ApiUrls on every call and rebuilds Retrofit when they differ, keeping the same OkHttp client.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LogUtil2;
import com.pelnora.util.LuaUtils;
import com.pelnora.util.NetworkUtils;
import com.pelnora.util.ToastUtils;

import app.databinding.FeatureFlags;
import app.api.ApiService;
import app.api.ApiUrls;
import app.api.HttpUtils;
import app.link.ApiErrorHandler;
import app.user.UserManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClientManager {
    /**
     * Written once under the class lock in getInstance; volatile makes the fully built manager
     * visible to threads that read it without taking the lock.
     */
    private static volatile HttpClientManager instance;
    /**
     * Replaced by getApiService when the base URL changes; after construction it is read and
     * written only under the lock on this manager.
     */
    private Retrofit retrofit;
    /**
     * Proxy created from the current retrofit; both assignments of retrofit are followed by a new
     * proxy, so the two always share a base URL.
     */
    private ApiService apiService;

    /**
     * The unlocked null check skips synchronization once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from each building a manager.
     * Package-private, so outside code reaches it through getApiService.
     */
    static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the ApiService for the current base URL, building a new Retrofit only when ApiUrls
     * reports a different one. A proxy kept by a caller still targets the old base URL after a
     * switch, so callers should fetch the service for each request.
     */
    public static ApiService getApiService() {
        HttpClientManager httpClientManager = getInstance();
        // Locking the manager makes the compare, rebuild and return one step, so two callers
        // racing a URL change cannot see a retrofit and apiService from different builds.
        synchronized (httpClientManager) {
            // The base URL follows the app's setting, which the domain switch changes at run time.
            if (!httpClientManager.retrofit.baseUrl().toString().equals(ApiUrls.getBaseUrl())) {
                // newBuilder keeps the client, converter, call adapter and callback executor and
                // swaps only the base URL. The check compares strings, so ApiUrls.getBaseUrl must
                // return the form HttpUrl prints back (lowercase scheme and host, trailing slash);
                // otherwise the two never match and Retrofit is rebuilt on every call.
                httpClientManager.retrofit = httpClientManager.retrofit.newBuilder().baseUrl(ApiUrls.getBaseUrl()).build();
                httpClientManager.apiService = httpClientManager.retrofit.create(ApiService.class);
            }
            return httpClientManager.apiService;
        }
    }

    /**
     * Builds the whole stack once: trust manager, socket factory, OkHttp client with its
     * interceptors and disk cache, then Retrofit and the ApiService proxy. createCache reads the
     * application context, so the app must be set up before the first getInstance call.
     */
    private HttpClientManager() {

        // The same trust manager goes into the SSL context and, together with the factory built
        // from it, to OkHttp, so both apply the same checks.
        X509TrustManager trustManager = createTrustManager();
        SSLSocketFactory sslSocketFactory = createSslSocketFactory(trustManager);

        // Application interceptors run in the order added, each wrapping the next, and all run
        // before OkHttp's own cache step; that is why the offline switch can force the cache and
        // why the response hook also sees cached responses. Only the connect timeout is set, to 30
        // seconds; read and write timeouts keep OkHttp's defaults.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30l, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor())
                .addInterceptor(mockInterceptor())
                .addInterceptor(locationInterceptor())
                .addInterceptor(cacheInterceptor())
                .addInterceptor(responseInterceptor())
                .cache(createCache());

        // When createSslSocketFactory fails it returns null, and the client keeps OkHttp's default
        // TLS setup.
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
        // Built once; every Retrofit rebuilt in getApiService reuses this client, so its
        // connection pool and disk cache stay shared.
        OkHttpClient okHttpClient = builder.build();

        // Retrofit accepts the base URL only if it ends with "/"; relative paths in ApiService
        // resolve against it. Gson decodes response bodies, and the RxJava adapter lets ApiService
        // methods return Observables.
        // Callbacks of enqueued calls run on the main thread, as Retrofit's Android platform runs them
        // (its detection takes a JVM host for plain Java).
        retrofit = new Retrofit.Builder().client(okHttpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ApiUrls.getBaseUrl())
                .build();
        // Both fields are set before the constructor returns, which getApiService relies on when
        // it reads retrofit.baseUrl() without a null check.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Creates a TLS context whose only trust manager is the one given; the null key managers mean
     * no client certificate is offered. Any failure is printed and null is returned, which the
     * constructor treats as keeping the default.
     */
    private SSLSocketFactory createSslSocketFactory(X509TrustManager manager) {
        try {
            final TrustManager[] trustAllCerts = new TrustManager[]{manager};

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());


            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Platform trust manager used to validate server certificates
    private static X509TrustManager getPlatformTrustManager() {
        try {
            // Initialising with a null KeyStore makes the factory load the system's default
            // trusted certificates; the loop returns the first X509 manager, and null comes back
            // if none exists or setup throws.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps the platform trust manager so each server check is logged and then delegated; if no
     * platform manager was found, every server certificate is rejected and the TLS handshake
     * fails.
     */
    private X509TrustManager createTrustManager() {
        final X509TrustManager platformTrustManager = getPlatformTrustManager();
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // Only logs the auth type; a client-side TLS socket does not consult its own trust
                // manager about client certificates, so OkHttp's connections do not reach this
                // path.
                LogUtil2.log(authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                LogUtil2.log(authType);
                if (platformTrustManager == null) {
                    throw new CertificateException("No platform trust manager");
                }
                // Throws CertificateException for an untrusted or invalid chain, which aborts the
                // handshake and surfaces as an IOException from the call, reaching subscribers
                // through onError.
                platformTrustManager.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        return trustManager;
    }

    /**
     * Disk cache in an httpcache folder under the app cache directory; with a Long.MAX_VALUE limit
     * the total size can never exceed the maximum, so OkHttp never evicts entries for size.
     */
    private Cache createCache() {
        String dir = PelnoRaApp.getAppContext().getCacheDir().getAbsolutePath();
        File cacheFile = new File(dir, "httpcache");
        Cache cache = new Cache(cacheFile, Long.MAX_VALUE);
        return cache;
    }

    /**
     * Short-circuits requests whose path contains /interceptor_fake while FeatureFlags.enabled is
     * on, returning a built 200 response without calling chain.proceed. Because it returns early,
     * the later location, cache and response interceptors, the disk cache and the network never
     * see these requests, so ApiErrorHandler is not run for them.
     */
    private Interceptor mockInterceptor() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response realResponse;
                // Only the path is tested, so query and host don't matter, and contains matches
                // the marker anywhere in it, e.g. /v1/interceptor_fake/home as well as
                // /v1/home/interceptor_fake.
                String uri = chain.request().url().uri().getPath();
                if (FeatureFlags.enabled && uri.contains("/interceptor_fake")) {
                    // Response.Builder needs request, protocol, code and message set or build
                    // throws; here the message, the HTTP reason text, carries the same JSON as the
                    // body: error 0, an empty message and two lists of seven icons. The body bytes
                    // come from getBytes with the default charset, which is UTF-8 on Android.
                    realResponse = new Response.Builder().code(200)
                            .message("{\n" +
                                    "    \"message\": \"\",\n" +
                                    "    \"data\": {\n" +
                                    "        \"home_icon\": [\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/87c597cc231f11e7b1975254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://wzcx\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"违章查询\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/c1fdf776233911e785565254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://nuoche\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"已经挪车\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/22123cf8233a11e785565254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://sfzyz\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"身份验证\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/663237ee233a11e7a09c5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://jzcf\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"驾照查分\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/2b727420233f11e799ac5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://news\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"新闻快讯\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/7f0773f6233f11e7a09c5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://cjrfw\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"出入境服务\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/8ab3166a233f11e7a09c5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://more\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"更多\"\n" +
                                    "            }\n" +
                                    "        ],\n" +
                                    "        \"more_icon\": [\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/87c597cc231f11e7b1975254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://wzcx\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"违章查询\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/c1fdf776233911e785565254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://nuoche\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"已经挪车\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/22123cf8233a11e785565254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://sfzyz\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"身份验证\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/663237ee233a11e7a09c5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://jzcf\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"驾照查分\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/2b727420233f11e799ac5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://news\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"新闻快讯\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/7f0773f6233f11e7a09c5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://cjrfw\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"出入境服务\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/8ab3166a233f11e7a09c5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://more\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"更多\"\n" +
                                    "            }\n" +
                                    "        ]\n" +
                                    "    },\n" +
                                    "    \"error\": 0\n" +
                                    "}")
                            .request(chain.request())
                            .protocol(Protocol.HTTP_1_1)
                            .addHeader("content-type", "application/json")
                            .body(ResponseBody.create(MediaType.parse("application/json"), ("{\n" +
                                    "    \"message\": \"\",\n" +
                                    "    \"data\": {\n" +
                                    "        \"home_icon\": [\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/87c597cc231f11e7b1975254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://wzcx\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"违章查询\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/c1fdf776233911e785565254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://nuoche\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"已经挪车\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/22123cf8233a11e785565254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://sfzyz\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"身份验证\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/663237ee233a11e7a09c5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://jzcf\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"驾照查分\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/2b727420233f11e799ac5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://news\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"新闻快讯\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/7f0773f6233f11e7a09c5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://cjrfw\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"出入境服务\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/8ab3166a233f11e7a09c5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://more\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"更多\"\n" +
                                    "            }\n" +
                                    "        ],\n" +
                                    "        \"more_icon\": [\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/87c597cc231f11e7b1975254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://wzcx\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"违章查询\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/c1fdf776233911e785565254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://nuoche\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"已经挪车\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/22123cf8233a11e785565254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://sfzyz\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"身份验证\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/663237ee233a11e7a09c5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://jzcf\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"驾照查分\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/2b727420233f11e799ac5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://news\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"新闻快讯\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/7f0773f6233f11e7a09c5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://cjrfw\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"出入境服务\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"icon_url\": \"http://cms.example/cmsdev/201704/17/8ab3166a233f11e7a09c5254007b2491.png\",\n" +
                                    "                \"action_url\": \"goPage://more\",\n" +
                                    "                \"action_type\": 0,\n" +
                                    "                \"icon_title\": \"更多\"\n" +
                                    "            }\n" +
                                    "        ]\n" +
                                    "    },\n" +
                                    "    \"error\": 0\n" +
                                    "}").getBytes()))
                            .build();

                } else {
                    // Any other request, or any request while the flag is off, goes on unchanged
                    // to the next interceptor.
                    realResponse = chain.proceed(chain.request());
                }
                return realResponse;
            }

        };
        return interceptor;
    }

    /**
     * Adds seven headers built from app and user state to every request, since it is the first
     * interceptor; the values are read again on each request, so a new token or user id takes
     * effect on the next call without rebuilding the client.
     */
    private Interceptor headerInterceptor() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // addHeader appends rather than replaces, so a header of the same name declared on
                // an ApiService method is sent twice, once with each value.
                Request newRequest = chain.request().newBuilder()
                        .addHeader("User-Agent", HttpUtils.getUserAgent())
                        .addHeader("sign", LuaUtils.generateToken(null))
                        .addHeader("pid", AppInfoUtils.getPid())
                        .addHeader("token", UserManager.readToken(PelnoRaApp.getAppContext()))
                        .addHeader("uid", UserManager.readUserId(PelnoRaApp.getAppContext()))
                        .addHeader("udid", UserManager.getDeviceId(PelnoRaApp.getAppContext()))
                        .addHeader("nettype", AppInfoUtils.getNetType())
                        .build();
                return chain.proceed(newRequest);
            }
        };
        return interceptor;
    }

    /**
     * For paths containing /interceptor_pos, drops the last path segment and appends a pos query
     * parameter holding the JSON of UserLocInfo.createDefaultInfo0(); other requests pass
     * unchanged. Example: /api/user/interceptor_pos?id=1 becomes /api/user?id=1&pos=<encoded
     * JSON>.
     */
    private Interceptor locationInterceptor() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String uri = chain.request().url().uri().getPath();
                if (uri.contains("/interceptor_pos")) {
                    Request request = chain.request();

                    HttpUrl.Builder builder = request.url().newBuilder();

                    //去除URL的最后一个路径段
                    //通过反射读取内部的路径段列表
                    try {
                        // If the field cannot be read, the exception is printed, no segment is
                        // removed and the request still goes out with the pos parameter and the
                        // marker left in its path.
                        Field field = builder.getClass().getDeclaredField("encodedPathSegments");
                        field.setAccessible(true);
                        List<String> encodedPathSegments = (List<String>) field.get(builder);
                        // The removed segment is always the last one, not the marker itself: a
                        // path ending in / has an empty last segment, so /api/interceptor_pos/
                        // loses only that empty segment and keeps the marker.
                        if (encodedPathSegments.size() > 0)
                            builder.removePathSegment(encodedPathSegments.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    UserLocInfo locInfo = UserLocInfo.createDefaultInfo0();
                    // addQueryParameter percent-encodes the JSON text and adds it after any
                    // existing query parameters; an existing pos parameter is kept, giving two.
                    HttpUrl url = builder.addQueryParameter("pos", locInfo.toJson()).build();

                    request = request.newBuilder().url(url).build();
                    return chain.proceed(request);
                } else {
                    return chain.proceed(chain.request());
                }
            }
        };
        return interceptor;
    }

    /**
     * When NetworkUtils reports no connection, marks the request FORCE_CACHE so OkHttp answers
     * only from the disk cache; with no stored entry OkHttp returns a synthetic 504 instead of
     * trying the network. Online requests pass unchanged and follow normal HTTP caching.
     */
    private Interceptor cacheInterceptor() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (!NetworkUtils.isNetworkAvailable()) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                    // Shown once for each request made while offline, even when the cache can
                    // answer it.
                    ToastUtils.getInstance().showNetworkError();
                }
                return chain.proceed(request);
            }
        };
        return interceptor;
    }

    /**
     * Passes each successful body, parsed as JSON, to ApiErrorHandler with the request URL, and
     * returns a copy of the response whose body can still be read downstream.
     */
    private Interceptor responseInterceptor() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response oriResponse = chain.proceed(request);
                // Non-2xx responses, including the 504 from a cache miss while offline, return
                // untouched and never reach ApiErrorHandler.
                if (!oriResponse.isSuccessful()) {
                    return oriResponse;
                }
                // string() reads the whole body into memory and closes it, so the original body
                // cannot be read again; the copy built next is what Retrofit's Gson converter
                // reads.
                String body = oriResponse.body().string();

                // The copy keeps the original content type; ResponseBody.create(MediaType, String)
                // encodes with that type's charset, or UTF-8 if it names none.
                Response newResponse = oriResponse.newBuilder().body(
                        ResponseBody.create(oriResponse.body().contentType(), body)
                ).build();

                try {
                    // A body that is not a JSON object, such as an array or plain text, throws
                    // JSONException here; it and any exception from ApiErrorHandler are printed,
                    // and the response is still returned.
                    JSONObject jsonObject = new JSONObject(body);
                    // The URL is the rewritten one, with pos appended where it applies, because
                    // locationInterceptor runs earlier in the chain.
                    ApiErrorHandler.handleApiError(jsonObject, request.url().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return newResponse;
            }

        };
        return interceptor;
    }
}
