/*
 * Shows the details panel under a playing video: it copies title, author, counts and like/follow
 * state from the hosting PlayVideoActivity into views, then fetches one ad and fills a two-column
 * grid with that ad followed by the activity's recommendation list. onCreateView calls bindViews,
 * and only when the activity has video details does bindViews wire the click handlers and start
 * the layout and ad request. The adapter is therefore created only after the ad call returns or
 * fails. Like, follow and unfollow taps each send a request and change the shared flags isPraised
 * and isAttention, and the shown count, only when the response header code marks success.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.adapter.VideoRecommendAdapter;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.ContentReportActivity;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.config.ContentUrls;
import com.lannetix.listener.OnIndexedItemListener;
import com.lannetix.entity.AdData;
import com.lannetix.entity.VideoDetails;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.homeview.ScrollSpeedGridLayoutManager;
import com.lannetix.weibo.activity.WeiBoMainTabActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

//视频详情介绍页面
public class VideoDetailsFragment extends Fragment implements View.OnClickListener{
    private RecyclerView recyclerView;
    /**
     * Set to the host activity in bindViews; it receives taps on every grid item except the ad
     * entry.
     */
    private OnIndexedItemListener listener;
    private TextView hateView;
    private TextView templeteView;
    private TextView numView;
    private TextView zanNumView;
    private TextView timeView;
    private TextView masterNameView;
    private TextView introView;
    private TextView attentionView;
    private ImageView changeView;
    private ImageView zanView;
    private ImageView iconView;
    /**
     * Recommendation list taken from the host activity; setupAdapter appends it after the optional
     * ad entry.
     */
    private List<VideoDetails.RecommendBean> recommendations;
    private VideoDetails videoDetails;
    private VideoRecommendAdapter adapter;
    private boolean isAttention=false;
    private boolean isPraised = false;
    private boolean isExpanded = false;
    /**
     * Target of author-icon clicks and follow requests: the dance id when masterType is 1,
     * otherwise the creator manager id.
     */
    private int masterId=0;
    /**
     * Stays -1 until bindViews reads the details; the value 1 selects the dance home page, the
     * dance follow endpoints and report type 3.
     */
    private int masterType = -1;
    private int videoId =0;
    /**
     * Like count as loaded with the video; it is the base for the first successful like or unlike.
     */
    private int praiseCount = 0;
    /**
     * The value -8 means no like toggle has succeeded yet, so the next change starts from
     * praiseCount instead of this field. Example: praiseCount 10, a like gives 11, a following
     * unlike gives 10.
     */
    private int displayedPraiseNo=-8;
    /**
     * Backing list of the adapter: the ad entry at index 0 when one was loaded, then the
     * recommendations.
     */
    private List<VideoDetails.RecommendBean> displayList = new ArrayList<>();
    /**
     * Looks up the child views and fills them from the host activity's video details; without
     * details it only shows a load-failure toast, leaving the buttons, grid and ad request unset.
     */
    private void bindViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler);
        hateView = (TextView) v.findViewById(R.id.tv_hate);
        templeteView = (TextView) v.findViewById(R.id.tv_title);
        numView = (TextView) v.findViewById(R.id.video_playno);
        timeView = (TextView) v.findViewById(R.id.video_time);
        zanNumView = (TextView) v.findViewById(R.id.video_zan_num);
        zanView = (ImageView) v.findViewById(R.id.video_zan);
        masterNameView = (TextView) v.findViewById(R.id.tv_name);
        changeView = (ImageView) v.findViewById(R.id.tv_change);
        introView = (TextView) v.findViewById(R.id.tv_details);
        attentionView = (TextView) v.findViewById(R.id.tv_change_star);
        iconView = (ImageView) v.findViewById(R.id.iv_icon);
        // The host must be a PlayVideoActivity, or this cast throws ClassCastException.
        PlayVideoActivity activity = (PlayVideoActivity) getActivity();
        listener = activity;
        recommendations = activity.getRecommendList();
        videoDetails=activity.getVideoDetails();
        if (videoDetails != null){
            templeteView.setText((videoDetails.getName()!=null ? "" + videoDetails.getName() : ""));
            masterNameView.setText("" + videoDetails.getMasterName());
            introView.setText("" + videoDetails.getIntroduction());
            numView.setText(videoDetails.getPlayNoStr()+"次");
            zanNumView.setText(""+videoDetails.getPraiseNo());
            timeView.setText(""+videoDetails.getCreateTime());
            // The praise number is turned into a string and parsed, so it must print as a plain
            // decimal integer or parseInt throws.
            praiseCount = Integer.parseInt(""+videoDetails.getPraiseNo());
            if(videoDetails.getMasterType()==1) {
                masterId = videoDetails.getDanceId();
            } else {
                masterId=videoDetails.getCreateManagerId();
            }
            // videoId is appended to the like and unlike URLs in toggleLike.
            videoId = activity.getVideoId();
            masterType = videoDetails.getMasterType();
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Video_author_icon_Visits");
                    // Dance authors open the dance home page with the id under "data"; all other
                    // authors open the user home page under "fuserId", with source "show".
                    if(masterType==1) {//舞房
                        Intent i1 = new Intent(getActivity(), OtherDanceHomeActivity.class);
                        i1.putExtra("data", masterId);
                        getActivity().startActivity(i1);
                    } else {
                        Intent intent = new Intent(getActivity(), NewUserHomeActivity.class);
                        intent.putExtra("fuserId", masterId);
                        intent.putExtra("source", "show");
                        getActivity().startActivity(intent);
                    }
                }
            });
            BaseApplinaction.context.display(iconView, "" + videoDetails.getMasterImgUrl());
            isPraised = videoDetails.isPraise();
            if (isPraised){
                zanView.setImageResource(R.mipmap.zan_red);
            }else {
                zanView.setImageResource(R.mipmap.zan_none);
            }
            // The follow button is hidden only when official is exactly "1"; a null value keeps it
            // visible.
            if(videoDetails.getOfficial()!=null&&videoDetails.getOfficial().equals("1")){
                attentionView.setVisibility(View.GONE);
            }else {
                attentionView.setVisibility(View.VISIBLE);
            }
            isAttention = videoDetails.isAttention();
            if (isAttention){
                attentionView.setText("已关注");
                attentionView.setTextColor(getResources().getColor(R.color.color_small_gray));
                attentionView.setBackground(getResources().getDrawable(R.drawable.att_video_yes));
            }else {
                attentionView.setText("+关注");
                attentionView.setTextColor(getResources().getColor(R.color.dacne_identify_line));
                attentionView.setBackground(getResources().getDrawable(R.drawable.att_video_no));
            }
            // These handlers are registered only in this branch, so onClick can rely on
            // videoDetails being non-null.
            zanView.setOnClickListener(this);
            changeView.setOnClickListener(this);
            attentionView.setOnClickListener(this);
            hateView.setOnClickListener(this);
            // Sets the grid layout and starts the ad request; the adapter is attached later, from
            // the ad callback.
            setupLayoutManager();
        }else {
            Toast.makeText(BaseApplinaction.context(), "数据加载失败！", Toast.LENGTH_SHORT).show();
        }
    }
    //点赞/取消点赞
    private void toggleLike(String url){
        // Sends a POST to the given like or unlike path with videoId appended. The callback flips
        // isPraised instead of checking which path was sent, so callers must pick the path that
        // matches the current isPraised, as onClick does.
        HWOkHttpUtil.post("https://api.example/"+url+"/"+videoId, null,new StringCallback(){
            public void handleResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                // Success only when the header code is "0"; any other code shows the message
                // DecodeUtil reads from the headers and leaves the state unchanged.
                if(code!=null&&code.equals("0")) {
                    if(isPraised) {
                        isPraised=false;
                        // An original count of 0 pins the unliked display to 0. Example:
                        // praiseCount 0, a like shows 1, an unlike shows 0.
                        if(praiseCount==0) {
                            displayedPraiseNo = 0;
                            zanNumView.setText(""+displayedPraiseNo);
                        } else {
                            // On the first toggle the count is derived from praiseCount; after
                            // that, from the last shown value.
                            if(displayedPraiseNo == -8) {
                                displayedPraiseNo = praiseCount - 1;
                            } else {
                                displayedPraiseNo = displayedPraiseNo - 1;
                            }
                            zanNumView.setText(""+displayedPraiseNo);
                        }
                        Toast.makeText(BaseApplinaction.context(),"取消成功！",Toast.LENGTH_SHORT).show();
                        zanView.setImageResource(R.mipmap.zan_none);
                    } else {
                        isPraised=true;
                        if(displayedPraiseNo == -8) {
                            displayedPraiseNo = praiseCount + 1;
                        } else {
                            displayedPraiseNo = displayedPraiseNo + 1;
                        }
                        zanNumView.setText(""+displayedPraiseNo);
                        zanView.setImageResource(R.mipmap.zan_red);
                        Toast.makeText(BaseApplinaction.context(),"点赞成功！",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplinaction.context(),""+ DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            // The body is cast to String and handled by handleResponse; the same delegation
            // appears in each callback below.
            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Two-column vertical grid. It is set before loadAdVideo, so the adapter that the ad callback
     * creates already has a layout manager.
     */
    private void setupLayoutManager() {
        ScrollSpeedGridLayoutManager linearLayoutManager = new ScrollSpeedGridLayoutManager(getActivity(), 2);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        loadAdVideo();
    }

    //舞蹈关注
    private void followDancer(String url){
        // Sends a POST to the dance follow URL with masterId appended; header code "0" switches
        // the button to the followed text, colour and background.
        HWOkHttpUtil.post(url+"/"+masterId, null,new StringCallback(){

            public void handleResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if(code!=null&&code.equals("0")) {
                    isAttention=true;
                    attentionView.setText("已关注");
                    attentionView.setTextColor(BaseApplinaction.context().getResources().getColor(R.color.color_small_gray));
                    attentionView.setBackground(BaseApplinaction.context().getResources().getDrawable(R.drawable.att_video_yes));
                    Toast.makeText(BaseApplinaction.context(),"关注成功！",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplinaction.context(),""+DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    //设置适配器
    private void setupAdapter() {
        // Appends the recommendations after whatever loadAdVideo left in displayList, the ad entry
        // or nothing, then builds and attaches a new adapter.
        displayList.addAll(recommendations);
        adapter = new VideoRecommendAdapter(getActivity(), displayList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new VideoRecommendAdapter.OnRecommendSelectedListener() {
            @Override
            public void onVideoSelected(int position, String name) {
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Video_conrrelation_item_Visits");
                // The ad entry is recognised by being at index 0 with isSmallapp equal to the 926
                // marker that loadAdVideo sets; it is never forwarded to the listener.
                if(position == 0&&displayList.get(position).getIsSmallapp()==926){
                //广告条目
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(),"AD_Video_Relevant");
                // Only ads whose isSkip value, stored in playNo, is 1 navigate. delFlag holds the
                // ad's type and picks the target; any type outside 1 to 8 does nothing.
                if(displayList.get(position)!=null&&displayList.get(position).getPlayNo()==1) {//需要跳转
                    switch (displayList.get(position).getDelFlag()) {
                        case 1://摇一摇
                            ActivityUtils.startActivity(getActivity(), ShakeSensorActivity.class);
                            break;
                        case 2://漂流瓶
                            ActivityUtils.startActivity(getActivity(), DriftBottleActivity.class);
                            break;
                        case 3://H5链接
                            // videoUrl carries the ad's functionUrl; null or empty shows a toast
                            // instead of opening the page.
                            String webUrl = displayList.get(position).getVideoUrl();
                            if(webUrl!=null&&!webUrl.equals("")){
                                Intent intent11 =  new Intent(getActivity(), AdEventsActivity.class)
                                        .putExtra("webUrl",webUrl);
                                getActivity().startActivity(intent11);
                            }else {
                                Toast.makeText(BaseApplinaction.context(),"链接不存在！",Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 4://视频
                            if(displayList.get(position).getVideoUrl()!=null&&!displayList.get(position).getVideoUrl().equals("")) {
                                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                                intent.putExtra("videoUrl",displayList.get(position).getVideoUrl());
                                // createTime carries the ad's productId, parsed here as the video
                                // id, so it must be numeric or parseInt throws.
                                intent.putExtra("videoId",Integer.parseInt(displayList.get(position).getCreateTime()));
                                getActivity().startActivity(intent);
                            }else {
                                Toast.makeText(BaseApplinaction.context(),"视频链接不存在！",Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 5://商品
                            Intent intent1 = new Intent(getActivity(), GoodsDetailActivity.class);
                            // The same productId, parsed as the goods id.
                            intent1.putExtra("id",Integer.parseInt(displayList.get(position).getCreateTime()));
                            getActivity().startActivity(intent1);
                            break;
                        case 6:
                            SchoolDetailOpener.openSchoolDetail(getActivity(), String.valueOf(displayList.get(position).getCreateTime()));
                            break;
                        case 7://商城首页
                            ActivityUtils.startActivity(getActivity(), MallHomeActivity.class);
                            break;
                        case 8://微博首页
                            ActivityUtils.startActivity(getActivity(), WeiBoMainTabActivity.class);
                            break;

                    }
                }
                } else {
                    // position indexes displayList, so it counts the ad entry when one was added.
                    listener.onItemSelected(position, name);
                }
            }
        });
    }

    //舞蹈取消关注
    private void unfollowDancer(String url) {
        // Sends a DELETE to the dance unfollow URL with masterId appended; header code "0"
        // restores the "+关注" style.
        HWOkHttpUtil.delete(url + "/" + masterId, null, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if (code!=null&&code.equals("0")) {
                    isAttention = false;
                    Toast.makeText(BaseApplinaction.context(), "取消关注！", Toast.LENGTH_SHORT).show();
                    attentionView.setText("+关注");
                    attentionView.setTextColor(BaseApplinaction.context().getResources().getColor(R.color.dacne_identify_line));
                    attentionView.setBackground(BaseApplinaction.context().getResources().getDrawable(R.drawable.att_video_no));
                } else {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    //生活关注
    private void followMaster(String url){
        // Non-dance authors use one path for both follow (POST) and unfollow (DELETE). Here header
        // code "2" or "4" counts as success, and a failure shows a fixed message, not the
        // server's.
        HWOkHttpUtil.post(url+"/"+masterId, null,new StringCallback(){

            public void handleResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if(code!=null&&(code.equals("2")||code.equals("4"))) {
                    isAttention=true;
                    attentionView.setText("已关注");
                    attentionView.setTextColor(BaseApplinaction.context().getResources().getColor(R.color.color_small_gray));
                    attentionView.setBackground(BaseApplinaction.context().getResources().getDrawable(R.drawable.att_video_yes));
                    Toast.makeText(BaseApplinaction.context(),"关注成功！",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplinaction.context(),"关注失败！",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    //生活取消关注
    private void unfollowMaster(String url) {
        // Sends a DELETE with the same success codes, "2" or "4", as followMaster; on success
        // isAttention returns to false.
        HWOkHttpUtil.delete(url + "/" + masterId, null, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if (code!=null&&(code.equals("2")||code.equals("4"))) {
                    isAttention = false;
                    Toast.makeText(BaseApplinaction.context(), "取消关注！", Toast.LENGTH_SHORT).show();
                    attentionView.setText("+关注");
                    attentionView.setTextColor(BaseApplinaction.context().getResources().getColor(R.color.dacne_identify_line));
                    attentionView.setBackground(BaseApplinaction.context().getResources().getDrawable(R.drawable.att_video_no));
                } else {
                    Toast.makeText(BaseApplinaction.context(), "取消关注失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    //获取广告位视频列表
    public void loadAdVideo(){
        // Empty params; the query string, one ad of type 7, is built into the URL.
        Map<String,String> params = new HashMap<>();
        HWOkHttpUtil.get("https://api.example/"+ ContentUrls.adPagePath+"?adType=7&limit=1",params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("lannetixLog","广告页7"+"======"+response);
                String code = headers.get("code");
                // Written as "0".equals(code) so a missing header falls to the else branch without
                // a null check.
                if("0".equals(code)) {
                    AdData adData = JSON.parseObject(response, AdData.class);
                    // Only the first ad is used. Its fields are packed into a RecommendBean: url
                    // as image, title as name, functionUrl as videoUrl, productId as createTime,
                    // isSkip as playNo, type as delFlag.
                    if (adData != null && adData.getData().size() > 0) {
                        // Cleared before the ad is added, because setupAdapter appends the
                        // recommendations to this list each time it runs.
                        displayList.clear();
                        VideoDetails.RecommendBean recommendBean = new VideoDetails.RecommendBean();
                        recommendBean.setImgUrl(adData.getData().get(0).getUrl());
                        recommendBean.setIsSmallapp(926);
                        recommendBean.setName(adData.getData().get(0).getTitle());
                        recommendBean.setVideoUrl(adData.getData().get(0).getFunctionUrl());
                        recommendBean.setCreateTime(adData.getData().get(0).getProductId());
                        recommendBean.setPlayNo(adData.getData().get(0).getIsSkip());
                        recommendBean.setDelFlag(adData.getData().get(0).getType());
                        displayList.add(recommendBean);
                        setupAdapter();
                    } else {
                        displayList.clear();
                        setupAdapter();
                    }
                } else {
                    displayList.clear();
                    setupAdapter();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Each failure path, here and above, still calls setupAdapter with an empty list,
                // so the recommendations are shown without an ad.
                displayList.clear();
                setupAdapter();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_change:
                // The arrow toggles the report row: expanded shows hateView with an up arrow,
                // collapsed hides it with a down arrow.
                if (isExpanded){
                    changeView.setImageResource(R.mipmap.arrow_down);
                    hateView.setVisibility(View.GONE);
                    isExpanded=false;
                }else {
                    changeView.setImageResource(R.mipmap.arrow_up);
                    hateView.setVisibility(View.VISIBLE);
                    isExpanded=true;
                }
                break;
            case R.id.tv_hate:
                // Report type 3 for dance authors and 2 for all others; the video's vId is the
                // reported object, and reportUserId is sent empty.
                int type = 2;
                if(masterType==1) {//舞者
                    type = 3;
                } else {
                    type = 2;
                }
                Intent intent2 =new Intent(getActivity(), ContentReportActivity.class)
                        .putExtra("type",type+"")
                        .putExtra("objId",videoDetails.getVId()+"")
                        .putExtra("reportUserName",videoDetails.getMasterName()+"")
                        .putExtra("reportUserId","");
                startActivity(intent2);
                break;
            case R.id.video_zan:
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Video_like_Visits");
                // Picks the delete or save path from the current isPraised, matching how
                // toggleLike flips the flag on success.
                if(isPraised) {
                    toggleLike(ContentUrls.videoLikeDeletePath);
                } else {
                    toggleLike(ContentUrls.videoLikeSavePath);
                }
                break;
            case R.id.tv_change_star:
                // Routes to four endpoints: dance authors use separate save and delete paths,
                // others use lifeFollowPath with a POST or DELETE chosen by isAttention.
                if(masterType==1) {//关注舞者
                    if (isAttention) {
                        unfollowDancer("https://api.example/"+ ContentUrls.danceAttentionDeletePath);
                    } else {
                        followDancer("https://api.example/"+ContentUrls.danceAttentionSavePath);
                    }
                } else {//关注生活
                    if (isAttention) {
                        unfollowMaster("https://api.example/"+ ContentUrls.lifeFollowPath);
                    } else {
                        followMaster("https://api.example/"+ContentUrls.lifeFollowPath);
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and bindViews runs at once so each view field
        // is set before the first click or callback.
        View view =inflater.inflate(R.layout.fragment_video_details, null);
        bindViews(view);
        return view;
    }
}
