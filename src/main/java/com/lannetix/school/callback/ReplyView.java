/*
 * View contract for replies: it shows the options for one reply at a row, and handles a deleted
 * reply with the adapter and list needed to update that row.
 */
package com.lannetix.school.callback;

import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.entity.AtlasAllEntity;

import java.util.List;

public interface ReplyView {
    void showReplyOptions(AtlasAllEntity.ReplyListBean bean, int position);
    void onReplyDeleted(int scId, int position, SchoolAdapter adapter, List list);
}
