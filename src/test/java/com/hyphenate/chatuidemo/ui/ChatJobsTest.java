/*
 * Robolectric tests that drive the chat screens the way a user would. Before each test the app is
 * pointed at BackendServer, whose Store the tests seed with users, friends, posts and other rows,
 * and the first-run flag is stored as done. Each test makes users with user() and befriends them
 * on the IM client with friends(). messages(id) then logs the previous user out, restarts the app
 * through AppDriver with that user's token and nickname, and opens the messages tab. The tests
 * then switch users and check what the other side's screens show.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowShare;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.lannetix.activity.DanceHomeActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.VideoDetailsActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.fragment.NewsFragment;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.view.ShareInnerDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import backend.Store;

/**
 * From the program's start: each user in turn starts the app with its login stored (after the
 * settings screen's logout of the one before), lands on home and opens the messages tab, which logs it into chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Shared with BackendServer; tests seed its tables directly.
     */
    private Store store;
    /**
     * The HomeActivity from the latest messages() call; helpers start screens from it.
     */
    private HomeActivity home;

    @Before
    public void pointAtStandIn() {
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        store = BackendServer.store();
        // Written before any activity starts, so the start screens read isFirstIn as false.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
    }

    @After
    public void signOut() {
        // Overwrites the token PublicResource keeps, so one test's login doesn't carry into the
        // next test.
        PublicResource.getInstance().setToken("");
    }

    private String user(String nickname) {
        JSONObject user = new JSONObject();
        user.put("nickname", nickname);
        // The store assigns the id under userId; it comes back as a string, and callers parse it
        // to a long for store lookups.
        return store.users().insert("userId", user).getString("userId");
    }

    /** Logs the user out and starts the app with its stored login: home, then the messages tab. */
    private NewsFragment messages(String userId) {
        // The IM logout and the DemoHelper reset come first, so the next login is this user's and
        // not the previous one's.
        EMClient.getInstance().logout(true);
        DemoHelper.getInstance().reset();
        PreferenceManager.getInstance().setCurrentUserName(userId);
        AppDriver.fresh();
        // The token is what store.login gives for the stored user, as a remembered login would
        // hold it.
        PublicResource.getInstance().setToken(store.login(store.users().get(Long.parseLong(userId))));
        PublicResource.getInstance().setNickName(store.users().get(Long.parseLong(userId)).getString("nickname"));     // kept from its login
        Activity start = AppDriver.start();
        // One run lets the start screen move on; next(start) must then return a HomeActivity, or
        // the cast fails.
        AppDriver.run(1);
        home = (HomeActivity) AppDriver.next(start);
        home.findViewById(R.id.ll_home_news).performClick();
        AppDriver.run(1);
        // The tab's visible top page must be the conversation list fragment's own view.
        assertSame(NewsFragment.instance.conversationListFragment.getView(), seen(NewsFragment.instance));
        return NewsFragment.instance;
    }

    /** The list the messages tab shows: its top shown page, which must cover any shown under it. */
    private static View seen(NewsFragment news) {
        ViewGroup pages = (ViewGroup) news.getView().findViewById(R.id.fy_news_list);
        View top = null;
        // Children are checked in order, and the last one shown is taken as the top page.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page.isShown()) {
                // Every shown page after the first needs an opaque background. For example, with
                // the list and the contacts page both shown, contacts must be opaque or the list
                // would show through it.
                assertTrue("the list under it shows through", top == null
                        || page.getBackground() != null && page.getBackground().getOpacity() == PixelFormat.OPAQUE);
                top = page;
            }
        }
        return top;
    }

    /** Friends made on the IM server (the friend job shows the screens that do it). */
    private void friends(String a, String... others) throws Exception {
        for (String other : others) {
            // Logs in as each other user with an empty password and ignored callbacks, then
            // accepts a as that user, so a and each of the others become contacts.
            EMClient.getInstance().login(other, "", new EMCallBack() {
                public void onSuccess() {
                }

                public void onError(int code, String error) {
                }

                public void onProgress(int progress, String status) {
                }
            });
            EMClient.getInstance().contactManager().acceptInvitation(a);
        }
    }

    private Activity click(Activity from, ListView list, int position) {
        // The row view is built fresh from the adapter, since the list is never laid out; the
        // position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Returns the activity the click started from `from`.
        return AppDriver.next(from);
    }

    private ListView contacts(NewsFragment news) {
        // Switches the messages tab to friends; the fragment tagged contact must then be the
        // visible page.
        AppDriver.tap(news.friendTab);
        ContactListFragment contacts = (ContactListFragment) news.getChildFragmentManager().findFragmentByTag("contact");
        assertSame(contacts.getView(), seen(news));
        return contacts.contactListLayout.getListView();
    }

    private View row(Activity chat, int position) {
        ListView list = (ListView) chat.findViewById(R.id.list);
        // Builds the row at that position from the chat list's adapter rather than reading a
        // laid-out child.
        return list.getAdapter().getView(position, null, list);
    }

    private void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        // The send button reads et_sendmessage, so the text is set before the click.
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void textAndPictureReachTheFriendWithAnUnreadCount() throws Exception {
        // a sends a text and a picture to b; b's list must then show one conversation with 2
        // unread, and opening it must clear them.
        String a = user("阿美"), b = user("小红");
        friends(a, b);
        ListView friendList = contacts(messages(a));
        Activity chat = click(home, friendList, 0);
        send(chat, "你好");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        // An empty file is enough; the picker result points at it by file Uri.
        new FileOutputStream(picture).close();
        chat.findViewById(R.id.btn_picture).performClick();
        // The picture button must start ACTION_GET_CONTENT for a result; the test answers it as if
        // this file was picked.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ListView conversations = messages(b).conversationListFragment.conversationListView;
        View first = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("阿美", ((TextView) first.findViewById(R.id.name)).getText().toString());     // a friend: its contact name
        // Two unread: the text and the image.
        assertEquals("2", ((TextView) first.findViewById(R.id.unread_msg_number)).getText().toString());
        Activity seen = click(home, conversations, 0);
        assertEquals("阿美", ((TextView) seen.findViewById(R.id.title)).getText().toString());
        assertTrue(row(seen, 0) instanceof EaseChatRowText);
        assertEquals("你好", ((TextView) row(seen, 0).findViewById(R.id.tv_chatcontent)).getText().toString());
        assertTrue(row(seen, 1) instanceof EaseChatRowImage);
        // Opening the chat marks both messages as read.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());
    }

    @Test
    public void redPacketButtonHidesWhenTheServersSwitchIsOff() throws Exception {
        String a = user("阿美"), b = user("小红");
        friends(a, b);
        JSONObject off = new JSONObject();
        off.put("redSwitch", false);
        // The redSwitch-false row exists only while the chat opens and is removed afterwards, so
        // the button's state must come from what was read when the chat opened.
        store.table("purseSettings").insert("id", off);
        ListView friendList = contacts(messages(a));
        Activity chat = click(home, friendList, 0);
        store.table("purseSettings").remove(off.getLongValue("id"));
        assertFalse(chat.findViewById(R.id.btn_red_packet).isShown());
    }

    /** The user makes a group of its first two friends from home's menu and opens its chat from the group list. */
    private Activity groupChat(String a) {
        messages(a);
        home.findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.create_group).performClick();
        Intent pickIntent = shadowOf(home).peekNextStartedActivityForResult().intent;
        Activity pick = AppDriver.next(home);
        pick.findViewById(R.id.right_layout).performClick();     // nobody picked: no group
        // Confirming with nobody picked must not create a group.
        assertTrue(EMClient.getInstance().groupManager().getAllGroups().isEmpty());
        ListView friendList = (ListView) pick.findViewById(R.id.list);
        // Picks rows 0 and 1, the user's first two friends.
        for (int i = 0; i < 2; i++) {
            friendList.performItemClick(friendList.getAdapter().getView(i, null, friendList), i, i);
        }
        pick.findViewById(R.id.right_layout).performClick();
        AppDriver.run(1);
        // The picker's result code is fed back to home by hand; home must then start
        // GroupsActivity, whose first group is opened.
        shadowOf(home).receiveResult(pickIntent, shadowOf(pick).getResultCode(), null);
        Activity groups = AppDriver.next(home);
        assertEquals(GroupsActivity.class, groups.getClass());
        return click(groups, (ListView) groups.findViewById(R.id.list), 0);
    }

    @Test
    public void groupOfTwoFriendsBothReceiveTheMessage() throws Exception {
        String a = user("阿美"), b = user("小红"), c = user("小兰");
        friends(a, b, c);
        send(groupChat(a), "大家好");
        // Read on a's client before switching users; each member's chat must point at this id.
        String groupId = EMClient.getInstance().groupManager().getAllGroups().get(0).getGroupId();

        for (String member : new String[]{b, c}) {
            ListView conversations = messages(member).conversationListFragment.conversationListView;
            Activity chat = click(home, conversations, 0);
            assertEquals(groupId, ChatActivity.toChatUsername);
            // The title lists all three nicknames, the owner first.
            assertEquals("阿美、小红、小兰", ((TextView) chat.findViewById(R.id.title)).getText().toString());
            assertEquals("大家好", ((TextView) row(chat, 0).findViewById(R.id.tv_chatcontent)).getText().toString());
        }
    }

    @Test
    public void groupMembersAreListedAndTheOwnersNoticeIsPublished() throws Exception {
        String a = user("阿美"), b = user("小红"), c = user("小兰");
        friends(a, b, c);
        Activity chat = groupChat(a);
        chat.findViewById(R.id.right_layout).performClick();     // 群成员
        Activity members = AppDriver.next(chat);
        AppDriver.run(1);
        ListView memberList = ((PullToRefreshListView) members.findViewById(R.id.list_view_group_all)).getRefreshableView();
        for (int i = 0; i < 3; i++) {
            // Member rows start after the list's header views: the owner, then the two friends in
            // pick order.
            View member = memberList.getAdapter().getView(memberList.getHeaderViewsCount() + i, null, memberList);
            assertEquals(new String[]{"阿美", "小红", "小兰"}[i], ((TextView) member.findViewById(R.id.name)).getText().toString());
        }
        int row = memberList.getHeaderViewsCount() + 1;     // the owner long-presses 小红 and removes her
        // The long-press listener is called directly with a null view, since the rows aren't laid
        // out.
        memberList.getOnItemLongClickListener().onItemLongClick(memberList, null, row, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_queren).performClick();
        AppDriver.run(1);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        // Two rows are left, the owner and 小兰; the wrapped adapter's count leaves out the headers.
        assertEquals(2, ((HeaderViewListAdapter) memberList.getAdapter()).getWrappedAdapter().getCount());
        // The removal must reach the IM group as well.
        assertFalse(EMClient.getInstance().groupManager().getGroup(ChatActivity.toChatUsername).getMembers().contains(b));
        // the members screen in its "changeNick" mode (nothing in the code opens it so): 小兰's group nickname
        Activity nicks = Robolectric.buildActivity(GroupAllUserActivity.class, new Intent(chat, GroupAllUserActivity.class)
                .putExtra("groupId", ChatActivity.toChatUsername).putExtra("from", "changeNick")).setup().get();
        AppDriver.run(1);
        ListView nickList = ((PullToRefreshListView) nicks.findViewById(R.id.list_view_group_all)).getRefreshableView();
        int self = nickList.getHeaderViewsCount();     // the picker leaves out the user itself: 小兰 is first
        View lan = nickList.getAdapter().getView(self, null, nickList);
        nickList.performItemClick(lan, self, self);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("兰姐");
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_queren).performClick();
        AppDriver.run(1);
        // The row view that was clicked updates in place to the new nickname.
        assertEquals("兰姐", ((TextView) lan.findViewById(R.id.name)).getText().toString());
        chat.findViewById(R.id.right_layout).performClick();
        ListView again = ((PullToRefreshListView) AppDriver.next(chat).findViewById(R.id.list_view_group_all)).getRefreshableView();
        AppDriver.run(1);
        // After 小红's removal, the reopened list's second member row, the one 小红 held before, is
        // 小兰's, with her new nickname.
        assertEquals("兰姐", ((TextView) again.getAdapter().getView(row, null, again).findViewById(R.id.name)).getText().toString());
        assertEquals("[]", BackendServer.misses().toString());
        // the group's notices (nothing in the code opens their screen), where its owner publishes one
        Activity notices = Robolectric.buildActivity(GroupNoticeActivity.class, new Intent(chat, GroupNoticeActivity.class)
                .putExtra("groupId", ChatActivity.toChatUsername).putExtra("userId", a)).setup().get();
        AppDriver.run(1);
        notices.findViewById(R.id.right_layout).performClick();     // 新公告
        Intent pushIntent = shadowOf(notices).peekNextStartedActivityForResult().intent;
        Activity push = AppDriver.next(notices);
        ((EditText) push.findViewById(R.id.et_group_new_notice)).setText("周六七点广场集合");
        push.findViewById(R.id.btn_push_notice).performClick();
        AppDriver.run(1);
        // Publishing finishes the push screen; its result code and intent are then delivered to
        // the notices screen by hand.
        assertTrue(push.isFinishing());
        shadowOf(notices).receiveResult(pushIntent, shadowOf(push).getResultCode(), shadowOf(push).getResultIntent());
        AppDriver.run(1);
        ListView noticeList = ((PullToRefreshListView) notices.findViewById(R.id.list_view_notices)).getRefreshableView();
        View notice = noticeList.getAdapter().getView(noticeList.getHeaderViewsCount(), null, noticeList);
        // Only the end of the content text is checked.
        assertTrue(((TextView) notice.findViewById(R.id.tv_content)).getText().toString().endsWith("周六七点广场集合"));
        assertEquals("阿美", ((TextView) notice.findViewById(R.id.tv_username_group_notice)).getText().toString());
    }

    @Test
    public void theGroupChatReturnedToFromAMembersChatStillSendsToTheGroup() throws Exception {
        String a = user("阿美"), b = user("小红"), c = user("小兰");
        friends(a, b, c);
        JSONObject friend = new JSONObject();
        friend.put("userId", Long.parseLong(a));
        friend.put("fid", Long.parseLong(b));
        // A friends row for a and b in the store, read when b's page opens from the member list.
        store.table("friends").insert("id", friend);
        Activity chat = groupChat(a);
        String groupId = ChatActivity.toChatUsername;
        chat.findViewById(R.id.right_layout).performClick();     // 群成员, then 小红's page and its 聊天
        Activity members = AppDriver.next(chat);
        AppDriver.run(1);
        ListView memberList = ((PullToRefreshListView) members.findViewById(R.id.list_view_group_all)).getRefreshableView();
        int row = memberList.getHeaderViewsCount() + 1;
        memberList.performItemClick(memberList.getAdapter().getView(row, null, memberList), row, row);
        Activity page = AppDriver.next(members);
        AppDriver.run(1);
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        // Pauses and stops the group chat by hand, as a screen opened over it would.
        android.callActivityOnPause(chat);
        android.callActivityOnStop(chat);
        page.findViewById(R.id.addFriend).performClick();
        Activity herChat = AppDriver.next(page);
        // Opening her chat points the static ChatActivity.toChatUsername at b.
        assertEquals(b, ChatActivity.toChatUsername);
        herChat.finish();     // back, past her page and the members, to the group's chat
        // Restart, start and resume bring the group chat back; it must then send to groupId again,
        // not to b.
        android.callActivityOnRestart(chat);
        android.callActivityOnStart(chat);
        android.callActivityOnResume(chat);
        send(chat, "大家好");
        // b's conversation stays empty, and the group's holds the one message.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(b).getAllMsgCount());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(groupId).getAllMsgCount());
        assertEquals("大家好", ((TextView) row(chat, 0).findViewById(R.id.tv_chatcontent)).getText().toString());
    }

    @Test
    public void friendRequestIsSentFromTheHomePageAndAccepted() throws Exception {
        String a = user("阿美"), b = user("小红");
        JSONObject post = new JSONObject();
        post.put("userId", Long.parseLong(a));
        post.put("content", "周末广场见");
        // A post by a, so her page's text3 is expected to read 1.
        store.table("microblogs").insert("blogsId", post);
        messages(b);
        home.findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_friend).performClick();
        Activity add = AppDriver.next(home);
        add.findViewById(R.id.right_layout).performClick();
        // With the id empty, the add screen must toast and start nothing.
        assertEquals("请输入正确的用户ID", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_note)).setText(a);
        add.findViewById(R.id.right_layout).performClick();
        Activity page = AppDriver.next(add);
        assertEquals(NewUserHomeActivity.class, page.getClass());
        assertEquals("阿美", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.text3)).getText().toString());
        assertEquals("无等级", ((TextView) page.findViewById(R.id.tv_levelName)).getText().toString());
        assertEquals("[]", BackendServer.misses().toString());
        page.findViewById(R.id.addFriend).performClick();
        Activity verify = AppDriver.next(page);
        // Sends the request from the verify screen; one run lets the server call finish.
        verify.findViewById(R.id.right_layout).performClick();
        AppDriver.run(1);

        // Switches to a, the request's recipient.
        messages(a);
        // the shake screen (a home banner opens it) tells of the request and opens the requests
        Activity shake = Robolectric.buildActivity(ShakeSensorActivity.class, new Intent(home, ShakeSensorActivity.class)).setup().get();
        AppDriver.run(1);
        assertTrue(AppDriver.texts(shake).contains("您收到1条新的打招呼"));
        shake.findViewById(R.id.small_hello).performClick();
        Activity requests = AppDriver.next(shake);
        ListView list = (ListView) requests.findViewById(R.id.list);
        View request = list.getAdapter().getView(0, null, list);
        assertEquals(1, list.getAdapter().getCount());
        request.findViewById(R.id.agree).performClick();
        // A loading dialog must be showing until one run lets the server answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());     // loading while the server saves it
        AppDriver.run(1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a's contact list on the IM server must now hold b.
        assertTrue(EMClient.getInstance().contactManager().getAllContactsFromServer().contains(b));
        // the request's sender's page opens, now a friend's
        assertEquals("聊天", ((TextView) AppDriver.next(requests).findViewById(R.id.addFriend)).getText().toString());
        // a's friends tab now lists exactly one contact.
        assertEquals(1, contacts(NewsFragment.instance).getAdapter().getCount());
    }

    @Test
    public void anIdNoUserHasOpensAnEmptyUserPage() throws Exception {
        messages(user("小红"));
        home.findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_friend).performClick();
        Activity add = AppDriver.next(home);
        ((EditText) add.findViewById(R.id.edit_note)).setText("99999");
        add.findViewById(R.id.right_layout).performClick();
        Activity page = AppDriver.next(add);
        AppDriver.run(1);
        assertEquals("", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        // the header, the 主页 and 大咖秀 tabs read an empty user; the 微博 tab toasts no error
        assertTrue(AppDriver.texts(page).toString(), AppDriver.texts(page).containsAll(
                java.util.Arrays.asList("+ 好友", "无等级", "暂无", "你没有作品，快去拍摄吧！")));
        // No toast at all, so no error reached the user.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("[]", BackendServer.misses().toString());
    }

    /** In the open share panel, 站内好友, the first friend picked, and 确认 on the share dialog that follows. */
    private static ShareInnerDialog shareToFirstFriend(Activity from) {
        RecyclerView items = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycler);
        // Measured and laid out by hand at 480x800 so the RecyclerView binds its holders; the
        // holder at position 5 must be bound, or the lookup returns null.
        items.measure(0, 0);
        items.layout(0, 0, 480, 800);
        items.findViewHolderForAdapterPosition(5).itemView.performClick();     // 站内好友
        Intent forwardIntent = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity forward = AppDriver.next(from);
        ListView friendList = (ListView) forward.findViewById(R.id.list);
        friendList.performItemClick(friendList.getAdapter().getView(0, null, friendList), 0, 0);
        // The forward screen's result goes back to `from`, which must then show the
        // ShareInnerDialog confirmed below.
        shadowOf(from).receiveResult(forwardIntent, shadowOf(forward).getResultCode(), shadowOf(forward).getResultIntent());
        ShareInnerDialog confirm = (ShareInnerDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.my_dialog_queren).performClick();
        AppDriver.run(1);
        return confirm;
    }

    @Test
    public void videoForwardedToAFriendShowsAsAShareRow() throws Exception {
        String a = user("阿美"), b = user("小红");
        friends(a, b);
        JSONObject video = new JSONObject();
        video.put("name", "好看的舞");
        // The video's id as a string, passed as the vid extra.
        String vid = store.table("videos").insert("vId", video).getString("vId");
        messages(a);
        // the video list opens a video this way
        Activity details = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent(home, VideoDetailsActivity.class).putExtra("vid", vid)).setup().get();
        AppDriver.run(1);
        details.findViewById(R.id.tv_video_share).performClick();
        shareToFirstFriend(details);

        ListView conversations = messages(b).conversationListFragment.conversationListView;
        View share = row(click(home, conversations, 0), 0);
        // b must see the forwarded video as a share row titled with the video's name.
        assertTrue(share instanceof EaseChatRowShare);
        assertEquals("好看的舞", ((TextView) share.findViewById(R.id.share_title)).getText().toString());
    }

    @Test
    public void troupeSharedToAFriendIsConfirmedAndTheDialogCloses() throws Exception {
        String a = user("阿美"), b = user("小红");
        friends(a, b);
        JSONObject dance = new JSONObject();
        dance.put("name", "晨光舞队");
        dance.put("createUserId", Long.parseLong(a));
        // did is read as an int and passed as an int extra.
        int did = store.table("dances").insert("did", dance).getIntValue("did");
        messages(a);
        Activity troupe = Robolectric.buildActivity(DanceHomeActivity.class,
                new Intent(home, DanceHomeActivity.class).putExtra("danceId", did)).setup().get();
        AppDriver.run(1);
        troupe.findViewById(R.id.top_toolbar_right).performClick();
        ShareInnerDialog confirm = shareToFirstFriend(troupe);

        // After 确认 and one run, the dialog must be closed and 已分享 toasted.
        assertFalse(confirm.isShowing());
        assertEquals("已分享", ShadowToast.getTextOfLatestToast());
    }
}
