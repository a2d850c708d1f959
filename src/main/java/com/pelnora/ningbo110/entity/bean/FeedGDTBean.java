/*
 * Feed entry that adds an ads_id string to the base fields.
 */
package com.pelnora.ningbo110.entity.bean;

public class FeedGDTBean extends FeedBaseBean {

    public String ads_id;

}
