/*
 * Drives a search page whose screens are rendered from remote templates: it tracks whether the
 * page shows history and hot words, typed suggestions or paged results, and fetches the data for
 * each through SearchPBKController. It hands that data, with a template URL from mPageConfig, to
 * EPPBKitParser, whose ParseCallback either replaces or appends the rendered output. Template
 * events registered in initEvents start searches, open links, start login, or open the site
 * chooser and then route to a matter's URL, with the two SiteAPI inner classes supplying districts
 * to that chooser. State shared across these paths is the page status, the page number mCurrent,
 * the current word, the chosen site and the last location fix. The hosting context is cast to
 * SearchPBKActivity, Activity and FragmentActivity.
 */
package com.alibaba.gov.android.search.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.location.ILocationListener;
import com.alibaba.gov.android.api.location.ILocationService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.search.ISearchService;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteAPI;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.site.SiteSelectionCallback;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.search.LogUtil;
import com.alibaba.gov.android.search.activity.SearchPBKActivity;
import com.alibaba.gov.android.search.tevent.DXSearchClearHistoryEventHandler;
import com.alibaba.gov.android.search.tevent.DXSearchEventHandler;
import com.alibaba.gov.android.search.tevent.DXSearchHandleCategoryInteractionEventHandler;
import com.alibaba.gov.android.search.tevent.DXSearchOpenApplicationEventHandler;
import com.alibaba.gov.android.search.tevent.DXSearchOpenOnlineServiceEventHandler;
import com.alibaba.gov.android.search.tevent.DXSearchOpenOnlineServiceForCategoryEventHandler;
import com.alibaba.gov.android.search.tevent.DXSearchonSearchOrOpenUrlEventHandler;
import com.alibaba.gov.android.search.twidget.SelectCategoryDialog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPBKPresenter extends EPPBKitBasePresenter {

    private static final String PAGE_NAME = "LicenseMyPresenter";
    private static final int REQUEST_MATTER_CODE = 2;

    /**
     * Returned from pageScheme as the scheme of this page.
     */
    private final String MY_LICENSE = "epgov://search/main";//主页面
    public static String PAGE_LOAD_SUCCESS = "Page_Load_Success";
    public static String PAGE_LOAD_ERROR = "Page_Load_Error";
    public String recommendWord;
    /**
     * Set from the first location fix and sent with every multiSearch; both stay 0.0 until a fix
     * arrives.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Category code shared by both category handlers; it is read again when the asynchronous site
     * callback fires, so a later event arriving before then replaces the code that gets used.
     */
    private String mMatterCateCode;
    private IEPPBKitParseCallback mParseCallback = new ParseCallback();
    String PAGE_SEARCH_HISTORY = "Page_Search_History";
    String PAGE_SEARCH_RECOMMEND = "Page_Search_Recommend";
    String PAGE_SEARCH_RESULT = "Page_Search_Result";

    /**
     * Page states: history and hot words when the box is empty, suggestions while typing, and
     * paged results; onLoadMore pages only in the result state, and ParseCallback appends only in
     * it.
     */
    private static final int PAGE_STATUS_HISTORY = 0;
    private static final int PAGE_STATUS_RECOMMEND = 1;
    private static final int PAGE_STATUS_RESUTL = 2;

    private final int SEARCH_REQUEST_CODE = 1;
    private final int SEARCH_VOICE_CODE = 2;

    /**
     * Loaded lazily from the global site by getSiteModel; its adCode scopes hot words,
     * suggestions, results and the chooser's starting point.
     */
    private SiteModel mSiteModel;//当前选择的地址
    private IJupiterService h5Service;

    /**
     * Comma-separated type filter; initData splits it into typeCodeList, which multiSearch
     * receives and which stays null while the string is empty.
     */
    private String typeCodeListStr;//地点过滤类型
    private String[] typeCodeList;//地点过滤类型
    private IZWMonitor izwMonitor;
    private HashMap<String, String> mMonitorInfo = new HashMap<>();
    private int pageStatus = PAGE_STATUS_HISTORY;
    /**
     * One-based result page; each search entry point resets it to 1 and onLoadMore raises it.
     */
    private int mCurrent = 1;
    /**
     * Callback passed to every parse in this class, so each render lands in
     * ParseCallback.onSuccess.
     */
    IEPPBKitParseCallback parseCallback = new ParseCallback();
    SearchPBKController controller;
    private ISearchService searchService;
    private ISiteMidService siteMidService;
    private ILocationService locationService;
    private ILoginService loginService;
    private IUserManagerService iUserManagerService;
    private IRouterService routerService;
    private String mWord;

    /**
     * Builds the controller and looks up the search service before init, then initServices starts
     * location and registers a login receiver, so both are active as soon as the presenter exists.
     */
    public SearchPBKPresenter(Context context) {
        super(context);
        mContext = context;
        controller = new SearchPBKController(context);
        searchService = (ISearchService) ServiceManager.getInstance().getService(ISearchService.class.getName());
        init(searchService);
        initServices();
    }

    void initServices() {
        locationService = (ILocationService) ServiceManager.getInstance().getService(ILocationService.class.getName());
        siteMidService = (ISiteMidService) ServiceManager.getInstance().getService(ISiteMidService.class.getName());
        h5Service = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
        izwMonitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
        loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        iUserManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
        // Only the first fix is kept: the listener stops location before reading the coordinates,
        // which it casts to BigDecimal, so another numeric type in the map would throw
        // ClassCastException.
        locationService.startLocation(new ILocationListener() {
            @Override
            public void onLocationChanged(Map<String, Object> locationResult) {
                locationService.stopLocation();
                mLatitude = ((BigDecimal) locationResult.get("latitude")).doubleValue();
                mLongitude = ((BigDecimal) locationResult.get("longitude")).doubleValue();
            }

            @Override
            public void onLocationServicesStatusChanged(boolean status) {

            }
        });
        // After a login broadcast the current search runs again so results reload for the
        // logged-in user; the check skips this once the hosting activity is destroyed.
        loginService.registerLoginReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.alibaba.gov.sdk.login.broadcast".equals(action)) {
                    if(mContext != null) {
                        if (((Activity)mContext).isDestroyed()) {
                            return;
                        }
                    }
                    initResult();
                } else {
                    //登录取消
                }
            }
        });
    }

    /**
     * Each handler receives its template arguments as an Object array; the callbacks are built
     * first and bound to event names at the end, so a template's event name must match one of
     * those registered strings.
     */
    @Override
    protected void initEvents() {
        // Deletes each stored history entry by its text field, then re-renders the history screen
        // so the section disappears.
        DXSearchClearHistoryEventHandler clearGuideCacheEventHandler = new DXSearchClearHistoryEventHandler();
        clearGuideCacheEventHandler.setSubscriberCallback((object) -> {
            JSONArray histories = controller.getLocalHistories();
            for (Object history : histories) {
                if (history instanceof JSONObject) {
                    String record = ((JSONObject) history).getString("text");
                    controller.deleteLocalHistory(record);
                }
            }
            initHistory();
        });
        DXSearchEventHandler searchEventHandler = new DXSearchEventHandler();
        // The first argument is the keyword; the page resets to 1 and the state to results before
        // initResult, so ParseCallback replaces rather than appends.
        searchEventHandler.setSubscriberCallback((object) -> {
            if (object != null && object.length > 0 && object[0] instanceof String) {
                mWord = (String) object[0];
                mCurrent=1;
                ((SearchPBKActivity) mContext).setText(mWord);
                pageStatus = PAGE_STATUS_RESUTL;
                initResult();
            }
        });
        DXSearchonSearchOrOpenUrlEventHandler onSearchOrOpenUrlHandler = new DXSearchonSearchOrOpenUrlEventHandler();
        // Argument 0 picks the action: for interaction, argument 2 holds the keyword and a fresh
        // search runs as in onSearch; for link, argument 1 is a URI handed to the router.
        onSearchOrOpenUrlHandler.setSubscriberCallback((object) -> {
            if (object != null && object.length > 0 && object[0] instanceof String) {
                if ("interaction".equals(object[0])) {
                    mWord = (String) object[2];
                    mCurrent=1;
                    ((SearchPBKActivity) mContext).setText(mWord);
                    pageStatus = PAGE_STATUS_RESUTL;
                    initResult();
                } else if ("link".equals(object[0])) {
                    routerService.goToUri(mContext, (String) object[1]);
                }
            }
        });
        DXSearchOpenApplicationEventHandler openApplicationEventHandler = new DXSearchOpenApplicationEventHandler();
        // A true first argument starts login and registers a further receiver whose branches take
        // no action.
        openApplicationEventHandler.setSubscriberCallback(mContext,(object) -> {
            if (object != null && object.length > 0 && object[0] instanceof Boolean) {
                if((Boolean) object[0]) {
                    loginService.login(mContext, null);
                    loginService.registerLoginReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String action = intent.getAction();
                            if ("com.alibaba.gov.sdk.login.broadcast".equals(action)) {
                            } else {
                                //登录取消
                            }
                        }
                    });
                }
            }
        });
        DXSearchOpenOnlineServiceEventHandler openOnlineServiceEventHandler = new DXSearchOpenOnlineServiceEventHandler();
        // A true first argument only starts login; nothing runs afterwards from here.
        openOnlineServiceEventHandler.setSubscriberCallback(mContext,(object) -> {
            if (object != null && object.length > 0 && object[0] instanceof Boolean) {
                if((Boolean) object[0]) {
                    loginService.login(mContext, null);
                }
            }
        });
        // Holds the area that fired the last category interaction; it is cleared and refilled on
        // every event and read later inside the network callback to pick which matter URL to open.
        StringBuffer triggerArea = new StringBuffer();
        DXSearchHandleCategoryInteractionEventHandler handleCategoryInteractionEventHandler = new DXSearchHandleCategoryInteractionEventHandler();
        handleCategoryInteractionEventHandler.setSubscriberCallback((object) -> {
            // Needs exactly two string arguments: the category code and the name of the trigger
            // area.
            if (object == null || object.length != 2) return;
            if ((object[0] instanceof String) && (object[1] instanceof String)) {
                mMatterCateCode = String.valueOf(object[0]);
                if (triggerArea.length() > 0) triggerArea.delete(0, triggerArea.length());
                triggerArea.append(object[1]);
                // Once the user picks a site, matters are fetched for that site's code and the
                // category, and only the first matter is used.
                SiteSelectionCallback callback = (siteModel, selectCode) -> {
                    controller.getStandardCategoryMatterListAPI(selectCode, mMatterCateCode).subscribe((o) -> {
                        if (o != null && o instanceof JSONArray && !((JSONArray) o).isEmpty()) {
                            JSONArray list = (JSONArray) o;
                            if (list.size() < 1) {
                                ToastUtil.showToast("当前站点无可办理事项");
                            } else {
                                // 取第一个事项
                                JSONObject matterModel = list.getJSONObject(0);
                                String url = null;
                                // Example: triggerArea locationArea opens addressUrl; guideArea
                                // and titleArea share guideUrl; any other name leaves url null and
                                // ends in the toast below.
                                switch (triggerArea.toString()) {
                                    case "consultArea": // 咨询
                                        url = matterModel.getString("consultUrl");
                                        break;
                                    case "guideArea": // 指南
                                    case "titleArea": // 标题
                                        url = matterModel.getString("guideUrl");
                                        break;
                                    case "locationArea": // 地点
                                        url = matterModel.getString("addressUrl");
                                        break;
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    routerService.goToUri(mContext, url);
                                } else {
                                    ToastUtil.showToast("当前站点无可办理事项");
                                }
                            }
                        } else {
                            ToastUtil.showToast("当前站点无可办理事项");
                        }
                    }, (throwable) -> {
                        LogUtil.e(throwable.getLocalizedMessage());
                        ToastUtil.showToast("获取事项失败");
                    });

                };
                // Opens the site chooser first; the fetch above runs only from its selection
                // callback.
                this.startSiteMid(mMatterCateCode, callback);
            }
        });
        DXSearchOpenOnlineServiceForCategoryEventHandler openOnlineServiceForCategoryEventHandler = new DXSearchOpenOnlineServiceForCategoryEventHandler();
        // Login comes first: when the user is not logged in, login starts and the event is
        // dropped, so it must be fired again afterwards.
        openOnlineServiceForCategoryEventHandler.setSubscriberCallback((object) -> {
            ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
            if (!loginService.isLogin()) {
                loginService.login(mContext, null);
                return;
            }
            if (object == null || object.length != 1) return;
            if (object[0] instanceof JSONObject) {
                JSONObject fields = (JSONObject) object[0];
                // A true qstb skips site selection and opens tbUrl directly when it is non-empty.
                Boolean qstb = fields.getBoolean("qstb");
                String title = fields.getString("title");
                mMatterCateCode = fields.getString("matterCateCode");
                if (qstb) {
                    String tburl = fields.getString("tbUrl");
                    if (!TextUtils.isEmpty(tburl)) {
                        routerService.goToUri(mContext, tburl);
                    }
                    return;
                }
                SiteSelectionCallback callback = (siteModel, selectCode) -> {
                    controller.getStandardCategoryMatterListAPI(selectCode, mMatterCateCode).subscribe((o) -> {
                        if (o != null && o instanceof JSONArray && !((JSONArray) o).isEmpty()) {
                            JSONArray list = (JSONArray) o;
                            // A single matter opens without a dialog: a non-empty target wins;
                            // otherwise a false buttonFlag shows errorMsg and a true one opens
                            // url.
                            if (list.size() == 1) {
                                JSONObject handleUrlInfo = list.getJSONObject(0).getJSONObject("handleUrlInfo");
                                String target = handleUrlInfo.getString("target");
                                if (!TextUtils.isEmpty(target)) {
                                    routerService.goToUri(mContext, target);
                                    return;
                                }
                                boolean buttonFlag = handleUrlInfo.getBoolean("buttonFlag");
                                if (!buttonFlag) {
                                    String errorMsg = handleUrlInfo.getString("errorMsg");
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        ToastUtil.showToast(errorMsg);
                                    }
                                } else {
                                    String url = handleUrlInfo.getString("url");
                                    if (!TextUtils.isEmpty(url)) {
                                        routerService.goToUri(mContext, url);
                                    }
                                }
                            } else if (list.size() > 1) {
                                // 多个事项时弹窗选择部门
                                SelectCategoryDialog dialog = new SelectCategoryDialog();
                                // One orgName row per matter, in list order, so a dialog position
                                // maps to the same index in list, which the click listener relies
                                // on.
                                List<Map<String, String>> data = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject itemData = list.getJSONObject(i);
                                    Map<String, String> itemDataItem = new HashMap<>();
                                    itemDataItem.put("orgName", itemData.getString("orgName"));
                                    data.add(itemDataItem);
                                }
                                dialog.setTitle(title);
                                dialog.setData(data);

                                // position indexes list directly; the choice then goes through
                                // buttonFlag to either errorMsg or url, as in the single-matter
                                // case.
                                dialog.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                                    JSONObject handleUrlInfo = list.getJSONObject(position).getJSONObject("handleUrlInfo");

                                    boolean buttonFlag = handleUrlInfo.getBoolean("buttonFlag");
                                    if (!buttonFlag) {
                                        String errorMsg = handleUrlInfo.getString("errorMsg");
                                        if (!TextUtils.isEmpty(errorMsg)) {
                                            ToastUtil.showToast(errorMsg);
                                        }
                                    } else {
                                        String url = handleUrlInfo.getString("url");
                                        if (!TextUtils.isEmpty(url)) {
                                            routerService.goToUri(mContext, url);
                                        }
                                    }
                                });

                                // Needs mContext to be a FragmentActivity for its fragment
                                // manager.
                                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "searchDialog");
                            } else {
                                ToastUtil.showToast("当前站点无可办理事项");
                            }
                        } else {
                            ToastUtil.showToast("当前站点无可办理事项");
                        }
                    }, (throwable) -> {
                        LogUtil.e(throwable.getLocalizedMessage());
                    });
                };
                this.startSiteMid(mMatterCateCode, callback);
            }
        });

        // Binds the event names used by templates to their handlers.
        registerEvent("clearCache", clearGuideCacheEventHandler);
        registerEvent("onSearch", searchEventHandler);
        registerEvent("onSearchOrOpenUrl", onSearchOrOpenUrlHandler);
        registerEvent("openApplication", openApplicationEventHandler);
        registerEvent("openOnlineService", openOnlineServiceEventHandler);
        registerEvent("handleCategoryInteraction", handleCategoryInteractionEventHandler);
        registerEvent("openOnlineServiceForCategory", openOnlineServiceForCategoryEventHandler);
    }

    @Override
    public String pageScheme() {
        return MY_LICENSE;
    }

    /**
     * Paging applies only to results: after a first search at page 1, a load-more sets mCurrent to
     * 2 and reruns initResult, and ParseCallback then appends because mCurrent exceeds 1. In other
     * states nothing loads, yet true is still returned.
     */
    @Override
    public boolean onLoadMore() {
        switch (pageStatus) {
            case PAGE_STATUS_HISTORY:
                //history
                break;
            case PAGE_STATUS_RECOMMEND:
                //recommend
                break;
            case PAGE_STATUS_RESUTL:
                //result
                mCurrent = mCurrent + 1;
                initResult();
                break;
        }
        return true;
    }

    @Override
    public boolean onRefresh() {
        // The state follows the search box: empty text shows history and hot words, and any text
        // shows suggestions for it.
        if (TextUtils.isEmpty(((SearchPBKActivity) mContext).getText())) {
            pageStatus = PAGE_STATUS_HISTORY;
        } else {
            pageStatus = PAGE_STATUS_RECOMMEND;
        }
        switch (pageStatus) {
            case PAGE_STATUS_HISTORY:
                //history
                initHistory();
                break;
            case PAGE_STATUS_RECOMMEND:
                //recommend
                initRecommend();
                break;
            case PAGE_STATUS_RESUTL:
                //result
                initResult();
                break;
        }
        return true;
    }

    /**
     * 初始化数据
     */
    public void initData() {
        //当前的站点
        SiteModel siteModel = getSiteModel();
        // getSiteModel loads the global site on first use, so this stores that same site.
        setCityModel(siteModel);
        if (searchService != null) {
            // The recommended word becomes the hint, which initResult uses as the keyword when the
            // box is empty.
            recommendWord = searchService.getOptionConfig("recommendWord");
            ((SearchPBKActivity) mContext).setHint(recommendWord);
            if (!TextUtils.isEmpty(typeCodeListStr)){
                typeCodeList = typeCodeListStr.split(",");
            }
        }
        initHistory();
    }

    @SuppressLint("CheckResult")
    private void initHistory() {
        pageStatus = PAGE_STATUS_HISTORY;
        mTesseractFragmentService.setEnableLoadMore(false);
        controller.getSearchHotwordsAtgAPI(getSiteModel().adCode).subscribe((result) -> {
            String templateUrl = mPageConfig.getJSONObject("history").getString("templateUrl");
            EPPBKitParser parser = new EPPBKitParser(mContext, templateUrl);
            parser.parse(buildMain(controller.getLocalHistories(), buildHotWords(((JSONObject) result).getString("hotWordList"))), this.parseCallback);
        }, (throwable) -> {
            LogUtil.e(throwable.getLocalizedMessage());
        });
    }

    /**
     * Example: "a,b" becomes [{"text":"a"},{"text":"b"}]; empty or null input gives an empty
     * array.
     */
    private JSONArray buildHotWords(String hotWordsText) {
        JSONArray hotWords = new JSONArray();
        if (TextUtils.isEmpty(hotWordsText)) return hotWords;
        String[] hotWordsArray = hotWordsText.split(",");
        for (String hotWord : hotWordsArray) {
            JSONObject textObj = new JSONObject();
            textObj.put("text", hotWord);
            hotWords.add(textObj);
        }
        return hotWords;
    }

    /**
     * Builds {list:[...]} with up to two sections, each tagged by type and id "0": search_history
     * when stored entries exist, and hot_words when hot words exist and histories is non-null;
     * with neither, the list is empty.
     */
    private JSONObject buildMain(JSONArray histories, JSONArray hotWords) {
        JSONObject main = new JSONObject();
        JSONArray list = new JSONArray();
        if (histories != null && histories.size() > 0) {
            JSONObject search_history = new JSONObject();
            search_history.put("type", "search_history");
            search_history.put("id", "0");
            search_history.put("list", histories);
            list.add(search_history);
        }
        if (histories != null && hotWords.size() > 0) {
            JSONObject hot_words = new JSONObject();
            hot_words.put("type", "hot_words");
            hot_words.put("id", "0");
            hot_words.put("list", hotWords);
            list.add(hot_words);
        }
        main.put("list", list);
        return main;
    }

    @SuppressLint("CheckResult")
    private void initRecommend() {
        pageStatus = PAGE_STATUS_RECOMMEND;
        mTesseractFragmentService.setEnableLoadMore(false);
        mWord = ((SearchPBKActivity) mContext).getText();
        controller.recommend(mWord, getSiteModel().adCode).subscribe((result) -> {
            if (result == null) return;
            if(((JSONObject) result).getJSONArray("suggest") == null) return;
            if(((JSONObject) result).getJSONArray("suggest").size() == 0) return;
            String templateUrl = mPageConfig.getJSONObject("recommend").getString("templateUrl");
            EPPBKitParser parser = new EPPBKitParser(mContext, templateUrl);
            parser.parse(result, this.parseCallback);
        }, (throwable) -> {
            LogUtil.e(throwable.getLocalizedMessage());
        });
    }

    @SuppressLint("CheckResult")
    private void initResult() {
        pageStatus = PAGE_STATUS_RESUTL;
        mTesseractFragmentService.setEnableLoadMore(true);
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(((SearchPBKActivity) mContext).etSearch.getApplicationWindowToken(), 0);
        }
        String text = ((SearchPBKActivity) mContext).getText();
        if (TextUtils.isEmpty(text)) {
            mWord = ((SearchPBKActivity) mContext).getHint();
        } else {
            mWord = text;
        }
        if (TextUtils.isEmpty(mWord)) return;
        ((SearchPBKActivity) mContext).setText(mWord);
        controller.addLocalHistory(mWord);

        if (mPageConfig == null) {
            return;
        }
        // bizCode and templateUrl come from the result section of the page config; the site's
        // adCode, the page, the type filter and the last coordinates go to multiSearch.
        String templateUrl = mPageConfig.getJSONObject("result").getString("templateUrl");
        String bizCode = mPageConfig.getJSONObject("result").getString("bizCode");
        String adCode = getSiteModel().adCode;
        controller.multiSearch(bizCode, mWord, adCode, mCurrent, typeCodeList, mLatitude, mLongitude).subscribe((result) -> {
            try {
                // A total of zero or less renders the empty template; a missing total fails on
                // unboxing and the catch renders the empty template too, as does a request error.
                if (((JSONObject) result).getInteger("total") <= 0) {
                    empty();
                } else {
                    EPPBKitParser parser = new EPPBKitParser(mContext, templateUrl);
                    Map<String, Object> map = new HashMap<>();
                    map.put("keyword", mWord);
                    map.put("regionCode", adCode);

                    // keyword and regionCode are injected as global template parameters so the
                    // rendered result can use them.
                    parser.injectGlobalParams(map);
                    parser.parse(result, this.parseCallback);

                }
            } catch (Exception e) {
                empty();
            }
        }, (throwable) -> {
            empty();
            LogUtil.e(throwable.getLocalizedMessage());
        });
    }

    /**
     * Renders emptyTemplateUrl from the page config with an empty object, so the result area shows
     * the empty state instead of stale data.
     */
    private void empty() {
        String emptyTemplateUrl = mPageConfig.getString("emptyTemplateUrl");
        EPPBKitParser parser = new EPPBKitParser(mContext, emptyTemplateUrl);
        parser.parse(new JSONObject(), this.parseCallback);
    }

    /**
     * Opens the site chooser at the current site's adCode with a category-bound SearchSiteAPIImpl,
     * 6 as the fourth argument and the given callback.
     */
    private void startSiteMidByMatter(String localCategoryCode, SiteSelectionCallback callback) {
        Map traceArgs = new HashMap<>();
        traceArgs.put("from", "Page_Search_Result");
        String selectCode = getSiteModel().adCode;
        siteMidService.show(mContext,
                selectCode,
                new SearchSiteAPIImpl(localCategoryCode),//如何获取站点列表、如何搜索站点
                6,
                traceArgs,
                callback);
    }

    /**
     * Same as the category chooser but with the shared SearchAllSiteAPIImpl and 0 in place of 6,
     * so districts come without a category.
     */
    public void startSiteMidBySearchResult(SiteSelectionCallback callback) {
        Map traceArgs = new HashMap<>();
        traceArgs.put("from", "Page_Search_Result");
        String selectCode = getSiteModel().adCode;
        siteMidService.show(mContext,
                selectCode,
                searchAllSiteAPI,//如何获取站点列表、如何搜索站点
                0,
                traceArgs,
                callback);
    }

    //当前选择的站点
    public SiteModel getSiteModel() {
        // Lazily takes the global site once; after that, only setCityModel or onSearch replace it.
        if (mSiteModel == null) {
            mSiteModel = siteMidService.getGlobalSite();
        }
        return mSiteModel;
    }

    //设置当前选择的站点
    public void setCityModel(SiteModel siteModel) {
        this.mSiteModel = siteModel;
    }

    /**
     * 模板解析回调
     */
    class ParseCallback implements IEPPBKitParseCallback {
        @Override
        public void onError(String s) {
            // Shows the parser's message only when it is non-empty.
            if (!TextUtils.isEmpty(s)) {
                ToastUtil.showToast(s);
            }
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            // Appends through renderMoreData only for result pages after the first; every other
            // render replaces the screen. Example: mCurrent 2 in the result state appends,
            // mCurrent 1 replaces. A null object shows a no-results toast.
            if (jsonObject != null) {
                if(mCurrent>1 && pageStatus == PAGE_STATUS_RESUTL ) {
                    renderMoreData(jsonObject);
                } else {
                    renderData(jsonObject);
                }

            } else {
                ToastUtil.showToast("未搜索到相关结果！");
            }
        }
    }

    /**
     * Shared site source for startSiteMidBySearchResult.
     */
    SearchAllSiteAPIImpl searchAllSiteAPI = new SearchAllSiteAPIImpl();

    /**
     * Site source without a category: children of a district come from queryChildDistrictByidtAPI,
     * and the parent chain is just the default site.
     */
    class SearchAllSiteAPIImpl implements SiteAPI {

        @SuppressLint("CheckResult")
        @Override
        public void fetchSiteData(String markCode, SiteAPICallback siteAPICallback) {
            // A non-array response or a request error reports "获取站点失败". A request error is
            // also logged.
            controller.queryChildDistrictByidtAPI(markCode).subscribe((data) -> {
                if (data == null || !(data instanceof JSONArray)) {
                    siteAPICallback.callback(null, "获取站点失败");
                    return;
                }
                // The array is re-serialized and parsed into SiteModel objects through fastjson's
                // field mapping.
                List<SiteModel> siteModelList = JSON.parseArray(((JSONArray) data).toJSONString(), SiteModel.class);
                siteAPICallback.callback(siteModelList, null);
            }, (e) -> {
                LogUtil.e(e.getLocalizedMessage());
                siteAPICallback.callback(null, "获取站点失败");
            });
        }


        @Override
        public void fetchParentData(String pAdcode, SiteAPICallback siteAPICallback) {
            // With the service present, the parent list is the single default site whatever
            // pAdcode is.
            if (null != siteMidService) {
                SiteModel siteModel = siteMidService.getDefaultSite();
                List<SiteModel> list = new ArrayList<>();
                list.add(siteModel);
                siteAPICallback.callback(list, null);
            } else {
                siteAPICallback.callback(null, "获取站点失败");
            }
        }
    }

    /**
     * 点击搜索站点接口
     */
    class SearchSiteAPIImpl implements SiteAPI {
        /**
         * Category code sent with every district list request made by this instance.
         */
        String mLocalCategoryCode;

        public SearchSiteAPIImpl(String localCategoryCode) {
            mLocalCategoryCode = localCategoryCode;
        }

        @SuppressLint("CheckResult")
        @Override
        public void fetchSiteData(String code, SiteAPICallback siteAPICallback) {
            // Lists the districts under code for the category; any with level above 2 are marked
            // as leaves.
            controller.getStandardCategoryDistrictList(code, mLocalCategoryCode).subscribe((data) -> {
                if (data == null || !(data instanceof JSONArray)) {
                    siteAPICallback.callback(null, "获取站点失败");
                    return;
                }
                List<SiteModel> siteModelList = JSON.parseArray(((JSONArray) data).toJSONString(), SiteModel.class);
                for (SiteModel siteModel : siteModelList) {
                    if (siteModel.level > 2) {
                        siteModel.isLeaf = true;
                    }
                }
                siteAPICallback.callback(siteModelList, null);
            }, (e) -> {
                LogUtil.e(e.getLocalizedMessage());
                siteAPICallback.callback(null, "获取站点失败");
            });
        }

        @SuppressLint("CheckResult")
        @Override
        public void fetchParentData(String code, SiteAPICallback siteAPICallback) {
            // Walks the path from its end, dropping entries with level above 2 until one at level
            // 2 or less is found, then reports the shortened path. Example: levels [1,2,3,4]
            // become [1,2]. If every entry is above level 2, or the path is empty, no callback is
            // made.
            controller.queryDistrictPathById(code).subscribe((data) -> {
                if (data == null || !(data instanceof JSONArray)) {
                    siteAPICallback.callback(null, "获取站点失败");
                    return;
                }
                List<SiteModel> siteModelList = JSON.parseArray(((JSONArray) data).toJSONString(), SiteModel.class);
                int length = siteModelList.size();
                for (int i = length - 1; i >= 0; i--) {
                    SiteModel model = siteModelList.get(i);
                    if (model.level <= 2) {
                        siteAPICallback.callback(siteModelList, null);
                        return;
                    }
                    siteModelList.remove(model);
                }
            }, (e) -> {
                LogUtil.e(e.getLocalizedMessage());
                siteAPICallback.callback(null, "获取站点失败");
            });
        }
    }


    /**
     * 点击地区选择，传递事项的categoryCode
     *
     * @param categoryCode 事项的categoryCode
     * @param siteMidCallback 站点选择结果回调
     */
    private void startSiteMid(String categoryCode, SiteSelectionCallback siteMidCallback) {
        // Looks the site service up again instead of using the field; otherwise it matches
        // startSiteMidByMatter.
        ISiteMidService siteMidService = (ISiteMidService) ServiceManager.getInstance().getService(ISiteMidService.class.getName());
        Map traceArgs = new HashMap<>();
        traceArgs.put("from", "Page_Search_Result");
        String selectCode = getSiteModel().adCode;
        siteMidService.show(mContext,
                selectCode,
                new SearchSiteAPIImpl(categoryCode),//如何获取站点列表、如何搜索站点
                6,
                traceArgs,
                siteMidCallback);
    }

    /**
     * 本级地址显示优化
     */
    public String getAreaName() {
        // Uses the global site rather than mSiteModel. Example: a name containing 本级 loses its
        // last two characters, so 城区本级 gives 城区; a name longer than six characters keeps its first
        // five plus "..."; 浙江省 becomes 省级. Returns an empty string when the service or site is
        // missing.
        if(siteMidService == null) return "";
        SiteModel siteModel = siteMidService.getGlobalSite();
        if(siteModel == null) return "";
        String areaName = siteModel.name;
        if (areaName != null && areaName.contains("本级")) {
            areaName = areaName.substring(0, areaName.length() - 2);
        }
        if (areaName != null && areaName.length() > 6) {
            areaName = areaName.substring(0, 5) + "...";
        }
        if ("浙江省".equals(areaName)) {
            areaName = "省级";
        }
        return areaName;
    }

    /**
     * Searches from page 1 for the given site, whose adCode later fetches then use; initResult
     * still takes the box text over word whenever the box is non-empty.
     */
    public void onSearch(String word, SiteModel siteModel) {
        mWord = word;
        mSiteModel = siteModel;
        mCurrent=1;
        initResult();
    }

}
