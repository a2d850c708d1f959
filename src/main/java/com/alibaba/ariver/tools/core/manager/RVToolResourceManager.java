/*
 * Collects resource-loading events per page URL while RVTools is running and later sends them as
 * RESOURCE messages. Intercepted resources have their byte length remembered, so a finished
 * resource reporting size 0 can get that size and be marked local, provided the intercept for its
 * URL came first. Start, response and finish events each append the model to its page's list.
 * flushAllTasks empties those lists and hands each snapshot to an IO thread, where flushTask
 * serializes it and dispatches it through RVToolsManager unless in offline mode.
 */
package com.alibaba.ariver.tools.core.manager;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.biz.RVToolsUrlHelper;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationRequest;
import com.alibaba.ariver.tools.message.RVResourceModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RVToolResourceManager implements IRVToolResource {

    private static final String LOG_TAG = "RVTools_RVToolResourceManager";

    private static RVToolResourceManager mInstance = null;

    /**
     * Page URL to queued models, guarded by synchronizing on this map itself.
     */
    private final Map<String, List<RVResourceModel>> mResourceMap = new HashMap<>();

    /**
     * Stripped resource URL to byte length, written on intercept and read on finish.
     */
    private Map<String, Integer> mResourceSizeMap = new HashMap<>();

    private RVToolResourceManager() {
    }

    public static RVToolResourceManager getInstance() {
        if (mInstance == null) {
            mInstance = new RVToolResourceManager();
        }
        return mInstance;
    }

    @Override
    public void onResourceStart(RVResourceModel model) {
        // Each event hook returns early unless RVTools.hasRun(), so nothing is queued or sized
        // before then.
        if (!RVTools.hasRun()) {
            return;
        }
        addTask(model);
    }

    @Override
    public void onResourceResponse(RVResourceModel model) {
        if (!RVTools.hasRun()) {
            return;
        }
        addTask(model);
    }

    @Override
    public void onResourceFinish(RVResourceModel model) {
        if (!RVTools.hasRun()) {
            return;
        }

        String removeAnchorUrl = RVToolsUrlHelper.removeQuestionMarkAndAnchor(model.getUrl());
        // Only a size of exactly 0 is replaced, e.g. a finished model with size 0 whose URL
        // matches an intercepted 2048-byte resource gets size 2048 and local set to true.
        if (model.getSize() == 0
                && mResourceSizeMap.get(removeAnchorUrl) != null
        ) {
            model.setSize(mResourceSizeMap.get(removeAnchorUrl));
            model.setLocal(true);
        }

        RVLogger.d(LOG_TAG, "onResourceFinish: " + model.toString());
        addTask(model);

        // A package URL still at size 0 here matched no intercepted resource; this is only logged,
        // since the model is already queued.
        if (RVToolsUrlHelper.isPackageUrl(model.getUrl()) && model.getSize() == 0) {
            RVLogger.e(LOG_TAG, "未映射到本地资源 onResourceResponse: " + model.toString());
        }
    }

    @Override
    public void onResourceIntercept(Resource resource) {
        if (!RVTools.hasRun()) {
            return;
        }
        RVLogger.d(LOG_TAG, "onResourceIntercept: url=" + resource.getUrl());
        // Strips query and anchor, then maps "/ng/index" to "/index" and "appx-ng" to "appx"
        // before storing; onResourceFinish strips only query and anchor before its lookup.
        String url = RVToolsUrlHelper.removeQuestionMarkAndAnchor(resource.getUrl())
                .replace("/ng/index", "/index")
                .replace("appx-ng", "appx");

        mResourceSizeMap.put(url, resource.getBytes().length);
    }

    private void addTask(RVResourceModel model) {
        if (model == null) {
            return;
        }

        final String pageUrl = model.getPageUrl();

        // Models without a page URL cannot be grouped and are dropped after logging.
        if(TextUtils.isEmpty(pageUrl)){
            RVLogger.e(LOG_TAG, "pageUrl为空: " + model.toString());
            return;
        }
        synchronized (mResourceMap) {
            if (mResourceMap.get(pageUrl) == null) {
                mResourceMap.put(pageUrl, new ArrayList<>());
            }
            mResourceMap.get(pageUrl).add(model);
        }

    }

    public void flushAllTasks() {
        if (!RVTools.hasRun()) {
            return;
        }
        RVLogger.d(LOG_TAG, "flushAllTasks");
        synchronized (mResourceMap) {
            // Each list is copied before the map is cleared, so the background task owns its
            // snapshot while new events start fresh lists.
            for (final Map.Entry<String, List<RVResourceModel>> entry : mResourceMap.entrySet()) {
                // 转移需要上报的资源
                final List<RVResourceModel> tmpList = new ArrayList<>();
                final List<RVResourceModel> modelList = entry.getValue();
                tmpList.addAll(modelList);
                ExecutorUtils.runNotOnMain(ExecutorType.IO, new Runnable() {
                    @Override
                    public void run(){
                        flushTask(entry.getKey(), tmpList);
                    }
                });
            }
            mResourceMap.clear();
        }
    }

    private void flushTask(String pageUrl, List<RVResourceModel> modelList) {
        final RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        // In offline mode the snapshot is discarded: flushAllTasks already removed those models
        // from the map, so they are never sent.
        if (!rvToolsManager.getContext().isNetWorkMode()) {
            RVLogger.d(LOG_TAG, "offline mode, not upload");
            return;
        }

        JSONArray jsonArray = new JSONArray();

        for (RVResourceModel model : modelList) {
            // Round-trips each model through a JSON string to get a JSONObject of its serialized
            // properties.
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(model));
            jsonArray.add(jsonObject);
        }
        JSONObject data = new JSONObject();

        // Vhost page URLs are keyed by what UrlUtils.getHash returns for them; other URLs are
        // keyed without query and anchor.
        if (RVToolsUrlHelper.isVhostUrl(pageUrl)) {
            data.put(UrlUtils.getHash(pageUrl), jsonArray);
        } else {
            data.put(RVToolsUrlHelper.removeQuestionMarkAndAnchor(pageUrl), jsonArray);
        }

        OperationRequest operationRequest
                = OperationRequest.obtain(MessageType.RESOURCE, data);
        RVLogger.d(LOG_TAG, "resource request: " + operationRequest.toJSONString());

        rvToolsManager.dispatchOperationMessage(operationRequest);
    }
}
