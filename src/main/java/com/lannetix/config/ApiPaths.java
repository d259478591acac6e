/*
 * Holds the app API's relative endpoint paths as public string constants, each starting with
 * "app_api/" and having no leading slash. A caller joins one to a base URL that ends in a slash,
 * so the two parts meet with exactly one slash between them. As static final string literals,
 * these are compile-time constants, copied into each class that uses them when that class is
 * compiled, so changing a value takes effect only after those callers are recompiled.
 */
package com.lannetix.config;

/**
 * Paths of the app API, each appended to a "scheme://host/" base.
 */
public class ApiPaths {
    /**
     * Constants are sorted by name ignoring case, which is why camelCase and upper-case names
     * interleave; a new path belongs at its alphabetical slot.
     */
    public static final String attentionCancelDance = "app_api/attentionCancelDance";
    public static final String attentionCreateDance = "app_api/attentionCreateDance";
    public static final String DANCE_PRODUCTION_DELETE = "app_api/danceProductionDelete";
    public static final String DANCE_PRODUCTION_LIST = "app_api/danceProductionList";
    public static final String DANCE_QRCODE = "app_api/danceQrcode";
    public static final String danceInfo = "app_api/danceInfo";
    public static final String danceMembers = "app_api/danceMembers";
    public static final String FOLLOW_DANCE = "app_api/followDance";
    public static final String HOT_SEARCH_TAGS = "app_api/hotSearchTags";
    public static final String joinCheck = "app_api/joinCheck";
    public static final String JUDGE_STATUS = "app_api/judgeStatus";
    public static final String LOGIN = "app_api/login";
    public static final String PRAISE_VIDEO = "app_api/praiseVideo";
    public static final String quitDance = "app_api/quitDance";
    public static final String SEARCH_TABS = "app_api/searchTabs";
    public static final String SEND_CODE = "app_api/sendCode";
    public static final String SHOW_DANCE_MEMBER_LIST = "app_api/showDanceMemberList";
    public static final String SHOW_FOLLOW_LIST = "app_api/showFollowList";
    public static final String SHOW_MESSAGE_LIST = "app_api/showMessageList";
    public static final String SHOW_USER_INFO = "app_api/showUserInfo";
    public static final String UNFOLLOW_DANCE = "app_api/unfollowDance";
    public static final String UPLOAD_LOCATION = "app_api/uploadLocation";
    public static final String USER_INFO = "app_api/userInfo";
    /**
     * USER_TYPE_BY_USER_ID and userTypeByUserId hold the same path, so either name gives the same
     * request URL.
     */
    public static final String USER_TYPE_BY_USER_ID = "app_api/userTypeByUserId";
    public static final String userTypeByUserId = "app_api/userTypeByUserId";
    public static final String VIDEO_BANNER_PATH = "app_api/videoBannerPath";
    public static final String VIDEO_COLLECT = "app_api/videoCollect";
    public static final String VIDEO_COMMENT_LIST = "app_api/videoCommentList";
    public static final String VIDEO_DETAIL = "app_api/videoDetail";
    public static final String VIDEO_DOWNLOAD_RECORD = "app_api/videoDownloadRecord";
    public static final String VIDEO_LIST_PATH = "app_api/videoListPath";
    public static final String VIDEO_PLAY_RECORD = "app_api/videoPlayRecord";
}
