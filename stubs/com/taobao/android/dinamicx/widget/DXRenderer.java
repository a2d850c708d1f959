// Stand-in for DinamicX (closed renderer): turns a template (the stand-in's JSON form) and a data
// object into widget nodes and their views.
//
// A template node: {"type": T, "attrs": {NAME: VALUE}, "events": {EVENT: [HANDLER, ARG...]},
// "children": [node...]}. T, NAME, EVENT and HANDLER are ids (DXHashUtil.id): the built-in widgets
// are "View", "FrameLayout"/"LinearLayout", "TextView", "ImageView", "CountDownTimerView",
// "TextInput" and "CheckBox". A node with "for": "@data{list}" is made once per element of the
// list. A VALUE or ARG is a literal, or an expression: "@data{a.b[0]}" reads the data, "@item{a}"
// the element of the repeated node it is in, "@F{x, y}" calls the expression function F on its arguments (expressions, 'quoted'
// strings, numbers, true/false). Sizes are "12np" (density-independent), "match_parent" or
// "match_content".
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXHashUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DinamicXEngineRouter;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DXRenderer {
    private static final Pattern SIZE = Pattern.compile("(-?\\d+(?:\\.\\d+)?)(np|dp|ap)");

    private DXRenderer() {
    }

    /** The node tree of a template with its literal attributes set; each render clones it. */
    public static DXWidgetNode prototype(JSONObject spec, DinamicXEngineRouter engine, Context context) {
        long typeId = DXHashUtil.id(spec.getString("type"));
        IDXBuilderWidgetNode builder = engine.getWidgetBuilder(typeId);
        if (builder == null) {
            throw new IllegalArgumentException("unknown widget type " + spec.getString("type"));
        }
        DXWidgetNode node = builder.build(null);
        node.typeId = typeId;
        node.templateSpec = spec;
        JSONObject attrs = spec.getJSONObject("attrs");
        if (attrs != null) {
            for (Map.Entry<String, Object> attr : attrs.entrySet()) {
                if (!isExpression(attr.getValue())) {
                    setAttribute(node, DXHashUtil.id(attr.getKey()), attr.getValue(), context);
                }
            }
        }
        JSONArray children = spec.getJSONArray("children");
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                node.addChild(prototype(children.getJSONObject(i), engine, context));
            }
        }
        return node;
    }

    /** A node tree for one render: each prototype node cloned, its expressions evaluated against the data, its events bound to their arguments. */
    public static DXWidgetNode render(DXWidgetNode prototype, DXRuntimeContext runtimeContext) {
        DXWidgetNode node = runtimeContext.getEngine().getWidgetBuilder(prototype.typeId).build(null);
        node.onClone(prototype, true);
        node.typeId = prototype.typeId;
        node.templateSpec = prototype.templateSpec;
        node.runtimeContext = runtimeContext;
        Context context = runtimeContext.getContext();
        JSONObject attrs = prototype.templateSpec.getJSONObject("attrs");
        if (attrs != null) {
            for (Map.Entry<String, Object> attr : attrs.entrySet()) {
                if (isExpression(attr.getValue())) {
                    setAttribute(node, DXHashUtil.id(attr.getKey()),
                            evaluate((String) attr.getValue(), runtimeContext), context);
                }
            }
        }
        JSONObject events = prototype.templateSpec.getJSONObject("events");
        if (events != null) {
            for (Map.Entry<String, Object> event : events.entrySet()) {
                JSONArray handler = (JSONArray) event.getValue();
                long handlerId = DXHashUtil.id(handler.getString(0));
                Object[] args = new Object[handler.size() - 1];
                for (int i = 1; i < handler.size(); i++) {
                    Object arg = handler.get(i);
                    args[i - 1] = isExpression(arg) ? evaluate((String) arg, runtimeContext) : arg;
                }
                long eventId = DXHashUtil.id(event.getKey());
                node.eventHandlerIds.put(eventId, handlerId);
                node.eventArgs.put(eventId, args);
                com.taobao.android.dinamicx.IDXEventHandler eventHandler = runtimeContext.getEngine().getEventHandler(handlerId);
                if (eventHandler != null) {
                    eventHandler.prepareBindEventWithArgs(args, runtimeContext);
                }
            }
        }
        for (DXWidgetNode child : prototype.getChildren()) {
            String each = child.templateSpec.getString("for");
            if (each == null) {
                node.addChild(render(child, runtimeContext));
                continue;
            }
            Object list = evaluate(each, runtimeContext);
            if (list instanceof List) {
                for (Object element : (List<?>) list) {
                    node.addChild(render(child, runtimeContext.withItem(element)));
                }
            }
        }
        return node;
    }

    /** Makes, renders and binds the views of a rendered tree; a layout's children go into its view. */
    public static void createViews(DXWidgetNode node, Context context) {
        node.nativeView = node.onCreateView(context);
        node.onRenderView(context, node.nativeView);
        for (Long eventId : node.eventHandlerIds.keySet()) {
            node.onBindEvent(context, node.nativeView, eventId);
        }
        for (DXWidgetNode child : node.getChildren()) {
            createViews(child, context);
            ((ViewGroup) node.nativeView).addView(child.nativeView);
        }
    }

    /** Runs the handler a node's event is bound to. */
    static void fire(DXWidgetNode node, DXEvent event) {
        Long handlerId = node.eventHandlerIds.get(event.getEventId());
        if (handlerId == null || node.runtimeContext == null) {
            return;
        }
        com.taobao.android.dinamicx.IDXEventHandler handler = node.runtimeContext.getEngine().getEventHandler(handlerId);
        if (handler != null) {
            handler.handleEvent(event, node.eventArgs.get(event.getEventId()), node.runtimeContext);
        }
    }

    private static boolean isExpression(Object value) {
        return value instanceof String && ((String) value).startsWith("@");
    }

    static void setAttribute(DXWidgetNode node, long key, Object value, Context context) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            String s = (String) value;
            Matcher size = SIZE.matcher(s);
            if (size.matches()) {
                node.onSetIntAttribute(key, DXScreenTool.np2px(context, Float.parseFloat(size.group(1))));
            } else if ("match_parent".equals(s)) {
                node.onSetIntAttribute(key, DXWidgetNode.MATCH_PARENT);
            } else if ("match_content".equals(s)) {
                node.onSetIntAttribute(key, DXWidgetNode.MATCH_CONTENT);
            } else {
                node.onSetStringAttribute(key, s);
            }
        } else if (value instanceof Boolean) {
            node.onSetIntAttribute(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            long l = ((Number) value).longValue();
            if (l == (int) l) {
                node.onSetIntAttribute(key, (int) l);
            } else {
                node.onSetLongAttribute(key, l);
            }
        } else {
            Object json = JSON.toJSON(value);
            if (json instanceof JSONArray) {
                node.onSetListAttribute(key, (JSONArray) json);
            } else if (json instanceof JSONObject) {
                node.onSetMapAttribute(key, (JSONObject) json);
            }
        }
    }

    // --- expressions ---

    /** The value of an expression "@name{args}" against the render's data. */
    public static Object evaluate(String expression, DXRuntimeContext runtimeContext) {
        String s = expression.trim();
        int open = s.indexOf('{');
        if (!s.startsWith("@") || open < 0 || !s.endsWith("}")) {
            return literal(s);
        }
        String name = s.substring(1, open).trim();
        String body = s.substring(open + 1, s.length() - 1);
        if ("data".equals(name)) {
            return path(runtimeContext.getData(), body.trim());
        }
        if ("item".equals(name)) {
            return path(runtimeContext.getItem(), body.trim());
        }
        List<Object> args = new ArrayList<>();
        for (String arg : splitArgs(body)) {
            args.add(arg.startsWith("@") ? evaluate(arg, runtimeContext) : literal(arg));
        }
        IDXDataParser parser = runtimeContext.getEngine().getDataParser(DXHashUtil.id(name));
        if (parser == null) {
            throw new IllegalArgumentException("unknown expression function " + name);
        }
        return parser.evalWithArgs(args.toArray(), runtimeContext);
    }

    private static List<String> splitArgs(String body) {
        List<String> args = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        StringBuilder current = new StringBuilder();
        for (char c : body.toCharArray()) {
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '{') {
                depth++;
            } else if (!quoted && c == '}') {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                args.add(current.toString().trim());
                current.setLength(0);
                continue;
            }
            current.append(c);
        }
        if (current.toString().trim().length() > 0) {
            args.add(current.toString().trim());
        }
        return args;
    }

    private static Object literal(String s) {
        if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'")) {
            return s.substring(1, s.length() - 1);
        }
        if ("true".equals(s) || "false".equals(s)) {
            return Boolean.valueOf(s);
        }
        if (s.matches("-?\\d+")) {
            return Long.parseLong(s);
        }
        if (s.matches("-?\\d+\\.\\d+")) {
            return Double.parseDouble(s);
        }
        return s;
    }

    /** Reads "a.b[0].c" out of the data; null where a step is missing. */
    private static Object path(Object data, String path) {
        Object current = data;
        for (String step : path.split("\\.")) {
            if (step.isEmpty()) {
                continue;
            }
            String name = step;
            List<Integer> indexes = new ArrayList<>();
            int bracket = step.indexOf('[');
            if (bracket >= 0) {
                name = step.substring(0, bracket);
                for (String index : step.substring(bracket + 1, step.length() - 1).split("\\]\\[")) {
                    indexes.add(Integer.parseInt(index));
                }
            }
            if (!name.isEmpty()) {
                current = current instanceof Map ? ((Map<?, ?>) current).get(name) : null;
            }
            for (int index : indexes) {
                current = current instanceof List && index < ((List<?>) current).size() ? ((List<?>) current).get(index) : null;
            }
            if (current == null) {
                return null;
            }
        }
        return current;
    }
}
