/*
 * Hosts the mall's four bottom tabs in one activity. The home page is a layout inside the
 * activity, the cart and order pages are fragments added on demand to one container, and the class
 * tab launches a separate activity instead of switching. switchTab is the only place that changes
 * what is shown, driven by tab clicks and by the "position" and "subPosition" extras on both first
 * launch and onNewIntent. Banner and category data load once in onCreate and are used only when
 * the response header "code" is "0".
 */
package com.lannetix.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.adapter.BannerPagerAdapter;
import com.lannetix.mall.adapter.HomeContentAdapter;
import com.lannetix.mall.entity.HomeBannerDate;
import com.lannetix.mall.entity.HomeListDate;
import com.lannetix.mall.fragment.OrderFragment;
import com.lannetix.mall.fragment.ShoppingCartFragment;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 商城首页：底部四个标签，0 首页（轮播与分类商品）、1 分类（打开 GoodsClassActivity）、2 购物车、3 我的订单；
 * 打开时 "position" 选标签，"subPosition" 选订单页的子标签
 */
public class MallHomeActivity extends BaseActivity implements View.OnClickListener {

    private View homeLayout;
    private ViewPager bannerPager;
    private ListView contentList;
    private BannerPagerAdapter bannerAdapter;
    private TextView[] tabs;
    private ShoppingCartFragment cartFragment;
    private OrderFragment orderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_home);
        // Fragments are looked up by tag so that, after re-creation, the ones the FragmentManager
        // restored are reused instead of being added a second time.
        cartFragment = (ShoppingCartFragment) getSupportFragmentManager().findFragmentByTag("cart");
        orderFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag("order");
        homeLayout = findViewById(R.id.ll_mall_home);
        bannerPager = (ViewPager) findViewById(R.id.vp_mall_banner);
        contentList = (ListView) findViewById(R.id.lv_mall_home);
        findViewById(R.id.top_toolbar_left).setOnClickListener(this);
        // The array index equals the tab position used by switchTab, so the order must stay home,
        // class, cart, mine for the selected state to land on the right tab.
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_mall_tab_home), (TextView) findViewById(R.id.tv_mall_tab_class),
                (TextView) findViewById(R.id.tv_mall_tab_cart), (TextView) findViewById(R.id.tv_mall_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // The pager starts with an empty adapter; loadBanners fills it when its response arrives.
        bannerAdapter = new BannerPagerAdapter(this);
        bannerPager.setAdapter(bannerAdapter);
        loadBanners();
        loadContent();
        // Runs last because switchTab touches the views, the tabs array and the fragment fields
        // set above.
        switchTab(getIntent().getIntExtra("position", 0), getIntent().getIntExtra("subPosition", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps later getIntent calls in line with the newest extras.
        setIntent(intent);
        switchTab(intent.getIntExtra("position", 0), intent.getIntExtra("subPosition", 0));
    }

    private void switchTab(int position, int subPosition) {
        // Tab 1 only launches GoodsClassActivity and returns before any transaction or selection
        // change, so the current tab stays shown and selected.
        if (position == 1) {
            startActivity(new Intent(this, GoodsClassActivity.class));
            return;
        }
        // Both fragments are hidden first so at most one page is visible after the commit;
        // position 0 shows only the home layout.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (cartFragment != null) {
            transaction.hide(cartFragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        // For a position outside 0 to 3 the home layout goes GONE, both fragments stay hidden and
        // no tab is selected, leaving the content area empty.
        homeLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (position == 2) {
            // The cart fragment is created once and afterwards only shown, so it is not rebuilt on
            // each switch.
            if (cartFragment == null) {
                cartFragment = new ShoppingCartFragment();
                transaction.add(R.id.fl_mall_content, cartFragment, "cart");
            } else {
                transaction.show(cartFragment);
            }
        } else if (position == 3) {
            // The order fragment is always rebuilt so a new subPosition reaches it through its
            // arguments; e.g. position 3 with subPosition 2 removes the old one and adds a fresh
            // one whose "position" argument is 2.
            if (orderFragment != null) {
                transaction.remove(orderFragment);
            }
            orderFragment = new OrderFragment();
            Bundle args = new Bundle();
            args.putInt("position", subPosition);
            orderFragment.setArguments(args);
            transaction.add(R.id.fl_mall_content, orderFragment, "order");
        }
        // commitAllowingStateLoss does not throw when called after the state was saved, such as
        // from onNewIntent; the change may then be lost if the activity is re-created.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    /**
     * 首页轮播
     */
    private void loadBanners() {
        HWOkHttpUtil.get("https://mall.shop.example/mall/home/banner", null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is read from the response header "code", not the body; any other value
                // shows the message DecodeUtil takes from the headers.
                if ("0".equals(headers.get("code"))) {
                    HomeBannerDate date = JSON.parseObject(response, HomeBannerDate.class);
                    if (date != null && date.getData() != null) {
                        // The adapter is fed the new list and told to redraw; an empty or missing
                        // data list leaves the pager as it was.
                        bannerAdapter.setBanners(date.getData());
                        bannerAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Uses the application context, so the toast does not depend on this activity
                // still being alive.
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 首页分类商品
     */
    private void loadContent() {
        HWOkHttpUtil.get("https://mall.shop.example/mall/home/sort", null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    HomeListDate date = JSON.parseObject(response, HomeListDate.class);
                    if (date != null && date.getList() != null) {
                        // A new adapter is set for each successful response, replacing the list
                        // content instead of merging with it.
                        contentList.setAdapter(new HomeContentAdapter(date.getList(), MallHomeActivity.this));
                    }
                } else {
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_mall_tab_home:
                switchTab(0, 0);
                break;
            case R.id.tv_mall_tab_class:
                switchTab(1, 0);
                break;
            case R.id.tv_mall_tab_cart:
                switchTab(2, 0);
                break;
            case R.id.tv_mall_tab_mine:
                switchTab(3, 0);
                break;
        }
    }
}
