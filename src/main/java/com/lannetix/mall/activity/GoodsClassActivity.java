/*
 * Shows a two-pane goods browser: a list of goods classes on the left and a pull-to-refresh list
 * of the chosen class's goods on the right, both filled from HTTP GET requests parsed with Gson.
 * Start-up fetches the classes, then loads the first page of either the class code passed in the
 * intent or the first class. Picking a class reloads page zero, and scrolling to the end or
 * pulling up fetches the next page using the offset the server returned. The activity fields hold
 * the shared paging state: the goods list, the current class and the next offset, all updated only
 * by successful goods responses.
 */
package com.lannetix.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.adapter.GoodsClassLeftAdapter;
import com.lannetix.mall.adapter.GoodsClassRightAdapter;
import com.lannetix.mall.entity.GoodsClassDate;
import com.lannetix.mall.entity.GoodsClassListDate;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

public class GoodsClassActivity extends BaseActivity implements View.OnClickListener {

    private TextView backButton;

    private ListView classListView;
    private PullToRefreshListView goodsListView;
    private GoodsClassLeftAdapter classListAdapter;
    private GoodsClassRightAdapter goodsListAdapter;

    /**
     * Class code taken from the "code" intent extra; -1 means none was passed, so the first class
     * is shown instead.
     */
    private int initialClassCode = -1;

    private List<GoodsClassDate.ListBean> classes;
    private List<GoodsClassListDate.ListBean> goods;

    /**
     * Set only when a goods response succeeds, so a refresh reuses the last class that loaded.
     */
    private int currentClassId;
    /**
     * Next page offset as reported by the last successful goods response, not a count computed
     * locally.
     */
    private int offset = 0;

    /**
     * Message 1 ends a pull-up that had no further page: it closes the refresh indicator, restores
     * both pull directions and tells the user there are no more goods.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    goodsListView.onRefreshComplete();
                    goodsListView.setMode(PullToRefreshBase.Mode.BOTH);
                    Toast.makeText(GoodsClassActivity.this, "没有更多的商品！", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    private void initView(){
        classListView = (ListView) findViewById(R.id.goods_left_list);
        goodsListView = (PullToRefreshListView) findViewById(R.id.goods_right_list);

        backButton = (TextView) findViewById(R.id.top_toolbar_left);
        backButton.setOnClickListener(this);

        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Page zero of the new class replaces the goods list; the scroll to the top keeps
                // the view from staying at an old position.
                classListAdapter.setSelectedPosition(position);
                loadGoods(0,Integer.parseInt(classes.get(position).getCode()));
                goodsListView.getRefreshableView().setSelection(0);
                if (goodsListAdapter != null){
                    goodsListAdapter.notifyDataSetChanged();
                }
            }
        });

        // Both directions are allowed by default; the scroll listener narrows this to pulling from
        // the end, and every completed load sets it back to BOTH.
        goodsListView.setMode(PullToRefreshBase.Mode.BOTH);

        goodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts paging from zero for the current class.
                offset = 0;
                loadGoods(offset ,currentClassId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // an offset of -1 or 0 means there is no further page
                if (offset == -1 || offset == 0){
                    Message m = new Message();
                    m.what = 1;
                    // The two-second delay lets the loading indicator show briefly before the
                    // handler closes it.
                    handler.sendMessageDelayed(m,2000);
                }else {
                    loadGoods(offset ,currentClassId);
                }


            }
        });

        goodsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Reaching the last row while the list is idle starts an automatic pull-up, which
                // runs onPullUpToRefresh and fetches the next page.
                if (i == SCROLL_STATE_IDLE
                        && absListView.getLastVisiblePosition() == absListView.getCount() -1) {
                    goodsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    goodsListView.setRefreshing();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(GoodsClassActivity.this,GoodsDetailActivity.class);
                // Positions are one past the goods index here, so position 1 opens goods[0].
                intent.putExtra("id",Integer.parseInt(goods.get(position - 1).getProductId()));
                startActivity(intent);
            }
        });
    }

    /**
     * Requests a page of ten goods for classId starting at offset; offset 0 replaces the list and
     * any other value appends to it.
     */
    private void loadGoods(final int offset,final int classId) {
        HWOkHttpUtil.get("https://mall.shop.example/product?classId=" + classId + "&offset=" + offset + "&size=10", null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                // The refresh indicator is closed and the mode restored even on failure, so the
                // user can pull again.
                goodsListView.onRefreshComplete();
                goodsListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onResponse(String s, int i, Headers headers) {
                handleResponse(s,i,headers);
            }

            public void handleResponse(String response, int id, Headers headers) {
                // Success is signalled by a "code" header equal to "0", not by the HTTP status; a
                // missing header counts as failure.
                String code = headers.get("code");
                if(code != null && code.equals("0")){
                    GoodsClassListDate date = new Gson().fromJson(response,GoodsClassListDate.class);
                    GoodsClassActivity.this.offset = date.getOffset();
                    currentClassId = classId;

                    // This is the requested offset, since the field was just overwritten with the
                    // server's value through GoodsClassActivity.this.
                    if (offset == 0){
                        goods = date.getList();
                    }else {
                        List<GoodsClassListDate.ListBean> newGoods = date.getList();
                        // An empty later page leaves the existing goods untouched and only shows a
                        // toast.
                        if (newGoods.size() == 0){
                            Toast.makeText(GoodsClassActivity.this, "没有更多的商品！", Toast.LENGTH_SHORT).show();
                        }else {
                            goods.addAll(newGoods);
                        }
                    }
                    // The adapter is created on the first successful load and after that only
                    // given the new list.
                    if (goodsListAdapter == null){
                        goodsListAdapter = new GoodsClassRightAdapter(GoodsClassActivity.this, goods);
                        goodsListView.setAdapter(goodsListAdapter);
                    }else {
                        goodsListAdapter.setItems(goods);
                    }

                    goodsListView.onRefreshComplete();
                    goodsListView.setMode(PullToRefreshBase.Mode.BOTH);



                }else {
                    // On a failed response, goods already shown are cleared and a new adapter is
                    // set, so goods from an earlier class do not stay on screen; the message
                    // toasted comes from the response headers.
                    if (goods != null && goods.size() > 0){
                        goods.clear();
                        goodsListAdapter = new GoodsClassRightAdapter(GoodsClassActivity.this, goods);
                        goodsListView.setAdapter(goodsListAdapter);
                    }
                    goodsListView.onRefreshComplete();
                    goodsListView.setMode(PullToRefreshBase.Mode.BOTH);
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers)+"", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches all goods classes once, builds the left adapter, then starts loading goods for the
     * starting class.
     */
    private void loadClasses(){
        HWOkHttpUtil.get("https://mall.shop.example/product/classes", null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i, Headers headers) {
                handleResponse(s,i,headers);
            }

            public void handleResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if(code != null && code.equals("0")){
                    GoodsClassDate date = new Gson().fromJson(response,GoodsClassDate.class);
                    classes = date.getList();
                    classListAdapter = new GoodsClassLeftAdapter(GoodsClassActivity.this, classes);
                    classListView.setAdapter(classListAdapter);
                    // The intent's class is loaded straight away, while the highlight is placed on
                    // whichever entry has the same code text; if none matches, no entry is
                    // highlighted, but the goods still load.
                    if (initialClassCode != -1){
                        loadGoods(0,initialClassCode);
                        for (int j = 0;j < classes.size();j++){
                            if (classes.get(j).getCode().equals(""+initialClassCode)){
                                classListAdapter.setSelectedPosition(j);
                            }
                        }

                    }else {
                        // With no intent class, the first class is both loaded and highlighted.
                        loadGoods(0,Integer.parseInt(classes.get(0).getCode()));
                        classListAdapter.setSelectedPosition(0);
                    }



                }else {
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers)+"", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_toolbar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_class);

        // Read before loadClasses starts, because its callback decides on this value which class
        // to load first.
        initialClassCode = getIntent().getIntExtra("code",-1);

        // Views and listeners must exist before the class request runs, since its callback sets
        // the adapter on classListView.
        initView();
        loadClasses();
    }
}
