/*
 * Runtime-retained class annotation holding an action id; ActionStat.recordPage reads it
 * reflectively.
 */
package com.pelnora.ningbo110.stat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Annotation 注解
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActionId {
    int value() ;
}
