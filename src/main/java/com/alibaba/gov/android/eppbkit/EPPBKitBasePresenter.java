/*
 * Base for a presenter that drives a Tesseract page fragment. The constructor keeps an Activity
 * context; init looks up the page service, lets the subclass register events through initEvents,
 * then loads this page's config by scheme. createFragment builds the fragment for the scheme taken
 * from the launching intent's data, wires this presenter in as refresh and load-more listener, and
 * passes in the shared event map. renderData and renderMoreData push data into that fragment, so
 * calls must run in the order init, createFragment, then render.
 */
package com.alibaba.gov.android.eppbkit;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.pbk.IEPPBBaseService;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.tesseract.page.inter.ILoadMoreListener;
import com.alibaba.tesseract.page.inter.IRefreshListener;
import com.alibaba.tesseract.page.inter.ITesseractFragment;
import com.alibaba.tesseract.page.inter.ITesseractPage;

public abstract class EPPBKitBasePresenter implements IRefreshListener, ILoadMoreListener {

    /**
     * Must be an Activity whose launching intent carries a data URI, because pageScheme casts it
     * and reads that URI.
     */
    protected Context mContext;
    protected JSONObject mPageConfig;
    public ITesseractFragment mTesseractFragmentService;
    public ITesseractPage mTesseractPageService;

    public EPPBKitBasePresenter(Context context) {
        mContext = context;
    }

    public void init(IEPPBBaseService baseService) {
        mTesseractPageService = (ITesseractPage) ServiceManager.getInstance().getService(ITesseractPage.class.getName());
        // Subclass events are registered before createFragment reads getAllEvents, so they reach
        // the fragment.
        initEvents();
        initPageConfig(baseService);
    }

    protected void initPageConfig(IEPPBBaseService baseService) {
        // On failure mPageConfig stays null, so pageTitle returns "" and autoRegister returns
        // true.
        try {
            mPageConfig = baseService.getPageConfig(pageScheme());
        } catch (Exception e) {
            e.printStackTrace();
            GLog.e(e.getLocalizedMessage());
        }
    }

    protected abstract void initEvents();

    public Fragment createFragment() {
        // Needs init to have set the page service. The fragment service kept here is what
        // renderData and renderMoreData use, so those work only after this call.
        mTesseractFragmentService = mTesseractPageService.getFragmentManager();
        Fragment fragment = mTesseractFragmentService.createFragment(pageScheme(), null, null);
        mTesseractFragmentService.hideHeaderView(true);
        mTesseractFragmentService.setEnablePullRefresh(false);
        mTesseractFragmentService.registerRefreshListener(this);
        mTesseractFragmentService.registerLoadMoreListener(this);
        // Passes every event registered with the singleton event manager, including those added in
        // initEvents, to the fragment.
        mTesseractFragmentService.setEventSubscriberMap(EPPBKitEventManager.INSTANCE().getAllEvents());
        return fragment;
    }

    public void registerEvent(String eventName, ISubscriber subscriber) {
        EPPBKitEventManager.INSTANCE().registerEvent(eventName, subscriber);
    }

    public void renderData(JSONObject data) {
        mTesseractFragmentService.refresh(data);
    }

    public void renderMoreData(JSONObject data) {
        mTesseractFragmentService.loadMore(data);
    }

    public String pageScheme() {
        Activity activity = (Activity) mContext;
        // The intent's data URI string serves as the page scheme, both for config lookup and for
        // fragment creation. It throws when the context is not an Activity or the intent has no
        // data.
        return activity.getIntent().getData().toString();
    }

    public String pageTitle() {
        if (mPageConfig != null) {
            return mPageConfig.getString("title");
        }
        return "";
    }

    public Boolean autoRegister() {
        Boolean autoRegister = null;
        if (mPageConfig != null) {
            autoRegister = mPageConfig.getBoolean("autoRegister");
        }
        // A missing config or a missing "autoRegister" key defaults to true; only an explicit
        // false turns it off.
        if (autoRegister == null) {
            return true;
        }
        return autoRegister;
    }
}
