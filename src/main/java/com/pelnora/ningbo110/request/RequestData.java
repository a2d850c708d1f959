package com.pelnora.ningbo110.request;

import app.api2.BaseRequestTask;

/**
 * Request data holders.
 */
public class RequestData {

    /** A listener of request results, under the type BaseRequestTask copies its listeners to. */
    public interface DataChangedListener extends BaseRequestTask.DataStatusListener {
    }
}
