/*
 * Holds the fields of one drift-bottle result as plain mutable properties, each exposed through a
 * getter and a setter with no validation, conversion or cross-field rules. Nothing is computed
 * here: callers set values and read them back exactly as stored. Unset fields stay null for String
 * and 0 for int.
 */
package com.lannetix.view.driftview;

/**
 * Has only the implicit no-argument constructor, so every instance starts empty and is filled
 * field by field.
 */
public class DriftBottleResultEntity {

    /**
     * The identifiers here are kept as String while bottleUserId is an int, so the two kinds of id
     * cannot be compared without conversion.
     */
    private String bottleId;
    private String resultId;
    /**
     * No range is checked for sex, and an unset instance reads 0.
     */
    private int sex;
    private int bottleUserId;
    private String sign;
    private String provinceName;
    private String cityName;
    private String context;
    private String photo;
    /**
     * resultType and isText are plain ints that this class gives no meaning to. It accepts any
     * value, including 0, which is also the unset default.
     */
    private int resultType;
    private int isText;
    private String ticketImg;
    private String ticketTitle;
    private String ticketDescription;
    /**
     * The amount and the end time are stored as text, so no number or date parsing happens in this
     * class.
     */
    private String ticketAmount;
    private String ticketEndTime;
    /**
     * An unset scoreNumber reads 0, which cannot be told apart from an explicit 0.
     */
    private int scoreNumber;
    private String productId;
    private String redEnvelope;
    private String redPackageDesc;

    /**
     * Getters return the stored references directly; String fields are immutable, so callers
     * cannot change the entity through them.
     */
    public String getBottleId() {
        return bottleId;
    }

    public String getResultId() {
        return resultId;
    }

    public int getSex() {
        return sex;
    }

    public int getBottleUserId() {
        return bottleUserId;
    }

    public String getSign() {
        return sign;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getContext() {
        return context;
    }

    public String getPhoto() {
        return photo;
    }

    public int getResultType() {
        return resultType;
    }

    public int getIsText() {
        return isText;
    }

    public String getTicketImg() {
        return ticketImg;
    }

    public String getTicketTitle() {
        return ticketTitle;
    }

    public String getTicketDescription() {
        return ticketDescription;
    }

    public String getTicketAmount() {
        return ticketAmount;
    }

    public String getTicketEndTime() {
        return ticketEndTime;
    }

    public int getScoreNumber() {
        return scoreNumber;
    }

    public String getProductId() {
        return productId;
    }

    public String getRedEnvelope() {
        return redEnvelope;
    }

    public String getRedPackageDesc() {
        return redPackageDesc;
    }

    /**
     * Setters overwrite the field unconditionally and accept null for String fields.
     */
    public void setBottleId(String bottleId) {
        this.bottleId = bottleId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBottleUserId(int bottleUserId) {
        this.bottleUserId = bottleUserId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setIsText(int isText) {
        this.isText = isText;
    }

    public void setTicketImg(String ticketImg) {
        this.ticketImg = ticketImg;
    }

    public void setTicketTitle(String ticketTitle) {
        this.ticketTitle = ticketTitle;
    }

    public void setTicketDescription(String ticketDescription) {
        this.ticketDescription = ticketDescription;
    }

    public void setTicketAmount(String ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public void setTicketEndTime(String ticketEndTime) {
        this.ticketEndTime = ticketEndTime;
    }

    public void setScoreNumber(int scoreNumber) {
        this.scoreNumber = scoreNumber;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRedEnvelope(String redEnvelope) {
        this.redEnvelope = redEnvelope;
    }

    public void setRedPackageDesc(String redPackageDesc) {
        this.redPackageDesc = redPackageDesc;
    }
}
