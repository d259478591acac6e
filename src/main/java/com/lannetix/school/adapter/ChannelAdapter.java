/*
 * Renders channel titles in one cell layout for two screens, and the constructor used decides
 * which. With a ChannelView it is the home grid; with a current code it is the channel editor. In
 * the editor an item's type (my channel or other channel) is both its view type and its section. A
 * move changes that type in place, reports the source and target positions to the
 * ChannelEditListener and redraws. setChannelListener must be called before any tap in the editor.
 */
package com.lannetix.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;
import com.lannetix.school.callback.ChannelView;
import com.lannetix.school.entity.Channel;
import com.lannetix.school.view.fragment_dialog.ChannelEditListener;

import java.util.List;

/**
 * Channel cells: on the school home grid (code -1 is "more", -2 a blank cell) a tap selects a
 * channel; in the channel editor the rows are the two section titles, my channels (a tap opens one,
 * the mark moves it to the recommended ones) and recommended channels (a tap adds one to mine).
 */
public class ChannelAdapter extends SchoolAdapter {
    private ChannelView channelView;
    private ChannelEditListener channelListener;
    /**
     * Title code of the channel being shown; in the editor, my channel with this code is drawn
     * selected.
     */
    private int current;

    public ChannelAdapter(Context context, List<Channel> channels, ChannelView channelView) {
        super(context, channels);
        this.channelView = channelView;
    }

    public ChannelAdapter(Context context, List<Channel> channels, int current) {
        super(context, channels);
        this.current = current;
    }

    public void setChannelListener(ChannelEditListener channelListener) {
        this.channelListener = channelListener;
    }

    @Override
    protected int getItemViewType(int position, Object item) {
        return ((Channel) item).getItemType();
    }

    @Override
    protected int layoutId(ViewGroup parent, int viewType) {
        return R.layout.item_school_channel;
    }

    /**
     * Counts entries whose type is my channel by scanning the whole list on each call.
     */
    private int myChannelCount() {
        int count = 0;
        for (Object o : mList) {
            if (((Channel) o).getItemType() == Channel.TYPE_MY_CHANNEL) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void myBindViewHolder(final SchoolViewHolder holder, final List list, Object item, int position, int type, int viewType) {
        final Channel channel = (Channel) item;
        TextView textView = holder.getView(R.id.text);
        textView.setText(channel.getTitle());
        // A non-null channelView marks the home grid. There the delete mark is always hidden, and
        // a cell is selected when the channel's own type field equals 1.
        if (channelView != null) {
            textView.setSelected(channel.getType() == 1);
            holder.setVisibility(R.id.iv_delete, View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code -1 is the "more" cell and calls onLoadFinished. Code -2 is a blank
                    // filler that ignores taps. Any other code is passed on with the list and this
                    // adapter.
                    if (channel.getTitleCode() == -1) {
                        channelView.onLoadFinished();
                    } else if (channel.getTitleCode() != -2) {
                        channelView.showChannels(channel.getTitleCode(), list, ChannelAdapter.this);
                    }
                }
            });
            return;
        }
        // At most the one entry among my channels whose code equals current is selected, and
        // recommended cells never are.
        textView.setSelected(viewType == Channel.TYPE_MY_CHANNEL && channel.getTitleCode() == current);
        holder.setVisibility(R.id.iv_delete, viewType == Channel.TYPE_MY_CHANNEL ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is one past the my-channel count; for example, with 4 of my channels
                // toPos is 5.
                int toPos = myChannelCount() + 1;
                channel.setItemType(Channel.TYPE_OTHER_CHANNEL);
                // getAdapterPosition gives the row's position now, not the one it had at bind
                // time, so earlier moves do not skew it.
                channelListener.onMoveToRecommend(holder.getAdapterPosition(), toPos);
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channel.getItemType() == Channel.TYPE_MY_CHANNEL) {
                    channelListener.onChannelClick(channel.getTitleCode());
                } else if (channel.getItemType() == Channel.TYPE_OTHER_CHANNEL) {
                    // Counted before the type flips, so the channel being added is not included;
                    // with 4 of my channels the target is 5.
                    int toPos = myChannelCount() + 1;
                    channel.setItemType(Channel.TYPE_MY_CHANNEL);
                    channelListener.onMoveToMy(holder.getAdapterPosition(), toPos);
                    // The listener is told first, and then every row is redrawn so the delete mark
                    // and selection follow the new types.
                    notifyDataSetChanged();
                }
            }
        });
    }
}
