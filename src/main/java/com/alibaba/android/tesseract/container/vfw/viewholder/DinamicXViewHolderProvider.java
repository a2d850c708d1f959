package com.alibaba.android.tesseract.container.vfw.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.tesseract.container.vfw.core.ViewEngine;
import com.alibaba.android.tesseract.container.vfw.template.DinamicXTemplateProvider;
import com.alibaba.android.tesseract.container.vfw.util.DXViewUtils;
import com.alibaba.android.tesseract.container.vfw.util.DinamicUtil;
import com.alibaba.android.tesseract.container.vfw.util.UMLLUtil;
import com.alibaba.android.tesseract.container.vfw.util.ViewUtil;
import com.alibaba.android.tesseract.container.vfw.widget.UToast;
import com.alibaba.android.tesseract.core.utils.LogUtils;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Renders the components whose container is a DinamicX template: one view type per template; the
 * component's data is rendered into the template's view with the component's context (its
 * component, view holder and the engine's context data) for the events it raises.
 */
public class DinamicXViewHolderProvider implements IViewHolderProvider {
    private static final String TAG = "DinamicXViewHolderProvider";

    private final ViewEngine mEngine;
    private final DinamicXTemplateProvider mTemplateProvider;
    private final List<String> mTemplateNames = new ArrayList<>();

    public DinamicXViewHolderProvider(ViewEngine engine, DinamicXTemplateProvider templateProvider) {
        mEngine = engine;
        mTemplateProvider = templateProvider;
    }

    @Override
    public int getItemViewType(IDMComponent component) {
        String name = component.getContainerInfo() == null ? null : component.getContainerInfo().getString("name");
        // Until its template is there, a component has no view type of its own (an empty view).
        if (name == null || mTemplateProvider.getDinamicTemplate(name) == null) {
            return -1;
        }
        if (!mTemplateNames.contains(name)) {
            mTemplateNames.add(name);
        }
        return mTemplateNames.indexOf(name);
    }

    @Override
    public RecyclerViewHolder createViewHolder(ViewGroup parent, int viewType) {
        DXTemplateItem item = mTemplateProvider.getDinamicTemplate(mTemplateNames.get(viewType));
        if (item == null) {
            LogUtils.e(TAG, "no template", mTemplateNames.get(viewType));
            return new RecyclerViewHolder(ViewUtil.createZeroHeightView(mEngine.getContext()));
        }
        DXResult<DXRootView> result = mEngine.getDinamicXEngineManager().getDxEngine().createView(mEngine.getContext(), item);
        View view = result.result;
        if (mEngine.getMarkType() == ViewEngine.TYPE_WATER_MARK) {
            view = DXViewUtils.addWatermark(view, item);
        } else if (mEngine.getMarkType() == ViewEngine.TYPE_DIALOG_MARK) {
            view = DXViewUtils.addDialogWatermark(view, item);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (result.hasError()) {
            renderError(item, DinamicUtil.dealDxError(result.getDxError()));
        }
        return new RecyclerViewHolder(view);
    }

    @Override
    public void bindData(RecyclerViewHolder viewHolder, IDMComponent component) {
        DXRootView rootView = DXViewUtils.findDXRootView(viewHolder.getRootView());
        if (rootView == null) {
            return;
        }
        Map<String, Object> context = viewHolder.rebindComponentDataMap(component);
        context.putAll(mEngine.getDinamicContextData());
        DXResult<DXRootView> result = mEngine.getDinamicXEngineManager().getDxEngine()
                .renderTemplate(rootView, component.getData(), context);
        if (result.hasError()) {
            renderError(rootView.getDxTemplateItem(), DinamicUtil.dealDxError(result.getDxError()));
        }
    }

    private void renderError(DXTemplateItem item, String error) {
        LogUtils.e(TAG, "render error", error);
        UMLLUtil.logErrorUltronTemplateRender(mEngine.getPageName(), item == null ? null : item.name, item);
        if (mEngine.isUseRenderErrorAlert()) {
            UToast.showToast(mEngine.getContext(), "模板渲染失败：" + (item == null ? "" : item.name));
        }
    }

    @Override
    public void destroy() {
        mTemplateNames.clear();
    }
}
