/*
 * Builds the Hierarchy part of the protocol from the render context. A delta render lists the
 * protocol JSON of every diff entry. A full render records the root key and a structure object
 * mapping each parent key to its ordered child keys, filled by a depth-first walk.
 */
package com.alibaba.android.tesseract.container.engine.template.render;

import com.alibaba.android.tesseract.container.engine.protocol.Hierarchy;
import com.alibaba.android.tesseract.container.engine.template.diff.DiffInfo;
import com.alibaba.android.tesseract.container.engine.template.model.PreRenderComponent;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 从原型状态的基础上提取层级数据， 生成无数据层级（Hierarchy）
 */
public class HierarchyRender {

    public static Hierarchy render(ProtocolRenderContext renderContext) {

        Hierarchy hierarchy = new Hierarchy();

        if (renderContext.isRenderDeltaProtocol()) {
            // 增量协议
            JSONArray delta = new JSONArray();
            Map<String, DiffInfo> diffInfoMap = renderContext.getRenderState().getDiffInfoMap();
            for (Map.Entry<String, DiffInfo> diffInfoEntry : diffInfoMap.entrySet()) {
                DiffInfo diffInfo = diffInfoEntry.getValue();
                // Entries come in HashMap iteration order, so the order of delta items is not tied
                // to tree order.
                delta.add(diffInfo.toProtocolJson());
            }
            hierarchy.delta = delta;
        } else {
            // 全量协议
            PreRenderComponent root = renderContext.getRoot();
            hierarchy.root = root.getComponentKey();
            JSONObject structure = new JSONObject();
            addSubHierarchy(structure, root);
            hierarchy.structure = structure;
        }

        return hierarchy;
    }

    /**
     * 递归收集组件树的层级结构
     * @param structure 最终可以返回的数据结构
     * @param parent 父组件
     */
    private static void addSubHierarchy(JSONObject structure, PreRenderComponent parent) {
        List<PreRenderComponent> children = parent.getChildren();
        // Leaves get no entry, so only nodes with children appear as keys in structure.
        if (children == null || children.isEmpty()) {
            return;
        }
        List<String> childrenKey = new ArrayList<>();
        for (PreRenderComponent child : children) {
            childrenKey.add(child.getComponentKey());
            addSubHierarchy(structure, child);
        }
        // The parent is written after its subtree has been recursed, while its list keeps the
        // children in their original order.
        structure.put(parent.getComponentKey(), childrenKey);
    }
}
