/*
 * Shows the mall order screen: a three-page ViewPager of order lists under a row of tab layouts,
 * two more tabs that open other screens, and badge counts fetched from the server. onCreateView
 * inflates the layout and reads the "position" argument, initViews binds the views and may start
 * the guide, and onActivityCreated builds the pager, highlights the starting tab and registers for
 * EventBus messages. Tab clicks and pager swipes both end in highlightTab, which moves the
 * highlight held in selectedText and selectedLine. loadCounts runs on every resume and on EventBus
 * message ids 16 and 17, and the guide shows one overlay per entry of tabViews, each after the
 * previous one is dismissed.
 */
package com.lannetix.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.guideview.Component;
import com.guideview.Guide;
import com.guideview.GuideBuilder;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.guide.GuideOrderFourStep;
import com.lannetix.guide.GuideOrderOneStep;
import com.lannetix.guide.GuideOrderThreeStep;
import com.lannetix.guide.GuideOrderTwoStep;
import com.lannetix.entity.EventBusMessage;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.CustomerServiceActivity;
import com.lannetix.mall.activity.EvaluateActivity;
import com.lannetix.mall.entity.CountEntity;
import com.lannetix.mall.entity.EvaluateNumEntity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.UmengCustomStatUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

public class OrderFragment extends Fragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private View rootView;
    private EaseTitleBar titleBar;
    private ViewPager viewPager;
    private RelativeLayout allLayout;
    /**
     * Title text and underline of the tab now highlighted; highlightTab greys and hides these
     * before highlighting the new tab, then stores the new tab's views here.
     */
    private TextView selectedText;
    private TextView selectedLine;
    private RelativeLayout payingLayout;
    private RelativeLayout takeLayout;
    private RelativeLayout commentLayout;
    private RelativeLayout serviceLayout;
    /**
     * Page to open first, read from the arguments in onCreateView, which runs before
     * onActivityCreated uses it.
     */
    private int position;

    /**
     * Tab layouts indexed by pager page: 0 all, 1 paying, 2 take. Filled in onActivityCreated, and
     * highlightTab looks tabs up here by page index.
     */
    private List<RelativeLayout> tabLayouts = new ArrayList<>();
    /**
     * Guide targets and their overlay components are paired by index, so step n of showGuide
     * highlights tabViews[n] with guideSteps[n]; both arrays must keep the same length and order.
     */
    private View[] tabViews;
    private Component[] guideSteps;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order of these adds must match the pager's page order, since highlightTab indexes
        // this list by page.
        tabLayouts.add(allLayout);
        tabLayouts.add(payingLayout);
        tabLayouts.add(takeLayout);

        // A limit of two keeps all three order list pages alive while swiping between them.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager ties the pages to this fragment; the values 1, 2 and 3 become
        // each page's type, which OrderItemFragment sends as its type request parameter.
        viewPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager(),
                OrderItemFragment.newInstance(1), OrderItemFragment.newInstance(2),OrderItemFragment.newInstance(3)));
        // setCurrentItem runs before the page listener is added, so highlightTab is called
        // directly for the starting tab.
        viewPager.setCurrentItem(position);
        highlightTab(position);
        viewPager.addOnPageChangeListener(this);
        allLayout.setOnClickListener(this);
        payingLayout.setOnClickListener(this);
        takeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);

        // Hides the title bar's left area and clears its listener so it does nothing.
        titleBar.getLeftLayout().setVisibility(View.INVISIBLE);
        titleBar.setLeftLayoutClickListener(null);

        // Registered here and unregistered in onDestroy; messages arrive in onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_all:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_paying:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_take:
                viewPager.setCurrentItem(2);
                break;
            case R.id.rl_comment:
                startActivity(new Intent(getContext(), EvaluateActivity.class));
                break;
            case R.id.rl_service:
                startActivity(new Intent(getContext(), CustomerServiceActivity.class));
                break;
            // The title bar's right area, wired in initViews: records a statistics event, then
            // opens AdEventsActivity with a webUrl extra whose query string carries the current
            // token.
            case R.id.right_layout:
                //统计
                UmengCustomStatUtils.getInstance().UmengCustomStat(BaseApplinaction.context, "Shopping_Order_History");
                //历史订单
                startActivity(new Intent(getActivity(), AdEventsActivity.class).putExtra("webUrl", "https://web.store.example/newWeb/store/page/pList.html?token="+ PublicResource.getInstance().getToken()));
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mall_order, null);
        Bundle args = getArguments();
        position = args.getInt("position");

        // initViews must run before returning, since onActivityCreated uses the fields it sets.
        initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventBusMessage message) {
        if (message == null) {
            return;
        }
        if (message.getId() == 16 || message.getId() == 17) {
            loadCounts();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        highlightTab(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCounts();
    }

    /**
     * Lets a caller switch pages from outside; before onCreateView has bound viewPager it does
     * nothing, so the starting page must then come from the position argument.
     */
    public void selectTab(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * The all tab starts as the highlighted one: its title and underline go into selectedText and
     * selectedLine so the first highlightTab call has views to reset.
     */
    private void initViews() {
        allLayout = (RelativeLayout) rootView.findViewById(R.id.rl_all);
        selectedText = (TextView) allLayout.findViewById(R.id.tv_service);
        selectedLine = (TextView) allLayout.findViewById(R.id.tv_order_title_line);
        payingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_paying);
        takeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_take);
        commentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_comment);
        serviceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_service);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        titleBar = (EaseTitleBar) rootView.findViewById(R.id.title_bar);


        // Guide targets skip the all tab: step 0 is paying, then take, comment and service.
        tabViews = new View[]{payingLayout, takeLayout, commentLayout,serviceLayout};
        guideSteps = new Component[] {
                new GuideOrderOneStep(),
                new GuideOrderTwoStep(),
                new GuideOrderThreeStep(),
                new GuideOrderFourStep()
        };
        // The guide starts only while the stored guide flag is set; post defers the first step to
        // a later pass of the UI thread, after the view setup done here.
        if (PublicResource.getInstance().getGuideOrder() && tabViews != null && tabViews.length > 0 && guideSteps != null && guideSteps.length > 0) {
            tabViews[0].post(new Runnable() {
                @Override
                public void run() {
                    showGuide(0, tabViews[0], guideSteps[0], null);
                }
            });
        }

        // Clicks on the title bar's right area go to onClick, which handles them under the
        // right_layout id.
        titleBar.setRightLayoutClickListener(this);
        titleBar.setRightText("历史订单");
        titleBar.setTitle("我的订单");
    }

    /**
     * Starts three independent GET requests, one per badge: the waiting-payment count on the
     * paying tab, the waiting-confirm count on the take tab and the waiting-evaluation count on
     * the comment tab. Each callback looks up its tab's unread_msg_number view and shows a number
     * only when it is above zero. Errors are ignored, so a failed request leaves the old badge as
     * it was.
     */
    private void loadCounts() {
        //待付款
        HWOkHttpUtil.get("https://api.store.example/order/waitPayOrder/count", null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                CountEntity entity = JSON.parseObject(response, CountEntity.class);
                TextView textviewCount = (TextView) payingLayout.findViewById(R.id.unread_msg_number);
                // Example: data 3 sets the text "3" and shows the badge; data 0 or a null entity
                // hides it.
                if (entity != null && entity.getData() > 0) {
                    textviewCount.setText(entity.getData() + "");
                    textviewCount.setVisibility(View.VISIBLE);
                } else {
                    textviewCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
        //待收货
        HWOkHttpUtil.get("https://api.store.example/order/waitConfirmOrder/count", null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                CountEntity entity = JSON.parseObject(response, CountEntity.class);
                TextView textviewCount = (TextView) takeLayout.findViewById(R.id.unread_msg_number);
                if (entity != null && entity.getData() > 0) {
                    textviewCount.setText(entity.getData() + "");
                    textviewCount.setVisibility(View.VISIBLE);
                } else {
                    textviewCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
        //待评价
        HWOkHttpUtil.get("https://api.store.example/evaluation/selectEvalationNum", null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                EvaluateNumEntity evaluateNumEntity = JSON.parseObject(response, EvaluateNumEntity.class);
                // Unlike the two count callbacks above, a null parse here leaves the badge
                // unchanged instead of hiding it.
                if (evaluateNumEntity != null) {
                    TextView textviewCount = (TextView) commentLayout.findViewById(R.id.unread_msg_number);
                    if (evaluateNumEntity.getReadyEvalationNum() > 0) {
                        textviewCount.setVisibility(View.VISIBLE);
                        textviewCount.setText(String.valueOf(evaluateNumEntity.getReadyEvalationNum()));
                    } else {
                        textviewCount.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Greys the previous tab's title and hides its underline, then colours the title and shows the
     * underline of tabLayouts[position] and keeps those two views for the next call. A negative
     * position returns with nothing changed.
     */
    private void highlightTab(int position) {
        if (position < 0 || position > tabLayouts.size()) {
            return;
        }
        if (selectedText != null) {
            selectedText.setTextColor(getResources().getColor(R.color.grey_333333));
        }
        if (selectedLine != null) {
            selectedLine.setVisibility(View.INVISIBLE);
        }

        TextView selectedTab = (TextView) tabLayouts.get(position).findViewById(R.id.tv_service);
        TextView selectedLine = (TextView) tabLayouts.get(position).findViewById(R.id.tv_order_title_line);
        selectedTab.setTextColor(getResources().getColor(R.color.dacne_identify_line));
        selectedLine.setVisibility(View.VISIBLE);
        // The local variable shadows the field, so this. is needed to store the new underline.
        this.selectedLine = selectedLine;
        selectedText = selectedTab;
    }

    /**
     * Pager adapter over a fixed list of the fragments passed in, in that order; a null varargs
     * array gives zero pages, and getItem then returns null.
     */
    public static class OrderPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public OrderPagerAdapter(FragmentManager fm, Fragment... fragments) {
            super(fm);
            if (fragments != null) {
                // Copies the varargs into a new list, so the adapter's list is separate from the
                // caller's array.
                this.fragments = new ArrayList<Fragment>(Arrays.asList(fragments));
            }
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments.get(position);
        }
    }

    // 依次显示订单引导，最后一步结束后关闭引导
    private void showGuide(final int step, View targetView, Component style, final Runnable nextAction) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(120)
                .setHighTargetPadding(10)
                .h(15)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        // Only the last step, on the service tab, gets its own left and right padding around the
        // highlight.
        if (step == 3) {
            builder.setHighTargetPaddingLeft(10);
            builder.setHighTargetPaddingRight(30);
        }
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                //下一步
                if (step + 1 < tabViews.length && step + 1 < tabViews.length) {
                    OrderFragment.this.showGuide(step + 1, tabViews[step + 1], guideSteps[step + 1], null);
                } else {
                    PublicResource.getInstance().setGuideOrder(false);
                }
                if (nextAction != null) {
                    nextAction.run();
                }
            }
        });
        builder.addComponent(style);
        Guide guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(false);
        guideView.show(getActivity());
    }
}
