/*
 * Holds six string fields of user identity and session data, filled either through the
 * six-argument constructor or through the setters. toString prints only code, uid, nick and
 * avatar, so telephone and token never appear in its output.
 */
package com.lannetix.mutualaid;

/**
 * H5用户信息的json对象
 */

public class H5UserInfoEntity {
    private String uid;     //用户id
    private String nick;    //用户昵称
    private String avatar;  //用户头像
    private String code;
    private String telephone ;
    private String token ;

    /**
     * Leaves every field null for callers that fill the object through setters.
     */
    public H5UserInfoEntity(){
    }

    /**
     * Arguments are assigned in the order uid, nick, avatar, code, telephone, token. Because all
     * six are strings, swapping two of them still compiles.
     */
    public H5UserInfoEntity(String uid,String nick,String avatar, String code, String telephone, String token){
        this.uid=uid;
        this.nick=nick;
        this.avatar=avatar;
        this.code = code;
        this.telephone = telephone;
        this.token = token;
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCode() {
        return code;
    }

    public String getNick() {
        return nick;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "H5UserInfoEntity{" +
                "code='" + code + '\'' +
                ", uid='" + uid + '\'' +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
