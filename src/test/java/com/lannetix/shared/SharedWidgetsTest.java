/*
 * Robolectric tests that drive the app's shared dialogs, the header-and-footer RecyclerView
 * adapter with its load-more footer, and the custom progress bar inside a real BaseActivity. Each
 * test builds a widget on a fresh activity, acts on it through performClick, direct scroll
 * callbacks or a manual measure and layout, and then reads back the visible text, the visibility
 * and the state. In the footer test, an EndlessRecyclerOnScrollListener asks for the next page,
 * its callback puts the footer into Loading through RecyclerViewStateUtils, and later calls switch
 * that same footer between states. The layout helper and the Rows adapter give a fixed-size screen
 * and numbered rows, so item counts and child positions are predictable.
 */
package com.lannetix.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MonphProgressBarView;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shared dialogs and the load-more footer as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

    @Test
    public void alertDialogShowsAtOnceAndEachButtonRunsItsListener() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        final List<String> clicks = new ArrayList<>();
        final MyAlertDialog dialog = new MyAlertDialog(activity);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定退出？");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override public void onClick(View v) { clicks.add("negative"); }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override public void onClick(View v) { clicks.add("positive"); dialog.dismiss(); }
        });
        // No show() is called, yet the test expects the dialog to be on screen as soon as its
        // setters have run, so the latest dialog Robolectric recorded is this one.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("确定退出？", ((TextView) shown.findViewById(R.id.my_alert_message)).getText().toString());
        shown.findViewById(R.id.my_dialog_quxiao).performClick();
        // The negative listener does not dismiss, so the dialog must stay open after that click:
        // the button runs the listener and does nothing more.
        assertTrue(shown.isShowing());
        shown.findViewById(R.id.my_dialog_queren).performClick();
        assertEquals("[negative, positive]", clicks.toString());
        // The list order proves each button ran its own listener exactly once, and the dialog
        // closed only because the positive listener called dismiss.
        assertFalse(shown.isShowing());

        MyAlertDialog single = new MyAlertDialog(activity);
        single.setSingleButton(true);
        // In single-button mode a null listener is accepted, and the lone visible button is the
        // negative one; the positive view is hidden.
        single.setNegativeButton("知道了", null);
        Dialog singleShown = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, singleShown.findViewById(R.id.my_dialog_queren).getVisibility());
        assertEquals("知道了", ((TextView) singleShown.findViewById(R.id.my_dialog_quxiao)).getText().toString());
    }

    @Test
    public void loadingDialogShowsItsTextUntilDismissed() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        LoadingDialog loading = new LoadingDialog(activity);
        loading.setLoadText("正在登录...");
        loading.show();
        assertTrue(loading.isShowing());
        assertEquals("正在登录...", ((TextView) loading.findViewById(R.id.tv_loading_text)).getText().toString());
        loading.dismiss();
        assertFalse(loading.isShowing());

        // BaseActivity's own helper is reached only through the latest recorded dialog, so this
        // checks whichever dialog it shows.
        activity.showLoadingDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.dismissLoadingDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void footerFollowsTheLoadMoreStatesAndListenerFiresAtTheEnd() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        final RecyclerView recyclerView = new RecyclerView(activity);
        activity.setContentView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(new Rows(5));
        recyclerView.setAdapter(adapter);
        TextView header = new TextView(activity);
        adapter.addHeaderView(header);
        final List<String> pages = new ArrayList<>();
        // The callback records each page request and then puts the footer into Loading, the way a
        // screen does when it starts fetching.
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                pages.add("next");
                // The view's context is the BaseActivity, and the overload with an activity needs
                // it. With 5 rows and a value of 5 a footer is added here, while the short-list
                // test expects none for 3 rows and 10.
                RecyclerViewStateUtils.setFooterViewState(activity(view), recyclerView, 5, LoadingFooter.State.Loading, null);
            }
        };
        recyclerView.addOnScrollListener(listener);
        // Without a first layout the layout manager has no visible children, so the listener could
        // not tell that the last row is on screen.
        layout(recyclerView);

        // all rows fit on screen: going idle at the last row asks for the next page
        listener.onScrolled(recyclerView, 0, 0);
        listener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, pages.size());
        // 1 header + 5 rows + 1 footer = 7 items, so the callback added exactly one footer.
        assertEquals(1 + 5 + 1, adapter.getItemCount());
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        assertEquals(LoadingFooter.State.Loading, footer.getState());
        // This lays out again so the footer added by the callback is part of the laid-out list
        // before its text is checked.
        layout(recyclerView);
        assertEquals("正在加载...", ((TextView) footer.findViewById(R.id.footer_state_text)).getText().toString());

        final List<String> retries = new ArrayList<>();
        // The footer fetched earlier is read again, so the change applies to the same footer
        // instance, and the listener passed here becomes its tap-to-retry action.
        RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, 5, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
            @Override public void onClick(View v) { retries.add("retry"); }
        });
        assertEquals("网络不给力，点击重试", ((TextView) footer.findViewById(R.id.footer_state_text)).getText().toString());
        footer.performClick();
        assertEquals(1, retries.size());

        // The two-argument overload takes no activity, count or listener; it only switches the
        // footer that is already there.
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
        assertEquals("已经到底了", ((TextView) footer.findViewById(R.id.footer_state_text)).getText().toString());
        assertEquals(View.GONE, footer.findViewById(R.id.footer_progress).getVisibility());
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        assertEquals(View.GONE, footer.getVisibility());
        // Normal hides the footer but keeps it in the adapter, so a later state change can show it
        // again without adding a second one.
        assertEquals(1, adapter.getFooterViewsCount());
    }

    @Test
    public void shortListGetsNoFooterAndRowsKeepTheirPositionsAfterTheHeader() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        RecyclerView recyclerView = new RecyclerView(activity);
        activity.setContentView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(new Rows(3));
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(new TextView(activity));
        // Only 3 rows against a value of 10, so no footer is added and the list ends at its last
        // row.
        RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, 10, LoadingFooter.State.Loading, null);
        assertNull(adapter.getFooterView());
        layout(recyclerView);
        // Header + 3 rows = 4 children. The header takes position 0, so child 1 is "row 0" and
        // child 3 is "row 2".
        assertEquals(4, recyclerView.getChildCount());
        assertEquals("row 0", ((TextView) recyclerView.getChildAt(1)).getText().toString());
        assertNotNull(recyclerView.getChildAt(3));
        assertEquals("row 2", ((TextView) recyclerView.getChildAt(3)).getText().toString());
    }

    @Test
    public void progressBarIsDrawnAgainWithANewProgress() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        MonphProgressBarView bar = new MonphProgressBarView(activity);
        activity.setContentView(bar);
        // The measure, layout and draw are done by hand at 300 x 30 because no window pass runs.
        // After the draw the view is clean, so the dirty flag afterwards can only come from
        // setProgressValue.
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 300, 30);
        bar.draw(new Canvas(Bitmap.createBitmap(300, 30, Bitmap.Config.ARGB_8888)));
        assertFalse(bar.isDirty());
        bar.setProgressValue(60);
        assertTrue(bar.isDirty());
    }

    private static BaseActivity activity(View view) {
        return (BaseActivity) view.getContext();
    }

    /**
     * The size is exactly 480 x 2000. With 40 px rows, up to 50 rows fit, so every list in these
     * tests is fully visible after one call.
     */
    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
    }

    /**
     * A minimal adapter whose rows are TextViews labelled "row " plus the adapter position, so a
     * row's text shows where it was bound.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
