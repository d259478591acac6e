package com.lannetix.school.view.fragment_dialog;

/**
 * Moves made in the channel editor, as positions within "my channels".
 */
public interface ChannelSelectListener {
    void onItemMove(int fromPosition, int toPosition);

    /**
     * onItemSwiped and onItemClear take the same two positions as onItemMove.
     */
    void onItemSwiped(int fromPosition, int toPosition);

    void onItemClear(int fromPosition, int toPosition);
}
