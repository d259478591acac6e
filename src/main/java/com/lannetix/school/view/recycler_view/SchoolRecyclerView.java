/*
 * Whatever adapter is set gets wrapped in a WrapAdapter. It shifts the real items down by one plus
 * the number of header views and appends a footer row while load-more is enabled. Touch handling
 * tracks the raw Y of a gesture to fire onRefresh, and idle scroll states check the last visible
 * row to fire onLoadMore. isLoadingData blocks repeat load-more calls until loadMoreComplete,
 * refreshComplete or setNoMore clears it. isNoMore blocks them until setNoMore(false).
 */
package com.lannetix.school.view.recycler_view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with a refresh header row at position 0, added header views after it, and a
 * load-more footer row: a drag down from the top asks the LoadingListener to refresh, reaching the
 * last row asks it for more until setNoMore(true).
 */
public class SchoolRecyclerView extends RecyclerView {
    /**
     * The row types are negative so they stay clear of the usual non-negative types. The wrapped
     * adapter must not use -1000, -1001 or the values from -2000 down.
     */
    private static final int TYPE_REFRESH_HEADER = -1000;
    private static final int TYPE_FOOTER = -1001;
    /**
     * Header view types count down from here, one per header view: -2000 for the first, -2001 for
     * the second.
     */
    private static final int TYPE_HEADER = -2000;

    private List<View> headerViews = new ArrayList<>();
    /**
     * A zero-height placeholder, so row 0 always exists but shows nothing.
     */
    private View refreshHeader;
    private TextView footerView;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    private boolean move = false;
    /**
     * -1 means no gesture is under way, and it blocks the refresh check.
     */
    private float downY = -1;
    private int refreshProgressStyle;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public SchoolRecyclerView(Context context) {
        this(context, null);
    }

    public SchoolRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new View(context);
        refreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerView = new TextView(context);
        footerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Works before or after setAdapter. Afterwards a full refresh is needed because every item
     * position shifts by one.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No notify is needed here, since the refresh header row is present whether or not pulling is
     * enabled.
     */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * The footer row is counted only while load-more is enabled, so the row count changes and the
     * adapter must be told.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Clears the busy flag so the next idle scroll at the end can load again. isNoMore is left as
     * it was.
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        footerView.setText("");
    }

    public void refreshComplete() {
        isLoadingData = false;
        // A refresh starts the list over, so load-more is allowed again and the footer text is
        // cleared.
        setNoMore(false);
    }

    public void setNoMore(boolean noMore) {
        // Also ends any load in progress, so a pending "loading" state never outlives the no-more
        // state.
        isLoadingData = false;
        isNoMore = noMore;
        footerView.setText(noMore ? "没有更多了" : "");
    }

    /**
     * Whether a finger is moving over the list right now.
     */
    public boolean getMove() {
        return move;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call builds a new wrapper. Header views and the footer live in this view, so they
        // carry over to it.
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Uses getAction, not getActionMasked, so a second finger's down or up lands in the
        // default branch and ends the gesture.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                move = false;
                break;
            case MotionEvent.ACTION_MOVE:
                move = true;
                break;
            default:
                move = false;
                // Fires on up, cancel and other actions. For example, with a height of 1000 the
                // threshold is 250 px: a down at raw Y 300 and an up at 600 gives 300 > 250, and
                // with the list at its top (canScrollVertically(-1) false) onRefresh is called.
                if (pullRefreshEnabled && loadingListener != null && downY != -1
                        && e.getRawY() - downY > getHeight() / 4 && !canScrollVertically(-1)) {
                    loadingListener.onRefresh();
                }
                // Reset so a later event without a fresh down cannot trigger a refresh.
                downY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only LinearLayoutManager and its subclasses, including GridLayoutManager, are checked.
        // Any other layout manager never loads more.
        if (state == SCROLL_STATE_IDLE && loadingListener != null && !isLoadingData && loadingMoreEnabled && !isNoMore
                && getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            // The counts include header and footer rows. With one refresh header, no header views,
            // 10 items and a footer, the count is 12, so seeing index 11 qualifies. The second
            // test skips lists that already fit on screen.
            if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1
                    && layoutManager.getItemCount() > layoutManager.getChildCount()) {
                // The flag is set before calling out, so another idle state during the load does
                // not call onLoadMore twice.
                isLoadingData = true;
                footerView.setText("正在加载...");
                loadingListener.onLoadMore();
            }
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Every change in the inner adapter becomes a full refresh, because its positions are
            // offset here and would not match.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * One refresh header row plus the header views. With two header views the first real item
         * sits at position 3.
         */
        private int offset() {
            return 1 + headerViews.size();
        }

        /** In a grid the refresh header, the header views and the footer each take a whole row. */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // For example, with a span count of 3, one header view and 4 items:
                        // positions 0 and 1 take the full width, 2 to 5 take one span each, and
                        // the footer at 6 takes the full width.
                        return position < offset() || position - offset() >= adapter.getItemCount() ? grid.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                // Position 1 gives -2000 and position 2 gives -2001. onCreateViewHolder turns
                // these back into list indexes 0 and 1.
                return TYPE_HEADER - (position - 1);
            }
            if (position - offset() < adapter.getItemCount()) {
                return adapter.getItemViewType(position - offset());
            }
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(footerView);
            }
            // Only types inside the current header range are treated as headers. For example, with
            // 2 header views that is -2000 and -2001.
            if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - headerViews.size()) {
                return new SimpleViewHolder(headerViews.get(TYPE_HEADER - viewType));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer rows show fixed views and are never bound. Real rows are passed on
            // with the offset removed.
            if (position >= offset() && position - offset() < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        public int getItemCount() {
            // For example, 2 header views, 5 items and load-more enabled give 3 + 5 + 1 = 9 rows.
            return offset() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
