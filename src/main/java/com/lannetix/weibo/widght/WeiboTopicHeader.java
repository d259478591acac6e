/*
 * Shows a header for the first topic in a list: its image, its title wrapped in '#', its
 * description, and its image and participant counts. The constructor stores the list and calls
 * init. init inflates the layout, looks up the child views, wires the "more topics" row to open
 * WeiboMoreTopicActivity, and then fills the views in initData. The list must hold at least one
 * entry.
 */
package com.lannetix.weibo.widght;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.weibo.activity.WeiboMoreTopicActivity;
import com.lannetix.weibo.bean.WeiBoBean;

import java.util.List;

/**
 * 描述：图文页面话题头
 */

public class WeiboTopicHeader extends LinearLayout {
    private View mView;
    private Context context;
    private List<WeiBoBean.PicTopHeadBean> mData;
    private ImageView weibo_topic_header_img; //话题图片
    private RelativeLayout rl_topic_header;   //话题背景
    private TextView weibo_topic_img_num, topic_content;  //话题的数量
    private RelativeLayout weibo_topic_rec;
    private TextView topic_title;  //话题标题
    /**
     * topHeaderResult is kept by reference, and only its first element is read.
     */
    public WeiboTopicHeader(Context context,List<WeiBoBean.PicTopHeadBean> topHeaderResult) {
        super(context);
        this.context = context;
        this.mData = topHeaderResult;
        init(context);
    }


    private void init(final Context context) {
        // Inflating with this as the root attaches the layout to the header, so mView is the
        // header itself.
        mView = inflate(context, R.layout.weibo_topic_header, this);
        weibo_topic_header_img = (ImageView) mView.findViewById(R.id.weibo_topic_header_img);
        rl_topic_header = (RelativeLayout) mView.findViewById(R.id.rl_topic_header);
        weibo_topic_img_num = (TextView) mView.findViewById(R.id.weibo_topic_img_num);
        weibo_topic_rec = (RelativeLayout) mView.findViewById(R.id.weibo_topic_rec);
        weibo_topic_rec.setBackgroundColor(Color.parseColor("#99282828"));
        topic_content = (TextView) mView.findViewById(R.id.topic_content);
        topic_title = (TextView) mView.findViewById(R.id.topic_title);
        mView.findViewById(R.id.ll_more_topic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, WeiboMoreTopicActivity.class);
                context.startActivity(intent);
            }
        });
        initData();
    }
    private void initData() {
        GlideDisPlay.display(weibo_topic_header_img, mData.get(0).getTopicImg());
        String str_img_num = "";
        String str_partake_num = "";
        // Counts of 10000 or more are shown in units of 万 using integer division; for example,
        // 25300 images gives "2万张图片" and 9999 gives "9999张图片".
        if (mData.get(0).getTopicImgNum() >= 10000) {
            str_img_num = mData.get(0).getTopicImgNum() / 10000 + "万张图片";
        } else {
            str_img_num = mData.get(0).getTopicImgNum() + "张图片";
        }

        if (mData.get(0).getTopicPartakeNum() >= 10000) {
            str_partake_num = mData.get(0).getTopicPartakeNum() / 10000 + "万人参加";
        } else {
            str_partake_num = mData.get(0).getTopicPartakeNum() + "人参加";
        }
        weibo_topic_img_num.setText(str_img_num + " " + str_partake_num);
        topic_title.setText("#" + mData.get(0).getTopicTitle() + "#");
        topic_content.setText(mData.get(0).getContent());
    }

    /**
     * 设置新话题的名称
     */
    private void setTopicText(TextView topic_title, String topicTitle) {
        String title = "#" + topicTitle + "#";
        // Titles of up to 8 characters, counting both '#', are shown whole. Longer ones keep the
        // first 6 topic characters plus "…", so "abcdefgh" becomes "#abcdef…#".
        if (title.length() <= 8) {
            topic_title.setText(title);
        } else {
            topic_title.setText("#" + topicTitle.substring(0, 6) + "…#");
        }
    }
}
