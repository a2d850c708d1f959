/*
 * Drives the paged personal-message list like the announcement list, adding login handling and
 * read marking. loadData fetches page pagePosition through PersonalMsgRemoteModel, checks the
 * items at data.data and gives the whole "data" object to an EPPBKitParser. ParserCallback renders
 * page 1 with renderData and later pages with renderMoreData. An errorCode of "401" starts a
 * login: success reloads from page 1 and failure switches to tab 0. An "openURL2" event opens its
 * url and, unless the item is already read, reports it read and updates the component.
 */
package com.alibaba.gov.android.messagecenter.personalmsg;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitConfigManager;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Consumer;

public class PersonalMsgPresenter extends EPPBKitBasePresenter {
    private static final String TAG = PersonalMsgPresenter.class.getName();

    private static final String PERSONAL_MSG_PAGE_SCHEMA = "epgov://message/center";

    /**
     * Shared paging cursor: 1 means the first page; onReload sets it back and each page handed to
     * the parser advances it.
     */
    private int pagePosition = 1;

    private PersonalMsgRemoteModel remoteModel;

    private EPPBKitConfigManager configManager;


    public PersonalMsgPresenter(Context context, EPPBKitConfigManager configManager) {
        super(context);
        init(null);
        remoteModel = new PersonalMsgRemoteModel();
        mPageConfig = configManager.getPageConfig(PERSONAL_MSG_PAGE_SCHEMA);
        this.configManager = configManager;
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
        registerEvent("openURL2", new ISubscriber() {
            @Override
            public void handleEvent(TesseractEvent tesseractEvent) {
                DMEvent dmEvent = (DMEvent) tesseractEvent.getEventParams();
                JSONObject fields = dmEvent.getFields();
                // The url is opened first, whatever the read state of the item.
                String url = fields.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    IJupiterService iJupiterService = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
                    if (iJupiterService != null) {
                        iJupiterService.startUrl(mContext, url, null);
                    }
                }

                // When isRead is 1 no request is sent; when it is absent or has another value, the
                // item's mid is reported read.
                if (fields.containsKey("isRead") && (fields.getInteger("isRead") == 1)){
                    return;
                }
                String mid = fields.getString("mid");
                // Without a mid nothing is reported.
                if (!TextUtils.isEmpty(mid)){
                    // 更新已读状态
                    remoteModel.markMessageRead(mid).subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject object) throws Exception {
                            if (object.getBooleanValue("success")){
                                // Writes "is_sign" onto the tapped component so the refresh below
                                // shows it as read; a response without success leaves the item
                                // unchanged.
                                tesseractEvent.getComponent().writeFields("is_sign", 1);
                                // 刷新 组件 子节点状态
                                tesseractEvent.getTesseractCore().refresh(2);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed read report is only logged; the url has already been
                            // opened.
                            GLog.e(TAG, throwable.getMessage());
                        }
                    });
                }
            }
        });
    }

    @Override
    public String pageScheme() {
        return PERSONAL_MSG_PAGE_SCHEMA;
    }

    @Override
    public boolean onLoadMore() {
        loadData();
        // Returns as soon as the fetch is started; rows arrive when parsing calls back.
        return true;
    }

    @Override
    public boolean onRefresh() {
        // Pull-to-refresh is not handled here; onReload restarts from page 1.
        return false;
    }

    public void onReload(){
        // Also called after a successful login, so the list is rebuilt from the first page.
        pagePosition = 1;
        loadData();
    }

    public void loadData() {
        remoteModel.fetchPersonalMessage(pagePosition).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject object) throws Exception {
                if (object.getBooleanValue("success")) {
                    try {
                        // Items sit under data.data; a missing outer "data" throws here and
                        // reaches the catch, which shows the empty view on page 1.
                        JSONArray jsonArray = object.getJSONObject("data").getJSONArray("data");
                        // An empty later page goes to the else branch, still parses and advances
                        // pagePosition.
                        if ((null == jsonArray || jsonArray.size() == 0) && pagePosition == 1){
                            //加载空数据视图
                            checkRenderEmptyView();
                        }else{

                            //组件上拉加载终止标识
                            if ((null != jsonArray) && (jsonArray.size() < 10)){
                                // Threshold 10 matches the page size the remote model requests;
                                // for example, 4 items end load-more and 10 keep it on.
                                mTesseractFragmentService.setEnableLoadMore(false);
                            } else if ((null != jsonArray) && (jsonArray.size() >= 10)){
                                mTesseractFragmentService.setEnableLoadMore(true);
                            }

                            // 解析列表
                            String templateUrl = mPageConfig.getString("templateUrl");
                            EPPBKitParser eppbKitParser = new EPPBKitParser(mContext, templateUrl);
                            // Unlike the announcement list, the parser gets the whole outer "data"
                            // object, not only the item array; the callback keeps the page number
                            // from before the increment.
                            eppbKitParser.parse(object.getJSONObject("data"), new ParserCallback(pagePosition));

                            // Advances only after a parse starts, so a failed page is asked for
                            // again on the next load-more.
                            pagePosition++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        checkRenderEmptyView();
                    }
                } else {
                    // A "401" errorCode leads to login instead of the empty view; with no login
                    // service registered, nothing visible happens.
                    if (TextUtils.equals("401", object.getString("errorCode"))){
                        ILoginService iLoginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
                        if (iLoginService != null){
                            iLoginService.login(mContext, new ILoginCallback() {
                                @Override
                                public void onSuccess(UserInfo userInfo) {
                                    // Reloads from page 1 so the first page after login replaces
                                    // the list.
                                    onReload();
                                }

                                @Override
                                public void onError(String s, String s1) {
                                    // A failed login moves the user to tab 0 instead of leaving
                                    // this list empty.
                                    IMainTabService iMainTabService = (IMainTabService) ServiceManager.getInstance().getService(IMainTabService.class.getName());
                                    if (iMainTabService != null) {
                                        iMainTabService.switchTab(0);
                                    }
                                }
                            });
                        }
                    }else{
                        //加载空数据视图
                        checkRenderEmptyView();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                GLog.e(TAG, throwable.getMessage());
                // Covers the "not login" and missing-service errors from the remote model as well
                // as network failures.
                checkRenderEmptyView();
            }
        });
    }

    /**
     * 回数据解析回调,支持首次解析回调，和区分首次、加载更多等场景
     */
    private class ParserCallback implements IEPPBKitParseCallback {

        /**
         * Page number captured when the parse started, not the live pagePosition.
         */
        private int currentPage;

        ParserCallback(int pagePosition){
            this.currentPage = pagePosition;
        }

        @Override
        public void onError(String msg){
            // Logs without the message but shows it in the toast.
            GLog.e(TAG, "parse error");
            ToastUtil.showToast(msg);
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            if (jsonObject == null) {
                ToastUtil.showToast("数据获取失败");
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
     * Renders the empty-view template with empty data only while on page 1, then turns off
     * load-more; with no template configured, it does nothing.
     */
    private void checkRenderEmptyView(){
        //首次加载失败
        if (pagePosition == 1){
            String emptyViewTemplateUrl = configManager.getConfig("emptyViewTemplateUrl", String.class);

            if (!TextUtils.isEmpty(emptyViewTemplateUrl)){
                EPPBKitParser eppbKitParser = new EPPBKitParser(mContext, emptyViewTemplateUrl);
                eppbKitParser.parse(new JSONObject(), new ParserCallback(pagePosition));

                //加载空数据视图时为防止继续loadmore
                mTesseractFragmentService.setEnableLoadMore(false);
            }

        }
    }

}
