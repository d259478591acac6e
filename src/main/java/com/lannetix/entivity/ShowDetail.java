/*
 * Models a response with an int status, a msg text and a list of DataEntity records. Each record
 * carries one post's author, text, media URLs and flags, plus a nested list of
 * ComcontentListEntity comment entries. No level declares a constructor, so each starts from the
 * implicit no-argument one with ints at 0 and references at null until setters fill them. Nothing
 * validates or links the levels beyond the list references they hold.
 */
package com.lannetix.entivity;

import java.util.List;

public class ShowDetail {
	private int status;
	/**
	 * Stays null until setData is called, so iterating it on an object that was never filled
	 * throws NullPointerException.
	 */
	private List<DataEntity> data;
	private String msg;

	public int getStatus() {
		return status;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Shares most field names with ShowEnter.DataEntity but adds danceId and applyStatus and lacks
	 * the colling and zaning booleans, so the two types are not interchangeable.
	 */
	public static class DataEntity {
		private String createTime;
		private String nickname;
		private String picUrl;
		/**
		 * frendflag is a String while likeflag and collflag below are ints, so code comparing
		 * these flags has to treat this one as text.
		 */
		private String frendflag;
		private String likenames;
		private String showcontent;
		private String imgUrl;
		private int danceId;
		private String videoUrl;
		private int likeflag;
		/**
		 * dist is typed Object, so its getter gives no static type and callers have to check or
		 * cast whatever value was stored.
		 */
		private Object dist;
		private int applyStatus;
		/**
		 * userId is an int while userIds is a String, and the class keeps no relation between the
		 * two.
		 */
		private int userId;
		private String userIds;
		private int collflag;
		private String sysTime;
		private String sId;

		public String getCreateTime() {
			return createTime;
		}

		public String getNickname() {
			return nickname;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public String getFrendflag() {
			return frendflag;
		}

		public String getLikenames() {
			return likenames;
		}

		public String getShowcontent() {
			return showcontent;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public int getDanceId() {
			return danceId;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public int getLikeflag() {
			return likeflag;
		}

		public Object getDist() {
			return dist;
		}

		public int getApplyStatus() {
			return applyStatus;
		}

		public int getUserId() {
			return userId;
		}

		public String getUserIds() {
			return userIds;
		}

		public int getCollflag() {
			return collflag;
		}

		public String getSysTime() {
			return sysTime;
		}

		/**
		 * Under the JavaBeans naming rule, getSId and setSId define a property called SId rather
		 * than sId, because a name whose first two letters are capitals keeps its case.
		 */
		public String getSId() {
			return sId;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public void setFrendflag(String frendflag) {
			this.frendflag = frendflag;
		}

		public void setLikenames(String likenames) {
			this.likenames = likenames;
		}

		public void setShowcontent(String showcontent) {
			this.showcontent = showcontent;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setDanceId(int danceId) {
			this.danceId = danceId;
		}

		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}

		public void setLikeflag(int likeflag) {
			this.likeflag = likeflag;
		}

		public void setDist(Object dist) {
			this.dist = dist;
		}

		public void setApplyStatus(int applyStatus) {
			this.applyStatus = applyStatus;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setUserIds(String userIds) {
			this.userIds = userIds;
		}

		public void setCollflag(int collflag) {
			this.collflag = collflag;
		}

		public void setSysTime(String sysTime) {
			this.sysTime = sysTime;
		}

		public void setSId(String sId) {
			this.sId = sId;
		}

		/**
		 * Declared after the other accessors but part of the same record; like data in the outer
		 * class, it is null until set.
		 */
		private List<ComcontentListEntity> comcontentList;

		public List<ComcontentListEntity> getComcontentList() {
			return comcontentList;
		}

		public void setComcontentList(List<ComcontentListEntity> comcontentList) {
			this.comcontentList = comcontentList;
		}

		/**
		 * Each entry holds two id and nickname pairs, userId1/nickname1 and userId2/nickname2, all
		 * stored as Strings, unlike the int userId of the enclosing record. commentId is the only
		 * int.
		 */
		public static class ComcontentListEntity {
			private String ccreatime;
			private String userId1;
			private String nickname1;
			private String content;
			private int commentId;
			/**
			 * cpicUrl is a String here but an Object in ShowEnter's comment entity, so values
			 * can't be passed between the two types without a conversion.
			 */
			private String cpicUrl;
			private String nickname2;
			private String userId2;

			public String getCcreatime() {
				return ccreatime;
			}

			public String getUserId1() {
				return userId1;
			}

			public String getNickname1() {
				return nickname1;
			}

			public String getContent() {
				return content;
			}

			public int getCommentId() {
				return commentId;
			}

			public String getCpicUrl() {
				return cpicUrl;
			}

			public String getNickname2() {
				return nickname2;
			}

			public String getUserId2() {
				return userId2;
			}

			public void setCcreatime(String ccreatime) {
				this.ccreatime = ccreatime;
			}

			public void setUserId1(String userId1) {
				this.userId1 = userId1;
			}

			public void setNickname1(String nickname1) {
				this.nickname1 = nickname1;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setCommentId(int commentId) {
				this.commentId = commentId;
			}

			public void setCpicUrl(String cpicUrl) {
				this.cpicUrl = cpicUrl;
			}

			public void setNickname2(String nickname2) {
				this.nickname2 = nickname2;
			}

			public void setUserId2(String userId2) {
				this.userId2 = userId2;
			}
		}
	}
}
