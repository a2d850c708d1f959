/*
 * Lists account bindings, each with a source code, an id and a nickname.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * 第三方登录
 */

public class UserBindListBean {
    public List<Item> bindings;

    public static class Item {
        public int source;
        public int bind_id;
        public String nickname;

        /**
         * 1 : 微信
         * 2 : QQ
         * 3 : 微博
         */
        public boolean isWeChat() {
            // Each check compares source with one fixed code, so a source outside 1 to 3 makes all
            // three checks return false.
            return source == 1;
        }

        public boolean isQQ() {
            return source == 2;
        }

        public boolean isWeibo() {
            return source == 3;
        }
    }
}
