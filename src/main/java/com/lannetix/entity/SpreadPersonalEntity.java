/*
 * Holds a promoter's nickname, sex, picture URL and region. Province, city and area each appear
 * twice, once as an int id and once as a name. Ids and names are separate fields and nothing ties
 * them together, so a caller changing a region must set both or they drift apart.
 */
package com.lannetix.entity;

/**
 * 推广者基本资料（提交给 userpromote/updateUserInfos）
 */
public class SpreadPersonalEntity {

    private String nickname;
    /**
     * Raw int code with no constants or checks here; reads 0 when unset.
     */
    private int sex;
    /**
     * Region ids default to 0 when unset; set proId, cityId and areaId together with proName,
     * cityName and areaName.
     */
    private int proId;
    private int cityId;
    private int areaId;
    private String proName;
    private String cityName;
    private String areaName;
    private String picUrl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
