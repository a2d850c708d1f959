/*
 * Applies user data to a prototype tree, producing a rendered tree, a map of surviving components
 * by key and, when a previous render state is given, a map of diffs against it. renderUserData
 * clones each prototype node, evaluates expressions in its fields and events, marks nodes whose
 * filter condition holds, and compares each surviving node with the previous state's node under
 * the same key. A filtered node is left out of the tree, but its children are still rendered
 * beneath that detached copy.
 */
package com.alibaba.android.tesseract.container.engine.template.state;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.tesseract.container.engine.template.TempRenderInfo;
import com.alibaba.android.tesseract.container.engine.template.diff.DiffInfo;
import com.alibaba.android.tesseract.container.engine.template.model.PreRenderComponent;
import com.alibaba.android.tesseract.container.engine.template.model.UltronComponentData;
import com.alibaba.android.tesseract.container.engine.utils.UltronUtils;
import com.alibaba.android.tesseract.core.utils.ExpressionUtils;
import com.alibaba.android.tesseract.core.utils.LogUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 渲染状态
 * 原型状态数据 + 状态数据 = 渲染状态数据，并记录与上一次渲染状态的增量信息
 */

public class RenderState {
    private static final String TAG = "RenderState";
    Context mContext;
    OriginalTemplateState mPreRenderState;
    /**
     * Previous render state, null on the first render; while null no diff is computed.
     */
    RenderState mLastRenderState;
    // 渲染后的根组件
    PreRenderComponent mRoot;
    // 经过过滤后的数据
    Map<String, PreRenderComponent> mComponentMap = new HashMap<>();
    // 增量信息
    Map<String, DiffInfo> mDiffInfoMap = new HashMap<>();
    // 渲染数据
    JSONObject mUserData;

    public RenderState(Context context, OriginalTemplateState preRenderState, RenderState lastRenderState) {
        mPreRenderState = preRenderState;
        mContext = context;
        mLastRenderState = lastRenderState;
    }

    public PreRenderComponent getRoot() {
        return mRoot;
    }

    public JSONObject getUserData() {
        return mUserData;
    }

    public Map<String, DiffInfo> getDiffInfoMap() {
        return mDiffInfoMap;
    }

    public Map<String, PreRenderComponent> getComponentMap() {
        return mComponentMap;
    }

    /**
     * 渲染数据
     */
    public TempRenderInfo renderUserData(JSONObject userData) {
        mUserData = userData;
        PreRenderComponent root = mPreRenderState.getRoot();
        // 渲染根组件
        mRoot = filterAndFillComponent(root, userData);
        if (mRoot == null) {
            throw new IllegalStateException("render Root Component error");
        }
        processDiffInfo(mRoot);
        // 渲染根的子组件
        List<PreRenderComponent> children = root.getChildren();
        // Walks the prototype root's children and attaches their rendered copies under mRoot.
        renderChildrenWithUserData(mRoot, children, userData);
        return TempRenderInfo.createSuccessRenderInfo(null);
    }

    /**
     * 递归渲染子组件
     * @param realParent 当前渲染结果的父节点
     * @param children 当前渲染节点的对应原型组件
     * @param userData 状态数据
     */
    private void renderChildrenWithUserData(PreRenderComponent realParent, List<PreRenderComponent> children, JSONObject userData) {
        if (children == null || children.isEmpty()) {
            return;
        }
        for (PreRenderComponent child : children) {
            // 渲染值
            PreRenderComponent realChild = filterAndFillComponent(child, userData);
            // Filtered children stay out of the tree but are still recorded as deletions and still
            // recursed into, so their descendants are rendered, mapped and diffed under the
            // detached copy.
            if (!realChild.isFiltered()) {
                // 没有filter的组件，添加到树中
                realParent.addChild(realChild);
                // 设置父级
                realChild.setParent(realParent);
            }
            processDiffInfo(realChild);
            // 递归
            renderChildrenWithUserData(realChild, child.getChildren(), userData);
        }
    }

    /**
     * 填充数据，并且过滤渲染组件
     * @param component 原型组件
     * @return 渲染结果
     */
    private PreRenderComponent filterAndFillComponent(PreRenderComponent component, JSONObject userData) {
        PreRenderComponent currentComponent = component.clone();
        UltronComponentData data = currentComponent.getData();
        // 表达式求值
        parseComponentExpression(data.fields, userData);
        parseComponentExpression(data.events, userData);
        // 过滤组件
        if (currentComponent.isUseFilter()) {
            boolean filted = filterComponent(currentComponent, userData);
            if (filted) {
                currentComponent.setFiltered(true);
                return currentComponent;
            }
        }
        // 被过滤的组件不放入组件map
        mComponentMap.put(currentComponent.getComponentKey(), currentComponent);
        return currentComponent;
    }

    /**
     * 构建组件对比信息
     */
    private void processDiffInfo(PreRenderComponent currComponent) {
        // With no previous state nothing is recorded, so a first render leaves the diff map empty.
        if (mLastRenderState == null) {
            return;
        }
        // 1. 被filter
        if (currComponent.isFiltered()) {
            // A filtered node is marked deleted without consulting the previous map, so this
            // happens even if it was absent or filtered last time.
            mDiffInfoMap.put(currComponent.getComponentKey(), DiffInfo.createDeleteDiff(currComponent));
            return;
        }
        // 2. 没有被filter
        PreRenderComponent old = mLastRenderState.getComponentMap().get(currComponent.getComponentKey());
        if (old == null) {
            mDiffInfoMap.put(currComponent.getComponentKey(), DiffInfo.createInsertDiff(currComponent));
            return;
        }
        // 3. 组件本身没有变化
        if (compareComponent(old, currComponent)) {
            return;
        }
        // 4. 组件本身发生变化
        mDiffInfoMap.put(currComponent.getComponentKey(), DiffInfo.createReplaceDiff(old));
    }

    /**
     * Components match when both fields and events compare equal as JSON text; a null component on
     * either side counts as changed.
     */
    private boolean compareComponent(PreRenderComponent a, PreRenderComponent b) {
        if (a == null || b == null) {
            return false;
        }
        // 1. 比较fields
        JSONObject fieldsa = a.getData().fields;
        JSONObject fieldsb = b.getData().fields;
        if (!compareJson(fieldsa, fieldsb)) {
            return false;
        }
        JSONObject eventsa = a.getData().events;
        JSONObject eventsb = b.getData().events;

        return compareJson(eventsa, eventsb);
    }

    private boolean compareJson(JSONObject a, JSONObject b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // Example: two null objects match through the identity check, while one null and one empty
        // object do not.
        return a.toJSONString().equals(b.toJSONString());
    }

    private boolean filterComponent(PreRenderComponent component, JSONObject userData) {
        UltronComponentData data = component.getData();
        JSONObject fields = data.fields;
        if (fields == null) {
            return false;
        }
        String filter = fields.getString("filter");
        if (TextUtils.isEmpty(filter)) {
            return false;
        }
        // A filter condition that holds against the user data removes the component.
        boolean isMeet = UltronUtils.isMeetCondition(mContext, filter, userData);
        if (isMeet) {
            LogUtils.e(TAG, "filter过滤掉了组件: " + component.getComponentKey());
            return true;
        }
        return false;
    }

    private void parseComponentExpression(JSONObject needParseParams, JSONObject data) {
        // Without user data, or with nothing to parse, values stay as written.
        if (needParseParams == null || needParseParams.isEmpty() || data == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : needParseParams.entrySet()) {
            Object object = entry.getValue();
            // 表达式求值
            entry.setValue(ExpressionUtils.parseExpressionObj(data, object));
        }
    }
}
