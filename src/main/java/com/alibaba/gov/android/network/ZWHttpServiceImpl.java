package com.alibaba.gov.android.network;

import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.intercept.EPNetworkInterceptor;
import com.alibaba.gov.android.api.network.intercept.INetworkInterceptorManager;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWMultipartRequestBody;
import com.alibaba.gov.android.api.network.request.body.ZWRequestBody;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.foundation.utils.GLog;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.ApiUrls;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP client, on OkHttp. A url without a scheme is a path on the app's own backend:
 * it is resolved against the app's base-URL setting (ApiUrls). The interceptors see each request
 * before it is sent and each response; the response is also posted on EventBus for the debug tool.
 */
public class ZWHttpServiceImpl implements IZWHttpService, INetworkInterceptorManager {
    private static final String TAG = "ZWHttpService";
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient mClient = new OkHttpClient();
    private final List<EPNetworkInterceptor> mInterceptors = new CopyOnWriteArrayList<>();

    @Override
    public void addInterceptor(EPNetworkInterceptor interceptor) {
        mInterceptors.add(interceptor);
    }

    /**
     * Runs on an io thread; a request that cannot be sent ends the stream with its error.
     */
    @Override
    public Observable<ZWResponse<String>> execute(final ZWBaseApi<?> api) {
        return Observable.fromCallable(() -> call(api)).subscribeOn(Schedulers.io());
    }

    /**
     * Blocks the calling thread; null when the request cannot be sent.
     */
    @Override
    public ZWResponse<String> executeSync(ZWBaseApi<?> api) {
        try {
            return call(api);
        } catch (IOException e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
            return null;
        }
    }

    private ZWResponse<String> call(ZWBaseApi<?> api) throws IOException {
        ZWRequest zwRequest = api.request();
        for (EPNetworkInterceptor interceptor : mInterceptors) {
            interceptor.onRequest(zwRequest);
        }
        HttpUrl url = HttpUrl.get(ApiUrls.getBaseUrl()).resolve(zwRequest.getUrl());
        if (url == null) {
            throw new IOException("bad url " + zwRequest.getUrl());
        }
        Request.Builder builder = new Request.Builder().url(url);
        String contentType = null;
        if (zwRequest.getHeaders() != null) {
            for (Map.Entry<String, String> header : zwRequest.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
                if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                    contentType = header.getValue();
                }
            }
        }
        if (zwRequest.getRequestType() == ZWRequest.POST || zwRequest.getRequestBody() != null) {
            builder.post(requestBody(zwRequest.getRequestBody(), contentType));
        }
        try (Response response = mClient.newCall(builder.build()).execute()) {
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            ZWResponse<String> zwResponse = new ZWResponse<>(zwRequest, response.code(), headers,
                    response.body() == null ? null : response.body().string());
            for (EPNetworkInterceptor interceptor : mInterceptors) {
                interceptor.onResponse(zwResponse);
            }
            EventBus.getDefault().post(zwResponse);
            return zwResponse;
        }
    }

    private static RequestBody requestBody(ZWRequestBody body, String contentType) {
        if (body instanceof ZWMultipartRequestBody) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object o : (List<?>) body.body()) {
                ZWMultipartRequestBody.Part part = (ZWMultipartRequestBody.Part) o;
                if (part.file == null) {
                    multipart.addFormDataPart(part.name, part.value);
                } else {
                    multipart.addFormDataPart(part.name, part.fileName,
                            RequestBody.create(MediaType.get("application/octet-stream"), part.file));
                }
            }
            return multipart.build();
        }
        MediaType type = contentType == null ? JSON_TYPE : MediaType.parse(contentType);
        return RequestBody.create(type, body == null ? "" : String.valueOf(body.body()));
    }
}
