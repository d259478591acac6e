/*
 * View contract that shows channels at a position through a supplied adapter, and is told
 * separately when loading has finished.
 */
package com.lannetix.school.callback;

import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.entity.Channel;

import java.util.List;

public interface ChannelView {
    void showChannels(int position, List<Channel> entities, SchoolAdapter mSchoolAdapter);
    void onLoadFinished();
}
