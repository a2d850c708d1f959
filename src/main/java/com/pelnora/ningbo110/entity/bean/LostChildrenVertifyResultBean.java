/*
 * Carries a verify id and an uploaded image, together with a list of candidate children that each
 * have a double score.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class LostChildrenVertifyResultBean {
    public String verify_id;
    public String upload_img;
    public List<Child> match_children;

    public static class Child {
        public String lost_id;
        public String name;
        public int sex;
        public String lost_time;
        public String age;
        public String img;
        public String lost_loc;
        public double score;


        /**
         * True only for sex 0; a value of 1 or anything else returns false.
         */
        public boolean isBoy() {
            return sex == 0;
        }
    }
}
