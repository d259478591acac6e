/*
 * Models the reply of a member search as a status, a message and a data object holding a list of
 * members, each with an id, a nickname and a picture address. There are no setters or
 * constructors, so the fields are filled only by reflective binding such as a JSON parser.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 按昵称搜索舞队成员：status 为 0 时 data.content 是一页成员
 */
public class DanceMemberSearchData {
    private int status;
    private String msg;
    /**
     * Null until filled in, so check it, and then its content list, before reading any member.
     */
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<ContentEntity> content;

        public List<ContentEntity> getContent() {
            return content;
        }

        public static class ContentEntity {
            /**
             * Numeric id of the member, which defaults to 0 when the reply omits it.
             */
            private int userId;
            private String nickname;
            private String picUrl;

            public int getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
