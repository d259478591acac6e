/*
 * Shows the user's collected school entries through SchoolAdapter, which calls getItemViewType,
 * layoutId and myBindViewHolder for each position. An entity's showType (1 to 5) picks the view
 * type, and the view type picks one of four layouts. bindItem fills the shared text fields before
 * loading images or a video for that type. Each row carries a delete button that posts a
 * cancel-collection request; when the response header Code is "0" the entity is removed from the
 * bound list and the list redraws. Tapping a row opens its detail page by sid.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.school.entity.CollectSchoolEntity;
import com.umeng.socialize.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class SchoolCollectAdapter extends SchoolAdapter {

    /**
     * Declared final with constant values, these can serve as case labels in the switches below.
     */
    private final int singleImageType = 1;
    private final int tripleImageType = 2;
    private final int imageType = 3;
    private final int videoType = 4;
    private final int plainType = 5;


    public SchoolCollectAdapter(Context context, List items) {
        super(context, items);
    }

    /**
     * The position is not used; any showType outside 1 to 5 maps to 0.
     */
    protected int resolveViewType(int position, CollectSchoolEntity collectSchoolEntity) {
        if (collectSchoolEntity.getShowType() == 1) {
            return singleImageType;
        } else if (collectSchoolEntity.getShowType() == 2) {
            return tripleImageType;
        } else if (collectSchoolEntity.getShowType() == 3) {
            return imageType;
        } else if (collectSchoolEntity.getShowType() == 4) {
            return videoType;
        } else if (collectSchoolEntity.getShowType() == 5) {
            return plainType;
        }
        return 0;
    }

    @Override
    protected int getItemViewType(int position, Object o) {
        return resolveViewType(position, (CollectSchoolEntity) o);
    }

    @Override
    protected int layoutId(ViewGroup parent, int viewType) {
        // Stays 0 for view type 0, since no case matches it.
        int layoutId = 0;

        switch (viewType) {
            case singleImageType:
                layoutId = R.layout.schoollist_recorder_item1;
                break;
            // Image and video rows share one layout; bindItem decides whether the imageView or the
            // video_player shows.
            case videoType:
            case imageType:
                layoutId = R.layout.schoollist_recorder_item3;
                break;
            case tripleImageType:
                layoutId = R.layout.schoollist_recorder_item2;
                break;
            case plainType:
                layoutId = R.layout.schoollist_recorder_item4;
                break;
        }
        return layoutId;
    }

    @Override
    protected void myBindViewHolder(SchoolViewHolder holder, List list, Object o, int position, int type, int viewType) {
        bindItem(holder, list, (CollectSchoolEntity) o, position, type, viewType);
    }

    /**
     * 根据数据设置对应的条目
     */
    protected void bindItem(final SchoolViewHolder holder, final List<CollectSchoolEntity> list, final CollectSchoolEntity entity, final int position, int type, int viewType) {
        String commentNo = "";
        // Counts above 9999 are shortened from their first two digits, with the second one raised
        // by one: 12345 gives firstNo 1 and secondNo 2, shown as 1.3万.
        if (entity.getCommentNo() > 9999) {
            int firstNo = Integer.parseInt(String.valueOf(entity.getCommentNo()).substring(0, 1));
            int secondNo = Integer.parseInt(String.valueOf(entity.getCommentNo()).substring(1, 2));
            commentNo = firstNo + "." + (secondNo + 1) + "万";
        } else {
            commentNo = String.valueOf(entity.getCommentNo());
        }
        holder.setText(R.id.title_text, entity.getTitle())
                .setText(R.id.text, entity.getTab())
                .setText(R.id.tv_comments, commentNo + "评论")
                .setText(R.id.tv_time, entity.getShowTime());
        holder.setVisibility(R.id.del_colleat, View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity; any other Context
                // throws ClassCastException here.
                SchoolDetailOpener.openSchoolDetail((Activity) mContext, String.valueOf(entity.getSid()));
            }
        });
        holder.setOnClickListener(R.id.del_colleat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCollection(entity, position, list);
            }
        });
        // Plain rows (type 5) match no case and show only the shared text fields.
        switch (viewType) {
            case singleImageType:
                holder.loadImage(R.id.iamgeview, entity.getIndexUrl());
                break;
            case tripleImageType:
                String imgUrls = entity.getIndexUrl();
                // All three slots are hidden first and then shown one per available URL, so a
                // recycled row keeps no slot from an earlier item; "a;b" shows image1 and image2
                // and leaves image3 gone.
                holder.setVisibility(R.id.image1, View.GONE).setVisibility(R.id.image2, View.GONE)
                        .setVisibility(R.id.image3, View.GONE);
                String[] imgs = imgUrls.split(";");
                if (imgs.length > 0) {
                    holder.loadImage(R.id.image1, imgs[0]);
                    holder.setVisibility(R.id.image1, View.VISIBLE);
                }
                if (imgs.length > 1) {
                    holder.loadImage(R.id.image2, imgs[1]);
                    holder.setVisibility(R.id.image2, View.VISIBLE);
                }
                if (imgs.length > 2) {
                    holder.loadImage(R.id.image3, imgs[2]);
                    holder.setVisibility(R.id.image3, View.VISIBLE);
                }
                break;
            case imageType:
                holder.loadCoverImage(R.id.imageView, entity.getIndexUrl());
                holder.setVisibility(R.id.imageView, View.VISIBLE)
                        .setVisibility(R.id.video_player, View.GONE);
                break;
            case videoType:
                // INVISIBLE rather than GONE keeps the image's space in the layout while the
                // player is shown.
                holder.setVisibility(R.id.imageView, View.INVISIBLE).setVisibility(R.id.video_player, View.VISIBLE);
                holder.setVideoUrl(R.id.video_player, entity.getIndexUrl());
                break;
        }
    }

    /**
     * Posts sId and type "1" to the collection endpoint; the result arrives in the StringCallback
     * below.
     */
    public void cancelCollection(final CollectSchoolEntity item, final int position, final List<CollectSchoolEntity> list) {
        String url = "https://newapi.app.example/school-collection/collection";
        Map<String, String> params = new HashMap<>();
        params.put("sId", String.valueOf(item.getSid()));
        params.put("type", "1");
        HWOkHttpUtil.post(url, params, new StringCallback() {
            // Not an override; onResponse casts the response to String and delegates here.
            public void handleResponse(String response, int id, Headers headers) {
                // A missing "Code" header counts as a failure.
                String code = headers.get("Code");
                if ("0".equals(code)) {
                    // The entity itself is removed rather than the position captured at bind time,
                    // which earlier removals may have shifted.
                    if (list != null && list.remove(item)) {
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error shows a toast and dismisses the dialog held in Config.dialog,
                // which must be set by then.
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                Config.dialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Swaps in a new backing list and redraws; delete buttons bound afterwards remove entries from
     * this new list.
     */
    public void replaceList(List<CollectSchoolEntity> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }
}
