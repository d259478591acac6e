package com.lannetix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.guideview.Component;
import com.guideview.Guide;
import com.lannetix.activity.CaptureActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.guide.GuideImOneStep;
import com.lannetix.guide.GuideImTwoStep;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.EMUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.db.UserDao;
import com.hyphenate.chatuidemo.ui.AddContactActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ContactListFragment;
import com.hyphenate.chatuidemo.ui.ConversationListFragment;
import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity;
import com.hyphenate.chatuidemo.ui.GroupsActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.List;
import java.util.TimerTask;

public class NewsFragment extends Fragment {
    public static NewsFragment instance = null;
    public TextView newsTab;
    public TextView friendTab;

    public ConversationListFragment conversationListFragment;
    private ContactListFragment contactFragment;

    private int selectedTab; // 0 - newsTab  1 - friendTab
    ImageView unreadBadge;
    LoadingDialog loadingDialog;

    private InviteMessgeDao inviteMessageDao;
    private UserDao userDao;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver contactReceiver;
    private DemoHelper.DataSyncListener syncListener;

    private HomeActivity homeActivity;
    InputMethodManager inputMethodManager;
    private FrameLayout addButton;
    private View rootView;
    private Gson gson;
    private View[] guideViews;
    private Component[] guideSteps;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(homeActivity == null){
            homeActivity = (HomeActivity)getActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(resultCode ==19){
            startActivity(new Intent(getActivity(), GroupsActivity.class));
        }

        if(resultCode==222&&contactFragment!=null){
            contactFragment.refresh();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        gson =new Gson();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, null);

        newsTab = (TextView) rootView.findViewById(R.id.tv_news);
        friendTab = (TextView) rootView.findViewById(R.id.tv_friend);
        addButton = (FrameLayout) rootView.findViewById(R.id.iv_add);
        unreadBadge = (ImageView) rootView.findViewById(R.id.unread_msg_number);

        initData();

        conversationListFragment = new ConversationListFragment();
        contactFragment = new ContactListFragment();

        if (!PreferenceManager.getInstance().getIsHasCache()) {

            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setLoadText("正在加载好友...");

        }

        DemoHelper.getInstance().addSyncContactListener(syncListener = new DemoHelper.DataSyncListener() {
            @Override
            public void onSyncComplete(boolean success) {
                if (getActivity() != null) {

                    getActivity().runOnUiThread(new TimerTask() {
                        @Override
                        public void run() {

                            contactFragment.refresh();

                        }
                    });
                }
            }
        });


        getChildFragmentManager().beginTransaction().add(R.id.fy_news_list, contactFragment, "contact").commit();
        getChildFragmentManager().beginTransaction().add(R.id.fy_news_list, conversationListFragment, "news").commit();

        newsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabs(1);
                selectedTab = 0;

                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "New_newpage_Visits");

                getChildFragmentManager().beginTransaction().hide(contactFragment).commitAllowingStateLoss();
                getChildFragmentManager().beginTransaction().show(conversationListFragment).commitAllowingStateLoss();



            }
        });

        friendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabs(2);
                selectedTab = 1;

                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "New_friendpage_Visits");

                getChildFragmentManager().beginTransaction().hide(conversationListFragment).commit();
                getChildFragmentManager().beginTransaction().show(contactFragment).commit();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "New_jiahao_visits");

                showAddMenu(v);

            }
        });

        homeActivity = (HomeActivity) getActivity();
        if(homeActivity!=null){
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation("admin", EMConversation.EMConversationType.Chat,true);
            if(conversation!=null){
                conversation.markAllMessagesAsRead();
            }
            homeActivity.refreshUnreadBadge();
        }
        

        return rootView;
    }

    private void updateTabs(int index) {
        if (index == 1 && selectedTab != 0) {
            newsTab.setTextColor(getResources().getColor(R.color.subjectColor));
            newsTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_btn_message_white));

            friendTab.setTextColor(getResources().getColor(R.color.white));
            friendTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_btn_friend));
            unreadBadge.setBackgroundResource(R.drawable.unread_w);
        } else if (index == 2 && selectedTab != 1) {
            newsTab.setTextColor(getResources().getColor(R.color.white));
            newsTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_btn_message));

            friendTab.setTextColor(getResources().getColor(R.color.subjectColor));
            friendTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_btn_friend_white));
            unreadBadge.setBackgroundResource(R.drawable.unread_r);
        } else {
            onTabReselected();
        }
    }

    private void showGuideStep(final int index, final View view, final Component guideStep, final Runnable onFinish) {
        com.guideview.GuideBuilder builder = new com.guideview.GuideBuilder();
        builder.setTargetView(view).setAlpha(120).setHighTargetPadding(-5).setHighTargetGraphStyle(1).setOverlayTarget(false).setOutsideTouchable(false);

        builder.setOnVisibilityChangedListener(new com.guideview.GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                if (index + 1 < guideViews.length && index + 1 < guideViews.length) {
                    showGuideStep(index + 1, guideViews[index + 1], guideSteps[index + 1], null);
                }else {
                    PublicResource.getInstance().setGuideIM(false);
                }
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        });
        builder.addComponent(guideStep);
        Guide guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(false);
        guideView.show(getActivity());
    }

    private void showAddMenu(View anchor) {
        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_message_add, null);

        TextView addFriend = (TextView) menuView.findViewById(R.id.add_friend);
        TextView createGroup = (TextView) menuView.findViewById(R.id.create_group);
        TextView sys = (TextView) menuView.findViewById(R.id.sys);
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), AddContactActivity.class);
                startActivity(intent);

            }
        });

        createGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                startActivityForResult(new Intent(getActivity(), GroupPickContactsActivity.class), 0x1234);
            }
        });

        sys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();

                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        menuView.measure(0, 0);
        int w = menuView.getMeasuredWidth();
        int h = menuView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupWindow.showAsDropDown(anchor, -1 * dpToPx(20), dpToPx(12));

    }

    private void initData() {
        inviteMessageDao = new InviteMessgeDao(getActivity());
        userDao = new UserDao(getActivity());

        //注册一个好友变化的broadcast
        registerReceivers();
        //setup contact listener
        EMClient.getInstance().contactManager().setContactListener(new ContactChangeListener());
    }

    private void registerReceivers() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        contactReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equals("action_group_changed")) {
                    if (EaseCommonUtils.getTopActivity(getActivity()).equals(GroupsActivity.class.getName())) {
                        if (GroupsActivity.instance != null)
                            GroupsActivity.instance.onResume();
                    }
                } else if (action.equals("action_contact_changed")) {
                    if (contactFragment != null) {
                        contactFragment.refresh();
                    }
                }
                if (conversationListFragment != null)
                    conversationListFragment.refresh();

            }
        };
        broadcastManager.registerReceiver(contactReceiver, intentFilter);
    }

    private void unregisterReceivers() {
        broadcastManager.unregisterReceiver(contactReceiver);
    }

    @Override
    public void onDestroy() {
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        instance = null;
        DemoHelper.getInstance().removeSyncContactListener(syncListener);
        super.onDestroyView();
    }

    public int dpToPx(float dp) {
        DisplayMetrics display = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display1 = windowManager.getDefaultDisplay();
        display1.getMetrics(display);
        float dpp = display.density;
        return (int) (dp * dpp + 0.5f);
    }

    public void onTabShown(){
        if(rootView == null || conversationListFragment == null || conversationListFragment.getView() == null){
            return;
        }
        guideViews = new View[2];
        guideViews[0] = addButton;
        guideViews[1] = conversationListFragment.getView().findViewById(R.id.help);
        guideSteps = new Component[2];
        guideSteps[0] = new GuideImOneStep();
        guideSteps[1] = new GuideImTwoStep();
        if(PublicResource.getInstance().getGuideIM()){
            PublicResource.getInstance().setGuideIM(false);
            if(guideViews!=null && guideViews.length>0 && guideSteps!=null && guideSteps.length>0){
                guideViews[0].post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideStep(0, guideViews[0], guideSteps[0], null);
                    }
                });
            }
        }
    }

    public void setUnreadVisible(boolean visible) {
        unreadBadge.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        unreadBadge.setBackgroundResource(selectedTab == 0 ? R.drawable.unread_w : R.drawable.unread_r);
    }

    public void onTabReselected() {
        if (selectedTab == 0) {
            if (conversationListFragment != null && conversationListFragment.conversationListView != null) {
                conversationListFragment.conversationListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                conversationListFragment.conversationListView.setSelection(0);
            }
        } else {
            if (contactFragment != null && contactFragment.contactListLayout != null) {
                contactFragment.contactListLayout.getListView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                contactFragment.contactListLayout.getListView().setSelection(0);
            }
        }
    }

    public void onTabDoubleClick(){
        if (selectedTab == 0) {
            if (conversationListFragment != null && conversationListFragment.conversationListView != null) {
                conversationListFragment.conversationListView.selectionPosUnread();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                getActivity().getWindow().getDecorView().getWindowToken(),
                0);

        super.onResume();

    }


    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {


                String context = message.getStringAttribute("context", "");

                if (!TextUtils.isEmpty(context)) {
                    boolean isText = message.getBooleanAttribute("isText", true);

                    EMUtil.addLocalMessageForBottle(getContext(), context, isText, message);
                }


                String flag = message.getStringAttribute("flag", "0");
                if (!TextUtils.isEmpty(flag) && flag.equalsIgnoreCase("100")) {

                    EMConversation localConversation = EMClient.getInstance().chatManager().getConversation(message.getFrom(), EMConversation.EMConversationType.Chat, true);

                    if (NewsFragment.instance.conversationListFragment != null
                            && NewsFragment.instance.conversationListFragment.conversationListView != null
                            && NewsFragment.instance.conversationListFragment.conversationListView.adapter != null) {
                        NewsFragment.instance.conversationListFragment.conversationListView.adapter.bottleMessage = message;
                        NewsFragment.instance.conversationListFragment.conversationListView.adapter.showMyBottle();
                    }
                }


            }

            if (conversationListFragment != null)
                conversationListFragment.refresh();

            refreshHomeActivity();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            if (messages == null || messages.size() == 0) {
                return;
            }
            for (EMMessage message : messages) {
                String id = message.getStringAttribute("msgId", "");
                String userName = "";
                if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    userName = message.getTo();
                } else {
                    userName = message.getFrom();
                }
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(userName)) {
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userName);
                    if (conversation != null) {
                        conversation.removeMessage(id);
                    }
                }
            }
            if (conversationListFragment != null) {
                conversationListFragment.refresh();
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }


    };

    /*************
     * 好友变化listener
     **************/
    public class ContactChangeListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {

        }

        @Override
        public void onContactDeleted(final String username) {
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (ChatActivity.activityInstance != null && ChatActivity.toChatUsername != null &&
                                username.equals(ChatActivity.toChatUsername)) {
                            ChatActivity.activityInstance.finish();
                        }
                    }
                });
            }
        }

        @Override
        public void onContactInvited(final String username, final String reason) {


        }

        @Override
        public void onFriendRequestAccepted(String username) {

        }

        @Override
        public void onFriendRequestDeclined(String username) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        contactFragment.refresh();
    }

    @Override
    public void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);

        super.onStop();
    }

    private void refreshHomeActivity() {

        if (this != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (homeActivity == null) {
                        homeActivity = (HomeActivity) getActivity();
                    }
                    if (homeActivity != null) {
                        homeActivity.refreshUnreadBadge();
                    }
                }

            });
        }
    }


}
