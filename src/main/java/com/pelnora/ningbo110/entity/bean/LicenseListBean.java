package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * The user's driving licences.
 */
public class LicenseListBean {
    public List<Item> lics;

    public static class Item {
        public String qid;
        public String name;
        public String left_score;
        public String update_time;
        /**
         * Set by the list screen, not sent by the server.
         */
        public boolean selected;
    }
}
