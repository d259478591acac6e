/*
 * Carries one notice record: a type flag with a child flag and group status, sender nickname and
 * picture, a link, a target object id, a creation time, group fields and content. Named int
 * constants are declared for flag values, but the class never checks that flag holds one of them.
 * Instances come either from the no-argument constructor followed by setters or from the
 * 13-argument constructor. That constructor fills every field except id.
 */
package com.lannetix.entity;

/**
 * @描述 系统重要消息Model实体
 */

public class SystemNoticeEntity {
    /**
     * Plain public constants; flag is a bare int, so nothing ties a stored value to this list, and
     * any other value is stored as given.
     */
    public final static int FLAG_LINK = 1;//链接
    public final static int FLAG_LYCEM = 2;//司空发布
    public final static int FLAG_VIDEO = 3;//视频
    public final static int FLAG_DANCE = 4;//组织状态变动
    public final static int FLAG_GROUP = 5;//组织成员加入通知
    public final static int FLAG_GROUP_STATUES = 6;//修改群状态
    public static final int FLAG_MALL = 7; //商城
    public final static int FLAG_GROUP_MEMBER_ADD = 7;//添加群成员
    public final static int FLAG_GROUP_MEMBER_DEL = 8;//剔除群成员
    private int childFlag;//子Flag
    private int groupStatus;//群消息通知的flag
    /**
     * Not set by the full constructor; it stays 0 until setId is called.
     */
    private long id; //主键
    private int flag;//消息类型标志
    private String nickName;//	用户昵称
    private String picUrl;//	用户头像

    private String linkUrl;//	用户消息URL
    private int objectId;//	对象ID，如视频对象ID，用户对象ID
    /**
     * Held as a raw long with no unit or zone applied here, and it is 0 when never set.
     */
    private long createTime;//	创建时间
    private String groupId;//	群ID,和环信一样
    private String groupPic;//	群logo
    private String groupName;//	群名称
    private String content;//	群通知的内容
    private String belongUser;//跟群通知无关，跟是否是本人有关


    /**
     * Leaves every field at its default, 0 or null, for the setters to fill.
     */
    public SystemNoticeEntity() {
    }

    /**
     * Arguments are assigned one to one. Several neighbours share a type: the run of Strings from
     * groupId to belongUser, and childFlag with groupStatus. Swapping any of them still compiles
     * and silently stores values in the wrong fields.
     */
    public SystemNoticeEntity(int flag, String nickName, String picUrl, String linkUrl, int objectId, long createTime, String groupId, String groupPic, String groupName, String content, String belongUser, int childFlag, int groupStatus) {

        this.flag = flag;
        this.nickName = nickName;
        this.picUrl = picUrl;
        this.linkUrl = linkUrl;
        this.objectId = objectId;
        this.createTime = createTime;
        this.groupId = groupId;
        this.groupPic = groupPic;
        this.groupName = groupName;
        this.content = content;
        this.belongUser = belongUser;
        this.childFlag = childFlag;
        this.groupStatus = groupStatus;
    }

    public String getBelongUser() {
        return belongUser;
    }

    public int getChildFlag() {
        return childFlag;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getFlag() {
        return flag;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public long getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getObjectId() {
        return objectId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setBelongUser(String belongUser) {
        this.belongUser = belongUser;
    }

    public void setChildFlag(int childFlag) {
        this.childFlag = childFlag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
