/*
 * Shows a dance team's awards in a pull-to-refresh list with an inflated header, fetched in a
 * single request per load. onCreate reads danceId (-1 when absent), danceNum and isRoot from the
 * intent, then setupViews builds the header and adapter, and loadAwards fills awardItems, the list
 * the adapter was given. When DanceConversionActivity's static resultCode is 12 on resume, it is
 * reset to 0 and the header, adapter and list are rebuilt and reloaded.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.AwardAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.entivity.DanceAwardData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//舞队奖励详情的Activity
public class DanceAwardActivity extends BaseActivity {
    private PullToRefreshListView awardList;
    private AwardAdapter adapter;
    private int danceId;
    /**
     * Handed to AwardAdapter at construction and only cleared and refilled in place.
     */
    private List<DanceAwardData.DataEntity> awardItems = new ArrayList<>();
    private List<DanceAwardData.DataEntity> fetchedAwards;
    private TextView bonusButton;
    private View headerView;
    private TextView backButton;
    private boolean isRoot;
    /**
     * Intent value passed through to the adapter together with danceId and isRoot.
     */
    private int danceNum;
    /**
     * Public static, so it outlives this screen; overwritten only when a response carries at least
     * one award.
     */
    public  static  int specialField=0;

    /**
     * Can run again from onResume, so any header added earlier is removed before a fresh one is
     * inflated, keeping exactly one header in the list.
     */
    private void setupViews() {

        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //查看全部进入到舞队奖励界面
        bonusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bonus screen without passing any extras.
                ActivityUtils.startActivity(DanceAwardActivity.this, DanceBonusActivity.class);
            }
        });


        //添加ListView头布局
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        if (headerView != null) {
            awardList.getRefreshableView().removeHeaderView(headerView);
        }
        headerView = LayoutInflater.from(this).inflate(R.layout.dance_award_list_heard, null);
        headerView.setLayoutParams(params);
        awardList.getRefreshableView().addHeaderView(headerView);
        //设置适配器
        adapter = new AwardAdapter(this, awardItems, new OnDataChangedListener() {
            @Override
            public void onDataChanged(int position) {
                adapter.notifyDataSetChanged();
                awardList.getRefreshableView().setSelection(position);
            }
        }, danceId,danceNum,isRoot);
        awardList.setAdapter(adapter);
    }

    private void loadAwards() {

        Map<String, String> params = new HashMap<String, String>();
        //舞队Id
        if (danceId == -1) {
            Toast.makeText(BaseApplinaction.context(), "舞队奖励获取失败，请重试", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("lannetixLog","DanceId:"+danceId);
            params.put("danceId", "" + danceId);
            HWOkHttpUtil.post("http://api.dance-app.example/" + ApiPaths.DANCE_AWARD, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {

                    Gson gson = new Gson();
                    Log.e("lannetixLog", "舞队奖励：" + response);
                    // Status 0 means success; any other status only toasts the server's message
                    // and leaves the list unchanged.
                    DanceAwardData danceAwardData = gson.fromJson(response, DanceAwardData.class);
                    if (danceAwardData.getStatus()==0){
                    if (danceAwardData.getData()!=null) {
                        fetchedAwards=danceAwardData.getData();
                        // An empty or missing award list leaves the displayed items and
                        // specialField as they were.
                        if (fetchedAwards != null && fetchedAwards.size() > 0) {
                          specialField= danceAwardData.getSpecialField();
                            awardItems.clear();
                            awardItems.addAll(fetchedAwards);
                            // The list is refilled from fetchedAwards before the adapter is
                            // notified, so the adapter reads the new items.
                            awardList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            awardList.onRefreshComplete();
                        }
                    }
                    }else {
                        Toast.makeText(BaseApplinaction.context(),danceAwardData.getMsg(),Toast.LENGTH_SHORT).show();

                    }
                }

            });
        }
    }
    /**
     * Only delegates to the superclass; results are not used here.
     */
    @Override
     protected  void onActivityResult(int requestCode,int resultCode,Intent data){

        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_award);
        this.awardList = (PullToRefreshListView) this.findViewById(R.id.lv_dance_award_list);
        this.bonusButton = (TextView) this.findViewById(R.id.tv_dance_award_right);
        this.backButton = (TextView) this.findViewById(R.id.tv_dance_award_goback);
        BaseApplinaction.addActivity(this);
        //接收从上一个活动传递过来的数据
        danceId = getIntent().getIntExtra("danceId", -1);
        danceNum =getIntent().getIntExtra("danceNum",0);
        isRoot=getIntent().getBooleanExtra("isRoot",false);

        setupViews();
        loadAwards();
    }

	@Override
	public void onPause() {

		super.onPause();

		MobclickAgent.onPause(this);
	}
    @Override
    public void onResume() {

        super.onResume();

        MobclickAgent.onResume(this);
        //兑换成功以后需要重新加载
        if (DanceConversionActivity.resultCode==12){
            DanceConversionActivity.resultCode = 0;
            setupViews();
            loadAwards();

    }
    }

}
