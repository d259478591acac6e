/*
 * Shows one dance team's home page: a header filled from a team-info request, and two tabs for the
 * team's video works and its intro text. onCreateView inflates the layout and calls initView,
 * which binds the views, sets up pull-to-refresh and starts the info and video requests.
 * loadDanceInfo fills the header and copies each value into the PublicResource singleton, and its
 * error path reads those copies back. loadVideos fetches 10 videos per page into a list shared
 * with the adapter, and the page and isRefresh fields decide whether a response replaces or
 * extends it. adjustListHeight resizes the list after each change, and flags in PublicResource
 * make the create tip and function guide show once.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.guideview.Guide;
import com.guideview.GuideBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lannetix.adapter.DanceProductionAdapter;
import com.lannetix.activity.PictureShowActivity;
import com.lannetix.activity.WebActivity;
import com.lannetix.activity.dance.DanceFunctionDialog;
import com.lannetix.activity.dance.DanceMemberFunctionDialog;
import com.lannetix.activity.dance.DanceProductionManageActivity;
import com.lannetix.activity.dance.UpdateDanceActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.listener.OnCountChangedListener;
import com.lannetix.guide.GuideDanceStep;
import com.lannetix.entity.DanceInfoById;
import com.lannetix.entity.DanceVideoByDanceId;
import com.lannetix.entity.EventBusMessage;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.BaseFragment;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.utils.UmengShareUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.danceview.DanceTipViwePopWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Implements OnClickListener itself, so a single onClick handles every tappable view wired in
 * initView by switching on the view ID.
 */
public class DanceHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView before initView runs; every findViewById here searches it, so initView
     * cannot run before it is assigned.
     */
    private View rootView;
    /**
     * Created and shown at the start of initView; each loadVideos callback dismisses it, on
     * success and on error.
     */
    private LoadingDialog loadingDialog;
    private DanceInfoById danceInfo;
    /**
     * Copied from PublicResource in initView, but both request URLs read the ID from
     * PublicResource again instead of using this copy.
     */
    private int danceId = 0;
    /**
     * The same list instance is handed to the adapter; a refresh clears and refills it in place,
     * and item clicks index into it by position.
     */
    private List<DanceVideoByDanceId.DataBean> videos = new ArrayList<>();
    /**
     * One-based page number sent with each video request; pull-down resets it to 1 and pull-up
     * advances it.
     */
    private int page = 1;
    /**
     * Decides what the next video response does: true replaces the list and false appends to it.
     * It starts true, so the first load from initView replaces.
     */
    private boolean isRefresh = true;
    private int selectedTab = 0;
    private boolean notAttended = false;

    private TextView toolbarLeft, toolbarCentre, toolbarRight, indicator, tvDanceName, tvCaptainName, tvGrade, tabIntro,
            tabProduction, tvFans, tvMember, tvCity, tvIntro, tvUploadProduction, tvCaptainCall, tvAttention, tvJoinCount;
    private ImageView ivDanceIcon, ivFunction;
    private ListView productionList;
    private PullToRefreshScrollView pullRefreshScrollView;
    private DanceProductionAdapter adapter;
    /**
     * Holds only the page most recently returned by the server, not the accumulated list.
     */
    private List<DanceVideoByDanceId.DataBean> fetchedVideos;
    private LinearLayout llUpload;

    /**
     * Binds the views and wires listeners, selects the works tab, then starts both requests; the
     * create tip and guide are posted so they run once the views are attached.
     */
    private void initView() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        danceId = PublicResource.getInstance().getDanceId();
        indicator = (TextView) rootView.findViewById(R.id.t1);
        ivDanceIcon = (ImageView) rootView.findViewById(R.id.iv_dance_home_icon);
        tabIntro = (TextView) rootView.findViewById(R.id.ide_dance_home_intro);
        tabProduction = (TextView) rootView.findViewById(R.id.ide_dance_home_production);
        tvDanceName = (TextView) rootView.findViewById(R.id.tv_dance_home_name);
        tvCaptainName = (TextView) rootView.findViewById(R.id.tv_dance_home_cap_name);
        tvCaptainCall = (TextView) rootView.findViewById(R.id.tv_dance_home_user_scale);
        tvFans = (TextView) rootView.findViewById(R.id.tv_dance_home_fans);
        tvMember = (TextView) rootView.findViewById(R.id.tv_dance_home_member);
        tvCity = (TextView) rootView.findViewById(R.id.tv_dance_home_city);
        tvGrade = (TextView) rootView.findViewById(R.id.tv_dance_home_scale);
        tvGrade.setCompoundDrawablePadding(5);
        tvGrade.setOnClickListener(this);
        tvIntro = (TextView) rootView.findViewById(R.id.tv_dance_home_intro);
        productionList = (ListView) rootView.findViewById(R.id.lv_dance_home_production);
        tvUploadProduction = (TextView) rootView.findViewById(R.id.tv_dance_home_upload_pro);
        tvAttention = (TextView) rootView.findViewById(R.id.tv_dance_home_attention);
        tvAttention.setVisibility(View.GONE);
        ivFunction = (ImageView) rootView.findViewById(R.id.iv_dance_home_function);
        if (danceId != PublicResource.getInstance().getDanceId()) {
            ivFunction.setVisibility(View.GONE);
        }
        toolbarRight = (TextView) rootView.findViewById(R.id.top_toolbar_right);
        toolbarLeft = (TextView) rootView.findViewById(R.id.top_toolbar_left);
        toolbarLeft.setVisibility(View.VISIBLE);
        toolbarLeft.setText("帮助");
        // setCompoundDrawables draws the drawable at the bounds it already has, so the bounds are
        // set to its minimum size first.
        Drawable drawables = getResources().getDrawable(R.mipmap.img_help_icon);
        drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
        toolbarLeft.setCompoundDrawables(drawables, null, null, null);
        toolbarLeft.setCompoundDrawablePadding(10);
        toolbarLeft.setOnClickListener(this);
        toolbarRight.setOnClickListener(this);
        toolbarCentre = (TextView) rootView.findViewById(R.id.top_toolbar_centre);
        toolbarCentre.setOnClickListener(this);
        // Disabled right after it gets the listener, so taps on the title do not reach onClick.
        toolbarCentre.setEnabled(false);
        ivFunction.setOnClickListener(this);
        pullRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.sllv);
        // Keeps the list from taking focus, which could otherwise make the enclosing scroll view
        // jump to the list when rows are added.
        productionList.setFocusable(false);
        tvUploadProduction.setCompoundDrawablePadding(10);
        tvUploadProduction.setVisibility(View.VISIBLE);
        tabProduction.setOnClickListener(this);
        tabIntro.setOnClickListener(this);
        tvUploadProduction.setOnClickListener(this);
        ivDanceIcon.setOnClickListener(this);
        tvJoinCount = (TextView) rootView.findViewById(R.id.tv_function_join_count);

        llUpload = (LinearLayout) rootView.findViewById(R.id.ll_upload);
        llUpload.setOnClickListener(this);

        //默认选中作品tab
        switchTab(1);
        //获取舞团信息
        loadDanceInfo();
        //初始化刷新控件
        initRefresh();
        //获取视频作品列表
        loadVideos();
        // The adapter reports count changes through this listener; the list is redrawn and its
        // height recomputed, because that height is set explicitly by adjustListHeight rather than
        // by the content.
        adapter = new DanceProductionAdapter(getActivity(), videos, new OnCountChangedListener() {
            @Override
            public void onCountChanged(int count) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adjustListHeight(productionList);
                }
            }
        });

        //设置ListView
        productionList.setAdapter(adapter);
        // Measures whatever videos holds right now; later changes recompute the height in the load
        // callbacks and in the count listener.
        adjustListHeight(productionList);
        productionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes videos directly, which lines up with the adapter
                // rows as long as no header views are added to the list.
                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                intent.putExtra("videoUrl", videos.get(position).getVideoUrl());
                intent.putExtra("videoId", videos.get(position).getVId());
                startActivity(intent);
            }
        });

        //显示创建舞团后的提示
        if (PublicResource.getInstance().getIsCreateDance()) {
            // View.post defers the popup until rootView is attached, since showAtLocation needs
            // the anchor view's window.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    showCreateTip();
                }
            });
        }

        //判断第一次进入该界面，进行功能提示
        if (PublicResource.getInstance().getGuideDance()) {
            // Posting to ivFunction lets it be laid out first, so the guide can read the position
            // and size of the view it highlights.
            ivFunction.post(new Runnable() {
                @Override
                public void run() {
                    showGuide();
                }
            });
        }
    }

    /**
     * 切换标签
     */
    private void switchTab(int position) {
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度
        ViewGroup.LayoutParams linearParams = indicator.getLayoutParams(); //取控件textView当前的布局参数
        // The indicator is a quarter of the screen less 10 pixels for the works tab and the rest
        // of the screen for the intro tab; with width 1080, tab 1 gives (540 - 20) / 2 = 260 and
        // tab 2 gives 1080 - 260 = 820. Any other position changes nothing.
        switch (position) {
            case 1:
                tabProduction.setTextColor(getResources().getColor(R.color.dacne_identify_line));
                tabIntro.setTextColor(getResources().getColor(R.color.gray_black));
                linearParams.width = ((width / 2 - 20) / 2);
                indicator.setLayoutParams(linearParams);
                break;
            case 2:
                tabIntro.setTextColor(getResources().getColor(R.color.dacne_identify_line));
                tabProduction.setTextColor(getResources().getColor(R.color.gray_black));
                linearParams.width = width - ((width / 2 - 20) / 2);
                indicator.setLayoutParams(linearParams);
                break;
        }
    }

    /**
     * 功能引导
     */
    private void showGuide() {
        // Highlights the function button under an overlay with alpha 120 and 15 pixels of padding
        // around it, with outside touches turned off.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(ivFunction)
                .setAlpha(120)
                .setHighTargetGraphStyle(1)
                .setHighTargetPadding(15)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.addComponent(new GuideDanceStep());
        //创建引导层
        Guide guideLayer = builder.createGuide();
        guideLayer.setShouldCheckLocInWindow(false);
        //显示引导层
        guideLayer.show(getActivity());

        // Clearing the flag stops initView from showing the guide again while it stays false.
        PublicResource.getInstance().setGuideDance(false);
    }

    /**
     * 创建舞团提示
     */
    private void showCreateTip() {
        // The flag is cleared before the popup is built, so the tip is not offered again even if
        // it is closed without a choice.
        PublicResource.getInstance().setIsCreateDance(false);
        final DanceTipViwePopWindow popWindow = new DanceTipViwePopWindow(getActivity(), R.mipmap.img_dance_tip_data, "完善舞团资料可获得积分哦~", true);
        popWindow.setOnItemClickListener(new DanceTipViwePopWindow.OnItemClickListener() {
            @Override
            public void setOnItemClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_tip_cancel:
                        popWindow.dismiss();
                        break;
                    case R.id.tv_tip_submit:
                        popWindow.dismiss();
                        //如果是队长才可以跳转编辑舞团页
                        if (PublicResource.getInstance().getMemberType() == 2) {
                            ActivityUtils.startActivity(getActivity(), UpdateDanceActivity.class);
                        } else {
                            Toast.makeText(BaseApplinaction.context, "只有队长能修改舞团资料", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        // The toolbar title only supplies the window; with Gravity.CENTER and zero offsets the
        // popup is centred in that window.
        popWindow.showAtLocation((View) rootView.findViewById(R.id.top_toolbar_centre),
                Gravity.CENTER, 0, 0);
    }

    private void initRefresh() {
        //设置刷新模式
        pullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down reloads the header and the first page of videos, while pull-up only fetches
        // the next page.
        pullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //判断当前舞团资料是否存在或已被解散
                if (PublicResource.getInstance().getDanceId() > 0 && PublicResource.getInstance().getDanceVerify() == 2) {
                    // Reached only while PublicResource holds a dance ID above 0 with verify state
                    // 2; otherwise the user is told they left the team and an EventBusMessage with
                    // code 2 is posted on the default EventBus.
                    isRefresh = true;
                    // Going back to page 1 with isRefresh true makes the response replace the list
                    // instead of appending to it.
                    page = 1;
                    loadDanceInfo();
                    loadVideos();
                }
                else
                {
                    Toast.makeText(BaseApplinaction.context, "您已离开此舞团", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new EventBusMessage(2, ""));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Marks the coming response as an append.
                isRefresh = false;
                // The page number goes up before the request is sent. A failed load-more rolls it
                // back, so the next pull asks for the page that failed again.
                page++;
                loadVideos();
            }
        });
    }

    /**
     * 获取舞团信息
     */
    private void loadDanceInfo() {
        // No query parameters are sent; the dance ID is part of the path.
        Map<String, String> params = new HashMap<>();
        HWOkHttpUtil.get("https://api.dance-app.example/dance/find/" + PublicResource.getInstance().getDanceId(), params, new StringCallback() {
            // Called from onResponse below. Each value shown is also cached in PublicResource, and
            // onError reads those copies, so a failed request shows the data from the last
            // successful one.
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("danceAppLog", "根据ID查询舞团信息：" + response);
                // The result code comes from the response header "code", and "0" means success. A
                // missing header counts as a failure.
                if ("0".equals(headers.get("code"))) {
                    // The body is parsed with fastjson; a null result leaves the screen and the
                    // cache untouched.
                    danceInfo = JSON.parseObject(response, DanceInfoById.class);
                    if (danceInfo != null) {
                        // Any exception while loading the icon is ignored, so the remaining fields
                        // are still filled.
                        try {
                            if (danceInfo.getImgUrl() != null) {
                                GlideDisPlay.display(ivDanceIcon, danceInfo.getImgUrl().toString());
                                PublicResource.getInstance().setDanceIcon(danceInfo.getImgUrl().toString());
                            }
                        } catch (Exception e) {

                        }
                        if (danceInfo.getName() != null) {
                            tvDanceName.setText(danceInfo.getName());
                            PublicResource.getInstance().setDanceName(danceInfo.getName());
                        }
                        // The counts are shown after a fixed label, and the raw numbers are cached
                        // for the error fallback.
                        tvFans.setText("粉丝 " + danceInfo.getAttentionNo());
                        PublicResource.getInstance().setDanceFans(danceInfo.getAttentionNo());
                        tvMember.setText("队员 " + danceInfo.getNumberNo());
                        PublicResource.getInstance().setDanceMember(danceInfo.getNumberNo());
                        if (danceInfo.getUser() != null) {
                            if (danceInfo.getUser().getNickname() != null) {
                                tvCaptainName.setText(danceInfo.getUser().getNickname());
                                PublicResource.getInstance().setDanceCapName(danceInfo.getUser().getNickname());
                            }
                        }
                        // A missing city shows placeholder text but leaves the cached city as it
                        // was.
                        if (danceInfo.getCity() != null) {
                            tvCity.setText(danceInfo.getCity().toString());
                            PublicResource.getInstance().setDanceCity(danceInfo.getCity().toString());
                        } else
                            tvCity.setText("未知");
                        // When an area is present, the stored address is province, city and area
                        // concatenated; if building it throws, only the province is stored.
                        try {
                            if (danceInfo.getArea() != null) {
                                PublicResource.getInstance().setDanceAddress(danceInfo.getPro() + danceInfo.getCity() + danceInfo.getArea());
                            }
                        } catch (Exception e) {
                            if (danceInfo.getPro() != null) {
                                PublicResource.getInstance().setDanceAddress(danceInfo.getPro().toString());
                            }
                        }
                        if (danceInfo.getAddress() != null) {
                            PublicResource.getInstance().setDanceCope(danceInfo.getAddress().toString());
                        }
                        // Missing or empty details show placeholder text and keep the previously
                        // cached intro.
                        if ((danceInfo.getDetails() != null) && (!danceInfo.getDetails().toString().isEmpty())) {
                            tvIntro.setText(danceInfo.getDetails().toString());
                            PublicResource.getInstance().setDanceIntre(danceInfo.getDetails().toString());
                        } else {
                            tvIntro.setText("队长记性不好，好像忘记编辑资料了...");
                        }
                        if (danceInfo.getQrCode() != null) {
                            PublicResource.getInstance().setDanceQrcode(danceInfo.getQrCode().toString());
                        }
                        if (danceInfo.getCaptainCall() != null) {
                            tvCaptainCall.setText(danceInfo.getCaptainCall());
                        }
                        if (danceInfo.getDanceGrade() != null) {
                            tvGrade.setText(danceInfo.getDanceGrade().toString());
                        }
                        if (!danceInfo.isIsAtten()) {
                            notAttended = true;
                        }

                        // The new-member and reward counts and the sign flag are cached in
                        // PublicResource.
                        PublicResource.getInstance().setJoinNum(danceInfo.getNewMemberNo());
                        PublicResource.getInstance().setAwardNum(danceInfo.getNewGradeRewardNo());
                        PublicResource.getInstance().setIsSign(danceInfo.isSign());
                        // The badge shows the sum of new rewards and new members: 3 + 4 shows 7,
                        // 600 + 500 shows 999+, and 0 hides the badge.
                        if (danceInfo.getNewGradeRewardNo() + danceInfo.getNewMemberNo() > 0) {
                            if (danceInfo.getNewGradeRewardNo() + danceInfo.getNewMemberNo() > 999)
                                tvJoinCount.setText("999+");
                            else
                                tvJoinCount.setText(danceInfo.getNewGradeRewardNo() + danceInfo.getNewMemberNo() + "");
                            tvJoinCount.setVisibility(View.VISIBLE);
                        } else {
                            tvJoinCount.setVisibility(View.GONE);
                        }

                        if (danceInfo.getGroupIds() != null) {
                            // Drops two characters from each end of the groupIds text and keeps
                            // the first comma-separated item, trimmed; "[[7, 9]]" becomes "7, 9"
                            // and stores "7". The text must be at least four characters long for
                            // substring to succeed.
                            String danceGrupIdString = danceInfo.getGroupIds().toString().substring(2, danceInfo.getGroupIds().toString().length() - 2);
                            String[] danceGrupIdArray = danceGrupIdString.split(",");
                            PublicResource.getInstance().setDanceGroupId(danceGrupIdArray[0].trim());
                        }
                    }
                } else {
                    // On a non-zero code, the message that DecodeUtil reads from the headers is
                    // shown and nothing on screen changes.
                    Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                //设置基础信息
                GlideDisPlay.display(ivDanceIcon, PublicResource.getInstance().getDanceIcon());
                tvDanceName.setText(PublicResource.getInstance().getDanceName());
                tvFans.setText("粉丝 " + PublicResource.getInstance().getDanceFnas());
                tvMember.setText("队员 " + PublicResource.getInstance().getDanceMember());
                tvCaptainName.setText(PublicResource.getInstance().getDanceCapName());
                tvCity.setText(PublicResource.getInstance().getDanceCity());
                tvIntro.setText(PublicResource.getInstance().getDanceIntre());
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // The raw response is cast to String and passed to handleResponse, which does all
                // the work.
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * 获取视频作品列表
     */
    private void loadVideos() {
        Map<String, String> params = new HashMap<>();
        // Asks the server for 10 items of the current page.
        params.put("page", page+"");
        params.put("rows", "10");
        Log.e("danceAppLog", "page:"+page);
        HWOkHttpUtil.get("https://api.dance-app.example/dance/video/find-page/" + PublicResource.getInstance().getDanceId(), params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("danceAppLog", "根据舞团ID查询舞团视频：" + response);
                if ("0".equals(headers.get("code"))) {
                    DanceVideoByDanceId danceVideo = JSON.parseObject(response, DanceVideoByDanceId.class);
                    fetchedVideos = danceVideo.getData();
                    if (fetchedVideos != null) {
                        // On refresh the shared list is cleared and refilled, the adapter is set
                        // again, and the height is measured from the new rows before redrawing.
                        if (isRefresh) {
                            videos.clear();
                            videos.addAll(fetchedVideos);
                            productionList.setAdapter(adapter);
                            adjustListHeight(productionList);
                            adapter.notifyDataSetChanged();
                            pullRefreshScrollView.onRefreshComplete();
                        } else {
                            // Appending goes through the adapter's addVideos and not through the
                            // videos list directly.
                            adapter.addVideos(fetchedVideos);
                            adapter.notifyDataSetChanged();
                            adjustListHeight(productionList);
                            pullRefreshScrollView.onRefreshComplete();
                        }
                    }
                } else {
                    Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed after any response handled here, whatever its code.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                // Only a failed pull-up moves page back; a failed refresh leaves it at 1.
                if (!isRefresh) {
                    page--;
                }
                // On error the refresh indicator is stopped for both pull directions.
                pullRefreshScrollView.onRefreshComplete();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * 控制listview的高度显示所有 嵌套到其他布局
     */
    public void adjustListHeight(ListView listView) {
        // Builds each row fresh with getView, measures it with unspecified width and height
        // through measure(0, 0), and sums the heights, then adds one divider between each pair of
        // rows. Three 200-pixel rows with a 2-pixel divider give 600 + 2 * 2 = 604. With no
        // adapter set, nothing changes.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int height = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                height += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = height + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                //点击查看帮助界面
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("webUrl", "https://h5.dance-app.example/newWeb/documents/app3.0_help/danceTeamHelp/danceTeamHelp.html"));
                break;
            case R.id.top_toolbar_right:
                //进行分享
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(),"Dance_share_Visits");
                // The link is the share domain from PublicResource plus a fixed page path and the
                // dance ID. Nothing is shared until danceInfo has loaded with an image URL.
                String shareUrl = PublicResource.getInstance().getShareDomainName() + "newWeb/share/dance_share/index.html?danceId=" + PublicResource.getInstance().getDanceId();
                if (danceInfo != null) {
                    if (danceInfo.getImgUrl() != null) {
                        UmengShareBean shareBean = new UmengShareBean();
                        shareBean.setTitle(danceInfo.getName());
                        shareBean.setShareContent("加入舞团后，可以看到我们舞团的作品，还能结识您中意的舞友，并在线聊天。更多舞友等待您的加入。");
                        shareBean.setShareUrl(getActivity(),shareUrl);
                        shareBean.setShareForId(PublicResource.getInstance().getDanceId() + "");
                        shareBean.setShareExtend(PublicResource.getInstance().getDanceId());
                        UmengShareUtil shareUtil = new UmengShareUtil(getActivity(), 1, shareBean, false, true);
                        shareUtil.shareRun();
                    }
                }
                break;
            case R.id.iv_dance_home_icon:
                //点击放大图片
                if (danceInfo != null && danceInfo.getImgUrl() != null) {
                    // The viewer gets a one-item list and position 0, so it opens on the team
                    // icon, and only after danceInfo has an image URL.
                    Intent intent = new Intent(getActivity(), PictureShowActivity.class);
                    ArrayList<String> images = new ArrayList<String>();
                    images.add(danceInfo.getImgUrl().toString());
                    intent.putStringArrayListExtra("list", images);
                    intent.putExtra("position", 0);
                    getActivity().startActivity(intent);
                }
                break;
            // Tapping the grade only records a statistics event.
            case R.id.tv_dance_home_scale:
                //点击自评等级
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(),"Dance_grade_identifing_Visits");
                break;
            case R.id.ide_dance_home_production:
                //点击舞团作品
                switchTab(1);
                // Switching tabs only swaps visibility between the list and the intro text; no
                // data is reloaded.
                productionList.setVisibility(View.VISIBLE);
                tvIntro.setVisibility(View.GONE);
                break;
            case R.id.ide_dance_home_intro:
                //点击舞团简介
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(),"Dance_intro_Visits");
                switchTab(2);
                productionList.setVisibility(View.GONE);
                tvIntro.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_dance_home_upload_pro:
                //点击去上传
                Intent intentUpload = new Intent(getActivity(), DanceProductionManageActivity.class);
                // This text and the ll_upload layout open the same screen with the same source
                // extra.
                intentUpload.putExtra("source", "function");
                getActivity().startActivity(intentUpload);
                break;
            case R.id.iv_dance_home_function:
                //点击舞团功能
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(),"Dance_function_Visits");
                // Member type 2 gets DanceFunctionDialog, and every other type gets
                // DanceMemberFunctionDialog; both receive an empty Bundle.
                if (PublicResource.getInstance().getMemberType() == 2) {
                    Bundle args = new Bundle();
                    new DanceFunctionDialog(getActivity(), getActivity(), args,
                            R.style.edit_AlertDialog_style).show();
                } else {
                    Bundle args = new Bundle();
                    new DanceMemberFunctionDialog(getActivity(), getActivity(), args,
                            R.style.edit_AlertDialog_style).show();
                }

                break;
            case R.id.ll_upload:
                //点击去上传
                Intent intentll = new Intent(getActivity(), DanceProductionManageActivity.class);
                intentll.putExtra("source", "function");
                getActivity().startActivity(intentll);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes from the XML are not applied. initView
        // runs for every new view, so each recreation starts both requests again.
        rootView = inflater.inflate(R.layout.fragment_dance_home, null);
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Nothing is reloaded on resume; fresh data comes only from a new view or a pull-down
        // refresh.
        super.onResume();
    }
}
