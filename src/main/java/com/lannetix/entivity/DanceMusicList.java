/*
 * Holds one music entry linked to a video by id and url, with a name, an introduction and an
 * artist, set through the six-argument constructor or the setters and read back unchanged.
 */
package com.lannetix.entivity;

import java.io.Serializable;

/**
 * 舞队音乐
 *
 */
public class DanceMusicList implements Serializable {
	/**
	 * Fixed serialization id; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	public DanceMusicList(int dmId, String name, int videoId,
			String introduction, String videoUrl, String artistUser) {
		super();
		this.dmId = dmId;
		this.name = name;
		this.videoId = videoId;
		this.introduction = introduction;
		this.videoUrl = videoUrl;
		this.artistUser = artistUser;
	}

	/**
	 * dmId and videoId are primitive ints, so an id that was never set reads as 0 and null cannot
	 * be stored.
	 */
	private int dmId;
	/**
	 * 舞蹈名称
	 */
	private String name;
	/**
	 * 视频id
	 */
	private int videoId;
	/**
	 * 音乐介绍
	 */
	private String introduction;
	/**
	 * 视频来源
	 */
	private String videoUrl;
	/**
	 * 演唱者
	 */
	private String artistUser;

	public String getArtistUser() {
		return artistUser;
	}

	public int getDmId() {
		return dmId;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getName() {
		return name;
	}

	public int getVideoId() {
		return videoId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setArtistUser(String artistUser) {
		this.artistUser = artistUser;
	}

	public void setDmId(int dmId) {
		this.dmId = dmId;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	/**
	 * Stores the url as given, with no trimming or format check.
	 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

}
