/*
 * Limits long-press dragging in the channel editor to rows of the my-channel view type. Each step
 * of a drag is reported to the ChannelEditListener, which must reorder its data. Swiping is
 * switched off.
 */
package com.lannetix.school.view.fragment_dialog;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.lannetix.school.entity.Channel;

/**
 * Long-press drag within "my channels" (view type Channel.TYPE_MY_CHANNEL) of the channel editor.
 */
public class ChannelItemTouchCallback extends ItemTouchHelper.Callback {
    private ChannelEditListener listener;

    public ChannelItemTouchCallback(ChannelEditListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags mean rows of any other type cannot be picked up at all.
        if (viewHolder.getItemViewType() != Channel.TYPE_MY_CHANNEL) {
            return 0;
        }
        // All four directions let an item cross rows and columns, not just slide vertically.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refusing a target of another type keeps the dragged item inside the my-channel section.
        if (target.getItemViewType() != Channel.TYPE_MY_CHANNEL) {
            return false;
        }
        // Both positions are adapter positions, so they count any rows placed before the section.
        // Returning true tells the helper the move happened, which means the listener must already
        // have moved the item and notified the adapter.
        listener.onMyChannelMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
