/*
 * Shows a dance team's activity screen. A header is filled from the team's base record, with
 * today's activity, the multiplier, the grade bounds and the total, and a progress bar is animated
 * up to the team's place inside its grade. Below it sits a list of member contributions that
 * switches between a today tab and a cumulative tab; each tab is paged ten rows at a time through
 * pull-down refresh and pull-up load. onCreate calls initViews, which starts the base-info
 * request, builds the today tab and wires the pull listeners. The fields isToday and isRefresh are
 * shared by the gestures and the network callbacks: they decide which list is reloaded and whether
 * a response replaces it or appends to it. Because the ListView sits inside a ScrollView, its
 * height is measured by hand after every data change.
 */
package com.lannetix.activity.dance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lannetix.adapter.DanceContributionAdapter;
import com.lannetix.adapter.DanceContributionAdapter2;
import com.lannetix.activity.WebActivity;
import com.lannetix.entity.DanceActiveDateBean;
import com.lannetix.entity.DanceContrionBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.danceview.ChangesSpecificColorTextView;
import com.lannetix.view.danceview.DanceDissolvePopWindow;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Acts as the one click listener for the toolbar back and rules labels, the award and tip labels,
 * the ranking button and both tabs; onClick dispatches on the view id.
 */
public class DanceActiveActivity extends BaseActivity implements View.OnClickListener{

    //----------------------控件变量名--------------------
    private PullToRefreshScrollView refreshScrollView;
    /**
     * Inner ScrollView taken from the pull-to-refresh container in initViews; scrollToPosition
     * scrolls this view, not the container.
     */
    private ScrollView innerScrollView;
    /**
     * Holds a percentage; the timer handler raises it one step per tick until it reaches
     * progressTarget.
     */
    private ProgressBar progressBar;
    private ListView listView;
    private TextView toolbarLeft,toolbarCentre,toolbarRight;
    private ImageView activeIcon,contrionIcon;
    private TextView scaleAward;
    /**
     * Shows the remaining activity needed to reach the grade's upper limit, with the number drawn
     * in a highlight color.
     */
    private ChangesSpecificColorTextView differActiveText;
    /**
     * currentText shows the team's total activity; the progress handler makes it visible when the
     * animation ends, and positionIndicator moves it sideways to sit over the bar.
     */
    private TextView currentText,startValue,startScale,endValue,endScale;
    private TextView danceName,activeValue,scaleValue,scaleText,tipText,selectButton;
    /**
     * These show the current user's own contribution row, taken from the "me" part of whichever
     * contribution response arrived last.
     */
    private TextView contrionName,contrionRemark,contrionValue;
    private TextView todayTab,todayLine,addupTab,addupLine;
    //---------------------本地变量--------------------
    private int todayPage=1,totalPage=1;
    private DanceContrionBean.MeBean todayMe,totalMe;//今日、累计贡献
    /**
     * isRefresh true makes the next response replace the list; false makes it append and roll the
     * page back when nothing comes back. isToday picks which tab the pull gestures reload.
     */
    private boolean isRefresh=true,isToday=true;  //刷新方式
    /**
     * todayList and totalList are the list instances the adapters wrap; the response lists keep
     * the last page fetched so the callbacks can test it for the page rollback.
     */
    private List<DanceContrionBean.AllBean> totalList,totalResponseList,todayList,todayResponseList;//今日、总贡献
    private DanceContributionAdapter totalAdapter;//总贡献
    private DanceContributionAdapter2 todayAdapter;//今日贡献
    /**
     * listHeight is the last pixel height set by fitListViewHeight, reused when switching to the
     * cumulative tab; savedScrollY is the container's scroll offset recorded on a tab tap.
     */
    private int listHeight=0,savedScrollY=0;//列表高度，ScrollView 目标位置

    //--------------------------进度条变量名-------------------------
    Timer progressTimer = new Timer();
    /**
     * Runs on the timer's background thread, so it only posts a message and leaves the view
     * changes to the handler.
     */
    TimerTask progressTask = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            progressHandler.sendMessage(message);
        }
    };
    /**
     * progressTarget is the percentage computed in animateProgress; progressStep is the next value
     * to show and starts at 1.
     */
    private int progressTarget=0,progressStep=1;//目标，进度位置
    /**
     * Each tick shows progressStep and advances it. When the step passes the target, the tick sets
     * the exact target, reveals the current-value text and cancels the timer. With a target of 3,
     * the ticks show 1, 2 and 3, and the fourth tick finishes.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                case 1:
                    // With a target of 0 or below, the first tick goes straight to the finishing
                    // branch.
                    if(progressStep <= progressTarget){
                        progressBar.setProgress(progressStep);//有多少进度显示多少进度
                        progressStep++;
                    }else{
                        currentText.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progressTarget);//进度显示完毕，当前进度文字
                        progressTimer.cancel();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    };

    /**
     * Looks up and wires the views, then starts loading. The two backing lists must exist before
     * switchTab(1), because the adapter is built around todayList.
     */
    private void initViews(){
        refreshScrollView=(PullToRefreshScrollView)findViewById(R.id.sv_dactive);
        progressBar=(ProgressBar)findViewById(R.id.pb_dactive);
        listView=(ListView)findViewById(R.id.lv_dactive_active);//活跃贡献总列表

        toolbarCentre=(TextView)findViewById(R.id.top_toolbar_centre);
        toolbarLeft=(TextView)findViewById(R.id.top_toolbar_left);
        toolbarRight=(TextView)findViewById(R.id.top_toolbar_right);
        toolbarLeft.setOnClickListener(this);
        toolbarCentre.setText("舞队活跃");
        toolbarRight.setText("规则");
        toolbarRight.setCompoundDrawablePadding(5);

        danceName=(TextView)findViewById(R.id.tv_dactive_name);
        scaleAward=(TextView)findViewById(R.id.tv_dactive_scale_award);
        scaleAward.setOnClickListener(this);
        scaleAward.setCompoundDrawablePadding(10);

        differActiveText=(ChangesSpecificColorTextView)findViewById(R.id.tv_dactive_differ_active);

        startValue=(TextView)findViewById(R.id.tv_dactive_start);
        startScale=(TextView)findViewById(R.id.tv_dactive_start_scale);
        endValue=(TextView)findViewById(R.id.tv_dactive_end);
        endScale=(TextView)findViewById(R.id.tv_dactive_end_scale);

        activeValue=(TextView)findViewById(R.id.tv_dactive_value);
        scaleValue=(TextView)findViewById(R.id.tv_dactive_scale_value);
        tipText=(TextView)findViewById(R.id.tv_dactive_tip);
        // Only member type 2 sees the reminder button; for everyone else it stays invisible but
        // keeps its layout space.
        if(PublicResource.getInstance().getMemberType() == 2){
            tipText.setVisibility(View.VISIBLE);
            tipText.setCompoundDrawablePadding(10);
        }else{
            tipText.setVisibility(View.INVISIBLE);
        }
        selectButton=(TextView)findViewById(R.id.tv_dactive_select);
        selectButton.setCompoundDrawablePadding(10);

        todayTab=(TextView)findViewById(R.id.tv__dactive_todayc);
        todayLine=(TextView)findViewById(R.id.tv_dactive_today_line);
        addupTab=(TextView)findViewById(R.id.tv__dactive_addupc);
        addupLine=(TextView)findViewById(R.id.tv_dactive_addup_line);

        activeIcon=(ImageView)findViewById(R.id.iv_dactive_icon);
        currentText=(TextView)findViewById(R.id.tv_dactive_current);

        contrionIcon=(ImageView)findViewById(R.id.iv_dhcon_icon);
        contrionName=(TextView)findViewById(R.id.tv_dhcon_name);
        contrionRemark=(TextView)findViewById(R.id.tv_dhcon_remark);
        contrionValue=(TextView)findViewById(R.id.tv_dhcon_contrion);
        scaleText=(TextView)findViewById(R.id.tv_dhcon_scale);

        scaleAward.setOnClickListener(this);
        tipText.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        todayTab.setOnClickListener(this);
        addupTab.setOnClickListener(this);
        toolbarRight.setOnClickListener(this);

        // The inner view of the pull-to-refresh container is kept so the code can scroll it
        // directly.
        innerScrollView=refreshScrollView.getRefreshableView();
        // Keeps the embedded list from taking focus inside the scroll view.
        listView.setFocusable(false);

        //初始化数据
        loadDanceInfo(1);

        totalList=new ArrayList<>();
        todayList=new ArrayList<>();

        switchTab(1);
        setupRefresh();
    }

    //切换 1 今日贡献  2 累计贡献
    private void switchTab(int flag){
        switch (flag){
            case 1: //今日数据交互
                loadTodayContribution();
                todayAdapter=new DanceContributionAdapter2(this,todayList);
                listView.setAdapter(todayAdapter);
                fitListViewHeight(listView);
                break;
            case 2: //累计数据交互
                ViewGroup.LayoutParams params=listView.getLayoutParams();
                params.height=listHeight;
                listView.setLayoutParams(params);

                loadTotalContribution();
                totalAdapter=new DanceContributionAdapter(this,totalList);
                listView.setAdapter(totalAdapter);
                break;
        }
    }

    //--------------------------舞队基本信息--------------------------------------
    private void loadDanceInfo(final int flag){
        Map<String,String> map=new HashMap<>();
        map.put("danceId",PublicResource.getInstance().getDanceId()+"");
        HWOkHttpUtil.get("https://newapi.dance.example/dance-active/find-base", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context,"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("danceLog", "舞队活跃舞队信息："+response);
                // Success is signalled by a "code" header of "0", not by the HTTP status. A
                // missing header counts as a failure.
                if("0".equals(headers.get("code"))){
                    // The whole body is parsed into DanceActiveDateBean; the grade object supplies
                    // the lower and upper limits and the names of the current and next grades.
                    DanceActiveDateBean activeDateBean= JSON.parseObject(response,DanceActiveDateBean.class);
                    //舞队头像、名称
                    if(PublicResource.getInstance().getDanceIcon() !=null){
                        GlideDisPlay.display(activeIcon,PublicResource.getInstance().getDanceIcon(),R.mipmap.def_dance_avatar,R.mipmap.def_dance_avatar);
                    }
                    if(PublicResource.getInstance().getDanceName() !=null){
                        danceName.setText(PublicResource.getInstance().getDanceName());
                    }
                    activeValue.setText(""+activeDateBean.getTodayIntegral());//今日活跃
                    scaleValue.setText(""+activeDateBean.getPm());//活跃倍率
                    startValue.setText(""+activeDateBean.getGrade().getLowerLimit());//初始值
                    endValue.setText(""+activeDateBean.getGrade().getUpperLimit());//最终值
                    startScale.setText(activeDateBean.getGrade().getName().toString());//舞队等级
                    endScale.setText(activeDateBean.getGrade().getNextName().toString());
                    // With upperLimit 500 and totalIntegral 320, the text reads "还差180活跃值", and
                    // "180" is passed along with it together with a color resource.
                    String differStr = "还差" + (activeDateBean.getGrade().getUpperLimit() - activeDateBean.getTotalIntegral()) + "活跃值";
                    differActiveText.setSpecifiedTextsColor(differStr, "" + (activeDateBean.getGrade().getUpperLimit() - activeDateBean.getTotalIntegral()), BaseApplinaction.context.getResources().getColor(R.color._93c505));
                    currentText.setText(""+activeDateBean.getTotalIntegral());//当前活跃
                    if(flag==1){
                        animateProgress(activeDateBean.getTotalIntegral(),activeDateBean.getGrade().getLowerLimit(),activeDateBean.getGrade().getUpperLimit());
                    }
                }else{
                    Toast.makeText(BaseApplinaction.context,""+DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Turns the total into a percentage of the current grade's range, places the current-value
     * text, and starts the stepping timer.
     */
    private void animateProgress(int total,int total_min,int total_max){
        // Reaching the upper limit counts as 100 directly. This also avoids dividing by zero when
        // the lower and upper limits are equal to the total.
        if(total_max==total){
            progressTarget=100;
        }else{
            // With min 100, max 500 and total 320, the result is 220/400*100 = 55; the int cast
            // truncates.
            progressTarget=(int)(((float)(total - total_min)/(total_max-total_min))*100);
        }
        positionIndicator(currentText,progressTarget);
        //进度条动画
        int time = (int)(2000 / (float)Math.max(progressTarget,1)); //每步间隔时间
        // If scheduling throws, for example because this task was already scheduled or the timer
        // was cancelled, the bar jumps to its final state without animating.
        try{
            progressTimer.schedule(progressTask,time,time);
        }catch(Exception e){
            currentText.setVisibility(View.VISIBLE);
            progressBar.setProgress(progressTarget);
        }
    }

    //位置当前文字
    private void positionIndicator(TextView targetView,int progress){
        //---位置当前文字---
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        float proScale=(width-50)*(9/(float)11)*(progress/(float)100);
        int mar=(int)(30+proScale);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(mar, 60, 0, 0);
        targetView.setLayoutParams(lp);
    }

    //----------------------------刷新方式-------------------------------
    private void setupRefresh(){
        //-------设置刷新和加载模式-------
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        //-------设置刷新和加载监听-------
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {//刷新
                isRefresh=true;
                if(isToday){
                    todayPage=1;
                    todayList.clear();
                    loadDanceInfo(2);
                    loadTodayContribution();
                }else{
                    totalPage=1;
                    totalList.clear();
                    loadDanceInfo(2);
                    loadTotalContribution();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {//加载
                isRefresh=false;
                if(isToday){
                    // The page number moves ahead before the request and is stepped back if it
                    // fails or returns nothing.
                    todayPage++;
                    loadTodayContribution();
                }else{
                    totalPage++;
                    loadTotalContribution();
                }
            }
        });
    }

    //-----------------------加载舞队当日贡献-------------------------------
    private void loadTodayContribution(){
        Map<String,String> map=new HashMap<>();
        map.put("danceId",PublicResource.getInstance().getDanceId()+"");
        map.put("begin",""+(todayPage-1)*10);
        map.put("end",""+(todayPage*10-1));
        Log.e("danceLog", "begin:"+(todayPage-1)*10+"   end:"+(todayPage*10-1));
        HWOkHttpUtil.get("https://newapi.dance.example/dance-active/find-user-today", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
               Toast.makeText(BaseApplinaction.context,"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
               // Only a load-more advanced the page, so only that case steps the counter back; a
               // refresh is already on page 1.
               if(!isRefresh){
                   todayPage--;
               }
               refreshScrollView.onRefreshComplete();//停止刷新
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("danceLog", "舞队今日活跃贡献："+response);
                if("0".equals(headers.get("code"))){
                    DanceContrionBean danceContrionBean= JSON.parseObject(response,DanceContrionBean.class);
                    todayMe=danceContrionBean.getMe();//当前贡献
                    // When the response has no "me" entry, the previous contents of the user row
                    // stay on screen.
                    if(todayMe!=null){
                        if(todayMe.getUser().getPicUrl()!=null){
                            GlideDisPlay.display(contrionIcon,todayMe.getUser().getPicUrl());
                        }else if(PublicResource.getInstance().getUserIconUrl()!=null){
                            GlideDisPlay.display(contrionIcon,PublicResource.getInstance().getUserIconUrl(),R.mipmap.img_hw_def_icon,R.mipmap.img_hw_def_icon);
                        }
                        if(todayMe.getUser().getNickname()!=null){
                            contrionName.setText(todayMe.getUser().getNickname());
                        }
                        scaleText.setText(""+todayMe.getPm());
                        contrionValue.setText(""+todayMe.getIntegral());
                        if(todayMe.getRemarkName()!=null){
                            contrionRemark.setText(todayMe.getRemarkName());
                        }
                    }
                    todayResponseList=danceContrionBean.getAll();//下拉加载解析数据
                    // When the response has no list, the pull indicator is stopped at the end
                    // of this callback.
                    if(todayResponseList!=null){
                        // A refresh refills the shared list, reattaches the adapter, re-measures
                        // the height so the scroll view can reach every row, and scrolls back to
                        // the top.
                        if(isRefresh){  //下拉刷新
                            todayList.clear();
                            todayList.addAll(todayResponseList);
                            listView.setAdapter(todayAdapter);
                            fitListViewHeight(listView);
                            todayAdapter.notifyDataSetChanged();
                            refreshScrollView.onRefreshComplete();//停止刷新
                            //返回顶部
                            scrollToPosition(1);
                        }else{ //上拉加载
                            // Appending goes through the adapter, then the height is re-measured
                            // to fit the longer list.
                            todayAdapter.addItems(todayResponseList);
                            todayAdapter.notifyDataSetChanged();
                            fitListViewHeight(listView);
                            refreshScrollView.onRefreshComplete();//停止刷新
                        }
                    }

                }else{
                    Toast.makeText(BaseApplinaction.context,""+DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
                }
                // Rolls back a load-more that failed the header check or brought no rows. From
                // page 2, a pull-up moves to 3; an empty reply returns the counter to 2, so the
                // next pull-up asks for page 3 again.
                if(!isRefresh&&(!"0".equals(headers.get("code"))||todayResponseList==null||todayResponseList.isEmpty())){
                    todayPage--;
                }
                // Stops the pull indicator on every path, including an error code or a missing
                // list.
                refreshScrollView.onRefreshComplete();//停止刷新
            }
        });
    }

    //-----------------滚动顶部和原来位置-------------
    private void scrollToPosition(int flag){
        switch (flag){
            case 1: //顶部
                innerScrollView.smoothScrollTo(0,0);
                refreshScrollView.setFocusable(true);
                break;
            case 2: //原来的位置
                innerScrollView.smoothScrollTo(0,savedScrollY);
                refreshScrollView.setFocusable(true);
                break;
        }
    }

    //-----------------------舞队累计活跃贡献-------------------------------
    private void loadTotalContribution(){
        Map<String,String> map=new HashMap<>();
        map.put("danceId",PublicResource.getInstance().getDanceId()+"");
        map.put("begin",""+(totalPage-1)*10);
        map.put("end",""+(totalPage*10-1));
        Log.e("danceLog", "begin:"+(totalPage-1)*10+"   end:"+(totalPage*10-1));
        HWOkHttpUtil.get("https://newapi.dance.example/dance-active/find-user-all", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context,"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
                if(!isRefresh){
                    totalPage--;
                }
                refreshScrollView.onRefreshComplete();//停止刷新
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("danceLog", "舞队累计活跃贡献："+response);
                if("0".equals(headers.get("code"))){
                    DanceContrionBean danceContrionBean= JSON.parseObject(response,DanceContrionBean.class);
                    totalMe=danceContrionBean.getMe();//当前贡献
                    if(totalMe!=null){
                        if(totalMe.getUser().getPicUrl()!=null){
                            GlideDisPlay.display(contrionIcon,totalMe.getUser().getPicUrl());
                        }else if(PublicResource.getInstance().getUserIconUrl()!=null){
                            GlideDisPlay.display(contrionIcon,PublicResource.getInstance().getUserIconUrl(),R.mipmap.img_hw_def_icon,R.mipmap.img_hw_def_icon);
                        }
                        if(totalMe.getUser().getNickname()!=null){
                            contrionName.setText(totalMe.getUser().getNickname());
                        }
                        scaleText.setText(""+totalMe.getPm());
                        contrionValue.setText(""+totalMe.getIntegral());
                        if(totalMe.getRemarkName()!=null){
                            contrionRemark.setText(totalMe.getRemarkName());
                        }
                    }

                    totalResponseList=danceContrionBean.getAll();//下拉加载解析数据
                    if(totalResponseList!=null){
                        if(isRefresh){  //下拉刷新
                            totalList.clear();
                            totalList.addAll(totalResponseList);
                            listView.setAdapter(totalAdapter);
                            fitListViewHeight(listView);
                            totalAdapter.notifyDataSetChanged();
                            refreshScrollView.onRefreshComplete();//停止刷新
                            //返回原来的位置
                            scrollToPosition(2);
                        }else{ //上拉加载
                            totalAdapter.appendItems(totalResponseList);
                            totalAdapter.notifyDataSetChanged();
                            fitListViewHeight(listView);
                            refreshScrollView.onRefreshComplete();//停止刷新
                        }
                    }
                }else{
                    Toast.makeText(BaseApplinaction.context,""+DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
                }
                if(!isRefresh&&(!"0".equals(headers.get("code"))||totalResponseList==null||totalResponseList.isEmpty())){
                    totalPage--;
                }
                refreshScrollView.onRefreshComplete();//停止刷新
            }
        });
    }

    //----------------------列表高度-------------------------------------
    public void fitListViewHeight(ListView listView){
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter != null){
            int totalHeight = 0;
            for(int i=0 ; i<listAdapter.getCount() ; i++){
                View listItem = listAdapter.getView(i,null,listView);
                listItem.measure(0,0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()-1));
            listHeight=totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()-1));
            listView.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left://返回
                finish();
                break;
            case R.id.top_toolbar_right: //规则
                // Opens the rules page in WebActivity, passing its address as the "webUrl" extra.
                startActivity(new Intent(this,WebActivity.class).putExtra("webUrl","https://h5.dance.example//newWeb/doc/danceActive/index.html"));
                break;
            case R.id.tv_dactive_scale_award:
                // Builds a notice that gift redemption is paused; its single button dismisses it.
                final MyAlertDialog dialog = new MyAlertDialog(BaseApplinaction.context);
                dialog.setTitle("提示");
                dialog.setMessage("为了给大家定制更给力的礼品,暂时关闭兑换申请,敬请期待!");
                dialog.setSingleButton(true);
                dialog.setNegativeButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_dactive_tip: //提醒
                // The popup offers an editable reminder pre-filled with a default text, plus
                // cancel and send buttons.
                final DanceDissolvePopWindow dissolvePopWindow=new DanceDissolvePopWindow(this);
                dissolvePopWindow.setBtnText("取消","写提醒","发送到舞队");
                dissolvePopWindow.setEtContext("亲爱的队员们，邀请好友加入舞队、发布朋友圈、分享可以加快舞队升级哦，大家活跃起来吧~");
                dissolvePopWindow.setOnItemClickListener(new DanceDissolvePopWindow.OnItemClickListener() {
                    @Override
                    public void setOnItemClick(View v) {
                        switch (v.getId()){
                            case R.id.tv_diss_cancel://取消
                                dissolvePopWindow.dismiss();
                                break;
                            case R.id.tv_diss_submit://发送到舞团
                                dissolvePopWindow.dismiss();
                                // An empty popup text falls back to the default reminder message.
                                String dissolveStr = !DanceDissolvePopWindow.getDissStr().isEmpty()?dissolvePopWindow.getDissStr():"亲爱的队员们，邀请好友加入舞队、发布朋友圈、分享可以加快舞队升级哦，大家活跃起来吧~";
                                // Opens the chat screen with chatType 2, addressed to the team's
                                // group id. The dance_send flag and message extras let it send the
                                // reminder.
                                Intent intent = new Intent(DanceActiveActivity.this, ChatActivity.class);
                                intent.putExtra("chatType", 2);
                                //用于发送提醒到舞团
                                intent.putExtra("dance_send",true);
                                intent.putExtra("dance_send_msg",dissolveStr);
                                intent.putExtra("userId",PublicResource.getInstance().getDanceGroupId()+"");
                                startActivityForResult(intent,0);
                                break;
                        }
                    }
                });
                dissolvePopWindow.showAtLocation(findViewById(R.id.tv_dactive_tip), Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_dactive_select://排行
                ActivityUtils.startActivity(this,DanceActiveRankingActivity.class);
                break;
            case R.id.tv__dactive_todayc://今日活跃
                // Tab switch: highlight today, record the scroll offset, and disable the tapped
                // tab so it cannot be reloaded by tapping it again. Then reset to page 1 in
                // refresh mode and rebuild. todayList is cleared only after the request has been
                // sent; the asynchronous response refills it.
                todayLine.setVisibility(View.VISIBLE);
                addupLine.setVisibility(View.INVISIBLE);
                todayTab.setTextColor(getResources().getColor(R.color.dacne_identify_line));
                addupTab.setTextColor(getResources().getColor(R.color.gray_black));
                //获得当前位置scrollY
                savedScrollY=refreshScrollView.getScrollY();
                //禁用当前标签，启用另一标签
                todayTab.setEnabled(false);
                addupTab.setEnabled(true);
                isToday = true;
                isRefresh=true;
                todayPage=1;
                switchTab(1);
                todayList.clear();
                break;
            case R.id.tv__dactive_addupc://累计活跃
                // Cumulative tab switch: the same steps as the today tab, mirrored. switchTab(2)
                // keeps the last measured list height until the cumulative response re-measures
                // the list.
                todayLine.setVisibility(View.INVISIBLE);
                addupLine.setVisibility(View.VISIBLE);
                todayTab.setTextColor(getResources().getColor(R.color.gray_black));
                addupTab.setTextColor(getResources().getColor(R.color.dacne_identify_line));
                //获得当前位置scrollY
                savedScrollY=refreshScrollView.getScrollY();
                //禁用当前标签，启用另一标签
                todayTab.setEnabled(true);
                addupTab.setEnabled(false);
                isToday = false;
                isRefresh=true;
                totalPage=1;
                switchTab(2);
                totalList.clear();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_active);
        initViews();
    }
}
