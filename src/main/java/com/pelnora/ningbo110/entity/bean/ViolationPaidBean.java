/*
 * Pairs a totalCount with a list of ViolationItemBean records; nothing here ties the count to the
 * list's size.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class ViolationPaidBean {
    public int totalCount;
    public List<ViolationItemBean> violations;
}
