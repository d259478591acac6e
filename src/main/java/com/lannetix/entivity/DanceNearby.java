/*
 * Holds one record of 22 values as private fields, filled all at once through the constructor and
 * then read or replaced one at a time through plain getters and setters. No method derives,
 * validates or links any field to another, so each value comes back exactly as it was stored.
 * Instances are mutable and have no synchronization, so sharing one between threads needs
 * coordination outside this class.
 */
package com.lannetix.entivity;

public class DanceNearby {
    private int dId;
    private String imgUrl;
    private String name;
    private String establish;
    /**
     * The pro, city, area and street levels each keep an int id next to a String name. Nothing
     * here checks that an id matches its name, so changing one with a setter leaves the other as
     * it was.
     */
    private int proId;
    private String proName;
    private int cityId;
    private String cityName;
    private int areaId;
    private String areaName;
    private int streetId;
    private String streetName;
    private String address;
    private int danceTypeId;
    private String details;
    /**
     * Counters are plain ints with no range check, so a setter accepts negatives or any other int
     * without complaint.
     */
    private int attentionNo;
    private int numberNo;
    private int danceLelvelId;
    private String qrCode;
    /**
     * Coordinates are kept as strings, so callers must parse them before any arithmetic. A blank
     * or non-numeric value is stored as given.
     */
    private String lat;
    private String lng;
    /**
     * Stored as given, not computed from lat and lng here. setLat and setLng leave it unchanged,
     * so it can fall out of step with them.
     */
    private String dist;

    /**
     * This is the only constructor, so every instance is built with all 22 values in exactly this
     * order. Many neighbouring parameters share a type, for example attentionNo, numberNo and
     * danceLelvelId are three ints in a row, so swapping two arguments still compiles and silently
     * stores values in the wrong fields. There is no no-arg constructor, so this class cannot be
     * created empty and filled later with setters.
     */
    public DanceNearby(int dId, String imgUrl, String name, String establish, int proId, String proName, int cityId, String cityName, int areaId, String areaName, int streetId, String streetName, String address, int danceTypeId, String details, int attentionNo, int numberNo, int danceLelvelId, String qrCode, String lat, String lng, String dist) {
        this.dId = dId;
        this.imgUrl = imgUrl;
        this.name = name;
        this.establish = establish;
        this.proId = proId;
        this.proName = proName;
        this.cityId = cityId;
        this.cityName = cityName;
        this.areaId = areaId;
        this.areaName = areaName;
        this.streetId = streetId;
        this.streetName = streetName;
        this.address = address;
        this.danceTypeId = danceTypeId;
        this.details = details;
        this.attentionNo = attentionNo;
        this.numberNo = numberNo;
        this.danceLelvelId = danceLelvelId;
        this.qrCode = qrCode;
        this.lat = lat;
        this.lng = lng;
        this.dist = dist;
    }

    public String getAddress() {
        return address;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getAttentionNo() {
        return attentionNo;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getDanceLelvelId() {
        return danceLelvelId;
    }

    public int getDanceTypeId() {
        return danceTypeId;
    }

    public String getDetails() {
        return details;
    }

    public String getDist() {
        return dist;
    }

    public String getEstablish() {
        return establish;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public int getNumberNo() {
        return numberNo;
    }

    public int getProId() {
        return proId;
    }

    public String getProName() {
        return proName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public int getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    /**
     * Named getdId with a lower-case d and paired with setdId below. Keep both spelled alike so
     * they keep describing the same property.
     */
    public int getdId() {
        return dId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAttentionNo(int attentionNo) {
        this.attentionNo = attentionNo;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDanceLelvelId(int danceLelvelId) {
        this.danceLelvelId = danceLelvelId;
    }

    public void setDanceTypeId(int danceTypeId) {
        this.danceTypeId = danceTypeId;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public void setEstablish(String establish) {
        this.establish = establish;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberNo(int numberNo) {
        this.numberNo = numberNo;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setStreetId(int streetId) {
        this.streetId = streetId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setdId(int dId) {
        this.dId = dId;
    }
}
