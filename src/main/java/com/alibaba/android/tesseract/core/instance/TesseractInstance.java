/*
 * Builds one page-rendering instance and drives it from response JSON to views. A static factory
 * fills in the config and calls init, which wires a view engine, an event handler, a parsed-data
 * context with its response parser, and a root layout with header, scrolling body, footer and
 * sticky areas. Responses come from a GET or POST request, a gateway request, or the caller, and
 * all go through doRender. doRender parses on a pool thread under mParseLock into the shared data
 * context. The parsed components then become either a new DataSource split by position or partial
 * updates driven by diff infos, followed by a rebuild and the caller's onSuccess on the main
 * thread. Binding a component dispatches its exposure events, and listener entries link component
 * message channels.
 */
package com.alibaba.android.tesseract.core.instance;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.tesseract.R;
import com.alibaba.android.tesseract.container.vfw.adapter.RecyclerViewAdapter;
import com.alibaba.android.tesseract.container.vfw.core.DataSource;
import com.alibaba.android.tesseract.container.vfw.core.ViewEngine;
import com.alibaba.android.tesseract.container.vfw.event.ComponentLifecycleCallback;
import com.alibaba.android.tesseract.container.vfw.util.IDMComponentUtils;
import com.alibaba.android.tesseract.container.vfw.viewholder.IViewHolderCreator;
import com.alibaba.android.tesseract.container.vfw.viewholder.IViewHolderProvider;
import com.alibaba.android.tesseract.container.vfw.viewholder.RecyclerViewHolder;
import com.alibaba.android.tesseract.container.vfw.viewholder.ViewHolderProviderCreator;
import com.alibaba.android.tesseract.core.event.base.BaseEventSubscribeUtil;
import com.alibaba.android.tesseract.core.event.base.CustomLoadRenderParser;
import com.alibaba.android.tesseract.core.event.base.CustomSubscriberParser;
import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.core.event.base.TesseractEventHandler;
import com.alibaba.android.tesseract.core.event.oldEvent.BaseEventReisteUtil;
import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.android.tesseract.core.request.LoadingDialog;
import com.alibaba.android.tesseract.core.request.Request;
import com.alibaba.android.tesseract.core.request.RequestBuilder;
import com.alibaba.android.tesseract.core.request.mgop.MgopRequest;
import com.alibaba.android.tesseract.core.utils.LogUtils;
import com.alibaba.android.tesseract.core.utils.MonitorUtils;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.android.tesseract.sdk.common.model.IDMEvent;
import com.alibaba.android.tesseract.sdk.datamodel.IDMContext;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMContext;
import com.alibaba.android.tesseract.sdk.datamodel.imp.ParseModule;
import com.alibaba.android.tesseract.sdk.datamodel.imp.ParseResponseHelper;
import com.alibaba.android.tesseract.sdk.datamodel.imp.diff.ComponentDiffInfo;
import com.alibaba.android.tesseract.sdk.datamodel.imp.diff.DeleteDiffInfo;
import com.alibaba.android.tesseract.sdk.datamodel.imp.diff.InsertDiffInfo;
import com.alibaba.android.tesseract.sdk.datamodel.imp.diff.ReplaceDiffInfo;
import com.alibaba.android.tesseract.sdk.message.MessageManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.taobao.android.dinamicx.IDXEventHandler;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The constructor is private, so instances come only from createInstance, which runs init before
 * returning. Many public methods forward straight to mViewEngine and depend on that.
 */
class TesseractInstance implements ITesseractInstance {

    private static final String TAG = "TesseractInstance";
    /**
     * Area bit flags that can be OR-ed together; for example HEADER | FOOTER is 5, which rebuilds
     * only those two areas.
     */
    public static final int HEADER = 1 << 0;
    public static final int BODY = 1 << 1;
    public static final int FOOTER = 1 << 2;
    /**
     * ALL is 31, which sets bits 0 to 4, so it covers HEADER, BODY and FOOTER (7) plus the next
     * two higher bits.
     */
    public static final int ALL = 31;
    /**
     * Mark type constants; none of them is read anywhere in this class.
     */
    public static final int TYPE_NONE_MARK = 0;
    public static final int TYPE_WATER_MARK = 1001;
    public static final int TYPE_DIALOG_MARK = 1002;

    /**
     * Owns the views, the current DataSource and the adapter; most rendering and scrolling calls
     * here forward to it.
     */
    private ViewEngine mViewEngine;
    /** 配置类，会用于一些逻辑，比如是否使用默认水印
     * @see TesseractInstanceConfig#getComponentDebugMark()
     * @see TesseractInstanceConfig#isRequestNeedLogin()
     * @see TesseractInstanceConfig#isUseRenderErrorAlert()
     **/
    private TesseractInstanceConfig mTesseractInstanceConfig;
    /**
     * Created in init with this instance. It receives the engine's dynamic events and the exposure
     * events dispatched from onBindData.
     */
    private TesseractEventHandler mEventHandler;
    /**
     * 负责对数据的缓存、数据储存、赋值、解析等，为ViewEngine提供数据。注意：和ViewEngine里面Datasource数据有所区分，刷新的时候需要调用dataContext里的方法，别弄错了
     */
    private DMContext mDMContext;
    /**
     * Writes parsed results into mDMContext. resetDMContext replaces both together so the parser
     * never fills a context that is no longer held.
     */
    private ParseResponseHelper mResponseHelper;
    /**
     * Registry keyed by parse type; registering the same type again replaces the earlier parser,
     * and an unknown type looks up as null.
     */
    private Map<String, CustomSubscriberParser> mCustomSubscriberParsers = new HashMap<>();
    private Map<String, CustomLoadRenderParser> mCustomLoadRenderParsers = new HashMap<>();
    private Context mContext;
    private View mRootView;
    private LoadingDialog mLoadingDialog;
    /**
     * Recomputed each time setDataSource receives a DataSource; true when any body component
     * reports hasMore.
     */
    private boolean mCanLoadMore;
    /**
     * Handed out by reference from getExtraMap, so every caller reads and writes the same map.
     */
    private final Map<String, Object> extraMap = new HashMap<>();

    private TesseractInstance() {
    }

    /**
     * 静态工厂，直接创建 tesseract 实例
     *
     * @param context activity 引用
     * @param config  tesseract 的参数配置
     * @return 新建的 TesseractInstance 实例
     */
    public static TesseractInstance createInstance(Context context, TesseractInstanceConfig config) {
        // A null context is rejected before anything is built. A null config is replaced by a
        // default one. An empty page name is filled from the context's simple class name, e.g. a
        // context of class OrderActivity gives page name OrderActivity, which later serves as
        // getBizName.
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        TesseractInstance instance = new TesseractInstance();
        instance.mContext = context;
        if (config == null) {
            config = new TesseractInstanceConfig();
        }
        // This writes into the caller's config object, so the filled-in page name is visible to
        // whoever passed the config.
        if (TextUtils.isEmpty(config.getPageName())) {
            config.pageName(context.getClass().getSimpleName());
        }
        instance.mTesseractInstanceConfig = config;
        // init runs only after mContext and the config are set, because every step of it reads
        // them.
        instance.init();
        return instance;
    }

    /**
     * 初始化，赋值必要逻辑
     */
    private void init() {
        // The view engine is created first because the event listener registration, the lifecycle
        // callback and the view binding below all go through it.
        mViewEngine = new ViewEngine(mContext, mTesseractInstanceConfig.getPageName());
        mEventHandler = new TesseractEventHandler(this);
        // The data context gets the config's gzip setting and the same page name as the engine.
        mDMContext = new DMContext(mTesseractInstanceConfig.getGzip(), mContext, mTesseractInstanceConfig.getPageName());
        mResponseHelper = new ParseResponseHelper(mDMContext);
        mViewEngine.setMarkType(mTesseractInstanceConfig.getComponentDebugMark());
        mViewEngine.setUseRenderErrorAlert(mTesseractInstanceConfig.isUseRenderErrorAlert());
        mViewEngine.registerDynamicEventListener(mEventHandler);
        // Registers the older-style common views and events on this instance before the
        // subscriber-based handlers are added.
        BaseEventReisteUtil.registCommonViewAndEvent(this);//兼容老的事件注册
        initEventSubsriber();
        initLifecycleCallback();
        // Views are bound last, after the engine's mark type, error alert and event setup are in
        // place.
        initView();
    }

    private void initLifecycleCallback() {
        // Installs the engine callback that turns exposure events into dispatched events. A later
        // call to setComponentLifecycleCallback passes a different callback to the engine.
        mViewEngine.setComponentLifecycleCallback(new ComponentLifecycleCallback() {
            @Override
            public void onCreateViewHolder(ViewGroup parent, int viewType, Map<String, Object> customParams) {
            }

            @Override
            public void onBindData(RecyclerViewHolder viewHolder, IDMComponent component, Map<String, Object> customParams) {
                // Each bind, including a rebind of a recycled holder, dispatches again. Example: a
                // component with two exposureItem events, one of them with an empty type, produces
                // one dispatch per bind.
                if (component == null) {
                    return;
                }
                Map<String, List<IDMEvent>> eventMap = component.getEventMap();
                if (eventMap == null) {
                    return;
                }
                List<IDMEvent> events = eventMap.get(KEY_EXPOSURE_ITEM);
                if (events == null) {
                    return;
                }
                TesseractEventHandler eventHandler = getEventHandler();
                for (int i = 0; i < events.size(); i++) {
                    IDMEvent idmEvent = events.get(i);
                    if (idmEvent == null) {
                        continue;
                    }
                    String eventType = idmEvent.getType();
                    if (TextUtils.isEmpty(eventType)) {
                        continue;
                    }
                    // Each event gets its own TesseractEvent carrying the component, the bind's
                    // custom params as extra data, the exposure trigger area and the source
                    // IDMEvent.
                    TesseractEvent tesseractEvent = eventHandler.buildTesseractEvent().setEventType(eventType);
                    tesseractEvent.setComponent(component);
                    tesseractEvent.setExtraData(customParams);
                    tesseractEvent.setTriggerArea(KEY_EXPOSURE_ITEM);
                    tesseractEvent.setEventParams(idmEvent);
                    eventHandler.dispatchEvent(tesseractEvent);
                }
            }
        });
    }

    /**
     * Used both as the key into a component's event map and as the trigger area stamped on the
     * dispatched event.
     */
    private static final String KEY_EXPOSURE_ITEM = "exposureItem";

    private void initEventSubsriber() {
        // Each entry maps an event type to a subscriber class that is instantiated through its
        // no-argument constructor.
        Map<String, Class<? extends ISubscriber>> map = BaseEventSubscribeUtil.getEventsToSubscribe();
        if (map == null || map.isEmpty()) {
            return;
        }
        // The try wraps the whole loop, so a Throwable from one newInstance ends registration
        // there: later entries are not added and nothing is logged.
        try {
            for (Map.Entry<String, Class<? extends ISubscriber>> subscriberClass : map.entrySet()) {
                mEventHandler.addSubscriber(subscriberClass.getKey(), subscriberClass.getValue().newInstance());
            }
        } catch (Throwable e) {

        }
    }

    private void setDataSource(DataSource dataSource) {
        // The engine receives the new DataSource first. Then the load-more flag is taken from the
        // body list and message channels are linked across every component list.
        mViewEngine.setDataSource(dataSource);
        if (dataSource != null) {
            mCanLoadMore = dealComponentHasMore(dataSource.getBodyList());
        }
        setupMessageChannel(dataSource.getAllList());
    }

    private boolean dealComponentHasMore(List<IDMComponent> bodyComponents) {
        // Example: a body of [A without more, null, B with more] returns true at B; an empty or
        // null body returns false.
        if (bodyComponents == null || bodyComponents.isEmpty()) {
            return false;
        }
        for (IDMComponent component : bodyComponents) {
            if (component != null && component.hasMore()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the engine's current DataSource, whose lists renderDeltaComponents edits in place.
     */
    public DataSource getDataSource() {
        return mViewEngine.getDataSource();
    }

    private void initView() {
        // Inflated with no parent, so the caller must attach getRootView to its own hierarchy.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.tesseract_layout, null);
        LinearLayout topView = mRootView.findViewById(R.id.tesseract_top_layout);
        LinearLayout footerView = mRootView.findViewById(R.id.tesseract_bottom_layout);
        RecyclerView bodyView = mRootView.findViewById(R.id.tesseract_recycler_view);
        // The body is a vertical linear list whose background comes from the config.
        bodyView.setLayoutManager(new LinearLayoutManager(getContext()));
        bodyView.setBackgroundColor(mTesseractInstanceConfig.getBackgroundColor());
        // The top and bottom linear layouts hold header and footer components, and the recycler
        // view holds the body.
        mViewEngine.bindViewTree(topView, bodyView, footerView);
        LinearLayout stickTopView = mRootView.findViewById(R.id.tesseract_sticky_top_layout);
        LinearLayout stickyFooterView = mRootView.findViewById(R.id.tesseract_sticky_bottom_layout);
        mViewEngine.bindSticky(stickTopView, stickyFooterView);
        // The adapter is built on the engine, so it reads the engine's DataSource.
        mViewEngine.setAdapter(new RecyclerViewAdapter(mViewEngine));
    }


    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mViewEngine.getRecyclerView();
    }

    /**
     * 强制刷新页面
     *
     * @param area 需要刷新的布局,可以选择 HEADER、BODY、FOOTER 或者这三者的组合
     */
    @Override
    public void rebuild(int area) {
        mViewEngine.rebuild(area);
    }

    @Override
    public void refresh(int area) {
        mViewEngine.refresh(area);
    }

    @Override
    public void registNativeViewHolderCreator(String type, IViewHolderCreator viewHolderCreator) {
        // Registers a native view holder creator under a component type in the engine.
        mViewEngine.registerNativeViewHolderCreator(type, viewHolderCreator);
    }

    @Override
    public void destroy() {
        mViewEngine.destroy();
    }

    //记录业务业务环境变量
    private Map<String, Object> bizDXContextMap = new HashMap<>();

    /**
     * 为DX模板通过bizParams获取到信息
     *
     * @param key
     * @param value 具体的值
     */
    public void setBizDXParams(String key, Object value) {
        // Each call adds or overwrites one key, then publishes the whole accumulated map under
        // "bizParams", so templates see every value set so far.
        bizDXContextMap.put(key, value);
        mViewEngine.addDinamicContextData("bizParams", bizDXContextMap);
    }

    @Override
    public void registDXEventHanlder(long id, @NonNull IDXEventHandler eventHandler) {
        // Goes straight to the DX engine held by the engine's manager; the id identifies the
        // handler in templates.
        mViewEngine.getDinamicXEngineManager().getDxEngine().registerEventHandler(id, eventHandler);
    }

    @Override
    public void registDXDataParser(long id, @NonNull IDXDataParser dataParser) {
        mViewEngine.getDinamicXEngineManager().getDxEngine().registerDataParser(id, dataParser);
    }

    @Override
    public void registDXView(long id, @NonNull IDXBuilderWidgetNode builderWidgetNode) {
        mViewEngine.getDinamicXEngineManager().getDxEngine().registerWidget(id, builderWidgetNode);
    }

    public void setMarkType(int markType) {
        // Overrides the mark type taken from the config in init.
        mViewEngine.setMarkType(markType);
    }

    public void setComponentLifecycleCallback(ComponentLifecycleCallback componentLifecycleCallback) {
        mViewEngine.setComponentLifecycleCallback(componentLifecycleCallback);
    }

    /**
     * 重设当前的DataContext，主要用于重新加载
     */
    public void resetDMContext() {
        // Replaces the data context and its parser together. The engine's DataSource is untouched,
        // so views keep the old data until the next render, and a loadMore after this parses into
        // an empty context.
        mDMContext = new DMContext(mTesseractInstanceConfig.getGzip(), mContext, mTesseractInstanceConfig.getPageName());
        mResponseHelper = new ParseResponseHelper(mDMContext);
    }

    @Override
    public void renderRemoteData(String url, final IRequestCallback callback) {
        // Forwards with an empty header map instead of null.
        renderRemoteData(url, new HashMap<String, String>(), callback);
    }

    @Override
    public void renderRemoteData(String url, Map<String, String> header, final IRequestCallback callback) {
        // Builds a GET request; a null header map leaves the builder's headers unset.
        RequestBuilder requestBuilder = new RequestBuilder(url);
        if (header != null) {
            requestBuilder.setHeaders(header);
        }
        doRequest(requestBuilder.requestGet(), callback);
    }

    @Override
    public void renderRemoteData(final Map<String, String> params, final Map<String, String> header, final IRequestCallback callback) {
        // Gateway request whose login requirement comes from the config.
        MgopRequest mgopRequest = new MgopRequest(
                params, header, mTesseractInstanceConfig.isRequestNeedLogin()
        );
        mgopRequest.execute(new IRequestCallback() {
            @Override
            public void onSuccess(JSONObject response, Map<String, ?> extraData) {
                dealRequestSuccess(callback, response, extraData);
            }

            @Override
            public void onError(String message, Map<String, ?> extraData) {
                // Failure traces record the JSON forms of the header and params maps.
                Map<String, String> monitorUtInfo = new HashMap<>();
                monitorUtInfo.put("header", JSON.toJSONString(header));
                monitorUtInfo.put("params", JSON.toJSONString(params));
                dealRequestError(callback, monitorUtInfo, message, extraData);
            }
        });
    }

    @Override
    public void renderRemoteDataWithPost(String url, Map<String, String> header,
                                         JSONObject requestBody, final IRequestCallback callback) {
        // Builds a POST request; the JSON body is sent as its string form, and a null body sets no
        // body.
        RequestBuilder requestBuilder = new RequestBuilder(url);
        if (header != null) {
            requestBuilder.setHeaders(header);
        }
        if (requestBody != null) {
            requestBuilder.setBody(new ZWJSONObjectRequestBody(requestBody.toString()));
        }
        doRequest(requestBuilder.requestPost(), callback);
    }

    private void doRequest(final RequestBuilder requestBuilder, final IRequestCallback callback) {
        Request request = new Request();
        // Success goes through dealRequestSuccess. Errors first collect the request's headers, URL
        // and, when it is a String, its body for the failure trace.
        request.execute(requestBuilder, new IRequestCallback() {
            @Override
            public void onSuccess(JSONObject response, Map<String, ?> extraData) {
                dealRequestSuccess(callback, response, extraData);
            }

            @Override
            public void onError(String message, Map<String, ?> extraData) {
                Map<String, String> monitorUtInfo = new HashMap<>();
                // A failure while collecting trace details is only logged, so the error still
                // reaches the callback and the trace.
                try {
                    if (requestBuilder.request() != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.putAll(requestBuilder.request().getHeaders());
                        String headstr = jsonObject.toJSONString();
                        monitorUtInfo.put("header", headstr);
                        monitorUtInfo.put("url", requestBuilder.request().getUrl());
                        Object object = requestBuilder.request().getRequestBody().body();
                        if (object instanceof String) {
                            monitorUtInfo.put("body", (String) object);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage());
                }
                dealRequestError(callback, monitorUtInfo, message, extraData);
            }
        });
    }

    private void dealRequestSuccess(IRequestCallback callback, JSONObject response, Map<String, ?> extraData) {
        // A null response is traced as a format failure and reported to the callback through
        // onError. A non-null response reaches onSuccess only after rendering finishes, and
        // extraData is not passed on.
        if (response == null) {
            MonitorUtils.tracePageLoadFail(
                    getBizName(), "PARSING_FAILED_FORMAT", "", null
            );
            if (callback != null) {
                callback.onError("response is null", extraData);
            }
        } else {
            doRender(callback, response, null, false);
        }
    }

    private void dealRequestError(IRequestCallback callback, Map<String, String> monitorUtInfo, String errorDetail, Map<String, ?> extraData) {
        // The callback receives an empty string in place of a null detail; the trace then records
        // the page name and the collected request info.
        LogUtils.e(TAG, errorDetail);
        if (callback != null) {
            callback.onError(errorDetail != null ? errorDetail : "", extraData);
        }
        MonitorUtils.tracePageLoadFail(
                getBizName(), "NETWORK_LOAD_FAIL", errorDetail, monitorUtInfo
        );
    }

    @Override
    public void renderData(JSONObject response) {
        // Fresh render with the default processor and no callback.
        doRender(null, response, null, false);
    }

    @Override
    public void renderData(JSONObject response, IProcessor dataProcessor) {
        // Fresh render whose DataSource is built by the given processor instead of the default
        // one.
        doRender(null, response, dataProcessor, false);
    }

    private void doRender(final IRequestCallback callback, final JSONObject response, final IProcessor dataProcessor, final boolean loadMore) {
        if (response == null) {
            MonitorUtils.tracePageLoadFail(
                    getBizName(), "PARSING_FAILED_FORMAT", "", null
            );
            // Thrown on the caller's thread, after the format failure trace, so the background
            // task is never started.
            throw new IllegalArgumentException("response can not be null");
        }
        // A fresh render clears the parsed state before parsing; loadMore keeps it so new
        // components add to those already held. The reset runs in the background task under the
        // same lock as parsing, so overlapping renders do not parse into the shared context at
        // the same time.
        // Guards the assignment of parseDataAsyncTask; each call replaces the reference with its
        // own task.
        synchronized (this) {
            // Each call builds and starts a new task. Earlier tasks are not cancelled, so each one
            // still runs to its own rebuild and callback.
            parseDataAsyncTask = new AsyncTask<Object, Integer, Integer>() {
                // Copy of the context's diff list taken under the lock, so a later parse that
                // changes the context cannot alter it before onPostExecute.
                private List<ComponentDiffInfo> mDiffInfos;

                @Override
                protected Integer doInBackground(Object... objects) {
                    // Parsing and DataSource building run on the shared thread pool. Diff
                    // rendering, rebuild(ALL) and the caller's onSuccess run afterwards in
                    // onPostExecute on the main thread.
                    synchronized (mParseLock) {
                        if (!loadMore) {
                            mDMContext.reset();
                        }
                        mResponseHelper.parseResponse(response);
                        // With no diffs the full DataSource is built here in the background. With
                        // diffs it is built later on the main thread inside renderDeltaComponents.
                        if (mDMContext.getDiffInfos() != null && !mDMContext.getDiffInfos().isEmpty()) {
                            mDiffInfos = new ArrayList<>(mDMContext.getDiffInfos());
                            return -1;
                        } else {
                            processDataSource(dataProcessor);
                            return 0;
                        }
                    }
                }

                @Override
                protected void onPostExecute(Integer result) {
                    // A result of -1 applies the diff infos first; both paths end in a rebuild of
                    // every area before the callback.
                    if (result == -1) {
                        synchronized (mParseLock) {
                            renderDeltaComponents(mDiffInfos, dataProcessor);
                        }
                    }
                    // Runs on both paths, so even a partial diff update ends with a rebuild of
                    // every area.
                    rebuild(ALL);
                    if (callback != null) {
                        callback.onSuccess(response, null);
                    }
                }
            };
            parseDataAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 解析接口数据中的可插入组件信息
     *
     * @param jsonObject 接口返回的 json 数据的 data中的 insertComponentsData
     * @return 带有插入配置的可插入组件列表
     */
    @Override
    public List<IDMComponent> parseExtraInsertComponent(JSONObject jsonObject) {
        // Uses the current parser, so after resetDMContext it parses against the new context.
        return mResponseHelper.parseExtraInsertComponent(jsonObject);
    }

    /**
     * Turns diff infos into partial view updates when they are of one kind. Mixed kinds, body
     * replacements more than one row apart, or inserts after different anchors fall back to a full
     * DataSource rebuild.
     */
    private void renderDeltaComponents(List<ComponentDiffInfo> diffInfos, IProcessor dataProcessor) {
        // These are the lists of the engine's current DataSource. Header and footer replacements
        // below edit them in place.
        List<IDMComponent> body = getDataSource().getBodyList();
        List<IDMComponent> header = getDataSource().getHeaderList();
        List<IDMComponent> footer = getDataSource().getFooterList();
        // Body index of the previous replaced component, used to detect non-adjacent replacements.
        int lastComPosition = -1;
        //当连续进行替换操作时，不是一个个被替换的，刷新全部
        boolean needRefreshAll = false;
        List<IDMComponent> replaceComponents = null;
        List<IDMComponent> deleteComponents = null;
        List<IDMComponent> insertComponents = null;
        IDMComponent insertPositionCom = null;
        boolean needRefreshFooter = false;
        boolean needRefreshHeader = false;
        int currPosition;

        for (ComponentDiffInfo componentDiffInfo : diffInfos) {
            // Counts the diff kinds seen in earlier iterations. More than one means mixed kinds,
            // which stops the loop and forces a full refresh.
            int diffTypeCount = 0;
            if (replaceComponents != null) {
                diffTypeCount++;
            }
            if (deleteComponents != null) {
                diffTypeCount++;
            }
            if (insertComponents != null) {
                diffTypeCount++;
            }
            if (diffTypeCount > 1) {
                needRefreshAll = true;
                break;
            }

            if (componentDiffInfo instanceof ReplaceDiffInfo) {
                if (replaceComponents == null) {
                    replaceComponents = new ArrayList<>();
                }
                IDMComponent component = ((ReplaceDiffInfo) componentDiffInfo).getComponent();
                IDMComponent replacedComponent = ((ReplaceDiffInfo) componentDiffInfo).getReplaced();
                // Index of the replaced component in the body, or -1 when it is not in the body.
                currPosition = body.indexOf(replacedComponent);
                // Example: header [H1, H2] with H2 replaced by H2b becomes [H1, H2b] at the same
                // index, and the header is flagged for rebuild.
                if (header.contains(replacedComponent)) {
                    needRefreshHeader = true;
                    int index = header.indexOf(replacedComponent);
                    header.remove(index);
                    header.add(index, component);
                } else if (footer.contains(replacedComponent)) {
                    needRefreshFooter = true;
                    int index = footer.indexOf(replacedComponent);
                    footer.remove(index);
                    footer.add(index, component);
                } else {
                    // Only replacements found in the body are queued for the row refresh.
                    if (body.contains(replacedComponent)) {
                        replaceComponents.add(component);
                    }

                    // When a previous body position is recorded, two replaced body
                    // components more than one row apart, e.g. positions 3 and 5 (difference 2),
                    // stop the partial update and force a full refresh.
                    if (lastComPosition >= 0 && replaceComponents.size() > 0) {
                        currPosition = body.indexOf(replacedComponent);
                        if (Math.abs(currPosition - lastComPosition) > 1) {
                            needRefreshAll = true;
                            break;
                        }
                    }
                    // A replaced component found in no list records -1 here, which skips the
                    // adjacency check on the next replacement.
                    lastComPosition = currPosition;
                }
            }

            if (componentDiffInfo instanceof DeleteDiffInfo) {
                if (deleteComponents == null) {
                    deleteComponents = new ArrayList<>();
                }
                // Deletes collect their components in diff order for one removal call.
                deleteComponents.add(((DeleteDiffInfo) componentDiffInfo).getComponent());
                diffTypeCount++;
            }

            if (componentDiffInfo instanceof InsertDiffInfo) {
                if (insertComponents == null) {
                    insertComponents = new ArrayList<>();
                }
                // Inserts after different anchors force a full refresh; otherwise the components of
                // every insert are appended into one list after the shared anchor.
                IDMComponent insertPosition = ((InsertDiffInfo) componentDiffInfo).getPosition();
                if (!insertComponents.isEmpty() && insertPosition != insertPositionCom) {
                    needRefreshAll = true;
                    break;
                }
                insertPositionCom = insertPosition;
                insertComponents.addAll(((InsertDiffInfo) componentDiffInfo).getComponents());
                diffTypeCount++;
            }
        }

        // The check at the top of the loop runs only before the next diff, so mixed kinds
        // introduced by the last diff are caught here. Example: a replace followed by a delete
        // leaves two non-null lists and forces a full refresh.
        if ((replaceComponents != null ? 1 : 0) + (deleteComponents != null ? 1 : 0)
                + (insertComponents != null ? 1 : 0) > 1) {
            needRefreshAll = true;
        }
        if (needRefreshAll) {
            // The DataSource is rebuilt from the whole parsed context instead of patched.
            processDataSource(dataProcessor);
            // 直接刷新就好了，
            rebuild(ALL);
            return;
        }

        // Only header and footer bits can be set here. The value is 0 when neither was touched,
        // e.g. 1 when only a header component was replaced.
        int needRefreshType = (needRefreshHeader ? HEADER : 0) |
                (needRefreshFooter ? FOOTER : 0);
        rebuild(needRefreshType);

        // Only one kind remains at this point. Replacements rebuild the DataSource from the
        // context before refreshing body rows, while deletes and inserts act on the engine's
        // current DataSource.
        if (replaceComponents != null) {
            processDataSource(dataProcessor);
            refreshComponents(replaceComponents);
        } else if (deleteComponents != null) {
            removeComponents(deleteComponents);
        } else if (insertComponents != null) {
            insertComponents(insertComponents, insertPositionCom);
        }
    }

    private void processDataSource(IProcessor dataProcessor) {
        // A new DataSource is built for each call. A null processor falls back to
        // DefaultDataProcessor, which reads the same context that is passed to it.
        DataSource dataSource = new DataSource();
        if (dataProcessor == null) {
            dataProcessor = new DefaultDataProcessor();
        }
        //传入localContext上下文
        dataProcessor.onProcess(mDMContext.getComponents(), dataSource, mDMContext);
        // Template list from the data context, set after the processor has filled the component
        // lists.
        dataSource.setDynamicTemplateList(mDMContext.getDynamicTemplateList());
        // Also updates the load-more flag and relinks message channels.
        setDataSource(dataSource);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public IDMContext getDataContext() {
        return mDMContext;
    }

    @Override
    public void refreshCurrentContainer() {
        // Refreshes every area without building a new DataSource.
        mViewEngine.refresh(ALL);
    }

    @Override
    public void respondToLinkage(IDMComponent component) {
    }

    @Override
    public void respondToLinkage(IDMComponent component, TesseractEvent tesseractEvent) {
    }

    @Override
    public TesseractEventHandler getEventHandler() {
        return mEventHandler;
    }

    public CustomSubscriberParser getCustomSubscriberParser(String parseType) {
        // Returns null for a parse type that was never registered.
        return mCustomSubscriberParsers.get(parseType);
    }

    @Override
    public CustomLoadRenderParser getCustomLoadRenderParser(String parseType) {
        return mCustomLoadRenderParsers.get(parseType);
    }

    public void registCustomSubscriberParser(String parseType, CustomSubscriberParser customSubscriberParser) {
        mCustomSubscriberParsers.put(parseType, customSubscriberParser);
    }

    public void registCustomLoadRenderParser(String parseType, CustomLoadRenderParser customLoadRenderParser) {
        mCustomLoadRenderParsers.put(parseType, customLoadRenderParser);
    }

    /**
     * 无感刷新
     *
     * @param needRefreshComponents 新组件，用于刷新
     */
    @Override
    public void refreshComponents(List<IDMComponent> needRefreshComponents) {
        // Hands the new components to the engine to update their rows without a full rebuild.
        mViewEngine.refreshComponents(needRefreshComponents);
    }

    /**
     * 删除组件
     *
     * @param removedComponents 需要删除的新组件
     */
    public void removeComponents(List<IDMComponent> removedComponents) {
        mViewEngine.removeComponents(removedComponents);
    }

    /**
     * 新增组件
     *
     * @param insertCom add after which com
     * @param removedComponents 需要新增的新组件
     */
    public void insertComponents(List<IDMComponent> removedComponents, IDMComponent insertCom) {
        // The list passed as removedComponents holds the components to add; the engine places them
        // after insertCom.
        mViewEngine.insertComponents(removedComponents, insertCom);
    }

    /**
     * 滑动到指定位置
     *
     * @param position
     */
    @Override
    public void scrollToPosition(int position) {
        mViewEngine.scrollToPosition(position);
    }

    /**
     * 滑动到指定组件
     *
     * @param component
     */
    @Override
    public void scrollToPosition(IDMComponent component) {
        mViewEngine.scrollToPosition(component);
    }

    public void addViewHolderProvider(String type, ViewHolderProviderCreator creator) {
        // The creator gets the engine so the provider it builds can use it; the provider is
        // registered under the given type.
        IViewHolderProvider viewHolderProvider = creator.create(mViewEngine);
        mViewEngine.addViewHolderProvider(type, viewHolderProvider);
    }


    /**
     * Links components through message channels. For each component with a listeners object, each
     * key is looked up as a component name in the data context, and that component's channel gains
     * the listening component's channel as an observer.
     */
    private void setupMessageChannel(List<IDMComponent> viewComponents) {
        if (viewComponents == null) {
            return;
        }
        for (IDMComponent viewComponent : viewComponents) {
            JSONObject listeners = IDMComponentUtils.getListener(viewComponent);
            if (listeners == null) {
                continue;
            }

            Set<String> keys = listeners.keySet();
            for (String key : keys) {
                // Example: component B with listeners {"A": ...} makes A's channel notify B's. A
                // missing A, or either component lacking a channel, is skipped.
                IDMComponent sourceComponent = getDataContext().getComponentByName(key);
                if (sourceComponent == null || sourceComponent.getMessageChannel() == null
                        || viewComponent.getMessageChannel() == null) {
                    continue;
                }
                sourceComponent.getMessageChannel().addObserver(viewComponent.getMessageChannel());
            }
        }
    }

    /**
     * Holds the most recently started parse task; doRender assigns it under the instance lock.
     */
    private AsyncTask<Object, Integer, Integer> parseDataAsyncTask;
    /**
     * Serializes background parsing with the main-thread diff application, so both never work on
     * the data context at the same time.
     */
    private final Object mParseLock = new Object();

    @Override
    public void loadMore(JSONObject response) {
        // Keeps the parsed context, so new components add to those already held before the
        // DataSource or diffs are produced.
        doRender(null, response, null, true);
    }

    @Override
    public boolean canLoadMore() {
        // Reflects the DataSource most recently passed to setDataSource.
        return mCanLoadMore;
    }

    @Override
    public void showLoading(String hint) {
        // The dialog is created on first use and reused afterwards. Any Throwable from creating or
        // showing it is logged instead of thrown.
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getContext());
            }
            mLoadingDialog.show();
        } catch (Throwable e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    @Override
    public void hideLoading() {
        try {
            // Any Throwable from dismissing is caught and logged.
            mLoadingDialog.dismiss();
        } catch (Throwable e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    //不但能传全局变量，还能传函数回调。
    @Override
    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    @Override
    public String getBizName() {
        // Falls back to "default" while no view engine exists.
        return mViewEngine != null ? mViewEngine.getPageName() : "default";
    }

    @Override
    public MessageManager getMessageManager() {
        return mViewEngine.getMessageManager();
    }

    /**
     * Default split of parsed components by each component's position value. It reads the outer
     * instance's mDMContext and mViewEngine.
     */
    public class DefaultDataProcessor implements IProcessor {

        @Override
        public final void onProcess(List<IDMComponent> originComponent, DataSource dataSource, DMContext localContext) {
            // Returning early leaves every list of the DataSource unset.
            if (mDMContext == null) {
                return;
            }
            if (originComponent == null) {
                return;
            }
            List<IDMComponent> header = new ArrayList<>();
            List<IDMComponent> footer = new ArrayList<>();
            List<IDMComponent> stickyHeader = new ArrayList<>();
            List<IDMComponent> stickyFooter = new ArrayList<>();
            List<IDMComponent> body = new ArrayList<>();
            // Index in the original component list, not in the sticky list, of the first stickyTop
            // component.
            int firstIndexOfSticky = -1;
            IDMComponent idmComponent;
            for (int i = 0; i < originComponent.size(); i++) {
                idmComponent = originComponent.get(i);
                // Unknown or missing positions go to the body, and so do null entries, which keep
                // their place there.
                if (idmComponent != null) {
                    String position = ParseModule.getComponentPosition(idmComponent);
                    if ("footer".equals(position)) {
                        footer.add(idmComponent);
                    } else if ("header".equals(position)) {
                        header.add(idmComponent);
                    } else if ("stickyTop".equals(position)) {
                        // Example: [header H, body B, stickyTop S1, stickyTop S2] gives
                        // firstIndexOfSticky 2, the index of S1.
                        if (firstIndexOfSticky == -1) {
                            firstIndexOfSticky = i;
                        }
                        stickyHeader.add(idmComponent);
                    } else if ("stickyBottom".equals(position)) {
                        stickyFooter.add(idmComponent);
                    } else {
                        body.add(idmComponent);
                    }
                } else {
                    body.add(idmComponent);
                }
            }
            dataSource.setHeaderList(header);
            dataSource.setFooterList(footer);
            dataSource.setStickyTopList(stickyHeader);
            // When there is no stickyTop component the engine's sticky switch is not called and
            // keeps whatever state it already had.
            if (!stickyHeader.isEmpty()) {
                mViewEngine.setHeaderStickyStateSwtich(firstIndexOfSticky);
            }
            dataSource.setStickyBottomList(stickyFooter);
            dataSource.setBodyList(body);
        }
    }
}
