/*
 * Plain holder pairing a type id with its display name, both as strings.
 */
package com.pelnora.ningbo110.model;

public class NewTypeItem {
    /**
     * 2
     */

    public String id;

    /**
     * 瑞安市
     */

    public String type_name;
}
