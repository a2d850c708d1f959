/*
 * Carries a single url string, with no other data or behaviour.
 */
package com.pelnora.ningbo110.entity.bean;

public class ApkBean {
    public String url;
}
