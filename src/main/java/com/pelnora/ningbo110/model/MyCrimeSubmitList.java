/*
 * Groups a CrimeItem summary with a list of clues. Each clue may carry text, image strings and a
 * location; the file holds fields only.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCrimeSubmitList implements Serializable {

    /**简要描述*/
    public CrimeItem warrant ;
    /**线索信息(图片和文字时可能有位置信息)  */
    public ArrayList<Clue> clues ;
    public static class Clue implements Serializable{
        /** 描述文字*/
        public String text;
        /** 图片*/
        public ArrayList<String> imgs ;
        /**位置*/
        public UserLocInfo pos;
    }
}
