// Stand-in for the mini-program kernel (closed, not served): the extensions registered per point, on a node (page, app) or for all (node null).
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.node.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtensionManager {
    private final List<Entry> mEntries = new CopyOnWriteArrayList<>();

    public void registerExtensionByPoint(Node node, Class<? extends Extension> point, Extension extension) {
        for (Entry entry : mEntries) {
            if (entry.node == node && entry.point == point && entry.extension == extension) {
                return;
            }
        }
        mEntries.add(new Entry(node, point, extension));
        extension.onInitialized();
    }

    /** Drops what was registered on the node (when its page or app ends). */
    public void unregisterExtensions(Node node) {
        for (Entry entry : mEntries) {
            if (entry.node == node) {
                mEntries.remove(entry);
                entry.extension.onFinalized();
            }
        }
    }

    /** The extensions of a point for a node: its own, its parents', then those for all. */
    public List<Extension> getExtensions(Node node, Class<?> point) {
        List<Extension> found = new ArrayList<>();
        for (Node n = node; n != null; n = n.getParentNode()) {
            collect(found, n, point);
        }
        collect(found, null, point);
        return found;
    }

    private void collect(List<Extension> found, Node node, Class<?> point) {
        for (Entry entry : mEntries) {
            if (entry.node == node && entry.point == point) {
                found.add(entry.extension);
            }
        }
    }

    private static class Entry {
        final Node node;
        final Class<?> point;
        final Extension extension;

        Entry(Node node, Class<?> point, Extension extension) {
            this.node = node;
            this.point = point;
            this.extension = extension;
        }
    }
}
