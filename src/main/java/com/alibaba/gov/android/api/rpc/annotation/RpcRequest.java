package com.alibaba.gov.android.api.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The gateway api a proxy method calls, and its method: 1 GET, 2 POST.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RpcRequest {
    String value() default "";

    int method() default 2;
}
