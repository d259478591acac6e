/*
 * Supplies the content API's relative paths and the base address for uploaded files. The paths are
 * plain literals with no leading slash, most under "content/" and three under "qiniu/", and as
 * compile-time constants they are copied into callers when those callers compile. The file base
 * works differently: it holds the result of ServerUrl.fileBase at the moment this class is
 * initialized, and callers read it at run time.
 */
package com.lannetix.config;

import com.lannetix.okhttp.ServerUrl;

/**
 * Paths of the content API, each appended to a "scheme://host/" base, and the base URL of uploaded
 * files (the chosen server's files path when a custom server is set).
 */
public class ContentUrls {
    /**
     * Evaluated once, during class initialization; choosing a server after that does not change
     * this field or FILE_BASE_URL, which copies it.
     */
    public static final String defaultBaseUrl = ServerUrl.fileBase("https://api.dance-app.example/files/");
    /**
     * Holds the same value as defaultBaseUrl under a second name, so both spellings give identical
     * results.
     */
    public static final String FILE_BASE_URL = defaultBaseUrl;

    /**
     * Kept sorted by name ignoring case, so a new path belongs at its alphabetical slot.
     */
    public static final String adPagePath = "content/adPage";
    public static final String bindingTelPath = "content/bindingTel";
    public static final String bulletinBanners = "content/bulletinBanners";
    public static final String checkForgetPasswordPath = "content/checkForgetPassword";
    public static final String danceAttentionDeletePath = "content/danceAttentionDelete";
    public static final String danceAttentionSavePath = "content/danceAttentionSave";
    public static final String danceFindNearbyIndexPath = "content/danceFindNearbyIndex";
    public static final String findClassListPath = "content/findClassList";
    public static final String findShareCardPath = "content/findShareCard";
    public static final String forgetPasswordPath = "content/forgetPassword";
    public static final String homeAdPagePath = "content/homeAdPage";
    public static final String lifeFollowPath = "content/lifeFollow";
    public static final String loginPath = "content/login";
    public static final String newadPagePath = "content/newadPage";
    /**
     * qiniuTokenPath, token and UPLOAD_TOKEN_PATH all equal "qiniu/uploadToken"; changing one
     * leaves the other two on the old path.
     */
    public static final String qiniuTokenPath = "qiniu/uploadToken";
    public static final String registerUserPath = "content/registerUser";
    public static final String schoolHotTopPath = "content/schoolHotTop";
    public static final String searchDancesPath = "content/searchDances";
    public static final String searchSchoolsPath = "content/searchSchools";
    public static final String searchVideosPath = "content/searchVideos";
    public static final String sendSmsPath = "content/sendSms";
    public static final String systemPropertiesPath = "content/systemProperties";
    public static final String thirdLoginPath = "content/thirdLogin";
    public static final String token = "qiniu/uploadToken";
    public static final String UPLOAD_TOKEN_PATH = "qiniu/uploadToken";
    public static final String videoCollectionDeletePath = "content/videoCollectionDelete";
    public static final String videoCollectionFindPagePath = "content/videoCollectionFindPage";
    public static final String videoCommentDeletePath = "content/videoCommentDelete";
    public static final String videoCommentFindPath = "content/videoCommentFind";
    public static final String videoCommentSavePath = "content/videoCommentSave";
    public static final String videoFindHotPath = "content/videoFindHot";
    public static final String videoFindPagePath = "content/videoFindPage";
    public static final String videoLikeDeletePath = "content/videoLikeDelete";
    public static final String videoLikeSavePath = "content/videoLikeSave";
    public static final String videoTabFindAllPath = "content/videoTabFindAll";
    public static final String videoUpdateDownloadNoPath = "content/videoUpdateDownloadNo";
}
