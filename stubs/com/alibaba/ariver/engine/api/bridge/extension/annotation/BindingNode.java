// Stand-in for the mini-program kernel (closed, not served): binds an action's parameter to the calling page or its app.
package com.alibaba.ariver.engine.api.bridge.extension.annotation;

import com.alibaba.ariver.kernel.api.node.Node;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindingNode {
    Class<? extends Node> value();
}
