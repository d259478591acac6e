package com.lannetix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.VideoDetailsActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Store;

/** The older screens: a stored video opens on VideoDetailsActivity and is collected, then uncollected. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsOldTest {

    @Test
    public void storedVideoOpensAndCollectToggles() {
        Context app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        Store store = BackendServer.store();
        JSONObject user = new JSONObject();
        user.put("nickname", "老舞友");
        long userId = store.users().insert("userId", user).getLongValue("userId");
        app.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).edit().putString("token", store.login(user)).commit();
        BaseApplinaction.isValidToken = true;
        JSONObject video = new JSONObject();
        video.put("name", "小苹果");
        video.put("videoUrl", BackendServer.url() + "files/old.mp4");
        long vId = store.table("videos").insert("vId", video).getLongValue("vId");

        VideoDetailsActivity screen = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent(app, VideoDetailsActivity.class).putExtra("vid", vId + "")).setup().get();
        BackendServer.settle();
        TextView collect = (TextView) screen.findViewById(R.id.tv_video_collect);
        assertEquals("收藏", collect.getText().toString());

        collect.performClick();
        BackendServer.settle();
        assertEquals("已收藏", collect.getText().toString());
        assertNotNull(store.table("videoCollections").first(c -> c.getLongValue("userId") == userId && c.getLongValue("vId") == vId));

        collect.performClick();
        BackendServer.settle();
        assertEquals("收藏", collect.getText().toString());
        assertNull(store.table("videoCollections").first(c -> c.getLongValue("userId") == userId && c.getLongValue("vId") == vId));
        app.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).edit().remove("token").commit();
    }
}
