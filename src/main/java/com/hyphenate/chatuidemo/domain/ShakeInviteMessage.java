/*
 * Models one shake invitation. Its reason string packs the sender's details into labelled
 * segments, and getPic and getFromUser cut those segments back out. Identity rests on the from
 * field alone, so equals and hashCode treat two messages from the same sender as the same message.
 */
package com.hyphenate.chatuidemo.domain;

import android.text.TextUtils;

/**
 * 摇一摇
 * Invitation message entity
 */
public class ShakeInviteMessage {
    private int id;
    private String from;
    private long time;
    private String reason; //自己用来存储拼接后的hxid nickname pic
    /**
     * Typed with InviteMessage.InviteMesageStatus, not the nested ShakeInviteMesageStatus, so
     * setStatus and getStatus work with values of the outer enum.
     */
    private InviteMessage.InviteMesageStatus status;
    private String pic;
    private String niackName;

    public enum ShakeInviteMesageStatus {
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


    public String getNiackName() {
        return niackName;
    }

    /**
     * Reads the text between "url:" and "nick:" in reason; it does not read the pic field.
     * Example: reason "url:p.jpgnick:Bobfrom:u1" gives indexPic 0 and indexHwlm 9, so pic is
     * substring(4, 9) = "p.jpg". A null or empty reason returns "".
     */
    public String getPic() {
        String pic = "";
        if(this != null && !TextUtils.isEmpty(getReason())){
            int indexPic = getReason().indexOf("url:");
            int indexHwlm = getReason().indexOf("nick:");
            try{
                // A missing label is mapped to 0 and not -1, so a missing "url:" still makes the
                // cut start at index 4.
                if(indexPic == -1){
                    indexPic = 0;
                }
                if(indexHwlm == -1){
                    indexHwlm = 0;
                }
                // A "nick:" found at index 0 is treated like a missing one, and the method then
                // returns everything after "url:".
                if(indexHwlm != 0){
                    // If "nick:" comes before "url:", the begin index passes the end; the
                    // exception is caught and pic stays "".
                    pic = getReason().substring(indexPic + 4, indexHwlm);
                }else{ //如果搜索不到 nick 字段时
                    pic = getReason().substring(indexPic + "url:".length());
                }
            }catch (Exception e){
            }
        }
        return pic;
    }

    /**
     * Uses the same scheme for the nickname between "nick:" and "from:". With the example reason
     * above, indexNick 9 and indexFrom 17 give substring(14, 17) = "Bob". The default text is
     * returned only when reason is null or empty; once reason has text, a failed cut returns "".
     */
    public String getFromUser() {
        String fromUser = "有新用户";
        if(this != null && !TextUtils.isEmpty(getReason())){
            int indexNick = getReason().indexOf("nick:");
            int indexFrom = getReason().indexOf("from:");
            fromUser = "";
            try{
                if(indexNick == -1){
                    indexNick = 0;
                }
                if(indexFrom == -1){
                    indexFrom = 0;
                }
                if(indexFrom != 0){
                    fromUser = getReason().substring(indexNick + 5, indexFrom);
                }else{ //如果搜索不到 from 字段时
                    fromUser = getReason().substring(indexNick + "nick:".length());
                }
            }catch (Exception e){
            }
        }
        return fromUser;
    }

    public ShakeInviteMessage() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(InviteMessage.InviteMesageStatus status) {
        this.status = status;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setNiackName(String niackName) {
        this.niackName = niackName;
    }

    public InviteMessage.InviteMesageStatus getStatus() {
        return status;
    }



    @Override
    public int hashCode() {
        // Only from feeds the hash, which matches equals, so hash-based sets and maps keep one
        // message per sender; a null from hashes to 0.
        return (from != null ? from.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ShakeInviteMessage that = (ShakeInviteMessage) o;

        // Two null senders count as equal; id, time, reason and status are ignored.
        return !(from != null ? !from.equals(that.from) : that.from != null);
    }

}
