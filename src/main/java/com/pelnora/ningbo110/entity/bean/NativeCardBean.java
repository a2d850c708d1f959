/*
 * Reuses every NewsCardBean field unchanged; only the distinct type tells the two apart.
 */
package com.pelnora.ningbo110.entity.bean;

public class NativeCardBean extends NewsCardBean {
}
