package com.lannetix.school.view.fragment_dialog;

/**
 * Edits made on the channel editor's list, as adapter positions.
 */
public interface ChannelEditListener {
    void onChannelClick(int position);

    /**
     * ChannelItemTouchCallback calls this on each drag step between two my-channel rows.
     */
    void onMyChannelMove(int fromPos, int toPos);

    void onMoveToMy(int fromPos, int toPos);

    void onMoveToRecommend(int fromPos, int toPos);
}
