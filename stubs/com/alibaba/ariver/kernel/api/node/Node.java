// Stand-in for the mini-program kernel (closed, not served): a node of the app tree (app, page); extensions are registered on nodes.
package com.alibaba.ariver.kernel.api.node;

public interface Node {
    long getNodeId();

    Node getParentNode();
}
