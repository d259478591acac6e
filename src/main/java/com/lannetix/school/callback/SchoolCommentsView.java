/*
 * View contract fed by CommentListPresenter: it receives each page of comments as a non-null list,
 * the deletion result with the list and adapter, and a signal after a successful post.
 */
package com.lannetix.school.callback;

import com.lannetix.entity.SchoolComments;
import com.lannetix.school.SchoolAdapter;

import java.util.List;

public interface SchoolCommentsView {
    void showComments(List<SchoolComments> list);

    void onCommentDeleted(List datas, int position, SchoolAdapter adapter);

    void onCommentPosted();
}
