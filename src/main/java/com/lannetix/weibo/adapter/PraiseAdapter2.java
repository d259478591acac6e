/*
 * Lists likes received on posts in a RecyclerView, one row per PraiseListBean.DataBean. Each row
 * shows who liked and when, a preview of the first original post, and a follow button. Avatar and
 * name open that user's home page, and the row itself opens a detail screen chosen from the like
 * type and the post's publish type. The follow button posts a follow or unfollow request chosen by
 * the bean's attentFlag. On a success response it changes the button and sets the flag, so the
 * next tap sends the opposite request.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.TimeUtil;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.weibo.activity.OriginDetailActivity;
import com.lannetix.weibo.activity.RetweetDetailActivity;
import com.lannetix.weibo.activity.ToplineDetailActivity;
import com.lannetix.weibo.bean.PraiseListBean;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.WeiBoContextTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class PraiseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * Starts empty so getItemCount returns 0 before setPraises is first called.
     */
    private List<PraiseListBean.DataBean> praises = new ArrayList<>();

    public PraiseAdapter2(Context context) {
        this.context = context;
    }

    /**
     * A null argument keeps the current list but still refreshes. A non-null list is kept by
     * reference.
     */
    public void setPraises(List<PraiseListBean.DataBean> praises) {
        if (praises != null) {
            this.praises = praises;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return praises.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PraiseViewHolder) holder).bind(praises.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weibo_praise, parent, false);
        return new PraiseViewHolder(v);
    }

    public class PraiseViewHolder extends RecyclerView.ViewHolder {

        private ImageView verifiedView;
        private MyCircleImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView followView;
        private FrameLayout sourceLayout;
        private ImageView sourceAvatarView;
        private ImageView sourceVerifiedView;
        private WeiBoContextTextView sourceContentView;

        public PraiseViewHolder(View itemView) {
            super(itemView);

            initViews(itemView);
        }

        public void initViews(View view) {
            avatarView = (MyCircleImageView) view.findViewById(R.id.iv_img);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            verifiedView = (ImageView) view.findViewById(R.id.profile_verified);
            followView = (TextView) view.findViewById(R.id.weibo_praise_follow);
            sourceAvatarView = (ImageView) view.findViewById(R.id.sic_iv_img);
            sourceVerifiedView = (ImageView) view.findViewById(R.id.sic_profile_verified);
            sourceContentView = (WeiBoContextTextView) view.findViewById(R.id.src_content);
            sourceLayout = (FrameLayout) view.findViewById(R.id.sic_fl);
        }

        public void bind(final PraiseListBean.DataBean data, final int position) {

            GlideDisPlay.display(avatarView, data.getPhotoUrl());

            nameView.setText(data.getNickName());

            // The date is formatted without a year, for example "11-02 09:30".
            timeView.setText(TimeUtil.getTime(data.getCreatedDate(), new SimpleDateFormat("MM-dd HH:mm")));

            if (data.isBoolCertifica()) {
                verifiedView.setVisibility(View.VISIBLE);
            } else {
                verifiedView.setVisibility(View.GONE);
            }

            // The follow button is hidden on the viewer's own like so they cannot follow
            // themselves from here. Its look is still set further down even while hidden.
            if (data.getUserId() != PublicResource.getInstance().getUserId()) {
                followView.setVisibility(View.VISIBLE);
            } else {
                followView.setVisibility(View.GONE);
            }

            // Avatar and name share the same target: the liker's home page, opened with the
            // "weibo" source tag.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(NewUserHomeActivity.createIntent(context, data.getUserId(), "weibo"));
                }
            });

            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(NewUserHomeActivity.createIntent(context, data.getUserId(), "weibo"));
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Publish type 3 always opens the headline detail, whatever the like type.
                    // Otherwise like type 0 opens the original-post detail and any other type
                    // opens the repost detail. Every branch passes the same three extras: the blog
                    // id, the publisher's user id (not the liker's), and the source "zan".
                    if (data.getType() == 0) {
                        if (data.getPublishType() == 3) {
                            Intent intent = new Intent(context, ToplineDetailActivity.class);
                            intent.putExtra("blogsid", data.getBlogsId());
                            intent.putExtra("userid", data.getPublishUserId());
                            intent.putExtra("soure", "zan");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, OriginDetailActivity.class);
                            intent.putExtra("blogsid", data.getBlogsId());
                            intent.putExtra("userid", data.getPublishUserId());
                            intent.putExtra("soure", "zan");
                            context.startActivity(intent);
                        }
                    } else {
                        if (data.getPublishType() == 3) {
                            Intent intent = new Intent(context, ToplineDetailActivity.class);
                            intent.putExtra("blogsid", data.getBlogsId());
                            intent.putExtra("userid", data.getPublishUserId());
                            intent.putExtra("soure", "zan");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, RetweetDetailActivity.class);
                            intent.putExtra("blogsid", data.getBlogsId());
                            intent.putExtra("userid", data.getPublishUserId());
                            intent.putExtra("soure", "zan");
                            context.startActivity(intent);
                        }
                    }
                }
            });

            // Only the first original post is shown. The list must hold at least one element,
            // since get(0) on an empty list throws IndexOutOfBoundsException.
            PraiseListBean.DataBean.OriginalMicroBlogListBean originalMicroBlogListBean = data.getOriginalMicroBlogList().get(0);

            GlideDisPlay.display(sourceAvatarView, originalMicroBlogListBean.getPhotoUrl());

            // A deleted original (delFlag 1) hides the preview frame and writes a deleted notice
            // into the content view instead of the post text.
            if (originalMicroBlogListBean.getDelFlag() == 1) {
                sourceLayout.setVisibility(View.GONE);
                sourceContentView.setText("原微博已被删除！");
            } else {

                sourceLayout.setVisibility(View.VISIBLE);

                String content = originalMicroBlogListBean.getContent();
                // Posts with no text, such as pure image posts, get a placeholder naming what was
                // published.
                if (content == null || content.equals("")) {
                    String type = "";
                    // Publish types 0, 1, 2, 3 and 5 each have a label. Any other value, such as
                    // 4, leaves the label empty, so the line reads "@nickname: " with nothing
                    // after it.
                    switch (originalMicroBlogListBean.getPublishType()) {
                        case 0:
                            type = "发布文字";
                            break;
                        case 1:
                            type = "发布图片";
                            break;
                        case 2:
                            type = "发布视频";
                            break;
                        case 3:
                            type = "发布头条";
                            break;
                        case 5:
                            type = "发布话题";
                            break;
                    }
                    sourceContentView.setText("@" + originalMicroBlogListBean.getNickName() + ": " + type);
                } else {
                    sourceContentView.setText("@" + originalMicroBlogListBean.getNickName() + ": " + content);
                }
            }

            // The badge is set even for a deleted original, so it reflects the original author's
            // certification either way.
            if (originalMicroBlogListBean.isBoolCertifica()) {
                sourceVerifiedView.setVisibility(View.VISIBLE);
            } else {
                sourceVerifiedView.setVisibility(View.GONE);
            }

            // Only 0 means not followed. Any other value, such as 1 or 2, renders the followed
            // style.
            if (data.getAttentFlag() == 0) {
                followView.setText("+关注");
                followView.setTextColor(Color.parseColor("#eb413e"));
                followView.setBackgroundResource(R.drawable.weibo_follow_btn_bg);
            } else {
                followView.setText("已关注");
                followView.setTextColor(Color.parseColor("#999999"));
                followView.setBackgroundResource(R.drawable.weibo_unfollow_btn_bg);
            }

            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is read at tap time, not at bind time, so it picks up any change
                    // made by an earlier successful request on the same bean.
                    if (data.getAttentFlag() == 0) {

                        Map<String, String> params = new HashMap<>();
                        // The followed user's id is sent as a string form field named fuserId.
                        params.put("fuserId", "" + data.getUserId());
                        HWOkHttpUtil.post("https://api.example/microblogDetail/attentionUser", params, new StringCallback() {
                            public void handleResponse(String s, int id, Headers headers) {
                                // Success is read from a "code" response header rather than from
                                // the body. A missing header counts as failure.
                                String code = headers.get("code");

                                if (code != null && code.equals("0")) {
                                    ToastUtil.showShort(BaseApplinaction.context, "关注成功");

                                    // The button is changed in place without notifyItemChanged, so
                                    // the row is not rebound.
                                    followView.setText("已关注");
                                    followView.setTextColor(Color.parseColor("#999999"));
                                    followView.setBackgroundResource(R.drawable.weibo_unfollow_btn_bg);

                                    Map<String, Object> attentionData = new HashMap<String, Object>();
                                    attentionData.put("position", position);
                                    attentionData.put("AttentionFlag", 1);
                                    // The bean is changed after the button, so a later rebind of
                                    // this position shows the followed style from the stored flag.
                                    data.setAttentFlag(1);
                                } else {
                                    // On failure the message decoded from the response headers is
                                    // shown, and the bean and button stay as they were.
                                    ToastUtil.showShort(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers));
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.showShort(BaseApplinaction.context, "网络连接失败，请检查设置");
                            }

                            @Override
                            public void onResponse(Object response, int id, Headers headers) {
                                // Casts the response to String and routes it through the shared
                                // header check above.
                                handleResponse((String) response, id, headers);
                            }
                        });

                    } else {

                        Map<String, String> params = new HashMap<>();
                        params.put("fuserId", "" + data.getUserId());
                        // Mirror of the follow branch: it uses the unfollow endpoint and, on
                        // success, returns the button and bean flag to 0.
                        HWOkHttpUtil.post("https://api.example/microblogDetail/delAttentionUser", params, new StringCallback() {
                            public void handleResponse(String s, int id, Headers headers) {
                                String code = headers.get("code");

                                if (code != null && code.equals("0")) {
                                    ToastUtil.showShort(BaseApplinaction.context, "取消关注");

                                    followView.setText("+关注");
                                    followView.setTextColor(Color.parseColor("#eb413e"));
                                    followView.setBackgroundResource(R.drawable.weibo_follow_btn_bg);

                                    Map<String, Object> attentionData = new HashMap<String, Object>();
                                    attentionData.put("position", position);
                                    attentionData.put("AttentionFlag", 0);
                                    data.setAttentFlag(0);
                                } else {
                                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A network error leaves the flag unchanged, so the next tap
                                // retries the same unfollow request.
                                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(Object response, int id, Headers headers) {
                                handleResponse((String) response, id, headers);
                            }
                        });
                    }

                }
            });

        }
    }

}
