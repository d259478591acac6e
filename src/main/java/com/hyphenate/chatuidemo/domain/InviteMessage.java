package com.hyphenate.chatuidemo.domain;

/**
 * A friend or group invitation; its status is what the shake friend requests
 * (ShakeInviteMessage) are stored with, by ordinal.
 */
public class InviteMessage {
    private String from;

    /**
     * Statuses are stored by ordinal, so new values go at the end; reordering would change what
     * stored rows mean.
     */
    public enum InviteMesageStatus {
        BEINVITEED, //被邀请
        BEREFUSED, //被拒绝
        BEAGREED, //被同意
        BEAPPLYED, //申请加入
        AGREED, //已同意
        REFUSED, //已拒绝
        GROUPINVITATION, //他人邀请我加入群聊
        GROUPINVITATION_ACCEPTED,
        GROUPINVITATION_DECLINED
    }

    public String getFrom() {
        return from;
    }
}
