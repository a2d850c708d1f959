/*
 * Holds the shared HTTP inject-test state and the logic built on it. In network start mode, init
 * registers WebSocket handlers: one replaces the config whenever the server sends
 * HTTP_INJECT_TEST_CONFIG, and one restarts the app on RESTART_APP. For each call, the interceptor
 * asks needDoHttpInjectTest whether to inject and injectHttpError for the current case's fake
 * response. It then reports through notifyServerInjectTestFinished. The config is replaced and
 * checked under the instance's monitor, and unInit zeroes it.
 */
package com.alibaba.ariver.tools.biz.injecttest;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.connect.ResponseHandler;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.message.BaseResponse;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationRequest;
import com.alibaba.fastjson.JSONObject;

@Keep
public class RVToolsInjectTestManager {

    private static final String LOG_TAG = "RVTools_InjectTestManager";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile RVToolsInjectTestManager sInstance;

    /**
     * Snapshot of one server config message. Each new message builds a fresh object instead of
     * updating fields; clear() is the only in-place change.
     */
    private static class HttpInjectTestConfig {
        boolean enableHttpInjectTest;
        int injectCaseCount;
        /**
         * 当前执行的case编号
         */
        int currentExecuteCaseNumber;

        HttpInjectTestConfig(JSONObject config) {
            this.enableHttpInjectTest = config.getBoolean("enableHttpInjectTest");
            // getIntValue yields 0 for an absent key, so a config without injectCaseCount makes
            // needDoHttpInjectTest return false.
            this.injectCaseCount = config.getIntValue("injectCaseCount");
            this.currentExecuteCaseNumber = config.getIntValue("currentExecuteCaseNumber");
        }

        void clear() {
            enableHttpInjectTest = false;
            injectCaseCount = 0;
            currentExecuteCaseNumber = 0;
        }
    }

    /**
     * Null until the first config message arrives. It is replaced in the handler and read in
     * needDoHttpInjectTest under this instance's monitor.
     */
    private HttpInjectTestConfig httpInjectTestConfig;


    private RVToolsInjectTestManager() {
    }

    public static RVToolsInjectTestManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two racing
        // threads from each creating one.
        if (sInstance == null) {
            synchronized (RVToolsInjectTestManager.class) {
                if (sInstance == null) {
                    sInstance = new RVToolsInjectTestManager();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        final RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        RVToolsStartMode startMode = rvToolsManager.getStartMode();
        // In any other start mode no handler is registered, so the config stays null and
        // needDoHttpInjectTest returns false for every call.
        if (startMode == RVToolsStartMode.NETWORK) {
            WebSocketWrapper webSocketWrapper = rvToolsManager.getWebSocketWrapper();
            webSocketWrapper.registerResponseHandler(MessageType.HTTP_INJECT_TEST_CONFIG, new ResponseHandler() {
                @Override
                public void onWebSocketResponse(WebSocketWrapper webSocketWrapper, String realResponse) {
                    BaseResponse response = BaseResponse.parseFromMessage(realResponse);
                    JSONObject data = response.getData();
                    RVLogger.d(LOG_TAG, "receive server inject test config: " + data.toJSONString());
                    // The lock is on the outer manager, not the anonymous handler, so this
                    // replacement is exclusive with the read in needDoHttpInjectTest.
                    synchronized (RVToolsInjectTestManager.this) {
                        httpInjectTestConfig = new HttpInjectTestConfig(data);
                    }
                }

                @Override
                public boolean needKeep() {
                    return true;
                }

                @Override
                public void onWebSocketClose() {

                }
            });

            webSocketWrapper.registerResponseHandler(MessageType.RESTART_APP, new ResponseHandler() {
                @Override
                public void onWebSocketResponse(WebSocketWrapper webSocketWrapper, String realResponse) {
                    // Any RESTART_APP message triggers the restart; its content is not read.
                    rvToolsManager.restartApp();
                }

                @Override
                public boolean needKeep() {
                    return true;
                }

                @Override
                public void onWebSocketClose() {

                }
            });
        }
    }

    /**
     * The fields are cleared rather than the reference being nulled, so later checks see
     * enableHttpInjectTest false and return false.
     */
    public void unInit() {
        if (httpInjectTestConfig != null) {
            synchronized (this) {
                httpInjectTestConfig.clear();
            }
        }
    }

    /**
     * 是否需要执行http协议请求的注入测试
     * @param nativeCallContext jsapi调用
     * @return 是否需要注入
     */
    public boolean needDoHttpInjectTest(NativeCallContext nativeCallContext) {
        // 只对httpRequest和request做注入，且需要配置开启并且case编号未超过预设的case数量
        String apiName = nativeCallContext.getName();
        // Names match regardless of case, so "HttpRequest" or "REQUEST" also qualify.
        boolean isHttpJsApiCall = "httpRequest".equalsIgnoreCase(apiName)
                || "request".equalsIgnoreCase(apiName);

        if (!isHttpJsApiCall) {
            return false;
        }

        synchronized (this) {
            if (httpInjectTestConfig == null || !httpInjectTestConfig.enableHttpInjectTest) {
                return false;
            } else {
                // With injectCaseCount 7, current case 7 gives 0 and passes, while case 8 gives -1
                // and fails. A count of 0 always fails. A passing case number outside 1..7 still
                // gets null from injectHttpError.
                return httpInjectTestConfig.injectCaseCount > 0
                        && httpInjectTestConfig.injectCaseCount - httpInjectTestConfig.currentExecuteCaseNumber >= 0;
            }
        }
   }

    /**
     * 注入http错误
     * @param nativeCallContext http的jsapi调用
     * @return 注入结果，case编号未知时为null
     */
    public HttpInjectTestResult injectHttpError(NativeCallContext nativeCallContext) {
        JSONObject param = nativeCallContext.getParams();
        String requestUrl = param.getString("url");
        // The case number is read at call time and never advanced here, so the same case applies
        // to every HTTP call until the server sends a new config.
        int currentExecuteCaseNumber = httpInjectTestConfig.currentExecuteCaseNumber;
        JSONObject injectResult = null;
        // Cases 1 to 7 each map to one generated error; any other number leaves injectResult null
        // and the method returns null.
        switch (currentExecuteCaseNumber) {
            case 1:
                injectResult = RVToolsHttpInjectHelper.generate502HttpError(requestUrl);
                break;
            case 2:
                injectResult = RVToolsHttpInjectHelper.generate403HttpError(requestUrl);
                break;
            case 3:
                injectResult = RVToolsHttpInjectHelper.generate404HttpError(requestUrl);
                break;
            case 4:
                injectResult = RVToolsHttpInjectHelper.generate500HttpError(requestUrl);
                break;
            case 5:
                injectResult = RVToolsHttpInjectHelper.generateHttpServerError(requestUrl);
                break;
            case 6:
                injectResult = RVToolsHttpInjectHelper.generateNoRightToInvoke(requestUrl);
                break;
            case 7:
                injectResult = RVToolsHttpInjectHelper.generateNotGrantPermission(requestUrl);
                break;
            default:
                break;
        }
        if (injectResult != null) {
            RVLogger.d(LOG_TAG, "case number: " + currentExecuteCaseNumber + ", with inject result: " + injectResult.toJSONString());
            return new HttpInjectTestResult(requestUrl, currentExecuteCaseNumber, injectResult);
        } else {
            RVLogger.d(LOG_TAG, "case number: " + currentExecuteCaseNumber + ", with inject result=null");
        }
        return null;
    }

    public void notifyServerInjectTestFinished(HttpInjectTestResult httpInjectTestResult) {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        JSONObject data = new JSONObject();
        String caseName;
        String sceneDesc;
        // Labels follow the same 1..7 numbering as injectHttpError, so adding or reordering a case
        // needs the matching change in both switches.
        switch (httpInjectTestResult.getCurrentExecuteCaseNumber()) {
            case 1:
                caseName = "http 502注入";
                sceneDesc = "模拟所有http接口返回502";
                break;
            case 2:
                caseName = "http 403注入";
                sceneDesc = "模拟所有http接口返回403";
                break;
            case 3:
                caseName = "http 404注入";
                sceneDesc = "模拟所有http接口返回404";
                break;
            case 4:
                caseName = "http 500注入";
                sceneDesc = "模拟所有http接口返回500";
                break;
            case 5:
                caseName = "服务器错误";
                sceneDesc = "模拟所有http接口返回服务器错误";
                break;
            case 6:
                caseName = "接口未配置权限";
                sceneDesc = "模拟所有http接口返回无权限调用";
                break;
            case 7:
                caseName = "接口未经过用户授权";
                sceneDesc = "模拟所有http接口未经用户授权";
                break;
            default:
                caseName = "未知case";
                sceneDesc = "未知场景";
                break;
        }
        data.put("caseName", caseName);
        data.put("sceneDescription", sceneDesc);
        // pageUrl is whatever page the manager reports as current when the case is sent, while
        // injectedUrl is the request URL that received the fake response.
        data.put("pageUrl", rvToolsManager.getCurrentPageUrl());
        data.put("injectedUrl", httpInjectTestResult.getUrl());
        data.put("currentExecuteCase", httpInjectTestResult.getCurrentExecuteCaseNumber());
        rvToolsManager.dispatchOperationMessage(OperationRequest.obtain(MessageType.HTTP_INJECT_TEST_FINISH, data));
    }
}
