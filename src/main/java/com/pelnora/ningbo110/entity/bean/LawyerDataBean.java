/*
 * A pair of strings, key and value, with no behaviour.
 */
package com.pelnora.ningbo110.entity.bean;

public class LawyerDataBean {

    /**
     * 资料名称
     */
    public String key;

    public String value;
}
