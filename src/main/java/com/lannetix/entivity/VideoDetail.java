/*
 * Describes one video and its related data inside a status-and-message envelope. The DataEntity
 * gathers the video (VideoEntity), a dance record (DanceEntity), a list of RecommendEntity
 * entries, string-typed attention, collection and like values, and an int dAId. Every type has
 * only getters and setters, so any agreement between them, such as a recommendation's danceId
 * matching the dance's, is up to whoever fills them. Unset ints read 0, and unset objects and
 * lists read null.
 */
package com.lannetix.entivity;

import java.util.List;

public class VideoDetail {

	/**
	 * Null until setData is called, so getData().getVideo() needs a null check at each step.
	 */
	private DataEntity data;
	private String msg;
	private int status;

	public DataEntity getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public static class DataEntity {

		/**
		 * attention, collection and like are kept as strings rather than booleans or ints. Nothing
		 * here interprets them, so their format is whatever the setter was given.
		 */
		private String attention;
		private String collection;
		private DanceEntity dance;
		private int dAId;
		private String like;
		/**
		 * Stored and returned by reference; a null list stays null and is not replaced with an
		 * empty one.
		 */
		private List<RecommendEntity> recommend;
		private VideoEntity video;

		public String getAttention() {
			return attention;
		}

		public String getCollection() {
			return collection;
		}

		public DanceEntity getDance() {
			return dance;
		}

		/**
		 * The lower-case d after get keeps the bean property name as dAId, the same as the field.
		 * Renaming the method to getDAId would change the introspected name to DAId, because both
		 * leading letters would then be upper case.
		 */
		public int getdAId() {
			return dAId;
		}

		public String getLike() {
			return like;
		}

		public List<RecommendEntity> getRecommend() {
			return recommend;
		}

		public VideoEntity getVideo() {
			return video;
		}

		public void setAttention(String attention) {
			this.attention = attention;
		}

		public void setCollection(String collection) {
			this.collection = collection;
		}

		public void setDance(DanceEntity dance) {
			this.dance = dance;
		}

		public void setdAId(int dAId) {
			this.dAId = dAId;
		}

		public void setLike(String like) {
			this.like = like;
		}

		public void setRecommend(List<RecommendEntity> recommend) {
			this.recommend = recommend;
		}

		public void setVideo(VideoEntity video) {
			this.video = video;
		}

		/**
		 * Its createTime is a plain string and is never parsed here.
		 */
		public static class DanceEntity {

			private String createTime;
			private int danceId;
			private String danceName;
			private String danceUrl;

			public String getCreateTime() {
				return createTime;
			}

			public int getDanceId() {
				return danceId;
			}

			public String getDanceName() {
				return danceName;
			}

			public String getDanceUrl() {
				return danceUrl;
			}

			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}

			public void setDanceId(int danceId) {
				this.danceId = danceId;
			}

			public void setDanceName(String danceName) {
				this.danceName = danceName;
			}

			public void setDanceUrl(String danceUrl) {
				this.danceUrl = danceUrl;
			}
		}

		/**
		 * Each entry repeats the dance fields (danceId, danceName, danceUrl) beside its own video
		 * fields, so it carries both without reference to the DanceEntity above.
		 */
		public static class RecommendEntity {

			private int danceId;
			private String danceName;
			private String danceUrl;
			private String imgUrl;
			private String name;
			/**
			 * This playNo and the one in VideoEntity are separate values; updating one does not
			 * touch the other.
			 */
			private int playNo;
			private int vid;
			private String videoUrl;

			public int getDanceId() {
				return danceId;
			}

			public String getDanceName() {
				return danceName;
			}

			public String getDanceUrl() {
				return danceUrl;
			}

			public String getImgUrl() {
				return imgUrl;
			}

			public String getName() {
				return name;
			}

			public int getPlayNo() {
				return playNo;
			}

			public int getVid() {
				return vid;
			}

			public String getVideoUrl() {
				return videoUrl;
			}

			public void setDanceId(int danceId) {
				this.danceId = danceId;
			}

			public void setDanceName(String danceName) {
				this.danceName = danceName;
			}

			public void setDanceUrl(String danceUrl) {
				this.danceUrl = danceUrl;
			}

			public void setImgUrl(String imgUrl) {
				this.imgUrl = imgUrl;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setPlayNo(int playNo) {
				this.playNo = playNo;
			}

			public void setVid(int vid) {
				this.vid = vid;
			}

			public void setVideoUrl(String videoUrl) {
				this.videoUrl = videoUrl;
			}
		}

		/**
		 * The largest nested type. It holds counters (collectionNo, commentNo, downloadNo, playNo,
		 * praiseNo, shareNo), manager ids for creation and examination, and flags such as isTop
		 * and status, all plain ints with no bounds.
		 */
		public static class VideoEntity {

			private int collectionNo;
			private int commentNo;
			private int createManagerId;
			private String createTime;
			private int downloadNo;
			private int examineManagerId;
			private String examineTime;
			private String imgUrl;
			private String introduction;
			private int isTop;
			private int musicId;
			private String musicUrl;
			private String name;
			private int playNo;
			private int praiseNo;
			private int shareNo;
			/**
			 * Separate from the outer VideoDetail status; the two share a name but live on
			 * different objects.
			 */
			private int status;
			private int tabId;
			/**
			 * Typed as Object, unlike the string createTime and examineTime, so the getter may
			 * return any type or null, and callers must check before casting.
			 */
			private Object topTime;
			private int vid;
			private String videoUrl;

			public int getCollectionNo() {
				return collectionNo;
			}

			public int getCommentNo() {
				return commentNo;
			}

			public int getCreateManagerId() {
				return createManagerId;
			}

			public String getCreateTime() {
				return createTime;
			}

			public int getDownloadNo() {
				return downloadNo;
			}

			public int getExamineManagerId() {
				return examineManagerId;
			}

			public String getExamineTime() {
				return examineTime;
			}

			public String getImgUrl() {
				return imgUrl;
			}

			public String getIntroduction() {
				return introduction;
			}

			public int getIsTop() {
				return isTop;
			}

			public int getMusicId() {
				return musicId;
			}

			public String getMusicUrl() {
				return musicUrl;
			}

			public String getName() {
				return name;
			}

			public int getPlayNo() {
				return playNo;
			}

			public int getPraiseNo() {
				return praiseNo;
			}

			public int getShareNo() {
				return shareNo;
			}

			public int getStatus() {
				return status;
			}

			public int getTabId() {
				return tabId;
			}

			public Object getTopTime() {
				return topTime;
			}

			public int getVid() {
				return vid;
			}

			public String getVideoUrl() {
				return videoUrl;
			}

			public void setCollectionNo(int collectionNo) {
				this.collectionNo = collectionNo;
			}

			public void setCommentNo(int commentNo) {
				this.commentNo = commentNo;
			}

			public void setCreateManagerId(int createManagerId) {
				this.createManagerId = createManagerId;
			}

			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}

			public void setDownloadNo(int downloadNo) {
				this.downloadNo = downloadNo;
			}

			public void setExamineManagerId(int examineManagerId) {
				this.examineManagerId = examineManagerId;
			}

			public void setExamineTime(String examineTime) {
				this.examineTime = examineTime;
			}

			public void setImgUrl(String imgUrl) {
				this.imgUrl = imgUrl;
			}

			public void setIntroduction(String introduction) {
				this.introduction = introduction;
			}

			public void setIsTop(int isTop) {
				this.isTop = isTop;
			}

			public void setMusicId(int musicId) {
				this.musicId = musicId;
			}

			public void setMusicUrl(String musicUrl) {
				this.musicUrl = musicUrl;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setPlayNo(int playNo) {
				this.playNo = playNo;
			}

			public void setPraiseNo(int praiseNo) {
				this.praiseNo = praiseNo;
			}

			public void setShareNo(int shareNo) {
				this.shareNo = shareNo;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public void setTabId(int tabId) {
				this.tabId = tabId;
			}

			public void setTopTime(Object topTime) {
				this.topTime = topTime;
			}

			public void setVid(int vid) {
				this.vid = vid;
			}

			public void setVideoUrl(String videoUrl) {
				this.videoUrl = videoUrl;
			}
		}
	}
}
