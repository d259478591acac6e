/*
 * Shows one user's microblog profile page: a header with the user's details above a paged list of
 * their posts, with pull-to-refresh, scroll-driven paging, a remark input and, on the signed-in
 * user's own page, a way to change the cover image. The user id comes from the launching intent
 * and is handed to the presenter, which fetches data and reports back through the view-interface
 * methods implemented here. pageIndex and hasMore are shared by the refresh paths, the load-more
 * listener and the footer callbacks. Refreshing resets them to 1 and true, each next page
 * increments pageIndex, and the end and error footers stop paging or step it back. Changing the
 * cover runs photo pick, compression on a worker thread, an upload-token request, the file upload,
 * then a request that stores the new image URL, with a reload on success.
 */
package com.lannetix.weibo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.config.ContentUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.Compress;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.ProhibitEmoji;
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.utils.ViewBinder;
import com.lannetix.view.LoadingDialog;
import com.lannetix.weibo.adapter.WeiboHomeAdapter;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.bean.WeiBoPersonalBean;
import com.lannetix.weibo.mvp.presenter.impl.PersonalHomeActivityPresentImp;
import com.lannetix.weibo.mvp.view.PersonalHomeActivityView;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.ActionSheetDialog;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;
import com.lannetix.weibo.widght.PersonalHomeHeaderView;
import com.lannetix.utils.AndroidBug0926Workaround;
import com.hyphenate.util.DensityUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

/**
 * Most overridden methods are callbacks the presenter invokes through PersonalHomeActivityView;
 * several are left empty here, so those presenter calls have no visible effect on this screen.
 */
public class WeiBoPersonalHomeActivity extends BaseActivity implements PersonalHomeActivityView{

    @Bind(R.id.wei_bo_recycler_view)
    RecyclerView weiBoRecyclerView;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_edtext)
    LinearLayout editTextLayout;
    @Bind(R.id.ev_text)
    EditText editText;
    @Bind(R.id.tv_beizhu_ok)
    TextView remarkOkView;
    @Bind(R.id.weibo_circle_title_layout)
    View titleLayout;
    @Bind(R.id.weibo_back)
    TextView backView;
    @Bind(R.id.weibo__title)
    TextView titleView;

    public WeiboHomeAdapter adapter;
    private int userId;
    /**
     * Callers must put the profile owner's id into the intent extras as an int under this key;
     * init and onNewIntent both read it from there.
     */
    private static String userIdExtraKey = "fuserId";
    private PersonalHomeActivityPresentImp presenter;

    private PersonalHomeHeaderView headerView;
    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;

    /**
     * One-based number of the last page requested. Refresh sets it to 1, onLoadNextPage increments
     * it before asking for that page, and showErrorFooterView steps it back: a failed page 3
     * leaves it at 2, so the next scroll asks for page 3 again.
     */
    private int pageIndex = 1;
    /**
     * Stays null until the presenter delivers the first list; onLoadNextPage checks for null
     * before showLoadFooterView reads its size.
     */
    private List<WeiBoBean.MicroblogListBean> dataList;
    /**
     * Cleared by showEndFooterView and set back to true only by a refresh, so once the last page
     * is reached scrolling requests nothing more.
     */
    private boolean hasMore = true;

    private Animation showAnimation;

    /**
     * True while the header row is at the top and the title bar is hidden; flipped by the list's
     * scroll listener so the show animation runs once per transition, not on every scroll event.
     */
    private boolean titleVisible = true;

    private List<List<WeiBoBean.MicroblogListBean.RemindListBean>> remindLists = new ArrayList<>();

    private LoadingDialog loadingDialog;
    /**
     * Empty until an upload finishes; the handler only sends the update request when this is
     * non-empty.
     */
    private String backgroundImageUrl = "";

    /**
     * Created while the activity is constructed on the main thread, so its messages run there;
     * message 0 is sent by the upload completion callback once backgroundImageUrl is set.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    Map<String,String> param = new HashMap<>();
                    if(!backgroundImageUrl.equals("")){
                        param.put("backgroundImg",backgroundImageUrl);
                        // The new URL goes to the server both in the query string and in the form
                        // parameters; uploadCallback handles the reply.
                        HWOkHttpUtil.put("https://micro.service.example/microblog/editBackgroundImg?backgroundImg="+backgroundImageUrl, param, uploadCallback);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_personal);
        ViewBinder.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Applied only on API 19 and above.
            AndroidBug0926Workaround.assistActivity(this);
        }
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new user's extras, which
        // the next line depends on.
        setIntent(intent);
        userId = getIntent().getExtras().getInt(userIdExtraKey);
        // Posting to the refresh view defers the reload until its message queue runs, after the
        // view is attached, the same way as the first load in initRecyclerView, and paging starts
        // again from page 1 for the new user.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                hasMore = true;
                presenter.pullToRefreshData(userId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The header view and presenter are created before setListeners and initRecyclerView, because
     * both use them; initRecyclerView also posts the first data load.
     */
    public void init(){
        userId = getIntent().getExtras().getInt(userIdExtraKey);
        headerView = new PersonalHomeHeaderView(this);
        presenter = new PersonalHomeActivityPresentImp(this,this);

        showAnimation = AnimationUtils.loadAnimation(this,R.anim.home_anim_show);
        // Installs the utility's input filter on the remark field, passing a limit of 6 and the
        // message it shows.
        ProhibitEmoji.getInstance().setEtFilter(editText,6,"请输入字母和汉字组合，最多6个字;");
        //设置监听
        setListeners();
        //初始化刷新控件
        initSwipeRefresh();
        //初始化列表
        initRecyclerView();
    }

    private void setListeners(){
        headerView.setOnHeaderClickLitener(new PersonalHomeHeaderView.OnHeaderClickLitener() {
            @Override
            public void onhind(String idText) {

            }

            @Override
            public void Follow(String idText) {
                // Following and unfollowing only show a toast here; no request is sent from these
                // callbacks.
                updataFollow();

            }

            @Override
            public void unFollow(final String idText) {
                updataUnFollow();
            }

            @Override
            public void OnBeizhu(String idText) {
                showRemarkInput();
            }

            @Override
            public void ChangeBackgroundImg() {
                // Only the signed-in user's own profile offers the cover change; on anyone else's
                // page the tap does nothing.
                if(userId == PublicResource.getInstance().getUserId()){
                    ActionSheetDialog dialog = new ActionSheetDialog(WeiBoPersonalHomeActivity.this).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("更换封面图片", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Limits the picker to one photo; the choice returns through
                                    // onActivityResult.
                                    PhotoPicker.builder().setPhotoCount(1).setGridColumnCount(4).start(WeiBoPersonalHomeActivity.this);
                                    overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                                }
                            }).builder();
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onToFollow(String idText) {
                // The id text is parsed with Integer.parseInt, so a non-numeric value throws
                // NumberFormatException; this passes "gz" and the fans callback passes "fs".
                startActivity(WeiBoNewFollowActivity.newIntent(WeiBoPersonalHomeActivity.this,Integer.parseInt(idText),"gz"));
            }

            @Override
            public void onToFans(String idText) {
                startActivity(WeiBoNewFollowActivity.newIntent(WeiBoPersonalHomeActivity.this,Integer.parseInt(idText),"fs"));
            }
        });
        remarkOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRemarks();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initSwipeRefresh(){
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging state and the footer are reset before reloading, so a refresh after
                // reaching the end can page again.
                pageIndex = 1;
                hasMore = true;
                hideFooterView();
                presenter.pullToRefreshData(userId);
            }
        });
        // The refresh spinner starts 10dp down and is pulled to 75dp, with both converted to
        // pixels for the current screen density.
        swipeRefreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(this,10), DensityUtil.dip2px(this,75));
    }

    /**
     * dataList is pointed at the list passed in, so whatever the presenter supplies becomes the
     * whole content; unlike updateListView, it neither attaches the paging listener nor scrolls to
     * the top.
     */
    @Override
    public void addDataListView(List<WeiBoBean.MicroblogListBean> microblogList) {

        dataList = microblogList;
        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
    }

    public void initRecyclerView(){
        weiBoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // dataList is still null here; the adapter gets its rows later through setItems.
        adapter = new WeiboHomeAdapter(dataList,this,5);
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);

        weiBoRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        weiBoRecyclerView.setAdapter(headerFooterAdapter);
        // The header occupies adapter position 0, which the scroll listener below treats as the
        // header.
        headerFooterAdapter.addHeaderView(headerView);
        weiBoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling (positive dy) closes the remark input and discards any
                // typed text.
                if(dy>0){
                    editTextLayout.setVisibility(View.GONE);
                    InputTools.hideKeyboard(editText);
                    editText.setText("");
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // While the header row is the first visible item the title bar stays hidden; once
                // it scrolls off, the bar is shown with showAnimation.
                if(firstItemPosition==0){
                    if(!titleVisible){
                        titleLayout.setVisibility(View.GONE);
                        titleVisible = true;
                    }
                }else{
                    if(titleVisible){
                        titleLayout.startAnimation(showAnimation);
                        titleVisible = false;
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Posting defers the first load until the refresh view's message queue runs, after the
        // layout is attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                hasMore = true;
                presenter.pullToRefreshData(userId);
            }
        });
    }

    /**
     * 显示备注输入框
     */
    public void showRemarkInput(){
        editTextLayout.setVisibility(View.VISIBLE);
        editText.requestFocus();
        InputTools.keyBoard(editText, InputTools.InputStatus.Open);
    }

    /**
     * The text is read and sent before the field is cleared; an empty field is sent as an empty
     * string.
     */
    public void submitRemarks(){
        editTextLayout.setVisibility(View.GONE);
        InputTools.hideKeyboard(editText);
        presenter.modifyRemarks(userId,editText.getText().toString());
        editText.setText("");
    }

    @Override
    public void hideFooterView() {
        RecyclerViewStateUtils.setFooterViewState(weiBoRecyclerView,LoadingFooter.State.Normal);
    }

    @Override
    public void hideLoadingIcon() {
        // setRefreshing is posted so it runs on the view's queue, the same way as in
        // showLoadingIcon.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void hideRecyclerView() {

    }

    @Override
    public void modifyRemarks() {
        ToastUtil.showShort(this,"修改成功");
    }

    @Override
    public void scrollToTop(boolean shouldScrollToHeadView) {

    }

    @Override
    public void showEndFooterView() {
        // Setting hasMore false stops onLoadNextPage from requesting further pages until a refresh
        // resets it.
        hasMore = false;
        RecyclerViewStateUtils.setFooterViewState(weiBoRecyclerView,LoadingFooter.State.TheEnd);
    }

    @Override
    public void showErrorFooterView() {
        // A failed later page is asked for again on the next scroll.
        if (pageIndex > 1) {
            pageIndex--;
        }
        RecyclerViewStateUtils.setFooterViewState(weiBoRecyclerView,LoadingFooter.State.NetWorkError);
    }

    @Override
    public void showLoadFooterView() {
        // Reads dataList.size(), so this needs a loaded list; its caller, onLoadNextPage, checks
        // that first.
        RecyclerViewStateUtils.setFooterViewState(this, weiBoRecyclerView,
                dataList.size(), LoadingFooter.State.Loading, null);
    }

    @Override
    public void showLoadingIcon() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void showNoNetWork(String errorMsg) {
        // The error text is compared with one fixed message; that exact message shows the header's
        // empty state instead of a toast, and any other text is shown as a toast.
        if(errorMsg.equals("他暂时没有微博发布哟")){
            headerView.isNoData();
        }else{
            ToastUtil.showShort(this,errorMsg);
        }
    }

    @Override
    public void showOrangeToast(int follow) {

    }

    @Override
    public void showRecyclerView() {

    }

    @Override
    public void updataFollow() {
        ToastUtil.showShort(this,"已关注");
    }

    @Override
    public void updataHeaderView(WeiBoPersonalBean.MicroblogUserDetail microblogUserDetail) {
        // The header and the title bar are filled from the same user detail, so the nickname
        // appears in both.
        headerView.setData(microblogUserDetail);
        titleView.setText(microblogUserDetail.getNickName());
    }

    @Override
    public void updataUnFollow() {
        ToastUtil.showShort(this,"解除关注");
    }

    @Override
    public void updateListView(List<WeiBoBean.MicroblogListBean> microblogList) {
        // avoid registering the load-more listener again on every refresh
        weiBoRecyclerView.removeOnScrollListener(scrollListener);
        // The paging listener is attached only here, so scrolling cannot trigger page requests
        // before the first list has arrived.
        weiBoRecyclerView.addOnScrollListener(scrollListener);
        dataList = microblogList;
        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
        // The scroll is posted so it runs after the adapter change is processed, which puts the
        // header back in view.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                weiBoRecyclerView.scrollToPosition(0);
            }
        });
    }

    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // No request is made while the list is empty or null or after the last page; otherwise
            // the loading footer is shown first.
            if(dataList!=null&&dataList.size()>0&&hasMore){
                showLoadFooterView();
                // Incremented before the request so the presenter gets the new page number;
                // showErrorFooterView undoes this on failure.
                pageIndex++;
                presenter.requestMoreData(userId,pageIndex);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

    };


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way: the picker's "SELECTED_PHOTOS" list is read
        // and only its first path is used.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 233:
                case 666:
                    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if(paths.size()>0){
                        compressAndUpload(paths.get(0));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadFile(File file){
        //获取七牛token
        HWOkHttpUtil.get("https://api.service.example/"+ ContentUrls.qiniuTokenPath, null, new StringCallback() {
            public void handleSuccess(String json, int responseCode, Headers headers) {
                // A null key is passed, and the stored object's key is then read from the upload
                // response.
                new UploadManager().put(file,null,json,new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if(info.isOK()){
                            String response_key = response.optString("key");
                            // The public URL is the configured base plus the returned key, for
                            // example a base ending in "/" plus key "abc" gives that base followed
                            // by "abc".
                            backgroundImageUrl = ContentUrls.defaultBaseUrl+response_key;
                            // The URL update is handed to the handler, so that request is started
                            // from the main thread.
                            handler.sendEmptyMessage(0);
                        }else{
                            loadingDialog.dismiss();
                            ToastUtil.showShort(WeiBoPersonalHomeActivity.this,"连接服务器失败，请稍候再试");
                        }
                    }
                },null);

            }
            @Override
            public void onError(Call call, Exception e, int responseCode) {
                loadingDialog.dismiss();
                ToastUtil.showShort(WeiBoPersonalHomeActivity.this,"连接服务器失败，请稍候再试");
            }
            @Override
            public void onResponse(Object response, int responseCode, Headers headers) {
                // The raw response is cast to String and passed to handleSuccess, which does the
                // actual work.
                handleSuccess((String) response,responseCode,headers);
            }
        });

    }

    private StringCallback uploadCallback = new StringCallback() {
        public void handleSuccess(String json, int responseCode, Headers headers) {
            loadingDialog.dismiss();
            // Success is judged by the "Code" response header equal to "0", not by the body; a
            // reload then fetches the profile again with its new cover.
            if("0".equals(headers.get("Code"))){
                presenter.pullToRefreshData(userId);
                ToastUtil.showShort(WeiBoPersonalHomeActivity.this,"更换成功！");
            }else{
                // Any other code shows the message that DecodeUtil extracts from the response
                // headers.
                ToastUtil.showShort(WeiBoPersonalHomeActivity.this,""+DecodeUtil.getMessage(headers));
            }
        }

        @Override
        public void onError(Call call, Exception e, int responseCode) {
            loadingDialog.dismiss();
            ToastUtil.showShort(WeiBoPersonalHomeActivity.this,"连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(Object response, int responseCode, Headers headers) {
            handleSuccess((String) response,responseCode,headers);
        }
    };

    /**
     * The loading dialog is shown before work starts. Compression runs off the main thread and
     * hands its result file to uploadFile; a picture that fails to compress is uploaded as it is.
     */
    private void compressAndUpload(final String path){
        // A new dialog is stored in the field each time; the upload and update callbacks dismiss
        // whichever one the field holds when they run.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadText("正在更换中...");
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                // Both compression outcomes continue into uploadFile, so the dialog is dismissed
                // only by the upload or update callbacks.
                Compress.getInstance(WeiBoPersonalHomeActivity.this).compress(file, new OnCompressListener() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onSuccess(File file) {
                        uploadFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadFile(file);
                    }
                });
            }
        }).start();
    }

}
