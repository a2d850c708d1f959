/*
 * Runtime-retained class annotation for a module id; ActionStat.recordPage records only when both
 * this and ActionId are present.
 */
package com.pelnora.ningbo110.stat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明类所属的模块id
 */

// Annotation 注解
@Target(ElementType.TYPE)   //限定该注解作用于类型上
@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleId {
    int value() ;   //value表示任意的，相当于，可以用任意名称来表示，即：ModuleId(1)   ModuleId(2) ...
}
