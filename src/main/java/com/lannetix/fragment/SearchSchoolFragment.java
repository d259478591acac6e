/*
 * Lets the user look up dance schools. A plain list of up to ten top schools appears first, and
 * once onNameChosen supplies a name, a paged pull-to-refresh list of matching schools replaces it.
 * setupList, run from onCreateView, hides the result label and search list, starts the top-schools
 * request, and wires pull-down, pull-up and scroll-to-end paging for search. Each search reply
 * whose code header is "0" is parsed by Gson and either replaces or extends schoolList, after
 * which both pull directions are re-enabled. Tapping a row in either list opens
 * SchoolDetailsActivity with that school's sid.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.HotSchoolAdapter;
import com.lannetix.adapter.SchoolSearchAdapter;
import com.lannetix.activity.school.SchoolDetailsActivity;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.HotSchool;
import com.lannetix.entity.SeachShool;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnNameChosenListener;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.LandingPageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

public class SearchSchoolFragment extends Fragment implements OnNameChosenListener {

    /**
     * Holds the last search page received and is read only inside loadSearchResults.
     */
    private List<SeachShool.DataBean> searchSchools;
    /**
     * Holds the accumulated results for the current name; search-list clicks index into it.
     */
    private List<SeachShool.DataBean> schoolList = new ArrayList<SeachShool.DataBean>();
    /**
     * Holds the top schools as parsed; clicks on hotListView index into it directly.
     */
    private ArrayList<HotSchool.DataBean> hotSchools;
    private SchoolSearchAdapter searchAdapter;
    private HotSchoolAdapter hotAdapter;
    private PullToRefreshListView listView;
    private ListView hotListView;
    private LandingPageView emptyView;
    String token;
    /**
     * The view with id ly, hidden once a name is chosen.
     */
    private LinearLayout container;
    private TextView resultLabel;
    /**
     * Zero-based page sent as the page query parameter. Pull-down resets it, pull-up increments
     * it, and a failed request takes the increment back.
     */
    private int pageIndex = 0;
    /**
     * Null until onNameChosen runs, after which it is appended to the search URL path.
     */
    String keyword = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_seach_home_school, container, false);
        listView = (PullToRefreshListView) v.findViewById(R.id.lv);
        hotListView = (ListView) v.findViewById(R.id.lv_hot);
        this.container = (LinearLayout) v.findViewById(R.id.ly);
        resultLabel = (TextView) v.findViewById(R.id.tv_result);

        token = PublicResource.getInstance().getToken();
        emptyView = new LandingPageView(getActivity());
        listView.setEmptyView(emptyView);

        // setupList needs listView and resultLabel, so it runs after the lookups above.
        setupList();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SchoolDetailsActivity.class);
                // The refresh list's loading header occupies position 0, so the position is
                // shifted down by one.
                intent.putExtra("sid", schoolList.get(position - 1).getSid());
                getActivity().startActivity(intent);
            }
        });

        hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SchoolDetailsActivity.class);
                // hotListView is a plain ListView with no header row, so the position maps
                // straight to the index.
                intent.putExtra("sid", hotSchools.get(position).getSid());
                getActivity().startActivity(intent);
            }
        });

        return v;
    }

    private void loadHotSchools() {
        // Asks for at most ten top schools, and the reply is shown without paging.
        HWOkHttpUtil.get("https://newapi.dance-app.example/" + ContentUrls.schoolHotTopPath + "?topCount=" + 10, null, new StringCallback() {
            @Override
            public void handleResponse(String response, int id, Headers headers) {
                String head = headers.get("code");
                if (head != null && head.equals("0")) {
                    Gson gson = new Gson();
                    HotSchool schoolList = gson.fromJson(response, HotSchool.class);
                    if (schoolList.getData() != null) {
                        // The cast requires the parsed list to be an ArrayList, which Gson builds
                        // for List fields by default.
                        hotSchools = (ArrayList<HotSchool.DataBean>) schoolList.getData();
                        // Each successful reply gets a newly built adapter.
                        hotAdapter = new HotSchoolAdapter(hotSchools, getActivity());
                        hotListView.setAdapter(hotAdapter);
                    }
                } else {
                    Toast.makeText(BaseApplinaction.context(),"" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure no adapter is set, so the top list stays blank.
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Only the top-schools list loads now. The search label and list remain hidden until
     * onNameChosen reveals them.
     */
    private void setupList() {
        setupLoadingLabels();

        resultLabel.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        loadHotSchools();
        searchAdapter = new SchoolSearchAdapter(getActivity());
        listView.setAdapter(searchAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts the current name's search from page 0.
                pageIndex = 0;
                loadSearchResults();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the request, and onError reverts it if the
                // request fails.
                pageIndex++;
                loadSearchResults();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // scrolling stopped on the last item: load the next page
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // PULL_FROM_END lets setRefreshing run onPullUpToRefresh, so stopping on the
                    // last row fetches the next page.
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    listView.setRefreshing();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void setupLoadingLabels() {
        // Only the footer layout is selected, and it shows one fixed label in every state.
        ILoadingLayout footerView = listView.getLoadingLayoutProxy(false, true);
        footerView.setPullLabel("玩命加载中");
        footerView.setRefreshingLabel("玩命加载中");
        footerView.setReleaseLabel("玩命加载中");
    }

    /**
     * Fetches page pageIndex of schools matching keyword. Page 0 or a pull from the top replaces
     * schoolList, and a bottom pull appends to it.
     */
    private void loadSearchResults() {
        HWOkHttpUtil.get("https://newapi.dance-app.example/" + ContentUrls.searchSchoolsPath + "/" + keyword + "?page=" + pageIndex, null, new StringCallback() {
            @Override
            public void handleResponse(String response, int id, Headers headers) {
                listView.onRefreshComplete();
                String head = headers.get("code");
                if (head != null && head.equals("0")) {
                    Gson gson = new Gson();
                    final SeachShool schoolResult = gson.fromJson(response, SeachShool.class);
                    if (schoolResult.getData() != null) {
                        searchSchools = schoolResult.getData();
                        // Any empty page, page 0 included, leaves schoolList untouched.
                        // onNameChosen clears it beforehand, so an empty first page for a new name
                        // shows the empty view.
                        if (searchSchools != null && searchSchools.size() > 0) {
                            if (pageIndex == 0) {  //点击刷新
                                schoolList.clear();
                                schoolList.addAll(searchSchools);
                                searchAdapter.setItems(schoolList);
                                searchAdapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            } else { //点击加载
                                // A pull from the top shows no footer, so the list is rebuilt from
                                // this page alone.
                                if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                    schoolList.clear();
                                    schoolList.addAll(searchSchools);
                                    searchAdapter.setItems(schoolList);
                                    searchAdapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                } else {
                                    // A bottom pull appends, so 20 rows plus a page of 10 gives
                                    // 30.
                                    schoolList.addAll(searchSchools);
                                    searchAdapter.setItems(schoolList);
                                    searchAdapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                }
                            }
                        }
                    }

                } else {
                    Toast.makeText(BaseApplinaction.context(),"" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
                // Both pull directions are re-enabled after any reply, undoing the scroll
                // listener's narrowing.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                // Restores the page number after a failed pull-up so the same page is requested
                // next time; page 0 stays at 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Shows the search UI in place of the top-schools section and restarts the search for the
     * chosen name. This must run after onCreateView has created the views and adapter.
     */
    @Override
    public void onNameChosen(String name) {
        resultLabel.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
        this.keyword = name;
        // Old results are dropped before the request and the search restarts from page 0.
        pageIndex = 0;
        schoolList.clear();
        // schoolList is cleared in place and the adapter is notified; setItems runs again when the
        // reply arrives.
        searchAdapter.notifyDataSetChanged();
        loadSearchResults();
    }

}
