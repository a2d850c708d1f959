/*
 * Serializable wrapper for a list of WalkCarDestination entries; the list is null until assigned.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 步行绕车目的地历史列表
 */

public class WalkCarHistory implements Serializable {

    public ArrayList<WalkCarDestination> history;

}
