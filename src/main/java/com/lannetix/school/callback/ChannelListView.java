/*
 * View contract for showing channel lists, either as a whole list or placed at a given position.
 */
package com.lannetix.school.callback;

import com.lannetix.school.entity.Channel;

import java.util.List;

public interface ChannelListView {
    void showChannelsAt(int position, List<Channel> entities);
    void showChannels(List<Channel> entities);
}
