/*
 * Feed entry that holds a list of BaseUrlBean cards on top of the base fields.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class HomeCardsBean extends FeedBaseBean {

    public List<BaseUrlBean> cards;


}
