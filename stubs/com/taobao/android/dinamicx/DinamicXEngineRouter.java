// Stand-in for DinamicX (closed renderer): one engine of a business (biz type). It keeps the
// widgets, expression functions and event handlers registered with it, finds templates (a preset
// one ships in the app's assets as dinamicx/<name>.json; others are downloaded from their http(s)
// address), makes a template's view and renders data into it (DXRenderer).
package com.taobao.android.dinamicx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.notification.DXNotificationResult;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXCheckBoxWidgetNode;
import com.taobao.android.dinamicx.widget.DXCountDownTimerWidgetNode;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXLayout;
import com.taobao.android.dinamicx.widget.DXRenderer;
import com.taobao.android.dinamicx.widget.DXTextInputWidgetNode;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.IDXWebImageInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DinamicXEngineRouter {
    private static final String TAG = "DinamicXEngineRouter";
    /** Downloaded templates of the process, by name:version. */
    private static final Map<String, JSONObject> DOWNLOADED = new ConcurrentHashMap<>();

    private final String bizType;
    private final Map<Long, IDXBuilderWidgetNode> widgets = new HashMap<>();
    private final Map<Long, IDXDataParser> dataParsers = new HashMap<>();
    private final Map<Long, IDXEventHandler> eventHandlers = new HashMap<>();
    private final List<IDXNotificationListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, DXWidgetNode> prototypes = new HashMap<>();

    public DinamicXEngineRouter(String bizType) {
        this.bizType = bizType;
        registerWidget(DXHashUtil.hash("View"), new DXWidgetNode());
        registerWidget(DXHashUtil.hash("FrameLayout"), new DXLayout());
        registerWidget(DXHashUtil.hash("LinearLayout"), new DXLayout());
        registerWidget(DXHashUtil.hash("TextView"), new DXTextViewWidgetNode());
        registerWidget(DXHashUtil.hash("ImageView"), new DXImageWidgetNode());
        registerWidget(DXHashUtil.hash("CountDownTimerView"), new DXCountDownTimerWidgetNode());
        registerWidget(DXHashUtil.hash("TextInput"), new DXTextInputWidgetNode());
        registerWidget(DXHashUtil.hash("CheckBox"), new DXCheckBoxWidgetNode());
    }

    public String getBizType() {
        return bizType;
    }

    public boolean registerWidget(long widgetId, IDXBuilderWidgetNode builder) {
        widgets.put(widgetId, builder);
        return true;
    }

    public boolean registerDataParser(long parserId, IDXDataParser parser) {
        dataParsers.put(parserId, parser);
        return true;
    }

    public boolean registerEventHandler(long eventId, IDXEventHandler handler) {
        eventHandlers.put(eventId, handler);
        return true;
    }

    public void registerNotificationListener(IDXNotificationListener listener) {
        listeners.add(listener);
    }

    public IDXBuilderWidgetNode getWidgetBuilder(long widgetId) {
        return widgets.get(widgetId);
    }

    public IDXDataParser getDataParser(long parserId) {
        return dataParsers.get(parserId);
    }

    public IDXEventHandler getEventHandler(long eventId) {
        return eventHandlers.get(eventId);
    }

    public static IDXWebImageInterface webImage() {
        return DinamicXEngine.webImage();
    }

    /**
     * The template the engine has for the item: the downloaded one of its version, else the
     * preset one of the app (whatever its version); null when it has neither.
     */
    public DXTemplateItem fetchTemplate(DXTemplateItem item) {
        if (item == null || item.name == null) {
            return null;
        }
        if (DOWNLOADED.containsKey(item.name + ":" + item.version)) {
            return item;
        }
        JSONObject preset = preset(item.name);
        if (preset == null) {
            return null;
        }
        DXTemplateItem found = new DXTemplateItem();
        found.name = item.name;
        found.version = preset.getLongValue("version");
        found.templateUrl = item.templateUrl;
        found.isPreset = true;
        return found;
    }

    private JSONObject preset(String name) {
        Context context = DinamicXEngine.getApplicationContext();
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open("dinamicx/" + name + ".json")) {
            return JSON.parseObject(read(in));
        } catch (Exception e) {
            return null;
        }
    }

    private JSONObject template(DXTemplateItem item) {
        JSONObject downloaded = DOWNLOADED.get(item.name + ":" + item.version);
        return downloaded != null ? downloaded : preset(item.name);
    }

    /** Downloads the templates on a worker thread; the listeners hear of the result on the main thread. */
    public void downLoadTemplates(final List<DXTemplateItem> items) {
        new Thread(() -> {
            final DXNotificationResult result = new DXNotificationResult();
            for (DXTemplateItem item : items) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(item.templateUrl).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        DOWNLOADED.put(item.name + ":" + item.version, JSON.parseObject(read(in)));
                    }
                    result.finishedTemplateItems.add(item);
                } catch (Exception e) {
                    Log.w(TAG, "template " + item + " not downloaded: " + e);
                    result.failedTemplateItems.add(item);
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                for (IDXNotificationListener listener : listeners) {
                    listener.onNotificationListener(result);
                }
            });
        }, "dx-template-download").start();
    }

    /** The view of a template, to render data into. */
    public DXResult<DXRootView> createView(Context context, DXTemplateItem item) {
        DXError error = new DXError(bizType);
        DXRootView rootView = new DXRootView(context);
        rootView.templateItem = item;
        try {
            String key = item.name + ":" + item.version;
            DXWidgetNode prototype = prototypes.get(key);
            if (prototype == null) {
                JSONObject template = template(item);
                if (template == null) {
                    throw new IllegalStateException("no template " + key);
                }
                prototype = DXRenderer.prototype(template.getJSONObject("root"), this, context);
                prototypes.put(key, prototype);
            }
            rootView.prototype = prototype;
        } catch (RuntimeException e) {
            error.dxErrorInfoList.add(new DXError.DXErrorInfo("createView", 1000, String.valueOf(e.getMessage())));
        }
        return new DXResult<>(rootView, error);
    }

    /** Renders the data into the view; userContext reaches the handlers through DXRuntimeContext. */
    public DXResult<DXRootView> renderTemplate(DXRootView rootView, JSONObject data, Object userContext) {
        DXError error = new DXError(bizType);
        if (rootView.prototype == null) {
            error.dxErrorInfoList.add(new DXError.DXErrorInfo("render", 1000, "no template " + rootView.templateItem));
            return new DXResult<>(rootView, error);
        }
        try {
            DXRuntimeContext runtimeContext = new DXRuntimeContext(rootView.getContext(), this, rootView.templateItem,
                    data, userContext);
            runtimeContext.rootView = rootView;
            DXWidgetNode root = DXRenderer.render(rootView.prototype, runtimeContext);
            DXRenderer.createViews(root, rootView.getContext());
            rootView.removeAllViews();
            rootView.rootNode = root;
            rootView.data = data;
            rootView.addView(root.getNativeView());
        } catch (RuntimeException e) {
            Log.w(TAG, "render of " + rootView.templateItem + " failed", e);
            error.dxErrorInfoList.add(new DXError.DXErrorInfo("render", 1000, String.valueOf(e.getMessage())));
        }
        return new DXResult<>(rootView, error);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
