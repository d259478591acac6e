/*
 * Plays one short video and runs its comment thread, like, follow, share, poster and music entry
 * inside a paged screen. Creation passes a video id through the fragment arguments. onCreateView
 * binds the views and asks SvPlayUtils for the first comment page and the video detail, and
 * SvPlayUtils answers through the SvPlay callbacks on this class. Playback starts only when the
 * detail has arrived and the page is visible, whichever of detail() or setUserVisibleHint comes
 * last. The reply target (rootId, parentId, puserId) is shared state: a comment tap sets it, and a
 * send, an empty send or any list scroll clears it.
 */
package com.lannetix.sv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.browser.SchoolPrefs;
import com.lannetix.school.browser.UiUtils;
import com.lannetix.school.view.recycler_view.SchoolRecyclerView;
import com.lannetix.sv.activity.SvCommentariesActivity;
import com.lannetix.sv.activity.SvMusicActivity;
import com.lannetix.sv.adapter.VoidAdapter;
import com.lannetix.sv.entity.PlaydetailEntity;
import com.lannetix.sv.entity.SvPlayEntity;
import com.lannetix.sv.utils.SvPlayDialog;
import com.lannetix.sv.utils.SvPlayUtils;
import com.lannetix.sv.view.SPVideoPlayer;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengShareUtil;
import com.lannetix.view.CircleImageView;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;

import io.vov.vitamio.LibsChecker;

import java.util.List;

/**
 * The fragment is its own listener for clicks, animation stages, list paging, comment items and
 * SvPlayUtils results, so most behaviour is routed by view id in onClick or by which callback
 * runs.
 */
public class SvPlayFragment extends Fragment implements View.OnClickListener, Animation.AnimationListener, SchoolRecyclerView.LoadingListener, VoidAdapter.VoidAdapterItemClick, SvPlayUtils.SvPlay {
    //视频播放布局控件
    private TextView top_toolbar_centre;
    private TextView top_toolbar_left;
    private TextView textleft;
    private TextView textright;
    private RelativeLayout rl_music;
    private SchoolRecyclerView recycler_view;
    private CircleImageView userTop;
    private TextView tv_follow;
    private TextView tv_zan;
    private ImageView iv_like;
    private LinearLayout ll_like;
    private TextView weibo_details_input_send;
    private ImageView weibo_details_input_emj;
    private EditText weibo_details_input_ed;
    private LinearLayout ll_sharing;
    private LinearLayout ll_commentaries;
    private LinearLayout weibo_details_input_layout;
    private LinearLayout weibo_details_input_emj_layout;
    private ViewPager weibo_details_input_emj_vp;
    private TextView tv_cancel;
    private ImageView iv_more;
    private ImageView two_click;
    private TextView musicUserNum;
    private ImageView circleimageview;
    private TextView commentNo;
    private TextView createUserName;
    private List<SvPlayEntity> svPlay;
    private VoidAdapter voidAdapter;
    private TextView likeNo;
    private TextView playNo;
    private RelativeLayout rl_haibao;
    private ImageView iv_hbimage;
    private RelativeLayout fl_content;
    /**
     * Animation stages are kept as fields so onAnimationEnd can tell, by reference, which stage
     * just ended.
     */
    private ScaleAnimation animation1;
    private ScaleAnimation animation2;
    private ScaleAnimation animationaza;
    private AnimationSet set;
    /**
     * Video detail from the detail request. It is null until detail() runs, and most click cases
     * do nothing while it is null.
     */
    private PlaydetailEntity playdetailEntity1;
    private int videoId; //视频Id
    /**
     * Page index of the comment request, not a row count. Load-more adds one, a failed later page
     * subtracts one, and a successful send resets it to 0.
     */
    private int offset = 0;//评论接口的偏移量
    private SPVideoPlayer mVideoView;
    private ImageView iv_two_click;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated only once.
     */
    private View xml_view;
    /**
     * True while the page is visible to the user; it lets detail() start playback when the detail
     * arrives after the page became visible.
     */
    private boolean isStart = false; //是否播放
    /**
     * Built on the first tap of the more button and reused on later taps.
     */
    private SvPlayDialog svPlayDialog;
    /**
     * Builds the fragment with the video id in its arguments. onCreateView reads the id with
     * getArguments(), which is null for a fragment built any other way.
     */
    public static Fragment getFragemnt(int videoId) {
        SvPlayFragment svPlayFragment = new SvPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("videoId", videoId);
        svPlayFragment.setArguments(bundle);
        return svPlayFragment;
    }



    /**
     * Seconds left before the poster hides. It starts at 5 and is only ever counted down.
     */
    private int countdown = 5;//关闭倒计时时间
    /**
     * Poster countdown: each message 1 decrements countdown, then either hides the poster or posts
     * itself again one second later and shows the seconds left. Starting from 5, the messages at 1
     * s to 4 s show 4, 3, 2 and 1, and the fifth, at about 5 s, reaches 0 and hides the poster.
     * The handler is built without a Looper argument, so it runs on the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countdown--;
                Log.e("jianlai", "" + countdown);
                if (countdown <= 0) {
                    rl_haibao.setVisibility(View.GONE);
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);
                    textright.setText("关闭海报" + countdown);
                }
            }
        }
    };
    private MyAlertDialog ma;
    private ImageView iv_sv_like;


    /**
     * Does the network work for this video and calls back through the SvPlay methods. It stays
     * null when the library check in onCreateView fails.
     */
    private SvPlayUtils svPlayUtils; //业务操作类
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is null for a fragment not built by getFragemnt, and this line then
        // throws.
        videoId = getArguments().getInt("videoId");
        // When the player's native libraries are not ready, no view is returned and none of the
        // setup below runs.
        if (LibsChecker.checkVitamioLibs(getActivity()) == false)
            return null;
        // Later calls skip inflation and rebind the views of the same layout.
        if (xml_view == null) {
            xml_view = View.inflate(getActivity(),R.layout.sv_video, null);
        }

        iv_two_click = (ImageView) xml_view.findViewById(R.id.iv_two_click) ;
        // The first-use double-tap hint shows until tapping the hint has saved the
        // "is_fist_svplay" flag as true.
        iv_two_click.setVisibility(SchoolPrefs.getBoolean2("is_fist_svplay",getActivity())?View.GONE:View.VISIBLE);
        recycler_view = (SchoolRecyclerView) xml_view.findViewById(R.id.recycler_view);//列表
        top_toolbar_centre = (TextView) xml_view.findViewById(R.id.top_toolbar_centre); // 用户名

        userTop = (CircleImageView) xml_view.findViewById(R.id.userTop); //用户头像
        tv_follow = (TextView) xml_view.findViewById(R.id.tv_follow);//右上角是否关注
        ll_like = (LinearLayout) xml_view.findViewById(R.id.ll_like);// 赞的布局
        iv_like = (ImageView) xml_view.findViewById(R.id.iv_like); // 左下角是否赞
        tv_zan = (TextView) xml_view.findViewById(R.id.tv_zan); // 左下角是否赞后面的的赞

        weibo_details_input_send = (TextView) xml_view.findViewById(R.id.weibo_details_input_send);//下面评论布局里面的发送
        ll_commentaries = (LinearLayout) xml_view.findViewById(R.id.ll_commentaries);//右下角评论按钮
        weibo_details_input_layout = (LinearLayout) xml_view.findViewById(R.id.weibo_details_input_layout);//布局的底部评论
        weibo_details_input_emj_vp = (ViewPager) xml_view.findViewById(R.id.weibo_details_input_emj_vp);//表情
        weibo_details_input_ed = (EditText) xml_view.findViewById(R.id.weibo_details_input_ed);//下面评论布局里面的edtext
        weibo_details_input_emj = (ImageView) xml_view.findViewById(R.id.weibo_details_input_emj);//下面评论布局里面的表情
        iv_more = (ImageView) xml_view.findViewById(R.id.iv_more);//右上角的三个点
        weibo_details_input_emj_layout = (LinearLayout) xml_view.findViewById(R.id.weibo_details_input_emj_layout);//选择表情的圆点
        ll_sharing = (LinearLayout) xml_view.findViewById(R.id.ll_sharing);//右下角转载分享按钮
        tv_cancel = (TextView) xml_view.findViewById(R.id.tv_cancel);//下面评论布局里面的取消
        // initView must run before the requests below, because their callbacks write into the
        // header views it binds.
        initView(xml_view);//初始化控件
        svPlayUtils = new SvPlayUtils(String.valueOf(videoId), this, getActivity());//业务操作类

        // Asks for comment page 0 and then the detail. The answers come back through
        // commentFind(List) and detail(PlaydetailEntity).
        svPlayUtils.commentFind(offset);
        svPlayUtils.detail();

        // Links the emoji pager to the comment field so chosen emoji go into that field.
        svPlayUtils.initEmotion(weibo_details_input_emj_vp, weibo_details_input_ed);//初始化表情
        return xml_view;
    }

    /**
     * Builds the share payload from the loaded detail. Until the detail has loaded, it shows a
     * wait toast and returns null, which the share click checks for. The link adds the video id as
     * a query parameter to the share domain, and the title is different when the signed-in user
     * made the video.
     */
    private UmengShareBean getShareDeta() {
        UmengShareBean umengShareBean = null;
        if (playdetailEntity1 == null) {
            ToastUtil.showShort(getActivity(),"别着急，还没加载完呢");
        }else {
            String shareUrl = PublicResource.getInstance().getShareDomainName()+"newWeb/share/myopiaScreen/index.html?videoId="+ playdetailEntity1.getVideoId();
            umengShareBean=new UmengShareBean();
            if(playdetailEntity1.getCreateUserId()==PublicResource.getInstance().getUserId()){
                umengShareBean.setTitle("我在彩云广场发布了短视频，快来一起看！");
            }else {
                umengShareBean.setTitle("【视频】一起来围观"+playdetailEntity1.getCreateUserName()+"的彩云视频,超好看！");
            }
            umengShareBean.setShareContent("彩云广场，咱老百姓好玩的舞台");
            umengShareBean.setShareUrl(shareUrl);
            umengShareBean.setShareForId(String.valueOf(playdetailEntity1.getVideoId()));
            umengShareBean.setShareExtend(shareUrl);
        }
        return umengShareBean;
    }

    /**
     * 初始化控件
     *
     * @param videoLayout
     */
    private void initView(View videoLayout) {
        //添加头布局
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.video_top, null);
        // The large heart for the double-tap animation. While it is visible, further double taps
        // are ignored.
        iv_sv_like = (ImageView) inflate.findViewById(R.id.iv_sv_like);// 双击屏幕产生的小红心

        // The header row holds the player, counts, poster and music entry, and scrolls above the
        // comment rows.
        recycler_view.addHeaderView(inflate); //头布局
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));//列表样式
        recycler_view.setLoadingListener(this);//列表加载监听
        // Only load-more paging is used, which is why onRefresh is empty.
        recycler_view.setPullRefreshEnabled(false);//设置不能下拉


        userTop.setWhatIs(2);//头像点击跳转

        tv_follow.setOnClickListener(this);//右上角关注监听
        ll_commentaries.setOnClickListener(this);//右下角评论监听
        ll_like.setOnClickListener(this);//左下角赞的监听
        weibo_details_input_send.setOnClickListener(this);//评论布局里面的发送监听
        iv_more.setOnClickListener(this);//右上角的三个点的监听
        weibo_details_input_emj.setOnClickListener(this);//输入布局中的表情
        ll_sharing.setOnClickListener(this);//右下角转载按钮的监听
        userTop.setOnClickListener(this);//左上角头像点击监听
        tv_cancel.setOnClickListener(this);//下面评论布局里面的取消监听
        top_toolbar_centre.setOnClickListener(this);//左上角用户昵称点击监听
        iv_two_click.setOnClickListener(this);
        //根据头布局控件进行初始化
        playNo = (TextView) inflate.findViewById(R.id.playNo);//几次播放
        likeNo = (TextView) inflate.findViewById(R.id.likeNo);//点赞数
        textleft = (TextView) inflate.findViewById(R.id.textleft);//赞助了什么供给 左边的海报
        textright = (TextView) inflate.findViewById(R.id.textright);//右边的5s倒计时
        musicUserNum = (TextView) inflate.findViewById(R.id.musicUserNum);//音乐用户数量
        commentNo = (TextView) inflate.findViewById(R.id.commentNo);//评论数量
        createUserName = (TextView) inflate.findViewById(R.id.createUserName);//音乐昵称
        circleimageview = (ImageView) inflate.findViewById(R.id.circleimageview);//音乐标志
        two_click = (ImageView) inflate.findViewById(R.id.two_click);//双击小红心
        rl_music = (RelativeLayout) inflate.findViewById(R.id.rl_music);//音乐布局
        RelativeLayout rl_left = (RelativeLayout) inflate.findViewById(R.id.rl_left);//赞助布局
        rl_haibao = (RelativeLayout) inflate.findViewById(R.id.rl_haibao);//海报布局
        iv_hbimage = (ImageView) inflate.findViewById(R.id.iv_hbimage);//海报图片

        //海报文字背景设为半透明
        textleft.getBackground().mutate().setAlpha(80);
        // mutate() gives these two backgrounds their own drawable state, so the alpha of 80 out of
        // 255 (about 31% opaque) does not reach other views that share the same drawable.
        textright.getBackground().mutate().setAlpha(80);


        // The back button is in the fragment layout, not in the header, so it is looked up on
        // videoLayout.
        top_toolbar_left = (TextView) videoLayout.findViewById(R.id.top_toolbar_left); //左上角返回按钮

        //设置播放视频控件的相关属性
        mVideoView = (SPVideoPlayer) inflate.findViewById(R.id.surface_view); //播放视频的控件
        // All built-in player controls and time labels are hidden; playback is started from code
        // in VideoPlay.
        mVideoView.startButton.setVisibility(View.GONE);//视频的中间播放按钮
        mVideoView.progressBar.setVisibility(View.GONE);//视频底部的滚动条
        mVideoView.fullscreenButton.setVisibility(View.GONE);//视频全屏按钮
        mVideoView.startButton.setPadding(10000, 10000, 10000, 10000);//视频播放按钮
        mVideoView.currentTimeTextView.setVisibility(View.GONE); //当前播放时间
        mVideoView.totalTimeTextView.setVisibility(View.GONE); //视频总时长
        mVideoView.bottomProgressBar.setPadding(10000, 10000, 10000, 10000);//底部进度条

        // The frame around the player. Its id is one of the ids handled by the double-tap branch
        // of onClick.
        fl_content = (RelativeLayout) inflate.findViewById(R.id.fl);//布局

        top_toolbar_left.setOnClickListener(this);//左上角返回按钮
        circleimageview.setOnClickListener(this);//音乐标志点击
        rl_music.setOnClickListener(this);//音乐布局监听
        rl_left.setOnClickListener(this);//左边海报布局监听
        textleft.setOnClickListener(this); //左边海报的文本介绍
        textright.setOnClickListener(this);//右边关闭海报
        two_click.setOnClickListener(this);//双击小红心的监听
        fl_content.setOnClickListener(this);//布局的监听

        //重新计算播放视频控件大小比例
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) fl_content.getLayoutParams();
        // Sizes the player frame to the screen width at a 3:4 width-to-height ratio. The integer
        // division runs first, so a width of 1080 gives 360 * 4 = 1440, and a width of 1081 also
        // gives 1440.
        layoutParams1.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        layoutParams1.height = layoutParams1.width / 3 * 4;
        fl_content.setLayoutParams(layoutParams1);


        //列表的监听
        recycler_view.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                InputTools.hideKeyboard(weibo_details_input_ed); //隐藏键盘
                if (weibo_details_input_layout.getVisibility() == View.VISIBLE) {
                    weibo_details_input_layout.setVisibility(View.GONE);
                }
                weibo_details_input_ed.setText(""); //清空下面的edtext
                parentId = 0; //点击评论的id清空
                rootId = 0;
                puserId = 0;//评论用户的id清空
            }
        });
    }

    //双击手势动画
    public void Anim() {
        iv_sv_like.setVisibility(View.VISIBLE);
        animation1 = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);//放大动画
        animation1.setDuration(80);
        animation1.setFillAfter(true);
        iv_sv_like.startAnimation(animation1);
        animation1.setAnimationListener(this);
    }

    /**
     * 播放视频的方法
     */
    public void VideoPlay(String videoUrl) {
        mVideoView.setUp(videoUrl, 0, "");
        mVideoView.startVideo();
        Glide.with(this).load(playdetailEntity1.getImgUrl()).asBitmap().
                placeholder(R.mipmap.def_loading_avatar)
                .error(R.mipmap.def_loading_avatar).into(mVideoView.thumbImageView);//默认图片
        mVideoView.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置图片拉伸方式

    }


    /**
     * 找评论方法
     * 接口返回执行
     *
     * @param commentaries
     */
    @Override
    public void commentFind(List<SvPlayEntity> commentaries) {
        // Also reached after sendComment resets offset to 0, so a new comment reloads the first
        // page in place.
        if (offset == 0) { //第一次请求
            svPlay = commentaries;
            if (voidAdapter == null) { //第一次请求
                if (svPlay.size() == 0) { // 没有评论时关闭加载更多
                    recycler_view.setLoadingMoreEnabled(false);
                }
                voidAdapter = new VoidAdapter(getActivity(), svPlay, this);//创建列表适配器
                recycler_view.setAdapter(voidAdapter);//设置适配器
            } else {
                voidAdapter.onNotifyDataSetChanged(svPlay);//重新加入集合刷新
            }
        } else if (commentaries == null || commentaries.size() == 0) {
            recycler_view.setNoMore(true);
        } else {
            recycler_view.loadMoreComplete(); //回弹
            svPlay.addAll(commentaries);
            voidAdapter.onNotifyDataSetChanged(svPlay);
        }
    }

    /**
     * A failed later page of comments steps the page number back and ends the loading footer.
     */
    public void commentFindFailed() {
        // Only later pages roll back; a failed first page has nothing to undo. Example: load-more
        // raised offset from 2 to 3 and that request failed, so it goes back to 2, and the next
        // load-more asks for page 3 again.
        if (offset > 0) {
            offset--;
            recycler_view.loadMoreComplete();
        }
    }

    /**
     * 删除评论方法
     * 接口返回执行
     *
     * @param svPlayEntities 评论列表
     * @param position       删除的位置
     * @param schoolAdapter
     */
    @Override
    public void delComment(List svPlayEntities, int position, SchoolAdapter schoolAdapter) {
        svPlayEntities.remove(position);
        schoolAdapter.notifyDataSetChanged();
    }

    /**
     * 详情接口
     *
     * @param detailEntity
     */
    @Override
    public void detail(PlaydetailEntity detailEntity) {
        playdetailEntity1 = detailEntity;
        rl_haibao.setVisibility(detailEntity.getAd() != null ? View.VISIBLE : View.GONE);
        if (detailEntity.getAd() != null) {//广告布局显示
            Glide.with(this).load(detailEntity.getAd().getUrl()).asBitmap().
                    placeholder(R.mipmap.def_loading_avatar)
                    .error(R.mipmap.def_loading_avatar).into(iv_hbimage);

        }

        playNo.setText(String.valueOf(detailEntity.getPlayNo()));
        likeNo.setText(String.valueOf(detailEntity.getLikeNo()));
        // The music badge is an animated GIF from the app resources; DiskCacheStrategy.SOURCE
        // caches its source data.
        Glide.with(this).load(R.mipmap.svplay).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).
                placeholder(R.mipmap.def_loading_avatar)
                .error(R.mipmap.def_loading_avatar).into(circleimageview);
        GlideDisPlay.display(userTop, detailEntity.getCreateUserImg());
        if (detailEntity.getMusicName() != null && !detailEntity.getMusicName().equals("")) {
            rl_music.setVisibility(View.VISIBLE);
            createUserName.setText(detailEntity.getMusicName());
        } else {
            rl_music.setVisibility(View.GONE);
        }
        musicUserNum.setText(String.valueOf(detailEntity.getMusicUserNum()));
        commentNo.setText(String.valueOf(detailEntity.getCommentNo()));
        // Names longer than four characters are cut to four plus an ellipsis: a six-character name
        // shows its first four characters followed by "…".
        top_toolbar_centre.setText(detailEntity.getCreateUserName().length() > 4 ? detailEntity.getCreateUserName().substring(0, 4) + "…" : detailEntity.getCreateUserName());

        // Compares the creator's id with the signed-in user's id, so the follow button shows only
        // on other users' videos.
        tv_follow.setVisibility(detailEntity.getCreateUserId() != PublicResource.getInstance().getUserId() ? View.VISIBLE : View.GONE);
        if (detailEntity.isFollow()) {
            tv_follow.setText("√已关注");
        } else {
            tv_follow.setText("+关注");
        }
        if (detailEntity.isLike()) {
            iv_like.setImageResource(R.mipmap.rad_zan);
            tv_zan.setTextColor(getResources().getColor(R.color.school_red));
        } else {
            iv_like.setImageResource(R.mipmap.video_zan);
            tv_zan.setTextColor(getResources().getColor(R.color.school_fragmentlist1));
        }
        // Covers the case where the page became visible before the detail arrived.
        if (isStart) {
            setartVideo();
        }
    }

    /**
     * Whether the emoji pager is shown; the emoji button flips it.
     */
    private boolean isShow = false;//显示表情

    /**
     * Comment being replied to: the tapped top-level comment or one of its replies. It is 0 when
     * no reply target is set.
     */
    private int parentId = 0; //二级评论父评论Id
    /**
     * Author of the comment being replied to; 0 when no reply target is set.
     */
    private int puserId = 0; //二级评论父用户名Id
    /**
     * Uptime of the first tap of a possible double tap, or 0 when no first tap is pending.
     */
    private long firstClickTime = 0;
    private long secondClickTime = 0;
    /**
     * Top-level comment of the thread being replied to; it stays the top-level comment even when a
     * reply is the target.
     */
    private int rootId = 0; //根节点的Id

    /**
     * One entry point for every tap. The cases that need the detail do nothing while
     * playdetailEntity1 is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                getActivity().finish();
                break;
            case R.id.weibo_details_input_send:
               //发送评论，判断评论输入合法性
                String commentPara = weibo_details_input_ed.getText().toString();
                if (StringUtils.isEmpty(commentPara)) {
                    Toast.makeText(getActivity(), getString(R.string.input_comment_content), Toast.LENGTH_SHORT).show();
                    parentId = 0; //点击评论的id清空
                    rootId = 0;
                    puserId = 0;//评论用户的id清空
                } else if (commentPara.length() < 5){
                    Toast.makeText(getActivity(), "评论内容不能少于5个字", Toast.LENGTH_SHORT).show();
                } else if (commentPara.length() > 70){
                    Toast.makeText(getActivity(), "评论内容不能多于70个字", Toast.LENGTH_SHORT).show();
                } else {
                    svPlayUtils.sendComment(commentPara, String.valueOf(parentId), String.valueOf(puserId), String.valueOf(rootId));
                  parentId = 0; //点击评论的id清空
                    rootId = 0;
                    puserId = 0;//评论用户的id清空
                }
                break;
            case R.id.top_toolbar_centre:
            case R.id.userTop:
                if (playdetailEntity1 != null) {
                    startActivity(NewUserHomeActivity.createIntent(getActivity(), playdetailEntity1.getCreateUserId(), "sv"));
                }
                break;
            // The dialog is built once, using the collection state and ownership at the first tap,
            // and is reused afterwards. Ownership is true when the creator id equals the signed-in
            // user id.
            case R.id.iv_more:
                if (playdetailEntity1 != null) {
                    if (svPlayDialog == null) {
                        svPlayDialog = new SvPlayDialog(getActivity(),
                                playdetailEntity1.isCollection(),
                                playdetailEntity1.getCreateUserId() != PublicResource.getInstance().getUserId() ? false : true,
                                playdetailEntity1.getVideoId()
                        );
                    }
                    svPlayDialog.show();
                }
                break;
            case R.id.weibo_details_input_emj:
                // When the input method is active, toggleSoftInput flips the soft keyboard. The
                // emoji pager is then flipped separately through isShow, so the two toggles do not
                // depend on each other.
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (isShow) {
                    weibo_details_input_emj_layout.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    weibo_details_input_emj_layout.setVisibility(View.VISIBLE);
                    isShow = true;
                }
                break;
            case R.id.ll_sharing:
                //转载分享按钮
                UmengShareBean shareDeta = getShareDeta();
                if(shareDeta!=null){
                    new UmengShareUtil(getActivity(), 20,shareDeta,false,true).shareRun();
                }
                break;
            case R.id.tv_cancel:
                //关闭底部输入框
                InputTools.hideKeyboard(weibo_details_input_ed);
                weibo_details_input_layout.setVisibility(View.GONE);
                break;
            case R.id.ll_commentaries:
                //切换底部输入框的显示
                weibo_details_input_layout.setVisibility(weibo_details_input_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                showSoftKeyboard(weibo_details_input_ed);
                break;
            case R.id.tv_follow:
                //头像处加关注
                if (playdetailEntity1 != null) {
                    svPlayUtils.followUser(tv_follow, playdetailEntity1);
                }
                break;
            case R.id.ll_like:
                //底部点赞图标
                if (playdetailEntity1 != null) {
                    // A tap asks for the opposite of the current like state, and SvPlayUtils gets
                    // the views it updates.
                    svPlayUtils.like(!playdetailEntity1.isLike(), tv_zan, iv_like, playdetailEntity1, likeNo);
                }
                break;
            case R.id.iv_two_click:
                //首次使用的双击提示
                if (SchoolPrefs.getBoolean2("is_fist_svplay", getActivity())){
                    iv_two_click.setVisibility(View.GONE);
                }else {
                    iv_two_click.setImageResource(R.mipmap.hua1);
                    SchoolPrefs.saveBoolean("is_fist_svplay", getActivity(), true);
                }
                break;
            // Falls through: taps on the player, the small heart and the frame all run the
            // double-tap check.
            case R.id.surface_view:
                //点赞手势
            case R.id.two_click:
            case R.id.fl:
                //双击屏幕点赞
                if (playdetailEntity1!=null&&iv_sv_like.getVisibility() != View.VISIBLE) {
                   if(firstClickTime>0){
                       secondClickTime = SystemClock.uptimeMillis();
                       if ((secondClickTime - firstClickTime) < 500) {
                           if (!playdetailEntity1.isLike())
                           svPlayUtils.like(!playdetailEntity1.isLike(), tv_zan, iv_like, playdetailEntity1, likeNo);
                           Anim();
                       }
                       // The pending first tap is used up whether or not the gap was short enough.
                       firstClickTime = 0;
                       return;
                   }else {
                       firstClickTime=SystemClock.uptimeMillis();

                       new Thread(new Runnable() {
                           @Override
                           public void run() {
                               try {
                                   Thread.sleep(500);
                                   // Closes the double-tap window when no second tap has come.
                                   firstClickTime =0;
                               } catch (InterruptedException e) {
                                   e.printStackTrace();
                               }
                           }
                       }).start();
                   }

                }
                break;
            case R.id.textright:
                //关闭海报
                rl_haibao.setVisibility(View.GONE);
                break;
            case R.id.textleft:
                //点击赞助的文字会跳转
                if (playdetailEntity1 != null) {
                    if (playdetailEntity1.getAd() != null) {
                       final PlaydetailEntity.AdBean ad = playdetailEntity1.getAd();
                        // Opens the ad target using its type, id and function URL.
                        UiUtils.setNavigationClick(textleft,ad.getType(),String.valueOf(ad.getId()),ad.getFunctionUrl(),getActivity());
                    }
                }
                break;
            case R.id.rl_music:
                //音乐跳转事件
                if (playdetailEntity1 != null) {
                    // A music id of 0 opens nothing.
                    if (playdetailEntity1.getMusicId() != 0) {
                        SvMusicActivity.startActivity(getActivity(), String.valueOf(playdetailEntity1.getMusicId()), playdetailEntity1.getMusicUrl());
                    }
                }
                break;
        }
    }


    /**
     * 评论监听
     *
     * @param id
     */
    @Override
    public void onCommentClick(SvPlayEntity svPlayEntity, int id) {
        if (svPlayEntity.getUserId() != PublicResource.getInstance().getUserId()) {
            rootId = svPlayEntity.getCommentId();
            parentId = svPlayEntity.getCommentId();
            puserId = svPlayEntity.getUserId();
            if (id != -1) {
                parentId = svPlayEntity.getReplyList().get(id).getCommentId();
                puserId = svPlayEntity.getReplyList().get(id).getUserId();
                weibo_details_input_ed.setHint("回复" + svPlayEntity.getReplyList().get(id).getUserNickname() + ":");
            } else {
                weibo_details_input_ed.setHint("回复" + svPlayEntity.getUserNickname() + ":");
            }
            weibo_details_input_layout.setVisibility(View.VISIBLE);// 弹出
            weibo_details_input_ed.setFocusable(true);
            weibo_details_input_ed.setFocusableInTouchMode(true);
            weibo_details_input_ed.requestFocus();
            showSoftKeyboard(weibo_details_input_ed);
        }
    }

    /**
     * 点击更多
     */
    @Override
    public void onLookMore(int id) {
        // Opens the full reply thread for comment id of this video.
        Intent intent = new Intent(getActivity(), SvCommentariesActivity.class);
        intent.putExtra("CommentId", id);
        // The video id comes from the arguments, so this works before the detail has loaded.
        intent.putExtra("videoId", videoId);
        startActivity(intent);
    }

    /**
     * 头像用户的点击跳转
     *
     * @param userId 用户的id
     */
    @Override
    public void onUserClick(int userId) {
        startActivity(NewUserHomeActivity.createIntent(getActivity(), userId, "sv"));
    }

    @Override
    public void onDeleteClick(final int scId, final int position, final SchoolAdapter schoolAdapter, final List list) {
        final MyAlertDialog ma = new MyAlertDialog(getActivity());//展示删除的弹窗
        ma.setTitle("提示");
        ma.setMessage("确定要删除评论吗？");
        ma.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ma.dismiss();
            }
        });
        ma.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ma.dismiss();
                svPlayUtils.delComment(commentNo,scId, position, schoolAdapter, list);
            }
        });
    }

    /**
     * 下拉加载
     */
    @Override
    public void onRefresh() {

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // The page number is advanced before the request. A failed request steps it back.
        offset++;
        svPlayUtils.commentFind(offset);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each stage starts the next one when it ends. The reference comparison is needed because
        // every stage uses this fragment as its listener.
        if (animation == animation1) {
            animation2 = new ScaleAnimation(1.5f, 1.3f, 1.5f, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);//缩小动画
            animation2.setDuration(160);
            animation2.setFillAfter(true);
            iv_sv_like.startAnimation(animation2);
            animation2.setAnimationListener(this);
        }

        if (animation == animation2) {
            animationaza = new ScaleAnimation(1.3f, 1.5f, 1.3f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);//放大动画
            animationaza.setDuration(240);
            animationaza.setFillAfter(true);
            iv_sv_like.startAnimation(animationaza);
            animationaza.setAnimationListener(this);
        }

        if (animation == animationaza) {
            AlphaAnimation animation4 = new AlphaAnimation(1.0f, 0.0f);   //淡出动画
            animation4.setDuration(400);
            animation4.setFillAfter(true);
            ScaleAnimation animation5 = new ScaleAnimation(1.5f, 2.0f, 1.5f, 2.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);//放大动画
            animation5.setDuration(400);
            animation5.setFillAfter(true);
            // true makes the fade and the growth share one interpolator.
            set = new AnimationSet(true);
            set.addAnimation(animation4);
            set.addAnimation(animation5);
            iv_sv_like.startAnimation(set);
            set.setAnimationListener(this);
        }

        // The last stage clears the animation and hides the heart, which lets the next double tap
        // through.
        if (animation == set) {
            iv_sv_like.clearAnimation();
            iv_sv_like.setVisibility(View.GONE);
        }
    }

    /**
     * 评论成功后
     */
    @Override
    public void sendComment() {
        offset = 0;
        svPlayUtils.commentFind(offset);
        InputTools.hideKeyboard(weibo_details_input_ed);
        weibo_details_input_layout.setVisibility(View.GONE);
        weibo_details_input_ed.setText("");
        commentNo.setText(String.valueOf((Integer.parseInt(commentNo.getText().toString()) + 1)));
    }

    /**
     * Visibility drives playback. Becoming visible marks the page as started, refreshes the hint
     * and tries to play. Becoming hidden stops every player through the static releaseAllVideos,
     * but only once the views exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isStart = true;
            // This can run before onCreateView, while the views are still null.
            if (iv_two_click != null)
            iv_two_click.setVisibility(SchoolPrefs.getBoolean2("is_fist_svplay",getActivity())?View.GONE:View.VISIBLE);
            setartVideo();
        } else {
            if (mVideoView != null) {
                isStart = false;
                SPVideoPlayer.releaseAllVideos();
            }
        }
    }

    /**
     * Starts the poster countdown when there is an ad. Then it plays at once on Wi-Fi, only shows
     * a toast when there is no network, and on any other network asks before playing. Nothing
     * happens until the detail has loaded.
     */
    public void setartVideo() {
        if (playdetailEntity1 != null) {
            if (playdetailEntity1.getAd() != null)
                handler.sendEmptyMessageDelayed(1, 1000);
            // A local SvPlayUtils built from the context alone and used only for the network type;
            // it hides the field of the same name.
            SvPlayUtils svPlayUtils = new SvPlayUtils(getActivity());
            int intTypeName = svPlayUtils.getAPNType(getActivity());//1表示wifi,0表示无网络,其他表示流量
            if (intTypeName == 1) {
                VideoPlay(playdetailEntity1.getVideoUrl());
            } else {
                if (intTypeName == 0) {
                    ToastUtil.showShort(getActivity(), "当前无网络连接！");
                } else {
                    final MyAlertDialog ma = new MyAlertDialog(getActivity());
                    ma.setTitle("提示");
                    ma.setMessage("您当前网络非WiFi环境，是否使用流量继续播放？");
                    ma.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ma.dismiss();
                        }
                    });
                    ma.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ma.dismiss();
                            VideoPlay(playdetailEntity1.getVideoUrl());
                        }
                    });
                }
            }
        }
    }

    /**
     * 键盘显示
     *
     * @param editText
     */
    public void showSoftKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus(); //获取焦点 光标出现
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 200);
    }

    @Override
    public void onDestroy() {
        // Drops pending countdown messages so the poster handler does not touch the views after
        // the fragment is destroyed.
        if (handler != null) {
            handler.removeMessages(1);
        }
        super.onDestroy();
    }
}
