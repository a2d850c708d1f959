/*
 * Collects the container views of a rendered component tree into a flat Container for full
 * renders. The root comes from the render context, and a depth-first walk appends each node's
 * container before those of its children, so the list follows tree pre-order.
 */
package com.alibaba.android.tesseract.container.engine.template.render;

import com.alibaba.android.tesseract.container.engine.protocol.ComponentView;
import com.alibaba.android.tesseract.container.engine.protocol.Container;
import com.alibaba.android.tesseract.container.engine.template.model.PreRenderComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 在原型状态数据的基础上填充数据，生成无结构数据（Container）
 */
public class ContainerRender {

    public static Container render(ProtocolRenderContext renderContext) {
        if (renderContext.isRenderDeltaProtocol()) {
            // Delta renders yield null here rather than an empty Container.
            return null;
        }
        PreRenderComponent root = renderContext.getRoot();
        List<ComponentView> componentViews = new ArrayList<>();
        parseContainer(componentViews, root);
        Container container = new Container();
        container.data = componentViews;
        return container;
    }

    private static void parseContainer(List<ComponentView> componentViews, PreRenderComponent parent) {
        ComponentView container = parent.getContainer();
        // A node without a container adds nothing, but its children are still visited.
        if (container != null) {
            componentViews.add(container);
        }
        List<PreRenderComponent> children = parent.getChildren();
        if (children == null || children.isEmpty()) {
            return;
        }
        for (PreRenderComponent child : children) {
            parseContainer(componentViews, child);
        }
    }
}
