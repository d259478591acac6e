/*
 * Supplies the retweet version of the detail screen. updateTabs builds a RetweetPicTextHeaderView,
 * attaches the action listener through a setter rather than the constructor, and installs the view
 * as the list header. updateCounts then forwards the four counts to it. The praise-list and scroll
 * hooks are empty, so this version shows no praise list and ignores scrolling.
 */
package com.lannetix.weibo.activity;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannetix.weibo.bean.PraiseBean;
import com.lannetix.weibo.utils.RecyclerViewUtils;
import com.lannetix.weibo.widght.RetweetPicTextHeaderView;

import java.util.List;

public class RetweetDetailActivity extends WeiBoBaseDetailsActivity {

    public LinearLayout headerView;

    @Override
    protected void updateTabs(int type) {
        headerView = new RetweetPicTextHeaderView(context, microblog, type, listType);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        ((RetweetPicTextHeaderView) headerView).setOnDetailButtonClickListener(actionListener);
        RecyclerViewUtils.setHeaderView(recyclerView, headerView);

        // The "keyboard" extra is reset to false after the input box opens, so it opens only on
        // the first header build.
        if (getIntent().getBooleanExtra("keyboard", false)) {
            showInputBox(null);
            getIntent().putExtra("keyboard", false);
        }
    }

    @Override
    protected void updateCounts(int pCount, int cCount, int tCount, int sCount) {
        ((RetweetPicTextHeaderView) headerView).refreshDetailBar(pCount, cCount, tCount, sCount);
    }

    @Override
    protected void showPraiseList(List<PraiseBean.DataBean> data, int allPraiseCount) {
    }

    @Override
    protected void scrollToItem(int firstVisibleItem) {
    }
}
