/*
 * Holds a single public name string and nothing else.
 */
package com.pelnora.ningbo110.entity.bean;

public class LostChildrenItemBean {
    public String name;

}
