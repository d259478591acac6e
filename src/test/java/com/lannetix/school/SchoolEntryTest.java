package com.lannetix.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.MiddleActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.adapter.LabelGridAdapter;
import com.lannetix.lannetix.R;
import com.lannetix.school.activity.SchoolDataActivity;
import com.lannetix.school.activity.SchoolGuidanceActivity;
import com.microquation.linkedme.android.util.LinkProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Where the program opens the school: the home feature grid (c_id 2) and the deep-link landing. */
@RunWith(RobolectricTestRunner.class)
public class SchoolEntryTest extends HomeTestBase {

    @Test
    public void homeFeatureOpensSchool() {
        clear("featureClasses", "id");
        JSONObject school = new JSONObject();
        school.put("c_id", 2);
        school.put("name", "school");
        school.put("remark", "学苑");
        store.table("featureClasses").insert("id", school);

        HomeActivity home = startHome();
        ViewPager pages = (ViewPager) home.findViewById(R.id.viewpager);
        GridView grid = (GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        LabelGridAdapter labels = (LabelGridAdapter) grid.getAdapter();
        labels.getView(0, null, grid).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SchoolGuidanceActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Job 33: a deep link carrying school_data_id opens that article. */
    @Test
    public void deepLinkOpensArticle() {
        JSONObject article = new JSONObject();
        article.put("title", "广场舞入门");
        article.put("createTime", 1L);
        long sid = store.table("schools").insert("sid", article).getLongValue("sid");

        Intent link = new Intent(app, MiddleActivity.class)
                .putExtra("lmLinkProperties", new LinkProperties().a("school_data_id", String.valueOf(sid)));
        MiddleActivity landing = Robolectric.buildActivity(MiddleActivity.class, link).setup().get();
        BackendServer.settle();
        Intent opened = shadowOf(landing).getNextStartedActivity();
        assertEquals(SchoolDataActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(sid), opened.getStringExtra("sid"));
    }
}
