/*
 * Gives fixed table and column names for group and member storage, and passes group reads and
 * writes to the DemoDBManager singleton. The three methods keep no state of their own. Each call
 * fetches DemoDBManager.getInstance() and returns its result unchanged, so list contents, ordering
 * and the empty-result case are all decided there.
 */
package com.hyphenate.chatuidemo.db;

import com.hyphenate.easeui.domain.FriendList;

import java.util.List;

/**
 * The constants name two tables. "members" has a muserId key and profile columns. "groups" has a
 * groupId key, per-group settings columns and a userId column.
 */
public class GroupDao {

    // 用户表id
    public static final String TABLE_COLUMN_ID = "_id";
    // 用户表名
    public static final String TABLE_USER_TABLE_NAME = "members";
    // 用户id
    public static final String COLUMN_USER_USER_ID = "muserId";
    // 用户nickname
    public static final String COLUMN_USER_NICKNAME = "nickname";
    // 用户备注名
    public static final String COLUMN_USER_REMARKNAME = "remarkname";
    // 用户签名
    public static final String COLUMN_USER_SIGN = "sign";
    // 用户图片URL
    public static final String COLUMN_USER_PIC_URL = "picurl";
    // 用户类型
    public static final String COLUMN_USER_TYPE = "mtype";

    // 群表名
    public static final String TABLE_GROUP_TABLE_NAME = "groups";
    // 群id
    public static final String COLUMN_GROUP_ID = "groupId";
    // 群名
    public static final String COLUMN_GROUP_NAME = "groupName";
    // 群集体成员数
    public static final String COLUMN_GROUP_MEMBER_COUNT = "memberCount";
    // 审核人hxid
    public static final String COLUMN_GROUP_APPROVAL = "approval";
    // 邀请二维码地址
    public static final String COLUMN_GROUP_QRCODE = "groupQrcode";
    // 群描述
    public static final String COLUMN_GROUP_DESCRIPT = "descript";
    // 群详情图片
    public static final String COLUMN_GROUP_DIMG = "dimgurl";
    // 群公告
    public static final String COLUMN_GROUP_NOTICE = "groupNotice";
    // 群号
    public static final String COLUMN_GROUP_NUM = "groupNum";
    // 是否公用，0：不公用， 1：公用
    public static final String COLUMN_GROUP_IS_PUBLIC = "ispublic";
    // 消息免打扰
    public static final String COLUMN_GROUP_MSG_NO = "msgNo";
    // 消息置顶
    public static final String COLUMN_GROUP_MSG_TOP = "msgTop";
    // 所属舞种
    public static final String COLUMN_GROUP_DANCE_ID = "danceId";
    // hwlm关联群ID
    public static final String COLUMN_GROUP_HWLM_GROUP_ID = "hwlmGroupId";
    // 用户id
    public static final String COLUMN_GROUP_USER_ID = "userId";

    /**
     * 保存群
     *
     * @param contactList
     */
    public void saveGroups(List<FriendList.DataBean.MyGroupMemberListBean> contactList) {
        // Hands the whole list over in one call; how rows already stored for the same groups are
        // treated is decided by DemoDBManager.
        DemoDBManager.getInstance().saveGroups(contactList);
    }

    /**
     * 获取群
     *
     * @return
     */
    public List<FriendList.DataBean.MyGroupMemberListBean> getGroupsList() {
        // Returns the manager's list as it is, with no filtering or sorting here.
        return DemoDBManager.getInstance().getGroups();
    }


    /**
     * 获取群成员
     *
     * @param groupId
     */
    public List<FriendList.DataBean.MyGroupMemberListBean.ListBean> getGroupUsers(String groupId) {
        // groupId is passed on exactly as given, with no null or empty check in this method.
        return DemoDBManager.getInstance().getGroupUsers(groupId);
    }
}
