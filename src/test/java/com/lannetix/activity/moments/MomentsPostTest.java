package com.lannetix.activity.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MomentsPostTest {
    private long userId;

    @Before
    public void logIn() {
        Context app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        Store store = BackendServer.store();
        JSONObject user = new JSONObject();
        user.put("nickname", "moments-user");
        store.users().insert("userId", user);
        userId = user.getLongValue("userId");
        PublicResource.getInstance().setToken(store.login(user));
        PublicResource.getInstance().setUserId((int) userId);
        PublicResource.getInstance().setNickName("moments-user");
    }

    private List<JSONObject> myMoments() {
        return BackendServer.store().table("moments").where(m -> m.getLongValue("userId") == userId);
    }

    /** A text moment typed on the send screen is stored as the user's, and the screen closes. */
    @Test
    public void textMomentIsPosted() {
        MomentsSendTextActivity screen = Robolectric.buildActivity(MomentsSendTextActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_fabu_edit)).setText("first moment");
        screen.findViewById(R.id.top_toolbar_right).performClick();
        BackendServer.settle();

        assertEquals(1, myMoments().size());
        assertEquals("first moment", myMoments().get(0).getString("content"));
        assertTrue(screen.isFinishing());
    }

    /** An empty post is refused on the screen and nothing is sent. */
    @Test
    public void emptyMomentIsRefused() {
        MomentsSendTextActivity screen = Robolectric.buildActivity(MomentsSendTextActivity.class).setup().get();
        screen.findViewById(R.id.top_toolbar_right).performClick();
        BackendServer.settle();

        assertEquals("请输入您发表的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, myMoments().size());
    }
}
