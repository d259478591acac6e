/*
 * View contract for a school detail screen. It receives the detail entity, comments, related
 * articles and poster or ad data through separate methods, and it is told when loading should be
 * hidden. Clicks on articles arrive with the current list, the current item and the adapter.
 */
package com.lannetix.school.callback;

import com.lannetix.entity.SchoolAboutArticle;
import com.lannetix.entity.SchoolComments;
import com.lannetix.entity.SchoolPoster;
import com.lannetix.school.adapter.CommentAdapter;
import com.lannetix.school.entity.SchoolDetailEntity;

import java.util.List;

public interface SchoolDetailView {
    void showDetail(SchoolDetailEntity entity);

    void hideLoading();

    void showAd(SchoolPoster poster);

    void showComments(List<SchoolComments> comments);

    void showAboutArticles(List<SchoolAboutArticle> articles);

    void showPoster(SchoolPoster poster);

    void showPosterAd(SchoolPoster poster);

    void onArticleClicked(List mYtList, int currentItem, CommentAdapter commentAdapter);
}
