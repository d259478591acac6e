/*
 * Exercises two older screens: FabuGonggaoActivity, which publishes a notice for troupe "7", and
 * ChanjiaActivity, which enrols ticked troupe members in an event within its member limit. The
 * @Before method points the app at BackendServer and keeps its store in a field. Tests log in by
 * writing a token from store.login into the "token" preferences file. Store rows outlive a test,
 * so the tick-and-untick case deletes what it inserted, because the first enrolment case reads
 * rows by position. enrol() opens the enrolment screen, waits for the member list, and lays the
 * list out so its rows exist as child views.
 */
package com.lannetix.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.ChanjiaActivity;
import com.lannetix.activity.FabuGonggaoActivity;
import com.lannetix.activity.UploadHelpActivity;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;
import backend.Store;

/** The older events screens (enrolment of troupe members) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldEventsTest {
    private Store store;

    @Before
    public void pointAtStandIn() {
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        store = BackendServer.store();
    }

    /**
     * The notice is looked up by its text, and its publisher must be the logged-in user's
     * nickname.
     */
    @Test
    public void aPublishedNoticeNamesItsPublisher() {
        JSONObject user = new JSONObject();
        user.put("nickname", "彩虹队长");
        store.users().insert("userId", user);
        // Mode 0 is Context.MODE_PRIVATE; this screen reads its token from the "token" file, not
        // from "Userlogin".
        RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit().putString("token", store.login(user)).commit();
        FabuGonggaoActivity publish = Robolectric.buildActivity(FabuGonggaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FabuGonggaoActivity.class).putExtra("id", "7")).setup().get();
        ((EditText) publish.findViewById(R.id.fabu_gonggao_edit)).setText("周六排练");
        AppDriver.tap(publish.findViewById(R.id.title_right));
        JSONObject notice = store.table("danceNotices").first(n -> "周六排练".equals(n.getString("notice")));
        assertEquals("彩虹队长", notice.getString("publisher"));
        assertEquals("[]", BackendServer.misses().toString());
    }

    /**
     * A token the server does not accept must produce the login toast and leave the screen open so
     * the text is not lost.
     */
    @Test
    public void aNoticeTheServerRefusesKeepsTheScreenOpen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit().putString("token", "lapsed").commit();
        FabuGonggaoActivity publish = Robolectric.buildActivity(FabuGonggaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FabuGonggaoActivity.class).putExtra("id", "7")).setup().get();
        ((EditText) publish.findViewById(R.id.fabu_gonggao_edit)).setText("周日演出");
        AppDriver.tap(publish.findViewById(R.id.title_right));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(false, publish.isFinishing());
    }

    /**
     * The event allows 2 members (highLines), while the troupe has 3, so the third tick must be
     * refused.
     */
    @Test
    public void enrolmentTakesTheChosenMembersWithinTheEventsLimit() {
        JSONObject user = new JSONObject();
        user.put("telephone", "13900139000");
        user.put("nickName", "队长");
        store.users().insert("userId", user);
        String token = store.login(user);
        RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit().putString("token", token).commit();
        JSONObject event = new JSONObject();
        event.put("name", "星光杯");
        event.put("state", 1);
        event.put("highLines", 2);
        // The generated event id goes to the screen as a String extra.
        long eventId = store.table("events").insert("id", event).getLongValue("id");
        for (String name : new String[]{"甲", "乙", "丙"}) {
            JSONObject m = new JSONObject();
            // danceId "7" matches the id passed to enrol(), so the list shows exactly these three;
            // the other case uses "8" and deletes its members, which keeps the count at 3.
            m.put("danceId", "7");
            m.put("userName", name);
            m.put("sex", 2);
            m.put("type", 3);
            store.table("danceMembers").insert("id", m);
        }

        ChanjiaActivity chanjia = enrol("7", String.valueOf(eventId));
        ListView list = (ListView) chanjia.findViewById(R.id.chuanjia_listView);
        // Child views exist only because enrol() measured and laid out the list.
        assertEquals(3, list.getChildCount());
        assertEquals("甲  女", ((TextView) list.getChildAt(0).findViewById(R.id.item_chanjia_nameSex)).getText().toString());

        // Submitting with no one ticked is refused with a toast and nothing is stored.
        chanjia.findViewById(R.id.title_right).performClick();
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());

        CheckBox first = (CheckBox) list.getChildAt(0).findViewById(R.id.item_chanjia_check);
        first.performClick();
        // The counter reads ticked/limit, for example 1/2 after one tick; the limit 2 is set both
        // on the event row and in the highLines extra.
        assertEquals("参加人数：1/2", ((TextView) chanjia.findViewById(R.id.chanjia_count)).getText().toString());
        CheckBox second = (CheckBox) list.getChildAt(1).findViewById(R.id.item_chanjia_check);
        second.performClick();
        assertEquals("参加人数：2/2", ((TextView) chanjia.findViewById(R.id.chanjia_count)).getText().toString());
        CheckBox third = (CheckBox) list.getChildAt(2).findViewById(R.id.item_chanjia_check);
        // A tick past the limit shows the toast and leaves the box unchecked, so the count stays
        // 2/2.
        third.performClick();
        assertEquals("已经超过最大人数限制", ShadowToast.getTextOfLatestToast());
        assertEquals(false, third.isChecked());

        chanjia.findViewById(R.id.title_right).performClick();
        BackendServer.settle();
        // The enrolment is read as the first stored row, which holds only while no other case
        // leaves enrolments behind.
        JSONObject enrolment = store.table("enrollments").all().get(0);
        // joinUser is the ticked members' ids joined by commas in list order, here the first two
        // stored members.
        assertEquals(store.table("danceMembers").all().get(0).getString("id") + "," + store.table("danceMembers").all().get(1).getString("id"), enrolment.getString("joinUser"));
        assertEquals("2", enrolment.getString("sex"));
        // After a successful enrolment the screen starts UploadHelpActivity.
        assertEquals(UploadHelpActivity.class.getName(), shadowOf(chanjia).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Ticking and unticking a member must drop that member, leaving only the second one enrolled.
     */
    @Test
    public void aMemberTickedAndUntickedIsNotEnrolled() {
        JSONObject user = new JSONObject();
        store.users().insert("userId", user);
        RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit().putString("token", store.login(user)).commit();
        JSONObject event = new JSONObject();
        event.put("state", 1);
        event.put("highLines", 2);
        String eventId = store.table("events").insert("id", event).getString("id");
        List<JSONObject> members = new ArrayList<>();
        for (String name : new String[]{"甲", "乙"}) {
            JSONObject m = new JSONObject();
            m.put("danceId", "8");
            m.put("userName", name);
            members.add(store.table("danceMembers").insert("id", m));
        }
        ChanjiaActivity chanjia = enrol("8", eventId);
        ListView list = (ListView) chanjia.findViewById(R.id.chuanjia_listView);
        CheckBox first = (CheckBox) list.getChildAt(0).findViewById(R.id.item_chanjia_check);
        first.performClick();
        // The second click unticks, so after the next member is ticked the count is 1/2, not 2/2.
        first.performClick();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.item_chanjia_check)).performClick();
        assertEquals("参加人数：1/2", ((TextView) chanjia.findViewById(R.id.chanjia_count)).getText().toString());

        chanjia.findViewById(R.id.title_right).performClick();
        BackendServer.settle();
        // Matched by activityId rather than by position, so rows left by other cases do not
        // matter.
        JSONObject enrolment = store.table("enrollments").first(e -> eventId.equals(e.getString("activityId")));
        assertEquals(members.get(1).getString("id"), enrolment.getString("joinUser"));
        // the other enrolment test reads the first stored rows
        store.table("enrollments").remove(enrolment.getLongValue("id"));
        // The members are deleted too, because the other case reads danceMembers.all().get(0) and
        // get(1) as its own members.
        for (JSONObject m : members) {
            store.table("danceMembers").remove(m.getLongValue("id"));
        }
    }


    /** Opens the troupe's enrolment for the event, its member list laid out on a phone screen. */
    private ChanjiaActivity enrol(String danceId, String eventId) {
        // "id" is the troupe whose members are listed and "activityId" the event; the remaining
        // extras carry the applicant's details as plain strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChanjiaActivity.class)
                .putExtra("id", danceId).putExtra("activityId", eventId).putExtra("highLines", "2")
                .putExtra("name", "张三").putExtra("names", "彩虹舞队").putExtra("phone", "13900139000")
                .putExtra("age", "1970-01-01").putExtra("sex", "女").putExtra("address", "北京");
        ChanjiaActivity chanjia = Robolectric.buildActivity(ChanjiaActivity.class, intent).setup().get();
        // Settling first lets the member list arrive before the layout creates the rows.
        BackendServer.settle();
        ListView list = (ListView) chanjia.findViewById(R.id.chuanjia_listView);
        // An exact 480×1600 layout gives the ListView room to create a row view for each member,
        // which the tests read with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return chanjia;
    }
}
