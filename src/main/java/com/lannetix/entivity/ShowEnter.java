/*
 * Models a response with the same outer shape as ShowDetail: an int status, a msg text and a list
 * of DataEntity records with nested ComcontentListEntity comments, but with its own nested types.
 * Every class relies on the implicit no-argument constructor and plain setters, so unset ints read
 * 0, the two booleans read false and references read null. Within each class the setters come
 * first and the getters after, with no checks between them.
 */
package com.lannetix.entivity;

import java.util.List;

public class ShowEnter {

	private int status;
	private String msg;

	private List<DataEntity> data;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {
		private String createTime;
		private String nickname;
		/**
		 * colling and zaning are booleans that ShowDetail.DataEntity does not have. Their getters
		 * are named isColling and isZaning, so bean introspection sees them as properties colling
		 * and zaning.
		 */
		private boolean colling;
		private String picUrl;
		private String frendflag;
		private String likenames;
		private String showcontent;
		private String imgUrl;
		/**
		 * Nothing here ties the int flags collflag and likeflag to the booleans colling and
		 * zaning; each is set separately and can disagree with the others.
		 */
		private int collflag;
		private boolean zaning;
		private int likeflag;
		/**
		 * dist is an untyped Object, so readers have to check its runtime type before use.
		 */
		private Object dist;
		private int userId;
		private String userIds;
		private String videoUrl;
		private String sysTime;
		private String sId;

		/**
		 * Null until setComcontentList runs, and the getter hands back the stored list itself, so
		 * edits to it change this record.
		 */
		private List<ComcontentListEntity> comcontentList;

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setColling(boolean colling) {
			this.colling = colling;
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

		public void setCollflag(int collflag) {
			this.collflag = collflag;
		}

		public void setZaning(boolean zaning) {
			this.zaning = zaning;
		}

		public void setLikeflag(int likeflag) {
			this.likeflag = likeflag;
		}

		public void setDist(Object dist) {
			this.dist = dist;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setUserIds(String userIds) {
			this.userIds = userIds;
		}

		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}

		public void setSysTime(String sysTime) {
			this.sysTime = sysTime;
		}

		public void setSId(String sId) {
			this.sId = sId;
		}

		public void setComcontentList(List<ComcontentListEntity> comcontentList) {
			this.comcontentList = comcontentList;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getNickname() {
			return nickname;
		}

		public boolean isColling() {
			return colling;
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

		public int getCollflag() {
			return collflag;
		}

		public boolean isZaning() {
			return zaning;
		}

		public int getLikeflag() {
			return likeflag;
		}

		public Object getDist() {
			return dist;
		}

		public int getUserId() {
			return userId;
		}

		public String getUserIds() {
			return userIds;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public String getSysTime() {
			return sysTime;
		}

		/**
		 * As in ShowDetail, the getSId/setSId pair maps to the bean property SId rather than sId.
		 */
		public String getSId() {
			return sId;
		}

		public List<ComcontentListEntity> getComcontentList() {
			return comcontentList;
		}

		/**
		 * Matches ShowDetail's comment entity field for field, except that cpicUrl is an Object.
		 */
		public static class ComcontentListEntity {


			private String ccreatime;
			private String userId1;
			private String nickname1;
			private String content;
			private int commentId;
			/**
			 * Because it is typed Object, a String, null or any other value can be stored here,
			 * and getCpicUrl returns it without conversion.
			 */
			private Object cpicUrl;
			private String nickname2;
			private String userId2;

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

			public void setCpicUrl(Object cpicUrl) {
				this.cpicUrl = cpicUrl;
			}

			public void setNickname2(String nickname2) {
				this.nickname2 = nickname2;
			}

			public void setUserId2(String userId2) {
				this.userId2 = userId2;
			}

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

			public Object getCpicUrl() {
				return cpicUrl;
			}

			public String getNickname2() {
				return nickname2;
			}

			public String getUserId2() {
				return userId2;
			}
		}
	}
}
