/*
 * Converts rendered tree nodes into protocol Component objects keyed by component key and wraps
 * them as Data. For a full render the whole tree is walked from the root. For a delta render only
 * the keys in the render state's diff map are converted, each together with its subtree. Event
 * configs are rebuilt from JSON arrays into lists of Event objects per event name.
 */
package com.alibaba.android.tesseract.container.engine.template.render;

import android.text.TextUtils;

import com.alibaba.android.tesseract.container.engine.protocol.Component;
import com.alibaba.android.tesseract.container.engine.protocol.Data;
import com.alibaba.android.tesseract.container.engine.protocol.Event;
import com.alibaba.android.tesseract.container.engine.template.diff.DiffInfo;
import com.alibaba.android.tesseract.container.engine.template.model.PreRenderComponent;
import com.alibaba.android.tesseract.container.engine.template.model.UltronComponentData;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据初始化渲染
 * 在原型状态数据的基础上填充数据，生成无结构数据（Data）
 */

public class DataRender {

    public static final String TAG = "DataRender";

    public static Data render(ProtocolRenderContext context) {
        Map<String, Component> componentMap = new HashMap<>();
        if (context.isRenderDeltaProtocol()) {
            Map<String, DiffInfo> diffInfoMap = context.getRenderState().getDiffInfoMap();
            for (Map.Entry<String, DiffInfo> diffInfoEntry : diffInfoMap.entrySet()) {
                String componentKey = diffInfoEntry.getKey();
                // 增量渲染，直接从组件map中拿出组件进行转换
                PreRenderComponent component = context.getRenderState().getComponentMap().get(componentKey);
                // Each diff entry converts its component plus all descendants, so a changed parent
                // also re-emits its children; a key reached twice just overwrites the same map
                // entry.
                tranformUltronComponent(componentMap, component);
            }
        } else {
            PreRenderComponent root = context.getRoot();
            tranformUltronComponent(componentMap, root);
        }
        return Data.of(componentMap);
    }

    /**
     * 将组件树中的组件转化为Ultron协议中的组件
     */
    private static void tranformUltronComponent(Map<String, Component> componentMap, PreRenderComponent parent) {
        if (parent == null) {
            return;
        }
        UltronComponentData data = parent.getData();
        Component ultronComponent = new Component();
        ultronComponent.id = String.valueOf(data.id);
        ultronComponent.tag = data.tag;
        ultronComponent.type = data.type;
        ultronComponent.position = data.position;
        ultronComponent.fields = data.fields;
        ultronComponent.events = buildEvents(data.events);
        // The map is keyed by componentKey, not by id; a second component with the same key
        // replaces the first.
        componentMap.put(data.componentKey, ultronComponent);

        List<PreRenderComponent> children = parent.getChildren();
        if (children == null || children.isEmpty()) {
            return;
        }
        for (PreRenderComponent child : children) {
            tranformUltronComponent(componentMap, child);
        }
    }

    private static Map<String, List<Event>> buildEvents(JSONObject events) {
        if (events == null || events.isEmpty()) {
            // No events yields a null map rather than an empty one.
            return null;
        }
        Map<String, List<Event>> eventMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : events.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            // Each event name must map to a JSON array of config objects; any other value type
            // fails this cast.
            JSONArray configs = (JSONArray) value;
            List<Event> eventList = new ArrayList<>();
            for (int i = 0; i < configs.size(); i++) {
                JSONObject eventConfig = (JSONObject) configs.get(i);
                Event event = new Event();
                String type = eventConfig.getString("key");
                // 有key时使用key和params，否则使用type和fields
                if (!TextUtils.isEmpty(type)) {
                    event.type = type;
                    event.fields = eventConfig.getJSONObject("params");
                } else {
                    event.type = eventConfig.getString("type");
                    event.fields = eventConfig.getJSONObject("fields");
                }
                eventList.add(event);
            }
            eventMap.put(key, eventList);
        }
        return eventMap;
    }
}
