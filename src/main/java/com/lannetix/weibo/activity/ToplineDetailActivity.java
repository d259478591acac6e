/*
 * Supplies the topline version of the detail screen. updateTabs builds a TopLinePicTextHeaderView
 * at full width and content height and installs it as the list header. Counts and praise data go
 * to that header by casting the field, which holds a view only after updateTabs has run. Scrolling
 * is ignored.
 */
package com.lannetix.weibo.activity;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannetix.weibo.bean.PraiseBean;
import com.lannetix.weibo.utils.RecyclerViewUtils;
import com.lannetix.weibo.widght.TopLinePicTextHeaderView;

import java.util.List;

public class ToplineDetailActivity extends WeiBoBaseDetailsActivity {

    public LinearLayout headerView;

    @Override
    protected void updateTabs(int type) {
        headerView = new TopLinePicTextHeaderView(context, microblog, type, actionListener);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        RecyclerViewUtils.setHeaderView(recyclerView, headerView);

        // The "keyboard" extra is left set here, so each updateTabs call under this intent opens
        // the input box again.
        if (getIntent().getBooleanExtra("keyboard", false)) {
            showInputBox(null);
        }
    }

    @Override
    protected void updateCounts(int pCount, int cCount, int tCount, int sCount) {
        ((TopLinePicTextHeaderView) headerView).refreshDetailBar(pCount, cCount, tCount, sCount);
    }

    @Override
    protected void showPraiseList(List<PraiseBean.DataBean> data, int allPraiseCount) {
        ((TopLinePicTextHeaderView) headerView).initPraise(data, allPraiseCount);
    }

    @Override
    protected void scrollToItem(int firstVisibleItem) {
    }

}
