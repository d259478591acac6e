package com.lannetix.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.adapter.LabelGridAdapter;
import com.lannetix.lannetix.R;
import com.lannetix.school.activity.SchoolGuidanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program opens the school from the home feature grid (c_id 2). */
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
}
