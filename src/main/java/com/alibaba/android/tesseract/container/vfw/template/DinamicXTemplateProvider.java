/*
 * Supplies DinamicX templates to a view engine. It asks the engine router for each requested
 * template, queues missing or mismatched versions for download, and keeps a name-keyed cache of
 * the items to render with. Results arrive later through a notification listener registered in the
 * constructor. That listener reports render-error update requests, hands finished and failed
 * downloads to the listener last passed to downloadTemplates, and updates the cache before asking
 * the view engine to rebuild. The cache is written by both the download path and the notification
 * path, and is read through getDinamicTemplate and getTemplateMap.
 */
package com.alibaba.android.tesseract.container.vfw.template;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.tesseract.container.vfw.convert.TemplateEntityConvert;
import com.alibaba.android.tesseract.container.vfw.core.ViewEngine;
import com.alibaba.android.tesseract.container.vfw.event.ViewRenderErrorListener;
import com.alibaba.android.tesseract.container.vfw.util.ConfigUtils;
import com.alibaba.android.tesseract.core.utils.LogUtils;
import com.alibaba.android.tesseract.core.utils.MonitorUtils;
import com.alibaba.android.tesseract.sdk.common.model.DynamicTemplate;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.taobao.android.dinamicx.DinamicXEngineRouter;
import com.taobao.android.dinamicx.notification.DXNotificationResult;
import com.taobao.android.dinamicx.notification.DXTemplateUpdateRequest;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : DinamicX 模版提供者
 * </pre>
 */
public class DinamicXTemplateProvider implements ITemplateProvider {

    private static final String TAG = "DinamicXTemplateProvider";
    /**
     * Replaced on every call to downloadTemplates with a non-null list, so notifications are
     * reported to the listener passed most recently.
     */
    private TemplateDownloadListener mDownloadListener;
    private DinamicXEngineRouter mDxEngineRouter;
    private ViewEngine mViewEngine;


    public DinamicXTemplateProvider(ViewEngine viewEngine) {
        this.mViewEngine = viewEngine;
        this.mDxEngineRouter = viewEngine.getDinamicXEngineManager().getDxEngine();
        // Field initializers run before the constructor body, so mNotificationListener and
        // mTemplateMap are already set here even though they are declared further down;
        // registering now routes this router's notifications to this provider from construction
        // on.
        this.mDxEngineRouter.registerNotificationListener(mNotificationListener);
    }

    /**
     * Logs the failure, then forwards it to the engine's ViewRenderErrorListener service; with no
     * such service registered it returns early, so the componentRender monitor entry is committed
     * only when a listener was notified.
     */
    private void componentRenderError(String componentName, String errorCode, String errorMsg) {
        LogUtils.e(TAG, "componenet render error, name: ", componentName, "reason", errorMsg);
        ViewRenderErrorListener errorListener = mViewEngine.getService(ViewRenderErrorListener.class);
        if (errorListener == null) {
            return;
        }
        errorListener.onError(componentName, errorCode, errorMsg);
        MonitorUtils.commit("componentRender", new HashMap<>());
    }

    /**
     * A null list returns before mDownloadListener is replaced, so an earlier listener stays in
     * place.
     */
    @Override
    public void downloadTemplates(List<DynamicTemplate> dynamicTemplateList, TemplateDownloadListener downloadListener) {
        if (dynamicTemplateList == null) {
            return;
        }
        mDownloadListener = downloadListener;
        List<DXTemplateItem> downloadList = new ArrayList<>();
        for (DynamicTemplate t : dynamicTemplateList) {
            DXTemplateItem rawTemplate = TemplateEntityConvert.convertToDXTemplateItem(t);
            // Templates whose version is zero or negative are skipped entirely: they are neither
            // fetched, queued nor cached.
            if (rawTemplate.version <= 0) {
                continue;
            }
            // fetchTemplate returns the locally available item, whose version can differ from the
            // one requested; null means nothing is available, so the requested item is queued for
            // download.
            DXTemplateItem fetchTemplate = this.mDxEngineRouter.fetchTemplate(rawTemplate);
            if (fetchTemplate == null) {
                downloadList.add(rawTemplate);
                continue;
            }
            // A version mismatch means the router returned another version; the requested one is
            // queued and a page-load failure with code 1000 is traced. For example, requesting
            // version 5 while the router holds version 3 queues 5 and caches 3 below.
            if (rawTemplate.version != fetchTemplate.version) { // 降级
                downloadList.add(rawTemplate);
                Map<String, String> map = new HashMap<>();
                map.put("name", rawTemplate.name);
                map.put("version", String.valueOf(rawTemplate.version));
                map.put("url", rawTemplate.templateUrl);
                MonitorUtils.tracePageLoadFail(this.mViewEngine.getPageName(), "TEMPLATE_RENDER_DOWNGRAD",
                        String.valueOf(1000), map);
            }
            // Inserts only when the name is not cached yet, so an entry already present for this
            // name is kept rather than overwritten by the fetched item.
            synchronized (this) {
                if (!this.mTemplateMap.containsKey(fetchTemplate.name)) {
                    mTemplateMap.put(fetchTemplate.name, fetchTemplate);
                }
            }
        }
        // One batch request for all queued items; nothing is sent when every template was
        // available in the requested version.
        if (downloadList.size() > 0)
            this.mDxEngineRouter.downLoadTemplates(downloadList);
    }

    @Override
    public boolean checkTemplate(IDMComponent component) {
        // Every component passes, without being inspected.
        return true;
    }

    /**
     * Called by the router with download and update results; each block below checks its own lists
     * for null or empty independently.
     */
    private IDXNotificationListener mNotificationListener = new IDXNotificationListener() {

        @Override
        public void onNotificationListener(DXNotificationResult dxNotificationResult) {
            if (dxNotificationResult == null) {
                return;
            }
            /*
              先处理模版更新通知（渲染错误上报），再处理下载结果：
              回调下载监听，并按需更新模版map后重建页面。
             */
            try {
                List<DXTemplateUpdateRequest> templateUpdateRequestList = dxNotificationResult.templateUpdateRequestList;
                if (templateUpdateRequestList != null) {
                    for (DXTemplateUpdateRequest dxTemplateUpdateRequest : templateUpdateRequestList) {
                        if (dxTemplateUpdateRequest == null) {
                            continue;
                        }
                        int reason = dxTemplateUpdateRequest.reason;
                        // Only update requests with reason 1000 are reported as render errors; a
                        // request with a null item is reported under an empty component name.
                        if (reason == 1000) {
                            DinamicXTemplateProvider.this.componentRenderError(dxTemplateUpdateRequest.item != null ? dxTemplateUpdateRequest.item.name : "", "componentRenderError", String.valueOf(reason));
                        }
                    }
                }
            } catch (Throwable e) {
                // Any Throwable while reporting is logged, so the download-result handling below
                // still runs.
                LogUtils.e(TAG, "之前的注册", e.getMessage());
            }

            List<DXTemplateItem> finishedTemplateItems = dxNotificationResult.finishedTemplateItems;
            List<DXTemplateItem> failedTemplateItems = dxNotificationResult.failedTemplateItems;

            List<DXTemplateUpdateRequest> templateUpdateRequestList = dxNotificationResult.templateUpdateRequestList;

            // 下载完成回调将下载结果传递给用户
            if (mDownloadListener != null) {
                // Finished and failed items are converted back to DynamicTemplate lists for the
                // listener.
                TemplateDownloadResult downloadResult = new TemplateDownloadResult();
                downloadResult.finishedTemplates = TemplateEntityConvert
                        .convertToDynamicTemplateList(finishedTemplateItems);
                downloadResult.failedTemplates = TemplateEntityConvert
                        .convertToDynamicTemplateList(failedTemplateItems);
                mDownloadListener.onFinished(downloadResult);
            }

            // 更新当前Engine成功下载的模版到map，方便后续创建引擎使用
            if (finishedTemplateItems != null && finishedTemplateItems.size() > 0 && mViewEngine.getContainerRefreshType() == 2) {
                updateFinishedTemplateMap(finishedTemplateItems);
                mViewEngine.rebuild(31);
            }

            // 仅在渲染错误导致模版降级时更新模板Map
            if (ConfigUtils.dxDowngrade2Preset(mViewEngine.getContext()) && templateUpdateRequestList != null && templateUpdateRequestList.size() > 0 && updateTemplateMap(templateUpdateRequestList)) { //更新模板map
                mViewEngine.rebuild(31);
            }
        }
    };

    /**
     * Maps a template name to the item to render; written by downloadTemplates,
     * updateFinishedTemplateMap and updateTemplateMap.
     */
    private Map<String, DXTemplateItem> mTemplateMap = new HashMap<>();

    /**
     * 返回缓存DX模版
     */
    @Nullable
    public DXTemplateItem getDinamicTemplate(@NonNull String templateName) {
        // Null for any name never cached, including templates skipped for a non-positive version.
        return mTemplateMap.get(templateName);
    }

    /**
     * 更新DX下载完成后的TemplateMap
     */
    private void updateFinishedTemplateMap(List<DXTemplateItem> finishedTemplateItems) {
        LogUtils.e(TAG, "更新下载完成模板信息");
        // Unlike downloadTemplates, this overwrites any cached entry with the same name; null
        // entries are skipped.
        for(DXTemplateItem dxTemplateItem: finishedTemplateItems){
            if(dxTemplateItem == null){
                continue;
            }
            LogUtils.e(TAG, "updata: name " + dxTemplateItem.name + ", version " + dxTemplateItem.version);
            mTemplateMap.put(dxTemplateItem.name, dxTemplateItem);
        }
    }

    /**
     * 更新模版Map
     * 对渲染错误的模版重新从缓存中获取，若与map中的模版不同则替换。
     * @return 模版map是否发生变化
     */
    private boolean updateTemplateMap(List<DXTemplateUpdateRequest> templateUpdateRequestList) {
        LogUtils.e(TAG, "更新需要更新的模板");
        boolean needRefresh = false;
        // Only non-null requests with an item and reason 1000 count; each is fetched again and
        // replaces the cached item only when it differs by equals, so an unchanged fetch does not
        // cause a rebuild.
        for (DXTemplateUpdateRequest dxTemplateUpdateRequest : templateUpdateRequestList) {
            if (dxTemplateUpdateRequest == null) {
                continue;
            }
            if (dxTemplateUpdateRequest.item == null) {
                continue;
            }
            LogUtils.e(TAG, "DXTemplateUpdateRequest: " + dxTemplateUpdateRequest.toString());
            if (dxTemplateUpdateRequest.reason != 1000) {
                continue;
            }
            //主要是从缓存中重新获取模版
            DXTemplateItem t = this.mDxEngineRouter.fetchTemplate(dxTemplateUpdateRequest.item);
            if (t == null) {
                continue;
            }
            LogUtils.e(TAG, "重新fetch，DXTemplateItem: " + t.toString());
            //更新模版map中当前模版
            if (t.equals(mTemplateMap.get(t.name))) {
                continue;
            }
            mTemplateMap.put(t.name, t); //更新mMap
            needRefresh = true;
        }
        // True when at least one cached entry was replaced.
        return needRefresh;
    }

    /**
     * Returns the cache itself rather than a copy, so a caller's changes affect later lookups.
     */
    public Map<String, DXTemplateItem> getTemplateMap(){
        return mTemplateMap;
    }

}
