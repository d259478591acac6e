/*
 * Shows the user's boxes as a paged list fetched ten at a time and lets the user open one.
 * onCreate sets the layout and builds the recycler, which requests the first page through
 * refreshCallback. That callback stores the server's offset and attaches scrollListener, which
 * fetches further pages through loadMoreCallback while offset is nonzero. A tap in BoxAdapter
 * reaches onOpenBox, which records clickedPosition and sets openPending before sending the open
 * request. openBoxCallback clears the flag and shows a result dialog whose close action removes
 * that box from boxList and shows the empty hint once the list is empty.
 */
package com.lannetix.activity.blessing;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.lannetix.adapter.BoxAdapter;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.entity.BoxListBean;
import com.lannetix.entity.OpenBoxBean;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.LogUtils;
import com.lannetix.utils.UmengShareUtil;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Serves as the box adapter's open listener and as the click listener for the back icon, the
 * record button and the rule image.
 */
public class MyBoxActivity extends BaseActivity implements View.OnClickListener, BoxAdapter.OnBoxOpenListener {
    @Bind(R.id.blessing_box_toolbar_left)
    private ImageView toolbarLeft;//返回图标
    @Bind(R.id.blessing_box_toolbar_right)
    private TextView toolbarRight;//记录按钮
    @Bind(R.id.blessing_box_recycler)
    private RecyclerView mRecycler;//Recyclerview
    @Bind(R.id.none_box)
    private TextView noneBox;//空白提示
    @Bind(R.id.action_rule)
    private ImageView actionRule;//活动规则
    private HeaderAndFooterRecyclerViewAdapter adapter;//adapter
    /**
     * Offset from the last successful list response: it is sent as the start of the next page, and
     * 0 stops further paging.
     */
    private int offset;//list最后一个offset
    private BoxAdapter boxAdapter;//box adapter
    /**
     * Null until a non-empty first page arrives; later pages are appended to it, it is handed
     * whole to boxAdapter, and it is indexed by clickedPosition when an opened box is removed.
     */
    private List<BoxListBean.ListBean> boxList;//下载取得的box数据
    /**
     * Replaced on every showOpenBoxDialog call; the close and share handlers dismiss whatever
     * dialog this field holds when they are clicked.
     */
    private AlertDialog dialog;//打开box的dialog
    /**
     * Index in boxList of the box being opened. It is set before the request is sent and read when
     * the dialog is closed, so a tap is ignored while an open request is still pending.
     */
    private int clickedPosition;//点击打开的box的position
    /**
     * Set in onOpenBox and cleared in both openBoxCallback paths, so at most one open request is
     * in flight.
     */
    private boolean openPending;//打开box的请求是否未返回

    /**
     * 刷新操作
     */
    private StringCallback refreshCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.showShort(MyBoxActivity.this, "连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            LogUtils.i(response);
            // Success is signalled by a Code header equal to "0", not by the HTTP status; any
            // other value shows the message DecodeUtil reads from the headers.
            if ("0".equals(headers.get("Code"))) {
                BoxListBean listBean = JSONArray.parseObject(response, BoxListBean.class);
                // The offset is stored even when the page is empty.
                offset = listBean.getOffset();
                if (listBean.getList().size() > 0) {
                    boxList = listBean.getList();
                    boxAdapter.setItems(listBean.getList());
                    // scrollListener is attached only here, after a non-empty first page, so
                    // paging never starts while boxList is still null.
                    mRecycler.addOnScrollListener(scrollListener);
                    mRecycler.setVisibility(View.VISIBLE);
                    noneBox.setVisibility(View.GONE);
                    actionRule.setVisibility(View.GONE);
                } else {
                    mRecycler.setVisibility(View.GONE);
                    noneBox.setVisibility(View.VISIBLE);
                    actionRule.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShort(MyBoxActivity.this, "" + DecodeUtil.getMessage(headers));
            }
        }
    };
    /**
     * 加载更多操作
     */
    private StringCallback loadMoreCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // The footer is hidden on both error and response, so the loading state is cleared
            // whatever the outcome.
            hideLoadingFooter();
            ToastUtil.showShort(MyBoxActivity.this, "连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            hideLoadingFooter();
            if ("0".equals(headers.get("Code"))) {
                BoxListBean listBean = JSONArray.parseObject(response, BoxListBean.class);
                offset = listBean.getOffset();
                if (listBean.getList().size() > 0) {
                    // New items are appended to the same boxList, and the whole list is passed to
                    // the adapter again.
                    boxList.addAll(listBean.getList());
                    boxAdapter.setItems(boxList);
                }
            } else {
                ToastUtil.showShort(MyBoxActivity.this, "" + DecodeUtil.getMessage(headers));
            }
        }
    };
    /**
     * 打开box
     */
    private StringCallback openBoxCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            openPending = false;
            ToastUtil.showShort(MyBoxActivity.this, "连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            // Cleared before the Code check, so another tap is accepted even after a server-side
            // error.
            openPending = false;
            if ("0".equals(headers.get("Code"))) {
                final OpenBoxBean openBoxBean = JSONArray.parseObject(response, OpenBoxBean.class);
                final View popView = LayoutInflater.from(MyBoxActivity.this).inflate(R.layout.open_box_pop, null);
                // The dialog is shown first with popView as its content, so the views found below
                // are the ones being displayed.
                showOpenBoxDialog(popView);
                ImageView close = (ImageView) popView.findViewById(R.id.open_box_close);
                ImageView openBoxImg = (ImageView) popView.findViewById(R.id.open_box_img);
                Glide.with(BaseApplinaction.context).load(openBoxBean.getImg()).asBitmap().into(openBoxImg);
                TextView openBoxDescribes = (TextView) popView.findViewById(R.id.open_box_describes);
                openBoxDescribes.setText(openBoxBean.getDescribes());
                TextView share = (TextView) popView.findViewById(R.id.open_box_share);
                // Type 8 gets the "知道了" label and its button only closes the dialog; every other
                // type gets the share label.
                if (openBoxBean.getType() != 8) {
                    share.setText("炫耀一下");
                } else {
                    share.setText("知道了");
                }
                close.setOnClickListener(new View.OnClickListener() {//关闭dialog
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Removes the box by the position captured in onOpenBox; for example,
                        // opening index 2 of 5 boxes leaves 4 items, and the adapter is reloaded
                        // with them.
                        boxList.remove(clickedPosition);
                        boxAdapter.setItems(boxList);
                        if (boxList.size() == 0) {
                            mRecycler.setVisibility(View.GONE);
                            noneBox.setVisibility(View.VISIBLE);
                            actionRule.setVisibility(View.VISIBLE);
                        }
                    }
                });
                share.setOnClickListener(new View.OnClickListener() {//分享按钮
                    @Override
                    public void onClick(View v) {
                        // For type 8 this button does exactly what the close icon does.
                        if (openBoxBean.getType() == 8) {//关闭dialog
                            dialog.dismiss();
                            boxList.remove(clickedPosition);
                            boxAdapter.setItems(boxList);
                            if (boxList.size() == 0) {
                                mRecycler.setVisibility(View.GONE);
                                noneBox.setVisibility(View.VISIBLE);
                                actionRule.setVisibility(View.VISIBLE);
                            }
                        } else {//分享
                            // The share link is the share domain from PublicResource followed by a
                            // fixed page path; the opened box's id is passed both as the share id
                            // and as the share extra.
                            String h5url = PublicResource.getInstance().getShareDomainName() + "newWeb/setBless/treasureHunt/index.html?Outside=1";
                            UmengShareBean shareBean = new UmengShareBean();
                            shareBean.setTitle("玩星光 集五福");
                            shareBean.setShareContent("玩星光 过福年 祥和美满过大年");
                            shareBean.setShareUrl(MyBoxActivity.this, h5url);
                            shareBean.setShareForId(openBoxBean.getId() + "");
                            shareBean.setShareExtend(openBoxBean.getId());
                            UmengShareUtil shareUtil = new UmengShareUtil(MyBoxActivity.this, 17, shareBean, false, false);
                            shareUtil.shareEvent("4");
                        }
                    }
                });
            } else {
                ToastUtil.showShort(MyBoxActivity.this, "" + DecodeUtil.getMessage(headers));
            }
        }
    };

    /**
     * 加载更多
     *
     * @param offset
     */
    private void loadBoxList(int offset) {
        // Requests the next ten boxes from the given offset; loadMoreCallback appends the result
        // to the list.
        Map<String, String> params = new HashMap<>();
        params.put("offset", "" + offset);
        params.put("size", "10");
        HWOkHttpUtil.get("https://api.service.example/luck/boxList", params, loadMoreCallback);
    }

    /**
     * 滑动监听
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            // The base handler runs before the offset check.
            super.onLoadNextPage(view);
            // With offset 0 there is no next page: no request is made and no loading footer shown.
            if (offset != 0) {
                showLoadingFooter();
                loadBoxList(offset);
            }
        }
    };

    /**
     * 打开dialog
     *
     * @param popView
     */
    private void showOpenBoxDialog(View popView) {
        // A fresh dialog is created for each result; it is sized to wrap its content, shown, then
        // centred on a transparent background so that only popView is visible.
        dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        // popView becomes the window content only after show(); with null the dialog keeps its
        // default content.
        if (popView != null) {
            window.setContentView(popView);
        }
    }

    /**
     * 打开box
     *
     * @param id
     */
    private void openBox(int id) {
        // The box id goes out as a string parameter, and the reply is handled by openBoxCallback.
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        HWOkHttpUtil.get("https://api.service.example/luck/openBox", params, openBoxCallback);
    }

    /**
     * 监听
     */
    private void initListeners() {
        // The listeners are attached before initRecycler sends the first page request.
        toolbarLeft.setOnClickListener(this);
        toolbarRight.setOnClickListener(this);
        actionRule.setOnClickListener(this);
        initRecycler();
    }

    /**
     * 初始化Recycler
     */
    private void initRecycler() {
        // boxAdapter receives the item updates, while the recycler displays it through the
        // header-and-footer wrapper.
        boxAdapter = new BoxAdapter(this, this);
        adapter = new HeaderAndFooterRecyclerViewAdapter(boxAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        loadFirstPage();
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        // Always starts at offset 0, and the reply replaces any list already held.
        final Map<String, String> params = new HashMap<>();
        params.put("offset", "0");
        params.put("size", "10");
        HWOkHttpUtil.get("https://api.service.example/luck/boxList", params, refreshCallback);
    }

    /**
     * 显示加载更多提示
     */
    public void showLoadingFooter() {
        // The current boxList size is passed as the list size; this is reached only from
        // scrollListener, so boxList is already set.
        RecyclerViewStateUtils.setFooterViewState(this, mRecycler, boxList.size(), LoadingFooter.State.Loading, null);
    }

    /**
     * 隐藏加载更多提示
     */
    public void hideLoadingFooter() {
        RecyclerViewStateUtils.setFooterViewState(mRecycler, LoadingFooter.State.Normal);
    }

    /**
     * 获取点击打开的box的id
     *
     * @param id
     */
    @Override
    public void onOpenBox(int id, int position) {
        // While an open request is pending, further taps are dropped without changing
        // clickedPosition.
        if (openPending) {
            return;
        }
        openPending = true;
        clickedPosition = position;
        openBox(id);
    }

    /**
     * 监听事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The back icon closes this screen, the record button opens MyBoxRecordActivity, and the
        // rule image opens AdEventsActivity with a rules page URL.
        switch (v.getId()) {
            case R.id.blessing_box_toolbar_left:
                finish();
                break;
            case R.id.blessing_box_toolbar_right:
                startActivity(new Intent(this, MyBoxRecordActivity.class));
                break;
            case R.id.action_rule:
                startActivity(new Intent(this, AdEventsActivity.class).putExtra("webUrl",
                        "https://h5.service.example/newWeb/setBless/focacciaRules/res.html"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_box);
        // The layout is set before initListeners, which uses the view fields and starts loading.
        initListeners();
    }
}
