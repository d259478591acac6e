/*
 * A flat bean of strings, int counters and ids, a long createTime and a few Object fields. Each
 * setter stores its argument and each getter returns it, with no validation or conversion. Unset
 * fields read null or 0.
 */
package com.lannetix.entivity;

public class IdMusic {

    private String artistUser;
    /**
     * Declared Object, so callers must cast before using it as a string, and a wrong cast throws
     * ClassCastException.
     */
    private Object backgroundUrl;
    private int collectionNo;
    /**
     * A long, unlike the String createTime in the other beans, so values above 2147483647 fit
     * without overflow.
     */
    private long createTime;
    private int dmId;
    /**
     * Counters held as ints with no bounds. Reading one at 2147483647, adding 1 and setting it
     * back stores -2147483648.
     */
    private int downloadNo;
    private int editManagerId;
    /**
     * Object, like backgroundUrl and typeName; any value, including a Number or a String, is kept
     * as given.
     */
    private Object editTime;
    /**
     * An int flag with no range; any value set is returned.
     */
    private int flag;
    private String introduction;
    private int managerId;
    private String name;
    private int playNo;
    private int status;
    private Object typeName;
    private String videoUrl;

    public String getArtistUser() {
        return artistUser;
    }

    public Object getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getCollectionNo() {
        return collectionNo;
    }

    /**
     * Returns the long unchanged; narrowing it to an int would truncate values past the int range.
     */
    public long getCreateTime() {
        return createTime;
    }

    public int getDmId() {
        return dmId;
    }

    public int getDownloadNo() {
        return downloadNo;
    }

    public int getEditManagerId() {
        return editManagerId;
    }

    public Object getEditTime() {
        return editTime;
    }

    public int getFlag() {
        return flag;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getManagerId() {
        return managerId;
    }

    public String getName() {
        return name;
    }

    public int getPlayNo() {
        return playNo;
    }

    public int getStatus() {
        return status;
    }

    public Object getTypeName() {
        return typeName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setArtistUser(String artistUser) {
        this.artistUser = artistUser;
    }

    public void setBackgroundUrl(Object backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setCollectionNo(int collectionNo) {
        this.collectionNo = collectionNo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDmId(int dmId) {
        this.dmId = dmId;
    }

    public void setDownloadNo(int downloadNo) {
        this.downloadNo = downloadNo;
    }

    public void setEditManagerId(int editManagerId) {
        this.editManagerId = editManagerId;
    }

    public void setEditTime(Object editTime) {
        this.editTime = editTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayNo(int playNo) {
        this.playNo = playNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTypeName(Object typeName) {
        this.typeName = typeName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
