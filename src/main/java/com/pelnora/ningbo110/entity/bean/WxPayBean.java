/*
 * An empty class with no fields or methods, so an instance carries no data.
 */
package com.pelnora.ningbo110.entity.bean;

public class WxPayBean {

}
