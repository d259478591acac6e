/*
 * Lets the user pick a role in the dance-team feature (captain, member or just browsing) or open a
 * help page. initViews makes this fragment the single click listener of four views, and onClick
 * dispatches on the view id. Captain leads to team creation. Member and just-look both open the
 * list of other teams but record different statistics events, and help opens a web page.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.activity.WebActivity;
import com.lannetix.activity.dance.CreateDanceActivity;
import com.lannetix.activity.dance.DanceOtherActivity;
import com.lannetix.lannetix.BaseFragment;
import com.lannetix.lannetix.R;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.UmengCustomStatUtils;

/**
 * 选择身份的fragment
 */

public class DanceSelectiveIDFragment extends BaseFragment implements View.OnClickListener{
    private View rootView;
    private TextView topLeftText;
    private TextView justLookText;
    private TextView captainText;
    private TextView memberText;

    private void initViews(){
        justLookText = (TextView) rootView.findViewById(R.id.dance_selective_just_look);
        captainText = (TextView) rootView.findViewById(R.id.btn_dance_selective_captain);
        memberText = (TextView) rootView.findViewById(R.id.btn_dance_selective_member);
        topLeftText = (TextView) rootView.findViewById(R.id.top_left);
        // All four views share onClick, which tells them apart by id; an id without a case does
        // nothing.
        topLeftText.setOnClickListener(this);

        justLookText.setOnClickListener(this);
        captainText.setOnClickListener(this);
        memberText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // The help address is passed to WebActivity as the webUrl extra.
                String url = "https://web.dancehub.example/newWeb/documents/app3.0_help/danceTeamHelp/danceTeamHelp.html";
                intent.putExtra("webUrl", url);
                startActivity(intent);
                break;
            // Member and just-look land on the same screen; only the statistics event name tells
            // them apart.
            case R.id.btn_dance_selective_member:
                //选择队员
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(),"Dance_my_member_Visits");
                ActivityUtils.startActivity(getActivity(), DanceOtherActivity.class);
                break;
            case R.id.btn_dance_selective_captain:
                // The statistics event is recorded before the create-team screen opens.
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(),"Dance_my_caption_Visits");
                ActivityUtils.startActivity(getActivity(), CreateDanceActivity.class);
                //选择舞队长
                break;
            case R.id.dance_selective_just_look:
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(),"Dance_impulse_Visits");
                //随便看看
                ActivityUtils.startActivity(getActivity(), DanceOtherActivity.class);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so root layout attributes that need a container are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_dance_selective_id, null);
        initViews();
        return rootView;
    }
}
