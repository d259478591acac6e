/*
 * Callback set for a post detail header: share results, user and topic taps, refresh and
 * load-more, plus two methods that hand views to the implementer to fill.
 */
package com.lannetix.weibo.callback;

import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.weibo.bean.WeiBoBean;

/**
 * 微博详情头部的操作回调
 */
public interface WeiboActionListener {

    void onShareResult(String platformName, String type);

    void onUserClick(String userId);

    void onRefresh();

    /**
     * Receives a user id along with the like icon and like count views.
     */
    void bindAvatarAndName(String userId, ImageView zanImg, TextView praiseCount);

    void bindBlogView(TextView tv_focus, WeiBoBean.MicroblogListBean itemMicroblog);

    void onLoadMore();

    void onTopicClick(String content);
}
