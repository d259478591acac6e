/*
 * Keeps the first child of an activity's content frame sized to the window's visible area, so the
 * layout shrinks when the soft keyboard covers part of the screen and grows back when it hides.
 * assistActivity attaches a global-layout listener; on each layout pass the visible height is
 * compared with the last one seen, and only a change rewrites the child's layout height and
 * requests a new layout.
 */
package com.lannetix.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug0926Workaround {

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets the height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug0926Workaround(Activity activity) {
        // Needs setContentView to have run already, since the content frame must have a child to
        // track.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    public static void assistActivity(Activity activity) {
        new AndroidBug0926Workaround(activity);
    }

    /**
     * 计算键盘高度决定高度
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A loss of more than a quarter of the root height is taken as the keyboard: root
            // 1920, visible 1000 gives 920 > 480, so height becomes 1000; visible 1800 gives 120,
            // so height returns to 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 计算窗口可见区域高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.height());
    }

}
