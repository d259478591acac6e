/*
 * Holds one comment row for NewsCommentAdapter: the commenter's id, nickname and photo, the
 * comment text and time, and the id, owner and text of the post it belongs to.
 */
package com.lannetix.weibo.bean;

/**
 * 收到/发出的评论
 */
public class NewsCommentBean {

    private int id;
    /**
     * blogsId and blogUserId together identify the post opened from the row; they are passed as
     * the "blogsid" and "userid" extras.
     */
    private int blogsId;
    private int blogUserId;
    private int userId;
    private String nickName;
    private String photoUrl;
    private String content;
    /**
     * Text of the post, shown below the comment in its row.
     */
    private String blogContent;
    /**
     * A long passed straight to TimeUtils.buildTimeString for display.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBlogsId() {
        return blogsId;
    }

    public void setBlogsId(int blogsId) {
        this.blogsId = blogsId;
    }

    public int getBlogUserId() {
        return blogUserId;
    }

    public void setBlogUserId(int blogUserId) {
        this.blogUserId = blogUserId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBlogContent() {
        return blogContent;
    }

    public void setBlogContent(String blogContent) {
        this.blogContent = blogContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
