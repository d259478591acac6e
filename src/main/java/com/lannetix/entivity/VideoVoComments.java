/*
 * One comment record: an id, a type, text fields, a publisher and time, a state, and ints that tie
 * it to a video, a show, a dance notice and a user.
 */
package com.lannetix.entivity;

/**
 * 该bean为评论的bean
 */
public class VideoVoComments {
	private int id;
	private int type;
	/**
	 * comment and content are two separate strings, and the class never links them.
	 */
	private String comment;
	private String content;
	private String publisher;
	private String publicTime;
	private int state;
	private int videoId;
	private int showId;
	private int danceNoticeId;
	private int userId;

	/**
	 * Arguments are positional, and five ints come in a row (state, videoId, showId,
	 * danceNoticeId, userId), so swapping two of them compiles without error and stores the wrong
	 * values. There is no no-arg constructor, so every instance needs all eleven values.
	 */
	public VideoVoComments(int id, int type, String comment, String content,
			String publisher, String publicTime, int state, int videoId,
			int showId, int danceNoticeId, int userId) {
		super();
		this.id = id;
		this.type = type;
		this.comment = comment;
		this.content = content;
		this.publisher = publisher;
		this.publicTime = publicTime;
		this.state = state;
		this.videoId = videoId;
		this.showId = showId;
		this.danceNoticeId = danceNoticeId;
		this.userId = userId;
	}

	public String getComment() {
		return comment;
	}

	public String getContent() {
		return content;
	}

	public int getDanceNoticeId() {
		return danceNoticeId;
	}

	public int getId() {
		return id;
	}

	public String getPublicTime() {
		return publicTime;
	}

	public String getPublisher() {
		return publisher;
	}

	public int getShowId() {
		return showId;
	}

	public int getState() {
		return state;
	}

	public int getType() {
		return type;
	}

	public int getUserId() {
		return userId;
	}

	public int getVideoId() {
		return videoId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDanceNoticeId(int danceNoticeId) {
		this.danceNoticeId = danceNoticeId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPublicTime(String publicTime) {
		this.publicTime = publicTime;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setShowId(int showId) {
		this.showId = showId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	@Override
	public String toString() {
		// Strings are joined as they are, so a null comment or publisher prints as the text null.
		return "VideoVoComments [id=" + id + ", type=" + type + ", comment="
				+ comment + ", content=" + content + ", publisher="
				+ publisher + ", publicTime=" + publicTime + ", state=" + state
				+ ", videoId=" + videoId + ", showId=" + showId
				+ ", danceNoticeId=" + danceNoticeId + ", userId=" + userId
				+ "]";
	}

}
