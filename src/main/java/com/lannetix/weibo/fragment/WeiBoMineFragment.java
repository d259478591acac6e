/*
 * Shows the signed-in user's microblog profile page: counts of posts, follows, fans, drafts and
 * collections, plus the name, avatar and verification state. onCreateView inflates the layout and
 * calls initViews, which looks up the widgets, creates the model with this fragment as its view
 * and routes every tappable widget to onClick. PushData then asks the model for data. The model
 * answers through showData, which fills the widgets and stores the bean in userInfo, or through
 * onError. onClick opens the matching screen and reads userInfo for the profile and verification
 * taps, so those two taps do nothing until data has arrived.
 */
package com.lannetix.weibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.activity.WeiBoApplyActivity;
import com.lannetix.weibo.activity.WeiBoApplySuccessActivity;
import com.lannetix.weibo.activity.WeiBoCollectionActivity;
import com.lannetix.weibo.activity.WeiBoDraftsActivity;
import com.lannetix.weibo.activity.WeiBoNewFollowActivity;
import com.lannetix.weibo.activity.WeiBoPersonalDetailsActivity;
import com.lannetix.weibo.bean.MineBean;
import com.lannetix.weibo.mvp.model.impl.WeiBoMinemodellmpl;
import com.lannetix.weibo.mvp.view.WeiBoMineActivityView;
import com.lannetix.weibo.utils.ToastUtil;

public class WeiBoMineFragment extends Fragment implements View.OnClickListener,WeiBoMineActivityView {

    private TextView backButton;
    public TextView myWeiboCount, myFollowCount, myFansCount, myCollectionCount,myDraftCount,myProfileCount, nameText;
    private ImageView authButton, verifiedIcon;
    public ImageView authenticationIcon, avatarView;
    public RelativeLayout myWeiboLayout, myFollowLayout, myFansLayout,myCollectionLayout, myDraftLayout, profileLayout;
    /**
     * Created in initViews with this fragment passed in, so the model can call back showData and
     * onError. It is null until onCreateView has run.
     */
    public WeiBoMinemodellmpl presenter;

    public View rootView;
    /**
     * Sends taps from all nine clickable widgets to onClick. It must run only after initViews has
     * assigned them, or setOnClickListener is called on a null field.
     */
    private void bindClickListeners() {
        myWeiboLayout.setOnClickListener(this);
        myFollowLayout.setOnClickListener(this);
        myFansLayout.setOnClickListener(this);
        myCollectionLayout.setOnClickListener(this);
        myDraftLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        authButton.setOnClickListener(this);
        authenticationIcon.setOnClickListener(this);
    }

    /**
     * Called from onCreateView once rootView exists, because every lookup goes through it. Each id
     * must exist in fragment_weibo_mine, or the matching field stays null.
     */
    public void initViews() {
        presenter = new WeiBoMinemodellmpl(this);
        myWeiboLayout = (RelativeLayout) rootView.findViewById(R.id.weibo_mine_my_wb);
        myFollowLayout = (RelativeLayout) rootView.findViewById(R.id.weibo_mine_my_gz);
        myFansLayout = (RelativeLayout) rootView.findViewById(R.id.weibo_mine_my_fs);
        myCollectionLayout = (RelativeLayout) rootView.findViewById(R.id.weibo_mine_my_sc);
        myDraftLayout = (RelativeLayout) rootView.findViewById(R.id.weibo_mine_my_cgx);
        profileLayout = (RelativeLayout) rootView.findViewById(R.id.weibo_mine_my_zl);

        myWeiboCount = (TextView) rootView.findViewById(R.id.weibo_mine_my_wb_count);
        myFollowCount = (TextView) rootView.findViewById(R.id.weibo_mine_my_gz_count);
        myFansCount = (TextView) rootView.findViewById(R.id.weibo_mine_my_fs_count);
        myCollectionCount = (TextView) rootView.findViewById(R.id.weibo_mine_my_sc_count);
        myDraftCount = (TextView) rootView.findViewById(R.id.weibo_mine_my_cgx_count);
        myProfileCount = (TextView) rootView.findViewById(R.id.weibo_mine_my_zl_count);


        authenticationIcon = (ImageView) rootView.findViewById(R.id.iv_authentication);
        avatarView = (ImageView) rootView.findViewById(R.id.weibo_mine_photo);
        backButton = (TextView) rootView.findViewById(R.id.weibo_personal_back);
        authButton = (ImageView) rootView.findViewById(R.id.weibo_renzheng);
        verifiedIcon = (ImageView) rootView.findViewById(R.id.profile_verified);

        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_personal_back:
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;

            case R.id.weibo_mine_my_wb:
                // The user id comes from the PublicResource singleton, not from userInfo, so this
                // tap works even before any data has loaded. The string argument is passed through
                // unchanged.
                startActivity(NewUserHomeActivity.createIntent(getActivity(), PublicResource.getInstance().getUserId(), "weibo"));
                break;

            case R.id.weibo_mine_my_gz:
                // The follow and fan lists share one activity, and only the mode string passed to
                // newIntent differs.
                startActivity(WeiBoNewFollowActivity.newIntent(getActivity(),PublicResource.getInstance().getUserId(),"gz"));
                break;

            case R.id.weibo_mine_my_fs:
                startActivity(WeiBoNewFollowActivity.newIntent(getActivity(),PublicResource.getInstance().getUserId(),"fs"));
                break;

            case R.id.weibo_mine_my_sc:
                startActivity(WeiBoCollectionActivity.createIntent(getActivity()));
                break;


            case R.id.weibo_mine_my_cgx:
                startActivity(new Intent(getActivity(), WeiBoDraftsActivity.class));

                break;

            case R.id.weibo_mine_my_zl:
                // userInfo stays null until the first showData call, so a tap that comes earlier
                // is ignored.
                if (userInfo != null){
                    startActivity(WeiBoPersonalDetailsActivity.createIntent(getActivity(),userInfo.getUserAvatar(),userInfo.getNikeName(),userInfo.isAuthenticated()));
                }
                break;


            case R.id.weibo_renzheng:
                if (userInfo == null){
                    break;
                }
                // The verification state is an int. A value of 2 shows a toast, 1 opens the
                // apply-success screen, and any other value opens the application form.
                if (userInfo.isAuthenticated() == 2){
                    ToastUtil.showShort(getActivity(),"您已经是认证用户");
                }else if (userInfo.isAuthenticated() == 1){
                    startActivity(new Intent(getActivity(), WeiBoApplySuccessActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), WeiBoApplyActivity.class));
                }
                break;

        }
    }

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_weibo_mine, container, false);
        initViews();
        // Starts the first load. The result arrives later through showData or onError.
        presenter.PushData();

        return rootView;
    }


    @Override
    public void onError(String error) {
        // Null or empty messages are dropped, so a failure without text shows nothing to the user.
        if (!StringUtils.isEmpty(error)){
            ToastUtil.showShort(getActivity(),error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so the counts reflect changes made on screens
        // opened from here. On first display this runs right after the load in onCreateView, which
        // gives two requests.
        presenter.PushData();
    }

    /**
     * Holds the last bean passed to showData. onClick reads it for the profile and verification
     * taps.
     */
    public MineBean.Bean userInfo;

    @Override
    public void showData(MineBean.Bean data) {
        // Stored before the widgets are filled, so any later tap sees the newest data.
        userInfo = data;
        // Each count badge is shown only when its value is non-zero. For example, 12 posts show
        // "12", while 0 hides the badge with GONE so it takes no space. The same rule repeats for
        // every count below.
        if (data.getMyMicroblogNum() != 0){
            myWeiboCount.setVisibility(View.VISIBLE);
            myWeiboCount.setText(""+data.getMyMicroblogNum());
        }else
            myWeiboCount.setVisibility(View.GONE);

        if (data.getMyConcernNum() != 0){
            myFollowCount.setVisibility(View.VISIBLE);
            myFollowCount.setText(""+data.getMyConcernNum());
        }else
            myFollowCount.setVisibility(View.GONE);

        if (data.getMyFansNum() != 0){
            myFansCount.setVisibility(View.VISIBLE);
            myFansCount.setText(""+data.getMyFansNum());
        }else
            myFansCount.setVisibility(View.GONE);

        if (data.getMyDraftNum() != 0){
            myDraftCount.setVisibility(View.VISIBLE);
            myDraftCount.setText(""+data.getMyDraftNum());
        }else
            myDraftCount.setVisibility(View.GONE);

        if (data.getMyCollectionNum() != 0){
            myCollectionCount.setVisibility(View.VISIBLE);
            myCollectionCount.setText(""+data.getMyCollectionNum());
        }else
            myCollectionCount.setVisibility(View.GONE);

        // An empty nickname from the data falls back to the one cached in PublicResource.
        if (StringUtils.isEmpty(data.getNikeName())){
            nameText.setText(PublicResource.getInstance().getNickName());
        }else {
            nameText.setText(data.getNikeName());
        }

        // An empty avatar URL likewise falls back to the icon URL cached in PublicResource.
        if (StringUtils.isEmpty(data.getUserAvatar())){
            GlideDisPlay.display(avatarView,PublicResource.getInstance().getUserIconUrl());
        }else {
            GlideDisPlay.display(avatarView,data.getUserAvatar());
        }
        // State 2 hides authButton and shows the verified mark. Any other state shows authButton,
        // which leads to the flow in onClick. authenticationIcon ends hidden in both branches.
        if (data.isAuthenticated() == 2){
            authenticationIcon.setImageDrawable(getResources().getDrawable(R.drawable.weibo_personal_name));
            authenticationIcon.setVisibility(View.GONE);
            authButton.setVisibility(View.GONE);
            verifiedIcon.setVisibility(View.VISIBLE);
        }else {
            authenticationIcon.setVisibility(View.GONE);
            authButton.setVisibility(View.VISIBLE);
            verifiedIcon.setVisibility(View.GONE);
        }

    }

}
