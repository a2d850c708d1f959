package com.alibaba.gov.android.api.dynamicres;

public interface ICoordinateProvider {
    Coordinate coordinate();
}
