/*
 * Shows system notices stored in a local greenDAO table, newest first, in pages of 15. Only rows
 * belonging to the current user or to no user are shown. Opening the screen marks the "admin"
 * conversation as read. Pulling up loads the next page, and each load posts a delayed handler
 * message that ends the refresh animation. On destroy, if the admin conversation has no last
 * message, a text message holding the newest notice's content is saved so the conversation has an
 * entry.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.entity.SystemNoticeEntity;
import com.lannetix.greendao.SystemNoticeEntityDao;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.adapter.MessageNotifyItemAdapter;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.List;

public class MessageNotifyActivity extends Activity implements View.OnClickListener {

    private PullToRefreshListView lvShowMessage;
    private EaseTitleBar easeTitleBar;
    /**
     * One-based number of the last page loaded; pull-up increments it, and getDataFromDB steps it
     * back on an empty page or resets it to 1.
     */
    private int currentPage = 1;
    private MessageNotifyItemAdapter messageNotifyItemAdapter;
    private SystemNoticeEntityDao noticeEntityDao;
    private String currentUser;
    private boolean firstInto = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notif);
        BaseApplinaction.addActivity(this);

        // 将admin会话的未读消息标为已读
        EMConversation admin = EMClient.getInstance().chatManager().getConversation("admin", EMConversation.EMConversationType.Chat, true);
        if (admin != null) {
            int unreadMsgCount = admin.getUnreadMsgCount();
            if (unreadMsgCount > 0) {
                admin.markAllMessagesAsRead();
            }
        }

        noticeEntityDao = BaseApplinaction.context.getDaoSession().getSystemNoticeEntityDao();
        currentUser = PreferenceManager.getInstance().getCurrentUsername();
        initView();

        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending refresh-complete message so the handler does not touch the list after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // 当退出时,会话列表还没有生成,保存到会话列表
        EMConversation admin = EMClient.getInstance().chatManager().getConversation("admin", null, true);
        if (admin != null) {
            EMMessage lastMessage = admin.getLastMessage();
            if (lastMessage == null) {
                // The adapter is always set by this point, because onCreate's initData creates it
                // on the first query.
                SystemNoticeEntity firstItem = messageNotifyItemAdapter.getFirstItem();
                if (firstItem != null) {
                    // Created as a send message to "admin", then given "admin" as sender so it
                    // appears as coming from admin.
                    EMMessage emMessage = EMMessage.createTxtSendMessage(firstItem.getContent(), "admin");
                    emMessage.setFrom("admin");
                    EMClient.getInstance().chatManager().saveMessage(emMessage);
                }
            }
        }
        super.onDestroy();
    }

    private void initData() {
        initListView();
        // 从数据库获取数据
        getDataFromDB(currentPage);
    }


    /**
     * The offset is (page - 1) * 15, so page 3 skips 30 rows and returns rows 31 to 45 of the
     * newest-first order.
     */
    private void getDataFromDB(int page) {
        List<SystemNoticeEntity> systemNoticeEntities = noticeEntityDao.queryBuilder().whereOr(SystemNoticeEntityDao.Properties.BelongUser.eq(currentUser),
                SystemNoticeEntityDao.Properties.BelongUser.isNull())
                .offset((page - 1) * 15)
                .orderDesc(SystemNoticeEntityDao.Properties.CreateTime)
                .limit(15)
                .list();
        if (messageNotifyItemAdapter != null) {
            // Pages 0 and 1 replace the list and reset paging; higher pages append, and an empty
            // page shows a toast and steps currentPage back.
            if (page != 0 && page != 1) {
                messageNotifyItemAdapter.addItems(systemNoticeEntities);
                if (systemNoticeEntities.size() == 0) {
                    currentPage--;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            } else {
                messageNotifyItemAdapter.removeOldAddItems(systemNoticeEntities);
                currentPage = 1;
            }
        } else {
            messageNotifyItemAdapter = new MessageNotifyItemAdapter(this, systemNoticeEntities);
            lvShowMessage.setAdapter(messageNotifyItemAdapter);
        }

        // Posted after every load, including the first, so onRefreshComplete runs 200 ms later
        // whether or not a refresh is in progress.
        handler.sendEmptyMessageDelayed(0, 200);
    }

    private void initListView() {
        // 设置上拉加载更多的label
        ILoadingLayout loadingLayoutProxy = lvShowMessage.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel("玩命加载中");
        loadingLayoutProxy.setRefreshingLabel("玩命加载中");
        loadingLayoutProxy.setReleaseLabel("玩命加载中");
        // PULL_FROM_END enables only the pull-up gesture, which drives onPullUpToRefresh.
        lvShowMessage.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvShowMessage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                getDataFromDB(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the query; an empty result makes getDataFromDB
                // decrement it again, so the next pull retries the same page.
                currentPage++;
                getDataFromDB(currentPage);
            }
        });
    }


    private void initView() {
        lvShowMessage = (PullToRefreshListView) findViewById(R.id.lv_show_message);
        easeTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        easeTitleBar.setTitle("系统通知");
        easeTitleBar.setRightText("");

    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch the
     * list view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            lvShowMessage.onRefreshComplete();
        }
    };

    /**
     * Finishes only for the top_toolbar_left id; other view ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
        }
    }
}
