/*
 * Keeps the debugging tools in step with page lifecycle. Entering a page hands it to the manager
 * through setPage. Pausing or exiting a page asks the render side for resource timing, reports T2
 * performance if needed, flushes queued resource tasks and tells the server the page was hidden or
 * left. Pause and exit do nothing until RVTools reports it has run, while enter records the page
 * regardless.
 */
package com.alibaba.ariver.tools.extension;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.PageEnterPoint;
import com.alibaba.ariver.app.api.point.page.PageExitPoint;
import com.alibaba.ariver.app.api.point.page.PagePausePoint;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.biz.common.RVToolsCommonMsgHelper;
import com.alibaba.ariver.tools.biz.performance.RVToolsPerformanceManager;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.manager.RVToolResourceManager;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;

import java.lang.ref.WeakReference;

@Keep
public class RVToolsPageLifeCycleExtension implements PageExitPoint,
        PageEnterPoint, PagePausePoint, NodeAware<Page> {

    private static final String LOG_TAG = "RVTools_RVToolsPageLifeCycleExtension";

    @Override
    public void onPageExit(Page page) {
        // Pages with no owning app are skipped before anything is logged.
        if (page == null || page.getApp() == null) {
            return;
        }
        RVLogger.d(LOG_TAG, "onPageExit: " + page.getPageURI() + ", " + page.getOriginalURI()
                + ", " + RVTools.hasRun());
        if (!RVTools.hasRun()) {
            RVLogger.d(LOG_TAG, "tools not run");
            return;
        }
        // On exit, the render side is asked for resource timing first, then T2 is reported and
        // queued resource tasks are flushed before the server is notified.
        RVToolsCommonUtil.sendToRender(page, "rvToolsFetchResourceEvent", null);
        RVToolsPerformanceManager.getInstance().reportT2IfNeeded();
        RVToolResourceManager.getInstance().flushAllTasks();

        RVToolsCommonMsgHelper.notifyServerWhenPageExit(page.getOriginalURI(), false);
    }

    @Override
    public void setNode(WeakReference<Page> node) {

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Class<Page> getNodeType() {
        return Page.class;
    }

    /**
     * Same steps as exit, except that T2 is reported before the render request and the server is
     * told the page was hidden rather than left.
     */
    @Override
    public void onPagePause(Page page) {
        if (!RVTools.hasRun()) {
            RVLogger.d(LOG_TAG, "tools not run");
            return;
        }
        RVToolsPerformanceManager.getInstance().reportT2IfNeeded();
        RVToolsCommonUtil.sendToRender(page, "rvToolsFetchResourceEvent", null);
        RVToolResourceManager.getInstance().flushAllTasks();
        RVToolsCommonMsgHelper.notifyServerWhenPageHide(page.getOriginalURI());
    }

    /**
     * Has no run check, so the manager's page is updated even before the tools have run.
     */
    @Override
    public void onPageEnter(Page page) {
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        toolsManager.setPage(page);
    }
}
