package com.ixdetec.bqmmsdk.widget.dragsort;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of the sort page; dragHandleId is the id of the drag handle in each row.
 */
public class DragSortListView extends ListView {
    /**
     * Fixed for the life of the list.
     */
    private final int dragHandleId;

    public DragSortListView(Context context, int dragHandleId) {
        super(context);
        this.dragHandleId = dragHandleId;
    }
}
