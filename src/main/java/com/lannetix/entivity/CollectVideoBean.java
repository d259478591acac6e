/*
 * Wraps a list of DataBean records, each a flat row of forty-six fields for one video: names,
 * links, counters, timestamps, flags and ids. Many fields are typed Object and accept any value,
 * while the rest are int, long or String. No field is checked or converted, and no order of calls
 * is required. The outer class only holds the list.
 */
package com.lannetix.entivity;

import java.util.List;

public class CollectVideoBean {
    /**
     * Null until setData runs; getData then returns this same list, so changes made through the
     * returned list show up here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Typed Object, like the other fields declared that way: the value set comes back
         * unchanged, or null if none was set, so callers must test the runtime type before
         * casting.
         */
        private Object attention;
        private Object collection;
        /**
         * Named as a count yet typed Object, unlike int counters such as playNo and shareNo;
         * reading it as a number needs a type check and a cast, for example to Number, first.
         */
        private Object collectionNo;
        private Object commentNo;
        private Object content;
        private int createManagerId;
        /**
         * createTime and upTime are Strings, while editTime, examineTime and topTime are longs;
         * comparing a String time with a long one needs a conversion that this class does not
         * perform.
         */
        private String createTime;
        private Object danceCreateTime;
        private Object danceId;
        /**
         * An int with no range enforced; an unset value and a stored 0 both read as 0.
         */
        private int delFlag;
        private int downloadNo;
        private int editManagerId;
        private long editTime;
        private Object endTime;
        private int examineManagerId;
        private long examineTime;
        private String imgUrl;
        private String introduction;
        /**
         * isSmallapp and isTop are ints rather than booleans, so any integer can be stored; the
         * code that reads them decides which values count as set.
         */
        private int isSmallapp;
        private int isTop;
        private Object masterImgUrl;
        private Object masterName;
        private Object masterType;
        private int musicId;
        private Object musicUrl;
        private String name;
        private Object phone;
        private Object pid;
        /**
         * playNo and realPlayNo are separate ints with no link kept between them; setting one
         * never updates the other.
         */
        private int playNo;
        private Object praise;
        private Object praiseNo;
        private int realPlayNo;
        private Object recommend;
        /**
         * Stored and returned exactly as given, with no splitting or trimming.
         */
        private String seachKeyword;
        private int shareNo;
        private Object source;
        private Object startTime;
        private int status;
        private int tabId;
        private Object tabName;
        private long topTime;
        private String upTime;
        private Object userName;
        private Object vCId;
        /**
         * The accessors getVId/setVId and getVCId/setVCId begin with two capitals, so standard
         * JavaBean introspection names these properties VId and VCId, not vId and vCId; any
         * binding by property name sees those spellings.
         */
        private int vId;
        private String videoUrl;

        public Object getAttention() {
            // Returns the stored reference itself; if it is a mutable object, changes made through
            // it alter this record.
            return attention;
        }

        public Object getCollection() {
            return collection;
        }

        public Object getCollectionNo() {
            return collectionNo;
        }

        public Object getCommentNo() {
            return commentNo;
        }

        public Object getContent() {
            return content;
        }

        public int getCreateManagerId() {
            return createManagerId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getDanceCreateTime() {
            return danceCreateTime;
        }

        public Object getDanceId() {
            return danceId;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public int getDownloadNo() {
            return downloadNo;
        }

        public int getEditManagerId() {
            return editManagerId;
        }

        public long getEditTime() {
            return editTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public int getExamineManagerId() {
            return examineManagerId;
        }

        public long getExamineTime() {
            return examineTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getIsSmallapp() {
            return isSmallapp;
        }

        /**
         * Returns whatever int was stored; setIsTop accepts any value, so nothing limits this to 0
         * or 1.
         */
        public int getIsTop() {
            return isTop;
        }

        public Object getMasterImgUrl() {
            return masterImgUrl;
        }

        public Object getMasterName() {
            return masterName;
        }

        public Object getMasterType() {
            return masterType;
        }

        public int getMusicId() {
            return musicId;
        }

        /**
         * musicUrl is Object while imgUrl and videoUrl are Strings, so using it as a link needs a
         * check such as instanceof String before casting.
         */
        public Object getMusicUrl() {
            return musicUrl;
        }

        public String getName() {
            return name;
        }

        public Object getPhone() {
            return phone;
        }

        public Object getPid() {
            return pid;
        }

        public int getPlayNo() {
            return playNo;
        }

        public Object getPraise() {
            return praise;
        }

        public Object getPraiseNo() {
            return praiseNo;
        }

        public int getRealPlayNo() {
            return realPlayNo;
        }

        public Object getRecommend() {
            return recommend;
        }

        public String getSeachKeyword() {
            return seachKeyword;
        }

        public int getShareNo() {
            return shareNo;
        }

        public Object getSource() {
            return source;
        }

        public Object getStartTime() {
            return startTime;
        }

        /**
         * Reads 0 when never set; no set of allowed status values is checked here.
         */
        public int getStatus() {
            return status;
        }

        public int getTabId() {
            return tabId;
        }

        public Object getTabName() {
            return tabName;
        }

        /**
         * Returned as stored; this class applies no unit or time zone.
         */
        public long getTopTime() {
            return topTime;
        }

        public String getUpTime() {
            return upTime;
        }

        public Object getUserName() {
            return userName;
        }

        /**
         * Returns Object, so a caller expecting a number must check and cast; null means setVCId
         * was never called or was given null.
         */
        public Object getVCId() {
            return vCId;
        }

        /**
         * An int id; 0 comes back both for an unset record and for a stored 0.
         */
        public int getVId() {
            return vId;
        }

        /**
         * Returns the string as stored; no URL check or encoding happens here.
         */
        public String getVideoUrl() {
            return videoUrl;
        }

        public void setAttention(Object attention) {
            this.attention = attention;
        }

        public void setCollection(Object collection) {
            this.collection = collection;
        }

        public void setCollectionNo(Object collectionNo) {
            this.collectionNo = collectionNo;
        }

        public void setCommentNo(Object commentNo) {
            this.commentNo = commentNo;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setCreateManagerId(int createManagerId) {
            this.createManagerId = createManagerId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDanceCreateTime(Object danceCreateTime) {
            this.danceCreateTime = danceCreateTime;
        }

        public void setDanceId(Object danceId) {
            this.danceId = danceId;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public void setDownloadNo(int downloadNo) {
            this.downloadNo = downloadNo;
        }

        public void setEditManagerId(int editManagerId) {
            this.editManagerId = editManagerId;
        }

        public void setEditTime(long editTime) {
            this.editTime = editTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public void setExamineManagerId(int examineManagerId) {
            this.examineManagerId = examineManagerId;
        }

        public void setExamineTime(long examineTime) {
            this.examineTime = examineTime;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIsSmallapp(int isSmallapp) {
            this.isSmallapp = isSmallapp;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setMasterImgUrl(Object masterImgUrl) {
            this.masterImgUrl = masterImgUrl;
        }

        public void setMasterName(Object masterName) {
            this.masterName = masterName;
        }

        public void setMasterType(Object masterType) {
            this.masterType = masterType;
        }

        public void setMusicId(int musicId) {
            this.musicId = musicId;
        }

        public void setMusicUrl(Object musicUrl) {
            this.musicUrl = musicUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public void setPid(Object pid) {
            this.pid = pid;
        }

        public void setPlayNo(int playNo) {
            this.playNo = playNo;
        }

        public void setPraise(Object praise) {
            this.praise = praise;
        }

        public void setPraiseNo(Object praiseNo) {
            this.praiseNo = praiseNo;
        }

        public void setRealPlayNo(int realPlayNo) {
            this.realPlayNo = realPlayNo;
        }

        public void setRecommend(Object recommend) {
            this.recommend = recommend;
        }

        public void setSeachKeyword(String seachKeyword) {
            this.seachKeyword = seachKeyword;
        }

        public void setShareNo(int shareNo) {
            this.shareNo = shareNo;
        }

        public void setSource(Object source) {
            this.source = source;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public void setTabName(Object tabName) {
            this.tabName = tabName;
        }

        public void setTopTime(long topTime) {
            this.topTime = topTime;
        }

        public void setUpTime(String upTime) {
            this.upTime = upTime;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        /**
         * Accepts any Object, so an Integer 5 and a String "5" set for the same id are each kept
         * as given and are not equal under equals.
         */
        public void setVCId(Object vCId) {
            this.vCId = vCId;
        }

        public void setVId(int vId) {
            this.vId = vId;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
