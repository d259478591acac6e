/*
 * Endpoint paths kept as compile-time string constants. Each path starts with app_api/ and has no
 * leading slash, so joining one to the base leaves a single separator. Because the values are
 * static final Strings, Java inlines them into calling classes at compile time, so changing a
 * value needs those callers recompiled too.
 */
package com.lannetix.constant;

/**
 * Paths of the app API, each appended to a "scheme://host/" base.
 */
public class ApiPaths {
    public static final String CANCEL_APPLY = "app_api/cancelApply";
    public static final String CHECK_IDENTITY = "app_api/checkIdentity";
    /**
     * HOT_DANCE_LIST and HOT_DANCES are different endpoints, as are the NEARBY pair below, so
     * choose the constant by its exact value.
     */
    public static final String HOT_DANCE_LIST = "app_api/hotDanceList";
    public static final String HOT_DANCES = "app_api/hotDances";
    public static final String MESSAGE_LIST = "app_api/messageList";
    public static final String MESSAGE_READ = "app_api/messageRead";
    /**
     * The name and value differ here: MUSIC_LIST holds musicOneList, the counterpart of
     * MUSIC_TWO_LIST.
     */
    public static final String MUSIC_LIST = "app_api/musicOneList";
    public static final String MUSIC_TWO_LIST = "app_api/musicTwoList";
    public static final String MY_COUPONS_COUNT = "app_api/myCouponsCount";
    public static final String NEARBY_DANCE_LIST = "app_api/nearbyDanceList";
    public static final String NEARBY_DANCES = "app_api/nearbyDances";
    public static final String SHOW_COLLECT = "app_api/showCollect";
    public static final String SHOW_COMMENT = "app_api/showComment";
    public static final String SHOW_DELETE = "app_api/showDelete";
    public static final String SHOW_DETAIL = "app_api/showDetail";
    public static final String SHOW_LIKE = "app_api/showLike";
    public static final String SHOW_USER_INFO = "app_api/showUserInfo";
    public static final String USER_DANCE_IDENTITY = "app_api/userDanceIdentity";
    public static final String USER_TYPE_BY_USER_ID = "app_api/userTypeByUserId";
}
