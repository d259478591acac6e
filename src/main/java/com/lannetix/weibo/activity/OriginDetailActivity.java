/*
 * Supplies the original-post version of the detail screen by filling in the base detail activity's
 * hooks. updateTabs builds an OriginPicTextHeaderView and installs it as the list header. The
 * count, praise and scroll hooks then cast that same field and forward to it, so they expect
 * updateTabs to have run first. A flag lets the small window be started and removed in turn as the
 * list reaches or leaves its first item.
 */
package com.lannetix.weibo.activity;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannetix.weibo.bean.PraiseBean;
import com.lannetix.weibo.utils.RecyclerViewUtils;
import com.lannetix.weibo.widght.OriginPicTextHeaderView;

import java.util.List;

public class OriginDetailActivity extends WeiBoBaseDetailsActivity {

    public LinearLayout headerView;
    /**
     * True means the next scroll to item 0 calls startWindowTiny; each call flips it, so start and
     * remove always alternate.
     */
    private boolean tinyWindowShown = true;

    @Override
    protected void updateTabs(int type) {
        headerView = new OriginPicTextHeaderView(context, microblog, type, listType, actionListener);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        RecyclerViewUtils.setHeaderView(recyclerView, headerView);

        // A "keyboard" extra opens the input box; writing false back into the intent keeps a later
        // header rebuild from opening it again.
        if (getIntent().getBooleanExtra("keyboard", false)) {
            showInputBox(null);
            getIntent().putExtra("keyboard", false);
        }
    }

    @Override
    protected void updateCounts(int pCount, int cCount, int tCount, int sCount) {
        ((OriginPicTextHeaderView) headerView).refreshDetailBar(pCount, cCount, tCount, sCount);
    }

    @Override
    protected void showPraiseList(List<PraiseBean.DataBean> data, int allPraiseCount) {
        ((OriginPicTextHeaderView) headerView).initPraise(data, allPraiseCount);
    }

    @Override
    protected void scrollToItem(int firstVisibleItem) {

        // Only crossings act: repeated scroll events at item 0, or away from it, find the flag
        // already flipped and do nothing.
        if (firstVisibleItem == 0) {
            if (tinyWindowShown) {
                ((OriginPicTextHeaderView) headerView).startWindowTiny();
                tinyWindowShown = false;
            }

        } else {
            if (!tinyWindowShown) {
                ((OriginPicTextHeaderView) headerView).removeWindowTiny();
                tinyWindowShown = true;
            }
        }
    }

}
