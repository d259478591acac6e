/*
 * Listener for comment-list events: a page finished loading, a comment was deleted (with its id,
 * row and list), and a reply or like was made on a row.
 */
package com.lannetix.school.callback;

import com.lannetix.entity.SchoolComments;
import com.lannetix.school.SchoolAdapter;

import java.util.List;

public interface CommentListener {
    void onPageLoaded(int page);

    void onCommentDeleted(int id, int position, SchoolAdapter adapter, List list);

    void onReplyClicked(SchoolComments comment, int position);

    void onCommentLiked(int position);
}
