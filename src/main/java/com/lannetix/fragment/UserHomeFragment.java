/*
 * Builds a user profile screen as the header of a SchoolRecyclerView whose adapter gets an empty
 * list. The header shows the level, address, interest, dance team name and up to three friend and
 * video thumbnails. onCreateView reads "source" and "fuserId" from the host activity's intent,
 * then calls initViews and loadHomePage in that order, because the response callback writes into
 * the header views that initViews finds. Taps on the dance, friend and video areas open other
 * screens, passing userId and the danceId taken from the response.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lannetix.adapter.UserHomeAdapter;
import com.lannetix.activity.MyVideoActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.activity.moments.MomentsPersonalActivity;
import com.lannetix.entity.UserHomeEntity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.view.recycler_view.SchoolRecyclerView;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 他人主页 个人主页
 */

public class UserHomeFragment extends Fragment implements View.OnClickListener{
    private String source;

    /**
     * Zero until a response with a dance name arrives; it is sent as the "data" extra when the
     * dance area is tapped.
     */
    private int danceId;
    /**
     * Taken from the host intent's "fuserId" extra, or 0 when that extra is missing; it is sent as
     * "uId" and passed on by every click target.
     */
    private int userId;

    private TextView levelText;
    private TextView addressText;
    private TextView interestText;
    private TextView danceText;
    private RelativeLayout danceLayout;

    private CircleImageView friendImage1,friendImage2,friendImage3;
    private CircleImageView videoImage1,videoImage2,videoImage3;
    /**
     * Filled in initViews with three views, in the order civ_image2 to civ_image4; thumbnail loops
     * stop at 3, so they never index past them.
     */
    private List<ImageView> friendImages = new ArrayList<>(4);
    /**
     * Filled with video_image2 to video_image4 in that order; it follows the same three-entry
     * limit as friendImages.
     */
    private List<ImageView> videoImages = new ArrayList<>(4);

    private SchoolRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.sv_home, null);
        recyclerView = (SchoolRecyclerView) view.findViewById(R.id.Srecycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh and load-more are both off because the list only hosts the static
        // header.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        // Reads the activity's intent, not fragment arguments, so the host activity must be
        // started with these extras.
        source = getActivity().getIntent().getStringExtra("source");
        userId = getActivity().getIntent().getIntExtra("fuserId", 0);

        initViews();
        loadHomePage();

        return view;
    }

    /**
     * Adds the inflated home_user layout as the header and attaches an adapter over an empty list,
     * so the header is the only visible content. All view lookups below search that header rather
     * than the fragment root.
     */
    public void initViews() {
        View view = View.inflate(getActivity(), R.layout.home_user, null);
        recyclerView.addHeaderView(view);
        ArrayList<String> list = new ArrayList<>();
        recyclerView.setAdapter(new UserHomeAdapter(getActivity(), list));

        levelText = (TextView) view.findViewById(R.id.tv_levelName);
        addressText = (TextView) view.findViewById(R.id.tv_proName);
        interestText = (TextView) view.findViewById(R.id.tv_uinterest);
        danceText = (TextView) view.findViewById(R.id.tv_wudui);
        danceLayout = (RelativeLayout) view.findViewById(R.id.user_dance_rl);

        friendImage1 = (CircleImageView) view.findViewById(R.id.civ_image2);
        friendImage2 = (CircleImageView) view.findViewById(R.id.civ_image3);
        friendImage3 = (CircleImageView) view.findViewById(R.id.civ_image4);
        friendImages.add(friendImage1);
        friendImages.add(friendImage2);
        friendImages.add(friendImage3);
        videoImage1 = (CircleImageView) view.findViewById(R.id.video_image2);
        videoImage2 = (CircleImageView) view.findViewById(R.id.video_image3);
        videoImage3 = (CircleImageView) view.findViewById(R.id.video_image4);
        videoImages.add(videoImage1);
        videoImages.add(videoImage2);
        videoImages.add(videoImage3);

        LinearLayout friendLayout = (LinearLayout) view.findViewById(R.id.ll_friend);
        LinearLayout videoLayout = (LinearLayout) view.findViewById(R.id.ll_video);

        friendLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        // danceLayout gets its listener here; loadHomePage removes it again when the user has no
        // dance team.
        danceLayout.setOnClickListener(this);
    }

    public void loadHomePage() {
        Map<String, String> params = new HashMap<>();
        params.put("uId", String.valueOf(userId));
        // Requests the profile of userId; each text and image field below is filled from the
        // parsed UserHomeEntity.
        HWOkHttpUtil.get("https://newapi.videoservice.example/homePage/getHomePage", params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("首页", response);
                // An empty body is skipped entirely, leaving the header as inflated.
                if (!response.equals("")) {
                    UserHomeEntity data = JSON.parseObject(response, UserHomeEntity.class);
                    levelText.setVisibility(View.VISIBLE);
                    // Null or empty values fall back to fixed texts: "无等级" for level, "广场舞" for
                    // interest and "暂无" for dance.
                    if (data.getLevelName() == null || data.getLevelName().equals("")) {
                        levelText.setText("无等级");
                    } else {
                        levelText.setText(data.getLevelName());
                    }
                    addressText.setText(data.getAddress());

                    if (data.getUinterest() == null || data.getUinterest().equals("")) {
                        interestText.setText("广场舞");
                    } else {
                        interestText.setText(data.getUinterest());
                    }

                    if (data.getDanceName() == null || data.getDanceName().equals("")){
                        danceText.setText("暂无");
                        // With no dance team the tap target is disabled, so danceId is never sent
                        // while it is still 0 from this reply.
                        danceLayout.setOnClickListener(null);
                    } else {
                        danceText.setText(data.getDanceName());
                        danceId = data.getDanceId();
                    }

                    List<String> list = data.getFriendImgList();
                    if (list != null && list.size() != 0) {
                        // Shows at most three thumbnails: a list of 5 uses the first 3, and a list
                        // of 2 fills only the first two views, while the third keeps its layout
                        // default.
                        int num = list.size() > 3 ? 3 : list.size();
                        for (int i = 0; i < num; i++) {
                            GlideDisPlay.display(friendImages.get(i), list.get(i));
                        }
                    }

                    List<String> list2 = data.getVideoImgList();
                    if (list2 != null && list2.size() != 0) {
                        int num = list2.size() > 3 ? 3 : list2.size();
                        for (int i = 0; i < num; i++) {
                            GlideDisPlay.display(videoImages.get(i), list2.get(i));
                        }
                    }

                }
            }

            // Failures are ignored, so the header stays as inflated and no message is shown.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // Forwards to handleResponse, assuming the body arrives as a String.
                handleResponse((String) response, id, headers);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.user_dance_rl:
                intent = new Intent(getActivity(), OtherDanceHomeActivity.class);
                // The dance screen receives the team id under the "data" extra.
                intent.putExtra("data", danceId);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_friend:
                intent = new Intent(getActivity(), MomentsPersonalActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.ll_video:
                // The cast requires the host to be NewUserHomeActivity; its isFriend value is
                // forwarded together with the user id and source "home".
                NewUserHomeActivity activity = (NewUserHomeActivity) getActivity();
                intent = new Intent(getActivity(), MyVideoActivity.class);
                intent.putExtra("fuserId", userId);
                intent.putExtra("source", "home");
                intent.putExtra("isFriend", activity.isFriend);
                startActivity(intent);
                break;
        }
    }
}
