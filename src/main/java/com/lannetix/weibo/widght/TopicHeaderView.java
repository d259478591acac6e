/*
 * Builds the header of a topic list: an auto-scrolling banner pager with page dots, up to three
 * topic shortcuts plus a fixed "more topics" link, and a horizontal row of recommended users. init
 * inflates the layout and fills each part from the WeiBoBean given to the constructor. initBanner
 * must fill vpList before initViewPager, because the dot array is sized from it. When the
 * recommended-user adapter fires its refresh callback, pushData fetches a new user list from the
 * server with the stored type and swaps it into the row; setData swaps it in from a new bean.
 */
package com.lannetix.weibo.widght;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.AutoScrollViewPager;
import com.lannetix.weibo.adapter.BannerPagerAdapter;
import com.lannetix.weibo.adapter.RecommendUserAdapter;
import com.lannetix.weibo.activity.WeiBoTopicActivity;
import com.lannetix.weibo.activity.WeiboMoreTopicActivity;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.bean.WeiboHomeUserBean;
import com.lannetix.weibo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class TopicHeaderView extends LinearLayout implements RecommendUserAdapter.OnRefreshListener {
    private RecyclerView home_topic_header_recycler;
    private Button button;
    /**
     * Holds only the banners kept by initBanner. It also sets the dot count and the modulus used
     * to find the current dot when a page is selected.
     */
    private List<WeiBoBean.MicroblogBannerListBean> vpList = new ArrayList<>();
    private View mView;
    private AutoScrollViewPager weibo_topic_vp;
    private RecommendUserAdapter weiboHomeRmUserAdapter;
    private ImageView[] imageViews = null;
    private LinearLayout weibo_topic_viewGroup;
    private TextView weibo_first_topic, weibo_second_topic, weibo_third_topic, weibo_fourth_topic;
    private ImageView imageView = null;
    private Context context;
    private WeiBoBean mWeiboBean;
    /**
     * The type passed to the constructor, reused as the "type" query parameter on every refresh
     * request.
     */
    private int flag;

    public TopicHeaderView(Context context, WeiBoBean bean, int type) {
        super(context);
        this.mWeiboBean = bean;
        this.context = context;
        this.flag = type;
        init(context, bean);
    }

    /**
     * 初始化Banner
     *
     * @param bean
     */
    private void initBanner(WeiBoBean bean) {

        List<WeiBoBean.MicroblogBannerListBean> bannerList = bean.getMicroblogBannerList();
        // Only banners with channel type 0 or 2 are kept. For example, types [0, 1, 2, 3] keep the
        // first and third. Each call adds to vpList without clearing it.
        for (int i = 0; i < bannerList.size(); i++) {
            if (bannerList.get(i).getChannelType() == 0 || bannerList.get(i).getChannelType() == 2) {
                vpList.add(bannerList.get(i));
            }
        }
        if (vpList != null) {
            BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(context, vpList);
            weibo_topic_vp.setAdapter(pagerAdapter);
        }
    }

    private void initRecyclerView(final List<WeiBoBean.RecommendUserListBean> list) {
        weiboHomeRmUserAdapter.setRecommendUsers(list);
        // Scrolls back to the first user so a replaced list starts at its beginning.
        home_topic_header_recycler.scrollToPosition(0);

    }

    private void initTopicText(final List<WeiBoBean.MicroblogTopicEntityListBean> list) {

        // Each of the first three text views is filled only when the list has an item for it. With
        // two topics the third view keeps its layout text and gets no click handler. Each handler
        // opens the topic screen with that topic's id.
        if (list.size() >= 1) {
            setTopicText(weibo_first_topic, list.get(0).getTopicTitle());
            weibo_first_topic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WeiBoTopicActivity.class);
                    intent.putExtra("topicId", list.get(0).getTopicId());
                    context.startActivity(intent);
                }
            });
        }
        if (list.size() >= 2) {
            setTopicText(weibo_second_topic, list.get(1).getTopicTitle());
            weibo_second_topic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WeiBoTopicActivity.class);
                    intent.putExtra("topicId", list.get(1).getTopicId());
                    context.startActivity(intent);
                }
            });
        }

        if (list.size() >= 3) {
            setTopicText(weibo_third_topic, list.get(2).getTopicTitle());
            weibo_third_topic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WeiBoTopicActivity.class);
                    intent.putExtra("topicId", list.get(2).getTopicId());
                    context.startActivity(intent);
                }
            });
        }

        // The fourth slot always shows a fixed label and opens the full topic list, whatever the
        // list holds.
        weibo_fourth_topic.setText("更多精彩话题");
        weibo_fourth_topic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WeiboMoreTopicActivity.class);
                context.startActivity(intent);
            }
        });


    }

    private void initViewPager() {
        // The dot views are created and added only when there are at least two banners. The first
        // dot uses goods_small and the rest goods_big; sizes are 15 × 15 px with a 15 px left
        // margin.
        imageViews = new ImageView[vpList.size()];
        if (vpList.size() > 1) {
            for (int i = 0; i < vpList.size(); i++) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(15, 0, 0, 0);
                imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));

                imageViews[i] = imageView;
                if (i == 0) {
                    imageViews[i].setBackgroundResource(R.mipmap.goods_small);

                } else {
                    imageViews[i].setBackgroundResource(R.mipmap.goods_big);

                }
                weibo_topic_viewGroup.addView(imageViews[i], linearParams);
            }
        }


        // The pager auto-scrolls every 3000 ms and cycles back to the first page after the last
        // one.
        weibo_topic_vp.startAutoScroll();
        weibo_topic_vp.setInterval(3000);
        weibo_topic_vp.setCycle(true);
        weibo_topic_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to goods_small and then the selected one is set to goods_big.
                // The position is wrapped by the banner count, so with 3 banners position 7 maps
                // to dot 1. A negative remainder is shifted up by the count, so -1 becomes 2. The
                // final bounds check skips any position that still has no dot.
                if (imageViews != null) {

                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[i].setBackgroundResource(R.mipmap.goods_small);

                    }
                    if (vpList != null && vpList.size() != 0) {
                        position = position % vpList.size();
                    }

                    if (position < 0) {
                        position = vpList.size() + position;
                    }

                    if (position < imageViews.length) {
                        imageViews[position].setBackgroundResource(R.mipmap.goods_big);
                    }

                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    private void pushData(int flag) {
        Map<String, String> map = new HashMap<>();
        map.put("type", flag + "");
        // Sends a GET request with the stored type. The response's "Code" header decides the
        // outcome: "0" means the body is parsed; any other value shows a toast with the message
        // DecodeUtil reads from the headers. A transport failure shows a fixed network-error
        // toast.
        HWOkHttpUtil.get("https://micro.webapp.example/microblogDetail/findRollHeadPageImageList", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(context, "网络连接错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                final String code = headers.get("Code");
                if ("0".equals(code)) {
                    WeiboHomeUserBean bean = JSONArray.parseObject(response, WeiboHomeUserBean.class);
                    List<WeiboHomeUserBean.RecommendUserListBean> recommendUserList = bean.getRecommendUserList();
                    List<WeiBoBean.RecommendUserListBean> newList = new ArrayList<>();
                    // The response uses a different bean class, so each user's id, verified flag,
                    // nickname and photo URL are copied into the WeiBoBean user type the adapter
                    // expects.
                    for (int i = 0; i < recommendUserList.size(); i++) {
                        WeiboHomeUserBean.RecommendUserListBean RecommendUserListBean = recommendUserList.get(i);
                        WeiBoBean.RecommendUserListBean SubRecommendUserListBean = new WeiBoBean.RecommendUserListBean();
                        SubRecommendUserListBean.setUserId(RecommendUserListBean.getUserId());
                        SubRecommendUserListBean.setBoolCertifica(RecommendUserListBean.isBoolCertifica());
                        SubRecommendUserListBean.setNickName(RecommendUserListBean.getNickName());
                        SubRecommendUserListBean.setPhotoUrl(RecommendUserListBean.getPhotoUrl());
                        newList.add(SubRecommendUserListBean);
                    }
                    initRecyclerView(newList);
                } else {
                    final String message = DecodeUtil.getMessage(headers);
                    ToastUtil.showShort(context, "" + message);
                }
            }
        });
    }

    public void init(Context context, WeiBoBean bean) {
        mView = LayoutInflater.from(context).inflate(R.layout.weibo_topiclist_headerview, this);
        weibo_topic_vp = (AutoScrollViewPager) mView.findViewById(R.id.weibo_vp);
        weibo_topic_viewGroup = (LinearLayout) mView.findViewById(R.id.weibo_viewGroup);
        weibo_first_topic = (TextView) mView.findViewById(R.id.first_topic);
        weibo_second_topic = (TextView) mView.findViewById(R.id.second_topic);
        weibo_third_topic = (TextView) mView.findViewById(R.id.third_topic);
        weibo_fourth_topic = (TextView) mView.findViewById(R.id.fourth_topic);
        home_topic_header_recycler = (RecyclerView) mView.findViewById(R.id.home_topic_header_recycler);
        // Order matters here: initBanner fills vpList before initViewPager reads it, and the
        // adapter is set on the recycler before initRecyclerView hands it users.
        initBanner(bean);
        initTopicText(bean.getMicroblogTopicEntityList());
        weiboHomeRmUserAdapter = new RecommendUserAdapter(context, this);
        home_topic_header_recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        home_topic_header_recycler.setAdapter(weiboHomeRmUserAdapter);
        initViewPager();
        if (null != bean.getRecommendUserList()) {
            initRecyclerView(bean.getRecommendUserList());
        }


    }

    @Override
    public void onclick() {
        pushData(flag);
    }

    public void setData(WeiBoBean bean) {
        this.mWeiboBean = bean;
        initRecyclerView(mWeiboBean.getRecommendUserList());
    }



    /**
     * The title is wrapped in "#" marks. If the wrapped text is longer than 8 characters (a title
     * over 6 characters), only the first 6 characters are kept and an ellipsis is added. For
     * example, "abcdefg" becomes "#abcdef…#", while "abcdef" stays "#abcdef#".
     */
    private void setTopicText(TextView textView, String text) {
        String s = "#" + text + "#";
        if (s.length() <= 8) {
            textView.setText(s);
        } else {
            String newS = "#" + text.substring(0, 6) + "…#";
            textView.setText(newS);

        }

    }
}
