/*
 * Turns each SchoolListEntity into a row. Its view type is 6 when the entity's type is "1" and its
 * showType otherwise, and that type picks both the layout and which media views the bind step
 * fills. Row taps, reload taps and the not-interested cross are wired at bind time, with closures
 * over the entity and its position. Deleting is handed to the RecommendPresenter, and reloading to
 * the Reloadable set through setListener.
 */
package com.lannetix.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.school.callback.Reloadable;
import com.lannetix.school.entity.SchoolListClick;
import com.lannetix.school.entity.SchoolListEntity;
import com.lannetix.school.presenter.RecommendPresenter;
import com.lannetix.school.view.dialog.SchoolDelDialog;

import java.util.List;

/**
 * School home list: an article row per entity, its layout picked by showType 1 to 5 as in
 * adapter.SchoolCollectAdapter; an entity of type "1" is the "read up to here" row that reloads the
 * list. A tap records the click and opens the article; the cross asks why it is unwanted.
 */
public class EntityAdapter extends SchoolAdapter {
    /**
     * View type of the reload row; it must differ from every showType value that has its own
     * layout (2 to 5).
     */
    private static final int refreshType = 6;
    private RecommendPresenter presenter;
    private Reloadable listener;
    private int itemCode;

    public EntityAdapter(Context context, List<SchoolListEntity> list, RecommendPresenter presenter) {
        super(context, list);
        this.presenter = presenter;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }

    public void setListener(Reloadable listener) {
        this.listener = listener;
    }

    @Override
    protected int getItemViewType(int position, Object item) {
        SchoolListEntity entity = (SchoolListEntity) item;
        // Type "1" takes precedence over showType, so such an entity uses the reload layout
        // whatever its showType is.
        if ("1".equals(entity.getType())) {
            return refreshType;
        }
        return entity.getShowType();
    }

    @Override
    protected int layoutId(ViewGroup parent, int viewType) {
        // Types 3 and 4 share one layout that holds both a cover image and a video player. Any
        // other value, including 1 or an unexpected one, falls back to the single-image layout.
        switch (viewType) {
            case refreshType:
                return R.layout.item_school_list_refresh;
            case 2:
                return R.layout.schoollist_recorder_item2;
            case 3:
            case 4:
                return R.layout.schoollist_recorder_item3;
            case 5:
                return R.layout.schoollist_recorder_item4;
            default:
                return R.layout.schoollist_recorder_item1;
        }
    }

    @Override
    protected void myBindViewHolder(SchoolViewHolder holder, final List list, Object item, final int position, int type, int viewType) {
        final SchoolListEntity entity = (SchoolListEntity) item;
        // The reload row binds no text, and a tap on it does nothing until a Reloadable has been
        // set.
        if (viewType == refreshType) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.reload();
                    }
                }
            });
            return;
        }
        // Every article layout must contain these four text ids, because setText casts each lookup
        // to TextView.
        holder.setText(R.id.title_text, entity.getTitle())
                .setText(R.id.text, entity.getTab())
                .setText(R.id.tv_comments, entity.getCommentNo() + "评论")
                .setText(R.id.tv_time, entity.getShowTime());
        // The title is drawn selected once isClick is "1", which marks articles already opened.
        holder.getView(R.id.title_text).setSelected("1".equals(entity.getIsClick()));
        switch (viewType) {
            case 2:
                // indexUrl holds image URLs separated by semicolons, and null means none. For
                // "a;b" only image1 and image2 are shown, and entries after the third are ignored.
                String[] imgs = entity.getIndexUrl() == null ? new String[0] : entity.getIndexUrl().split(";");
                // All three slots are hidden first, because a recycled holder may still show
                // images from its previous item.
                holder.setVisibility(R.id.image1, View.GONE).setVisibility(R.id.image2, View.GONE).setVisibility(R.id.image3, View.GONE);
                int[] ids = {R.id.image1, R.id.image2, R.id.image3};
                for (int i = 0; i < imgs.length && i < 3; i++) {
                    holder.loadImage(ids[i], imgs[i]).setVisibility(ids[i], View.VISIBLE);
                }
                break;
            case 3:
                holder.loadCoverImage(R.id.imageView, entity.getIndexUrl());
                // Type 3 shows the cover and hides the player.
                holder.setVisibility(R.id.imageView, View.VISIBLE).setVisibility(R.id.video_player, View.GONE);
                break;
            case 4:
                // Type 4 keeps the image view's space with INVISIBLE and plays indexUrl as a
                // video.
                holder.setVisibility(R.id.imageView, View.INVISIBLE).setVisibility(R.id.video_player, View.VISIBLE);
                holder.setVideoUrl(R.id.video_player, entity.getIndexUrl());
                break;
            case 5:
                // Type 5 has no media to bind.
                break;
            default:
                // The fallback layout's image id is used as spelled, R.id.iamgeview.
                holder.loadImage(R.id.iamgeview, entity.getIndexUrl());
                break;
        }
        holder.setVisibility(R.id.del_colleat, View.VISIBLE);
        holder.setOnClickListener(R.id.del_colleat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SchoolDelDialog delDialog = new SchoolDelDialog(mContext, "不想看:" + entity.getTab());
                delDialog.setListener(new SchoolDelDialog.OnDeleteOptionListener() {
                    @Override
                    public void onOptionSelected(int type) {
                        // The chosen option type, the position and list captured at bind time,
                        // this adapter and the dialog are all handed to the presenter.
                        presenter.delete(type, position, list, EntityAdapter.this, delDialog);
                    }
                });
                delDialog.show();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded by sid with insertOrReplace, which overwrites a stored row
                // with the same key instead of failing.
                BaseApplinaction.context.getDaoSession().getSchoolListClickDao().insertOrReplace(new SchoolListClick(entity.getSid()));
                // The entity is marked as read in memory and the list is redrawn before the detail
                // opens; the Activity cast needs an Activity context.
                entity.setIsClick("1");
                notifyDataSetChanged();
                SchoolDetailOpener.openSchoolDetail((Activity) mContext, String.valueOf(entity.getSid()));
            }
        });
    }
}
