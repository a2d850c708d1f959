/*
 * The user's vehicles, the limit on their count, and a lock flag.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class CarListBean {
    public boolean isUserLock;
    public List<CarBean> carList;
    public int carTotalLimit;
}
