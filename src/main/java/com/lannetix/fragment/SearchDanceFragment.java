/*
 * Shows dance teams in a pull-to-refresh list. Until onTextEntered supplies a term it shows nearby
 * teams fetched by the stored latitude and longitude, and after that it shows paged keyword
 * results. setupList, run once from onCreateView, picks the mode from keyword, sends the first
 * request, and wires three triggers: pull-down for page 0, pull-up for the next page, and a
 * scroll-to-end check that forces a pull-up. Each loader parses the JSON reply with Gson and
 * checks a code header. It then replaces or extends the backing list, depending on pageIndex and
 * the end the pull started from, and finally re-enables pulls from both ends. Tapping a row opens
 * OtherDanceHomeActivity with that row's did as the "data" extra.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.DanceSearchAdapter;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.SeachHomeDance;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnTextEnteredListener;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.LandingPageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

public class SearchDanceFragment extends Fragment implements OnTextEnteredListener {

    /**
     * Holds the latest nearby-dance reply exactly as parsed; in nearby mode, item clicks index
     * into this list rather than into hotDanceItems.
     */
    private List<SeachHomeDance.DataBean> hotDances;
    /**
     * Accumulated nearby items, handed to the adapter whenever a nearby refresh rebuilds the list.
     */
    private List<SeachHomeDance.DataBean> hotDanceItems = new ArrayList<SeachHomeDance.DataBean>();
    /**
     * Holds the most recent search page and is read only inside loadSearchResults.
     */
    private List<SeachHomeDance.DataBean> searchDances;
    /**
     * Holds all search results loaded so far for the current keyword; the adapter shows this list
     * and search-mode clicks index into it.
     */
    private List<SeachHomeDance.DataBean> searchDanceItems = new ArrayList<SeachHomeDance.DataBean>();
    private DanceSearchAdapter adapter;
    private PullToRefreshListView listView;
    private LandingPageView emptyView;
    String token;
    private TextView resultLabel;
    /**
     * Zero-based page number. Pull-down sets it to 0, pull-up adds 1, and a failed search request
     * takes that 1 back; search sends it as the page query parameter.
     */
    private int pageIndex = 0;
    /**
     * Null selects nearby mode; only onTextEntered assigns it.
     */
    String keyword=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_seach_home_dance, container, false);
        listView = (PullToRefreshListView) v.findViewById(R.id.lv);
        resultLabel = (TextView) v.findViewById(R.id.tv_result);
        token = PublicResource.getInstance().getToken();
        emptyView = new LandingPageView(getActivity());
        // Because the LandingPageView is set as the empty view, it shows in place of the rows
        // whenever the adapter has nothing to display.
        listView.setEmptyView(emptyView);
        // setupList uses listView and resultLabel, so the lookups above must run before it.
        setupList();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked list is chosen by whether a keyword has been set.
                if (keyword == null) {
                    if (hotDances == null || hotDances.size() == 0) {
                        return;
                    } else {
                        Intent intent = new Intent(getActivity(), OtherDanceHomeActivity.class);
                        // PullToRefreshListView puts its loading header at the top of the inner
                        // list, so click position 1 maps to item 0.
                        intent.putExtra("data",hotDances.get(position-1).getDid());
                        getActivity().startActivity(intent);
                    }
                } else {
                    if (searchDanceItems == null || searchDanceItems.size() == 0) {
                        return;
                    } else {
                        Intent intent = new Intent(getActivity(), OtherDanceHomeActivity.class);
                        // The same header offset applies here, so the row at position 3 opens
                        // searchDanceItems index 2.
                        intent.putExtra("data",searchDanceItems.get(position-1).getDid());
                        getActivity().startActivity(intent);
                    }
                }

            }
        });

        return v;
    }

    /**
     * Requests nearby dances for the stored coordinates. The URL carries no page number, so
     * pageIndex only decides how the reply is applied: a rebuild of hotDanceItems, or a direct
     * display of this reply alone.
     */
    private void loadHotDances() {

        HWOkHttpUtil.get("https://newapi.dance-app.example/" + ContentUrls.danceFindNearbyIndexPath

                        + "?lat=" + PublicResource.getInstance().getLatitude()
                        + "&lng=" + PublicResource.getInstance().getLongitude()
                , null, new StringCallback() {
            @Override
            public void handleResponse(String response, int id, Headers headers) {
                // The refresh animation is ended first so that it stops even when the code check
                // below fails.
                listView.onRefreshComplete();
                // The server reports its outcome in a code header, and "0" is the only value
                // treated as success.
                String head = headers.get("code");
                Log.i("HOTdance","=========================="+response);
                if (head != null && head.equals("0")) {
                    Gson gson = new Gson();
                    final SeachHomeDance danceResult = gson.fromJson(response, SeachHomeDance.class);
                    if (danceResult.getData() != null) {
                        hotDances = danceResult.getData();

                        if (hotDances != null) {
                            if (pageIndex == 0) {  //点击刷新
                                hotDanceItems.clear();
                                hotDanceItems.addAll(hotDances);
                                adapter.setDances(hotDanceItems);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            } else { //点击加载
                                // getCurrentMode reports the end the pull started from, and a pull
                                // from the top shows no footer, so the list is rebuilt instead of
                                // being handed this reply alone. Example: at pageIndex 2, a top
                                // pull rebuilds hotDanceItems.
                                if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                    hotDanceItems.clear();
                                    hotDanceItems.addAll(hotDances);
                                    adapter.setDances(hotDanceItems);
                                    adapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                } else {
                                    // On a bottom pull, the adapter receives this reply's
                                    // hotDances list itself rather than the accumulated
                                    // hotDanceItems.
                                    adapter.setDances(hotDances);
                                    adapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            }
                        }
                    }

                } else {
                    // The message shown here is extracted from the response headers by DecodeUtil.
                    Toast.makeText(BaseApplinaction.context(),"" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
                // Re-enables both pull directions, which the scroll listener narrows to the end
                // before it forces a load.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // pageIndex is left unchanged on failure here, unlike in loadSearchResults.
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        });

    }

    /**
     * Picks nearby or search mode from keyword, empty counting as nearby, and starts the first
     * load. It then creates the adapter and registers the refresh and scroll listeners.
     */
    private void setupList() {
        if (keyword == null || keyword.equals("")) {
            resultLabel.setText("附近舞队");
            loadHotDances();
        } else {
            resultLabel.setText("搜索结果");
            loadSearchResults();
        }
        setupLoadingLabels();
        adapter = new DanceSearchAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from the first page.
                pageIndex = 0;
                if(keyword == null||keyword.equals("")) {
                    loadHotDances();
                } else {
                    loadSearchResults();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request so that the loader asks for the next
                // page; the search error path undoes this step.
                pageIndex++;
                if (keyword == null || keyword.equals("")) {
                    loadHotDances();
                } else {
                    loadSearchResults();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // scrolling stopped on the last item: load the next page
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Narrowing the mode to PULL_FROM_END makes setRefreshing run
                    // onPullUpToRefresh, so stopping at the bottom loads the next page just as a
                    // manual pull would.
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
        // The arguments (false, true) select only the footer loading layout, and all three of its
        // states get the same label.
        ILoadingLayout footerView = listView.getLoadingLayoutProxy(false, true);
        footerView.setPullLabel("玩命加载中");
        footerView.setRefreshingLabel("玩命加载中");
        footerView.setReleaseLabel("玩命加载中");
    }

    /**
     * Fetches page pageIndex of dances matching keyword, which is appended to the path as is. A
     * successful page 0, or a pull from the top, replaces searchDanceItems; a bottom pull appends
     * to it.
     */
    private void loadSearchResults() {
        HWOkHttpUtil.get("https://newapi.dance-app.example/" + ContentUrls.searchDancesPath + "/" + keyword + "?page=" + pageIndex, null, new StringCallback() {
            @Override
            public void handleResponse(String response, int id, Headers headers) {
                listView.onRefreshComplete();
                Log.e("SEACHdance","================"+response);
                String head = headers.get("code");
                // As in loadHotDances, only a code header of "0" counts as success.
                if (head != null && head.equals("0")) {
                    Gson gson = new Gson();
                    final SeachHomeDance danceResult = gson.fromJson(response, SeachHomeDance.class);
                    if (danceResult.getData() != null) {
                        searchDances = danceResult.getData();
                        // An empty later page leaves the current items untouched, so pulling past
                        // the last page does not clear the list; an empty page 0 shows nothing found.
                        if (searchDances != null && (searchDances.size() > 0 || pageIndex == 0)) {
                            if (pageIndex == 0) {  //点击刷新
                                searchDanceItems.clear();
                                searchDanceItems.addAll(searchDances);
                                adapter.setDances(searchDanceItems);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            } else { //点击加载
                                // A top pull reports no footer, so at any pageIndex it rebuilds
                                // the list from this reply alone.
                                if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                    searchDanceItems.clear();
                                    searchDanceItems.addAll(searchDances);
                                    adapter.setDances(searchDanceItems);
                                    adapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                } else {
                                    // A bottom pull appends, so after 30 rows a page with 10 items
                                    // gives 40.
                                    searchDanceItems.addAll(searchDances);
                                    adapter.setDances(searchDanceItems);
                                    adapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                }
                            }
                        }
                    }

                } else {
                    Toast.makeText(BaseApplinaction.context(),"" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
                // Pull-from-end mode set by the scroll listener ends here, and both directions
                // work again.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                // Takes back the increment from onPullUpToRefresh so that the next pull asks for
                // the same page again; pageIndex never drops below 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receives a new search term. This must run after onCreateView, because resultLabel and
     * adapter are set there.
     */
    @Override
    public void onTextEntered(String searchTerm) {
        resultLabel.setText("搜索结果");
        this.keyword = searchTerm;
        // Clearing before the request and restarting from page 0 keeps results from a previous
        // term out of the list.
        pageIndex = 0;
        searchDanceItems.clear();
        adapter.setDances(searchDanceItems);
        adapter.notifyDataSetChanged();
        loadSearchResults();
    }


}
