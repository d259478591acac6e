/*
 * Runs the drift bottle screens in Robolectric against the test backend's Store, which the tests
 * fill with rows and read back to check what the screens sent. openBottles pauses the
 * choreographer so animation frames come only when AppDriver.run advances the clock. After each
 * test, logOut undoes the pause and also clears the app token and the IM login. throwText and pick
 * tap through the throw and pick flows. throwPickAndReply switches between two users with imLogin,
 * so it relies on IM logout and login finishing on the main looper.
 */
package com.lannetix.bottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.MyBottleActivity;
import com.lannetix.activity.MyIntegralLogActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The drift bottle through its screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DriftBottleTest extends HomeTestBase {

    @After
    public void logOut() {
        // Unpaused first so later tests get frames again; the token and IM session are cleared so
        // the next test starts logged out.
        ShadowChoreographer.setPaused(false);
        PublicResource.getInstance().setToken(null);
        EMClient.getInstance().logout(true);
    }

    /** Logs in a new user (app session and IM) and returns it. */
    private JSONObject newUser(String nickname) {
        JSONObject user = new JSONObject();
        // A number made from the clock's last eight digits; for example, nanoTime ending 12345678
        // gives 13912345678, and fewer digits give a shorter number.
        user.put("telephone", "139" + System.nanoTime() % 100000000L);
        user.put("nickname", nickname);
        // Inserted keyed on userId; imLogin reads userId back from this same object.
        store.users().insert("userId", user);
        PublicResource.getInstance().setToken(store.login(user));
        imLogin(user);
        return user;
    }

    private void imLogin(JSONObject user) {
        // The token is set again because imLogin is also used to switch back to an existing user.
        PublicResource.getInstance().setToken(store.login(user));
        // Logs out first so the login below replaces whichever IM user was signed in.
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login(user.getString("userId"), "p", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        // The callbacks are empty; idling the main looper lets the login finish before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the bottle screen. Its ball wanders in an endless chain of animations, so frames come only
     * as the clock is run (a paused choreographer); the window's first focus sets the animations up.
     */
    private DriftBottleActivity openBottles(Intent intent) {
        ShadowChoreographer.setPaused(true);
        ActivityController<DriftBottleActivity> c = Robolectric.buildActivity(DriftBottleActivity.class, intent).setup();
        // Frames run before and after the focus change so the screen is laid out and its
        // animations are started.
        AppDriver.run(0.1);
        c.windowFocusChanged(true);
        AppDriver.run(0.1);
        return c.get();
    }

    private DriftBottleActivity openBottles() {
        return openBottles(new Intent(app, DriftBottleActivity.class));
    }

    private void throwText(DriftBottleActivity a, String text) {
        a.findViewById(R.id.drift_bottle_bottom_btns_bottle_rl).performClick();
        a.findViewById(R.id.drift_bottle_input_change).performClick();
        ((EditText) a.findViewById(R.id.drift_bottle_input_tv)).setText(text);
        a.findViewById(R.id.drift_bottle_input_change_tv).performClick();
        // The screen asks for confirmation in a dialog; ok throws the bottle, and the run lets the
        // request finish.
        Dialog count = ShadowDialog.getLatestDialog();
        count.findViewById(R.id.ok).performClick();
        AppDriver.run(0.5);
    }

    /** Picks; the answer waits for the next frame (a layout pass holds the queue), so the clock is run. */
    private void pick(DriftBottleActivity a) {
        a.findViewById(R.id.drift_bottle_bottom_btns_getted_rl).performClick();
        AppDriver.run(0.5);
    }

    @Test
    public void throwPickAndReply() {
        // Only this feature is left in featureClasses, so the home grid's first cell is the drift
        // bottle.
        JSONObject feature = new JSONObject();
        feature.put("c_id", 7);
        feature.put("name", "bottle");
        feature.put("remark", "漂流瓶");
        clear("featureClasses", "id");
        store.table("featureClasses").insert("id", feature);
        // A is the most recently stored user.
        JSONObject a = store.users().all().get(store.users().size() - 1);
        imLogin(a);

        // A reaches the drift bottle from the home grid and throws a text bottle
        HomeActivity home = startHome();
        ViewPager pages = (ViewPager) home.findViewById(R.id.viewpager);
        // The pager may not have made its first page yet, in which case the page is made through
        // the adapter.
        GridView grid = (GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        // A fresh view for cell 0 is built and clicked; the click only records the activity to
        // start, and the test then opens that activity itself.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DriftBottleActivity.class.getName(), next.getComponent().getClassName());
        throwText(openBottles(next), "你好，来跳广场舞吗");
        // The thrown bottle is found by A's userId, and its text is stored under context.
        JSONObject bottle = store.table("driftBottles").first(b -> b.getLongValue("userId") == a.getLongValue("userId"));
        assertNotNull(bottle);
        assertEquals("你好，来跳广场舞吗", bottle.getString("context"));

        // B picks it and replies in chat
        JSONObject b = newUser("捡瓶人");
        DriftBottleActivity picking = openBottles();
        pick(picking);
        // get_result shows when the pick found a bottle.
        assertEquals(View.VISIBLE, picking.findViewById(R.id.get_result).getVisibility());
        picking.findViewById(R.id.get_result).performClick();
        Intent chat = shadowOf(picking).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(a.getString("userId"), chat.getStringExtra("userId"));
        // The chat is opened with the intent the pick produced, so it talks to A.
        ChatActivity reply = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        AppDriver.run(0.1);
        // The bottle's text shows in the chat before the reply is sent.
        assertTrue(AppDriver.texts(reply).contains("你好，来跳广场舞吗"));
        ((EditText) reply.findViewById(R.id.et_sendmessage)).setText("来呀，明晚广场见");
        reply.findViewById(R.id.btn_send).performClick();
        AppDriver.run(0.5);

        // A sees the reply among the bottles
        imLogin(a);
        Activity mine = Robolectric.buildActivity(MyBottleActivity.class).setup().get();
        AppDriver.run(0.5);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(b.getString("userId"));
        assertEquals("来呀，明晚广场见", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        assertTrue(AppDriver.texts(mine).contains("来呀，明晚广场见"));
    }

    @Test
    public void pickedPointsShowThePointsDialogThatOpensThePointsLog() {
        // With no bottles left, the pick gets the stored reward row, which carries 10 points.
        clear("driftBottles", "bottleId");
        JSONObject reward = new JSONObject();
        reward.put("resultType", 1);
        reward.put("scoreNumber", 10);
        store.table("driftRewards").insert("id", reward);
        DriftBottleActivity a = openBottles();
        pick(a);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's ok button reads 查看积分 and opens the points log.
        assertEquals("查看积分", ((TextView) dialog.findViewById(R.id.ok)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(MyIntegralLogActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortTextIsRefused() {
        DriftBottleActivity a = openBottles();
        a.findViewById(R.id.drift_bottle_bottom_btns_bottle_rl).performClick();
        a.findViewById(R.id.drift_bottle_input_change).performClick();
        ((EditText) a.findViewById(R.id.drift_bottle_input_tv)).setText("你好");
        a.findViewById(R.id.drift_bottle_input_change_tv).performClick();
        // "你好" is two characters, fewer than the five the screen asks for.
        assertEquals("请至少输入5个字", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString());
    }

    /** After a pick, the picks popup counts down to the next one a second each second. */
    @Test
    public void thePicksPopupCountsDownASecondEachSecond() throws InterruptedException {
        DriftBottleActivity a = openBottles();
        pick(a);
        a.driftBottleView.performClick();
        a.findViewById(R.id.drift_bottle_times).performClick();
        AppDriver.run(0.5);
        TextView times = (TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.times);
        int before = secondsLeft(times);
        Thread.sleep(3000);   // the countdown ticks on a java.util.Timer, in real time
        AppDriver.run(0.1);
        // A window of 2 to 4 allows a tick to land just before or just after the 3 seconds slept.
        int counted = before - secondsLeft(times);
        shadowOf(app).getLatestPopupWindow().dismiss();
        assertTrue(counted + " s counted in 3 s", counted >= 2 && counted <= 4);
    }

    private static int secondsLeft(TextView times) {
        // Reads "M分S秒" as seconds; for example, "4分30秒" gives 270, and a text in any other form
        // fails the test with that text as the message.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)分(\\d+)秒").matcher(times.getText());
        assertTrue(times.getText().toString(), m.find());
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }

    @Test
    public void picksRunOutAndAreRefusedThenOneIsBoughtWithPoints() {
        JSONObject me = store.users().all().get(store.users().size() - 1);
        // 25 points, enough to buy one pick.
        me.put("currScore", 25);
        DriftBottleActivity a = openBottles();
        // Ten picks, each closed by a tap on the ball, use up the day, and the eleventh is
        // refused.
        for (int i = 0; i < 10; i++) {
            pick(a);
            a.driftBottleView.performClick();
            AppDriver.run(0.1);
        }
        pick(a);
        assertEquals("今日捡瓶子次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.get_result).getVisibility());

        // the picks popup shows none left and offers one for points
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("今日还能捡 0 次", ((TextView) popup.findViewById(R.id.tips1)).getText().toString());
        popup.findViewById(R.id.get).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_queren).performClick();
        AppDriver.run(0.5);
        // The bought pick cost 20 points: 25 before, 5 after.
        assertEquals(5, me.getIntValue("currScore"));
        // canUse of 1 shows that one pick is now available.
        assertEquals(1, store.table("driftUsers").first(p -> p.getLongValue("userId") == me.getLongValue("userId")).getIntValue("canUse"));
    }
}
