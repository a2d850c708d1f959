package com.alibaba.android.tesseract.sdk.datamodel.imp;

import com.alibaba.android.tesseract.sdk.common.model.DynamicTemplate;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.diff.DeleteDiffInfo;
import com.alibaba.android.tesseract.sdk.datamodel.imp.diff.InsertDiffInfo;
import com.alibaba.android.tesseract.sdk.datamodel.imp.diff.ReplaceDiffInfo;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a page's protocol into its DMContext. The protocol is the response itself or its "data"
 * (as the gateway and the SDK's envelope wrap it):
 * {"data": {key: component}, "hierarchy": {"root": key, "structure": {key: [child keys]}},
 * "container": {"data": [{"containerType", "name", "version", "url", "type": [component types]}]}}.
 * The components are the leaves of the structure, in order. A parse on a page already parsed
 * adds its components and children to it (load more). A hierarchy with "delta" ops
 * ({"opType": "replace"|"remove"|"insert", "target": key, "keys": [new keys after target]}) changes
 * the page in place and records each change for a partial update.
 */
public class ParseResponseHelper {
    private final DMContext mContext;

    public ParseResponseHelper(DMContext context) {
        mContext = context;
    }

    public void parseResponse(JSONObject response) {
        mContext.mDiffInfos.clear();
        JSONObject protocol = response.containsKey("hierarchy") ? response : response.getJSONObject("data");
        if (protocol == null) {
            return;
        }
        JSONObject container = protocol.getJSONObject("container");
        JSONArray templates = container == null ? null : container.getJSONArray("data");
        for (int i = 0; templates != null && i < templates.size(); i++) {
            DynamicTemplate template = DynamicTemplate.of(templates.getJSONObject(i));
            mContext.mTemplates.put(template.name, template);
        }
        JSONObject data = protocol.getJSONObject("data");
        if (data != null) {
            mContext.mData.putAll(data);
        }
        JSONObject hierarchy = protocol.getJSONObject("hierarchy");
        if (hierarchy == null) {
            return;
        }
        JSONArray delta = hierarchy.getJSONArray("delta");
        if (delta != null && !mContext.mComponents.isEmpty()) {
            applyDelta(delta);
            return;
        }
        if (hierarchy.getString("root") != null) {
            mContext.mRoot = hierarchy.getString("root");
        }
        JSONObject structure = hierarchy.getJSONObject("structure");
        if (structure != null) {
            for (String key : structure.keySet()) {
                JSONArray children = mContext.mStructure.getJSONArray(key);
                if (children == null) {
                    mContext.mStructure.put(key, new JSONArray(new ArrayList<>(structure.getJSONArray(key))));
                    continue;
                }
                for (Object child : structure.getJSONArray(key)) {
                    if (!children.contains(child)) {
                        children.add(child);
                    }
                }
            }
        }
        mContext.mComponentMap.clear();
        mContext.mComponents.clear();
        if (mContext.mRoot != null) {
            addLeaves(mContext.mRoot);
        }
    }

    private void addLeaves(String key) {
        JSONArray children = mContext.mStructure.getJSONArray(key);
        if (children == null) {
            IDMComponent component = create(key);
            if (component != null) {
                mContext.mComponentMap.put(key, component);
                mContext.mComponents.add(component);
            }
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            addLeaves(children.getString(i));
        }
    }

    private IDMComponent create(String key) {
        JSONObject data = mContext.mData.getJSONObject(key);
        if (data == null) {
            return null;
        }
        return createComponent(key, data);
    }

    private IDMComponent createComponent(String key, JSONObject data) {
        String type = data.getString("type");
        JSONObject containerInfo = null;
        for (DynamicTemplate template : mContext.mTemplates.values()) {
            if (template.type.contains(type)) {
                containerInfo = template.toJson();
                break;
            }
        }
        return new DMComponent(key, data, containerInfo);
    }

    private void applyDelta(JSONArray delta) {
        for (int i = 0; i < delta.size(); i++) {
            JSONObject op = delta.getJSONObject(i);
            String target = op.getString("target");
            IDMComponent old = mContext.mComponentMap.get(target);
            if (old == null) {
                continue;
            }
            int index = mContext.mComponents.indexOf(old);
            String opType = op.getString("opType");
            if ("replace".equals(opType)) {
                IDMComponent component = create(target);
                if (component != null) {
                    mContext.mComponents.set(index, component);
                    mContext.mComponentMap.put(target, component);
                    mContext.mDiffInfos.add(new ReplaceDiffInfo(component, old));
                }
            } else if ("remove".equals(opType)) {
                mContext.mComponents.remove(index);
                mContext.mComponentMap.remove(target);
                removeFromStructure(target);
                mContext.mDiffInfos.add(new DeleteDiffInfo(old));
            } else if ("insert".equals(opType)) {
                List<IDMComponent> inserted = new ArrayList<>();
                JSONArray keys = op.getJSONArray("keys");
                for (int k = 0; keys != null && k < keys.size(); k++) {
                    IDMComponent component = create(keys.getString(k));
                    if (component != null) {
                        inserted.add(component);
                        mContext.mComponentMap.put(keys.getString(k), component);
                    }
                }
                mContext.mComponents.addAll(index + 1, inserted);
                insertIntoStructure(target, keys);
                mContext.mDiffInfos.add(new InsertDiffInfo(old, inserted));
            }
        }
    }

    private void removeFromStructure(String key) {
        for (String parent : mContext.mStructure.keySet()) {
            mContext.mStructure.getJSONArray(parent).remove(key);
        }
    }

    private void insertIntoStructure(String after, JSONArray keys) {
        for (String parent : mContext.mStructure.keySet()) {
            JSONArray children = mContext.mStructure.getJSONArray(parent);
            int index = children.indexOf(after);
            if (index >= 0 && keys != null) {
                children.addAll(index + 1, keys);
                return;
            }
        }
    }

    /** The components a response offers to insert ({key: component}), with their templates. */
    public List<IDMComponent> parseExtraInsertComponent(JSONObject insertComponentsData) {
        List<IDMComponent> components = new ArrayList<>();
        if (insertComponentsData == null) {
            return components;
        }
        for (String key : insertComponentsData.keySet()) {
            components.add(createComponent(key, insertComponentsData.getJSONObject(key)));
        }
        return components;
    }
}
