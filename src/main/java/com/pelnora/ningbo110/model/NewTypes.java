/*
 * Plain holder for an area code and that area's list of type items.
 */
package com.pelnora.ningbo110.model;

import java.util.ArrayList;

public class NewTypes {
    /**
     * area_code : 330000
     */

    public String area_code;

    public ArrayList<NewTypeItem> news_type;
}
