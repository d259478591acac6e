/*
 * Holds only constants: one base address and the relative endpoint paths. Each path starts with a
 * slash, so BaseUrl + path makes a full address.
 */
package com.lannetix.url;

/**
 * The legacy API: {@link #BaseUrl} followed by one of the paths.
 */
public class Url {
    /**
     * Has no trailing slash, so joining is plain concatenation, such as BaseUrl + Guanzhu; adding
     * a separator would give a double slash.
     */
    public static final String BaseUrl = "http://api.dance-app.example";
    public static final String Baoming = "/app/baoming.json";
    public static final String corseType = "/app/corseType.json";
    public static final String danceMember = "/app/danceMember.json";
    public static final String enroll = "/app/enroll.json";
    public static final String fabugonggao = "/app/fabugonggao.json";
    public static final String FeedBack = "/app/feedBack.json";
    public static final String Guanzhu = "/app/guanzhu.json";
    public static final String Jiaocheng = "/app/jiaocheng.json";
    public static final String MineInfoMessage = "/app/mineInfoMessage.json";
    public static final String MineIntegral = "/app/mineIntegral.json";
    public static final String MineShowDelete = "/app/mineShowDelete.json";
    public static final String nearby = "/app/nearby.json";
    public static final String notice = "/app/notice.json";
    public static final String UpdateHeadPic = "/app/updateHeadPic.json";
    public static final String UpdateMineInfo = "/app/updateMineInfo.json";
    public static final String UpdatePass = "/app/updatePass.json";
}
