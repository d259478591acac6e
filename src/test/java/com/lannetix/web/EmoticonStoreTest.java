/*
 * Exercises the emoticon store's client calls and its package detail page against packages,
 * emoticons and categories written into the backend store tables. Setup points the app at
 * BackendServer and keeps its store. storePackage writes one package row plus the given number of
 * emoticon rows keyed by the package guid. Requests are answered only when BackendServer.settle()
 * runs, so the callbacks collect results into lists that are checked after it.
 */
package com.lannetix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.ui.store.EmojiPackageDetail;
import com.ixdetec.sop.api.a.a.a.emoticonpackage.EmoticonPackageApi;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.emoticon.category.RecommendCategoryRequest;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;
import com.ixdetec.sop.api.models.open.modelinfos.PackageCategory;
import com.lannetix.lannetix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Store;

/** The emoticon keyboard's store (BQMM) against the emoticon paths of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonStoreTest {
    /**
     * The backend store obtained in setup; tests insert rows into its bqmm tables.
     */
    private Store store;

    @Before
    public void pointAtStandIn() {
        // Points the app's requests at the backend server before any client or screen runs.
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        store = BackendServer.store();
    }

    @Test
    public void theStoreFetchesPackagesAndCategoriesAndRefusesAnUnknownPackage() {
        storePackage("p1", "舞蹈表情", 3);
        JSONObject category = new JSONObject();
        category.put("guid", "c1");
        category.put("category_name", "推荐");
        category.put("code", "recommend");
        // The category lists p1 and a guid with no stored package.
        category.put("packages", new JSONArray(java.util.Arrays.<Object>asList("p1", "gone")));
        store.table("bqmmCategories").insert("id", category);

        final List<ApiResult<EmoticonPackage>> packages = new ArrayList<>();
        final List<Throwable> failures = new ArrayList<>();
        // One callback serves both package fetches; successes and failures go to separate lists so
        // each outcome can be counted.
        ResultCallback<EmoticonPackage> callback = new ResultCallback<EmoticonPackage>() {
            @Override
            public void onSuccess(ApiResult<EmoticonPackage> result) {
                packages.add(result);
            }

            @Override
            public void onFailure(Throwable e) {
                failures.add(e);
            }
        };
        new EmoticonPackageApi().fetchPackage("p1", callback);
        // No package is stored under nope, so this fetch is expected to fail.
        new EmoticonPackageApi().fetchPackage("nope", callback);
        final List<ApiResult<PackageCategory>> categories = new ArrayList<>();
        new RecommendCategoryRequest().requestRecommend(new com.ixdetec.sop.api.emoticon.ResultCallback<PackageCategory>() {
            @Override
            public void onSuccess(ApiResult<PackageCategory> result) {
                categories.add(result);
            }

            @Override
            public void onError(Throwable exception) {
                failures.add(exception);
            }
        });
        // Runs the pending requests so the callbacks fire; the lists are still empty before this
        // line.
        BackendServer.settle();

        assertEquals(1, packages.size());
        assertEquals("舞蹈表情", packages.get(0).getData().getName());
        // The three emoticons stored for p1 come back on the package.
        assertEquals(3, packages.get(0).getData().getEmoticions().size());
        // The only failure is the unknown package's; the category request raised none.
        assertEquals(1, failures.size());
        assertEquals("response is empty or not right", failures.get(0).getMessage());
        PackageCategory recommended = categories.get(0).getDataList().get(0);
        assertEquals("推荐", recommended.getCategoryName());
        // Of the two guids listed, only the stored one becomes a package.
        assertEquals(1, recommended.getEmoticonPackages().size());
    }

    @Test
    public void aPackagePageShowsItsEmoticonsAndDownloadsIt() {
        storePackage("p2", "广场舞", 4);
        EmojiPackage pkg = new EmojiPackage();
        pkg.setGuid("p2");
        pkg.setName("广场舞");
        pkg.setIntro("跳起来");
        EmojiPackageDetail detail = Robolectric.buildActivity(EmojiPackageDetail.class,
                new Intent().putExtra("EmojiPackages", pkg)).setup().get();
        BackendServer.settle();

        // The detail page tags its root view with a map from view names to ids, and each view is
        // looked up through that map.
        @SuppressWarnings("unchecked")
        Map<String, Integer> ids = (Map<String, Integer>) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0).getTag();
        assertEquals("广场舞", ((TextView) detail.findViewById(ids.get("emojiDetailPackageTitle"))).getText().toString());
        // The grid holds one cell per stored emoticon, 4 here.
        assertEquals(4, ((GridView) detail.findViewById(ids.get("emojiDetailGridview"))).getAdapter().getCount());

        TextView download = (TextView) detail.findViewById(ids.get("emojiDetailButtonDownload"));
        assertEquals("下载", download.getText().toString());
        // After the click and settle, the button shows 下载中 and is disabled.
        download.performClick();
        BackendServer.settle();
        assertEquals("下载中", download.getText().toString());
        assertTrue(!download.isEnabled());
    }


    /**
     * Each emoticon gets a guid, code and text built from the package guid and its index, e.g.
     * p2-0, p2code0 and [表情0], plus a thumbnail URL from the store; package_id links it back to
     * the package.
     */
    private void storePackage(String guid, String name, int emoticons) {
        JSONObject p = new JSONObject();
        p.put("guid", guid);
        p.put("name", name);
        p.put("intro", "简介");
        store.table("bqmmPackages").insert("id", p);
        for (int i = 0; i < emoticons; i++) {
            JSONObject e = new JSONObject();
            e.put("guid", guid + "-" + i);
            e.put("emo_code", guid + "code" + i);
            e.put("emo_text", "[表情" + i + "]");
            e.put("thumbail", store.fileUrl(guid + i + ".png"));
            e.put("package_id", guid);
            store.table("bqmmEmoticons").insert("id", e);
        }
    }

}
