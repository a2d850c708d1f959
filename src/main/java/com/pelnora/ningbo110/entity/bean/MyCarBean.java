/*
 * Adds a list of CarItemBean entries to the fields inherited from SidBean.
 */
package com.pelnora.ningbo110.entity.bean;

import com.pelnora.ningbo110.entity.bean.common.SidBean;

import java.util.List;

public class MyCarBean extends SidBean {
    public List<CarItemBean> carList;
}
