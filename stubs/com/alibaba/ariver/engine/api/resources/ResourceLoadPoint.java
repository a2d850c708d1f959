// Stand-in for the mini-program kernel (closed, not served): the point asked for a page's resource before the network (null: not served locally).
package com.alibaba.ariver.engine.api.resources;

import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface ResourceLoadPoint extends Extension {
    Resource load(ResourceLoadContext context);
}
