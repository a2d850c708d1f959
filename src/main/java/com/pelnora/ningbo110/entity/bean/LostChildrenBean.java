/*
 * Models a paged list of children together with a numeric error code and a message. Only data,
 * children and lost_time are public, so code outside the package can read nothing else.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class LostChildrenBean {
    public Data data;
    int error;
    String message;

    public static class Data {
        int page;
        public List<Child> children;

        public static class Child {
            int age;
            String extra_info;
            String file_id;
            String lost_id;
            int lat;
            int lng;
            String name;
            int sex;
            int status;
            int is_owner;
            public String lost_time;
        }
    }
}
