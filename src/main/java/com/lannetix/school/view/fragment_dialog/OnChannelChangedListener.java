package com.lannetix.school.view.fragment_dialog;

import com.lannetix.school.entity.Channel;

import java.util.List;

/**
 * The channel editor closed: the current channel's code and the chosen channels.
 */
public interface OnChannelChangedListener {
    /**
     * position carries the code, not an index into channels.
     */
    void onChannelChanged(int position, List<Channel> channels);
}
