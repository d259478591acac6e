/*
 * Gathers two kinds of constants for the purse and red-packet API. Every name ending in Url is a
 * complete address built by appending an endpoint name to the private PURSE base. The names ending
 * in Path, plus CHECK_INVITE_CODE and GET_QINIU_TOKEN, are bare relative paths that a caller must
 * join to a base itself. Because PURSE and every appended piece are literals, each concatenation
 * is a compile-time constant, so callers get the finished string copied in when they are compiled.
 * Constants are kept sorted by name, ignoring case.
 */
package com.lannetix.config;

/**
 * The purse and red-packet URLs (complete) and the paths appended to an "app_api/" style base.
 */
public class ApiUrls {
    /**
     * Ends in a slash, so appending a bare name such as "groupLuckGrab" adds a clean path segment.
     * Being private, it is reachable only through the Url constants below, and a new purse
     * endpoint must be declared here to share it.
     */
    private static final String PURSE = "https://api.dance-app.example/purse/";

    /**
     * No slash at either end: the base a caller joins this to must end in a slash, or the two
     * words run together.
     */
    public static final String attentionPath = "attention";
    public static final String cancelAttentionPath = "cancelAttention";
    public static final String CHECK_INVITE_CODE = "checkInviteCode";
    public static final String extensionPricePagePath = "extensionPricePage";
    public static final String findWechatNoPath = "findWechatNo";
    public static final String GET_QINIU_TOKEN = "getQiniuToken";
    /**
     * The groupLuck and groupNormal sets each have the same four endpoints, Apart, Grab,
     * RedPackageCreate and Show, and differ only in that prefix.
     */
    public static final String groupLuckApartUrl = PURSE + "groupLuckApart";
    public static final String groupLuckGrabUrl = PURSE + "groupLuckGrab";
    public static final String groupLuckRedPackageCreateUrl = PURSE + "groupLuckRedPackageCreate";
    public static final String groupLuckShowUrl = PURSE + "groupLuckShow";
    public static final String groupNormalApartUrl = PURSE + "groupNormalApart";
    public static final String groupNormalGrabUrl = PURSE + "groupNormalGrab";
    public static final String groupNormalRedPackageCreateUrl = PURSE + "groupNormalRedPackageCreate";
    public static final String groupNormalShowUrl = PURSE + "groupNormalShow";
    public static final String moneyLogFindUrl = PURSE + "moneyLogFind";
    public static final String patternPasswordCheckUrl = PURSE + "patternPasswordCheck";
    public static final String patternPasswordSaveUrl = PURSE + "patternPasswordSave";
    public static final String patternPasswordSwitchSaveUrl = PURSE + "patternPasswordSwitchSave";
    /**
     * The two status endpoints differ only by the Alt suffix; they are separate constants with
     * distinct values.
     */
    public static final String patternPasswordSwitchStatusAltUrl = PURSE + "patternPasswordSwitchStatusAlt";
    public static final String patternPasswordSwitchStatusUrl = PURSE + "patternPasswordSwitchStatus";
    public static final String payPasswordCheckUrl = PURSE + "payPasswordCheck";
    public static final String payPasswordForgetUrl = PURSE + "payPasswordForget";
    public static final String payPasswordIsHasUrl = PURSE + "payPasswordIsHas";
    public static final String payPasswordSaveUrl = PURSE + "payPasswordSave";
    /**
     * The privateRedPackage set uses the same step names, but with RedPackage placed before each
     * step rather than only before Create.
     */
    public static final String privateRedPackageApartUrl = PURSE + "privateRedPackageApart";
    public static final String privateRedPackageCreateUrl = PURSE + "privateRedPackageCreate";
    public static final String privateRedPackageGrabUrl = PURSE + "privateRedPackageGrab";
    public static final String privateRedPackageShowUrl = PURSE + "privateRedPackageShow";
    public static final String procityPath = "procity";
    public static final String purseShowUrl = PURSE + "purseShow";
    public static final String rechargeCheckUrl = PURSE + "rechargeCheck";
    public static final String rechargePreUrl = PURSE + "rechargePre";
    public static final String redPackagePath = "redPackage";
    public static final String redPackagePayUrl = PURSE + "redPackagePay";
    public static final String redWitchUrl = PURSE + "redWitch";
    public static final String registerSendSmsPath = "registerSendSms";
    public static final String scorePayPath = "scorePay";
    public static final String smsCheckUrl = PURSE + "smsCheck";
    public static final String smsSendUrl = PURSE + "smsSend";
    public static final String starListPath = "starList";
    public static final String statementDetailUrl = PURSE + "statementDetail";
    public static final String thirdAuthenPath = "thirdAuthen";
    public static final String unitMessageCreateUrl = PURSE + "unitMessageCreate";
    public static final String wechatBindUrl = PURSE + "wechatBind";
    public static final String wechatFindUrl = PURSE + "wechatFind";
    public static final String wechatUnbindUrl = PURSE + "wechatUnbind";
    public static final String withdrawFeeRateUrl = PURSE + "withdrawFeeRate";
    public static final String withdrawNoticeUrl = PURSE + "withdrawNotice";
    public static final String withdrawPreUrl = PURSE + "withdrawPre";
    public static final String withdrawSubmitUrl = PURSE + "withdrawSubmit";
}
