/*
 * Shows a full-screen popup with the first two members of the given list side by side, lets the
 * user tap an avatar to mark one, and on confirm calls DanceMemberActivity.transferLeadership. The
 * constructor stores the list and activity, seeds ChooseWhich, builds and binds the views in init,
 * then configures the window in setPopupWindow. init must run first because setPopupWindow
 * installs the mPopView it creates. The current choice lives in the static ChooseWhich, so there
 * is one value for the whole class rather than one per popup.
 */
package com.lannetix.view.danceview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannetix.activity.dance.DanceMemberActivity;
import com.lannetix.entity.DanceMemberByDanceId;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

/**
 * 舞团相关pop
 *
 */

public class DanceVicePopWindow extends PopupWindow {
    private DanceMemberActivity activity;
    private List<DanceMemberByDanceId.DataBean> list;
    /**
     * Id of the member currently chosen. Because it is static, a new popup overwrites the value
     * left by an earlier one, and it stays 0 until the first constructor call.
     */
    public static int ChooseWhich = 0;
    private View mPopView;

    private ImageView icon1;
    private ImageView icon2;
    private TextView name1;
    private TextView name2;
    private TextView remark1;
    private TextView remark2;
    private TextView cancel;
    private TextView submit;
    private FrameLayout user_left;
    private FrameLayout user_right;

    public DanceVicePopWindow(Context c, List<DanceMemberByDanceId.DataBean> list, DanceMemberActivity activity) {
        super(c);
        this.list = list;
        this.activity = activity;
        // Seeds the choice with the first entry's getUId(), so confirming without tapping still
        // has a value; an empty list throws IndexOutOfBoundsException here.
        ChooseWhich = list.get(0).getUId();
        init(c);
        setPopupWindow();
    }

    private void init(final Context c) {
        // Inflated with a null parent; the root is attached later as the popup's content view in
        // setPopupWindow.
        mPopView = LayoutInflater.from(c).inflate(
                R.layout.pop_dance_vicecap, null);
        name1 = (TextView) mPopView.findViewById(R.id.iv_pop_vice_name1);
        name2 = (TextView) mPopView.findViewById(R.id.iv_pop_vice_name2);
        remark1 = (TextView) mPopView.findViewById(R.id.iv_pop_vice_remark1);
        remark2 = (TextView) mPopView.findViewById(R.id.iv_pop_vice_remark2);
        cancel = (TextView) mPopView.findViewById(R.id.iv_pop_vice_cancel);
        submit = (TextView) mPopView.findViewById(R.id.iv_pop_vice_submit);
        icon1 = (ImageView) mPopView.findViewById(R.id.iv_pop_vice_icon1);
        icon2 = (ImageView) mPopView.findViewById(R.id.iv_pop_vice_icon2);
        user_left = (FrameLayout) mPopView.findViewById(R.id.fl_pop_vice_check1);
        user_right = (FrameLayout) mPopView.findViewById(R.id.fl_pop_vice_check2);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only calls the activity and does not dismiss the popup, so it stays open unless
                // other code closes it.
                activity.transferLeadership();
            }
        });

        icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing one check overlay and hiding the other keeps exactly one member marked;
                // the choice is then taken from that entry's user id.
                user_left.setVisibility(View.VISIBLE);
                user_right.setVisibility(View.GONE);
                ChooseWhich=list.get(0).getUser().getUserId();
            }
        });

        icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user_right.setVisibility(View.VISIBLE);
                user_left.setVisibility(View.GONE);
                ChooseWhich=list.get(1).getUser().getUserId();
            }
        });
        // Each value is applied only when non-null, otherwise the layout's default text or image
        // remains. getUser() itself is not checked, so a null user throws NullPointerException.
        if(list.get(0).getUser().getNickname()!=null){
            name1.setText(list.get(0).getUser().getNickname());
        }
        if(list.get(0).getRemarkName()!=null){
            remark1.setText(list.get(0).getRemarkName().toString());
        }
        if(list.get(0).getUser().getPicUrl()!=null){
            GlideDisPlay.display(icon1,list.get(0).getUser().getPicUrl());
        }
        // Reads index 1, so the list needs at least two entries; entries past the second are never
        // shown.
        if(list.get(1).getUser().getNickname()!=null){
            name2.setText(list.get(1).getUser().getNickname());
        }
        if(list.get(1).getRemarkName()!=null){
            remark2.setText(list.get(1).getRemarkName().toString());
        }
        if(list.get(1).getUser().getPicUrl()!=null){
            GlideDisPlay.display(icon2,list.get(1).getUser().getPicUrl());
        }
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // The leading zero makes 00000000 an octal literal, but its value is still 0, which gives
        // a fully transparent color.
        this.setBackgroundDrawable(new ColorDrawable(00000000));
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                View payView = mPopView.findViewById(R.id.ll_pop_dance_vice);
                int height = payView.getTop();
                int x = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < height) {
                    }
                }
                // Returning true consumes every touch on the root view, whatever the action or
                // position.
                return true;
            }
        });
    }

}
