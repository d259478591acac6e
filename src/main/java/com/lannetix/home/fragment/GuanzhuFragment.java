/*
 * Shows a page-by-page list of dance teams fetched with a POST to hotOrAttDance.json with type 2,
 * plus a header card for the user's own team when the server returns one. The view is built in
 * onActivityCreated: initView wires the widgets, the adapter and the pull listeners, then initData
 * sends the first request. Pulling down resets page to 1 and replaces the list. Pulling up raises
 * page and appends. Both cases go through the same callback, which tells them apart by the list's
 * current mode. A non-zero response code hides the list and shows a panel whose two buttons report
 * 1 or 2 to the RealactCallBack. Taps open WuduiHomeActivity with type 1 for the own team and type
 * 2 for a list item.
 */
package com.lannetix.home.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.WuduiHomeActivity;
import com.lannetix.callback.DelectShouCallback;
import com.lannetix.callback.RealactCallBack;
import com.lannetix.entity.GuanzhuDataList;
import com.lannetix.entity.Guanzhus;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.url.Url;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares a Fragment whose constructor takes an argument, besides the default one the system
 * recreates it with; the lint check for this is suppressed.
 */
@SuppressLint("ValidFragment")
public class GuanzhuFragment extends Fragment {
    private TextView tv_guanzhu;
    private TextView tv_jiaru;
    private ImageView img;
    private LinearLayout ll_jiau;
    private LinearLayout lin;
    private TextView count;
    private ProgressDialog dialog;
    private PullToRefreshListView listView;
    private TextView chengyuan;
    private TextView content;
    private TextView name;
    private TextView sex;
    /**
     * Built in initView over mList. The delete callback and the success handler both reuse this
     * one instance.
     */
    NearbyAdapter1 adapter;

    /**
     * Id of the user's own team, set only when a response carries myDance. Until then the header
     * click passes a null id.
     */
    private String dId;

    /**
     * One-based page number sent as curPage, with 20 rows per page.
     */
    private int page = 1;
    /**
     * Backing list of the adapter. It is cleared and refilled on a replace and kept as it is on an
     * append.
     */
    private List<GuanzhuDataList> mList = new ArrayList<>();
    /**
     * Holds only the rows of the most recent response.
     */
    private List<GuanzhuDataList> list;


    /**
     * No-argument constructor for system re-creation. It leaves callBack unset.
     */
    public GuanzhuFragment() {
    }

    /**
     * The callback is passed in the constructor; callBack receives 1 for join and 2 for follow.
     */
    public GuanzhuFragment(RealactCallBack callBack) {
        this.callBack = callBack;
    }
    private RealactCallBack callBack;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nearby, container, false);
    }

    /**
     * getView() is non-null here because onCreateView has returned, and initView depends on that
     * for every findViewById.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {

        // Shown before the first request. The failure handler and the replace path of the success
        // handler dismiss it.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("正在加载中...");
        dialog.show();
        //顶部布局的初始化
        lin = (LinearLayout) getView().findViewById(R.id.nearby1_lin);
        img = (ImageView) getView().findViewById(R.id.nearby1_icon);
        name = (TextView) getView().findViewById(R.id.nearby1_name);
        sex = (TextView) getView().findViewById(R.id.nearby1_sex);
        content = (TextView) getView().findViewById(R.id.nearby1_conetnt);
        chengyuan = (TextView) getView().findViewById(R.id.nearby1_peoplenum);
        count = (TextView) getView().findViewById(R.id.nearby1_item_guanzhu);




        listView = (PullToRefreshListView) getView().findViewById(R.id.nearby_listView);
        //加入，关注跳转的无数据界面
        ll_jiau = (LinearLayout) getView().findViewById(R.id.nearby_ll);
        tv_jiaru = (TextView) getView().findViewById(R.id.nearby_tv_jiaru);
        tv_guanzhu = (TextView) getView().findViewById(R.id.nearby_tv_guanzhu);
        // Join button in the empty-state panel; reports 1 to the host.
        tv_jiaru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.realact(1);
            }
        });
        // Follow button; reports 2 to the host.
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.realact(2);
            }
        });

        // Sets the pull-down and pull-up labels before the adapter and listeners are attached.
        initListView();
        // When a row is unfollowed, its attentionNo is set to 2 in memory and the list is redrawn.
        // No request is made here, and the list stays scrolled at that row.
        adapter = new NearbyAdapter1(getActivity(), mList, new DelectShouCallback() {
            @Override
            public void delectShou(int item) {
                GuanzhuDataList lists = mList.get(item);
                lists.getObj().setAttentionNo(2);
                adapter.notifyDataSetChanged();
                listView.getRefreshableView().setSelection(item);
            }
        });
        listView.setAdapter(adapter);
        // BOTH allows pull-down refresh and pull-up load more on the same list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the success handler replace mList instead of
                // appending to it.
                page = 1;
                dialog.show();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances before the request. The failure handler steps it back so the same page
                // is asked for again.
                page++;
                initData();
            }
        });
        // The header card opens the user's own team, identified by dId, with type "1".
        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), WuduiHomeActivity.class);
                it.putExtra("id",dId);
                it.putExtra("type","1");
                startActivity(it);

            }
        });
        //item点击跳转
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its loading header as position 0, so tapping the
                // first row gives position 1, which maps to mList index 0.
                GuanzhuDataList nearbyList = mList.get(position - 1);
                Intent it = new Intent(getActivity(), WuduiHomeActivity.class);
                it.putExtra("id", String.valueOf(nearbyList.getObj().getId()));
                it.putExtra("type", "2");
                startActivity(it);
            }
        });
    }

    private void initListView() {
        ILoadingLayout startLabels = listView
                .getLoadingLayoutProxy(true, false);// 得到下拉刷新的布局
        startLabels.setPullLabel("下拉刷新...");// 下来刷新
        startLabels. setRefreshingLabel("正在载入..."); // 刷新时
        startLabels.setReleaseLabel("放开刷新..."); // 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = listView
                .getLoadingLayoutProxy(false, true);// 得到上拉加载的布局
        endLabels.setPullLabel("上拉刷新...");// 刚下来时，显示的提示
        endLabels.setRefreshingLabel("正在载入..."); // 刷新时
        endLabels.setReleaseLabel("放开刷新..."); // 下来达到一定距离时，显示的提示
    }

    private void initData(){
        // The token comes from the "token" preferences and is an empty string if none was saved.
        SharedPreferences preferences = getActivity().getSharedPreferences("token", getActivity().MODE_PRIVATE);
        String token = preferences.getString("token", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("curPage",String.valueOf(page));
        params.addBodyParameter("pageSize","20");
        // type "2" is sent on every request from this screen. Only curPage changes between calls.
        params.addBodyParameter("type", "2");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,Url.BaseUrl+ "/app/dance/hotOrAttDance.json", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {

                Toast.makeText(getActivity(),"haha"+e.fillInStackTrace().getMessage(),Toast.LENGTH_SHORT);
                // Only a failed pull-up rolls the page back. For example, if page 3 fails, page
                // returns to 2 and the next pull-up asks for 3 again. A failed pull-down stays at
                // 1.
                if (listView.getCurrentMode().showFooterLoadingLayout()) {
                    page--;
                }
                // Ends the refresh animation on both indicators so the user can pull again.
                listView.onRefreshComplete();
                dialog.dismiss();
                Toast.makeText(getActivity(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {


                Log.i("----log", responseInfo.result);
                Gson gson = new Gson();
                Guanzhus nearby = gson.fromJson(responseInfo.result, Guanzhus.class);
                // Code 0 means success. Any other code switches to the empty-state panel in the
                // else branch.
                if (nearby.getCode() == 0) {
                    //判断顶部布局的加入过的舞队是否有值
                    if (nearby.getData() != null && nearby.getData().getMyDance() != null) {
                        lin.setVisibility(View.VISIBLE);
                        dId = String.valueOf( nearby.getData().getMyDance().getId());
                        Image.img(nearby.getData().getMyDance().getImgUrl(), img);
                        if (nearby.getData().getMyDance().getName() != null) {
                            name.setText(nearby.getData().getMyDance().getName());
                        }
                        // Any exception while reading the team owner's sex, for example a missing
                        // user, is printed and leaves the sex text unchanged. A value of 1 shows
                        // the male label and every other value shows the female label.
                        try {
                            if (nearby.getData().getMyDance().getUser().getSex() == 1) {
                                sex.setText("男");
                            } else {
                                sex.setText("女");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        content.setText(nearby.getData().getMyDance().getDetails());
                        chengyuan.setText(String.valueOf(nearby.getData().getMyDance().getJoinNo()));
                        count.setText(String.valueOf(nearby.getData().getMyDance().getAttentionNo()));
                    }
                    //listview的数据源

                   if(nearby.getData()!=null) {
                       if ((nearby.getData().getDanceList() != null) && (nearby.getData().getDanceList().getData() != null)) {
                           list = nearby.getData().getDanceList().getData();
                           // Outside footer mode this is a fresh load or a pull-down, so mList is
                           // rebuilt from this page alone and the dialog is dismissed.
                           if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                               mList.clear();

                               mList.addAll(list);
                               // The same adapter is set again before the notify, which rebinds
                               // the list to the refreshed mList.
                               listView.setAdapter(adapter);
                               adapter.notifyDataSetChanged();
                               listView.onRefreshComplete();
                               dialog.dismiss();
                           } else {
                               // In footer mode this is a pull-up, so the page goes to
                               // adapter.addLast. The dialog was not shown for a pull-up, so there
                               // is nothing to dismiss.
                               adapter.addLast(list);
                               adapter.notifyDataSetChanged();
                               listView.onRefreshComplete();
                           }
                       } else {
                           listView.onRefreshComplete();
                           dialog.dismiss();
                       }

                   }else{
                       listView.onRefreshComplete();
                       dialog.dismiss();
                   }
                }else{
                    // On a non-zero code the list is hidden and the join/follow panel takes its
                    // place. Nothing in this class makes the list visible again.
                    dialog.dismiss();
                    listView.setVisibility(View.GONE);
                    ll_jiau.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
