package com.alibaba.android.tesseract.sdk.datamodel.imp;

import android.content.Context;

import com.alibaba.android.tesseract.sdk.common.model.DynamicTemplate;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.android.tesseract.sdk.datamodel.IDMContext;
import com.alibaba.android.tesseract.sdk.datamodel.imp.diff.ComponentDiffInfo;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parsed state of one page (ParseResponseHelper fills it): the data section's components by
 * key, the hierarchy (root and structure), the templates of the container section, the components
 * in render order, and the changes of the last partial update.
 */
public class DMContext implements IDMContext {
    private final boolean mGzip;
    private final Context mContext;
    private final String mPageName;

    JSONObject mData = new JSONObject();
    String mRoot;
    JSONObject mStructure = new JSONObject();
    final Map<String, DynamicTemplate> mTemplates = new LinkedHashMap<>();
    final Map<String, IDMComponent> mComponentMap = new LinkedHashMap<>();
    final List<IDMComponent> mComponents = new ArrayList<>();
    final List<ComponentDiffInfo> mDiffInfos = new ArrayList<>();

    public DMContext(boolean gzip, Context context, String pageName) {
        mGzip = gzip;
        mContext = context;
        mPageName = pageName;
    }

    /** Forgets the page, before a fresh (not load-more) render. */
    public void reset() {
        mData = new JSONObject();
        mRoot = null;
        mStructure = new JSONObject();
        mTemplates.clear();
        mComponentMap.clear();
        mComponents.clear();
        mDiffInfos.clear();
    }

    public boolean isGzip() {
        return mGzip;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public String getPageName() {
        return mPageName;
    }

    @Override
    public List<IDMComponent> getComponents() {
        return mComponents;
    }

    @Override
    public IDMComponent getComponentByName(String key) {
        return mComponentMap.get(key);
    }

    public List<DynamicTemplate> getDynamicTemplateList() {
        return new ArrayList<>(mTemplates.values());
    }

    public List<ComponentDiffInfo> getDiffInfos() {
        return mDiffInfos;
    }
}
