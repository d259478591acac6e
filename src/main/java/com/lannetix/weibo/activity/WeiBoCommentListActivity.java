/*
 * Shows two swipeable message pages, received first and sent second, in a ViewPager with a tab
 * label and underline above each. onCreate sets the layout and then wires the screen: the back
 * label finishes the activity, while tapping a tab or swiping a page both end in selectReceived or
 * selectSend. Those two methods move the pager and repaint both tabs, so label colours and
 * underlines follow the page on screen. The fragment list and adapter are built before the first
 * selection, so page 0 exists when it is chosen.
 */
package com.lannetix.weibo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.Bind;
import com.lannetix.weibo.fragment.NewsReceivedFragment;
import com.lannetix.weibo.fragment.NewsSendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的微博消息
 *
 */
public class WeiBoCommentListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.weibo_comment_vp)
    ViewPager viewPager;
    @Bind(R.id.weibo_home_back)
    TextView backButton;
    @Bind(R.id.tv_received)
    TextView receivedTab;
    @Bind(R.id.view_line_recedived)
    View receivedLine;
    @Bind(R.id.tv_send)
    TextView sendTab;
    @Bind(R.id.view_line_send)
    View sendLine;

    /**
     * Page order is fixed by insertion in initFragments: index 0 is the received fragment and
     * index 1 the sent one, matching the pager positions used by the tab handlers.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_comment_list);
        setListeners();
    }


    private void setListeners() {
        backButton.setOnClickListener(this);
        receivedTab.setOnClickListener(this);
        sendTab.setOnClickListener(this);
        initFragments();
        // The first page is selected before the page-change listener is attached, so this initial
        // selection repaints the tabs directly rather than through onPageSelected.
        selectReceived();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    // Swipes reuse the tab handlers; their setCurrentItem call asks for the page
                    // that is already current.
                    case 0:
                        selectReceived();
                        break;
                    case 1:
                        selectSend();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void selectReceived() {
        viewPager.setCurrentItem(0);
        receivedTab.setSelected(true);
        sendTab.setSelected(false);
        // The active tab gets the highlight colour and underline drawable; the other tab gets the
        // plain text colour and a transparent underline.
        receivedTab.setTextColor(getResources().getColor(R.color.dacne_identify_line));
        sendTab.setTextColor(getResources().getColor(R.color.subjectColorText));
        receivedLine.setBackgroundResource(R.drawable.weibo_home_top_tv_bg);
        sendLine.setBackgroundResource(R.color.transparent);
    }

    private void selectSend() {
        viewPager.setCurrentItem(1);
        receivedTab.setSelected(false);
        sendTab.setSelected(false);
        receivedTab.setTextColor(getResources().getColor(R.color.subjectColorText));
        sendTab.setTextColor(getResources().getColor(R.color.dacne_identify_line));
        receivedLine.setBackgroundResource(R.color.transparent);
        sendLine.setBackgroundResource(R.drawable.weibo_home_top_tv_bg);
    }

    private void initFragments() {
        NewsReceivedFragment newsReceivedFragment = new NewsReceivedFragment();
        NewsSendFragment newsSendFragment = new NewsSendFragment();
        fragments.add(newsReceivedFragment);
        fragments.add(newsSendFragment);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Fixed at 2 to match the two fragments added above; getItem indexes the list
                // directly, so a different count would read past the list or hide a page.
                return 2;
            }

            /**
             * 得到每个页面
             */
            @Override
            public Fragment getItem(int arg0) {
                return fragments.get(arg0);
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.weibo_home_back:
                finish();
                break;
            case R.id.tv_received:
                selectReceived();
                break;
            case R.id.tv_send:
                selectSend();
                break;
            default:
                break;
        }
    }
}
