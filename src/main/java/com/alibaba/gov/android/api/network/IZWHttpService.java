package com.alibaba.gov.android.api.network;

import io.reactivex.Observable;

import com.alibaba.gov.android.api.network.response.ZWResponse;

/**
 * The SDK's HTTP client: runs an api's request and answers the response with the body as text.
 */
public interface IZWHttpService {
    Observable<ZWResponse<String>> execute(ZWBaseApi<?> api);

    ZWResponse<String> executeSync(ZWBaseApi<?> api);
}
