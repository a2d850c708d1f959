/*
 * Turns a Template into a prototype tree of PreRenderComponent nodes before any user data is
 * applied. preRender must run before getRoot returns a tree: it first indexes blocks by position,
 * then walks the hierarchy from its root key, creating a node for each key listed in structure. A
 * key that has a block becomes a node whose children are the block's components; otherwise its
 * structure entry is expanded recursively. Each created node is also recorded in a map, hierarchy
 * nodes by their key and block components under a generated symbol.
 */
package com.alibaba.android.tesseract.container.engine.template.state;

import com.alibaba.android.tesseract.container.engine.model.Block;
import com.alibaba.android.tesseract.container.engine.model.Template;
import com.alibaba.android.tesseract.container.engine.model.TemplateComponent;
import com.alibaba.android.tesseract.container.engine.model.TemplateHierarchy;
import com.alibaba.android.tesseract.container.engine.template.model.PreRenderComponent;
import com.alibaba.android.tesseract.container.engine.utils.UltronUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原始模版状态
 * 将模板（blocks与hierarchy）预处理成原型组件树
 */

public class OriginalTemplateState {
    // 模板对象
    Template mTemplate;
    // 原型根组件树
    PreRenderComponent mRoot;
    // 原型组件树键值对
    Map<String, PreRenderComponent> mComponentMap = new HashMap<>();
    // 模板组件键值对 key为组件的position
    Map<String, Block> mBlockMap = new HashMap<>();

    public OriginalTemplateState(Template template) {
        mTemplate = template;
    }

    public PreRenderComponent getRoot() {
        return mRoot;
    }

    public void preRender() {
        // Blocks must be indexed first, because the hierarchy walk looks them up to decide whether
        // a node is filled from a block.
        preLoadBlocks();
        preRenderHierarchy();
    }

    /**
     * 预处理模板对象，存储模板中的组件
     */
    private void preLoadBlocks() {
        List<Block> templateBlocks = mTemplate.blocks;
        for (Block block : templateBlocks) {
            // A later block with the same position replaces an earlier one.
            mBlockMap.put(block.position, block);
        }
    }

    /**
     * 预初始化状态层级数据，并在这个过程中对组件树方法加载和预处理
     */
    private void preRenderHierarchy() {
        TemplateHierarchy templateHierarchy = mTemplate.hierarchy;

        // 1. 生成根节点
        String rootkey = templateHierarchy.root;
        PreRenderComponent root = new PreRenderComponent();
        TemplateHierarchy.Node node = templateHierarchy.nodes.get(rootkey);
        // A root key with no node entry still gets a synthetic node using the key as both position
        // and tag.
        if (node == null) {
            node = new TemplateHierarchy.Node();
            node.position = rootkey;
            node.tag = rootkey;
        }
        root.setObject(node, rootkey);
        mRoot = root;
        mComponentMap.put(rootkey, mRoot);
        // 2. 生成根节点的子节点
        JSONObject structure = templateHierarchy.structure;
        JSONArray subStructure = structure.getJSONArray(rootkey);
        if (subStructure == null) {
            return;
        }
        for (Object sub : subStructure) {
            // 这里sub强制转换为String类型的key用的比较多，可以做统一处理
            if (!(sub instanceof String)) {
                // A non-string entry stops processing of all remaining root children, not just
                // that entry.
                return;
            }
            processSubstructure(templateHierarchy, (String)sub, root);
        }
    }

    /**
     * 生成组件树时，根据层级数据递归询查询子节点的key，然后创建组件树
     * @param templateHierarchy 模板组件数据结构与模板组件对象对应JSONObject
     * @param currentKey 当前节点的key
     * @param parent 当前节点的父节点
     */
    private void processSubstructure(TemplateHierarchy templateHierarchy, String currentKey, PreRenderComponent parent) {
        JSONObject structure = templateHierarchy.structure;
        Map<String, TemplateHierarchy.Node> nodes = templateHierarchy.nodes;
        // A key listed in structure but absent from nodes is skipped together with its whole
        // subtree.
        if (!nodes.containsKey(currentKey)) {
            return;
        }
        // 生成结构节点
        TemplateHierarchy.Node node = nodes.get(currentKey);
        PreRenderComponent current = new PreRenderComponent();
        current.setObject(node, currentKey);
        current.setParent(parent);
        parent.addChild(current);
        mComponentMap.put(currentKey, current);
        // 1. 叶子节点，进行组件构造（相当于代码中的调用的blocks里面的组件对象进行补全）
        // 2. 非叶子节点，递归查找算法，减治
        if (mBlockMap.containsKey(currentKey)) {
            Block block = mBlockMap.get(currentKey);
            // 更新组件数据
            current.updateObject(block);
            // 生成组件
            List<TemplateComponent> blockComponents = block.components;
            for (TemplateComponent blockComponent : blockComponents) {
                PreRenderComponent component = new PreRenderComponent();
                // 设置组件数据
                component.setObject(blockComponent);
                // 设置父级
                component.setParent(current);
                // 添加子组件
                current.addChild(component);
                // 给component生成特殊符号
                mComponentMap.put(UltronUtils.generateComponentSymbol(blockComponent), component);
            }
        } else if (structure.containsKey(currentKey)) {
            JSONArray subStucture = structure.getJSONArray(currentKey);
            if (subStucture == null) {
                return;
            }
            for (Object sub : subStucture) {
                // 这里sub强制转换为String类型的key用的比较多，可以做统一处理
                if (!(sub instanceof String)) {
                    // As at the root, a non-string entry ends processing of this node's remaining
                    // children.
                    return;
                }
                processSubstructure(templateHierarchy, (String)sub, current);
            }
        }
    }
}
