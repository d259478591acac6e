/*
 * Drives the school home screen: a six-column channel grid above a refreshable, paged article
 * list. Channels are requested from SchoolListPresenter with the "find_all_json" extra and arrive
 * back through the view callbacks. buildChannelList then trims and pads them. The selected channel
 * code decides where list data comes from. Code 0 loads recommendations and falls back to the
 * local greenDAO cache. Other codes page through RecommendPresenter.loadSchoolList. showSchools
 * merges each result into the shared entityList according to page and channel. An EventBus
 * subscription, registered in initView, fills a mall message banner that opens a goods detail
 * screen.
 */
package com.lannetix.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannetix.entity.EventBusMessageMall;
import com.lannetix.greendao.SchoolListClickDao;
import com.lannetix.greendao.SchoolListEntityDao;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.entity.MallMessageData;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.adapter.ChannelAdapter;
import com.lannetix.school.adapter.EntityAdapter;
import com.lannetix.school.browser.AppContextHolder;
import com.lannetix.school.browser.SchoolPrefs;
import com.lannetix.school.browser.UiUtils;
import com.lannetix.school.callback.ChannelListView;
import com.lannetix.school.callback.ChannelView;
import com.lannetix.school.callback.Reloadable;
import com.lannetix.school.callback.SchoolListView;
import com.lannetix.school.entity.Channel;
import com.lannetix.school.entity.SchoolListEntity;
import com.lannetix.school.presenter.RecommendPresenter;
import com.lannetix.school.presenter.SchoolListPresenter;
import com.lannetix.school.view.fragment_dialog.ChannelSelectListener;
import com.lannetix.school.view.recycler_view.SchoolRecyclerView;
import com.lannetix.utils.Bind;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.widght.LoadingFooter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 学苑首页
 */

public class SchoolHomeActivity extends SchoolBaseActivity implements View.OnClickListener, ChannelView, ChannelListView, Reloadable, SchoolListView, ChannelSelectListener, SchoolRecyclerView.LoadingListener {

    @Bind(R.id.iv_mask)
    ImageView maskView;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.schoolrecyclerview)
    SchoolRecyclerView schoolRecyclerView;
    @Bind(R.id.ll_nowork)
    LinearLayout noWorkLayout;
    @Bind(R.id.toast_msg)
    TextView toastMsg;
    @Bind(R.id.ly_message)
    LinearLayout messageLayout;
    @Bind(R.id.tv_message_text)
    TextView messageText;
    @Bind(R.id.iv_message_icon)
    ImageView messageIcon;
    @Bind(R.id.rl_buygoods_click)
    RelativeLayout buyGoodsClick;
    @Bind(R.id.rl_buygoods)
    RelativeLayout buyGoodsLayout;
    @Bind(R.id.iv_close_buygoods)
    ImageView closeBuyGoods;
    @Bind(R.id.iv_buygoods)
    ImageView buyGoodsIcon;
    @Bind(R.id.tv_buygoods)
    TextView buyGoodsText;
    /**
     * Full channel list in display order; onItemMove reorders it, and showChannelsAt stores it as
     * JSON under "explore_title_selected".
     */
    public List<Channel> channels;//榜单标签
    private SchoolListPresenter homePresenter;
    private RecommendPresenter channelPresenter;

    private SchoolListClickDao clickDao;//点击逻辑操作类

    private SchoolListEntityDao listEntityDao;//列表数据管理类

    private ChannelAdapter channelAdapter;

    /**
     * Loaded once, lazily, by onLoadMore and reused on later calls.
     */
    private List<SchoolListEntity> cachedEntities;//点击缓存逻辑中需要的从数据库拿到的List集合对象

    /**
     * Size of the most recent showSchools result; for non-zero channels a 0 stops paging, and for
     * channel 0 it is the offset back from the end of the cache.
     */
    private int lastLoadCount;//加载更多时请求数据的大小

    /**
     * Set by showSchool with type "2" and placed at the head of the channel-0 list on each
     * first-page load.
     */
    private SchoolListEntity topEntity;//列表顶部的实体

    private EntityAdapter listAdapter;

    /**
     * Mirrors a drag in the channel list by moving the same element in channels.
     */
    @Override
    public void onItemMove(int itemList1, int itemList2) {
        Log.e("onItemMove", itemList1 + "   " + itemList2);

        moveItem(channels, itemList1, itemList2);
    }

    /**
     * Removes, then inserts at the target index, so for [A,B,C,D] moving 1 to 3 gives [A,C,D] and
     * then [A,C,D,B].
     */
    private void moveItem(List list, int from, int to) {
        Object temp = list.get(from);
        list.remove(from);
        list.add(to, temp);
    }

    @Override
    public void onItemSwiped(int position1, int position2) {

    }

    @Override
    public void onItemClear(int position1, int position2) {

    }
    /**
     * 是首次进入学苑页面*/
     private boolean isFisrtLoad = true;

    /**当前选中频道的编码*/
    private int selectItemCode = 0;
    /**entityList当前所装数据所属频道的编码*/
    private int listItemCode = 0;
    /**
     * Page 1 makes showSchools replace the list; any higher page makes it append.
     */
    private int page = 1;
    /**
     * Backing list for listAdapter; on a non-zero channel's first load it is replaced by the
     * result list object itself.
     */
    private  List<SchoolListEntity> entityList = new ArrayList<SchoolListEntity>();

    /**
     * Restarts at page 1 and always uses loadSchoolList, including for channel 0, unlike
     * showChannels, which uses loadRecommend there.
     */
    @Override
    public void reload() {//重新获取数据

        page = 1;

        channelPresenter.loadSchoolList(selectItemCode, page);

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setTitleText("学苑");

        maskView.setOnClickListener(this);
        messageLayout.setOnClickListener(this);

        // Six columns match buildChannelList, which always pads the channel entries to 6 or 12.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        schoolRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        schoolRecyclerView.setRefreshProgressStyle(22);

        //设置刷新回调

        schoolRecyclerView.setLoadingListener(this);

        // DAOs come from the application's DaoSession and are fetched only when not already set.
        if (clickDao == null) {

            clickDao = BaseApplinaction.context.getDaoSession().getSchoolListClickDao();
        }

        if (listEntityDao == null) {

            listEntityDao = BaseApplinaction.context.getDaoSession().getSchoolListEntityDao();
        }

        channelPresenter = new RecommendPresenter(this, this);
        homePresenter = new SchoolListPresenter(getApplicationContext(), this);

        String find_all_json = getIntent().getStringExtra("find_all_json");
        homePresenter.loadChannels(find_all_json);

        // Both the mask and full-screen mode depend on "is_fist_home" not yet being true; saving
        // it right after limits them to the first visit.
        maskView.setVisibility(SchoolPrefs.getBoolean2("is_fist_home",this)? View.GONE:View.VISIBLE);
        UiUtils.setFullScreen(!SchoolPrefs.getBoolean2("is_fist_home",this),SchoolHomeActivity.this);
        SchoolPrefs.saveBoolean("is_fist_home",this,true);

        EventBus.getDefault().register(this);



    }

    /**
     * Step 1 swaps in the second mask image; step 2 hides the mask and leaves full screen.
     */
    private int maskStep = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mask:

                if (maskStep == 1) {
                    maskView.setImageResource(R.mipmap.schoolhome2);
                    maskStep++;
                } else if (maskStep == 2) {

                    maskView.setVisibility(View.GONE);
                    UiUtils.setFullScreen(false,SchoolHomeActivity.this);
                }

                break;

            case R.id.ly_message:

                // Opens the product of the first message that onEventMainThread stored in
                // mallMessages.
                Intent intent = new Intent(SchoolHomeActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id", mallMessages.get(0).getProductId());
                startActivity(intent);
                break;

        }
    }

    /**
     * Only non-empty message lists replace mallMessages and are handed, with all banner views, to
     * the presenter for display.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventBusMessageMall event) {
        if (event != null) {
            if (event.getList() != null && event.getList().size() > 0) {
                mallMessages = new ArrayList<>();
                mallMessages = event.getList();
                if (mallMessages.size() > 0) {
                    homePresenter.showMallMessage(messageIcon, mallMessages, messageText, messageLayout, this,
                            buyGoodsLayout, buyGoodsClick, buyGoodsIcon, closeBuyGoods, buyGoodsText);
                }

            }
        }
    }

    private List<MallMessageData.DataBean> mallMessages;

    @Override
    public void onLoadMore() {

        // page advances before either branch, so a channel request below asks for the next page.
        page++;

        // Channel 0 pages from the local cache instead of the network.
        if (selectItemCode == 0) {//首页查询本地数据库

            if (cachedEntities == null) {

                cachedEntities = listEntityDao.loadAll();
            }

            // For example, with 30 cached rows and lastLoadCount 10, startIndex is 20 and the loop
            // walks indices 19 down to 0.
            int startIndex = cachedEntities.size() - lastLoadCount;

            homePresenter.markClicked(cachedEntities,clickDao);

            for (int i = startIndex - 1; i >= 0; i--) {

                SchoolListEntity e = cachedEntities.get(i);

                boolean isSave = true;
                // Rows whose sid already appears in entityList are skipped, so repeated load-mores
                // do not duplicate items.
                for (SchoolListEntity se : entityList) {
                    if (se.getSid() == e.getSid()) {
                        isSave = false;
                        break;
                    }
                }

                if (isSave) {
                    entityList.add(e);
                }

            }

            // One load-more pass takes every remaining cached row, so paging ends here for channel
            // 0.
            schoolRecyclerView.setNoMore(true);

            Log.e("数量", String.valueOf(entityList.size()));

            listAdapter.setItemCode(selectItemCode);
            listAdapter.onNotifyDataSetChanged(entityList);

        } else {

            // A previous page with no rows means nothing more to fetch; otherwise it requests page
            // `page`.
            if (lastLoadCount == 0) {
                schoolRecyclerView.setNoMore(true);
            } else {
                channelPresenter.loadSchoolList(selectItemCode, page);
            }

        }


    }

    @Override
    public void onRefresh() {

        //刷新时刷新频道标签下的数据
        page = 1;

        channelPresenter.loadSchoolList(selectItemCode, page);


    }



    //从本地数据库中查询的ListView 的数据
    public int loadFromDatabase() {
        int databaseCount = 0;

        isFisrtLoad = false;

        List<SchoolListEntity> all = listEntityDao.loadAll();

        if (all == null || all.size() == 0) {//本地数据库的集合数据为空

            noWorkLayout.setVisibility(View.VISIBLE);

        } else {

            noWorkLayout.setVisibility(View.GONE);

            for (SchoolListEntity item : all) {//查询10条数据返回
                entityList.add(item);
                if (entityList.size() == 10) {
                    break;
                }
            }

            //设置已点击Item
            homePresenter.markClicked(all,clickDao);

            databaseCount = 1;
            homePresenter.showFadingMessage(entityList.size(), toastMsg);
        }

        return databaseCount;
    }

    @Override
    public int setContentId() {
        return R.layout.activity_school_home;
    }

    @Override
    public View setContentView(AppContextHolder layoutHelper) {
        return null;
    }

    /**
     * Saving the channel list makes SchoolGuidanceActivity.start open this screen directly on
     * later launches.
     */
    @Override
    public void showChannelsAt(int tab, List<Channel> channels) {
        this.channels = channels;
        page = 1;
        buildChannelList(tab, channels, this);

        SchoolPrefs.saveString("explore_title_selected", BaseApplinaction.context, new Gson().toJson(this.channels));
    }

    /**
     * Marks only the channel whose code matches with type 1, then loads page 1: recommendations
     * for code 0 and the paged list for any other code.
     */
    @Override
    public void showChannels(int itemCode, List<Channel> channels, SchoolAdapter channelAdapter) {

        selectItemCode = itemCode;

        for (Channel channel : channels) {

            if (channel.getTitleCode() == itemCode) {

                channel.setType(1);//当前正在点击的
            } else {

                channel.setType(0);
            }

        }

        channelAdapter.onNotifyDataSetChanged(channels);

        page = 1;

        if (itemCode == 0) {

            channelPresenter.loadRecommend(itemCode);

        } else {

            channelPresenter.loadSchoolList(itemCode, page);

        }

    }

    /**
     * Keeps at most 11 channels (12 or more become 11) and adds "更多" with code -1. It then pads
     * with blank code -2 cells to a full row of 6 or two rows of 12. For example, 3 channels give
     * 4 cells plus 2 blanks, and 7 give 8 cells plus 4 blanks. The adapter is created once and
     * refreshed afterwards, and recommendations for itemCode are always requested at the end.
     */
    public void buildChannelList(int itemCode, List<Channel> channels, SchoolHomeActivity adapter) {

        selectItemCode = itemCode;

        int size = channels.size() < 12 ? channels.size() : 11;

        List<Channel> newChannels = new ArrayList<>();

        for (int i = 0; i < size; i++) {

            Channel channel = channels.get(i);

            if (channel.getTitleCode() == itemCode) {

                channel.setType(1);//当前正在点击的
            } else {

                channel.setType(0);
            }

            newChannels.add(channels.get(i));

        }

        newChannels.add(new Channel("更多", -1));

        if (newChannels.size() < 6) {//如果条目小于6个，底下补齐一行

            int count = 6 - newChannels.size();
            for (int i = 0; i < count; i++) {
                newChannels.add(new Channel("", -2));
            }

        } else if (newChannels.size() < 12 && newChannels.size() != 6) {

            int count = 12 - newChannels.size();

            for (int i = 0; i < count; i++) {
                newChannels.add(new Channel("", -2));
            }
        }

        if (channelAdapter == null) {

            channelAdapter = new ChannelAdapter(adapter, newChannels, adapter);
            recyclerView.setAdapter(channelAdapter);
        } else {

            channelAdapter.onNotifyDataSetChanged(newChannels);
        }

        channelPresenter.loadRecommend(itemCode);

    }

    /**
     * A null entity leaves the previous topEntity in place.
     */
    @Override
    public void showSchool(SchoolListEntity entity) {


        if (entity != null) {

            entity.setType("2");
            topEntity = entity;
        }

    }

    @Override
    public void showChannels(List<Channel> channels) {
        this.channels = channels;
        page = 1;
        buildChannelList(0, channels, this);


    }

    /**
     * Opens the channel dialog with the full list and current code, with this activity as the
     * selection listener.
     */
    @Override
    public void onLoadFinished() {

        homePresenter.showChannelDialog(channels, getSupportFragmentManager(),selectItemCode,this);

    }

    @Override
    public void showSchools(List<SchoolListEntity> schoolListEntities) {

        // Recorded before any branch so onLoadMore can decide whether more pages exist.
        lastLoadCount = schoolListEntities.size();

        homePresenter.markClicked(schoolListEntities,clickDao);

        Log.e("itemcode", "" + selectItemCode);

        if (page == 1) {

            //刷新成功
            schoolRecyclerView.refreshComplete();


            if (selectItemCode == 0) {

                // On the first load, an empty result falls back to the cache; if the cache is
                // empty too, it returns with the no-work layout showing.
                if (isFisrtLoad && schoolListEntities.size() == 0) {

                    if (loadFromDatabase() == 0) {
                        return;
                    }

                } else {

                    homePresenter.showFadingMessage(schoolListEntities.size(), toastMsg);
                    // An empty refresh leaves the current list untouched and turns paging off.
                    if (schoolListEntities.size() == 0) {

                        schoolRecyclerView.setNoMore(true);
                        return;
                    }

                    isFisrtLoad = false;
                    // Clears a list that still holds another channel's items.
                    if (listItemCode != 0) {
                        entityList.clear();
                        listItemCode = 0;
                    }

                    // Drops entries whose type is set, such as the marker and top entity added on
                    // the previous refresh.
                    for (int i = 0; i < entityList.size(); i++) {

                        SchoolListEntity e = entityList.get(i);
                        if (e.getType() != null) {
                            entityList.remove(i);
                        }
                    }
                    // Results are inserted ahead of this type "1" marker, so it ends up between
                    // the new items and the older ones.
                    SchoolListEntity entity = new SchoolListEntity();
                    entity.setType("1");
                    entityList.add(0, entity);

                    // Each row is saved, then results are copied in their original order. For
                    // [a,b,c] the inserts place a at 0, b at 1 and c at 2, giving
                    // [a,b,c,marker,...].
                    for (int i = schoolListEntities.size() - 1; i >= 0; i--) {

                        SchoolListEntity e = schoolListEntities.get(i);
                        //保存到数据库
                        listEntityDao.insertOrReplace(e);
                        entityList.add(schoolListEntities.size() - 1 - i, schoolListEntities.get(schoolListEntities.size() - 1 - i));
                    }
                    if (topEntity != null) {
                        entityList.add(0, topEntity);
                    }

                    //数据库最多保留100条
                    List<SchoolListEntity> all = listEntityDao.loadAll();

                    Log.e("数据库一共多少条", String.valueOf(all.size()));

                    // Deletes the first rows in loadAll order until 100 remain; for example, 130
                    // rows lose their first 30.
                    if (all.size() > 100) {

                        int size = all.size() - 100;
                        for (int i = 0; i < size; i++) {

                            listEntityDao.delete(all.get(i));
                        }

                    }
                    List<SchoolListEntity> all2 = listEntityDao.loadAll();
                    Log.e("数据库一共多少条 删除之后", String.valueOf(all2.size()));


                }


                if (listAdapter == null) {

                    listAdapter = new EntityAdapter(this, entityList, channelPresenter);
                    // 设置点击类型
                    listAdapter.setItemCode(selectItemCode);

                    // The loading listener is attached only when the adapter is created on this
                    // channel-0 path.
                    listAdapter.setListener(this);
                    schoolRecyclerView.setAdapter(listAdapter);

                } else {

                    listAdapter.setItemCode(selectItemCode);
                    listAdapter.onNotifyDataSetChanged(entityList);
                    schoolRecyclerView.scrollToPosition(0);
                }

            } else {

                // An empty result for a non-zero channel hides the list and shows the no-work
                // layout.
                if (schoolListEntities.size() == 0) {

                    noWorkLayout.setVisibility(View.VISIBLE);
                    schoolRecyclerView.setVisibility(View.GONE);


                } else {

                    noWorkLayout.setVisibility(View.GONE);
                    schoolRecyclerView.setVisibility(View.VISIBLE);
                    // Remembers which channel's data entityList holds, so a later channel-0
                    // refresh knows to clear it.
                    listItemCode = selectItemCode;

                    if (listAdapter == null) {

                        //第一次加载
                        entityList = schoolListEntities;
                        listAdapter = new EntityAdapter(this, entityList, channelPresenter);
                        //设置点击类型
                        listAdapter.setItemCode(selectItemCode);
                        schoolRecyclerView.setAdapter(listAdapter);

                    } else {
                        //重新加载数据
                        entityList.clear();
                        entityList.addAll(schoolListEntities);

                        listAdapter.setItemCode(selectItemCode);
                        listAdapter.onNotifyDataSetChanged(entityList);
                        schoolRecyclerView.scrollToPosition(0);

                    }

                }
            }

        } else {
            // Pages after the first end the load-more state, reset the footer and append the
            // results.
            schoolRecyclerView.loadMoreComplete();
            RecyclerViewStateUtils.setFooterViewState(schoolRecyclerView, LoadingFooter.State.Normal);

            //添加新内容
            entityList.addAll(schoolListEntities);
            listAdapter.setItemCode(selectItemCode);
            listAdapter.onNotifyDataSetChanged(entityList);

        }

    }

    @Override
    public void showEmpty() {

        // For channel 0, the first empty response shows cached rows, and later ones show a
        // zero-count message.
        if (selectItemCode == 0) {//显示推荐频道，显示本地数据库(静默加载更多)

            if (isFisrtLoad) {

                if (loadFromDatabase() != 0) {//显示默认数据

                    if (listAdapter == null) {

                        listAdapter = new EntityAdapter(this, entityList, channelPresenter);
                        listAdapter.setItemCode(selectItemCode);

                        schoolRecyclerView.setAdapter(listAdapter);
                    } else {

                        listAdapter.setItemCode(selectItemCode);
                        listAdapter.onNotifyDataSetChanged(entityList);

                    }

                }
            } else {

                homePresenter.showFadingMessage(0, toastMsg);
            }

        } else {

            //控制页面的展示形式
            noWorkLayout.setVisibility(View.VISIBLE);
        }


    }
}
