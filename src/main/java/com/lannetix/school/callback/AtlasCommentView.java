/*
 * View contract fed by CommentDetailPresenter: it receives the parsed comment detail, the deletion
 * result with the list and adapter handed back, and a signal after a successful post.
 */
package com.lannetix.school.callback;

import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.entity.AtlasAllEntity;

import java.util.List;

public interface AtlasCommentView {
    void showCommentDetail(AtlasAllEntity entity);

    void onCommentDeleted(List datas, int position, SchoolAdapter adapter);

    void onCommentPosted();
}
