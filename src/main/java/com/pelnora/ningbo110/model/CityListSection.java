/*
 * One lettered group of CityItem entries, with a count kept as its own field.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CityListSection implements Serializable{
    public String indexName;
    public int count;
    public ArrayList<CityListContract.CityItem> cityItems;
}
