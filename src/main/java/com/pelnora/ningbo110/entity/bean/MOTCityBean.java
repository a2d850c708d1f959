/*
 * Models a three-level region tree: one province with a version number, its cities, and each
 * city's counties. Each city also carries a selected flag.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class MOTCityBean {
    public String id;
    public String province;
    public int version;
    public List<City> cities;

    public static class City {
        public String id;
        public String city;
        public boolean selected;
        public List<County> counties;

        public static class County {
            public String id;
            public String county;
        }
    }

}
