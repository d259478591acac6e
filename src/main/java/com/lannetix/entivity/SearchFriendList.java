/*
 * Exposes every field through getters only. Each DataBean in the list holds three strings and no
 * numeric id.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * Users found by a friend search: status, msg and the users (name, signature, avatar).
 */
public class SearchFriendList {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One hit; all three values are strings that stay null if nothing sets them.
     */
    public static class DataBean {
        private String name;
        private String sign;
        private String imgUrl;

        public String getName() {
            return name;
        }

        public String getSign() {
            return sign;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
