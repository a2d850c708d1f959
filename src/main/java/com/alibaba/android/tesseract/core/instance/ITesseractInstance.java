/*
 * Declares the contract of one rendering instance. It owns a context and a RecyclerView, and holds
 * registries for DX views, data parsers, event handlers and native view holder creators. It also
 * keeps a data context and a message manager. It renders JSON either given directly or fetched
 * from a URL, reporting fetch results through IRequestCallback.
 */
package com.alibaba.android.tesseract.core.instance;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.tesseract.container.vfw.viewholder.IViewHolderCreator;
import com.alibaba.android.tesseract.core.event.base.CustomLoadRenderParser;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.core.event.base.TesseractEventHandler;
import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.android.tesseract.sdk.datamodel.IDMContext;
import com.alibaba.android.tesseract.sdk.message.MessageManager;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.IDXEventHandler;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.List;
import java.util.Map;

public interface ITesseractInstance {

    /**
     * 渲染
     * @param scene 渲染场景
     */
    void rebuild(int scene);

    /**
     * 刷新
     * @param scene 渲染场景
     */
    void refresh(int scene);

    /**
     * 该Instance当前页面的业务名
     * @return 业务名
     */
    String getBizName();

    /**
     * 获取RecyclerView
     */
    RecyclerView getRecyclerView();

    /**
     * 获取TesseractInstance拥有的Context
     * @return Context
     */
    Context getContext();

    /**
     * 注册View
     * @param viewType 识别viewType，需要支持长整型
     * @param viewNode 绑定的DXWidgetNode类，
     *                 最终会根据viewNode的类型找到对应的viewClass，
     *                 并被ViewHolder持有
     */
    void registDXView(long viewType, @NonNull IDXBuilderWidgetNode viewNode);

    /**
     * 注册表达式解析
     * @param identifier 识别号，需要支持长整型
     * @param parser     解析器
     */
    void registDXDataParser(long identifier, @NonNull IDXDataParser parser);

    /**
     * 注册事件处理器
     * @param identifier       eventHandler绑定的id，需要支持长整型
     * @param eventHandler     事件处理器
     */
    void registDXEventHanlder(long identifier, @NonNull IDXEventHandler eventHandler);

    /**
     * 获取请求的的自定义的扩展字段
     */
    Map<String, Object> getExtraMap();

    /**
     * 初始化Recyclerview后提供给业务注册其自定义的ViewHolderCreator
     * @param bizType 业务类型
     * @param creator viewHolder生成器
     */
    void registNativeViewHolderCreator(String bizType, IViewHolderCreator creator);

    View getRootView();

    /**
     * 获取当前引擎的MessageManager
     *
     * @return MessageManager
     */
    MessageManager getMessageManager();

    /**
     * 获取数据容器（用于数据联动、展现等操作）
     *
     * @return DataContext
     */
    IDMContext getDataContext();


    /**
     * 某个模块 被展示之后,数据的联动
     *
     * @param component
     */
    void respondToLinkage(IDMComponent component, TesseractEvent tesseractEvent);
    /**
     * 某个模块 被展示之后,数据的联动
     *
     * @param component
     */
    void respondToLinkage(IDMComponent component);

    CustomLoadRenderParser getCustomLoadRenderParser(String type);

    TesseractEventHandler getEventHandler();

    /**
     * 销毁Instance实例
     */
    void destroy();

    List<IDMComponent> parseExtraInsertComponent(JSONObject extra);

    //////////////// 动态容器 接口 /////////////////

    void renderRemoteData(String url, IRequestCallback callback);

    /**
     * The overloads differ in what they send: a URL alone, a URL with headers, a parameter map
     * with headers, or a POST with a JSON body. Each reports its outcome through the callback.
     */
    void renderRemoteData(String url, Map<String, String> headers, IRequestCallback callback);

    void renderRemoteData(Map<String, String> param, Map<String, String> headers, IRequestCallback callback);

    void renderRemoteDataWithPost(String url, Map<String, String> headers, JSONObject body, IRequestCallback callback);

    void renderData(JSONObject jsonObject);

    void renderData(JSONObject jsonObject, IProcessor extraProcessor);

    /**
     * refreshComponents targets a given list, while refreshCurrentContainer redraws the whole
     * current container. DefaultRollbackHandler calls the latter right after rollBack.
     */
    void refreshComponents(List<IDMComponent> components);

    void refreshCurrentContainer();

    void showLoading(String msg);

    void hideLoading();

    /**
     * Scrolling works either by list index or by locating a given component.
     */
    void scrollToPosition(int index);

    void scrollToPosition(IDMComponent component);

    /**
     * canLoadMore reports whether a further load is possible; loadMore takes its parameters as
     * JSON.
     */
    boolean canLoadMore();

    void loadMore(JSONObject params);
    //////////////// 动态容器 接口 /////////////////

}
