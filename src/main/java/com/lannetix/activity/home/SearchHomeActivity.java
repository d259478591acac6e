/*
 * Hosts a search box above three tabs, for videos, dance teams and schools, with each tab's
 * results in its own fragment. The fragments are kept in a fixed array in tab order. Switching
 * tabs hides and shows them instead of replacing them, so each tab keeps its results. A keyword
 * entered through the keyboard's search action or the search button is trimmed and handed to the
 * fragment of the current tab only.
 */
package com.lannetix.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.fragment.SearchDanceFragment;
import com.lannetix.fragment.SearchSchoolFragment;
import com.lannetix.fragment.SearchVideoFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 首页搜索：视频、舞队、学堂
 */
public class SearchHomeActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchEdit;
    /**
     * The indexes match the fragments array: 0 is video, 1 is dance and 2 is school. The click
     * handler and search() both depend on this order.
     */
    private TextView[] tabViews;
    private Fragment[] fragments;
    /**
     * It starts at -1 so that the first switchTab(0) is not skipped and no previous tab needs to
     * be deselected.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_home);
        searchEdit = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        tabViews = new TextView[]{(TextView) findViewById(R.id.tv_tab_video),
                (TextView) findViewById(R.id.tv_tab_dance), (TextView) findViewById(R.id.tv_tab_school)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        // On recreation the fragment manager may already hold these fragments under their tags.
        // Reusing them avoids adding a second copy into the container. The freshly built instances
        // are simply discarded in that case.
        fragments = new Fragment[]{restoreFragment(0, new SearchVideoFragment()),
                restoreFragment(1, new SearchDanceFragment()), restoreFragment(2, new SearchSchoolFragment())};
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the keyboard's search action. Any other action goes back
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        switchTab(0);
    }

    /**
     * The tag pattern "search_tab_" plus the index must match the tag used in switchTab's add
     * call, or restored fragments would never be found.
     */
    private Fragment restoreFragment(int index, Fragment created) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag("search_tab_" + index);
        return restored != null ? restored : created;
    }

    private void switchTab(int tab) {
        // Tapping the tab that is already selected does nothing, so no empty transaction is
        // committed.
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only fragments that are already added can be hidden. Tabs that were never opened are
        // left alone until they are first selected.
        for (int i = 0; i < fragments.length; i++) {
            if (i != tab && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        if (currentTab >= 0) {
            tabViews[currentTab].setSelected(false);
        }
        // The first visit to a tab adds its fragment with its tag. Later visits only show it
        // again, which keeps its state.
        if (fragments[tab].isAdded()) {
            transaction.show(fragments[tab]);
        } else {
            transaction.add(R.id.fl_search, fragments[tab], "search_tab_" + tab);
        }
        transaction.commitAllowingStateLoss();
        tabViews[tab].setSelected(true);
        currentTab = tab;
    }

    private void search() {
        String keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each fragment takes the keyword through its own method. When currentTab is -1 no case
        // matches, but onCreate always selects tab 0 first.
        switch (currentTab) {
            case 0:
                ((SearchVideoFragment) fragments[0]).onTagSelected(keyword);
                break;
            case 1:
                ((SearchDanceFragment) fragments[1]).onTextEntered(keyword);
                break;
            case 2:
                ((SearchSchoolFragment) fragments[2]).onNameChosen(keyword);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_tab_video:
                switchTab(0);
                break;
            case R.id.tv_tab_dance:
                switchTab(1);
                break;
            case R.id.tv_tab_school:
                switchTab(2);
                break;
        }
    }
}
