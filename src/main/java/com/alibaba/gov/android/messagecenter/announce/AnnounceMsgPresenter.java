/*
 * Drives a paged announcement list. loadData asks AnnounceMsgRemoteModel for page pagePosition
 * and, on success, gives the "data" array to an EPPBKitParser built from the page config's
 * templateUrl. That parser's ParserCallback renders page 1 with renderData and later pages with
 * renderMoreData. pagePosition is the shared cursor: it starts at 1, goes up after each page is
 * handed to the parser, and is reset by onReload, while onLoadMore simply fetches the next page.
 * Failures and an empty first page go to checkRenderEmptyView, which acts only on page 1. An
 * "openURL3" event opens its url through the Jupiter service.
 */
package com.alibaba.gov.android.messagecenter.announce;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitConfigManager;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Consumer;

public class AnnounceMsgPresenter extends EPPBKitBasePresenter {

    private static final String TAG = AnnounceMsgPresenter.class.getName();

    private static final String ANNOUNCE_PAGE_SCHEMA = "epgov://message/announcement";

    /**
     * Next page number to request; the value 1 is what routes results to renderData and allows the
     * empty view.
     */
    private int pagePosition = 1;

    private AnnounceMsgRemoteModel remoteModel;

    private EPPBKitConfigManager configManager;

    public AnnounceMsgPresenter(Context context, EPPBKitConfigManager configManager) {
        super(context);
        init(null);
        // Page config looked up by the same schema that pageScheme returns; its templateUrl is
        // read on every successful load.
        mPageConfig = configManager.getPageConfig(ANNOUNCE_PAGE_SCHEMA);
        this.configManager = configManager;
        remoteModel = new AnnounceMsgRemoteModel();
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = super.createFragment();
        //设置丝滑组件支持上拉加载
        mTesseractFragmentService.setEnableLoadMore(true);
        return fragment;
    }

    @Override
    protected void initEvents() {
        registerEvent("openURL3", new ISubscriber() {
            @Override
            public void handleEvent(TesseractEvent tesseractEvent) {
                // The cast expects the event parameters to be a DMEvent; an empty url, or no
                // registered Jupiter service, makes the tap do nothing.
                DMEvent dmEvent = (DMEvent) tesseractEvent.getEventParams();
                String url = dmEvent.getFields().getString("url");
                if (!TextUtils.isEmpty(url)) {
                    IJupiterService iJupiterService = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
                    if (iJupiterService != null) {
                        iJupiterService.startUrl(mContext, url, null);
                    }
                }
            }
        });
    }

    @Override
    public boolean onLoadMore() {
        // Returns as soon as the fetch is started; rows are appended later, when parsing calls
        // back.
        loadData();
        return true;
    }

    @Override
    public boolean onRefresh() {
        // Pull-to-refresh is not handled here; onReload is the way to restart from page 1.
        return false;
    }

    public void onReload(){
        // Resetting before loading makes the result render through renderData and lets an empty
        // result show the empty view.
        pagePosition = 1;
        loadData();
    }

    @Override
    public String pageScheme() {
        return ANNOUNCE_PAGE_SCHEMA;
    }

    public void loadData() {
        remoteModel.fetchAnnounceMsg(pagePosition).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject object) throws Exception {
                // getBooleanValue gives false when "success" is absent, so such responses take the
                // empty-view path.
                if (object.getBooleanValue("success")) {
                    try {
                        JSONArray jsonArray = object.getJSONArray("data");
                        // An empty or missing array on a later page is not treated as empty: it
                        // goes to the else branch, which still parses and advances pagePosition.
                        if ((null == jsonArray || jsonArray.size() == 0) && pagePosition == 1){
                            //加载空数据视图
                            checkRenderEmptyView();
                        }else{

                            //组件上拉加载终止标识
                            if ((null != jsonArray) && (jsonArray.size() < 10)){
                                // Pages hold 10 items, matching the request size; a short page
                                // such as 7 items means no more pages, so load-more is turned off,
                                // while a full page of 10 keeps it on.
                                mTesseractFragmentService.setEnableLoadMore(false);
                            } else if ((null != jsonArray) && (jsonArray.size() >= 10)){
                                mTesseractFragmentService.setEnableLoadMore(true);
                            }

                            // 解析列表
                            String templateUrl = mPageConfig.getString("templateUrl");
                            EPPBKitParser eppbKitParser = new EPPBKitParser(mContext, templateUrl);
                            // The callback captures the page number now, before the increment
                            // below, so page 1's result still goes to renderData even though
                            // pagePosition is already 2 when parsing finishes.
                            eppbKitParser.parse(object.getJSONArray("data"), new ParserCallback(pagePosition));

                            // The cursor moves only after a parse is started; a failed response
                            // leaves it as it was, so the next load-more asks for the same page
                            // again.
                            pagePosition++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading or parsing shows the empty view, but only if
                        // this was the first page.
                        checkRenderEmptyView();
                    }

                } else {
                    //加载空数据视图
                    checkRenderEmptyView();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                GLog.e(TAG, throwable.getMessage());
                // Network errors, including the missing-service error from the remote model, are
                // logged and handled like an empty first page.
                checkRenderEmptyView();
            }
        });
    }

    /**
     * 回数据解析回调,支持首次解析回调，和区分首次、加载更多等场景
     */
    private class ParserCallback implements IEPPBKitParseCallback {

        /**
         * Page number at the moment the parse was started, not the live pagePosition.
         */
        private int currentPage;

        ParserCallback(int pagePosition){
            this.currentPage = pagePosition;
        }

        @Override
        public void onError(String msg){
            GLog.e(TAG, "parse error " + msg);
            // A parse error shows a toast and leaves the list unchanged.
            ToastUtil.showToast(msg);
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            if (jsonObject == null) {
                ToastUtil.showToast("Fetch Data error");
                return;
            }
            // Page 1 replaces the list content; any later page is appended.
            if (currentPage == 1){
                renderData(jsonObject);
            }else{
                renderMoreData(jsonObject);
            }
        }
    }

    /**
     * Renders the configured empty-view template with an empty JSON object as data. After the
     * first page it does nothing, so rows already shown stay, and without an emptyViewTemplateUrl
     * it also leaves load-more unchanged.
     */
    private void checkRenderEmptyView(){
        //首次加载失败
        if (pagePosition == 1){
            String emptyViewTemplateUrl = configManager.getConfig("emptyViewTemplateUrl", String.class);

            if (!TextUtils.isEmpty(emptyViewTemplateUrl)){
                EPPBKitParser eppbKitParser = new EPPBKitParser(mContext, emptyViewTemplateUrl);
                // pagePosition is 1 here, so the callback renders the empty view through
                // renderData, replacing the list.
                eppbKitParser.parse(new JSONObject(), new ParserCallback(pagePosition));

                //加载空数据视图时为防止继续loadmore
                mTesseractFragmentService.setEnableLoadMore(false);
            }

        }
    }
}
