/*
 * Models one page of invited users as a status, a message and a data object whose content list
 * gives each user's id, nickname, picture and reward flag. The fields are read-only and filled by
 * reflective binding.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 受邀人列表 (ApiUrls.extensionPricePagePath)：status 为 0 时 data.content 是一页受邀人
 */
public class InviteEntity {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        /**
         * Null or empty when there are no invitees on this page, so check it before showing the
         * list.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * 一个受邀人：invFlag 1 奖励可领取，2 已领取
         */
        public static class ContentBean {
            private int uid;
            private String nickname;
            private String picUrl;
            /**
             * An int flag; values other than those documented above, including 0 when absent, are
             * not given a meaning here.
             */
            private int invFlag;

            public int getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getInvFlag() {
                return invFlag;
            }
        }
    }
}
