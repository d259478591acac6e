/*
 * Supplies a grid with one image cell per Emoji and loads each thumbnail into the cell's
 * ImageView. The emojiMode flag, fixed at construction, chooses which EmojiLayouts factory builds
 * new cells and which tag key names their ImageView. Because the flag never changes, every
 * recycled cell comes from the same factory. A new cell arrives with a map of view names to ids in
 * its tag. That map is read once and then replaced by a holder, so later reuse skips the lookup.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.layout.EmojiLayouts;
import com.ixdetec.bqmmsdk.utils.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 表情adapter
 *
 */
public class EmojiGridAdapter extends BaseAdapter {
    private Context context;
    private List<Emoji> emojis;
    private boolean emojiMode;

    /**
     * @param emojis    表情数据
     * @param context   上下文
     * @param emojiMode 表情显示模式 true:表情 false:表图
     */
    public EmojiGridAdapter(List<Emoji> emojis, Context context, boolean emojiMode) {
        this.context = context;
        this.emojis = emojis;
        this.emojiMode = emojiMode;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int index) {
        return emojis.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {

        // This holder is kept only for freshly built cells; on reuse it is replaced by the one
        // stored in the recycled view's tag.
        EmojiGridViewHolder emojiGridViewHolder = new EmojiGridViewHolder();
        Emoji emoji = (Emoji) getItem(index);
        View itemView;
        if (view == null) {
            // create the view and set the holder in its tag
            if (emojiMode) {
                itemView = EmojiLayouts.createEmojiGridItemView(context);
                @SuppressWarnings("unchecked")
				Map<String, Integer> tags = (Map<String, Integer>) itemView.getTag();

                emojiGridViewHolder.imageView = (ImageView)   itemView.findViewById(tags.get("emojiGridViewImageView"));
            } else {
                itemView = EmojiLayouts.createFaceGridItemView(context);
                @SuppressWarnings("unchecked")
				Map<String, Integer> tags = (Map<String, Integer>) itemView.getTag();
                emojiGridViewHolder.imageView = (ImageView)   itemView.findViewById(tags.get("faceGridViewImageView"));
            }
            // Overwrites the factory's id map, so a recycled view's tag is always an
            // EmojiGridViewHolder, which the cast in the else branch relies on.
            itemView.setTag(emojiGridViewHolder);
        } else {
            // get holder from the view tag
            itemView = view;
            emojiGridViewHolder = (EmojiGridViewHolder) view.getTag();
        }
        // Runs for new and recycled cells alike, so a reused cell is reloaded with this position's
        // thumbnail; "bqmm_ui_image_bg" is passed as the placeholder resource name.
        ImageLoader.with(emojiGridViewHolder.imageView).placeholder("bqmm_ui_image_bg").load(emoji.getThumbail());
        return itemView;
    }

    class EmojiGridViewHolder {
        ImageView imageView;
    }
}
